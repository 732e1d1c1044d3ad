/*
 * Runs a multi-step funds transfer between stored payment cards, or from a physical card typed in
 * by hand. Once the PIN check succeeds, the card list is loaded by a background worker. One
 * container then swaps from a source picker to a destination picker to a confirmation fragment,
 * and onClick drives each step by reading tags the fragments put on the clicked views. The chosen
 * source and destination live in fields that later steps read, and the top bar title doubles as a
 * marker of the current step. Balance, add, transfer and remove requests run as unique work, and
 * their observers in the transferfunds package reach back into this activity through the static
 * accessors at the end of the class.
 */
package com.veldaro.consumermobile.pay.ui.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.ui.view.LockableNestedScrollView;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.network.PaymentMethodRemoveWorker;
import com.veldaro.consumermobile.pay.network.TransferFundsWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardAddPhysicalWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardGetPhysicalBalanceWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardsGetAllWorker;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;
import com.veldaro.mbff.dto.ZCardMDTO;

import java.util.List;

import transferfunds.TransferPinCheckListener;
import transferfunds.ZCardsLoadedObserver;
import transferfunds.ConfirmationLoaderListener;
import transferfunds.ZCardRemoveObserver;
import transferfunds.BalanceObserver;
import transferfunds.AddPhysicalZCardObserver;
import transferfunds.TransferFundsObserver;

/**
 * Transfer Funds Activity
 */
public class TransferFundsActivity extends BaseActivity {
    private static final String TAG_TRANSFER_FROM = "com.veldaro.consumermobile.pay.transfer.TransferFundsActivity.TAG_TRANSFER_FROM";
    /**
     * Back stack tag used by both the destination fragment and the confirmation fragment when they
     * replace the container content.
     */
    private static final String TAG_TRANSFER_TO = "com.veldaro.consumermobile.pay.transfer.TransferFundsActivity.TAG_TRANSFER_TO";

    private LockableNestedScrollView scrollView;
    private VeldaroButton purchase;
    private FrameLayout fragmentContainer;
    private ConstraintLayout transferFundsParent;
    private VeldaroButton viewCardButton;

    /**
     * Source card, picked in the first step or built from a typed physical card with id -1. It
     * must be set before the amount check and the transfer button run, or those branches throw on
     * null.
     */
    private PaymentMethod transferFrom;
    /**
     * Destination card, set only after the amount passes validation; read by the transfer branch
     * and by the view card button.
     */
    private PaymentMethod transferTo;

    /**
     * Card list filled by the list worker's observer through setZCards. When it is null or empty,
     * loadView fetches again; otherwise the cached list is reused and handed to the destination
     * fragment.
     */
    private List<PaymentMethod> zCards;

    /**
     * Pending source id that is pending removal (if user confirms removal)
     */
    private long pendingSourceIdToRemove = -1;

    /**
     * Starts true so that cancelling the PIN screen closes the activity; disableFinishOnPinCancel
     * turns this off, and a cancel then leaves the screen open.
     */
    private boolean shouldFinishIfPinCancel = true;

    @Override
    public int getFragmentContainerId() {
        return R.id.transfer_funds_fragment_container;
    }

    @Override
    public int getTopBarColor() {
        return R.color.pay_green;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_transfer_funds;
    }

    @Override
    public void buildAboveBottomArea(View aboveBottomAreaView, Bundle savedInstanceState) {
        purchase = aboveBottomAreaView.findViewById(R.id.transfer_button);
        viewCardButton = aboveBottomAreaView.findViewById(R.id.transfer_view_card_button);

        // The slide button goes to onPurchaseSlid, which forwards to the confirmation fragment,
        // not through onClick like the view card button.
        purchase.setOnClickListener(this::onPurchaseSlid);
        viewCardButton.setOnClickListener(this);

        // The bottom area starts hidden and is shown only when the confirmation step opens;
        // backing out of that step hides it again.
        aboveBottomAreaView.setVisibility(View.GONE);
    }

