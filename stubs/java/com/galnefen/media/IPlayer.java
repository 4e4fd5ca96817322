/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.IPlayer, written from the app's callers
 * (VDtailPresenter, ButeUtil, MessageAdapter and the stand-in PlayerCallView). The real one drives
 * a native player (JniFun) and a connection to the live-video service for topic chat and call-in.
 * Here the chat is a small working in-memory topic room: the service counts as connected once the
 * player exists, topic login and follow keep their states, and text and picture messages are
 * stored per topic for the process and handed back (follow, history pages). The stream and the
 * call-in stay plain stand-ins: JniFun is never called, every data source reports
 * MEDIA_ERROR_NO_PLAYER and every call reports CALL_FAILED. Results are posted on the main thread,
 * as the app's listeners touch views.
 */
package com.galnefen.media;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.media.entity.CallerInfo;
import com.galnefen.media.entity.ExtraInfo;
import com.galnefen.media.entity.MessageInfo;
import com.galnefen.media.entity.PictureInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPlayer {

    /** Topic states of getStatus(): not logged in to the topic, logged in, following it. */
    public static final int STATUS_LOGGED_OUT = -3;
    public static final int STATUS_LOGGED_IN = 3;
    public static final int STATUS_FOLLOWED = 4;

    /** Connection states of getConnectStatus(). */
    public static final int CONNECT_NONE = 0;
    public static final int CONNECT_CONNECTED = 1;

    /** A topic request answered without error. */
    private static final int TOPIC_OK = 0;
    /** The data source can't be played: no native player is loaded. */
    public static final int MEDIA_ERROR_NO_PLAYER = 1;
    /** A call-in could not be placed. */
    public static final int CALL_FAILED = -1;

    /** Message types of MessageInfo.getType(). */
    private static final String TYPE_TEXT = "text2";
    private static final String TYPE_PICTURE = "picture2";
    /** How many messages follow and each history request hand over at most. */
    private static final int PAGE_SIZE = 20;

    private static final String TAG = "IPlayer";
    private static final Gson GSON = new Gson();
    private static IPlayer instance;

    /** The topic room: each topic's messages, oldest first, for the life of the process. */
    private static final Map<String, List<MessageInfo>> TOPICS = new HashMap<>();
    private static long lastCreateTime;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String callee;
    private int callMode;
    private CallerInfo callerInfo;
    /** The caller the topic login was made with: the sender of this player's messages. */
    private CallerInfo loggedInCaller;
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

    /**
     * The one player of the process; the first call hands the application context to the SDK and
     * connects it to the (in-memory) live service.
     */
    public static synchronized IPlayer getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new IPlayer();
            if (GalnefenConnEvtAdapter.context == null) {
                GalnefenConnEvtAdapter.context = appContext;
            }
            instance.connectStatus = CONNECT_CONNECTED;
        }
        return instance;
    }

    // ---------------------------------------------------------------- topic and call-in

    /** The number a call-in dials and the interaction mode of the live programme. */
    public void setCalleeAndCallMode(String callee, int callMode) {
        this.callee = callee;
        this.callMode = callMode;
    }

    /** Who the viewer is in the topic's chat; used by the next topic login. */
    public void setGalnefenUserInfo(CallerInfo callerInfo) {
        this.callerInfo = callerInfo;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /** CONNECT_CONNECTED once the player exists (getInstance). */
    public int getConnectStatus() {
        return connectStatus;
    }

    /** STATUS_LOGGED_OUT until a topic login, then STATUS_LOGGED_IN, STATUS_FOLLOWED while following. */
    public int getStatus() {
        return status;
    }

    /** Readies the topic messages on the connection; the in-memory room needs no set-up, so it only notes it. */
    public void initMsg() {
        Log.i(TAG, "initMsg topic " + topicId);
    }

    /** Logs in to the topic set with setTopicId as the caller set with setGalnefenUserInfo; onloginTopic(0) follows. */
    public void loginTopic() {
        login("loginTopic");
    }

    /** Logs in again as the caller now set (after the app's own login); a follow ends with the old login. */
    public void doReLoginTopic() {
        login("doReLoginTopic");
    }

    private void login(String request) {
        loggedInCaller = callerInfo;
        status = STATUS_LOGGED_IN;
        Log.i(TAG, request + " topic " + topicId + " as uid " + (callerInfo != null ? callerInfo.uid : null));
        final OnGalnefenConnListener listener = connListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onloginTopic(TOPIC_OK));
        }
    }

    /**
     * Follows the topic set with setTopicId: onFollowTopic(0), then its latest page of messages
     * through onTopicNewMsgArrived.
     */
    public void followTopic() {
        status = STATUS_FOLLOWED;
        Log.i(TAG, "followTopic topic " + topicId);
        final OnGalnefenConnListener listener = connListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onFollowTopic(TOPIC_OK));
        }
        deliver(olderThan(topicId, Long.MAX_VALUE));
    }

    /** Stops following the topic. */
    public void unFollowTopic() {
        if (status == STATUS_FOLLOWED) {
            status = STATUS_LOGGED_IN;
        }
    }

    /** Sends a chat text to the topic; onFinish gets the stored message, or null without a topic login. */
    public void submitTxtRequest(String text, String topicId) {
        store(topicId, TYPE_TEXT, text, null);
    }

    /**
     * "Uploads" a picture for the chat: for a readable file, onUpload gets the JSON of its
     * PictureInfo (url and thumb the file's own URI, width and height read from the image's
     * bounds, "0" when they can't be read); for any other path, onUpload(null).
     */
    public void uploadPicture(String path) {
        File file = new File(path);
        String picJson = null;
        if (file.isFile() && file.canRead()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            String uri = Uri.fromFile(file).toString();
            picJson = GSON.toJson(new PictureInfo(uri, uri, String.valueOf(Math.max(bounds.outWidth, 0)),
                    String.valueOf(Math.max(bounds.outHeight, 0))));
        }
        Log.i(TAG, "uploadPicture " + path + (picJson != null ? ": " + picJson : ": not a readable file"));
        final OnTopicListener listener = topicListener;
        final String result = picJson;
        if (listener != null) {
            mainHandler.post(() -> listener.onUpload(result));
        }
    }

    /** Sends a picture uploaded with uploadPicture to the topic; onFinish as for text. */
    public void submitPicRequest(String picJson, String topicId) {
        store(topicId, TYPE_PICTURE, null, GSON.fromJson(picJson, PictureInfo.class));
    }

    /** Asks for the topic's messages older than createTime, a page at a time; they come to onTopicNewMsgArrived. */
    public void getHistoryTopicMsg(long createTime) {
        deliver(olderThan(topicId, createTime));
    }

    /** Calls the programme's number (setCalleeAndCallMode) as the current user. */
    public void call() {
        Log.i(TAG, "call " + callee + " (mode " + callMode + ") for " + (callerInfo != null ? callerInfo.uid : null)
                + ": call-in not connected");
        final OnCallListener listener = callListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onCallState(this, CALL_FAILED));
        }
    }

    /**
     * Stores a message from the logged-in caller in the topic, with a createTime after every
     * earlier one, and hands it to onFinish (null without a topic login).
     */
    private void store(String topic, String type, String content, PictureInfo picture) {
        MessageInfo message = null;
        if (status >= STATUS_LOGGED_IN) {
            lastCreateTime = Math.max(System.currentTimeMillis(), lastCreateTime + 1);
            message = new MessageInfo(loggedInCaller.uid, loggedInCaller.m_callerNickName, lastCreateTime, type,
                    content, new ExtraInfo(loggedInCaller.identity, loggedInCaller.headUrl), picture);
            messagesOf(topic).add(message);
        }
        Log.i(TAG, "submit " + type + " to topic " + topic + (message != null ? " at " + lastCreateTime : ": not logged in"));
        final OnTopicListener listener = topicListener;
        final MessageInfo result = message;
        if (listener != null) {
            mainHandler.post(() -> listener.onFinish(result));
        }
    }

    private static List<MessageInfo> messagesOf(String topic) {
        List<MessageInfo> messages = TOPICS.get(topic);
        if (messages == null) {
            messages = new ArrayList<>();
            TOPICS.put(topic, messages);
        }
        return messages;
    }

    /** The topic's newest PAGE_SIZE messages created before createTime, newest first. */
    private static List<MessageInfo> olderThan(String topic, long createTime) {
        List<MessageInfo> page = new ArrayList<>();
        List<MessageInfo> messages = messagesOf(topic);
        for (int i = messages.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
            if (messages.get(i).getCreateTime() < createTime) {
                page.add(messages.get(i));
            }
        }
        return page;
    }

    private void deliver(List<MessageInfo> messages) {
        final OnTopicListener listener = topicListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onTopicNewMsgArrived(messages));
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
