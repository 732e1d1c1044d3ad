/*
 * Shows the user's payment methods (ZCARD entries, credit cards and Google Pay) in a
 * WalletFragment grid and runs in one of two modes, chosen by whether an amount arrived in the
 * intent. With AMOUNT_UNKNOWN it is a manage screen behind a PIN check, where cards can be added,
 * edited, removed or made default; with an amount it is a picker that returns the chosen
 * PaymentMethod through setResult and finishes. Cached lists from PreferenceObjectWriter are shown
 * first, then enqueueGetCardWorkers starts background loads and raises three in-flight flags.
 * checkAllCardsRetrieved calls onAllCardsRetrieved only once every flag is false, and that call
 * builds or refreshes the fragment. Results from the credit card and gift card activities and from
 * the dialogs update the in-memory lists, and the static accessors at the end let separate
 * observer and callback classes reach this activity's private state.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.register.AddPhysicalCardFragment;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.TextNotificationWidget;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PayUtil;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.network.PaymentMethodRemoveWorker;
import com.veldaro.consumermobile.pay.network.PaymentMethodUpdateDefaultWorker;
import com.veldaro.consumermobile.pay.network.creditcard.CreditCardsGetAllWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardAddFundsWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardGetCardNumbersWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardsGetAllWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardsUnmaskedGetAllWorker;
import com.veldaro.consumermobile.pay.ui.cell.AddPaymentMethodCell;
import com.veldaro.consumermobile.pay.ui.cell.GooglePayWalletCell;
import com.veldaro.consumermobile.pay.ui.cell.WalletCell;
import com.veldaro.consumermobile.pay.ui.cell.WalletFragment;
import com.veldaro.consumermobile.pay.ui.creditcard.CreditCardActivity;
import com.veldaro.consumermobile.pay.ui.dialog.AddPaymentMethodChooserDialog;
import com.veldaro.consumermobile.pay.ui.giftcard.EditGiftCardFragment;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardActivity;
import com.veldaro.consumermobile.pay.ui.pay.PayReloadCardFragment;
import com.veldaro.consumermobile.pay.util.DeleteCardDialogHelper;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Besides being the wallet screen, this activity receives grid taps and refresh requests from the
 * WalletFragment and amount-tab changes from PayReloadCardFragment.
 */
public class WalletActivity extends BaseActivity implements GridRecyclerViewFragment.GridViewListener, PayReloadCardFragment.TabLayoutSelected {
    /**
     * Panel of add and buy buttons under the grid; showAddPaymentContainer,
     * showConfirmPurchaseWidget and hideConfirmPurchaseWidget toggle its visibility, so any new
     * place that changes the top fragment should call showAddPaymentContainer afterwards.
     */
    private ConstraintLayout addPaymentContainer;

    /**
     * Error flags for the last Z card and credit card loads; checkAllCardsRetrieved reads both and
     * passes them to onAllCardsRetrieved, where either one being true selects the warning-banner
     * branch instead of the instruction cell.
     */
    protected AtomicBoolean zCardsError = new AtomicBoolean(false);
    protected AtomicBoolean creditCardError = new AtomicBoolean(false);
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires; every CreditCardActivity result comes back through
     * onCreditCardActivityResult.
     */
    protected ActivityResultLauncher<CreditCardActivity.CreditCardActivityInput> creditCardLauncher = registerForActivityResult(new CreditCardActivity.CreditCardActivityContract(), this::onCreditCardActivityResult);

    /**
     * Holds the allowed types as enum names (strings), which getArgumentsFromBundle turns back
     * into enum values with valueOf.
     */
    private static final String EXTRA_VALID_TYPES = "com.veldaro.consumermobile.wallet.WalletActivity.VALID_TYPES";
    private static final String EXTRA_AMOUNT = "com.veldaro.consumermobile.wallet.WalletActivity.EXTRA_AMOUNT";
    private static final String EXTRA_SELECTED_CARD_ID = "com.veldaro.consumermobile.wallet.WalletActivity.EXTRA_SELECTED_CARD_ID";
    private static final String EXTRA_ONE_TIME = "com.veldaro.consumermobile.wallet.WalletActivity.EXTRA_ONE_TIME";
    /**
     * Sentinel for "no amount given"; amount keeps this value unless EXTRA_AMOUNT is present, and
     * every mode check in the class compares amount with it.
     */
    public static final int AMOUNT_UNKNOWN = -1;
    /**
     * Holds the same string as EXTRA_SELECTED_CARD_ID, so the PaymentMethod that the finish paths
     * put under EXTRA_SELECTED_CARD_ID is exactly what WalletResultContract.parseResult reads
     * back.
     */
    public static final String RESULT_PAYMENT_METHOD = "com.veldaro.consumermobile.wallet.WalletActivity.EXTRA_SELECTED_CARD_ID";

    /**
     * Back-stack tags for the two fragments this activity puts into the wallet container.
     */
    private final String TAG_FRAGMENT_WALLET = "com.veldaro.consumermobile.wallet.WalletActivity.WalletFragment";
    private final String TAG_FRAGMENT_RELOAD = "com.veldaro.consumermobile.wallet.WalletActivity.TAG_FRAGMENT_RELOAD";

    //data vars
    private WalletFragment walletFragment;
    /**
     * Null means no type restriction; a non-null list without ZCARD disables the gift card add and
     * buy buttons, and the list is also handed to WalletFragment.newInstance.
     */
    private ArrayList<PaymentMethod.PaymentMethodTypeEnum> validPaymentTypes = null;

    /**
     * Starts as null, unlike creditCards, so each reader checks for null before using it.
     */
    private List<PaymentMethod> zCards;
    private List<PaymentMethod> creditCards = new ArrayList<>();
    private List<GiftCardNumberMDTO> giftCardNumbers = new ArrayList<>();

    /**
     * Drives the mode: AMOUNT_UNKNOWN gives the manage screen, any other value gives the picker
     * that validates cards against this amount.
     */
    private float amount = AMOUNT_UNKNOWN;
    /**
     * Card id passed into WalletFragment.newInstance; -1 when the caller gave no selection.
     */
    private long selectedCardId = -1;
    private boolean oneTimeAllowed = true;
    /**
     * Grid position of the last tapped card; creditCardUpdated uses it to tell the fragment which
     * cell to replace, and changeDefault records it before its request.
     */
    private int pendingPosition;

    //view vars
    private View topBarAdd;

