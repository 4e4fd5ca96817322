package com.evmetro.znj;

import android.content.Context;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.evmetro.znj.common.exception.UncaughtExceptionHandlerImpl;
import com.evmetro.znj.common.jpush.JPushMangaer;
import com.evmetro.znj.db.ZNJRealmMigration;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.util.Constants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.galnefen.livesdk.GalnefenApplication;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application. It extends the live SDK's application, whose onCreate sets up the SDK's Volley
 * queue and log cleanup, and then sets up what the rest of the app assumes: Fresco, the Realm
 * default configuration, push and analytics, the WeChat registration, the map SDK, the crash
 * handler and the push tag. It also holds a little app-wide state (the order being paid, the radio's post ids).
 */
public class ZNJApplication extends GalnefenApplication {

    /**
     * Realm schema version; ZNJRealmMigration upgrades version 1 (UpgradeInfo keyed by
     * packageName since 2).
     */
    private static final long REALM_SCHEMA_VERSION = 2;

    private static ZNJApplication sInstance;

    /**
     * The order being paid. PayActivity stores it before paying so the pay-success screens can
     * read it; null when no payment is under way.
     */
    public ResponseOrderInfo orderInfo;

    /** The forum whose program is playing, -1 when nothing plays. */
    private int postId = -1;
    /** The forum whose list AudioPlayService holds, -1 before any. */
    private int currentPostId = -1;
    /** Set when the radio detail page left the player running in the background. */
    private boolean isDstory;

    public ZNJApplication() {
        // Set before anything else runs, so classes first loaded during onCreate already get the
        // application from getInstance().
        sInstance = this;
    }

    public static ZNJApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        Fresco.initialize(this);
        initRealm();
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
        WXAPIFactory.createWXAPI(this, Constants.WeiXin.WX_APP_ID)
                .registerApp(Constants.WeiXin.WX_APP_ID);
        SDKInitializer.initialize(this);
        UncaughtExceptionHandlerImpl.getInstance().init(this);
        JPushMangaer.setTag();
    }

    private void initRealm() {
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new ZNJRealmMigration())
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * The application context (this application).
     */
    public Context getContext() {
        return this;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getCurrentPostId() {
        return currentPostId;
    }

    public void setCurrentPostId(int currentPostId) {
        this.currentPostId = currentPostId;
    }

    public boolean isDstory() {
        return isDstory;
    }

    public void setDstory(boolean dstory) {
        isDstory = dstory;
    }
}
