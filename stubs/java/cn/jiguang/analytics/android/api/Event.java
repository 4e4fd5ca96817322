/*
 * Stand-in for JAnalytics' cn.jiguang.analytics.android.api.Event, the base of CountEvent (used by
 * ShareUtil, NavigationUtil, GbAllFmListActivity, VideoLiveAllListActivity). Part of the plain
 * JAnalytics stand-in (see JAnalyticsInterface).
 */
package cn.jiguang.analytics.android.api;

/** An analytics event: its id. */
public abstract class Event {

    private final String eventId;

    Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
