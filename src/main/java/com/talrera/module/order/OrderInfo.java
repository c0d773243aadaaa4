package com.talrera.module.order;

import java.io.Serializable;
import java.util.List;

/**
 * Prize-box orders. An OrderlistBean is put in the kefu bundle under "order", and KefuActivity
 * sends it to customer service as a text card.
 */
public class OrderInfo implements Serializable {

    private List<OrderlistBean> orderlist;

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderlistBean> orderlist) {
        this.orderlist = orderlist;
    }

    public static class OrderlistBean implements Serializable {
        private String submitId;
        /**
         * 0 = blind-box order, otherwise an exchange order.
         */
        private int original;
        /**
         * Index into KefuActivity's goods type names (erp, third party, phone card, coins, ...).
         */
        private int goods_type;
        private int status;
        /**
         * Submit time in seconds.
         */
        private long addr_time;

        public String getSubmitId() {
            return submitId;
        }

        public void setSubmitId(String submitId) {
            this.submitId = submitId;
        }

        public int getOriginal() {
            return original;
        }

        public void setOriginal(int original) {
            this.original = original;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getAddr_time() {
            return addr_time;
        }

        public void setAddr_time(long addr_time) {
            this.addr_time = addr_time;
        }
    }
}
