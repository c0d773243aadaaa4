/*
 * Defines the invite QR screen's contract: Retrofit endpoint declarations for the model, the
 * callbacks the view receives, and the operations a presenter must provide. The presenter calls
 * the model, and its results reach the view through showInvite and showQRCode.
 */
package com.talrera.module.inviteqrcode;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.wawaList.InvitationSwitch;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IInviteQRCodeMVP {
    /**
     * Each endpoint returns a Retrofit Call that the caller must enqueue or execute; nearly all
     * take the session id as a query parameter, and the share notification sends whatever map it
     * is given.
     */
    interface Model {
        //我的邀请码相关信息

        @GET("userController/myInviteInfo")
        Call<BaseEntity<InviteBean>> getInviteInfo(@Query("sessionId") String sessionId,@Query("appname")String appName);

        /**
         * The Java parameters app_name and myver go out as the query parameters platform and
         * version.
         */
        @GET("sys/api/invitation_switch")
        Call<InvitationSwitch> invitation_switch(@Query("sessionId")String sessionId, @Query("platform")String app_name,@Query("version")String myver);


        //获取邀请码图片

        @GET("userController/myInvitePicture")
        Call<QRCodeBaseInfo> getQRCode(@Query("sessionId") String sessionId,@Query("appname")String appName, @Query("isNew")String isNew);


        //朋友的接口
        @GET("chargeController/inviteFriendList")
        Call<BaseEntity<InvitedGuysBean>> getFriends(@Query("start") String start, @Query("pageSize") String pageSize, @Query("sessionId") String sessionId);

        /**
         * 发送邀请
         * @param sid session id
         * @param phone 电话号码
         * @param nick 昵称
         * @return 返回信息
         */
        @GET("userController/api/sms/others")
        Call<BaseEntity<String>> sms_others(@Query("sessionId")String sid, @Query("phone")String phone, @Query("nick")String nick);

        /**
         * 通知服务器分享成功
         * @param params 参数
         * @return 响应信息
         */
        @GET("userController/shareSuccess")
        Call<BaseEntity<String>> notifyServerShared(@QueryMap Map<String,Object> params);
    }

    /**
     * The view receives the raw entity plus a status code, so each implementation must check for
     * success and null itself.
     */
    interface View extends BaseView{
        void showInvite(BaseEntity<InviteBean> t, int code);
        void showQRCode(QRCodeBaseInfo qrCodeBaseInfo, int code);
    }

    /**
     * Ties BasePresenter to this contract's Model and View, which subclasses reach as mModule and
     * mView.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getInviteInfo(String sessionId, String appName);
        public abstract void getQRCode(String sessionId, String appName);
    }
}
