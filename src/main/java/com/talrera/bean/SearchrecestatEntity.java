package com.talrera.bean;

import java.util.List;

public class SearchrecestatEntity {

    private int code;
    private String msg;
    private int data_count;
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

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_name;
        private String goods_cover_pic;
        private String sku_name;
        private String goods_count;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_cover_pic() {
            return goods_cover_pic;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getGoods_count() {
            return goods_count;
        }
    }
}
