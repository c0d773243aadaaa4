package com.talrera.bean;

import java.util.List;

public class RecommendBoxBean {

    private List<BoxList> boxList;

    public List<BoxList> getBoxList() {
        return boxList;
    }

    public static class BoxList {

        private String pic;
        private String seriesName;
        private String price;
        // 1 = pre-sale
        private int preSale;
        // epoch seconds
        private long saleTime;

        public String getPic() {
            return pic;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getPrice() {
            return price;
        }

        public int getPreSale() {
            return preSale;
        }

        public long getSaleTime() {
            return saleTime;
        }
    }
}
