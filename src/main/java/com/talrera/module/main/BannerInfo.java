/*
 * Holds one banner entry as the server sends it. fileid is the image path, url is where a tap
 * leads and bgColor is the background colour, and all three are kept as unchecked text.
 */
package com.talrera.module.main;

/**
 * One banner: image path (fileid), link and background colour.
 */
public class BannerInfo {

    private String fileid;
    private String url;
    private String bgColor;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
