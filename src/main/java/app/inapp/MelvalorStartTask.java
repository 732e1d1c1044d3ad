/*
 * Runnable that applies the client's config and then runs its app launch check, in that order, on
 * every run.
 */
package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

public final class MelvalorStartTask extends SafetyUtil.SafeRunnable {

  public final MelvalorClient melvalor;

  public MelvalorStartTask(MelvalorClient melvalor) {
    this.melvalor = melvalor;
  }

  @Override
  public final void runImpl() {
    this.melvalor.applyConfig();
    this.melvalor.checkAppLaunch();
  }
}
