/*
 * Holds the answer to a WeChat Pay order creation inside its own code, msg and data envelope. Data
 * carries the partner id, prepay id, package value, nonce, timestamp and signature as strings,
 * ready to be copied one-to-one into the SDK request.
 */
package com.talrera.module.coin.buycoin;

/**
 * WeChat Pay order creation answer: the fields the WeChat SDK PayReq needs.
 */
public class WeiXinPayInfoBean {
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
        private String partnerid;
        private String prepayid;
        private String packageValue;
        private String noncestr;
        /**
         * Kept as a string, so it can be passed on without any number conversion.
         */
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
