/*
 * Implements the live-room presenter. Each method enqueues one asynchronous request and, in its
 * callback, passes the response to the matching View method. Most calls go through mModule with a
 * NetCallback or Tcallback, while enterRoom builds a DollService from App.retrofit instead. No
 * request state is kept between calls.
 */
package com.talrera.module.wawajiLive;

import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.ReserveBaseInfo;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;

public class WawaPresenter extends IWawaMVP.Presenter {
    @Override
    protected void initRequest() {
    }

    @Override
    public void enterRoom(String sessionId, String seriesId) {
        // A new DollService proxy is created on every call, and the callback's code is passed to
        // showEnterRoom as its from argument.
        App.retrofit.create(com.talrera.net.DollService.class).enterRoom(sessionId, seriesId).enqueue(new Tcallback<BaseEntity<EnterRoomBaseInfo>>() {
            @Override
            public void onCallback(BaseEntity<EnterRoomBaseInfo> response, int code) {
                mView.showEnterRoom(response, code);
            }
        });
    }

    @Override
    public void outRoom(String sessionId, String roomId) {
        mModule.outRoom(sessionId, roomId).enqueue(new NetCallback<BaseBean>(new BaseCallBack<BaseBean>() {
            @Override
            public void onResult(BaseBean baseBean, int code) {

            }
        }));
    }

    @Override
    public void getAudienceList(String roomId) {
        // The result is dropped if mView is null by the time the reply arrives.
        mModule.getAudienceList(roomId).enqueue(new NetCallback<BaseEntity<AudienceBaseInfo>>(new BaseCallBack<BaseEntity<AudienceBaseInfo>>() {
            @Override
            public void onResult(BaseEntity<AudienceBaseInfo> baseBean, int code) {
                if (mView != null) {
                    mView.showAudienceList(baseBean, code);
                }
            }
        }));
    }

    @Override
    public void getReserveData(String sessionId, String boxId, String isReserve) {
        mModule.getReserveData(sessionId, boxId, isReserve).enqueue(new NetCallback<ReserveBaseInfo>(new BaseCallBack<ReserveBaseInfo>() {
            @Override
            public void onResult(ReserveBaseInfo reserveBaseInfoBaseEntity, int code) {
                mView.showReserveResult(reserveBaseInfoBaseEntity, code);
            }
        }));
    }

    @Override
    public void getRankPeople(String sessionId, String boxId) {
        mModule.getRankPeople(sessionId, boxId).enqueue(new NetCallback<BaseEntity<YuyueInfo>>(new BaseCallBack<BaseEntity<YuyueInfo>>() {
            @Override
            public void onResult(BaseEntity<YuyueInfo> baseInfoBaseEntity, int code) {
                mView.showRankInfo(baseInfoBaseEntity, code);
            }
        }));
    }

    @Override
    public void startGame(String sessionId, String boxId) {

    }

    @Override
    public void giveUpGame(String sessionId, String roomId) {
        mModule.giveUpGame(sessionId, roomId).enqueue(new NetCallback<BaseEntity<GiveUpKeepEntity>>(new BaseCallBack<BaseEntity<GiveUpKeepEntity>>() {
            @Override
            public void onResult(BaseEntity<GiveUpKeepEntity> baseEntity, int code) {
                mView.handleComeAgain(baseEntity, code);
            }
        }));
    }

    @Override
    public void giveUpKeep(String sessionId, String machineId) {
        mModule.giveUpKeep(sessionId, machineId).enqueue(new NetCallback<BaseEntity<GiveUpKeepEntity>>(new BaseCallBack<BaseEntity<GiveUpKeepEntity>>() {
            @Override
            public void onResult(BaseEntity<GiveUpKeepEntity> response, int code) {
                // Only a non-null response whose body code is 200 reaches handleComeAgain, and
                // failures produce no View call. response.code is the body's field, separate from
                // the callback code that the View receives.
                if (response == null) {
                    return;
                }
                if (response.code != 200) {
                    return;
                }
                mView.handleComeAgain(response, code);
            }
        }));
    }

    @Override
    public void getRecordTitle(String sid, int from) {
        // The server receives App.downLoadUrl as downfrom and "android" as os, and the View gets
        // back the caller's from rather than the response code.
        mModule.getRecordTitle(sid, App.downLoadUrl, "android").enqueue(new Tcallback<BaseEntity<RecordTitleInfo>>() {
            @Override
            public void onCallback(BaseEntity<RecordTitleInfo> response, int code) {
                mView.showRecordTitle(response, from);
            }
        });
    }

    @Override
    public void getRedEnvelopeData(String token, String actId, String flow) {
        // The red-envelope response is handed on without any code, so the View has to inspect the
        // response itself.
        mModule.getRedEnvelopeData(token, actId, flow).enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> response, int code) {
                mView.showRedEnvelopeData(response);
            }
        });
    }

}
