/*
 * Tests the user's own topics screen. FM and community posts and a community reply are created
 * through the app's Retrofit services, then removed through the screen's long-press pop-up, with
 * the server's lists polled to confirm each delete. The screen's category view switches between FM
 * and community by touch position, and the community side pages between posts and replies in a
 * ViewPager. A second test recreates the screen and counts FMFragment instances, which must stay
 * at one after state is restored.
 */
package com.evmetro.znj.mine.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.mine.topic.ui.FMFragment;
import com.evmetro.znj.mine.topic.ui.TopicActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * My topics, the FM and community posts and replies of the user, and deleting them,
 * against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Only started here; the tests reach it through RetrofitManager.
        StandInServer.shared();
    }

    @Test
    public void myFmAndCommunityPostsAndRepliesAreListedAndDeleted() {
        NewUsers.register(null);
        // Creates one FM post, one community post with a subject and one reply to post 1002, all
        // for the new user.
        post("bcPost", "forumId", "201", "content", "早上的节目很好听");
        post("sqPost", "forumId", "101", "subject", "我的探店帖", "content", "这家店的面条很好吃");
        post("sqComment", "postId", "1002", "content", "我也去过这家店");
        Activity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();

        delete(topics, "早上的节目很好听");
        // FM is the screen's first category, so its post can be deleted without switching.
        Await.until("the FM post deleted", () -> fmPosts().isEmpty());

        // Switches the category view to its second category, community.
        tapRightHalf(topics.findViewById(R.id.topic_category_view));
        Await.until("my community post", () -> Screens.shows(topics, "我的探店帖"));
        ViewPager pages = shownPager(topics);
        // Page 1 of the community pager lists the replies.
        pages.setCurrentItem(1);
        delete(topics, "我也去过这家店");
        Await.until("the reply deleted", () -> replies().isEmpty());
        // Server and screen are both checked, since the list reloads on its own.
        Await.until("the reply gone from the list", () -> !Screens.shows(topics, "我也去过这家店"));
    }

    @Test
    public void aRecreatedTopicScreenHoldsOneFmPage() {
        NewUsers.register(null);
        ActivityController<TopicActivity> topics = Robolectric.buildActivity(TopicActivity.class).setup();
        // Recreating restores fragments from saved state, and the screen must not add a second FM
        // fragment beside the restored one.
        topics.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int fm = 0;
        // Only FMFragment instances are counted; other fragments are ignored.
        for (Fragment f : topics.get().getSupportFragmentManager().getFragments()) {
            fm += f instanceof FMFragment ? 1 : 0;
        }
        assertEquals(1, fm);
    }

    /** Long-presses the row that shows the text and picks delete in its pop-up. */
    private static void delete(Activity topics, String text) {
        Await.until(text, () -> Screens.shows(topics, text));
        View row = Screens.withText(topics.getWindow().getDecorView(), text);
        // The long-press listener sits on the row, so the search climbs from the text view to the
        // first long-clickable ancestor.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The delete option lives in the pop-up window the long-press opened, fetched as the
        // latest one shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_delete_tv).performClick();
        // Runs the delete's main-thread work before the caller polls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the right half of the view (the second of the two categories). */
    private static void tapRightHalf(View view) {
        // Three quarters of the width always falls in the right half; a view 400 pixels wide is
        // touched at x 300.
        float x = view.getWidth() * 0.75f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later, like a finger tap, so the view's own touch handling
        // picks the side.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewPager shownPager(Activity activity) {
        // The screen can hold more than one pager, and the first one shown is the one in use.
        for (ViewPager pager : Screens.views(activity.getWindow().getDecorView(), ViewPager.class)) {
            if (pager.isShown()) {
                return pager;
            }
        }
        throw new AssertionError("no pager shown");
    }

    /** Posts as the posting screens do (route prefix bcPost, sqPost, sqComment; key, value...). */
    private static void post(String what, String... fields) {
        Map<String, String> params = new HashMap<>();
        // Fields come as key and value pairs, so their count must be even: ("postId", "1002",
        // "content", "…") gives postId=1002 plus the content.
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        // bcPost goes to the FM service, sqPost to the forum service, and any other name is sent
        // as a forum comment.
        if (what.equals("bcPost")) {
            RetrofitManager.getInstance().getFMService().postNewForum(params, "")
                    .map(RxUtil.transformerJson()).blockingFirst();
        } else if (what.equals("sqPost")) {
            RetrofitManager.getInstance().getForumService().postNewForum(params, "")
                    .map(RxUtil.transformerJson()).blockingFirst();
        } else {
            RetrofitManager.getInstance().getForumService().submitForumComment(params)
                    .map(RxUtil.transformerJson()).blockingFirst();
        }
    }

    private static List<PostItemBean> fmPosts() {
        // Reads the user's FM posts, which are empty once the only one is deleted.
        return RetrofitManager.getInstance().getUserService().getTopicFMPostList(1, 1, 10)
                .map(RxUtil.<List<PostItemBean>>transformerJson()).blockingFirst();
    }

    private static List<ReplyItemBean> replies() {
        // Reads the user's community replies, which are empty once the reply is deleted.
        return RetrofitManager.getInstance().getUserService().getTopicCommunityReplyList(1, 10)
                .map(RxUtil.<List<ReplyItemBean>>transformerJson()).blockingFirst();
    }
}
