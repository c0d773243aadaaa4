/*
 * Declares the Retrofit call for paged bill history. The page and the page size are both sent as
 * strings.
 */
package com.talrera.module.coin.buycoin;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Bill history endpoint (on App.retrofit).
 */
public interface BillsModel {

    @GET("amountController/bills")
    Call<BillsBean> requestList(@Query("sessionId") String sessionId, @Query("page") String page,
                                @Query("pageSize") String pageSize);
}
