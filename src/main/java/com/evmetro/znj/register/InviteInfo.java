package com.evmetro.znj.register;

/**
 * Whether the phone being registered was already invited (gdmmInvitationPreRegister /
 * hasInvitationUid), and by whom.
 */
public class InviteInfo {

    /** Bit 0 set when the phone already has an inviter. */
    private int hasInvitationUid;
    /** The inviter's uid, sent with the registration when bit 0 is set. */
    private String invitationUid;
    /** The inviter's phone, shown in the referrer field. */
    private String invitationPhone;

    public int getHasInvitationUid() {
        return hasInvitationUid;
    }

    public void setHasInvitationUid(int hasInvitationUid) {
        this.hasInvitationUid = hasInvitationUid;
    }

    public String getInvitationUid() {
        return invitationUid;
    }

    public void setInvitationUid(String invitationUid) {
        this.invitationUid = invitationUid;
    }

    public String getInvitationPhone() {
        return invitationPhone;
    }

    public void setInvitationPhone(String invitationPhone) {
        this.invitationPhone = invitationPhone;
    }
}
