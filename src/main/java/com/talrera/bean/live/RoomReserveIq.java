package com.talrera.bean.live;

/**
 * The reservation queue of a room changed.
 */
public class RoomReserveIq {

    public String roomid;
    public ReserveQuery query;

    public RoomReserveIq() {
    }

    public static class ReserveQuery {

        public int reserveCount;
        public String userid;

        public ReserveQuery() {
        }
    }
}
