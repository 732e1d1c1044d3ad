/*
 * Lets the user pick an auto-reload amount and a balance threshold, each from a row of four tabs,
 * and reports the choice to the host activity through a callback interface. The mode depends on
 * whether a payment method came in the arguments. Without one, it is a step in the purchase flow
 * with Continue and Skip. With one, it edits that card and shows Save, Cancel and a funding-method
 * view. Arguments must be read before the view is built, because onCreateView depends on
 * cardToUpdate. The Save button's state is recomputed by enableSave at creation, in
 * updatePaymentMethod and through enableSaveFor.
 */
package com.veldaro.consumermobile.pay.ui.giftcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.ActivePaymentMethodView;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.util.AutoReloadConstants;

import listeners.AutoReloadTabListener;
import listeners.AutoReloadClickListener;
import listeners.ThresholdTabListener;

public class GiftCardAutoReloadFragment extends BaseFragment {
    /**
     * These bundle keys are written by newInstance and read back by getArgumentsFromBundle.
     */
    private static final String EXTRA_PURCHASE_AMOUNT = "com.veldaro.consumermobile.pay.PayBuyNewAutoReloadFragment.EXTRA_PURCHASE_AMOUNT";
    private static final String EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.pay.PayBuyNewAutoReloadFragment.EXTRA_PAYMENT_METHOD";
    private VeldaroButton continueButton;
    private VeldaroButton skipButton;
    private VeldaroButton saveButton;
    private VeldaroButton cancelButton;
    private TabLayout autoReloadLayout;
    private TabLayout autoReloadThresholdLayout;
    private GiftCardAutoReloadFragmentInterface listener;
    private ActivePaymentMethodView activePaymentView;
    /**
     * Id of the payment method that funds reloads, where -1 means none is chosen. It starts from
     * the card's source method and is replaced by updatePaymentMethod.
     */
    private long fundingCardId = -1;
    /**
     * A non-null value puts the screen in edit mode for an existing card; null means the purchase
     * flow.
     */
    private PaymentMethod cardToUpdate = null;
    /**
     * Read from the arguments; it is 0 when the key is missing, as Bundle.getInt returns.
     */
    private int purchaseAmount;

    /**
     * The host activity must implement this, because onAttach casts its context to it.
     */
    public interface GiftCardAutoReloadFragmentInterface {
        /**
         * On Skip this receives -1, 0 and 0. Otherwise the amounts are integers parsed from the
         * selected tab labels.
         */
        void onGiftCardAutoReloadContinueClicked(long fundingCardId, int purchaseAmount, int threshold);

        void onGiftCardAutoReloadCancelClicked();
    }

    public GiftCardAutoReloadFragment() {
    }

