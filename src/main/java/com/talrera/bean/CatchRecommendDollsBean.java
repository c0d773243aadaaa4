/*
 * Response holding a code, a message and one Data wrapping a list of RoomRecommendInfo. Each entry
 * describes a room: ids, doll image and name, price, audience and trading counts, a user's avatar
 * and nick, a revive count, raw chat messages and a list of users. The code and message can only
 * be read.
 */
package com.talrera.bean;

import java.util.List;

public class CatchRecommendDollsBean {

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

        private List<RoomRecommendInfo> roomRecommendInfo;

        public List<RoomRecommendInfo> getRoomRecommendInfo() {
            return roomRecommendInfo;
        }

        /**
         * Six fields here have setters: doll image, audience, avatar, user nick, revive count and
         * user list. These are the same six fields that CatchRoomInfoBean.Data carries, so they
         * can be changed after parsing. The ids, name, price, trading value and messages can only
         * be read.
         */
        public static class RoomRecommendInfo {

            private String roomId;
            /**
             * Two separate id strings alongside roomId; nothing here relates them.
             */
            private String sid1;
            private String game_sid;
            private String dollImage;
            private String dollName;
            private String price;
            /**
             * Counts are ints, while price is a string.
             */
            private int audience;
            private int totalTradingValue;
            private String avatar;
            private String userNick;
            private int reviveNum;
            // raw XML chat stanzas
            private List<String> message;
            /**
             * Can be replaced as a whole through setUserBasicInfos.
             */
            private List<UserBasicInfos> userBasicInfos;

            public String getRoomId() {
                return roomId;
            }

            public String getSid1() {
                return sid1;
            }

            public String getGame_sid() {
                return game_sid;
            }

            public String getDollImage() {
                return dollImage;
            }

            public void setDollImage(String dollImage) {
                this.dollImage = dollImage;
            }

            public String getDollName() {
                return dollName;
            }

            public String getPrice() {
                return price;
            }

            public int getAudience() {
                return audience;
            }

            public void setAudience(int audience) {
                this.audience = audience;
            }

            public int getTotalTradingValue() {
                return totalTradingValue;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUserNick() {
                return userNick;
            }

            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }

            public int getReviveNum() {
                return reviveNum;
            }

            public void setReviveNum(int reviveNum) {
                this.reviveNum = reviveNum;
            }

            public List<String> getMessage() {
                return message;
            }

            public List<UserBasicInfos> getUserBasicInfos() {
                return userBasicInfos;
            }

            public void setUserBasicInfos(List<UserBasicInfos> userBasicInfos) {
                this.userBasicInfos = userBasicInfos;
            }

            /**
             * Unlike CatchRoomInfoBean's class of the same name, this one has setters for both
             * fields.
             */
            public static class UserBasicInfos {

                private String avatar;
                private String username;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }
        }
    }
}
