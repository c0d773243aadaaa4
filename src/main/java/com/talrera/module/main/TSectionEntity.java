/*
 * Section item carrying only a header flag and a header text for section-style list adapters.
 */
package com.talrera.module.main;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TSectionEntity extends SectionEntity<Object> {
    public TSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
