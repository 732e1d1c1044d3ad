/*
 * Implements many single-method callback interfaces in one class, so a (target, mode) pair can be
 * passed wherever any of them is expected. Methods with several behaviours switch on mode, match a
 * few values and send every other value to a default branch; the rest ignore mode and cast target
 * to the one type they need. Most methods only forward to a helper with target, while apply,
 * sendRequest and the ExecChain proceed hold their own logic. A target of the wrong type for the
 * chosen branch fails with ClassCastException at the cast.
 */
package app.net;

import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import attributes.CallbackHolder;
import attributes.UserSupplier;

import chain.ExecChainNode;

import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.veldaro.consumermobile.carwash.ui.activation.CarWashActivationActivity;
import com.veldaro.consumermobile.carwash.ui.details.CarWashDetailsFragment;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.QuantitySelector;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.ui.view.VeldaroWizardStepper;
import com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity;
import com.veldaro.consumermobile.login.ui.RegistrationFragment;
import com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment;
import com.veldaro.consumermobile.loyalty.ui.fragment.FuelOffersFragment;
import com.veldaro.consumermobile.pay.ui.giftcard.AddPhysicalCardObserver;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardActivity;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.attribute.FileAttribute;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLEngine;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.tasks.TasksKt;

import org.apache.hc.client5.http.classic.ExecChain;
import org.apache.hc.client5.http.classic.ExecChainHandler;
import org.apache.hc.core5.function.Decorator;
import org.apache.hc.core5.http.ClassicHttpRequest;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.HttpVersion;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.ProtocolVersion;
import org.apache.hc.core5.http.UnsupportedHttpVersionException;
import org.apache.hc.core5.http.impl.bootstrap.AsyncServerBootstrap;
import org.apache.hc.core5.http.impl.nio.MessageState;
import org.apache.hc.core5.http.impl.nio.j;
import org.apache.hc.core5.http.impl.nio.k;
import org.apache.hc.core5.http.io.HttpFilterChain;
import org.apache.hc.core5.http.io.support.HttpServerFilterChainElement;
import org.apache.hc.core5.http.nio.AsyncServerExchangeHandler;
import org.apache.hc.core5.http.nio.RequestChannel;
import org.apache.hc.core5.http.protocol.HttpContext;
import org.apache.hc.core5.http2.ssl.ConscryptSupport;
import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ssl.SSLSessionVerifier;
import org.apache.hc.core5.reactor.ssl.TlsDetails;

import persistence.DataStoreSource;
import persistence.DatabaseHelper;

import pump.pay.AddAiuOrderObserver;

import transport.BackendConfig;
import transport.UploadRequest;
import transport.UploadResponse;

/**
 * Shared callback adapter; {@code mode} selects which behaviour a call uses and
 * {@code target} holds the object it acts on.
 */
