/*
 * Shows the user's favourite dolls as a two-column paged grid, and shows an empty panel with a
 * recommended-dolls grid when the first page has nothing. The onResume method and a successful
 * cancel set PAGE_NUM to 1 and isRefresh to true before calling refresh(). The loadMore method
 * raises PAGE_NUM and clears isRefresh, and the response callback reads that pair to either
 * replace the list or append to it. The manage button toggles PAGE_STATUS between default and edit
 * and flips each entry's isEdit. In edit mode taps toggle isSelected, and the cancel button
 * confirms, removes the selected entries and sends their ids in one request.
 */
package com.talrera.module.dolls.dollfavorites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.RrcommedDollEntity;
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
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.CommonLoadmoreView;
import com.talrera.view.RelativeLayoutDoubleClick;
import com.talrera.view.dialog.EasyDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * des:收藏的娃娃
 */
public class DollsCollectionActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_favorites_manage)
    TextView tvFavoritesManage;
    @BindView(R.id.rl_head)
    RelativeLayoutDoubleClick rlHead;
    @BindView(R.id.tv_favorites_desc)
    TextView tvFavoritesDesc;
    @BindView(R.id.rv_favorites)
    RecyclerView rvFavorites;
    @BindView(R.id.tv_cancel_collect)
    TextView tvCancelCollect;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.bn_jump)
    TextView bnJump;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.rv_recommend_dolls)
    RecyclerView rvRecommendDolls;
    @BindView(R.id.v_empty)
    NestedScrollView vEmpty;
    /**
     * Adapter for the favourites grid. It starts over the empty mData list and is created in
     * initUI.
     */
    private CollectionAdapter mAdpter;
    private List<DollsCollectionEntity.Collection> mData = new ArrayList<>();
    /**
     * One-based number of the page most recently requested. loadMore raises it before sending, and
     * a failed load-more lowers it again.
     */
    private int PAGE_NUM = 1;
    /**
     * Number of entries asked for per page; a reply shorter than this ends paging.
     */
    private int PAGE_SIZE = 20;
    /**
     * True when the pending response should replace the grid's data, and false when it should be
     * appended.
     */
    private boolean isRefresh = true;
    private MainAdapter recommendAdapter;
    /**
     * Set as the recommend grid's empty view when the recommendation call returns no dolls.
     */
    private View emptyView;
    /**
     * 当前页面的状态默认0和可编辑1
     */
    private int PAGE_STATUS = STATUS_DEFAULT;
    private List<MainDolls> recommendList = new ArrayList<>();
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_EDIT = 1;
    /**
     * Posts recommendation updates; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding the views here makes the @BindView fields and the @OnClick handler usable
        // through DollsCollectionActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DollsCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // initUI must run before initListener, because initListener sets the load-more listener on
        // mAdpter, which initUI creates.
        initUI();
        initListener();
        initEmptyView();
        // Pull-to-refresh is switched off, so reloads come from onResume and from the cancel flow.
        swipe.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. It reloads the list starting from page 1.
        showLoadingClearBlack_gif_minus();
        PAGE_NUM = 1;
        isRefresh = true;
        refresh();
    }


    private void refresh() {
        // PAGE_NUM and isRefresh must be set before this call, because the callback reads them
        // when the response arrives, not when the request is sent.
        App.retrofit.create(DollService.class).reqUserDollsCollections(App.myAccount.data.sid,
                PAGE_NUM, PAGE_SIZE).enqueue(new Tcallback<BaseEntity<DollsCollectionEntity>>() {
            @Override
            public void onCallback(BaseEntity<DollsCollectionEntity> entity, int code) {
                // The header background is set on every response, whatever the code.
                ivTopBg.setImageResource(R.drawable.shoucang_top_bj);
                dismissProgress_gif();
                // Only code 200 updates the list. On any other code the list and the refresh
                // spinner stay as they are, and a failed load-more is marked failed.
                if (code == 200) {
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    // A null body or null data leaves the grid unchanged and also skips the end or
                    // complete calls in showCollectDolls.
                    if (entity != null && entity.data != null) {
                        List<DollsCollectionEntity.Collection> collectionDolls = entity.data.collectionDolls;
                        showCollectDolls(collectionDolls);
                    }
                } else if (!isRefresh) {
                    // Example: loading page 3 fails, so PAGE_NUM drops back to 2 and the next
                    // load-more asks for page 3 again.
                    PAGE_NUM--;
                    mAdpter.loadMoreFail();
                }
            }
        });
    }

    /**
     * The adapter calls this when the grid scrolls near its last item.
     */
    private void loadMore() {
        PAGE_NUM++;
        isRefresh = false;
        refresh();
    }

    /**
     * On a refresh, a non-empty page replaces the data and hides the empty panel. An empty page
     * shows the panel without clearing the old items. On a load-more, a non-empty page is
     * appended.
     */
    private void showCollectDolls(List<DollsCollectionEntity.Collection> collectionDolls) {
        if (collectionDolls == null) {
            return;
        }

        int size = collectionDolls == null ? 0 : collectionDolls.size();
        if (isRefresh) {
            if (size > 0) {
                mAdpter.setNewData(collectionDolls);
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }

        } else {
            if (size > 0) {
                // The literal 1 equals STATUS_EDIT. Appended entries get isEdit preset so that
                // their check marks appear while the screen is in edit mode.
                if (PAGE_STATUS == 1) {
                    for (DollsCollectionEntity.Collection collection : collectionDolls) {
                        collection.isEdit = true;
                    }
                }
                mAdpter.addData(collectionDolls);
            }

        }

        // Example with PAGE_SIZE 20: a page of 20 marks loading complete so another page can be
        // requested, while a page of 7 ends paging. isRefresh is passed to loadMoreEnd, so it is
        // true when the short page is the first one.
        if (size < PAGE_SIZE) {
            mAdpter.loadMoreEnd(isRefresh);
        } else {
            mAdpter.loadMoreComplete();
        }
        // Load-more is turned on again here because the refresh listener turns it off while page 1
        // reloads.
        mAdpter.setEnableLoadMore(true);
    }

    private void initListener() {
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PAGE_NUM = 1;
                isRefresh = true;
                // Turning load-more off stops a load-more from changing PAGE_NUM while page 1 is
                // still in flight.
                mAdpter.setEnableLoadMore(false);
                refresh();
            }
        });

        // The listener is attached together with rvFavorites so that the adapter can fire it as
        // that list scrolls.
        mAdpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvFavorites);

    }

    @Override
    protected int getContentView() {
        return R.layout.ac_doll_favorites;
    }

    private void initUI() {

        sm.setStatusBarAlpha(0);

        // Two columns of cells that may differ in height, stacked vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvFavorites.setLayoutManager(staggeredGridLayoutManager);
        mAdpter = new CollectionAdapter(R.layout.item_doll_collection, mData);
        mAdpter.setLoadMoreView(new CommonLoadmoreView());

        // Gives the cells their gutters; see HomeDollsDecoration.
        rvFavorites.addItemDecoration(new HomeDollsDecoration());

        mAdpter.setOnItemClickListener(this);
        rvFavorites.setAdapter(mAdpter);
    }


    private void initEmptyView() {
        ivEmpty.setImageResource(R.drawable.shoucang_404_bj);
        // 推荐列表
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvRecommendDolls.setLayoutManager(gridLayoutManager);
        recommendAdapter = new MainAdapter(this, R.layout.fr_mainwawa_item, recommendList);
        rvRecommendDolls.setAdapter(recommendAdapter);
        rvRecommendDolls.addItemDecoration(new HomeDollsDecoration());
        // Inflated without a parent; setEmptyView attaches it later.
        emptyView = LayoutInflater.from(App.mContext).inflate(R.layout.ac_main_empty_view, null);


        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Recommendations are requested once during setup, not on each resume.
        requestRecommend();
    }

    private void requestRecommend() {
        getApi().reqRecommend().enqueue(new Tcallback<BaseEntity<RrcommedDollEntity>>() {
            @Override
            public void onCallback(BaseEntity<RrcommedDollEntity> entity, int code) {
                // Only negative codes end the callback early. Any other code, including one that
                // is not 200, goes on to read entity.data.
                if (code <= -1) {
                    return;
                }
                final List<MainDolls> dolls = entity.data.getDolls();
                if (dolls == null || dolls.isEmpty()) {
                    recommendAdapter.setEmptyView(emptyView);
                } else {
                    // The update is posted to the main looper and is dropped if onDestroy clears
                    // the handler first.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            recommendAdapter.setNewData(dolls);

                        }
                    });
                }

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position equal to the data size has no entry behind it, so the tap is ignored.
        if (adapter.getData().size() == position) {
            return;
        }
        DollsCollectionEntity.Collection collection =
                (DollsCollectionEntity.Collection) adapter.getData().get(position);
        if (PAGE_STATUS == STATUS_DEFAULT) {
            // 进入娃娃房间或列表
            if (TextUtils.equals(collection.dollStatus, DollsCollectionEntity.Collection.UP)) {
                goDollRoomOrList(collection.dollId);
            } else {
                // Entries whose status is not UP, including a null status, only show a removed
                // toast.
                ToastUtil.showToast(this, getString(R.string.doll_removed));
            }
        } else {
            // The flag is flipped on the entry and the check view is updated in place, so no full
            // rebind is needed.
            collection.isSelected = !collection.isSelected;
            adapter.getViewByPosition(position, R.id.iv_check).setSelected(collection.isSelected);
            boolean hasSelected = checkSelected(mAdpter.getData());
            // 有选中项时才可取消收藏
            changeCollectedButtonClickable(hasSelected);

        }


    }

    /**
     * Returns true when any entry is selected and false for a null or empty list. After a hit the
     * loop can only keep the result true.
     */
    private boolean checkSelected(List<DollsCollectionEntity.Collection> list) {
        boolean hasSelected = false;
        if (list == null || list.isEmpty()) {
            return hasSelected;
        }
        for (DollsCollectionEntity.Collection collection : list) {
            if (collection.isSelected) {
                hasSelected = collection.isSelected;
            }
        }
        return hasSelected;
    }

    private void changeCollectedButtonClickable(boolean hasSelected) {
        tvCancelCollect.setEnabled(hasSelected);
    }

    /**
     * Asks for page 1, at most 10 rooms, of the rooms for this doll id. A loading indicator is
     * shown until the reply arrives.
     */
    private void goDollRoomOrList(final String dollId) {
        try {
            showLoadingProgress();
            App.retrofit.create(WaWaListMVP.Model.class).getWaWaData(App.myAccount.data.sid, 1, 10, dollId)
                    .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<WaWaListBaseData>>() {
                        @Override
                        public void onResult(BaseEntity<WaWaListBaseData> r, int code) {
                            try {
                                // The indicator is dismissed first, so a reply with a null body
                                // still hides it before the exception is caught and printed.
                                dismissLoadingProgress();
                                // Exactly one room opens that room directly, unless its status is
                                // 2, in which case only a tip is shown. Zero or several rooms open
                                // the room list for the doll.
                                if (r.data.getRooms().size() == 1) {
                                    if (((WaWaListInfo) r.data.getRooms().get(0)).getStatus() == 2) {//维修中
                                        ToastUtil.showToast(DollsCollectionActivity.this, getString(R.string.ww_weixiu_tip));
                                    } else {
                                        WaWaLiveRoomActivity.start(DollsCollectionActivity.this, (WaWaListInfo) r.data.getRooms().get(0));
                                    }
                                } else {
                                    WaWaListActivity.start(DollsCollectionActivity.this, dollId);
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
     * Adds 9dp on a column's outer side, 3.5dp on its inner side and 7dp below each cell. Example:
     * a left-column cell, span index 0, gets left 9 and right 3.5, and a right-column cell gets
     * left 3.5 and right 9. Each column is then 9dp from the edge, with a 7dp gap between the
     * columns.
     */
    private class HomeDollsDecoration extends RecyclerView.ItemDecoration {
        public HomeDollsDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int itemPosition = parent.getChildAdapterPosition(view);
            int columnCount = layoutManager.getSpanCount();
            // The span index decides the side, not the adapter position, because a staggered grid
            // puts each cell in whichever column is shorter.
            int itemIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            int count = layoutManager.getChildCount();
            //左右及底部间隔
            if (itemIndex == 0) {
                outRect.left = ALDisplayMetricsManager.dip2px(App.mContext, 9);
            } else {
                outRect.left = ALDisplayMetricsManager.dip2px(App.mContext, 3.5F);
            }
            if (itemIndex == 1) {
                outRect.right = ALDisplayMetricsManager.dip2px(App.mContext, 9);
            } else {
                outRect.right = ALDisplayMetricsManager.dip2px(App.mContext, 3.5F);
            }
            outRect.bottom = ALDisplayMetricsManager.dip2px(App.mContext, 7);
        }
    }


    /**
     * The three ids are wired to this method by DollsCollectionActivity_ViewBinding.
     */
    @OnClick({R.id.tv_favorites_manage, R.id.tv_cancel_collect, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_favorites_manage:
                changePageStatus();
                break;
            case R.id.tv_cancel_collect:
                showConfirmDialog();
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void showConfirmDialog() {

        // Position 0 only dismisses the dialog. Any other position cancels the selected favourites
        // and then dismisses it.
        DialogUtils.showTwoBtnSimpleDialog(this, null, "确定取消收藏？", "取消", "确定",
                new DialogUtils.IDialogSelect() {
                    @Override
                    public void onSelected(EasyDialog easyDialog, int position) {
                        if (position == 0) {
                            easyDialog.dismissDialog();
                        } else {
                            cancelCollect();
                            easyDialog.dismissDialog();
                        }
                    }
                }).showDialog();
    }


    /**
     * Accumulates the ids for one cancel request. It is cleared once the response arrives.
     */
    private List<String> cancelCollectDollId=new ArrayList<>();

    private void cancelCollect() {
        List<DollsCollectionEntity.Collection> data = mAdpter.getData();

        // Ids of every selected entry are gathered before any removal, because removing items
        // shifts the positions.
        for (int i = 0; i < data.size(); i++) {
            DollsCollectionEntity.Collection collection = data.get(i);
            if (collection.isSelected) {
                cancelCollectDollId.add(collection.dollId);
            }
        }

        // Matching entries leave the grid at once, before the server replies; nothing in this
        // method puts them back if the request fails.
        for (int i=0;i<cancelCollectDollId.size();i++){
            for (int j=0;j<data.size();j++){
                if (TextUtils.equals(cancelCollectDollId.get(i), data.get(j).dollId)) {
                    mAdpter.remove(j);
                }
            }
        }


        // Example: ids "12" and "40" are joined into "12,40" and sent in a single request.
        String dollId = TextUtils.join(",", cancelCollectDollId);
        showLoadingProgress();
        App.retrofit.create(DollService.class).collectDolls(App.myAccount.data.sid, dollId, "0")
                .enqueue(new Tcallback<BaseEntity>() {
                    @Override
                    public void onCallback(BaseEntity entity, int code) {
                        dismissLoadingProgress();
                        // The id list is cleared on every response, whether it succeeded or not,
                        // so the next cancel starts from an empty list.
                        cancelCollectDollId.clear();
                        if (entity != null && entity.code == 200) {
                            // Setting STATUS_EDIT first makes changePageStatus switch to default,
                            // so a successful cancel always leaves edit mode and hides the cancel
                            // button.
                            PAGE_STATUS = STATUS_EDIT;
                            changePageStatus();
                            // The reload starts again from page 1.
                            PAGE_NUM = 1;
                            isRefresh=true;
                            refresh();
                        }
                    }
                });
    }

    /**
     * The label switches between 完成 and 管理, the cancel button shows only in edit mode, and isEdit
     * on every loaded entry follows the new mode.
     */
    private void changePageStatus() {

        if (PAGE_STATUS == STATUS_DEFAULT) {
            tvFavoritesManage.setText("完成");
            tvCancelCollect.setVisibility(View.VISIBLE);
            changeItemStatus(true);
            PAGE_STATUS = STATUS_EDIT;
        } else {
            tvFavoritesManage.setText("管理");
            tvCancelCollect.setVisibility(View.GONE);
            changeItemStatus(false);
            PAGE_STATUS = STATUS_DEFAULT;
        }

    }

    /**
     * Rebinding every cell lets CollectionAdapter show or hide each check mark; isSelected is left
     * as it was.
     */
    private void changeItemStatus(boolean edit) {
        if (mAdpter != null) {
            List<DollsCollectionEntity.Collection> data = mAdpter.getData();
            for (DollsCollectionEntity.Collection collection : data) {
                collection.isEdit = edit;
            }
            mAdpter.notifyDataSetChanged();
        }
    }

    /**
     * The empty state also hides the manage button, so edit mode cannot start while there is
     * nothing to edit.
     */
    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            rvFavorites.setVisibility(View.GONE);
            tvFavoritesManage.setVisibility(View.GONE);
            vEmpty.setVisibility(View.VISIBLE);
        } else {
            rvFavorites.setVisibility(View.VISIBLE);
            tvFavoritesManage.setVisibility(View.VISIBLE);
            vEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending recommendation update so that it cannot run after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
