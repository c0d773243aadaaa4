package com.talrera.module.main;

import java.util.List;

/**
 * Home page topics, each with its rows of items.
 */
public class HomePageEntity {

    public List<ThematicListEntity> thematicList;
}
