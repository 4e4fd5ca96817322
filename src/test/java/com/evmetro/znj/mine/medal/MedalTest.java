/*
 * Robolectric tests that drive the medal screens against the shared StandInServer. Each test
 * registers or logs in its own user through NewUsers and builds MyMedalActivity. It then finds a
 * medal's row by its shown name with row and taps its button. Finally it checks both the screen
 * reached and the medal's status, which medal reads through the app's own Retrofit service. The
 * VIP test chains OpenMedalActivity, PaymentActivity and back, handing the password screen's
 * result to its opener by hand. The last test draws RoundProgressBar into a bitmap and checks two
 * pixel colours.
 */
package com.evmetro.znj.mine.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.common.PaymentActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.RechargePayResultActivity;
import com.evmetro.znj.mine.help.HelpCenterActivity;
import com.evmetro.znj.mine.medal.model.MedalItemBean;
import com.evmetro.znj.mine.medal.ui.MedalDetailsActivity;
import com.evmetro.znj.mine.medal.ui.MyMedalActivity;
import com.evmetro.znj.mine.medal.ui.OpenMedalActivity;
import com.evmetro.znj.mine.medal.widget.RoundProgressBar;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * My medals (all and earned, receive, help), a medal's detail and buying a
 * VIP tier with the balance, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalTest {

    /**
     * Filled once per class from StandInServer.shared(); the VIP test reads and changes a user
     * record and a balance on it directly.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Every test in the class uses this one instance, so each test registers fresh users
        // rather than relying on earlier ones.
        server = StandInServer.shared();
    }

    @Test
    public void receiveTheInviteMedalSeeItEarnedAndOpenTheHelp() {
        // The inviter registers, then two users register naming it as their inviter, and the
        // inviter logs in again last so the medal screen loads its medals; with those two invitees
        // the invite medal's button must be enabled.
        String inviter = NewUsers.register(null);
        NewUsers.register(inviter);
        NewUsers.register(inviter);
        NewUsers.logIn(inviter);
        Activity medals = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        View row = row(medals, "邀请达人");
        assertTrue(row.findViewById(R.id.my_medal_btn).isEnabled());

        tap(row.findViewById(R.id.my_medal_btn));
        // Receiving goes through a server call, so the test polls for the toast text before it
        // reads status 1 for code "41" from the server's list.
        Await.until("the medal received", () -> "勋章已领取".equals(Toasts.latest()));
        assertEquals(1, medal("41").getStatus());
        ((ViewPager) medals.findViewById(R.id.my_medal_pager)).setCurrentItem(1);
        row(medals, "邀请达人");

        // The toolbar's right item must open the help centre told to show the medal module through
        // the key_help_center_module extra.
        tap(medals.findViewById(R.id.toolbar_right));
        assertEquals("HELPCENTER_MEDAL", Screens.next(medals, HelpCenterActivity.class)
                .getStringExtra("key_help_center_module"));
    }

    @Test
    public void medalDetailShowsTheMedalsConditions() {
        NewUsers.register(null);
        Activity medals = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        // row returns the whole row container, so tapping it opens the detail screen; Fingers.open
        // builds the activity from the intent Screens.next captured.
        tap(row(medals, "诚信达人"));
        Activity detail = Fingers.open(Screens.next(medals, MedalDetailsActivity.class));
        assertEquals(medals.getString(R.string.mine_medal_details), Screens.textOf(detail, R.id.toolbar_title));
        // Only non-empty texts are required, so the test holds for whatever type and conditions
        // the server sends.
        assertTrue(Screens.textOf(detail, R.id.medal_details_type).length() > 0);
        assertTrue(Screens.textOf(detail, R.id.medal_details_case_desc_lt).length() > 0);
    }

    @Test
    public void buyTheNormalVipTierWithTheBalance() {
        String phone = NewUsers.register(null);
        // The pay password and a balance of 5 are written straight into the server's state before
        // logging in, so the purchase screen loads them.
        ServerState.User user = server.state().userByPhone(phone);
        user.setPayPassword("123456");
        Shop.of(server).deposit(user.uid, 5);
        NewUsers.logIn(phone);
        Activity medals = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        View vip = row(medals, "普通VIP");
        // An unbought tier labels its button with mine_get_it_now.
        assertEquals(medals.getString(R.string.mine_get_it_now),
                ((android.widget.TextView) vip.findViewById(R.id.my_medal_btn)).getText().toString());

        tap(vip.findViewById(R.id.my_medal_btn));
        Activity open = Fingers.open(Screens.next(medals, OpenMedalActivity.class));
        // contains("5") is a loose match: a balance shown as "5" or "5.00" both pass.
        Await.until("the balance", () -> Screens.textOf(open, R.id.open_medal_balance).contains("5"));
        tap(open.findViewById(R.id.my_medal_pay));
        Intent toPassword = Screens.next(open, PaymentActivity.class);
        Activity password = Fingers.open(toPassword);
        Fingers.typeDigits(password.findViewById(R.id.payment_password), "123456");
        // Advances the main looper by 500 ms so that work posted after the sixth digit runs; the
        // password screen must then be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(password.isFinishing());
        // The two activities were built separately, so the password screen's result intent is
        // handed to OpenMedalActivity by hand with RESULT_OK, as a result for toPassword.
        shadowOf(open).receiveResult(toPassword, Activity.RESULT_OK, shadowOf(password).getResultIntent());

        Screens.next(open, RechargePayResultActivity.class);
        assertTrue(open.isFinishing());
        // Worked numbers: 5 deposited and 4.01 left means the tier cost 0.99; the 0.001 delta
        // absorbs floating point error, and code "11" must now report status 1.
        assertEquals(4.01, Shop.of(server).balance(user.uid), 0.001);
        assertEquals(1, medal("11").getStatus());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressRingKeepsItsGrayTrackWhenTheProgressColourIsSet() {
        // Only colorOn is set, to opaque green; the track colour is left to the view's own
        // defaults.
        RoundProgressBar bar = new RoundProgressBar(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.colorOn, "#ff00ff00").build());
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the view picks its own size,
        // and layout then places it at exactly that size.
        bar.measure(0, 0);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Half the progress: the ring's left side is the progress arc, its right side the track.
        assertEquals(0xff00ff00, bitmap.getPixel(2, bar.getWidth() / 2));
        // The y coordinate uses the width, which is the vertical centre only for a square view;
        // gray 0xffdddddd on the right shows that setting colorOn left the track's colour alone.
        assertEquals(0xffdddddd, bitmap.getPixel(bar.getWidth() - 3, bar.getWidth() / 2));
    }

    /** The row of the shown medal list that names the medal, scrolled into view. */
    private static View row(Activity medals, String name) {
        // Waits until a shown list with a non-empty adapter exists, since the page's list fills
        // only after its load.
        Await.until("the medals", () -> shownList(medals) != null && shownList(medals).getAdapter().getItemCount() > 0);
        RecyclerView list = shownList(medals);
        // Scrolls one position at a time, idling 20 ms after each, until the name is shown or the
        // positions run out; after that withText does the finding.
        for (int i = 0; i < list.getAdapter().getItemCount() && !Screens.shows(medals, name); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View v = Screens.withText(medals.getWindow().getDecorView(), name);
        // Climbs from the text view to its ancestor with id my_medal_container, so callers get the
        // whole row and can find its button in it.
        while (v.getId() != R.id.my_medal_container) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static RecyclerView shownList(Activity medals) {
        // Returns the first shown RecyclerView with an adapter, in the order Screens.views yields
        // them, or null while none is ready.
        for (RecyclerView list : Screens.views(medals.getWindow().getDecorView(), RecyclerView.class)) {
            if (list.isShown() && list.getAdapter() != null) {
                return list;
            }
        }
        return null;
    }

    /** The medal of the code as the medal list loads it. */
    private static MedalItemBean medal(String code) {
        // Uses the same service call and JSON transformer as the app, blocking for the first
        // emission, so the status is the server's at that moment.
        List<MedalItemBean> all = RetrofitManager.getInstance().getUserService().getAllMedals()
                .map(RxUtil.<List<MedalItemBean>>transformerJson()).blockingFirst();
        for (MedalItemBean m : all) {
            if (code.equals(m.getCode())) {
                return m;
            }
        }
        throw new AssertionError("no medal " + code);
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        // idle() runs only main-looper tasks that are already due; that is why the payment step
        // advances the clock by a set time instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
