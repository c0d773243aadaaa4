/*
 * Holds one page of a record list: page_no and data_count sit beside the code, the message and the
 * Data rows, and each row keeps its elec and thquan time, amount and type fields as strings.
 */
package com.talrera.bean;

import java.util.List;

public class Elecsnlist {

    public int code;
    public String msg;
    public int page_no;
    public int data_count;
    public List<Data> data;

    public static class Data {

        public String list_elec_time;
        public String list_elec_amount;
        public String list_elec_type;
        public String list_elec_type_val;
        public String list_thquan_time;
        public String list_thquan_amount;
        public String list_thquan_type;
        public String list_thquan_type_val;
    }
}
