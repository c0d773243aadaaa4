/*
 * Groups the contracts of the user-dolls screen. Model is a Retrofit service whose methods each
 * issue a GET with their query parameters and return an unexecuted Call. View receives the decoded
 * results or a load failure. Presenter joins a Model and a View through BasePresenter and exposes
 * the doll-list and game-record requests.
 */
package com.talrera.module.myinfo.userdolls;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserDollsZanBean;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.customerService.bean.DollsRecordEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IUserDollsMVP {

    interface Model {
        /**
         * start and pageSize page the list by offset, whereas getGameRecord below takes a page
         * number.
         */
        @GET("roomController/userdolls")
        Call<BaseEntity<UserDollsEntity>> requestUserDollsInfo(@Query("sessionId") String sessionId, @Query
                ("userid") String userid, @Query("start") int start, @Query("pageSize") int pageSize);

        /**
         * 点赞
         */
        @GET("userController/userPageLikes")
        Call<UserDollsZanBean> requestZan(@Query("sessionId") String sessionId, @Query("hisId") String hisId);

        @GET("userController/getGameRecord")
        Call<BaseEntity<DollsRecordEntity>> requestGetGameRecord(@Query("sessionId") String
                                                                         sessionId, @Query("page") int page, @Query
                                                                         ("pageSize") int pageSize);

    }

    interface View extends BaseView {
        void showUserDollsInfo(UserDollsEntity userDollsInfo);

        void showGetGameRecord(DollsRecordEntity recordEntity);

        void showLoadFail();
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * userId is an int here but the Model sends it as a String, so implementations must
         * convert it.
         */
        public abstract void requestUserDollsInfo(String sessionId, int userId, int start);

        public abstract void requestGetGameRecord(String sessionId, int page, int pageSize);
    }

}
