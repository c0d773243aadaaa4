package com.talrera.bean;

/**
 * Plain answer with no payload: code (200 = ok) and msg. Subclasses add their own data field.
 */
public class BaseBean {

    public int code;
    public String msg;
}
