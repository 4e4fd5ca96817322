/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.entity.CallerInfo, written from the app's
 * callers (ButeUtil, VDtailPresenter fill it). Part of the galnefen stand-in (see IPlayer): a topic login
 * takes it as the sender of the messages that follow.
 */
package com.galnefen.media.entity;

/** Who joins a live topic or calls in: nickname, user id, avatar URL and "1" for an admin, else "0". */
public class CallerInfo {
    public String m_callerNickName;
    public String uid;
    public String headUrl;
    public String identity;
}
