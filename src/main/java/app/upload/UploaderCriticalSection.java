/*
 * Wraps one of two Uploader operations on a single TransportContext as a SynchronizationGuard
 * critical section. The guard calls execute and gets back whatever the chosen Uploader method
 * returns.
 */
package app.upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploaderCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Uploader uploader;
    public final TransportContext context;

    /**
     * kind is the last constructor argument, even though it is the first field, so callers pass it
     * after the uploader and the context.
     */
    public UploaderCriticalSection(Uploader uploader, TransportContext context, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public final Object execute() {
        // kind selects which of the uploader's guarded operations runs
        switch (kind) {
            case 0:
                return Uploader.d(uploader, context);
            // Any kind other than 0, not only 1, runs Uploader.a.
            default:
                return Uploader.a(uploader, context);
        }
    }
}
