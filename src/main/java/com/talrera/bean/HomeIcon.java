/*
 * Holds a code, a message and a list of Data entries, each with three int fields and three string
 * fields.
 */
package com.talrera.bean;

import java.util.List;

public class HomeIcon {


    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {

        public int activityId, defIcon,message;
        public String desci;
        public String icon;
        public String url;
    }
}
