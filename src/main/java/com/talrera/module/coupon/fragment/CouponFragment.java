/*
 * Shows one tab's coupon list with pull-to-refresh and load-more paging. onRefresh and
 * onLoadMoreRequested set the page number, a replace-or-append flag and a one-shot fetch flag,
 * then call refresh. refresh maps the tab position to a type and requests that page, and its
 * callback replaces or extends mData and moves the adapter's load-more state. mData is the list
 * object the adapter was built with, so changes to it show after notifyDataSetChanged. refresh
 * sends a request only while isTabRefresh is true and clears that flag at once, so later calls
 * just redraw until a pull or a load-more sets it again.
 */
package com.talrera.module.coupon.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.coupon.CouponActivityDetails;
import com.talrera.module.coupon.adapter.CouponAdapter;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.CouponLoadmoreView;
import com.talrera.view.CusRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠券列表的Fragment
 */
public class CouponFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    private CouponAdapter mAdapter;
    /**
     * Position given by newInstance; refresh and the paging callbacks use the separate position
     * field instead.
     */
    private int mPosition;

    /**
     * 1-based page number sent with each request; it is raised before a load-more and put back if
     * that load fails.
     */
    private int page = 1;
    private int pageSize = 5;

    /**
     * One-shot gate for refresh: true lets the next call send a request, and it starts true so the
     * first call fetches.
     */
    private boolean isTabRefresh = true;
    /**
     * True when a result should replace the list, false when it should be appended.
     */
    private boolean isRefresh = true;
    /**
     * List object handed to the adapter, so it must be changed in place to change what is shown.
     */
    private List<CouponEntity.DataBean> mData = new ArrayList<>();
    /**
     * Records of the most recently received page.
     */
    private List<CouponEntity.DataBean> currentList = new ArrayList<>();

    public void setTabRefresh(boolean refresh) {
        isTabRefresh = refresh;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public static CouponFragment newInstance(int position) {
        CouponFragment newFragment = new CouponFragment();
        newFragment.setPosition(position);
        return newFragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initData() {
        swipe.setOnRefreshListener(this);
        // The adapter keeps this exact list object, so later clear and addAll calls on mData
        // update the rows.
        mAdapter = new CouponAdapter(R.layout.item_coupon, mData);
        mAdapter.setActivity(fragmentActivity);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        // Inflated against the RecyclerView's parent without attaching, so its layout params suit
        // that container.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) mRv.getParent(), false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("没有优惠券～");
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CouponLoadmoreView());
        // Tapping a row opens the details screen with its cdkey, except for expired coupons
        // (status 2).
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int status = mData.get(position).getStatus();
                if (status != 2) {
                    CouponActivityDetails.start(fragmentActivity, mData.get(position).getCdkey());
                }

            }
        });
    }

    /**
     * Empties the list held so far, then points mData at the caller's list. The adapter shows
     * whichever list object mData held when the adapter was built, so the new list appears on
     * screen only if this runs before the adapter exists.
     */
    public CouponFragment setData(List<CouponEntity.DataBean> mData) {
        this.mData.clear();
        this.mData = mData;
        return this;
    }

    /**
     * Leaves mData as it is: redraws an existing adapter, or else builds one over mData and
     * attaches it if the views are bound. An adapter built here gets no empty view, load-more view
     * or item-click listener.
     */
    public CouponFragment clear() {
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }else{
            mAdapter = new CouponAdapter(R.layout.item_coupon, mData);
            mAdapter.setActivity(fragmentActivity);
            if (mRv != null) {
                mRv.setLayoutManager(new LinearLayoutManager(getContext()));
                mRv.setAdapter(mAdapter);
                mAdapter.setOnLoadMoreListener(this);
            }
        }

        return this;

    }

    /**
     * Last tab position passed to refresh, reused by pull-to-refresh and load-more; it is 0 until
     * refresh is first called.
     */
    private int position;

    public void refresh(int position) {
        LogUtil.d("type:" + position);
        this.position = position;
        // Positions 0, 1 and 2 map to the same type number; any other position, such as 5, maps to
        // 3.
        int type = 2;
        switch (this.position) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            default:
                type = 3;
        }
        // The gate is cleared before the request completes, so a second refresh while this one
        // runs only redraws.
        if (isTabRefresh) {
            isTabRefresh = false;
            App.retrofit.create(NewModel.class).getCouponListData(0, type, "", page).enqueue(new Callback<CouponEntity>() {
                @Override
                public void onResponse(Call<CouponEntity> call, Response<CouponEntity> response) {
                    // Stops the pull spinner on every outcome, including load-more requests.
                    swipe.finishRefresh();
                    if (response != null && response.body() != null) {
                        if (response.body().getCode() == 200) {
                            currentList = response.body().getData();
                            response.body().getData_count();
                            // 没有返回数据时结束加载更多
                            if (currentList == null || currentList.size() == 0) {
                                // On a pull, an empty page clears the old rows so the empty view
                                // shows; in both modes loadMoreEnd stops further paging.
                                if (isRefresh) {
                                    mData.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                                // A pull turns load-more back on, which loadMoreEnd may have
                                // switched off, and replaces the rows; a load-more appends the new
                                // records after those already shown.
                                if (isRefresh) {
                                    mAdapter.setEnableLoadMore(true);
                                    mData.clear();
                                    mData.addAll(currentList);
                                } else {
                                    mData.addAll(currentList);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (response != null && response.body() != null) {
                                ToastUtil.showToast(getContext(), response.body().getMsg());
                            }
                            // A failed load-more undoes its page increment so a retry asks for the
                            // same page: page 3 falls back to 2, and the next load-more asks for 3
                            // again.
                            if (!isRefresh) {
                                page = page - 1;
                                mAdapter.loadMoreFail();
                            }
                        }

                    } else {
                        // No usable body: the same rollback as a server error, with a generic
                        // message.
                        ToastUtil.showToast(getContext(), getResources().getString(R.string.string_request_failed));
                        if (!isRefresh) {
                            page = page - 1;
                            mAdapter.loadMoreFail();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CouponEntity> call, Throwable t) {
                    swipe.finishRefresh();
                    // Network failure: a load-more page is rolled back as on the other error
                    // paths, while a failed pull keeps the current rows.
                    if (!isRefresh) {
                        page = page - 1;
                        mAdapter.loadMoreFail();
                    }
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.string_request_failed));

                }
            });
        } else {
            // The gate is already used, so no request is sent; the current list is only redrawn.
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_go_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_vip:

                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page in append mode and re-arms the gate so refresh really sends a
        // request.
        page = page + 1;
        isRefresh = false;
        isTabRefresh = true;
        refresh(position);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Goes back to page 1 in replace mode, for the last position passed to refresh.
        page = 1;
        isTabRefresh = true;
        isRefresh = true;
        refresh(position);

    }
}
