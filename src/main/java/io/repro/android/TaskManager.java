/*
 * Tracks which of the app's tasks is in the foreground by mirroring activity lifecycle callbacks
 * into per-task stacks of records. onActivityStarted pushes a record onto the activity's task,
 * creating the task if needed, and makes that task current. The resume and pause callbacks change
 * a record's state, and the stop callback removes the record and clears the current task once its
 * stack is empty. Every static method is synchronized on the class and shares the tasks list and
 * currentTask. hasActiveTask and getResumedActivity read that shared state. On API 21 and later,
 * an activity whose task is not among the app's own tasks is ignored and its task is dropped.
 */
package io.repro.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Manages lifecycles of activities to identify whether or not the activity(task) is active.
 */
class TaskManager {
    /**
     * Predicate passed to findFirst and findLast.
     */
    private interface Matcher<T> {
        boolean matches(T i);
    }

    /**
     * True only while the current task still holds at least one record.
     */
    static synchronized boolean hasActiveTask() {
        return currentTask != null && currentTask.getStackSize() != 0;
    }

    static synchronized Activity getResumedActivity() {
        if (currentTask == null) {
            return null;
        }
        // Searches from the top of the stack, so the most recently started resumed record wins.
        // After a pause leaves no Resumed record, the result is null.
        ActivityRecord record = findLast(currentTask.activities, new Matcher<ActivityRecord>() {
            @Override
            public boolean matches(ActivityRecord v) {
                return v.state == ActivityRecord.ActivityState.Resumed;
            }
        });
        return (record == null ? null : record.activity);
    }

    /**
     * Returns true only when the activity is now tracked; a null activity or a task id of -1 is
     * rejected.
     */
    static synchronized boolean onActivityStarted(Activity activity) {
        if (activity == null) {
            return false;
        }
        final int taskId = activity.getTaskId();
        if (taskId == -1) {
            return false;
        }
        Task2 task = findTask(taskId);
        if (hasAppTask(activity)) {
            if (task == null) {
                task = new Task2(taskId);
                tasks.add(task);
                Logger.logVerbose2("TaskManager: " + "new task(" + task.taskId + ") found");
            } else if (task.getStackSize() == 0) {
                Logger.logVerbose2("TaskManager: " + "found task(" + task.taskId + ") that has empty stack. this type of task might be associated with the other application.");
            }
            task.pushActivity(activity);
            Logger.logVerbose2("TaskManager: " + "current running task id = " + task.taskId);
            currentTask = task;
            return true;
        } else {
            // The task is dropped from the list, and currentTask is cleared if it pointed to that
            // task.
            if (task != null) {
                tasks.remove(task);
                if (currentTask == task) {
                    currentTask = null;
                }
            }
            Logger.logVerbose2("TaskManager: " + "ignore " + activity.getLocalClassName() + " while starting");
            return false;
        }
    }

    /**
     * Returns true whenever the task is known, even when no record for this activity exists and
     * nothing changes.
     */
    static synchronized boolean onActivityResumed(Activity activity) {
        if (activity == null) {
            DebugLog.log("activity should not be null");
            return false;
        }
        final int taskId = activity.getTaskId();
        if (taskId == -1) {
            return false;
        }
        Task2 task = findTask(taskId);
        if (task == null) {
            DebugLog.log("TaskManager: " + "ignore " + activity.getLocalClassName() + " while resuming");
            return false;
        }
        task.onResume(activity);
        return true;
    }

    static synchronized boolean onActivityPaused(Activity activity) {
        if (activity == null) {
            DebugLog.log("activity should not be null");
            return false;
        }
        final int taskId = activity.getTaskId();
        if (taskId == -1) {
            return false;
        }
        Task2 task = findTask(taskId);
        if (task == null) {
            DebugLog.log("TaskManager: " + "ignore " + activity.getLocalClassName() + " while pausing");
            return false;
        }
        task.onPause(activity);
        return true;
    }

    /**
     * The stopped activity's record is removed. The task stays in the list even when its stack
     * becomes empty, so a later start can reuse it.
     */
    static synchronized boolean onActivityStopped(Activity activity) {
        if (activity == null) {
            DebugLog.log("activity should not be null");
            return false;
        }
        final int taskId = activity.getTaskId();
        if (taskId == -1) {
            return false;
        }
        Task2 task = findTask(taskId);
        if (task == null) {
            DebugLog.log("TaskManager: " + "ignore " + activity.getLocalClassName() + " while stopping");
            return false;
        }
        task.removeActivity(activity);
        if (task.getStackSize() == 0 && currentTask == task) {
            Logger.logVerbose2("TaskManager: " + "current running task id = (nothing)");
            currentTask = null;
        }
        return true;
    }

