/*
 * Holds a status code, a message and a Data payload of level and amount values. Access is only
 * through plain getters and setters, with no checks or conversion. code and is_upgrade read 0
 * until set, and every String field stays null until set.
 */
package com.talrera.bean;

public class UpdateShopInfo {

    private int code;
    private Data data;
    private String msg;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created without an UpdateShopInfo instance. Its int fields
     * read 0 and its String fields read null when never set.
     */
    public static class Data {

        /**
         * Held as an int, not a boolean, so any value, not just 0 or 1, is stored and returned
         * unchanged.
         */
        private int is_upgrade;
        /**
         * Held as an int here, while UserInfoData.Userinfo and Userlevelsbean hold user_level as a
         * String, so copying between them needs a conversion.
         */
        private int user_level;
        private String user_level_val;
        private String upgrade_level;
        private String upgrade_level_val;
        /**
         * Amounts are stored as Strings, so nothing is parsed or rounded here. A caller doing
         * arithmetic must parse them itself and handle null.
         */
        private String upgrade_amount;
        private String elec_amount;

        public int getIs_upgrade() {
            return is_upgrade;
        }

        public void setIs_upgrade(int is_upgrade) {
            this.is_upgrade = is_upgrade;
        }

        public int getUser_level() {
            return user_level;
        }

        public void setUser_level(int user_level) {
            this.user_level = user_level;
        }

        public String getUser_level_val() {
            return user_level_val;
        }

        public void setUser_level_val(String user_level_val) {
            this.user_level_val = user_level_val;
        }

        public String getUpgrade_level() {
            return upgrade_level;
        }

        public void setUpgrade_level(String upgrade_level) {
            this.upgrade_level = upgrade_level;
        }

        public String getUpgrade_level_val() {
            return upgrade_level_val;
        }

        public void setUpgrade_level_val(String upgrade_level_val) {
            this.upgrade_level_val = upgrade_level_val;
        }

        public String getElec_amount() {
            return elec_amount;
        }

        public void setElec_amount(String elec_amount) {
            this.elec_amount = elec_amount;
        }

        public String getUpgrade_amount() {
            return upgrade_amount;
        }

        public void setUpgrade_amount(String upgrade_amount) {
            this.upgrade_amount = upgrade_amount;
        }
    }
}
