/*
 * Moves work between threads using a Handler bound to the main Looper and RxJava's io scheduler.
 * Actions posted here can be withdrawn with removeCallbacks, which also cancels CancelableRunnable
 * instances.
 */
package com.jallaza.base.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;

public class MainThreadUtils {

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void runOnMainThread(Runnable action) {
    // On the main thread the action runs at once and synchronously; on any other thread it is
    // queued and runs later.
    if (isMainThread()) {
      action.run();
    } else {
      mainHandler.post(action);
    }
  }

  public static void runDelayed(Runnable action, long delayed) {
    mainHandler.postDelayed(action, delayed);
  }

  private static void rethrowIfException(Throwable th) throws Exception {
    if (th instanceof Exception) {
      throw (Exception) th;
    }
  }

  public static boolean isMainThread() {
    return Looper.getMainLooper() == Looper.myLooper();
  }

  public static void removeCallbacks(Runnable action) {
    // Cancelling first means run skips execute even for an instance that has already left the
    // Handler's queue.
    if (action instanceof CancelableRunnable) {
      ((CancelableRunnable) action).cancel();
    }
    if (action != null) {
      mainHandler.removeCallbacks(action);
    }
  }

  // runs the action on the io scheduler, ignoring its result
  @SuppressLint("CheckResult")
  public static void runInBackground(Runnable action) {
    Observable.fromCallable(() -> runSync(action))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(),
            throwable -> rethrowIfException(throwable));
  }

  private static Boolean runSync(Runnable runnable) {
    runnable.run();
    // RxJava 2 does not let a callable return null, so a constant true is returned.
    return true;
  }
}
