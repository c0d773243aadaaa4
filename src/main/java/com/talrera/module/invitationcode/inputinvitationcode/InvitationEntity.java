package com.talrera.module.invitationcode.inputinvitationcode;

/**
 * Whether the user has already entered an invitation code.
 */
public class InvitationEntity {
    public Boolean invitation;
}
