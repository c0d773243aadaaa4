package com.talrera.module.order;

import android.os.Bundle;

/**
 * The 订单 tab of the home page (ModulesUtil "Z03") and the content of OrderActivity: the shop
 * order list by status with the order-number search. ButterKnife binds it through
 * OrderGrabFragment_ViewBinding, the binding of its superclass.
 */
public class OrderFragment extends OrderGrabFragment {

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
