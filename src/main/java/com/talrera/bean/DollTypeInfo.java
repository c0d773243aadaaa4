/*
 * Wraps the list of doll category items, which stays null unless deserialization fills it.
 */
package com.talrera.bean;

import java.util.List;

public class DollTypeInfo {

    private List<DollTypeItemInfo> dollTypes;

    public List<DollTypeItemInfo> getDollTypes() {
        return dollTypes;
    }
}
