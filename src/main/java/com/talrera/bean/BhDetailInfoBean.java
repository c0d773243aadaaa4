/*
 * Order detail response: a code and message plus one Data with order id, time, price strings and a
 * goods list.
 */
package com.talrera.bean;

import java.util.List;

/**
 * Every field is read through getters only; none of these classes has setters.
 */
public class BhDetailInfoBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String order_id;
        private String order_time;
        /**
         * Prices and freight are kept as strings, so any arithmetic needs parsing first.
         */
        private String order_price;
        private String pay_price;
        private String freight;
        private List<Goods> goods;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getFreight() {
            return freight;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        /**
         * One line of the order: name, cover picture, price and quantity, all strings.
         */
        public static class Goods {

            private String goods_name;
            private String goods_cover_pic;
            private String goods_price;
            private String goods_quantity;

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
        }
    }
}
