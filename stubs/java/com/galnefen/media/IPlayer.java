/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.IPlayer, written from the app's callers
 * (VDtailPresenter, ButeUtil, and the stand-in PlayerCallView). The real one drives a native player
 * (JniFun) and a connection to the live-video service for topic chat and call-in. Neither exists
 * here: JniFun is never called, the service is never connected, so every topic request reports
 * ERROR_NOT_CONNECTED and every data source reports MEDIA_ERROR_NO_PLAYER. Results are posted on the
 * main thread, as the app's listeners touch views.
 */
package com.galnefen.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.media.entity.CallerInfo;
import com.galnefen.media.entity.MessageInfo;

import java.util.Collections;
import java.util.List;

public class IPlayer {

    /** Topic states of getStatus(): not logged in to the topic, logged in, following it. */
    public static final int STATUS_LOGGED_OUT = -3;
    public static final int STATUS_LOGGED_IN = 3;
    public static final int STATUS_FOLLOWED = 4;

    /** Connection states of getConnectStatus(). */
    public static final int CONNECT_NONE = 0;
    public static final int CONNECT_CONNECTED = 1;

    /** A topic request failed because the live service is not connected. */
    public static final int ERROR_NOT_CONNECTED = -1;
    /** The data source can't be played: no native player is loaded. */
    public static final int MEDIA_ERROR_NO_PLAYER = 1;
    /** A call-in could not be placed. */
    public static final int CALL_FAILED = -1;

    private static final String TAG = "IPlayer";
    private static IPlayer instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String callee;
    private int callMode;
    private CallerInfo callerInfo;
    private String topicId;
    private int connectStatus = CONNECT_NONE;
    private int status = STATUS_LOGGED_OUT;

    private boolean live;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private OnGalnefenConnListener connListener;
    private OnTopicListener topicListener;
    private OnLoadListener loadListener;
    private OnPreparedListener preparedListener;
    private OnPlayingUpdateListener playingUpdateListener;
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnErrorListener errorListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStopCompleteListener stopCompleteListener;
    private OnCallListener callListener;
    private OnMediaFormatListener mediaFormatListener;

    private IPlayer() {
    }

    /** The one player of the process; the first call also hands the application context to the SDK. */
    public static synchronized IPlayer getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new IPlayer();
            if (GalnefenConnEvtAdapter.context == null) {
                GalnefenConnEvtAdapter.context = appContext;
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------- topic and call-in

    /** The number a call-in dials and the interaction mode of the live programme. */
    public void setCalleeAndCallMode(String callee, int callMode) {
        this.callee = callee;
        this.callMode = callMode;
    }

    /** Who the viewer is in the topic's chat. */
    public void setGalnefenUserInfo(CallerInfo callerInfo) {
        this.callerInfo = callerInfo;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /** CONNECT_NONE: the live service is never reached here. */
    public int getConnectStatus() {
        return connectStatus;
    }

    /** STATUS_LOGGED_OUT until a topic login succeeds, which needs the service. */
    public int getStatus() {
        return status;
    }

    /** Starts receiving the topic's messages; needs the connection. */
    public void initMsg() {
        reportLogin("initMsg");
    }

    /** Logs in to the topic set with setTopicId; the result goes to onloginTopic. */
    public void loginTopic() {
        reportLogin("loginTopic");
    }

    /** Logs in to the topic again with the current user info (after the app's own login). */
    public void doReLoginTopic() {
        status = STATUS_LOGGED_OUT;
        reportLogin("doReLoginTopic");
    }

    /** Follows the topic's new messages; needs a topic login. The result goes to onFollowTopic. */
    public void followTopic() {
        final OnGalnefenConnListener listener = connListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onFollowTopic(ERROR_NOT_CONNECTED));
        }
    }

    /** Stops following the topic. */
    public void unFollowTopic() {
        if (status == STATUS_FOLLOWED) {
            status = STATUS_LOGGED_IN;
        }
    }

    /** Sends a chat text to the topic; onFinish gets the sent message, or null when it failed. */
    public void submitTxtRequest(String text, String topicId) {
        Log.i(TAG, "submitTxtRequest to topic " + topicId + ": not connected");
        finishTopicRequest();
    }

