/*
 * Turns a goods-id request into a push-style message and delivers it either in the app or as a
 * system notification. onHandleIntent builds a JpushMsgBean whose extra field holds a serialized
 * PushItem pointing at the goods. It then either starts HandlerJPushActivity directly or calls
 * sendNotification. Tapping that notification sends a broadcast to CustPushClickReceiver carrying
 * the same bean as JSON. The static counter supplies notification ids shared by every instance in
 * the process.
 */
package com.evmetro.znj.common.jpush;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.splash.SplashActivity;
import com.evmetro.znj.util.Constants;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicInteger;

public class CustPushService extends IntentService {

    /**
     * Starts at 0, so the first id handed out is 1; it is not persisted, so numbering restarts
     * with the process.
     */
    private final static AtomicInteger idCounter = new AtomicInteger(0);

    public static int getID(){
        return idCounter.incrementAndGet();
    }
    public CustPushService() {
        super("CustPushService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Requests without the goods-id extra are ignored; if the extra exists but is not an int,
        // the -1 default below is used.
        if (intent.getExtras() == null || !intent.getExtras().containsKey("intent_key_goods_id")) {
            return;
        }
        int keyGoodsId = intent.getIntExtra("intent_key_goods_id", -1);
        JpushMsgBean bean = new JpushMsgBean();
        bean.setTitle(ZNJApplication.getInstance().getString(R.string.app_name));
        bean.setAlert(ZNJApplication.getInstance().getString(R.string.product_detail_snapup_tips));
        PushItem pushItem = new PushItem();
        pushItem.setResourceid(String.valueOf(keyGoodsId));
        pushItem.setLinkmodule(String.valueOf(Constants.LinkMoudle.MODULE_GOOODS));
        // The link fields are fixed values; linkto "2" is already the short form that
        // PushItem.toAdBean keeps unchanged.
        pushItem.setLinkto("2");
        pushItem.setLinktype("1");
        bean.setExtraMsg(new Gson().toJson(pushItem));
        // The dialog path leaves intent_key_boolean unset, so HandlerJPushActivity reads false and
        // asks for confirmation; while the splash screen is on top, a notification is posted
        // instead.
        if (JPushUtil.isAppForeground(ZNJApplication.getInstance()) && !SplashActivity.class.getName().equals(JPushUtil.getTopActivityName())) {
            Intent dialogIntent = new Intent(ZNJApplication.getInstance(), HandlerJPushActivity.class);
            dialogIntent.putExtra(JPushMangaer.EXTRA_MSG, new Gson().toJson(bean));
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//强制启动Activity
            ZNJApplication.getInstance().startActivity(dialogIntent);
        } else {
            sendNotification(ZNJApplication.getInstance(), bean);
        }
    }


    private void sendNotification(Context context, JpushMsgBean messageObj) {
        NotificationManager notificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        /** 设置图标 */
        builder.setSmallIcon(R.drawable.logo);
        /** 设置标题 */
        builder.setContentTitle(messageObj.getTitle());
        /** 设置内容 */
        builder.setContentText(messageObj.getAlert());
        builder.setAutoCancel(true);
        /** 设置声音、震动和灯光 */
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        Intent intent = new Intent();
        intent.setClass(context, CustPushClickReceiver.class);
        intent.putExtra(JPushMangaer.EXTRA_MSG, new Gson().toJson(messageObj));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The request code is the notification id, so each post keeps its own pending intent.
        int notification_id = getID();
        notification.contentIntent = PendingIntent.getBroadcast(getApplicationContext(), notification_id,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        /** 发送通知 */
        notificationManager.notify(notification_id, notification);
    }
}
