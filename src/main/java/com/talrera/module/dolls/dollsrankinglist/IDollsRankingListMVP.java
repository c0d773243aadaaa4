/*
 * Defines the ranking screen's contract. It has three parts: a Retrofit endpoint that returns a
 * ranking page wrapped in BaseEntity, the view callback that receives the page, and the abstract
 * presenter that connects them through the start and pageSize values.
 */
package com.talrera.module.dolls.dollsrankinglist;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IDollsRankingListMVP {

    interface Model {
        /**
         * 请求娃娃排行榜
         */
        @GET("roomController/rank")
        Call<BaseEntity<DollsRankingListEntity>> requestDollsRankingList(@Query("sessionId") String sessionId, @Query("start") int start, @Query("pageSize") int pageSize);
    }

    interface View extends BaseView {
        /**
         * 展示排行榜
         */
        void showRankingList(DollsRankingListEntity entity);
    }

    abstract class Presenter extends BasePresenter<IDollsRankingListMVP.Model, IDollsRankingListMVP.View> {
        /**
         * 请求娃娃排行榜
         */
        public abstract void requestDollsRankingList(int start, int pageSize);
    }
}
