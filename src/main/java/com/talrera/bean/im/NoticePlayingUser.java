package com.talrera.bean.im;

/**
 * IM notice about the current player; nothing in it is read yet.
 */
public class NoticePlayingUser {

    public NoticePlayingUser() {
    }
}
