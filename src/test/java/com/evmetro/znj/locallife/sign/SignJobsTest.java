package com.evmetro.znj.locallife.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.sign.bean.SignRewardItem;
import com.evmetro.znj.locallife.sign.signview.SignView;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Daily sign-in through the real screens against the stand-in, each
 * test with a user of its own (one sign-in a day).
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    /**
     * The nickname the home screen should show for this test's user, rebuilt in the per-test
     * setup.
     */
    private String nickName;

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    /** A new user, registered and logged in. */
    @Before
    public void newUser() {
        ButterKnifeClicks.enable();
        // Preferences are reset before registering, so the new user's login is the only one
        // stored.
        FreshPreferences.reset();
        // The expected nickname is the fixed prefix plus the registered value from index 7 on.
        nickName = "用户" + NewUsers.register(null).substring(7);
    }

    /** The home shows the weather, the income, the sign state, the ad and the 7-day chart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsWeatherIncomeStateAdAndChart() {
        SignHomeActivity home = openHome();
        // The weather comes in asynchronously, so the first check waits for it, and the checks
        // after it read values that arrive with or after it.
        Await.until("the weather", () -> "晴".equals(textOf(home, R.id.sign_weather_des_tv)));
        assertEquals("12~24°", textOf(home, R.id.sign_weather_temp_tv));
        assertEquals(nickName, textOf(home, R.id.user_name_img));
        // Only the trailing percent sign is checked, because the income value itself is not fixed.
        Await.until("the income", () -> textOf(home, R.id.sign_yesterday_reward).endsWith("%"));
        assertEquals(home.getString(R.string.sign_reward_sign), textOf(home, R.id.sign_reward_sign_button));
        Await.until("the sign-in ad", () -> home.findViewById(R.id.img_ad_rela).isShown());
        View chart = home.findViewById(R.id.chartview);
        // The chart passes if any red pixel is found, sampling every second column and row of a
        // 700 x 300 drawing, which is 350 x 150 points.
        Await.until("the 7-day rates drawn", () -> {
            Bitmap drawn = draw(chart, 700, 300);
            for (int x = 0; x < 700; x += 2) {
                for (int y = 0; y < 300; y += 2) {
                    if (isRed(drawn, new int[]{x, y})) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /** The ad is watched, the question answered, the agreement ticked: signed in. */
    @Test
    public void signInByWatchingTheAdAndAnsweringTheQuestion() {
        // The checkbox is ticked only after the ad and the question, so the sign-in is the first
        // action that can reach the server.
        SignAdActivity ad = watchTheAdAndAnswer(openHome());
        ((CheckBox) ad.findViewById(R.id.sign_in_protocol_checkbox)).setChecked(true);
        Screens.click(ad, R.id.sign_in_sign_view);

        Await.until("signed in", () -> ad.findViewById(R.id.sign_in_has_done_layout).getVisibility() == View.VISIBLE);
        // The server's own count confirms the sign-in, not only the screen.
        assertEquals(1, signedToday());
        // A fresh home is opened, so the signed label must come from the server's state and not
        // from the earlier screen.
        SignHomeActivity home = openHome();
        Await.until("the signed state", () -> home.getString(R.string.sign_reward_signed)
                .equals(textOf(home, R.id.sign_reward_sign_button)));
    }

    @Test
    public void signingWithoutTheAgreementIsRefusedBeforeAnyRequest() {
        SignAdActivity ad = watchTheAdAndAnswer(openHome());
        // The agreement box is left unticked here.
        Screens.click(ad, R.id.sign_in_sign_view);

        assertEquals("请勾选签到协议", Toasts.latest());
        // The 300 ms idle gives any stray request time to land before the server count is read.
        Await.idleFor(300);
        assertEquals(0, signedToday());
    }

    /** The calendar places the month's days under their week days and marks the signed one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void calendarPlacesTheMonthAndMarksTheSignedDay() {
        // The old default is kept so that the finally block can put it back for the other tests in
        // the same JVM.
        TimeZone zone = TimeZone.getDefault();
        // The phone's zone is the server's (GMT+8), so both agree on the day and the month.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            calendarOfToday();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void calendarOfToday() {
        // Signs in straight through the service, skipping the ad screen, so that the history has
        // exactly one signed day.
        RetrofitManager.getInstance().getLocalLifeService().toSignQianDao().blockingFirst();
        SignHomeActivity home = openHome();
        Screens.click(home, R.id.sign_history_btn);
        SignHistoryActivity history = Robolectric.buildActivity(SignHistoryActivity.class,
                Screens.next(home, SignHistoryActivity.class)).setup().get();
        Await.until("the signed days", () -> "1".equals(textOf(history, R.id.sign_total_days_tv)));

        // A one-element array is used as a holder that the lambda below can read.
        SignView[] calendar = new SignView[1];
        for (Fragment page : history.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose POSITION argument is 5 is checked, and the test expects
            // today to be drawn there.
            if (page instanceof SignCalendarFragment && page.getArguments().getInt(SignCalendarFragment.POSITION) == 5) {
                calendar[0] = page.getView().findViewById(R.id.sign_history_signCalendar);
            }
        }
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        Await.until("today marked in its week day's cell", () -> isRed(draw(calendar[0], 700, 700), cellOf(today, day)));
        // The comparison day is yesterday, or the 2nd when today is the 1st, so it stays in the
        // same month and is never signed for this new user.
        int other = day == 1 ? 2 : day - 1;
        assertFalse("the day before is not", isRed(draw(calendar[0], 700, 700), cellOf(today, other)));
    }

    /** The month's rewards list the day's sign-in reward. */
    @Test
    public void rewardsOfTheMonthListTheSignIn() {
        // The day's sign-in is made through the service so that the month's rewards hold a single
        // entry.
        RetrofitManager.getInstance().getLocalLifeService().toSignQianDao().blockingFirst();
        SignHomeActivity home = openHome();
        Screens.click(home, R.id.sign_reward_ll);
        SignRewardDetailActivity rewards = Robolectric.buildActivity(SignRewardDetailActivity.class,
                Screens.next(home, SignRewardDetailActivity.class)).setup().get();

        // This holder is filled inside the polling lambda, which cannot assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        Await.until("this month's rewards", () -> {
            for (Fragment page : rewards.getSupportFragmentManager().getFragments()) {
                View view = page.getView();
                // Only the visible reward page with a created view is used, because the other
                // pages' lists may be empty or absent.
                if (page instanceof SignRewardFrament && page.getUserVisibleHint() && view != null) {
                    list[0] = ((PullToRefreshRecyclerView) view.findViewById(R.id.reward_detail_ptr_recyclerview))
                            .getRefreshableView();
                }
            }
            // The wait ends only when the adapter holds exactly one reward, so a second entry
            // fails the test by timing out.
            return list[0] != null && ((SignRewardAdapter) list[0].getAdapter()).getAll().size() == 1;
        });
        SignRewardAdapter adapter = (SignRewardAdapter) list[0].getAdapter();
        SignRewardItem item = adapter.getAll().get(0);
        // The amount is compared with a 0.0001 tolerance because it is a double.
        assertEquals(0.01, item.getUsermoney(), 0.0001);
        assertEquals("0.01", adapter.getHeader());
    }

    /** The title's rule link opens the help centre at the sign-in module. */
    @Test
    public void ruleLinkOpensTheSignInHelp() {
        SignHomeActivity home = openHome();
        Screens.click(home, R.id.sign_title_rule_tv);
        Intent help = Screens.next(home, com.evmetro.znj.mine.help.HelpCenterActivity.class);
        // The help screen is told which module to open through this extra.
        assertEquals("HELPCENTER_SIGNIN", help.getStringExtra("key_help_center_module"));
    }

    /** The home as NavigationUtil.toSign opens it (the local-life header's sign-in entry). */
    private static SignHomeActivity openHome() {
        // Robolectric does not launch started activities itself, so a bare host records the intent
        // and the test builds the target from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.toSign(from);
        return Robolectric.buildActivity(SignHomeActivity.class, Screens.next(from, SignHomeActivity.class)).setup().get();
    }

    /** Opens the ad screen from the home, lets the ad play and answers its question rightly. */
    private static SignAdActivity watchTheAdAndAnswer(SignHomeActivity home) {
        Screens.click(home, R.id.sign_reward_sign_button);
        SignAdActivity ad = Robolectric.buildActivity(SignAdActivity.class, Screens.next(home, SignAdActivity.class)).setup().get();
        // The countdown text shows the ad has started before the clock is advanced.
        Await.until("the ad", () -> textOf(ad, R.id.sign_ad_countdown_tv).startsWith("广告倒计时"));
        // Moving the main looper on by 5 seconds runs the ad's countdown, after which the question
        // dialog has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("鲜果坊卖的是什么？", ((TextView) question.findViewById(R.id.dialog_title)).getText().toString());
        // The test takes this button of the dialog as the right answer, and the visible sign
        // layout asserted next confirms it.
        Screens.click(question.findViewById(R.id.pay_pwd_error_dialog_retry));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.sign_in_ad_sign_layout).getVisibility());
        return ad;
    }

    /** Whether the stand-in counts today as signed for the logged-in user. */
    private static int signedToday() {
        // Returns the server's data field, which the tests expect to be 1 after a sign-in and 0
        // before it.
        return RetrofitManager.getInstance().getLocalLifeService().hasSign().blockingFirst().getData();
    }

    private static String textOf(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Returns an empty string for a missing view, so the polling conditions can test it
        // without a null check.
        return view == null ? "" : view.getText().toString();
    }

    private static Bitmap draw(View view, int width, int height) {
        // The view is measured and laid out at an exact size, because a view that is not attached
        // has no size to draw with.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A point inside the disc of the day's cell, left of its number: a 700 x 700 calendar has 7
     * columns (Sunday first) and a week-day row above 6 week rows, each 100 px.
     */
    private static int[] cellOf(Calendar month, int day) {
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // This is the cell index counted from the grid's first cell. For example, if the 1st falls
        // on a Wednesday, DAY_OF_WEEK is 4, and for day 10 the index is 4 - 1 + 10 - 1 = 12.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        // Index 12 gives x = 12 % 7 * 100 + 25 = 525 and y = (12 / 7 + 1) * 100 + 50 = 250: the
        // sixth column, in the second week row below the week-day row.
        return new int[]{index % 7 * 100 + 50 - 25, (index / 7 + 1) * 100 + 50};
    }

    private static boolean isRed(Bitmap bitmap, int[] point) {
        int pixel = bitmap.getPixel(point[0], point[1]);
        // Strong red with little green or blue counts as the chart's and the calendar's mark, so
        // grey or black text does not match.
        return Color.red(pixel) > 200 && Color.green(pixel) < 100 && Color.blue(pixel) < 100;
    }
}
