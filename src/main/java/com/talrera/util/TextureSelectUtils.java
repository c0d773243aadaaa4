/*
 * Turns SKU names into display strings, one per item and in list order, by keeping the value after
 * the colon in each semicolon-separated pair and joining the values with underscores. For example
 * "color:red;size:L" splits into "color:red" and "size:L"; the first value "red" becomes T, then
 * "_L" is appended, giving "red_L". The two methods share this logic, one for product agent prices
 * and one for gift SKUs, and both log every result.
 */
package com.talrera.util;

import android.text.TextUtils;

import com.talrera.bean.GiftListEntity;
import com.talrera.bean.ProductDetailInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TextureSelectUtils {

    /**
     * 拼接规格
     */
    public static List<String> getAgentPrice(List<ProductDetailInfoBean.Data.AgentPrice> mList) {
        List<String> mSpecList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            String skuname = mList.get(i).getSku_name();
            String[] strings = skuname.split(";");
            String T = "";
            for (int j = 0; j < strings.length; j++) {
                String[] strings1 = strings[j].split(":");
                if (TextUtils.isEmpty(T)) {
                    // strings1[1] needs a colon in every segment; a segment without one throws
                    // ArrayIndexOutOfBoundsException.
                    T = strings1[1];
                } else {
                    T = T + "_" + strings1[1];
                }
            }
            mSpecList.add(T);
        }
        for (int i = 0; i < mSpecList.size(); i++) {
            LogUtil.d("库存:" + mSpecList.get(i));
        }
        return mSpecList;
    }

    /**
     * 拼接规格
     */
    public static List<String> getTexture(List<GiftListEntity.DataBean.GiftGoodsSkuBean> mList) {
        List<String> mSpecList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            String skuname = mList.get(i).getSku_name();
            String[] strings = skuname.split(";");
            String T = "";
            for (int j = 0; j < strings.length; j++) {
                String[] strings1 = strings[j].split(":");
                if (TextUtils.isEmpty(T)) {
                    T = strings1[1];
                } else {
                    T = T + "_" + strings1[1];
                }
            }
            mSpecList.add(T);
        }
        for (int i = 0; i < mSpecList.size(); i++) {
            LogUtil.d("库存:" + mSpecList.get(i));
        }
        return mSpecList;
    }

}
