package com.talrera.bean;

import java.util.List;

public class RankDialogShareBean {

    public int code;
    public String msg;
    public RankDialogShareData data;

    public static class RankDialogShareData {

        public UserInfo userInfo;
        public String catchDolls;
        public String firstCatchDolls;
        public String startTime;
        public String endTime;
        public String catchDollRank;
        public List<catchDollImgRank> catchDollImgRank;
        public String shareUrl;

        public static class UserInfo {

            public String avatar;
            public String headWearImage;
            public String nickName;
        }

        public static class catchDollImgRank {

            public String dollImg;
        }
    }
}
