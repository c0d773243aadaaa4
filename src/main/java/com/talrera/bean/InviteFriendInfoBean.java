/*
 * Holds nested types only: Data contains InviteFriendInfoList, a row with an avatar and an
 * isRecall int flag, and the outer classes have no fields.
 */
package com.talrera.bean;

public class InviteFriendInfoBean {

    public static class Data {

        public static class InviteFriendInfoList {

            private String avatar;
            // 1 = can be called back
            private int isRecall;

            public String getAvatar() {
                return avatar;
            }

            public int getIsRecall() {
                return isRecall;
            }
        }
    }
}
