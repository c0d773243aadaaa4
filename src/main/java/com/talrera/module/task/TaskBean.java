package com.talrera.module.task;

import java.util.List;

public class TaskBean {

    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {

        public String id;
        public String task_name;
        public String target;
        public String current;
        public int status;
        public String award_type;
        public int award_coin;
        public int username;
        public Object award_id;
        public int vip_time;
        public String link_url;
        public int task_list_id;
        public int task_type;
        public String icon;
        /**
         * Set by the task screen on the first row and on the first row with task_type 1; when true
         * the row draws a section header above itself.
         */
        public boolean isShowHead;

        /**
         * Sign-in rows return a fixed label for status 1 or 3 before award_type is read. Otherwise
         * the text is "赠" plus award_coin plus a unit name, e.g. award_coin 50 with "coin" gives
         * "赠50乐币"; an unknown award_type leaves the unit empty and gives "赠50".
         */
        public String getAwardDescribe() {
            if (status == 1 && link_url.equals("app://signIn")) {
                // 签到任务
                return "待签到";
            }
            if (status == 3 && link_url.equals("app://signIn")) {
                return "已签到";
            }
            String award_type_name = "";
            if (award_type.equals("coin")) {
                // 币
                award_type_name = "乐币";
            } else if (award_type.equals("vip")) {
                // 会员
                int day = 0;
                try {
                    // vip_time is divided as seconds with integer division, so 172800 gives 2 days
                    // and anything under 86400 gives 0.
                    day = vip_time / 60 / 60 / 24;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "赠" + day + "天会员";
            } else if (award_type.equals("charge")) {
                // 优惠券
                award_type_name = "优惠券";
            } else if (award_type.equals("express")) {
                // 包邮券
                award_type_name = "包邮券";
            }
            return "赠" + award_coin + award_type_name;
        }

        /**
         * Status 2 gets "去完成" even for the sign-in row, and any status other than 1, 2 or 3 gives
         * an empty string.
         */
        public String getStateDescribe() {
            String s = "";
            if (status == 1 && link_url.equals("app://signIn")) {
                // 签到任务
                s = "签到";
            } else if (status == 1) {
                s = "领取";
            } else if (status == 2) {
                s = "去完成";
            } else if (status == 3 && link_url.equals("app://signIn")) {
                s = "已签到";
            } else if (status == 3) {
                s = "已领取";
            }
            return s;
        }

        // 5FDD11 自定义绿色
        // FFBB4A 自定义橘色
        // CCCCCC 自定义灰色
        public String getStateColor() {
            // Only statuses 1, 2 and 3 map to a colour; any other status returns an empty string.
            String s = "";
            if (status == 1) {
                s = "#5FDD11";
            } else if (status == 2) {
                s = "#FFBB4A";
            } else if (status == 3) {
                s = "#CCCCCC";
            }
            return s;
        }
    }
}
