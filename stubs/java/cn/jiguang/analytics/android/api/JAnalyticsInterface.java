/*
 * Stand-in for JAnalytics' cn.jiguang.analytics.android.api.JAnalyticsInterface, written from the
 * app's callers (BaseActivity's page start/end, the CountEvents of ShareUtil, NavigationUtil and the
 * broadcast lists). There is no analytics server here: pages and events are counted in memory and
 * written to the log.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class JAnalyticsInterface {

    private static final String TAG = "JAnalytics";

    private static final Map<String, Integer> EVENT_COUNTS = new HashMap<>();
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();
    private static volatile boolean debugMode;

    private JAnalyticsInterface() {
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + (context != null ? context.getPackageName() : null));
    }

    /** In debug mode every page and event is logged at debug level too. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** A page (usually an activity's class name) came to the front. */
    public static void onPageStart(Context context, String pageName) {
        synchronized (PAGE_STARTS) {
            PAGE_STARTS.put(pageName, System.currentTimeMillis());
        }
        if (debugMode) {
            Log.d(TAG, "page start " + pageName);
        }
    }

    /** The page left the front; the time it was shown is logged. */
    public static void onPageEnd(Context context, String pageName) {
        Long start;
        synchronized (PAGE_STARTS) {
            start = PAGE_STARTS.remove(pageName);
        }
        if (start == null) {
            Log.w(TAG, "page end without a start: " + pageName);
        } else if (debugMode) {
            Log.d(TAG, "page end " + pageName + " after " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    /** Counts the event; the running count is logged. */
    public static void onEvent(Context context, Event event) {
        if (event == null || event.getEventId() == null) {
            Log.w(TAG, "event without an id");
            return;
        }
        int count;
        synchronized (EVENT_COUNTS) {
            Integer old = EVENT_COUNTS.get(event.getEventId());
            count = old == null ? 1 : old + 1;
            EVENT_COUNTS.put(event.getEventId(), count);
        }
        Log.i(TAG, "event " + event.getEventId() + " #" + count);
    }
}
