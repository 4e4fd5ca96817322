/*
 * Exercises the Realm behaviour that the app's beans rely on, using a fresh, uniquely named store
 * opened at schema version 2 with ZNJRealmMigration for each test. Tests write inside transactions
 * with copyToRealm, copyToRealmOrUpdate or insertOrUpdate and read back through where() queries.
 * The two migration tests first write a version 1 store under a name derived from the test's own,
 * close it, and reopen it at version 2. The nested UpgradeInfo class gives the version 1 row
 * shape, which oldUpgradeInfo fills.
 */
package com.evmetro.znj.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evmetro.znj.community.forum.bean.ForumSort;
import com.evmetro.znj.locallife.message.DraftBean;
import com.evmetro.znj.search.model.DbSearchWord;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.Arrays;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the in-memory Realm stand-in (stubs/java/io/realm) that RealmHelper and the code
 * using it rest on: stored beans are found again by their fields, sorted, deleted, updated by
 * primary key, rolled back, and migrated from an older schema version by ZNJRealmMigration.
 */
public class RealmRulesTest {

    private RealmConfiguration config;
    private Realm realm;

    @Before
    public void openStore() {
        // The random UUID keeps each test's store apart, so rows never carry over between tests;
        // the migration tests build their own store names from this one.
        config = new RealmConfiguration.Builder().name("rules-" + UUID.randomUUID()).schemaVersion(2)
                .migration(new ZNJRealmMigration()).build();
        realm = Realm.getInstance(config);
    }

    @After
    public void closeStore() {
        // Guards the case where openStore failed before assigning realm.
        if (realm != null) {
            realm.close();
        }
    }

    @Test
    public void savedBeanIsFoundAgainByItsFields() {
        DbSearchWord word = searchWord("milk", 1);
        realm.beginTransaction();
        // The returned object is the managed row; the query below must hand back this same
        // instance, checked by identity.
        DbSearchWord managed = realm.copyToRealm(word);
        realm.copyToRealm(searchWord("milk", 2));
        realm.copyToRealm(searchWord("bread", 1));
        realm.commitTransaction();

        // The store holds a copy: the bean passed in is not the stored row.
        word.setSearchWord("changed");
        RealmResults<DbSearchWord> found = realm.where(DbSearchWord.class)
                .equalTo("searchWord", "milk").equalTo("type", 1).findAll();
        assertEquals(1, found.size());
        assertEquals("milk", found.get(0).getSearchWord());
        assertEquals(1, found.get(0).getType());
        assertTrue(found.get(0) == managed);

        // contains matches substrings: "il" hits both milk rows but not bread, giving 2.
        assertEquals(2, realm.where(DbSearchWord.class).contains("searchWord", "il").findAll().size());
        // findFirst returns null rather than throwing when no row matches.
        assertNull(realm.where(DbSearchWord.class).equalTo("searchWord", "tea").findFirst());

        // copyFromRealm gives a detached object, so setting its type to 9 leaves the managed row
        // at 1.
        DbSearchWord copy = realm.copyFromRealm(managed);
        copy.setType(9);
        assertEquals(1, managed.getType());
    }

    @Test
    public void resultsAreSortedAndFollowLaterCommits() {
        realm.beginTransaction();
        // Rows are inserted in the order 3, 1, 2 with sort set to postId times 10, so any order
        // seen afterwards comes from findAllSorted.
        for (int postId : new int[]{3, 1, 2}) {
            realm.copyToRealm(forumSort(postId, postId * 10));
        }
        realm.commitTransaction();

        RealmResults<ForumSort> descending = realm.where(ForumSort.class).findAllSorted("postId", Sort.DESCENDING);
        assertEquals(Arrays.asList(3, 2, 1), postIds(descending));
        assertEquals(Arrays.asList(1, 2, 3),
                postIds(realm.where(ForumSort.class).findAllSorted("postId", Sort.ASCENDING)));
        assertEquals(3, descending.first().getPostId());

        realm.beginTransaction();
        realm.copyToRealm(forumSort(7, 70));
        realm.commitTransaction();
        // The results object from before the commit now lists 7 first: results stay live and
        // re-sorted after later commits.
        assertEquals(Arrays.asList(7, 3, 2, 1), postIds(descending));
    }

