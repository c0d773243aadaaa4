/*
 * Paged news answer: code, message, a total data_count, the page number and DataBean rows with
 * name, picture, time, an int type and a URL.
 */
package com.talrera.bean;

import java.util.List;

public class NewListBean {

    private int code;
    private String msg;
    private int data_count;
    /**
     * A String here, while OrderList keeps its page_no as an int, so arithmetic on this one needs
     * parsing.
     */
    private String page_no;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData_count() {
        return data_count;
    }

    public String getPage_no() {
        return page_no;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String news_name;
        private String news_pic;
        private String news_time;
        /**
         * news_type is 0 when absent; its values are not interpreted in this class.
         */
        private int news_type;
        private String news_url;

        public String getNews_name() {
            return news_name;
        }

        public String getNews_pic() {
            return news_pic;
        }

        public String getNews_time() {
            return news_time;
        }

        public int getNews_type() {
            return news_type;
        }

        public String getNews_url() {
            return news_url;
        }
    }
}
