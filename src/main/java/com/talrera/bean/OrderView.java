/*
 * Detail of one order: code, message and a DataBean with id, time, order and pay prices, freight,
 * coupon saving, the elec and thquan amounts actually paid, user comments, receiver name and
 * phone, and the address in province, city, district and address parts. It also carries
 * LogiInfoBean entries, each with carrier name, tracking number, an int status with its string
 * value, time, comment and the LogiGoodsBean goods of that entry, and AddresssInfo records with an
 * edit time and an edit freight.
 */
package com.talrera.bean;

import java.util.List;

public class OrderView {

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

        private String order_id;
        private String order_time;
        /**
         * order_price and pay_price are separate strings; neither is computed here from freight or
         * coupon_save_price.
         */
        private String order_price;
        private String pay_price;
        private String freight;
        private String coupon_save_price;
        /**
         * act_pay_elec and act_pay_thquan are strings and are not checked against pay_price here.
         */
        private String act_pay_elec;
        private String act_pay_thquan;
        private String user_comments;
        private String accepter;
        private String mobilephone;
        /**
         * The address comes in four parts; joining them for display is left to callers.
         */
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * Each entry carries its own logi_goods, so one order's goods can be spread over several
         * entries; the list is null when absent.
         */
        private List<LogiInfoBean> logi_info;
        // (sic) three s, as the server sends it
        private List<AddresssInfo> edit_addresss_info;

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

        public String getCoupon_save_price() {
            return coupon_save_price;
        }

        public String getAct_pay_elec() {
            return act_pay_elec;
        }

        public String getAct_pay_thquan() {
            return act_pay_thquan;
        }

        public String getUser_comments() {
            return user_comments;
        }

        public String getAccepter() {
            return accepter;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public List<LogiInfoBean> getLogi_info() {
            return logi_info;
        }

        public List<AddresssInfo> getEdit_addresss_info() {
            return edit_addresss_info;
        }

        /**
         * Fields are filled by name, so edit_time and edit_freight must match the keys of the
         * answer.
         */
        public static class AddresssInfo {

            private String edit_time;
            private String edit_freight;

            public String getEdit_time() {
                return edit_time;
            }

            public String getEdit_freight() {
                return edit_freight;
            }
        }

        public static class LogiInfoBean {

            private String logi_name;
            private String logi_no;
            /**
             * An int, while logi_status_val is its string counterpart; a missing status reads as
             * 0.
             */
            private int logi_status;
            private String logi_status_val;
            private String logi_time;
            private String logi_comment;
            private List<LogiGoodsBean> logi_goods;

            public String getLogi_name() {
                return logi_name;
            }

            public String getLogi_no() {
                return logi_no;
            }

            public int getLogi_status() {
                return logi_status;
            }

            public String getLogi_status_val() {
                return logi_status_val;
            }

            public String getLogi_time() {
                return logi_time;
            }

            public String getLogi_comment() {
                return logi_comment;
            }

            public List<LogiGoodsBean> getLogi_goods() {
                return logi_goods;
            }

            public static class LogiGoodsBean {

                private String goods_name;
                private String goods_cover_pic;
                private String goods_price;
                private String goods_quantity;
                private String sku_name;
                /**
                 * A string whose values are not checked here; LogiGoodsBean has this field and no
                 * goods_code, unlike GiftConfirmBean.DataBean.OrderGoodsBean.
                 */
                private String goods_detail_type;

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

                public String getGoods_detail_type() {
                    return goods_detail_type;
                }
            }
        }
    }
}
