/*
 * Holds one day's entry of the seven-day sign-in as plain fields, each with a getter and setter
 * and no checks, so status and the double flag keep whatever int values are set, and the strings
 * stay null until set.
 */
package com.talrera.module.main;

/**
 * One day of the seven-day sign-in. signStatus: 1 signed, 2 can be claimed today.
 */
public class NewLoginSignInfo {

    private String signId;
    /**
     * Starts at 0 because it is an int with no initializer, and values other than 1 and 2 are
     * given no meaning here.
     */
    private int signStatus;
    private String signImg;
    private String title;
    private String content;
    /**
     * 1 marks a doubled reward.
     */
    private int isDouble;

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }
}
