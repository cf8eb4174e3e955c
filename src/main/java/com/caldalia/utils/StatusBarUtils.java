/*
 * Adjusts the activity window's status bar in three ways: making it transparent with content drawn
 * beneath, tinting it with a colour, and switching its icons between dark and light. Each method
 * branches on the SDK level. From API 21 it uses window flags and setStatusBarColor; on API 19 and
 * 20 it uses the translucent-status flag plus a StatusBarTintManager; below 19 it does nothing.
 * Dark mode dispatches on RomUtils.getRomType, either to a reflection-based setter for one of two
 * ROM types or to the standard light-status-bar flag. The reflection setters report success as a
 * boolean instead of throwing.
 */
package com.caldalia.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 透明状态栏工具类
 *
 */

public class StatusBarUtils {
    @TargetApi(19)
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect while FLAG_TRANSLUCENT_STATUS is off and system
            // bar backgrounds are drawn, so the flag is cleared before the colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //由window绘制系统栏背景，之后才能通过window设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            //布局延伸到状态栏下方，并保持布局稳定
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // setSystemUiVisibility replaces the whole flag set, so any light-status-bar flag
            // already on the decor view is dropped. Call setStatusBarDarkMode after this to
            // restore it.
            window.getDecorView().setSystemUiVisibility(option);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20 only the translucent flag is available, so the bar becomes
            // see-through but no colour is set.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * On API 21 and above, colorId is resolved as a colour resource through
     * getResources().getColor; on API 19 and 20 it is passed unchanged to StatusBarTintManager.
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //由window绘制系统栏背景，之后才能通过window设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置我们需要的状态栏颜色
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        } else if (Build.VERSION.SDK_INT >= 19) {
            // The bar is made translucent first and a tint is then enabled through
            // StatusBarTintManager, while fitsSystemWindows keeps the content padded below the
            // bar.
            setTransparentStatusBar(activity);
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(colorId);
            // 设置false后，子View布局无顶部内边距，背景延伸到状态栏
            // 设置true后，子View布局会被顶部内边距处理，背景不会延伸到状态栏
            activity.getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * Passing true for isDarkMode asks for dark status bar icons. On SDK levels below 19, or when
     * the ROM code is not 1 to 3, the bar is left unchanged.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        if (Build.VERSION.SDK_INT >= 19) {
            // 1: MIUI, 2: Flyme, 3: 其他
            switch (RomUtils.getRomType()) {
                case 1:
                    setMiuiDarkMode(activity, isDarkMode);
                    break;
                case 2:
                    setMeizuDarkMode(activity, isDarkMode);
                    break;
                case 3:
                    // setDefaultDarkMode does no SDK check of its own beyond the API 19 check
                    // above.
                    setDefaultDarkMode(activity, isDarkMode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Public, unlike the Meizu setter. It returns true once setExtraFlags has been invoked, even
     * if the later API 23 step throws, because that step runs inside the same try after result is
     * set.
     */
    public static boolean setMiuiDarkMode(Activity activity, boolean isDarkMode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                // The class is looked up by name, so on other ROMs a ClassNotFoundException falls
                // into the catch and the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isDarkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
                //Android 6.0 及以上同时设置系统的浅色状态栏标志
                if (Build.VERSION.SDK_INT >= 23) {
                    // Where RomUtils reports support, the standard flags are also set. The
                    // light-mode branch uses the same flags as setDefaultDarkMode.
                    if (RomUtils.isDarkModeSupported()) {
                        if (isDarkMode) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Returns false for a null activity, or for any reflection failure such as the fields being
     * absent on other ROMs.
     */
    private static boolean setMeizuDarkMode(Activity activity, boolean isDarkMode) {
        if (activity == null) {
            return false;
        }
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so it is read with a null receiver.
            int bit = darkFlag.getInt(null);//获取状态栏颜色标记位的值
            int value = meizuFlags.getInt(lp);
            // Example: a value of 0b0100 with a bit of 0b0001 becomes 0b0101 in dark mode, and &=
            // ~bit turns it back into 0b0100; the other meizuFlags bits are untouched either way.
            if (isDarkMode) {
                value |= bit;

            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed attributes only take effect once they are written back to the window.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Overwrites all system UI visibility flags. Dark mode adds the light-status-bar flag and
     * light mode keeps LAYOUT_STABLE; both keep content laid out under the bar.
     */
    private static void setDefaultDarkMode(Activity activity, boolean isDarkMode) {

        View decorView = activity.getWindow().getDecorView();

        if (isDarkMode) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
