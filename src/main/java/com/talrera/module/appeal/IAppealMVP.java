/*
 * Groups the appeal feature's MVP contracts: a View that receives results, a Model of Retrofit GET
 * endpoints, and an abstract Presenter that links the two through BasePresenter. Every endpoint
 * sends the session id as the sessionId query parameter. The Presenter declares only the myAppeal
 * and meToAppeal operations; the paged getFeedbackList call is made directly by
 * AppealRecordActivity, with page starting at 1.
 */
package com.talrera.module.appeal;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IAppealMVP {

    /**
     * 赋值的返回
     */
    interface View extends BaseView {
        void showMyAppeal(BaseEntity<AppealEntity> goods, int code);

        void showSendAppealResult(String result);
    }

    /**
     * 接口请求
     */
    interface Model {
        @GET("userController/myAppeal")
        Call<BaseEntity<AppealEntity>> getMyAppeal(@Query("sessionId") String sid, @Query("gameRecordId") String gameRecordId
                , @Query("roomId") String roomId);

        @GET("userController/meToAppeal")
        Call<BaseEntity> sendAppeal(@Query("sessionId") String sid, @Query("gameRecordId") String gameRecordId, @Query("problemName") String problemName
                , @Query("reasonId") String reasonId, @Query("other_content") String other_content);

        /**
         * The response carries the header describe text and one page of records in
         * UserAppealRecord.
         */
        @GET("userController/getFeedbackList")
        Call<BaseEntity<AppealRecordEntity>> getFeedbackList(@Query("sessionId") String sid, @Query("page") int page, @Query("pageSize") int pageSize);
    }

    /**
     * 数据的请求
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getMyAppeal(String sid, String gameRecordId, String roomId);

        abstract void sendAppeal(String sid, String gameRecordId, String problemName, String reasonId, String other_content);
    }
}
