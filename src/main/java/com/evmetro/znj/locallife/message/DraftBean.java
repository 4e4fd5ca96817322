/*
 * Realm record of one unsent message draft, with the other user's id as primary key, so each id
 * has at most one stored draft.
 */
package com.evmetro.znj.locallife.message;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DraftBean extends RealmObject {
    //别人的用户Id
    @PrimaryKey
    private int otherUid;
    //草稿
    private String draft;

    public int getOtherUid() {
        return otherUid;
    }

    public void setOtherUid(int otherUid) {
        this.otherUid = otherUid;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
