/*
 * Holds a server bulletin list and offers static lookups that match a bulletin by its display-page
 * key. hasAnnounce reports whether any bulletin matches, and getAnnounce returns the first match
 * or null. Both lookups call key.equals, so the key must not be null.
 */
package com.talrera.module.dolls;

import android.support.annotation.NonNull;

import com.talrera.util.APPUtils;

import java.util.List;

public class Announcement {

    /**
     * A display-page key that can be passed as key to the lookups below.
     */
    public static final String CommitOrder = "app://submitOrderPage";

    private List<Bean> bulletinList;

    /**
     * Returns false when APPUtils.isListEmpty reports the list empty. Otherwise it returns true at
     * the first bulletin whose display page equals key, and false if none does.
     */
    public static boolean hasAnnounce(String key, List<Bean> bulletins) {
        if (APPUtils.isListEmpty(bulletins)) return false;
        for (Bean announce : bulletins) {
            if (key.equals(announce.getDisplay_page())) return true;
        }
        return false;
    }

    /**
     * A null list is still checked for and gives null. When several bulletins share the page key,
     * the first in list order is returned.
     */
    public static Bean getAnnounce(String key, @NonNull List<Bean> bulletins) {
        if (bulletins != null) {
            for (Bean announce : bulletins) {
                if (key.equals(announce.getDisplay_page())) return announce;
            }
        }
        return null;
    }

    public List<Bean> getBulletinList() {
        return bulletinList;
    }

    public void setBulletinList(List<Bean> bulletinList) {
        this.bulletinList = bulletinList;
    }

    public static class Bean {

        private int bulletin_id;
        private String display_page;
        private String message;
        private String title;

        public int getBulletin_id() {
            return bulletin_id;
        }

        public void setBulletin_id(int bulletin_id) {
            this.bulletin_id = bulletin_id;
        }

        public String getDisplay_page() {
            return display_page;
        }

        public void setDisplay_page(String display_page) {
            this.display_page = display_page;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
