/*
 * Static helpers over the active network, the app's storage folders, file-system capacity and some
 * text formats. Methods without a Context reach the application through App, so App has to be set
 * up first. Many public methods are aliases with identical bodies: the availability checks, folder
 * getters and capacity getters each reduce to a few private helpers. Capacities come from StatFs
 * in whole megabytes, and a missing or unreadable volume reads 0.
 */
package com.caldalia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.caldalia.base.App;
import com.caldalia.config.AppPrefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for the network state, storage folders and sizes (sizes in MB), and a few URL,
 * file-name and format helpers.
 */
public class NetworkUtils {

    /**
     * Returns the Application held by App; every helper without a Context parameter goes through
     * here.
     */
    private static Context appContext() {
        return App.getInstance().getApplication();
    }

    // ---- network ----

    /**
     * The active network, or null when there is none.
     */
    public static NetworkInfo getNetworkInfo() {
        return getActiveNetwork(appContext());
    }

    /**
     * A network that exists but is not connected is also reported as null, so every availability
     * check below reduces to a null test.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        return info;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getActiveNetwork(context) != null;
    }

    public static boolean isNetworkConnected(Context context) {
        return getActiveNetwork(context) != null;
    }

    public static boolean isConnected(Context context) {
        return getActiveNetwork(context) != null;
    }

    /**
     * Only TYPE_WIFI counts here, so a wired connection is neither Wi-Fi nor mobile for these
     * checks.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobileConnected(context);
    }

    // ---- storage folders ----

    private static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The SD-card root, or null when no card is mounted.
     */
    public static String getSdCardPath() {
        File dir = getSdCardDir();
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static File getSdCardDir() {
        // The null returned when storage is not mounted flows into getSdCardPath and into the size
        // helpers, which then read 0.
        if (!isSdCardMounted()) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * The app's own folder: on the external storage when mounted, else the internal files folder.
     */
    private static File getAppDir(String name) {
        Context context = appContext();
        File base = null;
        if (isSdCardMounted()) {
            // getExternalFilesDir can return null even when storage reports mounted, and the
            // fallback below covers that.
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = name == null ? base : new File(base, name);
        // A folder that already exists is returned as it is; otherwise it is created first.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * getStorageDir, getStoragePath and getSavePath all return the same base folder.
     */
    public static String getStorageDir() {
        return getAppDir(null).getAbsolutePath();
    }

    public static String getStoragePath() {
        return getAppDir(null).getAbsolutePath();
    }

    /**
     * The external storage root, or an empty string when none is mounted.
     */
    public static String getExternalStoragePath() {
        String path = getSdCardPath();
        return path == null ? "" : path;
    }

    public static String getSavePath() {
        return getAppDir(null).getAbsolutePath();
    }

    public static String getImageDir() {
        return getAppDir("image").getAbsolutePath();
    }

    public static String getPhotoDir() {
        return getAppDir("photo").getAbsolutePath();
    }

    public static String getFileDir() {
        return getAppDir("file").getAbsolutePath();
    }

    public static String getDownloadDir() {
        return getAppDir("download").getAbsolutePath();
    }

    /**
     * download/&lt;name&gt;/&lt;id&gt;, created if missing; null when it cannot be created.
     */
    public static File getDownloadDir(Context context, String name, String id) {
        // Example: name "a" and id "7" give the download folder plus a/7.
        return makeDir(getDownloadDir(), name, id);
    }

    public static File getMaterialDir(Context context, String name, String id) {
        return makeDir(getAppDir("material").getAbsolutePath(), name, id);
    }

    public static File getPaperDir(Context context, String name, int paperId) {
        // The paper id becomes the last folder level as decimal text, so 7 gives paper/<name>/7.
        return makeDir(getAppDir("paper").getAbsolutePath(), name, String.valueOf(paperId));
    }

    private static File makeDir(String root, String name, String id) {
        File dir = new File(root);
        // An empty or null name or id skips that level, so makeDir(root, "", "7") gives root/7,
        // and with both empty the result is root itself.
        if (!TextUtils.isEmpty(name)) {
            dir = new File(dir, name);
        }
        if (!TextUtils.isEmpty(id)) {
            dir = new File(dir, id);
        }
        // An existing folder is returned without calling mkdirs. The result is null only when the
        // folder was missing and could not be created, so callers must check for null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // Children go first because File.delete() removes a folder only when it is empty; a failed
        // delete is silently skipped, and a missing path does nothing.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    // ---- sizes, all in MB ----

    private static long totalMb(File dir) {
        if (dir == null) {
            return 0;
        }
        try {
            // StatFs throws IllegalArgumentException for a path it cannot read, which gives 0.
            // Example: 16,777,216 blocks of 4096 bytes is 68,719,476,736 bytes, or 65,536 MB;
            // integer division drops any part below 1 MB.
            StatFs stat = new StatFs(dir.getPath());
            return stat.getBlockCountLong() * stat.getBlockSizeLong() / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    private static long availableMb(File dir) {
        if (dir == null) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Counts the blocks available to the app, which can be fewer than the free blocks.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getPhoneTotalSize() {
        // All the internal figures measure the data partition.
        return totalMb(Environment.getDataDirectory());
    }

    public static long getPhoneAvailableSize() {
        return availableMb(Environment.getDataDirectory());
    }

    public static long getSdCardTotalSize() {
        return totalMb(getSdCardDir());
    }

    public static long getSdCardAvailableSize() {
        return availableMb(getSdCardDir());
    }

    public static long getInternalStorageAvailable() {
        return availableMb(Environment.getDataDirectory());
    }

    public static long getExternalStorageAvailable() {
        return availableMb(getSdCardDir());
    }

    public static long getTotalInternalSize() {
        return totalMb(Environment.getDataDirectory());
    }

    public static long getAvailableInternalSize() {
        return availableMb(Environment.getDataDirectory());
    }

    public static long getTotalExternalSize() {
        return totalMb(getSdCardDir());
    }

    public static long getAvailableExternalSize() {
        return availableMb(getSdCardDir());
    }

    /**
     * The storage that downloads go to: external when the user chose it, else internal.
     */
    private static File downloadStorage() {
        // If external storage was chosen but is not mounted, getSdCardDir() is null and the data
        // partition is used instead.
        File dir = AppPrefs.isExternalStorage() ? getSdCardDir() : null;
        return dir == null ? Environment.getDataDirectory() : dir;
    }

    public static long getTotalStorageMb() {
        return totalMb(downloadStorage());
    }

    public static long getUsedStorageMb() {
        // Used space is total minus available, so space the app cannot use counts as used; each
        // call builds StatFs twice.
        return totalMb(downloadStorage()) - availableMb(downloadStorage());
    }

    public static long getAvailableStorageMb() {
        return availableMb(downloadStorage());
    }

    public static long getAvailableMemory() {
        return availableMb(downloadStorage());
    }

    public static long getFreeSpace() {
        return availableMb(downloadStorage());
    }

    public static long getTotalSpace() {
        return totalMb(downloadStorage());
    }

    public static long getUsedSpace() {
        return getUsedStorageMb();
    }

    // ---- misc ----

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Seconds as "HH:mm:ss" (or "mm:ss" under an hour).
     */
    public static String formatTime(int seconds) {
        // Example: 3725 gives h 1, m 2 and s 5, so "01:02:05"; 125 gives "02:05". Hours are not
        // capped, so 360000 seconds gives "100:00:00".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * A server date-time ("yyyy-MM-dd HH:mm:ss", or "yyyy/MM/dd ...") as "MM-dd HH:mm"; text that
     * does not parse is returned as it is.
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Patterns are tried in order and the first that parses wins. parse() reads from the start
        // and ignores any text after a match, so fractional seconds or a zone suffix do not stop
        // it.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                // A new formatter is built for each attempt, so no SimpleDateFormat is shared; the
                // class is not thread-safe.
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
                if (date != null) {
                    return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
                }
            } catch (Exception ignored) {
            }
        }
        return time;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * A full URL is kept; "//host/..." gets the download protocol; a relative path goes to the
     * download host (AppPrefs site down protocol and host).
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String protocol = AppPrefs.getSiteDownProtocolValue();
        if (TextUtils.isEmpty(protocol)) {
            protocol = "https";
        }
        if (url.startsWith("//")) {
            return protocol + ":" + url;
        }
        // One leading slash is dropped so the joined URL does not get a double slash after the
        // host.
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        return protocol + "://" + AppPrefs.getSiteDownTypeValue() + "/" + url;
    }

    public static String getDownloadUrl(String url) {
        return formatUrl(url);
    }

    public static String getFileUrl(String path) {
        return formatUrl(path);
    }

    /**
     * The part after the last '.' of the file name in the path (query dropped), or "" if none.
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The query is cut off first so its dots are not counted: "x/a.pdf?v=1.2" gives "pdf".
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        // Only the last path segment is searched, so "/a.b/c" gives "". Case is kept, unlike
        // FileTypeUtils.getFileExtension, and a trailing dot gives "".
        String name = path.substring(slash + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileSuffix(String path) {
        return getFileExtension(path);
    }
}
