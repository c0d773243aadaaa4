/*
 * Shows one group's items in a single-column RecyclerView, fetching pages from the server through
 * Retrofit and falling back to a locally cached list when there is no network. initData runs
 * initMarketIcon, which loads marketing icon data into marketInfo asynchronously, then initOthers,
 * which reads the fragment arguments, seeds list from the cache and wires up the adapter. Pages
 * are fetched by requestData, either from refresh (page 1, replace) or from the adapter's
 * load-more callback (next page, append). Both paths share isRefresh and mNextRequestPage, which
 * the response callback reads and then resets. Tapping an item looks up that series' rooms and
 * opens either the single room or the room list.
 */
package com.talrera.module.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.bean.ErrorCode;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawaList.WaWaListBaseData;
import com.talrera.module.wawaList.WaWaListMVP;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 娃娃列表
 */
public class MainWawaFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "MainWawaFragment";

    /**
     * Set by MainWawaFragment_ViewBinding from rv_list, and set back to null by its unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    /**
     * True while the request in flight is a page-1 refresh; the response handler uses it to decide
     * whether to clear list and cacheList, then resets it to false.
     */
    private boolean isRefresh;
    private MainAdapter mainAdapter;
    /**
     * Page size sent to the server; a response with fewer items than this ends load-more.
     */
    private int PAGE_SIZE = 10;
    /**
     * One-based page to request next; it is incremented before a load-more request and rolled back
     * when that request fails.
     */
    private int mNextRequestPage = 1;
    /**
     * The adapter holds this same instance, so adding to or clearing it and then calling
     * notifyDataSetChanged is how the view updates.
     */
    private List<MainDolls> list = new ArrayList<>();
    /**
     * Holds only the items from the latest refresh; after each successful response it is
     * serialized to the cache under the key main_wwj.
     */
    private List<MainDolls> cacheList = new ArrayList<>();
    private DollTypeItemInfo info;
    /**
     * Tab index from the arguments; firstRefresh does not auto-refresh index 0.
     */
    private int position;
    /**
     * Set once any page response arrives; after that, firstRefresh only shows the empty view
     * instead of refreshing.
     */
    private boolean mInit;

    /**
     * Marketing icon table from initMarketIcon; it stays null until that response arrives, and
     * pages handled before then get no icons.
     */
    private MarketInfo marketInfo;

    private View emptyView;

    /**
     * Packs the group info and tab index into the arguments bundle, which initOthers later reads
     * back under the same keys.
     */
    public static MainWawaFragment newInstance(int type, DollTypeItemInfo itemInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", itemInfo);
        bundle.putInt("position", type);
        MainWawaFragment mainWawaFragment = new MainWawaFragment();
        mainWawaFragment.setArguments(bundle);
        return mainWawaFragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fr_main_wawa;
    }

    private void initOthers() {
        // The arguments must have been set through newInstance; a null info makes requestData show
        // only the empty view.
        info = (DollTypeItemInfo) getArguments().getSerializable("info");
        position = getArguments().getInt("position");
        // Runs before the adapter is built, so any cached items are already in list on first
        // display.
        getCacheData();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        List<TSectionEntity> mData = new ArrayList<>();
        mData.add(new TSectionEntity(true, "1"));
        mData.add(new TSectionEntity(false, "2"));
        mData.add(new TSectionEntity(true, "3"));
        mData.add(new TSectionEntity(false, "4"));
        mData.add(new TSectionEntity(true, "5"));
        mData.add(new TSectionEntity(false, "6"));
        mData.add(new TSectionEntity(false, "7"));
        // The adapter is given list itself, so later changes to list appear after a notify call.
        mainAdapter = new MainAdapter(getActivity(), R.layout.fr_mainwawa_item, list);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        mainAdapter.setOnLoadMoreListener(this);
        mainAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(this);
        // Inflated against the RecyclerView's parent to get layout params but not attached;
        // setEmptyView attaches it later.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.ac_main_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Asks the adapter to start load-more when the user is within 10 items of the end.
        mainAdapter.setPreLoadNumber(10);
        mainAdapter.setLoadMoreView(new MyLoadMoreView());
    }

    /**
     * Spaces items by span: 11dp on the left of span 0 and on the right of span 1, otherwise 2dp
     * left and 5dp right, plus 15dp below every item.
     */
    private class HomeDollsDecoration extends RecyclerView.ItemDecoration {

        public HomeDollsDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int childCount = layoutManager.getChildCount();
            int spanCount = layoutManager.getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = slp.getSpanIndex();

            int left = 0;
            int right = 0;
            int bottom = ALDisplayMetricsManager.dip2px(App.mContext, 15);

            if (spanIndex == 0) {
                left = ALDisplayMetricsManager.dip2px(App.mContext, 11);
                outRect.left = left;
            } else {
                left = ALDisplayMetricsManager.dip2px(App.mContext, 2);
                outRect.left = left;
            }

            if (spanIndex == 1) {
                right = ALDisplayMetricsManager.dip2px(App.mContext, 11);
                outRect.right = right;
            } else {
                right = ALDisplayMetricsManager.dip2px(App.mContext, 5);
                outRect.right = right;
            }

            outRect.bottom = bottom;
        }
    }


    @Override
    protected void initData() {
        initMarketIcon();
        initOthers();
    }

    private void initMarketIcon() {
        // The request is asynchronous, so marketInfo may still be null when the first page
        // arrives.
        App.retrofit.create(IMainMVP.Model.class)
                .getMarketIcon(App.curVersion, App.platForm)
                .enqueue(new Callback<BaseEntity<MarketInfo>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<MarketInfo>> call, Response<BaseEntity<MarketInfo>> response) {
                        if (response != null && response.body() != null) {
                            // Only a body code of 200 stores the data; any other code, or a
                            // missing body, shows a failure toast.
                            if (response.body().code == 200) {
                                marketInfo = response.body().data;
                            } else {
                                ToastUtil.showToast(getContext(), "请求失败");
                            }
                        } else {
                            ToastUtil.showToast(getContext(), "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<MarketInfo>> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void loadMore() {
        // Load-more advances the page before requesting, and the response handler decrements it
        // again if the request fails.
        isRefresh = false;
        mNextRequestPage++;
        requestData();
    }

    /**
     * Resets to page 1. When must is false, the request is sent only if nothing is loaded yet, but
     * isRefresh and the page counter are reset either way.
     */
    public void refresh(boolean must) {
        isRefresh = true;
        mNextRequestPage = 1;
        if (must) {
            requestData();
        } else {
            if (list == null || list.isEmpty()) {
                requestData();
            }
        }
    }

    private void requestData() {
        // Without group info there is nothing to request, so only the empty view is shown.
        if (info == null) {
            if (null != mainAdapter) {
                if (null == emptyView) {
                    emptyView = getActivity().getLayoutInflater().inflate(R.layout.ac_main_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
                }
                mainAdapter.setEmptyView(emptyView);
            }
            return;
        }
        // MyContext.homeRefresh gates a one-time loading indicator on the hosting HomeActivity;
        // the response clears the flag.
        if (MyContext.homeRefresh && getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).showLoadingProgress();
        App.retrofit.create(IMainMVP.Model.class)
                .getWaWaData(App.myAccount.data.sid, mNextRequestPage, PAGE_SIZE, info.getGroupId())
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<MainBaseDolls>>() {

                    @Override
                    public void onResult(BaseEntity<MainBaseDolls> info, int requestCode) {
                        if (MyContext.homeRefresh && getActivity() instanceof HomeActivity) {
                            MyContext.homeRefresh = false;
                            ((HomeActivity) getActivity()).dismissLoadingProgress();
                        }

                        mInit = true;
                        // A non-200 transport code undoes a load-more page increment and stops
                        // further load-more.
                        if (requestCode != 200) {
                            if (!isRefresh && mNextRequestPage > 1) {
                                mNextRequestPage--;
                            }
                            mainAdapter.loadMoreEnd(true);
                            return;
                        }
                        if (info != null) {
                            int serverRetureCode = info.code;
                            // A non-200 server code also rolls the page back, but marks load-more
                            // as failed so it can be retried; codes 302 and 304 are also posted on
                            // EventBus as an ErrorCode.
                            if (serverRetureCode != 200) {
                                if (!isRefresh && mNextRequestPage > 1) {
                                    mNextRequestPage--;
                                }
                                mainAdapter.loadMoreFail();
                                if (serverRetureCode == 302 || serverRetureCode == 304) {
                                    EventBus.getDefault().post(new ErrorCode(info.code));
                                }
                            } else {
                                List<MainDolls> lis = info.data.getBoxList();
                                int size = null == lis ? 0 : lis.size();
                                // An empty first page clears both lists and shows the empty view.
                                if (mNextRequestPage == 1 && size == 0) {
                                    list.clear();
                                    cacheList.clear();
                                    mainAdapter.notifyDataSetChanged();
                                    mainAdapter.setEmptyView(emptyView);
                                } else {
                                    // On a refresh that has items, the old list is dropped and
                                    // cacheList is rebuilt from this page alone.
                                    if (isRefresh) {
                                        list.clear();
                                        cacheList.clear();
                                        if (!lis.isEmpty()) {
                                            cacheList.addAll(lis);
                                        }
                                    }
                                }

                                // 营销图标处理
                                if (marketInfo != null && lis != null) {
                                    // Each item whose marketing icon id equals an icon's id,
                                    // parsed as an integer, gets that icon's image; for example,
                                    // an item with id 3 takes the image of the icon whose id
                                    // string is "3".
                                    for (int i = 0; i < marketInfo.getIcon().size(); i++) {
                                        for (int j = 0; j < lis.size(); j++) {
                                            if (lis.get(j).getMarketingIconId() == Integer.parseInt(marketInfo.getIcon().get(i).getIcon_id())) {
                                                lis.get(j).setMarkeIcon(marketInfo.getIcon().get(i).getIcon_image());
                                            }
                                        }
                                    }
                                }
                                if (lis != null) {
                                    list.addAll(lis);
                                    mainAdapter.notifyDataSetChanged();
                                }

                                // The JSON is built on the calling thread; only the cache write
                                // runs on the new thread.
                                final String cacheJson = JSON.toJSONString(cacheList);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ACache.get(App.mContext).put("main_wwj", cacheJson);
                                    }
                                }).start();
                                // A short page means no more data: with PAGE_SIZE 10, a page of 7
                                // ends load-more, while a page of 10 leaves it enabled for the
                                // next request.
                                if (size < PAGE_SIZE) {
                                    mainAdapter.loadMoreEnd(isRefresh);
                                } else {
                                    mainAdapter.loadMoreComplete();
                                }
                            }
                        }
                        // Reset both here and in MainFragment, so the next request counts as
                        // load-more unless refresh sets the flag again.
                        isRefresh = false;
                        MainFragment.isRefresh = false;
                    }
                })
                );
    }

    /**
     * Only when offline does this read the list saved under main_wwj, replacing list with it if it
     * holds items; it returns whether the network was available.
     */
    private boolean getCacheData() {
        boolean networkAvailable = APPUtils.isNetworkAvailable(App.mContext);

        // 如果不联网 取缓存
        if (!networkAvailable) {
            String cacheString = ACache.get(App.mContext).getAsString("main_wwj");
            List<MainDolls> lis = JSON.parseArray(cacheString, MainDolls.class);
            if (lis != null && !lis.isEmpty()) {
                list.clear();
                list.addAll(lis);
            }
        }

        return networkAvailable;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Takes the tapped item's series and requests its first page of up to 10 rooms to decide
        // where to go.
        final String seriesId = mainAdapter.getData().get(position).getSeriesId();
        App.retrofit.create(WaWaListMVP.Model.class).getWaWaData(App.myAccount.data.sid, 1, 10, seriesId)
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<WaWaListBaseData>>() {
                    @Override
                    public void onResult(BaseEntity<WaWaListBaseData> entity, int index) {
                        // Ignores the result once the fragment is detached or when data is
                        // missing.
                        if (entity == null || entity.data == null || getActivity() == null) return;
                        // With exactly one room, status 2 shows the maintenance toast and any
                        // other status opens that room directly; with zero or several rooms, the
                        // series list opens.
                        if (entity.data.getRooms().size() == 1) {
                            if (entity.data.getRooms().get(0).getStatus() == 2) {//维修中
                                ToastUtil.showToast(getActivity(), getString(R.string.ww_weixiu_tip));
                            } else {
                                WaWaLiveRoomActivity.start(getActivity(), entity.data.getRooms().get(0));
                            }
                        } else {
                            WaWaListActivity.start(getActivity(), seriesId);
                        }
                    }
                }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // firstRefresh reads mainAdapter, so initData must already have built it by this point.
        firstRefresh();
    }

    /**
     * Before any response, tab 0 only shows the empty view when no cached items were loaded, while
     * other tabs force a refresh; after a response, it only shows the empty view for an empty
     * list.
     */
    private void firstRefresh() {
        if (!mInit) {
            if (position == 0) {
                if (mainAdapter.getData().isEmpty()) {
                    if (null != emptyView) {
                        mainAdapter.setEmptyView(emptyView);
                    }
                }
            } else {
                refresh(true);
            }
        } else {
            if (mainAdapter.getData().isEmpty()) {
                if (null != emptyView) {
                    mainAdapter.setEmptyView(emptyView);
                }
            }
        }
    }

}
