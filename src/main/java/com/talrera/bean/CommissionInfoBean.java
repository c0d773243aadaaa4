/*
 * Holds a decoded cash answer: a result code, a message and a DataBean with a total cash amount
 * and a list of CashListBean rows. Every field is private with only a getter and nothing in the
 * class sets them, so their values come from whatever deserializes the answer.
 */
package com.talrera.bean;

import java.util.List;

public class CommissionInfoBean {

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

        private String cash_amount;
        private List<CashListBean> cash_list;

        public String getCash_amount() {
            return cash_amount;
        }

        public List<CashListBean> getCash_list() {
            return cash_list;
        }

        /**
         * Each row pairs an amount, a time and a type value, all kept as strings; nothing here
         * parses or sorts them, so the list keeps the order it was decoded in.
         */
        public static class CashListBean {

            private String list_cash_amount;
            private String list_cash_time;
            private String list_cash_type_val;

            public String getList_cash_amount() {
                return list_cash_amount;
            }

            public String getList_cash_time() {
                return list_cash_time;
            }

            public String getList_cash_type_val() {
                return list_cash_type_val;
            }
        }
    }
}
