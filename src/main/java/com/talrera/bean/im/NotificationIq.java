package com.talrera.bean.im;

/**
 * IM notification queued by HomeDialogManager; nothing in it is read yet.
 */
public class NotificationIq {

    public NotificationIq() {
    }
}
