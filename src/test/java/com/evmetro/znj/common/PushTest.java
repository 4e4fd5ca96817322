/*
 * Follows the app's push handling under Robolectric. push builds the broadcast as the JPush SDK
 * sends it, and appOnTop sets the process importance and top task in the ActivityManager shadow.
 * Each test then traces the resulting intents through the splash, the main screen, the in-app
 * dialog or the posted notification. The reminder tests call AlarmReceiver directly, run the
 * CustPushService it started with handleIntent and inspect the NotificationManager shadow. Tests
 * that route a broadcast call appOnTop before sending it.
 */
package com.evmetro.znj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.BaseAdBean;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.common.jpush.CustPushClickReceiver;
import com.evmetro.znj.common.jpush.CustPushService;
import com.evmetro.znj.common.jpush.HandlerJPushActivity;
import com.evmetro.znj.locallife.productdetail.AlarmReceiver;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.splash.SplashActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A JPush notification reaches JpushReceiver as the SDK broadcasts it and is
 * routed by the app's state (not on top: through the splash to the main screen's ad router; in
 * front: an in-app dialog); the local snap-up reminder (alarm, CustPushService) posts a
 * notification whose tap goes through CustPushClickReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Extra JSON for a push that points at link module 12 and resource 101; the first test checks
     * that both values reach the ad item the main screen builds.
     */
    private static final String GOODS_PUSH =
            "{\"linkmodule\":\"12\",\"linktype\":\"1\",\"linkto\":\"2\",\"resourceid\":\"101\"}";

    @Test
    public void openedNotificationStartsTheSplashWhoseMainScreenRoutesThePush() {
        appOnTop(false);
        // Sent through the application, so Robolectric delivers it to the receivers registered for
        // the action; the looper is idled because delivery is queued on it.
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
        shadowOf(Looper.getMainLooper()).idle();

        // With the app in the background, the first activity started must be the splash, not the
        // push's target.
        Intent splash = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash hands its extras to the main screen, which opens the push's target.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtras(splash.getExtras())).setup().get();
        // The ad screen is started by the main activity, so it is read from that activity's
        // shadow, not the application's.
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonAdActivity.class.getName(), ad.getComponent().getClassName());
        BaseAdBean item = ad.getParcelableExtra("KEY_AD_ITEM");
        // linkmodule arrives as the string "12" and is read back as the int 12, while resourceid
        // stays the string "101".
        assertEquals(12, item.getLinkModid());
        assertEquals("101", item.getResourceId());
    }

    @Test
    public void notificationReceivedInFrontShowsTheInAppDialogThatOpensTheTarget() {
        appOnTop(true);
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent handler = shadowOf(app()).getNextStartedActivity();
        assertEquals(HandlerJPushActivity.class.getName(), handler.getComponent().getClassName());
        // The default is true, so this passes only when the handler intent carries false
        // explicitly.
        assertFalse(handler.getBooleanExtra("intent_key_boolean", true));
        HandlerJPushActivity dialog = Robolectric.buildActivity(HandlerJPushActivity.class, handler).setup().get();
        // The alert sent as EXTRA_ALERT must appear among the dialog's texts.
        assertTrue(CommonAdRouterTest.texts(dialog.getWindow().getDecorView()).contains("苹果上新"));

        // Confirming the dialog opens the target; that start is then read from the application's
        // shadow.
        dialog.getWindow().getDecorView().findViewById(R.id.dialod_confirm_tv).performClick();

        assertEquals(CommonAdActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void snapUpReminderPostsANotificationWhoseTapOpensTheSplashWithTheGoods() {
        appOnTop(false);
        // The receiver is invoked directly rather than through a scheduled alarm; it is expected
        // to start CustPushService rather than show anything itself.
        new AlarmReceiver().onReceive(app(), new Intent(app(), AlarmReceiver.class).putExtra("intent_key_goods_id", 101));
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(CustPushService.class.getName(), service.getComponent().getClassName());

        // handleIntent runs the IntentService's work on the test thread, so the notification is
        // already posted when it returns.
        Robolectric.buildIntentService(CustPushService.class, service).create().handleIntent();

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals(app().getString(R.string.product_detail_snapup_tips),
                reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent exposes the intent inside the PendingIntent, which targets the click
        // receiver rather than an activity.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(CustPushClickReceiver.class.getName(), tap.getComponent().getClassName());

        new CustPushClickReceiver().onReceive(app(), tap);

        Intent splash = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash gets the push as a JSON string that holds the goods JSON escaped inside it,
        // hence the backslash-quoted resourceid for goods 101.
        assertTrue(splash.getStringExtra("JpushMsg").contains("\\\"resourceid\\\":\\\"101\\\""));
    }

    @Test
    public void notificationWithoutExtraDataInFrontKeepsItsSystemNotification() {
        appOnTop(true);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 7 is posted first, matching the push's EXTRA_NOTIFICATION_ID, so
        // the test can see whether handling the push removes it.
        manager.notify(7, new Notification());
        Intent plain = push(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        // Dropping EXTRA_EXTRA leaves only the alert, title and id on the broadcast.
        plain.removeExtra(JPushInterface.EXTRA_EXTRA);
        app().sendBroadcast(plain);
        shadowOf(Looper.getMainLooper()).idle();

        // No in-app dialog can show it, so the system notification stays.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void twoSnapUpRemindersKeepTheirOwnTaps() {
        appOnTop(false);
        // One reminder per goods id; each pass consumes its own started service, so the second
        // pass does not rerun the first intent.
        for (int goods : new int[]{101, 102}) {
            new AlarmReceiver().onReceive(app(), new Intent(app(), AlarmReceiver.class).putExtra("intent_key_goods_id", goods));
            Robolectric.buildIntentService(CustPushService.class, shadowOf(app()).getNextStartedService()).create().handleIntent();
        }

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        for (Notification reminder : posted) {
            // Had the second reminder's PendingIntent been built with FLAG_CANCEL_CURRENT for the
            // same request, the first would be canceled; both must still be live.
            assertFalse(shadowOf(reminder.contentIntent).isCanceled());
        }
    }

    @Test
    public void mainScreenOpensForAPushWithoutItsExtraMessage() {
        // JpushMsg carries only an alert and no extras; the main screen must still finish
        // creating.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("JpushMsg", "{\"alert\":\"苹果上新\"}")).setup().get();

        assertFalse(main.isFinishing());
    }

    /** A notification as the JPush SDK broadcasts it to the app. */
    private static Intent push(String action) {
        // Category and package are both the app's own package name, so the broadcast is limited to
        // this app; notification id 7 matches the one the in-front test posts.
        return new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, GOODS_PUSH)
                .putExtra(JPushInterface.EXTRA_ALERT, "苹果上新")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "ZNJ")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
    }

    /** The device's state: the app's process in front with MainActivity on top, or in the background. */
    private static void appOnTop(boolean onTop) {
        // Each call replaces the process list and the task list with one entry each, so nothing
        // from an earlier call remains.
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app().getPackageName();
        process.importance = onTop ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // In the background case the top task belongs to a launcher package, so no activity of the
        // app is on top.
        task.topActivity = new ComponentName(onTop ? app().getPackageName() : "com.android.launcher",
                onTop ? MainActivity.class.getName() : "com.android.launcher.Launcher");
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
