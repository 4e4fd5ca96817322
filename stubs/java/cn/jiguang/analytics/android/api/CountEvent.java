/*
 * Stand-in for JAnalytics' cn.jiguang.analytics.android.api.CountEvent, written from the app's
 * callers (new CountEvent("WannaToShare") and the like). Part of the plain JAnalytics stand-in.
 */
package cn.jiguang.analytics.android.api;

/** An event that is counted each time it happens. */
public class CountEvent extends Event {

    public CountEvent(String eventId) {
        super(eventId);
    }
}
