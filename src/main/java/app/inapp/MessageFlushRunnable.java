/*
 * Sends a push token update through the SafeRunnable wrapper; owner.pushTokenManager must be
 * non-null when this runs.
 */
package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

public final class MessageFlushRunnable extends SafetyUtil.SafeRunnable {
    public final MelvalorClient owner;

    public MessageFlushRunnable(MelvalorClient owner) {
        this.owner = owner;
    }

    @Override // SafeRunnable
    public final void runImpl() {
        owner.pushTokenManager.sendTokenUpdate();
    }
}
