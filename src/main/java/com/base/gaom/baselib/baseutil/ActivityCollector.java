package com.base.gaom.baselib.baseutil;

import android.app.Activity;

import com.base.gaom.baselib.log.KLog;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The open activities, oldest first. Activities add themselves on create and remove themselves on
 * destroy.
 */
public class ActivityCollector {

    public static Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity and finishes it unless it is already finishing.
     */
    public static void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of this class.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Finishes every activity except those whose class name (simple or full) is name.
     */
    public static void finishOtherButMain(String name) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            Class<?> c = activity.getClass();
            if (!c.getSimpleName().equals(name) && !c.getName().equals(name)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every activity except those of the two classes.
     */
    public static void finishOtherButMain(Class keep, Class keep1) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            Class<?> c = activity.getClass();
            if (!c.equals(keep) && !c.equals(keep1)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Logs the open activities, oldest first.
     */
    public static void log() {
        StringBuilder sb = new StringBuilder("activities(" + activityStack.size() + "):");
        for (Activity activity : activityStack) {
            sb.append(' ').append(activity.getClass().getSimpleName());
        }
        KLog.e("ActivityCollector", sb.toString());
    }
}
