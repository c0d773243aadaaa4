package com.talrera.bean;

public class UpdateImageBean {

    private int code;
    private String msg;
    private String imgurl;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getImgurl() {
        return imgurl;
    }
}
