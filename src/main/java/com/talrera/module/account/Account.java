package com.talrera.module.account;

import com.talrera.bean.Data;

import java.io.Serializable;

/**
 * The logged-in account as the login answer gives it; kept in App.myAccount and cached as JSON.
 */
public class Account implements Serializable {
    public int code;
    public String msg;
    public Data data;

    public Account() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
