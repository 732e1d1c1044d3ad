/*
 * Packs a two-argument call into a Runnable, so it can go to anything that runs Runnables. The
 * constructor stores two untyped arguments and a kind, and run casts them to what the chosen case
 * expects. Most cases pass both arguments to one static or instance method. Cases 2, 22, 23 and 24
 * hold their own logic: running an event handler, running a task under a thread priority and
 * policy, settling a future from a callable, and running a task that frees a semaphore permit. Any
 * kind above 28 or below 0 runs the default case.
 */
package dispatch;

import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.View;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricPrompt;
import androidx.camera.core.SessionConfig;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup;
import androidx.camera.core.impl.utils.MappingRedirectableLiveData;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.room.TransactionExecutor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.CancelWorkRunnable;

import app.wrapper.FutureCarrier;

import concurrency.ResolvableFutureHolder;
import concurrency.SemaphoreTask;
import concurrency.ThreadPriorityTask;

import com.soltefen.mobile.service.r_2;
import com.facebook.fresco.vito.core.VitoImageRequest;
import com.facebook.fresco.vito.core.impl.ImageFetchSubscriber;
import com.google.android.gms.maps.CameraUpdate;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Provider;
import com.veldaro.consumermobile.storefinder.ui.map.GoogleMapsFragmentInterface;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * obj becomes first and obj2 becomes second, and each case casts them in that order. Swapped
     * arguments fail with ClassCastException when run, not when built.
     */
    public SwitchRunnable(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int which = this.kind;
        // Each case returns right after its call, so one run performs exactly one case.
        switch (which) {
            case 0:
                ComponentRuntime.b((BuyVoucherMDTOAdapter) this.first, (Provider) this.second);
                return;
            case 1:
                ComponentRuntime.d((LazySetProvider) this.first, (Provider) this.second);
                return;
            case 2:
                // This repeats the dispatch that EventBus.publish does: first is a
                // handler-to-executor map entry, and its key handles the event. The executor in
                // the entry's value is not used here.
                Map.Entry entry = (Map.Entry) this.first;
                Event event = (Event) this.second;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            case 3:
                GoogleMapsFragmentInterface.d((GoogleMapsFragmentInterface) this.first, (CameraUpdate) this.second);
                return;
            case 4:
                BiometricFragment.c((BiometricFragment) this.first, (BiometricPrompt.AuthenticationResult) this.second);
                return;
            case 5:
                MappingRedirectableLiveData.a((MappingRedirectableLiveData) this.first, (LiveData) this.second);
                return;
            case 6:
                Threads.a((Runnable) this.first, (CountDownLatch) this.second);
                return;
            case 7:
                DualSurfaceProcessor.g((DualSurfaceProcessor) this.first, (SurfaceRequest) this.second);
                return;
            case 8:
                DualSurfaceProcessor.f((DualSurfaceProcessor) this.first, (SurfaceOutput) this.second);
                return;
            case 9:
                // Here first is a ResolvedFeatureGroup, not a LifecycleCamera, even though the
                // call goes to LifecycleCamera.a.
                LifecycleCamera.a((ResolvedFeatureGroup) this.first, (SessionConfig) this.second);
                return;
            case 10:
                AudioSource.d((AudioSource) this.first, (BufferProvider) this.second);
                return;
            case 11:
                // Unlike cases 10, 12 and 13, first is the callback here, and second is the
                // Throwable to report.
                AudioSource.c((AudioSource.AudioSourceCallback) this.first, (Throwable) this.second);
                return;
            case 12:
                AudioSource.f((AudioSource) this.first, (CallbackToFutureAdapter.Completer) this.second);
                return;
            case 13:
                AudioSource.i((AudioSource) this.first, (AudioSource.AudioSourceCallback) this.second);
                return;
            case 14:
                // second must be a View array, not a single View.
                ViewTransition.a((ViewTransition) this.first, (View[]) this.second);
                return;
            case 15:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.first, (Typeface) this.second);
                return;
            case 16:
                // The Runnable comes first and the executor second, the reverse of the owner-first
                // order most cases use.
                TransactionExecutor.a((Runnable) this.first, (TransactionExecutor) this.second);
                return;
            case 17:
                TimeLimiter.a((TimeLimiter) this.first, (StartStopToken) this.second);
                return;
            case 18:
                // The list comes first and the tracker second.
                ConstraintTracker.a((List) this.first, (ConstraintTracker) this.second);
                return;
            case 19:
                CancelWorkRunnable.d((WorkManagerImpl) this.first, (UUID) this.second);
                return;
            case 20:
                CancelWorkRunnable.f((WorkDatabase) this.first, (WorkManagerImpl) this.second);
                return;
            case 21:
                ImageFetchSubscriber.a((ImageFetchSubscriber) this.first, (VitoImageRequest) this.second);
                return;
            case 22:
                ThreadPriorityTask threadPriorityTask = (ThreadPriorityTask) this.first;
                Runnable runnable = (Runnable)this.second;
                // The priority is set before the policy and the task, so the whole task runs at
                // that priority. Nothing here restores the priority or the policy after run
                // returns.
                android.os.Process.setThreadPriority(threadPriorityTask.priority);
                StrictMode.ThreadPolicy threadPolicy = threadPriorityTask.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 23:
                Callable callable = (Callable) this.first;
                // second is a carrier whose target must be a ResolvableFutureHolder. The future is
                // completed with the callable's result, or with the exception it throws.
                ResolvableFutureHolder future = (ResolvableFutureHolder) ((FutureCarrier) second).target;
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                return;
            case 24: {
                SemaphoreTask semaphoreTask = (SemaphoreTask) this.first;
                Runnable task = (Runnable) this.second;
                final Semaphore semaphore = semaphoreTask.semaphore;

                try {
                    task.run();
                    return;
                } finally {
                    semaphore.release();
                    semaphoreTask.onFinished();
                }
            }
            case 25:
                ((com.soltefen.mobile.a.c) this.first).a((com.soltefen.mobile.service.configuration.d) this.second);
                return;
            case 26:
                ((com.soltefen.mobile.event.network.f) this.first).a((com.soltefen.mobile.event.network.o) this.second);
                return;
            case 27:
                ((com.soltefen.mobile.lifecycle.i) this.first).e((View) this.second);
                return;
            case 28:
                ((com.soltefen.mobile.monitoring.g_2) this.first).a((String) this.second);
                return;
            default:
                ((com.soltefen.mobile.service.i) this.first).a((r_2.b_2) this.second);
                return;
        }
    }
}
