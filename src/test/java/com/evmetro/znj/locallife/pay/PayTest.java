/*
 * Drives PayActivity, the order confirmation screen, end to end under Robolectric against the
 * shared StandInServer. Each test seeds goods and a buyer through Shop and ServerState, then opens
 * the screen the way buyNow or checkOutCart reach it. It then walks through submit, the password
 * screen and whichever screen the app starts next. Robolectric never launches the next screen by
 * itself: each next Intent is taken from the current activity's shadow with
 * GoodsDetailTest.awaitNext and built by hand, and results go back through receiveResult. Tests
 * that add goods remove them at the end, so the server returns to its seeded goods.
 */
package com.evmetro.znj.locallife.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.common.PaymentActivity;
import com.evmetro.znj.common.html5.Html5Activity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailTest;
import com.evmetro.znj.locallife.shoppingcart.ShoppingCartActivity;
import com.evmetro.znj.locallife.shoppingcart.ShoppingCartTest;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.coupons.ui.UseCouponsActivity;
import com.evmetro.znj.mine.order.detail.PaySuccessActivity;
import com.evmetro.znj.mine.order.detail.PaySuccessCouponActivity;
import com.evmetro.znj.mine.order.detail.WaitingPaymentActivity;
import com.evmetro.znj.mine.order.list.UserOrderListActivity;
import com.evmetro.znj.mine.recharge.BalanceRechargeActivity;
import com.evmetro.znj.mine.settings.vcode.SecurityVerificationActivity;
import com.evmetro.znj.mine.settings.widget.PasswordView;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.util.RetrofitManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Order confirmation and payment against the stand-in server, from the goods detail's
 * buy-now and the cart's check-out as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PayTest {

    /** The seeded buyer: pay password 123456, an address, a balance. */
    private static final String PHONE = "13800000020";
    /**
     * User id of the seeded buyer that loggedIn signs in; the bank test reads this id's balance
     * because buyNow runs as whoever is logged in.
     */
    private static final int UID = 10020;
    /**
     * Obtained once for the class; server state a test changes stays changed for later tests
     * unless that test undoes it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void loggedIn() {
        // Clearing first drops any session a previous test left behind; tests that need another
        // buyer log in over this one through newBuyerWithPayPassword.
        LoginManager.clearAll();
        // blockingFirst holds the test until the login answer has arrived, so every test starts
        // logged in.
        LoginManager.getUserInfo(PHONE, "abc12345").blockingFirst();
    }

    /** The confirmation screen as the goods detail's buy-now opens it for num pieces of the goods. */
    private static PayActivity buyNow(int goodsId) {
        Bundle args = new Bundle();
        args.putInt("intent_key_goods_id", goodsId);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtras(args))
                .setup().get();
        // The buy-now tap needs the loaded detail, or the spec dialog has no product to order.
        Await.until("the detail", () -> detail.getDetailInfo() != null);
        GoodsDetailTest.tap(detail, R.id.product_detail_buy_now);
        // The second tap confirms the spec dialog that the first tap opened.
        GoodsDetailTest.tap(detail, R.id.btn_buy);
        // The screen is built from the Intent the detail tried to start, so it gets exactly the
        // extras the detail sends.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, GoodsDetailTest.awaitNext(detail)).setup().get();
        // A balance is only awaited for GOODS orders; physical defaults to true, so without that
        // extra the test also waits for an address.
        boolean balancePay = "GOODS".equals(pay.getIntent().getStringExtra("intent_key_source"));
        boolean physical = pay.getIntent().getBooleanExtra("intent_key_physical", true);
        // Each half is skipped when it does not apply; for example, goods that are not physical
        // need no address id before the test goes on.
        Await.until("the address and balance", () -> (!physical || pay.mRecipientLayout.getAddressId() > 0)
                && (!balancePay || pay.mPayWay.getBalanceAmount() > 0));
        // Lets remaining delayed main-looper work settle before the caller starts tapping.
        Await.idleFor(300);
        return pay;
    }

    @Test
    public void payFromTheBalanceThenSuccessWithPicksAndGiftCoupons() {
        Shop shop = Shop.of(server);
        // Goods 202 is copied under a new name, and coupon id 3 is seeded as its gift.
        int goodsId = shop.addGoodsLike(202, "记忆棉枕头（送券）");
        JsonArray gift = new JsonArray();
        gift.add(3);
        shop.setGoodsSeed(goodsId, "giveCouponIds", gift);
        // A balance of 500 covers the 99 this order costs, and the server holds the password typed
        // below.
        int uid = newBuyerWithPayPassword(true, 500);
        PayActivity pay = buyNow(goodsId);
        double amount = pay.mSubmitLayout.getAmount();
        // 89 for the goods plus 10 shipping gives 99.
        assertEquals("goods and shipping", 89 + 10, amount, 0.001);

        // Submit with balance pay opens the password screen, which enterPassword fills in and
        // answers.
        GoodsDetailTest.tap(pay, R.id.pay_submit);
        enterPassword(pay, "123456");

        Intent next = GoodsDetailTest.awaitNext(pay);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The balance drops by exactly the amount shown: 500 − 99 = 401.
        assertEquals(500 - amount, shop.balance(uid), 0.001);
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        // Lets the success screen's requests deliver before its text is searched.
        Await.idleFor(0);
        View screen = success.getWindow().getDecorView();
        assertNotNull("the picks", GoodsDetailTest.find(screen, "无线蓝牙耳机"));
        assertNotNull("the gift coupon", GoodsDetailTest.find(screen, "生活百货满200减30"));
        // The order paid shows in the order list.
        UserOrderListActivity orders = Robolectric.buildActivity(UserOrderListActivity.class,
                new Intent().putExtra("intent_key_index", 0)).setup().get();
        // Index 0 of the order list is opened; the paid goods' name must appear there.
        Await.until("the order in the list", () -> GoodsDetailTest.find(orders.getWindow().getDecorView(),
                "记忆棉枕头（送券）") != null);
        shop.removeGoods(goodsId);
    }

    @Test
    public void confirmTheOrderWithACoupon() {
        Shop shop = Shop.of(server);
        int goodsId = shop.addGoodsLike(201, "纯棉四件套（新款）");
        int uid = newBuyerWithPayPassword(true, 500);
        // Coupon 4 is claimed for the new buyer before the screen opens, so the coupon chooser can
        // offer it.
        RetrofitManager.getInstance().getUserService().obtainCoupons(uid, 4).blockingFirst();
        PayActivity pay = buyNow(goodsId);
        // 199 reaches the goods' free shipping.
        assertEquals(199, pay.mSubmitLayout.getAmount(), 0.001);

        // The coupon row opens UseCouponsActivity, whose Intent is captured as select.
        GoodsDetailTest.tap(pay, R.id.pay_coupons_container);
        Intent select = GoodsDetailTest.awaitNext(pay);
        UseCouponsActivity coupons = Robolectric.buildActivity(UseCouponsActivity.class, select).setup().get();
        Await.until("the usable coupons", () -> GoodsDetailTest.find(coupons.getWindow().getDecorView(),
                "家居优选满100减15") != null);
        View row = GoodsDetailTest.find(coupons.getWindow().getDecorView(), "家居优选满100减15");
        // Climbs from the coupon's text to the nearest ancestor that holds the row's checkbox.
        while (row.findViewById(R.id.item_coupons_checkbox) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_coupons_checkbox).performClick();
        GoodsDetailTest.tap(coupons, R.id.coupons_confirm);
        // Feeds the chooser's result back to the pay screen under the original request Intent,
        // which makes the screen recompute the amount.
        shadowOf(pay).receiveResult(select, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());

        // The 15 discount applies to 199: 184.
        assertEquals(199 - 15, pay.mSubmitLayout.getAmount(), 0.001);
        shop.removeGoods(goodsId);
    }

    @Test
    public void voucherFromTheCartWithAnSmsCodeFrom5000() {
        Shop shop = Shop.of(server);
        int goodsId = shop.addGoodsLike(104, "火锅代金券");
        // 6000 covers the 5120 total; the phone is looked up so the server's last SMS code for it
        // can be read.
        String phone = server.state().userByUid(newBuyerWithPayPassword(true, 6000)).phone;
        // Puts 40 pieces of the goods' first product into the new buyer's cart.
        ShoppingCartTest.addToCart(shop.productIds(goodsId).get(0), 40);
        PayActivity pay = checkOutCart();
        // 128 × 40 = 5120; at this total, submit asks for an SMS code before the password screen.
        assertEquals(128 * 40, pay.mSubmitLayout.getAmount(), 0.001);

        GoodsDetailTest.tap(pay, R.id.pay_submit);
        Await.until("the SMS code step", () -> pay.findViewById(R.id.dialog_input_verify_code) != null);
        // Re-obtaining makes the server send a code, which the test then reads back for the phone.
        GoodsDetailTest.tap(pay, R.id.dialog_reobtain_verify_code);
        Await.until("the SMS", () -> server.lastSmsCode(phone) != null);
        ((EditText) pay.findViewById(R.id.dialog_input_verify_code)).setText(server.lastSmsCode(phone));
        GoodsDetailTest.tap(pay, R.id.dialog_confirm_button);
        enterPassword(pay, "123456");

        Intent next = GoodsDetailTest.awaitNext(pay);
        assertEquals(PaySuccessCouponActivity.class.getName(), next.getComponent().getClassName());
        PaySuccessCouponActivity success = Robolectric.buildActivity(PaySuccessCouponActivity.class, next).setup().get();
        Await.idleFor(0);
        // find matches the whole text exactly, so the count and the trailing space must match too.
        View card = GoodsDetailTest.find(success.getWindow().getDecorView(), "火锅代金券 (40张) ");
        assertNotNull("the voucher's cards", card);
        ((View) card.getParent()).findViewById(R.id.img_qr).performClick();
        shop.removeGoods(goodsId);
    }

    @Test
    public void bankPageAnswersUnpaidThenPending() throws IOException {
        Shop shop = Shop.of(server);
        int goodsId = shop.addGoodsLike(202, "建行专享枕头");
        // These four seeds turn the copied goods into bank goods paid on a bank page for code CCB.
        shop.setGoodsSeed(goodsId, "isBank", new JsonPrimitive(1));
        shop.setGoodsSeed(goodsId, "bankCode", new JsonPrimitive("CCB"));
        shop.setGoodsSeed(goodsId, "bankAreaId", new JsonPrimitive(7));
        shop.setGoodsSeed(goodsId, "bankDisplay", new JsonPrimitive("建设银行专区"));
        // Recorded so the end of the test can show that nothing was taken from the balance.
        double balance = shop.balance(UID);
        PayActivity pay = buyNow(goodsId);

        GoodsDetailTest.tap(pay, R.id.pay_submit);
        // Bank goods skip the password screen; submit goes straight to the bank's web page.
        Intent bank = GoodsDetailTest.awaitNext(pay);
        assertEquals(Html5Activity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getDataString().contains("bankpay?code=CCB"));
        // The bank is asked for what the screen asked: goods and shipping.
        assertEquals(89 + 10, pay.mSubmitLayout.getAmount(), 0.001);
        // Fetches the bank page over plain HTTP, outside the app, to read the amount it asks for.
        String bankPage = new OkHttpClient().newCall(new Request.Builder().url(bank.getDataString()).build()).execute()
                .body().string();
        assertTrue(bankPage, bankPage.contains("金额 99.00 "));
        Html5Activity page = Robolectric.buildActivity(Html5Activity.class, bank).setup().get();
        // Backing out finishes the page; its result goes back to the pay screen as the answer to
        // the bank request.
        page.onBackPressed();
        shadowOf(pay).receiveResult(bank, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The order's state is asked for 5 s later; the bank stand-in never pays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Unpaid after the delay, the order lands on the waiting-payment screen.
        assertEquals(WaitingPaymentActivity.class.getName(), GoodsDetailTest.awaitNext(pay).getComponent().getClassName());
        // The balance is unchanged because bank goods never touch it.
        assertEquals(balance, shop.balance(UID), 0.001);
        shop.removeGoods(goodsId);
    }

    // ---------------------------------------------------------------- pay errors

    @Test
    public void wrongPayPasswordLeadsToTheReset() {
        // The seeded buyer's password is 123456, so 111111 is refused.
        PayActivity pay = buyNow(202);
        GoodsDetailTest.tap(pay, R.id.pay_submit);
        enterPassword(pay, "111111");

        Await.until("the wrong password dialog", () -> pay.findViewById(R.id.dialog_forget_password) != null);
        GoodsDetailTest.tap(pay, R.id.dialog_forget_password);
        Intent next = GoodsDetailTest.awaitNext(pay);
        assertEquals(SecurityVerificationActivity.class.getName(), next.getComponent().getClassName());
        // This type selects the code flow for finding a forgotten pay password.
        assertEquals("sendfindpaypwdcode", next.getStringExtra("intent_key_type"));
    }

    @Test
    public void balanceShortAtTheServerLeadsToRecharge() {
        Shop shop = Shop.of(server);
        int goodsId = shop.addGoodsLike(104, "火锅双人餐（周末）");
        // A balance of 200 covers one order of 128 but not two.
        int uid = newBuyerWithPayPassword(true, 200);
        PayActivity first = buyNow(goodsId);
        // Both screens load while the balance is still 200, so each shows enough to pay.
        PayActivity second = buyNow(goodsId);
        GoodsDetailTest.tap(second, R.id.pay_submit);
        enterPassword(second, "123456");
        assertEquals(PaySuccessCouponActivity.class.getName(), GoodsDetailTest.awaitNext(second).getComponent().getClassName());
        // After the second screen pays: 200 − 128 = 72, less than the first screen's 128.
        assertEquals(200 - 128, shop.balance(uid), 0.001);

        // The first screen still shows the old balance; the server answers 31210.
        GoodsDetailTest.tap(first, R.id.pay_submit);
        enterPassword(first, "123456");
        // The id is spelled as the layout has it; the same dialog button leads to recharge here.
        Await.until("the recharge dialog", () -> first.findViewById(R.id.dialod_confirm_tv) != null);
        GoodsDetailTest.tap(first, R.id.dialod_confirm_tv);
        assertEquals(BalanceRechargeActivity.class.getName(), GoodsDetailTest.awaitNext(first).getComponent().getClassName());
        shop.removeGoods(goodsId);
    }

    @Test
    public void noPayPasswordAtTheServerLeadsToSettingOne() {
        Shop shop = Shop.of(server);
        int goodsId = shop.addGoodsLike(104, "火锅双人餐（工作日）");
        // The app's flag says a password is set, but the server holds none, so the server refuses
        // the payment.
        newBuyerWithPayPassword(false, 200);
        PayActivity pay = buyNow(goodsId);

        GoodsDetailTest.tap(pay, R.id.pay_submit);
        enterPassword(pay, "123456");
        Await.until("the set password dialog", () -> pay.findViewById(R.id.dialod_confirm_tv) != null);
        GoodsDetailTest.tap(pay, R.id.dialod_confirm_tv);
        Intent next = GoodsDetailTest.awaitNext(pay);
        assertEquals(SecurityVerificationActivity.class.getName(), next.getComponent().getClassName());
        // This type selects the code flow for setting a new pay password.
        assertEquals("sendpaypwdcode", next.getStringExtra("intent_key_type"));
        shop.removeGoods(goodsId);
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Logs in as a new user with an address and a balance who believes a payment password is set (the
     * app's flag); atServer says whether the server holds the password 123456 too.
     */
    private static int newBuyerWithPayPassword(boolean atServer, double balance) {
        // Registers and logs in a fresh user, so its balance and addresses start empty.
        int uid = ShoppingCartTest.loginNewUser(server);
        ServerState.User user = server.state().userByUid(uid);
        if (atServer) {
            // Only when atServer is true does the server know a password, which lets the refusal
            // tests differ.
            user.setPayPassword("123456");
        }
        // The profile flag is set in either case, so the app goes to the password screen instead
        // of the set-password step.
        user.profile.addProperty("hasSetPaypassword", 1);
        // Logging in again fetches the profile with the flag now set.
        LoginManager.getUserInfo(user.phone, "abc12345").blockingFirst();
        Shop.of(server).deposit(uid, balance);
        Map<String, String> address = new HashMap<>();
        address.put("consignee", "李四");
        address.put("phone", user.phone);
        address.put("regionName", "河南省郑州市金水区");
        address.put("regionId", "410105");
        address.put("addressName", "花园路1号");
        address.put("isDefault", "1");
        // Added as the default address, so the confirmation screen can fill in its recipient for
        // physical goods.
        RetrofitManager.getInstance().getUserService().addAddress("gdmmUserAddress", address).blockingFirst();
        return uid;
    }

    /** The confirmation screen as the cart's check-out opens it for everything in the cart. */
    private static PayActivity checkOutCart() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Waits until the cart's adapter holds more than one item before selecting.
        Await.until("the cart", () -> ShoppingCartTest.list(cart).getAdapter().getItemCount() > 1);
        // Select-all makes the check-out cover every line in the cart.
        GoodsDetailTest.tap(cart, R.id.shopping_cart_select_all_tv);
        GoodsDetailTest.tap(cart, R.id.shopping_cart_pay_it);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, GoodsDetailTest.awaitNext(cart)).setup().get();
        // Unlike buyNow, only the balance is awaited here.
        Await.until("the balance", () -> pay.mPayWay.getBalanceAmount() > 0);
        Await.idleFor(300);
        return pay;
    }

    /** Types the password into the password screen the pay screen opened, and hands back its result. */
    private static void enterPassword(Activity pay, String password) {
        // Asserts that the password screen is what the pay screen started, then builds it from
        // that Intent.
        Intent intent = GoodsDetailTest.awaitNext(pay);
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        ((PasswordView) screen.findViewById(R.id.payment_password)).insert(password);
        // 600 ms lets the password view's delayed completion run, so the screen can set its result
        // and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Finishing shows that the screen accepted the digits and produced a result to hand back.
        assertTrue(screen.isFinishing());
        // Delivers the password result to the pay screen as the answer to that very request
        // Intent.
        shadowOf(pay).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
