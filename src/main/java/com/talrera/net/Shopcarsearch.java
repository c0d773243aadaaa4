/*
 * Holds the parsed cart search response: a status code, a message, and one Data entry per cart
 * row.
 */
package com.talrera.net;

import java.util.List;

public class Shopcarsearch {

    /**
     * code : 200
     * msg : 操作成功
     */

    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        /**
         * is_one_order : N
         * goods_id : 300
         * goods_name : d
         * goods_price : 2
         * goods_act_price : 12.00
         * sku_id : null
         * sku_name : 无属性
         * supplier_id : 80000001
         * goods_quantity : 9
         * rid : 1
         */

        public String is_one_order;
        public String goods_cover_pic;
        public String goods_id;
        public String goods_name;
        /**
         * goods_price is an int while goods_act_price is a float, so only goods_act_price can hold
         * a fractional price such as 12.00.
         */
        public int goods_price;
        public float goods_act_price;
        public String sku_id;
        public String sku_name;
        public String supplier_id;
        public int goods_quantity;
        /**
         * rid is an int here, but shopcardel, shopcarupdate and shopcarstorequantity take rid as a
         * String.
         */
        public int rid;
        /**
         * isCheck does not appear in the sample response above.
         */
        public boolean isCheck;
    }
}
