package com.evmetro.znj.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.main.model.NewsArticle;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.main.ui.fragment.NewsFragment;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The news tab against the stand-in server: MainActivity's tab 1 shows a
 * tab per category with its articles newest first under the news ad, and an article opens in the
 * news detail (a local article from the server, a China-search one from its page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Called before any test, so the server is up when MainActivity first loads its
        // categories.
        StandInServer.shared();
    }

    @Test
    public void newsTabListsEachCategorysArticles() {
        MainActivity main = openNewsTab();
        ViewPager pager = main.findViewById(R.id.news_pager);
        // The categories arrive asynchronously, so the test waits for an adapter holding exactly
        // two pages before it reads their titles.
        Await.until("the categories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("本地", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("热点", pager.getAdapter().getPageTitle(1).toString());

        // List equality checks the order as well as the titles, so it covers the newest-first
        // rule.
        Await.until("the local articles", () -> titles(main).equals(list("郑州地铁新线路开通", "周末气温回升", "老城区改造启动")));
        pager.setCurrentItem(1);
        // Switching the pager moves currentList and titles to the hot category's page.
        Await.until("the hot articles", () -> titles(main).equals(list("全国热点：春运售票开始", "科技展在郑开幕")));

        // currentList now returns the hot page's list.
        RecyclerView articles = currentList(main);
        // position 0 is the news ad, the articles follow
        articles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The first article's click starts NewsDetailActivity. getNextStartedActivity hands out
        // that intent and removes it from Robolectric's queue.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The article travels as a parcelable under "NewsContentItem". N201 is the id of the first
        // hot article.
        NewsArticle article = detail.getExtras().getParcelable("NewsContentItem");
        assertEquals("N201", article.getArticleId());
    }

    @Test
    public void articleOpensLocalAndChinaSearchPages() {
        MainActivity main = openNewsTab();
        // Three titles means the local page's rows are laid out.
        Await.until("the local articles", () -> titles(main).size() == 3);
        currentList(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent localIntent = shadowOf(main).getNextStartedActivity();

        // The detail is built from the very intent the list started.
        NewsDetailActivity local = Robolectric.buildActivity(NewsDetailActivity.class, localIntent).setup().get();
        TextView title = local.findViewById(R.id.news_title_tv);
        Await.until("the article", () -> "郑州地铁新线路开通".equals(title.getText().toString()));
        // A local article shows its audio section.
        assertEquals(View.VISIBLE, local.findViewById(R.id.news_audio_ll).getVisibility());
        // The article's body reaches the web view, and page reads it back.
        Await.until("its text in the page", () -> page(local).contains("全线设站十二座"));

        ((ViewPager) main.findViewById(R.id.news_pager)).setCurrentItem(1);
        // Two titles means the hot page's rows are laid out.
        Await.until("the hot articles", () -> titles(main).size() == 2);
        currentList(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        NewsDetailActivity china = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // For the hot article the web view gets the China-search page, whose text page searches.
        Await.until("the China-search page", () -> page(china).contains("可提前三十天购买"));
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity openNewsTab() {
        // Fragment position 1 opens MainActivity on the news tab.
        Intent intent = new Intent().putExtra("intent_key_fragment_pos", 1);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static List<String> list(String... items) {
        // Collects the arguments in their order, for comparison with the list titles returns.
        List<String> l = new ArrayList<>();
        for (String s : items) {
            l.add(s);
        }
        return l;
    }

    /** The list of the news tab's current page. */
    private static RecyclerView currentList(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.news_pager);
        android.support.v4.app.Fragment page = null;
        // The pages are children of the news tab's fragment.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof NewsFragment) {
                // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>"
                // form, so this finds the child fragment of the current position. If several
                // NewsFragments exist, the last one's match is kept.
                page = tab.getChildFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.news_pager + ":" + pager.getCurrentItem());
            }
        }
        // Returns null until the page fragment exists and has a view. titles then yields an empty
        // list and Await keeps polling.
        if (page == null || page.getView() == null) {
            return null;
        }
        // The pull-to-refresh widget wraps the RecyclerView, and getRefreshableView returns that
        // inner list.
        return ((PullToRefreshRecyclerView) page.getView().findViewById(R.id.news_pull_recycler_view)).getRefreshableView();
    }

    /** The article titles the current page shows. */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = currentList(main);
        if (list != null) {
            // Only laid-out children are read, so an article below the screen's height would be
            // missed. The tall screen set in @Config leaves room for every row.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.news_child_item_title);
                // Rows without this title view are skipped, such as the ad at position 0, so the
                // result holds only article titles.
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
        }
        return titles;
    }

    /** The HTML the detail's web view was given last. */
    private static String page(NewsDetailActivity activity) {
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.news_detail_webview);
        // The X5 WebView wraps a platform WebView, which Robolectric can shadow.
        WebView web = (WebView) x5.getView();
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        // Prefers the data of the last loadDataWithBaseURL call and otherwise falls back to the
        // last loaded URL.
        String loaded = data == null ? shadowOf(web).getLastLoadedUrl() : data.data;
        // An empty string stands for nothing loaded, so contains() returns false and Await keeps
        // polling instead of failing on null.
        return loaded == null ? "" : loaded;
    }
}
