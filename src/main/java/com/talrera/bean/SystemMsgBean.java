package com.talrera.bean;

import java.util.List;

public class SystemMsgBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String message_title;
        private String message_content;
        private int message_type;
        private String message_url;
        private String create_time;

        public String getMessage_title() {
            return message_title;
        }

        public String getMessage_content() {
            return message_content;
        }

        public int getMessage_type() {
            return message_type;
        }

        public String getMessage_url() {
            return message_url;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
