/*
 * Stand-in for Realm's io.realm.RealmMigration, written from the app's callers
 * (com.evmetro.znj.db.ZNJRealmMigration). Part of the in-memory Realm replacement.
 */
package io.realm;

/**
 * Brings a store of an older schema version up to the configuration's version. It runs inside
 * one write transaction when a Realm is opened; an exception undoes all its changes.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
