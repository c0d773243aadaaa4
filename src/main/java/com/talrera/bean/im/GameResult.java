package com.talrera.bean.im;

/**
 * Last game result seen by the live room (flow of the game and whether it was a catch).
 */
public class GameResult {

    public String flow;
    public boolean hit;

    public GameResult() {
    }
}
