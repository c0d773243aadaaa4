/*
 * Holds the coin balance and the invite award count inside its own code, msg and data envelope.
 */
package com.talrera.module.coin.buycoin;

/**
 * The user's coin balance (pointcard) and invite awards (not wrapped in BaseEntity).
 */
public class MyLeBiBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The balance arrives as a string, so it must be parsed before any arithmetic is done on
         * it.
         */
        private String pointcard;
        private int invitingAwards;

        public String getPointcard() {
            return pointcard;
        }

        public int getInvitingAwards() {
            return invitingAwards;
        }
    }
}
