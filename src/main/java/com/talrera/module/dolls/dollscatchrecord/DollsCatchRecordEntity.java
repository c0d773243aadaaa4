package com.talrera.module.dolls.dollscatchrecord;

import java.util.List;

/**
 * One page of a room's catch records.
 */
public class DollsCatchRecordEntity {
    public List<CatchRecords> list;

    public static class CatchRecords {
        public String avatar;
        public String nick;
        /** epoch seconds */
        public long time;
        public String username;
    }
}
