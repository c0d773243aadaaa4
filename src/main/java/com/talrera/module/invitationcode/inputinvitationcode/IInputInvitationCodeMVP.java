/*
 * Bundles the contract of the invitation-code screen: a call that submits a code and a call that
 * asks whether a code was already entered. The View receives the submission answer as a BaseBean
 * through handleResult and a yes-or-no answer through handleAlreadyInput. It also has its own
 * hideLoading.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.BaseView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the invitation-code screen.
 */
public interface IInputInvitationCodeMVP {

    interface Model {
        /** code: 200 accepted, 702/704/705 refused or already set, 500 error */
        @GET("userController/inputInvitationCode")
        Call<BaseBean> inputInvitationCode(@Query("sessionId") String sessionId, @Query("invitationCode") String invitationCode);

        /**
         * Unlike inputInvitationCode, this answer is wrapped in BaseEntity with an
         * InvitationEntity inside.
         */
        @GET("userController/queryInvitation")
        Call<BaseEntity<InvitationEntity>> queryInvitation(@Query("sessionId") String sessionId);
    }

    interface View extends BaseView {
        void handleResult(BaseBean result);

        /**
         * Takes only a boolean, so the presenter reduces the query answer to whether a code is
         * already set.
         */
        void handleAlreadyInput(boolean isInput);

        void hideLoading();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void inputInvitationCode(String sid, String invitationCode);

        /**
         * The method name keeps its spelling, queryInvitaion, and subclasses must override it
         * under that exact name.
         */
        public abstract void queryInvitaion(String sid);
    }
}
