/*
 * Checks that LoadIntentService, which SplashActivity starts, fetches data from the shared
 * StandInServer and stores it. The app version and sensitive words go to Realm, the words' max id
 * and the region time go to preferences, and the region dictionary is read back through
 * AddressDictManager. Robolectric's buildIntentService and handleIntent run the service
 * in-process, and each stored value is awaited because the requests finish off the main thread.
 * The second test empties the seeded regions to show that a failed region fetch stores no time, so
 * the next run fetches them again.
 */
package com.evmetro.znj.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmetro.lib.utils.PreferenceUtils;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.mine.address.manager.AddressDictManager;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.splash.service.LoadIntentService;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.util.Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The service the splash starts at every launch stores the stand-in's version, region
 * dictionary (with its time) and sensitive words.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadIntentServiceTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void launchStoresVersionRegionsAndSensitiveWords() {
        FreshPreferences.reset();
        // Marks the app as installed before, so the splash takes its ordinary launch path instead
        // of opening the guide.
        SharedPreferenceManager.instance().resetAppNonFirstInstall();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoadIntentService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records started services, so the service is run here from the intent
        // the splash started.
        Robolectric.buildIntentService(LoadIntentService.class, started).create().handleIntent();

        // getSensitiveWord on a sentence returns the stored word it contains, which shows the
        // words reached Realm.
        Await.until("the sensitive words", () -> "诈骗".equals(Util.getRealmHelper().getSensitiveWord("谨防电信诈骗")));
        Await.until("the words' max id", () -> SharedPreferenceManager.instance().getSensitiveWordMaxId() == 3);
        Await.until("the region time", () -> "1546300800".equals(PreferenceUtils.getString(
                "pref_key_region_last_modifytime", "", RuntimeEnvironment.getApplication())));
        Await.until("the provinces", () -> new AddressDictManager().getProvinceList().size() == 1);
        assertEquals(2, new AddressDictManager().getCityList(410000).size());
        Await.until("the version", () -> {
            try {
                // getAppVersionInfo throws IndexOutOfBoundsException while no version row exists,
                // so that case counts as not yet stored.
                return Util.getRealmHelper().getAppVersionInfo().getVersionCode() == 79;
            } catch (IndexOutOfBoundsException none) {
                return false;
            }
        });
    }

    @Test
    public void regionListThatFailedIsFetchedAgainAtTheNextLaunch() throws IOException {
        FreshPreferences.reset();
        StandInServer server = StandInServer.shared();
        ServerState state = server.state();
        JsonElement regions = state.seed("regions");
        // A JsonNull seed makes the region fetch fail; the original seed is kept so finally can
        // restore it.
        state.putSeed("regions", JsonNull.INSTANCE);
        try {
            int sent = server.requestCount();
            Robolectric.buildIntentService(LoadIntentService.class).create().handleIntent();
            // With no stored value to await, the test counts requests: at least four more since
            // the run began means the launch's fetches have gone out.
            Await.until("the launch's requests", () -> server.requestCount() >= sent + 4);
            Await.idleFor(300);
            assertEquals("", PreferenceUtils.getString("pref_key_region_last_modifytime", "",
                    RuntimeEnvironment.getApplication()));
        } finally {
            state.putSeed("regions", regions);
        }
        // With the seed restored, a second run fetches the regions and stores their time.
        Robolectric.buildIntentService(LoadIntentService.class).create().handleIntent();
        Await.until("the region time", () -> "1546300800".equals(PreferenceUtils.getString(
                "pref_key_region_last_modifytime", "", RuntimeEnvironment.getApplication())));
    }
}
