/*
 * Ends the process with exit code 0 when the app appears to be under a debugger.
 * guardAgainstDebugging first checks the manifest debuggable flag. It then starts a thread that
 * checks every 300 ms for an attached debugger or a nonzero TracerPid. Finally it checks TracerPid
 * once on the calling thread. isBeingTraced supplies the TracerPid check by reading the process
 * status file.
 */
package com.caldalia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class AntiDebugUtil {
    /**
     * True only when the FLAG_DEBUGGABLE bit is set in the application flags; any exception while
     * reading them yields false.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }catch(Exception e) {
            debuggable = false;
        }
        return debuggable;
    }

    /**
     * Each call starts another polling thread that never ends, so call it once per process.
     */
    public static void guardAgainstDebugging(Context context) {

        if (isDebuggable(context)) {
            System.exit(0);
            Log.d("被调试了","被调试了");
        }

        // 起个线程，检查调试状态
        Runnable detectDebugTask = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(300);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                            Log.d("被调试了","被调试了");
                        }
                        if (isBeingTraced()) {
                            System.exit(0);
                            Log.d("被调试了","被调试了");
                        }
                    } catch (InterruptedException e) {
                        // The interrupt is caught inside the loop, so interrupting the thread does
                        // not stop the polling.
                        e.printStackTrace();
                    }
                }
            }
        };
        (new Thread(detectDebugTask, "SafeGuardThread")).start();

        // 通过TracerPid，检测调试状态
        if (isBeingTraced()) {
            System.exit(0);
            Log.d("被调试了","被调试了");
        }
    }

    /**
     * 通过/proc/{PID}/status 中的TracerPid ，判断进程是否被调试
     *
     * @return true(被调试) , false(没被调试)
     */
    private static boolean isBeingTraced() {
        String pidPath = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File ff = new File(pidPath);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ff));
            while (true) {
                String line;
                if (null != (line = reader.readLine())) {
                    if (line.contains("TracerPid")) {
                        // A line such as "TracerPid:\t0" splits into two parts, and a trimmed
                        // second part of 0 means untraced. Any nonzero pid returns true. A number
                        // that fails to parse lands in the catch and yields false.
                        String[] tmp = line.split(":");
                        if (tmp.length == 2) {
                            if (Integer.parseInt(tmp[1].trim()) != 0) {
                                return true;
                            }
                        }
                    }
                } else {
                    break;
                }
            }
            reader.close();


        }catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
