package com.talrera.bean.im;

/**
 * Acknowledgement of an operatDoll command: req is the command ("Catch", "MoveLeft"...).
 */
public class Query {

    public String xmlns;
    public String req;
    public String flow;

    public Query() {
    }
}
