package com.talrera.module.myinfo.act;

/**
 * A coupon about to expire ("charge" or "express"). start/end are epoch seconds, condition is in fen,
 * extra is the discount in yuan.
 */
public class ExpireCoupon {
    private String name;
    private String type;
    private int condition;
    private int extra;
    private long start;
    private long end;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getCondition() {
        return condition;
    }

    public int getExtra() {
        return extra;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
