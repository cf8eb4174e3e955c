package com.caldalia.testsupport;

import com.caldalia.base.TinkerApp;

/**
 * The app as the tests start it (robolectric.properties). Retrofit picks its platform by the VM's
 * name, so on the test JVM it would hand the replies of enqueued calls to OkHttp's threads; here it
 * takes Android, as on a device, and they reach the main thread that the callbacks' views need.
 */
public class DeviceRetrofitApp extends TinkerApp {
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
