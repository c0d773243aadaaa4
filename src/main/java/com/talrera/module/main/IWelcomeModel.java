package com.talrera.module.main;

import com.talrera.bean.BaseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Device activation on App.activateRetrofit. auth = md5(md5(imei + salt) + rand). The server
 * answers code 1 with msg "success" once the device is recorded.
 */
public interface IWelcomeModel {

    @GET("sys/api/activate")
    Call<BaseBean> activateUser(@Query("imei") String imei, @Query("version") String version,
                                @Query("downfrom") String downfrom, @Query("rand") String rand,
                                @Query("auth") String auth);
}
