package com.talrera.module.main;

import java.util.ArrayList;

/**
 * Banner list for one position (homeTop, homeMid, selfCenter).
 */
public class BannerBaseInfo {

    private ArrayList<BannerInfo> list;

    public ArrayList<BannerInfo> getList() {
        return list;
    }

    public void setList(ArrayList<BannerInfo> list) {
        this.list = list;
    }
}
