package com.evmetro.znj.mine.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.refund.RewardPermissions;
import com.evmetro.znj.mine.reward.bean.ConvertGoodsBean;
import com.evmetro.znj.mine.reward.bean.FoodstampCountBean;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tipping a post with food stamps (and a tip the server refuses), the exchange
 * goods, an item's detail with its stock, balance and end-time checks and redeeming it, the
 * exchange records and the cat-food and food-stamp ledgers, against the stand-in. The tipper is
 * the seed's real-named user 13800000002; the tipped authors are new users.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    /**
     * Logging in as this number makes it the acting user for the service calls that follow.
     */
    private static final String TIPPER = "13800000002";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Test
    public void tipAPostWithFoodStamps() {
        String author = NewUsers.register(null);
        RewardBean post = newPost(author);
        NewUsers.logIn(TIPPER);
        // Read before the tip so the drop can be checked against it.
        int stamps = count().getCatTicket();
        Activity tip = openTip(post);

        // Grid position 1 is the amount that the checks below expect to cost the tipper 5 stamps
        // and give the author 5 cat food.
        choose(tip, 1);
        tap(tip.findViewById(R.id.reward_do_btn_tv));
        tap(tip.findViewById(R.id.dialod_confirm_tv));
        Await.until("the tip", () -> count().getCatTicket() == stamps - 5);
        // The reply reaches the screen after the server has counted it; the dialog follows 500 ms later.
        Await.until("the success dialog", () -> {
            // Each poll advances the main looper 600 ms, which is past the dialog's 500 ms delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return tip.findViewById(R.id.reward_success_dialog_next_tv) != null;
        });
        tap(tip.findViewById(R.id.reward_success_dialog_next_tv));
        assertTrue(tip.isFinishing());
        NewUsers.logIn(author);
        // The author is a new user, so the 5 cat food received should be the whole count.
        assertEquals(5, count().getCatFood());
    }

    @Test
    public void aTipTheServerRefusesShowsItsMessage() {
        String author = NewUsers.register(null);
        RewardBean post = newPost(author);
        NewUsers.logIn(TIPPER);
        int stamps = count().getCatTicket();
        Activity tip = openTip(post);
        // The author deletes the post after the tip screen is already open, so the screen still
        // offers the tip that the server will refuse; the tipper is logged back in before tapping.
        NewUsers.logIn(author);
        RetrofitManager.getInstance().getUserService().deleteCommunityPost(Integer.parseInt(post.getResourceId()))
                .map(RxUtil.transformerBaseJson()).blockingFirst();
        NewUsers.logIn(TIPPER);

        choose(tip, 1);
        tap(tip.findViewById(R.id.reward_do_btn_tv));
        tap(tip.findViewById(R.id.dialod_confirm_tv));
        Await.until("the refusal", () -> "帖子不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and the tipper's stamp count is unchanged.
        assertFalse(tip.isFinishing());
        assertEquals(stamps, count().getCatTicket());
    }

    @Test
    public void exchangeGoodsAndTheLedgers() {
        String author = NewUsers.register(null);
        // Leaves the author logged in with the 5 cat food from the tip.
        tipped(author);
        Activity goods = Robolectric.buildActivity(LpConvertActivity.class).setup().get();
        Await.until("the goods", () -> Screens.shows(goods, "电台贴纸") && Screens.shows(goods, "定制帆布袋"));
        Await.until("the cat food", () -> "5".equals(Screens.textOf(goods, R.id.header_catfood_tv)));
        assertEquals("0", Screens.textOf(goods, R.id.header_foodstamps_tv));

        tap(goods.findViewById(R.id.header_catfood_btn_ll));
        // Fingers.open builds the screen from the intent the header tap recorded.
        Activity catFood = Fingers.open(Screens.next(goods, MyCatFoodActivity.class));
        Await.until("the tip in the cat-food ledger", () -> Screens.shows(catFood, "版主老王"));
        assertTrue(Screens.shows(catFood, "+5"));

        NewUsers.logIn(TIPPER);
        Activity tipperGoods = Robolectric.buildActivity(LpConvertActivity.class).setup().get();
        Await.until("the header", () -> tipperGoods.findViewById(R.id.header_foodstamps_btn_ll) != null);
        tap(tipperGoods.findViewById(R.id.header_foodstamps_btn_ll));
        Activity stamps = Fingers.open(Screens.next(tipperGoods, MyFoodStampsActivity.class));
        // The tipper's ledger names the author as newPost does: the prefix followed by the phone
        // number from its eighth character on.
        Await.until("the tip in the food-stamp ledger", () -> Screens.shows(stamps, "用户" + author.substring(7)));
    }

    @Test
    public void redeemAnItemWithThePaymentPasswordAndSeeItInTheRecords() {
        String author = NewUsers.register(null);
        tipped(author);
        // The payment password is set directly in the server state so the password dialog can be
        // answered.
        server.state().userByPhone(author).setPayPassword("135790");
        NewUsers.logIn(author);
        Activity goods = Robolectric.buildActivity(LpConvertActivity.class).setup().get();
        Await.until("the goods", () -> Screens.shows(goods, "电台贴纸"));
        tap(Screens.row(goods, ConvertGoodsBean.class, item -> "电台贴纸".equals(item.getName())));
        Intent toDetail = Screens.next(goods, ConvertDetailActivity.class);
        // The row for this item must pass convert id 54 to the detail screen.
        assertEquals(54, toDetail.getIntExtra("key_convert_id", 0));
        Activity detail = Fingers.open(toDetail);
        Await.until("the item", () -> "电台贴纸".equals(Screens.textOf(detail, R.id.convert_detail_goodsname_tv)));
        assertTrue(detail.findViewById(R.id.convert_detail_btn).isClickable());

        tap(detail.findViewById(R.id.convert_detail_btn));
        Await.until("the password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog password = ShadowDialog.getLatestDialog();
        Fingers.typeDigits(password.findViewById(R.id.payment_password), "135790");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The cat food falling to 0 shows that the redeem was charged; the success dialog comes
        // after.
        Await.until("the redeem", () -> count().getCatFood() == 0);
        Await.until("the success dialog", () -> detail.findViewById(R.id.reward_success_dialog_next_tv) != null);
        tap(detail.findViewById(R.id.reward_success_dialog_next_tv));
        // Closing the success dialog returns RESULT_OK to the goods screen.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        tap(goods.findViewById(R.id.toolbar_right_tv));
        Activity records = Fingers.open(Screens.next(goods, ConvertRecordActivity.class));
        Await.until("the record", () -> Screens.shows(records, "电台贴纸"));
    }

    @Test
    public void detailRefusesASoldOutItemAnEndedOneAndTooLittleCatFood() {
        NewUsers.register(null);
        // Items 52, 51 and 53 are each expected to be refused in a different way: by a stock
        // toast, by the button text for too little cat food, and by an end-time toast.
        Activity soldOut = openDetail(52);
        Await.until("the stock check", () -> soldOut.getString(R.string.toast_stock_less).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(soldOut.findViewById(R.id.convert_detail_btn).isClickable());

        Activity tooDear = openDetail(51);
        Await.until("the balance check", () -> tooDear.getString(R.string.toast_cat_food_error_less)
                .equals(Screens.textOf(tooDear, R.id.convert_detail_btn)));
        assertFalse(tooDear.findViewById(R.id.convert_detail_btn).isClickable());

        NewUsers.logIn("13800000001");
        // Resetting the toasts stops an earlier toast from satisfying the end-time wait.
        ShadowToast.reset();
        Activity ended = openDetail(53);
        Await.until("the end-time check", () -> ended.getString(R.string.toast_reward_error_end).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ended.findViewById(R.id.convert_detail_btn).isClickable());
    }

    private static Activity openDetail(int id) {
        return Robolectric.buildActivity(ConvertDetailActivity.class,
                new Intent().putExtra("key_convert_id", id)).setup().get();
    }

    /** The tipper tips 5 food stamps on a new post of the author; the author is logged in after. */
    private static void tipped(String author) {
        RewardBean post = newPost(author);
        NewUsers.logIn(TIPPER);
        // Tips 5 stamps as the tipper with a direct service call, using the type and resource id
        // that newPost set, then logs the author back in.
        RetrofitManager.getInstance().getUserService().toRewardPay(5, post.getType(), post.getResourceId())
                .map(RxUtil.transformerBaseJson()).blockingFirst();
        NewUsers.logIn(author);
    }

    /** A community post of the logged-in author, as the tip button of the post describes it. */
    private static RewardBean newPost(String author) {
        // The post is made as whoever is logged in, so callers log the author in first.
        Map<String, String> params = new HashMap<>();
        params.put("forumId", "101");
        params.put("subject", "请大家打赏");
        params.put("content", "今天发现一家好店铺");
        RetrofitManager.getInstance().getForumService().postNewForum(params, "")
                .map(RxUtil.transformerJson()).blockingFirst();
        // The first item of the first page of the user's posts is taken as the post just made.
        List<PostItemBean> mine = RetrofitManager.getInstance().getUserService().getTopicCommunityPostList(1, 1, 10)
                .map(RxUtil.<List<PostItemBean>>transformerJson()).blockingFirst();
        PostItemBean item = mine.get(0);
        // The bean is filled with the author's uid from server state, a display name from the
        // phone number, type 2 and the new post's id as its resource.
        RewardBean bean = new RewardBean(String.valueOf(server.state().userByPhone(author).uid),
                "用户" + author.substring(7), "", item.getSubject());
        bean.setType(2);
        bean.setResourceId(String.valueOf(item.getId()));
        return bean;
    }

    /** Opens the tip screen as a post's tip button does, through the permission check. */
    private static Activity openTip(RewardBean post) {
        // A plain host activity stands in for the post screen; RewardPermissions starts the tip
        // screen from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RewardPermissions().toReward(host, post);
        Activity tip = Fingers.open(Screens.next(host, RewardDoActivity.class));
        // Waits until the stamp count text no longer contains " 0", so the loaded count is
        // non-zero before any amount is chosen.
        Await.until("the food stamps", () -> !Screens.textOf(tip, R.id.foodstamps_count_tv).contains(" 0"));
        return tip;
    }

    /** Picks the amount at the position of the amounts grid. */
    private static void choose(Activity tip, int position) {
        GridView amounts = tip.findViewById(R.id.gv_reward_foodstamps);
        // Clicks with a freshly built item view at that position, passing the position as the item
        // id as well.
        amounts.performItemClick(amounts.getAdapter().getView(position, null, amounts), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FoodstampCountBean count() {
        return RetrofitManager.getInstance().getUserService().getFoodstampsCount()
                .map(RxUtil.<FoodstampCountBean>transformerJson()).blockingFirst();
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        // Idling runs the click's posted work before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
