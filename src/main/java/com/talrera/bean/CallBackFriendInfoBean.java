/*
 * Response holding just a code and a message, both read-only.
 */
package com.talrera.bean;

public class CallBackFriendInfoBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
