/*
 * Exercises the message screens under Robolectric against the shared server, driving them with
 * clicks, pop-ups and returned results. Tests log in with
 * LoginManager.getUserInfo(...).blockingFirst(), often switching users mid-test so that one user
 * can send a chat, comment or follow and another user then sees the message. Lists are reached
 * through their pull-to-refresh wrappers with list(), read through their adapters, and checked
 * again after a screen is reopened, which shows the server kept the change. Several tests race two
 * deletes: deleteTopTwoQuickly steps the main looper so the second tap lands while the first
 * delete's answer is queued but not yet handled.
 */
package com.evmetro.znj.locallife.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.message.fans.MessageFansActivity;
import com.evmetro.znj.locallife.message.forum.MessageForumActivity;
import com.evmetro.znj.locallife.message.system.MsgSystemActivity;
import com.evmetro.znj.locallife.message.trade.MsgTradeActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.PaidOrders;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Messages against the stand-in server, from the local-life header's message
 * entry: the message centre with its conversations and header rows, a private chat with its
 * draft, system messages, and the trade, community and new-follower notices with the screens
 * they open (seed-messages.json: 13800000040 has a notice of each kind, 13800000041 two chats).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MessagesTest {

    /**
     * The two seeded users' phones, both logged in with PASSWORD; users made by newUser get the
     * same password.
     */
    private static final String NOTICES = "13800000040";
    private static final String CHATS = "13800000041";
    private static final String PASSWORD = "abc12345";

    /**
     * Taken once for the class; used for request counts, for adding users straight into its state
     * and for looking up their phones.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /** A new process: ButterKnife's bound clicks armed (see ButterKnifeClicks). */
    @Before
    public void clicksArmed() {
        ButterKnifeClicks.enable();
    }

    @Before
    public void loggedOut() {
        // Each test starts logged out and logs in the user it needs.
        LoginManager.clearAll();
    }

    @Test
    public void messageCentreListsConversationsAndHeaderRowsDeletesAndClears() {
        // Blocking on the first emission makes the login finish before any screen is built.
        LoginManager.getUserInfo(CHATS, PASSWORD).blockingFirst();
        MessageMainActivity centre = openCentre();
        RecyclerView list = list(centre, R.id.ptr_message_main);
        // names skips position 0, the header, so this compares exactly the two conversations in
        // their order.
        Await.until("the conversations", () -> names(list).equals(Arrays.asList("城市猫", "版主老王")));
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        Await.until("the header rows", () -> texts(header).contains("系统升级通知"));
        // The header's rows are the children of position 0's item view, and the first row's badge
        // must count 2.
        assertEquals(2, ((BadgeView) ((ViewGroup) header).getChildAt(0).findViewById(R.id.message_header_badge)).getNum());

        Class<?>[] screens = {MsgSystemActivity.class, MsgTradeActivity.class, MessageForumActivity.class,
                MessageFansActivity.class};
        // Header row i must start screens[i], so the array order follows the children order.
        // getNextStartedActivity removes the intent it returns, so each step sees only its own
        // screen.
        for (int i = 0; i < screens.length; i++) {
            ((ViewGroup) header).getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }

        // Position 1 is the first conversation after the header; tapping its content opens the
        // chat with that friend's uid.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_content).performClick();
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(IMessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra("key_friend_uid"));

        // Position 2 is the second conversation. Its slide-out delete removes it here, and a
        // freshly opened centre must also lack it.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.msg_slide_delete).performClick();
        Await.until("one conversation left", () -> names(list).equals(Arrays.asList("城市猫")));
        RecyclerView reopened = list(openCentre(), R.id.ptr_message_main);
        Await.until("one conversation on the server", () -> names(reopened).equals(Arrays.asList("城市猫")));

        centre.findViewById(R.id.toolbar_right_tv).performClick();
        centre.findViewById(R.id.dialogplus_tv).performClick();
        // Clearing leaves one item, the header, because it stays at position 0 even with no
        // conversations.
        Await.until("no conversation", () -> list.getAdapter().getItemCount() == 1);
        RecyclerView again = list(openCentre(), R.id.ptr_message_main);
        // The 300 ms idle gives a late load time to arrive before the count is asserted.
        Await.idleFor(300);
        assertEquals("only the header rows", 1, again.getAdapter().getItemCount());
    }

    @Test
    public void privateChatSendsTextEmojiAndPhotos() throws IOException {
        LoginManager.getUserInfo(CHATS, PASSWORD).blockingFirst();
        IMessageDetailActivity chat = openChat("10001");
        RecyclerView list = list(chat, R.id.ptr_message_im);
        // The first row must be the seeded opening message before the chat is used.
        Await.until("the chat", () -> list.getAdapter().getItemCount() >= 1
                && "周末一起去吃火锅？".equals(((IMessageDetailAdapter) list.getAdapter()).getItem(0).getContent()));
        int before = list.getAdapter().getItemCount();

        EditText input = chat.findViewById(R.id.topic_et_reply);
        input.setText("好啊");
        chat.findViewById(R.id.icon_forum_post_emjo).performClick();
        // the panel opens 100 ms after the tap
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        // The emoji grid is the first RecyclerView found under fl_container, searched depth first.
        RecyclerView emoji = findRecycler(chat.findViewById(R.id.fl_container));
        Await.until("the emoji", () -> emoji.isShown() && emoji.getChildCount() > 0);
        emoji.getChildAt(0).performClick();
        String typed = input.getText().toString();
        // The first emoji appends a bracketed code to the typed text; only the brackets are
        // checked, not the code itself.
        assertTrue(typed, typed.startsWith("好啊[") && typed.endsWith("]"));
        Await.idleFor(20);
        chat.findViewById(R.id.send_msg).performClick();
        // Sending adds exactly one row, holding the typed text, and empties the input.
        Await.until("the sent text", () -> list.getAdapter().getItemCount() == before + 1);
        assertEquals(typed, last(list).getContent());
        assertEquals("", input.getText().toString());

        // a photo from the gallery
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Await.idleFor(20);
        chat.findViewById(R.id.icon_forum_post_add).performClick();
        chat.findViewById(R.id.dialog_gallery).performClick();
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the gallery", gallery);
        // The picker's answer is a list of one path under intent_key_choose_image_list, as the
        // gallery returns it, pointing at a PNG written by photo.
        Intent chosen = new Intent().putStringArrayListExtra("intent_key_choose_image_list",
                new ArrayList<>(Arrays.asList(photo(chat).getAbsolutePath())));
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, chosen);
        Await.until("the sent photo", () -> list.getAdapter().getItemCount() == before + 2);
        // The photo row has type 2 and holds an http address, so the photo was uploaded and sent
        // as a link.
        assertEquals(2, last(list).getType());
        assertTrue(last(list).getContent(), last(list).getContent().startsWith("http"));

        // both are on the server: the chat shows them when it opens again
        RecyclerView reopened = list(openChat("10001"), R.id.ptr_message_im);
        Await.until("the chat again", () -> reopened.getAdapter().getItemCount() == before + 2);
    }

    @Test
    public void emojiPanelDeleteKeyRemovesOneCharacter() {
        LoginManager.getUserInfo(CHATS, PASSWORD).blockingFirst();
        IMessageDetailActivity chat = openChat("10002");
        EditText input = chat.findViewById(R.id.topic_et_reply);
        input.setText("好啊");
        // The caret sits after both characters, so the delete key removes the character before it
        // and leaves one.
        input.setSelection(2);
        chat.findViewById(R.id.icon_forum_post_emjo).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        // The emoji panel is the grid's parent, and its last child is taken as the delete key.
        ViewGroup panel = (ViewGroup) findRecycler(chat.findViewById(R.id.fl_container)).getParent();

        panel.getChildAt(panel.getChildCount() - 1).performClick();
        assertEquals("好", input.getText().toString());
    }

    @Test
    public void draftComesBackWhenTheChatReopens() {
        LoginManager.getUserInfo(CHATS, PASSWORD).blockingFirst();
        IMessageDetailActivity chat = openChat("10002");
        ((EditText) chat.findViewById(R.id.topic_et_reply)).setText("晚点再聊");
        // Leaving with text in the input keeps it as a draft. The reopened chat shows it in the
        // input, and the centre shows it with a prefix in the conversation row.
        chat.onBackPressed();

        IMessageDetailActivity again = openChat("10002");
        assertEquals("晚点再聊", ((EditText) again.findViewById(R.id.topic_et_reply)).getText().toString());
        MessageMainActivity centre = openCentre();
        RecyclerView list = list(centre, R.id.ptr_message_main);
        Await.until("the draft in the list", () -> texts(list).contains("[草稿]晚点再聊"));
    }

    @Test
    public void systemMessagesOpenTheirAdDeleteAndClear() {
        // A new user starts with exactly two system messages. The wait also needs row 1 laid out,
        // so its view holder can be clicked.
        newUser();
        MsgSystemActivity system = Robolectric.buildActivity(MsgSystemActivity.class, new Intent()).setup().get();
        RecyclerView list = list(system, R.id.ptr_message_system);
        Await.until("the two system messages", () -> list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(list).contains("新人红包已到账"));

        // Tapping a system message opens CommonAdActivity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent ad = shadowOf(system).getNextStartedActivity();
        assertEquals(com.evmetro.znj.common.ad.CommonAdActivity.class.getName(), ad.getComponent().getClassName());

        // One long-press delete leaves 1; clearing leaves 0; a fresh screen also shows 0, so both
        // changes reached the server.
        longPressDelete(list, 0);
        Await.until("one left", () -> list.getAdapter().getItemCount() == 1);

        system.findViewById(R.id.toolbar_right_tv).performClick();
        system.findViewById(R.id.dialogplus_tv).performClick();
        Await.until("none left", () -> list.getAdapter().getItemCount() == 0);
        RecyclerView again = list(Robolectric.buildActivity(MsgSystemActivity.class, new Intent()).setup().get(),
                R.id.ptr_message_system);
        Await.idleFor(300);
        assertEquals(0, again.getAdapter().getItemCount());
    }

    @Test
    public void twoSystemMessagesDeletedQuicklyBothGo() throws InterruptedException {
        newUser();
        RecyclerView list = list(Robolectric.buildActivity(MsgSystemActivity.class, new Intent()).setup().get(),
                R.id.ptr_message_system);
        Await.until("the two system messages", () -> list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);

        // Both messages must go: 2 becomes 0 even though the second tap comes before the first
        // delete's answer is handled.
        deleteTopTwoQuickly(i -> longPressDelete(list, i));
        Await.idleFor(300);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aSystemMessagePressedWhileAnEarlierDeleteIsAnsweredIsTheOneDeleted() {
        newUser();
        MsgSystemActivity system = Robolectric.buildActivity(MsgSystemActivity.class, new Intent()).setup().get();
        RecyclerView list = list(system, R.id.ptr_message_system);
        Await.until("the two system messages", () -> list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);

        // The first row's delete is tapped; the second row's pop-up is opened before that answer
        // is handled, and its delete button is kept.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(system.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_delete_tv)
                .performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        View secondDelete = shadowOf(system.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_delete_tv);
        // The first removal is seen before the kept button is tapped, so the row it was opened for
        // has by then moved to position 0.
        Await.until("the first deleted", () -> list.getAdapter().getItemCount() == 1);
        secondDelete.performClick();
        Await.idleFor(300);
        // A count of 0 shows the pressed message was deleted, not some other row.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void unreadBadgeFollowsReadingAndClearing() {
        // another user writes to a new one, who also has the two system messages unread
        LoginManager.getUserInfo(CHATS, PASSWORD).blockingFirst();
        // newUser logs in as the new user; the chat user then logs in again to send one message to
        // it, and finally the new user logs back in.
        int uid = newUser();
        LoginManager.getUserInfo(CHATS, PASSWORD).blockingFirst();
        RetrofitManager.getInstance().getLocalLifeService().sendIMessage(String.valueOf(uid), 1, "你好邻居").blockingFirst();
        LoginManager.getUserInfo(phoneOf(uid), PASSWORD).blockingFirst();
        // Three unread: the two system messages plus the one chat message.
        assertEquals(3, unreadOnLocalLife());

        MsgSystemActivity system = Robolectric.buildActivity(MsgSystemActivity.class, new Intent()).setup().get();
        Await.until("the system messages", () -> list(system, R.id.ptr_message_system).getAdapter().getItemCount() == 2);
        system.findViewById(R.id.toolbar_right_tv).performClick();
        system.findViewById(R.id.dialogplus_tv).performClick();
        Await.until("cleared", () -> list(system, R.id.ptr_message_system).getAdapter().getItemCount() == 0);
        // Clearing the system messages leaves the chat message: 3 becomes 1.
        assertEquals(1, unreadOnLocalLife());

        // 10041 is the chat user's uid (the follower test finds it on that user's page); opening
        // the chat reads its message and the count drops to 0.
        RecyclerView chat = list(openChat(String.valueOf(10041)), R.id.ptr_message_im);
        Await.until("the chat", () -> chat.getAdapter().getItemCount() == 1);
        assertEquals(0, unreadOnLocalLife());
    }

    @Test
    public void eachTradeNoticeOpensItsScreen() {
        LoginManager.getUserInfo(NOTICES, PASSWORD).blockingFirst();
        // the merchant ships the order, the buyer confirms its receipt: notices 611 and 612
        Shop shop = Shop.of(server);
        // Ships the first order of user 10040, then receives it as the notices user, so both
        // notices exist before the screen loads.
        int orderId = shop.orderIds(10040).get(0);
        shop.ship(orderId);
        RetrofitManager.getInstance().getUserService().invokeGoods("gdmmOrder", "receiveGoods", String.valueOf(orderId))
                .blockingFirst();

        MsgTradeActivity trade = Robolectric.buildActivity(MsgTradeActivity.class, new Intent()).setup().get();
        RecyclerView list = list(trade, R.id.ptr_message_trade);
        // Nine notices, one for each code in the map below.
        Await.until("the trade notices", () -> list.getAdapter().getItemCount() == 9);
        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(612, "PostCommentActivity");
        screens.put(611, "LogisticsActivity");
        screens.put(61, "GoodsDetailActivity");
        screens.put(62, "AuctionDetailActivity");
        screens.put(63, "AuctionRiseDetailActivity");
        screens.put(64, "AllCouponsActivity");
        screens.put(65, "InviteMainActivity");
        screens.put(613, "PhysicalOrderDetailActivity");
        screens.put(615, "ReGoodsDetailActivity");
        com.evmetro.znj.locallife.message.trade.MsgTradeAdapter adapter =
                (com.evmetro.znj.locallife.message.trade.MsgTradeAdapter) list.getAdapter();
        // Each row is waited for until laid out, tapped, and its started screen compared by simple
        // class name.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MessageBean notice = adapter.getItem(i);
            int position = i;
            Await.until("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = nextScreen(trade);
            // The short class name may start with a dot or a package; cutting after the last dot
            // gives, for example, LogisticsActivity from .trade.LogisticsActivity.
            assertEquals("code " + notice.getCode(), screens.get(notice.getCode()), next.getComponent().getShortClassName()
                    .substring(next.getComponent().getShortClassName().lastIndexOf('.') + 1));
        }

        longPressDelete(list, 0);
        // One delete takes 9 to 8, and clearing takes it to 0.
        Await.until("one deleted", () -> list.getAdapter().getItemCount() == 8);
        trade.findViewById(R.id.toolbar_right_tv).performClick();
        trade.findViewById(R.id.dialogplus_tv).performClick();
        Await.until("cleared", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void twoTradeNoticesDeletedQuicklyLeaveTheThird() throws InterruptedException {
        RecyclerView list = tradeWithThreeShippedNotices();
        com.evmetro.znj.locallife.message.trade.MsgTradeAdapter adapter =
                (com.evmetro.znj.locallife.message.trade.MsgTradeAdapter) list.getAdapter();
        // The third row's object is held so that identity, not just a count, shows which rows were
        // deleted.
        MessageBean third = adapter.getItem(2);
        int count = adapter.getItemCount();

        deleteTopTwoQuickly(i -> longPressDelete(list, i));
        // At least two rows must be gone; assertSame then checks the original third notice is now
        // on top.
        Await.until("two deleted", () -> adapter.getItemCount() <= count - 2);
        assertSame(third, adapter.getItem(0));
    }

    @Test
    public void aNoticePressedWhileAnEarlierDeleteIsAnsweredIsTheOneDeleted() {
        RecyclerView list = tradeWithThreeShippedNotices();
        MsgTradeActivity trade = (MsgTradeActivity) list.getContext();
        com.evmetro.znj.locallife.message.trade.MsgTradeAdapter adapter =
                (com.evmetro.znj.locallife.message.trade.MsgTradeAdapter) list.getAdapter();
        MessageBean third = adapter.getItem(2);
        int count = adapter.getItemCount();

        // the first row is deleted; the second is pressed, the first one's answer comes, then the
        // second's delete is tapped
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(trade.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_delete_tv)
                .performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        View secondDelete = shadowOf(trade.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_delete_tv);
        // The first delete's removal is seen before the kept second button is tapped, and that row
        // must be the one removed next.
        Await.until("the first deleted", () -> adapter.getItemCount() == count - 1);
        secondDelete.performClick();
        Await.until("two deleted", () -> adapter.getItemCount() == count - 2);
        assertSame(third, adapter.getItem(0));
    }

    @Test
    public void eachCommunityNoticeOpensThePostOrGoods() {
        LoginManager.getUserInfo(NOTICES, PASSWORD).blockingFirst();
        MessageForumActivity forum = Robolectric.buildActivity(MessageForumActivity.class, new Intent()).setup().get();
        RecyclerView list = list(forum, R.id.ptr_message_forum);
        // Three seeded community notices, one of each sqType in the map; the sqType is the
        // assertion message.
        Await.until("the community notices", () -> list.getAdapter().getItemCount() == 3);
        Map<String, String> screens = new LinkedHashMap<>();
        screens.put("GOODSCOMMENT", "GoodsDetailActivity");
        screens.put("SQCOMMENT", "ForumDetailActivity");
        screens.put("BCCOMMENT", "RadioFormDetailActivity");
        com.evmetro.znj.locallife.message.forum.MessageForumAdapter adapter =
                (com.evmetro.znj.locallife.message.forum.MessageForumAdapter) list.getAdapter();
        for (int i = 0; i < 3; i++) {
            MessageBean notice = adapter.getItem(i);
            int position = i;
            Await.until("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layout_content).performClick();
            Intent next = nextScreen(forum);
            String screen = next.getComponent().getClassName();
            assertEquals(notice.getSqType(), screens.get(notice.getSqType()), screen.substring(screen.lastIndexOf('.') + 1));
        }

        // 聊天达人 comments on a new user's post: the user's notice names him and the post, and opens it.
        int uid = newUser();
        // The new user posts in forum 101; the first entry of its own post list, its only post,
        // gives the post id.
        RetrofitManager.getInstance().getForumService().postNewForum(Map.of("forumId", "101", "subject", "周末的烩面",
                "content", "周末去吃了一碗烩面"), "").blockingFirst();
        int postId = RetrofitManager.getInstance().getUserService().getTopicCommunityPostList(1, 1, 10)
                .map(RxUtil.<List<PostItemBean>>transformerJson()).blockingFirst().get(0).getId();
        LoginManager.getUserInfo(CHATS, PASSWORD).blockingFirst();
        // The chat user comments on that post, and the post's author then logs back in to see the
        // notice.
        RetrofitManager.getInstance().getForumService().submitForumComment(Map.of("postId", String.valueOf(postId),
                "content", "看着就好吃")).blockingFirst();
        LoginManager.getUserInfo(phoneOf(uid), PASSWORD).blockingFirst();
        MessageForumActivity mine = Robolectric.buildActivity(MessageForumActivity.class, new Intent()).setup().get();
        RecyclerView own = list(mine, R.id.ptr_message_forum);
        Await.until("the comment notice", () -> own.getAdapter().getItemCount() == 1
                && own.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(own).containsAll(Arrays.asList("聊天达人", "评论了你的帖子", "周末的烩面")));
        own.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content).performClick();
        // Tapping the notice opens the post, passing its id under forum_post_id.
        assertEquals(postId, nextScreen(mine).getIntExtra("forum_post_id", -1));
    }

    @Test
    public void twoCommunityNoticesDeletedQuicklyLeaveTheThird() throws InterruptedException {
        // 聊天达人 comments three times on a new user's post
        int uid = newUser();
        RetrofitManager.getInstance().getForumService().postNewForum(Map.of("forumId", "101", "subject", "早市",
                "content", "早市的豆腐脑"), "").blockingFirst();
        int postId = RetrofitManager.getInstance().getUserService().getTopicCommunityPostList(1, 1, 10)
                .map(RxUtil.<List<PostItemBean>>transformerJson()).blockingFirst().get(0).getId();
        LoginManager.getUserInfo(CHATS, PASSWORD).blockingFirst();
        // Three comments make three notices for the post's author, who logs back in before the
        // notices screen opens.
        for (String content : new String[] {"一", "二", "三"}) {
            RetrofitManager.getInstance().getForumService().submitForumComment(Map.of("postId", String.valueOf(postId),
                    "content", content)).blockingFirst();
        }
        LoginManager.getUserInfo(phoneOf(uid), PASSWORD).blockingFirst();
        MessageForumActivity forum = Robolectric.buildActivity(MessageForumActivity.class, new Intent()).setup().get();
        slideDeleteTopTwoQuicklyLeavesTheThird(list(forum, R.id.ptr_message_forum));
    }

    @Test
    public void newFollowerNoticeOpensTheUserPage() {
        // 聊天达人 follows a new user, who finds him among his new followers.
        int uid = newUser();
        LoginManager.getUserInfo(CHATS, PASSWORD).blockingFirst();
        // The chat user follows the new user, which gives the new user one follower notice.
        RetrofitManager.getInstance().getUserService().doFollowOrUndoFollow("gdmmUsers", "attention", 0, uid)
                .blockingFirst();
        LoginManager.getUserInfo(phoneOf(uid), PASSWORD).blockingFirst();
        MessageFansActivity fans = Robolectric.buildActivity(MessageFansActivity.class, new Intent()).setup().get();
        RecyclerView list = list(fans, R.id.ptr_message_fans);
        Await.until("the follower", () -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(list).contains("聊天达人"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content).performClick();
        Intent page = shadowOf(fans).getNextStartedActivity();
        assertEquals(com.evmetro.znj.mine.mainpage.ui.MyPageActivity.class.getName(), page.getComponent().getClassName());
        // The follower notice opens that user's page, passing the follower's uid, 10041, under
        // key_user_id.
        assertEquals(10041, page.getIntExtra("key_user_id", -1));
    }

    @Test
    public void twoFollowerNoticesDeletedQuicklyLeaveTheThird() throws InterruptedException {
        int uid = newUser();
        int other = newUser();
        // Three different users follow uid, one after another: the two seeded ones and a second
        // new user, giving three follower notices.
        for (String phone : new String[] {NOTICES, CHATS, phoneOf(other)}) {
            LoginManager.getUserInfo(phone, PASSWORD).blockingFirst();
            RetrofitManager.getInstance().getUserService().doFollowOrUndoFollow("gdmmUsers", "attention", 0, uid)
                    .blockingFirst();
        }
        LoginManager.getUserInfo(phoneOf(uid), PASSWORD).blockingFirst();
        MessageFansActivity fans = Robolectric.buildActivity(MessageFansActivity.class, new Intent()).setup().get();
        slideDeleteTopTwoQuicklyLeavesTheThird(list(fans, R.id.ptr_message_fans));
    }

    // ---------------------------------------------------------------- helpers

    /** The message centre as the local-life header's message icon opens it. */
    private static MessageMainActivity openCentre() {
        // The message icon of MainActivity starts the centre; the centre is built from that
        // intent, as a user tap would open it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Await.idleFor(20);
        // The short idle lets the main screen finish starting before its message icon is tapped.
        main.findViewById(R.id.search_msg).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MessageMainActivity.class, intent).setup().get();
    }

    private static IMessageDetailActivity openChat(String friendUid) {
        // Opens a chat directly by passing the friend's uid as key_friend_uid.
        Intent intent = new Intent().putExtra("key_friend_uid", friendUid);
        return Robolectric.buildActivity(IMessageDetailActivity.class, intent).setup().get();
    }

    /** The unread count the local-life header shows (0 when its badge is hidden). */
    private static int unreadOnLocalLife() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        BadgeView num = main.findViewById(R.id.search_msg_tips_num);
        BadgeView dot = main.findViewById(R.id.search_msg_tips);
        // The half-second idle lets the counts load before the badges' visibility is read.
        Await.idleFor(500);
        // The number badge gives its count; if only the dot is shown, -1 is returned; with
        // neither, 0.
        return num.getVisibility() == View.VISIBLE ? num.getNum() : dot.getVisibility() == View.VISIBLE ? -1 : 0;
    }

    private static RecyclerView list(Activity activity, int ptrId) {
        // The RecyclerView sits inside the pull-to-refresh wrapper found by the given id.
        return ((PullToRefreshRecyclerView) activity.findViewById(ptrId)).getRefreshableView();
    }

    private static List<String> names(RecyclerView list) {
        MessageMainAdapter adapter = (MessageMainAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header row; with no conversations the result is empty.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getFriendName());
        }
        return names;
    }

    /** The shopper's trade notices, with three shipped orders' notices on top, once shown. */
    private static RecyclerView tradeWithThreeShippedNotices() {
        PaidOrders.login();
        Shop shop = Shop.of(server);
        for (int i = 0; i < 3; i++) {
            // Buying item 2041 once and shipping it, three times over, puts three fresh notices on
            // top of the trade list.
            shop.ship(PaidOrders.buy(2041, 1).getOrderId());
        }
        MsgTradeActivity trade = Robolectric.buildActivity(MsgTradeActivity.class, new Intent()).setup().get();
        RecyclerView list = list(trade, R.id.ptr_message_trade);
        // Waits for at least three rows and for row 1 to be laid out, so the first two rows can be
        // pressed.
        Await.until("the notices", () -> list.getAdapter().getItemCount() >= 3 && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    /** Deletes the row at the position through the delete of the pop-up that a long press opens. */
    private static void longPressDelete(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The pop-up is taken from the application's latest pop-up window, so the delete tapped
        // belongs to the pop-up this long press opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_delete_tv).performClick();
    }

    /**
     * Once the list shows three rows, deletes the first two quickly by their slide-out delete;
     * the third row's object is the one left.
     */
    private static void slideDeleteTopTwoQuicklyLeavesTheThird(RecyclerView list) throws InterruptedException {
        // Cast with wildcards so the same helper serves both the community and the follower
        // adapters.
        RecyclerArrayAdapter<?, ?, ?, ?> adapter = (RecyclerArrayAdapter<?, ?, ?, ?>) list.getAdapter();
        Await.until("three rows", () -> adapter.getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        Object third = adapter.getItem(2);

        // Uses each row's slide-out delete rather than a long-press pop-up.
        deleteTopTwoQuickly(i -> list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.msg_slide_delete)
                .performClick());
        Await.until("one left", () -> adapter.getItemCount() == 1);
        assertSame(third, adapter.getItem(0));
    }

    /**
     * Deletes the first two rows with the tap given, the second before the first one's answer is
     * shown, which is then queued first.
     */
    private static void deleteTopTwoQuickly(java.util.function.IntConsumer tapDelete) throws InterruptedException {
        // The count before the first tap tells when that tap's delete request has reached the
        // server.
        int requests = server.requestCount();
        tapDelete.accept(0);
        // runs what the tap queued one task at a time, only until the delete has reached the
        // server, then waits, without running the main looper again, until the answer is queued
        long end = System.currentTimeMillis() + 5000;
        // Gives up after 5 seconds; the second tap still follows, so a timeout shows up as a
        // failed assertion in the caller.
        while (server.requestCount() == requests && System.currentTimeMillis() < end) {
            if (shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
        }
        // While the looper stays idle the first answer has not been posted; once a task appears,
        // the answer is queued but not yet run.
        while (shadowOf(android.os.Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The second tap runs now, so its work is handled after the first delete's answer already
        // waiting in the queue.
        tapDelete.accept(1);
    }

    private static IMsgDetailItemBean last(RecyclerView list) {
        IMessageDetailAdapter adapter = (IMessageDetailAdapter) list.getAdapter();
        // Takes the last row, the newest message; an empty adapter would give index -1.
        return adapter.getItem(adapter.getItemCount() - 1);
    }

    private static Intent nextScreen(Activity activity) {
        List<Intent> found = new ArrayList<>();
        // getNextStartedActivity removes what it returns, so the first intent found is kept in
        // found rather than lost inside the polling lambda.
        Await.until("the next screen", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                found.add(next);
            }
            return next != null;
        });
        return found.get(0);
    }

    private static RecyclerView findRecycler(View view) {
        // Depth first in child order; gives the first RecyclerView met, or null when there is
        // none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        // Texts are gathered in tree order from every TextView, shown or not; for a RecyclerView
        // only the rows currently attached are visited.
        collect(view, into);
        return into;
    }

    private static void collect(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** A user of this run's own, registered on the server and logged in; returns the uid. */
    private static int newUser() {
        // Builds an 11-digit phone: a value of 42 is padded by %08d to 00000042, giving
        // 13700000042.
        String phone = "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        JsonObject profile = new JsonObject();
        profile.addProperty("nickName", "新邻居");
        // The user is added straight into the server's state, then logged in so the test acts as
        // that user.
        int uid = server.state().addUser(phone, PASSWORD, profile).uid;
        LoginManager.getUserInfo(phone, PASSWORD).blockingFirst();
        return uid;
    }

    private static String phoneOf(int uid) {
        // Lets a test log back in as a user made by newUser, knowing only its uid.
        return server.state().userByUid(uid).phone;
    }

    /** A picture in the app's files, as the gallery would hand it over. */
    private static File photo(Activity activity) throws IOException {
        // A blank 64 by 48 RGB image, written as a PNG under a fixed name in the cache dir; each
        // call overwrites the file.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        File file = new File(activity.getCacheDir(), "chat-photo.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
