/*
 * Holds share settings as a Serializable set of fields with plain getters and setters and no
 * logic, so the caller that builds or parses it decides which fields a share uses. Every field is
 * null, or false for closeWeb, until it is set.
 */
package com.talrera.util;

import java.io.Serializable;
import java.util.List;

/**
 * Share parameters, filled by the app or parsed from the JSON an H5 page passes to the share bridge.
 */
public class WebShareParam implements Serializable {

    private String title;
    private String content;
    private String linkurl;
    private String picurl;
    /**
     * Kept as a string, like the other values, so it is never converted here.
     */
    private String rmb;
    /**
     * A primitive, so an absent value reads as false.
     */
    private boolean closeWeb;
    /** "1": share an image (picurl) instead of a link. */
    private String isPic;
    private String text;
    /**
     * The setter stores the given list reference as it is. For this object to serialize, the list
     * implementation must itself be Serializable.
     */
    private List<String> sharelist;
    // poster share (ShareWxAndCircleDialog)
    private String imageUrl;
    /**
     * Counts are held as text and never parsed in this class.
     */
    private String personCount;
    private String awardNumber;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getLinkurl() { return linkurl; }
    public void setLinkurl(String linkurl) { this.linkurl = linkurl; }

    public String getPicurl() { return picurl; }
    public void setPicurl(String picurl) { this.picurl = picurl; }

    public String getRmb() { return rmb; }
    public void setRmb(String rmb) { this.rmb = rmb; }

    public boolean isCloseWeb() { return closeWeb; }
    public void setCloseWeb(boolean closeWeb) { this.closeWeb = closeWeb; }

    public String getIsPic() { return isPic; }
    public void setIsPic(String isPic) { this.isPic = isPic; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public List<String> getSharelist() { return sharelist; }
    public void setSharelist(List<String> sharelist) { this.sharelist = sharelist; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getPersonCount() { return personCount; }
    public void setPersonCount(String personCount) { this.personCount = personCount; }

    public String getAwardNumber() { return awardNumber; }
    public void setAwardNumber(String awardNumber) { this.awardNumber = awardNumber; }
}
