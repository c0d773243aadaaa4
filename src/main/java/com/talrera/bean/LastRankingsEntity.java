/*
 * Last week's ranking rows, each with username, avatar, nick, a count kept as a string and a
 * head-wear image.
 */
package com.talrera.bean;

import java.util.List;

public class LastRankingsEntity {

    public List<Rankings> lastWeekRank;

    public static class Rankings {

        public String username;
        public String avatar;
        public String nick;
        public String count;
        public String headWearImage;
    }
}
