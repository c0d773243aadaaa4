package com.talrera.module.myinfo.userdolls;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.ecigarette.lentil.R;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.bean.MyBoxInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's caught dolls with the profile header of the dolls page.
 * Doll status: -1 expired, 0 waiting to ship, 1 shipped, 2 received.
 */
public class UserDollsEntity extends MyBoxInfoBean implements Serializable {
    public String avatar;
    public String headWearImage;
    public int count;
    public boolean isLike;
    public String likeNumber;
    /** "no_rank", "num_rank" or "other_rank" */
    public String descType;
    public String rankDesc;
    public int couponCount;
    public ArrayList<String> couponList;
    public ArrayList<Dolls> list;

    public static String getStatusString(int status) {
        switch (status) {
            case -1:
                return "已过期";
            case 0:
                return "待发货";
            case 1:
                return "已发货";
            case 2:
                return "已签收";
            default:
                return "已下单";
        }
    }

    public static int getStatusDrawable(int status) {
        switch (status) {
            case -1:
                return R.drawable.ic_status_expired;
            case 1:
            case 2:
                return R.drawable.ic_status_sent;
            default:
                return R.drawable.ic_status_wait;
        }
    }

    public static int getStatusTextColor(Context context, int status) {
        switch (status) {
            case -1:
                return ContextCompat.getColor(context, R.color.c_5E5E5E);
            case 1:
            case 2:
                return ContextCompat.getColor(context, R.color.c_35B900);
            default:
                return ContextCompat.getColor(context, R.color.c_FF4747);
        }
    }

    /** A won doll; its order id and status are the box fields (the details screen reads it as a box). */
    public static class Dolls extends BoxMainInfoBean implements Serializable {
        public String dollId;
        public String dollName;
        public String dollImage;
        /** epoch seconds */
        public long catchTime;
        /** 0 = no shipping order yet */
        public int finished;
        public int is_expire;
        public int overDay;
        public int score;
        public int to_score;
        public int supplementType;
    }

    /** A paid postage item offered on the order screen. */
    public static class PurchaseItems implements Serializable {
        public String productId;
        public String rmb;
        public String desc;
    }
}
