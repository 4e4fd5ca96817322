/*
 * Stand-in for Realm's io.realm.annotations.PrimaryKey, written from the app's callers (the Realm
 * beans). Kept at run time so the in-memory Realm replacement can find the key field by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose value identifies a row: at most one stored object per value, and
 * copyToRealmOrUpdate/insertOrUpdate replace the row that has it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
