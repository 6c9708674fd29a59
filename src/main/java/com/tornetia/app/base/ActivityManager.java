/*
 * Keeps one process-wide registry of activities, keyed by toString() text and held through soft
 * references. Callers add activities and can clear the registry first. exit finishes each tracked
 * activity that is still reachable and not already finishing, then empties the map.
 */
package com.tornetia.app.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ActivityManager {
    private String TAG = "ActivityManager";
    private Context context;
    private static ActivityManager activityManager;
    private ActivityManager(Context context){
        this.context = context;
    }
    /**
     * Creates the instance on the first call and returns that same instance afterwards. Only the
     * first caller's context is stored; contexts passed later are ignored.
     */
    public static ActivityManager getActivityManager(Context context){
        if (activityManager == null){
            activityManager = new ActivityManager(context);
        }
        return activityManager;
    }

    private final HashMap<String, SoftReference<Activity>> taskMap = new HashMap<>();
    /**
     * 加入activity到队列中
     */
    public final void putActivity(Activity activity, boolean isCloseAll) {
        // Clearing here only forgets the earlier entries. Those activities are not finished and
        // keep running.
        if (isCloseAll){
            removeAllActivity();
        }
        taskMap.put(activity.toString(), new SoftReference<>(activity));

    }

    public final void removeActivity(Activity activity) {
        taskMap.remove(activity.toString());
    }
    public final void removeAllActivity() {
       taskMap.clear();
    }


    /**
     * 结束所有的activity
     */
    public final void exit() {
        for (Map.Entry<String, SoftReference<Activity>> item :
                taskMap.entrySet()) {
            Activity mActivity = item.getValue().get();
            // Collected entries give null and are skipped. Activities already finishing are
            // skipped too, so finish() is not called on them a second time.
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }

        }
        taskMap.clear();
    }
}
