/*
 * Bundles a target P, two arguments N and O, and a selector M behind nine callback interfaces.
 * These come from camera processing, coroutines, Play Services tasks, Firebase, data transport,
 * HTTP TLS setup, transitions, a marketing SDK and Chromium networking. Each callback casts the
 * stored objects and forwards them, with its own argument, to one static helper or listener. Only
 * attachCompleter, run and then(Task) read M; the other methods ignore it. The casts depend on
 * what the constructor received, so an instance is valid only for the interface it was built for.
 */
package androidx.camera.core.processing;

import android.net.http.UrlResponseInfo;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.work.ListenableFutureKt;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.v_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.veldaro.consumermobile.VeldaroApplication;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLEngine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer;
import org.apache.hc.core5.util.Timeout;
import org.chromium.net.impl.q;
import org.chromium.net.impl.y_2;

public final class h_2 implements CallbackToFutureAdapter.Resolver, CancellationSignal.OnCancelListener, MarketingCloudSdk.WhenReadyListener, SuccessContinuation, Continuation, SSLSessionInitializer, y_2, OnSuccessListener, SynchronizationGuard.CriticalSection {
    /**
     * Chooses the branch inside attachCompleter, run and then(Task); a value that matches no case
     * in a switch goes to that switch's default branch.
     */
    public final /* synthetic */ int M;
    public final /* synthetic */ Object P;
    public final /* synthetic */ Object N;
    public final /* synthetic */ Object O;

    /**
     * The target is stored in P and the selector is passed last, so in most forwarded calls P, N
     * and O line up as the first three parameters.
     */
    public h_2(Object target, Object first, Object second, int i) {
        this.M = i;
        this.P = target;
        this.N = first;
        this.O = second;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The default label sits before case 3, but Java matches labels by value, not by position:
        // M of 3 still reaches ListenableFutureKt.d, while 2 or any other unmatched value, such as
        // 5, reaches ListenableFutureKt.b.
        switch (this.M) {
            case 0:
                return DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) this.P, (DynamicRange) this.N, (Map) this.O, completer);
            case 1:
                return DualSurfaceProcessor.i((DualSurfaceProcessor) this.P, (DynamicRange) this.N, (Map) this.O, completer);
            default:
                return ListenableFutureKt.b((CoroutineContext) this.P, (CoroutineStart) this.N, (Function2) this.O, completer);
            case 3:
                return ListenableFutureKt.d((Executor) this.P, (String) this.N, (Function0) this.O, completer);
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Runs under the synchronization guard, and whatever DefaultScheduler.a returns goes back
        // to the guard as the section's result.
        return DefaultScheduler.a((DefaultScheduler) this.P, (TransportContext) this.N, (EventInternal) this.O);
    }

    @Override // org.apache.hc.core5.reactor.ssl.SSLSessionInitializer
    public final void initialize(NamedEndpoint namedEndpoint, SSLEngine sSLEngine) {
        // The NamedEndpoint is not forwarded; only P, N uncast as an Object, the Timeout in O and
        // the engine reach the helper.
        org.apache.hc.client5.http.ssl.a.a((org.apache.hc.client5.http.ssl.a) this.P, this.N, (Timeout) this.O, sSLEngine);
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        // The cancellation carries no data, so only the two stored Runnables and the Transition
        // are used.
        FragmentTransitionSupport.a((Runnable) this.P, (Transition) this.N, (Runnable) this.O);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The success value is cast to ConfigContainer, so this listener works only on a task that
        // produces one.
        RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) this.P, (Task) this.N, (RolloutsStateSubscriber) this.O, (ConfigContainer) obj);
    }

    @Override // com.salesforce.marketingcloud.MarketingCloudSdk.WhenReadyListener
    public final void ready(MarketingCloudSdk marketingCloudSdk) {
        // The ready SDK instance is passed last, after the stored String and List.
        VeldaroApplication.dispatchShowInAppMessage((VeldaroApplication) this.P, (String) this.N, (List) this.O, marketingCloudSdk);
    }

    @Override // org.chromium.net.impl.y_2
    public final Object run() {
        // Both branches call the listener held in field a of P, passing its field b and the
        // response info run through q.b.
        try {
            switch (this.M) {
                // M of 10 delivers a read-completed callback with O as the ByteBuffer; any other M
                // treats O as the String for a redirect.
                case 10: {
                    org.chromium.net.impl.n wrapper = (org.chromium.net.impl.n) this.P;
                    UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.N;
                    ByteBuffer byteBuffer = (ByteBuffer) this.O;
                    // getClass throws NullPointerException right here if P is null, before any of
                    // its fields are read.
                    wrapper.getClass();
                    wrapper.a.onReadCompleted(wrapper.b, q.b(urlResponseInfo), byteBuffer);
                    return null;
                }
                default: {
                    org.chromium.net.impl.n wrapper = (org.chromium.net.impl.n) this.P;
                    UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.N;
                    String str = (String) this.O;
                    wrapper.getClass();
                    wrapper.a.onRedirectReceived(wrapper.b, q.b(urlResponseInfo), str);
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable from the listener, checked or not, propagates unchanged, so the caller
            // sees the original exception and not a wrapper.
            throw rethrow(thrown);
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        // The continuation's input must be a String, and it is passed after the stored String and
        // the v_2 object.
        return FirebaseMessaging.b((FirebaseMessaging) this.P, (String) this.N, (v_2) this.O, (String) obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // M of 7 and 8 pick the Remote Config and Crashlytics helpers; any other M, not just one
        // particular value, uses the ConfigRealtimeHttpClient helper with N and O as its two
        // stored tasks.
        switch (this.M) {
            case 7:
                return FirebaseRemoteConfig.i((FirebaseRemoteConfig) this.P, (Task) this.N, (Task) this.O, task);
            case 8:
                return CrashlyticsTasks.a((TaskCompletionSource) this.P, (AtomicBoolean) this.N, (CancellationTokenSource) this.O, task);
            default:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) this.P, (Task) this.N, (Task) this.O, task);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is and no
        // RuntimeException is ever returned; the return type only lets the call site write throw
        // rethrow(...) so the catch block visibly ends.
        throw (T) thrown;
    }
}
