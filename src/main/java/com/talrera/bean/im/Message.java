package com.talrera.bean.im;

import org.litepal.crud.LitePalSupport;

/**
 * A room chat message (newstype "text") or a system notice; notices are kept in the LitePal table.
 */
public class Message extends LitePalSupport {

    // stanza
    public String message_id;
    public String from;
    public String to;
    // "groupchat" for room chat
    public String type;
    public String newstype;
    public String roomid;
    public String exceptUser;

    // chat
    public String nick;
    public String avatar;
    public String body;

    // notice: body uses "#hh$^" for line breaks, at = epoch seconds, time = ms
    public String subject;
    public String url;
    public String button;
    public String at;
    public long time;
    public boolean isClick;

    // local list state
    public boolean colorAlpha;
    public boolean activated;

    public Message() {
    }
}
