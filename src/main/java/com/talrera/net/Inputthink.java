package com.talrera.net;

import java.util.List;

/**
 * Userinfo/inputthink: users matching the typed phone number. Userinfo/electrans answers with
 * the same type (code and msg only).
 */
public class Inputthink {

    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        public String login_id;
        public String user_name;
        public String mobile_number;
        public String user_level_val;
    }
}
