package com.evmetro.znj.locallife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.message.MessageMainActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailTest;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.introduce.ShopIntroduceActivity;
import com.evmetro.znj.locallife.shop.map.LocationMapActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Shops against the stand-in server, opened as NavigationUtil.toShopHome opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Every test logs in with this one account, so all tests here act as the same user.
     */
    private static final String PHONE = "13800000020";
    private static final String PASSWORD = "abc12345";

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Before
    public void loggedIn() {
        // Earlier login state is cleared first, and blockingFirst makes setup wait for the login
        // reply before any screen is built.
        LoginManager.clearAll();
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
    }

    /**
     * The store id goes under the extra key the screen reads, setup() takes the activity through
     * create, start and resume, and the wait on mShopInfoBean means tests begin only after the
     * shop info request has answered.
     */
    private static ShopHomeActivity open(int shopId) {
        Intent intent = new Intent().putExtra("intent_key_store_id", shopId);
        ShopHomeActivity activity = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
        Await.until("the shop", () -> activity.mShopInfoBean != null);
        return activity;
    }

    @Test
    public void shopHomeWithTabsSortAndGrid() {
        ShopHomeActivity activity = open(1);
        assertEquals("鲜果坊", ((TextView) activity.findViewById(R.id.shop_name_tv)).getText().toString());
        // The home tab: the shop's newest and best-selling goods.
        View home = activity.findViewById(R.id.shop_home_fragment_mRecyclerView);
        // The home tab's list fills apart from the shop info, so the test waits until a known best
        // seller is found in it.
        Await.until("the best sellers", () -> GoodsDetailTest.find(home, "精品红富士苹果") != null);

        ((ViewPager) activity.findViewById(R.id.shop_home_viewpager)).setCurrentItem(1);
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.shop_allgoods_fragment_rv)).getRefreshableView();
        // Page index 1 of the pager is the all-goods list, and waiting for at least four items
        // means the shop's goods are in before sorting is tried.
        Await.until("the shop's goods", () -> list.getAdapter().getItemCount() >= 4);

        // Price, the first time: low to high.
        tap(activity, R.id.shop_radio_btn_2);
        // This is a wait, not an assert, because sorting reloads the list: goods 103 must come
        // first and no later price may drop below the one before it.
        Await.until("the cheapest first", () -> first(list).getGoodsId() == 103 && ascending(list));
        // The third radio button switches how the goods are shown, checked through the layout
        // manager becoming a grid.
        tap(activity, R.id.shop_radio_btn_3);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void callShareAndMessages() {
        // Idling lets pending main-looper work finish before the first tap.
        ShopHomeActivity activity = open(2);
        Await.idleFor(0);

        // Call: the shop's numbers in a dialog; the chosen one is dialled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The dialog is not looked up by id: find searches the activity's decor view depth first
        // for the first ListView.
        tap(activity, R.id.shop_tell_rela);
        ListView numbers = find(activity.getWindow().getDecorView(), ListView.class);
        assertEquals(2, numbers.getAdapter().getCount());
        // Taps the second number, position 1; the intent must be ACTION_CALL to that number, which
        // is why CALL_PHONE was granted just before.
        numbers.performItemClick(numbers.getAdapter().getView(1, null, numbers), 1, 1);
        Intent call = GoodsDetailTest.awaitNext(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());

        // The menu: share on WeChat, and the messages.
        popupItem(activity, 2).performClick();
        GoodsDetailTest.tap(activity, R.id.news_share_pp_ll);
        // The share is checked through the log: a WXAPI-tagged line containing "not sent" shows
        // the request reached the WeChat SDK call.
        Await.until("the request to WeChat", () -> ShadowLog.getLogsForTag("WXAPI").stream()
                .anyMatch(log -> log.msg.contains("not sent")));
        // The menu item tagged 0 must start MessageMainActivity.
        popupItem(activity, 0).performClick();
        assertEquals(MessageMainActivity.class.getName(), GoodsDetailTest.awaitNext(activity).getComponent().getClassName());
    }

    @Test
    public void introductionAndMap() {
        ShopHomeActivity home = open(1);

        tap(home, R.id.shop_introduce_rela);
        // The next screen is built from the intent the home screen launched, so its setup reads
        // the same extras it would get on a device.
        ShopIntroduceActivity intro = Robolectric.buildActivity(ShopIntroduceActivity.class,
                GoodsDetailTest.awaitNext(home)).setup().get();
        assertEquals("郑州市金水区花园路100号", ((TextView) intro.findViewById(R.id.shop_addr_tv)).getText().toString());
        WebView web = intro.findViewById(R.id.shop_jianjie_webview);
        // The shadow WebView records the last loadDataWithBaseURL call, so the introduction's HTML
        // can be searched for text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("主营当季水果"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(home, R.id.shop_addr_rela);
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class,
                GoodsDetailTest.awaitNext(home)).setup().get();
        assertEquals("鲜果坊", ((TextView) map.findViewById(R.id.goods_name_tv)).getText().toString());
        assertEquals("0371-60000001", ((TextView) map.findViewById(R.id.tell_tv)).getText().toString());
    }

    @Test
    public void headerGridRowsLineUp() {
        ShopHomeActivity activity = open(1);
        View home = activity.findViewById(R.id.shop_home_fragment_mRecyclerView);
        Await.until("the best sellers", () -> GoodsDetailTest.find(home, "精品红富士苹果") != null);
        // The extra idle lets layout finish, so getTop gives the children's placed positions.
        Await.idleFor(0);
        // The four newest goods in two columns, on cards of differing heights.
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.shop_new_layout).findViewById(R.id.boxgrid_layout);
        // Four children in two columns put children 2 and 3 on the second row; equal tops show
        // that row lines up even though the cards above it differ in height.
        assertEquals(4, grid.getChildCount());
        assertEquals(grid.getChildAt(2).getTop(), grid.getChildAt(3).getTop());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the top-right menu and returns its item of the tag. */
    private static View popupItem(Activity activity, int tag) {
        // The menu is a PopupWindow; the shadow application keeps the latest one shown, and its
        // items are matched by an Integer tag equal to the int passed.
        tap(activity, R.id.settings_iv);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewWithTag(tag);
    }

    /**
     * Depth-first search: the view itself if it matches, else the first match among its children
     * in order, else null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ProductInfo first(RecyclerView list) {
        // Both this and ascending assume the all-goods adapter is a ShopAllGoodsAdapter.
        return ((ShopAllGoodsAdapter) list.getAdapter()).getItem(0);
    }

    private static boolean ascending(RecyclerView list) {
        // Starting from 0 accepts any non-negative first price, and an empty list counts as
        // ascending; prices 5.0, 5.0, 9.9 pass, while 9.9, 5.0 fails at the second.
        double last = 0;
        for (ProductInfo item : ((ShopAllGoodsAdapter) list.getAdapter()).getAll()) {
            if (item.getPrice() < last) {
                return false;
            }
            last = item.getPrice();
        }
        return true;
    }

    /**
     * After each click the looper is idled, so work the click posted runs before the next step.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Await.idleFor(0);
    }
}
