/*
 * Robolectric tests that log a user in, build MainActivity, switch it to the Mine tab, then check
 * the tab's texts and follow its shortcuts and share options. openMineTab runs the clear, login,
 * build and tab-switch steps in that order and returns the controller, so a test can pause and
 * resume the main screen later. tap clicks a view and drains the main looper, so each click's
 * effects have run before the next check. Values that depend on server data, such as the cat food
 * count and the balance amount, are fetched or checked loosely rather than fixed.
 */
package com.evmetro.znj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.mine.balance.UserBalanceActivity;
import com.evmetro.znj.mine.invite.ui.InviteMainActivity;
import com.evmetro.znj.mine.mainpage.ui.MyPageActivity;
import com.evmetro.znj.mine.medal.ui.MyMedalActivity;
import com.evmetro.znj.mine.reward.LpConvertActivity;
import com.evmetro.znj.mine.reward.bean.FoodstampCountBean;
import com.evmetro.znj.mine.topic.ui.TopicActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab of a logged-in user (profile, counts, shortcuts, hiding the
 * balance) and sharing the app, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTabTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The returned server is not kept. The call only has to happen before any test sends a
        // request, and its IOException is passed on from here.
        StandInServer.shared();
    }

    @Test
    public void mineTabShowsProfileCountsAndShortcutsAndHidesTheBalance() {
        // The phone number picks the account that openMineTab logs in with, so every later
        // expectation belongs to that account.
        ActivityController<MainActivity> controller = openMineTab("13800000002");
        MainActivity main = controller.get();
        // The profile arrives after the screen is set up, so the test polls instead of asserting
        // at once. The label names what was awaited if it never comes.
        Await.until("the profile", () -> "版主老王".equals(Screens.textOf(main, R.id.user_info_nickname)));
        // The expected count is read straight from the user service, blocking on its first answer,
        // so the check follows whatever the server holds rather than a fixed number.
        int catFood = RetrofitManager.getInstance().getUserService().getFoodstampsCount()
                .map(RxUtil.<FoodstampCountBean>transformerJson()).blockingFirst().getCatFood();
        Await.until("the cat food count", () -> main.getString(R.string.mine_food_stamp_count, catFood)
                .equals(Screens.textOf(main, R.id.user_info_food_stamp)));
        assertEquals("Lv.5", Screens.textOf(main, R.id.user_info_level));
        assertEquals(main.getString(R.string.mine_authority), Screens.textOf(main, R.id.user_info_auth));
        // Only the currency prefix is checked, because the amount itself depends on the account's
        // balance.
        assertTrue(Screens.textOf(main, R.id.user_info_balance_text).startsWith("¥"));

        // Each tap is followed by Screens.next with the activity class the shortcut should start.
        // For the avatar, the intent must carry this account's user id, 10002.
        tap(main.findViewById(R.id.user_info_avatar));
        assertEquals(10002, Screens.next(main, MyPageActivity.class).getIntExtra("key_user_id", 0));
        tap(main.findViewById(R.id.user_info_my_topics));
        Screens.next(main, TopicActivity.class);
        tap(main.findViewById(R.id.user_info_medals));
        Screens.next(main, MyMedalActivity.class);
        tap(main.findViewById(R.id.user_info_invite));
        Screens.next(main, InviteMainActivity.class);
        tap(main.findViewById(R.id.user_info_my_cat_foods));
        Screens.next(main, LpConvertActivity.class);

        tap(main.findViewById(R.id.user_info_my_balance));
        Intent toBalance = Screens.next(main, UserBalanceActivity.class);
        // The balance screen is built from the very intent the Mine tab sent, so it starts with
        // the same extras.
        Activity balance = Robolectric.buildActivity(UserBalanceActivity.class, toBalance).setup().get();
        tap(balance.findViewById(R.id.balance_show_hide));
        // The main screen goes through pause and resume so its resume path runs after the toggle.
        // Only then does the test wait for the five-star mask.
        controller.pause().resume();
        Await.until("the hidden balance", () -> "*****".equals(Screens.textOf(main, R.id.user_info_balance_text)));
        // Tapping the toggle a second time returns it to its earlier state.
        tap(balance.findViewById(R.id.balance_show_hide));
    }

    @Test
    public void shareTheAppToWeChat() {
        MainActivity main = openMineTab("13800000001").get();
        // Clearing the logs first means get(0) below is the first WXAPI log written by this share.
        ShadowLog.clear();
        tap(main.findViewById(R.id.user_info_share_znj));
        tap(main.findViewById(R.id.news_share_pp_ll));
        // Sharing to a friend is checked through the WXAPI log line, not through a screen.
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("request webpage"));

        tap(main.findViewById(R.id.user_info_share_znj));
        tap(main.findViewById(R.id.news_share_ppq_ll));
        // The Moments option answers only with a toast; the test compares it with the string
        // resource.
        assertEquals(main.getString(R.string.share_friend_circle_not_support), ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        // Idling runs every task queued on the main looper, so any handlers posted by the click
        // have finished before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the user in and opens the Mine tab of the main screen. */
    private static ActivityController<MainActivity> openMineTab(String phone) {
        // Any earlier login is cleared first, so the blocking login below decides which user the
        // screen sees.
        LoginManager.clearAll();
        LoginManager.getUserInfo(phone, "abc12345").blockingFirst();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ViewGroup bottomBar = controller.get().findViewById(R.id.main_bottom_bar);
        // The bar's child at index 4 is taken as the Mine tab; the test depends on that position.
        bottomBar.getChildAt(4).performClick();
        // The wait ends once the nickname view exists, meaning the Mine tab's layout is in the
        // window.
        Await.until("the Mine tab", () -> controller.get().findViewById(R.id.user_info_nickname) != null);
        return controller;
    }
}
