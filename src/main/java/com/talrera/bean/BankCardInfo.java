/*
 * Bank-card list response: a code and message plus Data entries of bank and account strings.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class BankCardInfo {

    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Serializable, unlike this outer class; all of its fields are read-only.
     */
    public static class Data implements Serializable {

        private String bank_rid;
        private String bank_name;
        private String bank_account_no;
        private String bank_account_name;
        private String banks_name_id;

        public String getBank_rid() {
            return bank_rid;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_account_no() {
            return bank_account_no;
        }

        public String getBank_account_name() {
            return bank_account_name;
        }

        public String getBanks_name_id() {
            return banks_name_id;
        }
    }
}
