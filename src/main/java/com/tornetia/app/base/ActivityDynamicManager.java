/*
 * Tracks activities in a map keyed by each activity's toString() text, holding them only through
 * soft references so the map does not keep them alive. putActivity adds an activity and logs it,
 * removeActivity drops one entry and finishes that activity, and exit finishes every activity
 * still reachable and then empties the map.
 */
package com.tornetia.app.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ActivityDynamicManager {
    private String TAG = "ActivityDynamicManager";
    private Context context;
    public ActivityDynamicManager(Context context) {
        this.context=context;
    }

    /**
     * Entries whose activity has been garbage collected stay in the map with a null referent until
     * they are removed or cleared, and every loop below skips them.
     */
    private final HashMap<String, SoftReference<Activity>> taskMap = new HashMap<>();
    /**
     * 加入activity到队列中
     */
    public final void putActivity(Activity activity) {
        Log.i(TAG,activity.toString());
        // Putting the same activity twice gives the same key, so its entry is replaced rather than
        // added again.
        taskMap.put(activity.toString(), new SoftReference<>(activity));


        for (Map.Entry<String, SoftReference<Activity>> item :
                taskMap.entrySet()) {
            Activity mActivity = item.getValue().get();
            if (mActivity != null) {
                Log.i(TAG,mActivity.toString());
            }
        }

    }

    public final void removeActivity(Activity activity) {
        taskMap.remove(activity.toString());
        activity.finish();
    }


    /**
     * 结束所有的activity
     */
    public final void exit() {
        for (Map.Entry<String, SoftReference<Activity>> item :
                taskMap.entrySet()) {
            Activity mActivity = item.getValue().get();
            if (mActivity != null) {
                Log.i(TAG,mActivity.toString());
                mActivity.finish();
            }

        }
        taskMap.clear();
    }
}
