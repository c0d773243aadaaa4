/*
 * Sends the two view requests to the model and passes each network result, received through
 * NetCallback and BaseCallBack, back to the matching view callback. For getWaWaData the type
 * argument goes only to the model; the view gets the num that the callback reports.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class AllDollsPresenter extends IAllDollsMVP.Presenter {

    @Override
    public void getWaWaData(String dollName, int page, int count, final String type) {
        mModule.getWaWaData(dollName, page, count, type).enqueue(
                new NetCallback<BaseEntity<MainBaseDolls>>(new BaseCallBack<BaseEntity<MainBaseDolls>>() {
            @Override
            public void onResult(BaseEntity<MainBaseDolls> data, int num) {
                mView.showWaWaData(data, num);
            }
        }));
    }

    @Override
    public void getWaWaType() {
        mModule.getWaWaType().enqueue(new NetCallback<BaseEntity<DollTypeInfo>>(new BaseCallBack<BaseEntity<DollTypeInfo>>() {
            @Override
            public void onResult(BaseEntity<DollTypeInfo> data, int num) {
                mView.showWaWaType(data, num);
            }
        }));
    }


    /**
     * Nothing is requested here; AllDollsActivity starts its own load through getWaWaType.
     */
    @Override
    protected void initRequest() {

    }
}
