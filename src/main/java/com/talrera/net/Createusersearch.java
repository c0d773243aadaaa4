package com.talrera.net;

import java.util.List;

/**
 * Teaminfo/createusersearch: the shop levels that may be created, each with its activation types.
 */
public class Createusersearch {

    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        public int user_level;
        public String user_level_val;
        public List<ActiveType> active_type;
        /**
         * Local selection flag, not sent by the server.
         */
        public boolean isCheck;

        public static class ActiveType {
            /**
             * 2 is the type that cannot be combined with a coupon.
             */
            public int active_type;
            public String active_name;
            public String active_amount;
            /**
             * Local selection flag, not sent by the server.
             */
            public boolean isSelect;
        }
    }
}
