package com.talrera.bean;

public class PayEntity {

    // Alipay order string
    public String ordersign;
    public String out_trade_no;
}
