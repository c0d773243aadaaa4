/*
 * Defines the buy-coin screen's contract. Model is a Retrofit service interface: each method
 * builds a GET request on a server path and returns a Call. View receives the purchase item list,
 * and Presenter is the abstract base that links a Model to a View through BasePresenter. A request
 * is sent only when its Call is executed or enqueued, and a null argument leaves that query
 * parameter out. Several paths are declared more than once with different parameters or response
 * types, so the method chosen decides both what is sent and how the reply is parsed.
 */
package com.talrera.module.coin.buycoin;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.FreeOderEntity;
import com.talrera.bean.PayEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.coin.HoldMachineInfo;
import com.talrera.module.dolls.dollsorder.OrderEntity;
import com.talrera.module.vip.bean.VipInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IBuyCoinMVP {

    interface Model {

        /**
         * The boolean otherpay is sent as the text true or false. The reply is parsed as a
         * BaseEntity wrapping a plain list of PurchaseEntity.
         */
        @GET("amountController/purchaseItem")
        Call<BaseEntity<List<PurchaseEntity>>> requestPurchaseItem(@Query("sessionId") String sessionId, @Query("platform") String platform
                , @Query("appname") String appname,@Query("otherpay") boolean otherpay);

        /**
         * Uses the same path as requestPurchaseItem, but sends isNew as a decimal int and no
         * otherpay. The reply is parsed into PurchaseData, which splits the items into activity,
         * card and common lists.
         */
        @GET("amountController/purchaseItem")
        Call<BaseEntity<PurchaseData>> requestPurchaseItemDate(@Query("isNew") int isNew,
                                                                @Query("sessionId") String sessionId
            , @Query("platform") String platform
            , @Query("appname") String appname);

        @GET("amountController/myAmount")
        Call<MyLeBiBean> getMyLeBi(@Query("sessionId") String sessionId);

        @GET("amountController/chargeCoupon")
        Call<CouponBean> getUserCoupon(@Query("sessionId") String sessionId); //充值优惠券

        /**
         * All three order lookups take an orderNum. queryOrderRmb calls a different controller and
         * unwraps an OrderEntity from BaseEntity, and queryProductOrder also sends productType.
         */
        @GET("wx/queryOrder")
        Call<QueryOrderBean> queryOrder(@Query("sessionId") String sessionId, @Query("orderNum") String orderNum
                ,@Query("appname") String appname);

        @GET("chargeController/selectPostageOrder")
        Call<BaseEntity<OrderEntity>> queryOrderRmb(@Query("sessionId") String sessionId, @Query("orderNum") String orderNum);

        @GET("amountController/queryProductOrder")
        Call<QueryProductOrderBean> queryProductOrder(@Query("sessionId") String sessionId, @Query("orderNum") String orderNum,
                                                      @Query("productType") String productType);

        @GET("amountController/vipItem")
        Call<VipInfo> requestVipInfo(@Query("sessionId") String sessionId, @Query("platform") String platform
                , @Query("appname") String appname);

        /**
         * Both wx/unifiedorder methods send requestId, sessionId, productId, downFrom, platform,
         * timestamp, appname, productType and couponId. This one also sends flow, boxId, seriesId
         * and cellId, while requestWXpayInfoPostage sends addressId and coment instead.
         */
        @GET("wx/unifiedorder")
        Call<WeiXinPayInfoBean> requestWXpayInfo(@Query("requestId") String requestId, @Query("sessionId") String sessionId
                , @Query("productId") String productId, @Query("downFrom") String downFrom
                , @Query("platform") String platform, @Query("timestamp") String timestamp
                , @Query("appname") String appname, @Query("productType") String productType
                , @Query("flow") String flow,@Query("boxId") String boxId,@Query("seriesId") String seriesId,@Query("cellId") String cellId
                , @Query("couponId") String couponId
                );

        @GET("wx/unifiedorder")
        Call<WeiXinPayInfoBean> requestWXpayInfoPostage(@Query("requestId") String requestId, @Query("sessionId") String sessionId
                , @Query("productId") String productId, @Query("downFrom") String downFrom
                , @Query("platform") String platform, @Query("timestamp") String timestamp
                , @Query("appname") String appname, @Query("productType") String productType
                , @Query("couponId") String couponId
                , @Query("addressId") String addressId,@Query("coment") String coment
        );

        /**
         * Sends the same parameters as requestWXpayInfo, but to alipay/createOrder, and parses the
         * reply as AliPayBean.
         */
        @GET("alipay/createOrder")
        Call<AliPayBean> requestAliPayInfo(@Query("requestId") String requestId, @Query("sessionId") String sessionId
                , @Query("productId") String productId, @Query("downFrom") String downFrom
                , @Query("platform") String platform, @Query("timestamp") String timestamp
                , @Query("appname") String appname, @Query("productType") String productType
                , @Query("flow") String flow,@Query("boxId") String boxId,@Query("seriesId") String seriesId,@Query("cellId") String cellId
                , @Query("couponId") String couponId
        );

        /**
         * Matches requestWXpayInfoPostage parameter for parameter on the alipay/createOrder path,
         * with an AliPayBean reply.
         */
        @GET("alipay/createOrder")
        Call<AliPayBean> requestAliPayPostage(@Query("requestId") String requestId, @Query("sessionId") String sessionId
                , @Query("productId") String productId, @Query("downFrom") String downFrom
                , @Query("platform") String platform, @Query("timestamp") String timestamp
                , @Query("appname") String appname, @Query("productType") String productType
                , @Query("couponId") String couponId,@Query("addressId") String addressId,@Query("coment") String coment
        );

        @GET("amountController/holdMachineItem")
        Call<BaseEntity<HoldMachineInfo>> requestHoldMachineItem(@Query("sessionId") String sessionId,
                                                                 @Query("platform") String platform,
                                                                 @Query("appname") String appname,
                                                                 @Query("version") String version);

        /**
         * Uses the same path and parameters as requestholdMachineCreateOrderByAL. The payType
         * value goes to the server, but the caller's choice of method alone fixes the parse type,
         * so the two must agree.
         */
        @GET("order/holdMachineCreateOrder")
        Call<WeiXinPayInfoBean> requestholdMachineCreateOrder(@Query("payType") String payType, @Query("sessionId") String sessionId,
                                                              @Query("machineId") String machineId,
                                                              @Query("productId") String productId,
                                                              @Query("platform") String platform,
                                                              @Query("appname") String appname);

        /**
         * Takes the same parameters as requestWXpayInfo, but targets wx/couponorder and expects a
         * BaseEntity wrapping FreeOderEntity.
         */
        @GET("wx/couponorder")
        Call<BaseEntity<FreeOderEntity>> requestCouponorder(
                @Query("requestId") String requestId, @Query("sessionId") String sessionId
                , @Query("productId") String productId, @Query("downFrom") String downFrom
                , @Query("platform") String platform, @Query("timestamp") String timestamp
                , @Query("appname") String appname, @Query("productType") String productType
                , @Query("flow") String flow,@Query("boxId") String boxId,@Query("seriesId") String seriesId,@Query("cellId") String cellId
                , @Query("couponId") String couponId
        );

        @GET("order/holdMachineCreateOrder")
        Call<AliPayBean> requestholdMachineCreateOrderByAL(@Query("payType") String payType, @Query("sessionId") String sessionId,
                                                              @Query("machineId") String machineId,
                                                              @Query("productId") String productId,
                                                              @Query("platform") String platform,
                                                              @Query("appname") String appname);

        /**
         * Here addressId is an int sent in decimal, unlike the String addressId of the postage
         * calls. orderIdList travels as one query value.
         */
        @GET("alipay/createPostageOrder")
        Call<BaseEntity<PayEntity>> payExpressAli(@Query("sessionId") String sessionId,
                                          @Query("productType") String productType,
                                          @Query("productId") String productId,
                                          @Query("orderIdList") String orderIdList,
                                          @Query("addressId") int addressId);

        @GET("wx/createPostageOrder")
        Call<WeiXinPayInfoBean> payExpressWx(@Query("sessionId") String sessionId,
                                                  @Query("productType") String productType,
                                                  @Query("productId") String productId,
                                                  @Query("orderIdList") String orderIdList,
                                                  @Query("addressId") int addressId);


    }

    interface View extends BaseView {

        void showPurcharseItem(List<PurchaseEntity> list);
    }

    abstract class Presenter extends BasePresenter<IBuyCoinMVP.Model, IBuyCoinMVP.View> {

        /**
         * Left to subclasses; the View is handed the resulting list through showPurcharseItem.
         */
        public abstract void requestPurcharseItem(String productType, String platform,
                                                  String appname,boolean otherpay);
    }
}
