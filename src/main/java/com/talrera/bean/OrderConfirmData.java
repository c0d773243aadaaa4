/*
 * Carries an order confirmation result as nested Serializable data holders: an outer object with a
 * status code, a message and one DataBean. That DataBean holds the order's totals and address
 * fields, plus three lists of gift goods, ordered goods and payment methods. Every class is a
 * static nested type implementing Serializable, so a whole tree can be written with Java
 * serialization as long as the List instances stored in it are serializable too. No method
 * computes or checks anything: each getter returns its field, each setter overwrites it, and only
 * isGift on an ordered item has a starting value.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from the
 * class shape. Adding, removing or retyping a field changes that value, and previously serialized
 * instances then fail to read back.
 */
public class OrderConfirmData implements Serializable {

    private int code;
    /**
     * A single object, not a list; it stays null until setData is called, so callers reading its
     * fields must check it first.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so instances carry no hidden reference to an outer OrderConfirmData and can
     * be created and serialized on their own.
     */
    public static class DataBean implements Serializable {

        private String accepter;
        /**
         * An int, so an unset value reads as 0, which cannot be told apart from an explicit 0.
         */
        private int addr_id;
        private String address_detail;
        /**
         * Amounts and prices here are kept as String, so any sum or comparison requires the caller
         * to parse them; a null or non-numeric value fails at that parse rather than when it is
         * set.
         */
        private String elec_amount;
        private String freight;
        private String mobilephone;
        private String need_pay_elec;
        private String need_pay_other;
        private String notes;
        /**
         * Held as int, while the per-item goods_quantity in OrderGoodsBean is a String; nothing
         * here keeps this count in step with the order_goods list or the item quantities.
         */
        private int order_goods_quantity;
        private String order_price;
        private String pay_notes;
        private String thquan_quantity;
        /**
         * Kept as a String, so callers test it by comparing text; it is null when never set.
         */
        private String is_submit;
        private List<GiftGoodsBean> gift_goods;
        private List<OrderGoodsBean> order_goods;
        /**
         * All three lists are null until their setters run, and each setter keeps the passed list
         * itself, so the caller and this object share it afterwards.
         */
        private List<PayMethodBean> pay_method;

        public String getIs_submit() {
            return is_submit;
        }

        public void setIs_submit(String is_submit) {
            this.is_submit = is_submit;
        }

        public List<GiftGoodsBean> getGift_goods() {
            return gift_goods;
        }

        public void setGift_goods(List<GiftGoodsBean> gift_goods) {
            this.gift_goods = gift_goods;
        }

        public String getAccepter() {
            return accepter;
        }

        public void setAccepter(String accepter) {
            this.accepter = accepter;
        }

        public int getAddr_id() {
            return addr_id;
        }

