package com.talrera.module.appeal;

import java.util.List;

/**
 * Appeal form data for one game: the reasons to choose from and the game record.
 */
public class AppealEntity {
    public List<AppealListInfo> appeal_catalog;
    public AppealGameRecord gameRecord;
}
