package com.evmetro.znj.splash;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One sensitive word, stored in Realm by RealmHelper. The word is the key, so a word sent again
 * is stored once.
 */
public class SensitiveWord extends RealmObject {

    @PrimaryKey
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
