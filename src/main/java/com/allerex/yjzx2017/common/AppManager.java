package com.allerex.yjzx2017.common;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of live activities (BaseActivity adds itself in onCreate and leaves in onDestroy).
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it if it is still running (not when it is
     * only being recreated for a configuration change).
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
                activity.finish();
            }
        }
    }
}
