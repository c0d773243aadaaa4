/*
 * Parsed data of the old sign-in check and of signReward. hasSign is read directly as a public
 * field, while the streak length, the description and the coin amounts come through getters, all
 * as text.
 */
package com.talrera.module.main;

/**
 * Old daily sign-in state and reward. hasSign is "0" when there is nothing to sign today.
 */
public class LoginSignInfo {

    public String hasSign;
    private String days;
    private String signDesc;
    private String lebei;
    private String vipLebei;
    private String totalLebei;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }

    /**
     * Regular and VIP reward amounts are separate strings; nothing here adds them together or
     * parses them.
     */
    public String getLebei() {
        return lebei;
    }

    public void setLebei(String lebei) {
        this.lebei = lebei;
    }

    public String getVipLebei() {
        return vipLebei;
    }

    public void setVipLebei(String vipLebei) {
        this.vipLebei = vipLebei;
    }

    /**
     * Coin balance after the reward.
     */
    public String getTotalLebei() {
        return totalLebei;
    }

    public void setTotalLebei(String totalLebei) {
        this.totalLebei = totalLebei;
    }
}