    @Override
    public void buildContentView(View root, Bundle savedInstanceState){
        super.buildContentView(root, savedInstanceState);

        fragmentContainer = root.findViewById(R.id.transfer_funds_fragment_container);
        scrollView = root.findViewById(R.id.transfer_funds_scroll_view);
        transferFundsParent = root.findViewById(R.id.transfer_funds_parent);

        // The progress dialog shown next stays up across the PIN check; loadView hides it when
        // cards are already cached, otherwise the list worker's observer is left to deal with it.
        setTopBarTitle(R.string.transfer_from_fragment_title);
        showProgressDialog();
        checkPin(true, new TransferPinCheckListener(this));
    }

    @Override
    public boolean shouldAdjustFrameLayoutPaddingBasedOnBottomArea() {
        return true;
    }

    /**
     * Need To Re-load Data into Transfer Funds
     */
    public void loadView() {
        // Fetch only when nothing is cached, so returning from the PIN screen with a loaded list
        // skips the network call.
        if (zCards == null || zCards.isEmpty()) {
            // With KEEP, a request under this unique name is dropped while an earlier one is still
            // pending, so repeated calls do not stack duplicate fetches.
            enqueueUniqueWorkReauth(
                    ZCardsGetAllWorker.getTag(),
                    "TransferZCardWorker",
                    ExistingWorkPolicy.KEEP,
                    ZCardsGetAllWorker.getOneTimeWorkRequest(baseActivity),
                    new ZCardsLoadedObserver(this));
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Shows the no-cards error whose positive button finishes the activity (see
     * dialogButtonClicked). serverResponse must not be null, since its title and message are read
     * directly.
     */
    public void showLoadError(int statusCode, ServerResponse serverResponse){
        BaseAlertDialogFragment noCardsDialog = DialogHelper.getBaseErrorDialogForStatusCode(
                baseActivity,
                BaseAlertDialogFragment.ID_TRANSFER_NO_CARDS,
                statusCode,
                serverResponse.title(),
                serverResponse.message(),
                getString(R.string.error_no_card_transfer));
        FragmentTransactionHelper.showDialogFragment(fragmentManager, noCardsDialog, "TransferErrorDialog");
    }

    @Override
    public void onActivityBackPressed() {
        // The current step is found from the fragment in the shared container, and the top bar and
        // bottom area are reset to match the step being returned to.
        Fragment fragment = fragmentManager.findFragmentById(R.id.transfer_funds_fragment_container);

        if (fragment instanceof TransferFundsConfirmationFragment) {
            // After a transfer succeeds the title reads the success text, so back closes the
            // screen instead of returning to a completed confirmation.
            if (topBarTitle.getText().equals(getString(R.string.common_success))) {
                finish();
            } else {
                scrollView.setScrollingEnabled(true);
                aboveBottomView.setVisibility(View.GONE);
                setTopBarTitle(getString(R.string.transfer_to_fragment_title));
            }
        } else if (fragment instanceof TransferFundsToFragment){
            setTopBarTitle(getString(R.string.transfer_from_fragment_title));
        }
        // The base handler runs in every case, including after finish has been requested.
        super.onActivityBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each branch keys on the clicked view's id and reads its data from tags the fragments
        // set, so those tag keys and value types must match what the fragments store.
        int viewId = view.getId();

        if(viewId == R.id.transfer_continue_with_physical){
            // In this branch the source-id tag holds the typed card number as a String, unlike the
            // remove branch, where the same key holds a long.
            ZCardMDTO physicalCard = new ZCardMDTO();
            physicalCard.setzCardNumber((String) view.getTag(R.id.key_source_id));
            physicalCard.setPin((String) view.getTag(R.id.key_card_pin));
            physicalCard.setName(getString(R.string.physical_card_name));
            physicalCard.setPaymentType(PaymentMethod.PaymentMethodTypeEnum.ZCARD.toString());

            transferFrom = new PaymentMethod(physicalCard);
            // Id -1 marks the source as a physical card that is not stored; the transfer branch
            // checks this to send the typed number and PIN.
            transferFrom.setPaymentMethodId(-1L);
            enqueueUniqueWorkReauth(
                    ZCardGetPhysicalBalanceWorker.getTag(),
                    "TransferFundsGetBalance",
                    ExistingWorkPolicy.KEEP,
                    ZCardGetPhysicalBalanceWorker.getOneTimeWorkRequest(transferFrom.getCardNumber(), transferFrom.getPin()),
                    true,
                    new BalanceObserver(this));
        } else if (viewId == R.id.transfer_confirmation_remove_card_button){
            // The id is kept until the user answers the confirm dialog, whose positive button
            // passes it to removeCard.
            pendingSourceIdToRemove = (long) view.getTag(R.id.key_source_id);
            BaseAlertDialogFragment removeCardDialog = BaseAlertDialogFragment.newInstance(
                    BaseAlertDialogFragment.ID_TRANSFER_REMOVE_CARD,
                    getString(R.string.common_sure),
                    getString(R.string.confirm_remove_card_message),
                    getString(R.string.common_confirm),
                    getString(R.string.common_cancel),
                    null
            );
            FragmentTransactionHelper.showDialogFragment(fragmentManager, removeCardDialog, "ConfirmRemoveDialog");
        } else if(viewId == R.id.transfer_button){
            showProgressDialog();
            // Both cards must already be chosen by the earlier steps; a missing destination throws
            // here.
            long fromId = transferFrom.getPaymentMethodId();
            long toId = transferTo.getPaymentMethodId();

            String amount = (String) view.getTag(R.id.key_card_amount);
            String sourcePrefix = null;
            String sourcePin = null;

            // Number and PIN are sent only for a physical source; for a stored source both stay
            // null and the ids alone identify the cards.
            if(fromId == -1){
                sourcePrefix = (String) view.getTag(R.id.key_card_number);
                sourcePin = (String) view.getTag(R.id.key_card_pin);
            }

            // A destination id of -1 sends an add-physical-card request carrying the source number
            // and PIN, which are non-null only when the source was also physical; any other id
            // runs the transfer itself.
            if(transferTo.getPaymentMethodId() == -1){
                enqueueUniqueWorkReauth(ZCardAddPhysicalWorker.getTag(),
                        "TransferPhysicalToNew",
                        ExistingWorkPolicy.KEEP,
                        ZCardAddPhysicalWorker.getOneTimeWorkRequest(baseActivity, sourcePrefix, sourcePin, null),
                        true,
                        new AddPhysicalZCardObserver(this));
            } else{
                enqueueUniqueWorkReauth(TransferFundsWorker.getTag(),
                        "TransferFundsWorker",
                        ExistingWorkPolicy.KEEP,
                        TransferFundsWorker.getOneTimeWorkRequest(baseActivity, amount, sourcePrefix, sourcePin, fromId, toId),
                        true,
                        new TransferFundsObserver(this));
            }
        } else if (viewId == R.id.cell_no_loyalty_cards || viewId == -1){
            // This branch also takes views with id -1, the platform's no-id value, and acts only
            // when the tag is a card view model. Which fragment is showing decides whether the
            // card is the source or the destination.
            if(view.getTag() instanceof PaymentMethodViewModel){
                Fragment fragment = fragmentManager.findFragmentById(R.id.transfer_funds_fragment_container);
                PaymentMethodViewModel viewModel = (PaymentMethodViewModel) view.getTag();
                //If fragment is TransferFundsFromFragment
                if(fragment instanceof TransferFundsFromFragment){
                    // Choosing a source scrolls to the top and pushes the destination picker with
                    // the source and the cached card list.
                    transferFrom = viewModel.getPaymentMethod(baseActivity);
                    setTopBarTitle(getString(R.string.transfer_to_fragment_title));
                    scrollView.fullScroll(View.FOCUS_UP);
                    FragmentTransactionHelper.replace(
                            baseActivity,
                            fragmentManager,
                            R.id.transfer_funds_fragment_container,
                            TransferFundsToFragment.newInstance(viewModel.getPaymentMethod(baseActivity), zCards),
                            TAG_TRANSFER_TO,
                            true);
                } else if (fragment instanceof TransferFundsToFragment){
                    String amount = (String) view.getTag(R.id.key_card_amount);
                    // The amount tag is cleaned of currency formatting before parsing. For
                    // example, a cleaned value of 5.00 against a balance of 3.50 fails the check
                    // below, and the dialog reports the range as 0.01 to 3.5.
                    float transferAmount = Float.valueOf(NumberFormatUtil.cleanCurrencyFloat(amount));
                    float maxAmount = transferFrom.getBalance().floatValue();

                    // amount must be at least 0.01 and no more than the source balance
                    if(!(transferAmount >= 0.01F && transferAmount <= maxAmount)){
                        BaseAlertDialogFragment valueDialog = BaseAlertDialogFragment.newInstance(
                                BaseAlertDialogFragment.ID_BASE_ERROR,
                                getString(R.string.common_error),
                                String.format(getString(R.string.error_transfer_value),
                                        String.valueOf(0.01F),
                                        String.valueOf(maxAmount)),
                                getString(R.string.common_ok),
                                null,
                                null,
                                R.drawable.error_default_dialogue,
                                2
                        );
                        FragmentTransactionHelper.showDialogFragment(fragmentManager, valueDialog, "ValueErrorDialog");
                    } else{
                        setTopBarTitle(getString(R.string.transfer_confirmation_fragment_title));
                        // The destination is stored only after the amount is valid, so a rejected
                        // amount leaves transferTo unchanged.
                        transferTo = viewModel.getPaymentMethod(baseActivity);
                        aboveBottomView.setVisibility(View.VISIBLE);
                        scrollView.fullScroll(View.FOCUS_UP);
                        FragmentTransactionHelper.replace(
                                baseActivity,
                                fragmentManager,
                                R.id.transfer_funds_fragment_container,
                                TransferFundsConfirmationFragment.newInstance(transferFrom, viewModel.getPaymentMethod(baseActivity), amount),
                                TAG_TRANSFER_TO,
                                true);
                    }
                }
            }
        } else if(viewId == R.id.transfer_view_card_button){
            // Opens the pay screen for the destination card, then closes this one so back does not
            // return to the finished transfer.
            startActivity(PayActivity.newIntent(baseActivity, transferTo.getPaymentMethodId(), false));
            finish();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Only the confirmation fragment can carry out the slide; on any other step the event is just
     * logged.
     */
    private void onPurchaseSlid(View fixedBottomView) {
        Fragment fragment = fragmentManager.findFragmentById(R.id.transfer_funds_fragment_container);
        if(fragment instanceof TransferFundsConfirmationFragment) {
            ((TransferFundsConfirmationFragment) fragment).purchaseSlid(purchase);
        } else {
            Loggable.log(Log.ERROR, TAG, "Wrong fragment on confirmation slide");
        }
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment dialog, int buttonIndex, int dialogId, Bundle args) {
        // Dialog ids not listed here, such as the value-error dialog's, go to the base class.
        if (dialogId == BaseAlertDialogFragment.ID_TRANSFER_REMOVE_CARD){
            //positive button pressed
            if (buttonIndex == BaseAlertDialogFragment.BUTTON_POSITIVE){
                removeCard(pendingSourceIdToRemove);
            }
        } else if (dialogId == BaseAlertDialogFragment.ID_TRANSFER_NO_CARDS){
            // Positive on the no-cards error closes the activity, since there is nothing to
            // transfer.
            if(buttonIndex == BaseAlertDialogFragment.BUTTON_POSITIVE){
                finish();
            }
        } else if (dialogId == BaseAlertDialogFragment.ID_TRANSFER_INVALID_PIN_ERROR){
            // positive button pressed
            if (buttonIndex == BaseAlertDialogFragment.BUTTON_POSITIVE){
                // if current showing fragment is confirmation fragment close dialog
                if(getCurrentFragment() instanceof TransferFundsConfirmationFragment) {
                    // On the confirmation step a wrong PIN keeps the screen so the user can retry;
                    // on any earlier step the activity closes.
                    hideProgressDialog();
                } else {
                    finish();
                }
            }
        }
        else {
            super.dialogButtonClicked(dialog, buttonIndex, dialogId, args);
        }
    }

    @Override
    public void onPinActivityResult(PinActivity.PinResult result) {
        // A good PIN starts loading the cards; a cancel finishes only while finishing on cancel is
        // still enabled.
        if (result.resultOk()) {
            loadView();
        }
        else if (shouldFinishIfPinCancel){
            finish();
        }
    }

    /**
     * Shows progress and enqueues the removal under a unique name with KEEP, so a second confirm
     * while one removal is pending is dropped; ZCardRemoveObserver handles the result.
     */
    private void removeCard(long paymentMethodId){
        showProgressDialog();
        enqueueUniqueWorkReauth(PaymentMethodRemoveWorker.getTag(),
                "TransferFundsRemoveCard",
                ExistingWorkPolicy.KEEP,
                PaymentMethodRemoveWorker.getOneTimeWorkRequest(baseActivity, paymentMethodId),
                true,
                new ZCardRemoveObserver(this));
    }

    /**
     * Replaces the progress dialog with a success message whose listener takes over afterwards,
     * then hides the fragment container and paints the parent pay green so only the message stays
     * visible.
     */
    private void showSuccess() {
        hideProgressDialog(
                getString(R.string.common_got_it),
                getString(R.string.funds_transferred_message),
                new ConfirmationLoaderListener(this));

        fragmentContainer.setVisibility(View.GONE);
        transferFundsParent.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.pay_green));
    }

    /**
     * Plain intent with no extras; the screen gets its data from the PIN check and the card list
     * worker.
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, TransferFundsActivity.class);
    }

    @Override
    public int getAboveBottomView() {
        return R.layout.component_bottom_area_transfer_funds;
    }

    // Accessors for the observers and listeners of the transferfunds package.
    public static BaseActivity getBaseActivity(TransferFundsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForAdd(TransferFundsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForBalance(TransferFundsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForDialog(TransferFundsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForLoad(TransferFundsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForPin(TransferFundsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForPurchase(TransferFundsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getBaseActivityForRemove(TransferFundsActivity activity) { return activity.baseActivity; }
    public static FragmentManager getFragmentManagerForBalance(TransferFundsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForCheck(TransferFundsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForConfirm(TransferFundsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForDialog(TransferFundsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForError(TransferFundsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForRemove(TransferFundsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForReplace(TransferFundsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForShow(TransferFundsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getFragmentManagerForTransaction(TransferFundsActivity activity) { return activity.fragmentManager; }
    public static String getLogTag(TransferFundsActivity activity) { return activity.TAG; }
    public static String getLogTagForLoad(TransferFundsActivity activity) { return activity.TAG; }
    public static FrameLayout getFragmentContainer(TransferFundsActivity activity) { return activity.fragmentContainer; }
    public static ConstraintLayout getTransferFundsParent(TransferFundsActivity activity) { return activity.transferFundsParent; }
    public static LockableNestedScrollView getScrollView(TransferFundsActivity activity) { return activity.scrollView; }
    public static VeldaroButton getPurchase(TransferFundsActivity activity) { return activity.purchase; }
    public static VeldaroButton getViewCardButton(TransferFundsActivity activity) { return activity.viewCardButton; }
    public static PaymentMethod getTransferFrom(TransferFundsActivity activity) { return activity.transferFrom; }
    public static PaymentMethod getTransferTo(TransferFundsActivity activity) { return activity.transferTo; }
    public static List<PaymentMethod> getZCards(TransferFundsActivity activity) { return activity.zCards; }
    /**
     * Observers store the loaded list here; a non-empty list makes later loadView calls skip the
     * fetch.
     */
    public static void setZCards(TransferFundsActivity activity, List<PaymentMethod> zCards) { activity.zCards = zCards; }
    /**
     * Once called, a cancelled PIN screen no longer closes the activity.
     */
    public static void disableFinishOnPinCancel(TransferFundsActivity activity) { activity.shouldFinishIfPinCancel = false; }
    /**
     * Lets an observer run the private success display after a transfer completes.
     */
    public static void invokeShowSuccess(TransferFundsActivity activity) { activity.showSuccess(); }
    /**
     * Routes a view to onPurchaseSlid, the same path as the slide button's own listener.
     */
    public static void onViewClick(TransferFundsActivity activity, View view) { activity.onPurchaseSlid(view); }
}
