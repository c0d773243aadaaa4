/*
 * Pairs a thquan_amount string with a list of ThquanInfo entries. The amount is stored apart from
 * the list, so nothing here computes it from the entries or keeps the two in step.
 */
package com.talrera.bean.thquan;

import java.io.Serializable;
import java.util.List;

public class ThquanData implements Serializable {
    private String thquan_amount;
    private List<ThquanInfo> thquan_list;

    public String getThquan_amount() {
        return thquan_amount;
    }

    public void setThquan_amount(String thquan_amount) {
        this.thquan_amount = thquan_amount;
    }

    public List<ThquanInfo> getThquan_list() {
        return thquan_list;
    }

    public void setThquan_list(List<ThquanInfo> thquan_list) {
        this.thquan_list = thquan_list;
    }
}
