/*
 * Holds a paged list of order records and lets each record and its list items be flattened into an
 * Android Parcel. Each record has recipient and address fields, a status pair, a list of goods and
 * a list of logistics entries. The outer holder only stores fields. DataBean, GoodsListBean and
 * LogiInfoBean each write their fields in a fixed order in writeToParcel and read them back in
 * that same order in a protected Parcel constructor reached through a public static CREATOR.
 * DataBean writes its two lists after its ten strings, so each list item is written by its own
 * writeToParcel inside the record's stream.
 */
package com.talrera.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Parcelable itself; only the records in data can be placed in a Parcel, so the code, message,
 * count and page number must be passed by other means.
 */
public class SearchrecelistEntity {

    private int code;
    private int data_count;
    private String msg;
    private int page_no;
    /**
     * Its accessors sit at the end of the class, after the nested types; the list is null until
     * setData is called.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData_count() {
        return data_count;
    }

    public void setData_count(int data_count) {
        this.data_count = data_count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    /**
     * A Parcel has no field names, so the read order in DataBean(Parcel) must match the write
     * order in writeToParcel exactly. Inserting a field in only one of the two methods shifts
     * every later value into the wrong field.
     */
    public static class DataBean implements Parcelable{
        private String accepter;
        private String address;
        private String city;
        private String deliver_time;
        private String district;
        private String mobilephone;
        private String order_id;
        private String province;
        private String status;
        private String status_val;
        private List<GoodsListBean> goods_list;
        private List<LogiInfoBean> logi_info;

        public String getAccepter() {
            return accepter;
        }

