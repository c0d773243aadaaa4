/*
 * Holds the parsed team user list response: a status, a message, a data count, a page number, and
 * one Data item per user.
 */
package com.talrera.net;

import java.util.List;

public class Userlist {

    /**
     * code : 200
     * msg : 操作成功
     * data_count : 1
     * page_no : 1
     */

    public int code;
    public String msg;
    public int data_count;
    public int page_no;
    public List<Data> data;

    public static class Data {
        /**
         * nick_name : null
         * user_level : 2
         * user_level_val : 初级会员
         * user_pic : null
         */

        public String login_id;
        public String nick_name;
        public String user_name;
        /**
         * user_level is numeric and user_level_val holds its display text; the sample pairs 2 with
         * 初级会员.
         */
        public int user_level;
        public String user_level_val;
        public String user_pic;
    }
}
