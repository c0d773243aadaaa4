/*
 * Describes a coin or hold-machine recharge item. The price rmb is a double, while amount and
 * awardAmount are strings. The selected flag is set on the client side, and BajiCoinAdapter reads
 * it to draw the chosen row.
 */
package com.talrera.module.coin.buycoin;

import java.io.Serializable;

/**
 * A coin recharge item. selected is a local UI flag.
 */
public class PurchaseEntity implements Serializable {
    private String productId;
    /**
     * Kept as a double, for example 6.0, so callers format it before display.
     */
    private double rmb;
    private String amount;
    private String awardAmount;
    private String desc;
    private String icon;
    private String picture;
    private int chargeType;
    /**
     * Not transient, so the flag travels with the object whenever it is serialized.
     */
    private boolean selected;

    public String getProductId() {
        return productId;
    }

    public double getRmb() {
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

    public boolean isSelected() {
        return selected;
    }

    /**
     * Callers clearing the old choice must unset the other items themselves, because this setter
     * affects only this item.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
