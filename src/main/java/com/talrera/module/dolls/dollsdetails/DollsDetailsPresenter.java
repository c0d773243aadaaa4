/*
 * Requests one doll's details through the module and, when the reply has code 200 and a non-null
 * body, passes its data, which may itself be null, to the view's showDollsDetails; any other
 * result makes no view call.
 */
package com.talrera.module.dolls.dollsdetails;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class DollsDetailsPresenter extends IDollsDetailsMVP.Presenter {
    @Override
    protected void initRequest() {

    }

    @Override
    public void requestDollsDetails(String dollId) {
        mModule.requestDollsDetails(dollId).enqueue(new NetCallback<BaseEntity<DollsDetailsEntity>>(new BaseCallBack<BaseEntity<DollsDetailsEntity>>() {
            @Override
            public void onResult(BaseEntity<DollsDetailsEntity> entity, int code) {
                if (code == 200 && entity != null) {
                    mView.showDollsDetails(entity.data);
                }

            }
        }));


    }
}
