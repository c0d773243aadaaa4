/*
 * Shows a shopping cart of one type as a checkable list, totals the checked rows and sends their
 * ids on to order confirmation. update fetches the cart and builds a fresh adapter whose rows can
 * change quantity, change sku, delete or toggle a row; each change goes through a server call and
 * then calculationMoney. The shared data list is both the adapter's list and the source for totals
 * and isCanSubmit, and it stays null until the first successful search. A sku change takes two
 * steps: a row tap stores shopitem and opens SelectProductDialog, and the dialog, delivered
 * through EventBus while the fragment is started, triggers the update.
 */
package com.talrera.module;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.ProductDetailInfoBean;
import com.talrera.bean.QuantityBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.order.OrderConfirmActivity;
import com.talrera.net.NewModel;
import com.talrera.net.Shopcardel;
import com.talrera.net.Shopcarsearch;
import com.talrera.net.Shopcarupdate;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.SelectProductDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartFragment extends BaseFragment {
    @BindView(org.litepal.R.id.bottom)
    View bottom;
    @BindView(R.id.yiyue)
    ImageView yiyue;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.Gotosettlement)
    TextView Gotosettlement;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Same list object the adapter displays, so removing an item here also removes its row; null
     * until the first search succeeds.
     */
    public List<Shopcarsearch.Data> data;
    /**
     * Rebuilt on every settlement tap from the rows whose isCheck is set; it is cleared first so
     * earlier taps leave nothing behind.
     */
    public List<Shopcarsearch.Data> checkdata = new ArrayList<>();
    /**
     * State of the select-all toggle only; toggling single rows does not change it.
     */
    boolean isCheckAll = false;
    /**
     * Row whose sku link was tapped last; onEventMainThread applies the chosen sku to this row.
     */
    private Shopcarsearch.Data shopitem;
    private ProductDetailInfoBean detailInfoBean;
    /**
     * Cart type sent to shopcarsearch; 1 unless newInstance or the arguments give another value.
     */
    private int shopcar_type = 1;

    /**
     * 标识view是否加载过
     */
    private boolean isLoaded = false;

    public static ShoppingCartFragment newInstance(int shopcar_type) {
        Bundle args = new Bundle();

        ShoppingCartFragment fragment = new ShoppingCartFragment();
        // The type is kept in the field and in the arguments, so a recreated fragment restores it.
        fragment.shopcar_type = shopcar_type;
        args.putInt("shopcar_type", shopcar_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        LogUtil.d("initData");
        if (getArguments() != null) {
            // Arguments take priority, and the field's current value is the fallback when the key
            // is absent.
            shopcar_type = getArguments().getInt("shopcar_type", shopcar_type);
        }
        update(shopcar_type);
        // Guarded because data is null until the search response arrives, so the loop in
        // calculationMoney throws here and the catch absorbs it; the real total is set by update.
        try {
            calculationMoney();
        } catch (Exception e) {
            e.printStackTrace();
        }
        yiyue.setImageResource(R.drawable.icon_weiyue);
        Gotosettlement.setOnClickListener(v -> {


            // With no rows loaded there is nothing to settle, so a toast is shown and no request
            // is made.
            if (data == null || data.size() == 0) {

                ToastUtil.showToast(fragmentActivity, "你还未选择");
                return;

            }
            String rids = "";
            checkdata.clear();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isCheck) {
                    checkdata.add(data.get(i));
                }
            }
            // Rows exist but none is checked: the tap returns without any message.
            if (checkdata == null || checkdata.size() == 0) {

                return;

            }

            // Joins the rids with commas and no trailing comma, e.g. checked rids 12 and 15 give
            // 12,15.
            for (int i = 0; i < checkdata.size(); i++) {

                rids = rids + checkdata.get(i).rid + (i == checkdata.size() - 1 ? "" : ",");
            }

            // Copied to an effectively final local because rids is reassigned in the loop and the
            // anonymous callback cannot capture it.
            String finalRids = rids;
            // Asks the server whether stock covers the checked rows before the cart is left.
            App.retrofit.create(NewModel.class).shopcarstorequantity(rids).enqueue(new Callback<QuantityBean>() {
                @Override
                public void onResponse(Call<QuantityBean> call, Response<QuantityBean> response) {


                    if (response.body() == null) {
                        ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.string_request_failed));
                        return;
                    }
                    if (response.body().getCode() == 200) {


                        // Only an is_enough of Y opens OrderConfirmActivity with the joined ids;
                        // any other value shows the server's gmsg and the cart stays open.
                        if ("Y".equals(response.body().getData().getIs_enough())) {


                            OrderConfirmActivity.start(fragmentActivity, finalRids, null, null, null);
                        } else {

                            Toast.makeText(fragmentActivity, response.body().getData().getGmsg(), Toast.LENGTH_SHORT).show();
                        }

                    } else {


                        // A non-200 code shows the server message, and no order screen opens.
                        Toast.makeText(fragmentActivity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Call<QuantityBean> call, Throwable t) {
                    ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.string_request_failed));

                }
            });


        });
        // Toggles every row at once; a tap on an empty or unloaded cart is ignored and the toggle
        // state does not change.
        yiyue.setOnClickListener(v -> {


            if (data == null || data.size() == 0) {

                return;

            }
            isCheckAll = !isCheckAll;
            if (isCheckAll) {

                yiyue.setImageResource(R.drawable.icon_yiyue);
                for (Shopcarsearch.Data data1 : data) {
                    data1.isCheck = true;
                }

                // If checking every row breaks isCanSubmit, all rows are unchecked again,
                // including ones checked before the tap, and the toggle returns to off.
                if (!isCanSubmit()) {

                    for (Shopcarsearch.Data data1 : data) {
                        data1.isCheck = false;
                    }
                    yiyue.setImageResource(R.drawable.icon_weiyue);
                    isCheckAll = false;
                    ToastUtil.showToast(getContext(), "其中含有不能同时支付的商品");
                    return;
                }

                rv.getAdapter().notifyDataSetChanged();

                calculationMoney();

            } else {
                for (Shopcarsearch.Data data1 : data) {
                    data1.isCheck = false;
                }
                yiyue.setImageResource(R.drawable.icon_weiyue);
                money.setText("\u00a50");
            }

            // Redraws the row check images after either branch has changed isCheck.
            rv.getAdapter().notifyDataSetChanged();


        });
        rv.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false));


    }

    /**
     * Fetches only while no search has succeeded; once isLoaded is true this does nothing, and a
     * failed search leaves it false so a later call tries again.
     */
    public void refreshOnTypeChanged() {
        if (!isLoaded) {
            update(shopcar_type);
        }
    }

    /**
     * Loads the cart for type. On a 200 response it replaces data, builds a new adapter over that
     * same list and totals it; a failure or any other code leaves the previous list and adapter as
     * they were.
     */
    private void update(int type) {

        App.retrofit.create(NewModel.class).shopcarsearch(type).enqueue(new Callback<Shopcarsearch>() {
            @Override
            public void onResponse(Call<Shopcarsearch> call, Response<Shopcarsearch> response) {
                if (response != null && response.body() != null && response.body().code == 200) {

                    data = response.body().data;
                    isLoaded = true;
                    // A new adapter per load, so the listeners bound in convert always refer to
                    // rows from this response.
                    rv.setAdapter(new BaseQuickAdapter<Shopcarsearch.Data, BaseViewHolder>(R.layout.shopping_cart_item, response.body().data) {
                        @Override
                        protected void convert(BaseViewHolder helper, Shopcarsearch.Data item) {
                            ImageView iv = (ImageView) helper.getView(org.litepal.R.id.icon);
                            ImageUtil.loadImg(iv, item.goods_cover_pic);
                            // Loads the product detail and opens the sku selection dialog
                            View.OnClickListener hecker = view -> {

                                // Stored before the request so that the later dialog event knows
                                // which cart row to change.
                                shopitem = item;
                                App.retrofit.create(NewModel.class).getProductDetail(item.goods_id).enqueue(new Callback<ProductDetailInfoBean>() {
                                    @Override
                                    public void onResponse(Call<ProductDetailInfoBean> call, Response<ProductDetailInfoBean> response) {

                                        LogUtil.i(response.toString());
                                        if (response != null && response.body() != null) {
                                            if (response.body().getCode() == 200) {
                                                detailInfoBean = response.body();


                                                SelectProductDialog.newInstance(detailInfoBean, true).showAllowingLoss(getChildFragmentManager(), null);

                                            } else {
                                                if (response != null && response.body() != null) {
                                                    ToastUtil.showToast(fragmentActivity, response.body().getMsg());

                                                }
                                            }
                                        } else {
                                            ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.string_request_failed));

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ProductDetailInfoBean> call, Throwable t) {
                                        ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.string_request_failed));

                                    }
                                });
                            };
                            // The row price is shown as received with 元 appended, while the total
                            // is formatted to two decimals by calculationMoney.
                            helper.setText(org.litepal.R.id.title, item.goods_name)
                                    .setText(R.id.taste, item.sku_name)
                                    .setText(R.id.money, item.goods_act_price + "元")
                                    .setOnClickListener(R.id.taste, hecker)
                                    .setOnClickListener(R.id.btnDelete, view -> {

                                        // Deletes by rid. The item leaves data, and so the
                                        // adapter, only after a 200 response, and then the total
                                        // is recomputed without it.
                                        App.retrofit.create(NewModel.class).shopcardel(item.rid + "").enqueue(new Callback<Shopcardel>() {
                                            @Override
                                            public void onResponse(Call<Shopcardel> call, Response<Shopcardel> response) {
                                                if (response != null && response.body() != null && response.body().code == 200) {
                                                    data.remove(item);
                                                    notifyDataSetChanged();
                                                    calculationMoney();
                                                } else if (response != null && response.body() != null) {
                                                    ToastUtil.showToast(fragmentActivity, response.body().msg);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Shopcardel> call, Throwable t) {
                                                ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.string_request_failed));

                                            }
                                        });
                                    });
                            NumberPickerView numberPickerView = (NumberPickerView) helper.getView(R.id.purchase_num3);
                            // The tag carries the bound row, which the input listener reads back
                            // before it sends an update.
                            numberPickerView.setTag(item);
                            numberPickerView.setCurrentNum(item.goods_quantity);
                            numberPickerView.setMinDefaultNum(1);
                            if (item.isCheck) {
                                helper.setImageResource(R.id.cb_xieyi, R.drawable.icon_yiyue);
                            } else {
                                helper.setImageResource(R.id.cb_xieyi, R.drawable.icon_weiyue);
                            }
                            // Flips the row, then undoes the flip if the checked set would break
                            // isCanSubmit, so a mixed selection never stays checked.
                            helper.setOnClickListener(R.id.cb_xieyi, (v) -> {
                                item.isCheck = !item.isCheck;
                                if (!isCanSubmit()) {

                                    item.isCheck = !item.isCheck;

                                    ToastUtil.showToast(getContext(), "不能选中此商品");
                                    return;
                                }
                                calculationMoney();
                                notifyDataSetChanged();
                            });

                            numberPickerView.setOnInputNumberListener(new NumberPickerView.OnInputNumberListener() {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    try {
                                        Shopcarsearch.Data i = (Shopcarsearch.Data) numberPickerView.getTag();
                                        // Text equal to the stored quantity, such as the value
                                        // setCurrentNum just placed, sends no request.
                                        if (s.toString().equals(i.goods_quantity + "")) {
                                            return;
                                        }
                                        // The local quantity changes before the request; on success
                                        // the total is recalculated, otherwise the old quantity is
                                        // put back.
                                        int oldQuantity = i.goods_quantity;
                                        i.goods_quantity = numberPickerView.getNumText();
                                        App.retrofit.create(NewModel.class)
                                                .shopcarupdate("" + i.rid, i.goods_id, i.sku_id, i.goods_quantity + "")
                                                .enqueue(new Callback<Shopcarupdate>() {
                                                    @Override
                                                    public void onResponse(Call<Shopcarupdate> call, Response<Shopcarupdate> response) {
                                                        if (response.body() != null && response.body().code == 200) {
                                                            calculationMoney();
                                                        } else {
                                                            // A null body falls back to the generic failure
                                                            // text, and the quantity is then restored below.
                                                            ToastUtil.showToast(fragmentActivity, response.body() != null ? response.body().msg : getResources().getString(R.string.string_request_failed));
                                                            i.goods_quantity = oldQuantity;
                                                            notifyDataSetChanged();
                                                            calculationMoney();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Shopcarupdate> call, Throwable t) {
                                                        ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.string_request_failed));
                                                        i.goods_quantity = oldQuantity;
                                                        notifyDataSetChanged();
                                                        calculationMoney();

                                                    }
                                                });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }
                            });


                        }
                    });
                    ((BaseQuickAdapter) rv.getAdapter()).setEmptyView(View.inflate(getActivity(), R.layout.empty, null));
                    // Totals the freshly loaded list so the money line matches the rows now shown.
                    calculationMoney();
                }
            }

            @Override
            public void onFailure(Call<Shopcarsearch> call, Throwable t) {

            }
        });
    }

    /**
     * Sums price times quantity over the checked rows into a float and shows it with two decimals,
     * e.g. checked rows 12.5 × 2 and 3 × 1 give ¥28.00元, and no checked rows give ¥0.00元. data
     * must be non-null.
     */
    private void calculationMoney() {
        float sum = 0;
        for (Shopcarsearch.Data i : data) {
            if (i.isCheck) {
                sum += (i.goods_act_price * i.goods_quantity);
            }
        }
        money.setText("\u00a5" + String.format("%.2f", sum) + "元");
    }


    /**
     * Returns false only when some checked row has is_one_order N and the checked rows carry more
     * than one supplier_id. Example: A checked, N, supplier 5 and B checked, Y, supplier 7 give
     * false; with A marked Y as well the result is true.
     */
    private boolean isCanSubmit() {


        for (int i = 0; i < data.size(); i++) {

            if (data.get(i).isCheck && data.get(i).is_one_order.equals("N")) {
                String temp = "";
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j).isCheck) {
                        // Until a non-empty supplier_id is found, temp takes the next checked
                        // row's value; after that any differing id, an empty one included, returns
                        // false.
                        if (TextUtils.isEmpty(temp)) {
                            temp = data.get(j).supplier_id;
                        } else {
                            if (!temp.equals(data.get(j).supplier_id)) {
                                return false;
                            }
                        }
                    }


                }


            }


        }


        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.shopping_cart_activity;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a dialog event posted while the fragment
        // is stopped is not delivered here.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers this on the main thread because of the method-name convention. It sends
     * shopitem's rid, goods id and quantity with the sku chosen in the dialog, so a sku tap must
     * have set shopitem first.
     */
    public void onEventMainThread(SelectProductDialog dialog) {
        App.retrofit.create(NewModel.class)
                .shopcarupdate("" + shopitem.rid, shopitem.goods_id, dialog.sku, shopitem.goods_quantity + "")
                .enqueue(new Callback<Shopcarupdate>() {
                    @Override
                    public void onResponse(Call<Shopcarupdate> call, Response<Shopcarupdate> response) {
                        try {


                            if (response.body().code == 200) {

                                // Reloads the cart so the row shows its new sku and price once the
                                // search response arrives.
                                ShoppingCartFragment.this.update(shopcar_type);
                                // Runs right after the reload is enqueued, so it totals the current
                                // list; the reload totals the new rows when they arrive.
                                ShoppingCartFragment.this.calculationMoney();
                            } else {

                                Toast.makeText(ShoppingCartFragment.this.fragmentActivity, response.body().msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(Call<Shopcarupdate> call, Throwable t) {

                    }


                });

    }
}
