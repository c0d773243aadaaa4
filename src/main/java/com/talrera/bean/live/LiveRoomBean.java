package com.talrera.bean.live;

/**
 * Room reference carried by EventTypes.AudienceClose; nothing in it is read yet.
 */
public class LiveRoomBean {

    public LiveRoomBean() {
    }
}
