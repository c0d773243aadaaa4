/*
 * Shows one themed collection of dolls: a header image and slogan above a two-column staggered
 * grid, loaded page by page from DollService.reqThematicData. The theme id and title come in as
 * intent extras set by start(). refresh() loads the page held in PAGE_NUMBER, and isRefresh tells
 * showThematicList whether to replace the list or append to it; loadMore() moves to the next page
 * and is rolled back on failure. A scroll listener fades in a second header as the grid rises
 * toward the top. Tapping an item looks up its series' rooms and opens either a single room or a
 * room list.
 */
package com.talrera.module.thematic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.MainAdapter;
import com.talrera.module.main.MainDolls;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawaList.WaWaListBaseData;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.module.wawaList.WaWaListMVP;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CommonLoadmoreView;
import com.talrera.view.MyObservableScrollView;
import com.talrera.view.RelativeLayoutDoubleClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题的activity
 */
public class ThematicActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.scroll_view)
    MyObservableScrollView scrollView;
    @BindView(R.id.rv_thematic)
    RecyclerView rvThematic;

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_themadic_desc)
    TextView tvThemadicDesc;
    @BindView(R.id.rl_head)
    RelativeLayoutDoubleClick rlHead;
    @BindView(R.id.iv_back_alpha)
    ImageView ivBackAlpha;
    @BindView(R.id.tv_title_alpha)
    TextView tvTitleAlpha;
    @BindView(R.id.rl_head_alpha)
    RelativeLayoutDoubleClick rlHeadAlpha;

    /**
     * Intent extra keys shared by start() and initData; both sides must use the same strings.
     */
    private static final String THEMATIC_TYPE_ID = "thematic_type_id";
    private static final String THEMATIC_TITLE = "thematic_title";

    private MainAdapter mainAdapter;

    private List<MainDolls> mainDolls = new ArrayList<>();

    /**
     * One-based page index sent to the server. A pull-down refresh resets it to 1 and loadMore
     * advances it.
     */
    private int PAGE_NUMBER = 1;

    /**
     * Also serves as the end-of-data threshold: any page shorter than this is treated as the last
     * one.
     */
    private int PAGE_SIZE = 20;

    /**
     * True when the next response should replace the list, false when it should be appended as a
     * further page.
     */
    private boolean isRefresh = true;

    private View emptyView;

    private static final String TAG = "ThematicActivity";

    private String thematicTypeId;
    private String thematicTitle;

    @Override
    protected int getContentView() {
        return R.layout.ac_thematic;
    }

    /**
     * Banner URL cached under the theme id on an earlier visit, shown before the network response
     * arrives.
     */
    private String acacheTopPic;

    /**
     * Reads the extras before initUI, which uses the title and uses the id as the cache key.
     * Pull-to-refresh is switched off here, so the first load comes only from the refresh() call
     * below.
     */
    @Override
    protected void initData() {
        thematicTypeId = getIntent().getStringExtra(THEMATIC_TYPE_ID);
        thematicTitle = getIntent().getStringExtra(THEMATIC_TITLE);
        swipeRefreshLayout.setEnableRefresh(false);
        initUI();


        showLoadingProgress();

        refresh();

        initListener();

    }

    private void initListener() {
        scrollView.setScrollViewListener(new MyObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

                LogUtil.d(TAG + "滑动距离" + ",scrollY:" + y + "oldscrollY" + oldy);

                // realY is the grid's current top on screen, and it moves up as the page scrolls,
                // so the ratio y / realY grows faster than y alone. Example: y of 150 with the
                // grid top at 600 gives alpha 0.25. When y equals realY, no branch runs and the
                // last alpha stays.
                int[] location = new int[2];
                rvThematic.getLocationOnScreen(location);

                int realY = location[1];

                if (y > 0 && y < realY) {
                    float alpha = (float) y / (float) realY;
                    rlHeadAlpha.setAlpha(alpha);
                } else if (y > realY) {
                    rlHeadAlpha.setAlpha(1);
                    // Only this fully opaque branch changes the status bar text colour.
                    setStatusBarWordColor(false);
                } else if (y == 0) {
                    rlHeadAlpha.setAlpha(0);
                }

            }
        });
    }

    private void initUI() {

        // The status bar is made fully transparent, and the header padding added after layout
        // keeps the header contents clear of it.
        sm.setStatusBarAlpha(0);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);

        layoutManager.setAutoMeasureEnabled(true);
        rvThematic.setLayoutManager(layoutManager);
        // With nested scrolling off, the grid does not pass its scrolling to a parent;
        // scrollView's offsets are what drive the header fade in initListener.
        rvThematic.setNestedScrollingEnabled(false);
        rvThematic.setHasFixedSize(false);
        mainAdapter = new MainAdapter(this, R.layout.fr_mainwawa_item, mainDolls);
        rvThematic.setAdapter(mainAdapter);
        rvThematic.addItemDecoration(new HomeDollsDecoration());
        mainAdapter.setLoadMoreView(new CommonLoadmoreView());
        mainAdapter.setOnItemClickListener(this);
        // Load more is requested once 10 items remain beyond the visible ones, which is halfway
        // through a 20-item page.
        mainAdapter.setPreLoadNumber(10);
        // Resets to page 1 and disables load more until showThematicList re-enables it, so a page
        // request cannot overlap the reload. This only fires if refresh is enabled again, because
        // initData disables it.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                PAGE_NUMBER = 1;
                refresh();
                mainAdapter.setEnableLoadMore(false);
            }
        });
        // Inflated once, using the grid's parent only for layout params, and not attached. It is
        // shown only when the first page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.ac_main_empty_view, (ViewGroup) rvThematic.getParent(), false);
        mainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvThematic);

        // extend both headers by the status bar height
        rlHead.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, so getMeasuredHeight returns a real value. The top padding
                // equals the added height, which keeps each header's content where it was.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlHeadAlpha.getLayoutParams();
                layoutParams.height = rlHead.getMeasuredHeight() + ALDisplayMetricsManager.getStatusBarHeight();
                rlHeadAlpha.setLayoutParams(layoutParams);
                rlHeadAlpha.setPadding(0, ALDisplayMetricsManager.getStatusBarHeight(), 0, 0);

                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) rlHead.getLayoutParams();
                layoutParams1.height = rlHead.getMeasuredHeight() + ALDisplayMetricsManager.getStatusBarHeight();
                rlHeadAlpha.setLayoutParams(layoutParams);
                rlHead.setPadding(0, ALDisplayMetricsManager.getStatusBarHeight(), 0, 0);
            }
        });

        if (!TextUtils.isEmpty(thematicTitle)) {
            tvTitleAlpha.setText(thematicTitle);
        }

        // The cached banner from an earlier visit is shown at once. showThematicInfo replaces it
        // and updates the cache when the server returns a banner.
        acacheTopPic = ACache.get(App.mContext).getAsString(thematicTypeId);
        if (!TextUtils.isEmpty(acacheTopPic)) {
            ImageUtil.loadImg(ivTopBg, acacheTopPic);
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Advances the page before requesting it, and refresh's callback decrements it again if that
     * page fails, so the next attempt retries the same page. Example: page 3 fails, PAGE_NUMBER
     * drops back to 2, and the next load more asks for 3 again.
     */
    private void loadMore() {
        PAGE_NUMBER++;
        isRefresh = false;
        refresh();
    }

    /**
     * Fetches page PAGE_NUMBER for the current theme. The same callback serves both the first load
     * and later pages, branching on isRefresh.
     */
    private void refresh() {
        App.retrofit.create(DollService.class).reqThematicData(App.myAccount.data.sid,
                thematicTypeId,
                PAGE_NUMBER,
                PAGE_SIZE)
                .enqueue(new Tcallback<BaseEntity<ThematicEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<ThematicEntity> entity, int index) {
                        dismissProgress();
                        // Any index other than 200, or a missing body or data, counts as failure.
                        // Only a failed load more is rolled back; a failed first load just hides
                        // the progress and leaves the list as it was.
                        if (index != 200 || entity == null || entity.data == null) {
                            if (!isRefresh) {
                                PAGE_NUMBER--;
                                mainAdapter.loadMoreFail();
                            }
                            return;
                        }
                        // The header info is reapplied from every successful page, not only the
                        // first.
                        swipeRefreshLayout.finishRefresh();
                        ThematicEntity data = entity.data;
                        List<MainDolls> thematicDollList = data.thematicDollList;
                        showThematicList(thematicDollList);
                        showThematicInfo(data);
                    }
                });
    }

    /**
     * A missing slogan hides the description view entirely instead of leaving an empty line. A
     * non-empty banner is loaded and stored under thematicTypeId for the next visit.
     */
    private void showThematicInfo(ThematicEntity entity) {

        String banner = entity.banner;
        String slogen = entity.slogen;
        String title = entity.title;
        String subtitle = entity.subtitle;
        String titleColor = entity.titleColor;

        if (!TextUtils.isEmpty(slogen)) {
            tvThemadicDesc.setText(slogen);
        } else {
            tvThemadicDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(banner)) {
            ImageUtil.loadImg(ivTopBg, banner);
            ACache.get(App.mContext).put(thematicTypeId, banner);
        }
    }

    /**
     * A null list counts as size 0. Example: a first page of 12 items replaces the data and, being
     * under 20, calls loadMoreEnd(true), which hides the footer. A later page of 5 is appended and
     * calls loadMoreEnd(false), which shows the end footer. A full page of 20 calls
     * loadMoreComplete, so more can be requested.
     */
    private void showThematicList(List<MainDolls> list) {
        int size;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }
        if (isRefresh) {
            if (size > 0) {
                mainAdapter.setNewData(list);
            } else {
                mainAdapter.setEmptyView(emptyView);
            }
        } else {
            // An empty later page adds nothing, and the size check below then ends loading.
            if (size > 0) {
                mainAdapter.addData(list);
            }
        }
        if (size < PAGE_SIZE) {
            // the end loading
            mainAdapter.loadMoreEnd(isRefresh);
        } else {
            mainAdapter.loadMoreComplete();
        }
        // Re-enabled after every successful page, which undoes the disable from a pull-down
        // refresh.
        mainAdapter.setEnableLoadMore(true);
    }

    /**
     * Sets the extras initData reads. An activity opened without them gets a null id and title.
     */
    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, ThematicActivity.class);
        intent.putExtra(THEMATIC_TYPE_ID, id);
        intent.putExtra(THEMATIC_TITLE, title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    /**
     * Requests the first 10 rooms of the tapped item's series and branches on how many come back.
     * Exactly one room opens that room directly unless its status is 2, in which case
     * ww_weixiu_tip is shown instead; zero or several rooms open WaWaListActivity for the series.
     * Exceptions are caught and printed, so a bad response makes the tap do nothing further.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            showLoadingProgress();
            App.retrofit.create(WaWaListMVP.Model.class)
                    .getWaWaData(App.myAccount.data.sid, 1, 10, String.valueOf(mainAdapter.getData().get(position).getSeriesId()))
                    .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<WaWaListBaseData>>() {
                        @Override
                        public void onResult(BaseEntity<WaWaListBaseData> entity, int index) {
                            try {
                                dismissLoadingProgress();
                                if (entity.data.getRooms().size() == 1) {
                                    if (entity.data.getRooms().get(0).getStatus() == 2) {
                                        ToastUtil.showToast(ThematicActivity.this, getString(R.string.ww_weixiu_tip));
                                    } else {
                                        WaWaLiveRoomActivity.start(ThematicActivity.this, entity.data.getRooms().get(0));
                                    }
                                } else {
                                    WaWaListActivity.start(ThematicActivity.this, String.valueOf(mainAdapter.getData().get(position).getSeriesId()));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives each of the two columns a 9dp outer margin and a 3.5dp inner margin. The gap between
     * columns is therefore 7dp, matching the 7dp bottom spacing between rows.
     */
    private class HomeDollsDecoration extends RecyclerView.ItemDecoration {
        public HomeDollsDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();

            gridLayoutManager.getChildCount();
            gridLayoutManager.getSpanCount();

            int position = parent.getChildAdapterPosition(view);

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // The span index decides the side rather than the adapter position, because a
            // staggered grid places each item in whichever column is shorter.
            int spanIndex = layoutParams.getSpanIndex();

            if (spanIndex == 0) {
                outRect.left = ALDisplayMetricsManager.dip2px(App.mContext, 9.0f);
            } else {
                outRect.left = ALDisplayMetricsManager.dip2px(App.mContext, 3.5f);
            }
            if (spanIndex == 1) {
                outRect.right = ALDisplayMetricsManager.dip2px(App.mContext, 9.0f);
            } else {
                outRect.right = ALDisplayMetricsManager.dip2px(App.mContext, 3.5f);
            }

            outRect.bottom = ALDisplayMetricsManager.dip2px(App.mContext, 7.0f);

            LogUtil.d(TAG + "position : " + position + ", spanIndex : " + spanIndex);

        }
    }

}