    /**
     * While true, cancelling the PIN finishes the activity; the first successful PIN clears it, so
     * later cancels only hide the progress dialog.
     */
    private boolean shouldFinishOnPinCancel = true;
    /**
     * Card whose Z card dialog was opened; onAllCardsRetrieved reopens that dialog with fresh
     * data, and onGridViewRefreshRequested clears it so a manual refresh does not pop the dialog
     * up again.
     */
    private WalletCell pendingWalletCell = null;
    /**
     * Lets a successful PIN trigger a card reload once while credit cards are already cached;
     * after that, PIN results go to the base class.
     */
    private boolean authComplete = false;
    /**
     * When true, a successful PIN runs addCreditCardClicked again, so the add flow continues after
     * authentication.
     */
    private boolean pinLaunchedInsteadOfAddCreditCard = false;

    /**
     * In-flight flags for the credit card, Z card and Google Pay loads; checkAllCardsRetrieved
     * waits until all three are false.
     */
    private AtomicBoolean getCreditCardsOut = new AtomicBoolean(false);
    private AtomicBoolean getZCardsIsOut = new AtomicBoolean(false);
    private AtomicBoolean getGooglePayStatusOut = new AtomicBoolean(false);
    /**
     * Set in onPause and cleared in onResume; setAndShowWalletFragment skips its fragment
     * transaction while this is true.
     */
    private boolean isActivityPaused = false;

    @Override
    public void onTabLayoutSelected(final int newAmount) {
        // The reload fragment reports the tab the user picked, and the confirm widget takes it as
        // the new purchase amount that reloadZCard later reads.
        this.confirmPurchaseWidget.updateAmount(newAmount);
    }

    /**
     * Lets callers pass a null callback; with null nothing happens.
     */
    private static void notifyLoaderClosed(@Nullable final LoaderComponent.LoaderClosingInterface loaderClosingInterface) {
        if (loaderClosingInterface != null) {
            loaderClosingInterface.loaderClosed();
        }
    }

