/*
 * Routes Activity lifecycle callbacks and activation requests into session start and stop work.
 * Session work runs as Task objects on one named executor; while the session is ACTIVATING or
 * STOPPING, a task is parked in pendingTasks until flushPendingTasks submits them in arrival
 * order. A stopped Activity arms a one-second timer, after which, if no task is active, in-app
 * message state is released and the session is stopped. In-app messages are shown only while the
 * session is ACTIVE and an Activity is available.
 */
package io.repro.android;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import io.repro.android.message.InAppMessageDisplayer;
import io.repro.android.message.MessageRegistry;
import io.repro.android.message.inapp.InAppMessage;
import io.repro.android.message.inapp.InAppMessageStarter;

final class Mediator {
  private static final ExecutorService executor =
      AppHelper.newSingleThreadExecutor("io.repro.android.Mediator");
  private static final Object lock = new Object();
  /**
   * Tasks held back while the session is changing state; always accessed under lock.
   */
  private static final LinkedList<Task> pendingTasks = new LinkedList<Task>();

  private static abstract class Task {
    static void submit(final Task task, ExecutorService executor) {
      executor.execute(new
          Runnable() {
          @Override
          public void run() {
            task.run();
          }
        });
    }
    abstract void run();
  }

  static void activate() {
    startSession();
  }

  static void onActivityResumed(final Activity activity) {
    // ignore
  }

  static void showMessage(InAppMessage message) {
    showMessage(message, null);
  }

  /**
   * A null activity falls back to the currently resumed one; with neither, or with the session not
   * ACTIVE, the message is dropped with a verbose log.
   */
  static void showMessage(final InAppMessage message, Activity activity) {
    boolean active = (Session.getState() == Session.SessionState.ACTIVE);
    if (!active) {
      Logger.logVerbose2("didn't show in-app message because the Session is not active");
      return;
    }

    if (activity == null) {
      activity = TaskManager.getResumedActivity();
    }
    if (activity == null) {
      Logger.logVerbose2("didn't show in-app message because the parent Activity was not found");
      return;
    }

    InAppMessageDisplayer.getInstance().show(activity, message);
  }

  /**
   * With background true the start runs on the executor so the caller does not wait; activate()
   * there calls startSession on that thread.
   */
  static void activate(boolean background) {
    if (background) {
      executor.execute(new
              Runnable() {
                @Override
                public void run() {
                  activate();
                }
              });
    } else {
      startSession();
    }
  }

  static void onActivityStarted(Activity activity) {
    Task task = new RestartSessionTask(activity);

    // If the state matches none of these cases, the task is dropped without running.
    switch (Session.getState()) {
    case INACTIVE:
    case ACTIVE:
      Task.submit(task, executor);
      break;
    case ACTIVATING:
      synchronized (lock) {
        pendingTasks.addLast(task);
      }
      break;
    case STOPPING:
      synchronized (lock) {
        pendingTasks.addLast(task);
      }
      break;
    }
  }

  static void onActivityPaused(Activity activity) {
    // ignore
  }

    static void onActivityStopped(Activity activity) {
        try {
            final Timer timer = createTimer();
            // The check runs once after one second and stops the session only if TaskManager
            // reports no active task at that moment.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling first lets the Timer thread end after this single run.
                    timer.cancel();
                    if (TaskManager.hasActiveTask()) {
                        return;
                    }
                    MessageRegistry.MessageRegistryEntry.getInstance().release();
                    MessageListFetcher.getInstance().stop();

                    switch (Session.getState()) {
                        case ACTIVE:
                            Task.submit(new ResumeSessionTask(), executor);
                            break;
                        case ACTIVATING:
                            // While activation is in progress the stop is queued behind the tasks
                            // parked before it.
                            ResumeSessionTask task = new ResumeSessionTask();
                            synchronized (lock) {
                                pendingTasks.addLast(task);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }, 1000L);
        } catch (InternalError e) {
            // InternalError は無視する。
        }
    }


  private static final class RestartSessionTask extends Task {
    /**
     * The activity is accepted but not kept.
     */
    RestartSessionTask(Activity activity) {}

    @Override
    void run() {
      // Only an inactive session is restarted, and only for opted-in users.
      if (Session.isInactive()) {
        if (OptInStatus.isOptedIn()) {
          activate();
        } else {
          Logger.logVerbose2("Didn't restart session: end user opted out.");
        }
      }
    }
  }

  private static final class ResumeSessionTask extends Task {
    private ResumeSessionTask() {}

    @Override
    public void run() {
      Session.stopSessionAsync();
    }
  }

  /**
   * Copies and clears under lock, then submits outside it, so tasks added meanwhile wait for the
   * next flush.
   */
  static void flushPendingTasks() {
    LinkedList<Task> pendingTasks2;
    synchronized (lock) {
      pendingTasks2 = new LinkedList<Task>(pendingTasks);
      pendingTasks.clear();
    }
    for (Task task : pendingTasks2) {
      Task.submit(task, executor);
    }
  }

  private static Timer createTimer() {
    return new Timer("io.repro.android.Mediator#createActivityStoppedTimer");
  }

    /**
     * Returns early unless the session is inactive. The advertising ID request is sent before the
     * token check, and its callback stores the ID whenever it arrives. An empty token stops here
     * with the session still inactive, so a later activate can try again.
     */
    private static void startSession() {
        if (!Session.isInactive()) {
            return;
        }
        AdvertisingIdHelper.requestAdvertisingId(AppHelper.getApplication(), new AdvertisingIdHelper.AdIdCallback() {
            @Override
            public void onAdIdReceived(String adId) {
                Logger.logVerbose2("AAID: " + adId);
                ReproConfig.setRegistrationId(adId);
            }
        });

        if (ReproConfig.getToken().isEmpty()) {
            Logger.logVerbose2("When working on the cross platform, Unity/Cordova/Cocos2d-x, " +
                    "ActivityTracker is started and call Session.activate() before setting token");
            return;
        }
        // Order: in-app message start, pending event flush, then session activation.
        InAppMessageStarter.start();
        EventFlusher.flush();
        Session.activateSession();
    }
}
