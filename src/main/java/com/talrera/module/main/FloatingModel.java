package com.talrera.module.main;

import java.util.List;

/**
 * Floating advert: a picture and its link. The top-level object also carries the list shown in
 * the live room (livepage).
 */
public class FloatingModel {

    public String pic;
    public String url;
    private List<FloatingModel> livepage;

    public List<FloatingModel> getLivepage() {
        return livepage;
    }

    public void setLivepage(List<FloatingModel> livepage) {
        this.livepage = livepage;
    }
}
