/*
 * Carries the four strings needed to claim one gift: the redemption code, goods id, goods code and
 * SKU id. MainGiftActivity fills one from each selected gift and its selected SKU and hands the
 * list to GiftConfirmActivity. It is Parcelable so the list can travel inside an Intent.
 */
package com.talrera.module.myinfo.gift;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftPostBean implements Parcelable {

    private String gift_cdkey;
    private String goods_id;
    private String goods_code;
    private String sku_id;

    public String getGift_cdkey() {
        return gift_cdkey;
    }

    public void setGift_cdkey(String gift_cdkey) {
        this.gift_cdkey = gift_cdkey;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in GiftPostBean(Parcel); swapping two writes would
        // silently swap those fields on the receiving side.
        dest.writeString(this.gift_cdkey);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_code);
        dest.writeString(this.sku_id);
    }

    public GiftPostBean() {
    }

    protected GiftPostBean(Parcel in) {
        this.gift_cdkey = in.readString();
        this.goods_id = in.readString();
        this.goods_code = in.readString();
        this.sku_id = in.readString();
    }

    /**
     * Android needs this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GiftPostBean> CREATOR = new Parcelable.Creator<GiftPostBean>() {
        @Override
        public GiftPostBean createFromParcel(Parcel source) {
            return new GiftPostBean(source);
        }

        @Override
        public GiftPostBean[] newArray(int size) {
            return new GiftPostBean[size];
        }
    };
}
