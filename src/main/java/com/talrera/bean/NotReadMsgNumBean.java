/*
 * Unread message counts: code, message and a DataBean with a total plus separate counts for
 * system, user, logistic and promotion messages.
 */
package com.talrera.bean;

public class NotReadMsgNumBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The total is a field of its own and is not summed from the four category counts here;
         * all five are 0 when absent.
         */
        private int unread_total_message_count;
        private int unread_sys_message_count;
        private int unread_user_message_count;
        private int unread_logistic_message_count;
        private int unread_promotion_message_count;

        public int getUnread_total_message_count() {
            return unread_total_message_count;
        }

        public int getUnread_sys_message_count() {
            return unread_sys_message_count;
        }

        public int getUnread_user_message_count() {
            return unread_user_message_count;
        }

        public int getUnread_logistic_message_count() {
            return unread_logistic_message_count;
        }

        public int getUnread_promotion_message_count() {
            return unread_promotion_message_count;
        }
    }
}
