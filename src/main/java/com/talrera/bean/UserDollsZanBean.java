package com.talrera.bean;

public class UserDollsZanBean {

    private int code;
    private String msg;
    // like count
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
