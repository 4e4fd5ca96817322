/*
 * Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException, thrown by the in-memory
 * Realm replacement when a stored schema and a model class (or the configuration's version) differ.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    /** realmPath names the store that needs the migration. */
    public RealmMigrationNeededException(String realmPath, String detailMessage) {
        super(detailMessage + " (" + realmPath + ")");
    }
}
