// Stand-in for OPlayer's activity utility (com.nmbb.oplayer.b.a_2).
package com.nmbb.oplayer.b;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class a_2 {

    /** Whether the named activity is the one in front in this app's task. */
    @SuppressWarnings("deprecation")
    public static boolean a(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) return false;
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }
}
