/*
 * Server answer with a code, a message and a list of DataBean entries, each holding a title, a
 * content text and a creation time.
 */
package com.talrera.bean;

import java.util.List;

public class FunctionIntroduceBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        /**
         * Kept as a raw string; no parsing or format check happens here.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
