/*
 * Hosts the gift card flows in one fragment container: adding a physical card, buying a new card
 * (amount, then auto-reload, then confirmation with the purchase widget) and editing an existing
 * card (edit, then auto-reload and save, or delete). getArgumentsFromBundle reads the launch
 * extras, and buildContentView uses them to pick the first fragment; a non-null payment method
 * sets isUpdate, which sends the auto-reload step to save instead of to confirmation. Fragment
 * listener callbacks drive each next step, and network work goes through enqueueUniqueWorkReauth
 * with a unique name, the KEEP policy and an observer holding this activity. Callers launch
 * through GiftCardActivityContract, which builds the intent from a GiftCardActivityInput and reads
 * a GiftCardActivityResult back.
 */
package com.veldaro.consumermobile.pay.ui.giftcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.register.AddPhysicalCardFragment;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.network.PaymentMethodRemoveWorker;
import com.veldaro.consumermobile.pay.network.creditcard.PaymentMethodUpdateWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardAddPhysicalWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardBuyWorker;
import com.veldaro.consumermobile.pay.util.DeleteCardDialogHelper;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GiftCardActivity extends BaseActivity implements BuyNewGiftGardAmountFragment.BuyNewGiftGardAmountFragmentListener, GiftCardAutoReloadFragment.GiftCardAutoReloadFragmentInterface, EditGiftCardFragment.EditGiftCardFragmentListener, AddPhysicalCardFragment.AddPhysicalCardInterface, AddPhysicalGiftCardSuccessFragment.AddPhysicalGiftCardSuccessFragmentInterface {
    /**
     * RESULT_ACTION and RESULT_PAYMENT_METHOD are the keys parseResult reads from the returned
     * intent; the EXTRA_ keys are written by newIntent and read in getArgumentsFromBundle, so each
     * pair must keep the same string.
     */
    private static final String RESULT_ACTION = "com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_ACTION";
    private static final String RESULT_PAYMENT_METHOD = "com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_PAYMENT_METHOD";
    private static final String EXTRA_PHYSICAL = "com.veldaro.consumermobile.pay.giftcard.AddGiftCardActivity.EXTRA_PHYSICAL";
    private static final String EXTRA_GIFT_CARD = "com.veldaro.consumermobile.pay.giftcard.AddGiftCardActivity.EXTRA_GIFT_CARD";
    private static final String EXTRA_GIFT_CARD_NUMBER = "com.veldaro.consumermobile.pay.giftcard.AddGiftCardActivity.EXTRA_GIFT_CARD_NUMBER";
    private static final String EXTRA_TOTAL_PAYMENT_METHOD_NUMBERS = "com.veldaro.consumermobile.pay.giftcard.AddGiftCardActivity.EXTRA_TOTAL_PAYMENT_METHOD_NUMBERS";
    private static final String EXTRA_RETURN_WITHOUT_SUCCESS = "com.veldaro.consumermobile.pay.giftcard.AddGiftCardActivity.EXTRA_RETURN_WITHOUT_SUCCESS";

    /**
     * The card being edited; null in the buy and add-physical flows. Being non-null is what sets
     * isUpdate.
     */
    private PaymentMethod paymentMethod;
    private boolean physical;
    /**
     * Only handed to EditGiftCardFragment when an existing card is edited.
     */
    private GiftCardNumberMDTO cardNumber;
    /**
     * Passed to the delete dialog helper; an intent value of -1 is replaced by a count of the
     * stored cards.
     */
    private int totalNumberOfPaymentMethods = 0;
    /**
     * Set once in getArgumentsFromBundle and never cleared; selects save versus purchase in
     * onGiftCardAutoReloadContinueClicked.
     */
    private boolean isUpdate;

    /**
     * Stays -1 until buyNewGiftCardContinueClicked stores the chosen amount; the confirmation
     * fragment, the widget and invokeAutoReloadContinue all read it afterwards.
     */
    private int purchaseAmount = -1;
    /**
     * Read only through the isReturnWithoutSuccess and shouldFinish accessors.
     */
    private boolean returnWithoutSuccess;

    @Override
    public boolean shouldInitializeGooglePay() {
        return true;
    }

    @Override
    public void editAutoReloadClicked() {
        // Edit path: the fragment gets the existing card and -1 as the amount, where the buy path
        // passes null and the chosen amount. Adding to the back stack lets back return to the edit
        // screen.
        GiftCardAutoReloadFragment fragment = GiftCardAutoReloadFragment.newInstance(paymentMethod, -1);
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragment, "com.veldaro.consumermobile.pay.BaseActivity.TAG_FRAGMENT_BUY_NEW_AUTO_RELOAD", true);
        setTitleFromFragment(fragment);
    }

    @Override
    public void deleteCardClicked() {
        // The count goes to the helper with the card; removal itself starts in
        // dialogButtonClicked, when a dialog with request code ID_WALLET_REMOVE_CARD gets its
        // positive button.
        BaseAlertDialogFragment dialog = DeleteCardDialogHelper.getDeleteCardDialog(baseActivity, paymentMethod, totalNumberOfPaymentMethods);
        FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "DeleteCardDialog");
    }

    @Override
    public void refreshGiftCardNumber() {

    }

    private void deleteCard() {
        // KEEP with the unique name "WalletActivityRemove" means a second tap while a removal is
        // still pending or running is ignored by WorkManager instead of queuing a duplicate.
        // Unlike save and add, no progress dialog is shown first.
        enqueueUniqueWorkReauth(
                PaymentMethodRemoveWorker.getTag(),
                "WalletActivityRemove",
                ExistingWorkPolicy.KEEP,
                PaymentMethodRemoveWorker.getOneTimeWorkRequest(
                        baseActivity,
                        paymentMethod.getPaymentMethodId()
                ),
                true,
                new RemoveCardObserver(this)
        );
    }

    @Override
    public void saveGiftCardClicked(PaymentMethod paymentMethod) {
        // The progress dialog stays up while the work runs; onPinActivityResult hides it when the
        // PIN step fails. In the edit flow the argument is the paymentMethod field itself, already
        // changed by onGiftCardAutoReloadContinueClicked.
        showProgressDialog();
        enqueueUniqueWorkReauth(
                PaymentMethodUpdateWorker.getTag(),
                "PayActivitySaveZCardAutoReload",
                ExistingWorkPolicy.KEEP,
                PaymentMethodUpdateWorker.getOneTimeWorkRequest(
                        baseActivity,
                        paymentMethod
                ),
                true,
                new UpdateCardObserver(this, paymentMethod)
        );
    }

    @Override
    public void getArgumentsFromBundle(Bundle extras) {
        super.getArgumentsFromBundle(extras);

        // Missing extras fall back to defaults: false for the booleans and 0 for the count, so
        // only an explicit -1 makes the count come from storage.
        physical = extras.getBoolean(EXTRA_PHYSICAL);
        paymentMethod = extras.getParcelable(EXTRA_GIFT_CARD);
        cardNumber = extras.getParcelable(EXTRA_GIFT_CARD_NUMBER);
        totalNumberOfPaymentMethods = extras.getInt(EXTRA_TOTAL_PAYMENT_METHOD_NUMBERS);
        returnWithoutSuccess = extras.getBoolean(EXTRA_RETURN_WITHOUT_SUCCESS, false);

        // -1 means no count was passed in, so the stored cards are counted instead
        if (totalNumberOfPaymentMethods == -1) {
            totalNumberOfPaymentMethods = 0;
            List<PaymentMethod> zCards = PreferenceObjectWriter.getZCards(baseActivity);
            List<PaymentMethod> creditCards = PreferenceObjectWriter.getCreditCards(baseActivity);
            // Each list counts only when present, for example 2 stored gift cards and 1 credit
            // card give 3, and a null list adds 0.
            if (zCards != null) {
                totalNumberOfPaymentMethods += zCards.size();
            }

            if (creditCards != null) {
                totalNumberOfPaymentMethods += creditCards.size();
            }
        }

        if (paymentMethod != null) {
            isUpdate = true;
        }
    }

    @Override
    public void buildContentView(View view, Bundle savedInstanceState) {
        super.buildContentView(view, savedInstanceState);

        // The physical flag outranks paymentMethod: the add-physical screen is shown even when a
        // card was passed, and this branch sets no title from the fragment. None of the first
        // fragments is added to the back stack.
        if (physical) {
            view.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.body_bg));

            AddPhysicalCardFragment fragment = AddPhysicalCardFragment.newInstance(baseActivity, 1, "ZCARD");
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragment, "RegisterFragmentAddCard", false);
        } else {
            if (paymentMethod == null) {
                BuyNewGiftGardAmountFragment fragment = BuyNewGiftGardAmountFragment.newInstance(null);
                FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragment, "BuyNewGiftCard", false);
                setTitleFromFragment(fragment);
            } else {
                EditGiftCardFragment fragment = EditGiftCardFragment.newInstance(paymentMethod, cardNumber);
                FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragment, "EditGiftCard", false);
                setTitleFromFragment(fragment);
            }
        }

        // The title's context menu is registered only when DebugUtil reports a debug build.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment dialogFragment, int buttonClicked, int dialogRequestCode, Bundle bundle) {
        // Only the positive button of the remove-card dialog starts the removal; other buttons on it
        // do nothing. Every other dialog first hides the progress dialog, then defers to the base class.
        if (dialogRequestCode == BaseAlertDialogFragment.ID_WALLET_REMOVE_CARD) {
            if (buttonClicked == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                deleteCard();
            }
        } else {
            hideProgressDialog();
            super.dialogButtonClicked(dialogFragment, buttonClicked, dialogRequestCode, bundle);
        }
    }

    /**
     * Takes the name before the pin, while the worker request takes the pin before the name; the
     * progress dialog is shown before the work is enqueued.
     */
    public void addCard(String cardNumber, String name, String pin) {
        showProgressDialog();
        enqueueUniqueWorkReauth(
                ZCardAddPhysicalWorker.getTag(),
                "BasePayAddPhysicalCard",
                ExistingWorkPolicy.KEEP,
                ZCardAddPhysicalWorker.getOneTimeWorkRequest(
                        baseActivity,
                        cardNumber,
                        pin,
                        name
                ),
                true,
                new AddPhysicalCardObserver(this)
        );
    }

    @Override
    public void onActivityBackPressed() {
        // Both branches end in the base back handling; a visible purchase widget is only hidden
        // first.
        if (confirmPurchaseWidget.getVisibility() == View.VISIBLE) {
            hideConfirmPurchaseWidget();
            super.onActivityBackPressed();
        } else {
            super.onActivityBackPressed();
        }
    }

    @Override
    public void cancelEditGiftCardClicked() {
        // No data intent is set, so parseResult returns resultOk false with a null action and
        // payment method.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void newPaymentMethodSelected(PaymentMethod paymentMethod) {
        // After the base class handles the choice, the current fragment is told: the auto-reload
        // fragment takes the new method, and the confirmation fragment zeroes its auto-reload only
        // for a one-time method; any other fragment gets nothing.
        super.newPaymentMethodSelected(paymentMethod);

        BaseFragment fragment = getCurrentFragment();

        if (fragment instanceof GiftCardAutoReloadFragment) {
            ((GiftCardAutoReloadFragment) fragment).updatePaymentMethod(paymentMethod);
        } else if (fragment instanceof BuyGiftCardConfirmationFragment) {
            BuyGiftCardConfirmationFragment confirmationFragment = (BuyGiftCardConfirmationFragment) fragment;
            if (paymentMethod.isOneTime()) {
                // Threshold and reload amount both 0, the same no-auto-reload case in which
                // onGiftCardAutoReloadContinueClicked offers Google Pay.
                confirmationFragment.updateAutoReload(0, 0);
            }
        }
    }

    @Override
    public int getTopBarColor() {
        return R.color.pay_green;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_with_one_fragment;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.activity_fragment_holder;
    }

    @Override
    public void addPhysicalCardButtonClicked(String cardNumber, String securityCode, String name) {
        // The keyboard is hidden before the progress dialog and work start.
        SoftInputManager.hideKeyboard(baseActivity, contentView);
        // The listener delivers the security code before the name, and addCard expects the name
        // first, so the arguments are reordered here.
        addCard(cardNumber, name, securityCode);
    }

    @Override
    public void buyNewGiftCardContinueClicked(int amount) {
        // Stored because the confirmation fragment and the purchase callback run later and read
        // the field, not this argument.
        purchaseAmount = amount;
        GiftCardAutoReloadFragment fragment = GiftCardAutoReloadFragment.newInstance(null, amount);
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragment, "com.veldaro.consumermobile.pay.BaseActivity.TAG_FRAGMENT_BUY_NEW_AUTO_RELOAD", true);
        setTitleFromFragment(fragment);
    }

    @Override
    public void buyNewGiftCardCancelled() {
        // Finishes without setResult, so the caller sees the platform's default cancelled result.
        finish();
    }

    @Override
    public void onPinActivityResult(PinActivity.PinResult pinResult) {
        super.onPinActivityResult(pinResult);

        // On a successful PIN the progress dialog stays up while the enqueued work continues.
        if (!pinResult.resultOk()) {
            hideProgressDialog();
        }
    }

    @Override
    public void onGiftCardAutoReloadContinueClicked(long thresholdId, int thresholdAmount, int amount) {
        // Edit flow: a thresholdId of -1 turns auto-reload off; any other id, for example 5 with
        // 20 and 50, enables it with those values. In both cases the same card object is saved.
        if (isUpdate) {

            if (thresholdId != -1) {
                paymentMethod.setAutoReloadEnabled(true);
                paymentMethod.updateAutoReloadInfo(thresholdId, thresholdAmount, amount);
            } else {
                paymentMethod.setAutoReloadEnabled(false);
            }
            saveGiftCardClicked(paymentMethod);
        } else {
            // Buy flow: the confirmation fragment gets the stored purchaseAmount with the
            // auto-reload values, and the widget is shown and bound over it.
            BuyGiftCardConfirmationFragment fragment = BuyGiftCardConfirmationFragment.newInstance(purchaseAmount, thresholdAmount, amount);
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragment, "com.veldaro.consumermobile.pay.BaseActivity.TAG_FRAGMENT_BUY_NEW_CONFIRMATION", true);
            setTitleFromFragment(fragment);

            showConfirmPurchaseWidget();
            ArrayList<PaymentMethod.PaymentMethodTypeEnum> paymentMethodTypes = new ArrayList<>();
            paymentMethodTypes.add(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD);
            // Credit card is always offered; Google Pay only when there is no auto-reload, for
            // example threshold 0 gives both types and threshold 10 gives credit card alone.
            if (thresholdAmount == 0) {
                paymentMethodTypes.add(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY);
            }

            // The callback captures thresholdAmount and amount now; the purchase amount is read
            // later by invokeAutoReloadContinue.
            confirmPurchaseWidget.bindData(baseActivity, paymentMethodTypes,
                    googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE),
                    purchaseAmount,
                    false,
                    true,
                    getString(R.string.complete_purchase),
                    method -> invokeAutoReloadContinue(this, thresholdAmount, amount, method));
        }
    }

    /**
     * The confirm widget's purchase: purchaseAmount is read from the field when the button is
     * tapped, not when the widget is bound.
     */
    public static void invokeAutoReloadContinue(GiftCardActivity activity, int thresholdAmount, int amount, PaymentMethod method) {
        activity.showProgressDialog();
        activity.purchaseZCard(activity.purchaseAmount, thresholdAmount, amount);
    }

    @Override
    public void onGiftCardAutoReloadCancelClicked() {
        // Cancel leaves the auto-reload screen the same way back does.
        onActivityBackPressed();
    }

    /**
     * Needs the purchase widget bound by onGiftCardAutoReloadContinueClicked, since it reads the
     * widget's one-time state and order payment when called. The worker takes the reload amount
     * before the threshold, the reverse of this method's parameters.
     */
    public void purchaseZCard(int amount, int thresholdAmount, int reloadAmount) {
        showProgressDialog();

        boolean requiresReauth = true;

        // A one-time payment method skips reauthentication; every other method requires it.
        if (confirmPurchaseWidget.isOneTime()) {
            requiresReauth = false;
        }
        enqueueUniqueWorkReauth(
                ZCardBuyWorker.getTag(),
                "PayActivityBuyZCardWorker",
                ExistingWorkPolicy.KEEP,
                ZCardBuyWorker.getOneTimeWorkRequest(
                        baseActivity,
                        confirmPurchaseWidget.getOrderPaymentMDTO(),
                        amount,
                        reloadAmount,
                        thresholdAmount
                ),
                requiresReauth,
                new BuyZCardObserver(this)
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after the base onStop so the keyboard does not stay open when the activity leaves
        // the screen.
        SoftInputManager.hideKeyboard(baseActivity, contentView);
    }

    /**
     * Every input field becomes an extra; paymentMethod and cardNumber may be null for the buy and
     * add-physical flows, and a count of -1 makes the activity count stored cards itself.
     */
    public static Intent newIntent(Context context, @NonNull GiftCardActivityInput input) {
        Intent intent = new Intent(context, GiftCardActivity.class);
        intent.putExtra(EXTRA_PHYSICAL, input.physical());
        intent.putExtra(EXTRA_GIFT_CARD, input.paymentMethod());
        intent.putExtra(EXTRA_GIFT_CARD_NUMBER, input.cardNumber());
        intent.putExtra(EXTRA_TOTAL_PAYMENT_METHOD_NUMBERS, input.totalPaymentMethodsCount());
        intent.putExtra(EXTRA_RETURN_WITHOUT_SUCCESS, input.returnWithoutSuccess());
        return intent;
    }

    @Override
    public void viewCardButtonClicked() {
        finish();
    }

    public record GiftCardActivityInput(boolean physical, PaymentMethod paymentMethod, GiftCardNumberMDTO cardNumber,
                                        int totalPaymentMethodsCount, boolean returnWithoutSuccess) {
    }

    /**
     * resultOk is true only for RESULT_OK; action and paymentMethod are null whenever no data
     * intent came back.
     */
    public record GiftCardActivityResult(boolean resultOk, String action, PaymentMethod paymentMethod) {
    }

    public static class GiftCardActivityContract extends ActivityResultContract<GiftCardActivityInput, GiftCardActivityResult> {

        /**
         * Source-retained marker so lint can hold action strings to the three constants below.
         */
        @Retention(RetentionPolicy.SOURCE)
        @StringDef({GIFT_CARD_ADDED, GIFT_CARD_REMOVED, GIFT_CARD_UPDATED})
        public @interface GIFT_CARD_ACTION {

        }

        public static final String GIFT_CARD_ADDED = "GIFT_CARD_ADDED";
        public static final String GIFT_CARD_REMOVED = "GIFT_CARD_REMOVED";
        public static final String GIFT_CARD_UPDATED = "GIFT_CARD_UPDATED";

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @NonNull GiftCardActivityInput input) {
            return GiftCardActivity.newIntent(context, input);
        }

        @Override
        public GiftCardActivityResult parseResult(int resultCode, @Nullable Intent intent) {
            String action = null;
            PaymentMethod paymentMethod = null;

            if (intent != null) {
                action = intent.getStringExtra(RESULT_ACTION);
                paymentMethod = intent.getParcelableExtra(RESULT_PAYMENT_METHOD);
            }

            return new GiftCardActivityResult(resultCode == RESULT_OK, action, paymentMethod);
        }
    }

    // Accessors for the observers and listeners that work on this activity.
    public static BaseActivity getBaseActivityForAddCard(GiftCardActivity activity) { return activity.baseActivity; }
    /**
     * Each accessor returns the activity's own field as it stands at call time, so observers can
     * act after the activity has moved on to a later fragment.
     */
    public static BaseActivity getBaseActivityForAutoReload(GiftCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForConfirm(GiftCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForDelete(GiftCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForPayment(GiftCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForPin(GiftCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForPurchase(GiftCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForRemove(GiftCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForSave(GiftCardActivity activity) { return activity.baseActivity; }
    public static FragmentManager getFragmentManagerForAddCard(GiftCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForConfirm(GiftCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForDialog(GiftCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForPurchase(GiftCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForSave(GiftCardActivity activity) { return activity.fragmentManager; }
    public static ConfirmPurchaseWidget getConfirmPurchaseWidget(GiftCardActivity activity) { return activity.confirmPurchaseWidget; }
    public static LoaderComponent getProgressOverlay(GiftCardActivity activity) { return activity.progressOverlay; }
    public static PaymentMethod getPaymentMethod(GiftCardActivity activity) { return activity.paymentMethod; }
    public static boolean isReturnWithoutSuccess(GiftCardActivity activity) { return activity.returnWithoutSuccess; }
    /**
     * Returns the same returnWithoutSuccess flag as isReturnWithoutSuccess.
     */
    public static boolean shouldFinish(GiftCardActivity activity) { return activity.returnWithoutSuccess; }
}
