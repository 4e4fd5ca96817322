package com.evmetro.znj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.splash.GuideActivity;
import com.evmetro.znj.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start the app"): starts the stand-in server (which sets znj.server),
 * launches SplashActivity with the launcher's intent and lets the app go on as the device and a
 * new user would: services the app starts are run, time passes, and what a new user taps is
 * tapped (the start button on the onboarding guide's last page, the close button of the welcome
 * popup) until MainActivity shows its local-life tab. Prints each screen's texts and saves
 * MainActivity as target/start-main.png. Not a test of the app: its name keeps it out of the
 * normal test run. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.shared();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication().getPackageName(), SplashActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        for (int step = 0; step < 10 && !(screen instanceof MainActivity); step++) {
            Intent next = waitForNext(screen, 15_000);
            if (next == null) {
                throw new AssertionError("the app stayed on " + screen.getClass().getSimpleName());
            }
            screen = open(next);
            if (screen instanceof GuideActivity) {
                tapStartOnLastPage(screen);
            }
        }
        settle(3_000);
        View close = screen.findViewById(R.id.popup_ad_close);
        if (close != null && close.isShown()) {
            print(screen);
            close.performClick();
            settle(1_000);
        }
        print(screen);
        save(screen, new File(System.getProperty("build.dir", "target"), "start-main.png"));
    }

    /** Runs the services the app started, as the system does (an IntentService handles its intent). */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() throws ClassNotFoundException {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(started.getComponent().getClassName());
            System.out.println("== service " + type.getSimpleName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) type, started).create().handleIntent();
            } else {
                Robolectric.buildService((Class<? extends Service>) type, started).create().startCommand(0, 1);
            }
        }
    }

    /** Lets time pass on the main looper (timers, posted work) until the screen starts another. */
    private static Intent waitForNext(Activity screen, long millis) throws Exception {
        print(screen);
        for (long t = 0; t < millis; t += 100) {
            runStartedServices();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tapStartOnLastPage(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.vp_banner);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        print(guide);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View start = pager.getChildAt(i).findViewById(R.id.btn_splash_start);
            if (start != null && start.getVisibility() == View.VISIBLE) {
                start.performClick();
                return;
            }
        }
        throw new AssertionError("no start button on the guide's last page");
    }

    private static void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void clearDisappearing(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearDisappearing(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Animations (image fade-ins, a closed dialog fading out) start at their first frame:
        // draw a few frames with time passing, as the screen would, and keep the last.
        for (int frame = 0; frame < 3; frame++) {
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        bitmap.eraseColor(0);
        // Views removed while fading out (a closed dialog) are drawn until their fade ends on
        // the screen's own frame clock, which nothing drives here: the fade is over by now.
        clearDisappearing(root);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }
}
