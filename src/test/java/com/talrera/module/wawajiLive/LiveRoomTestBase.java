package com.talrera.module.wawajiLive;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.AppTest;
import com.talrera.module.app.App;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.net.im.IMClient;

import backend.Backend;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the live-room tests share: the claw user's IM channel, a room opened from its list, the room as the stand-in has it. */
public abstract class LiveRoomTestBase extends AppTest {
    protected ActivityController<WaWaLiveRoomActivity> room;

    @After
    public void close() {
        if (room != null) room.pause().stop().destroy();
        IMClient.disconnect();
        waitFor(() -> !backend.im().isConnected("10003"));
        pause(500);
    }

    /** The claw user's IM channel, as the claw home opens it after the login. */
    protected static void connectIm() {
        new Thread(IMClient::connectSSL).start();
        waitFor(() -> backend.im().isConnected("10003"));
    }

    /** Opens the first room of the doll's list, as a tap on it does, and returns the room shown. */
    protected WaWaFragment openRoomFromList() {
        WaWaListActivity list = Robolectric.buildActivity(WaWaListActivity.class, new Intent(app(), WaWaListActivity.class).putExtra("doll", "101")).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        waitFor(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 3);
        rv.scrollToPosition(1); // below the list's header: the first room
        waitFor(() -> rv.findViewById(R.id.ll) != null);
        rv.findViewById(R.id.ll).performClick();
        room = Robolectric.buildActivity(WaWaLiveRoomActivity.class, nextStarted(list)).setup();
        WaWaFragment f = shown("1001");
        waitFor(() -> text(f, R.id.tv_this_pay).equals("20乐币/次"));
        return f;
    }

    /** The room page the pager shows, once it has entered the given room. */
    protected WaWaFragment shown(String roomId) {
        WaWaFragment[] f = new WaWaFragment[1];
        waitFor(() -> {
            for (Fragment x : room.get().getSupportFragmentManager().getFragments()) {
                if (x instanceof WaWaFragment && x.getUserVisibleHint() && x.getView() != null
                        && text((WaWaFragment) x, R.id.tv_room_num).equals("房间 " + roomId)) f[0] = (WaWaFragment) x;
            }
            return f[0] != null;
        });
        return f[0];
    }

    protected static String text(WaWaFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** The room as the stand-in gives it at entry. */
    protected static JsonObject roomSeen(String roomId) {
        Backend.Req req = new Backend.Req("roomController/enterRoom");
        req.params.put("sessionId", App.myAccount.data.sid);
        req.params.put("roomId", roomId);
        return new JsonParser().parse(backend.call(req)).getAsJsonObject().getAsJsonObject("data");
    }

    /** The room's state at entry: "1" while someone holds the machine. */
    protected static String machineStatus(String roomId) {
        return roomSeen(roomId).getAsJsonObject("room").get("status").getAsString();
    }
}
