/*
 * Routes a tap on a notification posted by CustPushService. The push payload stored under
 * JPushMangaer.EXTRA_MSG goes to HandlerJPushActivity when the package reported by
 * JPushUtil.getTopActivityPackName starts with this app's package, and to SplashActivity
 * otherwise.
 */
package com.evmetro.znj.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetro.znj.splash.SplashActivity;

public class CustPushClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String pushMsg = intent.getStringExtra(JPushMangaer.EXTRA_MSG);
        //判断当前应用是否正在执行
        if (JPushUtil.getTopActivityPackName().startsWith(context.getPackageName())) {//app 正在运行
            Intent handlerIntent = new Intent();
            handlerIntent.setClass(context, HandlerJPushActivity.class);
            handlerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handlerIntent.putExtra(JPushMangaer.EXTRA_MSG, pushMsg);

            // Marks this start as a notification click, so HandlerJPushActivity navigates straight
            // to the target instead of showing its confirm dialog.
            handlerIntent.putExtra("intent_key_boolean", true);

            context.startActivity(handlerIntent);
        } else {

            Intent splashIntent = new Intent();
            splashIntent.setClass(context, SplashActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            splashIntent.putExtra(JPushMangaer.EXTRA_MSG, pushMsg);
            context.startActivity(splashIntent);

        }
    }

}
