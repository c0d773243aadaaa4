/*
 * Holds the user's recharge coupons inside its own code, msg and data envelope. Each coupon
 * exposes only its minimum recharge condition.
 */
package com.talrera.module.coin.buycoin;

import java.util.List;

/**
 * The user's recharge coupons (not wrapped in BaseEntity).
 */
public class CouponBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChargeCouponBean> charge_coupon;

        public List<ChargeCouponBean> getCharge_coupon() {
            return charge_coupon;
        }

        public static class ChargeCouponBean {
            /** minimum recharge, in fen */
            private int condition;

            public int getCondition() {
                return condition;
            }
        }
    }
}
