/*
 * Address-list response: a code and message with a list of DataBean entries.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only DataBean implements Serializable; this outer class does not.
 */
public class AddressDetail {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The id, name and mobile number have setters. Province, city, area, address and the
         * default flag can only be read.
         */
        private int addr_id;
        private String consignee_name;
        private String mobile_number;
        private String province;
        private String city;
        private String area;
        private String address;
        // "Y" / "N"
        private String is_default;

        public int getAddr_id() {
            return addr_id;
        }

        public void setAddr_id(int addr_id) {
            this.addr_id = addr_id;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
