/*
 * At process start, records the package name and, if the storage read and write permissions pass,
 * starts two timers. Each trims one log directory on external storage to the ten files that sort
 * last. It then creates the Volley request queue stored in LiveController. Each timer runs its
 * first pass at once on its own thread and then every 24 hours (86,400,000 ms).
 */
package com.galnefen.livesdk;

import android.Manifest;
import android.app.Application;
import android.util.Log;

import com.android.volley.toolbox.Volley;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.PermissionUtil;
import com.galnefen.livesdk.imp.LiveController;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalnefenApplication extends Application {

    private String packageName = "";               //主包名称

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = this.getPackageName();
        Log.d("GalnefenApplication", "MyApplication getPackageName=" + packageName);
        // 在6.0以上系统中，先去检查权限，有权限才做其他逻辑
        if (PermissionUtil.checkSelfPermission(GalnefenConnEvtAdapter.context,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})){
            createTimerForClearLog(packageName, "eventlogcat", "N8", "txt");
            createTimerForClearLog(packageName, "LiveSDKLog", "Log", "txt");
        }

        // Created whether or not the permission check passed.
        LiveController.sRequestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    private void createTimerForClearLog(final String PackageName, final String parentname, final String preName, final String endName) {
        // The Timer is neither stored nor cancelled, so its thread keeps repeating the cleanup for
        // the life of the process.
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Log.d("NetPhoneApplication", "进入删除多余的日志文件线程");
                try {
                    // Resolves to <SD path>/<package>/<parentname>. Only files whose names start
                    // with preName and end with endName are considered.
                    File path = new File(CommonUtil.getSDPath() + File.separator + PackageName + File.separator + parentname);
                    if (path.exists() && path.isDirectory()) {
                        // If listing fails and returns null, Arrays.asList throws, and the catch
                        // below logs the error.
                        List<File> files = Arrays.asList(path.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                return filename.startsWith(preName) && filename.endsWith(endName);
                            }
                        }));
                        Collections.sort(files, new Comparator<File>() {
                            public int compare(File o1, File o2) {
                                // 以日期从小到大的顺序排序
                                String o1Name = o1.getName().replace("-", "");
                                String o2Name = o2.getName().replace("-", "");
                                return o1Name.compareTo(o2Name);
                            }
                        });
                        if (files != null && files.size() > 10) {
                            // Deletes from the front of the sorted list and keeps the last ten;
                            // with 13 matching files, indices 0 to 2 are deleted.
                            for (int i = 0; i < files.size() - 10; i++) {
                                boolean success = files.get(i).delete();
                                Log.d("NetPhoneApplication", "delete log file:" + files.get(i).getName() + "|success:" + success);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("NetPhoneApplication", "delete log file error", e);
                }
            }
        }, 0, 86400000);
    }
}
