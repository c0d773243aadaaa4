package com.talrera.bean.live;

/**
 * The machine of a room is free again.
 */
public class GameStatusIq {

    public String roomid;

    public GameStatusIq() {
    }
}
