package com.privavan.aimian.myutil;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens. Each screen registers itself in onCreate; finishActivity() closes them all,
 * before a new root screen is started (log in, log out, switching shells, exit).
 */
public class AppActivityManag {

    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every registered screen and empties the list.
     */
    public static void finishActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
