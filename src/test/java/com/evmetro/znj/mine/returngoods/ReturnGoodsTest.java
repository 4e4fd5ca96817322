package com.evmetro.znj.mine.returngoods;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.clickItem;
import static com.evmetro.znj.testing.Screens.clickText;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.shows;
import static com.evmetro.znj.testing.Screens.textOf;
import static com.evmetro.znj.testing.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.detail.OrderDetailVoucherActivity;
import com.evmetro.znj.mine.order.detail.PhysicalOrderDetailActivity;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.PaidOrders;
import com.evmetro.znj.testing.PickedPhotos;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Returns and refunds of the shopper's paid orders, from the order detail screens
 * as the app opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ReturnGoodsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /**
     * Runs before each test: clearing the saved login keeps one test's session out of the next,
     * and the fresh login is the shopper whose orders and balance the tests inspect.
     */
    @Before
    public void login() {
        ButterKnifeClicks.enable();
        LoginManager.clearAll();
        PaidOrders.login();
    }

    @Test
    public void applyForAReturnOfReceivedGoodsWithAPhoto() {
        OrderInfo order = receivedOrder();
        PhysicalOrderDetailActivity detail = openPhysicalDetail(order.getOrderId());
        clickText(detail, "申请退货");
        ReturnGoodsActivity activity = Robolectric.buildActivity(ReturnGoodsActivity.class,
                next(detail, ReturnGoodsActivity.class)).setup().get();
        // Taken before submitting, so the new refund is the id at index before; this relies on the
        // shop adding new ids at the end of the list.
        int before = PaidOrders.shop().refundIds(PaidOrders.UID).size();

        ((EditText) activity.findViewById(R.id.regoods_explain_edit)).setText("外壳有划痕");
        // The photo fragment is found by its tag and given a JPEG, so the submitted refund carries
        // an image url, which is checked below.
        PickedPhotos.choose(activity.getSupportFragmentManager().findFragmentByTag("PHOTO_FRAMENT_TAG"),
                PickedPhotos.jpeg("return"));
        click(activity, R.id.submit_tv_button);

        // Submission is asynchronous; the form finishing is the sign that the request went
        // through.
        Await.until("the form closed", activity::isFinishing);
        assertEquals(before + 1, PaidOrders.shop().refundIds(PaidOrders.UID).size());
        int refundId = PaidOrders.shop().refundIds(PaidOrders.UID).get(before);
        // A return that has just been applied for is expected at status 0.
        assertEquals(0, PaidOrders.refund(refundId).getStatus());
        assertEquals("外壳有划痕", PaidOrders.refund(refundId).getReason());
        assertFalse(PaidOrders.refund(refundId).getImgUrl().isEmpty());
    }

    /** The forms refuse a return or refund without a reason before any request is sent. */
    @Test
    public void aReturnWithoutAReasonIsRefusedBeforeAnyRequest() {
        OrderInfo received = receivedOrder();
        ReturnGoodsActivity physical = openReturnForm(received);
        assertNoRequestOn(physical, physical.findViewById(R.id.submit_tv_button));

        // For vouchers a card is ticked first, so any refusal can only come from the missing
        // reason and not from having no card selected.
        OrderInfo vouchers = PaidOrders.buy(1041, 1);
        ReturnGoodsActivity virtual = openReturnForm(vouchers);
        // The cards load asynchronously into the coupon layout, so the test waits until at least
        // one CheckBox exists.
        Await.until("the cards", () -> !views(virtual.findViewById(R.id.regoods_coupon_layout), CheckBox.class).isEmpty());
        views(virtual.findViewById(R.id.regoods_coupon_layout), CheckBox.class).get(0).setChecked(true);
        assertNoRequestOn(virtual, virtual.findViewById(R.id.submit_tv_button));

        OrderInfo unshipped = PaidOrders.buy(2041, 1);
        PhysicalOrderDetailActivity detail = openPhysicalDetail(unshipped.getOrderId());
        // On an unshipped order the right button of the status layout opens the unshipped refund
        // form, as in refundAPaidUnshippedOrder.
        click(detail.findViewById(R.id.order_status_layout).findViewById(R.id.item_order_right_button));
        ReGoodsUnsendActivity unsend = Robolectric.buildActivity(ReGoodsUnsendActivity.class,
                next(detail, ReGoodsUnsendActivity.class)).setup().get();
        assertNoRequestOn(unsend, unsend.findViewById(R.id.submit_tv_button));
    }

    @Test
    public void returnVoucherCards() {
        // Two cards are bought and one is ticked, so exactly one should come back with status 3
        // and the other should stay as it was.
        OrderInfo order = PaidOrders.buy(1041, 2);
        OrderDetailVoucherActivity detail = Robolectric.buildActivity(OrderDetailVoucherActivity.class,
                new Intent().putExtra("intent_key_order_id", order.getOrderId())).setup().get();
        // The return button exists only once the order detail has loaded.
        Await.until("the return button", () -> detail.findViewById(R.id.return_goods) != null);
        click(detail, R.id.return_goods);
        ReturnGoodsActivity activity = Robolectric.buildActivity(ReturnGoodsActivity.class,
                next(detail, ReturnGoodsActivity.class)).setup().get();

        views(activity.findViewById(R.id.regoods_coupon_layout), CheckBox.class).get(0).setChecked(true);
        click(activity, R.id.returngoodse_sended_sel_tv);
        // The reason is read from the same resource array the picker lists, so the test clicks a
        // real choice without hard-coding its text.
        String reason = activity.getResources().getStringArray(R.array.returngoods_reason_array)[0];
        clickItem(activity, reason);
        click(activity, R.id.submit_tv_button);
        // Submit first asks for confirmation; the confirm click is what sends the request.
        click(activity, R.id.dialod_confirm_tv);

        Intent success = next(activity, ReGoodsSuccessActivity.class);
        ReGoodsSuccessActivity page = Robolectric.buildActivity(ReGoodsSuccessActivity.class, success).setup().get();
        assertEquals("老城火锅双人套餐", textOf(page, R.id.regoods_success_name_tv));
        assertEquals("1", textOf(page, R.id.regoods_success_num_tv));
        int returned = 0;
        // Counts the cards on the order's first line that the server now marks with status 3.
        for (com.evmetro.znj.mine.vouchers.VouchersInfo card
                : PaidOrders.detail(order.getOrderId()).getOrderItemList().get(0).getGoodsCardList()) {
            returned += card.getStatus() == 3 ? 1 : 0;
        }
        assertEquals(1, returned);
    }

    @Test
    public void refundAPaidUnshippedOrder() {
        OrderInfo order = PaidOrders.buy(2041, 1);
        double balance = PaidOrders.shop().balance(PaidOrders.UID);
        PhysicalOrderDetailActivity detail = openPhysicalDetail(order.getOrderId());
        // The lookup is scoped to the status layout, so the button found is that layout's own.
        View button = detail.findViewById(R.id.order_status_layout).findViewById(R.id.item_order_right_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        ReGoodsUnsendActivity activity = Robolectric.buildActivity(ReGoodsUnsendActivity.class,
                next(detail, ReGoodsUnsendActivity.class)).setup().get();
        assertEquals("家居优选", textOf(activity, R.id.tv_goods_name));

        click(activity, R.id.returngoods_sel_tv);
        clickItem(activity, activity.getResources().getStringArray(R.array.returngoods_reason_array)[1]);
        click(activity, R.id.submit_tv_button);

        Await.until("the form closed", activity::isFinishing);
        // After the refund the order is expected at status 21, and the shopper's balance rises by
        // 79.0 for this order.
        assertEquals(21, PaidOrders.detail(order.getOrderId()).getStatus());
        assertEquals(balance + 79.0, PaidOrders.shop().balance(PaidOrders.UID), 0.001);
    }

    @Test
    public void returnProgressSendsTheGoodsBackAndTracksThem() {
        OrderInfo order = receivedOrder();
        // The return is applied for and approved on the server directly, skipping the form, so the
        // test starts at the approved state.
        int refundId = PaidOrders.applyReturn(order, "质量问题");
        assertTrue(PaidOrders.shop().approveReturn(refundId));
        PhysicalOrderDetailActivity detail = openPhysicalDetail(order.getOrderId());
        click(detail, R.id.linear_return_goods);
        Intent intent = next(detail, ReGoodsDetailActivity.class);
        // The progress screen receives the refund id, even though the extra's key names an order
        // id.
        assertEquals(refundId, intent.getIntExtra("intent_key_order_id", 0));

        ReGoodsDetailActivity activity = Robolectric.buildActivity(ReGoodsDetailActivity.class, intent).setup().get();
        // The reason text appearing is the signal that the progress has loaded from the server.
        Await.until("the progress", () -> textOf(activity, R.id.regoods_detail_reason_tv).equals("质量问题"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sure_tv_button).getVisibility());
        click(activity, R.id.tv_select_express);
        clickItem(activity, "顺丰速运");
        ((EditText) activity.findViewById(R.id.regoods_returning_code_edit)).setText("SF2024000001");
        // With a courier and tracking code entered, this click sends the shipment, and the refund
        // should then be at status 3.
        click(activity, R.id.sure_tv_button);

        Await.until("the form closed", activity::isFinishing);
        assertEquals(3, PaidOrders.refund(refundId).getStatus());
        // A fresh screen built from the same intent reloads the progress, which shows the shipment
        // the server stored.
        ReGoodsDetailActivity sent = Robolectric.buildActivity(ReGoodsDetailActivity.class, intent).setup().get();
        Await.until("the return shipment", () -> textOf(sent, R.id.regoods_express_code_tv).equals("SF2024000001"));
        assertEquals("顺丰速运", textOf(sent, R.id.regoods_express_name_tv));
        assertEquals(View.VISIBLE, sent.findViewById(R.id.regoods_logistics_layout).getVisibility());
    }

    /** Each state of a return shows its part of the progress screen (ReGoodsDetailPresenter.showStateUI). */
    @Test
    public void eachReturnStateShowsItsPartOfTheProgress() {
        int refundId = PaidOrders.applyReturn(receivedOrder(), "不想要了");
        // One intent serves both screens; each build reloads from the server, so the second shows
        // the approval made in between.
        Intent intent = new Intent().putExtra("intent_key_order_id", refundId);

        ReGoodsDetailActivity applied = Robolectric.buildActivity(ReGoodsDetailActivity.class, intent).setup().get();
        Await.until("the reason", () -> textOf(applied, R.id.regoods_detail_reason_tv).equals("不想要了"));
        // Before approval the returning section is hidden.
        assertEquals(View.GONE, applied.findViewById(R.id.detail_returning_ll).getVisibility());

        PaidOrders.shop().approveReturn(refundId);
        ReGoodsDetailActivity approved = Robolectric.buildActivity(ReGoodsDetailActivity.class, intent).setup().get();
        Await.until("the progress", () -> textOf(approved, R.id.regoods_detail_reason_tv).equals("不想要了"));
        // Once approved, the returning section and the shipment form show, while the logistics
        // section stays hidden until a shipment is sent.
        assertEquals(View.VISIBLE, approved.findViewById(R.id.detail_returning_ll).getVisibility());
        assertEquals(View.VISIBLE, approved.findViewById(R.id.regoods_submit_layout).getVisibility());
        assertEquals(View.GONE, approved.findViewById(R.id.regoods_logistics_layout).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** A physical order shipped and received (state 30). */
    private static OrderInfo receivedOrder() {
        // The order must be shipped before it can be received; the later return tests need it at
        // the received state.
        OrderInfo order = PaidOrders.buy(2041, 1);
        PaidOrders.shop().ship(order.getOrderId());
        PaidOrders.receive(order.getOrderId());
        return order;
    }

    private static PhysicalOrderDetailActivity openPhysicalDetail(int orderId) {
        PhysicalOrderDetailActivity activity = Robolectric.buildActivity(PhysicalOrderDetailActivity.class,
                new Intent().putExtra("intent_key_order_id", orderId)).setup().get();
        // Waits until the screen shows the order number the server reports, which proves the
        // detail has loaded.
        Await.until("the order", () -> shows(activity, PaidOrders.detail(orderId).getOrderSn()));
        return activity;
    }

    /** The return form of the order's first line, as the order detail opens it. */
    private static ReturnGoodsActivity openReturnForm(OrderInfo order) {
        // Passes the order's first line straight to the form, the way the order detail opens it.
        Intent intent = new Intent().putExtra("intent_key_order_item", order.getOrderItemList().get(0));
        return Robolectric.buildActivity(ReturnGoodsActivity.class, intent).setup().get();
    }

    /** Clicks and checks that the screen stays and the server hears nothing. */
    private static void assertNoRequestOn(android.app.Activity activity, View submit) {
        // Idling first lets requests from the screen's own loading finish, so they are not counted
        // against the click.
        Await.idleFor(300);
        int requests = server.requestCount();
        click(submit);
        // Idling again gives an asynchronous request time to reach the server before the count is
        // compared.
        Await.idleFor(300);
        assertEquals("a request was sent", requests, server.requestCount());
        assertFalse(activity.isFinishing());
    }
}
