/*
 * Holds one page of the coupon list response: a result code and message, the page number, a count
 * and the coupon records. The fragment treats code 200 as success and then shows the data list.
 * Each record is Parcelable so it can travel in a Bundle or Intent. writeToParcel and the Parcel
 * constructor must keep the same field order, because fields are read back by position.
 */
package com.talrera.module.coupon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponEntity {

    private int code;
    private int data_count;
    private String msg;
    private int page_no;
    /**
     * Coupon records of this page; the fragment treats a null list and an empty list the same way,
     * as the end of the data.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData_count() {
        return data_count;
    }

    public void setData_count(int data_count) {
        this.data_count = data_count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One coupon. Every field except status is a string, so times and price are shown exactly as
     * the server sent them.
     */
    public static class DataBean implements Parcelable {

        /**
         * Key passed to the details screen when a row that is not expired is tapped.
         */
        private String cdkey;
        private String coupon_name;
        private String coupon_pic;
        /**
         * Kept as text and only formatted through a string resource; it is never parsed as a
         * number.
         */
        private String coupon_price;
        /**
         * String code that the adapter compares as text against "0" to "3" to pick a home-screen
         * tab.
         */
        private String redirect_type;
        private String use_end_time;
        private String use_notes;
        private String use_start_time;
        /**
         * 0 unused, 1 used, 2 expired, per the adapter's labels; other values get no status
         * styling, and 2 also blocks opening the details screen.
         */
        private int status;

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

        public String getCoupon_pic() {
            return coupon_pic;
        }

        public void setCoupon_pic(String coupon_pic) {
            this.coupon_pic = coupon_pic;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getRedirect_type() {
            return redirect_type;
        }

        public void setRedirect_type(String redirect_type) {
            this.redirect_type = redirect_type;
        }

        public String getUse_end_time() {
            return use_end_time;
        }

        public void setUse_end_time(String use_end_time) {
            this.use_end_time = use_end_time;
        }

        public String getUse_notes() {
            return use_notes;
        }

        public void setUse_notes(String use_notes) {
            this.use_notes = use_notes;
        }

        public String getUse_start_time() {
            return use_start_time;
        }

        public void setUse_start_time(String use_start_time) {
            this.use_start_time = use_start_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Empty constructor for building a record field by field.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are zero.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The strings go first in declaration order and the int status last; the Parcel
            // constructor must read them in exactly this order.
            dest.writeString(this.cdkey);
            dest.writeString(this.coupon_name);
            dest.writeString(this.coupon_pic);
            dest.writeString(this.coupon_price);
            dest.writeString(this.redirect_type);
            dest.writeString(this.use_end_time);
            dest.writeString(this.use_notes);
            dest.writeString(this.use_start_time);
            dest.writeInt(this.status);
        }

        protected DataBean(Parcel in) {
            this.cdkey = in.readString();
            this.coupon_name = in.readString();
            this.coupon_pic = in.readString();
            this.coupon_price = in.readString();
            this.redirect_type = in.readString();
            this.use_end_time = in.readString();
            this.use_notes = in.readString();
            this.use_start_time = in.readString();
            this.status = in.readInt();
        }

        /**
         * Creator that the Parcelable mechanism looks up by this field name to rebuild records and
         * arrays of records.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for the framework to fill.
                return new DataBean[size];
            }
        };
    }
}
