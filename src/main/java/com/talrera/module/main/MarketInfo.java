/*
 * Response of the market icon request: a list of icons, each pairing an id with an image to
 * decorate MainDolls.
 */
package com.talrera.module.main;

import java.util.List;

/**
 * Marketing corner icons, matched to MainDolls.marketingIconId by icon_id.
 */
public class MarketInfo {

    private List<IconBean> icon;

    public List<IconBean> getIcon() {
        return icon;
    }

    public void setIcon(List<IconBean> icon) {
        this.icon = icon;
    }

    public static class IconBean {
        /**
         * Ids are text, while MainDolls.marketingIconId is an int, so "3" matches 3 only after one
         * side is converted.
         */
        private String icon_id;
        private String icon_image;

        public String getIcon_id() {
            return icon_id;
        }

        public void setIcon_id(String icon_id) {
            this.icon_id = icon_id;
        }

        public String getIcon_image() {
            return icon_image;
        }

        public void setIcon_image(String icon_image) {
            this.icon_image = icon_image;
        }
    }
}
