package com.talrera.bean.im;

/**
 * IM stanza carrying the push channel id.
 */
public class ChanelIq {

    public String channelId;

    public ChanelIq() {
    }
}
