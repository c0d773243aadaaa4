/*
 * Bridges the appeal view and its model: each call enqueues a model request and hands the callback
 * result to the view.
 */
package com.talrera.module.appeal;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.net.Tcallback;

public class AppealPresenter extends IAppealMVP.Presenter {

    @Override
    protected void initRequest() {
    }

    @Override
    void getMyAppeal(String sid, String gameRecordId, String roomId) {
        mModule.getMyAppeal(sid, gameRecordId, roomId).enqueue(new Tcallback<BaseEntity<AppealEntity>>() {
            @Override
            public void onCallback(BaseEntity<AppealEntity> response, int id) {
                // The response goes on as is, null included; showMyAppeal turns null into the
                // empty view.
                mView.showMyAppeal(response, id);
            }
        });
    }

    @Override
    void sendAppeal(String sid, String gameRecordId, String problemName, String reseaonId, String content) {
        mModule.sendAppeal(sid, gameRecordId, problemName, reseaonId, content).enqueue(new Tcallback<BaseEntity>() {
            @Override
            public void onCallback(BaseEntity response, int id) {
                // A null response reaches no view method, so the activity's submit flag stays set.
                if (null != response) {
                    String result = response.msg;
                    // Code 200 replaces the server message with the commit_success string, the
                    // exact text the activity tests for success.
                    if (response.code == 200) result = App.mContext.getString(R.string.commit_success);
                    mView.showSendAppealResult(result);
                }
            }
        });
    }
}
