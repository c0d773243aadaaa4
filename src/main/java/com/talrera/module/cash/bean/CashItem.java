package com.talrera.module.cash.bean;

/**
 * A withdrawal option, in yuan.
 */
public class CashItem {
    private int rmb;

    public int getRmb() {
        return rmb;
    }
}
