/*
 * Groups the three roles of the live-room screen. Model is a Retrofit service in which each method
 * maps to one GET endpoint with query parameters. Presenter implementations call Model and pass
 * the results to the View callbacks. Presenter extends BasePresenter with Model and View as type
 * arguments, which supplies the mModule and mView references that WawaPresenter uses.
 */
package com.talrera.module.wawajiLive;

import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.SelectBoxData;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.main.ReserveBaseInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IWawaMVP {

    interface Model {

        /**
         * The query names must match the server's parameter names exactly. Retrofit leaves out any
         * parameter whose value is null, so passing null removes that parameter from the URL.
         */
        @GET("roomController/enterRoom")
        Call<BaseEntity<EnterBoxData>> enterRoom(@Query("sessionId") String sid, @Query("seriesId") String seriesId, @Query("version") String version, @Query("boxIndexssss") String boxIndex, @Query("boxId") String boxId, @Query("isReplace") String isReplace);

        @GET("roomController/audienceList")
        Call<BaseEntity<AudienceBaseInfo>> getAudienceList(@Query("roomId") String roomId);

        @GET("roomController/outRoom")
        Call<BaseBean> outRoom(@Query("sessionId") String sid, @Query("roomId") String roomId);

        @GET("roomController/openBox")
        Call<BaseEntity<OpenBoxData>> openBox(@Query("sessionId") String sid, @Query("orderId") String orderId);

        @GET("roomController/myCollect")
        Call<BaseEntity<MyCollectData>> myCollect(@Query("sessionId") String sid, @Query("seriesId") String seriesId);

        @GET("roomController/startGame")
        Call<BaseEntity<StartGameData>> startGame(@Query("sessionId") String sid, @Query("boxId") String boxId);

        /**
         * Unlike most endpoints here, the reserve response is parsed straight into ReserveBaseInfo
         * with no BaseEntity wrapper.
         */
        @GET("roomController/reserve")
        Call<ReserveBaseInfo> getReserveData(@Query("sessionId") String sid,
                                             @Query("boxId") String boxId,
                                             @Query("isReserve") String isReserve);

        @GET("roomController/selectBox")
        Call<BaseEntity<SelectBoxData>> selectBox(@Query("sessionId") String sid, @Query("flow") String flow, @Query("boxId") String boxId, @Query("cellId") String cellId);

        @GET("roomController/changeGoods")
        Call<BaseEntity<SelectBoxData>> changeGoods(@Query("sessionId") String sid, @Query("flow") String flow);

        @GET("roomController/giveUpOpenBox")
        Call<BaseBean> giveupOpenBox(@Query("sessionId") String sid, @Query("flow") String flow, @Query("boxId") String boxId);

        @GET("userController/reserveRank")
        Call<BaseEntity<YuyueInfo>> getRankPeople(
                @Query("sessionId") String sessionId,
                @Query("boxId") String boxId
        );

        @GET("userController/collectDoll")
        Call<BaseBean> requestFavorite(@Query("sessionId") String sid, @Query("dollId") String dollId, @Query("collectType") String collectType);

        @GET("userController/dislikeDoll")
        Call<BaseBean> requestInterest(@Query("sessionId") String sid, @Query("dollId") String dollId);

        /**
         * The extra parentheses only wrap the path string and change nothing.
         */
        @GET(("game/refuse"))
        Call<BaseEntity<GiveUpKeepEntity>> giveUpGame(@Query("sessionId") String sessionId,
                                                      @Query("roomId") String roomId
        );

        @GET(("game/giveupKeep"))
        Call<BaseEntity<GiveUpKeepEntity>> giveUpKeep(@Query("sessionId") String sessionId,
                                                      @Query("machineId") String machineId
        );

        /**
         * WawaPresenter fills downfrom with the app's download URL and os with "android".
         */
        @GET("userController/getRecordTitle")
        Call<BaseEntity<RecordTitleInfo>> getRecordTitle(@Query("sessionId") String sid,
                                                         @Query("downfrom") String downfrom,
                                                         @Query("os") String os);

        /**
         * The reward payload arrives as a bare string inside BaseEntity.
         */
        @GET("userController/shareActMaxReward")
        Call<BaseEntity<String>> getRedEnvelopeData(
                @Query("sessionId") String token,
                @Query("actId") String actId,
                @Query("flow") String flow
        );
    }

    /**
     * Every callback except showRedEnvelopeData carries an int from. WawaPresenter fills it with
     * the callback's code, except showRecordTitle, which gets back the from value that was passed
     * to getRecordTitle.
     */
    interface View extends BaseView {

        void showEnterRoom(BaseEntity<EnterRoomBaseInfo> entity, int from);

        void showAudienceList(BaseEntity<AudienceBaseInfo> entity, int from);

        void showReserveResult(ReserveBaseInfo entity, int from);

        void showRankInfo(BaseEntity<YuyueInfo> baseInfoBaseEntity, int from);

        void showStartGame(BaseEntity<FlowInfo> baseEntity, int from);

        void handleComeAgain(BaseEntity<GiveUpKeepEntity> baseEntity, int from);

        void showRecordTitle(BaseEntity<RecordTitleInfo> baseEntity, int from);

        void showRedEnvelopeData(BaseEntity<String> data);
    }

    /**
     * These methods take fewer arguments than the matching Model calls. For example, enterRoom
     * here has two parameters while Model.enterRoom needs six, and WawaPresenter serves it from a
     * separate DollService.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void enterRoom(String sessionId, String roomId);

        public abstract void getAudienceList(String roomId);

        public abstract void outRoom(String sessionId, String roomId);

        public abstract void getReserveData(String sessionId, String boxId, String isReserve);

        public abstract void startGame(String sessionId, String boxId);

        public abstract void getRankPeople(String sessionId, String boxId);

        public abstract void giveUpGame(String sessionId, String roomId);

        public abstract void giveUpKeep(String sessionId, String machineId);

        /**
         * from is not sent to the server; it is only handed back through showRecordTitle.
         */
        public abstract void getRecordTitle(String sessionId, int from);

        public abstract void getRedEnvelopeData(String token, String actId, String flow);

    }
}
