/*
 * Wraps one Realm instance and offers typed reads and writes for locally stored records: the user,
 * search history by type, addresses, sensitive words, forum sort state, order search keywords,
 * upgrade info and message drafts. Each getInstance call builds a new helper, which opens its own
 * reference to the default Realm. Every method works on that reference until close is called.
 * Writes run inside a transaction, either through executeTransaction or an explicit begin and
 * commit that cancels on failure. Returned Realm objects and results are tied to this helper's
 * Realm, so callers should read them before calling close.
 */
package com.evmetro.znj.db;

import android.support.annotation.NonNull;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.community.forum.bean.ForumSort;
import com.evmetro.znj.locallife.message.DraftBean;
import com.evmetro.znj.login.entity.DbUserInfo;
import com.evmetro.znj.mine.address.bean.AdressBean;
import com.evmetro.znj.mine.order.list.search.SearchInfo;
import com.evmetro.znj.search.model.DbSearchWord;
import com.evmetro.znj.splash.SensitiveWord;
import com.evmetro.znj.upgrade.UpgradeInfo;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmHelper {
    /**
     * The only handle to the database. It is null when opening failed or after close; in that
     * state the guarded methods do nothing or return null or an empty string.
     */
    private Realm mRealm;

    private RealmHelper() {
        // The field is still null here, so this always tries to open the default Realm. If opening
        // fails, the failure is printed and mRealm stays null.
        if (isNullForRealm()) {
            try {
                mRealm = Realm.getDefaultInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when there is no Realm or it has been closed. The guarded methods check this to skip
     * their work instead of throwing.
     */
    private boolean isNullForRealm() {
        return mRealm == null || mRealm.isClosed();
    }

    /**
     * Not a singleton: each call opens another Realm reference, and the caller must release it
     * with close.
     */
    public static RealmHelper getInstance() {
        return new RealmHelper();
    }

    /**
     * Inserts the user, or overwrites the row with the same primary key. A failure inside the
     * transaction is printed, not thrown.
     */
    public void insertUserInfo(@NonNull final DbUserInfo userInfo) {
        if (!isNullForRealm()) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        realm.insertOrUpdate(userInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public DbUserInfo getUserInfo() {
        if (!isNullForRealm()) {
            // Returns the first stored user, or null when none is stored or the Realm is
            // unavailable.
            return mRealm.where(DbUserInfo.class).findFirst();
        }
        return null;
    }

    public void deleteUserInfo() {
        if (!isNullForRealm()) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        realm.delete(DbUserInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 存储搜索关键字
     */

    public void insertSearchWord(@NonNull DbSearchWord dbSearchWord) {
        if (!isNullForRealm()) {
            try {
                // The lookup, the delete and the copy share one transaction, so either all of them
                // apply or cancelTransaction discards them.
                mRealm.beginTransaction();
                //存储搜索关键字,首先要判断realm数据库中是否已经有了这个关键字.
                RealmResults<DbSearchWord> dbSearchWordRealmResults = mRealm.where(DbSearchWord.class)
                        .equalTo("searchWord", dbSearchWord.getSearchWord())
                        .equalTo("type", dbSearchWord.getType())
                        .findAll();

                //如果有这个关键字,就要先删除这个关键字
                if (dbSearchWordRealmResults.size() > 0) {
                    dbSearchWordRealmResults.deleteAllFromRealm();
                }

                //重新复制这个关键字
                mRealm.copyToRealm(dbSearchWord);
                // After the commit exactly one record holds this word and type. For example,
                // saving the same word twice leaves one entry, not two.
                mRealm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                mRealm.cancelTransaction();
            }
        }
    }

    /**
     * 根据类型，获取搜索历史
     */
    public RealmResults<DbSearchWord> getSearchRecords(int type) {
        // Returns null when the Realm is unavailable, so callers must check before iterating.
        if (isNullForRealm()) {
            return null;
        }
        return mRealm.where(DbSearchWord.class)
                .equalTo("type", type)
                .findAll();
    }

    public void deleteAllSearchRecords(int type) {
        if (!isNullForRealm()) {
            try {
                mRealm.beginTransaction();
                RealmResults<DbSearchWord> dbSearchWordRealmResults = mRealm.where(DbSearchWord.class)
                        .equalTo("type", type)
                        .findAll();

                // Deletes every record of the given type; an empty result deletes nothing.
                dbSearchWordRealmResults.deleteAllFromRealm();
                mRealm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                mRealm.cancelTransaction();
            }
        }
    }

    /**
     * 插入地址列表
     */
    public void insertAddressList(@NonNull final List<AdressBean> addressInfo) {
        // Each bean is inserted or overwritten by its primary key, so writing the same list again
        // refreshes rows instead of duplicating them.
        if (!isNullForRealm()) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    mRealm.insertOrUpdate(addressInfo);
                }
            });
        }
    }

    /**
     * 插入 敏感词到数据库
     */
    public void insertSensitiveWordList(@NonNull final String[] sensitiveWords) {
        // Nothing is written for a null or empty array, or when the Realm is unavailable.
        if (sensitiveWords == null || sensitiveWords.length == 0 || isNullForRealm()) {
            return;
        }

        // Each string is wrapped in a SensitiveWord, and the whole list is written in one
        // transaction. Rows sharing a primary key are overwritten.
        final List<SensitiveWord> sensitiveWordList = new ArrayList<>();
        for (String sensitiveWord : sensitiveWords) {
            SensitiveWord item = new SensitiveWord();
            item.setName(sensitiveWord);
            sensitiveWordList.add(item);
        }

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(sensitiveWordList);
            }
        });
    }

    /**
     * 判断是否含有敏感词
     */
    public String getSensitiveWord(String content) {
        // Scans every stored word and returns the first one that appears in content as a
        // substring. For example, stored "ab" and content "xaby" give "ab". Returns an empty
        // string when nothing matches, the table is empty or the Realm is unavailable. content
        // must not be null.
        String foundWord = "";
        if (isNullForRealm()) {
            return foundWord;
        }
        List<SensitiveWord> sensitiveWordList = mRealm.where(SensitiveWord.class).findAll();
        if (!ListUtils.isEmpty(sensitiveWordList)) {
            for (SensitiveWord word : sensitiveWordList) {
                if (content.contains(word.getName())) {
                    foundWord = word.getName();
                    break;
                }
            }
        }
        return foundWord;
    }

    /**
     * 插入到数据库中
     */
    public void insertForumSort(ForumSort forumSort) {
        // Requires an open Realm, since this method and the ones after it use mRealm without
        // checking it. copyToRealmOrUpdate replaces the stored entry that has the same primary
        // key.
        try {
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(forumSort);
            mRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
    }

    public ForumSort getForumSort(int postId) {
        // Returns the first entry for that postId, or null if none was stored.
        return mRealm.where(ForumSort.class).equalTo("postId", postId).findFirst();
    }

    public RealmResults<AdressBean> getProvinceList() {
        // Top-level address entries are those with parentId 0.
        return mRealm.where(AdressBean.class).equalTo("parentId", 0).findAll();
    }

    public RealmResults<AdressBean> getCityList(int provinceId) {
        // Cities are the entries whose parentId equals the given id. For example, province 12
        // yields the rows with parentId 12.
        return mRealm.where(AdressBean.class).equalTo("parentId", provinceId).findAll();
    }

    public AdressBean getparentIdById(int id) {
        // Matches the entry's own id and returns the whole bean, or null; the caller reads the
        // parent id from it.
        return mRealm.where(AdressBean.class).equalTo("id", id).findFirst();
    }

    /**
     * 保存订单搜索关键字
     */
    public void insertOrderSearchKeyword(final SearchInfo searchInfo) {
        // Runs on a background thread and returns before the write is done, so an immediate read
        // may not yet see the keyword.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(searchInfo);
            }
        });
    }

    /**
     * 拿到订单搜索关键字列表
     */
    public RealmResults<SearchInfo> getOrderSearchKeywordList() {
        // findAllAsync returns at once with results that fill in later. Read them once isLoaded is
        // true, or in a change listener.
        return mRealm.where(SearchInfo.class).findAllAsync();
    }

    public void deleteAllOrderSearchKeyword() {
        // The query runs before the transaction, and the live results are deleted inside it.
        final RealmResults<SearchInfo> results = mRealm.where(SearchInfo.class).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                results.deleteAllFromRealm();
            }
        });
    }

    public void saveAppVersionInfo(final UpgradeInfo upgradeInfo) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Overwrites the stored row with the same primary key, if there is one.
                realm.insertOrUpdate(upgradeInfo);
            }
        });
    }

    public void deleteOldVersion(int versionCode) {
        // Selects every record whose versionCode differs from the given one, so only that version
        // survives. For example, rows 3, 4 and 5 with versionCode 5 leave only 5.
        final RealmResults<UpgradeInfo> oldRealResults = mRealm.where(UpgradeInfo.class)
                .notEqualTo("versionCode", versionCode)
                .findAll();

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                oldRealResults.deleteAllFromRealm();
            }
        });
    }

    public void deleteAppVersionInfo() {
        try {
            mRealm.beginTransaction();
            mRealm.delete(UpgradeInfo.class);
            mRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
    }

    public UpgradeInfo getAppVersionInfo() {
        // Sorts by versionCode descending and takes the first row, which is the highest version.
        // first() throws when no row is stored.
        return mRealm.where(UpgradeInfo.class).findAllSorted("versionCode", Sort.DESCENDING).first();
    }

    /**
     * 保存草稿
     */
    public void insertMsgDraft(DraftBean draftBean) {
        try {
            mRealm.beginTransaction();
            // Saves the draft, replacing any stored draft with the same primary key.
            mRealm.copyToRealmOrUpdate(draftBean);
            mRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
    }

    /**
     * 查询草稿
     */
    public DraftBean queryDraftByUid(int otherUid) {
        // Returns the first draft whose otherUid matches, or null.
        return mRealm.where(DraftBean.class).equalTo("otherUid", otherUid).findFirst();
    }

    /**
     * 删除草稿
     */
    public void deleteDraftByUid(int otherUid) {
        try {
            mRealm.beginTransaction();
            // The lookup runs inside the transaction so the object can be deleted there. When no
            // draft matches, the unchanged transaction still commits.
            DraftBean draftBean = mRealm.where(DraftBean.class).equalTo("otherUid", otherUid).findFirst();
            if (draftBean != null) {
                draftBean.deleteFromRealm();
            }
            mRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
    }

    /**
     * 删除全部草稿
     */
    public void deleteDraftAll() {
        try {
            mRealm.beginTransaction();
            // Clears every stored draft in one transaction.
            mRealm.delete(DraftBean.class);
            mRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
        }
    }

    public void close() {
        if (mRealm != null) {
            try {
                mRealm.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is cleared even if close throws, so later guarded calls are skipped.
        mRealm = null;
    }
}
