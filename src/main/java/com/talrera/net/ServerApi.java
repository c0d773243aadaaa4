/*
 * Declares a second set of Retrofit endpoints for tasks, seckill payments and rewards. Unlike
 * NewModel, these use GET and pass a sessionId query value on every call. The Alipay and WeChat
 * seckill methods take identical arguments and differ only in path and result bean.
 */
package com.talrera.net;

import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.task.TaskBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServerApi {

    /**
     * The version string is sent as a query value alongside sessionId.
     */
    @GET("task/userTasks")
    Call<TaskBean> userTasks(@Query("sessionId") String sessionId, @Query("version") String version);

    /**
     * 支付宝 充值秒杀支付
     */
    @GET("alipay/secKillCreateOrder")
    Call<AliPayBean> secKillCreateOrder (@Query("sessionId") String sessionId,
                                         @Query("banner_id") String banner_id,
                                         @Query("seckill_id") String seckill_id,
                                         @Query("platform") String platform,
                                         @Query("site") String siteId);

    /**
     * 微信 充值秒杀支付
     */
    @GET("wx/secKillUnifiedorder")
    Call<WeiXinPayInfoBean> secKillUnifiedorder(@Query("sessionId") String sessionId,
                                                @Query("banner_id") String banner_id,
                                                @Query("seckill_id") String seckill_id,
                                                @Query("platform") String platform,
                                                @Query("site") String siteId);
    /**
     * 奖励
     */
    @GET("task/reward")
    Call<Reward> reward(@Query("sessionId") String sessionId, @Query("taskId") String taskId);
}
