/*
 * Holds one response page of favourite dolls: a more string and the list of entries. Each
 * Collection mixes fields from the server with the isEdit and isSelected flags that the activity
 * sets to drive edit mode.
 */
package com.talrera.module.dolls.dollfavorites;

import java.io.Serializable;
import java.util.List;

/**
 * 娃娃收藏
 */

public class DollsCollectionEntity implements Serializable {

    public String more;
    public List<Collection> collectionDolls;

    public static class Collection {

        public static final String UP = "1";
        public static final String DOWN = "0";
        String dollId;
        String dollName;
        String amount;
        String playAmount;
        String vipPlayAmount;
        String h5amount;
        /**
         * 0 下架 1上架
         */
        String dollStatus;
        String dollImg;
        boolean isEdit;
        boolean isSelected;
    }
}
