package com.talrera.net;

/**
 * Result of Teaminfo/createagent and Teaminfo/createuser.
 */
public class Createuser {

    public int code;
    public String msg;
}
