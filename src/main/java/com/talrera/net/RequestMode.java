package com.talrera.net;

import com.talrera.bean.StartGameBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Used only by the test screen module.test.wawaji to start a game and get its flow.
 */
public interface RequestMode {

    @GET("roomController/startGame")
    Call<StartGameBean> start(@Query("sessionId") String sessionId, @Query("boxId") String boxId);
}
