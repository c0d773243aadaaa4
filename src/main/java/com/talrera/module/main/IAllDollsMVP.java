/*
 * MVP contract of the all-dolls screen. The Retrofit Model fetches the doll type list and one page
 * of searched boxes, the Presenter exposes the same two requests, and the View gets each answer
 * wrapped in BaseEntity.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the all-dolls screen: doll types as tabs and a searchable box list per type.
 */
public interface IAllDollsMVP {

    interface Model {

        @GET("roomController/dollTypeList")
        Call<BaseEntity<DollTypeInfo>> getWaWaType();

        /**
         * dollName is the search text and groupId is the selected type; page and pageSize pick one
         * slice of the results.
         */
        @GET("roomController/searchBox")
        Call<BaseEntity<MainBaseDolls>> getWaWaData(@Query("dollName") String dollName, @Query("page") int page,
                                                    @Query("pageSize") int pageSize, @Query("groupId") String type);
    }

    interface View extends BaseView {

        void showWaWaData(BaseEntity<MainBaseDolls> data, int type);

        void showWaWaType(BaseEntity<DollTypeInfo> data, int type);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void getWaWaData(String dollName, int page, int count, String type);

        public abstract void getWaWaType();
    }
}
