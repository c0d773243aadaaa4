/*
 * Viewer summary of a room. audience is the total count, while user holds only some of the
 * viewers, so user.size() can be smaller than audience.
 */
package com.talrera.module.wawajiLive;

import java.util.List;

/**
 * The viewers of a room: their number and the first few users.
 */
public class AudienceBaseInfo {
    private int audience;
    private List<AudienceUser> user;

    public int getAudience() {
        return audience;
    }

    public List<AudienceUser> getUser() {
        return user;
    }

    public static class AudienceUser {
        private String avatar;
        private String headWearImage;

        public String getAvatar() {
            return avatar;
        }

        /**
         * setAvatar is the only setter here; it lets a viewer's avatar be replaced in place.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getHeadWearImage() {
            return headWearImage;
        }
    }
}
