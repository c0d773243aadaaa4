/*
 * Shows the user's blind boxes in a paged two-column grid, with a summary line and a submit button
 * that opens the order screen. A recommendation grid sits inside the empty view. onCreate builds
 * both adapters, and onViewCreated wires the layouts and the empty view and starts the
 * recommendation request. Pull-to-refresh, load-more and event 1014 all go through request(),
 * which replaces myBoxInfoBean and redraws the summary. myBoxInfoBean is shared state: the detail
 * and order screens both receive it as the "dolls" extra.
 */
package com.talrera.module.dolls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.bean.MyBoxInfoBean;
import com.talrera.bean.RecommendBoxBean;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.SpanSize;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;
import com.talrera.module.main.CaughtDollRecommendAdapter;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.BabushkaText;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.GifHeader;
import com.talrera.view.MainGridLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaughtDollFragment extends RefreshFragment implements OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.bn_commit)
    View bn_commit;
    @BindView(R.id.tv_count)
    BabushkaText tvCount;
    @BindView(R.id.refresh_header)
    GifHeader refreshHeader;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    @BindView(R.id.v_bg_1)
    View v_bg_1;
    @BindView(R.id.rl_info_title)
    RelativeLayout rlInfoTitle;

    Unbinder unbinder;
    private RecyclerAdapter<BoxMainInfoBean> mAdp;
    private MyBoxInfoBean myBoxInfoBean;
    private View vEmpty;
    private CaughtDollRecommendAdapter recommendAdapter;

    /**
     * A value of 1 styles the screen as standalone, with a white background and a back button that
     * finishes the activity; any other value hides the back button.
     */
    private int fromType = 0;

    /**
     * fromType is stored in the arguments bundle and read back in onViewCreated.
     */
    public static CaughtDollFragment newInstance(int fromType) {
        CaughtDollFragment fragment = new CaughtDollFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with an empty bean so updateDollCount and gotoDollOrder have an object before the
        // first response arrives.
        myBoxInfoBean = new MyBoxInfoBean();
        // Used by the row binder below, so it is assigned before any row can bind.
        format = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        mAdp = new RecyclerAdapter<BoxMainInfoBean>(getContext(), R.layout.item_user_dolls) {
            @Override
            protected void convert(BaseViewHolder holder, BoxMainInfoBean bean) {
                RelativeLayout rl_root = (RelativeLayout) holder.getView(R.id.rl_root);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rl_root.getLayoutParams());
                // Odd positions get 5dp left and 3dp right, even positions 3dp left and 5dp right,
                // all with 15dp bottom. With position 0 in the left column, the gap between
                // columns is 5 + 5 = 10dp and the outer edges are 3dp.
                if (holder.getLayoutPosition() % 2 == 1) {
                    lp.setMargins(ALDisplayMetricsManager.dip2px(mContext, 5), 0, ALDisplayMetricsManager.dip2px(mContext, 3), ALDisplayMetricsManager.dip2px(mContext, 15));
                } else {
                    lp.setMargins(ALDisplayMetricsManager.dip2px(mContext, 3), 0, ALDisplayMetricsManager.dip2px(mContext, 5), ALDisplayMetricsManager.dip2px(mContext, 15));
                }
                rl_root.setLayoutParams(lp);


                holder.setText(R.id.tv_doll_name, bean.getName());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_doll_pic);
                APPUtils.setPercentSize(imageView, 1, 46.7f);
                if (!TextUtils.isEmpty(bean.getPic())) {
                    ImageUtil.loadImg(imageView, bean.getPic());
                } else {
                    ImageUtil.loadImg(imageView, R.drawable.app_launcher);
                }

                // gotTime is in seconds and is scaled by 1000L to milliseconds for Date.
                holder.setText(R.id.tv_date, format.format(new Date(bean.getGotTime() * 1000L)));

                // The auto-open tip is hidden first and shown only for status 1, so recycled rows
                // do not keep it.
                holder.setVisible(R.id.tv_open_box_tip, false);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_send_status);
                switch (bean.getStatus()) {
                    case 1:
                        tvStatus.setBackgroundResource(R.drawable.hegui_biaoqian_weichaihe);
                        holder.setVisible(R.id.tv_open_box_tip, true);
                        // The time is labelled 今日 when FormatUtils.isToday is true and 明日 in every
                        // other case.
                        holder.setText(R.id.tv_open_box_tip,
                                (FormatUtils.isToday(bean.getAutoOpenTime()) ? "今日" : "明日")
                                        + FormatUtils.transformToDateH_M(bean.getAutoOpenTime() * 1000L) + "自动拆盒");
                        break;
                    case 2:
                        tvStatus.setBackgroundResource(R.drawable.hegui_biaoqian_weitijiao);
                        break;
                    case 3:
                        tvStatus.setBackgroundResource(R.drawable.hegui_biaoqian_yiguoqi);
                        break;
                    case 4:
                        tvStatus.setBackgroundResource(R.drawable.hegui_biaoqian_yizuofei);
                        break;
                }
                // Presale 1 shows a grey 预定 label instead of the red expiry countdown.
                if (bean.getPresale() == 1) {
                    holder.setText(R.id.tv_expire, "预定");
                    holder.setTextColor(R.id.tv_expire, getActivity().getResources().getColor(R.color.c_666666));
                } else {
                    holder.setText(R.id.tv_expire, FormatUtils.countdownDay(bean.getExprieTime()));
                    holder.setTextColor(R.id.tv_expire, getActivity().getResources().getColor(R.color.c_FF4747));
                }


                // Statuses 3 and 4 hide the expiry text whatever the presale flag says.
                if (bean.getStatus() == 3 || bean.getStatus() == 4) {
                    holder.setVisible(R.id.tv_expire, false);
                } else {
                    holder.setVisible(R.id.tv_expire, true);
                }

                if (bean.getSpecial() == 1) {
                    holder.setVisible(R.id.iv_gone_icon, true);
                } else {
                    holder.setVisible(R.id.iv_gone_icon, false);
                }

                holder.setOnItemClickListener(view -> gotoDollDetail(bean));
            }
        };

        mAdp.setOnLoadMoreListener(this);
        // recommendList starts as the empty field list and is replaced when requestRecommend
        // succeeds.
        recommendAdapter = new CaughtDollRecommendAdapter(getContext(), R.layout.fr_mainwawa_item, recommendList);
        recommendAdapter.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_caught_doll, null);
        // The guard prevents double registration. Registration follows the view lifecycle and is
        // undone in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unbinding nulls the bound fields, which is why later callbacks null-check tvCount,
        // bn_commit and rlInfoTitle.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fromType = getArguments().getInt("fromType");
        if (fromType == 1) {
            v_bg_1.setBackgroundColor(ContextCompat.getColor(getContext(), com.just.agentweb.R.color.white));
            iv_back.setVisibility(View.VISIBLE);
            rlInfoTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_ffffff));
            iv_back.setOnClickListener(v -> getActivity().finish());
        } else {
            iv_back.setVisibility(View.GONE);
        }
        // The empty view holds a jump button and the recommendation grid, and mAdp shows it when
        // it has no rows.
        vEmpty = View.inflate(getContext(), R.layout.empty_recommend, null);
        vEmpty.findViewById(R.id.bn_jump).setOnClickListener(v -> {
            // The jump switches to tab 0 only when the host is a HomeActivity; in any other host
            // it does nothing.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setTab(0);
            }
        });
        // This local shadows the bound recycle field; both come from the same id.
        RecyclerView recycle = (RecyclerView) view.findViewById(R.id.recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new SpanSize(mAdp, layoutManager.getSpanCount()));
        recycle.setLayoutManager(layoutManager);
        mAdp.setEmptyView(vEmpty);
        bn_commit.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "box_submit");
            applyExpress(true);
        });
        recycle.setAdapter(mAdp);
        // Draws the summary from whatever myBoxInfoBean holds now; it is redrawn after each
        // successful request.
        updateDollCount();
        //推荐
        RecyclerView rvRecom = (RecyclerView) vEmpty.findViewById(R.id.rv_recommend);
        MainGridLayoutManager mainGridLayoutManager = new MainGridLayoutManager(getActivity(), 2);
        rvRecom.setLayoutManager(mainGridLayoutManager);
        rvRecom.setAdapter(recommendAdapter);
        // The parent is passed only for layout params; with false the view is not attached to it.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.ac_main_empty_view, (ViewGroup) rvRecom.getParent(), false);
        recommendAdapter.setEmptyView(emptyView);
        requestRecommend();
    }

    /**
     * Clicks on recommended boxes only log an analytics event.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(getContext(), "box_guess");
    }

    private void requestRecommend() {
        getApi().reqRecommendBox(App.myAccount.data.sid).enqueue(new Tcallback<BaseEntity<RecommendBoxBean>>() {
            @Override
            public void onCallback(BaseEntity<RecommendBoxBean> bean, int id) {
                // As in request(), id > -1 marks success; on failure the current recommendations
                // stay.
                if (id > -1) {
                    // The field is replaced so that it and the adapter hold the same list.
                    recommendList = bean.data.getBoxList();
                    recommendAdapter.setNewData(recommendList);
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void updateDollCount() {
        // Returns early once views are unbound, or when a response set myBoxInfoBean to null.
        if (bn_commit == null || tvCount == null || myBoxInfoBean == null) return;
        bn_commit.setVisibility(myBoxInfoBean.getNoSubmitCount() > 0 ? View.VISIBLE : View.GONE);
        // reset clears the old pieces first so they do not pile up. For total 5 and canSubmit 2,
        // the text reads 共5个盲盒，2个可发货 with the 2 in red.
        tvCount.reset();
        tvCount.addPiece(new BabushkaText
                .Piece.Builder("共" + myBoxInfoBean.getTotal() + "个盲盒，")
                .textColor(getResources().getColor(R.color.c_000000))
                .build());
        tvCount.addPiece(new BabushkaText
                .Piece.Builder(myBoxInfoBean.getCanSubmit() + "")
                .textColor(getResources().getColor(R.color.c_FF5E5E))
                .build());
        tvCount.addPiece(new BabushkaText
                .Piece.Builder("个可发货")
                .textColor(getResources().getColor(R.color.c_000000))
                .build());
        tvCount.display();
    }

    private void applyExpress(boolean isExpress) {
        gotoDollOrder();
    }

    @Override
    public void onLoadMoreRequested() {
        // Set before request(), which reads mAdp's next page and page size; onRefresh sets the
        // same flag to true.
        mAdp.setRefresh(false);
        request();
    }

    SimpleDateFormat format;
    private final long Day15 = 1382400000;
    private List<RecommendBoxBean.BoxList> recommendList = new ArrayList<>();

    final void gotoDollDetail(BoxMainInfoBean bean) {
        Intent intent = new Intent(getActivity(), WawaDetailsActivity.class);
        // Replaces the shared bean's box list with the loaded status-2 boxes. Because the bean is
        // shared, a later gotoDollOrder also sends this filtered list.
        myBoxInfoBean.boxList = filterDolls(bean);
        intent.putExtra("dolls", myBoxInfoBean);
        intent.putExtra("doll", bean);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private void gotoDollOrder() {
        Intent intent = new Intent(getActivity(), DollsOrderActivity.class);
        // Sends the shared bean, whose boxList is either the server list or the list filtered in
        // gotoDollDetail.
        intent.putExtra("dolls", myBoxInfoBean);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Keeps only status-2 rows from mAdp's loaded data, in load order. For statuses [1, 2, 2, 3]
     * it returns the two middle rows.
     */
    private ArrayList<BoxMainInfoBean> filterDolls(BoxMainInfoBean doll) {
        ArrayList<BoxMainInfoBean> list = new ArrayList<>();
        for (BoxMainInfoBean bean : mAdp.getData()) {
            if (bean.getStatus() == 2) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    protected void request() {
        getApi().reqUserDolls(App.myAccount.data.sid, mAdp.getNextPage(), mAdp.getPageSize(), "-1").enqueue(new Tcallback<BaseEntity<MyBoxInfoBean>>() {
            @Override
            public void onCallback(BaseEntity<MyBoxInfoBean> bean, int id) {
                // The refresh indicator is ended before the success check, so it also stops when
                // the request fails.
                endRefresh();
                if (id > -1) {
                    // The whole bean is replaced by the response, so counts and boxList reflect
                    // the latest page response.
                    myBoxInfoBean = bean.data;
                    updateDollCount();
                    ArrayList<BoxMainInfoBean> list = (ArrayList<BoxMainInfoBean>) bean.data.getBoxList();
                    mAdp.onLoadSuccess(list);
                    // rlInfoTitle is null-checked because the response may arrive after
                    // onDestroyView. The title is hidden while no boxes are loaded.
                    if (rlInfoTitle != null) {
                        if (mAdp.getData().isEmpty()) {
                            rlInfoTitle.setVisibility(View.GONE);
                        } else rlInfoTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAdp.onLoadError();
                }
            }
        });
    }

    @Override
    public void onEventMainThread(MsgEvent msg) {
        switch (msg.what) {
            case 1014:
                onRefresh(swipe);
                break;
            case 1011:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh reloads from the start through the same request() path as load-more.
        mAdp.setRefresh(true);
        request();
    }
}
