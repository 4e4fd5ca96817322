/*
 * Stand-in for the DbSearchWordRealmProxyInterface that Realm's annotation processor generates, written
 * from the bean that implements it (DbSearchWord): one realmGet$/realmSet$ pair per persisted field.
 */
package io.realm;

public interface DbSearchWordRealmProxyInterface {
    String realmGet$searchWord();

    void realmSet$searchWord(String searchWord);

    int realmGet$type();

    void realmSet$type(int type);
}
