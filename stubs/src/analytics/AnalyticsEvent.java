// Stand-in for the in-house click-tracking library's event under its other package name (not
// served): the same event as tracking.AnalyticsEvent.
package analytics;

public class AnalyticsEvent extends tracking.AnalyticsEvent {
    public AnalyticsEvent(String buttonId, String eventName, String deviceId) {
        super(buttonId, eventName, deviceId);
    }
}
