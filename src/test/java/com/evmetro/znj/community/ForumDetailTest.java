/*
 * Opens post detail screens through open, which keeps each ActivityController in OPENED so
 * closePosts can pause, stop and destroy them after the test. header waits for the
 * ForumDetailAdapter and lays the list out at 1080 by 5000. longClickComment keeps laying the list
 * out until the comment's row exists, and popupItem waits for the latest popup to show a text.
 * Tests sign in a seeded reader or moderator, act on the screen and then check both the screen and
 * the server's Community records. Some first add comments, replies or a video on the server, and a
 * few put back what they changed.
 */
package com.evmetro.znj.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.AllForumCommentActivity;
import com.evmetro.znj.community.forum.ForumDetailActivity;
import com.evmetro.znj.community.forum.ForumDetailAdapter;
import com.evmetro.znj.community.forum.ForumDetailFragment;
import com.evmetro.znj.community.forum.bean.ForumCommentItem;
import com.evmetro.znj.community.forum.bean.ForumSort;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.reward.RewardDoActivity;
import com.evmetro.znj.radio.playvido.PlayVideoActivity;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.server.Community;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.EmojiPicker;
import com.evmetro.znj.testing.PickedPhotos;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * A forum post's detail, and the rules it rests on: the comment sort kept per post,
 * delete and moderator actions shown only to who may use them.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumDetailTest {

    /** A user of seed-community.json who has commented on post 1002 and moderates nothing. */
    private static final String READER = "13800000003";
    /**
     * The server-side id of READER, used as the author of the replies and comments added for that
     * user.
     */
    private static final int READER_UID = 10003;
    /** The moderator of module 101 (seed-community.json), with a real name. */
    private static final String MODERATOR = "13800000002";
    /**
     * The server-side id of MODERATOR, checked for the post collected on the server.
     */
    private static final int MODERATOR_UID = 10002;
    private static final String PASSWORD = "abc12345";
    /** The post with images, comments, a reply and hidden content. */
    private static final int POST = 1002;

    private static StandInServer server;

    private static final List<ActivityController<ForumDetailActivity>> OPENED = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void clicksArmed() {
        ButterKnifeClicks.enable();
    }

    /** Posts a test left open would keep their RxBus subscriptions into the next test's deletions. */
    @After
    public void closePosts() {
        for (ActivityController<ForumDetailActivity> post : OPENED) {
            // Takes each screen through pause, stop and destroy in lifecycle order, then empties
            // the list so every screen is torn down once.
            post.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The post is read; a comment with an emoji goes out anonymously, another with a photo. */
    @Test
    public void postIsReadAndCommentedWithEmojiAnonymouslyAndWithAPhoto() {
        LoginManager.clearAll();
        LoginManager.getUserInfo(READER, PASSWORD).blockingFirst();
        ForumDetailActivity activity = open(POST);
        ForumDetailFragment detail = fragment(activity);
        View header = header(activity);
        assertTrue(Screens.hasText(header, "二七广场附近的烩面推荐"));
        assertTrue(Screens.hasText(header, "老板说报暗号"));
        // The seeded comment on post 1002 must be among the screen's texts.
        assertTrue(Screens.shows(activity, "上周刚去过，确实好吃！"));

        EditText reply = activity.findViewById(R.id.topic_et_reply);
        reply.setText("想去尝尝");
        activity.findViewById(R.id.icon_forum_post_emjo).performClick();
        // idleFor(200) lets the emoji panel settle before tapFirst picks an emoji; the token it
        // returns is expected after the typed words.
        Await.idleFor(200);
        String token = EmojiPicker.tapFirst(activity);
        activity.findViewById(R.id.icon_forum_post_add).performClick();
        Await.idleFor(0);
        activity.findViewById(R.id.btn_anonymous).performClick();
        Await.idleFor(0);
        activity.findViewById(R.id.send_msg).performClick();
        // The third argument is 0 for these comments, while the replies to comment 3001 are read
        // with 3001 in that place.
        Await.until("the anonymous comment", () -> Community.of(server).comments("sq", POST, 0)
                .contains("想去尝尝" + token + " [anonymous]"));
        Await.until("the comment in the list", () -> comments(activity).contains("想去尝尝" + token));

        reply.setText("店门口拍的");
        // PickedPhotos.choose hands a generated JPEG to the fragment as a picked photo, so the
        // next send carries one image.
        PickedPhotos.choose(detail, PickedPhotos.jpeg("forum-comment"));
        Await.idleFor(0);
        activity.findViewById(R.id.send_msg).performClick();
        // The server records the image count in brackets after the comment text.
        Await.until("the comment with a photo", () -> Community.of(server).comments("sq", POST, 0)
                .contains("店门口拍的 [1 images]"));
    }

    /** A user with a real name collects and uncollects the post, goes on to reward its author, shares it. */
    @Test
    public void postIsCollectedRewardedAndShared() {
        LoginManager.clearAll();
        LoginManager.getUserInfo(MODERATOR, PASSWORD).blockingFirst();
        ForumDetailActivity activity = open(POST);
        View header = header(activity);
        View collect = activity.findViewById(R.id.toolbar_right2);
        // The collect button becomes visible only later, so the test waits before clicking it.
        Await.until("the collect button", () -> collect.getVisibility() == View.VISIBLE);

        collect.performClick();
        // The collect state is read from the latest toast, then confirmed on the server for
        // MODERATOR_UID.
        Await.until("collected", () -> activity.getString(R.string.toast_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Community.of(server).collected(MODERATOR_UID, Community.FORUM_POST, "1002"));
        collect.performClick();
        Await.until("uncollected", () -> activity.getString(R.string.toast_collect_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Community.of(server).collected(MODERATOR_UID, Community.FORUM_POST, "1002"));

        View reward = header.findViewById(R.id.reward_button_iv);
        // isShown also needs every ancestor visible, so this wait covers the header as well as the
        // button.
        Await.until("the reward entry", () -> reward.isShown());
        reward.performClick();
        RewardBean bean = Screens.next(activity, RewardDoActivity.class).getParcelableExtra("key_reward_bean");
        // The reward goes to the post's author, user 10001, with the post as its resource.
        assertEquals("10001", bean.getUserId());
        assertEquals("1002", bean.getResourceId());

        activity.findViewById(R.id.toolbar_right).performClick();
        Await.idleFor(0);
        activity.findViewById(R.id.news_share_pp_ll).performClick();
        Await.until("the request to WeChat", () -> ShadowLog.getLogsForTag("WXAPI").stream()
                .anyMatch(log -> log.msg.contains("not sent")));
    }

    /** A post with a video shows it and plays it full screen. */
    @Test
    public void postVideoPlaysFullScreen() {
        // Gives post 1004 a video path and cover on the server; the test ends by clearing both so
        // later tests see no video.
        Community.of(server).setVideo("sq", 1004, "/static/c/live_302.m3u8", "/static/c/live_302.png");
        LoginManager.clearAll();
        ForumDetailActivity activity = open(1004);
        View video = header(activity).findViewById(R.id.rel_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.findViewById(R.id.iv_video_play).performClick();
        Intent play = Screens.next(activity, PlayVideoActivity.class);
        // The expected path joins server.url() with the path minus its leading slash.
        assertEquals(server.url() + "static/c/live_302.m3u8", play.getStringExtra("intent_key_key_video_path"));
        Community.of(server).setVideo("sq", 1004, "", "");
    }

    /** A comment's replies open in full from the detail; the reader deletes their own reply. */
    @Test
    public void allRepliesOfACommentOpenAndTheReadersReplyIsDeleted() {
        // A reply by the reader and one by the moderator are added before sign-in, so both exist
        // when the post loads.
        int mine = Community.of(server).addReply("sq", POST, 3001, READER_UID, "我也想去");
        Community.of(server).addReply("sq", POST, 3001, MODERATOR_UID, "欢迎来吃");
        LoginManager.clearAll();
        LoginManager.getUserInfo(READER, PASSWORD).blockingFirst();
        ForumDetailActivity detail = open(POST);
        // Called only for its waiting and layout, so the comment rows exist before they are
        // searched.
        header(detail);
        View comment = Screens.row(detail, ForumCommentItem.class, c -> "3001".equals(c.getCommentId()));
        RecyclerView replies = comment.findViewById(R.id.cv_comment);
        // The nested reply list is laid out on its own, so its last child, the one holding
        // flag_loadmore, exists.
        layout(replies);
        View more = replies.getChildAt(replies.getChildCount() - 1).findViewById(R.id.flag_loadmore);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();

        // AllForumCommentActivity is built from the very intent the load-more click started.
        AllForumCommentActivity all = Robolectric.buildActivity(AllForumCommentActivity.class,
                Screens.next(detail, AllForumCommentActivity.class)).setup().get();
        Await.until("the replies", () -> Screens.shows(all, "欢迎来吃"));
        assertTrue(Screens.shows(all, "下次一起去"));
        assertTrue(Screens.shows(all, "上周刚去过，确实好吃！"));
        // A long click on the reader's own reply opens the popup, whose delete entry must be
        // visible.
        Screens.withText(all.getWindow().getDecorView(), "我也想去").performLongClick();
        Await.idleFor(0);
        View delete = latestPopup().getContentView().findViewById(R.id.id_forum_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Await.idleFor(0);
        // The confirm button of the dialog that delete opened sends the deletion.
        all.findViewById(R.id.dialod_confirm_tv).performClick();
        // After its author deletes it, the reply's record shows "(deleted 1)"; the moderator's
        // deletion in the next test gives "(deleted 2)".
        Await.until("deleted by its author", () -> Community.of(server).comments("sq", POST, 3001)
                .contains("(deleted 1)"));
        Await.until("shown deleted", () -> Screens.shows(all, "该评论已被删除"));
    }

    /** The moderator marks a post essence and back, and deletes a reader's comment. */
    @Test
    public void moderatorMarksEssenceAndDeletesAComment() {
        // A new comment by the reader on post 1003 gives the moderator something to delete; its
        // returned id is used to find its row.
        int comment = Community.of(server).addComment("sq", 1003, READER_UID, "金水路那家不错");
        LoginManager.clearAll();
        LoginManager.getUserInfo(MODERATOR, PASSWORD).blockingFirst();
        ForumDetailActivity activity = open(1003);
        View header = header(activity);
        View mark = header.findViewById(R.id.tv_recommend);
        Await.until("the moderator's button", () -> mark.getVisibility() == View.VISIBLE);
        mark.performClick();
        popupItem(activity.getString(R.string.post_essence)).performClick();
        // isRec becomes 2 once marked essence and returns to 0 after "Normal".
        Await.until("essence", () -> Community.of(server).isRec("sq", 1003) == 2);
        Await.until("the mark shown", () -> Screens.hasText(header(activity), activity.getString(R.string.post_essence)));
        // The header is fetched again because the list reloads after a mark and may replace the
        // earlier header view.
        header(activity).findViewById(R.id.tv_recommend).performClick();
        popupItem("Normal").performClick();
        Await.until("normal again", () -> Community.of(server).isRec("sq", 1003) == 0);

        // The moderator is shown delete on another user's comment.
        View delete = longClickComment(activity, String.valueOf(comment)).findViewById(R.id.id_forum_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Await.idleFor(0);
        activity.findViewById(R.id.dialod_confirm_tv).performClick();
        Await.until("deleted by the moderator", () -> Community.of(server).comments("sq", 1003, 0)
                .contains("(deleted 2)"));
    }

    /** Rule: the mark button shows to moderators only; delete shows on one's own comments, or to moderators. */
    @Test
    public void deleteAndModeratorActionsShowOnlyToWhoMayUseThem() {
        LoginManager.clearAll();
        LoginManager.getUserInfo(READER, PASSWORD).blockingFirst();
        ForumDetailActivity reader = open(POST);
        // The reply box becoming visible marks the permission check as done; the extra idle gives
        // the mark button time to settle before it is asserted gone.
        Await.until("the permission check", () -> reader.findViewById(R.id.send_msg).getVisibility() == View.VISIBLE);
        Await.idleFor(200);
        assertEquals(View.GONE, header(reader).findViewById(R.id.tv_recommend).getVisibility());
        // The reader wrote comment 3001, so delete shows there; for 3002 it stays hidden.
        assertEquals(View.VISIBLE, longClickComment(reader, "3001").findViewById(R.id.id_forum_delete).getVisibility());
        assertEquals(View.GONE, longClickComment(reader, "3002").findViewById(R.id.id_forum_delete).getVisibility());

        LoginManager.clearAll();
        LoginManager.getUserInfo(MODERATOR, PASSWORD).blockingFirst();
        ForumDetailActivity moderator = open(POST);
        View mark = header(moderator).findViewById(R.id.tv_recommend);
        Await.until("the moderator's button", () -> mark.getVisibility() == View.VISIBLE);
        // The moderator may delete the reader's comment 3001 as well.
        assertEquals(View.VISIBLE, longClickComment(moderator, "3001").findViewById(R.id.id_forum_delete).getVisibility());
    }

    /** Rule: the comment sort chosen on a post is kept for it and orders its comments when it opens again. */
    @Test
    public void commentSortFollowsTheStoredChoice() {
        LoginManager.clearAll();
        ForumDetailActivity activity = open(POST);
        // At least two comments are needed for the order to be visible.
        Await.until("the comments", () -> comments(activity).size() > 1);
        List<String> oldestFirst = comments(activity);
        assertEquals("上周刚去过，确实好吃！", oldestFirst.get(0));

        header(activity).findViewById(R.id.tv_sort).performClick();
        popupItem("Newest first").performClick();
        Await.until("newest first", () -> !comments(activity).isEmpty()
                && comments(activity).get(comments(activity).size() - 1).equals("上周刚去过，确实好吃！"));
        // The choice is stored in Realm per post, with 1 meaning newest first.
        assertEquals(1, Util.getRealmHelper().getForumSort(POST).getSort());

        // A second screen for the same post must apply the stored sort as it loads, giving the
        // exact reverse of the oldest-first list.
        ForumDetailActivity again = open(POST);
        Await.until("the comments again", () -> comments(again).size() == oldestFirst.size());
        List<String> reversed = new ArrayList<>(oldestFirst);
        Collections.reverse(reversed);
        assertEquals(reversed, comments(again));
        // Stores sort 0 back for the post so later tests open it oldest first.
        ForumSort oldest = new ForumSort();
        oldest.setPostId(POST);
        oldest.setSort(0);
        Util.getRealmHelper().insertForumSort(oldest);
    }

    /**
     * Long-clicks the text of the comment with that id; the copy/delete bar it opens. The list is
     * laid out again while waiting, as a reload (after a mark) can land after the first layout.
     */
    static View longClickComment(ForumDetailActivity activity, String commentId) {
        // A one-element array lets the polling lambda hand the row back.
        final View[] found = new View[1];
        Await.until("the row of comment " + commentId, () -> {
            layout(list(activity));
            // The assignment inside the return both records the row and tests it for null in one
            // step.
            return (found[0] = Screens.rowOrNull(activity, ForumCommentItem.class, c -> commentId.equals(c.getCommentId()))) != null;
        });
        View row = found[0];
        // The long click goes to the comment's text view, tv_forum_content, not to the row.
        row.findViewById(R.id.tv_forum_content).performLongClick();
        Await.idleFor(0);
        // Callers read the delete entry from the content view returned here.
        return latestPopup().getContentView();
    }

    /** Waits for a drop-down to open and returns its entry showing text. */
    static View popupItem(String text) {
        // All three conditions are checked in one poll, so an earlier popup that lacks the text
        // does not satisfy the wait.
        Await.until("the drop-down", () -> latestPopup() != null && latestPopup().isShowing()
                && Screens.withText(latestPopup().getContentView(), text) != null);
        return Screens.withText(latestPopup().getContentView(), text);
    }

    static PopupWindow latestPopup() {
        // The application shadow keeps the latest popup even after it closes, which is why callers
        // also check isShowing.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static ForumDetailActivity open(int postId) {
        ActivityController<ForumDetailActivity> post = Robolectric.buildActivity(ForumDetailActivity.class,
                new Intent().putExtra("forum_post_id", postId)).setup();
        // Recorded so closePosts can destroy it after the test.
        OPENED.add(post);
        return post.get();
    }

    static ForumDetailFragment fragment(ForumDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ForumDetailFragment) {
                return (ForumDetailFragment) f;
            }
        }
        // Fails the test at once when the screen holds no detail fragment.
        throw new AssertionError("no ForumDetailFragment");
    }

    static RecyclerView list(ForumDetailActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    /** The post's header row, once the post has loaded (the list laid out on a phone screen). */
    static View header(ForumDetailActivity activity) {
        RecyclerView list = list(activity);
        // The adapter becomes a ForumDetailAdapter only once the post has loaded, so that type
        // serves as the readiness signal.
        Await.until("the post", () -> list.getAdapter() instanceof ForumDetailAdapter);
        layout(list);
        // Child 0 of the laid-out list is the post header.
        return list.getChildAt(0);
    }

    /** The texts of the comments the list holds. */
    static List<String> comments(ForumDetailActivity activity) {
        List<String> texts = new ArrayList<>();
        // Before the post loads, the list may hold some other adapter; in that case the result is
        // an empty list.
        if (list(activity).getAdapter() instanceof ForumDetailAdapter) {
            for (ForumCommentItem item : ((ForumDetailAdapter) list(activity).getAdapter()).getAll()) {
                texts.add(item.getContent());
            }
        }
        return texts;
    }

    static void layout(View view) {
        // An exact 1080 by 5000 measure and layout makes the RecyclerView create its child rows,
        // which the tests then read by index or search.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }
}
