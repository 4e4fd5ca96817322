package com.evmetro.znj.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.radio.GbAllFmListActivity;
import com.evmetro.znj.broadcast.radio.fragment.GbFmFragment;
import com.evmetro.znj.broadcast.radio.presenter.GbFmPresenter;
import com.evmetro.znj.broadcast.vdetail.VDetailActivity;
import com.evmetro.znj.broadcast.video.VideoLiveAllListActivity;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.community.hot.bean.GbCardItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.GbForumInfo;
import com.evmetro.znj.radio.bcastlive.BroadCastLiveActivity;
import com.evmetro.znj.radio.bcastlive.infomation.PostInfoActivity;
import com.evmetro.znj.radio.hear.service.AudioPlayService;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.NavigationUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The lists of the Broadcast tab's screens: all FM stations
 * with their programmes, all video lives and the TV channels of one category.
 */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Before
    public void clicksArmed() {
        ButterKnifeClicks.enable();
        LoginManager.clearAll();
    }

    /** The station picked opens on its tab, listing its programmes; the drop-down switches station. */
    @Test
    public void allStationsOpenOnThePickedOneAndListItsProgrammes() {
        // Worked example: extra index 2 with two stations must select pager position 1, so the
        // index counts from 1.
        GbAllFmListActivity stations = Robolectric.buildActivity(GbAllFmListActivity.class,
                new Intent().putExtra("intent_key_index", 2)).setup().get();
        ViewPager pager = stations.findViewById(R.id.all_fm_pager);
        Await.until("the stations", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        // The row is found by the GbForumInfo bound to it rather than by position, so the order of
        // the list does not matter.
        View programme = Screens.row(stations, GbForumInfo.class, p -> p.getForumId() == 203);
        programme.performClick();
        Intent live = Screens.next(stations, BroadCastLiveActivity.class);
        assertEquals(203, live.getIntExtra("intent_key_index", 0));

        // The pull-down arrow opens a popup of station names, and the idles let it show and then
        // let the switch take effect.
        stations.findViewById(R.id.iv_pull_down).performClick();
        Await.idleFor(0);
        Screens.withText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "郑州新闻广播").performClick();
        Await.idleFor(0);
        assertEquals(0, pager.getCurrentItem());
        // The programmes of the first station load after the switch, so the test polls until a row
        // with forum id 201 exists.
        Await.until("the first station's programmes", () -> Screens.rowOrNull(stations, GbForumInfo.class, p -> p.getForumId() == 201) != null);
    }

    /** A station page's presenter asked to load without its station returns (it loads by station only). */
    @Test
    public void stationPresenterLoadsNothingWithoutItsStation() {
        // The fragment is created but never attached, so the presenter has no loaded station; the
        // test passes as long as getData returns without throwing.
        new GbFmPresenter(GbFmFragment.newInstance(2)).getData();
    }

    /** All video lives, one tab per category, open on the category picked; a live opens its detail. */
    @Test
    public void allVideoLivesOpenOnThePickedCategory() {
        // As with the stations, forum id 2 with two categories must open on pager position 1.
        VideoLiveAllListActivity lives = Robolectric.buildActivity(VideoLiveAllListActivity.class,
                new Intent().putExtra("intent_key_forum_id", 2)).setup().get();
        ViewPager pager = lives.findViewById(R.id.live_all_fm_pager);
        Await.until("the categories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        Screens.row(lives, VideoLiveInfoItem.BcProgramLiveListBean.class, l -> l.getId() == 302).performClick();
        // The live's id reaches the detail screen as a string extra, not as the parcelable used
        // from the Broadcast tab.
        assertEquals("302", Screens.next(lives, VDetailActivity.class).getStringExtra("intent_key_string"));
    }

    /** The TV channels of one type, as the ad router opens them (NavigationUtil.toLiveTvActivity). */
    @Test
    public void tvChannelsOfOneTypeOpenTheirLiveDetail() {
        // This screen is only the starting point for NavigationUtil, which starts the TV list with
        // type id 12.
        GbAllFmListActivity from = Robolectric.buildActivity(GbAllFmListActivity.class,
                new Intent().putExtra("intent_key_index", 1)).setup().get();
        NavigationUtil.toLiveTvActivity(from, 12);
        VideoLiveAllListActivity tv = Robolectric.buildActivity(VideoLiveAllListActivity.class,
                Screens.next(from, VideoLiveAllListActivity.class)).setup().get();
        ViewPager pager = tv.findViewById(R.id.live_all_fm_pager);
        Await.until("the TV types", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Type 12 must select the page titled with the second TV category name that the server
        // sends.
        assertEquals("生活频道", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        Screens.row(tv, VideoLiveInfoItem.BcProgramLiveListBean.class, l -> l.getId() == 402).performClick();
        Intent detail = Screens.next(tv, VDetailActivity.class);
        // The TV detail receives the channel id 402 as a string under its own TV key.
        assertEquals("402", detail.getStringExtra("intent_live_tv_id"));
    }

    /** A long press on a post's text opens its menu only; the post does not open under it. */
    @Test
    public void longPressOnAPostOpensItsMenuNotThePost() {
        // Bind calls to the audio service are made to fail, so the live screen opens without a
        // running player.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayService.class));
        ActivityController<BroadCastLiveActivity> controller = Robolectric.buildActivity(BroadCastLiveActivity.class,
                new Intent().putExtra("intent_key_index", 203).putExtra("intent_key_type", 1)).setup();
        BroadCastLiveActivity live = controller.get();
        View text = Screens.row(live, GbCardItem.class, c -> c.getPostId() == 2004).findViewById(R.id.forum_home_item_content);
        // The down and up events share the same down time. In between, the main looper is advanced
        // by a full second, which is past the long-press timeout, so the press counts as a long
        // press and not a tap.
        long down = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        text.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The popup must exist and no post screen may have been started, so the long press does
        // not also count as a click.
        assertNull(Shadows.shadowOf(live).getNextStartedActivity());
        controller.destroy();
    }

    /** The programme info restored after the app's process was killed closes itself. */
    @Test
    public void programmeInfoRestoredWithoutItsProgrammeCloses() throws Exception {
        // The static programme is cleared, the way it would be after the process was killed. setup
        // with a Bundle then simulates restoring saved state, and the screen must finish at once.
        Field programme = PostInfoActivity.class.getDeclaredField("sGbDetailItem");
        programme.setAccessible(true);
        programme.set(null, null);
        PostInfoActivity info = Robolectric.buildActivity(PostInfoActivity.class).setup(new Bundle()).get();
        assertTrue(info.isFinishing());
    }
}
