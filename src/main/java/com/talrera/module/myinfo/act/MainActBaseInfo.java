/*
 * Holds the payload of the window_list response. ActInfo lists carry activities, share entries,
 * red packets and charge windows. ExpireCoupon lists carry invite rewards, coupons and sent
 * coupons. It also holds purchase items, one FreeInvitation, an unRevTask count and a hasnew flag.
 * Every property has a plain getter and setter except hasnew, whose getter substitutes a default.
 * Reference fields that were never set read as null, so callers must check the lists before
 * iterating.
 */
package com.talrera.module.myinfo.act;

import android.text.TextUtils;

import com.talrera.bean.ActInfo;
import com.talrera.module.coin.buycoin.PurchaseEntity;

import java.util.List;

public class MainActBaseInfo {

    /**
     * Stored exactly as set, including null. Only the getter applies the "0" default.
     */
    private String hasnew;
    private List<ActInfo> activity;
    private List<ActInfo> share;
    /**
     * inviteReward, coupon and couponSend are three separate lists that share the ExpireCoupon
     * element type.
     */
    private List<ExpireCoupon> inviteReward;
    private List<ExpireCoupon> coupon;
    private List<ExpireCoupon> couponSend;
    private List<ActInfo> redPacket;
    private FreeInvitation freeInvitation;
    private List<ActInfo> chargeWindow;
    private List<PurchaseEntity> purchaseItems;
    /**
     * Being an int, an unset count reads as 0 rather than null.
     */
    private int unRevTask;

    public List<ExpireCoupon> getInviteReward() {
        return inviteReward;
    }

    public void setInviteReward(List<ExpireCoupon> inviteReward) {
        this.inviteReward = inviteReward;
    }

    public int getUnRevTask() {
        return unRevTask;
    }

    public void setUnRevTask(int unRevTask) {
        this.unRevTask = unRevTask;
    }

    public List<PurchaseEntity> getPurchaseItems() {
        return purchaseItems;
    }

    public void setPurchaseItems(List<PurchaseEntity> purchaseItems) {
        this.purchaseItems = purchaseItems;
    }

    public List<ActInfo> getChargeWindow() {
        return chargeWindow;
    }

    public void setChargeWindow(List<ActInfo> chargeWindow) {
        this.chargeWindow = chargeWindow;
    }

    public FreeInvitation getFreeInvitation() {
        return freeInvitation;
    }

    public void setFreeInvitation(FreeInvitation freeInvitation) {
        this.freeInvitation = freeInvitation;
    }

    public List<ActInfo> getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(List<ActInfo> redPacket) {
        this.redPacket = redPacket;
    }

    public List<ExpireCoupon> getCouponSend() {
        return couponSend;
    }

    public void setCouponSend(List<ExpireCoupon> couponSend) {
        this.couponSend = couponSend;
    }

    public List<ExpireCoupon> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<ExpireCoupon> coupon) {
        this.coupon = coupon;
    }

    /**
     * Null or empty reads as "0", so callers always get a non-empty string. For example, an absent
     * value yields "0", while "1" passes through unchanged.
     */
    public String getHasnew() {
        return TextUtils.isEmpty(hasnew) ? "0" : hasnew;
    }

    public void setHasnew(String hasnew) {
        this.hasnew = hasnew;
    }

    public List<ActInfo> getActivity() {
        return activity;
    }

    public void setActivity(List<ActInfo> activity) {
        this.activity = activity;
    }

    public List<ActInfo> getShare() {
        return share;
    }

    public void setShare(List<ActInfo> share) {
        this.share = share;
    }

}
