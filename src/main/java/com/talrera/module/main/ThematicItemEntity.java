package com.talrera.module.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One grid cell of the home topics: a TopicEntity plus its view type and span, or a title cell
 * (itemType 6) holding only thematicTitleUrl.
 */
public class ThematicItemEntity implements MultiItemEntity {

    public int itemType;
    public int spanSize;
    public String thematicTitleUrl;

    public String thematicTypeId;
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
    public long spikeTime;

    @Override
    public int getItemType() {
        return itemType;
    }
}
