/*
 * Holds the user's goods collection for a series and picks random entries from it. random and
 * randomCollect each make up to 100 draws with replacement and return the first entry that passes
 * their filter, or null if none does. isExist supplies randomCollect's check against a JSON array
 * of goods ids.
 */
package com.talrera.module.wawajiLive;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCollectData {

    public String goodsNum;
    public String collectNum;

    public List<Collect> collect;

    public static class Collect {
        public String pic;
        public String isCollect;
        public String goodsId;
        public String goodsName;
    }

    /**
     * The collect list must be non-empty, because nextInt(0) throws. Since draws repeat, a
     * qualifying entry can be missed: if 1 of 10 entries qualifies, all 100 draws miss with
     * probability 0.9^100, about 0.00003.
     */
    public Collect random(String goodId) {
        Random random = new Random();
        int i = 0;
        do {
            Collect collect = this.collect.get(random.nextInt(this.collect.size()));
            if (!collect.goodsId.equals(goodId)) {
                return collect;
            }
        } while (++i < 100);
        return null;
    }

    public Collect randomCollect(String goodId, JSONArray array) {
        Random random = new Random();
        int i = 0;
        do {
            Collect collect = this.collect.get(random.nextInt(this.collect.size()));
            // An entry qualifies when its goodsId differs from goodId, its isCollect is anything
            // but "0", and its id is not already in array.
            if (!collect.goodsId.equals(goodId) && !collect.isCollect.equals("0") && !isExist(array, collect)) {
                return collect;
            }
        } while (++i < 100);
        return null;
    }

    /**
     * Returns true when no entry has isCollect exactly "1", and also for an empty list.
     */
    public boolean isNotCollectAtAll() {
        for (Collect collect : this.collect) {
            if (collect.isCollect.equals("1")) {
                return false;
            }
        }
        return true;
    }

    public boolean isExist(JSONArray array, Collect collect) {
        for (int i = 0; i < array.length(); i++) {
            try {
                String id = array.getString(i);
                if (id.equals(collect.goodsId)) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
