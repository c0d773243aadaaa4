/*
 * Product detail answer used to pick a sku: Data holds name, description, cover, a pay_type flag
 * string, pictures, comments, the priced skus (AgentPrice) and the attribute groups
 * (GoodsAttrList) with their values (AttrValueList). Each sku's sku_value lists the attribute
 * value ids it is made of, which ties a choice of one value per group to one AgentPrice with its
 * price, act price, quantity and default flag. AttrValueList carries a local CHOOSE_STATE, the
 * only field with a setter, so selection is tracked on the decoded objects. Every nested type also
 * implements Serializable, as Java serialization needs for each object in the graph.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDetailInfoBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Data here is the nested class, not com.talrera.bean.Data.
     */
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

    public static class Data implements Serializable {

        private String goods_name;
        private String goods_desc;
        private String goods_cover_pic;
        // two Y/N flags: [0] pick-up coupon, [1] beans
        private String pay_type;
        private List<String> goods_pic;
        private List<String> goods_comments;
        private List<AgentPrice> agent_price;
        private List<GoodsAttrList> goods_attr_list;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getGoods_cover_pic() {
            return goods_cover_pic;
        }

        /**
         * Returns the raw flag string; for "NY", charAt(0) is 'N' and charAt(1) is 'Y', and a null
         * or shorter string must be checked before indexing.
         */
        public String getPay_type() {
            return pay_type;
        }

        public List<String> getGoods_pic() {
            return goods_pic;
        }

        public List<String> getGoods_comments() {
            return goods_comments;
        }

        public List<AgentPrice> getAgent_price() {
            return agent_price;
        }

        public List<GoodsAttrList> getGoods_attr_list() {
            return goods_attr_list;
        }

        public static class AgentPrice implements Serializable {

            private String sku_id;
            private String sku_name;
            private String sku_pic;
            // attr_id:attrvalue_id pairs joined by ';'
            private String sku_value;
            private String goods_code;
            private String goods_price;
            private String goods_act_price;
            /**
             * An int, so a missing quantity reads as 0.
             */
            private int goods_quantity;
            // "Y" for the default sku
            private String is_default;

            public String getSku_id() {
                return sku_id;
            }

            public String getSku_name() {
                return sku_name;
            }

            public String getSku_pic() {
                return sku_pic;
            }

            /**
             * To match a sku, split on ';' then ':'; for example "1:10;2:21" means attr_id 1 with
             * attrvalue_id 10 and attr_id 2 with attrvalue_id 21, to be compared with getAttr_id
             * and getAttrvalue_id.
             */
            public String getSku_value() {
                return sku_value;
            }

            public String getGoods_code() {
                return goods_code;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_act_price() {
                return goods_act_price;
            }

            public int getGoods_quantity() {
                return goods_quantity;
            }

            public String getIs_default() {
                return is_default;
            }
        }

        public static class GoodsAttrList implements Serializable {

            /**
             * Matches the attr_id half of each pair in AgentPrice.sku_value.
             */
            private int attr_id;
            private String attr_name;
            private List<AttrValueList> attr_value_list;

            public int getAttr_id() {
                return attr_id;
            }

            public String getAttr_name() {
                return attr_name;
            }

            public List<AttrValueList> getAttr_value_list() {
                return attr_value_list;
            }

            public static class AttrValueList implements Serializable {

                /**
                 * Nothing in this class moves a value between these three states; callers set each
                 * one through setCurrState.
                 */
                public enum CHOOSE_STATE {choose, unchoose, disabled}

                private int attrvalue_id;
                private String attrvalue_name;
                // local selection state
                private CHOOSE_STATE currState = CHOOSE_STATE.unchoose;

                public int getAttrvalue_id() {
                    return attrvalue_id;
                }

                public String getAttrvalue_name() {
                    return attrvalue_name;
                }

                public CHOOSE_STATE getCurrState() {
                    return currState;
                }

                /**
                 * Any state can replace any other; no transition is checked here.
                 */
                public void setCurrState(CHOOSE_STATE currState) {
                    this.currState = currState;
                }
            }
        }
    }
}
