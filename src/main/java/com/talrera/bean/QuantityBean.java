package com.talrera.bean;

public class QuantityBean {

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

        // "Y" when the stock is enough
        private String is_enough;
        private String gmsg;

        public String getIs_enough() {
            return is_enough;
        }

        public String getGmsg() {
            return gmsg;
        }
    }
}
