package com.talrera.bean;

/**
 * EventBus event carrying a server code that BaseActivity handles (401 = login expired).
 */
public class ErrorCode {

    private int code;

    public ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
