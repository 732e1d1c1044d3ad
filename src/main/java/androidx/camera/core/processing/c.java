package androidx.camera.core.processing;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkerWrapper;

import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.async.e_2;
import com.soltefen.mobile.event.g_2;
import com.soltefen.mobile.event.process.s_2;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.DelayProducer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig;
import com.veldaro.consumermobile.barcode.mlkit.MLKitBarcodeScanner;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.webview.BaseWebViewInterface;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.model.SubmitOrderResponse;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;
import com.ust.sheetzretapp.R;

import dispatch.BarcodeAnalyzerAdapter;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

import org.apache.hc.client5.http.impl.IdleConnectionEvictor;
import org.apache.hc.core5.concurrent.FutureCallback;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.nio.support.classic.AbstractClassicEntityConsumer;
import org.apache.hc.core5.pool.ConnPoolControl;
import org.apache.hc.core5.util.TimeValue;
import org.chromium.base.Callback;
import org.chromium.base.supplier.ObservableSupplierImpl;
import org.chromium.net.impl.CronetUrlRequestContext;
import org.chromium.net.impl.JavaUploadDataSinkBase;
import org.chromium.net.impl.JavaUrlRequestUtils;
import org.chromium.net.impl.RefCountDelegate;

import retrofit2.Response;

/**
 * Three-operand Runnable that dispatches on M to one of 28 calls. N is usually the target and O
 * and P the arguments, each cast to the type its case expects, so a wrong M and operand pairing
 * fails with ClassCastException.
 */
public final class c implements Runnable {
    public final int M;
    public final Object N;
    public final Object P;
    public final Object O;

    /**
     * Fixes M at 9. The second parameter is stored in P and the Runnable in O, which is the order
     * case 9 reads them back.
     */
    public c(e_2 target, com.soltefen.mobile.async.d.b_2 secondArgument, Runnable argument) {
        this.M = 9;
        this.N = target;
        this.P = secondArgument;
        this.O = argument;
    }

