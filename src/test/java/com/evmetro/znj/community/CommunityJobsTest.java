/*
 * Walks the community forum screens against the shared server. Tests either open MainActivity and
 * switch to the Community tab through communityTab and tab, or build a screen directly with the
 * extras the app passes to it. Each test signs out with LoginManager.clearAll and, when it needs a
 * user, signs in with a seeded phone and password before any screen is built. Lists are read
 * through their adapters once Await.until sees the server's data, and the screens opened next are
 * checked through the intents Screens.next returns.
 */
package com.evmetro.znj.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.evmetro.lib.widget.MyListView;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.PhotoBanner;
import com.evmetro.znj.community.follow.adapter.ForumFocusAdapter;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;
import com.evmetro.znj.community.forum.adapter.ForumHomeItemAdapter;
import com.evmetro.znj.community.forum.ForumDetailActivity;
import com.evmetro.znj.community.forum.PostNewForumActivity;
import com.evmetro.znj.community.forum.bean.ForumModuleItem;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.forum.ui.ForumModuleDetailActivity;
import com.evmetro.znj.community.hot.ForumHotFragment;
import com.evmetro.znj.community.search.ForumResultActivity;
import com.evmetro.znj.community.search.ForumSearchActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.main.ui.fragment.CommunityFragment;
import com.evmetro.znj.server.Community;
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
import org.robolectric.shadows.ShadowLog;

