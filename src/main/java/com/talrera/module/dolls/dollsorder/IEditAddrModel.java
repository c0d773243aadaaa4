package com.talrera.module.dolls.dollsorder;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.TownEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for address editing, all sent as GET requests. requestGetDefaultAddr parses
 * the body straight into AddressEntity without the BaseEntity wrapper. editAddr targets
 * roomController/setCatchAddress with a single orderId, unlike setOrderAddress in IDollsOrderMVP.
 */
public interface IEditAddrModel {

  /**
   * @api {get TownList} /sys/api/townList 镇区
   */
  @GET("sys/api/townList")
  Call<BaseEntity<TownEntity>> requestGetTownListAddr(@Query("sessionId") String sessionId, @Query("areaId") String areaId);

  /**
   * @api {get defaultAddr} /userController/getDefaultAddr 指定获取默认地址
   */
  @GET("userController/getDefaultAddr")
  Call<AddressEntity> requestGetDefaultAddr(@Query("userid") String userid);

  /**
   * @api {get setDefaultAddr} /userController/setDefaultAddr 设置默认地址
   */
  @GET("userController/setDefaultAddr")
  Call<BaseEntity> requestSetDefaultAddr(@Query("userid") String userid, @Query("id") String id);


  /**
   * @api {get getAddress} /roomController/getAddress 获取用户常用地址
   */
  @GET("roomController/getAddress")
  Call<BaseEntity<AddressEntity>> getAddr(@Query("sessionId") String sessionId);

  /**
   * @api {get setAddress} /roomController/setCatchAddress 设置提起物地址
   */
  @GET("roomController/setCatchAddress")
  Call<BaseEntity<OrderEntity>> editAddr(@Query("sessionId") String sessionId, @Query("orderId") String orderId, @Query("toname") String toname
          , @Query("phone") String phone, @Query("addr") String addr);

  /**
   * @api {get delUserAddress} /userController/delUserAddress 删除用户地址
   */
  @GET("userController/delUserAddress")
  Call<BaseEntity> requestDelUserAddress(@Query("id") String id);
}
