/*
 * Shows the exchange plans for one doll and order as a single-choice list and acts on the chosen
 * plan. newInstance stores the arguments; onCreateView inflates and binds the views; onViewCreated
 * then reads the arguments, attaches the adapter and requests the plans. Row clicks keep the
 * selection flags on the beans and in dollsInfo. Confirming with form 0 sends an exchange request
 * to the server. Any other form value sends the selected bean itself over EventBus instead.
 */
package com.talrera.module.dolls;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ConvertGoods;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.dolls.dollsorder.ChangeDollsDialogAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 换货弹窗
 */
public class ChangeDollsDialog extends ExposedDialogFragment implements BaseQuickAdapter.OnItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_select_dolls)
    TextView tvSelectDolls;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.v_line)
    View vLine;

    private String dollId;
    private String orderId;
    private int planId;
    /**
     * The adapter is built on this same list instance, so adding items here and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<ExchangePlan.Bean> list = new ArrayList<>();
    private ChangeDollsDialogAdapter dollsAdapter;
    /**
     * Only 0 leads to the server exchange request; every other value, including the -1 default for
     * a missing argument, takes the EventBus branch on confirm.
     */
    private int form;
    /**
     * The currently selected bean, or null when nothing is selected; the ok button does nothing
     * while it is null.
     */
    ExchangePlan.Bean dollsInfo;
    /**
     * Taken from the plan response, then stamped onto the clicked bean and into the exchange
     * request.
     */
    private int settingId;

    /**
     * @param dollId 娃娃ID
     * @param orderId 订单ID
     * @param planId 方案ID
     * @param form 类别 0娃娃兑现：更换商品；1 1元赠币为：更换方案
     */
    public static ChangeDollsDialog newInstance(String dollId, String orderId, int planId, int form) {
        // Passing values as fragment arguments lets them survive recreation of the fragment; the
        // keys must match the ones read in onViewCreated.
        Bundle bundle = new Bundle();
        bundle.putString("dollId", dollId);
        bundle.putString("orderId", orderId);
        bundle.putInt("planId", planId);
        bundle.putInt("form", form);
        ChangeDollsDialog changeDollsDialog = new ChangeDollsDialog();
        changeDollsDialog.setArguments(bundle);
        return changeDollsDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments fall back to "" for the ids and -1 for planId and form, so no row is
        // preselected unless a plan has id -1.
        dollId = getArguments().getString("dollId", "");
        orderId = getArguments().getString("orderId", "");
        planId = getArguments().getInt("planId", -1);
        form = getArguments().getInt("form", -1);
        dollsAdapter = new ChangeDollsDialogAdapter(R.layout.change_dolls_dialog_item, list);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(dollsAdapter);
        dollsAdapter.setOnItemClickListener(this);
        // The result is handled only when type is positive and data is present; otherwise the list
        // stays empty and no row can be clicked.
        App.retrofit.create(DollService.class).reqExchangePlan(App.myAccount.data.user_id, dollId, orderId).enqueue(new Tcallback<BaseEntity<ExchangePlan>>() {
            @Override
            public void onCallback(BaseEntity<ExchangePlan> entity, int type) {
                if (type > 0 && entity.data != null) {
                    settingId = entity.data.getSettingId();
                    List<ExchangePlan.Bean> beans = entity.data.getPlans();
                    if (beans != null) {
                        for (ExchangePlan.Bean bean : beans) {
                            // Only plans with both an exchange doll id and extra text get a
                            // leading plus sign, for example "5" becomes "+5".
                            if (!TextUtils.isEmpty(bean.getExcDollId()) && !TextUtils.isEmpty(bean.getExtraComStr())) {
                                bean.setExtraComStr("+" + bean.getExtraComStr());
                            }
                            // This only flags the row; dollsInfo stays null until the user clicks,
                            // so confirm does nothing until then.
                            if (planId == bean.getPlanId()) {
                                bean.selected = true;
                            }
                        }
                        // Appends to the list, which starts empty in this dialog.
                        list.addAll(beans);
                        dollsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_dolls, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views and listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only one item can be selected at a time, and it is remembered. Its settingId is copied
        // from the response so the bean carries it when posted.
        ExchangePlan.Bean clicked = list.get(position);
        // Clicking toggles the row: tapping the already selected row A clears every flag, leaves A
        // unselected and sets dollsInfo to null.
        boolean select = !clicked.selected;
        for (ExchangePlan.Bean bean : list) {
            bean.selected = false;
        }
        clicked.selected = select;
        clicked.settingId = settingId;
        dollsInfo = select ? clicked : null;
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.close, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close://不换
                // Dismissing with state loss allowed avoids an exception when the dialog closes
                // after the host has saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.ok:
                if (dollsInfo == null) return;
                if (form == 0) {//娃娃换货
                    // The server takes a JSON array, so the single request is wrapped in a
                    // one-element list before fastjson serializes it.
                    List<ConvertGoods> goodsChange = new ArrayList<>();
                    ConvertGoods goods = new ConvertGoods();
                    goods.setDoll_id(dollsInfo.getExcDollId());
                    goods.setOrder_id(orderId);
                    goods.setPlan_id(dollsInfo.getPlanId());
                    goods.setSetting_id(settingId);
                    if (!TextUtils.isEmpty(dollsInfo.getExcDollId())) {

                    }
                    goodsChange.add(goods);
                    // This call is authenticated with sid, while the plan request uses user_id. On
                    // a positive type it shows the server message, posts MsgEvent 1014 and closes;
                    // on failure the dialog stays open.
                    App.retrofit.create(DollService.class).exchangeGoods(App.myAccount.data.sid, "", JSON.toJSONString(goodsChange)).enqueue(new Tcallback<BaseEntity<DollsExchangeInfo>>() {

                        @Override
                        public void onCallback(BaseEntity<DollsExchangeInfo> obj, int type) {
                            if (type > 0) {
                                ToastUtil.showToast(App.mContext, obj.msg);
                                EventBus.getDefault().post(MsgEvent.obtain(1014));
                                dismissAllowingStateLoss();
                            }
                        }
                    }.acceptNullData(true));

                } else {//1元换方案
                    // No request is made in this branch. The flagged bean is posted as the event
                    // object for subscribers to read.
                    dollsInfo.isSelectedScheme = true;
                    EventBus.getDefault().post(dollsInfo);
                    dismissAllowingStateLoss();
                }

                break;
        }
    }
}
