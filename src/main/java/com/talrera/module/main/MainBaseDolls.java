/*
 * Plain data holder that pairs a list of MainDolls with a boolean more flag; its getters and
 * setters do no copying or checks.
 */
package com.talrera.module.main;

import java.util.List;

public class MainBaseDolls {

    private boolean more;
    private List<MainDolls> boxList;

    public boolean isMore() {
        return more;
    }

    public List<MainDolls> getBoxList() {
        return boxList;
    }

    public void setBoxList(List<MainDolls> boxList) {
        this.boxList = boxList;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
