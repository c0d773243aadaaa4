package com.talrera.module.main;

import java.util.List;

/**
 * New seven-day sign-in: days signed so far and one entry per day.
 */
public class NewLoginSignBean {

    public String hasSign;
    private String days;
    private List<NewLoginSignInfo> signList;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public List<NewLoginSignInfo> getSignList() {
        return signList;
    }

    public void setSignList(List<NewLoginSignInfo> signList) {
        this.signList = signList;
    }
}
