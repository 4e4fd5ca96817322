package com.evmetro.znj.mine.settings;

import static com.evmetro.znj.testing.Fingers.open;
import static com.evmetro.znj.testing.Fingers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.settings.authentication.ui.RealNameAuthenticationActivity;
import com.evmetro.znj.mine.settings.authentication.ui.RealNameAuthenticationResultActivity;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Real-name authentication and its result from the settings entry, and the ID-number
 * check the form runs before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * Kept so the refusal test can compare the server's request count before and after the tap.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void loggedOut() {
        // Every test starts logged out with reset preferences, so a session from an earlier test
        // cannot carry into the next.
        FreshPreferences.reset();
        LoginManager.clearAll();
    }

    /** A resident ID number of this run: region 4101, a birth date in 1980-1999, its check character. */
    private static String newIdNumber() {
        Random random = new Random();
        // Builds the 17 leading digits: six fixed ones, a four-digit year from 1980 to 1999, month
        // and day padded to two digits, and a three-digit sequence. For 1985, month 3, day 7 and
        // sequence 42 this gives "41010219850307042". Days stop at 28 so every month yields a real
        // date.
        String base = String.format("410102%04d%02d%02d%03d", 1980 + random.nextInt(20), 1 + random.nextInt(12),
                1 + random.nextInt(28), random.nextInt(1000));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Multiplies each of the 17 digits by its weight and adds them; the remainder of that sum
        // by 11 then indexes the check string, so remainder 0 gives '1', 2 gives 'X' and 10 gives
        // '2'.
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * weights[i];
        }
        return base + "10X98765432".charAt(sum % 11);
    }

    private static Activity openForm() {
        // The bare activity only serves as a launcher for NavigationUtil.toSettings; the settings
        // screen it starts is then opened from the recorded intent.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.toSettings(settings);
        settings = open(shadowOf(settings).getNextStartedActivity());
        // Lets the settings screen settle before its entry is tapped.
        Await.idleFor(300);
        tap(settings.findViewById(R.id.settings_real_name_authentication));
        return open(Screens.next(settings, RealNameAuthenticationActivity.class));
    }

    @Test
    public void authenticateTheRealNameAndSeeTheResult() {
        ServerState.User user = SettingsTest.loggedInUser();
        String id = newIdNumber();
        Activity form = openForm();
        ((EditText) form.findViewById(R.id.real_name_authentication_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.real_name_authentication_id_number)).setText(id);
        tap(form.findViewById(R.id.auth_do_it));

        Activity result = open(Screens.next(form, RealNameAuthenticationResultActivity.class));
        // The result screen fills in asynchronously, so the identity text is polled until it
        // equals the submitted number.
        Await.until("the result", () -> Screens.textOf(result, R.id.auth_success_identity).equals(id));
        assertEquals("王小明", Screens.textOf(result, R.id.auth_success_name));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        // The expected date is today as counted in GMT+8, in the screen's yyyy-MM-dd form.
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        assertEquals(day.format(new Date()), Screens.textOf(result, R.id.auth_success_date));
        assertEquals(id, user.profile.get("identityId").getAsString());
    }

    @Test
    public void anInvalidIdNumberIsRefusedBeforeAnyRequest() {
        ServerState.User user = SettingsTest.loggedInUser();
        Activity form = openForm();
        // Taken after the form is open, so requests made while it loads are not counted against
        // the refusal.
        int requests = server.requestCount();
        String id = newIdNumber();
        // The same number with a wrong check character.
        String wrong = id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0');
        ((EditText) form.findViewById(R.id.real_name_authentication_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.real_name_authentication_id_number)).setText(wrong);
        tap(form.findViewById(R.id.auth_do_it));
        // Gives any request or screen change the tap might start time to happen before the checks
        // run.
        Await.idleFor(300);

        assertEquals(Util.getString(R.string.toast_id_error), Toasts.latest());
        assertEquals(requests, server.requestCount());
        assertNull(shadowOf(form).getNextStartedActivity());
        // Passes when the profile has no identityId or only an empty one.
        assertFalse(user.profile.has("identityId") && !user.profile.get("identityId").getAsString().isEmpty());
    }
}
