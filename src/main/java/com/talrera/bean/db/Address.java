package com.talrera.bean.db;

import org.litepal.crud.LitePalSupport;

/**
 * Locally stored address row (LitePal table). Only the default flag is updated by the app.
 */
public class Address extends LitePalSupport {

    private boolean defaultAddr;

    public boolean isDefaultAddr() {
        return defaultAddr;
    }

    public void setDefaultAddr(boolean defaultAddr) {
        this.defaultAddr = defaultAddr;
    }
}
