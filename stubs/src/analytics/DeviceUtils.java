// Stand-in for the in-house click-tracking library's device helper under its other package name
// (not served): a stable id made from the android.os.Build fields of the device.
package analytics;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.UUID;

public class DeviceUtils {
    public static String getDeviceId() {
        String seed = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
