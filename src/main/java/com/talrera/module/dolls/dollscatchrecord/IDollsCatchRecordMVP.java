/*
 * Bundles the Retrofit model, view callbacks and presenter contract for a room's paged catch
 * records. A presenter calls Model.requestCatchRecords and then reports to the View, either with
 * the loaded page through showCatchRecordsList or with showLoadFail.
 */
package com.talrera.module.dolls.dollscatchrecord;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of a room's catch-record list.
 */
public interface IDollsCatchRecordMVP {

    interface Model {
        /**
         * The room id, page and page size are all sent as strings.
         */
        @GET("roomController/catchRecord")
        Call<BaseEntity<DollsCatchRecordEntity>> requestCatchRecords(@Query("roomId") String roomId,
                                                                    @Query("page") String page,
                                                                    @Query("pageSize") String pageSize);
    }

    interface View extends BaseView {
        void showCatchRecordsList(DollsCatchRecordEntity entity);

        /**
         * Lets the screen show an error state without receiving an entity.
         */
        void showLoadFail();
    }

    /**
     * Fixes the generic types, so a subclass gets a Model of this Retrofit interface and a View of
     * this callback interface.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void requestCatchRecords(String roomId, String page, String pageSize);
    }
}
