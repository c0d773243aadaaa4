/*
 * Shows one game record's appeal page. It fetches the record and a catalog of appeal reasons
 * through AppealPresenter, fills the record views and the reason list in showMyAppeal, and lets
 * the user pick one reason, type a reason text and submit. The reason list shares
 * appealListInfoList with AppealListAdapter. The adapter hands back the "其他" row's EditText over
 * EventBus so submit can read it. Once a record carries a non-empty selectedId, picks are locked
 * and the submit button shows the status text; a send result equal to the commit_success string
 * finishes the page a second later, and any other result allows another submit.
 */
package com.talrera.module.appeal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppealActivity extends BaseActivity<IAppealMVP.Model, AppealPresenter> implements IAppealMVP.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.bn_jump)
    TextView bnJump;

    @BindView(R.id.v_empty)
    RelativeLayout vEmpty;
    @BindView(R.id.iv_wawa)
    ImageView ivWawa;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_other_record)
    TextView tvOtherRecord;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.edit_tip)
    TextView edit_tip;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_content)
    TextView tvContent;


    /**
     * Catalog id chosen in the appeal already on record; when non-empty, onItemClick ignores taps
     * and the adapter marks that row activated.
     */
    private String selectedId;
    private String gameRecordId;
    private String roomId;
    /**
     * Server appeal state; 0 keeps et_reason editable, and 1 to 4 map to status strings in
     * changeStatusToString.
     */
    private int appealState;
    /**
     * Same list instance the adapter renders, so clearing or refilling it and then calling
     * notifyDataSetChanged redraws the rows.
     */
    private List<AppealListInfo> appealListInfoList;
    private AppealListAdapter appealListAdapter;
    /**
     * Input of the "其他" row, received from the adapter over EventBus; null until that row has been
     * bound.
     */
    private EditText etContent;
    /**
     * Set before sendAppeal and cleared only on a non-success result, so repeated submit taps send
     * one request.
     */
    private boolean isClickSendAppeal;  //是否点击
    private String other_content; //其他申诉内容
    /**
     * Name and id of the reason picked in onItemClick; both go into the sendAppeal request.
     */
    private String problemName;
    private String reasonId;
    /**
     * Runs the delayed finish after a successful submit; onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();


    /**
     * 入口
     *
     * @param activity
     * @param gameRecordId
     */
    public static void start(Context activity, String gameRecordId, String roomId) {
        // Both extras are read back in initData; roomId is passed unchanged to every later
        // getMyAppeal call.
        Intent intent = new Intent(activity, AppealActivity.class);
        intent.putExtra("gameRecordId", gameRecordId);
        intent.putExtra("roomId", roomId);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Drops a pending delayed finish so it cannot run after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_appeal;
    }

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(R.color.white));
        setStatusBarWordColor(false);
        // The empty view stays until showMyAppeal receives a record.
        vEmpty.setVisibility(View.VISIBLE);
        gameRecordId = getIntent().getStringExtra("gameRecordId");
        roomId = getIntent().getStringExtra("roomId");
        appealListInfoList = new ArrayList<>();
        appealListAdapter = new AppealListAdapter(R.layout.ac_appeal_list_item, appealListInfoList);
        //设置一个直接返回不能滚动的布局管理
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setAdapter(appealListAdapter);
        appealListAdapter.setOnItemClickListener(this);
        // Submit stays disabled until a reason is picked and et_reason has text; the watcher below
        // and onItemClick both apply that rule.
        tvSubmit.setEnabled(false);
        // App.myAccount must already hold account data here, or this read fails.
        mPresenter.getMyAppeal(App.myAccount.data.sid, gameRecordId, roomId);
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length against 50, e.g. 12 characters gives "12/50".
                edit_tip.setText(et_reason.getText().length() + "/50");
                // Submit is enabled only when some row is marked selected and the text is
                // non-empty; setText in showMyAppeal also triggers this check.
                boolean isSelected = false;
                for (AppealListInfo d : appealListInfoList) {
                    if (d.isSelceted) {
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    tvSubmit.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(et_reason.getText())) {
                        tvSubmit.setEnabled(false);
                    } else {
                        tvSubmit.setEnabled(true);
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_other_record, R.id.tv_submit, R.id.tv_question, R.id.bn_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_question:
                WebViewActivity.toWebView(this, AppConfig.QUESTION_URL);
                break;
            case R.id.tv_other_record:
                //中将记录
                DollsRecordActivity.startDollsSelectorActivity(this, App.myAccount.data.user_id, 1, 1);
                break;
            //未中跳首页
            case R.id.bn_jump:
                Intent intent1 = new Intent(this, HomeActivity.class);
                intent1.putExtra("pos", 0);
                startActivity(intent1);
                break;
            case R.id.tv_submit:
                // Checks run in order: empty, shorter than 8 characters, then anything
                // APPUtils.containsEmoji flags; each failure shows a toast and stops.
                String ytContent = et_reason.getText().toString();
                if (ytContent.isEmpty()) {
                    ToastUtil.showToast(this, "提交内容不能为空");
                    return;
                }
                if (ytContent.length() < 8) {
                    ToastUtil.showToast(this, "提交内容不少于8个字");
                    return;
                }
                boolean containsEmoji = false;
                containsEmoji = APPUtils.containsEmoji(ytContent);
                if (containsEmoji) {
                    ToastUtil.showToast(this, "不支持输入表情或特殊符号");
                    return;
                }
                // While a request is in flight, further taps do nothing.
                if (!isClickSendAppeal) {
                    // The "其他" input counts only while visible, which the adapter allows only for
                    // a selected or activated "其他" row; blank text there blocks the submit.
                    if (etContent != null && etContent.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                            ToastUtil.showToast(this, getString(R.string.appeal_not_empty));
                            return;
                        } else {
                            other_content = etContent.getText().toString().trim();
                        }
                    } else {
                        other_content = null;
                    }
                    // The flag goes up before the request so a second tap during it is ignored.
                    // Text sent: other text "abc" with reason "12345678" becomes "abc 12345678",
                    // and with no visible "其他" input only "12345678" is sent.
                    isClickSendAppeal = true;
                    // The request has one text field: the "其他" text goes ahead of the reason text.
                    mPresenter.sendAppeal(App.myAccount.data.sid, gameRecordId, problemName, reasonId, other_content == null ? ytContent : other_content + " " + ytContent);
                }
                break;
        }
    }


    @Override
    public void showSendAppealResult(String result) {
        // Success is recognised only by the presenter's replacement of a code 200 reply with the
        // commit_success string; any other text, such as a server message, counts as failure.
        if (TextUtils.equals(result, getString(R.string.commit_success))) {
            APPUtils.hideInputMethod(this);
            ToastUtil.showToast(AppealActivity.this, result);
            // Finishes after 1000 ms, leaving the toast on the page meanwhile.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppealActivity.this.finish();
                }
            }, 1000);
            //刷新我的游戏记录的申诉状态
            EventBus.getDefault().post(2005);
        } else {
            // Re-allows submit after a failed send.
            isClickSendAppeal = false;
        }

    }

    @Override
    public void showMyAppeal(BaseEntity<AppealEntity> entity, int code) {
        // A null entity, null data or null gameRecord each fall back to the empty view.
        if (null == entity) {
            showEmptyView();
            return;
        }
        AppealEntity appealEntity = entity.data;
        if (appealEntity == null) {
            showEmptyView();
            return;
        }
        AppealGameRecord appealDatas = appealEntity.gameRecord;
        if (appealDatas == null) {
            showEmptyView();
            return;
        }
        // Filling et_reason fires its watcher, which still sees the previous catalog list because
        // the new list is loaded further down.
        et_reason.setText(appealDatas.other_content);
        vEmpty.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);
        selectedId = appealDatas.selectedId;
        appealListAdapter.setSelectedId(selectedId);
        appealListAdapter.setOtherContent(appealDatas.other_content);
        // gameRecordId is replaced by the record's own id, which later sendAppeal calls use.
        gameRecordId = appealDatas.id;
        ImageUtil.loadImg(ivWawa, appealDatas.icon);
        tvName.setText(appealDatas.dollname);
        tvTime.setText(getString(R.string.my_appeal_time, TransitionTime.formartAppealTime(appealDatas.start_time)));
        tvOrder.setText(getString(R.string.my_appeal_order, appealDatas.roomid));
        appealState = appealDatas.appeal_state;
        String appealStateStr = changeStatusToString(appealState);
        tvStatus.setText(Html.fromHtml(getString(R.string.my_appeal_status, appealStateStr)));
        // No selectedId means no appeal is on record yet, so the button offers a new submit;
        // otherwise it shows the status text from changeStatusToString.
        if (TextUtils.isEmpty(selectedId)) {
            tvSubmit.setText("提交申诉");
        } else {
            tvSubmit.setText(appealStateStr);
        }
        List<AppealListInfo> appealListInfos = appealEntity.appeal_catalog;
        // Clearing and refilling keeps the adapter's list instance; a null or empty catalog leaves
        // the list empty.
        appealListInfoList.clear();
        if (appealListInfos != null && !appealListInfos.isEmpty()) {
            appealListInfoList.addAll(appealListInfos);
        }
        appealListAdapter.notifyDataSetChanged();
        // Only state 0 allows editing the reason text.
        if (appealState == 0) {
            et_reason.setEnabled(true);
        } else {
            et_reason.setEnabled(false);
        }
    }

    /**
     * 状态转换
     *
     * @param appealState
     */
    private String changeStatusToString(int appealState) {
        String str = "";
        // States outside 1 to 4, including 0, yield an empty string.
        switch (appealState) {
            case 1:
                str = getString(R.string.appeal_1);
                break;
            case 2:
                str = getString(R.string.appeal_2);
                break;
            case 3:
                str = getString(R.string.appeal_3);
                break;
            case 4:
                str = getString(R.string.appeal_4);
                break;
        }

        return str;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Picks are locked once an appeal is on record.
        if (!TextUtils.isEmpty(selectedId)) return;
        // Exactly one row ends up marked selected: tapping row 2 of 4 sets isSelceted on row 2 and
        // clears rows 0, 1 and 3.
        for (int i = 0; i < appealListInfoList.size(); i++) {
            if (i == position) {
                appealListInfoList.get(i).isSelceted = true;
                problemName = appealListInfoList.get(i).problem_name;
            } else {
                appealListInfoList.get(i).isSelceted = false;
            }
        }
        reasonId = appealListInfoList.get(position).id;

        appealListAdapter.notifyDataSetChanged();
        tvSubmit.setEnabled(true);
        // Picking "其他" starts listening for layout changes so the page can move above the
        // keyboard; each such pick adds the listener again.
        if (TextUtils.equals(appealListInfoList.get(position).problem_name, "其他")) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            APPUtils.hideInputMethod(this);
        }
        // The enabled state set above is overridden here, so once a pick is made, submit depends
        // only on et_reason having text.
        if (TextUtils.isEmpty(et_reason.getText())) {
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
        }
    }


    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // The keyboard counts as open when the hidden part of the screen exceeds a third of
            // its height; e.g. a 1920 px screen with a visible bottom of 1100 gives 820 > 640.
            int heightDiff = ALDisplayMetricsManager.getScreenHeight(App.mContext) - r.bottom;
            boolean isOpen = heightDiff > ALDisplayMetricsManager.getScreenHeight(App.mContext) / 3;
            if (isOpen) {
                // 如果open，那么就将layout布局向上顶一定的距离，以确保Button始终位于输入法的上方。
                int top = ALDisplayMetricsManager.dip2px(App.mContext, 13) + tvSubmit.getHeight() * 2;
                // Zero duration moves the layout up at once; the move back uses the default
                // animation duration.
                layout.animate().translationY(-top).setDuration(0).start();
            } else {
                layout.animate().translationY(0).start();
            }
        }
    };

    private void showEmptyView() {
        vEmpty.setVisibility(View.VISIBLE);
        llData.setVisibility(View.GONE);
    }

    @Override
    public void onEventMainThread(String roomToken) {
        // A String event replaces the record id, locks submit and reloads the page data with the
        // same roomId.
        gameRecordId = roomToken;
        tvSubmit.setEnabled(false);
        mPresenter.getMyAppeal(App.myAccount.data.sid, gameRecordId, roomId);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling closes the page.
        APPUtils.hideInputMethod(this);
        super.onBackPressed();
    }

    public void onEventMainThread(EditText edEt) {
        // Each bind of the "其他" row in the adapter posts its EditText, so this keeps the most
        // recently posted one.
        etContent = edEt;
    }
}