    @Test
    public void deletedRowsAreGone() {
        realm.beginTransaction();
        realm.copyToRealm(searchWord("a", 0));
        realm.copyToRealm(searchWord("b", 0));
        realm.copyToRealm(searchWord("c", 1));
        DraftBean draft = new DraftBean();
        draft.setOtherUid(5);
        draft.setDraft("hello");
        realm.copyToRealm(draft);
        realm.commitTransaction();

        realm.beginTransaction();
        // Deletes, like writes, happen inside the open transaction.
        realm.where(DraftBean.class).equalTo("otherUid", 5).findFirst().deleteFromRealm();
        RealmResults<DbSearchWord> typeZero = realm.where(DbSearchWord.class).equalTo("type", 0).findAll();
        // Rows a and b are removed and the call reports true; the live typeZero list then drops to
        // 0, and only c is left.
        assertTrue(typeZero.deleteAllFromRealm());
        realm.commitTransaction();

        assertNull(realm.where(DraftBean.class).equalTo("otherUid", 5).findFirst());
        assertEquals(0, typeZero.size());
        assertEquals(1, realm.where(DbSearchWord.class).findAll().size());

        realm.beginTransaction();
        // delete(Class) removes every row of the type at once.
        realm.delete(DbSearchWord.class);
        realm.commitTransaction();
        assertEquals(0, realm.where(DbSearchWord.class).findAll().size());
    }

    @Test
    public void primaryKeyUpdatesTheRowThatHasIt() {
        realm.beginTransaction();
        // postId acts as ForumSort's key: the second call replaces sort 1 with 2 in the same row,
        // and insertOrUpdate adds postId 5, giving two rows.
        realm.copyToRealmOrUpdate(forumSort(4, 1));
        realm.copyToRealmOrUpdate(forumSort(4, 2));
        realm.insertOrUpdate(forumSort(5, 3));
        realm.commitTransaction();

        assertEquals(2, realm.where(ForumSort.class).findAll().size());
        assertEquals(2, realm.where(ForumSort.class).equalTo("postId", 4).findFirst().getSort());

        realm.beginTransaction();
        try {
            // Plain copyToRealm with a key that already exists throws instead of replacing the
            // row.
            realm.copyToRealm(forumSort(4, 9));
            fail("a second row with the same primary key was stored");
        } catch (RealmPrimaryKeyConstraintException expected) {
            // The existing row stays as it was.
        } finally {
            // Cancelling in finally ends the write whether or not the throw came, so the check
            // below runs outside a transaction.
            realm.cancelTransaction();
        }
        assertEquals(2, realm.where(ForumSort.class).equalTo("postId", 4).findFirst().getSort());
    }

    @Test
    public void cancelledTransactionLeavesNothingBehind() {
        realm.beginTransaction();
        realm.copyToRealm(forumSort(1, 1));
        realm.commitTransaction();

        // An update, an insert and a delete all happen in one transaction that is then cancelled;
        // afterwards only the committed row with sort 1 may remain.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(forumSort(1, 5));
        realm.copyToRealm(forumSort(2, 2));
        realm.where(ForumSort.class).equalTo("postId", 1).findFirst().deleteFromRealm();
        realm.cancelTransaction();

        RealmResults<ForumSort> all = realm.where(ForumSort.class).findAll();
        assertEquals(1, all.size());
        assertEquals(1, all.first().getSort());
    }

    @Test
    public void writesOutsideATransactionAreRefused() {
        try {
            // No transaction is open, so the write must throw IllegalStateException and store
            // nothing.
            realm.copyToRealm(forumSort(1, 1));
            fail("a write outside a transaction was accepted");
        } catch (IllegalStateException expected) {
            assertEquals(0, realm.where(ForumSort.class).findAll().size());
        }
    }

    /**
     * Version 1 stored UpgradeInfo keyed by versionCode, without packageName. Opening the store
     * at version 2 runs ZNJRealmMigration, which gives every row a unique packageName and makes
     * it the key, so the app's UpgradeInfo class reads the migrated rows.
     */
    @Test
    public void migrationFromVersionOneKeysUpgradeInfoByPackageName() {
        // A suffixed name keeps this version 1 file apart from the version 2 store that openStore
        // opened.
        RealmConfiguration v1 = new RealmConfiguration.Builder().name(config.getRealmFileName() + "-old")
                .schemaVersion(1).build();
        Realm old = Realm.getInstance(v1);
        old.beginTransaction();
        old.copyToRealm(oldUpgradeInfo(60, "6.0"));
        old.copyToRealm(oldUpgradeInfo(61, "6.1"));
        old.commitTransaction();
        // Closed before the same name is reopened at version 2, which is what runs the migration.
        old.close();

        RealmConfiguration v2 = new RealmConfiguration.Builder().name(v1.getRealmFileName()).schemaVersion(2)
                .migration(new ZNJRealmMigration()).build();
        Realm migrated = Realm.getInstance(v2);
        try {
            // The app's class is named in full because the nested UpgradeInfo below would
            // otherwise shadow it.
            RealmResults<com.evmetro.znj.upgrade.UpgradeInfo> rows = migrated
                    .where(com.evmetro.znj.upgrade.UpgradeInfo.class).findAllSorted("versionCode", Sort.DESCENDING);
            assertEquals(2, rows.size());
            assertEquals(61, rows.get(0).getVersionCode());
            assertEquals("6.1", rows.get(0).getVersionName());
            assertEquals("http://host/61.apk", rows.get(0).getUrl());
            assertNotNull(rows.get(0).getPackageName());
            // Distinct names are needed because packageName is now the key; two equal names could
            // not both be stored.
            assertNotEquals(rows.get(0).getPackageName(), rows.get(1).getPackageName());

            // packageName is the key now: a row with the same name replaces the stored one.
            com.evmetro.znj.upgrade.UpgradeInfo newer = new com.evmetro.znj.upgrade.UpgradeInfo();
            // In descending order, index 1 is the 6.0 row. Reusing its packageName makes
            // copyToRealmOrUpdate replace that row, so the count stays 2 and versionCode 62 sorts
            // first.
            newer.setPackageName(rows.get(1).getPackageName());
            newer.setVersionCode(62);
            migrated.beginTransaction();
            migrated.copyToRealmOrUpdate(newer);
            migrated.commitTransaction();
            assertEquals(2, rows.size());
            assertEquals(62, rows.first().getVersionCode());
        } finally {
            migrated.close();
        }
    }

