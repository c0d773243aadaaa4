package com.talrera.module.main;

import java.util.List;

/**
 * One row of a topic. typeName ("first" ... "fifth") picks the row layout.
 */
public class ThematicRowEntity {

    public String typeName;
    public List<TopicEntity> thematicTypeVoList;
}
