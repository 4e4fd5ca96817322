/*
 * Keeps the logged-in user's id and profile in static fields, backed by shared preferences and a
 * Realm database, and offers login, profile lookup and forum permission checks as RxJava
 * observables. Logging in clears cookies, posts the credentials and then fetches the profile.
 * Every profile fetched from the server passes through saveUserInfo, which writes it to
 * preferences, sets the push alias and inserts it into the database. The no-argument getUserInfo
 * serves the cached profile or rebuilds one from the database, and both permission checks build on
 * it. clear undoes the stored login state, and clearAll also removes the pattern hash and the
 * phone number.
 */
package com.evmetro.znj.login;

import android.support.annotation.NonNull;

import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.jpush.JPushMangaer;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.login.entity.DbUserInfo;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

public class LoginManager {
    /**
     * Starts at 0 and is set to -1 by clear, so any value of 0 or less means not yet loaded.
     */
    private static int uid;
    /**
     * Null until a profile is saved or loaded, and reset to null by clear.
     */
    private static UserInfo userInfo;

    /**
     * Goes through getUid, so a uid still stored in preferences counts as logged in after the
     * process restarts.
     */
    public static boolean checkLoginState() {
        return getUid() > 0;
    }

    public static int getUid() {
        // With no positive uid stored, preferences are read again on every call until saveUserInfo
        // stores one.
        if (uid <= 0) {
            uid = SharedPreferenceManager.instance().getUid();
        }

        return uid;
    }

    public static boolean hasSetPayPassword() {
        return SharedPreferenceManager.instance().getHasPayPassword();
    }

