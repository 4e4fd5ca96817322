/*
 * Drives the in-app upgrade flow from the version record that LoadIntentService stores in Realm.
 * checkNewVersion compares that record with the installed version. When the record is newer, it
 * shows a tip dialog at most once per calendar day unless the update is forced. Confirming
 * requests storage permissions, downloads the package into a cache file with a progress listener
 * registered on RetrofitManager, and launches the system installer. Progress callbacks are posted
 * to the main thread, where showProgressDialog builds one UpgrateDownDialog. The static dialog,
 * mHandler and isFirstCreate fields are shared by these steps and are reset when a download starts
 * or the progress dialog is dismissed.
 */
package com.evmetro.znj.upgrade;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.OnDismissListener;
import com.evmetro.lib.http.ProgressListener;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.FileUtils;
import com.evmetro.lib.utils.PackageUtils;
import com.evmetro.lib.utils.StorageUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

public class UpgradeManager {

    private static final String SUFFIX = ".apk";
    /**
     * Progress dialog for the current download; downloadAndInstall sets it to null so the next
     * progress callback can build a new one.
     */
    static UpgrateDownDialog dialog;
    /**
     * Main-looper handler created on the first progress callback and dropped when the progress
     * dialog is dismissed.
     */
    private static Handler mHandler;

