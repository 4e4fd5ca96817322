/*
 * Drives the FM post page (RadioFormDetailActivity) and the all-replies page
 * (AllHearCommentActivity) under Robolectric against the shared StandInServer, and checks each
 * action both on screen and in the server's records through Community.of(server). A test logs in
 * if it needs a user, opens a page through open(), which goes through Radio.open so that
 * tearDown's Radio.stop destroys it, and then waits with Await.until on a condition rather than on
 * a fixed delay. The helpers at the end find comment rows, popups and the fragment, and read the
 * comment texts from the list's adapter. recordVoice acts out holding the voice key while it
 * writes bytes into the recorder's current file.
 */
package com.evmetro.znj.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.community.forum.bean.ForumSort;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.reward.RewardDoActivity;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.radio.formdetail.RadioFormDetailActivity;
import com.evmetro.znj.radio.formdetail.RadioFormDetailFragment;
import com.evmetro.znj.radio.formdetail.manage.AudioManager;
import com.evmetro.znj.radio.hear.AllHearCommentActivity;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;
import com.evmetro.znj.radio.hear.postdetail.PostDetailAdapter;
import com.evmetro.znj.radio.hear.service.AudioPlayService;
import com.evmetro.znj.server.Community;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.EmojiPicker;
import com.evmetro.znj.testing.PickedPhotos;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.Util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * An FM post's page: a talk post with comments in text, emoji,
 * pictures or voice, reward, collect, sort, moderation and share; an audio replay post; all the
 * replies to a comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RadioPostTest {

    /** A listener's talk post in programme 201 (seed-community.json), with the host's comment 4001. */
    private static final int TALK = 2003;
    /** A listener's song request in programme 203. */
    private static final int SONG = 2004;
    /**
     * NEW_USER and NEW_UID name one account: the phone number is used to log in, and the uid is
     * used to seed comments and replies on the server in that user's name.
     */
    private static final String NEW_USER = "13800000004";
    private static final int NEW_UID = 10004;
    /** The host of programme 201, with a real name. */
    private static final String HOST = "13800000002";
    /**
     * The uid the server files HOST's actions under, as the collected() check and the seeded
     * comments use it.
     */
    private static final int HOST_UID = 10002;
    /**
     * Both accounts log in with this password.
     */
    private static final String PASSWORD = "abc12345";

    /**
     * Set once for the class. Comments and collections that tests add stay on this server, so
     * tests count or search the comment records instead of expecting a fixed list.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void setUp() {
        ButterKnifeClicks.enable();
        // Each test starts logged out, and tests that need a user log in for themselves, so no
        // login carries over from an earlier test.
        LoginManager.clearAll();
        // Makes Wi-Fi the active network with mobile data disconnected, before any page opens and
        // reads the network.
        Radio.onWifi();
    }

    @After
    public void tearDown() {
        // Destroys every page opened through Radio.open, and the service and player if
        // replayPostPlaysItsAudio started them, so nothing carries into the next test.
        Radio.stop();
    }

    /** Comments on a talk post in text with an emoji (anonymously), with a picture and by voice. */
    @Test
    public void talkPostIsCommentedInTextPictureAndVoice() throws IOException {
        // blockingFirst waits until the login has completed, so the page opens already seeing a
        // logged-in user.
        LoginManager.getUserInfo(NEW_USER, PASSWORD).blockingFirst();
        // Type 1 is used for the talk and song posts and type 2 for the replay post. For TALK,
        // open() sends forum id 201.
        RadioFormDetailActivity page = open(TALK, 1);
        RadioFormDetailFragment detail = fragment(page);
        Await.until("the post", () -> Screens.shows(page, "主持人声音真好听，每天都在听！"));
        Await.until("its comment", () -> comments(page).contains("谢谢支持！"));

        page.findViewById(R.id.gb_pb_comment_btn_ll).performClick();
        EditText reply = page.findViewById(R.id.topic_et_reply);
        reply.setText("同感");
        page.findViewById(R.id.icon_forum_post_emjo).performClick();
        // Gives the emoji panel time to appear before a first emoji is tapped in it.
        Await.idleFor(200);
        // The text the tapped emoji inserts, so the expected comment becomes "同感" followed by that
        // token.
        String token = EmojiPicker.tapFirst(page);
        page.findViewById(R.id.icon_forum_post_add).performClick();
        Await.idleFor(0);
        page.findViewById(R.id.btn_anonymous).performClick();
        Await.idleFor(0);
        page.findViewById(R.id.send_msg).performClick();
        // Parent id 0 selects top-level comments. The server marks an anonymous one with a
        // trailing " [anonymous]", while the page shows the bare text.
        Await.until("the anonymous comment", () -> Community.of(server).comments("bc", TALK, 0).contains("同感" + token + " [anonymous]"));
        Await.until("shown", () -> comments(page).contains("同感" + token));

        // The anonymous choice made above still holds: the picture and voice comments below are
        // expected with " [anonymous]" too.
        reply.setText("现场照片");
        // Hands the fragment a JPEG as if the user had picked it, and the next send carries it as
        // "[1 images]".
        PickedPhotos.choose(detail, PickedPhotos.jpeg("fm-comment"));
        Await.idleFor(0);
        page.findViewById(R.id.send_msg).performClick();
        Await.until("the comment with a picture", () -> Community.of(server).comments("bc", TALK, 0).contains("现场照片 [1 images] [anonymous]"));

        // An AMR header line and 320 zero bytes make a non-empty recording. The key is held for
        // three seconds, which matches the expected "[voice 3]".
        recordVoice(page, "#!AMR\n".getBytes("US-ASCII"), new byte[320]);
        Await.until("the voice comment", () -> Community.of(server).comments("bc", TALK, 0).contains("[语音] [voice 3] [anonymous]"));
    }

    /** A voice comment whose recording came out empty is not sent, and the page goes on. */
    @Test
    public void emptyRecordingIsNotSent() throws IOException {
        LoginManager.getUserInfo(NEW_USER, PASSWORD).blockingFirst();
        RadioFormDetailActivity page = open(TALK, 1);
        Await.until("the post", () -> Screens.shows(page, "主持人声音真好听，每天都在听！"));
        // Counts the comments first, since other tests may already have added to TALK on the
        // shared server.
        int before = Community.of(server).comments("bc", TALK, 0).size();
        // No parts are given, so the recorder's file is left empty.
        recordVoice(page);
        // Waits long enough for a send to have happened, then checks that the count is unchanged
        // and the page is still open.
        Await.idleFor(500);
        assertEquals(before, Community.of(server).comments("bc", TALK, 0).size());
        assertFalse(page.isFinishing());
    }

    /** A voice message recorded after tapping reply on a comment is filed as a reply to it. */
    @Test
    public void voiceReplyToACommentIsFiledUnderIt() throws IOException {
        LoginManager.getUserInfo(NEW_USER, PASSWORD).blockingFirst();
        RadioFormDetailActivity page = open(TALK, 1);
        Await.until("its comment", () -> comments(page).contains("谢谢支持！"));
        // Tapping reply on comment 4001's row makes the next voice message a reply to it, which is
        // why the check reads the records under parent 4001.
        Screens.row(page, PostDetailsComment.class, c -> c.getCommentId() == 4001).findViewById(R.id.iv_reply).performClick();
        recordVoice(page, "#!AMR\n".getBytes("US-ASCII"), new byte[320]);
        Await.until("the voice reply", () -> Community.of(server).comments("bc", TALK, 4001).contains("[语音] [voice 3]"));
    }

    /** Holds the voice key for three seconds while the recorder's file gets the given parts. */
    private static void recordVoice(RadioFormDetailActivity page, byte[]... parts) throws IOException {
        // Grants recording, storage and vibration permissions so the recorder starts without a
        // permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE);
        page.findViewById(R.id.topic_detail_voice).performClick();
        View record = page.findViewById(R.id.topic_detail_audio_record_button);
        Await.until("the record button", () -> record.getVisibility() == View.VISIBLE);
        Await.idleFor(100);
        // The press starts recording, and only then does AudioManager hold a current file path to
        // write to.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The bytes are written into the recorder's file in place of microphone input.
        try (FileOutputStream mic = new FileOutputStream(AudioManager.mInstance.getCurrentFilePath())) {
            for (byte[] part : parts) {
                mic.write(part);
            }
        }
        // Advances the main looper by three seconds between press and release, so the recording
        // counts as three seconds long.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Releasing the key ends the recording and sends it, or drops it when the file is empty.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** A listener collects the post's programme and back, shares the post and goes on to reward it. */
    @Test
    public void postIsCollectedSharedAndRewarded() {
        // The host of programme 201 logs in here as an ordinary listener of programme 203, the one
        // SONG belongs to.
        LoginManager.getUserInfo(HOST, PASSWORD).blockingFirst();
        RadioFormDetailActivity page = open(SONG, 1);
        Await.until("the post", () -> Screens.shows(page, "点一首《成都》送给远方的朋友"));
        View collect = page.findViewById(R.id.tv_collected);
        collect.performClick();
        Await.until("collected", () -> collect.isSelected());
        // The collect is checked on the server under HOST_UID and the programme id "203", not the
        // post id.
        assertTrue(Community.of(server).collected(HOST_UID, Community.PROGRAMME, "203"));
        collect.performClick();
        Await.until("uncollected", () -> !collect.isSelected());
        assertFalse(Community.of(server).collected(HOST_UID, Community.PROGRAMME, "203"));

        page.findViewById(R.id.iv_shar).performClick();
        Await.idleFor(0);
        page.findViewById(R.id.news_share_pp_ll).performClick();
        // Waits for a log line under the WXAPI tag that reports the request as not sent, which
        // shows the share reached the WeChat API.
        Await.until("the request to WeChat", () -> ShadowLog.getLogsForTag("WXAPI").stream()
                .anyMatch(log -> log.msg.contains("not sent")));

        View reward = page.findViewById(R.id.reward_button_iv);
        Await.until("the reward entry", reward::isShown);
        reward.performClick();
        // Reads the bean from the intent the reward button started. Its resource id is the post id
        // as a string ("2004"), and its type is 1.
        RewardBean bean = Screens.next(page, RewardDoActivity.class).getParcelableExtra("key_reward_bean");
        assertEquals("2004", bean.getResourceId());
        assertEquals(1, bean.getType());
    }

    /** The programme's host recommends a post and back, and deletes a listener's comment. */
    @Test
    public void hostRecommendsAPostAndDeletesAComment() {
        // Seeds a listener's comment and keeps its id for the deletion below.
        int comment = Community.of(server).addComment("bc", TALK, NEW_UID, "早上好");
        LoginManager.getUserInfo(HOST, PASSWORD).blockingFirst();
        RadioFormDetailActivity page = open(TALK, 1);
        View mark = page.findViewById(R.id.tv_recommend);
        // The button becomes visible only once the page knows the user is a host of the post's
        // programme.
        Await.until("the host's button", () -> mark.getVisibility() == View.VISIBLE);
        mark.performClick();
        popupItem(page.getString(R.string.post_recommend)).performClick();
        // isRec goes to 1 when the host picks recommend, and back to 0 after "Normal".
        Await.until("recommended", () -> Community.of(server).isRec("bc", TALK) == 1);
        Await.until("shown recommended", () -> "推荐".equals(((android.widget.TextView) mark).getText().toString()));
        mark.performClick();
        popupItem("Normal").performClick();
        Await.until("normal again", () -> Community.of(server).isRec("bc", TALK) == 0);

        View delete = longClickComment(page, comment).findViewById(R.id.id_forum_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Await.idleFor(0);
        page.findViewById(R.id.dialod_confirm_tv).performClick();
        // This is a host's deletion and is recorded as "(deleted 2)". The author's own deletion in
        // allRepliesOfAnFmCommentOpenAndOwnReplyIsDeleted is recorded as "(deleted 1)".
        Await.until("deleted by the host", () -> Community.of(server).comments("bc", TALK, 0).contains("(deleted 2)"));
    }

    /** Rule: the recommend button shows to the programme's hosts only; delete on one's own comments, or to hosts. */
    @Test
    public void deleteAndHostActionsShowOnlyToWhoMayUseThem() {
        int mine = Community.of(server).addComment("bc", TALK, NEW_UID, "我的评论");
        LoginManager.getUserInfo(NEW_USER, PASSWORD).blockingFirst();
        RadioFormDetailActivity page = open(TALK, 1);
        Await.until("the comments", () -> comments(page).contains("我的评论"));
        // A check that something stays hidden needs time to pass first, so the page idles before
        // the recommend button is checked.
        Await.idleFor(300);
        assertEquals(View.GONE, page.findViewById(R.id.tv_recommend).getVisibility());
        assertEquals(View.VISIBLE, longClickComment(page, mine).findViewById(R.id.id_forum_delete).getVisibility());
        // Comment 4001 is the host's, so the listener gets no delete on it.
        assertEquals(View.GONE, longClickComment(page, 4001).findViewById(R.id.id_forum_delete).getVisibility());

        // Logs the listener out before the host logs in. The first page stays open until tearDown.
        LoginManager.clearAll();
        LoginManager.getUserInfo(HOST, PASSWORD).blockingFirst();
        RadioFormDetailActivity host = open(TALK, 1);
        Await.until("the host's button", () -> host.findViewById(R.id.tv_recommend).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, longClickComment(host, mine).findViewById(R.id.id_forum_delete).getVisibility());
    }

    /** Rule: the comment sort chosen on an FM post is kept for it and orders its comments when it opens again. */
    @Test
    public void commentSortFollowsTheStoredChoice() {
        // No one logs in here. The two comments are added in this order, so the default
        // oldest-first order lists "第一条" before "第二条".
        Community.of(server).addComment("bc", SONG, NEW_UID, "第一条");
        Community.of(server).addComment("bc", SONG, HOST_UID, "第二条");
        RadioFormDetailActivity page = open(SONG, 1);
        Await.until("the comments", () -> comments(page).size() >= 2);
        List<String> oldestFirst = comments(page);
        assertTrue(oldestFirst.indexOf("第一条") < oldestFirst.indexOf("第二条"));

        page.findViewById(R.id.tv_order).performClick();
        popupItem("Newest first").performClick();
        Await.until("newest first", () -> comments(page).indexOf("第二条") < comments(page).indexOf("第一条"));
        // The choice is stored per post through the Realm helper, where sort 1 means newest first.
        assertEquals(1, Util.getRealmHelper().getForumSort(SONG).getSort());

        RadioFormDetailActivity again = open(SONG, 1);
        // A second page for the same post reads the stored sort, so its list must be the first
        // list reversed.
        Await.until("the comments again", () -> comments(again).size() == oldestFirst.size());
        List<String> reversed = new ArrayList<>(oldestFirst);
        Collections.reverse(reversed);
        assertEquals(reversed, comments(again));
        // Writes sort 0 back for SONG, so later tests that open it start from oldest first.
        ForumSort oldest = new ForumSort();
        oldest.setPostId(SONG);
        oldest.setSort(0);
        Util.getRealmHelper().insertForumSort(oldest);
    }

    /** An audio replay post plays its replay through AudioPlayService, and the one before it. */
    @Test
    public void replayPostPlaysItsAudio() {
        // The service is created before the page opens, so the page's bindService is answered with
        // this instance.
        AudioPlayService service = Radio.service();
        RadioFormDetailActivity page = open(2002, 2);
        Await.until("the replay post", () -> Screens.shows(page, "今日节目回听：市区新闻汇总。"));
        Await.idleFor(200);
        page.findViewById(R.id.iv_play).performClick();
        Await.until("the replay", () -> service.getCurrentAudioItem() != null
                && service.getCurrentAudioItem().getUri().endsWith("/static/c/replay_201_b.wav"));
        // The application's current post id is the programme id 201, not the replay post's id
        // 2002.
        assertEquals(201, ZNJApplication.getInstance().getCurrentPostId());
        // Previous is enabled only once the page knows of a replay before the current one.
        Await.until("the previous button", () -> page.findViewById(R.id.iv_previous).isEnabled());
        page.findViewById(R.id.iv_previous).performClick();
        Await.until("the replay before", () -> service.getCurrentAudioItem().getUri().endsWith("/static/c/replay_201_a.wav"));
    }

    /** A comment's replies open in full; the listener deletes their own reply. */
    @Test
    public void allRepliesOfAnFmCommentOpenAndOwnReplyIsDeleted() {
        // Three replies to 4001 make the reply list long enough to show its load-more row. The
        // listener's own reply id is kept.
        int mine = Community.of(server).addReply("bc", TALK, 4001, NEW_UID, "回复主播");
        Community.of(server).addReply("bc", TALK, 4001, HOST_UID, "欢迎收听");
        Community.of(server).addReply("bc", TALK, 4001, HOST_UID, "明早见");
        LoginManager.getUserInfo(NEW_USER, PASSWORD).blockingFirst();
        RadioFormDetailActivity page = open(TALK, 1);
        View comment = Screens.row(page, PostDetailsComment.class, c -> c.getCommentId() == 4001);
        RecyclerView replies = comment.findViewById(R.id.cv_comment);
        // Lays the reply list out by hand so its rows exist. The last row carries the load-more
        // flag.
        layout(replies);
        View more = replies.getChildAt(replies.getChildCount() - 1).findViewById(R.id.flag_loadmore);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();

        // Opens the intent that load-more started, through Radio.open, so tearDown destroys this
        // page too.
        AllHearCommentActivity all = Radio.open(AllHearCommentActivity.class, Screens.next(page, AllHearCommentActivity.class));
        Await.until("the replies", () -> Screens.shows(all, "明早见"));
        // The full page shows the parent comment as well as its replies.
        assertTrue(Screens.shows(all, "谢谢支持！"));
        Screens.withText(all.getWindow().getDecorView(), "回复主播").performLongClick();
        Await.idleFor(0);
        View delete = latestPopup().getContentView().findViewById(R.id.id_forum_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Await.idleFor(0);
        all.findViewById(R.id.dialod_confirm_tv).performClick();
        Await.until("deleted by its author", () -> Community.of(server).comments("bc", TALK, 4001).contains("(deleted 1)"));
    }

    /** Long-clicks the text of the comment with that id; the copy/delete bar it opens. */
    static View longClickComment(RadioFormDetailActivity page, int commentId) {
        // Finds the row whose comment has that id, long-clicks its text, and returns the content
        // of the popup this opens. Callers then check its delete entry.
        View row = Screens.row(page, PostDetailsComment.class, c -> c.getCommentId() == commentId);
        row.findViewById(R.id.tv_forum_content).performLongClick();
        Await.idleFor(0);
        return latestPopup().getContentView();
    }

    /**
     * Waits until the latest popup is showing and holds a view with exactly this text, then
     * returns that view for the caller to click.
     */
    static View popupItem(String text) {
        Await.until("the drop-down", () -> latestPopup() != null && latestPopup().isShowing()
                && Screens.withText(latestPopup().getContentView(), text) != null);
        return Screens.withText(latestPopup().getContentView(), text);
    }

    /**
     * Robolectric's most recently shown popup window. It is null before any popup has been shown,
     * which popupItem checks for.
     */
    static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Measures at exactly 1080 by 3000 pixels and lays out at that size, so a view that is not
     * attached to a laid-out window still creates its child rows.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 3000);
    }

    /**
     * Programme 203 for SONG and 201 for every other post. For example, TALK (2003) and the replay
     * post 2002 both open with forum id 201.
     */
    static RadioFormDetailActivity open(int postId, int type) {
        return Radio.open(RadioFormDetailActivity.class, new Intent()
                .putExtra("intent_key_index", postId).putExtra("intent_key_type", type)
                .putExtra("intent_key_forum_id", postId == SONG ? 203 : 201));
    }

    /**
     * Returns the first RadioFormDetailFragment the page's support fragment manager holds, and
     * fails the test if there is none.
     */
    static RadioFormDetailFragment fragment(RadioFormDetailActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof RadioFormDetailFragment) {
                return (RadioFormDetailFragment) f;
            }
        }
        throw new AssertionError("no RadioFormDetailFragment");
    }

    /** The texts of the comments the page lists. */
    static List<String> comments(RadioFormDetailActivity page) {
        // The pull-to-refresh view wraps the RecyclerView that actually holds the adapter.
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.recycler_view)).getRefreshableView();
        List<String> texts = new ArrayList<>();
        // Before the comments load, the adapter may be missing or of another type. The method then
        // returns an empty list, so Await.until conditions keep retrying instead of throwing.
        if (list.getAdapter() instanceof PostDetailAdapter) {
            for (PostDetailsComment c : ((PostDetailAdapter) list.getAdapter()).getAll()) {
                texts.add(c.getContent());
            }
        }
        return texts;
    }
}
