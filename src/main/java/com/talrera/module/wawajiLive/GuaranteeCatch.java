package com.talrera.module.wawajiLive;

/**
 * Price-guarantee state of a game result: tradingCatch 1 = won by the guarantee.
 */
public class GuaranteeCatch {
    public int tradingCatch;
    public int currentTradingValue;
    public int totalTradingValue;
}
