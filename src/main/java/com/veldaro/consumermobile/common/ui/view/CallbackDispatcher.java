/*
 * Forwards callbacks from many listener interfaces, such as payment selection, SDK readiness,
 * loader closing, refresh, map markers and task results, to whichever screen or helper created it.
 * Each instance stores one target and one integer kind. Every callback casts the target, and
 * sometimes its argument, to the type that kind implies, then calls a static helper or a method on
 * that object. Only the creator ties a kind to a matching target type, so a mismatched pair fails
 * with a ClassCastException when the callback fires, not when the instance is built. Callbacks
 * without a switch ignore kind entirely.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.ImageProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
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
import com.veldaro.consumermobile.loyalty.ui.rewards.FuelRewardsPurchaseWorkObserver;
import com.veldaro.consumermobile.loyalty.ui.rewards.OfferActivationWorkObserver;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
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

import app.order.details.OrderCancelObserver;
import wellazo.AgeVerificationSuccessObserver;

import java.time.OffsetDateTime;

import org.json.JSONException;

/**
 * Shared callback; {@code kind} selects which target the call is forwarded to.
 */
public final class CallbackDispatcher implements ConfirmPurchasePaymentMethodLineItemView.ConfirmPurchasePaymentMethodLineItemListener,
    OnSuccessListener, SFMCSdkReadyListener, LoaderComponent.LoaderClosingInterface,
    ConfirmPurchaseWidget.ConfirmPurchaseWidgetListener, ActivityResultCallback,
    MapFragmentInterface.MarkerClickedInterface,
    SwipeRefreshLayout.OnRefreshListener, OnCompleteListener,
    VeldaroWizardStepper.StepChangeListener {

    /**
     * Selects the branch inside the switching callbacks. A value with no case falls to the default
     * branch in authorizePayment, ready, loaderClosed and onRefresh, but does nothing at all in
     * onSuccess.
     */
    public final int kind;
    /**
     * Held as Object, so its real type is checked only by the cast in whichever branch runs.
     */
    public final Object target;

    /**
     * Nothing is checked here. Pairing a kind with a target of the type its branches cast to is
     * left to the caller.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind: every instance that receives this call casts its target to
     * ConfirmPurchaseWidget.
     */
    @Override
    public void paymentMethodSelected(PaymentMethod method) {
        ConfirmPurchaseWidget.invokeSelectPaymentMethod((ConfirmPurchaseWidget) this.target, method);
    }

    @Override
    public void authorizePayment(PaymentMethod method) {
        // Kind 5 reloads through PayActivity. Every other kind treats the target as
        // ChargeAndPayDetailsActivity and confirms the purchase there.
        switch (this.kind) {
            case 5:
                PayActivity.invokeTabLayoutReload((PayActivity) this.target, method);
                break;
            default:
                ChargeAndPayDetailsActivity.handleConfirmPurchase((ChargeAndPayDetailsActivity) this.target, method);
                break;
        }
    }

    /**
     * Kind 1 expects a Barcode result and a BarcodeScanListener target; no other kind reports a
     * success here.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 1:
                BarcodeHelper.onBarcodeScanned((BarcodeHelper.BarcodeScanListener) this.target, (Barcode) result);
                break;
        }
    }

    @Override
    public void ready(SFMCSdk sdk) throws JSONException {
        // Kind 2 treats the target as a RemoteMessage to hand to the ready SDK. Any other kind
        // treats it as a UserMDTO whose attributes are set. A JSONException from either helper
        // propagates to the SDK's caller.
        switch (this.kind) {
            case 2:
                SalesforceSdkHelper.handleMessage((RemoteMessage) this.target, sdk);
                break;
            default:
                UserGetWorker.setUserAttributes((UserMDTO) this.target, sdk);
                break;
        }
    }

    @Override
    public void loaderClosed() {
        // The switch with the most branches. Any kind without a case here, including 5 and 23,
        // ends up calling HomeActivity.onLoaderClosed.
        switch (this.kind) {
            case 3: {
                RewardsAndOffersActivity rewardsAndOffersActivity = ((FuelRewardsPurchaseWorkObserver) this.target).activity;
                // If the fuel offers fragment is not valid, kind 3 does nothing: no points update,
                // no disabled-until time is written and no fragment refresh happens.
                if (rewardsAndOffersActivity.isFragmentValid(RewardsAndOffersActivity.getFuelOffersFragment(rewardsAndOffersActivity))) {
                    FuelRewards fuelRewards = PreferenceObjectWriter.getFuelRewards(RewardsAndOffersActivity.getFuelRewardsContext(rewardsAndOffersActivity));
                    LoyaltyTierStatus loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(RewardsAndOffersActivity.getLoyaltyContext(rewardsAndOffersActivity));
                    // Only the points widget and the tier update depend on this check. The
                    // updateInfo call below runs even when fuelRewards is null.
                    if (fuelRewards != null) {
                        RewardsAndOffersActivity.getRewardsWidget(rewardsAndOffersActivity).setRewardsPoints(fuelRewards.getTotalPoints());
                        RewardsAndOffersActivity.getRewardsFragment(rewardsAndOffersActivity).updateTier(loyaltyTierStatus.getCurrentTierIndex(), fuelRewards.getTotalPoints());
                    }
                    if (RewardsAndOffersActivity.shouldDisableFuelRewards(rewardsAndOffersActivity)) {
                        // The window is measured from the moment the loader closes, so the stored
                        // time is now plus EXPIRY_TIME_MINUTES.
                        OffsetDateTime time = OffsetDateTime.now().plusMinutes(FuelRewards.EXPIRY_TIME_MINUTES);
                        PreferenceObjectWriter.putFuelRewardsDisabledUntilTime(RewardsAndOffersActivity.getRewardsTimeContext(rewardsAndOffersActivity), time);
                    }
                    RewardsAndOffersActivity.getFuelOffersFragment(rewardsAndOffersActivity).updateInfo(fuelRewards);
                }
                break;
            }
            case 4: {
                OfferActivationWorkObserver offerActivationCallback = (OfferActivationWorkObserver) this.target;
                RewardsAndOffersActivity rewardsAndOffersActivity = offerActivationCallback.activity;
                // The snackbar stays up for 6000 ms. Its action keeps a reference to the
                // OfferActivationWorkObserver.
                new VeldaroSnackBar(RewardsAndOffersActivity.getSnackBarParent(rewardsAndOffersActivity), rewardsAndOffersActivity.getString(R.string.offer_activated),
                        rewardsAndOffersActivity.getString(R.string.view_active_offers), 6000L, R.color.pastel_purple,
                        (kotlin.jvm.functions.Function0) new androidx.camera.core.featuregroup.NoArgSwitchFunction(offerActivationCallback, 15), false, 100).show();
                break;
            }
            case 6: {
                // Kind 6 makes the pay content visible before dismissing the progress dialog, so
                // the screen is not left blank between the two steps.
                PayActivity payActivity = ((PayLoaderCallback) this.target).activity;
                PayActivity.getPayContentView(payActivity).setVisibility(View.VISIBLE);
                payActivity.hideProgressDialog();
                break;
            }
            case 8:
                // Kind 8 passes the target on as a LoaderClosingInterface rather than casting it
                // to a screen type.
                WalletActivity.forwardLoaderClosed((LoaderComponent.LoaderClosingInterface) this.target);
                break;
            case 9: {
                WalletActivity walletActivity = ((WalletAddFundsObserver) this.target).activity;
                // The card returned to the caller is looked up again through
                // PreferenceObjectWriter, using the id of the wallet's currently selected method.
                PaymentMethod paymentMethodById = PreferenceObjectWriter.getPaymentMethodById(WalletActivity.getWalletContext(walletActivity),
                        WalletActivity.getSelectedPaymentMethod(walletActivity).getPaymentMethodId());
                Intent intent = new Intent();
                intent.putExtra("com.veldaro.consumermobile.wallet.WalletActivity.EXTRA_SELECTED_CARD_ID", paymentMethodById);
                // The caller reads the card from EXTRA_SELECTED_CARD_ID.
                walletActivity.setResult(Activity.RESULT_OK, intent);
                // setResult must come before finish, so that the result reaches the activity that
                // launched the wallet.
                walletActivity.finish();
                break;
            }
            case 17: {
                OrderDetailsActivity orderDetailsActivity = ((OrderCancelObserver) this.target).activity;
                // Kind 17 opens home and then finishes the order details screen, which removes it
                // from the back stack.
                orderDetailsActivity.startActivity(HomeActivity.newIntent(OrderDetailsActivity.getOrderDetailsContext(orderDetailsActivity)));
                orderDetailsActivity.finish();
                break;
            }
            case 21: {
                Activity activity = ((AgeVerificationSuccessObserver) this.target).activity;
                // The result is RESULT_OK with no data intent, so the caller gets only the result
                // code.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            default:
                HomeActivity.onLoaderClosed((HomeActivity) this.target);
                break;
        }
    }

    /**
     * Ignores kind: the result is always cast to a CreditCardActivityResult and handed to a
     * WalletActivity target.
     */
    @Override
    public void onActivityResult(Object result) {
        ((WalletActivity) this.target).onCreditCardActivityResult((CreditCardActivity.CreditCardActivityResult) result);
    }

    /**
     * Ignores kind and forwards the store number unchanged.
     */
    @Override
    public void storeMarkerClicked(int storeNumber) {
        ((FindAVeldaroBaseActivity) this.target).onMapMarkerClicked(storeNumber);
    }

    @Override
    public void onRefresh() {
        // Kind 23 rebuilds the home orders widget. Every other kind refreshes the car wash
        // fragment.
        switch (this.kind) {
            case 23:
                HomeFragment.setupOrdersWidget((HomeFragment) this.target);
                break;
            default:
                BaseCarWashFragment.refreshCarWash((BaseCarWashFragment) this.target);
                break;
        }
    }

    @Override
    public void onStepChange(VeldaroTextView currentStepTextView, int currentStep) {
        // Ignores kind. The step view and index pass straight to the gift wizard fragment.
        SendAGiftInfoFragment.onWizardStepChange((SendAGiftInfoFragment) this.target, currentStepTextView, currentStep);
    }

    @Override
    public void onComplete(Task task) {
        // Here the target is the ImageProxy frame being scanned, and it is paired with the
        // finished scan task.
        MLKitBarcodeScanner.onScanComplete((ImageProxy) this.target, task);
    }
}
