package com.talrera.bean;

public class UpdataOrderBean {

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

        private String edit_freight;

        public String getEdit_freight() {
            return edit_freight;
        }
    }
}
