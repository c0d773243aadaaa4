package com.talrera.module.wawajiLive;

/**
 * Polled game result: result > 0 caught, 0 missed, negative not known yet; roomFirstCatch "1" = first
 * catch in this room.
 */
public class ResultInfo {
    public int result;
    public String roomFirstCatch;
}
