/*
 * Groups a status code and message with four parts: a Userinfo profile, a Commission with amounts,
 * a Stock quantity and a list of Userlevelsbean entries. Each nested type implements Serializable
 * like the outer class, because Java serialization needs every non-transient field's object to be
 * serializable as well. Most accessors are plain gets and sets. The exceptions are two Commission
 * getters, which substitute "0" for a missing amount, and Userinfo's is_show_recestat, which
 * starts as "N". Any part left unset reads as null, so callers must check it before reaching into
 * it.
 */
package com.talrera.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class UserInfoData implements Serializable{

    private int code;
    private Userinfo userinfo;
    private Commission commission;
    private Stock stock;
    private String msg;
    /**
     * Kept in whatever order it is given, with no sorting or de-duplication. It stays null rather
     * than empty when never set.
     */
    private List<Userlevelsbean> user_levels;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes through it show up in
     * this object.
     */
    public List<Userlevelsbean> getUser_levels() {
        return user_levels;
    }

    public void setUser_levels(List<Userlevelsbean> user_levels) {
        this.user_levels = user_levels;
    }
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    public Commission getCommission() {
        return commission;
    }

    public void setCommission(Commission commission) {
        this.commission = commission;
    }

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Profile record whose fields are nearly all Strings, including flags such as is_auth and
     * is_card_check. A flag is therefore compared as text, and an unset one is null rather than
     * false.
     */
    public static class Userinfo implements Serializable{

        private String login_id;
        private String is_show_transthquan;
        private String nick_name;
        private String user_name;
        private String user_pic;
        private String mobile_number;
        private String card_no;
        /**
         * Held as a String here but as an int in UpdateShopInfo.Data. user_level_val beside it is
         * a separate field that is never derived from it.
         */
        private String user_level;
        private String user_level_val;
        private String authorization_no;
        private String is_card_check;
        private String card_pic_front;
        private String card_pic_back;
        /**
         * The only field in this class with an initializer. A new Userinfo reports "N" here until
         * the setter runs, and passing null to the setter makes it null again.
         */
        private String is_show_recestat = "N";
        private String is_show_rech;
        private String is_auth;//是否认证
        /**
         * An int, unlike the other status-like fields here, so it reads 0 when never set, which
         * cannot be told apart from an explicit 0.
         */
        private int company_auth_status;
        /**
         * Text paired with company_auth_status. Nothing here keeps the two consistent, so setting
         * one does not update the other.
         */
        private String company_auth_status_val;
        private String company_name;
        private String company_license;
        private String company_staff;
        private String company_staff_module_pic;
        private String company_staff_module_notes;

        public String getIs_show_transthquan() {
            return is_show_transthquan;
        }

        public void setIs_show_transthquan(String is_show_transthquan) {
            this.is_show_transthquan = is_show_transthquan;
        }

        public String getIs_show_rech() {
            return is_show_rech;
        }

        public void setIs_show_rech(String is_show_rech) {
            this.is_show_rech = is_show_rech;
        }
        public String getLogin_id() {
            return login_id;
        }

        public void setLogin_id(String login_id) {
            this.login_id = login_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public void setUser_pic(String user_pic) {
            this.user_pic = user_pic;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public String getUser_level_val() {
            return user_level_val;
        }

        public void setUser_level_val(String user_level_val) {
            this.user_level_val = user_level_val;
        }

        public String getAuthorization_no() {
            return authorization_no;
        }

        public void setAuthorization_no(String authorization_no) {
            this.authorization_no = authorization_no;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public String getIs_card_check() {
            return is_card_check;
        }

        public void setIs_card_check(String is_card_check) {
            this.is_card_check = is_card_check;
        }

        public String getCard_pic_front() {
            return card_pic_front;
        }

        public void setCard_pic_front(String card_pic_front) {
            this.card_pic_front = card_pic_front;
        }

        public String getCard_pic_back() {
            return card_pic_back;
        }

        public void setCard_pic_back(String card_pic_back) {
            this.card_pic_back = card_pic_back;
        }

        public String getIs_show_recestat() {
            return is_show_recestat;
        }

        public void setIs_show_recestat(String is_show_recestat) {
            this.is_show_recestat = is_show_recestat;
        }

        public int getCompany_auth_status() {
            return company_auth_status;
        }

        public void setCompany_auth_status(int company_auth_status) {
            this.company_auth_status = company_auth_status;
        }

        public String getCompany_auth_status_val() {
            return company_auth_status_val;
        }

        public void setCompany_auth_status_val(String company_auth_status_val) {
            this.company_auth_status_val = company_auth_status_val;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCompany_license() {
            return company_license;
        }

        public void setCompany_license(String company_license) {
            this.company_license = company_license;
        }

        public String getCompany_staff() {
            return company_staff;
        }

        public void setCompany_staff(String company_staff) {
            this.company_staff = company_staff;
        }

        public String getCompany_staff_module_pic() {
            return company_staff_module_pic;
        }

        public void setCompany_staff_module_pic(String company_staff_module_pic) {
            this.company_staff_module_pic = company_staff_module_pic;
        }

        public String getCompany_staff_module_notes() {
            return company_staff_module_notes;
        }

        public void setCompany_staff_module_notes(String company_staff_module_notes) {
            this.company_staff_module_notes = company_staff_module_notes;
        }
    }
    /**
     * One entry of the user_levels list. Each entry carries a level, its text, a picture value and
     * a type, all Strings and all set independently.
     */
    public static class Userlevelsbean implements Serializable {
        private String user_level;
        private String user_level_val;
        private String user_level_pic;

        /**
         * These accessors appear before the user_level_type declaration below. Java allows members
         * in any order, so they behave like the other accessors.
         */
        public String getUser_level_type() {
            return user_level_type;
        }

        public void setUser_level_type(String user_level_type) {
            this.user_level_type = user_level_type;
        }

        private String user_level_type;
        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public String getUser_level_val() {
            return user_level_val;
        }

        public void setUser_level_val(String user_level_val) {
            this.user_level_val = user_level_val;
        }

        public String getUser_level_pic() {
            return user_level_pic;
        }

        public void setUser_level_pic(String user_level_pic) {
            this.user_level_pic = user_level_pic;
        }
    }

    /**
     * Amounts are held as Strings. Two getters fall back to "0"; the other two return the stored
     * value unchanged.
     */
    public static class Commission implements Serializable {

        private String cash_amount;
        private String elec_amount;
        private String month_performance;
        private String own_performance;

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string, so either gives "0".
         * For example, after setCash_amount("") this returns "0" while the field still holds "". A
         * value of spaces such as " " is not empty and is returned as is.
         */
        public String getCash_amount() {
            if(TextUtils.isEmpty(cash_amount)) {
                return "0";
            }
            return cash_amount;
        }

        public void setCash_amount(String cash_amount) {
            this.cash_amount = cash_amount;
        }

        /**
         * Same fallback as getCash_amount: null or "" becomes "0". Any other text, including
         * "0.00" or non-numeric text, passes through untouched.
         */
        public String getElec_amount() {
            if(TextUtils.isEmpty(elec_amount)) {
                return "0";
            }
            return elec_amount;
        }

        public void setElec_amount(String elec_amount) {
            this.elec_amount = elec_amount;
        }

        /**
         * No fallback here, unlike the two amount getters above, so this can return null and
         * callers formatting it must handle that.
         */
        public String getMonth_performance() {
            return month_performance;
        }

        public void setMonth_performance(String month_performance) {
            this.month_performance = month_performance;
        }

        public String getOwn_performance() {
            return own_performance;
        }

        public void setOwn_performance(String own_performance) {
            this.own_performance = own_performance;
        }
    }

    /**
     * Wraps a single String quantity. The outer stock field is null until set, so callers must
     * check it before calling getThquan_quantity.
     */
    public static class Stock implements Serializable {

        private String thquan_quantity;

        public String getThquan_quantity() {
            return thquan_quantity;
        }

        public void setThquan_quantity(String thquan_quantity) {
            this.thquan_quantity = thquan_quantity;
        }
    }
}
