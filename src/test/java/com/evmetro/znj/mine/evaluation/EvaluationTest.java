/*
 * Robolectric tests that use PaidOrders to buy, ship and receive an order on StandInServer, then
 * drive CommentCenterActivity with it. One test deletes the received order from the to-comment tab
 * and checks that the server no longer has it. The other comments on the order first, switches to
 * the second page and follows the row's button into CommentDetailActivity. The server is started
 * once per class. Before each test, ButterKnife clicks are enabled, stored logins are cleared and
 * a buyer is logged in, so each test starts from a fresh session.
 */
package com.evmetro.znj.mine.evaluation;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.row;
import static com.evmetro.znj.testing.Screens.rowOrNull;
import static com.evmetro.znj.testing.Screens.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.PaidOrders;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The comment centre and a comment's detail of the shopper's received orders,
 * opened as the Mine tab opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class EvaluationTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Before
    public void login() {
        ButterKnifeClicks.enable();
        // Clearing the stored logins before PaidOrders.login keeps one test's session from
        // carrying into the next.
        LoginManager.clearAll();
        PaidOrders.login();
    }

    @Test
    public void commentCentreCountsTheOrdersToCommentAndDeletesOne() {
        OrderInfo order = receivedOrder();
        CommentCenterActivity activity = Robolectric.buildActivity(CommentCenterActivity.class).setup().get();
        // The row is matched by order id, so other orders already on the shared server do not
        // affect the test.
        View row = row(activity, OrderInfo.class, o -> o.getOrderId() == order.getOrderId());
        TabLayout tabs = activity.findViewById(R.id.comment_tab_layout);
        // The first tab's title must end in a parenthesised count with no leading zero: "(1)" and
        // "(12)" match, "(0)" does not.
        Await.until("the count of orders to comment", () -> String.valueOf(tabs.getTabAt(0).getText()).matches(".*\\([1-9]\\d*\\)"));

        // The row's left button raises a confirm dialog, and tapping its confirm view performs the
        // delete.
        click(row.findViewById(R.id.item_order_left_button));
        click(activity, R.id.dialod_confirm_tv);

        Await.until("the order deleted", () -> rowOrNull(activity, OrderInfo.class, o -> o.getOrderId() == order.getOrderId()) == null);
        // The detail lookup is expected to throw for a deleted order, and the catch checks that
        // the message carries the server's not-found text.
        try {
            PaidOrders.detail(order.getOrderId());
            // AssertionError is not a RuntimeException, so it escapes the catch below and fails
            // the test.
            throw new AssertionError("the order is still there");
        } catch (RuntimeException deleted) {
            assertTrue(String.valueOf(deleted.getMessage()), deleted.getMessage().contains("订单不存在"));
        }
    }

    @Test
    public void viewMyComment() {
        OrderInfo order = receivedOrder();
        // After the comment is saved the order is looked for on pager page 1, not on the
        // to-comment page 0.
        PaidOrders.comment(order, "包装结实，发货快");
        CommentCenterActivity centre = Robolectric.buildActivity(CommentCenterActivity.class).setup().get();
        ((ViewPager) centre.findViewById(R.id.nested_viewpager)).setCurrentItem(1);
        View row = row(centre, OrderInfo.class, o -> o.getOrderId() == order.getOrderId());

        click(row.findViewById(R.id.item_order_left_button));
        // The detail activity is built from the exact Intent the centre started, so it gets the
        // same extras as a real launch.
        Intent intent = next(centre, CommentDetailActivity.class);

        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        Await.until("the comment", () -> shows(activity, "包装结实，发货快"));
        assertTrue(shows(activity, "便携充电宝"));
    }

    /** A physical order shipped and received (state 30). */
    private static OrderInfo receivedOrder() {
        OrderInfo order = PaidOrders.buy(2041, 1);
        PaidOrders.shop().ship(order.getOrderId());
        PaidOrders.receive(order.getOrderId());
        return order;
    }
}
