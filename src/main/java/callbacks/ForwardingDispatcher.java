/*
 * Adapts one object to many callback interfaces from Android, Guava, OkHttp, Apache HttpCore,
 * Google Play services and others. Each interface method casts the stored target to the type it
 * expects and passes its arguments to a static helper or to a method of that target. The mode
 * matters only in the methods that serve several callbacks (splitter iteration, task completion,
 * canvas drawing, refresh and function application), where a switch picks a branch and every
 * unlisted value falls to the default. An instance works only through the methods whose cast its
 * target satisfies; any other method throws a ClassCastException.
 */
package callbacks;

import adapters.DispatchFunction;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.lifecycle.LifecycleCameraProvider;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Predicate;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.base.v0_2;
import com.google.common.base.v1_2;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.firebase.messaging.e0_2;
import com.google.firebase.messaging.g0_2;
import com.google.firebase.messaging.o;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener;
import com.veldaro.consumermobile.VeldaroApplication;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.ItemDialog;
import com.veldaro.consumermobile.common.ui.fragment.BaseRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.RemoteConfigUpdateListener;
import com.veldaro.consumermobile.common.ui.picker.NumberPickerFragment;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.QuantitySelector;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.storefinder.data.StoreClusterItem;
import com.veldaro.consumermobile.storefinder.ui.map.GoogleMapsFragmentInterface;
import com.veldaro.consumermobile.subscription.ui.active.ActiveSubsDetailActivity;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;

import javax.net.ssl.SSLEngine;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.nio.AsyncDataConsumer;
import org.apache.hc.core5.http.nio.AsyncFilterChain;
import org.apache.hc.core5.http.nio.ssl.TlsSupport;
import org.apache.hc.core5.http.nio.support.AsyncServerFilterChainElement;
import org.apache.hc.core5.http.protocol.HttpContext;
import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer;

