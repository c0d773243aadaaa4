/*
 * Result of pricing an order: code, message and a DataBean with order price, quantity, freight,
 * coupon saving, a submit flag, payment notes and payment methods. All amounts and the quantity
 * arrive as strings.
 */
package com.talrera.bean;

import java.util.List;

public class OrderCalcEntity {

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

        private String order_price;
        /**
         * A string here, while GiftConfirmBean keeps its order_goods_quantity as an int.
         */
        private String order_quantity;
        private String freight;
        private String coupon_save_price;
        private String is_submit;
        private String pay_notes;
        /**
         * Reuses OrderConfirmData.DataBean.PayMethodBean instead of a type of its own, so any
         * change to that class changes how this list is decoded.
         */
        private List<OrderConfirmData.DataBean.PayMethodBean> pay_method;

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_quantity() {
            return order_quantity;
        }

        public String getFreight() {
            return freight;
        }

        public String getCoupon_save_price() {
            return coupon_save_price;
        }

        public String getIs_submit() {
            return is_submit;
        }

        public String getPay_notes() {
            return pay_notes;
        }

        public List<OrderConfirmData.DataBean.PayMethodBean> getPay_method() {
            return pay_method;
        }
    }
}
