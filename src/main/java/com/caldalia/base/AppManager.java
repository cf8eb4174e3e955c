/*
 * Keeps one static stack of live Activities and finishes them singly, by class, by Intent action,
 * or all at once. Activities enter only through addActivity, which ignores duplicates.
 * finishActivity, finishActivityOfClass, removeActivity and the two finish-all methods also drop
 * entries from the stack. finishActivitiesByAction, finishOthers and finishAllExcept only call
 * finish() and leave their entries in place. The stack is created on the first add, so each method
 * first handles a null stack, and the newest entry counts as the current Activity.
 */
package com.caldalia.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.Stack;

public class AppManager {
    /**
     * Static, so one stack is shared by callers of getInstance and of the static methods alike; it
     * stays null until the first addActivity.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单例模式
     */
    public static AppManager getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }

        // contains uses equals, so adding the same Activity twice keeps one entry at its first
        // position.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 结束堆栈中指定action的Activity
     *
     * @param action Activity的 action
     */
    public void finishActivitiesByAction(String action) {
        if (activityStack == null || action == null)
            return;
        // Matches the action of each Activity's launching Intent and skips Intents with no action;
        // finished Activities stay in the stack until removed elsewhere.
        for (Activity activity : activityStack) {
            if (activity.getIntent().getAction() != null && activity.getIntent().getAction().equals(action)) {
                activity.finish();
            }
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        // A missing or empty stack yields null.
        if (activityStack == null || activityStack.isEmpty())
            return null;

        // lastElement is the most recently added entry, because add appends at the end.
        Activity activity = activityStack.lastElement();
        return activity;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishCurrentActivity() {
        if (activityStack == null || activityStack.isEmpty())
            return;

        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activityStack == null)
            return;

        // Only a tracked Activity is finished; one that is not in the stack is left running.
        if (activity != null && activityStack.contains(activity)) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    // =========================================================================
    //
    //	 Activity堆栈管理常用方式
    //
    // =========================================================================

    /**
     * 结束所有指定之外的Activity
     */
    public static void finishOthers(Activity activity) {
        if (activityStack == null)
            return;

        // Compares with equals, so every other tracked Activity is finished, and none is removed
        // from the stack.
        for (Activity activityIndex : activityStack) {
            if (!activityIndex.equals(activity)) {
                activityIndex.finish();
            }
        }

    }

    /**
     * 结束所有指定类之外的Activity
     */
    public static void finishAllExcept(Class<?> clss) {
        if (activityStack == null)
            return;

        for (int i = 0; i < activityStack.size(); i++) {
            // Needs an exact class match, so a subclass of clss is not exempt and is finished too.
            if (!activityStack.get(i).getClass().equals(clss)) {
                activityStack.get(i).finish();
            }
        }

    }

    /**
     * 结束指定类名的Activity（会结束指定类名的全部Activity）
     */
    public void finishActivityOfClass(Class<?> cls) {
        if (activityStack == null)
            return;

        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i).getClass().equals(cls)) {
                finishActivity(activityStack.get(i));
                // finishActivity removes the entry and shifts later ones down, so i steps back to
                // test the same index again; for stack [A,B,B], i=1 finishes B, i drops to 0, then
                // i=1 finds the second B.
                i--;
            }
        }
    }

    /**
     * 结束所有Activity(退出程序的时候)
     */
    public void finishAllActivities() {

        if (activityStack == null)
            return;
        // Finishes every non-null entry, then empties the stack so later lookups find nothing.
        int len = activityStack.size();
        for (int i = 0; i < len; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();

    }

    /**
     * 应用程序退出
     */
    public void restartApp(Context context) {
        try {
            // Finishes and clears the stack before asking ActivityManager to restart the package
            // and ending the process with System.exit(0); an exception at any step is swallowed
            // and skips the steps after it.
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 结束所有Activity（退出登录或切换用户）
     */
    public void finishAndClearAll() {
        if (activityStack == null)
            return;

        int len = activityStack.size();
        for (int i = 0; i < len; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 移除指定的Activity
     */
    public void removeActivity(Activity activity) {
        // Unlike finishActivity, this finishes the Activity even when it is untracked or the stack
        // was never created.
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
            activity.finish();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 是否存在这样的activity
     */
    public boolean isActivityRunning(Class<?> clss) {
        if (activityStack == null)
            return false;

        // Only the first entry of the class decides: if it is finishing, the result is false even
        // when a later instance of that class is still live.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i).getClass().equals(clss)) {
                if (!activityStack.get(i).isFinishing()) {
                    Log.d("test1", "have");
                    return true;
                } else {
                    Log.d("test1", "finish");
                    return false;
                }
            }
        }
        return false;
    }
}
