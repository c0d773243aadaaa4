/*
 * Reply of the VIP privilege request, read-only after deserialization. Callers check for code 200
 * and a non-null data before using getPowers; its items give each privilege's name, icon and
 * description text.
 */
package com.talrera.module.vip.bean;

import java.util.List;

/**
 * VIP offer (not wrapped in BaseEntity): the list of VIP powers.
 */
public class VipInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * getPowers returns the list as received, with no fallback to an empty list.
     */
    public static class DataBean {
        private List<PowersBean> powers;

        public List<PowersBean> getPowers() {
            return powers;
        }

        public static class PowersBean {
            private String name;
            private String icon;
            private String describe;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getDescribe() {
                return describe;
            }
        }
    }
}