// Forwards each callback to the target; mode selects the branch where several callbacks share a method.
public final class ForwardingDispatcher implements ClusterManager.OnClusterItemClickListener, EventListener.Factory, Function,
        CallbackToFutureAdapter.Resolver, InputConnectionCompat.OnCommitContentListener, SSLSessionInitializer,
        OnCompleteListener, LoaderComponent.LoaderClosingInterface, AsyncFilterChain, Predicate,
        AccessibilityViewCommand, MaterialShapeDrawable.OnCornerSizeChangeListener, CanvasCompat.CanvasOperation, v1_2,
        ClosingFuture.AsyncClosingFunction, Continuation, Transformer, MarketingCloudSdk.WhenReadyListener,
        SFMCSdkReadyListener, QuantitySelector.QuantitySelectorInterface, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Branch selector read only by the switching methods; the methods without a switch ignore it,
     * so any value is accepted there.
     */
    public final int mode;
    /**
     * Receiver of every forwarded call; it is never checked, so its runtime type must fit the cast
     * in whichever method is invoked.
     */
    public final Object target;

    /**
     * Stores target and mode unchanged with no validation, so a mismatch between them shows up
     * only when a callback runs.
     */
    public ForwardingDispatcher(
            Object obj,
            int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Iterator a(Splitter splitter, CharSequence charSequence) {
        // Mode 15 treats the target as a CharMatcher; every other mode, for example 0 or 16,
        // treats it as a v0_2, so an instance used here with any mode but 15 needs a v0_2 target.
        switch (this.mode) {
            case 15:
                return Splitter.a((CharMatcher) this.target, splitter, charSequence);
            default:
                return Splitter.d((v0_2) this.target, splitter, charSequence);
        }
    }

    @Override
    public final ClosingFuture apply(ClosingFuture.DeferredCloser deferredCloser, Object obj) {
        // Mode is ignored; the target must be an AsyncFunction, passed with the closer and input
        // to ClosingFuture.a, whose future is returned as is.
        return ClosingFuture.a((AsyncFunction) this.target, deferredCloser, obj);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return AudioSource.a((AudioSource) this.target, completer);
    }

    @Override
    public final EventListener create(Call call) {
        // Each new call gets whatever listener _UtilJvmKt.b builds from the target listener and
        // that call.
        return _UtilJvmKt.b((EventListener) this.target, call);
    }

    @Override
    public final void initialize(NamedEndpoint namedEndpoint, SSLEngine sSLEngine) {
        // The target, itself an SSLSessionInitializer, goes to TlsSupport.a along with the
        // endpoint and engine rather than being called directly.
        TlsSupport.a((SSLSessionInitializer) this.target, namedEndpoint, sSLEngine);
    }

    @Override
    public final void loaderClosed() {
        // Mode is ignored; the activity's static onLoaderClosed receives the target.
        ActiveSubsDetailActivity.onLoaderClosed((ActiveSubsDetailActivity) this.target);
    }

    @Override
    public final boolean onClusterItemClick(ClusterItem clusterItem) {
        // The clicked item is cast to StoreClusterItem, so the cluster manager must hold only that
        // item type; the helper's boolean is returned as the click result.
        return GoogleMapsFragmentInterface.handleClusterItemClick((GoogleMapsFragmentInterface) this.target, (StoreClusterItem) clusterItem);
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // The target must be a View; the commit flags and options bundle pass through unchanged.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    @Override
    public final void onComplete(Task task) {
        // Modes 7, 20, 21 and 22 each have a branch; any other value, such as 0, reaches the
        // default, which expects a RemoteConfigUpdateListener target.
        switch (this.mode) {
            case 7:
                // Only this branch passes the completed task on; the branches for 20, 21 and 22
                // never read it.
                VeldaroApplication.dispatchRemoteConfigResult((VeldaroApplication) this.target, task);
                return;
            case 20:
                e0_2.a((Intent) this.target);
                return;
            case 21:
                g0_2 pending = (g0_2) this.target;
                // The target's field b receives a null result through trySetResult.
                pending.b.trySetResult(null);
                return;
            // Passing false to cancel leaves the task running if it has already started, rather
            // than interrupting it.
            case 22:
                ((ScheduledFuture) this.target).cancel(false);
                return;
            default:
                FeatureConfigHelper.Companion companion = FeatureConfigHelper.Companion;
                RemoteConfigUpdateListener remoteConfigUpdateListener = (RemoteConfigUpdateListener) this.target;
                BaseActivity baseActivity = remoteConfigUpdateListener.activity;
                // Configs are logged first, then the listener's activity is notified; a null
                // activity would make the getApplicationContext call throw.
                companion.logAllConfigs(baseActivity.getApplicationContext());
                baseActivity.onFeatureFlagUpdate();
                return;
        }
    }

    @Override
    public final void onCornerSizeChange(float f) {
        // The new corner size and the button go to MaterialButton.b.
        MaterialButton.b((MaterialButton) this.target, f);
    }

    @Override
    public final void onRefresh() {
        // Mode 28 refreshes a BaseRecyclerViewFragment target; every other mode expects a
        // NumberPickerFragment target.
        switch (this.mode) {
            case 28:
                ((BaseRecyclerViewFragment) this.target).swipeRefresh();
                return;
            default:
                NumberPickerFragment.onSwipeRefresh((NumberPickerFragment) this.target);
                return;
        }
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The target is the drag handle itself; the command's view and arguments go to
        // BottomSheetDragHandleView.a, whose result says whether the action was performed.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    @Override
    public final AsyncDataConsumer proceed(HttpRequest httpRequest, EntityDetails entityDetails, HttpContext httpContext, AsyncFilterChain.ResponseTrigger responseTrigger) throws IOException, HttpException {
        // The request goes straight to the target element's handle, and its return value and any
        // IOException or HttpException reach the caller unchanged.
        return ((AsyncServerFilterChainElement) this.target).handle(httpRequest, entityDetails, httpContext, responseTrigger);
    }

    @Override
    public final void quantityChanged(int i) {
        // The new quantity is forwarded unchanged, with no range check here.
        ItemDialog.dispatchQuantityChange((ItemDialog) this.target, i);
    }

    @Override
    public final void ready(MarketingCloudSdk marketingCloudSdk) {
        // The target Event and the ready SDK instance go to Event.a.
        Event.a((Event) this.target, marketingCloudSdk);
    }

    @Override
    public final void run(Canvas canvas) {
        // Mode 13 draws with a MaskableFrameLayout target; all other modes, for example 14, draw
        // with a NavigationView target.
        switch (this.mode) {
            case 13:
                MaskableFrameLayout.b((MaskableFrameLayout) this.target, canvas);
                return;
            default:
                NavigationView.a((NavigationView) this.target, canvas);
                return;
        }
    }

    @Override
    public final Object then(Task task) throws IOException {
        // Casting and calling getClass first makes a null target fail with a NullPointerException
        // before the task is read.
        o messaging = (o) this.target;
        messaging.getClass();
        // A task that failed with an IOException rethrows that exception here through getResult.
        Bundle bundle = (Bundle) task.getResult(IOException.class);
        // A missing bundle is reported as SERVICE_NOT_AVAILABLE.
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // Keys are checked in a fixed order: registration_id before unregistered before error, so
        // a bundle holding both registration_id and error still returns the registration value.
        String string = bundle.getString("registration_id");
        if (string != null) {
            return string;
        }
        String string2 = bundle.getString("unregistered");
        if (string2 != null) {
            return string2;
        }
        String string3 = bundle.getString("error");
        // The error code RST maps to INSTANCE_ID_RESET; any other non-null error text becomes the
        // exception message as is.
        if ("RST".equals(string3)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (string3 != null) {
            throw new IOException(string3);
        }
        String.valueOf(bundle);
        new Throwable();
        // A bundle with none of the three keys, such as an empty one, ends the same way as a null
        // bundle.
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    @Override
    public final boolean apply(Object obj) {
        // The target must be a Uri and each tested item a CacheKey; ImagePipeline.a decides
        // whether the item matches.
        return ImagePipeline.a((Uri) this.target, (CacheKey) obj);
    }

    public final Object applyFunction(Object obj) {
        // Not an interface override: modes 2 and 3 feed camera-provider helpers, and every other
        // mode feeds an EventGDTLogger target, whose input must then be a SessionEvent.
        switch (this.mode) {
            case 2:
                return LifecycleCameraProvider.Companion.b((androidx.camera.core.impl.utils.a) this.target, obj);
            case 3:
                return ((ProcessCameraProvider.Companion) null).a((DispatchFunction) this.target, obj);
            default:
                return EventGDTLogger.a((EventGDTLogger) this.target, (SessionEvent) obj);
        }
    }

    @Override
    public final void ready(SFMCSdk sFMCSdk) {
        // The target here is an array of events, not a single event; the array and the ready SDK
        // go to the companion's b.
        SFMCSdk.Companion.b((com.salesforce.marketingcloud.sfmcsdk.components.events.Event[]) this.target, sFMCSdk);
    }
}
