package com.talrera.bean;

/**
 * Common response envelope: code (200 = ok), msg and the payload in data.
 */
public class BaseEntity<T> {

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
