/*
 * Stores in a Realm database one sort value per post id, with postId as the primary key so a post
 * has at most one row. The public getters and setters go through the realmGet$ and realmSet$
 * accessors of Realm's proxy interface, so on a managed proxy the overriding accessors read and
 * write the database instead of these plain fields.
 */
package com.evmetro.znj.community.forum.bean;

import io.realm.ForumSortRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ForumSort extends RealmObject implements ForumSortRealmProxyInterface {
    @PrimaryKey
    private int postId;
    private int forumSort;

    public ForumSort() {
        // A managed proxy instance gets its Realm context injected here before any accessor is
        // used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getSort() {
        return realmGet$forumSort();
    }

    public void setSort(int sort) {
        realmSet$forumSort(sort);
    }

    public int getPostId() {
        return realmGet$postId();
    }

    public void setPostId(int postId) {
        realmSet$postId(postId);
    }

    @Override
    public int realmGet$forumSort() {
        return forumSort;
    }

    @Override
    public int realmGet$postId() {
        return postId;
    }

    @Override
    public void realmSet$forumSort(int forumSort) {
        this.forumSort = forumSort;
    }

    @Override
    public void realmSet$postId(int postId) {
        this.postId = postId;
    }
}
