package com.talrera.net;

/**
 * Only code and msg are mapped; the data field, null in the sample, is not kept.
 */
public class Shopcardel {


    /**
     * code : 200
     * data : null
     * msg : 操作成功
     */

    public int code;
    public String msg;
}
