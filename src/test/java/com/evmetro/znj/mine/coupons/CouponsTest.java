/*
 * Robolectric tests of the coupon screens for a new user registered before each test. Coupons are
 * claimed straight through the user service by id, then the screens are built and read through
 * their tabs, pager and coupon rows. The usable count appears in the first tab's title, so
 * claiming or expiring coupons is checked by comparing that title with the formatted string. The
 * checkout tests pass the cart as JSON under intent_key_string, and read the picks from the result
 * intent. One checkout test swaps RxJava's io scheduler for a moment to hold back the first load.
 */
package com.evmetro.znj.mine.coupons;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.twolevel.GoodsListActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.shop.ShopHomeActivity;
import com.evmetro.znj.mine.coupons.ui.AllCouponsActivity;
import com.evmetro.znj.mine.coupons.ui.DeprecatedCouponsActivity;
import com.evmetro.znj.mine.coupons.ui.UseCouponsActivity;
import com.evmetro.znj.mine.help.HelpCenterActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.PaidOrders;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Coupons of a new user against the stand-in server: the three tabs with their
 * counts, claiming, what using each kind opens, the help, the expired list, and which coupons the
 * checkout lets the user pick together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CouponsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Before
    public void newUser() {
        ButterKnifeClicks.enable();
        // Each test starts with a user who has no coupons, so the usable count begins at 0.
        NewUsers.register(null);
    }

    @Test
    public void claimACouponThenItCountsAsUsable() {
        AllCouponsActivity activity = Robolectric.buildActivity(AllCouponsActivity.class).setup().get();
        // The tabs are built after loading, so the test waits for all three before reading titles.
        Await.until("the tabs", () -> tabs(activity).getTabCount() == 3);
        assertEquals(activity.getString(R.string.coupons_can_use, 0), tabs(activity).getTabAt(0).getText().toString());
        // Page 2 lists the coupons that can still be claimed.
        pager(activity).setCurrentItem(2);

        View claimable = row(activity, CouponsInfo.class, c -> c.getCouponId() == 1);
        click(claimable.findViewById(R.id.item_coupons_obtain));

        // The first tab's title is rebuilt after the claim; the wait ends when it reads a count of
        // 1.
        Await.until("the usable count", () -> tabs(activity).getTabAt(0).getText().toString()
                .equals(activity.getString(R.string.coupons_can_use, 1)));
        pager(activity).setCurrentItem(0);
        assertTrue(Screens.hasText(row(activity, CouponsInfo.class, c -> c.getCouponId() == 1), "鲜果坊满50减10"));
    }

    /**
     * A usable coupon shows the label of its type and opens what it applies to: type 1 its goods,
     * 2 its category, 4 its shop.
     */
    @Test
    public void usingACouponOpensWhatItAppliesTo() {
        claim(2, 3, 4);
        AllCouponsActivity activity = Robolectric.buildActivity(AllCouponsActivity.class).setup().get();
        // labels[id - 2] maps coupon 2 to "Goods", 3 to "Category" and 4 to "Shop".
        String[] labels = {"Goods", "Category", "Shop"};
        for (int id = 2; id <= 4; id++) {
            final int couponId = id;
            assertEquals(labels[id - 2], ((TextView) row(activity, CouponsInfo.class, c -> c.getCouponId() == couponId)
                    .findViewById(R.id.item_coupons_category)).getText().toString());
        }

        click(row(activity, CouponsInfo.class, c -> c.getCouponId() == 2));
        // Each tap must start the screen for what the coupon covers, with the id from the server's
        // data: goods 101, category 2, shop 2.
        assertEquals(101, next(activity, GoodsDetailActivity.class).getIntExtra("intent_key_goods_id", 0));
        click(row(activity, CouponsInfo.class, c -> c.getCouponId() == 3));
        assertEquals(2, next(activity, GoodsListActivity.class).getIntExtra("intent_key_forum_id", 0));
        click(row(activity, CouponsInfo.class, c -> c.getCouponId() == 4));
        assertEquals(2, next(activity, ShopHomeActivity.class).getIntExtra("intent_key_store_id", 0));
    }

    @Test
    public void couponsHelpOpensTheCouponTopics() {
        AllCouponsActivity activity = Robolectric.buildActivity(AllCouponsActivity.class).setup().get();

        click(activity, R.id.toolbar_right);

        assertEquals("HELPCENTER_COUPON", next(activity, HelpCenterActivity.class).getStringExtra("key_help_center_module"));
    }

    @Test
    public void expiredCouponsAreListedApart() {
        claim(1);
        // Expiring the claimed coupon on the shop side moves it out of the usable count before the
        // screen opens.
        PaidOrders.shop().expireCoupons(LoginManager.getUid());
        AllCouponsActivity all = Robolectric.buildActivity(AllCouponsActivity.class).setup().get();
        Await.until("the tabs", () -> tabs(all).getTabCount() == 3);
        click(all, R.id.coupons_query_deprecated_list);

        DeprecatedCouponsActivity activity = Robolectric.buildActivity(DeprecatedCouponsActivity.class,
                next(all, DeprecatedCouponsActivity.class)).setup().get();
        assertTrue(Screens.hasText(row(activity, CouponsInfo.class, c -> c.getCouponId() == 1), "鲜果坊满50减10"));
        // The usable tab still counts 0 after the expired coupon is listed, so it was not counted
        // twice.
        assertEquals(all.getString(R.string.coupons_can_use, 0), tabs(all).getTabAt(0).getText().toString());
    }

    /**
     * At checkout (UseCouponsActivity as the order confirmation opens it) a coupon once picked
     * hides the others unless both are goods coupons of different goods; the pick goes back.
     */
    @Test
    public void checkoutLetsOnlyGoodsCouponsOfDifferentGoodsBePickedTogether() {
        claim(1, 2, 3, 4);
        // Two apples (79.80, shop 1, category 1) and a 1.8 m bed set (229, shop 2, category 2).
        String productJson = "{\"data\":[{\"shopId\":1,\"products\":[{\"id\":1011,\"num\":2,\"goodsId\":101,\"price\":39.9}]},"
                + "{\"shopId\":2,\"products\":[{\"id\":2012,\"num\":1,\"goodsId\":201,\"price\":229.0}]}]}";
        UseCouponsActivity activity = Robolectric.buildActivity(UseCouponsActivity.class,
                new Intent().putExtra("intent_key_string", productJson)).setup().get();
        // Before any pick, all four checkboxes show.
        for (int id = 1; id <= 4; id++) {
            final int couponId = id;
            assertEquals(View.VISIBLE, checkBox(activity, couponId).getVisibility());
        }

        // Picking coupon 2 must hide the checkboxes of coupons 1, 3 and 4. The wait covers the
        // refresh, and the others are checked right after.
        click(checkBox(activity, 2));
        Await.until("the others hidden", () -> checkBox(activity, 1).getVisibility() == View.GONE);
        assertEquals(View.GONE, checkBox(activity, 3).getVisibility());
        assertEquals(View.GONE, checkBox(activity, 4).getVisibility());

        // Unpicking coupon 2 brings the others back. Then coupon 1 is picked, which must hide 2
        // and 4.
        click(checkBox(activity, 2));
        click(checkBox(activity, 1));
        Await.until("the others hidden", () -> checkBox(activity, 4).getVisibility() == View.GONE);
        assertEquals(View.GONE, checkBox(activity, 2).getVisibility());
        // Several confirm buttons share one id, so the first one that is shown is tapped.
        click(Screens.views(activity.getWindow().getDecorView(), View.class).stream()
                .filter(v -> v.getId() == R.id.coupons_confirm && v.isShown()).findFirst().get());

        // Only coupon 1 remains picked and goes back in intent_key_list.
        ArrayList<CouponsInfo> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("intent_key_list");
        assertEquals(1, picked.size());
        assertEquals(1, picked.get(0).getCouponId());
    }

    /** Sent to the background before the lists arrive, the checkout's coupon screen loads them on return. */
    @Test
    public void checkoutCouponsLoadAfterReturningFromTheBackground() {
        claim(1);
        String productJson = "{\"data\":[{\"shopId\":1,\"products\":[{\"id\":1011,\"num\":1,\"goodsId\":101,\"price\":39.9}]}]}";
        ActivityController<UseCouponsActivity> controller = Robolectric.buildActivity(UseCouponsActivity.class,
                new Intent().putExtra("intent_key_string", productJson));
        // The first request is held until the screen has stopped, which cancels it.
        RxJavaPlugins.setIoSchedulerHandler(io -> new TestScheduler());
        try {
            // setup, pause and stop run while the request is held. The finally block restores the
            // default io scheduler even if one of them throws, so later code uses real threads.
            controller.setup().pause().stop();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }

        // After restart and resume the screen must request its lists again, this time on the
        // normal io scheduler.
        controller.restart().resume();

        // This checkout screen builds two tabs, unlike the three of AllCouponsActivity.
        Await.until("the coupon tabs", () -> tabs(controller.get()).getTabCount() == 2);
    }

    // ---------------------------------------------------------------- helpers

    private static void claim(int... couponIds) {
        // Each id is claimed in order with a blocking call, so every claim is on the server before
        // the test opens a screen.
        for (int id : couponIds) {
            RetrofitManager.getInstance().getUserService().obtainCoupons(LoginManager.getUid(), id)
                    .map(RxUtil.transformerBaseJson()).blockingFirst();
        }
    }

    private static View checkBox(android.app.Activity activity, int couponId) {
        // The checkbox is found in the row bound to that coupon id. The row is looked up again on
        // each call, since rows may be rebound between clicks.
        return row(activity, CouponsInfo.class, c -> c.getCouponId() == couponId).findViewById(R.id.item_coupons_checkbox);
    }

    private static TabLayout tabs(android.app.Activity activity) {
        // This is the first TabLayout in the window, and both coupon screens are assumed to have
        // just one.
        return Screens.views(activity.getWindow().getDecorView(), TabLayout.class).get(0);
    }

    private static ViewPager pager(android.app.Activity activity) {
        return Screens.views(activity.getWindow().getDecorView(), ViewPager.class).get(0);
    }
}
