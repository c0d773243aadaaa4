/*
 * Mutable holder of four identifiers, two strings and two ints, each set through its own setter
 * and read back through a matching getter.
 */
package com.talrera.bean;

// One exchange choice sent to the server (as JSON through its getters).
public class ConvertGoods {

    private String doll_id;
    private String order_id;
    /**
     * Both ints default to 0 when their setter is never called, and that cannot be told apart from
     * an explicit 0; unset strings stay null.
     */
    private int plan_id;
    private int setting_id;

    public void setDoll_id(String doll_id) {
        this.doll_id = doll_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setSetting_id(int setting_id) {
        this.setting_id = setting_id;
    }

    public String getDoll_id() {
        return doll_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public int getSetting_id() {
        return setting_id;
    }
}
