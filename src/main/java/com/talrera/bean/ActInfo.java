package com.talrera.bean;

import java.io.Serializable;

// Pop-up / activity-centre entry (activityList, share, redPacket, chargeWindow items). lastTime is kept locally.
public class ActInfo implements Serializable {

    public String amount_price_id;
    public String goodsType;
    // 2 = shown in the purchase dialog, not in the carousel
    public int pop_type;
    private String id;
    private String image;
    private String url;
    // 1 = expired, 0 = running
    private int expire;
    private String frequency;
    private String position;
    private String lastTime;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getExpire() {
        return expire;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getPosition() {
        return position;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
