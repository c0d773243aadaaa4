/*
 * Wraps a result code and a message around one Data object, which holds a balance string and a
 * list of ElecList entries, all exposed through plain getters and setters.
 */
package com.talrera.bean;

import java.util.List;

public class ElectronicInfoBean {

    private int code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Kept as a string, so the caller must parse it before doing any arithmetic.
         */
        private String elec_amount;
        /**
         * Stays null until set, and getElec_list returns this same list, so changes made through
         * it change this object.
         */
        private List<ElecList> elec_list;

        public String getElec_amount() {
            return elec_amount;
        }

        public void setElec_amount(String elec_amount) {
            this.elec_amount = elec_amount;
        }

        public List<ElecList> getElec_list() {
            return elec_list;
        }

        public void setElec_list(List<ElecList> elec_list) {
            this.elec_list = elec_list;
        }

        public static class ElecList {

            private String list_elec_time;
            private String list_elec_amount;
            /**
             * An int here, while Elecsnlist keeps a field of the same name as a string, so values
             * move between the two types only after a conversion.
             */
            private int list_elec_type;
            /**
             * Display text for list_elec_type, set separately from it, so the two can disagree.
             */
            private String list_elec_type_val;

            public String getList_elec_time() {
                return list_elec_time;
            }

            public void setList_elec_time(String list_elec_time) {
                this.list_elec_time = list_elec_time;
            }

            public String getList_elec_amount() {
                return list_elec_amount;
            }

            public void setList_elec_amount(String list_elec_amount) {
                this.list_elec_amount = list_elec_amount;
            }

            public int getList_elec_type() {
                return list_elec_type;
            }

            public void setList_elec_type(int list_elec_type) {
                this.list_elec_type = list_elec_type;
            }

            public String getList_elec_type_val() {
                return list_elec_type_val;
            }

            public void setList_elec_type_val(String list_elec_type_val) {
                this.list_elec_type_val = list_elec_type_val;
            }
        }
    }
}
