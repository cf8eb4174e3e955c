/*
 * Helpers tied to one Activity that make the status bar translucent and tinted, read screen and
 * status-bar sizes, and give views explicit LayoutParams. The sizing helpers read the width from
 * the default display on each call and derive heights from a 16:9 ratio. The top-bar helpers add
 * the status bar height to a dimension resource and pad the view down by the same amount, so the
 * background reaches under the bar while the content sits below it. Each apply* variant builds the
 * LayoutParams type for one kind of parent, and that type has to match the view's actual parent.
 */
package com.caldalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.caldalia.R;

import java.util.ArrayList;
import java.util.List;

public class LayoutUtil {
    //需要传递一个activity
    private Activity activity;

    //构造方法
    public LayoutUtil (Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置透明的状态栏
     *
     * @param colorId 状态栏颜色
     */
    public void setTranslucentStatus(int colorId) {
        // Does nothing below KitKat. On KitKat and above, the translucent flag lets content draw
        // behind the status bar, and the tint manager paints colorId there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //激活状态栏设置
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //通过tintmanager 传递颜色值
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            //设置一个颜色给系统栏
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(colorId);
        }
    }

    /**
     * Uses its activity argument rather than the field. On API 23 and up it sets the
     * light-status-bar flag for dark icons, or clears all system UI flags with 0, and returns
     * true; below API 23 it changes nothing and returns false.
     */
    public boolean setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                //実現設置了字符和圖標為深色，需要XML文件中的顏色爲淺色才能看清字體。
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * 得到状态栏的高度
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        Resources resources = activity.getResources();
        // Looks up the platform dimension by name; getIdentifier returns 0 when the name is
        // missing, and getDimension(0) then throws Resources.NotFoundException.
        int heightNum = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getDimension returns pixels as a float, and the cast truncates it: 24 dp at density
        // 2.625 is exactly 63 px.
        statusBarHeight = (int) resources.getDimension(heightNum);
        Log.v("dbw", "Status height:" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * Instance form of the static version above, reading the stored activity instead of an
     * argument.
     */
    public int getStatusBarHeight() {
        //头部
        int statusBarHeight = 0;
        Resources resources = activity.getResources();
        int heightNum = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = (int) resources.getDimension(heightNum);
        Log.v("dbw", "Status height:" + statusBarHeight);
        return statusBarHeight;
    }

    private static int pxToDp(Context context, int value) {
        // Rounds to the nearest dp: 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, which
        // truncates to 33.
        return (int) ((float) value / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth() {
        // Fills a new DisplayMetrics with the default display's pixel size on every call.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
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
     * 设置当前页面View高度
     */
    public void setViewSize(ViewGroup viewGroup) {
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        para.width = getScreenWidth();
        // The height is 9/16 of the width with integer division, so a 1080 px width gives 9720 /
        // 16 = 607.
        para.height = getScreenWidth() * 9 / 16;
        viewGroup.setLayoutParams(para);// 重新设置布局的大小
    }

    public void setViewSizeWithStatusBar(ViewGroup viewGroup, boolean islandscape) {
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        para.width = getScreenWidth();
        if (islandscape) {
            // In landscape the status bar height is added to the 16:9 height, for example 607 + 63
            // = 670.
            para.height = getScreenWidth() * 9 / 16 + getStatusBarHeight();
        } else {
            para.height = getScreenWidth() * 9 / 16;
        }
        viewGroup.setLayoutParams(para);// 重新设置布局的大小
    }

    /**
     * 设置当前视图比例
     */
    public void setHalfWidthMargins(View viewGroup, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The width is half the screen minus two padding dimensions, and the height is 9/16 of
        // that width. A 1080 px screen with paddings summing to 60 px gives 540 - 60 = 480 wide
        // and 270 high.
        para.width = (getScreenWidth() / 2) - (activity.getResources().getDimensionPixelSize(R.dimen.padding_huge) + activity.getResources().getDimensionPixelSize(R.dimen.padding_middle));
        para.height = para.width * 9 / 16;
        para.setMargins(left, top, right, bottom);
        viewGroup.setLayoutParams(para);// 重新设置布局的大小
    }

    /**
     * 当前页面的view高度设置为16:9的高度减去传入的另一个view的高度
     */
    public void setSizeBelowView(ViewGroup viewGroup, ViewGroup anotherViewGroup) {
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        para.width = getScreenWidth();
        // get(1) is the other view's unconstrained measured height, subtracted from the 16:9
        // height; if it is larger than 607 on a 1080 px screen the result is negative.
        para.height = getScreenWidth() * 9 / 16 - measureView(anotherViewGroup).get(1);
        viewGroup.setLayoutParams(para);// 重新设置布局的大小
    }

    /**
     * The MATCH_PARENT values are overwritten at once by applyTopBarParams; only the LayoutParams
     * type differs between the apply* variants.
     */
    public void applyFrameParams(ViewGroup viewGroup) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        applyTopBarParams(viewGroup, layoutParams);
    }

    public void applyLinearParams(ViewGroup viewGroup) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        applyTopBarParams(viewGroup, layoutParams);
    }

    public void applyCollapsingParams(ViewGroup viewGroup) {
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        applyTopBarParams(viewGroup, layoutParams);
    }

    public void applyRelativeParams(ViewGroup viewGroup) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        applyTopBarParams(viewGroup, layoutParams);
    }

    /**
     * The height is the top bar dimension plus the status bar height, for example 144 + 72 = 216
     * px. setPadding adds the same amount on top and replaces any existing left, right and bottom
     * padding with 0.
     */
    private void applyTopBarParams(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        int originHeight = getStatusBarHeight();
        layoutParams.width = getScreenWidth();
        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.topbar_height) + originHeight;
        viewGroup.setLayoutParams(layoutParams);
        viewGroup.setPadding(0, originHeight, 0, 0);
    }

    public void applyTopBarRelative(View view) {
        // Same sizing as applyTopBarParams for a RelativeLayout parent, plus a left margin taken
        // from margin_title_top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int originHeight = getStatusBarHeight();
        layoutParams.width = getScreenWidth();
        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.topbar_height) + originHeight;
        layoutParams.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.margin_title_top), 0, 0, 0);
        view.setLayoutParams(layoutParams);
        view.setPadding(0, originHeight, 0, 0);
    }

    /**
     * 测量视图的宽高
     *
     * @param view 要测量的视图
     * @return 宽和高
     */
    public static List<Integer> measureView(View view) {
        // UNSPECIFIED specs let the view report its preferred size with no parent limit; the list
        // holds the width at index 0 and the height at index 1.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        List<Integer> sizeList = new ArrayList<>();
        sizeList.add(width);
        sizeList.add(height);
        return sizeList;
    }

    /**
     * 获取view在窗口的位置
     */
    public static int[] getLocationInWindow(View view) {
        int[] loc = new int[]{1, 1};
        // Overwrites both entries with the view's x and y in window pixels.
        view.getLocationInWindow(loc);
        return loc;
    }
}
