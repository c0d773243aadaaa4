/*
 * Shows a product-option dialog where the user picks one value per attribute group, sees the
 * matching SKU's price, picture and name, and then adds to cart, buys now, or (in cart mode)
 * confirms the chosen SKU. The bean's attribute groups go into a RecyclerView adapter. Each tap
 * goes through changeListButtonState, which sets choose, unchoose and disabled states on that
 * shared list by checking the stocked combinations in mAgentPrices. The chosen values are joined
 * into an "attrId:valueId;…" string and matched against each agent price's sku_value to find the
 * price, goods code and sku id. EventBus registration runs from onCreateView to onDestroyView, and
 * RefreshSelectProductMoney events refresh the price display.
 */
package com.talrera.view.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.talrera.bean.ProductDetailInfoBean;
import com.talrera.module.NumberPickerView;
import com.talrera.module.ProductDetailActivity;
import com.talrera.module.ProductDetailContentAdapter;
import com.talrera.module.order.OrderConfirmActivity;
import com.talrera.util.LogUtil;
import com.talrera.util.TextureSelectUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectProductDialog extends ExposedDialogFragment {

    /**
     * Called by the close icon with mSelectGoodsCode, which is set only when a
     * RefreshSelectProductMoney event matched a SKU, so it is null until then.
     */
    public onCloseListener onCloseListener;


    public void setOnCloseListener(SelectProductDialog.onCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface onCloseListener {
        void selectGoodsCode(String mSelectGoodsCode);
    }

    /**
     * @param isCar 是否在加入购物车(true：隐藏购买数量)
     */
    public static SelectProductDialog newInstance(ProductDetailInfoBean bean, boolean isCar) {
        // The bean is stored as a Serializable argument so it is restored with the fragment;
        // onCreate reads it back and onViewCreated reads isCar.
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putBoolean("isCar", isCar);
        LogUtil.d("打开界面");
        SelectProductDialog fragment = new SelectProductDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears
     * every bound view field.
     */
    Unbinder unbinder;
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
    private ProductDetailContentAdapter adapter;
    private ProductDetailInfoBean detailInfoBean;
    private List<ProductDetailInfoBean.Data.GoodsAttrList> list = new ArrayList<>();
    private List<ProductDetailInfoBean.Data.AgentPrice> agent_priceList = new ArrayList<>();
    /**
     * Instance field, so the default selection in onViewCreated runs once per fragment instance,
     * even if the view is rebuilt.
     */
    private boolean isFist = true;
    private String mSelectGoodsCode;
    /**
     * Combination strings from TextureSelectUtils.getAgentPrice. changeListButtonState reads stock
     * from agent_priceList at the same index k, so both lists must be in the same order.
     */
    private List<String> mAgentPrices;
    private boolean isCar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
        detailInfoBean = (ProductDetailInfoBean) getArguments().getSerializable("bean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_product, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so events are only delivered while the bound
        // views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The adapter receives this value when it is built, while it is still empty; the later
     * reassignment only drives the default-selection loop.
     */
    String defaultSku_name = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // pay_type must have at least two characters or substring throws; for example "YN" shows
        // the voucher count and hides the bean price.
        String pay_type = detailInfoBean.getData().getPay_type();//第一位为Y表示支持提货券支付，第二位为Y表示支持乐豆支付
        LogUtil.d("pay_type:" + pay_type);
        String s = pay_type.substring(0, 1);//提货券
        String s1 = pay_type.substring(1, 2);//乐豆
        if (s.equals("Y")) {
            tv_th_num.setVisibility(View.VISIBLE);
        } else {
            tv_th_num.setVisibility(View.GONE);
        }
        if (s1.equals("Y")) {
            tvMoney.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the price's layout space when bean payment is off.
            tvMoney.setVisibility(View.INVISIBLE);
        }
        // This local shadows the field; it shows the first entry's prices before any attribute is
        // chosen, and showInfo later replaces the field itself.
        List<ProductDetailInfoBean.Data.AgentPrice> agent_priceList = detailInfoBean.getData().getAgent_price();
        if (!agent_priceList.isEmpty()) {
            ProductDetailInfoBean.Data.AgentPrice agentPrice = agent_priceList.get(0);
            tvMoney.setText(agentPrice.getGoods_act_price() + "豆");
            tvOldMoney.setText("¥" + agentPrice.getGoods_price() + "元");
            tv_th_num.setText("提货券" + agentPrice.getGoods_act_price());
        }

        isCar = getArguments().getBoolean("isCar");
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProductDetailContentAdapter(getActivity(), R.layout.item_select_product_content, list, defaultSku_name);
        recycleView.setAdapter(adapter);
        numberPickerView.setCurrentNum(1);

        // Cart mode hides the quantity row (keeping its space), removes the add-to-cart button and
        // turns the buy button into a confirm button.
        if (isCar) {
            rl_buy_num.setVisibility(View.INVISIBLE);
            tvAddBuycar.setVisibility(View.GONE);
            tvBuyNow.setText("确定");
        }
        // The first showInfo loads list and mAgentPrices, which the default loop and
        // changeListButtonState need. The last entry whose is_default is "Y" supplies
        // defaultSku_name. Any value whose name occurs in that name is then selected; for example
        // "Red 64GB" selects both "Red" and "64GB". Matching is by substring, so a short name such
        // as "6" would also match.
        if (isFist) {
            showInfo();
            for (ProductDetailInfoBean.Data.AgentPrice priceBean : agent_priceList) {
                if ("Y".equals(priceBean.getIs_default())) {
                    String sku_name = priceBean.getSku_name();
                    defaultSku_name = sku_name;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                ProductDetailInfoBean.Data.GoodsAttrList attrListBean = list.get(i);
                List<ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList> attr_value_list = attrListBean.getAttr_value_list();
                for (int j = 0; j < attr_value_list.size(); j++) {
                    ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList attrValueList = attr_value_list.get(j);
                    String attrvalue_name = attrValueList.getAttrvalue_name();
                    if (defaultSku_name.contains(attrvalue_name)) {
                        changeListButtonState(i, j);
                    }
                }
            }
            isFist = false;
        }
        // Runs again after the defaults are chosen, so getSelectString can now match a sku_value
        // and fill in the price, picture and tip.
        showInfo();
        ivClose.setOnClickListener(v -> {
            onCloseListener.selectGoodsCode(mSelectGoodsCode);
            dismiss();
        });

        tvAddBuycar.setOnClickListener(v -> {
            // Empty when no agent price's sku_value equals the current selection string, for
            // example when a group has nothing chosen.
            String skuId = getSkuId();
            if (TextUtils.isEmpty(skuId)) {//需要先选择参数
                ToastUtil.showToast(getActivity(), "请先选择商品参数哦");
                return;
            }
            int number = numberPickerView.getNumText();
            if (number == 0) {
                ToastUtil.showToast(getActivity(), "请先选择购买数量哦");
                return;
            }

            ((ProductDetailActivity) getActivity()).addBuyCar(skuId, number, this);
        });
        // Uses the same checks as add-to-cart; a failed check returns before dismiss, so the
        // dialog stays open.
        tvBuyNow.setOnClickListener(v -> {
            String skuId = getSkuId();
            if (TextUtils.isEmpty(skuId)) {//需要先选择参数
                ToastUtil.showToast(getActivity(), "请先选择商品参数哦");
                return;
            }
            int number = numberPickerView.getNumText();
            if (number == 0) {
                ToastUtil.showToast(getActivity(), "请先选择购买数量哦");
                return;
            }
            if (isCar) {
                // A fresh dialog instance serves only as the event payload carrying sku; EventBus
                // delivers it to subscribers by its type.
                SelectProductDialog selectProductDialog = new SelectProductDialog();
                selectProductDialog.sku = skuId;
                EventBus.getDefault().post(selectProductDialog);
            } else {
                // Requires the dialog to be hosted by ProductDetailActivity; the quantity is
                // passed as a string.
                OrderConfirmActivity.start(getActivity(), null, ((ProductDetailActivity) getActivity()).goods_id, skuId, "" + number);
            }
            dismiss();
        });
        adapter.setOnflowLayoutClickListener(new ProductDetailContentAdapter.onflowLayoutClickListener() {
            @Override
            public void onClick(int parentPosition, int childPosition) {
                changeListButtonState(parentPosition, childPosition);
            }
        });
    }

    /**
     * Set only on the instances posted as events by the confirm button.
     */
    public String sku;

    /**
     * First marks every other non-disabled value in the tapped group as unchoose, so each group
     * holds at most one chosen value. It then toggles the tapped value, except a disabled one,
     * which returns before anything else changes. Last, it recomputes which values in every other
     * group are still available.
     */
    private void changeListButtonState(int parentPosition, int childPosition) {
        List<ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList> attr_value_list = list.get(parentPosition).getAttr_value_list();
        ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList attrValueList = attr_value_list.get(childPosition);
//        其他状态变为未选中
        for (int i = 0; i < attr_value_list.size(); i++) {
            boolean b = attrValueList.getAttrvalue_id() != attr_value_list.get(i).getAttrvalue_id();
            if (b &&
                    attr_value_list.get(i).getCurrState() != ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.disabled) {
                attr_value_list.get(i).setCurrState(ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.unchoose);
            }
        }
//        找到要操作的状态
        String selectName = "";
        // Tapping a chosen value unselects it and leaves selectName as "", which the recompute
        // below treats as matching no combination.
        if (attrValueList.getCurrState() == ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.choose) {//选中
            attr_value_list.get(childPosition).setCurrState(ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.unchoose);
        } else if (attrValueList.getCurrState() == ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.disabled) {//不可用
            return;
        } else {//未选中
            LogUtil.d("选中:" + attr_value_list.get(childPosition).getAttrvalue_name());
            selectName = attr_value_list.get(childPosition).getAttrvalue_name();
            attr_value_list.get(childPosition).setCurrState(ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.choose);
        }
//        其他item的状态变化
        for (int i = 0; i < list.size(); i++) {
            if (i == parentPosition) {
                continue;
            }
            List<ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList> itemList = list.get(i).getAttr_value_list();
            for (int j = 0; j < itemList.size(); j++) {//检查每个参数是否可用
                String attrvalue_name = itemList.get(j).getAttrvalue_name();//每个参数名称
                boolean isCanChoose = false;
                for (int k = 0; k < mAgentPrices.size(); k++) {
                    String agentPrice = mAgentPrices.get(k);//每个组合
                    int goods_quantity = agent_priceList.get(k).getGoods_quantity();//组合对应的库存
                    if (Arrays.asList(agentPrice.split("_")).contains(selectName)) {//组合包含当前选中值
                        // Token position i must correspond to attribute group i, and each
                        // combination needs at least list.size() tokens.
                        String split = agentPrice.split("_")[i];
                        if (split.equals(attrvalue_name)) {//组合中该项参数与此参数一致
                            if (goods_quantity > 0) {
                                isCanChoose = true;//可用
                                break;
                            }
                        }
                    }
                }
                if (isCanChoose) {
                    // Keeps a value already chosen in another group chosen instead of resetting it
                    // to unchoose.
                    if (itemList.get(j).getCurrState() != ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.choose) {
                        itemList.get(j).setCurrState(ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.unchoose);
                    }
                } else {
                    itemList.get(j).setCurrState(ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.disabled);
                }

            }
        }
        // One full refresh redraws every group, because states may have changed in all of them.
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the chosen value names and keeps every combination that contains any of them as a
     * substring. The HashSet removes duplicates from combinations that match several names but
     * loses their order.
     */
    private List<String> getContainAgentPrices() {
        //包含的组合
        List<String> combination = new ArrayList<>();
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList> attr_value_list = list.get(i).getAttr_value_list();
            for (int j = 0; j < attr_value_list.size(); j++) {
                if (attr_value_list.get(j).getCurrState() == ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.choose) {
                    selectList.add(attr_value_list.get(j).getAttrvalue_name());
                }
            }
        }
        for (String agentPrice : mAgentPrices) {
            for (String select : selectList) {
                if (agentPrice.contains(select)) {
                    combination.add(agentPrice);
                }
            }
        }

        Set<String> stringSet = new HashSet<>(combination);
        combination.clear();
        combination.addAll(stringSet);
        return combination;
    }

    /**
     * Returns true only when currState is choose and some combination contains the name as a
     * substring; for any other state the first loop adds nothing and the result is false.
     */
    private boolean isAvailable(String attrvalue_name, ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE currState) {
        //包含的组合
        List<String> combination = new ArrayList<>();
        for (String agentPrice : mAgentPrices) {
            if (currState == ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.choose) {
                if (agentPrice.contains(attrvalue_name)) {
                    combination.add(agentPrice);
                }
            }
        }
        for (String agentPrice : combination) {
            LogUtil.d("agentPrice:" + agentPrice + " attrvalue_name:" + attrvalue_name);
            if (agentPrice.contains(attrvalue_name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * EventBus calls this on the main thread. A matching SKU updates the goods code, prices,
     * picture and tip, and then posts RefreshSelectProduct with its name. With no match, nothing
     * changes and mSelectGoodsCode keeps its previous value.
     */
    public void onEventMainThread(EventTypes.RefreshSelectProductMoney event) {
        String selectString = getSelectString();
        for (int i = 0; i < agent_priceList.size(); i++) {
            if (TextUtils.equals(selectString, agent_priceList.get(i).getSku_value())) {
                mSelectGoodsCode = agent_priceList.get(i).getGoods_code();
                tvMoney.setText(agent_priceList.get(i).getGoods_act_price() + "豆");
                tvOldMoney.setText("¥" + agent_priceList.get(i).getGoods_price() + "元");
                LogUtil.d("提货券:" + agent_priceList.get(i).getGoods_act_price());
                tv_th_num.setText("提货券 " + agent_priceList.get(i).getGoods_act_price());
                // Adds the strike-through flag to the existing paint flags without clearing the
                // others.
                tvOldMoney.getPaint().setFlags(tvOldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ImageUtil.loadImg(ivAvatar, agent_priceList.get(i).getSku_pic());
                tvSelectTip.setText(agent_priceList.get(i).getSku_name());
                EventTypes.RefreshSelectProduct event2 = new EventTypes.RefreshSelectProduct();
                event2.skuName = agent_priceList.get(i).getSku_name();
                EventBus.getDefault().post(event2);
            }
        }
    }

    /**
     * 获取选中的参数值
     */
    private String getSelectString() {
        // Builds the string from the chosen values in group order; for example, ids 10 and 21 in
        // groups 1 and 2 give "1:10;2:21". Only the last group omits the ";", so if that group has
        // nothing chosen the result ends in ";" (for example "1:10;") and matches no sku_value.
        String s = "";
        for (int i = 0; i < list.size(); i++) {
            ProductDetailInfoBean.Data.GoodsAttrList attrListBean = list.get(i);
            for (int j = 0; j < attrListBean.getAttr_value_list().size(); j++) {
                if (attrListBean.getAttr_value_list().get(j).getCurrState() == ProductDetailInfoBean.Data.GoodsAttrList.AttrValueList.CHOOSE_STATE.choose) {
                    if (i != list.size() - 1) {
                        s = s + attrListBean.getAttr_id() + ":" + attrListBean.getAttr_value_list().get(j).getAttrvalue_id() + ";";
                    } else {
                        s = s + attrListBean.getAttr_id() + ":" + attrListBean.getAttr_value_list().get(j).getAttrvalue_id();
                    }
                }
            }
        }
        return s;
    }

    /**
     * Returns the sku id of the last agent price whose sku_value equals the selection string, or
     * "" if none matches.
     */
    private String getSkuId() {
        String s = getSelectString();
        String str = "";
        for (int i = 0; i < agent_priceList.size(); i++) {
            if (TextUtils.equals(s, agent_priceList.get(i).getSku_value())) {
                str = agent_priceList.get(i).getSku_id();
            }
        }
        LogUtil.d("---selectString----" + s + "--selectSku_id--" + str);
        return str;
    }

    /**
     * 初始化展示信息
     */
    private void showInfo() {
        // Without a bean or data nothing is shown, and list and mAgentPrices keep their current
        // values.
        if (detailInfoBean == null || detailInfoBean.getData() == null) {
            return;
        }
        ImageUtil.loadImg(ivAvatar, detailInfoBean.getData().getGoods_cover_pic());
        if (detailInfoBean.getData().getGoods_attr_list() != null && detailInfoBean.getData().getGoods_attr_list().size() > 0) {
            mAgentPrices = TextureSelectUtils.getAgentPrice(detailInfoBean.getData().getAgent_price());
            // From here the field refers to the bean's own attribute list, so selection states are
            // written onto the bean's objects.
            list = detailInfoBean.getData().getGoods_attr_list();
            adapter.setNewData(list);
        }
        agent_priceList = detailInfoBean.getData().getAgent_price();
        if (agent_priceList == null || agent_priceList.size() <= 0) {
            return;
        }
        // Same matching as the event handler, but without setting mSelectGoodsCode.
        String s = getSelectString();
        for (int i = 0; i < agent_priceList.size(); i++) {
            if (TextUtils.equals(s, agent_priceList.get(i).getSku_value())) {
                tvMoney.setText(agent_priceList.get(i).getGoods_act_price() + "豆");
                tvOldMoney.setText("¥" + agent_priceList.get(i).getGoods_price() + "元");
                tv_th_num.setText("提货券 " + agent_priceList.get(i).getGoods_act_price());
                tvOldMoney.getPaint().setFlags(tvOldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvSelectTip.setText(agent_priceList.get(i).getSku_name());
                ImageUtil.loadImg(ivAvatar, agent_priceList.get(i).getSku_pic());
                EventTypes.RefreshSelectProduct event = new EventTypes.RefreshSelectProduct();
                event.skuName = agent_priceList.get(i).getSku_name();
                EventBus.getDefault().post(event);
                LogUtil.d("---tvMoney----" + agent_priceList.get(i).getGoods_act_price() + "--tvOldMoney--" + agent_priceList.get(i).getGoods_price());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, and unregistering stops further events from reaching
        // handlers that use those views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
