/*
 * Presenter for the dolls screen: sends a page request with the session id through the model and
 * routes the result back to the view. A result with reqType 200 and data goes to
 * showUserDollsInfo, and any other reqType goes to showLoadFail.
 */
package com.talrera.module.myinfo.userdolls;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class UserDollsPresenter extends IUserDollsMVP.Presenter{

    @Override
    protected void initRequest() {

    }

    @Override
    public void requestUserDollsInfo(String userId, int page, int count) {
        mModule.requestUserDollsInfo(App.myAccount.data.sid, userId, page, count)
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<UserDollsEntity>>() {
                    @Override
                    public void onResult(BaseEntity<UserDollsEntity> result, int reqType) {
                        if (reqType == 200) {
                            // With reqType 200 but no data, neither view method is called.
                            if (result.data != null) {
                                mView.showUserDollsInfo(result.data);
                            }
                        } else {
                            mView.showLoadFail();
                        }
                    }
                }));
    }

    @Override
    public void requestGetGameRecord(String userId, int page, int count) {
    }
}
