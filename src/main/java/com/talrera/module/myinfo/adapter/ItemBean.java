package com.talrera.module.myinfo.adapter;

/**
 * One entry of the "my" page grid: label, drawable resource and the id the click switch uses.
 */
public class ItemBean {
    private String text;
    private int drawable;
    private int id;

    public ItemBean(String text, int drawable, int id) {
        this.text = text;
        this.drawable = drawable;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getId() {
        return id;
    }
}