        public void setAccepter(String accepter) {
            this.accepter = accepter;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDeliver_time() {
            return deliver_time;
        }

        public void setDeliver_time(String deliver_time) {
            this.deliver_time = deliver_time;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_val() {
            return status_val;
        }

        public void setStatus_val(String status_val) {
            this.status_val = status_val;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public List<LogiInfoBean> getLogi_info() {
            return logi_info;
        }

        public void setLogi_info(List<LogiInfoBean> logi_info) {
            this.logi_info = logi_info;
        }

        /**
         * 0 means the flattened record holds no file descriptors, which fits since it writes only
         * strings, ints and lists of these beans.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes ten strings, then goods_list, then logi_info. writeString accepts null and
            // readString returns it as null, so unset strings survive the round trip.
            dest.writeString(this.accepter);
            dest.writeString(this.address);
            dest.writeString(this.city);
            dest.writeString(this.deliver_time);
            dest.writeString(this.district);
            dest.writeString(this.mobilephone);
            dest.writeString(this.order_id);
            dest.writeString(this.province);
            dest.writeString(this.status);
            dest.writeString(this.status_val);
            // writeList writes the element count, or -1 for a null list, then each element as a
            // value. For these Parcelable items that is the class name followed by the item's own
            // writeToParcel output.
            dest.writeList(this.goods_list);
            dest.writeList(this.logi_info);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this one is needed for a plain new DataBean() and for any tool that builds instances
         * without arguments.
         */
        public DataBean() {
        }

        /**
         * CREATOR calls this, and it reads values in the order writeToParcel wrote them: for
         * example, the first readString yields accepter and the tenth yields status_val, before
         * the two lists.
         */
        protected DataBean(Parcel in) {
            this.accepter = in.readString();
            this.address = in.readString();
            this.city = in.readString();
            this.deliver_time = in.readString();
            this.district = in.readString();
            this.mobilephone = in.readString();
            this.order_id = in.readString();
            this.province = in.readString();
            this.status = in.readString();
            this.status_val = in.readString();
            // A fresh ArrayList is created before readList fills it, so after a round trip the
            // lists are never null: a list written as null comes back empty, and any list type
            // comes back as ArrayList.
            this.goods_list = new ArrayList<GoodsListBean>();
            // The class loader lets readList load each element's class from the name written with
            // it and then use its CREATOR; the list is untyped at this point, so its elements are
            // whatever types were written.
            in.readList(this.goods_list, SearchrecelistEntity.DataBean.GoodsListBean.class.getClassLoader());
            this.logi_info = new ArrayList<LogiInfoBean>();
            in.readList(this.logi_info, SearchrecelistEntity.DataBean.LogiInfoBean.class.getClassLoader());
        }

        /**
         * Android finds this public static final field by the name CREATOR to rebuild a DataBean
         * from a Parcel, so renaming it or making it non-static breaks unparceling.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested length for the platform to fill.
                return new DataBean[size];
            }
        };

        /**
         * One goods line inside a record; its quantity is an int and is written with writeInt
         * between the price and sku_id strings.
         */
        public static class GoodsListBean implements Parcelable {
            private String goods_cover_pic;
            private String goods_id;
            private String goods_name;
            private String goods_price;
            private int goods_quantity;
            private String sku_id;
            private String sku_name;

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

            public int getGoods_quantity() {
                return goods_quantity;
            }

            public void setGoods_quantity(int goods_quantity) {
                this.goods_quantity = goods_quantity;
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

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes four strings, one int and two strings in this order, and the Parcel
             * constructor below reads them back in the same sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.goods_cover_pic);
                dest.writeString(this.goods_id);
                dest.writeString(this.goods_name);
                dest.writeString(this.goods_price);
                dest.writeInt(this.goods_quantity);
                dest.writeString(this.sku_id);
                dest.writeString(this.sku_name);
            }

            /**
             * Needed beside the Parcel constructor, because declaring that constructor removes the
             * implicit no-argument one.
             */
            public GoodsListBean() {
            }

            protected GoodsListBean(Parcel in) {
                this.goods_cover_pic = in.readString();
                this.goods_id = in.readString();
                this.goods_name = in.readString();
                this.goods_price = in.readString();
                this.goods_quantity = in.readInt();
                this.sku_id = in.readString();
                this.sku_name = in.readString();
            }

            /**
             * DataBean's readList reaches this through the class loader it passes, so this field
             * must stay public static final and named CREATOR.
             */
            public static final Parcelable.Creator<GoodsListBean> CREATOR = new Parcelable.Creator<GoodsListBean>() {
                @Override
                public GoodsListBean createFromParcel(Parcel source) {
                    return new GoodsListBean(source);
                }

                @Override
                public GoodsListBean[] newArray(int size) {
                    return new GoodsListBean[size];
                }
            };
        }

        /**
         * One logistics entry: text fields plus an int logi_status and its separate
         * logi_status_val text, which nothing keeps in agreement.
         */
        public static class LogiInfoBean implements Parcelable {

            private String logi_comment;
            private String logi_name;
            private String logi_no;
            private int logi_status;
            private String logi_status_val;
            private String logi_time;

            public String getLogi_comment() {
                return logi_comment;
            }

            public void setLogi_comment(String logi_comment) {
                this.logi_comment = logi_comment;
            }

            public String getLogi_name() {
                return logi_name;
            }

            public void setLogi_name(String logi_name) {
                this.logi_name = logi_name;
            }

            public String getLogi_no() {
                return logi_no;
            }

            public void setLogi_no(String logi_no) {
                this.logi_no = logi_no;
            }

            public int getLogi_status() {
                return logi_status;
            }

            public void setLogi_status(int logi_status) {
                this.logi_status = logi_status;
            }

            public String getLogi_status_val() {
                return logi_status_val;
            }

            public void setLogi_status_val(String logi_status_val) {
                this.logi_status_val = logi_status_val;
            }

            public String getLogi_time() {
                return logi_time;
            }

            public void setLogi_time(String logi_time) {
                this.logi_time = logi_time;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes three strings, the int logi_status, then two strings; reordering here without
             * changing the constructor below puts values into the wrong fields.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.logi_comment);
                dest.writeString(this.logi_name);
                dest.writeString(this.logi_no);
                dest.writeInt(this.logi_status);
                dest.writeString(this.logi_status_val);
                dest.writeString(this.logi_time);
            }

            public LogiInfoBean() {
            }

            /**
             * Mirrors writeToParcel: logi_comment, logi_name and logi_no, then readInt for
             * logi_status, then logi_status_val and logi_time.
             */
            protected LogiInfoBean(Parcel in) {
                this.logi_comment = in.readString();
                this.logi_name = in.readString();
                this.logi_no = in.readString();
                this.logi_status = in.readInt();
                this.logi_status_val = in.readString();
                this.logi_time = in.readString();
            }

            public static final Parcelable.Creator<LogiInfoBean> CREATOR = new Parcelable.Creator<LogiInfoBean>() {
                @Override
                public LogiInfoBean createFromParcel(Parcel source) {
                    return new LogiInfoBean(source);
                }

                @Override
                public LogiInfoBean[] newArray(int size) {
                    return new LogiInfoBean[size];
                }
            };
        }
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this entity's
     * data.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