public final class MultiTargetAdapter implements SSLSessionVerifier, LoaderComponent.LoaderClosingInterface,
        ActivityResultCallback, VeldaroWizardStepper.StepChangeListener, ExecChain, OnCompleteListener,
        QuantitySelector.QuantitySelectorInterface, RequestChannel, SwipeRefreshLayout.OnRefreshListener,
        UserSupplier, Function, SuccessContinuation, Decorator, HttpFilterChain,
        SynchronizationGuard.CriticalSection, DataStoreSource {
    /**
     * Each method checks only its own case values, so a mode listed for one method takes the
     * default branch in every other switching method.
     */
    public final int mode;

    public final Object target;

    public MultiTargetAdapter(Object obj, int i10) {
        this.mode = i10;
        this.target = obj;
    }

    @Override
    public Object produce() {
        // Mode 24 passes target as a database to SQLiteEventStore.b; any other mode returns the
        // writable database of the DatabaseHelper in target.
        switch (this.mode) {
            case 24:
                return SQLiteEventStore.b((SQLiteDatabase) this.target);
            default:
                return ((DatabaseHelper) this.target).getWritableDatabase();
        }
    }

    @Override
    public Object apply(Object obj) throws IOException {
        // Posts one gzip-compressed JSON upload and maps connect and encoding failures to
        // UploadResponse codes; errors after the body is sent, such as from getResponseCode, still
        // propagate as IOException.
        BackendConfig config = (BackendConfig) this.target;
        UploadRequest request = (UploadRequest) obj;
        Logging.i("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        // Connect timeout is fixed at 30 seconds; only the read timeout is configurable.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed, so 301, 302 and 307 reach the status check and are returned
        // with their Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // A null key sends the request without the API key header.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Leaving this block closes the gzip stream, which writes the gzip trailer and closes the
        // output stream before the status is read.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            config.dataEncoder.encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(stream)));
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new UploadResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new UploadResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        Logging.i("CctTransportBackend", "Status Code: %d", responseCode);
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Only these three codes carry a new URL; others such as 303 or 308 fall to the next
        // branch with a null URL.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new UploadResponse(responseCode, new URL(location), 0L);
        }
        // Any other non-200 status, for example 503, returns without reading the body and with a
        // zero wait.
        if (responseCode != 200) {
            return new UploadResponse(responseCode, null, 0L);
        }
        // The body is gunzipped only when Content-Encoding is exactly the lowercase string gzip;
        // otherwise the stream is read as is.
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream)
                     : inputStream) {
            // For example, a parsed wait of 60000 yields UploadResponse(200, null, 60000).
            long nextRequestWaitMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(stream)))
                    .getNextRequestWaitMillis();
            return new UploadResponse(responseCode, null, nextRequestWaitMillis);
        }
    }

    @Override
    public final Object decorate(Object obj) {
        // Passes the given exchange handler with the bootstrap in target to
        // AsyncServerBootstrap.c; mode is not read.
        return AsyncServerBootstrap.c((AsyncServerBootstrap) this.target, (AsyncServerExchangeHandler) obj);
    }

    @Override
    public Object execute() {
        // Mode 19 cleans up the event store in target, 20 loads its client metrics, 21 calls
        // Uploader.c, and any other value calls WorkInitializer.a.
        switch (this.mode) {
            case 19:
                return ((EventStore) this.target).cleanUp();
            case 20:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 21:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public FileAttribute get() throws IOException {
        // Mode 12 returns target itself; any other mode treats target as an IOException and throws
        // a new one wrapping it, so those modes never return.
        switch (this.mode) {
            case 12:
                return (CallbackHolder) this.target;
            default:
                IOException cause = (IOException) this.target;
                throw new IOException("Could not find user", cause);
        }
    }

    @Override
    public void loaderClosed() {
        // Mode 1 and the default call the closed-loader hook of the activity in target; modes 4
        // and 9 reach their activity through the observer in target.
        switch (this.mode) {
            case 1:
                CarWashActivationActivity.onLoaderClosed((CarWashActivationActivity) this.target);
                return;
            case 4: {
                GiftCardActivity activity = ((AddPhysicalCardObserver) this.target).activity;
                // Closing the loader finishes the gift card activity only when shouldFinish allows
                // it.
                if (GiftCardActivity.shouldFinish(activity)) {
                    activity.finish();
                }
                return;
            }
            case 9: {
                PumpAndPayActivity activity = ((AddAiuOrderObserver) this.target).activity;
                // The progress dialog is hidden first; the confirmation then names only the first
                // purchased item and shows the purchased item count without fuel.
                activity.hideProgressDialog();
                PumpAndPayActivity.showPurchaseConfirmation(activity,
                        ((ItemObject) PumpAndPayActivity.getOrderSummary(activity)
                                .getPurchasedItems(PumpAndPayActivity.getPurchasedItemsKey(activity)).get(0))
                                .getName(),
                        PumpAndPayActivity.getOrderSummary(activity)
                                .getPurchasedItemCountWithoutFuel(PumpAndPayActivity.getPurchasedCountKey(activity)));
                return;
            }
            default:
                PinActivity.onLoaderClosed((PinActivity) this.target);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // Every result goes to the login activity in target, whatever the mode.
        LoginRegisterNewActivity.handleActivityResult((LoginRegisterNewActivity) this.target, (ActivityResult) obj);
    }

    @Override
    public void onComplete(Task task) {
        // Mode 6 hands target to the Google Pay availability callback as its listener; any other
        // mode passes the CompletableDeferred in target and the task to TasksKt.b.
        switch (this.mode) {
            case 6:
                ((GooglePayHelper.Companion) null).onAvailabilityTaskComplete(
                        (GooglePayHelper.Companion.GooglePayAvailabilityListener) this.target, task);
                return;
            default:
                TasksKt.b((CompletableDeferred) this.target, task);
                return;
        }
    }

    @Override
    public void onRefresh() {
        // Mode 10 refreshes available offers; any other value, not only a fuel-offers mode, casts
        // target to FuelOffersFragment.
        switch (this.mode) {
            case 10:
                AvailableOffersFragment.refreshOffers((AvailableOffersFragment) this.target);
                return;
            default:
                FuelOffersFragment.refreshOffers((FuelOffersFragment) this.target);
                return;
        }
    }

    @Override
    public void onStepChange(VeldaroTextView view, int step) {
        RegistrationFragment.onStepChange((RegistrationFragment) this.target, view, step);
    }

    /**
     * Continues the server filter chain through the element in target, passing request, trigger
     * and context unchanged.
     */
    @Override
    public void proceed(ClassicHttpRequest classicHttpRequest, HttpFilterChain.ResponseTrigger responseTrigger,
            HttpContext httpContext) throws IOException, HttpException {
        ((HttpServerFilterChainElement) this.target).handle(classicHttpRequest, responseTrigger, httpContext);
    }

    @Override
    public void quantityChanged(int quantity) {
        CarWashDetailsFragment.onQuantityChanged((CarWashDetailsFragment) this.target, quantity);
    }

    @Override
    public final void sendRequest(HttpRequest httpRequest, EntityDetails entityDetails, HttpContext httpContext) throws IOException, HttpException {
        // Commits an HTTP/1.x request head for the handler in target and sets its message state:
        // COMPLETE with no entity, BODY when the body follows at once, or ACK when waiting for
        // 100-continue.
        j streamHandler = (j) this.target;
        // Only the first call wins the compare-and-set; a second call on the same handler throws
        // before anything is sent.
        if (!streamHandler.T.compareAndSet(false, true)) {
            throw new HttpException("Request already committed");
        }
        ProtocolVersion version = httpRequest.getVersion();
        // A null version is accepted and becomes HTTP/1.1 below; HTTP/2 and any later version are
        // rejected.
        if (version != null && version.greaterEquals(HttpVersion.HTTP_2)) {
            throw new UnsupportedHttpVersionException(version);
        }
        streamHandler.S.setProtocolVersion(version != null ? version : HttpVersion.HTTP_1_1);
        // The version and request are set on S before O.process runs, which receives that same S.
        streamHandler.S.setAttribute("http.request", httpRequest);
        streamHandler.O.process(httpRequest, entityDetails, streamHandler.S);
        // With no entity, M.a gets true and k.IMMEDIATE and the state jumps to COMPLETE, skipping
        // both the body and the continue wait.
        if (entityDetails == null) {
            k flushMode = k.IMMEDIATE;
            streamHandler.M.a(httpRequest, true, flushMode);
            streamHandler.X = httpRequest;
            streamHandler.Y = MessageState.COMPLETE;
            return;
        }
        NameValuePair firstHeader = httpRequest.getFirstHeader("Expect");
        // Only the first Expect header counts and its value is matched ignoring case, so Expect:
        // 100-Continue waits; any other value sends the body without waiting.
        boolean expectContinue = firstHeader != null && "100-continue".equalsIgnoreCase(firstHeader.getValue());
        k flushMode = expectContinue ? k.IMMEDIATE : k.BUFFER;
        streamHandler.M.a(httpRequest, false, flushMode);
        streamHandler.X = httpRequest;
        // Without the wait, the state becomes BODY and R.produce(N) runs at once; with it, the
        // state becomes ACK, and the current socket timeout is saved in W and replaced with P's
        // wait-for-continue timeout.
        if (!expectContinue) {
            streamHandler.Y = MessageState.BODY;
            streamHandler.R.produce(streamHandler.N);
            return;
        } else {
            streamHandler.Y = MessageState.ACK;
            streamHandler.W = streamHandler.M.getSocketTimeout();
            streamHandler.M.setSocketTimeout(streamHandler.P.getWaitForContinueTimeout());
            return;
        }
    }

    @Override
    public Task then(Object obj) {
        // Passes the fetch response in target and the config container from the earlier task to
        // ConfigFetchHandler.b, returning its task.
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) obj);
    }

    @Override
    public final TlsDetails verify(NamedEndpoint namedEndpoint, SSLEngine sSLEngine) {
        // Hands verification to ConscryptSupport.b with the verifier in target; mode is not read.
        return ConscryptSupport.b((SSLSessionVerifier) this.target, namedEndpoint, sSLEngine);
    }

    @Override
    public final ClassicHttpResponse proceed(ClassicHttpRequest classicHttpRequest, ExecChain.Scope scope) throws IOException, HttpException {
        // Runs the handler of the node in target, giving it the rest of the chain as a new adapter
        // over the next node, or null at the last node; for nodes A then B, A's handler gets an
        // adapter over B and B's gets null. The mode 5 used for that adapter is not read here.
        ExecChainNode execChainNode = (ExecChainNode) this.target;
        ExecChainHandler handler = execChainNode.handler;
        ExecChainNode next = execChainNode.next;
        return handler.execute(classicHttpRequest, scope, next != null ? new MultiTargetAdapter(next, 5) : null);
    }
}
