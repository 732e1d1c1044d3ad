/*
 * Runs checkout for a stored session: the session and its purchase order are loaded from
 * preferences, using the session type named in the launch intent. When the order has redeemable
 * offers, a rewards screen comes first, and its continue button sends the checked offer ids as a
 * purchase order update. purchaseOrderUpdated then reloads the order and shows the checkout list
 * on the back stack; without offers the checkout list shows at once. The confirm purchase widget
 * is bound to the order total, and completeOrder saves the payment and order to preferences before
 * the complete-order request runs. Observers in the same package reach the activity through the
 * accessors at the end.
 */
package com.veldaro.consumermobile.checkout.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BasePurchaseOrder;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.data.UpdatePurchaseOrderObject;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;
import com.veldaro.consumermobile.jalsatix.ui.fragment.RedeemRewardsFragment;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;
import com.veldaro.mbff.dto.CompleteOrderMDTO;
import com.veldaro.mbff.dto.UpdatePurchaseOrderMDTO;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the grid listener for taps in the checkout list, the price breakdown link of the confirm
 * widget, and alert dialog button callbacks.
 */
public class CheckoutActivity extends BaseActivity
        implements GridRecyclerViewFragment.GridViewListener,
                   ConfirmPurchaseWidget.ViewPriceBreakdownListener,
                   BaseAlertDialogFragment.BaseAlertDialogInterface
{
    private static final int MAX_RETRY_COUNT = 3;
    public static final String EXTRA_SESSION_TYPE = "com.veldaro.consumermobile.checkout.ui.CheckoutActivity.EXTRA_SESSION_TYPE";
    /**
     * A new instance replaces this on every showCheckoutFragment call, and calls into it are
     * guarded by isFragmentValid.
     */
    protected BaseCheckoutFragment checkoutFragment;
    /**
     * Created only when the order has redeemable offers; while it is valid, the primary button
     * sends a purchase order update.
     */
    protected RedeemRewardsFragment redeemRewardsFragment;
    /**
     * Both stay null when no session is stored for the type; purchaseOrder is reloaded from
     * preferences after each update.
     */
    protected BaseSession session = null;
    protected BasePurchaseOrder purchaseOrder = null;

    /**
     * Read and set by package observers through getLoyaltyRetryCount and setLoyaltyRetryCount; no
     * other code in this class changes it.
     */
    private int loyaltyRetryCount = 0;

    @Override
    public void aboveBottomAreaLayoutChanged() {
        super.aboveBottomAreaLayoutChanged();
        // Keeps the checkout list's bottom margin in step with the bottom area height, which can
        // change after the fragment was created with an earlier height.
        if(isFragmentValid(checkoutFragment))
            checkoutFragment.adjustBottomCellHeight(bottomAreaDrawnHeight);
    }

    @Override
    public void bottomPrimaryButtonClicked(View v) {
        super.bottomPrimaryButtonClicked(v);
        //We  need to grab the selected offers from the selected rewards fragment and put them into
        //the purchase order before returning to the checkout fragment.
        if(isFragmentValid(redeemRewardsFragment)) {
            // The update pairs the current order with the checked offer ids and is saved under the
            // session id before the request starts, with the progress dialog shown first.
            UpdatePurchaseOrderMDTO updatePurchaseOrderMDTO = new UpdatePurchaseOrderMDTO();
            updatePurchaseOrderMDTO.setPurchaseOrder(purchaseOrder.getPurchaseOrderMDTO());
            updatePurchaseOrderMDTO.setSelectedOfferIds(redeemRewardsFragment.getCheckedRewards());
            UpdatePurchaseOrderObject updatePurchaseOrder = new UpdatePurchaseOrderObject(updatePurchaseOrderMDTO);
            PreferenceObjectWriter.putSessionUpdatePO(baseActivity, session.getSessionId(), updatePurchaseOrder);
            showProgressDialog();
            purchaseOrder.updatePurchaseOrder(this, session.getSessionId(), new PurchaseOrderUpdateObserver(this));
        }
    }

    @Override
    public void buildBottomButtons(VeldaroButtonNew primaryButton, VeldaroButtonNew secondaryButton) {
        super.buildBottomButtons(primaryButton, secondaryButton);
        // Only the continue button is used; the secondary button is hidden.
        primaryButton.setText(getString(R.string.common_continue));
        secondaryButton.setVisibility(View.GONE);
    }

    @Override
    public void buildContentView(View view, Bundle savedInstanceState) {
        super.buildContentView(view, savedInstanceState);
        //See if we have available rewards for the selected items in the bag
        if (purchaseOrder != null && purchaseOrder.getRedeemableOffers() != null && !purchaseOrder.getRedeemableOffers().isEmpty()) {
            // With offers, the rewards screen is shown first on a white background and is not
            // added to the back stack. Its button container is made visible here, and
            // showCheckoutFragment hides it again.
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            redeemRewardsFragment = RedeemRewardsFragment.newInstance(new ArrayList<>(purchaseOrder.getRedeemableOffers()));
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), redeemRewardsFragment, "RewardsFragmentTAG", false);
            aboveBottomButtonContainer.setVisibility(View.VISIBLE);
        } else {
            // Without offers, the checkout screen is the first screen and is not put on the back
            // stack.
            showCheckoutFragment(false);
        }
    }

    public void completeOrder(){
        // Progress is shown before the request. Payment details come from the confirm widget, and
        // the order together with its payment is saved under the session id before
        // completePurchaseOrder starts with CompleteOrderObserver.
        showProgressDialog();
        CompleteOrderMDTO completeOrderMDTO = new CompleteOrderMDTO();
        completeOrderMDTO.setPayment(confirmPurchaseWidget.getOrderPaymentMDTO());
        completeOrderMDTO.setPurchaseOrder(purchaseOrder.getPurchaseOrderMDTO());
        // Item sources are explicitly set to null on the request.
        completeOrderMDTO.setItemSources(null);
        PreferenceObjectWriter.putSessionCompleteOrder(baseActivity, session.getSessionId(), completeOrderMDTO);
        purchaseOrder.completePurchaseOrder(baseActivity, session.getSessionId(), new CompleteOrderObserver(this));
    }

    private void completeOrderWithPayment(PaymentMethod paymentMethod){
        // Payment is read from the widget inside completeOrder, not from the passed method.
        completeOrder();
    }

    public static Intent newIntent(Context context, @NonNull SessionType sessionType){
        Intent intent = new Intent(context, CheckoutActivity.class);
        // The type travels as its enum name and is turned back into a SessionType with valueOf in
        // getArgumentsFromBundle.
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType.name());
        return intent;
    }

    private void showPriceChangedDialog(){
        // The price update dialog has no case in dialogButtonClicked, so its button triggers no
        // action here.
        BaseAlertDialogFragment itemPriceFragment = BaseAlertDialogFragment.newInstance(
                BaseAlertDialogFragment.ID_ITEM_PRICE_UPDATE,
                getString(R.string.title_price_changed),
                getString(R.string.description_price_changed),
                getString(R.string.common_ok),
                null,
                null,
                R.drawable.price_change);
        FragmentTransactionHelper.showDialogFragment(fragmentManager, itemPriceFragment, "ItemPriceUpdateDialog");
    }

    public void purchaseOrderUpdated(){
        // Reloads the purchase order from preferences for the session id and type, then shows
        // checkout on the back stack, so back returns to the rewards screen.
        purchaseOrder = PreferenceObjectWriter.getPurchaseOrder(this, session.getSessionId(), session.getSessionType());
        hideProgressDialog();
        showCheckoutFragment(true);
    }

    private void extendSessionJalsaTix(@NonNull BaseSession session){
        // Without a location fix, the extension is sent with latitude and longitude 0, 0.
        Location currentLocation = gpsTracker.getLocation(baseActivity);
        double latitude;
        double longitude;
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }

        // The activity's own session is the one extended, while the passed session goes to the
        // observer.
        this.session.extendSession(baseActivity, latitude, longitude, new SessionRefreshObserver(this, session));
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment dialog, int clickedButton, int dialogId, Bundle extraParams) {
        // Only the return-to-bag dialog id is handled here; other dialog ids are ignored.
        switch (dialogId){
            case BaseAlertDialogFragment.ID_CHECKOUT_RETURN_TO_BAG:
                //Close checkout when the purchase order error dialog is confirmed
                if(clickedButton == BaseAlertDialogFragment.BUTTON_POSITIVE){
                    finish();
                }
                break;

        }
    }

    @Override
    public void extendSession(@NonNull BaseSession session){
        // The choice follows the passed session's type. VELDARO_GO extends with the current
        // location, CARWASH is never extended here, and every other type goes to the base class
        // with the activity's own session rather than the argument.
        if(session.getSessionType().equals(SessionType.VELDARO_GO)) {
            extendSessionJalsaTix(session);
        } else if (session.getSessionType().equals(SessionType.CARWASH)) {
            return;
        } else {
            super.extendSession(this.session);
        }
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments){
        super.getArgumentsFromBundle(arguments);
        // valueOf throws if the extra is missing or is not a SessionType name, so the intent must
        // come from newIntent.
        SessionType sessionType = SessionType.valueOf(arguments.getString(EXTRA_SESSION_TYPE));
        session = PreferenceObjectWriter.getSession(this, sessionType);
        // Without a stored session, only an error is logged and purchaseOrder stays null; the
        // later methods that read session or purchaseOrder expect them to be set.
        if(session != null){
            purchaseOrder = PreferenceObjectWriter.getPurchaseOrder(baseActivity, session.getSessionId(), session.getSessionType());
        }
        else
            Loggable.log(Log.ERROR, getClass().getSimpleName(), "Session doesn't exist");
    }

    @Override
    public int getBottomNavItemToSelect(){
        return R.id.bottom_nav_more;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_checkout;
    }

    @Override
    public String getCustomTopBarTitle() {
        // Uses the same offer test as buildContentView, so the title matches the first screen;
        // purchaseOrder must already be loaded.
        if (purchaseOrder.getRedeemableOffers() != null && !purchaseOrder.getRedeemableOffers().isEmpty()) {
            return getString(R.string.available_rewards_title);
        } else {
            return getString(R.string.checkout_title);
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.checkout_container;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_blue;
    }

    @Override
    public int getTopBarColor(){
        return R.color.veldaro_blue;
    }

    @Override
    public void googlePayStatusChanged(GooglePayHelper.GooglePayAvailabilityStatus status) {
        // if googlePayStatus changes while the checkout fragment is showing, rebuild the purchase widget
        if(getCurrentFragment() instanceof BaseCheckoutFragment)
            showConfirmPurchaseWidget();
    }

    @Override
    public boolean needsFeatureFlagUpdates() {
        return true;
    }

    @Override
    public void onActivityBackPressed() {
        // After the base back handling, landing on the rewards screen restores its button
        // container, which showCheckoutFragment had hidden, and hides the purchase widget shown
        // for checkout.
        super.onActivityBackPressed();
        //Back on the rewards fragment: show the button container again and hide the purchase widget
        if (getCurrentFragment() instanceof RedeemRewardsFragment) {
            aboveBottomButtonContainer.setVisibility(View.VISIBLE);
            hideConfirmPurchaseWidget();
        }
    }

    @Override
    public void onFeatureFlagUpdate() {
        super.onFeatureFlagUpdate();
        // Google Pay is initialized only when the flag allows it, but the widget is rebuilt on
        // every flag update so its Google Pay state follows the new value.
        if (FeatureConfigHelper.Companion.isGooglePayEnabled(this)) {
            initGooglePay();
        }
        showConfirmPurchaseWidget();
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell cell, int position, int actionId){
        // An order cell with action id 1 makes the checkout list redraw that row; other action ids
        // do nothing.
        if(cell.getAdapterId() == CommonCellConstants.ORDER_CELL){
            if(actionId == 1){
                if(isFragmentValid(checkoutFragment))
                    checkoutFragment.notifyOrderCellUpdate(position);
            }
        } else if(cell.getAdapterId() == CommonCellConstants.CHECKOUT_LOYALTY_ERROR_CELL){
            //Request the purchase order again
            showProgressDialog();
            // The loyalty error cell asks for a new purchase order using the same checkout items.
            // The progress dialog is shown first.
            session.createPurchaseOrder(baseActivity, purchaseOrder.getCheckoutItems(), true, new CheckoutRetryObserver(this));
        }
    }

    @Override
    public void onGridViewRefreshRequested(){
        //NOOP not used
    }

    @Override
    public void onViewPriceBreakdownClicked() {
        // Scrolls the checkout list to its end when the widget's breakdown link is tapped.
        if(isFragmentValid(checkoutFragment))
            checkoutFragment.scrollToBottom();
    }

    @Override
    public void jalsaTixExpirationDialogNegativeButtonPressed() {
        // Closes this activity and every activity below it in the task.
        finishAffinity();
    }

    @Override
    public void jalsaTixExpirationDialogPositiveButtonPressed() {
        // Any session type other than the two listed only closes the task.
        switch (session.getSessionType()) {
            // For VELDARO_GO the landing screen is started before the task is cleared. For CARWASH
            // the task is only closed.
            case VELDARO_GO:
                startActivity(JalsaTixLandingActivity.newIntent(baseActivity));
                break;
            case CARWASH:
                break;
        }
        finishAffinity();
    }

    @Override
    public boolean shouldInitializeGooglePay() {
        return true;
    }

    @Override
    public boolean shouldShowBottomNav(){
        // Only car wash sessions show the bottom navigation; this returns false while no session
        // is loaded.
        return session != null && session.getSessionType().equals(SessionType.CARWASH);
    }

    @Override
    public boolean shouldUseLocation(){
        return true;
    }

    @Override
    public void showConfirmPurchaseWidget() {
        super.showConfirmPurchaseWidget();

        // only show google pay if the feature flag enabled and google pay is enabled in device for the user
        boolean enableGooglePay = (FeatureConfigHelper.Companion.isGooglePayEnabled(this)
                && googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE));

        // All three payment types are passed every time, with enableGooglePay passed beside them.
        // The order total goes in as a float, so purchaseOrder must be loaded.
        confirmPurchaseWidget.bindData(baseActivity,
                new ArrayList<>(Arrays.asList(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD, PaymentMethod.PaymentMethodTypeEnum.ZCARD,
                        PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)),
                enableGooglePay,
                purchaseOrder.getTotal().floatValue(),
                true,
                true,
                getString(R.string.complete_order),
                new CheckoutCompletionListener(this)
        );
    }

    public void showCheckoutFragment(boolean backStack){
        // The current bottom area height becomes the list's bottom spacing, and later changes
        // reach it through aboveBottomAreaLayoutChanged. backStack is false for the first screen
        // and true after a rewards update.
        checkoutFragment = BaseCheckoutFragment.newInstance(session, bottomAreaDrawnHeight);
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), checkoutFragment, "CheckoutFragmentTAG", backStack);
        // Hides the rewards step's button container, which onActivityBackPressed shows again.
        aboveBottomButtonContainer.setVisibility(View.GONE);
        // A price change shows the dialog for every session type except VELDARO_GO.
        if(purchaseOrder != null && purchaseOrder.hasPriceUpdate()) {
            // Veldaro Go sessions skip the price changed dialog
            if(session != null && !(session.getSessionType()).equals(SessionType.VELDARO_GO)) {
                showPriceChangedDialog();
            }
        }
        // The widget is rebuilt on each call, so it carries the current order total.
        showConfirmPurchaseWidget();
    }

    public void showErrorDialog(int responseCode, @NonNull ServerResponse serverResponse, String fragmentTag){
        // The progress dialog is hidden before either error dialog is shown.
        hideProgressDialog();
        BaseAlertDialogFragment dialogCreatePOError;

        if (session.getSessionType().equals(SessionType.CARWASH)) {
            String title;
            String message;

            // If responseCode is HTTP_GONE then show order expired dialog otherwise
            // show default error with a carwash specific error message
            if(responseCode == HttpURLConnection.HTTP_GONE) {
                // HTTP 410 Gone means the order expired; any other code keeps the server's title
                // and uses a car wash default message.
                title = getString(R.string.purchase_order_expired_title);
                message = getString(R.string.purchase_order_expired_msg);
            } else {
                title = serverResponse.title();
                message = getString(R.string.carwash_default_purchase_order_error);
            }

            // This dialog id makes dialogButtonClicked close checkout when the dialog is confirmed.
            dialogCreatePOError = DialogHelper.getBaseErrorDialog(this, BaseAlertDialogFragment.ID_CHECKOUT_RETURN_TO_BAG,
                    title, message);
        } else {
            // Other session types get a dialog chosen from the status code, with the default
            // purchase order error string passed as the fallback message.
            dialogCreatePOError = DialogHelper.getBaseErrorDialogForStatusCode(this, responseCode, serverResponse, getString(R.string.scan_and_go_default_purchase_order_error));
        }
        FragmentTransactionHelper.showDialogFragment(fragmentManager, dialogCreatePOError, fragmentTag);
    }

    @Override
    public void showProgressDialog(){
        // Car wash sessions get a blue and white loader with a car wash image, while all others
        // use the base progress dialog.
        if (session != null && session.getSessionType().equals(SessionType.CARWASH)) {
            super.showProgressDialog(true, R.color.veldaro_blue, R.color.white_loader, R.color.veldaro_blue);
            progressOverlay.setImageDrawable(R.drawable.icon_carwash_profinish);
        } else {
            super.showProgressDialog();
        }
    }

    @Override
    public boolean startSessionTracker() {
        // When the base tracker does not start, non car wash sessions close the whole task and car
        // wash sessions stay. This method then returns true, and it returns false when the base
        // call succeeded.
        if(!super.startSessionTracker()) {
            switch(session.getSessionType()){
                case CARWASH:
                    break;
                default:
                    finishAffinity();
            }
            return true;
        }
        return false;
    }

    // Accessors for the observers and listeners of this package.
    BaseActivity getActivityContext() { return baseActivity; }
    BaseActivity getActivityForDialog() { return baseActivity; }
    BaseActivity getActivityForNavigation() { return baseActivity; }
    BaseActivity getActivityForOrder() { return baseActivity; }
    BaseActivity getActivityForPayment() { return baseActivity; }
    BaseActivity getActivityForSession() { return baseActivity; }
    BaseActivity getActivityHandle() { return baseActivity; }
    BaseActivity getBaseActivity() { return baseActivity; }
    FragmentManager getDialogFragmentManager() { return fragmentManager; }
    ConfirmPurchaseWidget getConfirmPurchaseWidget() { return confirmPurchaseWidget; }
    LoaderComponent getProgressOverlay() { return progressOverlay; }
    int getLoyaltyRetryCount() { return loyaltyRetryCount; }
    void setLoyaltyRetryCount(int loyaltyRetryCount) { this.loyaltyRetryCount = loyaltyRetryCount; }
    /**
     * Entry point for package listeners; it ends in completeOrder.
     */
    void invokeCompleteOrder(PaymentMethod paymentMethod) { completeOrderWithPayment(paymentMethod); }
}
