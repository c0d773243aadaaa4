/*
 * Implements the invite QR presenter by enqueuing the invite-info request and passing each reply,
 * with its status code, to the view's showInvite.
 */
package com.talrera.module.inviteqrcode;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class InviteQRCodePresenter extends IInviteQRCodeMVP.Presenter{
    @Override
    protected void initRequest() {

    }

    @Override
    public void getInviteInfo(String sessionId,String appName) {
        mModule.getInviteInfo(sessionId,appName).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<InviteBean>>() {
            @Override
            public void onResult(BaseEntity<InviteBean> t, int code) {
                // Nothing is filtered here, so null bodies and error codes reach showInvite, which
                // must check them.
                mView.showInvite(t, code);
            }
        }));
    }

    @Override
    public void getQRCode(String sessionId, String appName) {

    }
}
