package com.talrera.module.dolls.dollscatchrecord;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

/**
 * Fetches a room's catch records page by page and passes them to the view.
 */
public class DollsCatchRecordPresenter extends IDollsCatchRecordMVP.Presenter {
    @Override
    protected void initRequest() {

    }

    @Override
    public void requestCatchRecords(String roomId, String page, String pageSize) {
        mModule.requestCatchRecords(roomId,page,pageSize).enqueue(new NetCallback<BaseEntity<DollsCatchRecordEntity>>(new BaseCallBack<BaseEntity<DollsCatchRecordEntity>>() {
            @Override
            public void onResult(BaseEntity<DollsCatchRecordEntity> entity, int code) {
                // Only a 200 code with a non-null data body shows the records. Any other result
                // is shown as a failed load.
                if (code == 200 && entity != null && entity.data != null){
                    mView.showCatchRecordsList(entity.data);
                } else {
                    mView.showLoadFail();
                }
            }
        }));
    }
}
