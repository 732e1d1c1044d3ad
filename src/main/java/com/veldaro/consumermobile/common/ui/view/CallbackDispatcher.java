package com.veldaro.consumermobile.common.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.ImageProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import activityresult.ActivityFinisher;
import execchain.ExecChainHandler;
import h2stream.RequestStreamHandler;
import orderdetails.OrderDetailsLoaderCallback;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.RemoteMessage;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.network.UserGetWorker;
import com.veldaro.consumermobile.barcode.mlkit.MLKitBarcodeScanner;
import com.veldaro.consumermobile.carwash.ui.BaseCarWashFragment;
import com.veldaro.consumermobile.common.util.BarcodeHelper;
import com.veldaro.consumermobile.common.util.SalesforceSdkHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.solbelio.ui.ChargeAndPayDetailsActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.home.ui.HomeFragment;
import com.veldaro.consumermobile.loyalty.ui.rewards.OfferActivationCallback;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsLoaderCallback;
import com.veldaro.consumermobile.model.FuelRewards;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.ui.creditcard.CreditCardActivity;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftInfoFragment;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;
import com.veldaro.consumermobile.pay.ui.pay.PayLoaderCallback;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;
import com.veldaro.consumermobile.pay.ui.wallet.WalletAddFundsObserver;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroBaseActivity;
import com.veldaro.consumermobile.storefinder.ui.map.MapFragmentInterface;
import com.veldaro.mbff.dto.UserMDTO;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.hc.client5.http.async.AsyncExecCallback;
import org.apache.hc.client5.http.async.AsyncExecChain;
import org.apache.hc.core5.function.Decorator;
import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.HttpVersion;
import org.apache.hc.core5.http.impl.nio.MessageState;
import org.apache.hc.core5.http.nio.AsyncEntityProducer;
import org.apache.hc.core5.http.nio.AsyncServerExchangeHandler;
import org.apache.hc.core5.http.nio.RequestChannel;
import org.apache.hc.core5.http.protocol.HttpContext;
import org.apache.hc.core5.http2.H2ConnectionException;
import org.apache.hc.core5.http2.H2Error;
import org.apache.hc.core5.http2.impl.DefaultH2RequestConverter;
import org.apache.hc.core5.http2.impl.nio.bootstrap.H2ServerBootstrap;
import org.json.JSONException;

/**
 * Shared callback; {@code kind} selects which target the call is forwarded to.
 */
