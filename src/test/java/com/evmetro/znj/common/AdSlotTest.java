/*
 * Checks the ad slot of the BianminActivity screen using an ad set on the shared server for
 * BIANMIN/INDEX. Before each test the ad is set with link module 7; the test closes it, reopens
 * the screen expecting no ad, then sets the same ad with module 8 and expects it back. A change in
 * the ad's data is what makes it show again. After each test the launch area's ads are reset.
 */
package com.evmetro.znj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.bianmin.BianminActivity;
import com.evmetro.znj.server.LaunchArea;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.FreshPreferences;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen's ad slot shows the stand-in's ad; a closable ad, once closed, stays closed on
 * the next visits until the ad changes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    /**
     * Format template: %d fills linkModule, so String.format(AD, 7) and String.format(AD, 8) give
     * two ads that differ only in that field.
     */
    private static final String AD = "[{\"adId\":231,\"name\":\"便民首页\",\"imgUrl\":\"/static/banner.png\","
            + "\"adTitle\":\"生活缴费不出门\",\"mediaType\":0,\"positionEnabled\":1,\"isLink\":\"1\","
            + "\"linkType\":\"1\",\"linkModule\":%d,\"linkTo\":\"\",\"resourceId\":\"\",\"linkUrl\":\"\"}]";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void closableAd() {
        FreshPreferences.reset();
        // Preferences are reset first, so no close remembered from an earlier test hides the ad.
        LaunchArea.of(server).setAds("BIANMIN", "INDEX", String.format(AD, 7));
    }

    @After
    public void seedAds() {
        // Resets the launch area's ads, so later tests see the seeded ones and not this template.
        LaunchArea.of(server).reset();
    }

    @Test
    public void closedAdStaysClosedUntilTheAdChanges() {
        Activity first = Robolectric.buildActivity(BianminActivity.class).setup().get();
        View ad = first.findViewById(R.id.img_ad_rela);
        Await.until("the ad", () -> ad.isShown());
        View close = first.findViewById(R.id.img_ad_img_cancel);
        // The close button is visible only for a closable ad, which this one must be.
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertNotEquals(View.VISIBLE, first.findViewById(R.id.common_ad_view_layout).getVisibility());

        Activity again = Robolectric.buildActivity(BianminActivity.class).setup().get();
        // The ad's absence cannot be awaited, so a fixed wait gives the screen time to load before
        // checking it stays hidden.
        Await.idleFor(1500);
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.img_ad_rela).getVisibility());

        LaunchArea.of(server).setAds("BIANMIN", "INDEX", String.format(AD, 8));
        Activity changed = Robolectric.buildActivity(BianminActivity.class).setup().get();
        Await.until("the changed ad", () -> changed.findViewById(R.id.img_ad_rela).isShown());
    }
}
