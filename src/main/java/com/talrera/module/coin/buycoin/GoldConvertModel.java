/*
 * Declares two Retrofit calls: one reads the gold balance and one converts a given amount of gold.
 * Both answer with a GoldConvertInfo wrapped in BaseEntity.
 */
package com.talrera.module.coin.buycoin;

import com.talrera.bean.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Gold conversion endpoints (on App.economicRetrofit).
 */
public interface GoldConvertModel {

    @GET("amountController/queryDMGold")
    Call<BaseEntity<GoldConvertInfo>> queryDMGold(@Query("sessionId") String sessionId);

    /**
     * The amount of gold is sent as text.
     */
    @GET("amountController/changeGold")
    Call<BaseEntity<GoldConvertInfo>> changeGold(@Query("sessionId") String sessionId, @Query("gold") String gold);
}
