// Stand-in for the in-house click-tracking library's store (not served): keeps the tracked events
// in memory until the app uploads them (HomeDataPresenter.commitAsk) and clears them.
package tracking;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    private static final List<AnalyticsEvent> EVENTS = new ArrayList<>();

    public static void track(AnalyticsEvent event) {
        if (event == null) {
            return;
        }
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }

    /** A copy of the events tracked since the last clearEvents(). */
    public static List<AnalyticsEvent> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
