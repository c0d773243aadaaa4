/*
 * Holds a gift list result (a code, a message and a list of DataBean gifts) and lets the whole
 * tree travel through an Android Parcel. Each gift carries its SKU bundles (GiftGoodsSkuBean, each
 * with SkuListBean attribute pairs) and its selectable attribute groups (GoodsAttrListBean with
 * AttrValueListBean values). Each Parcelable type writes its fields in a fixed order in
 * writeToParcel and reads them back in that same order in its Parcel constructor, which is reached
 * through its static CREATOR. Nested lists are therefore rebuilt by recursion down the tree, and
 * the selection flags sit on the beans next to the data.
 */
package com.talrera.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GiftListEntity implements Parcelable {

    private int code;
    private String msg;
    /**
     * Null when an instance is made with the no-argument constructor and never set; an instance
     * rebuilt from a Parcel always has a list, possibly an empty one.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns 0 because no field holds a file descriptor; each nested type here does the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, then msg, then data. The Parcel constructor reads in exactly this order, so any
     * field added here must be read at the same position there, or every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeList writes each element through writeValue, so each gift is stored by its own
        // writeToParcel.
        dest.writeList(this.data);
    }

    public GiftListEntity() {
    }

    /**
     * Rebuilds an instance by reading an int, a string and a list, matching the order
     * writeToParcel used.
     */
    protected GiftListEntity(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // A fresh ArrayList is allocated before readList fills it, so the restored field always
        // refers to a list rather than null.
        this.data = new ArrayList<DataBean>();
        // Passing DataBean's class loader lets the read locate the DataBean class and its CREATOR
        // for each element.
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<GiftListEntity> CREATOR = new Parcelable.Creator<GiftListEntity>() {
        @Override
        public GiftListEntity createFromParcel(Parcel source) {
            return new GiftListEntity(source);
        }

        @Override
        public GiftListEntity[] newArray(int size) {
            return new GiftListEntity[size];
        }
    };

    /**
     * One gift entry: identifying and display strings, a selection flag, the SKU bundles that come
     * with the gift and the attribute groups a user can pick from.
     */
    public static class DataBean implements Parcelable{
        private String gift_cdkey;//序列号
        private String goods_cover_pic;//商品图片
        private String goods_desc;//商品描述
        private String goods_id;//商品id
        private String goods_name;//商品名称
        private String pay_type;//为1表示无需额外支付
        private boolean isSelect = false;//设置是否选中
        private List<GiftGoodsSkuBean> gift_goods_sku;//赠送的套餐商品
        private List<GoodsAttrListBean> goods_attr_list;

        public String getGift_cdkey() {
            return gift_cdkey;
        }

        public void setGift_cdkey(String gift_cdkey) {
            this.gift_cdkey = gift_cdkey;
        }

        public DataBean() {
        }

        /**
         * Reads six strings, a byte and two typed lists in the order writeToParcel writes them.
         * createTypedArrayList needs each element type's CREATOR, so GiftGoodsSkuBean and
         * GoodsAttrListBean must keep theirs.
         */
        protected DataBean(Parcel in) {
            this.gift_cdkey = in.readString();
            this.goods_cover_pic = in.readString();
            this.goods_desc = in.readString();
            this.goods_id = in.readString();
            this.goods_name = in.readString();
            this.pay_type = in.readString();
            // The flag travels as a single byte: it is written as 1 or 0, and any non-zero byte
            // reads back as true.
            this.isSelect = in.readByte() != 0;
            this.gift_goods_sku = in.createTypedArrayList(GiftGoodsSkuBean.CREATOR);
            this.goods_attr_list = in.createTypedArrayList(GoodsAttrListBean.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getGoods_cover_pic() {
            return goods_cover_pic;
        }

        public void setGoods_cover_pic(String goods_cover_pic) {
            this.goods_cover_pic = goods_cover_pic;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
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

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public List<GiftGoodsSkuBean> getGift_goods_sku() {
            return gift_goods_sku;
        }

        public void setGift_goods_sku(List<GiftGoodsSkuBean> gift_goods_sku) {
            this.gift_goods_sku = gift_goods_sku;
        }

        public List<GoodsAttrListBean> getGoods_attr_list() {
            return goods_attr_list;
        }

        public void setGoods_attr_list(List<GoodsAttrListBean> goods_attr_list) {
            this.goods_attr_list = goods_attr_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the contract with the Parcel constructor: gift_cdkey, goods_cover_pic,
         * goods_desc, goods_id, goods_name, pay_type, isSelect, gift_goods_sku, goods_attr_list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.gift_cdkey);
            dest.writeString(this.goods_cover_pic);
            dest.writeString(this.goods_desc);
            dest.writeString(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeString(this.pay_type);
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            // writeTypedList flattens each element with its own writeToParcel and does not write
            // the class name, which is why the reader has to supply the matching CREATOR.
            dest.writeTypedList(this.gift_goods_sku);
            dest.writeTypedList(this.goods_attr_list);
        }

        /**
         * One SKU bundled with a gift: codes and ids, a display name, a picture and a value, the
         * quantity given, the attribute pairs that define the SKU and a selection flag.
         */
        public static class GiftGoodsSkuBean implements Parcelable {
            private String goods_code;
            private String sku_id;
            private String sku_name;
            private String sku_pic;
            private String sku_value;
            /**
             * Defaults to 0 when it is never set.
             */
            private int gift_goods_quantity;

            private List<SkuListBean> sku_list;
            /**
             * Unlike the primitive flag on DataBean, this is a boxed Boolean; it starts as false
             * but setSelect can make it null.
             */
            private Boolean isSelect = false;

            public GiftGoodsSkuBean() {
            }

            /**
             * Reads five strings, an int, a typed list and one value, in the order writeToParcel
             * writes them.
             */
            protected GiftGoodsSkuBean(Parcel in) {
                this.goods_code = in.readString();
                this.sku_id = in.readString();
                this.sku_name = in.readString();
                this.sku_pic = in.readString();
                this.sku_value = in.readString();
                this.gift_goods_quantity = in.readInt();
                this.sku_list = in.createTypedArrayList(SkuListBean.CREATOR);
                // readValue returns Object, hence the cast; a null written by writeValue comes
                // back as null.
                this.isSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
            }

            public String getGoods_code() {
                return goods_code;
            }

            public void setGoods_code(String goods_code) {
                this.goods_code = goods_code;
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

            public String getSku_pic() {
                return sku_pic;
            }

            public void setSku_pic(String sku_pic) {
                this.sku_pic = sku_pic;
            }

            public String getSku_value() {
                return sku_value;
            }

            public void setSku_value(String sku_value) {
                this.sku_value = sku_value;
            }

            public List<SkuListBean> getSku_list() {
                return sku_list;
            }

            public void setSku_list(List<SkuListBean> sku_list) {
                this.sku_list = sku_list;
            }

            public int getGift_goods_quantity() {
                return gift_goods_quantity;
            }

            public void setGift_goods_quantity(int gift_goods_quantity) {
                this.gift_goods_quantity = gift_goods_quantity;
            }

            /**
             * Returns the boxed flag itself, which may be null; unboxing a null result in a
             * condition throws NullPointerException.
             */
            public Boolean getSelect() {
                return isSelect;
            }

            public void setSelect(Boolean select) {
                isSelect = select;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.goods_code);
                dest.writeString(this.sku_id);
                dest.writeString(this.sku_name);
                dest.writeString(this.sku_pic);
                dest.writeString(this.sku_value);
                dest.writeInt(this.gift_goods_quantity);
                dest.writeTypedList(this.sku_list);
                // writeValue tags the value with its type, so null, true and false all round-trip
                // as written; this must stay the last write to match the constructor.
                dest.writeValue(this.isSelect);
            }

            public static final Creator<GiftGoodsSkuBean> CREATOR = new Creator<GiftGoodsSkuBean>() {
                @Override
                public GiftGoodsSkuBean createFromParcel(Parcel source) {
                    return new GiftGoodsSkuBean(source);
                }

                @Override
                public GiftGoodsSkuBean[] newArray(int size) {
                    return new GiftGoodsSkuBean[size];
                }
            };

            /**
             * One attribute name and value pair of a SKU, with both ids kept as strings; it
             * parcels its four strings in field order.
             */
            public static class SkuListBean implements Parcelable {

                private String attr_id;
                private String attr_name;
                private String attrvalue_id;
                private String attrvalue_name;

                public String getAttr_id() {
                    return attr_id;
                }

                public void setAttr_id(String attr_id) {
                    this.attr_id = attr_id;
                }

                public String getAttr_name() {
                    return attr_name;
                }

                public void setAttr_name(String attr_name) {
                    this.attr_name = attr_name;
                }

                public String getAttrvalue_id() {
                    return attrvalue_id;
                }

                public void setAttrvalue_id(String attrvalue_id) {
                    this.attrvalue_id = attrvalue_id;
                }

                public String getAttrvalue_name() {
                    return attrvalue_name;
                }

                public void setAttrvalue_name(String attrvalue_name) {
                    this.attrvalue_name = attrvalue_name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.attr_id);
                    dest.writeString(this.attr_name);
                    dest.writeString(this.attrvalue_id);
                    dest.writeString(this.attrvalue_name);
                }

                public SkuListBean() {
                }

                protected SkuListBean(Parcel in) {
                    this.attr_id = in.readString();
                    this.attr_name = in.readString();
                    this.attrvalue_id = in.readString();
                    this.attrvalue_name = in.readString();
                }

                public static final Parcelable.Creator<SkuListBean> CREATOR = new Parcelable.Creator<SkuListBean>() {
                    @Override
                    public SkuListBean createFromParcel(Parcel source) {
                        return new SkuListBean(source);
                    }

                    @Override
                    public SkuListBean[] newArray(int size) {
                        return new SkuListBean[size];
                    }
                };
            }
        }

        /**
         * A selectable attribute group: an int id, a name and the values a user can pick from.
         */
        public static class GoodsAttrListBean implements Parcelable {

            /**
             * An int here but a String in SkuListBean, so matching an attribute across the two
             * types needs a conversion.
             */
            private int attr_id;
            private String attr_name;
            private List<AttrValueListBean> attr_value_list;


            public int getAttr_id() {
                return attr_id;
            }

            public void setAttr_id(int attr_id) {
                this.attr_id = attr_id;
            }

            public String getAttr_name() {
                return attr_name;
            }

            public void setAttr_name(String attr_name) {
                this.attr_name = attr_name;
            }

            public List<AttrValueListBean> getAttr_value_list() {
                return attr_value_list;
            }

            public void setAttr_value_list(List<AttrValueListBean> attr_value_list) {
                this.attr_value_list = attr_value_list;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.attr_id);
                dest.writeString(this.attr_name);
                // The values list goes through writeList here and readList in the constructor, so
                // the two calls must stay paired rather than being mixed with the typed list
                // calls.
                dest.writeList(this.attr_value_list);
            }

            public GoodsAttrListBean() {
            }

            protected GoodsAttrListBean(Parcel in) {
                this.attr_id = in.readInt();
                this.attr_name = in.readString();
                // Allocating the list before reading means a rebuilt group always has a non-null
                // attr_value_list.
                this.attr_value_list = new ArrayList<AttrValueListBean>();
                in.readList(this.attr_value_list, AttrValueListBean.class.getClassLoader());
            }

            public static final Parcelable.Creator<GoodsAttrListBean> CREATOR = new Parcelable.Creator<GoodsAttrListBean>() {
                @Override
                public GoodsAttrListBean createFromParcel(Parcel source) {
                    return new GoodsAttrListBean(source);
                }

                @Override
                public GoodsAttrListBean[] newArray(int size) {
                    return new GoodsAttrListBean[size];
                }
            };

            /**
             * One pickable value of an attribute group, with a selection state kept next to its id
             * and name.
             */
            public static class AttrValueListBean implements Parcelable {

                private int attrvalue_id;
                private String attrvalue_name;

                /**
                 * The three states a value can be in; each new instance starts as unchoose.
                 */
                public enum CHOOSE_STATE {choose, unchoose, disabled;}

                private CHOOSE_STATE currState = CHOOSE_STATE.unchoose;//当前状态

                public AttrValueListBean() {
                }

                /**
                 * Reads back only the id and the name. currState is not in the Parcel, so it keeps
                 * its initial unchoose value: a value set to choose that passes through a Parcel
                 * comes back as unchoose, while DataBean's isSelect survives the same trip.
                 */
                protected AttrValueListBean(Parcel in) {
                    this.attrvalue_id = in.readInt();
                    this.attrvalue_name = in.readString();
                }

                public CHOOSE_STATE getCurrState() {
                    return currState;
                }

                public void setCurrState(CHOOSE_STATE currState) {
                    this.currState = currState;
                }

                public int getAttrvalue_id() {
                    return attrvalue_id;
                }

                public void setAttrvalue_id(int attrvalue_id) {
                    this.attrvalue_id = attrvalue_id;
                }

                public String getAttrvalue_name() {
                    return attrvalue_name;
                }

                public void setAttrvalue_name(String attrvalue_name) {
                    this.attrvalue_name = attrvalue_name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes only attrvalue_id and attrvalue_name, matching the two reads in the
                 * Parcel constructor.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.attrvalue_id);
                    dest.writeString(this.attrvalue_name);
                }

                public static final Parcelable.Creator<AttrValueListBean> CREATOR = new Parcelable.Creator<AttrValueListBean>() {
                    @Override
                    public AttrValueListBean createFromParcel(Parcel source) {
                        return new AttrValueListBean(source);
                    }

                    @Override
                    public AttrValueListBean[] newArray(int size) {
                        return new AttrValueListBean[size];
                    }
                };
            }
        }
    }
}
