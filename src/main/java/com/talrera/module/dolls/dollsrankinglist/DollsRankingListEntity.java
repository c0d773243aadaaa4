package com.talrera.module.dolls.dollsrankinglist;

import java.util.List;

/**
 * One page of the catch ranking: the ranked users, and the user's own rank ("-1" = unranked) and count.
 */
public class DollsRankingListEntity {
    public String myRank;
    public String dolls;
    public List<Ranking> list;

    public static class Ranking {
        public String avatar;
        public String nick;
        public String count;
        public String username;
    }
}
