/*
 * Plays a list of audio items through one static media player and gives that player to a bound
 * client over a Messenger. A client binds and sends a UI_INTERFACE message that carries its Ui. It
 * gets this service back as a PlayService and drives playback through openAudio, start, pause,
 * pre, next and seekTo. openAudio replaces the player and prepares it asynchronously, and the
 * prepared callback calls start, which checks the network before playing and then launches
 * MusicService and a call-state listener. RxBus events can start, pause, query or release
 * playback, and play-state changes go back out as GetIsPlayingEvent.
 */
package com.evmetro.znj.radio.hear.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.radio.bcastlive.bean.AudioItem;
import com.evmetro.znj.radio.bcastlive.interfaces.PlayService;
import com.evmetro.znj.radio.bcastlive.interfaces.Ui;
import com.evmetro.znj.radio.event.GetIsPlayingEvent;
import com.evmetro.znj.radio.event.NoticePlayingEvent;
import com.evmetro.znj.radio.event.StartAndStopEvent;
import com.evmetro.znj.util.NetworkUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioPlayService extends Service implements PlayService {
    /**
     * MyHandler holds this service only weakly; the Messenger wraps it so onBind can hand its
     * binder to clients.
     */
    private MyHandler mHandler = new MyHandler(this);
    private Messenger mMessenger = new Messenger(mHandler);
    public static final int UI_INTERFACE = 0;
    public static final int PLAY_SERVICE_INTERFACE = 1;
    public static final String OPENAUDIO = "com.znj_OPENAUDIO";
    public static final String NO_OPENAUDIO = "com.znj_NO_OPENAUDIO";
    /**
     * Sent to the client as arg1 of the reply message; nothing in this class assigns it.
     */
    public int openAudioFlag;
    public static int NO_OPEN_AUDIO = 1;
    private WeakReference<Ui> mWeakUi;
    private ArrayList<AudioItem> mAudioItems;
    /**
     * Static, so the player is shared by every instance of this class and is reachable through
     * setMediaPlayer without a service object.
     */
    public static IMediaPlayer mMediaPlayer;
    private AudioItem mCurrentAudioItem;
    /**
     * Index into mAudioItems of the item being played; pre and next move it by one and reopen.
     */
    private int mCurrentPosition = 0;
    private Disposable mReleaseDisposable, mNoticePlayingDisposable, mStartAndStopDisposable;
    private MyPhoneStateListener mPhoneStateListener;
    private TelephonyManager mManager;
    private static final String SERVICECMD = "com.android.music.musicservicecommand";


    @Override
    public void onCreate() {
        super.onCreate();
        // All three subscriptions are made here and disposed in onDestroy. Playback resumes only
        // when both event flags are true and a player exists; any other combination pauses.
        mStartAndStopDisposable = RxBus.getInstance().subscribeOnMainThread(StartAndStopEvent.class, new Consumer<StartAndStopEvent>() {
            @Override
            public void accept(@NonNull StartAndStopEvent bean) throws Exception {
                if (bean != null){
                    boolean isDisPlay = bean.isStartAndStopPlay();
                    boolean isExsit = bean.isSpeechSend();
                    if (mMediaPlayer != null){
                        if (isDisPlay && isExsit){
                            start();
                        }else{
                            pause();
                        }
                    }
                }
            }
        });
        mNoticePlayingDisposable = RxBus.getInstance().subscribeOnMainThread(NoticePlayingEvent.class, new Consumer<NoticePlayingEvent>() {
            @Override
            public void accept(@NonNull NoticePlayingEvent event) throws Exception {
                if (event != null) {
                    // Answers a play-state query with the current isPlaying value and passes the
                    // event's top-click flag through unchanged.
                    RxBus.getInstance().send(new GetIsPlayingEvent(isPlaying(), event.isTopClick()));
                }
            }
        });
        // Every String posted on the bus reaches this consumer, but only the exact text
        // "RELEASE_PREFIXES" tears the player down.
        mReleaseDisposable = RxBus.getInstance().subscribeOnMainThread(String.class, new Consumer<String>() {
            @Override
            public void accept(@NonNull String event) throws Exception {
                if (event.equals("RELEASE_PREFIXES"))  release();
            }
        });
    }

    /**
     * Registers for call-state changes once; later calls do nothing while a listener is held, and
     * onDestroy unregisters it.
     */
    private void initPhoneStateListener() {
        if (mPhoneStateListener == null) {
            mManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mPhoneStateListener = new MyPhoneStateListener();
            mManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void openAudio(ArrayList<AudioItem> items, int position) {
        // The list and position are stored before they are checked, so even a rejected call
        // replaces the previous playlist state.
        mAudioItems = items;
        mCurrentPosition = position;
        // An empty or null list, or position -1, returns without touching the current player.
        if (mAudioItems == null || mAudioItems.isEmpty()||mCurrentPosition == -1){
            return;
        }

        mCurrentAudioItem = mAudioItems.get(mCurrentPosition);
        try{
            // Broadcasts the com.android.music pause command so other music players stop before
            // this one starts; any exception is ignored.
            Intent intent = new Intent(SERVICECMD);
            intent.setAction(SERVICECMD + ".pause");
            intent.putExtra("command","pause");
            this.sendBroadcast(intent);
        }catch (Exception e){

        }
        // The old player is torn down before a new one is built; release also stops MusicService.
        release();
        try {
            // An isLive value of "0" selects the Exo-based player and any other value selects the
            // native Ijk player; a null value throws and lands in the catch below.
            if (mCurrentAudioItem.getIsLive().equals("0")) {
                setMediaPlayer(new IjkExoMediaPlayer(this));
            } else {
                setMediaPlayer(new IjkMediaPlayer());
            }

            mMediaPlayer.setOnPreparedListener(new MyOnPreparedListener());//准备去监听器
            mMediaPlayer.setOnCompletionListener(new MyOnCompletionListener());//播放完成监听
            mMediaPlayer.setOnBufferingUpdateListener(new MyOnBufferingUpdateListener());
            mMediaPlayer.setDataSource(this,Uri.parse(mCurrentAudioItem.getUri()));
            mMediaPlayer.setOnErrorListener(new MyOnErrorListener());
            mMediaPlayer.setOnSeekCompleteListener(new MyOnSeekbarCompletedListener());//监听拖动的监听器
            // Preparation is asynchronous, so playback actually starts in
            // MyOnPreparedListener.onPrepared, not here.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // On any setup failure the partly built player is released and listeners are told
            // playback is off.
            setMediaPlayer(null);
            RxBus.getInstance().send(new GetIsPlayingEvent(false));
        }
    }

    /**
     * Swaps in a new player and stops and releases the previous one only if it is a different
     * object. Passing the same instance leaves it running, and passing null just releases the old
     * one.
     */
    public static void setMediaPlayer(IMediaPlayer mediaPlayer) {
        if (mMediaPlayer != null && mMediaPlayer != mediaPlayer) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = mediaPlayer;
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer!=null?mMediaPlayer.isPlaying():false;
    }

    @Override
    public AudioItem getCurrentAudioItem() {
        return mCurrentAudioItem;
    }

    @Override
    public List<AudioItem> getAllAudioItems() {
        // Returns null rather than an empty list when there are no items.
        return !ListUtils.isEmpty(mAudioItems)?mAudioItems:null;
    }

    @Override
    public int getPlayUriPosition() {
        return mCurrentPosition;
    }

    @Override
    public void release() {
        // Tears down in the order stop, pause, reset, release and then clears the field; pause
        // also posts a not-playing event.
        if (mMediaPlayer!=null){
            mMediaPlayer.stop();
            pause();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            stopService(new Intent(this, MusicService.class));
        }
    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void start() {
        // On mobile data it plays only if the user allowed playback over 3G, and shows a toast
        // when it does. Otherwise it asks the UI to dismiss its dialog and returns before
        // MusicService starts. With neither mobile data nor Wi-Fi connected, it reports not
        // playing and returns.
        if (NetworkUtil.isMobileConnected()) {
            boolean audioCanPlayIn3g = SharedPreferenceManager.instance().isAudioCanPlayIn3G();
            if (audioCanPlayIn3g) {
                if (mMediaPlayer!=null){
                    mMediaPlayer.start();
                    ToastUtil.showLongToast(R.string.x1player_3g_tips);
                    RxBus.getInstance().send(new GetIsPlayingEvent(true));
                }
            } else {
                // mWeakUi is assigned only after a client has sent UI_INTERFACE.
                Ui ui = mWeakUi.get();
                if(ui == null) return;
                ui.dismissDialog();
                return;
            }
        } else  if (!NetworkUtil.isWifiConnected()) {
            RxBus.getInstance().send(new GetIsPlayingEvent(false));
            return;
        } else {
            if (mMediaPlayer!=null){
                mMediaPlayer.start();
                RxBus.getInstance().send(new GetIsPlayingEvent(true));
            }

        }
        try {
            // Reached only after a permitted mobile start or a Wi-Fi start; launch failures are
            // ignored.
            startService(new Intent(this, MusicService.class));
        }catch (Exception e){

        }


        initPhoneStateListener();
    }

    /**
     * Broadcasts an intent with no extras whose action is the given string.
     */
    private void notifyChange(final String what) {
        Intent intent = new Intent(what);
        sendBroadcast(intent);
    }

    @Override
    public void pause() {
        if (mMediaPlayer!=null){
            mMediaPlayer.pause();
            RxBus.getInstance().send(new GetIsPlayingEvent(false));
            stopService(new Intent(this, MusicService.class));
        }
    }

    @Override
    public void pre() {
        // At the first item nothing happens; otherwise the position steps back and the item is
        // reopened, e.g. position 3 becomes 2 and item 2 is prepared.
        if (mCurrentPosition == 0){
            return;
        }else {
            mCurrentPosition -= 1;
            openAudio(mAudioItems, mCurrentPosition);
        }
    }

    @Override
    public void next() {
        // At the last item nothing happens; e.g. with 5 items, position 4 stays while position 3
        // moves to 4 and reopens.
        if (mCurrentPosition == (mAudioItems.size() - 1)){
            return;
        }else {
            mCurrentPosition += 1;
            openAudio(mAudioItems, mCurrentPosition);
        }
    }

    @Override
    public void seekTo(long msec) {
        if (mMediaPlayer!=null){
            mMediaPlayer.seekTo(msec);
        }
    }

    @Override
    public int getCurrentPosition() {
        // The player reports milliseconds as a long, narrowed here to int; returns 0 when there is
        // no player.
        return mMediaPlayer!=null?(int) mMediaPlayer.getCurrentPosition():0;
    }

    @Override
    public int getDuration() {
        return mMediaPlayer!=null?(int) mMediaPlayer.getDuration():0;
    }

    @Override
    public int getSecondaryProgress() {
        // Only the Exo-based player exposes a buffered percentage; the native player and a missing
        // player both give 0.
        return mMediaPlayer!=null&&mMediaPlayer instanceof  IjkExoMediaPlayer?((IjkExoMediaPlayer)mMediaPlayer).getBufferedPercentage():0;
    }

    public class MyHandler extends Handler {
        private WeakReference<AudioPlayService> weakReference;

        public MyHandler(AudioPlayService service) {
            this.weakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioPlayService service = weakReference.get();
            if (service != null) {
                switch (msg.what) {
                    case UI_INTERFACE:
                        mWeakUi = new WeakReference<>((Ui) msg.obj);
                        Messenger client = msg.replyTo;
                        Message message = new Message();
                        message.what = PLAY_SERVICE_INTERFACE;
                        message.obj = weakReference.get();
                        message.arg1 = openAudioFlag;
                        try {
                            client.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

    class MyOnSeekbarCompletedListener implements IMediaPlayer.OnSeekCompleteListener {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {

        }
    }

    class MyOnBufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    }

    class MyOnErrorListener implements IMediaPlayer.OnErrorListener {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Reports not playing and stops MusicService; returning true marks the error as
            // handled.
            RxBus.getInstance().send(new GetIsPlayingEvent(false));
            stopService(new Intent(AudioPlayService.this, MusicService.class));
            return true;
        }
    }

    class MyOnCompletionListener implements IMediaPlayer.OnCompletionListener {
        public void onCompletion(IMediaPlayer mp) {
            // Lets the UI decide what follows a finished item; nothing happens if the UI has been
            // collected.
            Ui ui = mWeakUi.get();
            if(ui == null) return;
            ui.complete();
        }
    }

    class MyOnPreparedListener implements IMediaPlayer.OnPreparedListener {
        public void onPrepared(IMediaPlayer mp) {
            // Playback begins here, after asynchronous preparation, and the UI is refreshed with
            // the current item only while its weak reference still holds.
            start();
            Ui ui = mWeakUi.get();
            if(ui == null) return;
            ui.updateUI(mCurrentAudioItem);
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Ringing or off-hook pauses playback; a return to idle does not resume it.
            if (state != TelephonyManager.CALL_STATE_IDLE) {//非空闲状态，有消息过来了
                pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the bus subscriptions, unregisters the call listener, then releases the player
        // before the superclass teardown.
        RxBus.getInstance().unSubscribe();
        mStartAndStopDisposable.dispose();
        mNoticePlayingDisposable.dispose();
        mReleaseDisposable.dispose();
        if (mPhoneStateListener != null) {
            mManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }
        release();
        super.onDestroy();
    }
}
