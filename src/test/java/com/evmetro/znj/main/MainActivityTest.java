/*
 * Exercises MainActivity alone: tab switching through the bottom bar's children, the double-back
 * exit, and a push message in the launch extras. Tab checks look fragments up by tag in the
 * support fragment manager; the chosen one must be visible and other tagged ones hidden. The exit
 * check catches the intent MainActivity starts on the second back press, delivers it to a fresh
 * MainActivity through newIntent, and then reads Robolectric's record of killed processes.
 */
package com.evmetro.znj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.BaseAdBean;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.main.ui.fragment.BroadcastFragment;
import com.evmetro.znj.main.ui.fragment.CommunityFragment;
import com.evmetro.znj.main.ui.fragment.LocalLifeFragment;
import com.evmetro.znj.main.ui.fragment.NewsFragment;
import com.evmetro.znj.main.ui.fragment.UserInfoFragment;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;

import java.io.IOException;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The five-tab main screen: local life first, each tab's fragment on its tab; back
 * twice exits; a push payload in the extras goes through the ad router.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Only starts the shared server; no handle is kept.
        StandInServer.shared();
    }

    @Test
    public void localLifeIsShownFirstAndEachTabOpensItsFragment() {
        // An empty intent, so no push payload is routed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ViewGroup bottomBar = main.findViewById(R.id.main_bottom_bar);
        assertEquals(5, bottomBar.getChildCount());
        assertShown(main, "LocalLifeFragment", LocalLifeFragment.class);

        // tabs and tags are parallel arrays in bottom-bar order: child i must show tabs[i] under
        // tags[i].
        Class<?>[] tabs = {BroadcastFragment.class, NewsFragment.class, LocalLifeFragment.class,
                CommunityFragment.class, UserInfoFragment.class};
        String[] tags = {"BroadcastFragment", "NewsFragment", "LocalLifeFragment", "CommunityFragment", "UserInfoFragment"};
        for (int i = 0; i < tabs.length; i++) {
            bottomBar.getChildAt(i).performClick();
            // Idling the main looper runs the fragment work the click posted before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(main, tags[i], tabs[i]);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The window is timed from the device's boot (SystemClock.elapsedRealtime), which
        // Robolectric starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The first back press must only show the exit toast and start nothing.
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // 1.5 s after the first press is inside the two-second window, so the second press takes
        // the exit path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onBackPressed();

        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("INTENT_KEY_EXIT", false));
        // Clearing the record first means only a kill caused by this newIntent can pass the check.
        ShadowProcess.clearKilledProcesses();
        // A fresh MainActivity receives the exit intent through newIntent and must kill its own
        // process.
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup().newIntent(exit);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void pushPayloadInTheExtrasOpensItsTargetThroughTheAdRouter() {
        // The push is JSON whose extraMsg is itself a JSON string, hence the double escaping. Its
        // linktype, linkmodule and resourceid are what the ad item must carry.
        String push = "{\"extraMsg\":\"{\\\"linkmodule\\\":\\\"12\\\",\\\"linktype\\\":\\\"1\\\",\\\"linkto\\\":\\\"2\\\","
                + "\\\"resourceid\\\":\\\"101\\\"}\",\"alert\":\"苹果上新\",\"title\":\"ZNJ\"}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("JpushMsg", push)).setup().get();

        // The push is routed during setup, so the router intent is already recorded, and main must
        // stay open.
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonAdActivity.class.getName(), ad.getComponent().getClassName());
        BaseAdBean item = ad.getParcelableExtra("KEY_AD_ITEM");
        assertEquals("1", item.getLinkType());
        assertEquals(12, item.getLinkModid());
        assertEquals("101", item.getResourceId());
        assertFalse(main.isFinishing());
    }

    /**
     * Waits for the tag to be registered, then requires a fragment of the given type that is
     * added, not hidden and has a view. Every other fragment whose tag ends in Fragment must be
     * hidden; untagged fragments and other tags are ignored.
     */
    private static void assertShown(MainActivity main, String tag, Class<?> type) {
        Await.until(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(type.isInstance(fragment));
        assertTrue(tag, fragment.isAdded() && !fragment.isHidden());
        assertNotNull(tag + " view", fragment.getView());
        for (Fragment other : main.getSupportFragmentManager().getFragments()) {
            if (other != fragment && other.getTag() != null && other.getTag().endsWith("Fragment")) {
                assertTrue(other.getTag() + " hidden", other.isHidden());
            }
        }
    }
}
