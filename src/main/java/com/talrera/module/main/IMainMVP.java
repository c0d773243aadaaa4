/*
 * Each presenter entry point has a matching Model request and a View callback for its result:
 * banners, doll types and box pages, the old and new daily sign-in, sign-in rewards, the red
 * packet and the home topics. Most endpoints take sessionId to identify the user, but
 * getMarketIcon and getSensitiveWorld do not, and neither has a presenter entry. The View has
 * three banner callbacks, while the Presenter has a single getBanner that takes the position.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.SensitiveWorldBean;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the claw home (MainFragment): the Retrofit endpoints, the view callbacks and the
 * presenter entry points.
 */
public interface IMainMVP {

    /**
     * Wawaji backend: every call is a GET with query parameters.
     */
    interface Model {

        /**
         * position is one of homeTop, homeMid, selfCenter.
         */
        @GET("userController/bannerList")
        Call<BaseEntity<BannerBaseInfo>> getBanner(@Query("sessionId") String sid, @Query("position") String position);

        /**
         * Same path as the all-dolls type list, but this one sends the session.
         */
        @GET("roomController/dollTypeList")
        Call<BaseEntity<DollTypeInfo>> getWaWaType(@Query("sessionId") String sid);

        /**
         * Uses boxList, not searchBox, so there is no name filter; a page is chosen only by page,
         * pageSize and groupId.
         */
        @GET("roomController/boxList")
        Call<BaseEntity<MainBaseDolls>> getWaWaData(@Query("sessionId") String sid, @Query("page") int page,
                                                    @Query("pageSize") int pageSize, @Query("groupId") String groupId);

        /**
         * Returns the raw LoginSignBaseInfo instead of a BaseEntity, so callers must check its own
         * code field, which is 200 or 24001.
         */
        @GET("userController/loginSign")
        Call<LoginSignBaseInfo> getLoginSignInfo(@Query("sessionId") String sid, @Query("equipmentNo") String imei);

        /**
         * Newer sign-in check, which also sends the os.
         */
        @GET("userController/loginSignNew")
        Call<BaseEntity<NewLoginSignBean>> getNewLoginSignInfo(@Query("sessionId") String sid, @Query("equipmentNo") String imei,
                                                               @Query("os") String os);

        /**
         * Presenter.signReward takes no type, so its implementation supplies this value. The
         * answer carries the same LoginSignInfo shape as the old check.
         */
        @GET("userController/signReward")
        Call<BaseEntity<LoginSignInfo>> signReward(@Query("sessionId") String sid, @Query("equipmentNo") String imei,
                                                   @Query("type") String type);

        /**
         * signId names the sign-in entry being claimed. As with signReward, the presenter supplies
         * type itself.
         */
        @GET("userController/signNewReward")
        Call<BaseEntity<SignCompleteInfo>> signNewReward(@Query("sessionId") String sid, @Query("equipmentNo") String imei,
                                                         @Query("type") String type, @Query("signId") String signId);

        /**
         * data is the amount text.
         */
        @GET("userController/openRedPacket")
        Call<BaseEntity<String>> openRedPacket(@Query("sessionId") String sid);

        /**
         * The View receives a List<ThematicItemEntity> through showThematicData, not a
         * HomePageEntity, so the presenter must convert this answer before showing it.
         */
        @GET("userController/homePage")
        Call<BaseEntity<HomePageEntity>> getHomePageData(@Query("sessionId") String sid, @Query("os") String osType);

        /**
         * Keyed by app version and platform rather than by session.
         */
        @GET("sys/api/marketIcon")
        Call<BaseEntity<MarketInfo>> getMarketIcon(@Query("version") String version, @Query("platform") String platform);

        /**
         * data is the Base64 word list.
         */
        @GET("sys/api/sensitiveWord")
        Call<SensitiveWorldBean> getSensitiveWorld();
    }

    /**
     * Most callbacks receive the whole response wrapper, not just its data, so each View
     * implementation handles status and empty data itself.
     */
    interface View extends BaseView {

        void showBanner(BaseEntity<BannerBaseInfo> info, int kind);

        void showMidBanner(BaseEntity<BannerBaseInfo> info, int kind);

        void showSelfCenterBanner(BaseEntity<BannerBaseInfo> info, int kind);

        void showWaWaType(BaseEntity<DollTypeInfo> data, int type);

        void showWaWaData(BaseEntity<MainBaseDolls> data, int type);

        void showLoginSignInfo(LoginSignBaseInfo info, int errType);

        void showNewLoginSignInfo(BaseEntity<NewLoginSignBean> info);

        void showSignReward(BaseEntity<LoginSignInfo> data);

        void showNewSignReward(BaseEntity<SignCompleteInfo> data);

        void showOpenRedPacket(BaseEntity<String> data);

        void showThematicData(List<ThematicItemEntity> list);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void getBanner(String position);

        public abstract void getWaWaType();

        public abstract void getWaWaData(String sid, int page, int pageSize, String groupId);

        public abstract void getLoginSignInfo(String sid, String imei);

        public abstract void getNewLoginSignInfo(String sid, String imei);

        public abstract void signReward(String sid, String imei);

        public abstract void signNewReward(String sid, String imei, String signId);

        public abstract void openRedPacket(String sid);

        public abstract void getHomePageData(String sid, String osType);
    }
}
