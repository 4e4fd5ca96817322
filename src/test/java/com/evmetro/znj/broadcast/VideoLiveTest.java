package com.evmetro.znj.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.vdetail.VDetailActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.radio.Radio;
import com.evmetro.znj.radio.playvido.PlayVideoActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.Screens;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Watching video (shared/jobs.md 17.12, 17.13): a video live with its chat, call-in and share on
 * the galnefen stand-in (no native player, no live service: the stream and every chat or call
 * request end in their error state), and a video URL played full screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VideoLiveTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void setUp() {
        ButterKnifeClicks.enable();
        LoginManager.clearAll();
        FreshPreferences.reset();
        Radio.onWifi();
    }

    @After
    public void tearDown() {
        Radio.stop();
    }

    /** 17.12: the live on air opens its stream; chat, call-in and share go out to the live service and WeChat. */
    @Test
    public void videoLiveOpensItsStreamAndChatsCallsAndShares() {
        LoginManager.getUserInfo("13800000003", "abc12345").blockingFirst();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS);
        VDetailActivity live = Radio.open(VDetailActivity.class, new Intent().putExtra("intent_key_string", "301"));
        Await.until("the live", () -> "早安郑州视频直播".equals(Screens.textOf(live, R.id.live_detail_channel_name)));
        View player = live.findViewById(R.id.live_detail_player_controller);
        Await.until("the stream opened", () -> Screens.hasText(player, "视频无法播放"));
        assertEquals(View.GONE, live.findViewById(R.id.live_detail_no_live_container).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("IPlayer").stream().anyMatch(log -> log.msg.contains("topic T301")));

        ((EditText) live.findViewById(R.id.topic_et_reply)).setText("早上好");
        live.findViewById(R.id.send_msg).performClick();
        Await.until("the chat request", () -> ShadowLog.getLogsForTag("IPlayer").stream()
                .anyMatch(log -> log.msg.startsWith("submitTxtRequest to topic T301")));
        Await.until("the chat answer", () -> ShadowToast.getLatestToast() != null
                && Screens.views(ShadowToast.getLatestToast().getView(), TextView.class).stream().anyMatch(t ->
                live.getString(R.string.broadcast_video_live_msg_send_error).contentEquals(t.getText())));

        player.findViewById(R.id.x1player_call).performClick();
        Await.until("the call answer", () -> "呼叫失败：未连接直播服务".equals(ShadowToast.getTextOfLatestToast()));

        live.findViewById(R.id.live_detail_no_live_share).performClick();
        Await.idleFor(0);
        live.findViewById(R.id.news_share_pp_ll).performClick();
        Await.until("the request to WeChat", () -> ShadowLog.getLogsForTag("WXAPI").stream()
                .anyMatch(log -> log.msg.contains("not sent")));
        assertTrue(server.unhandled().stream().noneMatch(u -> u.contains("bcProgram") || u.contains("mongodbLog")));
    }

    /** 17.13: a video URL plays full screen; on mobile data only after the user agrees, which is kept. */
    @Test
    public void videoUrlPlaysFullScreenOnMobileDataOnlyAfterConsent() {
        Radio.onMobileData();
        PlayVideoActivity video = Radio.open(PlayVideoActivity.class,
                new Intent().putExtra("intent_key_key_video_path", server.url() + "static/c/live_302.m3u8"));
        View player = video.findViewById(R.id.live_detail_player_controller);
        Await.until("the mobile data question", () -> Screens.hasText(player, "继续播放"));
        assertFalse(SharedPreferenceManager.instance().isLiveCanPlayIn3G());
        for (Button goOn : Screens.views(player, Button.class)) {
            if ("继续播放".contentEquals(goOn.getText())) {
                goOn.performClick();
            }
        }
        Await.until("the stream opened", () -> Screens.hasText(player, "视频无法播放"));
        assertTrue(SharedPreferenceManager.instance().isLiveCanPlayIn3G());
    }
}
