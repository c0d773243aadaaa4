/*
 * Result of a recharge request: code, message and a nested Data holding the recharge order number.
 */
package com.talrera.bean;

public class ElecreCharge {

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

    /**
     * This nested Data hides com.talrera.bean.Data inside this class, so Data here means this
     * type.
     */
    public static class Data {

        // recharge order number, polled with ElecreChargeCheck
        private String rech_no;

        public String getRech_no() {
            return rech_no;
        }
    }
}
