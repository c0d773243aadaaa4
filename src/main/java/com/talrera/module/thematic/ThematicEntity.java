package com.talrera.module.thematic;

import com.talrera.module.main.MainDolls;

import java.util.List;

/**
 * A themed doll page: header texts and colours, and its dolls.
 */
public class ThematicEntity {
    public String banner;
    public String slogen;
    public String title;
    public String subtitle;
    public String titleColor;
    public List<MainDolls> thematicDollList;
}
