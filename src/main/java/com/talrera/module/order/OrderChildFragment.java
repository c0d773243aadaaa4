/*
 * Shows one paged order list, filtered by status and an optional search code, inside a
 * pull-to-refresh layout, and lets the user cancel an order, pay for it or edit its address. The
 * adapter is built once in onCreate and attached to each new RecyclerView in onViewCreated.
 * request fetches the adapter's next page and feeds the result back to it; onRefresh and
 * onLoadMoreRequested differ only in the refresh flag they set first. A successful cancel and a
 * payment with no data returned both reload the list through refreshOnTypeChanged.
 */
package com.talrera.module.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.OrderCommitEntity;
import com.talrera.bean.OrderList;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.OrderDetailsActivity;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.EasyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderChildFragment extends RefreshFragment implements OnLoadMoreListener {
    public static final int ORDERGRAB = 0;
    public static final int ORDEREXCHANGE = 1;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.swipe)
    SmartRefreshLayout mSwipe;
    @BindView(R.id.v_empty)
    RelativeLayout mVEmpty;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    private Unbinder unbinder;
    private View view;
    /**
     * Every successful page is appended here, and nothing in this class clears it.
     */
    private List<OrderList.DataBean> mList = new ArrayList<>();
    /**
     * Status filter sent with each list request; it comes from newInstance or is restored from the
     * arguments.
     */
    private int mStatus = 0;
    private int mOriginal = 0;
    private RecyclerAdapter<OrderList.DataBean> mAdapter;
    /**
     * Optional search filter passed unchanged to the list request; it is null until setSearchCode
     * is called.
     */
    private String search_code;
    /**
     * request calls this listener on each successful page without a null check, so it must be set
     * before the first successful load.
     */
    private redDotNumLinstener mRedDotNumLinstener;

    public void setRedDotNumLinstener(redDotNumLinstener redDotNumLinstener) {
        mRedDotNumLinstener = redDotNumLinstener;
    }

    /**
     * Status and original are set on the fields and kept in the arguments Bundle for recreation.
     */
    public static OrderChildFragment newInstance(int status,int original) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putInt("original", original);
        OrderChildFragment fragment = new OrderChildFragment();
        fragment.mStatus = status;
        fragment.mOriginal = original;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Argument values take precedence; the field values serve only as defaults. After
        // recreation the fields start at 0 and are restored from here.
        Bundle args = getArguments();
        if (args != null) {
            mStatus = args.getInt("status", mStatus);
            mOriginal = args.getInt("original", mOriginal);
        }
        // The adapter is created with the fragment and not with the view, so loaded rows survive
        // view destruction and are reattached in onViewCreated.
        mAdapter = new RecyclerAdapter<OrderList.DataBean>(getContext(), R.layout.item_order) {

            @Override
            protected void convert(BaseViewHolder holder, OrderList.DataBean entity) {
                final String order_id = entity.getOrder_id();
                String status = entity.getStatus();
                // 是否可以更改地址 Y可以更改 N不可以更改
                String is_can_edit_addr = entity.getIs_can_edit_addr();
                // Only the exact string Y shows the address button; null or any other value hides
                // it.
                if ("Y".equals(is_can_edit_addr)) {
                    holder.setVisible(R.id.updata_address, true);
                } else {
                    holder.setVisible(R.id.updata_address, false);
                }
                // The address button opens order details with the edit flag true, while goods rows
                // open it with false.
                holder.setOnClickListener(R.id.updata_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailsActivity.start(getContext(), order_id, true);
                    }
                });
                // Status 0 shows cancel and pay, 1 shows cancel only, and any other value hides
                // both; every branch sets visibility because item views are recycled.
                if ("0".equals(status)) {
                    //未付款
                    holder.setVisible(R.id.btn_cancel, true);
                    holder.setVisible(R.id.btn_pay, true);
                    holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.showTwoBtnSimpleDialog(getActivity(), null, "确定取消订单？", "取消", "确定", new DialogUtils.IDialogSelect() {
                                @Override
                                public void onSelected(EasyDialog dialog, int which) {
                                    // Index 0 is the 取消 button, which only closes the dialog; any
                                    // other index cancels the order first.
                                    if (which == 0) {
                                        dialog.dismissDialog();
                                    } else {
                                        orderCancel(order_id);
                                        dialog.dismissDialog();
                                    }
                                }
                            }).showDialog();
                        }
                    });
                    holder.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //立即支付
                            DialogUtils.showInputPwdDialog(getActivity(), "确认支付", null, new DialogUtils.IDialogSelectObjData() {
                                @Override
                                public void onSelected(EasyDialog dialog, int which, Object object) {
                                    // Only index 1 carries the entered password, as a String in
                                    // object; other indexes do nothing here.
                                    if (which == 1) {
                                        String psd = (String) object;
                                        orderPay(order_id, psd);
                                    }
                                }
                            });
                        }
                    });
                } else if ("1".equals(status)) {
                    //已支付
                    holder.setVisible(R.id.btn_cancel, true);
                    holder.setVisible(R.id.btn_pay, false);
                    holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.showTwoBtnSimpleDialog(getActivity(), null, "确定取消订单？", "取消", "确定", new DialogUtils.IDialogSelect() {
                                @Override
                                public void onSelected(EasyDialog dialog, int which) {
                                    if (which == 0) {
                                        dialog.dismissDialog();
                                    } else {
                                        orderCancel(order_id);
                                        dialog.dismissDialog();
                                    }
                                }
                            }).showDialog();
                        }
                    });
                } else {
                    holder.setVisible(R.id.btn_cancel, false);
                    holder.setVisible(R.id.btn_pay, false);
                }
                holder.setText(R.id.tv_wawa_count, getString(R.string.order_doll_count, String.valueOf(entity.getOrder_goods_quantity())));
                holder.setText(R.id.tv_amount, getString(R.string.old_pay, entity.getOrder_price()));
                holder.setText(R.id.tv_express_fee, getString(R.string.order_item_express_free, String.valueOf(entity.getFreight())));
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                RecyclerView rvDoll = (RecyclerView) holder.getView(R.id.rv_doll);
                // Nested scrolling is turned off so that the inner goods list does not take scroll
                // gestures from the outer order list.
                rvDoll.setNestedScrollingEnabled(false);
                rvDoll.setLayoutManager(layoutManager);
                // At most two goods are listed in the row; e.g. 5 goods gives size 2, and tv_more
                // below covers the rest.
                final int size = entity.getGoods_list().size() > 2 ? 2 : entity.getGoods_list().size();
                List<OrderList.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    goodsListBeans.add(entity.getGoods_list().get(i));
                }
                // A new inner adapter and layout manager are created on every bind, from a copy
                // that holds only the first goods.
                rvDoll.setAdapter(new RecyclerAdapter<OrderList.DataBean.GoodsListBean>(getContext(), R.layout.item_order_ele, goodsListBeans) {
                    @Override
                    protected void convert(BaseViewHolder holder, OrderList.DataBean.GoodsListBean entity) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderDetailsActivity.start(getContext(), order_id, false);
                            }
                        });
                        // Goods without a picture use the app launcher drawable instead.
                        if (!TextUtils.isEmpty(entity.getGoods_pic())) {
                            ImageUtil.loadImg((ImageView) holder.getView(R.id.iv_icon), entity.getGoods_pic());
                        } else {
                            ImageUtil.loadImg((ImageView) holder.getView(R.id.iv_icon), R.drawable.app_launcher);
                        }
                        holder.setText(R.id.tv_name, entity.getGoods_name());
                        // The quantity is shown as ×n, e.g. ×3.
                        holder.setText(R.id.tv_count, "×" + entity.getGoods_quantity());
                        holder.setText(R.id.tv_amount, getString(R.string.old_pay, entity.getGoods_price()));
                    }
                });
                TextView tvMore = ((TextView) holder.getView(R.id.tv_more));
                // This uses the same more-than-two test as the cap above, so the goods that are
                // not listed can be reached through order details.
                if (entity.getGoods_list().size() > 2) {
                    tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderDetailsActivity.start(getContext(), order_id, false);
                        }
                    });
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_status, entity.getStatus_val());
                holder.setText(R.id.tv_order_no, getContext().getResources().getString(R.string.order_number, entity.getOrder_id()));
            }
        };
    }

    /**
     * 取消订单
     */
    private void orderCancel(String order_id) {
        // Sends the cancel with the account token. Code 200 shows a toast and reloads the list,
        // any other code shows the server message, and a null entity is ignored.
        App.retrofit.create(NewModel.class).ordercancel(App.myAccount.data.token, order_id).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity>() {
            @Override
            public void onResult(BaseEntity entity, int requestCode) {
                if (null != entity) {
                    if (entity.code == 200) {
                        ToastUtil.showToast(getActivity(), "取消订单成功");
                        refreshOnTypeChanged();
                    } else {
                        ToastUtil.showToast(getActivity(), entity.msg);
                    }
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume>>>>");
    }

    /**
     * 立即支付
     */
    private void orderPay(String order_id, String psd) {
        // The password is sent as its MD5 digest together with the fixed YY value. If the response
        // has data, its pay url opens in a web view, and nothing happens when that url is empty. A
        // 200 response without data counts as paid and reloads the list.
        App.retrofit.create(NewModel.class).orderpay(App.myAccount.data.token, order_id, "YY", Md5.encode(psd)).enqueue(new NetCallback<>(new BaseCallBack<OrderCommitEntity>() {
            @Override
            public void onResult(OrderCommitEntity entity, int requestCode) {
                if (null != entity) {
                    if (entity.getCode() == 200) {
                        if (null != entity.getData()) {
                            String other_pay_url = entity.getData().getOther_pay_url();
                            if (TextUtils.isEmpty(other_pay_url)) return;
                            BaseWebviewActivity.start(getActivity(), other_pay_url, "快捷支付");
                        } else {
                            ToastUtil.showToast(getActivity(), "订单支付成功");
                            refreshOnTypeChanged();
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), entity.getMsg());
                    }
                }
            }
        }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_order, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter from onCreate is attached again each time the view is rebuilt, and it also
        // provides load-more and the empty view.
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setEmptyResource(R.layout.empty_doll_text);
    }

    public void setSearchCode(String code) {
        search_code = code;
    }

    @Override
    protected void request() {
        LogUtil.d("search_code:" + search_code);
        // The page number comes from mAdapter.getNextPage(), and the fixed "0" argument is sent
        // with every request.
        App.retrofit.create(NewModel.class).requestOrderlist(App.myAccount.data.token, mStatus, search_code, "0", mAdapter.getNextPage()).enqueue(new NetCallback<>(new BaseCallBack<OrderList>() {
            @Override
            public void onResult(OrderList entity, int requestCode) {
                if (null != entity) {
                    // endRefresh is skipped when entity is null, and it runs before the code is
                    // checked.
                    endRefresh();
                    if (entity.getCode() == 200) {
                        mList.addAll(entity.getData());
                        // A 200 response sends the page to both mList and the adapter; any other
                        // code reports a load error to the adapter.
                        mAdapter.onLoadSuccess(entity.getData());
                        mRedDotNumLinstener.onRedDotNum(entity);
                    } else {
                        mAdapter.onLoadError();
                    }
                }
            }
        }));
    }

    @Override
    public void onLoadMoreRequested() {
        // Sets the refresh flag to false before loading, where onRefresh sets it to true.
        mAdapter.setRefresh(false);
        request();
    }

    public void refreshOnTypeChanged() {
        // Reloads through the pull-to-refresh path, using the inherited mRefresh layout.
        onRefresh(mRefresh);
    }

    /**
     * The click binding lists no view ids and the switch has no cases.
     */
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife-bound view fields before the view is torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Sets the adapter's refresh flag before loading, where onLoadMoreRequested clears it.
        if (mAdapter != null) mAdapter.setRefresh(true);
        request();
    }

    /**
     * Callback that receives each successful OrderList response from request.
     */
    public interface redDotNumLinstener {
        void onRedDotNum(OrderList orderList);
    }
}
