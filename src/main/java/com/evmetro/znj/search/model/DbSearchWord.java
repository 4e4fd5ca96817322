/*
 * Stores one search word and an integer type as a Realm object. The public getters and setters go
 * through the realmGet$ and realmSet$ accessors rather than the fields, so a Realm proxy subclass
 * can override those accessors to read and write the database. On a plain instance the accessors
 * just use the two fields.
 */
package com.evmetro.znj.search.model;

import io.realm.DbSearchWordRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class DbSearchWord extends RealmObject implements DbSearchWordRealmProxyInterface {
    private String searchWord;
    private int type;

    public DbSearchWord() {
        // Only a Realm proxy instance gets its object context injected; a plain new DbSearchWord
        // skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getSearchWord() {
        return realmGet$searchWord();
    }

    public void setSearchWord(String searchWord) {
        realmSet$searchWord(searchWord);
    }

    @Override
    public String realmGet$searchWord() {
        return searchWord;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$searchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
