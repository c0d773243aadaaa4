package com.talrera.bean.thquan;

public class Thquan {

    private int code;
    private String msg;
    private ThquanData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ThquanData getData() {
        return data;
    }
}
