/*
 * Launches SplashActivity as the launcher does and checks where each path leads. The seeded launch
 * ad counts down and then opens MainActivity, and a tap on the ad opens both MainActivity and
 * CommonAdActivity. No ad leads straight to MainActivity, a first install leads to GuideActivity,
 * and an unreachable server leads from MainActivity's offline bar to NetworkTipsActivity. Each
 * test starts with reset preferences and armed ButterKnife clicks, and the launch ads are restored
 * through LaunchArea after every test.
 */
package com.evmetro.znj.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.BaseAdBean;
import com.evmetro.znj.common.NetworkTipsActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.server.LaunchArea;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.splash.service.LoadIntentService;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.util.ServerOverride;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launch: the launch ad of the stand-in with its countdown, then the
 * main screen; a tap on the ad opens the main screen and the ad's target; the onboarding guide on
 * the first start; and the error paths: no ad goes straight to the main screen, and with the
 * stand-in unreachable the main screen's offline bar leads to the network tips page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void freshPreferences() {
        FreshPreferences.reset();
        ButterKnifeClicks.enable();
    }

    @After
    public void seedAds() {
        // Runs after every test, so the empty ad list set by noLaunchAdGoesStraightToMain does not
        // reach later tests.
        LaunchArea.of(server).reset();
    }

    @Test
    public void launchAdCountsDownThenMainOpensWithTheLaunchExtras() {
        SharedPreferenceManager.instance().resetAppNonFirstInstall();
        // The extra plays the part of a push message and must reach MainActivity unchanged.
        SplashActivity splash = launch(new Intent().putExtra("JpushMsg-free", "kept"));
        TextView countdown = splash.findViewById(R.id.splash_count_down_textview);
        Await.until("the countdown", () -> countdown.getVisibility() == View.VISIBLE);
        // The seed's launch ad shows for 3 seconds; the timer runs one more and its first tick
        // may show it.
        String shown = countdown.getText().toString();
        assertTrue(shown, shown.equals(splash.getString(R.string.splash_count_down_timer, 3))
                || shown.equals(splash.getString(R.string.splash_count_down_timer, 4)));
        // The splash has already started LoadIntentService while the ad is still showing.
        assertEquals(LoadIntentService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertFalse(splash.isFinishing());

        // Five seconds of looper time cover the ad's 3 seconds and the timer's extra second, so
        // the countdown ends and the splash moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("kept", main.getStringExtra("JpushMsg-free"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnTheLaunchAdOpensMainThenTheAdTarget() {
        SharedPreferenceManager.instance().resetAppNonFirstInstall();
        SplashActivity splash = launch(new Intent());
        TextView countdown = splash.findViewById(R.id.splash_count_down_textview);
        Await.until("the countdown", () -> countdown.getVisibility() == View.VISIBLE);

        // The tap cuts the countdown short and starts two activities at once.
        splash.findViewById(R.id.splash_image).performClick();

        // Robolectric hands the started activities back last first.
        Intent ad = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonAdActivity.class.getName(), ad.getComponent().getClassName());
        // The ad activity receives the ad item as a Parcelable whose link is the seeded target.
        assertEquals("http://www.portal.example/activity/welcome.html",
                ((BaseAdBean) ad.getParcelableExtra("KEY_AD_ITEM")).getLinkUrl());
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noLaunchAdGoesStraightToMain() {
        SharedPreferenceManager.instance().resetAppNonFirstInstall();
        // An empty QIDONG list means no launch ad, so the splash neither counts down nor waits.
        LaunchArea.of(server).setAds("QIDONG", "LIST", "[]");
        SplashActivity splash = launch(new Intent());

        Await.until("the main screen", splash::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_count_down_textview).getVisibility());
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageLeadsToMain() {
        // FreshPreferences.reset() leaves the first-install flag set, and the test checks this
        // before relying on it.
        assertTrue(SharedPreferenceManager.instance().isAppFirstInstall());
        SplashActivity splash = launch(new Intent());

        Intent guideIntent = shadowOf(app()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_banner);
        assertEquals(5, pager.getAdapter().getCount());
        // Index 4 is the last of 5 pages; moving there without a smooth scroll and then idling
        // brings its view into the pager.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        // The pager also keeps neighbouring pages as children, so the start button is picked by
        // visibility, and only the last page shows it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_splash_start);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        assertNotNull("the last page's start button", start);
        start.performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Leaving the guide clears the first-install flag, so later launches skip the guide.
        assertFalse(SharedPreferenceManager.instance().isAppFirstInstall());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void unreachableServerLeadsThroughMainToTheNetworkTips() throws IOException {
        SharedPreferenceManager.instance().resetAppNonFirstInstall();
        // The override points the app at a host under the reserved .invalid domain, which never
        // resolves, so its requests fail.
        System.setProperty(ServerOverride.PROPERTY, "http://stand-in.invalid/");
        try {
            SplashActivity splash = launch(new Intent());
            Await.until("the main screen", splash::isFinishing);
            Intent mainIntent = shadowOf(app()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

            // The main screen is built from the splash's own intent so its offline bar can be
            // checked.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
            View offline = main.findViewById(R.id.status_network_error_layout);
            Await.until("the offline bar", offline::isShown);
            offline.performClick();

            Intent tips = shadowOf(app()).getNextStartedActivity();
            assertEquals(NetworkTipsActivity.class.getName(), tips.getComponent().getClassName());
            NetworkTipsActivity page = Robolectric.buildActivity(NetworkTipsActivity.class, tips).setup().get();
            page.findViewById(R.id.toolbar_left).performClick();
            assertTrue(page.isFinishing());
        } finally {
            StandInServer.shared();
        }
    }

    /** Starts the splash as the launcher does (the extras stand for what a push adds). */
    private static SplashActivity launch(Intent extras) {
        // ACTION_MAIN with the launcher category matches what the launcher sends; the given extras
        // are copied onto that intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashActivity.class).putExtras(extras);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
