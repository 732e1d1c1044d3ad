package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

/**
 * save asserts it is on the main thread, so this task must be run there.
 */
public final class SaveConfigTask extends SafetyUtil.SafeRunnable {
    /** The config that will be saved. */
    public final RemoteConfig config;

    public SaveConfigTask(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public void runImpl() {
        // Will assert that this is on main thread
        this.config.save();
    }
}
