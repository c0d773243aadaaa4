package com.talrera.bean;

import java.io.Serializable;

// Doll category tab; also cached as JSON and read back with fastjson, hence the setters.
public class DollTypeItemInfo implements Serializable {

    private String groupId;
    private String groupName;
    private String gropIcon;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGropIcon() {
        return gropIcon;
    }

    public void setGropIcon(String gropIcon) {
        this.gropIcon = gropIcon;
    }
}
