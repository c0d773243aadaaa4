/*
 * Holds a response with a status code, message, count and page number wrapped around a single
 * DataBean. That DataBean gives one owner's values and a list of child entries carrying the same
 * kind of values for each child. The classes only store and return fields, with no parsing or
 * totals, so any link between own_performance and the children's values is left to callers. None
 * of the three classes implements Serializable or Parcelable.
 */
package com.talrera.bean;

import java.util.List;

public class PerFormanceEntity {

    private int code;
    /**
     * data_count and page_no sit beside a single data object rather than a list, and nothing here
     * relates the count to the size of child_performance.
     */
    private int data_count;
    private DataBean data;
    private String msg;
    private int page_no;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData_count() {
        return data_count;
    }

    public void setData_count(int data_count) {
        this.data_count = data_count;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * The performance values are Strings, so adding or comparing them requires parsing by the
         * caller, where null or non-numeric text fails.
         */
        private String own_performance;
        /**
         * is_gb_per is a String, and gb_start_period and gb_end_period are plain Strings with no
         * ordering check between them.
         */
        private String is_gb_per;
        private String gb_start_period;
        private String gb_end_period;
        /**
         * Null until setChild_performance runs; the setter stores the caller's list itself, so
         * later changes to that list show here.
         */
        private List<ChildPerformanceBean> child_performance;

        public String getOwn_performance() {
            return own_performance;
        }

        public void setOwn_performance(String own_performance) {
            this.own_performance = own_performance;
        }

        public String getIs_gb_per() {
            return is_gb_per;
        }

        public void setIs_gb_per(String is_gb_per) {
            this.is_gb_per = is_gb_per;
        }

        public String getGb_start_period() {
            return gb_start_period;
        }

        public void setGb_start_period(String gb_start_period) {
            this.gb_start_period = gb_start_period;
        }

        public String getGb_end_period() {
            return gb_end_period;
        }

        public void setGb_end_period(String gb_end_period) {
            this.gb_end_period = gb_end_period;
        }

        public List<ChildPerformanceBean> getChild_performance() {
            return child_performance;
        }

        public void setChild_performance(List<ChildPerformanceBean> child_performance) {
            this.child_performance = child_performance;
        }

        /**
         * One child entry; its fields repeat the owner's is_gb_per and performance values under
         * child_ prefixed names, plus a login id, name, picture and a separate
         * child_tuijian_performance value.
         */
        public static class ChildPerformanceBean {

            private String child_is_gb_per;
            private String child_login_id;
            private String child_own_performance;
            private String child_tuijian_performance;
            /**
             * A numeric level paired with child_user_level_val text; the two are set separately
             * and nothing keeps them in agreement, and an unset level reads 0.
             */
            private int child_user_level;
            private String child_user_level_val;
            private String child_user_name;
            private String child_user_pic;

            public String getChild_user_pic() {
                return child_user_pic;
            }

            public void setChild_user_pic(String child_user_pic) {
                this.child_user_pic = child_user_pic;
            }

            public String getChild_login_id() {
                return child_login_id;
            }

            public void setChild_login_id(String child_login_id) {
                this.child_login_id = child_login_id;
            }

            public int getChild_user_level() {
                return child_user_level;
            }

            public void setChild_user_level(int child_user_level) {
                this.child_user_level = child_user_level;
            }

            public String getChild_user_level_val() {
                return child_user_level_val;
            }

            public void setChild_user_level_val(String child_user_level_val) {
                this.child_user_level_val = child_user_level_val;
            }

            public String getChild_tuijian_performance() {
                return child_tuijian_performance;
            }

            public void setChild_tuijian_performance(String child_tuijian_performance) {
                this.child_tuijian_performance = child_tuijian_performance;
            }

            public String getChild_own_performance() {
                return child_own_performance;
            }

            public void setChild_own_performance(String child_own_performance) {
                this.child_own_performance = child_own_performance;
            }

            public String getChild_is_gb_per() {
                return child_is_gb_per;
            }

            public void setChild_is_gb_per(String child_is_gb_per) {
                this.child_is_gb_per = child_is_gb_per;
            }

            public String getChild_user_name() {
                return child_user_name;
            }

            public void setChild_user_name(String child_user_name) {
                this.child_user_name = child_user_name;
            }
        }
    }
}
