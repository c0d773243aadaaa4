package com.talrera.module.dolls.dollsorder;

/**
 * Answer of an order submission: the submission id stamped on the submitted boxes.
 */
public class OrderEntity {
    public String submitId;
}
