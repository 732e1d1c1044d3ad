/*
 * A secure screen for adding a new credit card or editing an existing one. The mode depends on
 * whether the launch intent carries a payment method. The hosted fragment calls back into
 * saveButtonPressed, deleteCreditCard or cancelCreditCardEdit. Saves go to an update, to a
 * one-time tutorial dialog, or to an add, and an add first requires a PIN on the server. If there
 * is none, the card is parked and the PIN flow runs first. Network work is enqueued through
 * enqueueUniqueWorkReauth with an observer per operation. Callers read the outcome through
 * CreditCardActivityContract, which turns the result intent's extras into a
 * CreditCardActivityResult.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;

import collections.AppUtils;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.PinUtil;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.network.PaymentMethodRemoveWorker;
import com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker;
import com.veldaro.consumermobile.pay.network.creditcard.PaymentMethodUpdateWorker;
import com.veldaro.consumermobile.pay.ui.dialog.OneTimeTutorialDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CreditCardActivity extends BaseActivity implements
                                                     CreditCardBaseFragment.CreditCardFragmentInterface,
                                                     OneTimeTutorialDialog.OneTimeTutorialDialogListener {
    
    /**
     * Whether the first key is present, not its value, decides between edit mode and add mode in
     * getArgumentsFromBundle.
     */
    private static final String EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.pay.creditcard.EXTRA_PAYMENT_METHOD";
    private static final String EXTRA_ALLOW_ONE_TIME = "com.veldaro.consumermobile.pay.creditcard.EXTRA_ALLOW_ONE_TIME";
    /**
     * Carries one of the CREDIT_CARD_* action strings from the contract; the next key carries the
     * affected card.
     */
    private static final String RESULT_ACTION
            = "com.veldaro.consumermobile.pay.creditcard.RESULT_ACTION";
    private static final String RESULT_PAYMENT_METHOD
            = "com.veldaro.consumermobile.pay.creditcard.RESULT_PAYMENT_METHOD";
    private CreditCardBaseFragment creditCardBaseFragment;
    private PaymentMethod paymentMethod;
    /**
     * Both flags are filled in by getArgumentsFromBundle and then read by buildContentView and
     * saveButtonPressed.
     */
    private boolean isUpdate = false;
    private boolean allowOneTime = false;
    /**
     * Holds the card the user tried to add while the PIN-creation flow runs, so
     * onPinActivityResult can retry the add afterwards.
     */
    private PaymentMethod pendingPaymentMethodToAdd = null;


    private void addCreditCard(PaymentMethod paymentMethod) {

        // Read before the PIN check because the PIN screen needs it as input when no server PIN
        // exists yet.
        TimedCheckDTO timedCheckDTO = PreferenceObjectWriter.getPinCheckDTO(baseActivity);

        // A PIN must exist on the server before a card can be added
        if (!PinUtil.pinExistsOnServer(baseActivity)) {

            // Parked here and the method returns, so the add continues only from
            // onPinActivityResult after a successful PIN result.
            pendingPaymentMethodToAdd = paymentMethod;
            createPinLauncher.launch(new PinActivity.PinActivityInput(timedCheckDTO, false));
            return;
        }

        // Uses ExistingWorkPolicy.KEEP, the WorkManager policy that leaves unfinished work of the
        // same unique name in place instead of replacing it. Every address field is read from
        // getAddressInfo(), so that value must be non-null.
        enqueueUniqueWorkReauth(
                CreditCardAddCardWorker.getTag(),
                "AddCreditCardWorker",
                ExistingWorkPolicy.KEEP,
                CreditCardAddCardWorker.getOneTimeWorkRequest(
                        baseActivity,
                        paymentMethod.getCardNumber(),
                        paymentMethod.getExpirationMonth(),
                        paymentMethod.getExpirationYear(),
                        paymentMethod.getPin(),
                        paymentMethod.getAddressInfo().getFirstName(),
                        paymentMethod.getAddressInfo().getLastName(),
                        paymentMethod.getAddressInfo().getAddress(),
                        paymentMethod.getAddressInfo().getZipCode(),
                        paymentMethod.getAddressInfo().getCity(),
                        paymentMethod.getAddressInfo().getStateCode()
                ),
                new CreditCardAddObserver(this)
        );
    }

    /**
     * Builds an add-mode intent: no payment method extra is set, only the one-time flag.
     */
    public static Intent newIntent(Context context, boolean allowOneTime) {

        return newIntent(context, null, allowOneTime);
    }

    /**
     * Builds an edit-mode intent; one-time entry is always false here.
     */
    public static Intent newIntent(Context context, PaymentMethod paymentMethod) {

        return newIntent(context, paymentMethod, false);
    }

    public static Intent newIntent(Context context, PaymentMethod paymentMethod, boolean allowOneTime) {

        Intent intent = new Intent(context, CreditCardActivity.class);
        // The extra is skipped for a null card because its mere presence switches the screen into
        // edit mode.
        if (paymentMethod != null) intent.putExtra(EXTRA_PAYMENT_METHOD, paymentMethod);
        intent.putExtra(EXTRA_ALLOW_ONE_TIME, allowOneTime);

        return intent;
    }

    /**
     * Lets callers launch this screen with a CreditCardActivityInput and receive a
     * CreditCardActivityResult instead of handling raw intents.
     */
    public static class CreditCardActivityContract extends ActivityResultContract<CreditCardActivity.CreditCardActivityInput, CreditCardActivityResult> {

        /**
         * Kept only at source level and applied to no value here, so it marks the intended strings
         * without enforcing them.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface CREDIT_CARD_ACTION {}

        public static final String CREDIT_CARD_ADDED = "CREDIT_CARD_ADDED";
        public static final String CREDIT_CARD_UPDATED = "CREDIT_CARD_UPDATED";
        public static final String CREDIT_CARD_REMOVED = "CREDIT_CARD_REMOVED";

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, CreditCardActivity.CreditCardActivityInput input) {

            return newIntent(context, input);
        }

        @Override
        public CreditCardActivityResult parseResult(int resultCode, @Nullable Intent intent) {

            // These stay null when no intent comes back, as on the cancel path. A cancel therefore
            // parses to resultOk false with a null action and a null card.
            String action = null;
            PaymentMethod paymentMethod = null;

            if (intent != null) {
                action = intent.getStringExtra(RESULT_ACTION);
                paymentMethod = intent.getParcelableExtra(RESULT_PAYMENT_METHOD);
            }

            // resultOk is true only for RESULT_OK; any other code, including RESULT_CANCELED,
            // gives false.
            return new CreditCardActivityResult(
                    resultCode == RESULT_OK,
                    action,
                    paymentMethod
            );
        }
    }

    public record CreditCardActivityInput(PaymentMethod paymentMethod, boolean allowOneTime) {
    }

    public record CreditCardActivityResult(boolean resultOk, String action, PaymentMethod paymentMethod) {
    }

    private void updateCreditCard(PaymentMethod paymentMethod) {

        // The observer receives the same card that was sent, so it has the edited values when the
        // work finishes.
        enqueueUniqueWorkReauth(
                PaymentMethodUpdateWorker.getTag(),
                "WalletUpdateCreditCard",
                ExistingWorkPolicy.KEEP,
                PaymentMethodUpdateWorker.getOneTimeWorkRequest(
                        baseActivity,
                        paymentMethod
                ),
                true,
                new CreditCardUpdateObserver(this, paymentMethod)
        );
    }

    @Override
    public void buildContentView(View contentView, Bundle savedInstanceState) {

        super.buildContentView(contentView, savedInstanceState);

        // Edit mode uses the base fragment filled from the stored card; add mode uses the add-new
        // subclass with the one-time flag.
        if (isUpdate) {
            creditCardBaseFragment = CreditCardBaseFragment.newInstance(paymentMethod);
        } else {
            creditCardBaseFragment = CreditCardAddNewFragment.newInstance(allowOneTime);
        }

        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
                creditCardBaseFragment, "UPDATE_CREDIT_CARD", false);
        // In debug builds only, a long press on the title opens the menu that fills in sample card
        // fields.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }
    }

    @Override
    public void cancelCreditCardEdit() {

        // Finishes without a data intent, so parseResult reports no action and no card.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void deleteCreditCard(PaymentMethod paymentMethod) {

        // The progress dialog goes up before the removal work is enqueued.
        showProgressDialog();

        enqueueUniqueWorkReauth(
                PaymentMethodRemoveWorker.getTag(),
                "WalletActivityRemove",
                ExistingWorkPolicy.KEEP,
                PaymentMethodRemoveWorker.getOneTimeWorkRequest(
                        baseActivity,
                        paymentMethod.getPaymentMethodId()
                ),
                true,
                new CreditCardRemoveObserver(this, paymentMethod)
        );
    }

    @Override
    public void getArgumentsFromBundle(Bundle extras) {

        super.getArgumentsFromBundle(extras);

        // An intent with a card means edit. Otherwise allowOneTime is read, which is why it stays
        // false in edit mode.
        if (extras.containsKey(EXTRA_PAYMENT_METHOD)) {
            this.paymentMethod = extras.getParcelable(EXTRA_PAYMENT_METHOD);
            isUpdate = true;
        } else {
            allowOneTime = extras.getBoolean(EXTRA_ALLOW_ONE_TIME);
            isUpdate = false;
        }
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
    public int getTopBarColor() {
        return R.color.pay_green;
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {

        // Items are matched by title, so these strings must match the ones added in
        // onCreateContextMenu exactly; true is returned for any item.
        if (AppUtils.hasTitle(menuItem, "Visa - Default Fields")) {
            creditCardBaseFragment.populateDefaultVisa();
        } else if (AppUtils.hasTitle(menuItem, "Mastercard - Default Fields")) {
            creditCardBaseFragment.populateDefaultMastercard();
        } else if (AppUtils.hasTitle(menuItem, "DISCOVER - Default Fields")) {
            creditCardBaseFragment.populateDefaultDiscover();
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View view, ContextMenu.ContextMenuInfo contextMenuInfo) {

        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);

        contextMenu.setHeaderTitle("DEBUG");

        DebugUtil.addMenuItemForTitle(view, contextMenu, "Visa - Default Fields");
        DebugUtil.addMenuItemForTitle(view, contextMenu, "Mastercard - Default Fields");
        DebugUtil.addMenuItemForTitle(view, contextMenu, "DISCOVER - Default Fields");
    }

    @Override
    public void onPinActivityResult(PinActivity.PinResult pinActivityResult) {

        // After a successful PIN with a card parked, the add is retried and the method returns
        // early. In that case the progress dialog stays up and the base handler is not called.
        if (pinActivityResult.resultOk()) {

            if (pendingPaymentMethodToAdd != null) {
                addCreditCard(pendingPaymentMethodToAdd);
                return;
            }
        }

        // Any other outcome, such as a failed PIN or no parked card, hides the progress dialog and
        // falls back to the base handling.
        hideProgressDialog();

        super.onPinActivityResult(pinActivityResult);
    }

    @Override
    public void oneTimeSaveButtonClicked(PaymentMethod paymentMethod, boolean force) {

        // With force the card is saved through the server. Without it the card is handed back to
        // the caller as CREDIT_CARD_ADDED and never saved.
        if (force) {
            addCreditCard(paymentMethod);
        } else {

            Intent intent = new Intent();
            intent.putExtra(RESULT_PAYMENT_METHOD, paymentMethod);
            intent.putExtra(RESULT_ACTION, CreditCardActivityContract.CREDIT_CARD_ADDED);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void saveButtonPressed(PaymentMethod paymentMethod) {

        // The dialog is shown before branching, so it is also up when the tutorial path is taken.
        showProgressDialog();

        SoftInputManager.hideKeyboard(baseActivity, contentView);

        if (isUpdate) {
            updateCreditCard(paymentMethod);
        } else {
            if (allowOneTime) {
                // One-time mode defers the choice to the tutorial dialog, which answers through
                // oneTimeSaveButtonClicked.
                showTutorial(OneTimeTutorialDialog.newInstance(paymentMethod));
            } else {
                addCreditCard(paymentMethod);
            }
        }
    }

    public static Intent newIntent(Context context, CreditCardActivityInput input) {

        // Unpacks the contract input; a null input throws a NullPointerException.
        return newIntent(context, input.paymentMethod(), input.allowOneTime());
    }

    @Override
    public void scrollToBottom() {

    }

    // Accessors for the observers and listeners that work on this activity.
    public static BaseActivity getActivityBaseActivity(CreditCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getActivityFragmentManager(CreditCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivity(CreditCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getContextBaseActivity(CreditCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getHostBaseActivity(CreditCardActivity activity) { return activity.baseActivity; }
    /**
     * These three return the same fragmentManager field, just as the five accessors above all
     * return baseActivity.
     */
    public static FragmentManager getContextFragmentManager(CreditCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManager(CreditCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getHostFragmentManager(CreditCardActivity activity) { return activity.fragmentManager; }
}
