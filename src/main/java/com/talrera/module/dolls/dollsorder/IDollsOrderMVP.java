/*
 * Groups the contract of the dolls-order screens. View lists the callbacks the presenter invokes,
 * Model declares Retrofit GET endpoints whose parameters become query strings, and the abstract
 * Presenter ties a Model to a View. Most endpoints take a sessionId. The others identify the user
 * by userid.
 */
package com.talrera.module.dolls.dollsorder;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.BoxDetailInfoBean;
import com.talrera.bean.MyBoxInfoBean;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IDollsOrderMVP {
    interface View extends BaseView {

        void handleSetAddress(OrderEntity orderEntity);

        void hideLoadView();

        void showAddrInfo(List<UserDollsEntity.Dolls> list);

    }

    interface Model {
        /**
         * Retrofit drops a query key from the URL when its String argument is null. expressConfId
         * is a primitive int, so it is always sent.
         */
        @GET("roomController/setOrderAddress")
        Call<BaseEntity<OrderEntity>> setCatchAddress(@Query("sessionId") String sessionId,
                @Query("orderIdList") String orderIdList, @Query("toname") String toname, @Query("phone") String phone, @Query("addr") String addr,
                @Query("province") String province, @Query("city") String city, @Query("area") String area, @Query("town") String town,
                @Query("comment") String comment, @Query("couponId") String couponId,
                @Query("expressConfId") int expressConfId);

        @GET("userController/orderDetail")
        Call<BaseEntity<BoxDetailInfoBean>> queryOrderInfo(@Query("sessionId") String sessionId, @Query("orderId") String orderId);

        /**
         * Paged by start and pageSize. finished is a String here but an int in getUncommitDolls,
         * so callers pass it in different forms.
         */
        @GET("userController/myBoxList")
        Call<BaseEntity<MyBoxInfoBean>> reqMyBoxForOrder(@Query("sessionId") String sessionId, @Query("start") int start,
                @Query("pageSize") int pageSize, @Query("finished") String finished);

        /**
         * Same paging parameters, plus a platform string sent with each request.
         */
        @GET("roomController/userdolls")
        Call<BaseEntity<UserDollsEntity>> getUncommitDolls(@Query("userid") String userid, @Query("start") int start,
                @Query("pageSize") int pageSize, @Query("finished") int finished, @Query("platform") String platform);

        @GET("order/userOrder")
        Call<BaseEntity<DollOrderInfoEntity>> getUserOrder(@Query("sessionId") String sesstion, @Query("orderId") String orderId);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void setCatchAddress(String sessionId, String orderId, String toName, String phone, String address, String province, String city,
                String area, String town, String address_id, String couponId, int expressConfigId);

        public abstract void queryOrderInfo(String orderId);
    }
}
