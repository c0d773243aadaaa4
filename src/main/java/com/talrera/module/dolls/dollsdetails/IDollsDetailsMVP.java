/*
 * Bundles the contract for loading one doll's details. The presenter asks
 * Model.requestDollsDetails for a dollId and passes the answer on to View.showDollsDetails.
 */
package com.talrera.module.dolls.dollsdetails;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the doll-details request.
 */
public interface IDollsDetailsMVP {

    interface Model {
        /**
         * The answer is wrapped in BaseEntity, so callers unwrap it before they hand it to the
         * view.
         */
        @GET("roomController/dollDetails")
        Call<BaseEntity<DollsDetailsEntity>> requestDollsDetails(@Query("dollId") String dollId);
    }

    interface View extends BaseView {
        void showDollsDetails(DollsDetailsEntity entity);
    }

    /**
     * Only the request method is abstract, and subclasses decide how answers and errors reach the
     * view.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void requestDollsDetails(String dollId);
    }
}
