/*
 * Drives the video live detail screen and the full-screen video player under Robolectric against
 * the shared local server, which is fetched once for the class. Before each test, login data and
 * preferences are reset and the network helper is put on Wi-Fi; after each, it is stopped. The two
 * live tests open programme 301 and wait for its channel name before touching the player, chat or
 * share views. The chat test registers a fresh user, logs in through the login screen, then
 * reopens the programme to check that the messages come back.
 */
package com.evmetro.znj.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.vdetail.VDetailActivity;
import com.evmetro.znj.broadcast.vdetail.presenter.VDtailPresenter;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.login.LoginActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.photo.gallery.GalleryActivity;
import com.evmetro.znj.radio.Radio;
import com.evmetro.znj.radio.playvido.PlayVideoActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.splash.service.LoadIntentService;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.PickedPhotos;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.Util;
import com.galnefen.media.entity.MessageInfo;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Watching video: a video live with its chat, call-in and share on
 * the galnefen stand-in (no native player and no call-in: the stream and the call end in their
 * error state; the chat is the stand-in's in-memory topic room), and a video URL played full screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VideoLiveTest {

    /**
     * Set once before any test runs; the first test reads it to check which requests the server
     * left unhandled.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /**
     * Runs before every test, so each one starts from the same login, preferences and Wi-Fi state
     * whatever the previous test left; the mobile-data test switches away from Wi-Fi itself.
     */
    @Before
    public void setUp() {
        ButterKnifeClicks.enable();
        LoginManager.clearAll();
        FreshPreferences.reset();
        Radio.onWifi();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the network helper is stopped before the next
        // test opens a screen.
        Radio.stop();
    }

    /** The live on air opens its stream and logs in to its chat topic; call-in and share go out to the live service and WeChat. */
    @Test
    public void videoLiveOpensItsStreamCallsAndShares() {
        // blockingFirst waits for the first emitted value, so the user is logged in before the
        // screen is opened.
        LoginManager.getUserInfo("13800000003", "abc12345").blockingFirst();
        // Granted up front through the application's shadow, so the screen's checks for these
        // permissions succeed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS);
        // The programme id goes under the extra key the screen reads.
        VDetailActivity live = Radio.open(VDetailActivity.class, new Intent().putExtra("intent_key_string", "301"));
        // The channel name appearing shows the programme's details have loaded; the player and
        // share lookups below depend on the views that load fills.
        Await.until("the live", () -> "早安郑州视频直播".equals(Screens.textOf(live, R.id.live_detail_channel_name)));
        View player = live.findViewById(R.id.live_detail_player_controller);
        // The player's text is the settled end state of the stream attempt, so waiting for it
        // means the open has run its course.
        Await.until("the stream opened", () -> Screens.hasText(player, "视频无法播放"));
        // A hidden no-live container means the screen treated the programme as on air.
        assertEquals(View.GONE, live.findViewById(R.id.live_detail_no_live_container).getVisibility());
        // The chat's topic login is seen only through the IPlayer log tag, by the programme's
        // topic id.
        assertTrue(ShadowLog.getLogsForTag("IPlayer").stream().anyMatch(log -> log.msg.contains("topic T301")));


        // The call button lives inside the player controller view, so it is looked up there rather
        // than on the activity.
        player.findViewById(R.id.x1player_call).performClick();
        Await.until("the call answer", () -> "呼叫失败：未连接直播服务".equals(ShadowToast.getTextOfLatestToast()));

        // The share click opens a panel, and idleFor(0) is called before the panel's item is
        // looked up and clicked.
        live.findViewById(R.id.live_detail_no_live_share).performClick();
        Await.idleFor(0);
        live.findViewById(R.id.news_share_pp_ll).performClick();
        // The WXAPI log line saying the request was not sent shows the share reached that API.
        Await.until("the request to WeChat", () -> ShadowLog.getLogsForTag("WXAPI").stream()
                .anyMatch(log -> log.msg.contains("not sent")));
        // Any unhandled server path naming the programme or log endpoints fails the test, so both
        // requests must have been answered.
        assertTrue(server.unhandled().stream().noneMatch(u -> u.contains("bcProgram") || u.contains("mongodbLog")));
    }

    /**
     * Logged out, the chat shows and sending leads to login; logged in, two texts
     * and a photo show as the user's own and are there again when the programme is opened again;
     * an empty text and a blocked word are refused.
     */
    @Test
    public void liveChatKeepsTheUsersTextsAndPhotoForTheProgramme() {
        Application app = RuntimeEnvironment.getApplication();
        // The loading service is run once directly so the local sensitive-word table gets filled;
        // the wait below blocks until the blocked word is present, so the later refusal check does
        // not race the load.
        Robolectric.buildIntentService(LoadIntentService.class, new Intent(app, LoadIntentService.class)).create().handleIntent();
        Await.until("the sensitive words", () -> !Util.getRealmHelper().getSensitiveWord("赌博").isEmpty());
        // A newly registered user has no chat history; clearing the login afterwards makes the
        // screen open logged out.
        String phone = NewUsers.register(null);
        LoginManager.clear();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS);
        VDetailActivity live = openProgramme();
        assertTrue(live.findViewById(R.id.topic_et_reply).isShown());
        say(live, "大家好");
        // Sending while logged out starts LoginActivity; Screens.next takes that started screen
        // and Fingers.open brings it up.
        Activity login = Fingers.open(Screens.next(live, LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(NewUsers.PASSWORD);
        Fingers.tap(login.findViewById(R.id.login_submit));
        Await.until("the login", login::isFinishing);
        // Waiting for the broadcast with VDtailPresenter.ACTION ensures the chat has switched to
        // the user before anything is sent.
        Await.until("the chat's login as the user", () -> Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> VDtailPresenter.ACTION.equals(sent.getAction())));

        // substring(7) keeps the phone's tail from index 7 on, so each registered user's texts
        // differ and the row lookups cannot match another user's earlier message.
        String first = "早上好" + phone.substring(7);
        String second = "今天直播几点结束？" + phone.substring(7);
        say(live, first);
        assertOwn(Screens.row(live, MessageInfo.class, m -> first.equals(m.getContent())));
        say(live, second);
        assertOwn(Screens.row(live, MessageInfo.class, m -> second.equals(m.getContent())));
        // The photo file is named after the phone, so its row is found by the picture URL ending
        // in that name.
        String photo = PickedPhotos.jpeg("live-" + phone);
        // Add, then gallery, starts GalleryActivity; the photo is then chosen on the fragment held
        // in fl_content_whole.
        Screens.click(live, R.id.icon_forum_post_add);
        Screens.click(live, R.id.dialog_gallery);
        Screens.next(live, GalleryActivity.class);
        PickedPhotos.choose(live.getSupportFragmentManager().findFragmentById(R.id.fl_content_whole), photo);
        View pictureRow = Screens.row(live, MessageInfo.class, m -> m.getPictureInfo() != null
                && m.getPictureInfo().getUrl().endsWith(photo));
        View picture = pictureRow.findViewById(R.id.msg_content_imageview);
        assertTrue(picture.isShown());
        // The picture box keeps a 4:3 shape through integer division, for example a width of 400
        // gives 400 * 30 / 40 = 300 for the height.
        assertEquals(picture.getLayoutParams().width * 30 / 40, picture.getLayoutParams().height);
        assertOwn(pictureRow);

        // Rows counted before the two refused sends, to prove neither adds one.
        int shown = messages(live);
        say(live, "");
        assertEquals(live.getString(R.string.broadcast_video_live_msg_content_is_empty), Toasts.latest());
        say(live, "我爱赌博");
        assertEquals(live.getString(R.string.toast_submit_error_sensitive_word, "赌博"), Toasts.latest());
        // A fixed wait gives a send time to add a row before the count is compared, since an
        // absent row cannot be awaited.
        Await.idleFor(200);
        assertEquals(shown, messages(live));

        // The screen is closed and the helper stopped before reopening, so the second screen must
        // load the messages again.
        live.onBackPressed();
        assertTrue(live.isFinishing());
        Radio.stop();
        VDetailActivity again = openProgramme();
        assertOwn(Screens.row(again, MessageInfo.class, m -> first.equals(m.getContent())));
        assertOwn(Screens.row(again, MessageInfo.class, m -> second.equals(m.getContent())));
        assertOwn(Screens.row(again, MessageInfo.class, m -> m.getPictureInfo() != null
                && m.getPictureInfo().getUrl().endsWith(photo)));
    }

    /** A video URL plays full screen; on mobile data only after the user agrees, which is kept. */
    @Test
    public void videoUrlPlaysFullScreenOnMobileDataOnlyAfterConsent() {
        // Switched to mobile data before the player opens, so it asks for consent instead of
        // playing.
        Radio.onMobileData();
        PlayVideoActivity video = Radio.open(PlayVideoActivity.class,
                new Intent().putExtra("intent_key_key_video_path", server.url() + "static/c/live_302.m3u8"));
        View player = video.findViewById(R.id.live_detail_player_controller);
        Await.until("the mobile data question", () -> Screens.hasText(player, "继续播放"));
        // Consent is not stored until the user taps the button.
        assertFalse(SharedPreferenceManager.instance().isLiveCanPlayIn3G());
        // Every button in the player whose label matches is clicked; contentEquals is used because
        // getText returns a CharSequence.
        for (Button goOn : Screens.views(player, Button.class)) {
            if ("继续播放".contentEquals(goOn.getText())) {
                goOn.performClick();
            }
        }
        Await.until("the stream opened", () -> Screens.hasText(player, "视频无法播放"));
        // Tapping continue stores the consent in preferences, so later playback on mobile data
        // need not ask again.
        assertTrue(SharedPreferenceManager.instance().isLiveCanPlayIn3G());
    }

    /** The programme as the Live page opens it (NavigationUtil.toVideoLiveDetail with its id), once shown. */
    private static VDetailActivity openProgramme() {
        VDetailActivity live = Radio.open(VDetailActivity.class, new Intent().putExtra("intent_key_string", "301"));
        Await.until("the live", () -> "早安郑州视频直播".equals(Screens.textOf(live, R.id.live_detail_channel_name)));
        return live;
    }

    /** Types the text in the chat's field and taps send. */
    private static void say(VDetailActivity live, String text) {
        ((EditText) live.findViewById(R.id.topic_et_reply)).setText(text);
        Screens.click(live, R.id.send_msg);
    }

    /** The row is shown as the user's own message (the pink bubble). */
    private static void assertOwn(View row) {
        // Own messages are told apart by the bubble's background; getCreatedFromResId gives the
        // drawable resource it came from.
        View bubble = row.findViewById(R.id.msg_image_container);
        assertEquals(R.drawable.bg_live_pink_selector, Shadows.shadowOf(bubble.getBackground()).getCreatedFromResId());
    }

    /**
     * Item count of the adapter behind the list inside the pull-to-refresh layout; compared before
     * and after refused sends.
     */
    private static int messages(VDetailActivity live) {
        return ((PullToRefreshRecyclerView) live.findViewById(R.id.live_detail_pull_refresh_layout))
                .getRefreshableView().getAdapter().getItemCount();
    }
}
