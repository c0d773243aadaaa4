/*
 * Reply of entering a room, split into the room's shared state and the caller's own state. Most
 * room fields are private with getters. Some are public and read directly, and a few setters let
 * the current player and the favourite flag be changed in place.
 */
package com.talrera.module.wawajiLive;

import java.util.List;

/**
 * Room entry payload: the room (machine, streams, current game) and the user's own state in it.
 */
public class EnterRoomBaseInfo {
    private EnterRoom room;
    /**
     * Per-user part: the signed-in caller's balance, revive cards, reservation turn and queue
     * rank.
     */
    private EnterSelf self;

    public EnterRoom getRoom() {
        return room;
    }

    public EnterSelf getSelf() {
        return self;
    }

    public static class EnterRoom {
        private String id;
        /**
         * Public with no getter, unlike id and doll_name, so it is read as a field.
         */
        public String doll_id;
        private String doll_name;
        private String icon;
        private String doll_cover;
        private String machineId;
        private String sid1;
        private String sid2;
        private String game_sid;
        /** "1" = a game is running */
        private String status;
        /** current game's flow, "0" = none */
        public String flow;
        /**
         * username, nick and avatar describe the current player. Together with isCollectionDoll,
         * they are the only room fields with setters, so they can be updated without a new entry
         * reply.
         */
        private String username;
        private String nick;
        private String avatar;
        public String headWearImage;
        /** seconds left in the current game */
        public int left_time;
        public int callLeftTime;
        public int callLimitTime;
        public int is_put_doll;
        /**
         * Both prices arrive as text; parse them before any arithmetic.
         */
        private String price;
        private String priceVip;
        public int isDoubleReward;
        public int act_id;
        public int redpacket_num;
        /** queue length, as a decimal string */
        private String reserve;
        /** 0 = the room takes no reservations */
        public int isReservation;
        /**
         * Price-guarantee counters, named as in GuaranteeCatch, here holding the values at the
         * time of entry.
         */
        public int currentTradingValue;
        public int totalTradingValue;
        /** "1" = the doll is in the user's favourites */
        private String isCollectionDoll;
        /** chat history, as XML message stanzas */
        public List<String> message;
        private boolean holdMachineStatus;

        public String getId() {
            return id;
        }

        public String getDoll_name() {
            return doll_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDoll_cover() {
            return doll_cover;
        }

        public String getMachineId() {
            return machineId;
        }

        public String getSid1() {
            return sid1;
        }

        public String getSid2() {
            return sid2;
        }

        public String getGame_sid() {
            return game_sid;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceVip() {
            return priceVip;
        }

        /**
         * Returns the raw string; Integer.parseInt throws on null or non-numeric text, so guard
         * before converting.
         */
        public String getReserve() {
            return reserve;
        }

        public String getIsCollectionDoll() {
            return isCollectionDoll;
        }

        public void setIsCollectionDoll(String isCollectionDoll) {
            this.isCollectionDoll = isCollectionDoll;
        }

        public boolean isHoldMachineStatus() {
            return holdMachineStatus;
        }
    }

    public static class EnterSelf {
        /**
         * Public with no getter, while the rest of this part is read through getters.
         */
        public int isVip;
        /**
         * The balance is text here, while revive_amount is an int.
         */
        private String amount;
        private int revive_amount;
        /**
         * nextUser true marks that the reserved turn has come; read it together with
         * getNextUserTime.
         */
        private boolean nextUser;
        /** seconds the user has left to take a reserved turn */
        private long nextUserTime;
        private boolean played;
        private boolean ordered;
        /** position in the queue, as a decimal string */
        private String rank;

        public String getAmount() {
            return amount;
        }

        public int getRevive_amount() {
            return revive_amount;
        }

        public boolean isNextUser() {
            return nextUser;
        }

        public long getNextUserTime() {
            return nextUserTime;
        }

        public boolean isPlayed() {
            return played;
        }

        public boolean isOrdered() {
            return ordered;
        }

        /**
         * Queue rank as text; it needs the same null-checked parse as getReserve.
         */
        public String getRank() {
            return rank;
        }
    }
}
