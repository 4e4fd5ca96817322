/*
 * A Realm-stored search word whose primary key is the word itself, so Realm keeps at most one
 * object per word.
 */
package com.evmetro.znj.community.search;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ForumSearchBean extends RealmObject {
    @PrimaryKey
    private String searchWord;

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
