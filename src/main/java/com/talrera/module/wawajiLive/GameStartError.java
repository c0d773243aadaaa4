package com.talrera.module.wawajiLive;

/**
 * Error of a gameStart reply: "506" not enough coins, "536" hold-machine offer.
 */
public class GameStartError {
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "GameStartError{code=" + code + ", msg=" + msg + "}";
    }
}
