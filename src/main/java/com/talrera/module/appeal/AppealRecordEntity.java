package com.talrera.module.appeal;

import java.util.List;

/**
 * The user's appeal history. The JSON key UserAppealRecord starts with a capital letter.
 */
public class AppealRecordEntity {
    public String describe;
    public List<AppealRecord> UserAppealRecord;

    public static class AppealRecord {
        public int appeal_state;
        public String dollName;
        public String icon;
        /** start time in epoch seconds */
        public String start;
    }
}
