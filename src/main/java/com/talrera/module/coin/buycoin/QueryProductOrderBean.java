/*
 * Holds the result of a product order query inside its own code, msg and data envelope. Data
 * carries the amount as a public field and the expiry time through a getter.
 */
package com.talrera.module.coin.buycoin;

/**
 * Product (VIP, postage...) order query answer (not wrapped in BaseEntity).
 */
public class QueryProductOrderBean {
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
        /**
         * Public, with no getter, so it is read straight off the field.
         */
        public String amount;
        private String expiryTime;

        public String getExpiryTime() {
            return expiryTime;
        }
    }
}
