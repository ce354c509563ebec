package com.jallaza.base.util;

public abstract class CancelableRunnable implements Runnable {

  /**
   * Volatile so that a cancel from another thread is seen by the thread that runs the task.
   */
  private volatile boolean cancelled;

  /**
   * do something that needs to support cancellation
   */
  public abstract void execute();

  /**
   * request cancellation; a task that has not started yet will be skipped.
   */
  public void cancel() {
    cancelled = true;
  }

  /**
   * Final, so the cancel check cannot be bypassed. A task whose execute has already started is not
   * interrupted.
   */
  @Override
  public final void run() {
    if (!cancelled) {
      execute();
    }
  }
}