    public static void clear() {
        JPushMangaer.clearAlias();

        SharedPreferenceManager preference = SharedPreferenceManager.instance();
        preference.removeRemainUnlockCount();
        preference.removeRealNameAuthorityState();
        preference.removeAuthInfo();
        preference.removeHasPayPassword();
        preference.removeUid();
        // Database failures are only printed, so the in-memory fields below are still reset.
        try {
            RealmHelper realmHelper = Util.getRealmHelper();
            realmHelper.deleteUserInfo();
            realmHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting uid to -1 makes the next getUid read preferences, where the uid has just been
        // removed.
        clearUid();
        clearUserInfo();
    }

    /**
     * Also removes the stored pattern hash and phone number, which clear keeps.
     */
    public static void clearAll() {
        clear();

        SharedPreferenceManager preference = SharedPreferenceManager.instance();
        preference.removePatternSha1();
        preference.removePhone();
    }

    private static void clearUid() {
        uid = -1;
    }

    private static void clearUserInfo() {
        userInfo = null;
    }

    public static Observable<UserInfo> getUserInfo(String phone, String pwd) {
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        // Stored cookies are cleared before the login request is sent.
        retrofitManager.clearCookies();
        final UserService mApiService = retrofitManager.getUserService();
        // Sends the login URL, a 0, the phone and the password. The profile request runs only
        // after the login response maps to a Boolean, and an error at either step ends the stream
        // before the profile is saved.
        return mApiService.login(
                Constants.Url.LOGIN,
                0, phone, pwd)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .flatMap(new Function<Boolean, ObservableSource<JsonCallback<UserInfo>>>() {
                    @Override
                    public ObservableSource<JsonCallback<UserInfo>> apply(@NonNull Boolean aBoolean) throws Exception {
                        return mApiService.getUserInfo();
                    }
                })
                .map(RxUtil.<UserInfo>transformerJson())
                .doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public void accept(@NonNull UserInfo userInfo) throws Exception {
                        saveUserInfo(userInfo);
                    }
                });
    }

    /**
     * Fetches the profile with the current session and saves it. It does no login and subscribes
     * on the io scheduler.
     */
    public static Observable<UserInfo> getUserInfoFromServer() {
        return RetrofitManager.getInstance().getUserService().getUserInfo()
                .map(RxUtil.<UserInfo>transformerJson())
                .doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public void accept(@NonNull UserInfo userInfo) throws Exception {
                        saveUserInfo(userInfo);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The cached profile is replaced only when the argument is non-null, and the cached profile is
     * what gets persisted below.
     */
    public static void saveUserInfo(@NonNull UserInfo userInfo) {
        if (userInfo != null)
            LoginManager.userInfo = userInfo;
        SharedPreferenceManager preference = SharedPreferenceManager.instance();
        preference.setUid(LoginManager.userInfo.getUid());
        preference.setPhone(LoginManager.userInfo.getPhone());
        // Only the lowest bit of the flag counts: 1 or 3 give true, and 0 or 2 give false.
        preference.setHasPaypassword((LoginManager.userInfo.getHasSetPaypassword() & 1) == 1);
        preference.setHeadImgUrl(LoginManager.userInfo.getHeadImg());
        preference.setNickname(LoginManager.userInfo.getNickName());
        JPushMangaer.setAlias();
        // The profile is copied into a DbUserInfo, inserted, and the helper is closed.
        DbUserInfo dbUserInfo = new DbUserInfo();
        dbUserInfo.cloneUserInfo(LoginManager.userInfo);
        RealmHelper realmHelper = Util.getRealmHelper();
        realmHelper.insertUserInfo(dbUserInfo);
        realmHelper.close();
    }

    public static Observable<UserInfo> getUserInfo() {
        // Wrapping the lookup in just(1) and flatMap delays it until subscription, so each
        // subscriber sees the cache as it stands at that moment. The result is written back to the
        // cache in doOnNext.
        return Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(Integer integer) throws Exception {
                        Observable<UserInfo> userInfoObservable;
                        if (userInfo != null) {
                            userInfoObservable = Observable.just(userInfo);
                        } else {
                            RealmHelper realmHelper = Util.getRealmHelper();
                            DbUserInfo dbUserInfo = realmHelper.getUserInfo();
                            // The database record is wrapped in a new UserInfo before the helper
                            // is closed.
                            userInfoObservable = Observable.just(new UserInfo(dbUserInfo));
                            realmHelper.close();
                        }

                        return userInfoObservable;
                    }
                })
                .compose(RxUtil.<UserInfo>applySchedulers())
                .doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        LoginManager.userInfo = userInfo;
                    }
                });
    }

    /**
     * Emits forumId when the profile's sq forum list contains it, and 0 otherwise. With [3, 7] and
     * forumId 7 it emits 7, and with forumId 5 it emits 0. An empty list also gives 0.
     */
    public static Observable<Integer> checkSqPermission(final int forumId) {
        return LoginManager.getUserInfo()
                .flatMap(new Function<UserInfo, ObservableSource<List<Integer>>>() {
                    @Override
                    public ObservableSource<List<Integer>> apply(UserInfo userInfo) throws Exception {
                        return Observable.just(userInfo.getSqForumIdList());
                    }
                })
                .flatMap(new Function<List<Integer>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(@io.reactivex.annotations.NonNull List<Integer> forumIdList) throws Exception {
                        if (!ListUtils.isEmpty(forumIdList)) {
                            for (Integer id : forumIdList) {
                                if (id == forumId)
                                    return Observable.just(id);
                            }
                        }

                        return Observable.just(0);
                    }
                }).observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Works like checkSqPermission but uses the profile's forum id list and adds no scheduler
     * changes of its own.
     */
    public static Observable<Integer> checkFmPermission(final int forumId) {
        return LoginManager.getUserInfo()
                .flatMap(new Function<UserInfo, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(UserInfo userInfo) throws Exception {
                        List<Integer> forumIdList = userInfo.getForumIdList();
                        if (!ListUtils.isEmpty(forumIdList)) {
                            for (Integer id : forumIdList) {
                                if (id == forumId)
                                    return Observable.just(id);
                            }
                        }

                        return Observable.just(0);
                    }
                });
    }


}
