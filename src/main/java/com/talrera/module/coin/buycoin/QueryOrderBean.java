package com.talrera.module.coin.buycoin;

/**
 * Order query answer for coin and hold-machine orders (not wrapped in BaseEntity).
 * data.effect false ends the hold; leftTime is in seconds.
 */
public class QueryOrderBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String amount;
        public boolean effect;
        public int leftTime;

        public String getAmount() {
            return amount;
        }
    }
}
