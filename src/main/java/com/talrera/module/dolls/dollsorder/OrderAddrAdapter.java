/*
 * Fills one address-list row per record with the name, phone, full address and a default badge. It
 * also registers three child views so that taps on them reach the activity's item-child click
 * listener. BaseQuickAdapter calls convert for each item of the list passed to the constructor.
 * The managing activity keeps that list, changes its contents, and calls notifyDataSetChanged to
 * redraw. A separate request marks an address as default through IEditAddrModel and toasts the
 * server's message.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.AddressDetail;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 地址管理的适配器
 */
public class OrderAddrAdapter extends BaseQuickAdapter<AddressDetail.DataBean, BaseViewHolder> {

    private int mLastChecked;


    public OrderAddrAdapter(@LayoutRes int layoutResId, @Nullable List<AddressDetail.DataBean> addrs) {
        super(layoutResId, addrs);
    }

    /**
     * An empty name, phone or address clears that view's text, so a recycled row shows no stale
     * text.
     */
    @Override
    protected void convert(BaseViewHolder helper, AddressDetail.DataBean addr) {
        String name = addr.getConsignee_name();
        String phone = addr.getMobile_number();
        String address = addr.getAddress();
        String isDefault = addr.getIs_default();

        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.tv_real_name, name);
        } else {
            helper.setText(R.id.tv_real_name, "");
        }
        if (!TextUtils.isEmpty(phone)) {
            helper.setText(R.id.tv_phone_number, phone);
        } else {
            helper.setText(R.id.tv_phone_number, "");
        }

        // 地址不含省市区时补上前缀
        if(!TextUtils.isEmpty(address)){
            // If the street text lacks the joined province, city and area, they are put in front.
            // With province "Guangdong", city "Shenzhen", area "Nanshan" and address "Keyuan Rd
            // 1", the row shows "GuangdongShenzhenNanshanKeyuan Rd 1". An address that already
            // contains "GuangdongShenzhenNanshan" is shown unchanged.
            if(address.contains(addr.getProvince()+addr.getCity()+addr.getArea())){
                helper.setText(R.id.tv_receive_addr, address);
            }else {
                helper.setText(R.id.tv_receive_addr, addr.getProvince()+addr.getCity()+addr.getArea()+address);
            }
        } else {
            helper.setText(R.id.tv_receive_addr, "");
        }

        // These three ids must match the case labels in
        // OrderAddrManagementActivity.onItemChildClick, because only registered child views
        // forward their taps there.
        helper.addOnClickListener(R.id.rl_receive_addr);
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.btnDelete);

        TextView tvDefault = helper.getView(R.id.tv_default);
        // Only the exact string "Y" shows the badge, and null or any other value hides it. Setting
        // visibility in both branches resets rows that are reused.
        if (TextUtils.equals(isDefault, "Y")) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the default-address request with the logged-in user's id. A response with no body
     * shows no toast, and a failed connection shows the network-error toast.
     */
    private void requestSetDefenderAddress(String addr_id) {
        IEditAddrModel iEditAddrModel = App.retrofit.create(IEditAddrModel.class);
        iEditAddrModel.requestSetDefaultAddr(App.myAccount.data.user_id, addr_id).enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null) {
                    ToastUtil.showToast(mContext, response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                ToastUtil.showToast(mContext, "无法连接，请检查网络");
            }
        });
    }

    public void setChecked(int lastChecked) {

        this.mLastChecked = lastChecked;
    }
}
