/*
 * Pairs a fixed type code with a user-facing message chosen once in the constructor, plus a
 * separate mutable isConflict flag.
 */
package com.talrera.bean;

public class ConflictInfo {
    public final int Type;

    public static final int Conflict = 0;//账号冲突
    public static final int AccountForbid = 10;//账号已被封禁
    public static final int DeviceForbid = 110;//设备已被封禁

    public String msg = "";

    /**
     * Starts true for every instance, whatever Type is.
     */
    private boolean isConflict = true;

    /**
     * A type other than the three constants leaves msg as the empty string.
     */
    public ConflictInfo(int type) {
        Type = type;
        if (Type == Conflict) {
            msg = "您的帐号在别处登录,请仔细检查登录环境!";
        }else if (Type == AccountForbid) {
            msg = "您的账号已被封禁！";
        }else if (Type == DeviceForbid) {
            msg = "您的设备已被封禁！";
        }
    }

    public boolean isConflict() {
        return isConflict;
    }

    public void setConflict(boolean conflict) {
        isConflict = conflict;
    }
}
