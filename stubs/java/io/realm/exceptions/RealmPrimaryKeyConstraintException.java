/*
 * Stand-in for Realm's io.realm.exceptions.RealmPrimaryKeyConstraintException, thrown by the
 * in-memory Realm replacement when a second object with the same primary key value is stored.
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
