/*
 * Handles broadcasts from the JPush SDK, dispatching on the intent action. Most actions are only
 * logged. NOTIFICATION_RECEIVED and NOTIFICATION_OPENED feed processCustomMessage, which wraps the
 * notification's extra JSON, alert and title into a JpushMsgBean. It then starts
 * HandlerJPushActivity or SplashActivity with that bean. printBundle formats every extra for the
 * debug line logged on each broadcast.
 */
package com.evmetro.znj.common.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmetro.znj.splash.SplashActivity;
import com.evmetro.znj.util.Logger;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception in the whole dispatch, such as a null bundle reaching printBundle, is
        // caught here with no further action.
        try {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[JpushReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[JpushReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the id is missing.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // The message is shown as an in-app dialog only when the app is in front, the
                // splash screen is not on top and the extra is non-empty. In that case isClick is
                // false and the system notification already posted is cancelled by its id;
                // otherwise the SDK's notification stays.
                if (JPushUtil.isAppForeground(context) && !SplashActivity.class.getName().equals(JPushUtil.getTopActivityName())
                        && !TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    processCustomMessage(context, bundle, false);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notifactionId);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[JpushReceiver] 用户点击打开了通知");
                // isClick true makes HandlerJPushActivity navigate directly without a dialog, when
                // the app is running.
                processCustomMessage(context, bundle, true);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.d(TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Typed getters are used for the int and boolean keys because getString returns null for
        // values of other types. The EXTRA JSON is expanded to one line per top-level key. For
        // example, {"linkto":"2","resourceid":"15"} yields "key:cn.jpush.android.EXTRA, value:
        // [linkto - 2]" plus a matching line for resourceid. An empty EXTRA adds nothing.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils
                        .isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.d(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // An unparseable EXTRA adds no lines and is only logged; the remaining keys
                    // are still printed.
                    Logger.d(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * No intent is started when the bundle lacks the EXTRA key or holds it empty. The raw EXTRA
     * string is stored as the bean's extra message, which HandlerJPushActivity later parses as a
     * PushItem.
     */
    private void processCustomMessage(Context context, Bundle bundle, boolean isClick) {
        if (bundle.containsKey("cn.jpush.android.EXTRA")) {
            if (TextUtils
                    .isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                Logger.d(TAG, "This message has no Extra data");
                return;
            }
            String customMsg = bundle.getString("cn.jpush.android.EXTRA");
            JpushMsgBean bean = new JpushMsgBean();
            bean.setExtraMsg(customMsg);
            bean.setAlert(bundle.getString("cn.jpush.android.ALERT"));
            bean.setTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));

            //判断当前应用是否正在执行
            if (JPushUtil.getTopActivityPackName().startsWith(context.getPackageName())) {//app 正在运行
                Intent intent = new Intent(context, HandlerJPushActivity.class);
                intent.putExtra(JPushMangaer.EXTRA_MSG, new Gson().toJson(bean));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("intent_key_boolean", isClick);
                context.startActivity(intent);
            } else {

                Intent intent = new Intent();
                intent.setClass(context, SplashActivity.class);
                intent.putExtra(JPushMangaer.EXTRA_MSG, new Gson().toJson(bean));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        }
    }

}
