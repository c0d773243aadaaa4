/*
 * Serializable box summary: BoxMainInfoBean items, express configurations, a free express count, a
 * total, a canSubmit flag and a count of items not yet submitted.
 */
package com.talrera.bean;

import com.talrera.module.myinfo.userdolls.ExpressEntity;
import java.io.Serializable;
import java.util.List;

public class MyBoxInfoBean implements Serializable {

    /**
     * boxList is public and also has a getter; the other two public fields have none.
     */
    public List<BoxMainInfoBean> boxList;
    public List<ExpressEntity> expressConfList;
    public int freeExprCount;
    private String total;
    private String canSubmit;
    private int noSubmitCount;

    public List<BoxMainInfoBean> getBoxList() {
        return boxList;
    }

    public String getTotal() {
        return total;
    }

    public String getCanSubmit() {
        return canSubmit;
    }

    public int getNoSubmitCount() {
        return noSubmitCount;
    }
}
