/*
 * One room entry of the room list, Serializable so it can travel in Intent or Bundle extras. Its
 * fields come from the list reply. Most have setters, so a held entry can be updated in place,
 * while cover and status have getters only.
 */
package com.talrera.module.wawaList;

import java.io.Serializable;

/**
 * One claw-machine room: ids, stream urls (sid1 front, sid2 top, game_sid while playing) and state.
 * status 0 free, 1 in game, 2 under maintenance; orderd "true" when the user reserved it.
 */
public class WaWaListInfo implements Serializable {
    private String roomId;
    /**
     * Public and also exposed through get/setMachineId, so it can be read or written either
     * directly or through the accessors.
     */
    public String machineId;
    private String dollId;
    private String dollName;
    private String dollImage;
    private String doll_cover;
    private String cover;
    private String sid1;
    private String sid2;
    private String game_sid;
    /**
     * Has no setter, unlike most fields, so the value stays as it came in the reply.
     */
    private int status;
    /**
     * The audience count is kept as text; parse it before any arithmetic.
     */
    private String audience;
    /**
     * A string, not a boolean, so checks compare text, e.g. "true".equals(orderd), which is false
     * when the field is null.
     */
    private String orderd;
    /** local: a game is running in this room */
    private boolean start;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getDollId() {
        return dollId;
    }

    public void setDollId(String dollId) {
        this.dollId = dollId;
    }

    public String getDollName() {
        return dollName;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    public String getDollImage() {
        return dollImage;
    }

    public void setDollImage(String dollImage) {
        this.dollImage = dollImage;
    }

    public String getDoll_cover() {
        return doll_cover;
    }

    public void setDoll_cover(String doll_cover) {
        this.doll_cover = doll_cover;
    }

    public String getCover() {
        return cover;
    }

    public String getSid1() {
        return sid1;
    }

    public void setSid1(String sid1) {
        this.sid1 = sid1;
    }

    public String getSid2() {
        return sid2;
    }

    public void setSid2(String sid2) {
        this.sid2 = sid2;
    }

    public String getGame_sid() {
        return game_sid;
    }

    public void setGame_sid(String game_sid) {
        this.game_sid = game_sid;
    }

    public int getStatus() {
        return status;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getOrderd() {
        return orderd;
    }

    public void setOrderd(String orderd) {
        this.orderd = orderd;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
