/*
 * Main screen on top of the tab base. On create and on each new intent it looks for a push payload
 * under "JpushMsg", parses it with Gson in two stages and opens an ad screen from it. A new intent
 * with the exit flag finishes the task, records a timestamp and kills the process. A second back
 * press within two seconds exits.
 */
package com.evmetro.znj.main.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.evmetro.znj.R;
import com.evmetro.znj.common.jpush.JpushMsgBean;
import com.evmetro.znj.common.jpush.PushItem;
import com.evmetro.znj.upgrade.UpgradeManager;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.google.gson.Gson;

/**
 * Description:主界面
 */
public class MainActivity extends BaseTabActivity {

    /**
     * elapsedRealtime of the back press that last showed the toast; 0 means none yet.
     */
    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dealBundle(getIntent().getExtras());

        UpgradeManager.checkNewVersion(this);
    }

    /**
     * The outer JSON gives a JpushMsgBean whose extra message is itself JSON for a PushItem; if
     * either parse yields null, no ad opens. A null JpushMsg string parses to null and returns
     * early.
     */
    private void dealBundle(Bundle bundle) {
        if (bundle != null && bundle.containsKey("JpushMsg")) {
            String umsg = bundle.getString("JpushMsg");
            JpushMsgBean mCustMsg = new Gson().fromJson(umsg, JpushMsgBean.class);
            if (mCustMsg == null) {
                return;
            }
            PushItem pushItem = new Gson().fromJson(mCustMsg.getExtraMsg(), PushItem.class);
            if (pushItem != null) {
                NavigationUtil.toCommonAd(this, pushItem.toAdBean());//广告
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.getBooleanExtra("INTENT_KEY_EXIT", false)) {
                // Lollipop and later remove the whole task, Jelly Bean and later finish every
                // activity of the affinity, older versions finish only this one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                } else {
                    finish();
                }
                // The timestamp is written before killProcess because nothing after the kill runs,
                // including the dealBundle call below.
                Util.updateTimeStamp(System.currentTimeMillis());
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            dealBundle(intent.getExtras());
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBackPressed() {
        long currentTime = SystemClock.elapsedRealtime();

        // E.g. presses at 10000 and 11500 ms differ by 1500, which is within 2000, so the app
        // exits; a press at 12500 after one at 10000 shows the toast and moves lastTime.
        if (currentTime - lastTime <= 2_000) {
            NavigationUtil.exit(this);
        } else {
            ToastUtil.showShortToast(R.string.toast_exit);
            lastTime = currentTime;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Realm is closed on every stop, not only when the activity is destroyed.
        Util.closeRealm();
    }

    @Override
    protected void onDestroy() {
        // The timestamp is recorded before super.onDestroy runs.
        Util.updateTimeStamp(System.currentTimeMillis());
        super.onDestroy();
    }
}
