/*
 * Holds one page of DataBean records together with a status code, a message, data_count and
 * page_no. The list and both counters are stored separately, so nothing here ties data_count or
 * page_no to the list's actual size.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class Withdrawdetail implements Serializable {

    private int code;
    private int data_count;
    private int page_no;
    private String msg;
    /**
     * Stays null rather than empty when never set, so a caller iterating it must check for null
     * first.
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

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each record keeps list_cash_type and list_cash_type_val as two separate Strings, so setting
     * one leaves the other unchanged. The amount is kept as text, not a number.
     */
    public static class DataBean {

        private String list_cash_time;
        private String list_cash_amount;
        private String list_cash_type;
        private String list_cash_type_val;

        public String getList_cash_time() {
            return list_cash_time;
        }

        public void setList_cash_time(String list_cash_time) {
            this.list_cash_time = list_cash_time;
        }

        public String getList_cash_amount() {
            return list_cash_amount;
        }

        public void setList_cash_amount(String list_cash_amount) {
            this.list_cash_amount = list_cash_amount;
        }

        public String getList_cash_type() {
            return list_cash_type;
        }

        public void setList_cash_type(String list_cash_type) {
            this.list_cash_type = list_cash_type;
        }

        public String getList_cash_type_val() {
            return list_cash_type_val;
        }

        public void setList_cash_type_val(String list_cash_type_val) {
            this.list_cash_type_val = list_cash_type_val;
        }
    }
}
