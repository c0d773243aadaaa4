package com.talrera.net;

import java.io.Serializable;
import java.util.List;

/**
 * Other/getconfig: texts, the Android update info, the banks accepted for withdrawal and the
 * agent/shop levels. Kept in App.getconfig.
 */
public class Getconfig implements Serializable {

    public int code;
    public String msg;
    public Explain explain;
    public Appinfo appinfo;
    public List<SupportingBanks> supporting_banks;
    public List<AgentLevel> agent_level;

    public static class Explain implements Serializable {
        public String company_staff_module_pic;
        public String company_staff_module_notes;
        public String explain_withdraw;
        /**
         * URL of the user agreement page.
         */
        public String agreement;
    }

    public static class Appinfo implements Serializable {
        private Android android;

        public Android getAndroid() {
            return android;
        }

        public void setAndroid(Android android) {
            this.android = android;
        }

        public static class Android implements Serializable {
            private String vnum;
            private String apkurl;
            private String upgrade_type;

            public String getVnum() {
                return vnum;
            }

            public String getApkurl() {
                return apkurl;
            }

            public String getUpgrade_type() {
                return upgrade_type;
            }
        }
    }

    public static class SupportingBanks implements Serializable {
        public String banks_name_id;
        public String bank_name;
    }

    public static class AgentLevel implements Serializable {
        /**
         * 1 = franchise shop level, 2 = agent level; the tab lists use 0 for "全部".
         */
        public int level_type;
        public int user_level;
        public String short_name;
        /**
         * 1 = shown as a tab.
         */
        public int isshow;
    }
}
