/*
 * Sends the invitation-code submit and query requests through the model and passes the parsed
 * replies to the view. Both callbacks call hideLoading first, and only replies that pass a 200
 * check reach the view.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class InputInvitationCodePresenter extends IInputInvitationCodeMVP.Presenter {

    @Override
    protected void initRequest() {

    }

    @Override
    public void inputInvitationCode(String sid, String invitationCode) {
        mModule.inputInvitationCode(sid,invitationCode).enqueue(new NetCallback<>(new BaseCallBack<BaseBean>() {
            @Override
            public void onResult(BaseBean result, int code) {
                mView.hideLoading();
                // This checks the callback's transport code, not result.code, so business codes
                // such as 701 or 702 still reach handleResult.
                if (result!=null&&code==200){
                    mView.handleResult(result);
                }

            }
        }));
    }

    @Override
    public void queryInvitaion(String sid) {
        mModule.queryInvitation(sid).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<InvitationEntity>>() {
            @Override
            public void onResult(BaseEntity<InvitationEntity> result, int code) {
                mView.hideLoading();
                // Unlike the submit path, this checks the code inside the response body.
                if (result!=null&&result.code==200){

                    // invitation true means a code was already entered, and the view then shows
                    // the invite panel.
                    Boolean isAlready = result.data.invitation;
                    mView.handleAlreadyInput(isAlready);
                }
            }
        }));
    }
}
