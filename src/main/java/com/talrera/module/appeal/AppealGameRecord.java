/*
 * Plain data holder for one game record's appeal, read by showMyAppeal to fill the page and lock
 * picks.
 */
package com.talrera.module.appeal;

class AppealGameRecord {
    public String id;
    public String machine_id;
    public String roomid;
    public String user_id;
    public String result;
    public long start_time;
    public long end_time;
    public int appeal_state;
    public String dollname;
    public String icon;
    public String selectedId;
    public String other_content;
}
