/*
 * Holds one delivery option as plain properties: names, price, a default marker, payment type, app
 * type and doll amount, plus selection and coupon flags. It is Serializable, so it can be put into
 * an Intent or Bundle as a whole.
 */
package com.talrera.module.myinfo.userdolls;

import java.io.Serializable;

/**
 * 快递
 */

public class ExpressEntity implements Serializable {

    private int id;
    private String postname;
    /**
     * price and return_bet are kept as text, so any arithmetic on them needs parsing first.
     */
    private String price;
    private int is_default;
    private String return_bet;
    /**
     * The accessors are isSelect/setSelect, so bean-based tools see a property named "select"
     * while the field is isSelect; isCoupon pairs up the same way as "coupon".
     */
    private boolean isSelect;
    private boolean isCoupon;
    private String sendname;
    private int appType;
    private int dollAmount;
    private int pay_type;

    public boolean isCoupon() {
        return isCoupon;
    }

    public void setCoupon(boolean coupon) {
        isCoupon = coupon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getReturn_bet() {
        return return_bet;
    }

    public void setReturn_bet(String return_bet) {
        this.return_bet = return_bet;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getDollAmount() {
        return dollAmount;
    }

    public void setDollAmount(int dollAmount) {
        this.dollAmount = dollAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPostname() {
        return postname;
    }

    public void setPostname(String postname) {
        this.postname = postname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSendname() {
        return sendname;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
