/*
 * Holds one entry of a ThquanData list: a time, an amount, a type code and that type's text. All
 * are stored and returned as given, with no parsing.
 */
package com.talrera.bean.thquan;

import java.io.Serializable;

public class ThquanInfo implements Serializable {
    private String list_thquan_time;
    private String list_thquan_amount;
    /**
     * The type code is an int while the time and amount are Strings, so it reads 0 when never set.
     * Setting it does not update the matching list_thquan_type_val.
     */
    private int list_thquan_type;
    private String list_thquan_type_val;

    public String getList_thquan_time() {
        return list_thquan_time;
    }

    public void setList_thquan_time(String list_thquan_time) {
        this.list_thquan_time = list_thquan_time;
    }

    public String getList_thquan_amount() {
        return list_thquan_amount;
    }

    public void setList_thquan_amount(String list_thquan_amount) {
        this.list_thquan_amount = list_thquan_amount;
    }

    public int getList_thquan_type() {
        return list_thquan_type;
    }

    public void setList_thquan_type(int list_thquan_type) {
        this.list_thquan_type = list_thquan_type;
    }

    public String getList_thquan_type_val() {
        return list_thquan_type_val;
    }

    public void setList_thquan_type_val(String list_thquan_type_val) {
        this.list_thquan_type_val = list_thquan_type_val;
    }
}
