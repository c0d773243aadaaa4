package com.talrera.module.rankings;

import java.util.List;

/**
 * Past weekly rankings (not wrapped in BaseEntity): one entry per week with its top catchers.
 */
public class HistoryRankingsTwoBean {
    public int code;
    public String msg;
    public List<HisData> data;

    public static class HisData {
        public String startDate;
        public String endDate;
        public List<CatchRank> catchRankList;
    }

    public static class CatchRank {
        public String username;
        public String nick;
        public String avatar;
        public String headWearImage;
        public int count;
    }
}
