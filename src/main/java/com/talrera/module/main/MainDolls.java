/*
 * Holds one box series from the box list, plus markeIcon, which the client fills in later from
 * MarketInfo. Price is kept as text; preSaleTime is a number of seconds that goes with preSale 1.
 */
package com.talrera.module.main;

/**
 * One box series on the claw home list.
 */
public class MainDolls {

    private String seriesId;
    private String pic;
    private String seriesName;
    private String price;
    /**
     * 1 marks a presale, with preSaleTime in seconds.
     */
    private int preSale;
    private long preSaleTime;
    /**
     * This is an int, while MarketInfo.IconBean.icon_id is a String, so matching the two needs a
     * conversion on one side.
     */
    private int marketingIconId;
    /**
     * Filled locally from MarketInfo.
     */
    private String markeIcon;

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPreSale() {
        return preSale;
    }

    public void setPreSale(int preSale) {
        this.preSale = preSale;
    }

    public long getPreSaleTime() {
        return preSaleTime;
    }

    public void setPreSaleTime(long preSaleTime) {
        this.preSaleTime = preSaleTime;
    }

    public int getMarketingIconId() {
        return marketingIconId;
    }

    public void setMarketingIconId(int marketingIconId) {
        this.marketingIconId = marketingIconId;
    }

    public String getMarkeIcon() {
        return markeIcon;
    }

    /**
     * Set only after parsing; until then it holds null, and callers must allow for that.
     */
    public void setMarkeIcon(String markeIcon) {
        this.markeIcon = markeIcon;
    }
}
