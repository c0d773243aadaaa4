/*
 * Serializable holder for one purchase item reply. It splits the offers into an activity list, a
 * card list and the ordinary recharge list, plus a cardType string; it is the payload that
 * requestPurchaseItemDate parses.
 */
package com.talrera.module.coin.buycoin;

import java.io.Serializable;
import java.util.List;

public class PurchaseData implements Serializable {


    private List<CardInfo> activityList;//活动
    private List<CardInfo> cardList;//开卡
    private String cardType;//是否开卡
    private List<PurchaseEntity> commonList;//正常充值列表

    public List<CardInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<CardInfo> activityList) {
        this.activityList = activityList;
    }

    /**
     * getCardInfo and setCardInfo read and write the cardList field, so the accessor names differ
     * from the field name.
     */
    public List<CardInfo> getCardInfo() {
        return cardList;
    }

    public void setCardInfo(List<CardInfo> cardList) {
        this.cardList = cardList;
    }

    public List<PurchaseEntity> getCommonList() {
        return commonList;
    }

    public void setCommonList(List<PurchaseEntity> commonList) {
        this.commonList = commonList;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