    /**
     * One instance per task id. Index 0 of activities holds the oldest record and the end holds
     * the newest.
     */
    private final static class Task2 {
        final int taskId;
        private final Stack<ActivityRecord> activities = new Stack<>();

        Task2(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Uses equals on the activity and searches from the newest record, so a duplicate entry
         * resolves to its latest record.
         */
        private ActivityRecord findRecord(final Activity activity) {
            return findLast(activities, new Matcher<ActivityRecord>() {
                @Override
                public boolean matches(ActivityRecord v) {
                    return v.activity.equals(activity);
                }
            });
        }

        int getStackSize() {
            return activities.size();
        }

        void onPause(Activity activity) {
            ActivityRecord record = findRecord(activity);
            if (record != null) {
                Logger.logVerbose2("TaskManager.Task(" + this.taskId + "): pause " + activity.getLocalClassName());
                record.state = ActivityRecord.ActivityState.Paused;
            }
        }

        void pushActivity(Activity activity) {
            Logger.logVerbose2("TaskManager.Task(" + this.taskId + "): " + "push " + activity.getLocalClassName() + " to stack");
            activities.push(new ActivityRecord(activity));
        }

        void removeActivity(Activity activity) {
            ActivityRecord record = findRecord(activity);
            if (record != null) {
                Logger.logVerbose2("TaskManager.Task(" + this.taskId + "): " + "remove " + activity.getLocalClassName() + " from stack");
                // ActivityRecord does not override equals, so this removes exactly the record that
                // was found.
                activities.remove(record);
            }
        }

        void onResume(Activity activity) {
            ActivityRecord record = findRecord(activity);
            if (record != null) {
                Logger.logVerbose2("TaskManager.Task(" + this.taskId + "): resume " + activity.getLocalClassName());
                record.state = ActivityRecord.ActivityState.Resumed;
            }
        }
    }
    private final static class ActivityRecord {
        Activity activity;
        ActivityState state;
        ActivityRecord(Activity activity) {
            this.activity = activity;
            // Every record begins as Started until a resume or pause callback updates it.
            this.state = ActivityState.Started;
        }
        enum ActivityState {
            Started,
            Resumed,
            Paused
        }
    }

    /**
     * Both fields are read and written only inside static synchronized methods, which guard them
     * with the class lock.
     */
    private static Task2 currentTask;
    private final static ArrayList<Task2> tasks = new ArrayList<>();

    private static synchronized Task2 findTask(final int taskId) {
        return findFirst(tasks, new Matcher<Task2>() {
                    @Override
                    public boolean matches(Task2 t) {
                        return t.taskId == taskId;
                    }
                }
        );
    }

    /**
     * @param activity the target activity to find if it has a task.
     * @return Boolean#TRUE is returned when 1) SDK version is less than 21 or 2) the activity was found in {@link android.app.ActivityManager.AppTask}. {@link Boolean#FALSE} is returned otherwise.
     */
    private static Boolean hasAppTask(Activity activity) {
        // Below API 21 every activity is accepted without asking ActivityManager.
        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            return Boolean.TRUE;
        }
        final int taskId = activity.getTaskId();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        try {
            // Matches getAppTasks entries by task id. A SecurityException returns FALSE, which
            // makes onActivityStarted drop the task.
            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            ActivityManager.AppTask appTask = findFirst(appTasks, new Matcher<ActivityManager.AppTask>() {
                @Override
                public boolean matches(ActivityManager.AppTask task) {
                    return task.getTaskInfo().id == taskId;
                }
            });
            return appTask != null;
        } catch (java.lang.SecurityException e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    /**
     * Linear scan from index 0, returning null when nothing matches.
     */
    private static <T, L extends List<T>> T findFirst(L list, Matcher<T> matcher) {
        for (int i = 0; i < list.size(); ++i) {
            T t = list.get(i);
            if (matcher.matches(t)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Scans from the last index down, so when applied to a Stack it prefers the most recently
     * pushed element.
     */
    private static <T, L extends List<T>> T findLast(L list, Matcher<T> matcher) {
        for (int i = list.size() - 1; i >= 0; --i) {
            T t = list.get(i);
            if (matcher.matches(t)) {
                return t;
            }
        }
        return null;
    }
}
