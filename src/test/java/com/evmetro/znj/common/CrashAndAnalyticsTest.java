/*
 * Checks two app-wide hooks. The default uncaught-exception handler the app installs is called
 * directly, and the test expects the crash toast and an intent to MainActivity carrying the exit
 * flag. A NetworkTipsActivity is then created and paused, and the test expects page start and end
 * lines under the JAnalytics log tag.
 */
package com.evmetro.znj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmetro.znj.R;
import com.evmetro.znj.main.ui.MainActivity;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * An uncaught exception shows the crash toast and asks the main screen to
 * exit; every screen reports its page start and end to the analytics SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashAndAnalyticsTest {

    @Test
    public void uncaughtExceptionShowsTheCrashToastAndExitsThroughMain() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

        // The handler is called directly instead of throwing, so the test thread keeps running to
        // check what it did.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_crash_tips),
                ShadowToast.getTextOfLatestToast());
        Intent exit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("INTENT_KEY_EXIT", false));
        // FLAG_ACTIVITY_NEW_TASK is needed because the exit intent is started from outside an
        // activity.
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screensReportTheirPageStartAndEnd() {
        // Debug mode is set before the screen opens; the checks below read the JAnalytics log tag.
        JAnalyticsInterface.setDebugMode(true);
        String page = NetworkTipsActivity.class.getCanonicalName();

        // setup runs the screen up to resumed and pause ends it, which yields both page events.
        Robolectric.buildActivity(NetworkTipsActivity.class).setup().pause();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JAnalytics")) {
            logged.add(item.msg);
        }
        assertTrue(logged.toString(), logged.contains("page start " + page));
        // The end line goes on after the page name, so only its prefix is matched.
        assertTrue(logged.toString(), logged.stream().anyMatch(m -> m.startsWith("page end " + page + " after ")));
    }
}
