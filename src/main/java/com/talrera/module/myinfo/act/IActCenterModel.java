/*
 * Declares the Retrofit GET endpoints used by the activity screens. Retrofit generates the
 * implementation, as ActCenterActivity does through App.retrofit.create. Each method returns an
 * unexecuted Call that the caller must enqueue or execute. Every endpoint sends the session id as
 * the sessionId query parameter.
 */
package com.talrera.module.myinfo.act;

import com.talrera.bean.ActInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.myinfo.bean.MyInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IActCenterModel {

    /**
     * page and pageSize are sent as given. ActCenterActivity passes a 1-based page and 10 items
     * per page.
     */
    @GET("userController/activity_list")
    Call<BaseEntity<List<ActInfo>>> getActData(@Query("sessionId") String sessionId,
                                               @Query("page") int page,
                                               @Query("pageSize") int pageSize,
                                               @Query("version") String version,
                                               @Query("os") String os, @Query("downfrom") String downFrom);

    /**
     * The coupon list is offset-based: it takes a start value instead of a page number, plus a
     * status filter.
     */
    @GET("chargeController/couponList")
    Call<BaseEntity<CouponEntity>> getCouponListData(@Query("sessionId") String sessionId, @Query("status") int status, @Query("start") int start, @Query("pageSize") int pageSize);

    @GET("userController/myPersonalCenter")
    Call<MyInfo> getUserInfoData(@Query("sessionId") String sessionId);

    /**
     * lastTime goes out as a string query value, and the response body is read as a
     * MainActBaseInfo.
     */
    @GET("userController/window_list")
    Call<BaseEntity<MainActBaseInfo>> getMainActData(@Query("sessionId") String sessionId, @Query("version") String version,  @Query("os") String os, @Query("downfrom") String downFrom, @Query("lastTime") String lastTime);
}
