/*
 * Runnable that cancels the queue's send timer and sends the pending batch at once, but only while
 * that timer is running.
 */
package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

public final class CancelQueueTask extends SafetyUtil.SafeRunnable {

  public final EventQueue queue;

  public CancelQueueTask(EventQueue queue) {
    this.queue = queue;
  }

  @Override
  public final void runImpl() {
    // Without this guard, running the task a second time would call sendBatch again.
    if (this.queue.sendTimer.isCancelledOrNotStarted()) {
      // already cancelled or never started, ignore it
      return;
    }

    this.queue.sendTimer.cancel();
    this.queue.sendBatch();
  }

}
