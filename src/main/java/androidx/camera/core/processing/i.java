/*
 * Wraps a no-argument static action in a Runnable, with M choosing which action runs. Most cases
 * call one static helper on camera, Crashlytics, Guava or Chromium classes. Case 11 instead keeps
 * an idle handler on the current thread's message queue in step with a native tracing flag,
 * sharing state through the static field i0_2.b.
 */
package androidx.camera.core.processing;

import android.os.Looper;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.common.util.concurrent.Runnables;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import internal.org.jni_zero.GEN_JNI;

import org.chromium.base.CallbackUtils;
import org.chromium.base.DeviceInfo;
import org.chromium.base.IntentUtils;
import org.chromium.base.MemoryPressureListener;
import org.chromium.base.ThreadUtils;
import org.chromium.base.i0_2;
import org.chromium.base.task.PostTask;
import org.chromium.net.impl.CronetLibraryLoader;

public final class i implements Runnable {
    public final /* synthetic */ int M;

    public i(int opcode) {
        this.M = opcode;
    }

    @Override
    public final void run() {
        // Codes 0 to 13 each have their own case; 14 and any other unmatched value, negatives
        // included, run the default branch.
        switch (this.M) {
            case 0:
                DefaultSurfaceProcessor.j();
                return;
            case 1:
                DualSurfaceProcessor.b();
                return;
            case 2:
                Runnables.a();
                return;
            case 3:
                CrashlyticsWorker.c();
                return;
            case 4:
                CallbackUtils.b();
                return;
            case 5:
                DeviceInfo.b();
                return;
            case 6:
                DeviceInfo.a();
                return;
            case 7:
                IntentUtils.a();
                return;
            case 8:
                MemoryPressureListener.b();
                return;
            case 9:
                ThreadUtils.a();
                return;
            case 10:
                ThreadUtils.b();
                return;
            case 11:
                // Registers or removes the idle handler to match the view hierarchy dump setting.
                boolean viewHierarchyDumpEnabled = GEN_JNI.org_chromium_base_TraceEvent_viewHierarchyDumpEnabled();
                // The flag is read before the thread check, and Looper.myQueue returns the calling
                // thread's queue, so this case has to run on the UI thread for the handler to be
                // added to or removed from the UI thread's queue.
                ThreadUtils.assertOnUiThread();
                i0_2 currentHandler = i0_2.b;
                // Three outcomes: with no handler and the flag on, one is created and added; with
                // a handler and the flag off, it is removed and the slot cleared; the other two
                // combinations already match and return unchanged.
                if (currentHandler == null && viewHierarchyDumpEnabled) {
                    i0_2.b = new i0_2();
                    Looper.myQueue().addIdleHandler(i0_2.b);
                    return;
                } else if (currentHandler == null || viewHierarchyDumpEnabled) {
                    return;
                } else {
                    Looper.myQueue().removeIdleHandler(i0_2.b);
                    i0_2.b = null;
                    return;
                }
            case 12:
                PostTask.a();
                return;
            case 13:
                CronetLibraryLoader.a();
                return;
            default:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
        }
    }
}
