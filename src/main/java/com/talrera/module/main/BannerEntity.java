package com.talrera.module.main;

/**
 * Background and border colour computed for one home banner page.
 */
public class BannerEntity {

    public String bannerBgColor;
    public String bannerBorderColor;
}