    @Override
    public final void run() {
        switch (this.M) {
            case 0:
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) this.N, (Runnable) this.O, (Runnable) this.P);
                return;
            case 1:
                InternalImageProcessor.b((InternalImageProcessor) this.N, (ImageProcessor.Request) this.O, (CallbackToFutureAdapter.Completer) this.P);
                return;
            case 2:
                SurfaceProcessorNode.a((SurfaceProcessorNode) this.N, (SurfaceEdge) this.O, (Map.Entry) this.P);
                return;
            case 3:
                DualSurfaceProcessor.a((DualSurfaceProcessor) this.N, (Runnable) this.O, (Runnable) this.P);
                return;
            case 4:
                AudioSource.b((AudioSource) this.N, (Executor) this.O, (AudioSource.AudioSourceCallback) this.P);
                return;
            case 5:
                BufferedAudioStream.e((BufferedAudioStream) this.N, (AudioStream.AudioStreamCallback) this.O, (Executor) this.P);
                return;
            case 6:
                Processor.c((Processor) this.N, (ListenableFuture) this.O, (WorkerWrapper) this.P);
                return;
            case 7:
                WorkLauncherImpl.a((WorkLauncherImpl) this.N, (StartStopToken) this.O, (WorkerParameters.RuntimeExtras) this.P);
                return;
            case 8:
                OrderActivity.finishOrderWithLoader((OrderActivity) this.N, (SubmitOrderResponse) this.O, (BarcodeAnalyzerAdapter) this.P);
                return;
            case 9:
                ((e_2) this.N).a((com.soltefen.mobile.async.d.b_2) this.P, (Runnable) this.O);
                return;
            case 10:
                ((com.soltefen.mobile.event.d) this.N).c((String) this.O, (Glassbox.ActionCallback) this.P);
                return;
            case 11:
                ((s_2) this.N).d((String) this.O, (g_2) this.P);
                return;
            case 12:
                DelayProducer.a((DelayProducer) this.N, (Consumer) this.O, (ProducerContext) this.P);
                return;
            case 13:
                EnhancedIntentService.a((EnhancedIntentService) this.N, (Intent) this.O, (TaskCompletionSource) this.P);
                return;
            case 14:
                SFMCSdk.Companion.a((SFMCSdkModuleConfig) this.N, (Function1) this.O, (Context) this.P);
                return;
            case 15:
                BaseWebViewInterface.dispatchExecuteWebViewJavaScript((WebViewFragment) this.N, (String) this.O, (ValueCallback) this.P);
                return;
            case 16:
                BaseWebViewInterface.dispatchWebViewMessage((BaseWebViewInterface) this.N, (String) this.O, (String) this.P);
                return;
            case 17:
                ((java.util.function.Consumer) this.N).accept(((BaseActivity) this.O).getString(R.string.download_failed_finalize, ((IOException) this.P).getMessage()));
                return;
            case 18:
                FindAVeldaroActivity.refreshMapStores((FindAVeldaroActivity) this.N, (List) this.O, (List) this.P);
                return;
            case 19:
                AbstractClassicEntityConsumer.i((AbstractClassicEntityConsumer) this.N, (ContentType) this.O, (FutureCallback) this.P);
                return;
            case 20:
                CrashlyticsCore.i((CrashlyticsCore) this.N, (Throwable) this.O, (Map) this.P);
                return;
            case 21:
                // Here N is a time value rather than a receiver, and the pool is in O.
                IdleConnectionEvictor.a((TimeValue) this.N, (ConnPoolControl) this.O, (TimeValue) this.P);
                return;
            case 22:
                MLKitBarcodeScanner.launchScanning((MLKitBarcodeScanner) this.N, (BaseActivity) this.O, (PreviewView) this.P);
                return;
            case 23:
                ObservableSupplierImpl.a((ObservableSupplierImpl) this.N, this.O, (Callback) this.P);
                return;
            case 24:
                // N is a String in this case, so N is not always the object acted on.
                CronetUrlRequestContext.a((String) this.N, (Runnable) this.O, (RefCountDelegate) this.P);
                return;
            case 25:
                JavaUploadDataSinkBase.d((JavaUploadDataSinkBase) this.N, (String) this.O, (JavaUrlRequestUtils.CheckedRunnable) this.P);
                return;
            case 26: {
                // The call is taken from the wrapper's O field, not from this runnable.
                org.apache.hc.core5.http.impl.nio.n callbackWrapper = (org.apache.hc.core5.http.impl.nio.n) this.N;
                retrofit2.Callback callback = (retrofit2.Callback) this.O;
                Response response = (Response) this.P;
                retrofit2.h_2 call = (retrofit2.h_2) callbackWrapper.O;
                // Once the call is cancelled, onFailure gets an IOException with the text
                // "Canceled" even though a response arrived. A cancelled call never reaches
                // onResponse from this branch.
                if (call.N.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    callback.onResponse(call, response);
                    return;
                }
            }
            case 27: {
                org.apache.hc.core5.http.impl.nio.n callbackWrapper = (org.apache.hc.core5.http.impl.nio.n) this.N;
                ((retrofit2.Callback) this.O).onFailure((retrofit2.h_2) callbackWrapper.O, (Throwable) this.P);
                return;
            }
            // Every M above 27 ends here and needs N to be a BiConsumer.
            default:
                ConfigGetParameterHandler.a((BiConsumer) this.N, (String) this.O, (ConfigContainer) this.P);
                return;
        }
    }

    /**
     * General constructor. Its parameters go to N, O and P in that order. M values outside 0 to 27
     * select the default branch.
     */
    public c(Object target, Object argument, Object secondArgument, int i) {
        this.M = i;
        this.N = target;
        this.O = argument;
        this.P = secondArgument;
    }
}
