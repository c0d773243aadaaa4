/*
 * Contract for the room list. The Model declares two Retrofit GETs. The Presenter runs them with
 * the same arguments, plus a list position for reservations. The View receives each result.
 */
package com.talrera.module.wawaList;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.main.ReserveBaseInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the room list of one doll (or series).
 */
public interface WaWaListMVP {

    interface Model {
        @GET("roomController/roomList")
        Call<BaseEntity<WaWaListBaseData>> getWaWaData(@Query("sessionId") String sessionId, @Query("page") int page,
                                                       @Query("pageSize") int pageSize, @Query("dollId") String dollId);

        /**
         * The room id is sent under the query name boxId. isReserve is text, and Retrofit leaves
         * out a query parameter whose value is null.
         */
        @GET("roomController/reserve")
        Call<ReserveBaseInfo> getReserveData(@Query("sessionId") String sessionId, @Query("boxId") String roomId,
                                             @Query("isReserve") String isReserve);
    }

    interface View extends BaseView {
        void showWaWaData(BaseEntity<WaWaListBaseData> data);

        /**
         * position is the row the reservation came from; it is carried through the Presenter so
         * the View can update that row.
         */
        void showReserveResult(ReserveBaseInfo data, int position);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getWaWaData(String sid, int page, int pageSize, String doll);

        public abstract void getReserveData(String sid, String roomId, String isReserve, int position);
    }
}
