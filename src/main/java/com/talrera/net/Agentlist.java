package com.talrera.net;

import java.util.List;

/**
 * Teaminfo/agentlist. data_count is the page count the list compares page_no against.
 */
public class Agentlist {

    public int code;
    public String msg;
    public int data_count;
    public int page_no;
    public List<Data> data;

    public static class Data {
        public String uid;
        public String user_name;
        public String user_pic;
        public String mobile_number;
        public String user_level_val;
    }
}