        public void setAddr_id(int addr_id) {
            this.addr_id = addr_id;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public String getElec_amount() {
            return elec_amount;
        }

        public void setElec_amount(String elec_amount) {
            this.elec_amount = elec_amount;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getNeed_pay_elec() {
            return need_pay_elec;
        }

        public void setNeed_pay_elec(String need_pay_elec) {
            this.need_pay_elec = need_pay_elec;
        }

        public String getNeed_pay_other() {
            return need_pay_other;
        }

        public void setNeed_pay_other(String need_pay_other) {
            this.need_pay_other = need_pay_other;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public int getOrder_goods_quantity() {
            return order_goods_quantity;
        }

        public void setOrder_goods_quantity(int order_goods_quantity) {
            this.order_goods_quantity = order_goods_quantity;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getPay_notes() {
            return pay_notes;
        }

        public void setPay_notes(String pay_notes) {
            this.pay_notes = pay_notes;
        }

        public String getThquan_quantity() {
            return thquan_quantity;
        }

        public void setThquan_quantity(String thquan_quantity) {
            this.thquan_quantity = thquan_quantity;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public void setOrder_goods(List<OrderGoodsBean> order_goods) {
            this.order_goods = order_goods;
        }

        public List<PayMethodBean> getPay_method() {
            return pay_method;
        }

        public void setPay_method(List<PayMethodBean> pay_method) {
            this.pay_method = pay_method;
        }

        /**
         * One gift line with the same id, sku, code, name, picture, price, act price and quantity
         * fields as an ordered item, but under gift_ prefixed names, with every value as a String
         * and with no shopcar_id.
         */
        public static class GiftGoodsBean implements Serializable {

            private String gift_goods_id;
            private String gift_sku_id;
            private String gift_goods_code;
            private String gift_sku_name;
            private String gift_goods_name;
            private String gift_goods_cover_pic;
            private String gift_goods_price;
            private String gift_goods_act_price;
            private String gift_goods_quantity;

            public String getGift_goods_id() {
                return gift_goods_id;
            }

            public void setGift_goods_id(String gift_goods_id) {
                this.gift_goods_id = gift_goods_id;
            }

            public String getGift_sku_id() {
                return gift_sku_id;
            }

            public void setGift_sku_id(String gift_sku_id) {
                this.gift_sku_id = gift_sku_id;
            }

            public String getGift_goods_code() {
                return gift_goods_code;
            }

            public void setGift_goods_code(String gift_goods_code) {
                this.gift_goods_code = gift_goods_code;
            }

            public String getGift_sku_name() {
                return gift_sku_name;
            }

            public void setGift_sku_name(String gift_sku_name) {
                this.gift_sku_name = gift_sku_name;
            }

            public String getGift_goods_name() {
                return gift_goods_name;
            }

            public void setGift_goods_name(String gift_goods_name) {
                this.gift_goods_name = gift_goods_name;
            }

            public String getGift_goods_cover_pic() {
                return gift_goods_cover_pic;
            }

            public void setGift_goods_cover_pic(String gift_goods_cover_pic) {
                this.gift_goods_cover_pic = gift_goods_cover_pic;
            }

            public String getGift_goods_price() {
                return gift_goods_price;
            }

            public void setGift_goods_price(String gift_goods_price) {
                this.gift_goods_price = gift_goods_price;
            }

            public String getGift_goods_act_price() {
                return gift_goods_act_price;
            }

            public void setGift_goods_act_price(String gift_goods_act_price) {
                this.gift_goods_act_price = gift_goods_act_price;
            }

            public String getGift_goods_quantity() {
                return gift_goods_quantity;
            }

            public void setGift_goods_quantity(String gift_goods_quantity) {
                this.gift_goods_quantity = gift_goods_quantity;
            }
        }

        /**
         * One ordered item; whether it counts as a gift is held only in isGift, which starts as
         * false.
         */
        public static class OrderGoodsBean implements Serializable {

            private String goods_act_price;
            private String goods_code;
            private String goods_cover_pic;
            private String goods_id;
            private String goods_name;
            private String goods_price;
            /**
             * A String, unlike order_goods_quantity on DataBean, so summing item quantities needs
             * parsing first.
             */
            private String goods_quantity;
            /**
             * Only OrderGoodsBean has this field, so gift lines carry no value for it.
             */
            private String shopcar_id;
            private String sku_id;
            private String sku_name;
            /**
             * A boxed Boolean starting at false, so a freshly built item is not a gift; it can
             * still be set to null through setGift.
             */
            private Boolean isGift = false;

            /**
             * Returns the boxed value, so assigning the result to a boolean after setGift(null)
             * throws NullPointerException on unboxing.
             */
            public Boolean getisGift() {
                return isGift;
            }

            /**
             * Overwrites the flag with the given value as is, null included, and does no check
             * against the gift_goods list.
             */
            public void setGift(Boolean gift) {
                isGift = gift;
            }

            public String getGoods_act_price() {
                return goods_act_price;
            }

            public void setGoods_act_price(String goods_act_price) {
                this.goods_act_price = goods_act_price;
            }

            public String getGoods_code() {
                return goods_code;
            }

            public void setGoods_code(String goods_code) {
                this.goods_code = goods_code;
            }

            public String getGoods_cover_pic() {
                return goods_cover_pic;
            }

            public void setGoods_cover_pic(String goods_cover_pic) {
                this.goods_cover_pic = goods_cover_pic;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_quantity() {
                return goods_quantity;
            }

            public void setGoods_quantity(String goods_quantity) {
                this.goods_quantity = goods_quantity;
            }

            public String getShopcar_id() {
                return shopcar_id;
            }

            public void setShopcar_id(String shopcar_id) {
                this.shopcar_id = shopcar_id;
            }

            public String getSku_id() {
                return sku_id;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public String getSku_name() {
                return sku_name;
            }

            public void setSku_name(String sku_name) {
                this.sku_name = sku_name;
            }
        }

        /**
         * One payment option, with its amount as a String, its numeric id and its name; the list
         * holds these in whatever order the setter was given.
         */
        public static class PayMethodBean implements Serializable {

            private String method_amount;
            /**
             * An int, so an unset id reads 0.
             */
            private int method_id;
            private String method_name;

            public String getMethod_amount() {
                return method_amount;
            }

            public void setMethod_amount(String method_amount) {
                this.method_amount = method_amount;
            }

            public int getMethod_id() {
                return method_id;
            }

            public void setMethod_id(int method_id) {
                this.method_id = method_id;
            }

            public String getMethod_name() {
                return method_name;
            }

            public void setMethod_name(String method_name) {
                this.method_name = method_name;
            }
        }
    }
}
