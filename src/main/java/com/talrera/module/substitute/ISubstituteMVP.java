/*
 * Declares the contract for the substitute-payment screens. Model holds Retrofit request
 * declarations that return BaseEntity wrappers. View receives lists with a count. Presenter ties
 * Model and View together through BasePresenter.
 */
package com.talrera.module.substitute;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;
import com.talrera.module.coin.buycoin.PurchaseEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ISubstituteMVP {

    interface View extends BaseView {
        void showPurchaseData(List<PurchaseEntity> list, int count);

        void showRecordData(List<SubstituteEntity.Record> list, int count);
    }

    interface Model {

        @GET
        Call<BaseEntity<PurchaseEntity>> getPurchaseData(@Query("sessionId") String sessionId, @Query("appname") String appname);

        /**
         * Requests one page of substitute-payment history. The page value is 1-based, because
         * SubstituteRecordActivity starts its counter at 1 and sends it as the page query.
         */
        @GET("amountController/api/otherpayhistory")
        Call<BaseEntity<SubstituteEntity>> getRecordData(@Query("sessionId") String sessionId, @Query("page") int index, @Query("pageSize") int pageSize);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getPurchaseData();

        public abstract void getRecordData();
    }
}
