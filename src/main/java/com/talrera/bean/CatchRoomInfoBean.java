/*
 * Room response: a code and message plus one Data holding the audience count, an avatar, the doll
 * image, a revive count, a user nick and a user list.
 */
package com.talrera.bean;

import java.util.List;

public class CatchRoomInfoBean {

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

    /**
     * All fields are read-only here, unlike the matching fields of CatchRecommendDollsBean's
     * entries.
     */
    public static class Data {

        private int audience;
        private String avatar;
        private String dollImage;
        private int reviveNum;
        private String userNick;
        private List<UserBasicInfos> userBasicInfos;

        public int getAudience() {
            return audience;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDollImage() {
            return dollImage;
        }

        public int getReviveNum() {
            return reviveNum;
        }

        public String getUserNick() {
            return userNick;
        }

        public List<UserBasicInfos> getUserBasicInfos() {
            return userBasicInfos;
        }

        /**
         * Avatar and username for each entry of the room's user list, with getters only.
         */
        public static class UserBasicInfos {

            private String avatar;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
