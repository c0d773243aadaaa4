/*
 * Turns the activity's two requests into asynchronous model calls and passes each result straight
 * to the view. A page of rooms goes to showWaWaData, and a reservation answer goes to
 * showReserveResult. The callback captures the caller's row position and passes it back, so the
 * answer can be matched to the tapped row. initRequest has no body.
 */
package com.talrera.module.wawaList;

import com.talrera.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.ReserveBaseInfo;
import com.talrera.net.NetCallback;

public class WaWaListPresenter extends WaWaListMVP.Presenter {


    @Override
    public void getWaWaData(String uid, int page, int limit, String doll) {
        mModule.getWaWaData(uid, page, limit, doll).enqueue(new NetCallback<BaseEntity<WaWaListBaseData>>(new BaseCallBack<BaseEntity<WaWaListBaseData>>() {
            @Override
            public void onResult(BaseEntity<WaWaListBaseData> result, int code) {
                mView.showWaWaData(result);
            }
        }));
    }

    @Override
    public void getReserveData(String sid, String roomid, String isReserve, final int position) {// 预约
        mModule.getReserveData(sid, roomid, isReserve).enqueue(new NetCallback<ReserveBaseInfo>(new BaseCallBack<ReserveBaseInfo>() {
            @Override
            public void onResult(ReserveBaseInfo result, int code) {
                mView.showReserveResult(result, position);
            }
        }));
    }

    @Override
    protected void initRequest() {

    }

}
