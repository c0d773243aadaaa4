/*
 * Shows the detail screen for one won doll record. It takes an order id from the launching intent,
 * queries the order info over Retrofit, and fills the bound views from the returned
 * BoxMainInfoBean. The callback decides the path: a failed call toasts and closes, a status 1
 * record closes the screen, and any other status reveals the content and runs updateView. The
 * submit button hands the record and the "dolls" extra to DollsOrderActivity, and tapping the
 * picture opens a full-size view. view2bitmap opens a share dialog only after one of the two
 * share-view creators at the end of the class has set mShareView.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.BoxDetailInfoBean;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.bean.MyBoxInfoBean;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;
import com.talrera.module.dolls.dollsorder.IDollsOrderMVP;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.myinfo.BigPictureShowActivity;
import com.talrera.module.wawajiLive.EnterBoxData;
import com.talrera.net.Tcallback;
import com.talrera.util.FormatUtils;
import com.talrera.util.QuickShare;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebShareParam;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * @describe 玩偶详情
 */
public class WawaDetailsActivity extends BaseActivity {
    private static final int RequestCode = 0x3b8;
    @BindView(R.id.newtitlebar)
    NewTitleBar titlebar;
    @BindView(R.id.view)
    View line_view;
    @BindView(R.id.iv_wawa)
    ImageView mIvWawa;
    @BindView(R.id.tv_wawa_name)
    TextView mTvWawaName;
    @BindView(R.id.tv_wawa_no)
    TextView mTvWawaNo;
    @BindView(R.id.tv_grab_time)
    TextView mTvGrabTime;
    @BindView(R.id.tv_supplement)
    TextView tvSupplement;
    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R.id.tv_wawa_state)
    TextView mTvWawaState;
    @BindView(R.id.tv_time_show)
    TextView mTvTimeShow;
    @BindView(R.id.ll_submit)
    LinearLayout mLlSubmit;

    /**
     * Starts as the record from the intent, if any, and is replaced by the server detail in the
     * callback. updateView and the submit extras read it, so they only see server data once the
     * query has succeeded.
     */
    private BoxMainInfoBean doll;
    private int doll_score;
    private String dollNumber;
    private String recordTitle;
    private ShareDialog shareDialog;
    private MyBoxInfoBean mDolls;

    /**
     * Stays null until one of the share-view creators below runs. view2bitmap checks it to choose
     * between opening the dialog and showing an "image is being composed" toast.
     */
    private View mShareView;
    /**
     * handleBitmapRecycle recycles and nulls each of these bitmaps only while it is non-null and
     * not yet recycled, so a second call does nothing.
     */
    private Bitmap big_bg_bitmap;
    private Bitmap star_bg_bitmap;
    private Bitmap v_bottom_bitmap;
    private Bitmap big_bitmap;
    @BindView(R.id.rl_catchtime_frame)
    RelativeLayout rlCatchtimeFrame;
    @BindView(R.id.rl_scrap_desc)
    RelativeLayout rlScrapDesc;
    @BindView(R.id.tv_scrap_desc)
    TextView tvScrapDesc;
    @BindView(R.id.tv_scrap_desc_text)
    TextView tvScrapDescText;
    @BindView(R.id.tv_yuji_tip)
    TextView tv_yuji_tip;
    @BindView(R.id.scv)
    View scv;

    // 15 days in milliseconds
    private final long Day15 = 1296000000L;

    /**
     * @param context
     * @param orderId 订单Id
     */
    public static void start(Context context, String orderId) {
        // Only the orderId extra is set here, so initData falls back to it because "doll" is
        // absent, and mDolls stays null.
        Intent intent = new Intent(context, WawaDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wawa_details;
    }

    @Override
    protected void initData() {
        // Keeps half-filled fields hidden while loading. Only the successful non-status-1 path
        // makes the content visible again.
        scv.setVisibility(View.INVISIBLE);
        sm.setStatusBarTintColor(getResources().getColor(R.color.white));
        setStatusBarWordColor(false);
        titlebar.setTitle(R.string.wawa_details);

        // The launching intent carries a BoxMainInfoBean under "doll", whose order id is queried,
        // or else an "orderId" string. The "dolls" extra may be absent; submit then just shows a toast.
        Intent intent = getIntent();
        doll = (BoxMainInfoBean) intent.getSerializableExtra("doll");
        mDolls = (MyBoxInfoBean) intent.getSerializableExtra("dolls");

        showLoadingProgress();

        // A non-null "doll" extra wins over the "orderId" string. If both are missing, null is
        // passed to queryOrderInfo.
        String orderId = doll != null ? doll.getOrderId() : intent.getStringExtra("orderId");
        // Reads the session id from App.myAccount.data, so an account must be loaded before this
        // screen starts.
        Call<BaseEntity<BoxDetailInfoBean>> call = App.retrofit.create(IDollsOrderMVP.Model.class).queryOrderInfo(App.myAccount.data.sid, orderId);
        call.enqueue(new Tcallback<BaseEntity<BoxDetailInfoBean>>() {
            @Override
            public void onCallback(BaseEntity<BoxDetailInfoBean> info, int code) {
                // The spinner is dismissed before any branch, including the early return on a null
                // detail.
                dismissLoadingProgress();
                // Tcallback reports success as code > 0. Any other code goes to close, which
                // toasts and finishes.
                if (code > 0) {
                    // The server detail replaces the intent's record, so fields such as
                    // prize_number come from the response. A null detail returns with the content
                    // still invisible and the screen left open.
                    doll = info.data.getDetail();
                    if (doll == null) {
                        return;
                    }
                    // Copies the presale time, background colour, name, picture and series id into
                    // an EnterBoxData.Box and reads the auto-open and current times. It then
                    // finishes, so an unopened box never reaches updateView.
                    if (doll.getStatus() == 1) { //未拆盒
                        final EnterBoxData.Box box = new EnterBoxData.Box();
                        box.presaleTime = doll.getPredictTime();
                        box.backcolor = doll.backColor;
                        box.name = doll.getName();
                        box.boxPic = doll.getPic();
                        box.seriesId = doll.getSeriesId();

                        long autoOpenTime = doll.getAutoOpenTime();
                        long now = System.currentTimeMillis();
                        finish();
                    } else {
                        scv.setVisibility(View.VISIBLE);
                        updateView();
                    }
                } else {
                    close();
                }
            }
        });
    }

    /**
     * Shows a "no blind box object" toast and ends the activity when the order query does not
     * succeed.
     */
    private void close() {
        ToastUtil.showToast(this, "没有盲盒对象");
        finish();
    }


    @OnClick({R.id.ll_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_submit:
                // Forwards the current record and type 3 unchanged to DollsOrderActivity, along
                // with the list from the intent.
                if (mDolls != null) {
                    MobclickAgent.onEvent(this, "box_details_submit");
                    Intent intent = new Intent(this, DollsOrderActivity.class);
                    intent.putExtra("dolls", mDolls);
                    intent.putExtra("from_box_detail", doll);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "没有找到对象");
                }
                break;
        }
    }

    /**
     * Runs three passes in order: submit visibility by status, then the time label by presale
     * flag, then a status 4 override. A voided record therefore shows the void label even when it
     * is a presale. For example, status 2 with presale 1 shows the button but greys and disables
     * it, because the presale pass runs after the enable.
     */
    private void updateView() {
        if (doll.getStatus() == 2) {
            showView(mLlSubmit);
            mLlSubmit.setEnabled(true);
        } else {
            hideView(mLlSubmit);
        }
        mTvWawaName.setText(doll.getName());
        mTvWawaNo.setText(doll.prize_number);
        if (doll.getPresale() == 1) {
            showView(tv_yuji_tip);
            mLlSubmit.setBackgroundResource(R.drawable.shape_e6e6e6_50_corner);
            mLlSubmit.setEnabled(false);
            mTvTimeShow.setText("预售时间");
            // Server times are multiplied by 1000L to get milliseconds before formatting. For
            // example, a value of 1,700,000,000 becomes 1,700,000,000,000.
            mTvTimeEnd.setText("[预售] 预计" + FormatUtils.transformToDateMD2(doll.getPredictTime() * 1000L) + "可发货");

        } else {
            mTvTimeShow.setText("过期时间");
            mTvTimeEnd.setText(FormatUtils.transformToDateY_M_D_H_M_S(doll.getExprieTime() * 1000L));
        }

        // Overrides the presale or expiry label set above and reuses the expiry timestamp as the
        // void time.
        if (doll.getStatus() == 4) {
            mTvTimeShow.setText("作废时间");
            mTvTimeEnd.setText(FormatUtils.transformToDateY_M_D_H_M_S(doll.getExprieTime() * 1000L));
        }


        // TextUtils.isEmpty covers both null and "", and in either case the launcher icon is shown
        // instead.
        if (!TextUtils.isEmpty(doll.getPic())) {
            ImageUtil.loadImg(this.mIvWawa, doll.getPic());
        } else {
            ImageUtil.loadImg(this.mIvWawa, R.drawable.app_launcher);
        }
        // The picture URL is read when the image is tapped, not when the listener is set, and it
        // is passed on even when empty.
        mIvWawa.setOnClickListener(view -> {
            ActivityOptionsCompat mActivityOptions = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this, mIvWawa, getString(R.string.string_picture_show_name));
            Intent intent = new Intent();
            intent.setClass(this, BigPictureShowActivity.class);
            intent.putExtra("picture_url", doll.getPic());
            intent.putExtra("show_type", 1);
            ActivityCompat.startActivity(this, intent, mActivityOptions.toBundle());
        });
        mTvGrabTime.setText(FormatUtils.transformToDateY_M_D_H_M_S(doll.getGotTime() * 1000L));
        // Maps statuses 1 to 4 to unopened, not submitted, expired and voided labels. Only status
        // 4 reveals the void-reason row and fills it with the server remark, and any other value
        // leaves the label as laid out.
        switch (doll.getStatus()) {
            case 1:
                mTvWawaState.setText("未拆盒");
                break;
            case 2:
                mTvWawaState.setText("未提交");
                break;
            case 3:
                mTvWawaState.setText("已过期");
                break;
            case 4:
                mTvWawaState.setText("已作废");
                showView(rlScrapDesc);
                tvScrapDesc.setText(doll.getRemark());
                break;
            default:
                break;
        }

    }

    /**
     * Builds the share parameters: a title, content with the user's nickname, the download link,
     * and invite-reward text read from SharedPreferences under "InviteReward_" plus the user id,
     * which defaults to empty. It then opens the dialog for four platforms and keeps it in
     * shareDialog.
     */
    private void view2bitmap() {
        if (mShareView != null) {

            WebShareParam wsp = new WebShareParam();
            wsp.setTitle(getString(R.string.shape_title));
            wsp.setContent(getString(R.string.share_catch_success, App.myAccount.data.nick));
            wsp.setLinkurl(AppConfig.SHARE_DOWNLOAD);
            wsp.setIsPic("weixin,weixin_friend,qq,sina");
            wsp.setText(getString(R.string.vip_share_text, (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.user_id, "")));
            List<String> platforms = new ArrayList<>();
            String[] ptfs = {"weixin", "weixin_friend", "sina", "qq"};
            platforms.addAll(Arrays.asList(ptfs));
            shareDialog = QuickShare.newInstance().showDialog(this, platforms, mShareView, wsp, "others");

        } else {
            ToastUtil.showToast(this, "图片正在合成...");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each bitmap is handled on its own, so one already recycled or null does not stop the others
     * from being freed.
     */
    private void handleBitmapRecycle() {
        if (big_bg_bitmap != null && !big_bg_bitmap.isRecycled()) {
            big_bg_bitmap.recycle();
            big_bg_bitmap = null;
        }
        if (null != big_bitmap && !big_bitmap.isRecycled()) {
            big_bitmap.recycle();
            big_bitmap = null;
        }
        if (null != star_bg_bitmap && !star_bg_bitmap.isRecycled()) {
            star_bg_bitmap.recycle();
            star_bg_bitmap = null;
        }
        if (null != v_bottom_bitmap && !v_bottom_bitmap.isRecycled()) {
            v_bottom_bitmap.recycle();
            v_bottom_bitmap = null;
        }
    }

    @Override
    public void onEventMainThread(MsgEvent eventCenter) {
        // Event 1014 closes this screen. All other events are ignored.
        if (eventCenter.what == 1014) {
            finish();
        }
    }

    /**
     * Builds the "others" share view from layout_share_game_new on the first layout change, then
     * unregisters itself so it runs once per registration.
     */
    private View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            int[] layouts = new int[]{R.layout.layout_share_game_new};

            mShareView = QuickShare.newInstance().creatShareView(WawaDetailsActivity.this, "others", layouts, null);

            v.removeOnLayoutChangeListener(this);

        }
    };


    /**
     * Builds the "wawa_details" share view from act_invite_share_new. Whichever creator runs last
     * decides which view view2bitmap shares.
     */
    private Runnable mInflateShareLayout = new Runnable() {
        @Override
        public void run() {
            int[] layouts = new int[]{R.layout.act_invite_share_new};

            mShareView = QuickShare.newInstance().creatShareView(WawaDetailsActivity.this, "wawa_details", layouts, null);

        }
    };


}