public final class CallbackDispatcher implements ConfirmPurchasePaymentMethodLineItemView.ConfirmPurchasePaymentMethodLineItemListener,
    OnSuccessListener, SFMCSdkReadyListener, LoaderComponent.LoaderClosingInterface,
    ConfirmPurchaseWidget.ConfirmPurchaseWidgetListener, ActivityResultCallback,
    MapFragmentInterface.MarkerClickedInterface, Deferred.DeferredHandler, Continuation, RequestChannel,
    SwipeRefreshLayout.OnRefreshListener, Decorator, OnCompleteListener, AsyncExecChain,
    VeldaroWizardStepper.StepChangeListener {

    /**
     * Selects the branch in each multi-way callback below. Every branch casts target without a
     * check, so a kind paired with the wrong target type throws ClassCastException when the
     * callback fires.
     */
    public final int kind;
    public final Object target;

    /**
     * One instance answers only the interface its kind was built for; calling a method of another
     * interface casts target to an unrelated type.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind, so target must always be a ConfirmPurchaseWidget here.
     */
    @Override
    public void paymentMethodSelected(PaymentMethod method) {
        ConfirmPurchaseWidget.invokeSelectPaymentMethod((ConfirmPurchaseWidget) this.target, method);
    }

    /**
     * Kind 5 goes to PayActivity. Every other kind, not just one value, falls to
     * ChargeAndPayDetailsActivity, so a new kind needs its own case.
     */
    @Override
    public void authorizePayment(PaymentMethod method) {
        Object o = this.target;
        switch (this.kind) {
            case 5:
                PayActivity.invokeTabLayoutReload((PayActivity) o, method);
                break;
            default:
                ChargeAndPayDetailsActivity.handleConfirmPurchase((ChargeAndPayDetailsActivity) o, method);
                break;
        }
    }

    /**
     * Kind 1 expects a Barcode result and a BarcodeScanListener target. Any other kind hands obj
     * to the scanner without a cast.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1:
                BarcodeHelper.onBarcodeScanned((BarcodeHelper.BarcodeScanListener) this.target, (Barcode) obj);
                break;
            default:
                MLKitBarcodeScanner.onScanSuccess((androidx.camera.core.impl.utils.a) this.target, obj);
                break;
        }
    }

    /**
     * Kind 2 treats target as the RemoteMessage to pass on once the SDK is ready; other kinds
     * treat it as a UserMDTO. A JSONException from either path reaches the caller of ready.
     */
    @Override
    public void ready(SFMCSdk sFMCSdk) throws JSONException {
        switch (this.kind) {
            case 2:
                SalesforceSdkHelper.handleMessage((RemoteMessage) this.target, sFMCSdk);
                break;
            default:
                UserGetWorker.setUserAttributes((UserMDTO) this.target, sFMCSdk);
                break;
        }
    }

    /**
     * Runs after the loader has closed. Each case reaches its screen through the callback object
     * stored as target.
     */
    @Override
    public void loaderClosed() {
        Object obj = this.target;
        switch (this.kind) {
            case 3: {
                RewardsAndOffersActivity rewardsAndOffersActivity = ((RewardsLoaderCallback) obj).activity;
                // Nothing happens unless the fuel offers fragment is still valid. A close that
                // arrives after that fragment is gone also skips the disable time below.
                if (rewardsAndOffersActivity.isFragmentValid(RewardsAndOffersActivity.getFuelOffersFragment(rewardsAndOffersActivity))) {
                    FuelRewards fuelRewards = PreferenceObjectWriter.getFuelRewards(RewardsAndOffersActivity.getFuelRewardsContext(rewardsAndOffersActivity));
                    LoyaltyTierStatus loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(RewardsAndOffersActivity.getLoyaltyContext(rewardsAndOffersActivity));
                    // With no stored fuel rewards, points and tier stay as they are, but
                    // updateInfo below still receives null.
                    if (fuelRewards != null) {
                        RewardsAndOffersActivity.getRewardsWidget(rewardsAndOffersActivity).setRewardsPoints(fuelRewards.getTotalPoints());
                        RewardsAndOffersActivity.getRewardsFragment(rewardsAndOffersActivity).updateTier(loyaltyTierStatus.getCurrentTierIndex(), fuelRewards.getTotalPoints());
                    }
                    if (RewardsAndOffersActivity.shouldDisableFuelRewards(rewardsAndOffersActivity)) {
                        // The disable window counts from now. For example, if EXPIRY_TIME_MINUTES
                        // were 15, a close at 10:00 stores 10:15.
                        OffsetDateTime time = OffsetDateTime.now().plusMinutes(FuelRewards.EXPIRY_TIME_MINUTES);
                        PreferenceObjectWriter.putFuelRewardsDisabledUntilTime(RewardsAndOffersActivity.getRewardsTimeContext(rewardsAndOffersActivity), time);
                    }
                    RewardsAndOffersActivity.getFuelOffersFragment(rewardsAndOffersActivity).updateInfo(fuelRewards);
                }
                break;
            }
            case 4: {
                OfferActivationCallback offerActivationCallback = (OfferActivationCallback) obj;
                RewardsAndOffersActivity rewardsAndOffersActivity = offerActivationCallback.activity;
                // The snackbar stays up for 6000 ms. Its action keeps a reference to the
                // OfferActivationCallback.
                new VeldaroSnackBar(RewardsAndOffersActivity.getSnackBarParent(rewardsAndOffersActivity), rewardsAndOffersActivity.getString(R.string.offer_activated),
                        rewardsAndOffersActivity.getString(R.string.view_active_offers), 6000L, R.color.pastel_purple,
                        new androidx.camera.core.featuregroup.a(offerActivationCallback, 15), false, 100).show();
                break;
            }
            case 6: {
                PayActivity payActivity = ((PayLoaderCallback) obj).activity;
                PayActivity.getPayContentView(payActivity).setVisibility(View.VISIBLE);
                payActivity.hideProgressDialog();
                break;
            }
            case 8:
                WalletActivity.createOrderCartWidgetView((LoaderComponent.LoaderClosingInterface) obj);
                break;
            case 9: {
                WalletActivity walletActivity = ((WalletAddFundsObserver) obj).activity;
                // The result extra holds the method looked up from preferences by the selected id,
                // not the selected object itself.
                PaymentMethod paymentMethodById = PreferenceObjectWriter.getPaymentMethodById(WalletActivity.getWalletContext(walletActivity),
                        WalletActivity.getSelectedPaymentMethod(walletActivity).getPaymentMethodId());
                Intent intent = new Intent();
                intent.putExtra("com.veldaro.consumermobile.wallet.WalletActivity.EXTRA_SELECTED_CARD_ID", paymentMethodById);
                // -1 is Activity.RESULT_OK. The caller reads the card from EXTRA_SELECTED_CARD_ID.
                walletActivity.setResult(-1, intent);
                walletActivity.finish();
                break;
            }
            case 17: {
                OrderDetailsActivity orderDetailsActivity = ((OrderDetailsLoaderCallback) obj).activity;
                orderDetailsActivity.startActivity(HomeActivity.newIntent(OrderDetailsActivity.getOrderDetailsContext(orderDetailsActivity)));
                // Finishing after starting home takes order details off the back stack.
                orderDetailsActivity.finish();
                break;
            }
            case 21: {
                Activity activity = ((ActivityFinisher) obj).activity;
                // Returns RESULT_OK with no data intent.
                activity.setResult(-1);
                activity.finish();
                break;
            }
            // Any kind not listed above is treated as a HomeActivity close.
            default:
                HomeActivity.onLoaderClosed((HomeActivity) obj);
                break;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ((WalletActivity) this.target).onCreditCardActivityResult((CreditCardActivity.CreditCardActivityResult) obj);
    }

    @Override
    public void storeMarkerClicked(int i) {
        ((FindAVeldaroBaseActivity) this.target).onMapMarkerClicked(i);
    }

    @Override
    public void handle(Provider provider) {
        int i = this.kind;
        Object obj = this.target;
        // Kind 11 needs a CrashlyticsNativeComponentDeferredProxy target. Every other kind needs a
        // CrashlyticsRemoteConfigListener.
        switch (i) {
            case 11:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) obj, provider);
                break;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) obj, provider);
                break;
        }
    }

    @Override
    public Object then(Task task) {
        // The returned value becomes the result of the continued Task. Kinds 14, 15, 18 and the
        // default expect SessionReportingCoordinator, CountDownLatch, Runnable and
        // SuccessContinuation targets.
        switch (this.kind) {
            case 14:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.target, task);
            case 15:
                return Utils.a((CountDownLatch) this.target, task);
            case 18:
                return CrashlyticsWorker.d((Runnable) this.target, task);
            default:
                return CrashlyticsWorker.e((SuccessContinuation) this.target, task);
        }
    }

    /**
     * Forwards all arguments unchanged. IOException and HttpException from the handler reach the
     * caller.
     */
    @Override
    public void proceed(HttpRequest httpRequest, AsyncEntityProducer asyncEntityProducer, AsyncExecChain.Scope scope, AsyncExecCallback asyncExecCallback) throws IOException, HttpException {
        ((ExecChainHandler) this.target).execute(httpRequest, asyncEntityProducer, scope, asyncExecCallback);
    }

    @Override
    public Object decorate(Object obj) {
        // obj must be an AsyncServerExchangeHandler. The bootstrap target supplies the wrapped
        // handler.
        return H2ServerBootstrap.a((H2ServerBootstrap) this.target, (AsyncServerExchangeHandler) obj);
    }

    @Override
    public void sendRequest(HttpRequest httpRequest, EntityDetails entityDetails, HttpContext httpContext) throws IOException, HttpException {
        RequestStreamHandler streamHandler = (RequestStreamHandler) this.target;
        // Only the first call per stream gets past the compare-and-set. A second call fails the
        // connection with INTERNAL_ERROR before anything is sent.
        if (!streamHandler.requestCommitted.compareAndSet(false, true)) {
            throw new H2ConnectionException(H2Error.INTERNAL_ERROR, "Request already committed");
        }
        // The context is prepared before the processor runs, so interceptors see HTTP/2 and the
        // request.
        streamHandler.streamContext.setProtocolVersion(HttpVersion.HTTP_2);
        streamHandler.streamContext.setAttribute("http.request", httpRequest);
        streamHandler.httpProcessor.process(httpRequest, entityDetails, streamHandler.streamContext);
        // Headers are converted after processing, so headers added by the processor are sent.
        List<Header> headers = DefaultH2RequestConverter.INSTANCE.convert(httpRequest);
        // With no entity, the header frame also ends the stream.
        streamHandler.outputChannel.submit(headers, entityDetails == null);
        streamHandler.connMetrics.incrementRequestCount();
        if (entityDetails == null) {
            streamHandler.requestState = MessageState.COMPLETE;
            return;
        }
        Header firstHeader = httpRequest.getFirstHeader("Expect");
        // Expect: 100-continue, matched case-insensitively, holds the body back. ACK waits for the
        // server's go-ahead before producing data.
        if (firstHeader != null && "100-continue".equalsIgnoreCase(firstHeader.getValue())) {
            streamHandler.requestState = MessageState.ACK;
            return;
        }
        // Without Expect, body production starts at once on the data channel.
        streamHandler.requestState = MessageState.BODY;
        streamHandler.exchangeHandler.produce(streamHandler.dataChannel);
    }

    @Override
    public void onRefresh() {
        Object obj = this.target;
        switch (this.kind) {
            // Kind 23 reloads the home orders widget; every other kind refreshes the car wash
            // fragment.
            case 23:
                HomeFragment.setupOrdersWidget((HomeFragment) obj);
                break;
            default:
                BaseCarWashFragment.refreshCarWash((BaseCarWashFragment) obj);
                break;
        }
    }

    @Override
    public void onStepChange(VeldaroTextView veldaroTextView, int i) {
        SendAGiftInfoFragment.onWizardStepChange((SendAGiftInfoFragment) this.target, veldaroTextView, i);
    }

    @Override
    public void onComplete(Task task) {
        MLKitBarcodeScanner.onScanComplete((ImageProxy) this.target, task);
    }
}
