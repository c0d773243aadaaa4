package com.talrera.net;

import java.util.List;

/**
 * Teaminfo/createagentsearch: the agent levels that may be created.
 */
public class Createagentsearch {

    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        public int user_level;
        public String user_level_val;
        /**
         * Local selection flag, not sent by the server.
         */
        public boolean isCheck;
    }
}
