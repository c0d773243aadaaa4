package com.talrera.module.main;

/**
 * Answer of the old daily sign-in query: code 200 with data, 24001 when sign-in does not apply.
 */
public class LoginSignBaseInfo {

    public int code;
    public String msg;
    public LoginSignInfo data;

    public LoginSignInfo getData() {
        return data;
    }
}
