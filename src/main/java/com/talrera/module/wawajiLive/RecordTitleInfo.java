/*
 * Bean for the record-title response, holding a doll count and a title as strings with plain
 * getters and setters.
 */
package com.talrera.module.wawajiLive;

public class RecordTitleInfo {

    private String dollNumber;
    private String recordTitle;

    public String getDollNumber() {
        return dollNumber;
    }

    public void setDollNumber(String dollNumber) {
        this.dollNumber = dollNumber;
    }

    public String getRecordTitle() {
        return recordTitle;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }
}
