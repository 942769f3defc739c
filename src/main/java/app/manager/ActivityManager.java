/*
 * Tracks the app's live activities in one process-wide instance so other code can find the newest
 * one or close them all. register hooks lifecycle callbacks that push each created activity onto a
 * stack of weak references and remove it on destruction. getTopActivity reads the last pushed
 * entry. Weak references let destroyed activities be collected even if a removal is missed, so
 * readers prune cleared entries before use.
 */
package app.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityManager {

    private final String tag = ActivityManager.class.getSimpleName();

    /**
     * Newest activity is last; entries may point to collected activities until they are pruned.
     */
    private final Stack<WeakReference<Activity>> activities = new Stack<>();

    private ActivityManager() {
    }

    /**
     * The holder class loads on first call, so the instance is created lazily, and class
     * initialisation makes concurrent first calls see one instance.
     */
    public static ActivityManager getInstance() {
        return ActivityManagerHolder.getInstance();
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Removes entries whose referent has been collected, through the iterator so removal during
     * traversal does not throw ConcurrentModificationException.
     */
    private void clearDeadActivities() {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            if (activity == null) {
                iterator.remove();
            }
        }
    }

    public Activity getTopActivity() {
        // Pruning first means lastElement never yields a cleared reference; an empty stack returns
        // null instead of letting lastElement throw.
        clearDeadActivities();
        if (!activities.isEmpty()) {
            return activities.lastElement().get();
        } else {
            return null;
        }
    }

    /**
     * Finishes every tracked activity; only a status of 1 also ends the process. System.exit
     * normally does not return, so killProcess is reached only if it does.
     */
    public void exit(int status) {
        try {
            finishAllActivities();
            if (status == 1) {
                System.exit(status);
                Process.killProcess(Process.myPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // One pass drops every entry for this activity plus any dead ones, so an activity
            // added twice leaves no stale copy.
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity tracked = iterator.next().get();
                if (tracked == null) {
                    iterator.remove();
                } else if (tracked == activity) {
                    iterator.remove(); // 移除和这个 Activity 相同的,可能重复
                }
            }
            activity.finish();
        }
    }

    public void finishAllActivities() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        // Cleared after the loop, because removing inside a for-each over the stack would throw.
        activities.clear();
    }

    /**
     * Call once, before activities start; activities created earlier are never tracked.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }


    private static class ActivityManagerHolder {
        private static final ActivityManager instance = new ActivityManager();

        private static ActivityManager getInstance() {
            return instance;
        }
    }

    /**
     * Only creation and destruction change the stack; the other callbacks do nothing.
     */
    private class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            finishActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

    }

}
