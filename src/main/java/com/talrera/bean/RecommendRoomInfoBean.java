package com.talrera.bean;

import java.util.List;

public class RecommendRoomInfoBean {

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

        private List<RecommendRoomInfo> recommendRoomInfo;

        public List<RecommendRoomInfo> getRecommendRoomInfo() {
            return recommendRoomInfo;
        }

        public static class RecommendRoomInfo {

            private String roomId;
            private String dollImage;
            private String sid1;

            public String getRoomId() {
                return roomId;
            }

            public String getDollImage() {
                return dollImage;
            }

            public String getSid1() {
                return sid1;
            }
        }
    }
}
