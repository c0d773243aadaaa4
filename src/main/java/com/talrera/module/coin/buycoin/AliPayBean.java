package com.talrera.module.coin.buycoin;

/**
 * Alipay order creation answer: data.ordersign is the order string handed to the Alipay SDK.
 */
public class AliPayBean {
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
        private String ordersign;
        private String out_trade_no;

        public String getOrdersign() {
            return ordersign;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
