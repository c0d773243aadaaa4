package com.talrera.module.cash.bean;

/**
 * A cash-to-coin conversion option. checked is a local UI flag.
 */
public class ConvertItem {
    private long rmb;
    private int amount;
    private boolean checked;

    public long getRmb() {
        return rmb;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
