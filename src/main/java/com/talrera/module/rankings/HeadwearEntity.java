package com.talrera.module.rankings;

/**
 * The headwear pop-up: the user's avatar, the headwear earned and the rank it was earned with.
 */
public class HeadwearEntity {
    public String avatar;
    public String headwear;
    public String top;
}
