package com.talrera.net;

/**
 * task/reward. data.amount is the new coin balance.
 */
public class Reward {

    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public long amount;
    }
}