    /**
     * Contract for callers that start this activity for a result: the input becomes an intent
     * through newIntent, and the result is the chosen PaymentMethod, or null.
     */
    public static class WalletResultContract extends ActivityResultContract<WalletActivityInput, PaymentMethod> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, WalletActivityInput input) {
            return newIntent(context, input);
        }

        @Override
        public PaymentMethod parseResult(int resultCode, @Nullable Intent intent) {
            // A cancelled or finished-without-result activity (for example back from the wallet
            // fragment, which never calls setResult) gives null here.
            if (resultCode == Activity.RESULT_OK && intent != null){
                return intent.getParcelableExtra(RESULT_PAYMENT_METHOD);
            }
            return null;
        }
    }

    /**
     * Launch parameters for WalletResultContract; the private getters are only read by
     * newIntent(Context, WalletActivityInput).
     */
    public static class WalletActivityInput {
        public final boolean oneTimeAllowed;

        private final float amount;
        private final List<PaymentMethod.PaymentMethodTypeEnum> validPaymentTypes;
        private final Long selectedId;

        /**
         * amount is unboxed into a float field, so passing a null Float throws a
         * NullPointerException here; passing AMOUNT_UNKNOWN is how a caller asks for the manage
         * mode through this input.
         */
        public WalletActivityInput(List<PaymentMethod.PaymentMethodTypeEnum> validPaymentTypes, Float amount, Long selectedId, boolean oneTimeAllowed) {
            this.amount = amount;
            this.validPaymentTypes = validPaymentTypes;
            this.selectedId = selectedId;
            this.oneTimeAllowed = oneTimeAllowed;
        }

        private Long getSelectedId() {
            return this.selectedId;
        }

        private float getAmount() {
            return this.amount;
        }

        private List<PaymentMethod.PaymentMethodTypeEnum> getValidTypes() {
            return this.validPaymentTypes;
        }

        private boolean isOneTimeAllowed() {
            return this.oneTimeAllowed;
        }
    }

    /**
     * Builds the launch intent; a null argument leaves its extra out, so getArgumentsFromBundle
     * keeps the field default (all types, AMOUNT_UNKNOWN, id -1).
     */
    public static Intent newIntent(@NonNull final Context context, List<PaymentMethod.PaymentMethodTypeEnum> validPaymentTypes, Float amount, Long selectedId, boolean oneTimeAllowed) {
        Intent ret = new Intent(context, WalletActivity.class);

        if (validPaymentTypes != null) {
            // Enum constants cannot go into a string list extra directly, so they travel as their
            // names; for example CREDIT_CARD and ZCARD become the strings "CREDIT_CARD" and
            // "ZCARD".
            ArrayList<String> types = new ArrayList<>();
            for (PaymentMethod.PaymentMethodTypeEnum method : validPaymentTypes) {
                types.add(method.name());
            }
            ret.putStringArrayListExtra(EXTRA_VALID_TYPES, types);
        }

        if (amount != null) {
            ret.putExtra(EXTRA_AMOUNT, amount);
        }

        if (selectedId != null) {
            ret.putExtra(EXTRA_SELECTED_CARD_ID, selectedId);
        }

        // Written on every path, because getArgumentsFromBundle reads it without checking for the
        // key.
        ret.putExtra(EXTRA_ONE_TIME, oneTimeAllowed);

        return ret;
    }

    /**
     * getAmount returns a primitive float, so this overload always writes EXTRA_AMOUNT; a launch
     * through WalletActivityInput only reaches manage mode when that value is AMOUNT_UNKNOWN.
     */
    public static Intent newIntent(@NonNull final Context context, WalletActivityInput input) {
        return newIntent(context, input.getValidTypes(), input.getAmount(), input.getSelectedId(), input.isOneTimeAllowed());
    }

    /**
     * Same as the main overload with one-time payments allowed.
     */
    public static Intent newIntent(final Context ctx, ArrayList<PaymentMethod.PaymentMethodTypeEnum> PaymentMethodTypes, Float amount, Long selectedId) {
        return newIntent(ctx, PaymentMethodTypes, amount, selectedId, true);
    }

    /**
     * Manage-mode launch: no amount, no type filter, no preselected card.
     */
    public static Intent newIntent(@NonNull final Context context) {
        return newIntent(context, null, null, null, true);
    }

    @Override
    public void getArgumentsFromBundle(final Bundle extras) {
        super.getArgumentsFromBundle(extras);

        if (extras.containsKey(EXTRA_VALID_TYPES)) {
            ArrayList<String> types = extras.getStringArrayList(EXTRA_VALID_TYPES);
            // A present key with a null list still produces an empty, non-null list, which counts
            // as "ZCARD not allowed" and disables the gift card buttons.
            validPaymentTypes = new ArrayList<>();
            if (types != null) {
                for (String type : types) {
                    // valueOf throws IllegalArgumentException for a name that is not an enum
                    // constant, so the sender and this activity must use the same enum.
                    validPaymentTypes.add(PaymentMethod.PaymentMethodTypeEnum.valueOf(type));
                }
            }
        }

        if (extras.containsKey(EXTRA_AMOUNT)) {
            amount = extras.getFloat(EXTRA_AMOUNT);
        }

        if (extras.containsKey(EXTRA_SELECTED_CARD_ID)) {
            selectedCardId = extras.getLong(EXTRA_SELECTED_CARD_ID);
        }

        // Bundle.getBoolean returns false when the key is missing; newIntent always writes it, so
        // false only comes from an explicit argument.
        oneTimeAllowed = extras.getBoolean(EXTRA_ONE_TIME);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.wallet_fragment_container;
    }

    @Override
    public int getAboveBottomView() {
        // Layout of the add panel that buildAboveBottomArea fills in.
        return R.layout.component_wallet_add_panel;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_wallet;
    }

    @Override
    public int getTopBarColor() {
        return R.color.pay_green;
    }

    @Override
    public int getBottomNavItemToSelect() {
        return R.id.bottom_nav_more;
    }

    @Override
    public void beforeBuildLayout() {
        super.beforeBuildLayout();
        // Stored on the base activity and also passed to AddPaymentMethodChooserDialog in
        // showAddPaymentChooser.
        this.colorTheme = 1;
        // Load Wallet/GiftCards from most recently saved data
        handleIncomingZCards(PreferenceObjectWriter.getZCards(this.baseActivity));
        handleIncomingCreditCards(PreferenceObjectWriter.getCreditCards(this.baseActivity));
        handleIncomingGiftCardNumbers(PreferenceObjectWriter.getGiftCardNumbers(this.baseActivity));
    }

    @Override
    public boolean shouldAdjustFrameLayoutPaddingBasedOnBottomArea() {
        // Together with calculateBottomFrameLayoutPadding below, this makes the content padding
        // follow the add panel instead of the bottom navigation height.
        return true;
    }

    @Override
    public void buildAboveBottomArea(final View subView, final Bundle savedInstanceState) {
        super.buildAboveBottomArea(subView, savedInstanceState);

        this.addPaymentContainer = subView.findViewById(R.id.wallet_add_payment_container);
        final VeldaroButtonNew addCreditCard = subView.findViewById(R.id.wallet_add_credit_card);
        final VeldaroButtonNew addGiftCard = subView.findViewById(R.id.wallet_add_gift_card);
        final VeldaroButtonNew buyGiftCard = subView.findViewById(R.id.wallet_buy_gift_card);

        // If gift cards aren't a valid payment type, they can be neither added nor bought
        if ((this.validPaymentTypes != null) && !this.validPaymentTypes.contains(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
            addGiftCard.setEnabled(false);
            buyGiftCard.setEnabled(false);
        } else {
            // Both gift card buttons are handled in onClick.
            addGiftCard.setOnClickListener(this);
            buyGiftCard.setOnClickListener(this);
        }

        // Credit card adding goes through a PIN check first, via addCreditCardClicked, instead of
        // the direct launch branch in onClick.
        addCreditCard.setOnClickListener((final View v) -> addCreditCardClicked());

        // Sets the panel's first visibility from the cached lists loaded in beforeBuildLayout.
        this.showAddPaymentContainer();
    }

    @Override
    public void buildContentView(final View subView, final Bundle savedInstanceState) {
        super.buildContentView(subView, savedInstanceState);

        setTopBarTitle(R.string.wallet_title);

        // set up typical needed components/helpers
        SoftInputManager.hideKeyboard(this.baseActivity, subView);

        // check if pin was entered recently
        if (this.amount == AMOUNT_UNKNOWN) {
            checkPin(new WalletCheckPinCallback(this));
        } else {
            enqueueGetCardWorkers();
        }

        // The plus button opens the add chooser, whose choice returns through dialogButtonClicked
        // with ID_CHOOSE_PAYMENT_METHOD; picker mode hides it.
        this.topBarAdd = addTopBarButton(R.drawable.icon_plus, this::showAddPaymentChooser);

        if (this.amount != AMOUNT_UNKNOWN) {
            this.topBarAdd.setVisibility(View.GONE);
        }
    }

    private void addCreditCardClicked() {
        // Adding a credit card is gated by a PIN; WalletCreditCardPinCallback decides what happens
        // after the check.
        checkPin(true, new WalletCreditCardPinCallback(this));
    }

    @Override
    public int calculateBottomFrameLayoutPadding() {
        // Removes the bottom navigation height from the padding the base class computes.
        return super.calculateBottomFrameLayoutPadding() - getResources().getDimensionPixelSize(R.dimen.bottom_nav_height);
    }


    /**
     * Picks the add panel's visibility: hidden when another fragment is on top; shown in picker
     * mode; in manage mode shown only when both lists are null or empty. Example: manage mode with
     * two credit cards and no Z cards hides it, and with none of either shows it. A null current
     * fragment is treated like the wallet fragment.
     */
    private void showAddPaymentContainer() {
        if(!(getCurrentFragment() instanceof WalletFragment) && getCurrentFragment() != null) {
            this.addPaymentContainer.setVisibility(View.GONE);
        } else if (this.amount != AMOUNT_UNKNOWN) {
            this.addPaymentContainer.setVisibility(View.VISIBLE);
            this.aboveBottomBarArea.setVisibility(View.VISIBLE);
        } else if ((this.creditCards == null || this.creditCards.size() == 0) && (this.zCards == null || this.zCards.size() == 0)) {
            this.addPaymentContainer.setVisibility(View.VISIBLE);
            this.aboveBottomBarArea.setVisibility(View.VISIBLE);
        } else {
            this.addPaymentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the progress dialog before showing an error built from the status code and server
     * response, with a fixed remove-failed message as the fallback text.
     */
    private void onCardDeleteFailure(final int errorCode, final ServerResponse serverResponse) {
        hideProgressDialog();

        BaseAlertDialogFragment errorDialog = DialogHelper.getBaseErrorDialogForStatusCode(this.baseActivity, errorCode, serverResponse, getString(R.string.wallet_error_removing_card));

        FragmentTransactionHelper.showDialogFragment(this.fragmentManager, errorDialog, "RemoveFailedDialog");
    }

    /**
     * Re-reads both lists from the saved copies rather than removing the card from memory. The
     * grid is only refreshed when the WalletFragment is on top, but the progress dialog is closed
     * either way.
     */
    public void onCardDeleteSuccess(PaymentMethod paymentMethod) {
        BaseFragment currentFragment = getCurrentFragment();

        this.creditCards= PreferenceObjectWriter.getCreditCards(this.baseActivity);
        this.zCards = PreferenceObjectWriter.getZCards(this.baseActivity);

        if (currentFragment instanceof WalletFragment) {
            ((WalletFragment)currentFragment).cardsUpdated(this.creditCards, this.zCards);
            this.showAddPaymentContainer();
        } else {
            Loggable.log(Log.ERROR, this.TAG, "Remove Payment method returned not on wallet fragment");
        }

        hideProgressDialog();
    }

    public void onCardUpdateSuccess() {
        // Only the Z card list is reloaded from storage, because this is reached from a gift card
        // update.
        this.zCards = PreferenceObjectWriter.getZCards(this.baseActivity);

        if(walletFragment != null) {
            walletFragment.zCardsUpdated(this.zCards);
        }
        // Closing the progress dialog with a dismiss label makes it act as the success
        // confirmation.
        showSuccess(getString(R.string.common_got_it), null, null);
    }

    /**
     * Final step of a load, called by checkAllCardsRetrieved once all flags are false. It ensures
     * the wallet fragment exists, pushes the lists into it, picks a banner or instruction text by
     * outcome, and then restores any screen or dialog that was open during the reload.
     */
    public void onAllCardsRetrieved(boolean zCardsError, boolean creditCardError) {
        // Resetting the flags here keeps later loads from seeing a stale in-flight state.
        this.getCreditCardsOut.set(false);
        this.getZCardsIsOut.set(false);
        // Hide Spinner Now That We Have The Data
        hideProgressDialog();

        setAndShowWalletFragment();

        if(isFragmentValid(this.walletFragment)) {
            this.walletFragment.stopButtonProgress();
            this.walletFragment.cardsUpdated(this.creditCards, this.zCards, creditCardError, googlePayAvailabilityStatus);
        }

        // Loading Error Notification
        if(zCardsError || creditCardError) {
            if(isFragmentValid(this.walletFragment)) {
                if(this.creditCards != null && !this.creditCards.isEmpty() && this.zCards != null && !this.zCards.isEmpty()) {
                    this.textNotification.setStyle(TextNotificationWidget.WARNING);
                    showTextNotification(getString(R.string.error_loading_payments), R.color.error_orange, -1,
                            this::requestGridRefresh);
                }
            }
        } else if ((this.zCards == null || this.zCards.isEmpty()) && (this.creditCards == null || this.creditCards.isEmpty())) {
            // Both lists empty: the empty-wallet text is shown only when Google Pay is not
            // initialized or unavailable, since otherwise the Google Pay cell is present.
            if(isFragmentValid(this.walletFragment) && (this.googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.NOT_INITIALIZED) || getGooglePayAvailabilityStatus().equals(GooglePayHelper.GooglePayAvailabilityStatus.UNAVAILABLE))) {
                // Don't show if Google Pay is available
                this.walletFragment.updateInstructionsCell(getString(R.string.no_payments_text), R.color.pay_green);
                hideTextNotification();
            }
        } else if (this.amount == AMOUNT_UNKNOWN){
            // No error so show wallet instructions
            if(isFragmentValid(this.walletFragment)) {
                this.walletFragment.updateInstructionsCell(getString(R.string.wallet_instructions), R.color.pay_green);
                hideTextNotification();
            }
        }

        BaseFragment currentFragment = getCurrentFragment();
        // An open gift card editor is refreshed with the reloaded data for pendingPaymentMethod.
        if(currentFragment instanceof EditGiftCardFragment) {
            ((EditGiftCardFragment)currentFragment).updateCard(this.pendingPaymentMethod,
                    PayUtil.getGiftCardNumberDTO(this.pendingPaymentMethod, this.giftCardNumbers));
        } else {
            // Reopens the Z card dialog for the card tapped before the reload, now with the
            // reloaded gift card numbers.
            if(this.pendingWalletCell != null) {
                WalletZCardDialogFragment dialog = WalletZCardDialogFragment.newInstance(this.pendingWalletCell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity),
                        PayUtil.getGiftCardNumberDTO(this.pendingWalletCell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity), this.giftCardNumbers));
                FragmentTransactionHelper.showDialogFragment(this.fragmentManager, dialog, "ZCARDDialog");
            }
        }
        showAddPaymentContainer();
        hideProgressDialog();
    }

    /**
     * Starts the add-funds request for the chosen Z card; the result goes to
     * WalletAddFundsObserver, and pendingPaymentMethod is set first so the reload can refer to
     * that card.
     */
    private void performReload(final long paymentID, final int amountToAdd) {

        this.pendingPaymentMethod = PreferenceObjectWriter.getPaymentMethodById(this.baseActivity, paymentID);

        showProgressDialog();
        // Add Funds to the ZCard
        boolean isOneTimeUse = !this.confirmPurchaseWidget.isOneTime();

        // With ExistingWorkPolicy.KEEP, a second request while the first is still pending under
        // the same unique work is dropped instead of running twice.
        enqueueUniqueWorkReauth(
                ZCardAddFundsWorker.getTag(),
                "PayActivityAddFundsWorker",
                ExistingWorkPolicy.KEEP,
                ZCardAddFundsWorker.getOneTimeWorkRequest(this.baseActivity, this.confirmPurchaseWidget.getOrderPaymentMDTO(), paymentID, amountToAdd, false),
                isOneTimeUse,
                new WalletAddFundsObserver(this)
        );
    }

    /**
     * Does nothing unless the reload fragment is on top and still valid; an amount the fragment
     * rejects shows its error message, and no request is sent.
     */
    private void reloadZCard(final long paymentID, final int amountToAdd) {
        BaseFragment currentFragment = getCurrentFragment();

        if(currentFragment instanceof PayReloadCardFragment) {
            // Check if layout is still valid
            PayReloadCardFragment reloadCardFrag = (PayReloadCardFragment)currentFragment;
            if(isFragmentValid(reloadCardFrag)) {
                // Check Valid amount has been entered
                if(reloadCardFrag.isValid()) {
                    performReload(paymentID, amountToAdd);
                } else {
                    BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(
                            BaseAlertDialogFragment.ID_BASE_ERROR,
                            getString(R.string.common_error),
                            reloadCardFrag.getErrorMessage(),
                            getString(R.string.common_ok),
                            null,
                            null,
                            R.drawable.error_default_dialogue,
                            2
                    );
                    FragmentTransactionHelper.showDialogFragment(this.fragmentManager, dialog, "ReloadAmountWrong");
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // Routes the panel buttons: gift card add and buy open GiftCardActivity, the cancel button
        // acts like back, and any other id goes to the base class.
        final int id = view.getId();

        if (id == R.id.wallet_add_credit_card) {
            creditCardLauncher.launch(new CreditCardActivity.CreditCardActivityInput(null, this.oneTimeAllowed));
            this.hideTextNotification();
        } else if (id == R.id.wallet_add_gift_card) {
            // The leading true selects adding an existing card, and false on the next branch
            // selects buying one, the same inputs as the CLICK_ADD_ZCARD and CLICK_BUY_ZCARD
            // chooser actions; the last argument tells the gift card screen whether this is picker
            // mode.
            this.giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(true, null, null, PayUtil.getPaymentsSize(this.zCards, this.creditCards), (this.amount != AMOUNT_UNKNOWN)));
            this.hideTextNotification();
        } else if (id == R.id.wallet_buy_gift_card) {
            this.giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(false, null, null, PayUtil.getPaymentsSize(this.zCards, this.creditCards), (this.amount != AMOUNT_UNKNOWN)));
            this.hideTextNotification();
        } else if (id == R.id.pay_main_edit_cancel) {
            onActivityBackPressed();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Manage mode replaces the cell at pendingPosition; picker mode returns the edited card as the
     * selection. In manage mode walletFragment must already exist.
     */
    public void creditCardUpdated(PaymentMethod paymentMethod) {
        if (this.amount == AMOUNT_UNKNOWN) {
            this.walletFragment.creditCardUpdated(this.pendingPosition, paymentMethod);
        } else {
            Intent ret = new Intent();
            // Put under EXTRA_SELECTED_CARD_ID, the same string as RESULT_PAYMENT_METHOD, so
            // WalletResultContract returns this card.
            ret.putExtra(EXTRA_SELECTED_CARD_ID, paymentMethod);

            setResult(RESULT_OK, ret);
            finish();
        }
    }

    /**
     * Manage mode adds the card to the list and grid and re-evaluates the add panel; picker mode
     * returns the new card at once as the selection.
     */
    public void creditCardAdded(PaymentMethod paymentMethod) {
        if(this.amount == AMOUNT_UNKNOWN) {
            if(this.creditCards == null) {
                this.creditCards = new ArrayList<>();
            }

            // The contains check relies on PaymentMethod equality, so a card already in the list
            // is not added twice.
            if(!this.creditCards.contains(paymentMethod)) {
                this.creditCards.add(paymentMethod);
            }

            // The gift card numbers are re-read from storage each time a card is added.
            this.giftCardNumbers = PreferenceObjectWriter.getGiftCardNumbers(this.baseActivity);
            this.walletFragment.paymentMethodAdded(paymentMethod);

            this.showAddPaymentContainer();
        } else {
            Intent ret = new Intent();
            ret.putExtra(EXTRA_SELECTED_CARD_ID, paymentMethod);

            setResult(RESULT_OK, ret);
            finish();
        }
    }

    /**
     * A non-OK result or any action string other than these three is ignored.
     */
    public void onCreditCardActivityResult(CreditCardActivity.CreditCardActivityResult r) {
        if (r.resultOk()) {
            switch (r.action()) {
                case "CREDIT_CARD_ADDED":
                    creditCardAdded(r.paymentMethod());
                    break;
                case "CREDIT_CARD_UPDATED":
                    creditCardUpdated(r.paymentMethod());
                    break;
                case "CREDIT_CARD_REMOVED":
                    onCardDeleteSuccess(r.paymentMethod());
                    break;
            }
        }
    }

    @Override
    public void onGiftCardActivityResult(GiftCardActivity.GiftCardActivityResult r) {
        if (r.resultOk()) {
            if (r.action().equals("GIFT_CARD_REMOVED")) {
                onCardDeleteSuccess(r.paymentMethod());
            } else if (r.action().equals("GIFT_CARD_UPDATED")) {
                onCardUpdateSuccess();
            } else {
                PaymentMethod paymentMethod = r.paymentMethod();
                // Manage mode shows the new card in the grid; picker mode returns it as the
                // selection and finishes.
                if (this.amount == AMOUNT_UNKNOWN) {
                    this.walletFragment.paymentMethodAdded(paymentMethod);

                    if (this.zCards == null) {
                        this.zCards = new ArrayList<>();
                    }

                    if (!this.zCards.contains(paymentMethod)) {
                        this.zCards.add(paymentMethod);
                    }

                    this.showAddPaymentContainer();
                } else {
                    Intent ret = new Intent();
                    ret.putExtra(EXTRA_SELECTED_CARD_ID, paymentMethod);

                    setResult(RESULT_OK, ret);
                    finish();
                }
            }
        }
    }

    /**
     * Reached from the Z card dialog's negative button in dialogButtonClicked;
     * GiftCardNumberObserver receives the result while the progress dialog is up.
     */
    public void fetchFullGiftCardNumber() {
        showProgressDialog();
        enqueueUniqueWorkReauth(
                ZCardGetCardNumbersWorker.getTag(),
                "PayActivityGetFull19Worker",
                ExistingWorkPolicy.KEEP,
                ZCardGetCardNumbersWorker.getOneTimeWorkRequest(this.baseActivity),
                true,
                new GiftCardNumberObserver(this)
        );
    }

    @Override
    public void onActivityBackPressed() {
        BaseFragment frag = getCurrentFragment();

        // If on Reload Fragment, hide confirm widget, and return to fragment below
        if(frag instanceof PayReloadCardFragment) {
            hideConfirmPurchaseWidget();
            super.onActivityBackPressed();
            this.showAddPaymentContainer();
        } else if(frag instanceof WalletFragment) {
            finish();
        } else {
            super.onActivityBackPressed();
        }
    }

    /**
     * Reached after the user confirms the remove dialog; CardDeleteObserver gets the payment
     * method, and the progress dialog stays up until the success or failure handler closes it.
     */
    private void deleteCard(PaymentMethod payment, int position) {
        showProgressDialog();

        enqueueUniqueWorkReauth(
                PaymentMethodRemoveWorker.getTag(),
                "WalletActivityRemove",
                ExistingWorkPolicy.KEEP,
                PaymentMethodRemoveWorker.getOneTimeWorkRequest(this.baseActivity, payment.getPaymentMethodId()),
                true,
                new CardDeleteObserver(this, payment)
        );
    }

    /**
     * Wraps the optional callback so that a null callback is accepted.
     */
    private void showSuccess(String dismissButtonText, @Nullable String message, @Nullable LoaderComponent.LoaderClosingInterface callback) {
        hideProgressDialog(dismissButtonText, message, () -> notifyLoaderClosed(callback));
    }

    /**
     * Takes a View so it can serve as the retry banner's click handler.
     */
    private void requestGridRefresh(View view) {
        onGridViewRefreshRequested();
    }

    private void showAddPaymentChooser(View view) {
        // The chooser's pick comes back as ID_CHOOSE_PAYMENT_METHOD in dialogButtonClicked, which
        // turns it into an AddPaymentMethodCell tap.
        FragmentTransactionHelper.showDialogFragment(this.fragmentManager, AddPaymentMethodChooserDialog.newInstance(true, true, false, this.colorTheme), "AddPaymentChooser");
    }

    /*
     * Grid View Callback
     */
    @Override
    public void onGridViewRefreshRequested() {
        // Clearing the pending cell keeps onAllCardsRetrieved from reopening a Z card dialog after
        // a manual refresh.
        this.pendingWalletCell = null;
        enqueueGetCardWorkers();
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell commonCell, int position, int viewId) {
        if(commonCell instanceof WalletCell) {
            WalletCell cell = (WalletCell)commonCell;
            // Set before the branches because the remove path returns early and
            // dialogButtonClicked later reads pendingPaymentMethod to know which card to delete.
            this.pendingPaymentMethod = cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity);

            // Remove Card
            if(viewId == R.id.wallet_remove_card) {
                // Show Alert dialog to confirm remove card
                BaseAlertDialogFragment dialog = DeleteCardDialogHelper.getDeleteCardDialog(
                        this.baseActivity,
                        cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity),
                        PayUtil.getPaymentsSize(this.zCards, this.creditCards));
                FragmentTransactionHelper.showDialogFragment(this.fragmentManager, dialog, "DeleteCardDialog");
                return;
            // Set as default
            } else if(viewId == R.id.wallet_not_default_card_check) {
                changeDefault(cell.getPaymentMethodViewModel().getPaymentMethodId(), position);
                return;
            // Edit for card
            } else if (this.amount == AMOUNT_UNKNOWN) {
                if(cell.getPaymentMethodViewModel().getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
                    // Show ZCard Dialog
                    WalletZCardDialogFragment dialog = WalletZCardDialogFragment.newInstance(
                            cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity),
                            PayUtil.getGiftCardNumberDTO(cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity), this.giftCardNumbers));
                    this.pendingWalletCell = cell;
                    FragmentTransactionHelper.showDialogFragment(this.fragmentManager, dialog, "ZCARDDialog");
                } else if (cell.getPaymentMethodViewModel().getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
                    // Launch edit credit card
                    creditCardLauncher.launch(new CreditCardActivity.CreditCardActivityInput(cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity), oneTimeAllowed));
                }
            // Select a card
            } else {
                // Check if the card is valid for the amount
                if(cell.getPaymentMethodViewModel().checkAndUpdateValidity(new BigDecimal(this.amount))) {
                    Intent ret = new Intent();
                    ret.putExtra(EXTRA_SELECTED_CARD_ID, cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity));

                    setResult(RESULT_OK, ret);
                    finish();
                } else {
                    // Reload ZCard
                    if (cell.getPaymentMethodViewModel().getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
                        BigDecimal balance = cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity).getBalance();
                        // Rounds the shortfall up to whole units. Example: amount 25.0 and balance
                        // 12.40 give ceil(12.6) = 13.
                        int amountNeeded = (int)Math.ceil(this.amount - balance.floatValue());
                        PayReloadCardFragment fragment = PayReloadCardFragment.newInstance(cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity), amountNeeded);
                        // The reload fragment replaces the grid under TAG_FRAGMENT_RELOAD; the add
                        // panel is hidden and the confirm widget is shown for the payment step.
                        FragmentTransactionHelper.replace(this.baseActivity, this.fragmentManager, getFragmentContainerId(), fragment, TAG_FRAGMENT_RELOAD, true);
                        this.addPaymentContainer.setVisibility(View.GONE);
                        showConfirmPurchaseWidget();

                        // The reload can be paid by credit card or by Google Pay, the latter only
                        // when available. Confirming calls reloadZCard with the widget's current
                        // amount, which onTabLayoutSelected may have changed from amountNeeded.
                        this.confirmPurchaseWidget.bindData(
                                this.baseActivity,
                                new ArrayList<>(List.of(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD, PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)),
                                googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE),
                                amountNeeded,
                                false,
                                true,
                                getString(R.string.pay_reload_label),
                                (paymentMethod) -> reloadZCard(cell.getPaymentMethodViewModel().getPaymentMethodId(), (int) this.confirmPurchaseWidget.getPurchaseAmount()));
                    } else if (cell.getPaymentMethodViewModel().getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
                        // Launch edit credit card
                        creditCardLauncher.launch(new CreditCardActivity.CreditCardActivityInput(cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity), oneTimeAllowed));
                    }
                }
            }

            // Recorded for every path that did not return early, so creditCardUpdated knows which
            // cell to replace.
            this.pendingPaymentMethod = cell.getPaymentMethodViewModel().getPaymentMethod(this.baseActivity);
            this.pendingPosition = position;
        } else if (commonCell instanceof AddPaymentMethodCell) {
            switch (((AddPaymentMethodCell)commonCell).getAction()){
                // Adding a Z card launches the same add-gift-card input as the wallet_add_gift_card
                // button, and buying one the same buy input as wallet_buy_gift_card.
                case AddPaymentMethodChooserDialog.CLICK_ADD_CREDIT:
                    creditCardLauncher.launch(new CreditCardActivity.CreditCardActivityInput(null, oneTimeAllowed));
                    break;
                case AddPaymentMethodChooserDialog.CLICK_ADD_ZCARD:
                    this.giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(true, null, null, PayUtil.getPaymentsSize(this.zCards, this.creditCards), (this.amount != AMOUNT_UNKNOWN)));
                    break;
                case AddPaymentMethodChooserDialog.CLICK_BUY_ZCARD:
                    this.giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(false, null, null, PayUtil.getPaymentsSize(this.zCards, this.creditCards), (this.amount != AMOUNT_UNKNOWN)));
                    break;
            }
        } else if (commonCell instanceof GooglePayWalletCell) {
            // The Google Pay cell only means something in picker mode, where it is returned at
            // once as the selection.
            if (AMOUNT_UNKNOWN != this.amount) {
                Intent ret = new Intent();
                ret.putExtra(EXTRA_SELECTED_CARD_ID, PaymentMethod.getGooglePayPaymentMethod(this.baseActivity, null));

                setResult(RESULT_OK, ret);
                finish();
            }
        }
    }

    private void changeDefault(long cardID, int position) {
        // The position is stored before the request so the default-update result can be matched to
        // its cell.
        this.pendingPosition = position;
        showProgressDialog();

        enqueueUniqueWorkReauth(
                PaymentMethodUpdateDefaultWorker.getTag(),
                "WalletActivityUpdateDefault",
                ExistingWorkPolicy.KEEP,
                PaymentMethodUpdateDefaultWorker.getOneTimeWorkRequest(this.baseActivity, cardID),
                true,
                new DefaultUpdateObserver(this)
        );
    }

    /*
     * Data methods
     */
    private void setAndShowWalletFragment() {
        // Reuses a WalletFragment already in the container, for example after the activity was
        // recreated, and otherwise creates one from the current lists and launch parameters.
        Fragment fragment = this.fragmentManager.findFragmentById(R.id.wallet_fragment_container);

        if(fragment instanceof WalletFragment) {
            this.walletFragment = (WalletFragment)fragment;
        }

        if(this.walletFragment == null) {
            this.walletFragment = WalletFragment.newInstance(this.zCards, this.creditCards,
                    this.validPaymentTypes, this.amount, this.selectedCardId, googlePayAvailabilityStatus);
        }
        // The transaction is skipped while paused; the next load reaches this method again through
        // onAllCardsRetrieved.
        if (!isFragmentValid(this.walletFragment) && !isActivityPaused) {
            // Navigate to the wallet fragment
            FragmentTransactionHelper.replace(this.baseActivity, this.fragmentManager, R.id.wallet_fragment_container, this.walletFragment, TAG_FRAGMENT_WALLET, true);
        }
    }

    private void handleIncomingZCards(List<PaymentMethod> cards) {
        // Compares references only: the same list object is ignored, while a new list with equal
        // contents is still pushed to the fragment.
        if(cards != this.zCards) {
            this.zCards = cards;
            if (isFragmentValid(this.walletFragment)) {
                this.walletFragment.zCardsUpdated(cards);
            } else {
                Loggable.log(Log.ERROR, this.TAG, "ZCards returned when wallet fragment was null");
            }
        }
    }

    private void handleIncomingCreditCards(List<PaymentMethod> cards) {
        if(cards != this.creditCards) {
            this.creditCards = cards;
            if (isFragmentValid(this.walletFragment)) {
                this.walletFragment.creditCardsUpdated(cards);
            } else {
                Loggable.log(Log.ERROR, this.TAG, "ZCards returned when wallet fragment was null");
            }
        }
    }

    private void handleIncomingGiftCardNumbers(List<GiftCardNumberMDTO> cards) {
        // Not Updating, Simply Changing List
        if(this.giftCardNumbers != cards) {
            this.giftCardNumbers = cards;
        }
    }

    /**
     * Each in-flight flag is raised before its request is enqueued, so checkAllCardsRetrieved
     * cannot treat a load as finished before it starts. initGooglePay raises the third flag only
     * when the feature is enabled.
     */
    private void enqueueGetCardWorkers() {
        this.getZCardsIsOut.set(true);
        initGooglePay();
        showProgressDialog();
        // Manage mode fetches full card numbers together with the gift card numbers; picker mode
        // fetches masked cards only, through a different worker and observer.
        if(this.amount == AMOUNT_UNKNOWN) {
            // Get Full Number With Cards
            enqueueUniqueWorkReauth(
                    ZCardsUnmaskedGetAllWorker.getTag(),
                    "PayActivityGetZCardsWorker",
                    ExistingWorkPolicy.KEEP,
                    ZCardsUnmaskedGetAllWorker.getOneTimeWorkRequest(this.baseActivity),
                    true,
                    new ZCardsAndGiftCardsObserver(this)
            );
        } else {
            // Get Masked Cards Only
            enqueueUniqueWorkReauth(
                    ZCardsGetAllWorker.getTag(),
                    "PayActivityGetZCardsWorker",
                    ExistingWorkPolicy.KEEP,
                    ZCardsGetAllWorker.getOneTimeWorkRequest(this.baseActivity),
                    false,
                    new ZCardsObserver(this)
            );
        }
        this.getCreditCardsOut.set(true);
        enqueueUniqueWorkReauth(
                CreditCardsGetAllWorker.getTag(),
                "PayActivityGetCreditCardsWorker",
                ExistingWorkPolicy.KEEP,
                CreditCardsGetAllWorker.getOneTimeWorkRequest(this.baseActivity),
                new WalletWorkTagObserver(this)
        );
    }

    private void checkAllCardsRetrieved() {
        // Example: credit cards back and Google Pay done but Z cards still out keeps waiting; the
        // call that clears the last flag triggers onAllCardsRetrieved.
        if (!this.getCreditCardsOut.get() && !this.getZCardsIsOut.get() && !this.getGooglePayStatusOut.get()) {
            onAllCardsRetrieved(this.zCardsError.get(), this.creditCardError.get());
        }
    }

    @Override
    public boolean shouldInitializeGooglePay() {
        // Returning false keeps the base class from starting Google Pay by itself;
        // enqueueGetCardWorkers starts it through initGooglePay so its status joins the load.
        return false;
    }

    @Override
    public void googlePayStatusChanged(final GooglePayHelper.GooglePayAvailabilityStatus status) {
        // Lets the base class record the new status first, then clears this load's Google Pay flag
        // and checks whether the load is now complete.
        super.googlePayStatusChanged(status);
        this.getGooglePayStatusOut.set(false);
        checkAllCardsRetrieved();
    }

    @Override
    public void initGooglePay() {
        // With the feature disabled the flag is never raised, so a load completes without waiting
        // for Google Pay.
        if (FeatureConfigHelper.Companion.isGooglePayEnabled(this)) {
            this.getGooglePayStatusOut.set(true);
            super.initGooglePay();
        }
    }

    @Override
    public void hideConfirmPurchaseWidget() {
        super.hideConfirmPurchaseWidget();
        BaseFragment frag = getCurrentFragment();

        if(this.addPaymentContainer != null && (frag instanceof WalletFragment)) {
            this.addPaymentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showConfirmPurchaseWidget() {
        super.showConfirmPurchaseWidget();
        if(this.addPaymentContainer != null) {
            this.addPaymentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPinActivityResult(PinActivity.PinResult pinResult) {
        if (pinResult.resultOk()) {
            this.shouldFinishOnPinCancel = false;
            BaseFragment fragment = getCurrentFragment();
            if (this.pinLaunchedInsteadOfAddCreditCard) {
                addCreditCardClicked();
            } else if (this.confirmPurchaseWidget.getVisibility() == View.VISIBLE) {
                this.confirmPurchaseWidget.proceed();
            } else if(fragment instanceof AddPhysicalCardFragment) {
                ((AddPhysicalCardFragment)fragment).callOnAddClick();
            } else {
                // With no cached credit cards, every successful PIN reloads; with cards cached,
                // only the first one does, and later ones go to the base class.
                if (this.creditCards == null || this.creditCards.size() == 0) {
                    showProgressDialog();
                    enqueueGetCardWorkers();
                } else {
                    if(!authComplete) {
                        authComplete = true;
                        enqueueGetCardWorkers();
                    } else {
                        super.onPinActivityResult(pinResult);
                    }
                }
            }
        } else {
            if (this.shouldFinishOnPinCancel) {
                // When user fails to enter PIN on wallet activity, finish
                finish();
            } else {
                hideProgressDialog();
            }
        }
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment fragment, int buttonClicked, int messageID, Bundle bundle) {
        switch (messageID) {
            case BaseAlertDialogFragment.ID_WALLET_Z_CARD:
                if(buttonClicked == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                    // Opens the gift card editor in its non-add form for the card whose dialog was
                    // open, together with its number record.
                    this.giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(false, this.pendingPaymentMethod, PayUtil.getGiftCardNumberDTO(this.pendingPaymentMethod, this.giftCardNumbers), PayUtil.getPaymentsSize(this.zCards, this.creditCards), (this.amount != AMOUNT_UNKNOWN)));
                } else if (buttonClicked == BaseAlertDialogFragment.BUTTON_NEGATIVE) {
                    fetchFullGiftCardNumber();
                }
                break;
            case BaseAlertDialogFragment.ID_CHOOSE_PAYMENT_METHOD:
                if(buttonClicked == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                    // Wraps the chooser's pick in a throwaway cell and reuses the grid handler;
                    // the -1 position and view id never reach the wallet-cell branch.
                    AddPaymentMethodCell cell = new AddPaymentMethodCell(null, -1, bundle.getInt("com.veldaro.consumermobile.pay.AddPaymentMethodChooser.EXTRA_PAYMENT_TYPE_CLICKED"));
                    onGridViewItemSelected(this.baseActivity, cell, -1, -1);
                }
                break;
            case BaseAlertDialogFragment.ID_WALLET_REMOVE_CARD:
                if (buttonClicked == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                    // deleteCard runs on the card recorded when the remove icon was tapped.
                    deleteCard(this.pendingPaymentMethod, this.pendingPosition);
                }
                break;
            default:
                super.dialogButtonClicked(fragment, buttonClicked, messageID, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared after super.onResume so setAndShowWalletFragment can commit fragment
        // transactions again.
        this.isActivityPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Set after super.onPause; while it is set, setAndShowWalletFragment does not replace
        // fragments.
        this.isActivityPaused = true;
    }

    // Accessors for the observers, callbacks and listeners that work on this activity.
    public static BaseActivity getBaseActivity(WalletActivity activity) { return activity.baseActivity; }
    /**
     * Several accessors return the same base activity reference under different names.
     */
    public static BaseActivity getBaseActivityForCreditCards(WalletActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForDelete(WalletActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForGiftCards(WalletActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForPins(WalletActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForWorkers(WalletActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForZCards(WalletActivity activity) { return activity.baseActivity; }
    public static BaseActivity getWalletContext(WalletActivity activity) { return activity.baseActivity; }
    /**
     * All three fragment manager accessors return the same manager.
     */
    public static FragmentManager getFragmentManager(WalletActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForDialogs(WalletActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForTransactions(WalletActivity activity) { return activity.fragmentManager; }
    public static ConfirmPurchaseWidget getConfirmPurchaseWidget(WalletActivity activity) { return activity.confirmPurchaseWidget; }
    public static LoaderComponent getProgressOverlay(WalletActivity activity) { return activity.progressOverlay; }
    public static String getLogTag(WalletActivity activity) { return activity.TAG; }
    /**
     * Reads the grid position and the card recorded by the last tap, as used by the update and
     * delete flows.
     */
    public static int getPendingPosition(WalletActivity activity) { return activity.pendingPosition; }
    public static PaymentMethod getSelectedPaymentMethod(WalletActivity activity) { return activity.pendingPaymentMethod; }
    public static List<GiftCardNumberMDTO> getGiftCardNumbers(WalletActivity activity) { return activity.giftCardNumbers; }
    public static void setGiftCardNumbers(WalletActivity activity, List<GiftCardNumberMDTO> giftCardNumbers) { activity.giftCardNumbers = giftCardNumbers; }
    /**
     * Exposes the in-flight flags so code that handles load results can clear them before
     * triggerCheckAllCardsRetrieved.
     */
    public static AtomicBoolean getCreditCardsOut(WalletActivity activity) { return activity.getCreditCardsOut; }
    public static AtomicBoolean getZCardsIsOut(WalletActivity activity) { return activity.getZCardsIsOut; }
    public static boolean isOneTimeAllowed(WalletActivity activity) { return activity.oneTimeAllowed; }
    /**
     * These setters only move their flags one way (auth done, cancel no longer finishes, add card
     * pending); nothing here moves them back.
     */
    public static void setAuthComplete(WalletActivity activity) { activity.authComplete = true; }
    public static void setShouldFinishOnPinCancel(WalletActivity activity) { activity.shouldFinishOnPinCancel = false; }
    public static void setPinLaunchedInsteadOfAddCreditCard(WalletActivity activity) { activity.pinLaunchedInsteadOfAddCreditCard = true; }
    /**
     * Starts the same card load that a manage-mode PIN success triggers.
     */
    public static void continueAfterPinValid(WalletActivity activity) { activity.enqueueGetCardWorkers(); }
    public static void triggerSetAndShowWalletFragment(WalletActivity activity) { activity.setAndShowWalletFragment(); }
    public static void triggerCheckAllCardsRetrieved(WalletActivity activity) { activity.checkAllCardsRetrieved(); }
    /**
     * These forwards route load results through the handle methods, so the reference check and the
     * fragment update still apply.
     */
    public static void forwardIncomingZCards(WalletActivity activity, List<PaymentMethod> cards) { activity.handleIncomingZCards(cards); }
    public static void forwardIncomingCreditCards(WalletActivity activity, List<PaymentMethod> cards) { activity.handleIncomingCreditCards(cards); }
    public static void forwardIncomingGiftCardNumbers(WalletActivity activity, List<GiftCardNumberMDTO> cards) { activity.handleIncomingGiftCardNumbers(cards); }
    /**
     * Lets a delete observer report failure; the progress dialog is closed and an error dialog is
     * shown.
     */
    public static void forwardCardDeleteFailure(WalletActivity activity, int errorCode, ServerResponse serverResponse) { activity.onCardDeleteFailure(errorCode, serverResponse); }
    /**
     * Give outside listeners the chooser, the grid refresh and the PIN-gated credit card add.
     */
    public static void onPrimaryViewClicked(WalletActivity activity, View view) { activity.showAddPaymentChooser(view); }
    public static void onSecondaryViewClicked(WalletActivity activity, View view) { activity.requestGridRefresh(view); }
    public static void onActionClicked(WalletActivity activity) { activity.addCreditCardClicked(); }
    /**
     * Null-tolerant forward to notifyLoaderClosed.
     */
    public static void forwardLoaderClosed(LoaderComponent.LoaderClosingInterface callback) { notifyLoaderClosed(callback); }
}
