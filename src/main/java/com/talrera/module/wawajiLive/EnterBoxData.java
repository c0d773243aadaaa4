/*
 * Plain data holder for the enter-room response: the box being shown, its per-cell states, and
 * reservation count, rank and user list, mostly as strings. The fields are public with no logic,
 * so values are read exactly as they were parsed.
 */
package com.talrera.module.wawajiLive;

import java.io.Serializable;
import java.util.List;

public class EnterBoxData {

    public String reserveCount;
    public Box box;
    public String myRank;
    public String userList;

    /**
     * Box and Cell are Serializable, so a box can be put in an Intent extra or a Bundle;
     * EnterBoxData itself is not Serializable.
     */
    public static class Box implements Serializable {
        /**
         * reserveBoxId starts as an empty string rather than null, so it reads as "" until a value
         * is assigned.
         */
        public String reserveBoxId = "";
        public String soldPic;
        public String isFree;
        public String seriesId;
        public String background;
        public String boxPic;
        public String unsoldPic;
        public String boxId;
        public String backcolor;
        public String kindsNum;
        public String box_number;
        public String detailPic;
        public String price;
        public String name;
        public String boxCount;
        public String collectNum;
        public List<Cell> cell;
        public String reserveSeriesId;
        public long presaleTime;
        public String isBuyRemind;

        public static class Cell implements Serializable {
            public String cellId;
            public String status;
            public String myBuy;
        }
    }
}
