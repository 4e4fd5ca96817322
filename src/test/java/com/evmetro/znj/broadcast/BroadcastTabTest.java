package com.evmetro.znj.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.radio.GbAllFmListActivity;
import com.evmetro.znj.broadcast.vdetail.VDetailActivity;
import com.evmetro.znj.broadcast.video.VideoLiveAllListActivity;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.GbFMItemBack;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.radio.bcastlive.BroadCastLiveActivity;
import com.evmetro.znj.radio.broadcast.BroadCastingFragment;
import com.evmetro.znj.radio.broadcast.LiveRadioFragment;
import com.evmetro.znj.radio.broadcast.TVFragment;
import com.evmetro.znj.radio.broadcast.adapter.FMBackAdapter;
import com.evmetro.znj.radio.broadcast.adapter.FMTVAdapter;
import com.evmetro.znj.radio.broadcast.model.GbFMTV;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.Screens;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The Broadcast tab: the sub-tabs the server sends, the radio page,
 * the video lives and the TV channels, from the app's main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTabTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /**
     * Runs before each test so that each one starts logged out with click handling enabled.
     */
    @Before
    public void clicksArmed() {
        ButterKnifeClicks.enable();
        LoginManager.clearAll();
    }

    /** The tab shows the server's three sub-tabs; radio lists stations and hot programmes. */
    @Test
    public void subTabsFromTheServerAndTheRadioPage() {
        MainActivity main = broadcastTab();
        ViewPager pager = pager(main);
        // The sub-tabs come from the server, so the test waits until the adapter reports all
        // three.
        Await.until("the sub-tabs", () -> pager.getAdapter().getCount() == 3);
        assertEquals("广播", pager.getAdapter().getPageTitle(0));
        Fragment radio = page(main, 0);
        assertTrue(radio instanceof BroadCastingFragment);
        RecyclerView list = ((PullToRefreshRecyclerView) radio.getView().findViewById(R.id.fm_pull_recycler_view)).getRefreshableView();
        // More than one item means the header plus at least one programme row have arrived.
        Await.until("the radio page", () -> list.getAdapter().getItemCount() > 1);
        // RecyclerView creates child views only during measure and layout, so without this call
        // the text search and getChildAt would find nothing.
        layout(list);
        assertTrue(Screens.hasText(list, "新闻广播"));
        assertTrue(Screens.hasText(list, "早安郑州"));

        RecyclerView stations = list.findViewById(R.id.rv_nj_people_broadcasting_station);
        layout(stations);
        // The first station row must open the station list at index 1, while the "more" link below
        // opens it with -1.
        stations.getChildAt(0).performClick();
        assertEquals(1, Screens.next(main, GbAllFmListActivity.class).getIntExtra("intent_key_index", 0));
        list.findViewById(R.id.tv_more_hotinteract).performClick();
        assertEquals(-1, Screens.next(main, GbAllFmListActivity.class).getIntExtra("intent_key_index", 0));
        // Child 0 is the header, so child 1 is the first programme row, whose forum id 201 is
        // passed to the live screen.
        list.getChildAt(1).performClick();
        Intent live = Screens.next(main, BroadCastLiveActivity.class);
        assertEquals(201, live.getIntExtra("intent_key_index", 0));
    }

    /** The live page lists the hot video lives and the live categories; each opens its screen. */
    @Test
    public void livePageListsVideoLivesAndCategories() {
        MainActivity main = broadcastTab();
        Await.until("the sub-tabs", () -> pager(main).getAdapter().getCount() == 3);
        // The pager order is radio at 0, TV at 1 and live at 2.
        Fragment live = page(main, 2);
        assertTrue(live instanceof LiveRadioFragment);
        RecyclerView list = ((PullToRefreshRecyclerView) live.getView().findViewById(R.id.fm_back_recycler_view)).getRefreshableView();
        Await.until("the live page", () -> list.getAdapter().getItemCount() > 1);
        layout(list);
        assertTrue(Screens.hasText(list, "早安郑州视频直播"));
        RecyclerView categories = list.findViewById(R.id.rv_hot_live);
        layout(categories);
        assertTrue(Screens.hasText(categories, "娱乐直播"));
        // The second category row carries forum id 2 into the video live list.
        categories.getChildAt(1).performClick();
        assertEquals(2, Screens.next(main, VideoLiveAllListActivity.class).getIntExtra("intent_key_forum_id", 0));
        // Child 1 is the first live row after the header; the whole item is passed as a
        // parcelable, and its id must be 301.
        list.getChildAt(1).performClick();
        VideoLiveInfoItem.BcProgramLiveListBean opened = Screens.next(main, VDetailActivity.class)
                .getParcelableExtra("intent_key_object");
        assertEquals(301, opened.getId());
    }

    /** The TV page lists the TV categories (and its ads); a category opens its channels. */
    @Test
    public void tvPageListsTheCategories() {
        MainActivity main = broadcastTab();
        Await.until("the sub-tabs", () -> pager(main).getAdapter().getCount() == 3);
        Fragment tv = page(main, 1);
        assertTrue(tv instanceof TVFragment);
        RecyclerView list = ((PullToRefreshRecyclerView) tv.getView().findViewById(R.id.fm_tv_recycler_view)).getRefreshableView();
        // The TV page holds exactly one item, and the header must also be set, since the
        // categories are drawn inside the header.
        Await.until("the TV page", () -> list.getAdapter().getItemCount() == 1 && ((FMTVAdapter) list.getAdapter()).getHeader() != null);
        layout(list);
        RecyclerView categories = list.findViewById(R.id.rv_live_tv);
        layout(categories);
        assertTrue(Screens.hasText(categories, "新闻频道"));
        assertTrue(Screens.hasText(categories, "生活频道"));
        // The second TV category passes its type id 12 under a key of its own, not the forum id
        // key used by the live page.
        categories.getChildAt(1).performClick();
        assertEquals(12, Screens.next(main, VideoLiveAllListActivity.class).getIntExtra("intent_live_tv_id", 0));
    }

    /** Without banner ads the live page's "more" link over its programmes still reports its tap. */
    @Test
    public void liveMoreLinkWorksWithoutBanners() {
        // A bare Activity is enough as the adapter's context, because no server or main screen is
        // involved here.
        Activity host = Robolectric.setupActivity(Activity.class);
        List<View> taps = new ArrayList<>();
        FMBackAdapter adapter = new FMBackAdapter(host);
        adapter.addAll(Collections.singletonList(new VideoLiveInfoItem.BcProgramLiveListBean()));
        // All three lists of the header are empty, which is the case without banner ads.
        adapter.setHeader(new GbFMItemBack(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                new VideoLiveInfoItem.MapBean()));
        // The listener records every view it is given, so exactly one recorded tap proves the
        // "more" link reached it once.
        adapter.setHeadChildItemClickListener((view, position) -> taps.add(view));
        tapMore(adapter, host);
        assertEquals(1, taps.size());
    }

    /** Without banner ads the TV page's "more" link over its programmes still reports its tap. */
    @Test
    public void tvMoreLinkWorksWithoutBanners() {
        Activity host = Robolectric.setupActivity(Activity.class);
        List<View> taps = new ArrayList<>();
        FMTVAdapter adapter = new FMTVAdapter(host);
        adapter.addAll(Collections.singletonList(new VideoLiveInfoItem.BcProgramLiveListBean()));
        adapter.setHeader(new GbFMTV(Collections.emptyList(), Collections.emptyList(), Collections.emptyList()));
        adapter.setHeadChildItemClickListener((view, position) -> taps.add(view));
        tapMore(adapter, host);
        assertEquals(1, taps.size());
    }

    /** The header of a page, bound, with its "more" link tapped. */
    private static void tapMore(RecyclerArrayAdapter<RecyclerView.ViewHolder, ?, ?, ?> adapter, Activity host) {
        // A throwaway RecyclerView serves only as the parent for inflating the header's view
        // holder.
        RecyclerView.ViewHolder header = adapter.onCreateViewHolder(new RecyclerView(host), RecyclerArrayAdapter.VIEW_TYPE_HEADER);
        adapter.onBindViewHolder(header, 0);
        View more = header.itemView.findViewById(R.id.tv_more_back_hotinteract);
        // The link's container must still be visible when the banner list is empty; otherwise a
        // click on the hidden link would prove nothing.
        assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
        more.performClick();
    }

    /**
     * Opens the main screen, taps the first bottom-bar entry and waits for the fragment tagged
     * BroadcastFragment. It then drains the main looper so the fragment's posted work has run
     * before callers look at its views.
     */
    private static MainActivity broadcastTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(0).performClick();
        Await.until("the broadcast tab", () -> main.getSupportFragmentManager().findFragmentByTag("BroadcastFragment") != null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ViewPager pager(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("BroadcastFragment").getView().findViewById(R.id.vp_fm);
    }

    /** The fragment of sub-tab index, once the pager shows it. */
    private static Fragment page(MainActivity main, int index) {
        ViewPager pager = pager(main);
        // Selecting the page makes the pager create its fragment. The wait then makes sure the
        // child fragment manager holds more than index fragments before the adapter is asked for
        // that page.
        pager.setCurrentItem(index);
        Fragment broadcast = main.getSupportFragmentManager().findFragmentByTag("BroadcastFragment");
        Await.until("page " + index, () -> broadcast.getChildFragmentManager().getFragments().size() > index);
        Object page = pager.getAdapter().instantiateItem(pager, index);
        return (Fragment) page;
    }

    /**
     * Lays the view out at a fixed 1080 by 5000. The large height lets every row of these short
     * lists be laid out at once, so none are left without a child view.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }
}
