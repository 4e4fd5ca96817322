/*
 * Checks the upgrade prompt. publish sets a version on the shared server's launch area, runs
 * LoadIntentService on the test thread and waits until the stored version matches, after which
 * each MainActivity start may show the prompt. The first test confirms the prompt, grants storage
 * permissions, waits for the ACTION_VIEW install intent and opens the cached APK as a zip; the
 * second checks the forced case. Preferences are reset before each test, and the server's launch
 * data and the stored version are cleared after it, so neither the once-a-day record nor the
 * version carries into the next test.
 */
package com.evmetro.znj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.server.LaunchArea;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.splash.service.LoadIntentService;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.upgrade.UpgradeManager;
import com.evmetro.znj.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A newer version published on the stand-in (fetched at launch by LoadIntentService) is
 * offered at MainActivity once a day, or at every start when forced; the APK comes from the
 * stand-in through the download progress interceptor into the cache directory and goes to the
 * installer through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * The download address; getApkFile maps it to the cache file the download must have written.
     */
    private static final String APK_URL = "https://ver.portal.example/version/download/zzz.apk";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void freshPreferences() {
        FreshPreferences.reset();
    }

    @After
    public void seedVersion() {
        // Undoes publish by resetting the server's launch data and deleting the stored version, so
        // the next test starts with no update to offer.
        LaunchArea.of(server).reset();
        Util.getRealmHelper().deleteAppVersionInfo();
    }

    @Test
    public void newVersionIsOfferedOnceADayAndItsApkDownloadedAndInstalled() {
        // Version code 80 with update type 0, the optional kind whose prompt keeps its close
        // button.
        publish(80, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View prompt = main.getWindow().getDecorView();
        assertTrue(CommonAdRouterTest.texts(prompt).contains("6.2 brings a faster home page"));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.iv_close).getVisibility());

        // Storage permissions are granted before the confirm click, since that click is where the
        // download begins.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        prompt.findViewById(R.id.tv_confirm).performClick();

        Intent install = awaitInstaller();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The authority is the package name plus .android.fileprovider, so the content URI must
        // come from the app's FileProvider.
        assertEquals(app().getPackageName() + ".android.fileprovider", install.getData().getAuthority());
        // The installer can only read the content URI if the read-grant flag is set.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = UpgradeManager.getApkFile(app(), APK_URL);
        assertTrue(apk.getPath(), apk.isFile());
        // The file must be a real archive holding the entry the server packs, which shows the
        // whole body reached the cache; an IOException while opening it becomes an AssertionError
        // that fails the test.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("assets/stand-in.txt") != null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }

        // The same day, a new start does not ask again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        assertFalse(CommonAdRouterTest.texts(again.getWindow().getDecorView()).contains("6.2 brings a faster home page"));
    }

    @Test
    public void forcedVersionIsOfferedAtEveryStartWithoutAWayToClose() {
        // Update type 1 is the forced kind: MainActivity is started twice on the same day, and
        // each start must show the prompt with its close button gone.
        publish(81, 1);
        for (int start = 0; start < 2; start++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            View prompt = main.getWindow().getDecorView();
            assertTrue("start " + start, CommonAdRouterTest.texts(prompt).contains("6.2 brings a faster home page"));
            assertEquals(View.GONE, prompt.findViewById(R.id.iv_close).getVisibility());
        }
    }

    /** The stand-in publishes the version; the launch's LoadIntentService fetches it. */
    private static void publish(int versionCode, int updateType) {
        LaunchArea.of(server).setVersion(versionCode, "6.2.0", updateType, "6.2 brings a faster home page");
        // handleIntent runs the service's work on the test thread, yet the test still polls for
        // the stored version below.
        Robolectric.buildIntentService(LoadIntentService.class, new Intent(app(), LoadIntentService.class))
                .create().handleIntent();
        Await.until("the stored version", () -> {
            try {
                return Util.getRealmHelper().getAppVersionInfo().getVersionCode() == versionCode;
            } catch (IndexOutOfBoundsException none) {
                return false;
            }
        });
    }

    private static Intent awaitInstaller() {
        // A one-element array lets the lambda hand back the intent, because locals captured by a
        // lambda must be effectively final.
        Intent[] found = new Intent[1];
        Await.until("the installer", () -> {
            Intent next;
            // Each poll drains every recorded start and keeps the last ACTION_VIEW one; starts
            // with other actions are discarded.
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
