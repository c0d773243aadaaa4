/*
 * Forwards shipping-address submission and single-order queries to the Retrofit model and reports
 * the results to the view. Both requests hide the view's loading indicator as soon as any reply
 * arrives. Only a successful address submission passes data on, through handleSetAddress.
 */
package com.talrera.module.dolls.dollsorder;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.BoxDetailInfoBean;
import com.talrera.module.app.App;
import com.talrera.net.Tcallback;

/**
 * Submits the shipping address for the chosen boxes and loads one order.
 */
public class DollsOrderPresenter extends IDollsOrderMVP.Presenter {

    /**
     * Empty, because nothing is requested up front; requests start only when the view calls one of
     * the methods below.
     */
    @Override
    protected void initRequest() {
    }

    @Override
    public void setCatchAddress(String sessionId, String orderId, String toName, String phone, String address, String province,
                                String city, String area, String town, String comment, String couponId, int expressConfigId) {
        // mModule and mView are inherited from BasePresenter. All address parts go out as separate
        // parameters, along with the coupon and express config ids.
        mModule.setCatchAddress(sessionId, orderId, toName, phone, address, province, city, area, town, comment, couponId, expressConfigId)
                .enqueue(new Tcallback<BaseEntity<OrderEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<OrderEntity> data, int code) {
                        // Called before the success check, so the spinner is hidden on failures
                        // too.
                        mView.hideLoadView();
                        // Both checks must pass: a positive callback code, and a body code of 200.
                        // Only then does the OrderEntity with its submitId reach the view.
                        if (code > 0 && data.code == 200) {
                            mView.handleSetAddress(data.data);
                        }
                    }
                });
    }

    @Override
    public void queryOrderInfo(String orderId) {
        // The session id comes from the app's stored account rather than from a parameter, so the
        // user must be logged in before this call.
        mModule.queryOrderInfo(App.myAccount.data.sid, orderId).enqueue(new Tcallback<BaseEntity<BoxDetailInfoBean>>() {
            @Override
            public void onCallback(BaseEntity<BoxDetailInfoBean> data, int code) {
                // Hides the loading view whatever the reply holds.
                mView.hideLoadView();
            }
        });
    }
}
