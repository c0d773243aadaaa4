/*
 * Holds the user's game records used for appeals: how many appeals are left out of the total, and
 * a list of played games. Each PlayListBean describes one game: its record id, room, doll name and
 * icon, machine, result, start time, appeal state and whether it can be appealed. Only
 * PlayListBean is Serializable, so single games can be passed between screens but the whole answer
 * cannot.
 */
package com.talrera.module.customerService.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's game records (for appeals): leftNum/totalNum appeals and the played games.
 */
public class DollsRecordEntity {
    /**
     * This is read together with totalNum; for example, 2 and 3 means two appeals remain out of
     * three.
     */
    private int leftNum;
    private int totalNum;
    private List<PlayListBean> playList;

    public int getLeftNum() {
        return leftNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<PlayListBean> getPlayList() {
        return playList;
    }

    /**
     * Serializable so that one chosen game can be passed as an intent extra.
     */
    public static class PlayListBean implements Serializable {
        private String id;
        private String roomid;
        private String dollname;
        private String icon;
        /**
         * The field name contains an underscore and the getter keeps that spelling.
         */
        private String machine_id;
        /** "0" = not caught */
        private String result;
        /** epoch seconds */
        private String start_time;
        /**
         * An int code, unlike result and unCatchState, which are string codes.
         */
        private int appeal_state;
        /** "0" = can be appealed */
        private String unCatchState;

        public String getId() {
            return id;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getDollname() {
            return dollname;
        }

        public String getIcon() {
            return icon;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public String getResult() {
            return result;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getAppeal_state() {
            return appeal_state;
        }

        public String getUnCatchState() {
            return unCatchState;
        }
    }
}
