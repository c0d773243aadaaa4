/*
 * Holds a result code, a message and one Data record of a user's details, all as public fields
 * with no accessors or checks.
 */
package com.talrera.bean;

public class Agentview {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public String uid;
        public String user_name;
        public String user_pic;
        public String mobile_number;
        public int user_level;
        public String user_level_val;
        public String tuijian_uid;
        public String create_time;
    }
}
