package com.talrera.module.wawaList;

/**
 * Invitation switch (not wrapped in BaseEntity): data.url is the invitation page.
 */
public class InvitationSwitch {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String url;
    }
}
