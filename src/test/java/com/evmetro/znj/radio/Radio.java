package com.evmetro.znj.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evmetro.znj.radio.hear.service.AudioPlayService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the phone does around the radio screens: the network they see (Wi-Fi or mobile data), and
 * the AudioPlayService they bind to (Robolectric runs no service binding of its own, so the
 * service is created here and handed to bindService as Android would).
 */
public final class Radio {

    private Radio() {
    }

    /** Wi-Fi connected, mobile data off. */
    public static void onWifi() {
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** Mobile data connected, no Wi-Fi. */
    public static void onMobileData() {
        network(ConnectivityManager.TYPE_MOBILE);
    }

    private static void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(type == ConnectivityManager.TYPE_WIFI
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, type == ConnectivityManager.TYPE_WIFI
                        ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(type == ConnectivityManager.TYPE_MOBILE
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, type == ConnectivityManager.TYPE_MOBILE
                        ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(type == ConnectivityManager.TYPE_WIFI ? wifi : mobile);
    }

    private static ServiceController<AudioPlayService> running;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Opens the screen as its intent starts it; stop() destroys it (Robolectric leaves screens of
     * a test alive, and the radio screens keep RxBus subscriptions until destroyed).
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Creates the AudioPlayService and answers the screens' bindService with it. */
    static AudioPlayService service() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AudioPlayService.class);
        ServiceController<AudioPlayService> controller = Robolectric.buildService(AudioPlayService.class, intent).create();
        AudioPlayService service = controller.get();
        running = controller;
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, AudioPlayService.class), service.onBind(intent));
        return service;
    }

    /** The system ends the service of this test (as it may while the radio plays). */
    static void destroyService() {
        running.destroy();
        running = null;
    }

    /** The screen leaves the foreground (another one is opened over it). */
    static void pause(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().stop();
            }
        }
    }

    /**
     * Destroys the screens opened with open(), ends the service of this test and its player (the
     * player is static: it would outlive the test).
     */
    public static void stop() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        opened.clear();
        if (running != null) {
            running.get().release();
            running.destroy();
            running = null;
        }
        AudioPlayService.setMediaPlayer(null);
    }
}
