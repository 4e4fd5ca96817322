package com.evmetro.znj.mine.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.message.IMessageDetailActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.mainpage.ui.MyFansActivity;
import com.evmetro.znj.mine.mainpage.ui.MyFollowActivity;
import com.evmetro.znj.mine.mainpage.ui.MyPageActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A user's home page (header, photo wall, tags, FM and community posts,
 * follow and unfollow, chat) and the followers and following lists, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void ownPageShowsHeaderPhotoWallTagsAndPosts() {
        NewUsers.logIn("13800000002");
        Activity page = openPage(10002);
        Await.until("the header", () -> Screens.shows(page, "版主老王"));
        assertEquals("Following 1", Screens.textOf(page, R.id.me_follow));
        assertEquals("Fans 2", Screens.textOf(page, R.id.me_fans));
        assertEquals("Photos (2)", Screens.textOf(page, R.id.me_photos_wall_count_tv));
        assertTrue(Screens.shows(page, "资深版主"));
        pullToRefresh(page);
        Await.until("the FM posts", () -> Screens.shows(page, "早安郑州 回听 今日"));

        ((ViewPager) page.findViewById(R.id.postAndReplyViewPager)).setCurrentItem(1);
        Await.until("the community posts", () -> Screens.shows(page, "出一台九成新自行车"));
    }

    @Test
    public void followUnfollowAndChatOnAnotherUsersPage() {
        String me = NewUsers.register(null);
        Activity page = openPage(10003);
        Await.until("the header", () -> Screens.shows(page, "郑州小李"));
        assertEquals(page.getString(R.string.mine_operation_follow), Screens.textOf(page, R.id.me_follow_button));

        tap(page.findViewById(R.id.me_follow_button));
        Await.until("the follow", () -> page.getString(R.string.toast_focus_success).equals(ShadowToast.getTextOfLatestToast()));
        Activity fans = Fingers.open(next(page, R.id.me_fans));
        Await.until("the new fan", () -> Screens.shows(fans, "用户" + me.substring(7)));

        tap(page.findViewById(R.id.me_follow_button));
        Await.until("the unfollow", () -> page.getString(R.string.toast_focus_cancel).equals(ShadowToast.getTextOfLatestToast()));
        Activity fansAgain = Fingers.open(next(page, R.id.me_fans));
        Await.until("no fans", () -> fansAgain.findViewById(R.id.my_follow_no_data).getVisibility() == View.VISIBLE);

        tap(page.findViewById(R.id.me_talk));
        Intent chat = Screens.next(page, IMessageDetailActivity.class);
        assertEquals("10003", chat.getStringExtra("key_friend_uid"));
    }

    @Test
    public void followersAndFollowingListsOpenTheUsersPagesAndUnfollow() {
        NewUsers.logIn("13800000003");
        Activity fans = Robolectric.buildActivity(MyFansActivity.class,
                new Intent().putExtra("key_user_id", 10002)).setup().get();
        Await.until("the fans", () -> Screens.shows(fans, "城市猫") && Screens.shows(fans, "郑州小李"));
        tap(container(Screens.withText(fans.getWindow().getDecorView(), "城市猫")));
        assertEquals(10001, Screens.next(fans, MyPageActivity.class).getIntExtra("key_user_id", 0));

        NewUsers.register(null);
        Activity page = openPage(10002);
        Await.until("the header", () -> Screens.shows(page, "版主老王"));
        tap(page.findViewById(R.id.me_follow_button));
        Await.until("the follow", () -> page.getString(R.string.toast_focus_success).equals(ShadowToast.getTextOfLatestToast()));
        Activity following = Robolectric.buildActivity(MyFollowActivity.class,
                new Intent().putExtra("key_user_id", LoginManager.getUid())).setup().get();
        Await.until("the followed user", () -> Screens.shows(following, "版主老王"));
        tap(following.findViewById(R.id.my_follow_operation_undo_follow));
        tap(following.findViewById(R.id.dialod_confirm_tv));
        Await.until("the emptied list", () -> following.findViewById(R.id.my_follow_no_data).getVisibility() == View.VISIBLE);
    }

    private static Activity openPage(int uid) {
        return open(uid);
    }

    /** Opens the user's home page as NavigationUtil.toUserMainPage does. */
    public static Activity open(int uid) {
        return Robolectric.buildActivity(MyPageActivity.class, new Intent().putExtra("key_user_id", uid)).setup().get();
    }

    /**
     * Pulls the page down to reload it: the drag, then what the end of the pull's animation does
     * (its refresh listener; Robolectric draws no frames to end view animations). The reload is
     * needed because under Robolectric the first answer is handled before the first layout, in
     * which the pager makes the tab pages the post lists report their counts to, so that answer's
     * lists are lost; on a device the first frame comes first.
     */
    private static void pullToRefresh(Activity page) {
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe);
        float x = swipe.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue("pulled", swipe.isRefreshing());
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Await.until("the reload", () -> !swipe.isRefreshing());
    }

    /** Taps the view and answers the screen that opened. */
    private static Intent next(Activity activity, int viewId) {
        tap(activity.findViewById(viewId));
        return Screens.next(activity);
    }

    /** The row container of a list row that holds the view. */
    private static View container(View view) {
        View v = view;
        while (v.getId() != R.id.me_follow_container) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
