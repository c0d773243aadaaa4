/*
 * Carries the Alipay account and holder name that a cash withdrawal goes to, between activities.
 * The Parcel constructor reads the two strings back in the same order writeToParcel writes them:
 * first alipay, then name. CREATOR is the hook Android uses to rebuild the object on the receiving
 * side.
 */
package com.talrera.module.cash.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Alipay account cash is withdrawn to. Passed between activities as a Parcelable extra ("ali").
 */
public class AlipayAccount implements Parcelable {
    private String alipay;
    private String name;

    public AlipayAccount() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; swapping the two reads
     * would put the account number into name.
     */
    protected AlipayAccount(Parcel in) {
        alipay = in.readString();
        name = in.readString();
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alipay);
        dest.writeString(name);
    }

    /**
     * Android looks up this static field by name to unparcel the extra; newArray only sizes an
     * empty array.
     */
    public static final Creator<AlipayAccount> CREATOR = new Creator<AlipayAccount>() {
        @Override
        public AlipayAccount createFromParcel(Parcel in) {
            return new AlipayAccount(in);
        }

        @Override
        public AlipayAccount[] newArray(int size) {
            return new AlipayAccount[size];
        }
    };
}
