/*
 * Exercises GoodsDetailActivity under Robolectric against the shared StandInServer. open starts a
 * goods id and waits until both the detail and its shop info have loaded; tests then tap views and
 * check the Intents the activity tries to start, along with toasts, alarms, log lines and values
 * read back through its getters. Sessions are cleared before each test, so a test either stays
 * logged out, logs in the seeded buyer through login, or registers a fresh user through
 * ShoppingCartTest.loginNewUser. The public helpers tap, click, find and awaitNext drive any
 * activity by view id or by exact text, and PayTest reuses them.
 */
package com.evmetro.znj.locallife.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.jpush.CustPushService;
import com.evmetro.znj.common.jpush.HandlerJPushActivity;
import com.evmetro.znj.common.jpush.JPushMangaer;
import com.evmetro.znj.locallife.pay.PayActivity;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopHomeActivity;
import com.evmetro.znj.locallife.shop.map.LocationMapActivity;
import com.evmetro.znj.locallife.shop.map.ShopMapBean;
import com.evmetro.znj.locallife.shoppingcart.ShoppingCartActivity;
import com.evmetro.znj.locallife.shoppingcart.ShoppingCartTest;
import com.evmetro.znj.login.LoginActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.coupons.ui.CouponsListAdapter;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.list.CommentListActivity;
import com.evmetro.znj.mine.order.commment.list.CommentListAdapter;
import com.evmetro.znj.photo.preview.PreviewAlbumActivity;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods detail against the stand-in server, opened as NavigationUtil.toProductDetail
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    /**
     * Credentials of the seeded buyer, used by login.
     */
    private static final String PHONE = "13800000020";
    private static final String PASSWORD = "abc12345";

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void loggedOut() {
        // Tests start logged out, and each one logs in only when it needs to.
        LoginManager.clearAll();
    }

    private static GoodsDetailActivity open(int goodsId) {
        Bundle args = new Bundle();
        args.putInt("intent_key_goods_id", goodsId);
        Intent intent = new Intent().putExtras(args);
        final GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Both parts are awaited because tests read the shop name and shop id as well as the
        // detail.
        Await.until("the detail", () -> activity.getDetailInfo() != null && activity.getShopInfo() != null);
        return activity;
    }

    @Test
    public void viewProduct() {
        GoodsDetailActivity activity = open(101);

        TextView name = activity.findViewById(R.id.product_detail_name);
        assertEquals("精品红富士苹果", name.getText().toString());
        assertEquals("鲜果坊", activity.getShopInfo().getShopName());
        View screen = activity.getWindow().getDecorView();
        Await.until("the comment summary", () -> find(screen, "很甜，下次还买") != null);
        assertNotNull(find(screen, "Comment standard: 重量:5斤装"));
        WebView detail = activity.findViewById(R.id.graphic_detail_webview);
        // The graphic detail reaches the WebView as data loaded with a base URL, so its HTML is
        // checked directly.
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("果径80mm"));
        // The hot picks: the shop's best sellers.
        Await.until("the hot picks", () -> find(screen, "新疆香梨") != null);
    }

    @Test
    public void chooseSpecAndQuantity() {
        login();
        GoodsDetailActivity activity = open(201);
        // Goods 201 opens on product 2011 until a spec is chosen.
        assertEquals(2011, activity.getProductId());

        tap(activity, R.id.product_detail_selected_count);
        click(activity, "浅灰");
        // Choosing the grey colour switches the product to 2013, whose stock caps the stepper.
        Await.until("the product of the chosen spec", () -> activity.getProductId() == 2013);
        View plus = activity.findViewById(R.id.plus_imageview);
        // Four clicks are enough to run into the stock of 3.
        for (int i = 0; i < 4; i++) {
            plus.performClick();
            // Idles after each click for the same reason tap does.
            Await.idleFor(0);
        }

        // The stepper stops at the product's stock (3).
        assertEquals(3, activity.getShoppingNum());
        assertTrue(activity.getCheckedGoodsStandardStr().contains("颜色:浅灰"));
    }

    @Test
    public void addToCart() {
        ShoppingCartTest.loginNewUser(server);
        // Read from the server before adding, so the check holds whatever the new user's cart
        // holds.
        int before = cartCount();
        GoodsDetailActivity activity = open(102);

        tap(activity, R.id.product_detail_add_to_cart);
        tap(activity, R.id.btn_add_cart);

        // The server count must grow by exactly one line.
        Await.until("the cart to grow", () -> cartCount() == before + 1);
        Await.until("the toast", () -> activity.getString(R.string.product_detail_add_shopping_cart_success)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyNowOpensTheOrderConfirmation() {
        login();
        GoodsDetailActivity activity = open(102);

        tap(activity, R.id.product_detail_buy_now);
        tap(activity, R.id.btn_buy);

        Intent next = awaitNext(activity);
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // Buy-now sends a single order in the list, marked with the GOODS source.
        ArrayList<OrderInfo> orders = next.getParcelableArrayListExtra("intent_key_order_list");
        assertEquals(1, orders.size());
        assertEquals("GOODS", next.getStringExtra("intent_key_source"));
    }

    @Test
    public void buyNowCheckRefusalsLeadWhereThePresenterSendsThem() {
        login();
        Shop shop = Shop.of(server);
        int goodsId = shop.addGoodsLike(102, "新疆香梨（礼盒）");
        GoodsDetailActivity activity = open(goodsId);

        // Sold out meanwhile: the server's answer is shown, nothing opens.
        shop.setStock(shop.productIds(goodsId).get(0), 0);
        tap(activity, R.id.product_detail_buy_now);
        tap(activity, R.id.btn_buy);
        Await.until("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("库存不足"));
        // The refusal leaves no screen started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The session has ended: the login screen opens in place of the detail.
        shop.setStock(shop.productIds(goodsId).get(0), 10);
        // Expires the seeded buyer's sessions, the user login signed in.
        server.state().expireSessions(10020);
        tap(activity, R.id.btn_buy);
        assertEquals(LoginActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        // The detail finishes while the login screen opens.
        assertTrue(activity.isFinishing());
        shop.removeGoods(goodsId);
    }

    @Test
    public void claimTheGoodsCoupons() {
        ShoppingCartTest.loginNewUser(server);
        GoodsDetailActivity activity = open(101);

        tap(activity, R.id.product_detail_coupons_layout);
        RecyclerView list = activity.findViewById(R.id.dialog_coupon_recyclerview);
        Await.until("the coupons", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        CouponsInfo first = ((CouponsListAdapter) list.getAdapter()).getItem(0);
        // 0 means this user has not claimed the first coupon yet.
        assertEquals(0, first.getHasReceive());
        list.getChildAt(0).findViewById(R.id.item_coupons_obtain).performClick();

        // A claimed coupon's button stops being clickable.
        Await.until("the claim", () -> !list.getChildAt(0).findViewById(R.id.item_coupons_obtain).isClickable());
        // Shown again, the list has the coupon among the received ones.
        tap(activity, R.id.btn_ok);
        tap(activity, R.id.product_detail_coupons_layout);
        Await.until("the list again", () -> received(list, first.getCouponId()));
    }

    @Test
    public void snapUpReminderSetsAnAlarmBeforeTheStart() throws Exception {
        ShoppingCartTest.loginNewUser(server);
        GoodsDetailActivity activity = open(105);
        long start = activity.getDetailInfo().getDefaultProductInfo().getStartTime();

        tap(activity, R.id.snap_up_setting);

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Await.until("the alarm", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The trigger in ms is (start − THREE_MINUTES) × 1000, so both the start time and the
        // constant are in seconds.
        assertEquals((start - GoodsDetailActivity.THREE_MINUTES) * 1000L, alarm.getTriggerAtMs());
        // The detail also records that a reminder is set.
        assertEquals(1, activity.getDetailInfo().getIsRushPurchaseRemind());

        // At the alarm, the receiver starts the push service, which posts the reminder.
        alarm.operation.send();
        Await.idleFor(0);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CustPushService.class.getName(), service.getComponent().getClassName());
        assertEquals(105, service.getIntExtra("intent_key_goods_id", 0));
        // Runs the service's onHandleIntent synchronously on the test thread.
        Robolectric.buildIntentService(CustPushService.class, service).create().handleIntent();
        // The app is in front: the reminder opens the in-app push dialog, which leads to goods 105.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HandlerJPushActivity.class.getName(), push.getComponent().getClassName());
        assertTrue(push.getStringExtra(JPushMangaer.EXTRA_MSG).contains("105"));
    }

    @Test
    public void collectAndUncollect() {
        ShoppingCartTest.loginNewUser(server);
        GoodsDetailActivity activity = open(202);
        GoodsBottombar bar = activity.findViewById(R.id.product_detail_bottombar);
        // 0 means not collected; after collecting the bar holds a positive id, and after
        // uncollecting it holds −1.
        assertEquals(0, bar.getCollectId());

        tap(activity, R.id.detail_collection);
        Await.until("collected", () -> bar.getCollectId() > 0);
        tap(activity, R.id.detail_collection);
        Await.until("uncollected", () -> bar.getCollectId() == -1);
        assertEquals(activity.getString(R.string.collect_cancel_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareGoesToWeChat() {
        GoodsDetailActivity activity = open(101);

        tap(activity, R.id.product_detail_share);
        tap(activity, R.id.news_share_pp_ll);

        // The WeChat stand-in is an uninstalled WeChat: it is handed the request and sends nothing.
        Await.until("the request to WeChat", () -> ShadowLog.getLogsForTag("WXAPI").stream()
                .anyMatch(log -> log.msg.contains("not sent")));
    }

    @Test
    public void goToShopMapCartAndPreview() {
        login();
        GoodsDetailActivity activity = open(101);

        tap(activity, R.id.detail_store);
        Intent shop = awaitNext(activity);
        assertEquals(ShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("intent_key_store_id", 0));

        // Granted before the address tap, so the map screen opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(activity, R.id.detail_supplier_address);
        Intent map = awaitNext(activity);
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        ShopMapBean bean = map.getParcelableExtra("intent_key_store_map");
        assertEquals("鲜果坊", bean.getShopName());

        tap(activity, R.id.product_detail_shopping_cart);
        assertEquals(ShoppingCartActivity.class.getName(), awaitNext(activity).getComponent().getClassName());

        // Clicks the image in the top slider; the preview receives both of the goods' images.
        View image = activity.findViewById(R.id.product_detail_sliding_layout).findViewById(R.id.image);
        image.performClick();
        Intent preview = awaitNext(activity);
        assertEquals(PreviewAlbumActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayListExtra("intent_key_list").size());
    }

    @Test
    public void commentsFilteredByLabel() {
        GoodsDetailActivity detail = open(101);
        // Labels show their comment counts, and only exact text matches.
        Await.until("the comment labels", () -> find(detail.getWindow().getDecorView(), "性价比高 (1)") != null);

        click(detail, "性价比高 (1)");
        Intent intent = awaitNext(detail);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // Exactly one comment carries the label, so the joined text is that comment alone.
        Await.until("the comments of the label", () -> comments(list).equals("个头不错"));
        Await.until("its spec", () -> find(list.getWindow().getDecorView(), "Comment standard: 重量:10斤装") != null);

        Await.until("the labels of the list", () -> find(list.getWindow().getDecorView(), "物流快 (1)") != null);
        click(list, "物流快 (1)");
        Await.until("the comments of the other label", () -> comments(list).equals("很甜，下次还买"));
    }

    @Test
    public void busReloadAfterTheDetailViewIsRecreated() {
        GoodsDetailActivity activity = open(101);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment above = fragments.findFragmentById(R.id.product_detail_container);
        // Detaching and re-attaching the top fragment recreates its view while the activity stays
        // up.
        fragments.beginTransaction().detach(above).commitNow();
        fragments.beginTransaction().attach(above).commitNow();
        ProductDetailInfo shown = activity.getDetailInfo();

        // Bus message 2 must still reload the detail after the view was recreated.
        RxBus.getInstance().send(2);

        // Compares identity: a reload replaces the detail object, even with equal content.
        Await.until("the reloaded detail", () -> activity.getDetailInfo() != shown);
    }

    @Test
    public void productKeepsStatusFlagsAndFirstStockThroughAParcel() {
        ProductInfo info = new ProductInfo();
        info.setStatus(2);
        info.setShowOriginalPrice(1);
        info.setShowStock(1);
        info.setShowSellnum(1);
        info.setFirstStock(50);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);

        ProductInfo copy = ProductInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Status and first stock must survive the round trip; the three show getters are expected
        // to read false afterwards.
        assertEquals(2, copy.getStatus());
        assertFalse(copy.isShowOriginalPrice());
        assertFalse(copy.isShowStock());
        assertFalse(copy.isShowSalesNum());
        assertEquals(50, copy.getFirstStock());
    }

    // ---------------------------------------------------------------- helpers

    /** The contents of the comments the list holds, joined by "|". */
    private static String comments(CommentListActivity activity) {
        // The pull-to-refresh wrapper holds the RecyclerView whose adapter carries the comments.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.pull_to_recycler_view))
                .getRefreshableView();
        CommentListAdapter adapter = (CommentListAdapter) list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (Object item : adapter.getAll()) {
            // The separator goes only between items, so one comment gives its bare text and an
            // empty list gives "".
            text.append(text.length() == 0 ? "" : "|").append(((CommentInfo) item).getContent());
        }
        return text.toString();
    }

    /**
     * True only when the list holds this coupon id with a claimed flag of 1.
     */
    private static boolean received(RecyclerView list, int couponId) {
        CouponsListAdapter adapter = (CouponsListAdapter) list.getAdapter();
        for (CouponsInfo coupon : adapter.getAll()) {
            if (coupon.getCouponId() == couponId && coupon.getHasReceive() == 1) {
                return true;
            }
        }
        return false;
    }

    private static void login() {
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
    }

    private static int cartCount() {
        // Asks the server for the cart's total count and unwraps the JSON answer; it blocks until
        // the answer arrives.
        return RetrofitManager.getInstance().getLocalLifeService().getProductNumForCart("gdmmCartItem", "totalNum")
                .map(RxUtil.<CommonCountBean>transformerJson()).blockingFirst().getTotalNum();
    }

    public static Intent awaitNext(android.app.Activity activity) {
        // A one-slot array lets the lambda store the Intent it found.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the Intent off Robolectric's queue, so each started screen
        // is returned once.
        Await.until("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    public static void tap(android.app.Activity activity, int id) {
        // Fails with a NullPointerException when the id is not in the activity's views.
        activity.findViewById(id).performClick();
        Await.idleFor(0);
    }

    /** Clicks the first view showing exactly this text. */
    public static void click(android.app.Activity activity, String text) {
        // Searches the whole window, including dialogs attached to this activity's window.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Climbs to the nearest ancestor with a click listener, because text usually sits inside a
        // clickable row; it stops at the root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first and children in order; it returns the first TextView whose whole text equals the
     * given text, or null.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
