package com.talrera.module.cash.bean;

/**
 * Cash balance answer: rmb is the red-packet cash, acount (sic) the coin balance.
 */
public class Cash {
    private double rmb;
    private String acount;

    public double getRmb() {
        return rmb;
    }

    public String getAcount() {
        return acount;
    }
}
