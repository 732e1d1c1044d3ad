package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

/**
 * Runs when the owner's timer elapses.
 */
public final class TimerRunnable extends SafetyUtil.SafeRunnable {

  /**
   * The instance that owns us.
   */
  public final AppLifecycleManager owner;

  /**
   * The owner is held strongly, so it stays reachable for as long as this runnable is queued or
   * referenced.
   */
  public TimerRunnable(AppLifecycleManager owner) {
    this.owner = owner;
  }

  @Override
  public final void runImpl() {
    // Every timer firing is reported to the owner with the fixed reason "timer".
    owner.confirmBackground("timer");
  }

}