    @Test
    public void olderStoreWithoutMigrationIsRefusedAndAFailedMigrationChangesNothing() {
        // A different suffix from the other migration test, so each starts from its own version 1
        // file.
        RealmConfiguration v1 = new RealmConfiguration.Builder().name(config.getRealmFileName() + "-v1")
                .schemaVersion(1).build();
        Realm old = Realm.getInstance(v1);
        old.beginTransaction();
        old.copyToRealm(forumSort(1, 1));
        old.commitTransaction();
        old.close();

        try {
            // The same file at a higher schemaVersion without a migration must throw
            // RealmMigrationNeededException.
            Realm.getInstance(new RealmConfiguration.Builder().name(v1.getRealmFileName()).schemaVersion(2).build());
            fail("a newer schema version opened without a migration");
        } catch (RealmMigrationNeededException expected) {
            // The store keeps version 1.
        }

        // Removes a field and then throws, to show that a migration that stops part way leaves the
        // store as it was.
        RealmMigration failing = new RealmMigration() {
            @Override
            public void migrate(DynamicRealm dynamicRealm, long oldVersion, long newVersion) {
                dynamicRealm.getSchema().get("ForumSort").removeField("forumSort");
                throw new IllegalStateException("stops half way");
            }
        };
        try {
            Realm.getInstance(new RealmConfiguration.Builder().name(v1.getRealmFileName()).schemaVersion(2)
                    .migration(failing).build());
            fail("the failing migration was not reported");
        } catch (IllegalStateException expected) {
            // Undone below.
        }

        // Reopening at version 1 still works and reads sort 1 for postId 1, so the removal of the
        // field was not kept.
        Realm again = Realm.getInstance(v1);
        try {
            assertEquals(1, again.where(ForumSort.class).equalTo("postId", 1).findFirst().getSort());
        } finally {
            again.close();
        }
    }

    private static DbSearchWord searchWord(String word, int type) {
        // Builds an unmanaged bean; it is stored only when passed to a copy or insert call.
        DbSearchWord bean = new DbSearchWord();
        bean.setSearchWord(word);
        bean.setType(type);
        return bean;
    }

    private static ForumSort forumSort(int postId, int sort) {
        ForumSort bean = new ForumSort();
        bean.setPostId(postId);
        bean.setSort(sort);
        return bean;
    }

    /**
     * Iterates in the results' current order, so calling it again on live results shows rows
     * committed in between.
     */
    private static java.util.List<Integer> postIds(RealmResults<ForumSort> results) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (ForumSort sort : results) {
            ids.add(sort.getPostId());
        }
        return ids;
    }

    /**
     * Fills a version 1 row; the url is built from versionCode, which the migration test checks
     * after the upgrade.
     */
    private static UpgradeInfo oldUpgradeInfo(int versionCode, String versionName) {
        UpgradeInfo info = new UpgradeInfo();
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.url = "http://host/" + versionCode + ".apk";
        return info;
    }

    /** UpgradeInfo as version 1 stored it: keyed by versionCode, no packageName. */
    public static class UpgradeInfo extends RealmObject {
        /**
         * The version 1 key; ZNJRealmMigration moves the key to packageName, which this shape
         * lacks.
         */
        @PrimaryKey
        int versionCode;
        String versionName;
        int forcedUpdate;
        String desc;
        String url;
    }
}
