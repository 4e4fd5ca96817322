package com.evmetro.znj.locallife.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.RetrofitManager;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowView;

/**
 * Shake: the phone is shaken (accelerometer events through Robolectric's
 * SensorManager) on the goods of the local-life grid's shake ad; each user has three tries a day
 * on the goods' two prize coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /**
     * A new user, registered and logged in, on a phone with an accelerometer. View animations run
     * as on a device, only while the view is drawn: Robolectric's default runs them on detached
     * views too, so a result dialog's out animation, started after it closed, would end and close
     * the next dialog of the visit as it opens.
     */
    @Before
    public void newUser() {
        ShadowView.setUseRealViewAnimations(true);
        ButterKnifeClicks.enable();
        FreshPreferences.reset();
        NewUsers.register(null);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @Test
    public void shakeWinsACoupon() throws InterruptedException {
        openFromTheShakeAd();
        Dialog dialog = shake();

        assertTrue(dialog instanceof ShakeSuccessDialog);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_shake_win)).getText().toString().startsWith("恭喜您摇中了"));
        assertTrue(((MoneyTextView) dialog.findViewById(R.id.tv_voucher_price)).getAmount() > 0);
    }

    @Test
    public void everyShakeOfOneVisitShowsItsResult() throws InterruptedException {
        // Three tries a day on the goods' two prize coupons: two wins, then no prize left.
        openFromTheShakeAd();
        assertEquals("恭喜您摇中了！今天还有2次机会", tipOf(shake(), R.id.tv_shake_win));

        Dialog second = shake();
        assertTrue(second instanceof ShakeSuccessDialog);
        assertEquals(15.0, ((MoneyTextView) second.findViewById(R.id.tv_voucher_price)).getAmount(), 0.001);
        assertEquals("恭喜您摇中了！今天还有1次机会", tipOf(second, R.id.tv_shake_win));

        Dialog third = shake();
        assertTrue(third instanceof ShakeFailedDialog);
        assertEquals("很遗憾，没有摇中，今天还有0次机会", tipOf(third, R.id.tv_shake_tip));
    }

    /** The dialog's tip, read while it stays on the screen; then "知道了" closes it. */
    private static String tipOf(Dialog dialog, int tipId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(dialog.isShowing());
        String tip = ((TextView) dialog.findViewById(tipId)).getText().toString();
        dialog.findViewById(R.id.btn_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return tip;
    }

    /** The shake screen as the local-life grid's shake ad opens it. */
    private static ShakeMainActivity openFromTheShakeAd() {
        AdInfo ad = null;
        for (AdInfo candidate : RetrofitManager.getInstance().getApiService()
                .getAdData("gdmmAd", "INDEX", "SIX", "1", null).blockingFirst().getData()) {
            ad = candidate.getLinkModid() == 16 ? candidate : ad;
        }
        Bundle args = new Bundle();
        args.putParcelable("KEY_AD_ITEM", ad);
        Activity adScreen = Robolectric.buildActivity(CommonAdActivity.class, new Intent().putExtras(args)).setup().get();
        return Robolectric.buildActivity(ShakeMainActivity.class, Screens.next(adScreen, ShakeMainActivity.class)).setup().get();
    }

    /**
     * Shakes the phone (two accelerometer samples 100 ms apart) and waits for the dialog it brings on
     * the screen listening (the earlier screens stopped listening at their shake).
     */
    private static Dialog shake() throws InterruptedException {
        int shown = ShadowDialog.getShownDialogs().size();
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        sensors.sendSensorEventToListeners(sample(0, 0, 9.8f));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
        sensors.sendSensorEventToListeners(sample(40, 30, 9.8f));
        Dialog[] result = new Dialog[1];
        Await.until("the prize dialog", () -> {
            // The handle animation plays before the server is asked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (Dialog dialog : dialogs.subList(shown, dialogs.size())) {
                if (dialog instanceof ShakeSuccessDialog || dialog instanceof ShakeFailedDialog) {
                    result[0] = dialog;
                }
            }
            return result[0] != null;
        });
        return result[0];
    }

    private static SensorEvent sample(float x, float y, float z) {
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z})
                .build();
    }
}
