/*
 * Result of checking a recharge: code, message and a nested Data with a status string; that nested
 * Data hides com.talrera.bean.Data within this class.
 */
package com.talrera.bean;

public class ElecreChargeCheck {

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

        // "1" = paid
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
