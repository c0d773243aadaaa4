package com.talrera.module.main;

import java.util.List;

/**
 * One home topic: an optional title image and its rows.
 */
public class ThematicListEntity {

    public String thematicTitleUrl;
    public List<ThematicRowEntity> thematicTypeRowVoList;
}