    /**
     * A null payment method is left out of the bundle, which later puts the fragment in purchase
     * mode.
     */
    public static GiftCardAutoReloadFragment newInstance(PaymentMethod paymentMethod, int purchaseAmount) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PURCHASE_AMOUNT, purchaseAmount);
        if (paymentMethod != null) {
            bundle.putParcelable(EXTRA_PAYMENT_METHOD, paymentMethod);
        }
        GiftCardAutoReloadFragment frag = new GiftCardAutoReloadFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);
        purchaseAmount = args.getInt(EXTRA_PURCHASE_AMOUNT);
        // A card whose source method id is null leaves fundingCardId at -1.
        if (args.containsKey(EXTRA_PAYMENT_METHOD)) {
            cardToUpdate = args.getParcelable(EXTRA_PAYMENT_METHOD);
            if (cardToUpdate != null && cardToUpdate.getSourcePaymentMethodId() != null) {
                fundingCardId = cardToUpdate.getSourcePaymentMethodId();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_pay_buy_auto_reload, container, false);
        autoReloadLayout = result.findViewById(R.id.pay_add_amount_tabs);
        autoReloadThresholdLayout = result.findViewById(R.id.pay_threshold_selector);
        continueButton = result.findViewById(R.id.pay_purchase_buy_zcard_continue_auto_reload);
        skipButton = result.findViewById(R.id.pay_purchase_buy_zcard_skip_auto_reload);
        cancelButton = result.findViewById(R.id.pay_purchase_buy_zcard_cancel_auto_reload);
        saveButton = result.findViewById(R.id.pay_purchase_buy_zcard_save_auto_reload);
        activePaymentView = result.findViewById(R.id.auto_reload_active_payment_view);

        // Tab texts are set from constants because the click handlers and enableSave parse the
        // amount back out of them. Each row must have at least four tabs, or getTabAt returns null
        // here.
        autoReloadLayout.getTabAt(0).setText(AutoReloadConstants.RELOAD_LABEL1);
        autoReloadLayout.getTabAt(1).setText(AutoReloadConstants.RELOAD_LABEL2);
        autoReloadLayout.getTabAt(2).setText(AutoReloadConstants.RELOAD_LABEL3);
        autoReloadLayout.getTabAt(3).setText(AutoReloadConstants.RELOAD_LABEL4);
        autoReloadThresholdLayout.getTabAt(0).setText(AutoReloadConstants.THRESHOLD_LABEL1);
        autoReloadThresholdLayout.getTabAt(1).setText(AutoReloadConstants.THRESHOLD_LABEL2);
        autoReloadThresholdLayout.getTabAt(2).setText(AutoReloadConstants.THRESHOLD_LABEL3);
        autoReloadThresholdLayout.getTabAt(3).setText(AutoReloadConstants.THRESHOLD_LABEL4);

        // Listeners are attached before the preselection below, so the programmatic select() calls
        // also reach them.
        autoReloadLayout.addOnTabSelectedListener(new AutoReloadTabListener(this));
        autoReloadThresholdLayout.addOnTabSelectedListener(new ThresholdTabListener(this));

        // Defaulting values for only ZCard Auto Reload flow.
        if (cardToUpdate != null) {
            // Preselection applies only to a Z card that already has auto reload on. Stored values
            // are compared to each tab's constant by exact float equality, so a value matching
            // none of the four leaves that row's selection unchanged.
            if (cardToUpdate.isZCard() && cardToUpdate.isAutoReloadEnabled()) {
                if (cardToUpdate.getReloadAmount().floatValue() == AutoReloadConstants.RELOAD_VALUE1) {
                    autoReloadLayout.getTabAt(0).select();
                } else if (cardToUpdate.getReloadAmount().floatValue() == AutoReloadConstants.RELOAD_VALUE2) {
                    autoReloadLayout.getTabAt(1).select();
                } else if (cardToUpdate.getReloadAmount().floatValue() == AutoReloadConstants.RELOAD_VALUE3) {
                    autoReloadLayout.getTabAt(2).select();
                } else if (cardToUpdate.getReloadAmount().floatValue() == AutoReloadConstants.RELOAD_VALUE4) {
                    autoReloadLayout.getTabAt(3).select();
                }
                if (cardToUpdate.getBalanceThreshold().floatValue() == AutoReloadConstants.THRESHOLD_VALUE1) {
                    autoReloadThresholdLayout.getTabAt(0).select();
                } else if (cardToUpdate.getBalanceThreshold().floatValue() == AutoReloadConstants.THRESHOLD_VALUE2) {
                    autoReloadThresholdLayout.getTabAt(1).select();
                } else if (cardToUpdate.getBalanceThreshold().floatValue() == AutoReloadConstants.THRESHOLD_VALUE3) {
                    autoReloadThresholdLayout.getTabAt(2).select();
                } else if (cardToUpdate.getBalanceThreshold().floatValue() == AutoReloadConstants.THRESHOLD_VALUE4) {
                    autoReloadThresholdLayout.getTabAt(3).select();
                }
            }

            // Edit mode applies to any card passed in, Z card or not. It swaps Continue and Skip
            // for Save and Cancel and shows the funding-method view.
            skipButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            activePaymentView.setVisibility(View.VISIBLE);
            activePaymentView.bindContext(parentActivity);

            //set up the active payment method view
            if (cardToUpdate.isAutoReloadEnabled()) {
                // A missing source id is looked up as -1.
                long paymentMethodId = (cardToUpdate.getSourcePaymentMethodId() != null) ? cardToUpdate.getSourcePaymentMethodId() : -1;
                PaymentMethod fundingPaymentMethod = PreferenceObjectWriter.getPaymentMethodById(parentActivity, paymentMethodId);
                activePaymentView.setPaymentMethod(fundingPaymentMethod);
            } else {
                // Without auto reload there is no funding method to show, so the view offers to
                // pick one. Save stays disabled until one is set.
                activePaymentView.showAddNew(getString(R.string.select_a_payment_method), 1);
            }
        } else {
            // The purchase flow starts on the second reload tab; the threshold row keeps the
            // layout's own selection.
            autoReloadLayout.getTabAt(1).select();
        }

        // Each button gets its own listener holding this fragment and a distinct index.
        continueButton.setOnClickListener(new AutoReloadClickListener(this, 0));
        skipButton.setOnClickListener(new AutoReloadClickListener(this, 1));
        saveButton.setOnClickListener(new AutoReloadClickListener(this, 2));
        cancelButton.setOnClickListener(new AutoReloadClickListener(this, 3));

        // This runs after preselection, so the initial Save state reflects the card's stored
        // values.
        enableSave();
        return result;
    }

    /**
     * The static handlers receive the fragment explicitly and rely on onAttach having set
     * listener.
     */
    public static void onCancelClick(GiftCardAutoReloadFragment target, View v) {
        target.listener.onGiftCardAutoReloadCancelClicked();
    }

    public static void onSkipClick(GiftCardAutoReloadFragment target, View v) {
        // Skip reports no funding card (-1) and a zero amount and threshold.
        target.listener.onGiftCardAutoReloadContinueClicked(-1, 0, 0);
    }

    public static void onSaveClick(GiftCardAutoReloadFragment target, View v) {
        // Each value is the selected tab's label with its first character dropped, parsed as an
        // int; for example, a label '#25' gives 25. Text that is not digits after the first
        // character throws NumberFormatException, and having no selected tab (position -1) makes
        // getTabAt return null.
        int selectedAmount = Integer.parseInt(target.autoReloadLayout.getTabAt(target.autoReloadLayout.getSelectedTabPosition()).getText().toString().substring(1));
        int selectedThreshold = Integer.parseInt(target.autoReloadThresholdLayout.getTabAt(target.autoReloadThresholdLayout.getSelectedTabPosition()).getText().toString().substring(1));
        // Save sends the same three kinds of values as Continue, including the current
        // fundingCardId.
        target.listener.onGiftCardAutoReloadContinueClicked(target.fundingCardId, selectedAmount, selectedThreshold);
    }

    public static void onContinueClick(GiftCardAutoReloadFragment target, View v) {
        int reloadAmount = Integer.parseInt(target.autoReloadLayout.getTabAt(target.autoReloadLayout.getSelectedTabPosition()).getText().toString().substring(1));
        int selectedThreshold = Integer.parseInt(target.autoReloadThresholdLayout.getTabAt(target.autoReloadThresholdLayout.getSelectedTabPosition()).getText().toString().substring(1));
        target.listener.onGiftCardAutoReloadContinueClicked(target.fundingCardId, reloadAmount, selectedThreshold);
    }

    /**
     * Save is enabled only in edit mode, only when the reload amount, threshold or funding method
     * differs from the stored card, and only when the funding view holds a method. Example: if
     * amount and threshold match the tabs and the shown method's id equals the stored source id,
     * enable ends false; choosing another threshold tab makes it true.
     */
    private void enableSave() {
        boolean enable = true;
        int amount = Integer.parseInt(autoReloadLayout.getTabAt(autoReloadLayout.getSelectedTabPosition()).getText().toString().substring(1));
        int threshold = Integer.parseInt(autoReloadThresholdLayout.getTabAt(autoReloadThresholdLayout.getSelectedTabPosition()).getText().toString().substring(1));
        if (cardToUpdate != null) {
            // The amount check assigns enable outright and so sets the baseline. The later checks
            // can only turn it on.
            if (cardToUpdate.getReloadAmount() == null || cardToUpdate.getReloadAmount().floatValue() != amount) {
                enable = true;
            } else {
                enable = false;
            }

            if (cardToUpdate.getBalanceThreshold() == null || cardToUpdate.getBalanceThreshold().floatValue() != threshold) {
                enable = true;
            }

            // A funding method picked where none was stored counts as a change, as does one whose
            // id differs from the stored source id.
            if (cardToUpdate.getSourcePaymentMethodId() == null && activePaymentView.getPaymentMethod() != null) {
                enable = true;
            }
            else if (cardToUpdate.getSourcePaymentMethodId() != null && activePaymentView.getPaymentMethod() != null && activePaymentView.getPaymentMethod().getPaymentMethodId() != cardToUpdate.getSourcePaymentMethodId()) {
                enable = true;
            }
        } else {
            // The purchase flow never enables Save, because it uses Continue instead.
            enable = false;
        }
        // Even when something has changed, Save stays off until the funding view holds a method.
        saveButton.setEnabled(enable && activePaymentView.getPaymentMethod() != null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement the interface, this cast throws
        // ClassCastException during attach.
        listener = (GiftCardAutoReloadFragmentInterface) context;
    }

    @Override
    public int getTitle() {
        return R.string.set_up_auto_reload;
    }

    @Override
    public int getTitleColor() {
        return R.color.pay_green;
    }

    @Override
    public String getAnalyticsName() {
        return "VeldaroPaySetupAutoReload";
    }

    /**
     * Takes the method the user chose, updates both the display and fundingCardId, then rechecks
     * Save. A null argument throws when its id is read.
     */
    public void updatePaymentMethod(PaymentMethod paymentMethod) {
        activePaymentView.setPaymentMethod(paymentMethod);
        fundingCardId = paymentMethod.getPaymentMethodId();
        enableSave();
    }

    /**
     * Static entry that lets code holding only a fragment reference rerun the Save check.
     */
    public static void enableSaveFor(GiftCardAutoReloadFragment target) {
        target.enableSave();
    }
}
