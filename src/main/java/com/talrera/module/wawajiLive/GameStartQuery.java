package com.talrera.module.wawajiLive;

/**
 * The query of a gameStart stanza. Sent with xmlns and req; the reply carries the game's flow,
 * the new balance, revive cards and the guarantee counters.
 */
public class GameStartQuery {
    public String xmlns;
    public String req;
    public String flow;
    public String amount;
    public String revive_amount;
    public String revive_title;
    public int callMachineLeftTime;
    public GameStartSendIq.GuaranteeCatch guaranteeCatch;

    @Override
    public String toString() {
        return "GameStartQuery{xmlns=" + xmlns + ", req=" + req + ", flow=" + flow + ", amount=" + amount
                + ", revive_amount=" + revive_amount + ", callMachineLeftTime=" + callMachineLeftTime + "}";
    }
}
