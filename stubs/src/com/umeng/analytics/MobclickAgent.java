// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common). The served class fails
// bytecode verification on the JVM (no stack map frames), so every screen touching it broke.
// Here it keeps what it is told in memory: the pages open, the active screen, the encrypt flag.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> pages = new ArrayList<>();
    private static Context resumed;
    private static boolean encrypt;

    public static synchronized void enableEncrypt(boolean enable) {
        encrypt = enable;
    }

    public static synchronized void onPageStart(String page) {
        pages.add(page);
    }

    public static synchronized void onPageEnd(String page) {
        pages.remove(page);
    }

    public static synchronized void onResume(Context context) {
        resumed = context;
    }

    public static synchronized void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }

    public static synchronized void onKillProcess(Context context) {
        pages.clear();
        resumed = null;
    }
}
