/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface, written from the app's push code
 * (com.evmetro.znj.common.jpush: JpushReceiver reads the ACTION_/EXTRA_ names below, JPushMangaer sets
 * the alias and tags through TagAliasOperatorHelper). There is no push server here: the alias and
 * tags are kept in memory and every operation succeeds; results reach the app's
 * JPushMessageReceiver (a broadcast to this package, action RECEIVE_MESSAGE) or the TagAliasCallback.
 * No push ever arrives and no registration id is given.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** The action of the app's JPushMessageReceiver in the manifest. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** An alias or tag that is null or empty where one is needed. */
    public static final int ERROR_INVALID_ARGUMENT = 6001;

    private static final String TAG = "JPush";
    private static final String RESULT_OPERATION = "cn.jpush.android.result.OPERATION";
    private static final String RESULT_SEQUENCE = "cn.jpush.android.result.SEQUENCE";
    private static final String RESULT_ERROR = "cn.jpush.android.result.ERROR";
    private static final String RESULT_ALIAS = "cn.jpush.android.result.ALIAS";
    private static final String RESULT_TAGS = "cn.jpush.android.result.TAGS";
    private static final String RESULT_CHECK_TAG = "cn.jpush.android.result.CHECK_TAG";
    private static final String RESULT_CHECK_STATE = "cn.jpush.android.result.CHECK_STATE";
    private static final int OPERATION_ALIAS = 1;
    private static final int OPERATION_TAGS = 2;
    private static final int OPERATION_CHECK_TAG = 3;

    private static final Object LOCK = new Object();
    private static String alias;
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static volatile boolean debugMode;

    private JPushInterface() {
    }

    public static void init(Context context) {
        // Unlike JPush, whose init starts the push service and registers the device with its
        // server, this writes one log line, and no service or connection runs afterwards.
        Log.i(TAG, "init " + (context != null ? context.getPackageName() : null) + ": no push server, pushes never arrive");
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Empty: the device only gets an id by registering with the push server, and there is none. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    // ---------------------------------------------------------------- alias

    public static void setAlias(Context context, int sequence, String newAlias) {
        if (newAlias == null || newAlias.isEmpty()) {
            sendAliasResult(context, sequence, ERROR_INVALID_ARGUMENT);
            return;
        }
        synchronized (LOCK) {
            alias = newAlias;
        }
        // The alias is kept only in this process's memory, so it is gone when the process ends,
        // whereas JPush binds it to the device on its server. The result broadcast is sent
        // straight from this call, with no server round trip.
        sendAliasResult(context, sequence, 0);
    }

    public static void deleteAlias(Context context, int sequence) {
        synchronized (LOCK) {
            alias = null;
        }
        sendAliasResult(context, sequence, 0);
    }

    /** Reports the current alias to the JPushMessageReceiver. */
    public static void getAlias(Context context, int sequence) {
        sendAliasResult(context, sequence, 0);
    }

    // ---------------------------------------------------------------- tags

    /** Replaces all tags. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        // Tags are checked only for a null or empty set or entry. JPush also limits each tag's
        // length and characters, and this stub does not check those limits.
        if (!validTags(tags)) {
            sendTagResult(context, sequence, ERROR_INVALID_ARGUMENT);
            return;
        }
        synchronized (LOCK) {
            TAGS.clear();
            TAGS.addAll(tags);
        }
        sendTagResult(context, sequence, 0);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        if (!validTags(tags)) {
            sendTagResult(context, sequence, ERROR_INVALID_ARGUMENT);
            return;
        }
        synchronized (LOCK) {
            TAGS.addAll(tags);
        }
        sendTagResult(context, sequence, 0);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        if (!validTags(tags)) {
            sendTagResult(context, sequence, ERROR_INVALID_ARGUMENT);
            return;
        }
        synchronized (LOCK) {
            TAGS.removeAll(tags);
        }
        sendTagResult(context, sequence, 0);
    }

    public static void cleanTags(Context context, int sequence) {
        synchronized (LOCK) {
            TAGS.clear();
        }
        sendTagResult(context, sequence, 0);
    }

    /** Reports the current tags to the JPushMessageReceiver. */
    public static void getAllTags(Context context, int sequence) {
        sendTagResult(context, sequence, 0);
    }

    /** Reports to the JPushMessageReceiver whether the tag is set. */
    public static void checkTagBindState(Context context, int sequence, String tag) {
        Intent result = resultIntent(context, OPERATION_CHECK_TAG, sequence, tag == null || tag.isEmpty() ? ERROR_INVALID_ARGUMENT : 0);
        result.putExtra(RESULT_CHECK_TAG, tag);
        synchronized (LOCK) {
            result.putExtra(RESULT_CHECK_STATE, TAGS.contains(tag));
        }
        send(context, result);
    }

    /**
     * The older form: sets the alias and tags (a null one stays as it is) and calls the callback
     * on the main thread with the values now set.
     */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        final String aliasNow;
        final Set<String> tagsNow;
        synchronized (LOCK) {
            if (newAlias != null) {
                alias = newAlias.isEmpty() ? null : newAlias;
            }
            if (newTags != null) {
                TAGS.clear();
                TAGS.addAll(newTags);
            }
            aliasNow = alias;
            tagsNow = new LinkedHashSet<>(TAGS);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, aliasNow, tagsNow));
        }
    }

    // ---------------------------------------------------------------- results

    /** Turns a result broadcast into the receiver's callback (called by JPushMessageReceiver). */
    public static void dispatchResult(JPushMessageReceiver receiver, Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        ArrayList<String> tagList = intent.getStringArrayListExtra(RESULT_TAGS);
        Set<String> tags = tagList == null ? null : Collections.unmodifiableSet(new LinkedHashSet<>(tagList));
        JPushMessage message = new JPushMessage(intent.getIntExtra(RESULT_SEQUENCE, 0),
                intent.getIntExtra(RESULT_ERROR, 0), intent.getStringExtra(RESULT_ALIAS), tags,
                intent.getStringExtra(RESULT_CHECK_TAG), intent.getBooleanExtra(RESULT_CHECK_STATE, false));
        switch (intent.getIntExtra(RESULT_OPERATION, 0)) {
            case OPERATION_ALIAS:
                receiver.onAliasOperatorResult(context, message);
                break;
            case OPERATION_TAGS:
                receiver.onTagOperatorResult(context, message);
                break;
            case OPERATION_CHECK_TAG:
                receiver.onCheckTagOperatorResult(context, message);
                break;
            default:
                Log.w(TAG, "unknown result " + intent);
                break;
        }
    }

    private static boolean validTags(Set<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return false;
        }
        for (String tag : tags) {
            if (tag == null || tag.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static void sendAliasResult(Context context, int sequence, int errorCode) {
        Intent result = resultIntent(context, OPERATION_ALIAS, sequence, errorCode);
        synchronized (LOCK) {
            result.putExtra(RESULT_ALIAS, alias);
        }
        send(context, result);
    }

    private static void sendTagResult(Context context, int sequence, int errorCode) {
        Intent result = resultIntent(context, OPERATION_TAGS, sequence, errorCode);
        synchronized (LOCK) {
            result.putStringArrayListExtra(RESULT_TAGS, new ArrayList<>(TAGS));
        }
        send(context, result);
    }

    private static Intent resultIntent(Context context, int operation, int sequence, int errorCode) {
        Intent result = new Intent(ACTION_RECEIVE_MESSAGE);
        result.setPackage(context.getPackageName());
        result.putExtra(RESULT_OPERATION, operation);
        result.putExtra(RESULT_SEQUENCE, sequence);
        result.putExtra(RESULT_ERROR, errorCode);
        return result;
    }

    private static void send(Context context, Intent result) {
        if (debugMode) {
            Log.d(TAG, "result " + result.getExtras());
        }
        context.sendBroadcast(result);
    }
}
