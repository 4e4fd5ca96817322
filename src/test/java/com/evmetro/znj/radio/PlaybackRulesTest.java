package com.evmetro.znj.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.radio.bcastlive.BroadCastLiveActivity;
import com.evmetro.znj.radio.event.GetIsPlayingEvent;
import com.evmetro.znj.radio.event.NoticePlayingEvent;
import com.evmetro.znj.radio.formdetail.bean.BroadGlobal;
import com.evmetro.znj.radio.hear.service.AudioPlayService;
import com.evmetro.znj.radio.playvido.PlayVideoActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.NavigationUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules radio playback rests on: AudioPlayService plays, pauses and reports through its RxBus
 * events; the programme playing is kept in ZNJApplication for the now-playing bar;
 * mobile-data playback waits for the user's consent, kept in the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PlaybackRulesTest {

    /** On air all day, on station 2's live stream. */
    private static final int ALL_DAY = 203;

    /**
     * The isPlaying values of GetIsPlayingEvent, in the order they arrive.
     */
    private final List<Boolean> reported = new ArrayList<>();
    /**
     * Disposed after each test, so a later test's list never gets events from an earlier one.
     */
    private Disposable reports;

    @BeforeClass
    public static void startServer() throws IOException {
        // Called before any test, so the server is up when the programme page loads.
        StandInServer.shared();
    }

    @Before
    public void setUp() {
        ButterKnifeClicks.enable();
        LoginManager.clearAll();
        FreshPreferences.reset();
        // With Wi-Fi, playback needs no mobile-data consent. Only the consent test switches to
        // mobile data.
        Radio.onWifi();
        // The subscription is made before anything plays, so no report is missed.
        reports = RxBus.getInstance().subscribe(GetIsPlayingEvent.class, e -> reported.add(e.isPlaying()));
    }

    @After
    public void tearDown() {
        // Disposing comes before Radio.stop, so reports made while stopping go nowhere.
        reports.dispose();
        Radio.stop();
    }

    /** Rule: the RxBus events pause and resume the playing programme, and the service reports its state. */
    @Test
    public void rxBusEventsPauseResumeAndReportPlayback() {
        // The service is obtained before the page opens, so the page plays through it.
        AudioPlayService service = Radio.service();
        BroadCastLiveActivity live = playing(ALL_DAY);

        BroadGlobal.pausePlayMusic();
        // idleFor(0) runs the tasks the event queued before the checks.
        Await.idleFor(0);
        assertFalse(service.isPlaying());
        // Pausing makes the service report false.
        assertEquals(Boolean.FALSE, last());
        BroadGlobal.startPlayMusic();
        Await.idleFor(0);
        assertTrue(service.isPlaying());
        assertEquals(Boolean.TRUE, last());

        // A NoticePlayingEvent of true while playing leaves the last report at true.
        RxBus.getInstance().send(new NoticePlayingEvent(true));
        Await.idleFor(0);
        assertEquals(Boolean.TRUE, last());

        Bundle video = new Bundle();
        video.putString("intent_key_key_video_path", "http://127.0.0.1/static/c/live_301.m3u8");
        // Opening a video through NavigationUtil pauses the radio before the video activity
        // starts.
        NavigationUtil.toPlayVideo(live, video);
        Await.idleFor(0);
        assertFalse("a video stops the radio first", service.isPlaying());
        // Confirms PlayVideoActivity was started.
        Screens.next(live, PlayVideoActivity.class);

        // The plain string event "RELEASE_PREFIXES" frees the static player.
        RxBus.getInstance().send("RELEASE_PREFIXES");
        Await.idleFor(0);
        assertNull(AudioPlayService.mMediaPlayer);
    }

    /** The service ended while a programme plays frees its player and reports it stopped. */
    @Test
    public void endedServiceReleasesItsPlayer() {
        Radio.service();
        playing(ALL_DAY);
        // Ending the service while it plays leaves mMediaPlayer null and a last report of false.
        Radio.destroyService();
        Await.idleFor(0);
        assertNull(AudioPlayService.mMediaPlayer);
        assertEquals(Boolean.FALSE, last());
    }

    /** The programme playing is kept in the app; the bar of the Broadcast tab leads back to it. */
    @Test
    public void nowPlayingIsKeptInTheAppAndTheBarLeadsBackToIt() {
        Radio.service();
        BroadCastLiveActivity live = playing(ALL_DAY);
        // While the programme plays, the app holds its id as the current post.
        assertEquals(ALL_DAY, ZNJApplication.getInstance().getCurrentPostId());
        live.onBackPressed();
        Await.idleFor(0);
        Radio.pause(live);
        // After going back and pausing, getPostId still holds the programme.
        assertEquals("kept while it plays", ALL_DAY, ZNJApplication.getInstance().getPostId());

        MainActivity main = Radio.open(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(0).performClick();
        // Tapping the first bottom-bar child waits for the fragment tagged "BroadcastFragment".
        Await.until("the broadcast tab", () -> main.getSupportFragmentManager().findFragmentByTag("BroadcastFragment") != null);
        View bar = main.getSupportFragmentManager().findFragmentByTag("BroadcastFragment").getView().findViewById(R.id.iv_opern);
        bar.performClick();
        // The bar opens BroadCastLiveActivity again, with the programme's id as
        // "intent_key_index".
        assertEquals(ALL_DAY, Screens.next(main, BroadCastLiveActivity.class).getIntExtra("intent_key_index", 0));

        BroadGlobal.pausePlayMusic();
        Await.idleFor(0);
        bar.performClick();
        // After BroadGlobal's pause, the bar shows toast_fm_play_no_data and starts no activity.
        assertEquals(main.getString(R.string.toast_fm_play_no_data), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** Rule: on mobile data the radio asks first; it plays only once the user allows it, and the consent is kept. */
    @Test
    public void mobileDataPlaybackWaitsForConsent() {
        // Mobile data is set before the service and the page start.
        Radio.onMobileData();
        AudioPlayService service = Radio.service();
        BroadCastLiveActivity live = Radio.open(BroadCastLiveActivity.class, new Intent()
                .putExtra("intent_key_index", ALL_DAY).putExtra("intent_key_type", 1));
        Await.until("the programme", () -> "直播".equals(Screens.textOf(live, R.id.tv_radio)));
        Await.idleFor(200);
        live.findViewById(R.id.iv_play).performClick();
        // The play tap puts up a confirm dialog with the 3G tip instead of playing.
        Await.until("the question", () -> live.findViewById(R.id.dialod_confirm_tv) != null);
        assertTrue(Screens.shows(live, live.getString(R.string.x1player_3g_tips)));
        assertFalse("nothing plays before consent", service.isPlaying());
        // No consent is stored before the user answers.
        assertFalse(SharedPreferenceManager.instance().isAudioCanPlayIn3G());

        live.findViewById(R.id.dialod_confirm_tv).performClick();
        Await.until("playing", service::isPlaying);
        // Confirming starts playback and stores the consent in the settings.
        assertTrue(SharedPreferenceManager.instance().isAudioCanPlayIn3G());
    }

    /** The programme's page, playing its live stream. */
    private static BroadCastLiveActivity playing(int forumId) {
        BroadCastLiveActivity live = Radio.open(BroadCastLiveActivity.class, new Intent()
                .putExtra("intent_key_index", forumId).putExtra("intent_key_type", 1));
        // The "直播" (live) label shows once the programme has loaded. The idle period of 200 that
        // follows lets it settle before play is tapped.
        Await.until("the programme", () -> "直播".equals(Screens.textOf(live, R.id.tv_radio)));
        Await.idleFor(200);
        live.findViewById(R.id.iv_play).performClick();
        // Waits on the service's static player, which the release and service-end checks also
        // read.
        Await.until("playing", () -> AudioPlayService.mMediaPlayer != null && AudioPlayService.mMediaPlayer.isPlaying());
        return live;
    }

    private Boolean last() {
        // Returns null when nothing was reported, so an equality check against FALSE or TRUE then
        // fails instead of throwing.
        return reported.isEmpty() ? null : reported.get(reported.size() - 1);
    }
}