    /** Uploads a picture for the chat; onUpload gets the uploaded picture's JSON, or null when it failed. */
    public void uploadPicture(String path) {
        Log.i(TAG, "uploadPicture " + path + ": not connected");
        final OnTopicListener listener = topicListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onUpload(null));
        }
    }

    /** Sends an uploaded picture to the topic; onFinish as for text. */
    public void submitPicRequest(String picJson, String topicId) {
        Log.i(TAG, "submitPicRequest to topic " + topicId + ": not connected");
        finishTopicRequest();
    }

    /** Asks for the messages older than createTime; they come to onTopicNewMsgArrived (none here). */
    public void getHistoryTopicMsg(long createTime) {
        final OnTopicListener listener = topicListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onTopicNewMsgArrived(Collections.<MessageInfo>emptyList()));
        }
    }

    /** Calls the programme's number (setCalleeAndCallMode) as the current user. */
    public void call() {
        Log.i(TAG, "call " + callee + " (mode " + callMode + ") for " + (callerInfo != null ? callerInfo.uid : null)
                + ": not connected");
        final OnCallListener listener = callListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onCallState(this, CALL_FAILED));
        }
    }

    private void reportLogin(String request) {
        Log.i(TAG, request + " topic " + topicId + ": the live service is not connected");
        final OnGalnefenConnListener listener = connListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onloginTopic(ERROR_NOT_CONNECTED));
        }
    }

    private void finishTopicRequest() {
        final OnTopicListener listener = topicListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onFinish(null));
        }
    }

    // ---------------------------------------------------------------- media

    /** The view the native player would draw into; null detaches it. */
    public void SetVideoSurface(SurfaceView surfaceView, SurfaceHolder surfaceHolder) {
        this.surfaceView = surfaceView;
        this.surfaceHolder = surfaceHolder;
    }

    /**
     * Opens a stream: onLoad tells whether it is live (rtmp, rtsp or an .m3u8 playlist), then,
     * with no native player to decode it, onError gets MEDIA_ERROR_NO_PLAYER.
     */
    public void setDataSource(String url) {
        live = isLiveSource(url);
        final OnLoadListener load = loadListener;
        final boolean isLive = live;
        mainHandler.post(() -> {
            if (load != null) {
                load.onLoad(this, 0, isLive);
            }
            OnErrorListener error = errorListener;
            if (error != null) {
                error.onError(this, MEDIA_ERROR_NO_PLAYER, 0);
            }
        });
    }

    public boolean isLive() {
        return live;
    }

    /** Nothing is ever prepared here, so nothing plays. */
    public boolean isPlaying() {
        return false;
    }

    /** Milliseconds; 0 as nothing was loaded. */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
    }

    /** Stops the stream; onStopComplete follows. */
    public void stop() {
        final OnStopCompleteListener listener = stopCompleteListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onStopComplete(this));
        }
    }

    /** Seeks to a position in ms; with nothing loaded the position stays 0. onSeekComplete follows. */
    public void seekTo(int position) {
        final OnSeekCompleteListener listener = seekCompleteListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onSeekComplete(this));
        }
    }

    /** Closes the stream and detaches the surface. */
    public void release() {
        live = false;
        surfaceView = null;
        surfaceHolder = null;
    }

    public void setOnGalnefenConnListener(OnGalnefenConnListener listener) {
        connListener = listener;
    }

    public void setTopicListener(OnTopicListener listener) {
        topicListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnPlayingUpdateListener(OnPlayingUpdateListener listener) {
        playingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnStopCompleteListener(OnStopCompleteListener listener) {
        stopCompleteListener = listener;
    }

    public void setOnCallListener(OnCallListener listener) {
        callListener = listener;
    }

    public void setOnMediaFormatListener(OnMediaFormatListener listener) {
        mediaFormatListener = listener;
    }

    static boolean isLiveSource(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        return scheme.equals("rtmp") || scheme.equals("rtsp") || path.endsWith(".m3u8");
    }

    // ---------------------------------------------------------------- listeners

    /** Results of the topic login and follow requests; errorCode 0 on success. */
    public interface OnGalnefenConnListener {
        void onloginTopic(int errorCode);

        void onFollowTopic(int errorCode);
    }

    /** The topic's chat. */
    public interface OnTopicListener {
        /** A sent message as the topic stored it, or null when sending failed. */
        void onFinish(MessageInfo messageInfo);

        /** The uploaded picture's JSON for submitPicRequest, or null when the upload failed. */
        void onUpload(String picJson);

        /** New messages, or older ones asked for with getHistoryTopicMsg. */
        void onTopicNewMsgArrived(List<MessageInfo> infos);
    }

    /** A stream was opened: its duration in ms (0 when live or unknown) and whether it is live. */
    public interface OnLoadListener {
        void onLoad(IPlayer player, int total, boolean isLive);
    }

    /** The stream can start (never here: nothing is decoded). */
    public interface OnPreparedListener {
        void onPrepared(IPlayer player);
    }

    /** The play position in ms while playing (never here). */
    public interface OnPlayingUpdateListener {
        void onPlayingUpdate(IPlayer player, int position);
    }

    /** The stream played to its end (never here). */
    public interface OnCompletionListener {
        void onCompletion(IPlayer player);
    }

    /** How much is buffered, in percent (never here). */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(IPlayer player, int percent);
    }

    /** The stream can't be played; true when the listener handled it. */
    public interface OnErrorListener {
        boolean onError(IPlayer player, int what, int extra);
    }

    /** A seek finished. */
    public interface OnSeekCompleteListener {
        void onSeekComplete(IPlayer player);
    }

    /** stop() finished. */
    public interface OnStopCompleteListener {
        void onStopComplete(IPlayer player);
    }

    /** A call-in changed state; CALL_FAILED when it could not be placed. */
    public interface OnCallListener {
        void onCallState(IPlayer player, int state);
    }

    /** The video's size became known (never here). */
    public interface OnMediaFormatListener {
        void onMediaFormat(IPlayer player, int width, int height);
    }
}
