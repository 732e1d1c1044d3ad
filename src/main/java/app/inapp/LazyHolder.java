package app.inapp;

import com.melvalor.android.internal.DependencyManager;

// Lazily resolves the dependency selected by mode, using double-checked locking.
public final class LazyHolder {
    public final int mode;
    /**
     * The instance starts as the value returned by DependencyManager.a(), and get() keeps
     * resolving while it is still identical to that value.
     */
    public volatile Object instance = DependencyManager.a();

    public LazyHolder(int mode) {
        this.mode = mode;
    }

    public final Object get() {
        // The unlocked check is safe only because the field is volatile, so a resolved value
        // written under the lock is seen by later readers.
        if (instance == DependencyManager.a()) {
            synchronized (this) {
                if (instance == DependencyManager.a()) {
                    // Mode 0 selects DependencyManager.j(); every other mode resolves the Melvalor
                    // client.
                    switch (mode) {
                        case 0: instance = DependencyManager.j(); break;
                        default: instance = (MelvalorClient) DependencyManager.getMelvalor();
                    }
                }
            }
        }
        return instance;
    }
}
