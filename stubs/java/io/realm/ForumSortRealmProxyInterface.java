/*
 * Stand-in for the ForumSortRealmProxyInterface that Realm's annotation processor generates, written
 * from the bean that implements it (ForumSort): one realmGet$/realmSet$ pair per persisted field.
 */
package io.realm;

public interface ForumSortRealmProxyInterface {
    int realmGet$forumSort();

    void realmSet$forumSort(int forumSort);

    int realmGet$postId();

    void realmSet$postId(int postId);
}
