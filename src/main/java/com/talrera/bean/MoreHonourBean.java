/*
 * Holds a paged list result as plain mutable fields: a status code and message, a total count and
 * page number, and a list of groups, each of which carries its own list of entries. Every member
 * is a field with a getter and setter and no other logic, so nothing is checked or derived. The
 * int fields read 0 and the object fields read null until they are set.
 */
package com.talrera.bean;

import java.util.List;

public class MoreHonourBean {

    private int code;
    private String msg;
    /**
     * data_count and page_no are stored as given, and nothing here ties data_count to the size of
     * data, so one page may hold fewer items than this count.
     */
    private int data_count;
    private int page_no;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list itself rather than a copy, so changes the caller makes to that list
     * afterwards show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group in the list: a period and its period_val text, together with its own honour_list,
     * which stays null until setHonour_list is called.
     */
    public static class DataBean {

        private String period;
        private String period_val;
        private List<HonourListBean> honour_list;

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getPeriod_val() {
            return period_val;
        }

        public void setPeriod_val(String period_val) {
            this.period_val = period_val;
        }

        public List<HonourListBean> getHonour_list() {
            return honour_list;
        }

        public void setHonour_list(List<HonourListBean> honour_list) {
            this.honour_list = honour_list;
        }

        public static class HonourListBean {

            private String season_id;
            private String season_id_val;
            /**
             * Held as int, so an unset level reads 0; the matching bonus_type_level_val is a
             * separate String and is not derived from this number.
             */
            private int bonus_type_level;
            private String bonus_type_level_val;
            private String bonus_pic;

            public String getSeason_id() {
                return season_id;
            }

            public void setSeason_id(String season_id) {
                this.season_id = season_id;
            }

            public String getSeason_id_val() {
                return season_id_val;
            }

            public void setSeason_id_val(String season_id_val) {
                this.season_id_val = season_id_val;
            }

            public int getBonus_type_level() {
                return bonus_type_level;
            }

            public void setBonus_type_level(int bonus_type_level) {
                this.bonus_type_level = bonus_type_level;
            }

            public String getBonus_type_level_val() {
                return bonus_type_level_val;
            }

            public void setBonus_type_level_val(String bonus_type_level_val) {
                this.bonus_type_level_val = bonus_type_level_val;
            }

            public String getBonus_pic() {
                return bonus_pic;
            }

            public void setBonus_pic(String bonus_pic) {
                this.bonus_pic = bonus_pic;
            }
        }
    }
}
