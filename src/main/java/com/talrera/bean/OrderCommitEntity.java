/*
 * Answer to an order submission: code, message and a DataBean with the new order id and an
 * other_pay_url string.
 */
package com.talrera.bean;

public class OrderCommitEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_id;
        /**
         * null when the answer carries no such value.
         */
        private String other_pay_url;

        public String getOrder_id() {
            return order_id;
        }

        public String getOther_pay_url() {
            return other_pay_url;
        }
    }
}
