package com.talrera.bean;

import java.io.Serializable;

// One blind box of the user. boxChecked is local UI state; boxEnable (whether it can be chosen
// for shipping) comes from the server and the order screen narrows it to the shipping limit.
// A won doll of the dolls pages (UserDollsEntity.Dolls) is one of these, so orderId and status are
// fields its callers read too.
public class BoxMainInfoBean implements Serializable {

    public String backColor;
    public boolean boxChecked;
    public boolean boxEnable;
    public String prize_number;
    public String submitId;
    public String orderId;
    private String name;
    private String pic;
    public int status;
    private int special;
    private int presale;
    // times are epoch seconds
    private long predictTime;
    private long gotTime;
    private long autoOpenTime;
    private long exprieTime;
    private String seriesId;
    private String remark;

    public String getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getStatus() {
        return status;
    }

    public int getSpecial() {
        return special;
    }

    public int getPresale() {
        return presale;
    }

    public long getPredictTime() {
        return predictTime;
    }

    public long getGotTime() {
        return gotTime;
    }

    public long getAutoOpenTime() {
        return autoOpenTime;
    }

    public long getExprieTime() {
        return exprieTime;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getRemark() {
        return remark;
    }
}
