/*
 * Holds a status code, a message and a Data payload through public fields with no accessors, so
 * any code can read or replace them directly. Data nests a list of FgList records, each holding
 * four String values.
 */
package com.talrera.bean;

import java.util.List;

public class Userview {

    public int code;
    public Data data;
    public String msg;

    public static class Data {

        public String login_id;
        public String nick_name;
        public String user_name;
        public String user_pic;
        public String user_level_val;
        public String mobile_number;
        public String user_level;
        public String month_performance;
        public String thquan_quantity;
        public String total_bh_amount;
        public String total_bh_quantity;
        public List<FgList> fg_list;

        public static class FgList {

            public String fg_id;
            public String fg_time;
            public String fg_goods_quantity;
            public String fg_goods_total_price;
        }
    }
}
