/*
 * Response of the splash advert request: code and msg describe the result and Data holds the
 * advert. There are only plain getters and setters, and nothing here checks or converts any value.
 */
package com.talrera.module.main;

import java.util.List;

/**
 * Splash advert: pictures or a video, an optional link, the countdown and whether the skip button
 * is hidden.
 */
public class ADWelcomeBean {

    public int code;
    public String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every field may be null or absent, because the server may send pictures, a video or a link,
     * and callers must check each one before use.
     */
    public static class Data {
        private List<String> photos;
        private String video;
        private String link;
        /**
         * 0 shows the skip button.
         */
        private int hide;
        /**
         * Countdown in seconds, as text.
         */
        private String left_time;

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getHide() {
            return hide;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }

        /**
         * Returned as the text that was sent, so callers must parse it to seconds and handle null
         * or non-numeric text themselves.
         */
        public String getLeft_time() {
            return left_time;
        }

        public void setLeft_time(String left_time) {
            this.left_time = left_time;
        }
    }
}
