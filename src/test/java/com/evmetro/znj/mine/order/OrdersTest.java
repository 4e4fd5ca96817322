/*
 * Robolectric tests of the shopper's order screens. Before each test, ButterKnifeClicks is
 * enabled, the stored login is cleared and PaidOrders logs in. Orders are bought with PaidOrders
 * and moved on either by Shop.of(server).ship or by PaidOrders (receive, comment, return). Each
 * test opens a screen, finds an order's row with rowOf, clicks through it and checks the next
 * intent that Screens.next captured. It then reads the outcome back from the server through
 * PaidOrders, where the status codes checked are 30 after receipt, 31 after a comment and 32 after
 * a follow-up. Two tests build DashView directly.
 */
package com.evmetro.znj.mine.order;

import static com.evmetro.znj.testing.Screens.clickText;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.row;
import static com.evmetro.znj.testing.Screens.shows;
import static com.evmetro.znj.testing.Screens.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.evaluation.CommentCenterActivity;
import com.evmetro.znj.mine.order.aftersales.ReturnGoodsInfo;
import com.evmetro.znj.mine.order.aftersales.ReturnGoodsListActivity;
import com.evmetro.znj.mine.order.commment.PostCommentActivity;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.detail.OrderDetailActivity;
import com.evmetro.znj.mine.order.detail.OrderDetailQRCodeActivity;
import com.evmetro.znj.mine.order.detail.OrderDetailVoucherActivity;
import com.evmetro.znj.mine.order.detail.PaySuccessActivity;
import com.evmetro.znj.mine.order.detail.PhysicalOrderDetailActivity;
import com.evmetro.znj.mine.order.detail.TradingSuccessActivity;
import com.evmetro.znj.mine.order.list.UserOrderListActivity;
import com.evmetro.znj.mine.order.list.search.UserOrderSearchActivity;
import com.evmetro.znj.mine.order.logistics.LogisticsActivity;
import com.evmetro.znj.mine.vouchers.SelectVouchersActivity;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.PaidOrders;
import com.evmetro.znj.testing.PickedPhotos;
import com.evmetro.znj.testing.Screens;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Orders of the shopper against the stand-in server, on orders paid as the app pays
 * them, opened as the Mine tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OrdersTest {

    /**
     * Filled once per class from StandInServer.shared(); Shop.of(server) uses it to ship orders
     * and deposit balances.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /**
     * Runs before every test: clearing the stored login first means PaidOrders.login starts from a
     * logged-out app.
     */
    @Before
    public void login() {
        ButterKnifeClicks.enable();
        LoginManager.clearAll();
        PaidOrders.login();
    }

    @Test
    public void orderListConfirmsReceiptThenTheTradeSuccessPageShowsPicks() {
        // Product 2041 is a physical item that has to ship; ship must return true before the list
        // can offer to confirm receipt.
        OrderInfo order = PaidOrders.buy(2041, 1);
        assertTrue(Shop.of(server).ship(order.getOrderId()));

        // Tab 2 is the list page that the tests use for shipped orders, where the right button
        // confirms receipt.
        UserOrderListActivity activity = openList(2);
        click(rowOf(activity, order.getOrderId()), R.id.item_order_right_button);
        // dialod_confirm_tv is the confirm button of the dialog, spelled as in the layout.
        Screens.click(activity, R.id.dialod_confirm_tv);

        Intent next = next(activity);
        assertEquals(TradingSuccessActivity.class.getName(), next.getComponent().getClassName());
        // 30 is the received state, the same one that receivedOrder reaches; the next intent
        // carries the "you_like" products as parcelables, and the first one's name must appear on
        // the success screen.
        assertEquals(30, PaidOrders.detail(order.getOrderId()).getStatus());
        ArrayList<ProductInfo> picks = next.getParcelableArrayListExtra("you_like");
        assertFalse(picks.isEmpty());
        TradingSuccessActivity success = Robolectric.buildActivity(TradingSuccessActivity.class, next).setup().get();
        Await.until("the picks", () -> shows(success, picks.get(0).getName()));
    }

    @Test
    public void orderListDeletesAFinishedOrder() {
        OrderInfo order = receivedOrder();

        UserOrderListActivity activity = openList(0);
        click(rowOf(activity, order.getOrderId()), R.id.item_order_left_button);
        Screens.click(activity, R.id.dialod_confirm_tv);

        // Fetching the detail throws once the server no longer has the order, so a
        // RuntimeException counts as deleted and a successful fetch keeps polling.
        Await.until("the order deleted", () -> {
            try {
                PaidOrders.detail(order.getOrderId());
                return false;
            } catch (RuntimeException gone) {
                return true;
            }
        });
        // The server deleting the order is not enough: the list must also drop the row.
        Await.until("its row gone", () -> rowOrNull(activity, order.getOrderId()) == null);
    }

    /** The buttons each order state offers in the list (OrderStatusLayout, source 1). */
    @Test
    public void eachOrderStateOffersItsActions() {
        // toShip stays unshipped and toUse is voucher product 1041, which never ships; both rows
        // must hide the whole action bar.
        int toShip = PaidOrders.buy(2041, 1).getOrderId();
        int shipped = PaidOrders.buy(2041, 1).getOrderId();
        Shop.of(server).ship(shipped);
        int received = receivedOrder().getOrderId();
        int toUse = PaidOrders.buy(1041, 1).getOrderId();

        UserOrderListActivity activity = openList(0);

        assertEquals(View.GONE, rowOf(activity, toShip).findViewById(R.id.order_status_layout).getVisibility());
        assertEquals(View.GONE, rowOf(activity, toUse).findViewById(R.id.order_status_layout).getVisibility());
        // A 0 for the left button means it must be GONE: a shipped order offers only logistics and
        // confirm receipt.
        assertButtons(rowOf(activity, shipped), 0, R.string.user_order_query_logistics, R.string.user_order_confirm_receive);
        assertButtons(rowOf(activity, received), R.string.user_order_delete, R.string.user_order_query_logistics,
                R.string.user_order_evaluation);
    }

    @Test
    public void orderListOpensTheLogisticsAndTheShop() {
        OrderInfo order = PaidOrders.buy(2041, 1);
        Shop.of(server).ship(order.getOrderId());
        UserOrderListActivity activity = openList(2);
        View row = rowOf(activity, order.getOrderId());

        // On a shipped row, the middle button opens logistics for this order id.
        click(row, R.id.item_order_middle_button);
        Intent logistics = next(activity);
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(order.getOrderId(), logistics.getIntExtra("intent_key_order_id", 0));

        // Tapping the store name opens the shop with the order's shop id in intent_key_store_id.
        Screens.click(row.findViewById(R.id.order_store_name));
        Intent shop = next(activity);
        assertEquals(order.getShopId(), shop.getIntExtra("intent_key_store_id", 0));
    }

    @Test
    public void trackAShipment() {
        OrderInfo order = PaidOrders.buy(2041, 1);
        Shop.of(server).ship(order.getOrderId());
        Intent intent = new Intent().putExtra("intent_key_order_id", order.getOrderId());

        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();

        // The tracking number and the company come from the server's shipment record; this test
        // expects "ZT" in the number and 中通快递 as the company.
        Await.until("the tracking number", () -> textOf(activity, R.id.logistics_no).contains("ZT"));
        assertTrue(textOf(activity, R.id.logistics_company).contains("中通快递"));
    }

    @Test
    public void searchOrdersKeepsTheKeywordInTheHistory() {
        OrderInfo order = PaidOrders.buy(2041, 1);
        UserOrderSearchActivity activity = Robolectric.buildActivity(UserOrderSearchActivity.class).setup().get();
        Await.until("the search box", () -> activity.findViewById(R.id.order_search_edit_text) != null);
        EditText box = activity.findViewById(R.id.order_search_edit_text);

        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would; "充电宝" matches product 2041, whose name 便携充电宝 the after-sales test shows, and
        // rowOf then waits for the order.
        box.setText("充电宝");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        rowOf(activity, order.getOrderId());
        // A second, freshly built activity must still list the keyword, so the history outlives
        // the activity that searched.
        UserOrderSearchActivity again = Robolectric.buildActivity(UserOrderSearchActivity.class).setup().get();
        Await.until("the keyword in the history", () -> shows(again, "充电宝"));
    }

    @Test
    public void physicalOrderDetailConfirmsReceipt() {
        OrderInfo order = PaidOrders.buy(2041, 1);
        Shop.of(server).ship(order.getOrderId());
        UserOrderListActivity list = openList(2);
        // Clicking a physical order's row opens PhysicalOrderDetailActivity, whose own action bar
        // reuses the list's button ids.
        Screens.click(rowOf(list, order.getOrderId()));
        Intent intent = next(list);
        assertEquals(PhysicalOrderDetailActivity.class.getName(), intent.getComponent().getClassName());

        PhysicalOrderDetailActivity activity = Robolectric.buildActivity(PhysicalOrderDetailActivity.class, intent).setup().get();
        Await.until("the order number", () -> shows(activity, order.getOrderSn()));
        Screens.click(activity.findViewById(R.id.order_status_layout).findViewById(R.id.item_order_right_button));
        Screens.click(activity, R.id.dialod_confirm_tv);

        assertEquals(TradingSuccessActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(30, PaidOrders.detail(order.getOrderId()).getStatus());
    }

    @Test
    public void voucherOrderDetailShowsTheCards() {
        // Two units of voucher product 1041 are bought; tab 3 is where the test finds that voucher
        // order.
        OrderInfo order = PaidOrders.buy(1041, 2);
        UserOrderListActivity list = openList(3);
        Screens.click(rowOf(list, order.getOrderId()));
        Intent intent = next(list);
        assertEquals(OrderDetailVoucherActivity.class.getName(), intent.getComponent().getClassName());

        OrderDetailVoucherActivity activity = Robolectric.buildActivity(OrderDetailVoucherActivity.class, intent).setup().get();
        Await.until("the goods", () -> shows(activity, "老城火锅双人套餐"));
        View qr = activity.findViewById(R.id.img_setup_qrcode);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // The QR image opens SelectVouchersActivity to pick among the order's cards, rather than
        // showing a code in place.
        Screens.click(qr);
        Intent pick = next(activity);
        assertEquals(SelectVouchersActivity.class.getName(), pick.getComponent().getClassName());
    }

    @Test
    public void scanPayOrderDetail() {
        // A scan-pay order opens OrderDetailQRCodeActivity from the list, which shows the order
        // number and 老城火锅 as the shop.
        OrderInfo order = PaidOrders.scanPay(3, "66.50");
        UserOrderListActivity list = openList(0);
        Screens.click(rowOf(list, order.getOrderId()));
        Intent intent = next(list);
        assertEquals(OrderDetailQRCodeActivity.class.getName(), intent.getComponent().getClassName());

        OrderDetailQRCodeActivity activity = Robolectric.buildActivity(OrderDetailQRCodeActivity.class, intent).setup().get();
        Await.until("the order number", () -> textOf(activity, R.id.order_detail_no).equals(order.getOrderSn()));
        assertEquals("老城火锅", textOf(activity, R.id.shop_name));
    }

    @Test
    public void paymentOfSeveralShopsOpensTheGenericOrderDetail() {
        // Buying 2041 and 1041 together gives one order per shop; PaySuccessActivity reads
        // ZNJApplication.orderInfo, so it is set before the activity is built.
        ResponseOrderInfo paid = PaidOrders.buyAll(2041, 1, 1041, 1);
        assertEquals(2, paid.getOrderInfoList().size());
        ZNJApplication.getInstance().orderInfo = paid;
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        Await.until("the query button", () -> success.findViewById(R.id.query_order) != null);

        Screens.click(success, R.id.query_order);
        Intent intent = next(success);
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());

        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The generic detail must list both shops: 家居优选 for 2041 and 老城火锅, whose 双人套餐 voucher 1041
        // is.
        Await.until("both shops", () -> shows(activity, "家居优选")
                && shows(activity, "老城火锅"));
    }

    @Test
    public void commentOnAReceivedOrderWithALabelAndAPhoto() {
        OrderInfo order = receivedOrder();
        // Tab 4 lists received orders awaiting a comment, where the right button opens
        // PostCommentActivity.
        UserOrderListActivity list = openList(4);
        click(rowOf(list, order.getOrderId()), R.id.item_order_right_button);
        Intent intent = next(list, PostCommentActivity.class);

        PostCommentActivity activity = Robolectric.buildActivity(PostCommentActivity.class, intent).setup().get();
        // The label chip is found by its text; the photo goes to the first item's fragment, tagged
        // CommentFragment0.
        clickText(activity, "质量好");
        ((EditText) activity.findViewById(R.id.comment_content)).setText("充电很快，做工不错");
        PickedPhotos.choose(activity.getSupportFragmentManager().findFragmentByTag("CommentFragment0"),
                PickedPhotos.jpeg("comment"));
        Screens.click(activity, R.id.post_comment_publish);
        Await.until("the success dialog", () -> activity.findViewById(R.id.dialog_continue_button) != null);
        Screens.click(activity, R.id.dialog_continue_button);

        next(activity, CommentCenterActivity.class);
        // After continuing, the order moves to 31, and the comment stored for product 2041 has the
        // typed text and exactly one image.
        assertEquals(31, PaidOrders.detail(order.getOrderId()).getStatus());
        CommentInfo comment = PaidOrders.commentOf(order.getOrderId(), 2041);
        assertEquals("充电很快，做工不错", comment.getContent());
        assertEquals(1, comment.getImgUrls().size());
    }

    /** Turned while commenting, the screen keeps one comment form for the order's one item. */
    @Test
    public void theCommentScreenTurnedKeepsOneFormAnItem() {
        OrderInfo order = receivedOrder();
        UserOrderListActivity list = openList(4);
        click(rowOf(list, order.getOrderId()), R.id.item_order_right_button);
        Intent intent = next(list, PostCommentActivity.class);

        // recreate() rebuilds the activity as a configuration change does, and the fragment
        // manager restores its fragments; idleFor lets them attach before counting.
        PostCommentActivity activity = Robolectric.buildActivity(PostCommentActivity.class, intent).setup()
                .recreate().get();
        Await.idleFor(200);
        // Exactly one comment_content field must exist for the order's one item; a second would
        // mean the form was added again on rebuild.
        assertEquals(1, Screens.views(activity.findViewById(R.id.comment_container), EditText.class).stream()
                .filter(v -> v.getId() == R.id.comment_content).count());
    }

    @Test
    public void appendAFollowUpCommentFromTheCommentCentre() {
        OrderInfo order = receivedOrder();
        // The first comment is posted directly; page 1 of the comment centre lists commented
        // orders that can take a follow-up.
        PaidOrders.comment(order, "先用几天看看");
        CommentCenterActivity centre = Robolectric.buildActivity(CommentCenterActivity.class).setup().get();
        ((ViewPager) centre.findViewById(R.id.nested_viewpager)).setCurrentItem(1);
        click(rowOf(centre, order.getOrderId()), R.id.item_order_right_button);
        Intent intent = next(centre, PostCommentActivity.class);
        // This extra marks the form as a follow-up, which shows the first comment above the new
        // text.
        assertTrue(intent.getBooleanExtra("intent_key_additional_evaluation", false));

        PostCommentActivity activity = Robolectric.buildActivity(PostCommentActivity.class, intent).setup().get();
        Await.until("the first comment", () -> shows(activity, "先用几天看看"));
        ((EditText) activity.findViewById(R.id.comment_content)).setText("用了一周，续航很好");
        Screens.click(activity, R.id.post_comment_publish);
        Await.until("the success dialog", () -> activity.findViewById(R.id.dialog_continue_button) != null);

        // A follow-up moves the order to 32 and is stored as userComment1 on the product's
        // comment.
        assertEquals(32, PaidOrders.detail(order.getOrderId()).getStatus());
        assertEquals("用了一周，续航很好", PaidOrders.commentOf(order.getOrderId(), 2041).getUserComment1());
    }

    @Test
    public void afterSalesListCancelsAReturn() {
        OrderInfo order = receivedOrder();
        // applyReturn returns the refund id, and the after-sales row is matched by that id rather
        // than by the order.
        int refundId = PaidOrders.applyReturn(order, "尺寸不合适");
        ReturnGoodsListActivity activity = Robolectric.buildActivity(ReturnGoodsListActivity.class).setup().get();
        View row = row(activity, ReturnGoodsInfo.class, r -> r.getOrderRefundId() == refundId);
        assertTrue(Screens.hasText(row, "便携充电宝"));

        // On a pending return, the middle button cancels it; the server then reports status -1 and
        // the row hides that button.
        click(row, R.id.item_order_middle_button);
        Screens.click(activity, R.id.dialod_confirm_tv);

        Await.until("the return cancelled", () -> PaidOrders.refund(refundId).getStatus() == -1);
        Await.until("its cancel button gone", () -> row(activity, ReturnGoodsInfo.class, r -> r.getOrderRefundId() == refundId)
                .findViewById(R.id.item_order_middle_button).getVisibility() == View.GONE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dashViewMadeInCodeDrawsItsLine() {
        DashView dash = new DashView(RuntimeEnvironment.getApplication());
        // A view made with only a context must draw onto a 100 by 10 bitmap without throwing.
        dash.onDraw(new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void dashViewWithoutABackgroundStillDraws() {
        // willNotDraw must be false, meaning that the view is drawn even with no background set.
        assertFalse(new DashView(RuntimeEnvironment.getApplication(), null).willNotDraw());
    }

    // ---------------------------------------------------------------- helpers

    /** A physical order shipped and received (state 30). */
    private static OrderInfo receivedOrder() {
        // Ships and then receives product 2041, leaving the order in state 30 so that it can be
        // deleted, commented on or returned.
        OrderInfo order = PaidOrders.buy(2041, 1);
        Shop.of(server).ship(order.getOrderId());
        PaidOrders.receive(order.getOrderId());
        return order;
    }

    /** The visible buttons of a row's action bar, left to right (0: hidden). */
    private static void assertButtons(View row, int left, int middle, int right) {
        View bar = row.findViewById(R.id.order_status_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        int[] ids = {R.id.item_order_left_button, R.id.item_order_middle_button, R.id.item_order_right_button};
        int[] texts = {left, middle, right};
        // Checks the left, middle and right buttons in that order against the three string ids,
        // where 0 demands GONE and any other id demands VISIBLE with that text.
        for (int i = 0; i < 3; i++) {
            TextView button = bar.findViewById(ids[i]);
            if (texts[i] == 0) {
                assertEquals(View.GONE, button.getVisibility());
            } else {
                assertEquals(View.VISIBLE, button.getVisibility());
                assertEquals(button.getContext().getString(texts[i]), button.getText().toString());
            }
        }
    }

    private static UserOrderListActivity openList(int tab) {
        // The tab index picks the list page; eachOrderStateOffersItsActions finds rows of every
        // state on tab 0.
        Intent intent = new Intent().putExtra(UserOrderListActivity.INTENT_KEY_TYPE, tab);
        return Robolectric.buildActivity(UserOrderListActivity.class, intent).setup().get();
    }

    /** The row of the order on the shown list page. */
    private static View rowOf(android.app.Activity activity, int orderId) {
        // Screens.row finds the row whose bound OrderInfo passes the test, here by order id.
        return row(activity, OrderInfo.class, o -> o.getOrderId() == orderId);
    }

    private static View rowOrNull(android.app.Activity activity, int orderId) {
        // Unlike rowOf, this returns null when no row matches, so a wait can poll for the row to
        // vanish.
        return Screens.rowOrNull(activity, OrderInfo.class, o -> o.getOrderId() == orderId);
    }

    private static void click(View root, int id) {
        View button = root.findViewById(id);
        // performClick fires regardless of visibility, so checking VISIBLE first is what makes the
        // click prove the row offers the button.
        assertNotNull(button);
        assertEquals(View.VISIBLE, button.getVisibility());
        Screens.click(button);
    }

}
