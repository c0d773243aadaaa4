/*
 * Groups exchange plans under one settingId; each Bean describes one plan with its plan id, the
 * doll offered in exchange (id, name, icon), an extra text and an image index.
 */
package com.talrera.bean;

import java.util.List;

public class ExchangePlan {

    private int settingId;
    private List<Bean> plans;

    public int getSettingId() {
        return settingId;
    }

    public List<Bean> getPlans() {
        return plans;
    }

    public static class Bean {

        // local state
        public boolean selected;
        public boolean isSelectedScheme;
        /**
         * Public and separate from the outer settingId; nothing here copies the outer value into
         * each Bean, so it stays 0 unless code sets it.
         */
        public int settingId;
        private int planId;
        private String excDollId;
        private String excDollName;
        private String excDollIcon;
        private String extraComStr;
        private int imgShowIndex;

        /**
         * Getter for the public selected field, which callers can also write directly.
         */
        public boolean isSelected() {
            return selected;
        }

        public int getPlanId() {
            return planId;
        }

        public String getExcDollId() {
            return excDollId;
        }

        public String getExcDollName() {
            return excDollName;
        }

        public String getExcDollIcon() {
            return excDollIcon;
        }

        public String getExtraComStr() {
            return extraComStr;
        }

        /**
         * The only setter among the plan's server fields, so extraComStr can be replaced after
         * decoding while the others stay fixed.
         */
        public void setExtraComStr(String extraComStr) {
            this.extraComStr = extraComStr;
        }

        public int getImgShowIndex() {
            return imgShowIndex;
        }
    }
}
