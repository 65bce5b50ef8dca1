package com.cyralin.eastsports.moudlebase;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 已打开的页面栈，弱引用保存，不阻止页面回收
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void addActivity(WeakReference<Activity> activity) {
        activities.add(activity);
    }

    /** Finishes every open page of that class (a finished page leaves the list, so a copy is walked). */
    public synchronized void finishActivity(Class<? extends Activity> type) {
        for (WeakReference<Activity> reference : getActivities()) {
            Activity held = reference.get();
            if (held != null && type.isInstance(held)) {
                held.finish();
            }
        }
    }

    /** Finishes the pages opened after the last open page of that class, which then shows. */
    public synchronized void backTo(Class<?> type) {
        List<WeakReference<Activity>> open = getActivities();
        int last = -1;
        for (int i = 0; i < open.size(); i++) {
            if (type.isInstance(open.get(i).get())) {
                last = i;
            }
        }
        for (int i = last + 1; last >= 0 && i < open.size(); i++) {
            Activity held = open.get(i).get();
            if (held != null) {
                held.finish();
            }
        }
    }

    /** The pages open now, oldest first. */
    public synchronized List<WeakReference<Activity>> getActivities() {
        return new ArrayList<>(activities);
    }

    /**
     * Removes the entries that hold the same activity as the given reference, and entries whose
     * activity is already collected.
     */
    public synchronized void removeActivity(WeakReference<Activity> activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity held = iterator.next().get();
            if (held == null || held == activity.get()) {
                iterator.remove();
            }
        }
    }
}
