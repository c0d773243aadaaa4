package com.talrera.module.wawajiLive;

/**
 * The user's game state in the current room, the flow of the running game and the last start error.
 */
public class GameState {

    public enum GameStatus {
        IDLE, WATCH, PLAY, CATCHING
    }

    public GameStatus status = GameStatus.IDLE;
    public String flow = "0";
    /** last gameStart error code kept until handled (506 = not enough coins), 0 = none */
    public int error;

    public void setStatus(GameStatus status) {
        this.status = status;
    }

    public boolean isIdle() {
        return status == GameStatus.IDLE;
    }

    public boolean isWatching() {
        return status == GameStatus.WATCH;
    }

    /** true from the start of a game until its result (including while the claw is catching) */
    public boolean isPlaying() {
        return status == GameStatus.PLAY || status == GameStatus.CATCHING;
    }
}
