/*
 * Declares the Retrofit endpoint that changes the avatar by sending the session id and avatar as
 * query parameters, plus empty view and presenter contracts for the personal info screen.
 */
package com.talrera.module.myinfo.personalinfo;

import com.talrera.bean.BaseBean;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPersonalInfoMVP {

    interface Model {
        @GET("userController/modifyAvatar")
        Call<BaseBean> changeHead(@Query("sessionId") String session, @Query("avatar") String avatar);
    }

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<Model, IPersonalInfoMVP.View> {
    }
}
