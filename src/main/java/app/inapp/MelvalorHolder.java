/*
 * Wraps one MelvalorClient; ConnectivityMonitor reaches the client through a weak reference to
 * this holder.
 */
package app.inapp;

public final class MelvalorHolder {
  public final MelvalorClient melvalor;

  public MelvalorHolder(MelvalorClient melvalor) {
    this.melvalor = melvalor;
  }
}