    /**
     * Example: installed version code 12 and stored version 13 shows the tip dialog; a stored
     * version of 12 or lower shows nothing.
     */
    public static void checkNewVersion(Context contxt) {
        UpgradeInfo upgradeInfo = null;
        try {
            upgradeInfo = Util.getRealmHelper().getAppVersionInfo();
            // If getAppVersionInfo returns null, toString throws here, the exception is printed
            // and upgradeInfo stays null, so nothing is shown.
            Logger.d(upgradeInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (upgradeInfo != null) {
            int localVCode = PackageUtils.getVersionCode(contxt);
            int serverVCode = upgradeInfo.getVersionCode();
            if (serverVCode > localVCode) {
                if (upgradeInfo.isForceUpdate() || !isHasShowInCurDay()) {
                    // Effectively final copy, so the anonymous listener below can read it.
                    UpgradeInfo finalUpgradeInfo = upgradeInfo;
                    showUpgradeDialog(contxt, upgradeInfo, new ProgressListener() {
                        @Override
                        public void onProgressChanged(final long bytesRead, final long contentLength, final boolean done) {
                            Logger.d("bytesRead = " + bytesRead + ",contentLength = " + contentLength + ",done=" + done);
                            // Progress may be reported off the main thread, so each update is
                            // posted to the main looper, where the dialog is created and drawn.
                            if (mHandler == null) {
                                mHandler = new Handler(Looper.getMainLooper());
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressDialog(contxt, bytesRead, contentLength, done,
                                            (finalUpgradeInfo.getForcedUpdate() & 1) == 1);
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * 判断此次应用启动 App升级弹框 是否在同一天已经显示
     */
    private static boolean isHasShowInCurDay() {
        // A stored time of zero or less means the dialog was never shown. Otherwise the year,
        // month and day of the stored time and of now must all match, so a dialog shown at 23:50
        // no longer counts after midnight.
        final long lastTime = SharedPreferenceManager.instance().getUpgradeDialogShowTime();
        boolean isShown = false;
        if (lastTime > 0) {
            final int[] lastDate = TimeUtils.getYMD(lastTime);
            final int[] curDate = TimeUtils.getYMD(System.currentTimeMillis());
            if (lastDate[0] == curDate[0]
                    && lastDate[1] == curDate[1]
                    && lastDate[2] == curDate[2]) {
                isShown = true;
            }
        }
        return isShown;
    }


    /**
     * Together with dialog, this ensures only the first progress callback of a download builds the
     * dialog; it is set back to true when that dialog is dismissed.
     */
    static boolean isFirstCreate = true;

    /**
     * Example: 512 of 2048 bytes gives 512*100/2048 = 25, computed in long before the cast, so
     * large files do not overflow int. A contentLength of zero or less skips the bar update, but
     * done is still honoured.
     */
    public static void showProgressDialog(Context context, long bytesRead, long contentLength,
                                          boolean done, boolean isForceUpdate) {
        if (dialog == null && isFirstCreate) {
            isFirstCreate = false;
            // Dismissing this dialog resets isFirstCreate and mHandler and unregisters the
            // download listener from RetrofitManager.
            dialog = new UpgrateDownDialog(context, isForceUpdate ? false : true, new OnDismissListener() {
                @Override
                public void onDismiss(DialogPlus dialog) {
                    isFirstCreate = true;
                    mHandler = null;
                    RetrofitManager.getInstance().setDownloadProgressListener(null);
                }
            });
        }
        if (dialog != null) {
            if (contentLength > 0) {
                dialog.updateProgressBar(100, (int) (bytesRead * 100 / contentLength));
            }
            if (done) {
                // Dismissing here triggers the OnDismissListener above, which resets the shared
                // state for the next download.
                dialog.dismiss();
            }
        }
    }

    /**
     * 升级tip弹框
     */
    public static void showUpgradeDialog(final Context context, final UpgradeInfo upgradeInfo,
                                         final ProgressListener listener) {
        // The show time is recorded before the dialog appears, for forced updates too, and
        // isHasShowInCurDay reads it back.
        SharedPreferenceManager.instance().setUpgradeDialogShowTime();
        DialogUtil.showUpdateDialogTip(context,
                upgradeInfo.getDesc(),
                !upgradeInfo.isForceUpdate(), new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dialog.dismiss();
                                if (upgradeInfo.isForceUpdate()) {
                                    NavigationUtil.exit(context);
                                }
                                break;
                            case R.id.tv_confirm://下载更新的导航链接
                                dialog.dismiss();
                                applyPermissionsAndDownload(context, upgradeInfo.getUrl(),
                                        upgradeInfo.isForceUpdate(), listener);
                                break;
                        }
                    }
                });
    }

    /**
     * Both external storage permissions are requested before the download starts. On denial, a
     * toast names the denied permissions and nothing is downloaded.
     */
    public static void applyPermissionsAndDownload(final Context context, final String url,
                                                   final boolean isForceInstall, final ProgressListener listener) {
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        downloadAndInstall(context, url, isForceInstall, listener);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showShortToast(R.string.toast_permission_reject, permissions.toString());
                    }
                });
    }

    /**
     * Registers the listener on RetrofitManager before the request is made, so download progress
     * reaches checkNewVersion's callback. The response body is written to the cache file inside
     * flatMap, and that file is then handed to install.
     */
    private static void downloadAndInstall(final Context context, final String url,
                                           final boolean isForceInstall, final ProgressListener listener) {
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        // Clearing the old dialog lets showProgressDialog create a new one for this download.
        dialog = null;
        retrofitManager.setDownloadProgressListener(listener);
        retrofitManager.getApiService().download(url)
                .flatMap(new Function<ResponseBody, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(@NonNull ResponseBody responseBody) throws Exception {
                        File file = getApkFile(context, url);
                        FileUtils.writeFile(responseBody.source(), file);
                        return Observable.just(file);
                    }
                })
                .compose(RxUtil.<File>applySchedulers())
                .subscribeWith(new SimpleDisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        install(context, file, isForceInstall);
                    }
                });
    }

    /**
     * Builds the file name from the url, or from a random UUID when the url is empty, adds .apk,
     * and places the file in the directory StorageUtils.getCacheDirectory returns.
     */
    public static File getApkFile(Context context, String url) {
        File cacheDir = StorageUtils.getCacheDirectory(context);
        String fileName = Util.generate(StringUtils.isEmpty(url) ? UUID.randomUUID().toString() : url)
                .concat(SUFFIX);
        return new File(cacheDir, fileName);
    }


    /**
     * Hands the package to the system installer; for a forced update, System.exit(0) then ends
     * this process.
     */
    private static void install(Context context, File file, boolean force) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".android.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // NEW_TASK is required because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (force) {
            System.exit(0);
        }
    }
}
