package com.evmetro.znj.locallife.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.pay.PayActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailTest;
import com.evmetro.znj.locallife.shoppingcart.model.CartChild;
import com.evmetro.znj.locallife.shoppingcart.model.CartGroup;
import com.evmetro.znj.locallife.shoppingcart.widget.NumberPickView;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The shopping cart against the stand-in server, opened as NavigationUtil.toShoppingCart
 * opens it, each test with a new user's own cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShoppingCartTest {

    private static StandInServer server;
    /**
     * Counter for fallback phone numbers; being static, it keeps climbing across tests in the
     * class.
     */
    private static int users;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void newUser() {
        loginNewUser(server);
    }

    /** Registers a new user at the stand-in and logs in as it; returns its uid. */
    public static int loginNewUser(StandInServer server) {
        String phone = "1390000" + String.format("%04d", (int) (System.nanoTime() % 10000));
        while (server.state().userByPhone(phone) != null) {
            phone = "1390000" + String.format("%04d", ++users % 10000);
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("nickName", "新用户");
        profile.addProperty("hasSetPaypassword", 0);
        profile.addProperty("medalLevel", 1);
        // The user is added straight into the server state with a fixed profile (no pay password,
        // medal level 1) and then logged in through LoginManager, so the app's later requests are
        // made as this user.
        int uid = server.state().addUser(phone, "abc12345", profile).uid;
        LoginManager.clearAll();
        LoginManager.getUserInfo(phone, "abc12345").blockingFirst();
        return uid;
    }

    /** Puts num pieces of the product into the cart as the detail screen's add does. */
    public static void addToCart(int productId, int num) {
        // blockingFirst waits for the server's answer, so the line is in the cart before a test
        // opens the screen.
        RetrofitManager.getInstance().getLocalLifeService().addToCart("gdmmCart", productId, num)
                .map(RxUtil.transformerBaseJson()).blockingFirst();
    }

    private static ShoppingCartActivity open() {
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // The cart loads asynchronously; waiting for more than one adapter item and then idling
        // lets rows be bound and laid out before tests look them up by text.
        Await.until("the cart", () -> list(activity).getAdapter().getItemCount() > 1);
        Await.idleFor(0);
        return activity;
    }

    @Test
    public void viewByShopSelectAndCheckOut() {
        addToCart(1011, 1);
        addToCart(2011, 2);
        addToCart(1051, 1);
        Shop shop = Shop.of(server);
        // The extra goods are made like goods 102 under a new name, put in the cart while in
        // stock, then set to stock 0, so the cart holds a line that is sold out.
        int soldOut = shop.addGoodsLike(102, "临时香梨");
        int soldOutProduct = shop.productIds(soldOut).get(0);
        addToCart(soldOutProduct, 1);
        shop.setStock(soldOutProduct, 0);

        ShoppingCartActivity activity = open();

        View rows = list(activity);
        // Both shop names and every goods name, the sold-out pear included, must be found among
        // the rows.
        for (String text : new String[]{"鲜果坊", "家居优选", "精品红富士苹果", "纯棉四件套", "限时抢购：丹东草莓", "临时香梨"}) {
            assertNotNull(text, GoodsDetailTest.find(rows, text));
        }
        GoodsDetailTest.tap(activity, R.id.shopping_cart_select_all_tv);
        assertEquals("437.90", text(activity, R.id.shopping_cart_sum));
        GoodsDetailTest.tap(activity, R.id.shopping_cart_pay_it);

        Intent next = GoodsDetailTest.awaitNext(activity);
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<OrderInfo> orders = next.getParcelableArrayListExtra("intent_key_order_list");
        // Goods of two shops give two orders, and the pay screen is told it was opened from the
        // cart with the from-code 2.
        assertEquals("one order per shop", 2, orders.size());
        assertEquals(2, next.getIntExtra("intent_key_from", 0));
        // The added goods are removed at the end, since the server is shared with later tests.
        shop.removeGoods(soldOut);
    }

    @Test
    public void totalsFollowTheSelectedLines() {
        addToCart(1011, 1);
        addToCart(2011, 2);
        ShoppingCartActivity activity = open();
        assertEquals("颜色:米白 尺寸:1.5米床", ((TextView) row(activity, "纯棉四件套")
                .findViewById(R.id.shopping_cart_child_specification)).getText().toString());

        row(activity, "纯棉四件套").findViewById(R.id.shopping_cart_child_chk).performClick();
        // Each checkbox toggles its own line: the bedding alone is 398.00, adding the apples gives
        // 398.00 + 39.90 = 437.90, and unticking the bedding leaves 39.90.
        assertEquals("398.00", text(activity, R.id.shopping_cart_sum));
        row(activity, "精品红富士苹果").findViewById(R.id.shopping_cart_child_chk).performClick();
        assertEquals("437.90", text(activity, R.id.shopping_cart_sum));
        row(activity, "纯棉四件套").findViewById(R.id.shopping_cart_child_chk).performClick();
        assertEquals("39.90", text(activity, R.id.shopping_cart_sum));
    }

    @Test
    public void quantityDebounceSendsOnlyTheLastTap() {
        addToCart(2011, 2);
        ShoppingCartActivity activity = open();
        NumberPickView picker = row(activity, "纯棉四件套").findViewById(R.id.shopping_cart_child_num);
        // Requests are counted from after the screen has loaded, so only the picker's updates are
        // counted.
        int before = server.requestCount();

        picker.performRightClick();
        picker.performRightClick();
        picker.performRightClick();

        Await.until("the update", () -> server.requestCount() - before >= 1);
        // The idle after the first update gives a late second request time to arrive; three taps
        // from 2 must be sent as one update ending at 5.
        Await.idleFor(1000);
        assertEquals("one update for three taps", 1, server.requestCount() - before);
        assertEquals(5, cartNum(2011));
    }

    @Test
    public void quickTapsOnTwoLinesUpdateBoth() {
        addToCart(1011, 1);
        addToCart(2011, 2);
        ShoppingCartActivity activity = open();

        ((NumberPickView) row(activity, "纯棉四件套").findViewById(R.id.shopping_cart_child_num)).performRightClick();
        ((NumberPickView) row(activity, "精品红富士苹果").findViewById(R.id.shopping_cart_child_num)).performRightClick();

        // Both lines are tapped quickly; the wait is on the second line going from 1 to 2, and the
        // first line must still reach 3 (2 + 1), so one line's pending update does not replace the
        // other's.
        Await.until("the second line's update", () -> cartNum(1011) == 2);
        Await.idleFor(1000);
        assertEquals("the first line's update", 3, cartNum(2011));
    }

    @Test
    public void stepperStopsAtTheStock() {
        addToCart(2013, 3);
        ShoppingCartActivity activity = open();
        NumberPickView picker = row(activity, "纯棉四件套").findViewById(R.id.shopping_cart_child_num);

        picker.performRightClick();
        // Product 2013 is in the cart at 3, its stock: + stays at 3 and toasts the limit, and
        // three taps on - go 3, 2, 1, 1.
        assertEquals(3, picker.getCurrentNum());
        assertEquals(activity.getString(R.string.cart_max_limit, 3), ShadowToast.getTextOfLatestToast());
        picker.performLeftClick();
        picker.performLeftClick();
        picker.performLeftClick();
        assertEquals("not below one", 1, picker.getCurrentNum());
        Await.until("the quantity one", () -> cartNum(2013) == 1);
    }

    @Test
    public void swipeToDelete() {
        addToCart(1011, 1);
        addToCart(2021, 1);
        ShoppingCartActivity activity = open();
        View row = row(activity, "记忆棉枕头");
        SwipeLayout swipe = row.findViewById(R.id.shopping_cart_container);

        swipe.open();
        // The delete button sits inside the row's SwipeLayout; idling 500 ms after opening it lets
        // the swipe finish before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        row.findViewById(R.id.shopping_cart_del).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Both the server's line and the screen's row must go, while the other line keeps its
        // quantity of 1.
        Await.until("the line to be deleted", () -> cartNum(2021) == 0);
        Await.until("the row to go", () -> GoodsDetailTest.find(list(activity), "记忆棉枕头") == null);
        assertEquals(1, cartNum(1011));
    }

    @Test
    public void reloadOfAnEmptiedCartShowsItEmpty() {
        addToCart(2021, 1);
        ShoppingCartActivity activity = open();
        // The line is deleted at the server behind the screen's back, so only a reload can show
        // the cart empty.
        RetrofitManager.getInstance().getLocalLifeService()
                .deleteGoodsInCart("gdmmCartItem", String.valueOf(cartLine(2021).getCartItemId()))
                .map(RxUtil.transformerBaseJson()).blockingFirst();

        // Starts the screen's own reload, as a pull would.
        activity.mPullToRefreshRecyclerView.setRefreshing(false);

        // An empty cart shows the "go for a look" text, drops the old row and hides the bottom
        // bar.
        Await.until("the empty cart", () -> GoodsDetailTest.find(list(activity),
                activity.getString(R.string.shop_cart_go_for_a_look)) != null);
        assertNull(GoodsDetailTest.find(list(activity), "记忆棉枕头"));
        assertEquals(View.GONE, activity.findViewById(R.id.shopping_cart_bottom_box).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    public static RecyclerView list(ShoppingCartActivity activity) {
        // Public, so other tests can read the cart rows through the pull-to-refresh wrapper's
        // inner RecyclerView.
        return activity.mPullToRefreshRecyclerView.getRefreshableView();
    }

    private static String text(ShoppingCartActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The cart row of the goods. */
    private static View row(ShoppingCartActivity activity, String goodsName) {
        // Climbs from the view holding the name to the ancestor whose parent is the RecyclerView,
        // that is, the row's item view; the name must be on screen.
        View title = GoodsDetailTest.find(list(activity), goodsName);
        View row = title;
        while (row.getParent() != list(activity)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The product's line in the user's cart at the server (null: none). */
    private static CartChild cartLine(int productId) {
        // Reads the cart as the server holds it, one group per shop, each with its product lines.
        List<CartGroup> groups = RetrofitManager.getInstance().getLocalLifeService()
                .getProductsInCart("gdmmCartItem", "1").blockingFirst().getData();
        for (CartGroup group : groups) {
            for (CartChild child : group.getProductList()) {
                // The first line found for the product is returned.
                if (child.getProductId() == productId) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The number of pieces of the product in the user's cart at the server (0: none). */
    private static int cartNum(int productId) {
        CartChild line = cartLine(productId);
        // Returning 0 for no line lets the waits check a deletion the same way as a quantity.
        return line == null ? 0 : line.getNum();
    }
}
