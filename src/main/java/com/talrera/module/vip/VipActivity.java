/*
 * Shows the VIP privilege list. initData looks up the views, sets the title, attaches an empty
 * adapter and fires one request. The reply's powers list is handed to the adapter, while any
 * failure only shows a toast and leaves the list empty.
 */
package com.talrera.module.vip;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.IBuyCoinMVP;
import com.talrera.module.vip.adapter.VipAdapter;
import com.talrera.module.vip.bean.VipInfo;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员: lists the VIP privileges from amountController/vipItem (IBuyCoinMVP.requestVipInfo).
 */
public class VipActivity extends BaseActivity {

    TitleBar mTitlebar;
    RecyclerView mRv;
    private VipAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initData() {
        // These ids must exist in activity_vip; a missing one leaves the field null and the next
        // call on it throws.
        mTitlebar = (TitleBar) findViewById(R.id.titlebar);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mTitlebar.setTitle("会员");

        // Starts with no data, so the list stays empty until the request answers.
        mAdapter = new VipAdapter(R.layout.item_vip_power, null);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        requestVipInfo();
    }

    private void requestVipInfo() {
        // Every callback path dismisses this spinner first. The request reads
        // App.myAccount.data.sid, so a signed-in account must be loaded before this screen opens.
        showLoadingProgress();
        App.economicRetrofit.create(IBuyCoinMVP.Model.class)
                .requestVipInfo(App.myAccount.data.sid, App.platForm, getString(R.string.my_app_name))
                .enqueue(new Callback<VipInfo>() {
                    @Override
                    public void onResponse(Call<VipInfo> call, Response<VipInfo> response) {
                        dismissLoadingProgress();
                        VipInfo body = response.body();
                        // Retrofit gives a null body for an unsuccessful HTTP status, which is
                        // reported as a generic failure.
                        if (body == null) {
                            ToastUtil.showToast(VipActivity.this, getResources().getString(R.string.string_request_failed));
                            return;
                        }
                        // A parsed reply still counts as failed unless code is 200 and data is
                        // present; in that case the server's own msg is shown.
                        if (body.getCode() != 200 || body.getData() == null) {
                            ToastUtil.showToast(VipActivity.this, body.getMsg());
                            return;
                        }
                        mAdapter.setNewData(body.getData().getPowers());
                    }

                    @Override
                    public void onFailure(Call<VipInfo> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(VipActivity.this, getResources().getString(R.string.string_request_failed));
                    }
                });
    }
}
