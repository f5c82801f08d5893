package com.brivivia.library.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, so the app can tell whether a screen is open and can close
 * them all to exit.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Removes the activity from the list and finishes it, unless it is finishing already.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Exits the app by finishing every activity in the list.
     */
    public void appExit(Context context) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * True when an activity of exactly this class is in the list and not finishing.
     */
    public static boolean isExist(Class<?> activityClass) {
        for (Activity activity : INSTANCE.mActivities) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
