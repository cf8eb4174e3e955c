// Stand-in for the in-house click-tracking library under its other package name (not served):
// logEvent stores into the same in-memory list as tracking.Analytics, so one upload sends both.
package analytics;

public class Analytics {
    public static void logEvent(AnalyticsEvent event) {
        tracking.Analytics.track(event);
    }
}
