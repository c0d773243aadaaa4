/*
 * Lists a user's game records with pull-to-refresh and paged load-more, and routes a tap on an
 * eligible record to a result, an event or the appeal screen. initData reads the launch extras,
 * builds the adapter with a header showing appeal counts, and starts the first load. refresh
 * resets the page to 1, and load-more increments it. The presenter answers through
 * showGetGameRecord, which replaces or appends data and settles the load-more state, or through
 * showLoadFail, which rolls the page counter back. An Integer event carrying 2005 reloads from
 * page 1.
 */
package com.talrera.module.customerService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.appeal.AppealActivity;
import com.talrera.module.appeal.AppealRecordActivity;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.customerService.adpater.DollsRecordAdapter;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.myinfo.userdolls.IUserDollsMVP;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.util.MyLinearLayoutManager;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 娃娃选择列表
 */
public class DollsRecordActivity extends BaseActivity<IUserDollsMVP.Model, DollsListPresenter> implements IUserDollsMVP.View, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String USER_ID = "userid";
    public static final String FROM = "from";
    public static final String ITEMFROM = "itemFrom";
    public static final int FROM_APPEAL = 1;
    public static final int FROM_OTHERS = 0;
    @BindView(R.id.titleBar)
    NewTitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private String userId;
    private List<DollsRecordEntity.PlayListBean> dolls;
    private DollsRecordAdapter mAdapter;
    /**
     * Preload distance: load-more fires once the list scrolls within this many items of its end.
     */
    private int COUNT = 10;
    /**
     * This is the 1-based page of the latest request. It must match the response being handled,
     * because showGetGameRecord uses it to choose between replacing and appending.
     */
    private int mNextRequestPage = 1;
    /**
     * A response with fewer items than this is treated as the last page.
     */
    private int PAGE_SIZE = 20;
    private View emptyView;
    private int from;
    /**
     * Stays true until the first response arrives. While it is true, a short first page ends
     * load-more without showing a "no more data" footer.
     */
    private boolean isRefresh = true;
    private String avatar;
    private String nick;
    private TextView tvAppealNum;
    /**
     * Runs the delayed background restore from onItemClick. Its pending callbacks are dropped in
     * onDestroy.
     */
    private Handler handler = new Handler();
    private int itemFrom;

    @Override
    protected void initData() {

        sm.setStatusBarTintColor(getResources().getColor(R.color.white));
        setStatusBarWordColor(false);

        Intent intent = getIntent();
        userId = intent.getStringExtra(USER_ID);
        // When the FROM extra is missing, the screen behaves as FROM_OTHERS. The value 2 is also
        // handled, in onItemClick.
        from = intent.getIntExtra(FROM, FROM_OTHERS);
        itemFrom = intent.getIntExtra(ITEMFROM, 0);
        // The appeal entry gets one title, and every other entry gets the other.
        if (from == FROM_APPEAL) {
            mTitleBar.setTitle("抓取记录");
        } else {
            mTitleBar.setTitle("选择娃娃");
        }

        // The empty view is inflated against the list's parent with attach set to false, so its
        // layout params resolve without adding it. The adapter shows it only when asked.
        emptyView = getLayoutInflater().inflate(R.layout.ac_user_doll_empty, (ViewGroup) mRv.getParent(), false);
        mRv.setLayoutManager(new MyLinearLayoutManager(this));
        dolls = new ArrayList<>();
        mAdapter = new DollsRecordAdapter(this, R.layout.item_wawa_select, dolls);
        View headerView = getHeaderView();
        mAdapter.addHeaderView(headerView);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);
        mAdapter.setPreLoadNumber(COUNT);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is made. showLoadFail steps it back, so
                // a failed page is the one fetched on the next attempt.
                mNextRequestPage++;
                mPresenter.requestGetGameRecord(App.myAccount.data.sid, mNextRequestPage, PAGE_SIZE);
            }
        }, mRv);
        // Turns off load-more while the current items do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setRefreshing(true);

        // The first load starts only when a non-empty userId extra was passed.
        if (!TextUtils.isEmpty(userId)) {
            showLoadingProgress();
            refresh();
        }
    }

    private View getHeaderView() {
        View view = LayoutInflater.from(App.mContext).inflate(R.layout.layout_dolls_record_header, null);
        tvAppealNum = view.findViewById(R.id.tv_appeal_num);
        final TextView tvLink = view.findViewById(R.id.tv_appeal_record_button);
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看申述记录列表
                AppealRecordActivity.start(DollsRecordActivity.this);
            }
        });
        return view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // dolls is the adapter's own list (see showGetGameRecord), so the position indexes the
        // record that was tapped.
        final DollsRecordEntity.PlayListBean doll = dolls.get(position);
        String result = doll.getResult();
        int appealState = doll.getAppeal_state();
        //item被点击后会触发背景色变化的效果,这里需要延迟恢复背景色
        if (TextUtils.equals(result, "0")
                && appealState == 0) {
            String statusCode = doll.getUnCatchState();
            view.setBackgroundColor(getResources().getColor(R.color.page_bg));
            // An uncatch state of "0" means the record can be used. For from == 2, the record is
            // returned to the caller as the activity result. For itemFrom == 1, its id is posted
            // on EventBus and the screen closes. Otherwise the appeal screen opens for it.
            if (TextUtils.equals(statusCode, "0")) {
                if (from == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("doll", doll);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (itemFrom == 1) {//来自动态的区分
                        EventBus.getDefault().post(doll.getId());
                        finish();
                    } else {
                        AppealActivity.start(this, doll.getId(), doll.getRoomid());//去申述去
                    }
                }
            } else {
                //不可申述的
                ToastUtil.showToast(this, getString(R.string.appeal_tip2));
            }
            // The tap tint is set above and restored after 500 ms, whether or not the record could
            // be appealed.
            handleColorRestore(view);
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void handleColorRestore(final View view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }, 500);
    }

    @Override
    public void showUserDollsInfo(UserDollsEntity result) {

    }

    @Override
    public void showGetGameRecord(DollsRecordEntity result) {
        // A first page with no items shows the empty view and leaves the current data in place. A
        // first page with items replaces the list. Later pages append.
        dismissLoadingProgress();
        mSwipeRefreshLayout.setRefreshing(false);
        List<DollsRecordEntity.PlayListBean> data = result.getPlayList();
        int size = data == null ? 0 : data.size();
        if (mNextRequestPage == 1 && size == 0) {
            mAdapter.setEmptyView(emptyView);
        } else {
            if (mNextRequestPage == 1) {
                dolls.clear();
                mAdapter.setNewData(data);
            } else if (data != null) {
                mAdapter.addData(data);
            }
            // The field is re-pointed at the adapter's list, so item clicks read the same data the
            // adapter displays.
            dolls = mAdapter.getData();
        }

        // Example: with PAGE_SIZE 20, a second page of 7 items calls loadMoreEnd(false) and shows
        // the end footer. A first page of 7 calls loadMoreEnd(true) and hides it.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        isRefresh = false;
        int leftNum = result.getLeftNum(); //剩余可申述的次数
        int totalNum = result.getTotalNum();//总申述次数
        // The header shows the total appeal count and the used count, computed as total minus
        // left. With a total of 5 and 2 left, it shows 5 and 3.
        tvAppealNum.setText(Html.fromHtml(getString(R.string.appeal_num_hint, "" + totalNum, "" + (totalNum - leftNum))));
    }

    @Override
    public void showLoadFail() {
        dismissLoadingProgress();
        mSwipeRefreshLayout.setRefreshing(false);
        // Undoes the increment made by load-more. For example, if page 3 fails, the counter
        // returns to 2 and the next load-more asks for page 3 again. Page 1 is never decremented.
        if (mNextRequestPage > 1) {
            mNextRequestPage--;
        }
        mAdapter.loadMoreFail();
        mAdapter.setEmptyView(emptyView);
    }


    /**
     * Leaves itemFrom unset, so the screen reads it as 0.
     */
    public static void startDollsSelectorActivity(Context context, String userId, int from) {
        Intent intent = new Intent(context, DollsRecordActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    public static void startDollsSelectorActivity(Context context, String userId, int from, int itemFrom) {
        Intent intent = new Intent(context, DollsRecordActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(FROM, from);
        intent.putExtra(ITEMFROM, itemFrom);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dolls_selector;
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    /**
     * Restarting at page 1 makes the next response replace the list instead of appending to it.
     */
    private void refresh() {
        mNextRequestPage = 1;
        mPresenter.requestGetGameRecord(App.myAccount.data.sid, mNextRequestPage, PAGE_SIZE);
    }

    public void onEventMainThread(Integer rsp) {
        switch (rsp) {
            case 2005:
                refresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending background restore so that it cannot run after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
