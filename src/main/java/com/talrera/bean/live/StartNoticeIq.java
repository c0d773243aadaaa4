package com.talrera.bean.live;

/**
 * Another user started a game in a room.
 */
public class StartNoticeIq {

    public String roomid;
    public NoticeQuery query;

    public StartNoticeIq() {
    }

    public static class NoticeQuery {

        public GamingUser gamingUser;

        public NoticeQuery() {
        }
    }

    public static class GamingUser {

        public String userid;
        public String nick;
        public String avatar;
        public String headWearImage;

        public GamingUser() {
        }
    }
}
