/*
 * Holds one free-invitation record as four properties: coupon_type and micVoice are strings, flow
 * and req are ints. Each has a plain getter and setter with no validation. MainActBaseInfo carries
 * an instance of it.
 */
package com.talrera.module.myinfo.act;

public class FreeInvitation {

    private String coupon_type;
    private int flow;
    private String micVoice;
    private int req;

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public String getMicVoice() {
        return micVoice;
    }

    public void setMicVoice(String micVoice) {
        this.micVoice = micVoice;
    }

    public int getReq() {
        return req;
    }

    public void setReq(int req) {
        this.req = req;
    }
}
