/*
 * Lets the user pick one value per attribute row for a gift, matches the picks to one of the
 * gift's SKUs and, after a confirmation dialog, passes the gift to an exchange listener.
 * newInstance stores the gift in the arguments, and onViewCreated reads it back, fills the views
 * through showInfo and wires the click handlers. Each value tap rewrites the choose, unchoose or
 * disabled states in the row list the adapter renders, checking them against the "_"-joined
 * combinations in mAgentPrices. getSelectString builds an "attrId:valueId" string from the chosen
 * values, and getSkuId, showInfo and the EventBus handler each compare it with every SKU's
 * sku_value.
 */
package com.talrera.module.myinfo.gift;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.GiftListEntity;
import com.talrera.module.NumberPickerView;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.TextureSelectUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.EasyDialog;
import com.zhy.view.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectGiftDialog extends ExposedDialogFragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_th_num)
    TextView tv_th_num;
    @BindView(R.id.tv_old_money)
    TextView tvOldMoney;
    @BindView(R.id.tv_select_tip)
    TextView tvSelectTip;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.purchase_num3)
    NumberPickerView numberPickerView;
    @BindView(R.id.tv_add_buycar)
    TextView tvAddBuycar;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_buy_num)
    View rl_buy_num;
    @BindView(R.id.tv_buy_num)
    TextView mTvBuyNum;
    @BindView(R.id.purchase_num)
    TextView mPurchaseNum;

    @BindView(R.id.tv_goodName)
    TextView mTvGoodName;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only valid
     * between those two calls.
     */
    Unbinder unbinder;
    private boolean isCar;

    private GiftDetailContentAdapter adapter;

    /**
     * Attribute rows, each holding its values and their choose state; showInfo replaces it with
     * the adapter's data list, which the click handler and getSelectString then read.
     */
    private List<GiftListEntity.DataBean.GoodsAttrListBean> list = new ArrayList<>();
    GiftListEntity.DataBean detailInfoBean;
    /**
     * Each SKU's sku_value is compared with getSelectString, and getSkuId sets its select flag.
     */
    private List<GiftListEntity.DataBean.GiftGoodsSkuBean> agent_priceList = new ArrayList<>();
    /**
     * Each entry splits on "_", and the click handler reads segment i as the value for row i; it
     * stays null when the gift has no attribute rows.
     */
    private List<String> mAgentPrices;
    onExchangeListener mOnExchangeListener;
    public String sku;

    /**
     * Must be set before the user confirms an exchange, because the confirm handler calls it
     * directly.
     */
    public interface onExchangeListener {
        void onClick(GiftListEntity.DataBean dataBean);
    }

    public void setOnExchangeListener(onExchangeListener onExchangeListener) {
        mOnExchangeListener = onExchangeListener;
    }

    /**
     * The gift travels as a Parcelable in the arguments Bundle, so onViewCreated can read it back
     * from there.
     */
    public static SelectGiftDialog newInstance(GiftListEntity.DataBean bean) {
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        SelectGiftDialog fragment = new SelectGiftDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // The matching unregister is in onDestroyView, not onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_product, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires creation through newInstance, which is what puts the "bean" argument here.
        detailInfoBean = getArguments().getParcelable("bean");
        // The quantity can't be edited here: the picker is hidden, and the fixed quantity text,
        // filled from the matched SKU, is shown instead.
        numberPickerView.setVisibility(View.GONE);
        mPurchaseNum.setVisibility(View.VISIBLE);
        tv_th_num.setVisibility(View.GONE);
        tvMoney.setVisibility(View.INVISIBLE);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GiftDetailContentAdapter(getActivity(), R.layout.item_select_product_content, list);

        recycleView.setAdapter(adapter);
        tvBuyNow.setText("兑换");
        mTvBuyNum.setText("赠品数量");
        // Must run after the adapter exists, since showInfo pushes rows into it and reads its list
        // back.
        showInfo();

        ivClose.setOnClickListener(v -> dismiss());

        tvAddBuycar.setOnClickListener(v -> dismiss());

        tvBuyNow.setOnClickListener(v -> {
            // An empty id means the chosen values match no SKU's sku_value, for example while a
            // row has no choice.
            if (TextUtils.isEmpty(getSkuId())) {
                ToastUtil.showToast(getActivity(), "请先选择商品参数哦");
                return;
            } else {
                // HTML text built from the goods name, the matched SKU name shown in tvSelectTip
                // and the quantity without its "X", so "X2" shows as "数量2".
                String msg = "您确定兑换：<font color='#FA545C'>" + detailInfoBean.getGoods_name() + ";</font>"
                        + tvSelectTip.getText().toString() + "<font color='#FA545C'>" + "数量" + mPurchaseNum.getText().toString().replace("X", "") + ";</font>"
                        + "<br>" + "<font color='#FA545C'>温馨提示：一旦兑换无法取消</font>";
                DialogUtils.showTwoBtnSimpleDialog(getActivity(), "确认兑换", msg, "取消", "确定", new DialogUtils.IDialogSelect() {
                    @Override
                    public void onSelected(EasyDialog easyDialog, int which) {
                        // Index 1 is the "确定" button; both branches close this dialog, but only
                        // this one triggers the exchange.
                        if (which == 1) {
                            LogUtil.d("detailInfoBean:" + detailInfoBean.toString());
                            //兑换
                            mOnExchangeListener.onClick(detailInfoBean);
                            dismiss();
                        } else {
                            dismiss();
                        }
                    }
                });
            }

        });
        // position is the tapped attribute row and flowLayoutSize the index of the tapped value
        // inside it.
        adapter.setOnflowLayoutClickListener(new GiftDetailContentAdapter.onflowLayoutClickListener() {
            @Override
            public void onClick(int position, int flowLayoutSize, FlowLayout myFlowLayout) {
                List<GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean> attr_value_list = list.get(position).getAttr_value_list();
                GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean clickData = attr_value_list.get(flowLayoutSize);
                // Keeps at most one chosen value per row by resetting every other non-disabled
                // value of the tapped row.
                for (int i = 0; i < attr_value_list.size(); i++) {
                    if (clickData.getAttrvalue_id() != attr_value_list.get(i).getAttrvalue_id() && attr_value_list.get(i).getCurrState() != GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.disabled) {
                        attr_value_list.get(i).setCurrState(GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.unchoose);
                    }
                }
                // Stays empty when the tap deselects a value.
                String clickstr = "";
                //点击操作
                if (clickData.getCurrState() == GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.choose) {
                    attr_value_list.get(flowLayoutSize).setCurrState(GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.unchoose);
                } else if (clickData.getCurrState() == GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.disabled) {
                    // Disabled values ignore the tap; the method returns before the other rows or
                    // the adapter are updated.
                    return;
                } else {
                    LogUtil.d("选中:" + attr_value_list.get(flowLayoutSize).getAttrvalue_name());
                    clickstr = attr_value_list.get(flowLayoutSize).getAttrvalue_name();
                    attr_value_list.get(flowLayoutSize).setCurrState(GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.choose);
                }
                //点击进行控制
                for (int i = 0; i < list.size(); i++) {
                    // Only the other rows are re-evaluated against the tapped value.
                    if (i != position) {
                        List<GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean> FlowclickData = list.get(i).getAttr_value_list();
                        for (int j = 0; j < FlowclickData.size(); j++) {
                            String indexData = FlowclickData.get(j).getAttrvalue_name();
                            // an attribute value stays selectable only if some SKU combination contains it together with the clicked value
                            boolean layout = false;
                            // With clickstr "", every combination passes the check, so every
                            // value that appears in any combination is made selectable again.
                            for (int k = 0; k < mAgentPrices.size(); k++) {
                                String click = mAgentPrices.get(k);
                                String[] split = click.split("_");
                                if (clickstr.isEmpty() || Arrays.asList(split).contains(clickstr)) {
                                    // Example: with combinations "Red_L" and "Blue_M" and "Red"
                                    // tapped in row 0, row 1 keeps "L" selectable, while "M" is
                                    // found in no matching combination and becomes disabled.
                                    String data = split[i];
                                    if (data.equals(indexData)) {
                                        layout = true;
                                        if (FlowclickData.get(j).getCurrState() != GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.choose) {
                                            FlowclickData.get(j).setCurrState(GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.unchoose);
                                        }
                                        break;
                                    } else {
                                        layout = false;
                                    }
                                }
                            }
                            // This also disables a value that was chosen before.
                            if (layout == false) {
                                FlowclickData.get(j).setCurrState(GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.disabled);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * EventBus delivers each RefreshSelectProductMoney event here on the main thread. The handler
     * shows the matched SKU's name, quantity and picture, then forwards the name as a
     * RefreshSelectProduct event. If no SKU matches, nothing changes.
     */
    public void onEventMainThread(EventTypes.RefreshSelectProductMoney money) {
        String selectString = getSelectString();
        for (int i = 0; i < agent_priceList.size(); i++) {
            if (TextUtils.equals(selectString, agent_priceList.get(i).getSku_value())) {
                // ORs in strike-through so the paint's other flags are kept.
                tvOldMoney.getPaint().setFlags(tvOldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvSelectTip.setText(agent_priceList.get(i).getSku_name());
                mPurchaseNum.setText("X" + agent_priceList.get(i).getGift_goods_quantity());
                ImageUtil.loadImg(ivAvatar, agent_priceList.get(i).getSku_pic());
                EventTypes.RefreshSelectProduct refreshSelectProduct = new EventTypes.RefreshSelectProduct();
                refreshSelectProduct.skuName = agent_priceList.get(i).getSku_name();
                EventBus.getDefault().post(refreshSelectProduct);
            }
        }
    }

    /**
     * Chosen values are joined in row order, with ";" after every row except the last. Example:
     * rows 3 and 5 with chosen values 10 and 21 give "3:10;5:21", and with nothing chosen the
     * result is "".
     */
    private String getSelectString() {
        String selectString = "";
        for (int i = 0; i < list.size(); i++) {
            GiftListEntity.DataBean.GoodsAttrListBean goodsAttrListBean = list.get(i);
            for (int j = 0; j < goodsAttrListBean.getAttr_value_list().size(); j++) {
                if (goodsAttrListBean.getAttr_value_list().get(j).getCurrState() == GiftListEntity.DataBean.GoodsAttrListBean.AttrValueListBean.CHOOSE_STATE.choose) {
                    if (i != list.size() - 1) {
                        selectString = selectString + goodsAttrListBean.getAttr_id() + ":" + goodsAttrListBean.getAttr_value_list().get(j).getAttrvalue_id() + ";";
                    } else {
                        selectString = selectString + goodsAttrListBean.getAttr_id() + ":" + goodsAttrListBean.getAttr_value_list().get(j).getAttrvalue_id();
                    }
                }
            }
        }
        return selectString;
    }

    /**
     * Returns the sku_id of the SKU whose sku_value equals the selection string, or "" if none
     * does. It also marks that SKU selected and clears the flag on every other one. If several
     * match, the last one's id is returned.
     */
    private String getSkuId() {
        String selectString = getSelectString();
        String selectSku_id = "";
        for (int i = 0; i < agent_priceList.size(); i++) {
            if (TextUtils.equals(selectString, agent_priceList.get(i).getSku_value())) {
                selectSku_id = agent_priceList.get(i).getSku_id();
                agent_priceList.get(i).setSelect(true);
            } else {
                agent_priceList.get(i).setSelect(false);
            }
        }
        LogUtil.d("---selectString----" + selectString + "--selectSku_id--" + selectSku_id);
        return selectSku_id;
    }

    /**
     * Fills the header from the gift and, if the starting selection already matches a SKU, shows
     * that SKU the same way the event handler does.
     */
    private void showInfo() {
        if (detailInfoBean == null) return;
        mTvGoodName.setVisibility(View.VISIBLE);

        ImageUtil.loadImg(ivAvatar, detailInfoBean.getGoods_cover_pic());
        mTvGoodName.setText(detailInfoBean.getGoods_name());
        // Rows and combinations load only when the gift has at least one attribute row; otherwise
        // list stays empty and the selection string is "".
        if (detailInfoBean.getGoods_attr_list() != null && detailInfoBean.getGoods_attr_list().size() > 0) {
            mAgentPrices = TextureSelectUtils.getTexture(detailInfoBean.getGift_goods_sku());
            adapter.setNewData(detailInfoBean.getGoods_attr_list());
            list = adapter.getData();
        }
        // A null SKU list keeps the empty initial list, so the loop below is skipped.
        if (detailInfoBean.getGift_goods_sku() != null) agent_priceList = detailInfoBean.getGift_goods_sku();
        if (agent_priceList != null && agent_priceList.size() > 0) {
            String selectString = getSelectString();
            for (int i = 0; i < agent_priceList.size(); i++) {
                if (TextUtils.equals(selectString, agent_priceList.get(i).getSku_value())) {
                    tvOldMoney.getPaint().setFlags(tvOldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvSelectTip.setText(agent_priceList.get(i).getSku_name());
                    mPurchaseNum.setText("X" + agent_priceList.get(i).getGift_goods_quantity());
                    ImageUtil.loadImg(ivAvatar, agent_priceList.get(i).getSku_pic());
                    EventTypes.RefreshSelectProduct refreshSelectProduct = new EventTypes.RefreshSelectProduct();
                    refreshSelectProduct.skuName = agent_priceList.get(i).getSku_name();
                    EventBus.getDefault().post(refreshSelectProduct);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
