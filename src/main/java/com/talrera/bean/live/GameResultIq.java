package com.talrera.bean.live;

import com.talrera.module.wawajiLive.GuaranteeCatch;

/**
 * Result of one game in a room, for the player or for the audience.
 */
public class GameResultIq {

    public String flow;
    public Hit hit;
    public GuaranteeCatch guaranteeCatch;

    public GameResultIq() {
    }

    public static class Hit {

        public String userid;
        public boolean ret;
        public String nick;
        public String avatar;
        public String roomid;
        public String dollname;
        public String dollicon;
        // "1" = first catch in this room
        public String roomFirstCaught;

        public Hit() {
        }
    }
}
