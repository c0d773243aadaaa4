/*
 * Fetches one ranking page using the signed-in account's session id and passes the payload to the
 * view. Only a status of 200 with non-null data reaches the view; any other result is dropped and
 * no callback is made.
 */
package com.talrera.module.dolls.dollsrankinglist;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class DollsRankingListPresenter extends IDollsRankingListMVP.Presenter {

    @Override
    protected void initRequest() {
    }

    @Override
    public void requestDollsRankingList(int start, int pageSize) {
        // The session id is read from App.myAccount at the moment of each call.
        mModule.requestDollsRankingList(App.myAccount.data.sid, start, pageSize)
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<DollsRankingListEntity>>() {
                    @Override
                    public void onResult(BaseEntity<DollsRankingListEntity> result, int status) {
                        if (status == 200 && result.data != null) {
                            mView.showRankingList(result.data);
                        }
                    }
                }));
    }
}
