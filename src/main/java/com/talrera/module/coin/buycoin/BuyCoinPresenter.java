/*
 * Requests the purchase item list from the model and passes it to the view once the network
 * callback returns.
 */
package com.talrera.module.coin.buycoin;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

import java.util.List;

public class BuyCoinPresenter extends IBuyCoinMVP.Presenter {
    @Override
    public void requestPurcharseItem(String sid, String mode, String coin, boolean isVip){
        ((IBuyCoinMVP.Model)mModule).requestPurchaseItem(sid,mode,coin,isVip).enqueue(new NetCallback<BaseEntity<List<PurchaseEntity>>>(new BaseCallBack<BaseEntity<List<PurchaseEntity>>>() {
            @Override
            public void onResult(BaseEntity<List<PurchaseEntity>> resp, int reqId) {
                // Only a null response is skipped; resp.data goes to the view unchanged, so
                // showPurcharseItem may receive null.
                if (resp != null) {
                    List<PurchaseEntity> data = resp.data;
                    ((IBuyCoinMVP.View) mView).showPurcharseItem(data);
                }
            }
        }));
    }

    /**
     * Nothing is requested on init; items load only when requestPurcharseItem is called.
     */
    @Override
    protected void initRequest(){

    }

}
