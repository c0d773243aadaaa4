package com.talrera.bean;

// Exchange request for one doll row.
public class SendChangeGoodsInfo {

    public String order_id;
    public String doll_id;
    public int plan_id;
    public int setting_id;
}
