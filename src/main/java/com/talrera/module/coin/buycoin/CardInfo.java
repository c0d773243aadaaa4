/*
 * Describes a card-style recharge offer. Unlike PurchaseEntity, rmb and amount are strings here.
 * Serializable lets the item travel as an intent extra.
 */
package com.talrera.module.coin.buycoin;

import java.io.Serializable;

/**
 * A card or activity recharge item (week/month card...). buyTag is the label shown on the card.
 */
public class CardInfo implements Serializable {
    /**
     * Public, with no getter, so it is read straight off the field.
     */
    public String buyTag;
    private String productId;
    private String rmb;
    private String amount;
    private String awardAmount;
    private String desc;
    private String icon;
    private String picture;
    /**
     * Kept as an int code whose values are set by the server.
     */
    private int chargeType;

    public String getProductId() {
        return productId;
    }

    public String getRmb() {
        return rmb;
    }

    public String getAmount() {
        return amount;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getPicture() {
        return picture;
    }

    public int getChargeType() {
        return chargeType;
    }
}