/**
 * The community forum through the real screens against the stand-in
 * server, from the Community tab or each screen opened with the intent the app opens it with.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /** The seeded user who follows module 101 and wrote post 1002 (seed.json, seed-community.json). */
    private static final String PHONE = "13800000001";
    /**
     * The shared password of every seeded user signed in here.
     */
    private static final String PASSWORD = "abc12345";
    /** A user of seed-community.json who follows nothing and moderates nothing. */
    private static final String NEW_USER = "13800000004";
    /**
     * The server-side id of NEW_USER, used to ask the server what that user follows.
     */
    private static final int NEW_UID = 10004;

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void clicksArmed() {
        ButterKnifeClicks.enable();
    }

    /** The Community tab opens on the hot posts, under the hot-topic ad. */
    @Test
    public void hotPostsShowUnderTheAdHeader() {
        LoginManager.clearAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
        // Child 3 of the bottom bar opened the Community tab; its fragment is found by the tag
        // CommunityFragment once added, so the test polls for it.
        Await.until("the community tab", () -> main.getSupportFragmentManager().findFragmentByTag("CommunityFragment") != null);
        Fragment community = main.getSupportFragmentManager().findFragmentByTag("CommunityFragment");
        // The first child fragment of the community pager is expected to be the hot list.
        Fragment hot = community.getChildFragmentManager().getFragments().get(0);
        assertTrue(hot instanceof ForumHotFragment);
        // PullToRefreshRecyclerView wraps the actual RecyclerView, reached through
        // getRefreshableView.
        RecyclerView list = ((PullToRefreshRecyclerView) hot.getView().findViewById(R.id.forum_focus_recyclerview)).getRefreshableView();
        ForumHomeItemAdapter adapter = (ForumHomeItemAdapter) list.getAdapter();
        // The posts and the header are polled together, so neither is read before it has arrived.
        Await.until("the hot posts", () -> adapter.getAll().size() == 2 && adapter.getHeader() != null);
        assertEquals("二七广场附近的烩面推荐", adapter.getAll().get(0).getSubject());
        // The first ad in the header must be the seeded ad 952.
        assertEquals(952, adapter.getHeader().get(0).getAdId());
    }

    /** The Boards tab lists the module groups; a module opens its page. */
    @Test
    public void boardsTabListsModuleGroupsAndOpensAModule() {
        LoginManager.clearAll();
        // Page 1 of the community pager is the boards tab; communityTab builds a fresh
        // MainActivity each time.
        MainActivity main = communityTab(1);
        Fragment boards = tab(main, 1);
        ExpandableListView list = ((PullToRefreshExpandableListView) boards.getView()
                .findViewById(R.id.forum_module_expandable_listview)).getRefreshableView();
        Await.until("the module groups", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("城市生活", ((ForumModuleItem) list.getExpandableListAdapter().getGroup(0)).getName());
        assertTrue("a group the server marks extended is open", list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));

        // The child row of group 0 is built directly from the adapter rather than found on screen;
        // its nested MyListView holds that group's modules.
        MyListView modules = (MyListView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list)
                .findViewById(R.id.forum_module_item_listview);
        assertEquals("郑州吃货", ((ForumModuleChildItem) modules.getAdapter().getItem(0)).getName());
        // performItemClick with a null view at position 0 fires the list's item click for the
        // first module.
        modules.performItemClick(null, 0, 0);
        Intent page = Screens.next(main, ForumModuleDetailActivity.class);
        // The module id travels as a String extra, not an int.
        assertEquals("101", page.getStringExtra("intent_key_forum_id"));
    }

    /** A signed-in user's Following tab lists the modules they follow. */
    @Test
    public void followingTabListsFollowedModules() {
        LoginManager.clearAll();
        // blockingFirst blocks until the sign-in observable emits, so the session exists before
        // the tab is built.
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
        MainActivity main = communityTab(2);
        Fragment following = tab(main, 2);
        RecyclerView list = ((PullToRefreshRecyclerView) following.getView().findViewById(R.id.forum_focus_recyclerview))
                .getRefreshableView();
        // The adapter is checked for null first because it may not be set yet; the seeded user
        // follows exactly one module.
        Await.until("the followed modules", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("郑州吃货", ((ForumFocusAdapter) list.getAdapter()).getItem(0).getName());
    }

    /**
     * A module page shows its stats, pinned post, ad and three post tabs; a new user follows
     * and unfollows it, shares it and goes on to write a post.
     */
    @Test
    public void modulePageShowsItsPostsAndIsFollowedSharedAndPostedIn() {
        LoginManager.clearAll();
        LoginManager.getUserInfo(NEW_USER, PASSWORD).blockingFirst();
        // The page is built directly with the extra the module list sends.
        ForumModuleDetailActivity page = Robolectric.buildActivity(ForumModuleDetailActivity.class,
                new Intent().putExtra("intent_key_forum_id", "101")).setup().get();
        Await.until("the module", () -> "郑州吃货".equals(Screens.textOf(page, R.id.forum_title)));
        LinearLayout pinned = page.findViewById(R.id.forum_top_post);
        assertEquals(1, pinned.getChildCount());
        assertTrue(Screens.hasText(pinned, "郑州吃货版规"));
        PhotoBanner ad = page.findViewById(R.id.forum_ad_banner);
        // The banner holds a ViewPager whose adapter gains pages once the module's ad has loaded.
        Await.until("the module's ad", () -> Screens.views(ad, ViewPager.class).get(0).getAdapter().getCount() > 0);
        List<String> latest = subjects(page, 0);
        // On tab 0 the newer post must come before the older one; tab 2 must hold exactly the one
        // post, checked as a singleton list.
        assertTrue(latest.indexOf("求推荐金水区的火锅") < latest.indexOf("二七广场附近的烩面推荐"));
        assertEquals(Collections.singletonList("二七广场附近的烩面推荐"), subjects(page, 2));

        // Each click toggles following; the label and the server's record must change together,
        // first to followed and then back.
        page.findViewById(R.id.forum_follow_container).performClick();
        Await.until("followed", () -> "已关注".equals(Screens.textOf(page, R.id.tv_follow)));
        assertTrue(Community.of(server).collected(NEW_UID, Community.MODULE, "101"));
        page.findViewById(R.id.forum_follow_container).performClick();
        Await.until("unfollowed", () -> "关注".equals(Screens.textOf(page, R.id.tv_follow)));
        assertFalse(Community.of(server).collected(NEW_UID, Community.MODULE, "101"));

        page.findViewById(R.id.forum_share).performClick();
        // idleFor(0) lets the share panel open before its entry is clicked.
        Await.idleFor(0);
        page.findViewById(R.id.news_share_pp_ll).performClick();
        // The share counts as handed to the SDK once the WXAPI log tag records a message
        // containing "not sent".
        Await.until("the request to WeChat", () -> ShadowLog.getLogsForTag("WXAPI").stream()
                .anyMatch(log -> log.msg.contains("not sent")));

        // The write-post entry passes both the module id and the module name to
        // PostNewForumActivity.
        page.findViewById(R.id.rel_post_new_forum).performClick();
        Intent write = Screens.next(page, PostNewForumActivity.class);
        assertEquals("101", write.getStringExtra("forum_post_id"));
        assertEquals("郑州吃货", write.getStringExtra("key_forum_name"));
    }

    /** The Community tab's search finds posts by a word; a result opens the post. */
    @Test
    public void searchFindsPostsAndOpensOne() {
        LoginManager.clearAll();
        MainActivity main = communityTab(0);
        // The search entry is the Community fragment's toolbar_right view.
        main.getSupportFragmentManager().findFragmentByTag("CommunityFragment").getView()
                .findViewById(R.id.toolbar_right).performClick();
        ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class,
                Screens.next(main, ForumSearchActivity.class)).setup().get();
        EditText word = search.findViewById(R.id.search_home_edit);
        word.requestFocus();
        // The activity shadow's current focus is set to the field as well, so code that asks the
        // activity for its focus finds this EditText.
        Shadows.shadowOf(search).setCurrentFocus(word);
        word.setText("烩面");
        // The search key on the keyboard submits the keyword, which should start the results
        // screen with key_keyword.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent toResults = Screens.next(search, ForumResultActivity.class);
        assertEquals("烩面", toResults.getStringExtra("key_keyword"));

        ForumResultActivity results = Robolectric.buildActivity(ForumResultActivity.class, toResults).setup().get();
        // Finds the row the results list bound to post 1002.
        View row = Screens.row(results, ForumDetailPostItemBean.class, p -> p.getId() == 1002);
        // The row's parent is the results RecyclerView; the keyword must match exactly one post.
        assertEquals(1, ((ForumHomeItemAdapter) ((RecyclerView) row.getParent()).getAdapter()).getAll().size());
        row.performClick();
        // The post id arrives as an int extra whose default is 0, so a missing extra fails the
        // check.
        assertEquals(1002, Screens.next(results, ForumDetailActivity.class).getIntExtra("forum_post_id", 0));
    }

    /** The subjects a tab of the module page lists, once it has posts. */
    private static List<String> subjects(ForumModuleDetailActivity page, int tab) {
        // Relies on the module page's fragment manager listing the tab fragments in tab order, so
        // index tab picks that tab.
        Fragment fragment = page.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = ((PullToRefreshRecyclerView) fragment.getView()
                .findViewById(R.id.forum_latest_published_recycler)).getRefreshableView();
        ForumHomeItemAdapter adapter = (ForumHomeItemAdapter) list.getAdapter();
        // An empty tab is never returned: the wait keeps polling until at least one post is
        // listed.
        Await.until("the posts of tab " + tab, () -> adapter.getAll().size() > 0);
        List<String> subjects = new ArrayList<>();
        for (ForumDetailPostItemBean post : adapter.getAll()) {
            subjects.add(post.getSubject());
        }
        return subjects;
    }

    /** MainActivity on the Community tab, its pager on page. */
    private static MainActivity communityTab(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
        Await.until("the community tab", () -> main.getSupportFragmentManager().findFragmentByTag("CommunityFragment") != null);
        Fragment community = main.getSupportFragmentManager().findFragmentByTag("CommunityFragment");
        ((ViewPager) community.getView().findViewById(R.id.pager)).setCurrentItem(page);
        // Idling the main looper after setCurrentItem lets the chosen page's fragment be created
        // with its view before tab reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Looks up the community fragment again by tag and returns its child fragment at that index;
     * it expects communityTab to have shown that page first.
     */
    private static Fragment tab(MainActivity main, int page) {
        Fragment community = main.getSupportFragmentManager().findFragmentByTag("CommunityFragment");
        return community.getChildFragmentManager().getFragments().get(page);
    }
}
