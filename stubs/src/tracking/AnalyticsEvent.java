// Stand-in for the in-house click-tracking library's event (not served): one button click with
// the button id, an event name, device info and the time it was made.
package tracking;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnalyticsEvent {
    private final String buttonId;
    private final String eventName;
    private final String deviceInfo;
    private final String createTime;
    private final long timeSec;

    public AnalyticsEvent(String buttonId, String eventName, String deviceInfo) {
        this.buttonId = buttonId;
        this.eventName = eventName;
        this.deviceInfo = deviceInfo;
        long now = System.currentTimeMillis();
        this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now));
        this.timeSec = now / 1000;
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getTimeSec() {
        return timeSec;
    }
}
