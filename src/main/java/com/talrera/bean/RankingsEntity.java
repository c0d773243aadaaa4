package com.talrera.bean;

public class RankingsEntity {

    public static class Rankings {

        public String avatar;
        public String nick;
        public String count;
    }
}
