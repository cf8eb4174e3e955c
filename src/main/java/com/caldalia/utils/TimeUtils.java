package com.caldalia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Time, size and a few text helpers. Times are in seconds unless a name says otherwise; server
 * date-times read as "yyyy-MM-dd HH:mm:ss" (also with '/' or 'T').
 */
public class TimeUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {DATE_TIME, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm", "yyyy-MM-dd"};
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    // ---- sizes ----

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    // ---- time ----

    /**
     * Now, in seconds since the epoch.
     */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getNowTime() {
        return nowSeconds();
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * A server date-time in seconds since the epoch; a text of digits alone is taken as seconds
     * already. Text that does not parse gives 0.
     */
    public static long parseToSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        time = time.trim();
        if (TextUtils.isDigitsOnly(time)) {
            long value = Long.parseLong(time);
            // 13 digits are milliseconds.
            return time.length() >= 13 ? value / 1000 : value;
        }
        for (String pattern : PATTERNS) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
                if (date != null) {
                    return date.getTime() / 1000;
                }
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * Like parseToSeconds, but text that is no time throws, as its callers expect.
     */
    public static long parseTime(String time) throws ParseException {
        long seconds = parseToSeconds(time);
        if (seconds == 0) {
            throw new ParseException(String.valueOf(time), 0);
        }
        return seconds;
    }

    public static long toTimestamp(String time) throws ParseException {
        return parseTime(time);
    }

    /**
     * Milliseconds (a player position) as "HH:mm:ss".
     */
    public static String formatDuration(long millis) {
        return formatTime(millis / 1000);
    }

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    // ---- numbers ----

    /**
     * One decimal place at most: 75.0 gives "75", 66.666 gives "66.7".
     */
    public static String format(double value) {
        return new DecimalFormat("0.#").format(value);
    }

    /**
     * Two decimal places at most: 66.666 gives "66.67".
     */
    public static String formatDouble(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * part (milliseconds) as a whole percentage of total (seconds), 0 to 100; 0 when total is not
     * positive.
     */
    public static int getPercent(long part, long total) {
        if (total <= 0 || part <= 0) {
            return 0;
        }
        long percent = part * 100 / (total * 1000);
        return (int) Math.min(percent, 100);
    }

    // ---- text and files ----

    /**
     * The Base64 text of the file at path; "" when it cannot be read.
     */
    public static String encodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            return FileUtils2.toBase64(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The last path segment of a URL or path, without its query.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The name with every character other than letters, digits, '.', '-' and '_' replaced by '_'.
     */
    public static String toSafeName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * The installed version name; "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
