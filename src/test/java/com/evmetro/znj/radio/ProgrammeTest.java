package com.evmetro.znj.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.community.forum.PostNewForumActivity;
import com.evmetro.znj.community.hot.bean.GbCardItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.reward.RewardDoActivity;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.radio.allhear.AllReturnHearActivity;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.radio.bcastlive.BroadCastLiveActivity;
import com.evmetro.znj.radio.bcastlive.infomation.PostInfoActivity;
import com.evmetro.znj.radio.formdetail.RadioFormDetailActivity;
import com.evmetro.znj.radio.hear.service.AudioPlayService;
import com.evmetro.znj.server.Community;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.Screens;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * A radio programme's page: listening live or to replays through
 * AudioPlayService, its posts, collect, share, reward and posting, its info and all its replays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProgrammeTest {

    /** On air all day (seed-community.json), on station 2's live stream. */
    private static final int ALL_DAY = 203;
    /** On air 07:00 to 09:00, with two replays (2001, 2002). */
    private static final int MORNING = 201;
    /** A listener with a real name (seed-community.json), host of programme 201 only. */
    private static final String LISTENER = "13800000002";
    /**
     * LISTENER's uid on the server, used to check collections.
     */
    private static final int LISTENER_UID = 10002;
    /**
     * LISTENER's password for the blocking login.
     */
    private static final String PASSWORD = "abc12345";

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Kept so Community can read and set the server's data.
        server = StandInServer.shared();
    }

    @After
    public void tearDown() {
        Radio.stop();
        // Clears the clock set by the off-air test, so the next test does not start at 12:00.
        Community.of(server).radioClock(null);
    }

    @Before
    public void setUp() {
        ButterKnifeClicks.enable();
        LoginManager.clearAll();
        // With Wi-Fi, playback starts without asking for consent.
        Radio.onWifi();
    }

    /** The live programme plays through AudioPlayService; the app records it as now playing. */
    @Test
    public void liveProgrammePlaysAndIsRecordedAsNowPlaying() {
        AudioPlayService service = Radio.service();
        BroadCastLiveActivity live = open(ALL_DAY, 1);
        Await.until("the programme", () -> "直播".equals(Screens.textOf(live, R.id.tv_radio)));
        // The page shows "午间点歌台" (the midday request show) for the all-day programme.
        assertTrue(Screens.shows(live, "午间点歌台"));
        Await.idleFor(200);
        live.findViewById(R.id.iv_play).performClick();
        Await.until("playing", () -> AudioPlayService.mMediaPlayer != null && AudioPlayService.mMediaPlayer.isPlaying());
        assertEquals(ALL_DAY, ZNJApplication.getInstance().getCurrentPostId());
        // The all-day programme plays station 2's live stream.
        assertTrue(service.getCurrentAudioItem().getUri().endsWith("/static/c/live_fm2.m3u8"));
    }

    /**
     * A listener collects and uncollects the programme, shares it, goes on to reward a post,
     * writes a post and deletes it again.
     */
    @Test
    public void programmeIsCollectedSharedPostedInAndItsPostsRewardedAndDeleted() {
        // Logs in as the listener and blocks until the answer, so the page opens logged in.
        LoginManager.getUserInfo(LISTENER, PASSWORD).blockingFirst();
        Radio.service();
        BroadCastLiveActivity live = open(ALL_DAY, 1);
        Await.until("the programme", () -> "直播".equals(Screens.textOf(live, R.id.tv_radio)));

        live.findViewById(R.id.tv_collected).performClick();
        Await.until("collected", () -> "已收藏".equals(Screens.textOf(live, R.id.tv_collected)));
        // The server keeps the collection under the listener's uid, the programme kind and the id
        // as the string "203".
        assertTrue(Community.of(server).collected(LISTENER_UID, Community.PROGRAMME, "203"));
        live.findViewById(R.id.tv_collected).performClick();
        Await.until("uncollected", () -> "收藏".equals(Screens.textOf(live, R.id.tv_collected)));
        assertFalse(Community.of(server).collected(LISTENER_UID, Community.PROGRAMME, "203"));

        live.findViewById(R.id.iv_shar).performClick();
        Await.idleFor(0);
        live.findViewById(R.id.news_share_pp_ll).performClick();
        // The share only has to reach the WeChat API; the test waits for a log line under the tag
        // WXAPI containing "not sent".
        Await.until("the request to WeChat", () -> ShadowLog.getLogsForTag("WXAPI").stream()
                .anyMatch(log -> log.msg.contains("not sent")));

        View song = Screens.row(live, GbCardItem.class, c -> c.getPostId() == 2004);
        song.findViewById(R.id.forum_home_item_reward).performClick();
        // Rewarding post 2004 starts RewardDoActivity with a RewardBean whose resource id is
        // "2004".
        RewardBean reward = Screens.next(live, RewardDoActivity.class).getParcelableExtra("key_reward_bean");
        assertEquals("2004", reward.getResourceId());

        live.findViewById(R.id.gb_forum_goto_ll).performClick();
        Intent toWrite = Screens.next(live, PostNewForumActivity.class);
        // Posting from a programme page starts the editor with post type 2.
        assertEquals(2, toWrite.getIntExtra("intent_key_post_forum_type", 0));
        PostNewForumActivity write = Robolectric.buildActivity(PostNewForumActivity.class, toWrite).setup().get();
        ((EditText) write.findViewById(R.id.et_forum_post_content)).setText("今天的歌真好听，再来一首！");
        write.findViewById(R.id.toolbar_right_tv).performClick();
        // The editor finishes once the post is sent.
        Await.until("posted", write::isFinishing);
        // The first subject of the server's "bc" posts for this programme is the new text.
        assertEquals("今天的歌真好听，再来一首！", Community.of(server).subjects("bc", ALL_DAY).get(0));
        // Hands RESULT_OK back to the page before the new post's row is looked up.
        Shadows.shadowOf(live).receiveResult(toWrite, Activity.RESULT_OK, null);

        // The id of the newest "bc" post is the one just written.
        int mine = Community.of(server).newestPost("bc");
        View row = Screens.row(live, GbCardItem.class, c -> c.getPostId() == mine);
        // A long click on the post's content opens a popup holding the delete action, visible for
        // the author's own post.
        row.findViewById(R.id.forum_home_item_content).performLongClick();
        Await.idleFor(0);
        View delete = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.id_forum_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Await.idleFor(0);
        // Deleting asks again, and the confirm button sends it.
        live.findViewById(R.id.dialod_confirm_tv).performClick();
        Await.until("deleted", () -> !Community.of(server).hasPost("bc", mine));
    }

    /**
     * Off air, the programme plays its newest replay and switches to the one before;
     * its info page and the list of all its replays open from it.
     */
    @Test
    public void offAirProgrammePlaysItsRepliesAndOpensItsInfoAndAllReplays() {
        // At 12:00 the morning programme, on air from 07:00 to 09:00, is off air, so its page
        // offers replays.
        Community.of(server).radioClock("12:00");
        AudioPlayService service = Radio.service();
        BroadCastLiveActivity live = open(MORNING, 1);
        Await.until("the replay", () -> "回听".equals(Screens.textOf(live, R.id.tv_radio)));
        Await.idleFor(200);
        live.findViewById(R.id.iv_play).performClick();
        Await.until("the newest replay", () -> service.getCurrentAudioItem() != null
                && service.getCurrentAudioItem().getUri().endsWith("/static/c/replay_201_b.wav"));
        assertEquals(MORNING, ZNJApplication.getInstance().getCurrentPostId());
        live.findViewById(R.id.iv_previous).performClick();
        // The previous button switches to the earlier replay, ending "_a".
        Await.until("the replay before", () -> service.getCurrentAudioItem().getUri().endsWith("/static/c/replay_201_a.wav"));

        live.findViewById(R.id.iv_goto_info).performClick();
        // The info page is built from the intent the page started, then its title and description
        // are read.
        PostInfoActivity info = Robolectric.buildActivity(PostInfoActivity.class,
                Screens.next(live, PostInfoActivity.class)).setup().get();
        assertEquals("早安郑州", Screens.textOf(info, R.id.tv_info_title));
        assertEquals("每天早间新闻与路况", Screens.textOf(info, R.id.tv_info_des));

        live.findViewById(R.id.tv_goall_hear).performClick();
        AllReturnHearActivity all = Robolectric.buildActivity(AllReturnHearActivity.class,
                Screens.next(live, AllReturnHearActivity.class)).setup().get();
        View playing = Screens.row(all, AllHearInfo.class, r -> r.getPostId() == 2001);
        // The replay now playing, 2001, is marked as playing in the full list, and 2002 is not.
        assertEquals(View.VISIBLE, playing.findViewById(R.id.all_return_hear_playing).getVisibility());
        View newest = Screens.row(all, AllHearInfo.class, r -> r.getPostId() == 2002);
        assertEquals(View.GONE, newest.findViewById(R.id.all_return_hear_playing).getVisibility());
        newest.performClick();
        Intent replay = Screens.next(all, RadioFormDetailActivity.class);
        // Opening replay 2002 starts the form detail with its id and type 2.
        assertEquals(2002, replay.getIntExtra("intent_key_index", 0));
        assertEquals(2, replay.getIntExtra("intent_key_type", 0));
    }

    static BroadCastLiveActivity open(int forumId, int type) {
        // Every call in this file passes type 1, which opens the page on its live mode.
        return Radio.open(BroadCastLiveActivity.class, new Intent()
                .putExtra("intent_key_index", forumId).putExtra("intent_key_type", type));
    }
}
