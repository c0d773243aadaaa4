/*
 * Promotion answer: code, message and a list of DataBean plans, each with a name, content text and
 * PlanListBean entries, each entry holding GiftListBean gifts with goods name, cover picture, sku
 * name and gift quantity.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, unlike its nested types, so only a DataBean and what it holds can go through
 * Java serialization; serializing a PromotionBean throws NotSerializableException.
 */
public class PromotionBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String plan_name;
        private String plan_content;
        private List<PlanListBean> plan_list;

        public String getPlan_name() {
            return plan_name;
        }

        public String getPlan_content() {
            return plan_content;
        }

        public List<PlanListBean> getPlan_list() {
            return plan_list;
        }

        public static class PlanListBean implements Serializable {

            private List<GiftListBean> gift_list;

            public List<GiftListBean> getGift_list() {
                return gift_list;
            }

            public static class GiftListBean implements Serializable {

                private String goods_name;
                private String goods_cover_pic;
                private String sku_name;
                /**
                 * Kept as a string; parse it before summing gifts across entries.
                 */
                private String gift_quantity;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_cover_pic() {
                    return goods_cover_pic;
                }

                public String getSku_name() {
                    return sku_name;
                }

                public String getGift_quantity() {
                    return gift_quantity;
                }
            }
        }
    }
}
