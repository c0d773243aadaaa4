/*
 * Lets the user pick caught dolls and trade them for credit points. The list is first filled from
 * the dolls passed in the starting intent, then refreshed from a paged request for uncommitted
 * dolls, and in both cases dolls with a score of zero are dropped. Tapping a row toggles its check
 * mark, and countCredit then recomputes the total shown in tvCredit. The convert button joins the
 * checked order ids and asks for confirmation. On success it posts an event, flags the credit for
 * update and closes the activity.
 */
package com.talrera.module.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.IDollsOrderMVP;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;

import org.json.JSONObject;

public class ConvertCreaditActivity extends BaseActivity {

    @BindView(R.id.rv_credit)
    RecyclerView rvCredit;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_convert)
    TextView bnConvert;
    @BindView(R.id.v_frame)
    View vFrame;

    /**
     * Stays null when the intent carries no dolls, and onViewClicked checks for that before
     * reading it.
     */
    RecyclerAdapter<UserDollsEntity.Dolls> mAdp;

    @Override
    protected void initData() {
        UserDollsEntity dolls = (UserDollsEntity) getIntent().getSerializableExtra("dolls");
        // Returning here skips building the list and the remote request, so the screen stays
        // empty.
        if(dolls == null || APPUtils.isListEmpty(dolls.list)) return;

        mAdp = new RecyclerAdapter<UserDollsEntity.Dolls>(this, R.layout.list_convert_credit) {
            @Override
            protected void convert(BaseViewHolder holder, UserDollsEntity.Dolls item) {
                holder.setImageUrl(R.id.iv_doll, item.dollImage);
                holder.setText(R.id.tv_doll, item.dollName);
                holder.setText(R.id.tv_expired, FormatUtils.countdown15Day(item.catchTime));
                // Shows the score followed by a fixed points suffix, the same format countCredit
                // uses for the total.
                holder.setText(R.id.tv_credit, item.score + "积分");
                holder.getView(R.id.v_check).setActivated(item.boxChecked);

                // Rows with overDay 0 show the tip and have a disabled check box. The click
                // listener below also ignores any overDay below 1, so such rows can never be
                // checked.
                holder.setVisible(R.id.tv_tips, item.overDay == 0);
                holder.setEnabled(R.id.v_check, item.overDay > 0);
                // Hides the divider only under the last row. With 3 rows, index 2 fails 2 < 2.
                holder.setVisible(R.id.divider, getItemIndex(item) < getItemCount() - 1);

                holder.setOnItemClickListener(v -> {
                    if(item.overDay < 1) return ;
                    item.boxChecked = !item.boxChecked;
                    // Redraws just this row, then recomputes the total from all rows.
                    mAdp.notifyItemChanged(getItemIndex(item));

                    countCredit();

                });
            }
        };

        ArrayList<UserDollsEntity.Dolls> list = dolls.list;
        list = filterDoll(list);

        mAdp.addData(list);
        rvCredit.setLayoutManager(new LinearLayoutManager(this));
        rvCredit.setAdapter(mAdp);
        // With no item animator, the row redrawn by notifyItemChanged on each toggle updates
        // without a change animation.
        rvCredit.setItemAnimator(null);

        getUncommitDoll();
    }

    /**
     * Removes zero-score dolls from the given list in place and returns that same list, so the
     * caller's list is changed too. For example, scores 10, 0 and 25 leave 10 and 25.
     */
    private ArrayList<UserDollsEntity.Dolls> filterDoll(ArrayList<UserDollsEntity.Dolls> list) {
        ListIterator<UserDollsEntity.Dolls> iter = list.listIterator();
        while (iter.hasNext()){
            UserDollsEntity.Dolls item = iter.next();
            if(item.score == 0){
                iter.remove();
                continue;
            }
        }

        return list;
    }

    private void getUncommitDoll() {
        // Requests page 1 with up to 20 items for the current user.
        App.retrofit.create(IDollsOrderMVP.Model.class)
                .getUncommitDolls(App.myAccount.data.user_id, 1, 20,0, App.platForm)
                .enqueue(new Tcallback<BaseEntity<UserDollsEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<UserDollsEntity> t, int code) {

                        // A negative code or a missing list leaves the rows taken from the intent
                        // as they are.
                        if(code > -1 && t.data.list != null){
                            ArrayList<UserDollsEntity.Dolls> mData = t.data.list;
                            mData = filterDoll(mData);
                            // When no dolls remain after filtering, vFrame is hidden, and the
                            // adapter also gets an empty view whose button leads to the home
                            // screen.
                            if(mData.isEmpty()){
                                hideView(vFrame);
                            }

                            mAdp.setEmptyView(buildEmptyView());
                            mAdp.setRefresh(true);
                            // Reverses the server order before display, so the last item received
                            // is shown first.
                            Collections.reverse(mData);

                            mAdp.onLoadSuccess(mData,false);
                        }

                    }
                });
    }

    /**
     * The jump button opens HomeActivity with pos 0.
     */
    private View buildEmptyView(){
        View emptyView =  LayoutInflater.from(this).inflate(R.layout.empty_doll,
                (ViewGroup) findViewById(android.R.id.content),false);
        ConvertCreaditActivity activity = this;
        ((View)emptyView.findViewById(R.id.bn_jump)).setOnClickListener(v-> {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("pos",0);
            activity.startActivity(intent);
        });

        return emptyView;
    }
    /**
     * Sums the scores of every checked doll, and any nonzero total marks both tvCredit and the
     * convert button as selected. For example, checked scores 30 and 50 give 80.
     */
    final void countCredit(){
        int count = 0;
        for(UserDollsEntity.Dolls dolls : mAdp.getData()){
            if(dolls.boxChecked) count += dolls.score;
        }
        if(count == 0){
            tvCredit.setSelected(false);
            bnConvert.setSelected(false);
        }else {
            tvCredit.setSelected(true);
            bnConvert.setSelected(true);
        }
        tvCredit.setText(count + "积分");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_convert_credit;
    }

    @OnClick(R.id.tv_convert)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_convert:
                if(mAdp == null) return;
                // A one-element array keeps the reference final for the dialog callback while the
                // loop appends to its contents. Each id is followed by a comma, so orders 5 and 9
                // give "5,9,".
                final String[] mIds = {""};
                for(UserDollsEntity.Dolls dolls : mAdp.getData()){
                    if(dolls.boxChecked) mIds[0] += dolls.orderId + ",";
                }
                // With no checked row there is nothing to convert, so no dialog opens.
                if(TextUtils.isEmpty(mIds[0])) return;

                DialogUtils.showTwoBtnSimpleDialog(this, null, getString(R.string.select_doll_integral, tvCredit.getText()),
                        getString(R.string.cancel), getString(R.string.tv_confirm), new DialogUtils.IDialogSelect() {
                            @Override
                            public void onSelected(EasyDialog dialog, int pos) {
                                // Index 1 is the confirm button, the second label passed above.
                                // Any other index just toggles the dialog.
                                if (pos == 1) {
                                    convertCredit(mIds[0]);
                                } else {
                                    dialog.toggleDialog();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void convertCredit(String mId) {
        // The loading progress is dismissed on every callback, but only a positive code runs the
        // success steps; otherwise the activity stays open.
        showLoadingProgress();
        getApi().reqConvertCredit(App.myAccount.data.sid, mId)
        .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> t, int code) {
                dismissLoadingProgress();
                if(code > 0) {
                    // Event 1014 and needUpdateCredit are both set before finish, so anything
                    // reading them sees the change once this screen closes.
                    EventBus.getDefault().post(MsgEvent.obtain(1014));
                    MyContext.needUpdateCredit = true;
                    ToastUtil.showToast(ConvertCreaditActivity.this, "兑换成功");
                    ConvertCreaditActivity.this.finish();
                }
            }
        }.acceptNullData(true));
    }
}
