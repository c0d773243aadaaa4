package com.talrera.module.wawajiLive;

/**
 * The gameStart IQ: sent to the machine ({@code <iq id type from to roomid><query .../></iq>}) and
 * received back as the reply (type "result", or an error).
 */
public class GameStartSendIq {
    public String id;
    public String type;
    public String from;
    public String to;
    public String roomid;
    public GameStartQuery query;
    public GameStartError error;

    /** Price-guarantee counters of the game. */
    public static class GuaranteeCatch {
        public int currentTradingValue;
        public int totalTradingValue;
    }

    @Override
    public String toString() {
        return "GameStartSendIq{id=" + id + ", type=" + type + ", from=" + from + ", to=" + to + ", roomid=" + roomid
                + ", query=" + query + ", error=" + error + "}";
    }
}
