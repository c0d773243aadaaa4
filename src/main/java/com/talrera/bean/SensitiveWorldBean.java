package com.talrera.bean;

public class SensitiveWorldBean {

    private int code;
    private String msg;
    // Base64 word list
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
