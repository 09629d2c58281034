package hnzx.pydaily.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens of one multi-step flow, registered so that the flow's last step can close them all.
 */
public class ActivityManger {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every registered screen and forgets them. */
    public static void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
