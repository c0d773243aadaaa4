package com.talrera.module.dolls.dollsorder;

/**
 * The user's default shipping address.
 */
public class DefaultAddress {
    private AddressEntity.DataBean.AddrsBean address;

    public AddressEntity.DataBean.AddrsBean getAddress() {
        return address;
    }
}
