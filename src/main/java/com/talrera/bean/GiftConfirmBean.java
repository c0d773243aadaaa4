/*
 * Decoded order-confirmation answer: a code, a message and a DataBean with the receiver (name,
 * address id, detail, phone), several amounts kept as strings, notes, a goods count, a submit
 * flag, the ordered goods and the payment methods. Most fields are read-only; only freight,
 * order_price and order_goods_quantity have setters, so those three can be changed in place after
 * decoding. OrderGoodsBean holds one ordered item with its code, name, cover picture, price,
 * quantity and sku name, and PayMethodBean pairs a method name with its amount.
 */
package com.talrera.bean;

import java.util.List;

public class GiftConfirmBean {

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

        private String accepter;
        /**
         * An int, so a missing address id reads as 0 rather than null.
         */
        private int addr_id;
        private String address_detail;
        private String mobilephone;
        /**
         * The money values from here on are strings as received; callers must parse them before
         * any arithmetic, and a missing value is null rather than 0.
         */
        private String elec_amount;
        private String freight;
        private String need_pay_elec;
        private String need_pay_other;
        private String notes;
        /**
         * An int unlike the other counts here, so a missing value reads as 0.
         */
        private int order_goods_quantity;
        private String order_price;
        private String pay_notes;
        private String thquan_quantity;
        /**
         * A string flag, not a boolean; its accepted values are not checked here.
         */
        private String is_submit;
        private List<OrderGoodsBean> order_goods;
        private List<PayMethodBean> pay_method;

        public String getAccepter() {
            return accepter;
        }

        public int getAddr_id() {
            return addr_id;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getElec_amount() {
            return elec_amount;
        }

        public String getFreight() {
            return freight;
        }

        /**
         * Replaces the decoded freight only; order_price and the other amounts are not adjusted.
         */
        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getNeed_pay_elec() {
            return need_pay_elec;
        }

        public String getNeed_pay_other() {
            return need_pay_other;
        }

        public String getNotes() {
            return notes;
        }

        public int getOrder_goods_quantity() {
            return order_goods_quantity;
        }

        /**
         * Changes the count alone; neither order_goods nor any amount is updated to match.
         */
        public void setOrder_goods_quantity(int order_goods_quantity) {
            this.order_goods_quantity = order_goods_quantity;
        }

        public String getOrder_price() {
            return order_price;
        }

        /**
         * Overwrites the price string as given, with no check that it parses as a number.
         */
        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getPay_notes() {
            return pay_notes;
        }

        public String getThquan_quantity() {
            return thquan_quantity;
        }

        public String getIs_submit() {
            return is_submit;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public List<PayMethodBean> getPay_method() {
            return pay_method;
        }

        /**
         * goods_quantity here is a string, while the order-level order_goods_quantity is an int.
         */
        public static class OrderGoodsBean {

            private String goods_code;
            private String goods_name;
            private String goods_cover_pic;
            private String goods_price;
            private String goods_quantity;
            private String sku_name;

            public String getGoods_code() {
                return goods_code;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_cover_pic() {
                return goods_cover_pic;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_quantity() {
                return goods_quantity;
            }

            public String getSku_name() {
                return sku_name;
            }
        }

        /**
         * method_amount is a string tied to method_name; the list keeps the order it was decoded
         * in.
         */
        public static class PayMethodBean {

            private String method_name;
            private String method_amount;

            public String getMethod_name() {
                return method_name;
            }

            public String getMethod_amount() {
                return method_amount;
            }
        }
    }
}
