/*
 * Wraps a coupon detail result as a code, a message and one DataBean, with plain getters and
 * setters that store and return values unchanged.
 */
package com.talrera.bean;

/**
 * 优惠券详情返回值
 */
public class CouponDetails {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so callers must check getData before reading coupon
     * fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Keeps prices, notes, pictures and times as strings exactly as set, so any parsing or
     * formatting is left to the caller; only status and use_type are ints, and both default to 0.
     */
    public static class DataBean {
        /**
         * cdkey : 优惠券序列号
         * coupon_name : 优惠券名称
         * use_start_time : 优惠券开始时间
         * use_end_time : 优惠券结束时间
         */

        private String cdkey;
        private String coupon_name;
        private String use_start_time;
        private String use_end_time;
        /**
         * Kept as a string, so prices must be parsed before they are compared or summed; compared
         * as text, 10 sorts before 9.90 because '1' is less than '9'.
         */
        private String coupon_price;
        private String use_notes;
        private String coupon_pic;
        /**
         * status holds the numeric state and status_val its display text; they are set separately,
         * and nothing here keeps them consistent.
         */
        private int status;
        private String status_val;
        private int use_type;
        /**
         * use_sn and use_time start as the placeholder 无 instead of null, so a coupon that never
         * receives them still shows text; passing null to their setters removes the placeholder.
         */
        private String use_sn = "无";
        private String use_time = "无";

        public String getCdkey() {
            return cdkey;
        }

        public void setCdkey(String cdkey) {
            this.cdkey = cdkey;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getUse_start_time() {
            return use_start_time;
        }

        public void setUse_start_time(String use_start_time) {
            this.use_start_time = use_start_time;
        }

        public String getUse_end_time() {
            return use_end_time;
        }

        public void setUse_end_time(String use_end_time) {
            this.use_end_time = use_end_time;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getUse_notes() {
            return use_notes;
        }

        public void setUse_notes(String use_notes) {
            this.use_notes = use_notes;
        }

        public String getCoupon_pic() {
            return coupon_pic;
        }

        public void setCoupon_pic(String coupon_pic) {
            this.coupon_pic = coupon_pic;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_val() {
            return status_val;
        }

        public void setStatus_val(String status_val) {
            this.status_val = status_val;
        }

        public int getUse_type() {
            return use_type;
        }

        public void setUse_type(int use_type) {
            this.use_type = use_type;
        }

        public String getUse_sn() {
            return use_sn;
        }

        public void setUse_sn(String use_sn) {
            this.use_sn = use_sn;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }
    }
}
