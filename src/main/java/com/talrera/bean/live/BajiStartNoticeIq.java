package com.talrera.bean.live;

/**
 * The player is holding the machine.
 */
public class BajiStartNoticeIq {

    public GamingUser gamingUser;

    public BajiStartNoticeIq() {
    }

    public static class GamingUser {

        // "true" while holding
        public String bajiStatus;

        public GamingUser() {
        }
    }
}
