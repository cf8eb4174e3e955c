/*
 * Helpers tied to one Activity that tint a translucent status bar with a colour or a drawable,
 * size a view to 16:9, and report screen sizes, status bar height and view positions. Both tint
 * methods set the translucent flag, enable the tint manager and then make the decor view fit
 * system windows, so the content is inset below the bar. The status bar height is read by
 * reflection from an internal resource class and falls back to 0 when that fails.
 */
package com.caldalia.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class StatusBarHelper {
    Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置透明的状态栏
     */

    public void setTranslucentStatus(int colorId) {
        // Does nothing below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //激活状态栏设置
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //通过tintmanager 传递颜色值
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            //设置一个颜色给系统栏
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(colorId);
            // Fitting system windows on the decor view keeps the content from drawing under the
            // now translucent bar.
            activity.getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * As setTranslucentStatus, but the bar shows a drawable resource (an image) instead of a colour.
     */
    public void setStatusBarResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(resId);
            activity.getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * 设置当前页面View高度为屏幕宽度的16：9
     */
    public void setViewSize(ViewGroup viewGroup) {
        // 当前宽高
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Uses RelativeLayout params, so the view's parent has to be a RelativeLayout; a 1080 px
        // width gives a height of 607 px.
        para.width = getScreenWidth();
        //修改宽度，高度
        para.height = getScreenWidth() * 9 / 16;
        // 重新设置布局的大小
        viewGroup.setLayoutParams(para);
    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;  //屏幕宽度 ,
        return screenWidth;
    }

    /**
     * 得到状态栏的高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            // Any failure while loading the class, reading the field or parsing the value is
            // caught and printed, which leaves result at 0.
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject = localClass.newInstance();
            // The static field's value is the resource id, read through toString and parseInt.
            int resourceId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
            result = activity.getResources().getDimensionPixelSize(resourceId);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 获取view在窗口的位置
     */
    public int[] getLocationInWindow(View view) {
        int[] loc = new int[]{1, 1};
        // Overwrites both entries with the view's x and y in window pixels.
        view.getLocationInWindow(loc);
        return loc;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 获取显示的宽度
     */
    public int getDisplayWidth() {
        // Returns the same widthPixels value as getScreenWidth.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // diaplayMetrics是DisplayMetrics类的实例,显示
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // xdpi:在x轴上每1英寸的物理像素;ydpi:在y轴上每1英寸的物理像素;density:逻辑密度,基准是160dpi;densityDpi:每1英寸的像素点数
        int weight = displayMetrics.widthPixels;

        return weight;
    }

}
