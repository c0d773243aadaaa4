/*
 * Asks the server for the logged-in account's balance with its sid; on a response carrying data it
 * writes the pointcard value into App.myAccount.data.amount as text and posts App.myAccount on the
 * default EventBus so subscribers can refresh.
 */
package com.talrera.util;

import com.talrera.module.app.App;
import com.talrera.module.coin.buycoin.IBuyCoinMVP;
import com.talrera.module.coin.buycoin.MyLeBiBean;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After an H5 payment reports success: re-reads the balance from the server and posts the updated account.
 */
public class PayHelper {

    public static void queryOrder(String productType) {
        // Without a logged-in account nothing is requested.
        if (App.myAccount == null || App.myAccount.data == null) return;
        // productType is only written to the log and does not affect the request.
        LogUtil.i("PayHelper.queryOrder product_type=" + productType);
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).getMyLeBi(App.myAccount.data.sid).enqueue(new Callback<MyLeBiBean>() {
            @Override
            public void onResponse(Call<MyLeBiBean> call, Response<MyLeBiBean> response) {
                if (response.body() != null && response.body().getData() != null) {
                    App.myAccount.data.amount = "" + response.body().getData().getPointcard();
                    EventBus.getDefault().post(App.myAccount);
                }
            }

            @Override
            public void onFailure(Call<MyLeBiBean> call, Throwable t) {
                // A failed request is only logged, and the stored amount is left unchanged.
                LogUtil.e("PayHelper.queryOrder failed: " + t);
            }
        });
    }
}
