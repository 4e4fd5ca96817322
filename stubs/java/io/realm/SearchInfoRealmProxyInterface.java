/*
 * Stand-in for the SearchInfoRealmProxyInterface that Realm's annotation processor generates, written
 * from the bean that implements it (SearchInfo): one realmGet$/realmSet$ pair per persisted field.
 */
package io.realm;

public interface SearchInfoRealmProxyInterface {
    String realmGet$keyword();

    void realmSet$keyword(String keyword);
}
