package com.talrera.module.myinfo.bean;

/**
 * Personal-center info (not wrapped in BaseEntity); the client reads only code and msg.
 */
public class MyInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
