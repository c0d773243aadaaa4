/*
 * Holds one page of invited friends. more says whether another page follows, and each FriendsBean
 * carries one friend's identity, avatar, registration time and call-back status.
 */
package com.talrera.module.inviteqrcode;

import java.util.List;

/**
 * One page of the friends the user invited.
 */
public class InvitedGuysBean {
    private boolean more;
    private List<FriendsBean> friends;

    public boolean isMore() {
        return more;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public static class FriendsBean {
        private String username;
        private String nick;
        private String avatar;
        /** epoch seconds */
        private long registerTime;
        /** 2 = already called back */
        private int summonStatus;

        public String getUsername() {
            return username;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public int getSummonStatus() {
            return summonStatus;
        }

        /**
         * summonStatus is the only field that can be changed after parsing; every other field has
         * a getter only.
         */
        public void setSummonStatus(int summonStatus) {
            this.summonStatus = summonStatus;
        }
    }
}
