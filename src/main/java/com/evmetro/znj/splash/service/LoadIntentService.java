/*
 * Runs three background refreshes each time the service handles an intent: the app's latest
 * version record, the region dictionary and the sensitive word list. Each one is fetched over
 * Retrofit, run through RxUtil's retry transformer and written to local storage by its own Rx
 * chain. Progress markers are kept between runs: the region modification time and the sensitive
 * word max id, so later runs can skip or narrow their requests. The stored version record is read
 * later by UpgradeManager.checkNewVersion. Failures end quietly in the observers, except an
 * HTTP_OK ApiException on the version request, which clears the stored version record.
 */
package com.evmetro.znj.splash.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.utils.PackageUtils;
import com.evmetro.lib.utils.PreferenceUtils;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.mine.address.bean.AdressBean;
import com.evmetro.znj.mine.address.manager.AddressDictManager;
import com.evmetro.znj.splash.SensitiveWordBean;
import com.evmetro.znj.upgrade.UpgradeInfo;
import com.evmetro.znj.util.Config;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.List;

public class LoadIntentService extends IntentService {

    public static final String TAG = LoadIntentService.class.getSimpleName();
    CompositeDisposable mCompositeDisposable;

    /**
     * IntentService takes the name of its worker thread in its constructor; the simple class name
     * is used.
     */
    public LoadIntentService() {
        super(LoadIntentService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Runs on the IntentService worker thread. The region request subscribes on Schedulers.io(),
     * so it can still be running when getSensitiveWord starts.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        getAppVersionFromServer();
        getRegionUpdateTime();
        getSensitiveWord();
    }

    /**
     * Asks the server for the region table's last modification time and downloads the full region
     * list only when that time differs from the one saved after the last download. Example: saved
     * "1700" with server time 1700 ends the chain with a 304 ApiException, which the empty onError
     * ignores; server time 1800 fetches the list, saves "1800" and inserts the regions.
     */
    private void getRegionUpdateTime() {
        RetrofitManager.getInstance().getApiService()
                .getRegionUpdateTime("gdmmRegion", "lastModifyTime")
                .compose(RxUtil.transformerRetryWhen())
                .flatMap(new Function<JsonCallback<String>, ObservableSource<List<AdressBean>>>() {
                    @Override
                    public ObservableSource<List<AdressBean>> apply(
                            JsonCallback<String> stringJsonCallback) throws Exception {
                        // The time is compared as a string because the preference stores it as a
                        // string.
                        final long serverTime = stringJsonCallback.getServerTime();
                        String time = PreferenceUtils.getString(
                                "pref_key_region_last_modifytime", "",
                                getApplicationContext());
                        Observable<List<AdressBean>> observable;
                        if (time.equals("" + serverTime)) {
                            // Signalling HTTP_NOT_MODIFIED as an error ends the chain without
                            // emitting, so onNext never rewrites the address dictionary.
                            observable = Observable
                                    .error(new ApiException(new Throwable(), HttpURLConnection.HTTP_NOT_MODIFIED));
                        } else {
                            // doOnNext sits before observeOn, so the new time is saved before
                            // onNext inserts the list. A failed list request leaves the old time
                            // in place, and the next run tries again.
                            observable = getRegionList().doOnNext(new Consumer<List<AdressBean>>() {
                                @Override
                                public void accept(List<AdressBean> adressBeen) {
                                    PreferenceUtils.putString("pref_key_region_last_modifytime",
                                            "" + serverTime, getApplicationContext());
                                }
                            });
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new SimpleDisposableObserver<List<AdressBean>>() {
                    @Override
                    public void onNext(List<AdressBean> adressBeen) {
                        new AddressDictManager().insertAddress(adressBeen);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Fetches the whole region list, unwraps it with transformerJson and applies the same retry
     * policy; it is called only when the modification time has changed.
     */
    private Observable<List<AdressBean>> getRegionList() {
        return RetrofitManager.getInstance().getApiService()
                .getRegionList("gdmmRegion")
                .map(RxUtil.<List<AdressBean>>transformerJson())
                .compose(RxUtil.<List<AdressBean>>transformerRetryWhen());
    }

    /**
     * Sends the saved max id with the request and saves the max id from the response afterwards.
     * Example: saved id 40 and a response with names "a,b,c" and max id 43 stores three words and
     * saves 43 for the next run.
     */
    private void getSensitiveWord() {
        SharedPreferenceManager spManager = SharedPreferenceManager.instance();
        final int maxId = spManager.getSensitiveWordMaxId();
        RetrofitManager.getInstance().getLocalLifeService().getSensitiveWord("gdmmSpecialWord",
                "listByMaxId", maxId)
                .map(RxUtil.<SensitiveWordBean>transformerJson())
                .doOnNext(new Consumer<SensitiveWordBean>() {
                    @Override
                    public void accept(SensitiveWordBean sensitiveWordBean) {
                        // A null bean or null names leaves the saved max id unchanged. An empty
                        // names string still advances the id but inserts nothing.
                        if (sensitiveWordBean != null && sensitiveWordBean.getNames() != null) {
                            SharedPreferenceManager spManager = SharedPreferenceManager.instance();
                            if (!TextUtils.isEmpty(sensitiveWordBean.getNames())) {
                                RealmHelper helper = Util.getRealmHelper();
                                // Each comma-separated name becomes one array element; split drops
                                // trailing empty strings.
                                helper.insertSensitiveWordList(sensitiveWordBean.getNames().split(","));
                                Util.closeRealm();
                            }
                            spManager.setSensitiveWordMaxId(sensitiveWordBean.getMaxId());
                        }
                    }
                })
                .compose(RxUtil.<SensitiveWordBean>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<SensitiveWordBean>() {
                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Fetches the latest version record for this device type and stores it in Realm under this
     * app's package name, for UpgradeManager.checkNewVersion to compare with the installed
     * version.
     */
    private void getAppVersionFromServer() {
        RetrofitManager.getInstance().getApiService()
                .getAppVersion(Constants.Url.UPGRADE, Config.DEVICE_TYPE)
                .map(RxUtil.<UpgradeInfo>transformerJson())
                .doOnNext(new Consumer<UpgradeInfo>() {
                    @Override
                    public void accept(@NonNull UpgradeInfo upgradeInfo) throws Exception {
                        String packageName = PackageUtils.getPackageName(ZNJApplication.getInstance().getContext());
                        // packageName is the UpgradeInfo primary key, so every record saved here
                        // uses the same key for this app.
                        upgradeInfo.setPackageName(packageName);
                        RealmHelper realmHelper = Util.getRealmHelper();
                        realmHelper.deleteOldVersion(upgradeInfo.getVersionCode());
                        realmHelper.saveAppVersionInfo(upgradeInfo);
                        Util.closeRealm();
                    }
                })
                .compose(RxUtil.<UpgradeInfo>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<UpgradeInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException carrying HTTP_OK (200) is acted on, and it deletes
                        // the stored version record; every other error leaves the previous record
                        // in place.
                        if (e != null && e instanceof ApiException) {//HTTP_OK
                            try {
                                if (((ApiException) e).getCode() == HttpURLConnection.HTTP_OK) {
                                    RealmHelper realmHelper = Util.getRealmHelper();
                                    realmHelper.deleteAppVersionInfo();
                                    Util.closeRealm();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                });
    }
}
