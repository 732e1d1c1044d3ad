package app.inapp;

import com.melvalor.android.internal.DependencyManager;

// Lazily resolves the dependency selected by mode, using double-checked locking.
public final class LazyHolder {
    public final int mode;
    /**
     * The instance starts as the value returned by DependencyManager.getLazyNotSet(), and get() keeps
     * resolving while it is still identical to that value.
     */
    public volatile Object instance = DependencyManager.getLazyNotSet();

    public LazyHolder(int mode) {
        this.mode = mode;
    }

    public final Object get() {
        // The unlocked check is safe only because the field is volatile, so a resolved value
        // written under the lock is seen by later readers.
        if (instance == DependencyManager.getLazyNotSet()) {
            synchronized (this) {
                if (instance == DependencyManager.getLazyNotSet()) {
                    // Mode 0 selects DependencyManager.getUiManager(); every other mode resolves the Melvalor
                    // client.
                    switch (mode) {
                        case 0: instance = DependencyManager.getUiManager(); break;
                        default: instance = (MelvalorClient) DependencyManager.getMelvalor();
                    }
                }
            }
        }
        return instance;
    }
}
