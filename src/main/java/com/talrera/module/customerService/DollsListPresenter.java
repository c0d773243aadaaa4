/*
 * Fetches a user's game records page by page through the model and passes the outcome to the view.
 * A success with data goes to showGetGameRecord, and every other outcome goes to showLoadFail.
 */
package com.talrera.module.customerService;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.myinfo.userdolls.IUserDollsMVP;
import com.talrera.net.NetCallback;

public class DollsListPresenter extends IUserDollsMVP.Presenter {

    @Override
    protected void initRequest() {

    }

    @Override
    public void requestUserDollsInfo(String userId, int page, int pageSize) {
    }

    @Override
    public void requestGetGameRecord(String userId, int page, int pageSize) {
        ((IUserDollsMVP.Model) mModule).requestGetGameRecord(userId, page, pageSize).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<DollsRecordEntity>>() {
            @Override
            public void onResult(BaseEntity<DollsRecordEntity> result, int code) {
                // A non-200 code and a 200 response with null data both end in showLoadFail, so
                // the view handles them along a single failure path.
                if (code == 200) {
                    if (result.data != null) {
                        mView.showGetGameRecord(result.data);
                    } else mView.showLoadFail();
                } else mView.showLoadFail();
            }
        }));
    }

}
