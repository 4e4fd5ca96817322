/*
 * Robolectric tests of the collections screen, which has a pager of FM, goods and forum pages. One
 * test logs into an account whose server data already has collected items; the other registers a
 * new user and adds a goods collect through the user service first. Rows are found by the beans
 * bound to them, and taps are checked through the intents they start. Edit mode is entered from
 * the toolbar, and items are removed with the cancel button of the page that shows.
 */
package com.evmetro.znj.mine.collect;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.row;
import static com.evmetro.znj.testing.Screens.rowOrNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.ForumDetailActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.collect.bean.CollectFMItem;
import com.evmetro.znj.mine.collect.bean.CollectForumItem;
import com.evmetro.znj.mine.collect.bean.CollectLocalItem;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My collections: the FM, goods and forum tabs, opening a collected item, and removing
 * collects in edit mode, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CollectTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Before
    public void clicks() {
        // Before each test, ButterKnife clicks are enabled; each test picks its own user.
        ButterKnifeClicks.enable();
    }

    @Test
    public void collectionsListProgrammesAndPostsAndOpenAPost() {
        // This account's server data already holds FM item 201 and forum post 1004.
        NewUsers.logIn("13800000001");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        View programme = row(activity, CollectFMItem.class, c -> "201".equals(c.getItemid()));
        assertTrue(Screens.hasText(programme, "郑州新闻广播"));

        // Index 2 is the forum page and index 1 the goods page, so the tests depend on the page
        // order.
        pager(activity).setCurrentItem(2);
        View post = row(activity, CollectForumItem.class, c -> "1004".equals(c.getId()));
        assertTrue(Screens.hasText(post, "出一台九成新自行车"));
        click(post);

        Intent detail = next(activity, ForumDetailActivity.class);
        assertEquals(1004, detail.getIntExtra("forum_post_id", 0));
    }

    @Test
    public void collectedGoodsOpenTheGoodsAndAreRemovedInEditMode() {
        NewUsers.register(null);
        // This collects goods 101 under the same "1" that getLocalCollectList uses below, so both
        // calls refer to the same kind of collect.
        RetrofitManager.getInstance().getUserService().adddCollectById("101", "1", null)
                .map(RxUtil.<Integer>transformerJson()).blockingFirst();
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        pager(activity).setCurrentItem(1);
        View goods = row(activity, CollectLocalItem.class, c -> "101".equals(c.getGroupid()));
        assertTrue(Screens.hasText(goods, "精品红富士苹果"));
        // The tap goes to the row's inner layout, which opens the goods detail with the goods id
        // as an int.
        click(goods.findViewById(R.id.item_layout_ll));
        assertEquals(101, next(activity, GoodsDetailActivity.class).getIntExtra("intent_key_goods_id", 0));

        // The toolbar's right text switches the page into edit mode, which shows a checkbox on
        // each row.
        click(activity, R.id.toolbar_right_tv);
        Await.until("the check box", () -> row(activity, CollectLocalItem.class, c -> "101".equals(c.getGroupid()))
                .findViewById(R.id.collect_checkbox).getVisibility() == View.VISIBLE);
        // In edit mode, tapping the same layout checks the item for removal instead of opening it.
        click(row(activity, CollectLocalItem.class, c -> "101".equals(c.getGroupid())).findViewById(R.id.item_layout_ll));
        click(shownCancelButton(activity));

        // A predicate that accepts every row means the goods page has no rows left at all.
        Await.until("the collect removed", () -> rowOrNull(activity, CollectLocalItem.class, c -> true) == null);
        List<CollectLocalItem> left = RetrofitManager.getInstance().getUserService().getLocalCollectList("1", 1, 10)
                .map(RxUtil.<List<CollectLocalItem>>transformerJson()).blockingFirst();
        // The server list must also be empty, so the removal was not only on screen.
        assertTrue(left.isEmpty());
    }

    /** The cancel-collect button of the page in edit mode (each page has one; only that one shows). */
    private static View shownCancelButton(CollectActivity activity) {
        // Every page has a cancel button with the same id. findViewById could return a hidden one,
        // so all views are scanned for the one that shows.
        for (View button : Screens.views(activity.getWindow().getDecorView(), View.class)) {
            if (button.getId() == R.id.btn_collect_cancel && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        throw new AssertionError("no cancel button shows");
    }

    private static ViewPager pager(CollectActivity activity) {
        // This is the first ViewPager in the window, and it is taken to be the collections pager.
        return Screens.views(activity.getWindow().getDecorView(), ViewPager.class).get(0);
    }
}
