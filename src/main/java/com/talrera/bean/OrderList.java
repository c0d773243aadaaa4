/*
 * Paged order list answer: code, message, a total data_count, the page number and DataBean orders.
 * Each order holds id, time, a status with its status_val, price, freight, goods quantity, an
 * address-edit flag and GoodsListBean lines with name, picture, price, quantity and sku name.
 */
package com.talrera.bean;

import java.util.List;

public class OrderList {

    private int code;
    private String msg;
    /**
     * data_count and page_no are ints, unlike NewListBean where page_no is a string; both read 0
     * when missing.
     */
    private int data_count;
    private int page_no;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData_count() {
        return data_count;
    }

    public int getPage_no() {
        return page_no;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String order_id;
        private String order_time;
        /**
         * status and status_val are both strings kept side by side; nothing here maps one to the
         * other.
         */
        private String status;
        private String status_val;
        private String order_price;
        private String freight;
        private String order_goods_quantity;
        /**
         * A string flag, not a boolean, so a check must compare its text; a missing value is null.
         */
        private String is_can_edit_addr;
        private List<GoodsListBean> goods_list;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_val() {
            return status_val;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getFreight() {
            return freight;
        }

        public String getOrder_goods_quantity() {
            return order_goods_quantity;
        }

        public String getIs_can_edit_addr() {
            return is_can_edit_addr;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {

            private String goods_name;
            /**
             * Named goods_pic here, while GiftConfirmBean and OrderView use goods_cover_pic for
             * their goods pictures.
             */
            private String goods_pic;
            private String goods_price;
            private String goods_quantity;
            private String sku_name;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_pic() {
                return goods_pic;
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
    }
}
