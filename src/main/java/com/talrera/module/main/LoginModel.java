package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.module.account.Account;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Wawaji login. MainFragment logs in silently with an empty phone and the stored token;
 * PhoneLoginActivityPerson logs in with phone + SMS code (loginType "phone"). Null query values
 * are left out of the request.
 */
public interface LoginModel {

    @GET("userController/login")
    Call<Account> login(@Query("phone") String phone, @Query("imei") String imei, @Query("model") String model,
                        @Query("messageId") String messageId, @Query("token") String token,
                        @Query("downfrom") String downfrom, @Query("unionid") String unionid,
                        @Query("loginType") String loginType, @Query("nick") String nick,
                        @Query("smsCode") String smsCode, @Query("avatar") String avatar,
                        @Query("appname") String appname, @Query("version") String version,
                        @Query("mac") String mac, @Query("province") String province,
                        @Query("city") String city, @Query("district") String district,
                        @Query("address") String address, @Query("longitude") String longitude,
                        @Query("latitude") String latitude);

    /**
     * Sends an SMS code. type is "login" or "bindphone".
     */
    @GET("userController/sendCode")
    Call<BaseEntity<String>> code(@Query("sessionId") String sid, @Query("phone") String phone,
                                  @Query("type") String type);
}
