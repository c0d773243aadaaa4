// Stand-in for the lljjcoder CityPicker library (customized copy, not served): only the members this app calls.
package com.lljjcoder.citywheel;

import android.content.Context;

public class CityConfig {
    final Context context;
    final String title;
    final String confirmTextColor;
    final String cancelTextColor;
    final String textColor;
    final int visibleItems;
    final boolean provinceCyclic;
    final boolean cityCyclic;
    final boolean districtCyclic;
    final int itemPadding;
    String province;
    String city;
    String district;

    private CityConfig(Builder b) {
        context = b.context;
        title = b.title;
        confirmTextColor = b.confirmTextColor;
        cancelTextColor = b.cancelTextColor;
        textColor = b.textColor;
        visibleItems = b.visibleItems;
        provinceCyclic = b.provinceCyclic;
        cityCyclic = b.cityCyclic;
        districtCyclic = b.districtCyclic;
        itemPadding = b.itemPadding;
        province = b.province;
        city = b.city;
        district = b.district;
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String textColor = "#000000";
        private int visibleItems = 5;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;
        private String province;
        private String city;
        private String district;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder textColor(String color) {
            this.textColor = color;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItems = count;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
