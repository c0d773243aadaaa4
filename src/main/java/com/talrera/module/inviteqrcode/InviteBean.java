/*
 * Holds the invite-info payload used as the data type of the getInviteInfo response: invite count,
 * award, next-coin text, per-channel share flags and counts, and a list of invited friends.
 * Getters and setters pass values through without checks.
 */
package com.talrera.module.inviteqrcode;

import java.util.List;

public class InviteBean {
    /**
     * These boolean flags default to false when the payload leaves them out.
     */
    private boolean weChatCircleState;
    private boolean weChatFriendState;
    /**
     * Counts and amounts are held as strings, so callers must parse them before doing arithmetic.
     */
    private String inviteNum;
    private String inviteAward;
    private String nextCoin;

    private String weChatCircleNum;
    private String weChatFriendNum;

    /**
     * Stays null if the payload omits it, and the getter returns this same list object.
     */
    private List<String> inviteFriends;

    public String getNextCoin() {
        return nextCoin;
    }

    public void setNextCoin(String nextCoin) {
        this.nextCoin = nextCoin;
    }

    public String getInviteAward() {
        return inviteAward;
    }

    public void setInviteAward(String inviteAward) {
        this.inviteAward = inviteAward;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getWeChatCircleNum() {
        return weChatCircleNum;
    }

    public void setWeChatCircleNum(String weChatCircleNum) {
        this.weChatCircleNum = weChatCircleNum;
    }

    public boolean isWeChatCircleState() {
        return weChatCircleState;
    }

    public void setWeChatCircleState(boolean weChatCircleState) {
        this.weChatCircleState = weChatCircleState;
    }

    public String getWeChatFriendNum() {
        return weChatFriendNum;
    }

    public void setWeChatFriendNum(String weChatFriendNum) {
        this.weChatFriendNum = weChatFriendNum;
    }

    public boolean isWeChatFriendState() {
        return weChatFriendState;
    }

    public void setWeChatFriendState(boolean weChatFriendState) {
        this.weChatFriendState = weChatFriendState;
    }

    public List<String> getInviteFriends() {
        return inviteFriends;
    }

    public void setInviteFriends(List<String> inviteFriends) {
        this.inviteFriends = inviteFriends;
    }
}
