package com.talrera.bean.im;

/**
 * Welfare / coupon granted: coupon_name, and coupon_type holds an image path.
 */
public class ReceiveBenefitsIq {

    public String coupon_name;
    public String coupon_type;

    public ReceiveBenefitsIq() {
    }
}
