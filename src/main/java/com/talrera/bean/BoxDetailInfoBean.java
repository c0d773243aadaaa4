/*
 * Wraps one BoxMainInfoBean under detail, read through getDetail only.
 */
package com.talrera.bean;

public class BoxDetailInfoBean {

    private BoxMainInfoBean detail;

    public BoxMainInfoBean getDetail() {
        return detail;
    }
}
