package com.talrera.module.main;

import java.util.List;

/**
 * One cell of a topic row as the server sends it.
 */
public class TopicEntity {

    public String thematicTypeId;
    /**
     * 0 opens the thematic list, anything else follows jumpUrl.
     */
    public int thematicTypes;
    public String title;
    public String titleColor;
    public String subtitle;
    public String subtitleColor;
    public String slogen;
    public String banner;
    public String bgPic;
    public List<String> coverPicList;
    public int isGoodCover;
    public String jumpUrl;
    /**
     * Flash-sale time in seconds, 0 for none.
     */
    public long spikeTime;
}
