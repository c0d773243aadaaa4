/*
 * Holds a shipment's tracking data as returned by the logistics query: the tracking number, the
 * carrier name, and a list of route entries. LogisticsActivity reads all three after a successful
 * response and shows the route entries in list order.
 */
package com.talrera.module.dolls.dollsorder;

import java.util.List;

public class Logistic {

    private String logi_no;
    private String logi_name;
    private List<LogiRouteBean> logi_route;

    public String getLogi_no() {
        return logi_no;
    }

    public void setLogi_no(String logi_no) {
        this.logi_no = logi_no;
    }

    public String getLogi_name() {
        return logi_name;
    }

    public void setLogi_name(String logi_name) {
        this.logi_name = logi_name;
    }

    public List<LogiRouteBean> getLogi_route() {
        return logi_route;
    }

    public void setLogi_route(List<LogiRouteBean> logi_route) {
        this.logi_route = logi_route;
    }

    /**
     * One tracking step. Both the comment and the time stay Strings and are shown exactly as
     * received.
     */
    public static class LogiRouteBean {

        private String logi_comment;
        private String logi_time;

        public String getLogi_comment() {
            return logi_comment;
        }

        public void setLogi_comment(String logi_comment) {
            this.logi_comment = logi_comment;
        }

        public String getLogi_time() {
            return logi_time;
        }

        public void setLogi_time(String logi_time) {
            this.logi_time = logi_time;
        }
    }
}
