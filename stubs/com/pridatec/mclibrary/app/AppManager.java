/* Stand-in for the maker's helper library (not served): keeps the open screens to close them all. */
package com.pridatec.mclibrary.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /** Closes every screen; the process stays, as logout opens the login screen next. */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
