/*
 * Shows chat messages as "nick:body" rows with the nick and colon tinted. Tapping a row opens the
 * sender's dolls page, or during a game opens a popup for banning the sender. While the popup is
 * open it marks its message activated, and it clears the flag on dismiss; the row is refreshed
 * each time so the state is drawn. banOther sends the ban through the activity's API and closes
 * the popup when the reply arrives.
 */
package com.talrera.module.wawajiLive;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.im.Message;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONObject;

public class WawaMessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    private BaseActivity context;

    public WawaMessageAdapter(BaseActivity context, @Nullable List<Message> data) {
        super(R.layout.fr_ww_chat_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        String msgName = item.nick == null ? "" : item.nick;
        // Nicks longer than 5 characters are cut to 5 plus "...". A null nick is treated as empty,
        // so the row reads ":body".
        try {
            if (msgName.length() > 5)
                msgName = msgName.substring(0, 5) + "...";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String msg = msgName + ":" + item.body;
        helper.setText(R.id.tv_name, msg);
        int nickLen = 0;
        if (!TextUtils.isEmpty(msgName)) {
            nickLen = msgName.length();
        }

        // The #99 prefix sets alpha to 0x99 out of 0xFF, about 60% opacity, for the variants used
        // when colorAlpha is set.
        String selectColorStr = "#FFD542";
        String whiteColorStr = "#FFFFFF";
        if (item.colorAlpha) {
            selectColorStr = "#99FFD542";
            whiteColorStr = "#99FFFFFF";
        }
        helper.setTextColor(R.id.tv_name, Color.parseColor(whiteColorStr));
        helper.getView(R.id.tv_name).setActivated(item.activated);
        SpannableString spannableString = new SpannableString(msg);
        // The span runs to nickLen + 1 so that it covers the colon. For example, "abcde...:hi" has
        // nickLen 8, so indices 0 to 8 are tinted; an empty nick tints only the ":".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(selectColorStr)), 0, nickLen + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_name, spannableString);

        helper.getView(R.id.frame).setOnClickListener(v -> {
            // A tap on a message whose exceptUser is the current user does nothing.
            if (App.myAccount.data.user_id.equals(item.exceptUser)) {
                return;
            }
            if (MyContext.gameState.isPlaying()) {
                item.activated = true;
                notifyItemChanged(getData().indexOf(item));
                showPop(helper, item);
            } else {
                UserDollsActivity.startUserDollsActivity(context, APPUtils.getUserNameByMk(item.from), item.avatar, item.nick);
            }
        });
    }

    private int tarWidth;
    private int tarHeight;

    private void showPop(BaseViewHolder helper, Message message) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_ban, (ViewGroup) helper.itemView, false);
        // Measuring with AT_MOST 10000 in both directions gives the popup's wrap-content size,
        // which the PopupWindow then receives as explicit width and height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        contentView.measure(widthSpec, widthSpec);
        tarWidth = contentView.getMeasuredWidth();
        tarHeight = contentView.getMeasuredHeight();
        PopupWindow pop = new PopupWindow(contentView, tarWidth, tarHeight);
        contentView.findViewById(R.id.bn_ban).setOnClickListener(v -> {
            banOther(pop, message);
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                message.activated = false;//恢复状态
                notifyItemChanged(getData().indexOf(message));
            }
        });
        // A background set together with outside-touchable lets a tap outside close the popup,
        // which also fires the dismiss listener.
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setOutsideTouchable(true);
        // showAsDropDown anchors below the row, so a y offset of minus row height minus popup
        // height places the popup directly above the row, 11 dp in from its left edge.
        pop.showAsDropDown(helper.itemView, UIUtil.dip2px(mContext, 11), -helper.itemView.getHeight() - tarHeight);
    }

    private void banOther(PopupWindow pop, Message message) {


        context.showLoadingProgress();
        // The user name is the part of from before the first '@'; for example, "u12@host" gives
        // "u12". from must contain '@', because indexOf returns -1 otherwise and substring throws.
        String userName = message.from.substring(0, message.from.indexOf('@'));
        context.getApi().banUser(App.myAccount.data.sid, message.roomid, userName).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> response, int code) {
                context.dismissProgress();
                // A toast with the server message appears only for a positive code. The popup is
                // dismissed whatever the outcome, and that resets the row's activated state.
                if (code > 0) {
                    ToastUtil.showToast(context, response.msg);
                }
                pop.dismiss();
            }
        }.acceptNullData(true));
    }
}
