/*
 * A payment-confirmation panel that shows the user's payment choices for one purchase and turns
 * the confirm button into the right action. bindData stores the purchase settings and enqueues a
 * unique background fetch of payment methods, handing results to a WorkObserver. buildViews, run
 * from refreshWidget, builds up to two rows (Google Pay, then the stored default method).
 * performValidations then picks a valid, partially valid or invalid state, and each state installs
 * a different click listener on the button. Most methods read fields that bindData sets (activity,
 * allowed types, listener, amount), so bindData has to run first.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.ExistingWorkPolicy;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BasePurchaseOrder;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.PayUtil;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.network.PaymentsGetAllWorker;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;
import com.veldaro.mbff.dto.MobilePaymentMDTO;
import com.veldaro.mbff.dto.OrderPaymentMDTO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The widget owns the row views in lineItems and the single selectedPaymentMethod. Every state
 * method (paymentValid, paymentPartiallyValid, paymentNotValid, showPaymentNetworkError,
 * updateForSuccess) replaces the confirm button's one click listener, so whichever ran last
 * decides what a tap does.
 */
public class ConfirmPurchaseWidget extends ConstraintLayout {
    // Amount that makes the confirm button show the pending text instead of a price
    public static final float PLACEHOLDER_SHOW_PENDING = -11.11f;
    /**
     * This is either this widget itself (the inflated layout is attached to it) or the caller's
     * customView; every child lookup in init goes through it.
     */
    private View parentView;
    private ConstraintLayout contentContainer, progressContainer, optionalBag;
    private LinearLayoutCompat visiblePaymentHolder;
    private TextView optionalBagCount, optionalBagPrice;
    private TextView morePaymentOptions, noPaymentTextView, viewPriceDetails, descriptionTextView;
    private VeldaroAlert paymentErrorView;
    private PaymentFooterButton confirmPurchaseButton;
    private View bottomSpacing;
    private BaseActivity baseActivity;
    private ConstraintLayout optionalTextContainer;
    private String descriptionText, buttonText;

    /**
     * These are the rows currently shown in visiblePaymentHolder. bindData, refreshWidget,
     * updatePaymentMethod and showPaymentNetworkError rebuild this list, and the row views have to
     * be removed from the holder each time it is cleared.
     */
    private List<ConfirmPurchasePaymentMethodLineItemView> lineItems = new ArrayList<>();

    private ConfirmPurchaseWidgetListener confirmPurchaseWidgetListener;
    /**
     * Each row's performValidation receives this list, and the wallet chooser does too, so a
     * method whose type is not in it can be flagged as invalid.
     */
    private List<PaymentMethod.PaymentMethodTypeEnum> allowedPaymentTypes;

    /**
     * Set from the selected row in buildLineItems, from row clicks, from updatePaymentMethod and
     * from authorizeGooglePay. getOrderPaymentMDTO, isOneTime, isSelectedPaymentVisa and
     * completePayment read it.
     */
    private PaymentMethod selectedPaymentMethod = null;
    /**
     * This amount feeds row validation, the button label and the Google Pay request.
     * PLACEHOLDER_SHOW_PENDING is a valid value here and means the price is not known yet.
     */
    private float purchaseAmount = 0f;
    private ViewPriceBreakdownListener viewPriceBreakdownListener;

    private BasePurchaseOrder purchaseOrder;

    private OptionalBagClickedListener optionalBagClickedListener;

    /**
     * The Google Pay row is built only when this and the remote feature flag are both true (see
     * refreshWidget).
     */
    private boolean googlePayEnabled = false;
    private boolean showViewPriceBreakdown;
    private String viewPriceBreakdownText = null;
    private boolean oneTimeAllowedForPurchase = false;
    /**
     * Passed unchanged into the Google Pay request built in completePayment.
     */
    private boolean showPending = false;

    /**
     * Routes a row's own callback to selectPaymentMethod, which moves the selection without
     * re-running validation.
     */
    private final ConfirmPurchasePaymentMethodLineItemView.ConfirmPurchasePaymentMethodLineItemListener lineItemListener =
            paymentMethod -> selectPaymentMethod(paymentMethod);


    public ConfirmPurchaseWidget(Context context) {
        super(context);
        init(context, null, null);
    }

    public ConfirmPurchaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    /**
     * defStyleAttr goes only to the superclass; init receives the same arguments as the
     * two-argument form.
     */
    public ConfirmPurchaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, null);
    }

    /**
     * No layout is inflated here. All view lookups run against customView, so it must contain
     * every id init looks up. init does not add it to this layout.
     */
    public ConfirmPurchaseWidget(Context context, View customView) {
        super(context);
        init(context, null, customView);
    }

    /* *****************************************************************************************
       FUNCTIONS
       ****************************************************************************************/
    public void init(Context context, AttributeSet attrs, View customView) {

        // View.inflate with this as the root attaches the layout to the widget and returns the
        // widget, so parentView and this are the same object in this branch.
        if (customView == null) {
            this.parentView = inflate(context, R.layout.component_confirm_purchase_widget, this);
        } else {
            this.parentView = customView;
        }

        // Each id must exist in the layout or customView. A missing id leaves its field null, and
        // the first later use of that field throws.
        visiblePaymentHolder = parentView.findViewById(R.id.confirm_purchase_payment_method_holder);
        confirmPurchaseButton = parentView.findViewById(R.id.confirm_purchase_widget_confirm_button);
        paymentErrorView = parentView.findViewById(R.id.confirm_purchase_widget_error_holder);
        morePaymentOptions = parentView.findViewById(R.id.confirm_purchase_widget_more_payment_options);
        viewPriceDetails = parentView.findViewById(R.id.confirm_purchase_widget_view_price_details);
        noPaymentTextView = parentView.findViewById(R.id.confirm_purchase_empty_payment_text);
        optionalTextContainer = parentView.findViewById(R.id.confirm_purchase_optional_text_holder);
        descriptionTextView = parentView.findViewById(R.id.confirm_purchase_description_text);
        optionalBag = parentView.findViewById(R.id.confirm_purchase_optional_bag_container);
        optionalBagCount = parentView.findViewById(R.id.confirm_purchase_optional_bag_count);
        optionalBagPrice = parentView.findViewById(R.id.confirm_purchase_optional_bag_price);
        progressContainer = parentView.findViewById(R.id.confirm_purchase_progress_container);
        contentContainer = parentView.findViewById(R.id.confirm_purchase_widget_container);
        bottomSpacing = parentView.findViewById(R.id.confirm_purchase_widget_bottom_space);

    }

    /**
     * The shortest overload shows the price-breakdown link, disallows one-time methods and keeps
     * the default button label. Every overload ends in the twelve-argument version.
     */
    public void bindData(@NonNull BaseActivity baseActivity, @NonNull List<PaymentMethod.PaymentMethodTypeEnum> allowedPaymentTypes,
                         boolean googlePayEnabled, float purchaseAmount, ConfirmPurchaseWidgetListener confirmPurchaseWidgetListener) {

        bindData(baseActivity, allowedPaymentTypes, googlePayEnabled, purchaseAmount, true, false, null, confirmPurchaseWidgetListener);
    }

    public void bindData(@NonNull BaseActivity baseActivity, @NonNull List<PaymentMethod.PaymentMethodTypeEnum> allowedPaymentTypes,
                         boolean googlePayEnabled, float purchaseAmount, boolean showViewPriceBreakdown, boolean oneTimeAllowedForPurchase,
                         String buttonText, ConfirmPurchaseWidgetListener confirmPurchaseWidgetListener) {

        bindData(baseActivity, allowedPaymentTypes, googlePayEnabled, purchaseAmount, showViewPriceBreakdown, oneTimeAllowedForPurchase, buttonText, null, null, confirmPurchaseWidgetListener);
    }

    public void bindData(@NonNull BaseActivity baseActivity, @NonNull List<PaymentMethod.PaymentMethodTypeEnum> allowedPaymentTypes,
                         boolean googlePayEnabled, float purchaseAmount, boolean showViewPriceBreakdown, boolean oneTimeAllowedForPurchase,
                         String buttonText, String descriptionText, ConfirmPurchaseWidgetListener confirmPurchaseWidgetListener) {

        bindData(baseActivity, allowedPaymentTypes, googlePayEnabled, purchaseAmount, showViewPriceBreakdown, oneTimeAllowedForPurchase, buttonText, descriptionText, null, confirmPurchaseWidgetListener);
    }

    public void bindData(@NonNull BaseActivity baseActivity, @NonNull List<PaymentMethod.PaymentMethodTypeEnum> allowedPaymentTypes,
                         boolean googlePayEnabled, float purchaseAmount, boolean showViewPriceBreakdown, boolean oneTimeAllowedForPurchase,
                         String buttonText, String descriptionText, BasePurchaseOrder purchaseOrder, ConfirmPurchaseWidgetListener confirmPurchaseWidgetListener) {

        // This overload fills in no custom breakdown text and turns showPending off.
        this.bindData(baseActivity, allowedPaymentTypes, googlePayEnabled, purchaseAmount, showViewPriceBreakdown, null, oneTimeAllowedForPurchase, buttonText, descriptionText, purchaseOrder, false, confirmPurchaseWidgetListener);
    }

    /**
     * This version resets the rows and stores every setting, but it does not build rows itself.
     * Rows appear only after buildViews runs through refreshWidget, so the panel stays empty until
     * then.
     */
    public void bindData(@NonNull BaseActivity baseActivity, @NonNull List<PaymentMethod.PaymentMethodTypeEnum> allowedPaymentTypes,
                         boolean googlePayEnabled, float purchaseAmount, boolean showViewPriceBreakdown, String viewPriceBreakdownText, boolean oneTimeAllowedForPurchase,
                         String buttonText, String descriptionText, BasePurchaseOrder purchaseOrder, boolean showPending, ConfirmPurchaseWidgetListener confirmPurchaseWidgetListener) {

        // Dropping both the views and the list keeps rows from an earlier bind from being shown
        // again or validated a second time.
        visiblePaymentHolder.removeAllViews();
        lineItems = new ArrayList<>();

        this.descriptionText = descriptionText;
        this.buttonText = buttonText;
        this.confirmPurchaseWidgetListener = confirmPurchaseWidgetListener;
        this.allowedPaymentTypes = allowedPaymentTypes;
        this.purchaseAmount = purchaseAmount;
        this.showViewPriceBreakdown = showViewPriceBreakdown;
        this.oneTimeAllowedForPurchase = oneTimeAllowedForPurchase;
        this.baseActivity = baseActivity;
        this.purchaseOrder = purchaseOrder;
        this.googlePayEnabled = googlePayEnabled;
        this.viewPriceBreakdownText = viewPriceBreakdownText;
        this.showPending = showPending;

        // The link reads this.purchaseAmount when tapped, so later updateAmount calls are
        // reflected. The allowed types and the one-time flag, however, are the values captured
        // from this call.
        paymentErrorView.setTextLink1(baseActivity.getString(R.string.change_payment_underlined), view ->
                baseActivity.showPaymentMethodChooser(baseActivity, new WalletActivity.WalletActivityInput(allowedPaymentTypes, this.purchaseAmount, null, oneTimeAllowedForPurchase))
        );


        // This starts the payment-method fetch and relies on the baseActivity field assigned just
        // above.
        performNetworkCalls(baseActivity);
    }

    /**
     * Row order is always the Google Pay row first and the default method second.
     * performValidations falls back to lineItems.get(0), so the Google Pay row, when present, is
     * the fallback choice.
     */
    private void buildViews(BaseActivity baseActivity, boolean showGooglePay, float purchaseAmount) {

        // The preference picks the pre-selected row. If Google Pay was used last, its row is
        // selected and the default row is not; otherwise it is the reverse.
        boolean selectGooglePay = PreferenceObjectWriter.getGooglePayUsedLast(baseActivity);

        // Add google pay and payment methods

        maybeAddGooglePlay(baseActivity, showGooglePay);
        // Example: Google Pay was used last but showGooglePay is false. The only row added is the
        // default method, bound unselected, and performValidations later selects it as the first
        // row if it passes validation.
        maybeAddPaymentMethod(baseActivity, !selectGooglePay);

        // Show the line items
        buildLineItems(baseActivity, purchaseAmount);

        // The breakdown link needs at least one row, because with no rows the panel is in its
        // add-payment-method state.
        if (showViewPriceBreakdown && !lineItems.isEmpty()) {
            viewPriceDetails.setVisibility(VISIBLE);
            if (viewPriceBreakdownText != null) {
                viewPriceDetails.setText(viewPriceBreakdownText);
            }
            // The host context has to implement ViewPriceBreakdownListener; otherwise this cast
            // throws ClassCastException.
            viewPriceBreakdownListener = ((ViewPriceBreakdownListener) getContext());
            viewPriceDetails.setOnClickListener(v -> onPriceBreakdownClicked(v));
        } else {
            viewPriceDetails.setVisibility(GONE);
        }

        morePaymentOptions.setOnClickListener(v -> showPaymentChooser(baseActivity, v));

        // When there are no rows, the add-payment-method layout from buildLineItems stays and
        // validation is skipped.
        if (!lineItems.isEmpty()) {
            setPurchaseOrderVisibility();
            performValidations();
        }
    }

    /**
     * This either shows the rows and a priced button, or switches to the add-payment-method state.
     * It adds row views to the holder without clearing it first, so callers must empty the holder
     * beforehand.
     */
    private void buildLineItems(BaseActivity baseActivity, float purchaseAmount) {
        if (!lineItems.isEmpty()) {
            noPaymentTextView.setVisibility(GONE);
            visiblePaymentHolder.setVisibility(View.VISIBLE);
            morePaymentOptions.setVisibility(VISIBLE);

            bottomSpacing.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.confirm_purchase_widget_bottom_spacing);

            for (ConfirmPurchasePaymentMethodLineItemView lineItem : lineItems) {
                visiblePaymentHolder.addView(lineItem);
                // If several rows are selected, the last one wins.
                if (lineItem.isSelected()) {
                    selectedPaymentMethod = lineItem.getPaymentMethod();
                }
                lineItem.setOnClickListener(v -> onLineItemClicked(lineItem, v));
            }

            setConfirmPurchaseButtonText(purchaseAmount);
        } else {

            // A null second argument leaves the button without a price.
            confirmPurchaseButton.setText(getContext().getString(R.string.add_payment_method), null);
            setOnClickListenerToGoToAddPaymentMethod(baseActivity);
            optionalTextContainer.setVisibility(VISIBLE);
            noPaymentTextView.setVisibility(VISIBLE);
            visiblePaymentHolder.setVisibility(View.GONE);
            morePaymentOptions.setVisibility(View.GONE);

            // The empty state uses a smaller bottom gap than the row layout. The margin changes
            // below then pull the text and button up to fit it.
            bottomSpacing.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.standard_margin);
            // Reset textview positioning to account for spacing

            ConstraintLayout.LayoutParams optionalTextLayoutParams = (ConstraintLayout.LayoutParams) optionalTextContainer.getLayoutParams();
            optionalTextLayoutParams.setMargins(optionalTextLayoutParams.getMarginStart(), getResources().getDimensionPixelSize(R.dimen.standard_margin), optionalTextLayoutParams.getMarginEnd(), 0);

            ConstraintLayout.LayoutParams confirmButtonLayoutParams = (ConstraintLayout.LayoutParams) confirmPurchaseButton.getLayoutParams();
            confirmButtonLayoutParams.setMargins(confirmButtonLayoutParams.getMarginStart(), getResources().getDimensionPixelSize(R.dimen.small_margin), confirmButtonLayoutParams.getMarginEnd(), 0);

        }
    }

    /**
     * The Google Pay row is created with no token data, and its selection mirrors the last-used
     * preference. It is validated right away so performValidations can read its message.
     */
    private void maybeAddGooglePlay(Context context, boolean showGooglePay) {

        if (showGooglePay) {

            ConfirmPurchasePaymentMethodLineItemView googlePayItem = new ConfirmPurchasePaymentMethodLineItemView(context);
            googlePayItem.bindData(context, PaymentMethod.getGooglePayPaymentMethod(context, null), PreferenceObjectWriter.getGooglePayUsedLast(baseActivity));

            googlePayItem.performValidation(allowedPaymentTypes, purchaseAmount);

            lineItems.add(googlePayItem);
        }
    }

    /**
     * The stored default id is looked up in saved payment methods; if the lookup returns null, no
     * row is added.
     */
    private void maybeAddPaymentMethod(Context context, boolean isSelected) {
        long defaultPaymentId = PreferenceObjectWriter.getDefaultPaymentMethod(context);
        PaymentMethod defaultPaymentMethod = PreferenceObjectWriter.getPaymentMethodById(context, defaultPaymentId);

        if (defaultPaymentMethod != null) {


            ConfirmPurchasePaymentMethodLineItemView lineItem = new ConfirmPurchasePaymentMethodLineItemView(context);
            lineItem.bindData(context, defaultPaymentMethod, isSelected);

            lineItem.performValidation(allowedPaymentTypes, purchaseAmount);

            // A selected, valid default row takes the selection from any earlier row (the Google
            // Pay row), so at most one row ends up selected.
            if (!lineItems.isEmpty() && lineItem.isValid() && isSelected) {
                for (ConfirmPurchasePaymentMethodLineItemView li : lineItems) {
                    li.unselect();
                }
            }

            lineItems.add(lineItem);
        }
    }

    /**
     * Shows the bag summary (item count and total without a currency symbol flag set) only when a
     * purchase order is bound. The host context must implement OptionalBagClickedListener for the
     * cast.
     */
    public void setPurchaseOrderVisibility() {
        if (purchaseOrder != null) {

            optionalBag.setVisibility(VISIBLE);
            optionalBagCount.setText(String.valueOf(purchaseOrder.getItemCount()));
            optionalBagPrice.setText(NumberFormatUtil.formatCurrency(purchaseOrder.getTotal(), false));

            optionalBagClickedListener = ((OptionalBagClickedListener) getContext());
            optionalBag.setOnClickListener(v -> onOptionalBagClicked(v));

        } else {
            optionalBag.setVisibility(GONE);
        }
    }

    /**
     * The label is the custom buttonText when one is set, else submit_order. Only the price part
     * varies with the amount.
     */
    private void setConfirmPurchaseButtonText(float amount) {

        String buttonTextMessage = getContext().getString(R.string.submit_order);

        if (buttonText != null) {
            buttonTextMessage = buttonText;
        }

        // Example: 12.5 shows the label with 12.5 formatted as currency, and -11.11f shows the
        // pending text. Zero or any other negative shows the label alone. The == test works
        // because the value is compared with the same float constant callers pass in.
        if (amount > 0f) {
            confirmPurchaseButton.setText(buttonTextMessage, NumberFormatUtil.formatCurrency(amount, false));
        } else if(amount == PLACEHOLDER_SHOW_PENDING) {
            confirmPurchaseButton.setText(buttonTextMessage, getContext().getString(R.string.pending));
        } else {
            confirmPurchaseButton.setText(buttonTextMessage, null);
        }
    }

    /**
     * Each row is validated again, then the overall state is chosen. When everything passes, the
     * panel is valid. When the preferred row passes, the panel is valid and that row is selected.
     * When every row fails, the panel is invalid. Otherwise it is partially valid. select() here
     * only marks the row; selectedPaymentMethod keeps its value.
     */
    private void performValidations() {

        List<String> allMessages = new ArrayList<>();
        boolean selectionModified = false;

        ConfirmPurchasePaymentMethodLineItemView googlePay = null, defaultPayment = null;

        boolean googlePayUsedLast = PreferenceObjectWriter.getGooglePayUsedLast(baseActivity);


        if (lineItems != null && !lineItems.isEmpty()) {

            for (ConfirmPurchasePaymentMethodLineItemView lineItem : lineItems) {
                // Each row is typed as Google Pay or not. With more than one non-Google-Pay row,
                // the last one becomes defaultPayment.
                if (lineItem.getPaymentMethod().getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)) {
                    googlePay = lineItem;
                } else {
                    defaultPayment = lineItem;
                }

                // A null message means the row passed validation.
                String message = getValidationMessage(lineItem);
                if (message == null) {
                    lineItem.setError(getContext(), false);
                } else {
                    lineItem.setError(getContext(), true);
                    allMessages.add(message);
                }

                if (lineItem.isSelected()) {
                    selectionModified = true;
                }
            }
        }


        if (allMessages.isEmpty()) {

            paymentValid();

            // When no row is selected, the first row (the Google Pay row when shown) is chosen.
            if (!selectionModified && !lineItems.isEmpty()) {
                lineItems.get(0).select();
            }

        } else if (googlePayUsedLast && googlePay != null && googlePay.isValid()) {
            paymentValid();
            googlePay.select();

        } else if (!googlePayUsedLast && defaultPayment != null && defaultPayment.isValid()) {
            paymentValid();
            defaultPayment.select();
        } else if (allMessages.size() == lineItems.size()) {

            if (allMessages.size() > 1) {
                paymentNotValid(getContext().getString(R.string.multiple_invalid_methods_message));
            } else if (defaultPayment != null) {
                if (allowedPaymentTypes.contains(defaultPayment.getPaymentMethod().getPaymentMethodType())) {
                    paymentNotValid(getContext().getString(R.string.default_payment_invalid_mobile_pay_unavailable));
                } else {
                    paymentNotValid(getContext().getString(R.string.multiple_invalid_methods_message));
                }
            } else {
                paymentNotValid(getContext().getString(R.string.single_invalid_method_message));
            }

        } else {
            // Example: Google Pay used last, Google Pay row invalid, card row valid. One message
            // for two rows skips the earlier branches and lands here with only_cc_valid_message.
            if (googlePayUsedLast && googlePay != null && !googlePay.isValid()) {
                paymentPartiallyValid(getContext().getString(R.string.only_cc_valid_message));

            } else if (!googlePayUsedLast && defaultPayment != null && !defaultPayment.isValid()) {

                if (googlePay != null && googlePay.isValid()) {
                    paymentPartiallyValid(getContext().getString(R.string.default_payment_invalid_mobile_pay_available));
                } else {
                    paymentPartiallyValid(getContext().getString(R.string.default_payment_invalid_mobile_pay_unavailable));
                }
            } else {
                paymentValid();
            }
        }
    }

    /**
     * The activity stored by bindData runs the work request. With ExistingWorkPolicy.KEEP, if
     * matching unique work is still pending or running, WorkManager keeps it and ignores the new
     * request. WorkObserver receives the results for this widget.
     */
    private void performNetworkCalls(BaseActivity baseActivity) {

        this.baseActivity.enqueueUniqueWorkReauth(PaymentsGetAllWorker.getTag(), "ConfirmPurchaseGetPayment", ExistingWorkPolicy.KEEP, PaymentsGetAllWorker.getOneTimeWorkRequest(this.baseActivity), new WorkObserver(this));
    }

    /**
     * The button is enabled and will submit the selected method. The error box is hidden, and its
     * margins are reset in case an invalid state had pushed it down.
     */
    private void paymentValid() {

        int marginPadding = getResources().getDimensionPixelSize(R.dimen.small_margin);
        confirmPurchaseButton.paymentValid(true);
        paymentErrorView.setVisibility(GONE);
        morePaymentOptions.setVisibility(VISIBLE);
        if (showViewPriceBreakdown) {
            viewPriceDetails.setVisibility(VISIBLE);
        }

        if (descriptionText != null) {
            optionalTextContainer.setVisibility(VISIBLE);
            descriptionTextView.setText(descriptionText);
            descriptionTextView.setVisibility(VISIBLE);
        } else {
            optionalTextContainer.setVisibility(GONE);
            descriptionTextView.setVisibility(GONE);
        }

        ConstraintLayout.LayoutParams paymentMethodLayoutParams = (ConstraintLayout.LayoutParams) paymentErrorView.getLayoutParams();
        paymentMethodLayoutParams.setMargins(marginPadding, 0, marginPadding, 0);

        setOnClickListenerToCompletePayment(baseActivity);
    }

    /**
     * The button is styled as not valid, yet tapping it still submits the selected method. An
     * error explaining the other row's problem is shown.
     */
    private void paymentPartiallyValid(String errorMessage) {

        int marginPadding = getResources().getDimensionPixelSize(R.dimen.small_margin);
        confirmPurchaseButton.paymentValid(false);
        setOnClickListenerToCompletePayment(baseActivity);
        paymentErrorView.setVisibility(VISIBLE);
        morePaymentOptions.setVisibility(VISIBLE);
        if (showViewPriceBreakdown) {
            viewPriceDetails.setVisibility(VISIBLE);
        }

        if (descriptionText != null) {
            optionalTextContainer.setVisibility(VISIBLE);
            descriptionTextView.setText(descriptionText);
            descriptionTextView.setVisibility(VISIBLE);
        } else {
            optionalTextContainer.setVisibility(GONE);
            descriptionTextView.setVisibility(GONE);
        }

        ConstraintLayout.LayoutParams paymentMethodLayoutParams = (ConstraintLayout.LayoutParams) paymentErrorView.getLayoutParams();
        paymentMethodLayoutParams.setMargins(marginPadding, 0, marginPadding, 0);
        paymentErrorView.setTitleAndMessage(getContext().getString(R.string.payment_not_valid), errorMessage);

        ConstraintLayout.LayoutParams confirmButtonLayoutParams = (ConstraintLayout.LayoutParams) confirmPurchaseButton.getLayoutParams();
        // The button is spaced below the error box so both stay readable.
        confirmButtonLayoutParams.setMargins(marginPadding, getResources().getDimensionPixelSize(R.dimen.component_spacing), marginPadding, 0);
    }

    /**
     * With nothing payable, the options and breakdown links are hidden, and tapping the button
     * opens the payment chooser instead of paying.
     */
    private void paymentNotValid(String errorMessage) {

        int marginPadding = getResources().getDimensionPixelSize(R.dimen.small_margin);
        confirmPurchaseButton.paymentValid(false);

        paymentErrorView.setVisibility(VISIBLE);
        morePaymentOptions.setVisibility(GONE);
        viewPriceDetails.setVisibility(GONE);
        descriptionTextView.setVisibility(GONE);

        ConstraintLayout.LayoutParams paymentMethodLayoutParams = (ConstraintLayout.LayoutParams) paymentErrorView.getLayoutParams();
        paymentMethodLayoutParams.setMargins(marginPadding, getResources().getDimensionPixelSize(R.dimen.component_spacing), marginPadding, 0);

        ConstraintLayout.LayoutParams confirmButtonLayoutParams = (ConstraintLayout.LayoutParams) confirmPurchaseButton.getLayoutParams();
        confirmButtonLayoutParams.setMargins(confirmButtonLayoutParams.getMarginStart(), getResources().getDimensionPixelSize(R.dimen.component_spacing), confirmButtonLayoutParams.getMarginEnd(), confirmButtonLayoutParams.bottomMargin);
        setOnClickListenerToGoToAddPaymentMethod(baseActivity);

        paymentErrorView.setTitleAndMessage(getContext().getString(R.string.payment_not_valid), errorMessage);
    }


    /**
     * Hiding the widget also swaps its content for the spinner. When it is shown again it stays on
     * the spinner until updatePurchaseOrder or showPaymentNetworkError brings the content back.
     * INVISIBLE does not trigger this swap.
     */
    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);

        if (visibility == GONE) {
            contentContainer.setVisibility(GONE);
            progressContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the payment part of an order in one of three shapes: a one-time card's details, a
     * one-time Google Pay token, or the saved method's id. It returns null when nothing is
     * selected.
     */
    public OrderPaymentMDTO getOrderPaymentMDTO() {

        OrderPaymentMDTO orderPaymentMDTO = new OrderPaymentMDTO();
        if (selectedPaymentMethod != null) {
            if (selectedPaymentMethod.isOneTime() && selectedPaymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
                orderPaymentMDTO.setCreditCard(selectedPaymentMethod.getCreditCardMDTO());
                if (orderPaymentMDTO.getCreditCard() != null) {
                    // The id is cleared on the card object taken from the payment method, so the
                    // one-time card is sent by its details only.
                    orderPaymentMDTO.getCreditCard().setId(null);
                }
            } else if (selectedPaymentMethod.isOneTime() && selectedPaymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)) {
                MobilePaymentMDTO mobilePaymentMDTO = new MobilePaymentMDTO();
                mobilePaymentMDTO.setPaymentType(selectedPaymentMethod.getPaymentMethodType().toString());
                mobilePaymentMDTO.setBase64Data(selectedPaymentMethod.getBase64Data());
                orderPaymentMDTO.setMobilePayment(mobilePaymentMDTO);
            } else {
                orderPaymentMDTO.setPaymentMethodId(selectedPaymentMethod.getPaymentMethodId());
            }
            return orderPaymentMDTO;
        }
        return null;
    }

    /**
     * Throws NullPointerException if no method has been selected yet; the same holds for
     * isSelectedPaymentVisa.
     */
    public boolean isOneTime() {
        return selectedPaymentMethod.isOneTime();
    }

    public boolean isSelectedPaymentVisa() {
        return selectedPaymentMethod.isVisa();
    }

    public float getPurchaseAmount() {
        return purchaseAmount;
    }

    /**
     * Call this after bindData. Validation reads the stored activity and row messages, and the
     * button label is redrawn first so it matches the new amount.
     */
    public void updateAmount(float amount) {

        this.purchaseAmount = amount;
        setConfirmPurchaseButtonText(amount);
        performValidations();
    }

    /**
     * Replaces every row, including the Google Pay row, with one selected row for the chosen
     * method, then runs the full build, validation and bag-summary steps on that single row.
     */
    public void updatePaymentMethod(BaseActivity baseActivity, @NonNull PaymentMethod paymentMethod) {

        selectedPaymentMethod = paymentMethod;
        visiblePaymentHolder.removeAllViews();

        lineItems.clear();
        noPaymentTextView.setVisibility(GONE);
        visiblePaymentHolder.setVisibility(View.VISIBLE);

        ConfirmPurchasePaymentMethodLineItemView paymentMethodLineItemView = new ConfirmPurchasePaymentMethodLineItemView(baseActivity);
        paymentMethodLineItemView.bindData(baseActivity, paymentMethod, true);

        lineItems.add(paymentMethodLineItemView);

        setConfirmPurchaseButtonText(purchaseAmount);

        buildLineItems(baseActivity, purchaseAmount);
        performValidations();
        setPurchaseOrderVisibility();
    }

    /**
     * This is the call that swaps the spinner back to the content after setVisibility(GONE).
     */
    public void updatePurchaseOrder(BaseActivity baseActivity, BasePurchaseOrder purchaseOrder, float purchaseAmount) {
        this.purchaseOrder = purchaseOrder;
        this.purchaseAmount = purchaseAmount;
        setConfirmPurchaseButtonText(purchaseAmount);
        setPurchaseOrderVisibility();
        performValidations();

        progressContainer.setVisibility(GONE);
        contentContainer.setVisibility(VISIBLE);
    }

    /**
     * The rows are rebuilt from scratch, with Google Pay only when the bind flag and the remote
     * feature flag are both on. Before bindData has stored an activity, it only clears the rows.
     */
    public void refreshWidget() {
        lineItems.clear();
        visiblePaymentHolder.removeAllViews();
        if (baseActivity != null) buildViews(baseActivity, googlePayEnabled && FeatureConfigHelper.Companion.isGooglePayEnabled(baseActivity), purchaseAmount);
        invalidate();
    }

    /**
     * The caller's listener replaces whatever the validation state installed. A later validation
     * pass will overwrite it again.
     */
    public void updateForSuccess(String successMessage, OnClickListener clickListener) {
        confirmPurchaseButton.setText(successMessage, null);
        confirmPurchaseButton.setOnClickListener(clickListener);

        noPaymentTextView.setVisibility(GONE);
        visiblePaymentHolder.setVisibility(GONE);
        morePaymentOptions.setVisibility(GONE);
        paymentErrorView.setVisibility(GONE);
    }

    /**
     * This runs whichever action the current state last attached to the button.
     */
    public void proceed(){
        confirmPurchaseButton.callOnClick();
    }


    /* *****************************************************************************************
      LISTENER FUNCTIONS
     ****************************************************************************************/
    public void googlePayCancelled() {
    }

    public void googlePayError(Status status) {
    }

    /**
     * The Google Pay result is serialized to JSON, Base64-encoded and stored as the selected
     * method before being passed on. If encoding fails, the listener receives null instead of a
     * method.
     */
    public void authorizeGooglePay(PaymentData paymentData) {
        String json = paymentData.toJson();
        try {
            String encodedData = PayUtil.getBase64String(json);

            selectedPaymentMethod = PaymentMethod.getGooglePayPaymentMethod(getContext(), encodedData);

            confirmPurchaseWidgetListener.authorizePayment(selectedPaymentMethod);
        } catch (UnsupportedEncodingException e) {
            confirmPurchaseWidgetListener.authorizePayment(null);
        }
    }

    /* *****************************************************************************************
      CLICK LISTENER FUNCTIONS
     ****************************************************************************************/
    private void onLineItemClicked(ConfirmPurchasePaymentMethodLineItemView clickedItem, View view) {

        for (ConfirmPurchasePaymentMethodLineItemView otherItem : lineItems) {

            if (otherItem.getPaymentMethod().getPaymentMethodId() != clickedItem.getPaymentMethod().getPaymentMethodId()) {
                otherItem.unselect();
            } else {
                selectedPaymentMethod = clickedItem.getPaymentMethod();
                clickedItem.select();
                clickedItem.performValidation(allowedPaymentTypes, purchaseAmount);
                if (clickedItem.isValid()) {
                    paymentValid();
                }
            }
        }
    }

    /**
     * Uses the listener taken from the host context in buildViews.
     */
    private void onPriceBreakdownClicked(View view) {
        viewPriceBreakdownListener.onViewPriceBreakdownClicked();
    }

    private void showPaymentChooser(BaseActivity baseActivity, View view) {
        baseActivity.showPaymentMethodChooser(baseActivity, new WalletActivity.WalletActivityInput(allowedPaymentTypes, purchaseAmount, null, oneTimeAllowedForPurchase));
    }

    /**
     * Unlike a row click, this moves the selection without revalidating or changing the button
     * state.
     */
    private void selectPaymentMethod(PaymentMethod paymentMethod) {

        for (ConfirmPurchasePaymentMethodLineItemView otherItem : lineItems) {

            if (otherItem.getPaymentMethod().getPaymentMethodId() != paymentMethod.getPaymentMethodId()) {
                otherItem.unselect();
            } else {
                selectedPaymentMethod = otherItem.getPaymentMethod();
                otherItem.select();
            }
        }
    }

    private void goToAddPaymentMethod(BaseActivity baseActivity, View view) {
        baseActivity.showPaymentMethodChooser(baseActivity, new WalletActivity.WalletActivityInput(allowedPaymentTypes, purchaseAmount, null, oneTimeAllowedForPurchase));
    }

    /**
     * When no method has been stored yet, the selected row supplies it. If neither exists, the
     * type check below throws NullPointerException.
     */
    private void completePayment(BaseActivity baseActivity, View view) {

        if (selectedPaymentMethod == null && lineItems != null) {

            for (ConfirmPurchasePaymentMethodLineItemView lineItem : lineItems) {
                if (lineItem.isSelected()) {
                    selectedPaymentMethod = lineItem.getPaymentMethod();
                    break;
                }
            }
        }

        if (selectedPaymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)) {

            // Example: the pending placeholder -11.11 becomes 0, so the request carries "0.0",
            // while 12.5 is sent as "12.5".
            float amount = purchaseAmount > 0 ? purchaseAmount : 0f;
            JSONObject paymentDataRequestJson = GooglePayHelper.Companion.getPaymentDataRequest(String.valueOf(amount), showPending);

            // A null request does nothing: no progress dialog is shown and no payment sheet opens.
            if (paymentDataRequestJson != null) {
                PaymentDataRequest request =
                        PaymentDataRequest.fromJson(paymentDataRequestJson.toString());

                // The dialog is shown before the Google Pay sheet opens. The activity that
                // receives the result is responsible for dismissing it.
                baseActivity.showProgressDialog();
                // 12 is the request code the activity receives the Google Pay result with
                AutoResolveHelper.resolveTask(
                        GooglePayHelper.Companion.createPaymentsClient(baseActivity)
                                .loadPaymentData(request), baseActivity, 12);
            }

        } else {
            confirmPurchaseWidgetListener.authorizePayment(selectedPaymentMethod);
        }
    }

    private void onOptionalBagClicked(View view) {
        optionalBagClickedListener.onBagClicked();
    }

    /**
     * The spinner is shown before the fetch is re-queued. Because of KEEP, a fetch that is still
     * running is reused rather than restarted.
     */
    private void onRetryNetworkCallsClicked(BaseActivity baseActivity, View view) {

        contentContainer.setVisibility(GONE);
        progressContainer.setVisibility(VISIBLE);

        performNetworkCalls(baseActivity);
    }

    /**
     * Null means the row is valid; performValidations relies on that.
     */
    public String getValidationMessage(ConfirmPurchasePaymentMethodLineItemView lineItem) {
        return lineItem.getValidationMessage();
    }

    /**
     * Every selection is cleared, and the button is set to open the payment chooser in its
     * not-valid style.
     */
    private void unselectAll() {

        for (ConfirmPurchasePaymentMethodLineItemView lineItem : lineItems) {
            lineItem.unselect();
        }

        confirmPurchaseButton.paymentValid(false);
        setOnClickListenerToGoToAddPaymentMethod(baseActivity);
    }

    /**
     * Each of these setters replaces the button's only click listener, so the most recent one
     * decides the action.
     */
    private void setOnClickListenerToPerformNetworkCalls(BaseActivity baseActivity) {
        confirmPurchaseButton.setOnClickListener(v -> onRetryNetworkCallsClicked(baseActivity, v));
    }

    private void setOnClickListenerToGoToAddPaymentMethod(BaseActivity baseActivity) {
        confirmPurchaseButton.setOnClickListener(v -> goToAddPaymentMethod(baseActivity, v));
    }

    private void setOnClickListenerToCompletePayment(BaseActivity baseActivity) {
        confirmPurchaseButton.setOnClickListener(v -> completePayment(baseActivity, v));
    }

    // Entry points for the click listeners that live in their own classes.
    static void invokePaymentChooserClick(ConfirmPurchaseWidget widget, BaseActivity baseActivity, View view) {
        widget.showPaymentChooser(baseActivity, view);
    }

    static void invokeAddPaymentMethodClick(ConfirmPurchaseWidget widget, BaseActivity baseActivity, View view) {
        widget.goToAddPaymentMethod(baseActivity, view);
    }

    static void invokeNetworkCallsClick(ConfirmPurchaseWidget widget, BaseActivity baseActivity, View view) {
        widget.onRetryNetworkCallsClicked(baseActivity, view);
    }

    static void invokeCompletePaymentClick(ConfirmPurchaseWidget widget, BaseActivity baseActivity, View view) {
        widget.completePayment(baseActivity, view);
    }

    static void invokePriceBreakdownClick(ConfirmPurchaseWidget widget, View view) {
        widget.onPriceBreakdownClicked(view);
    }

    static void invokeOptionalBagClick(ConfirmPurchaseWidget widget, View view) {
        widget.onOptionalBagClicked(view);
    }

    /**
     * This bridge is public, unlike the others, so a row click can be routed here from outside the
     * package.
     */
    public static void invokeLineItemClick(ConfirmPurchaseWidget widget, ConfirmPurchasePaymentMethodLineItemView item, View view) {
        widget.onLineItemClicked(item, view);
    }

    // Accessors for WorkObserver and CallbackDispatcher, which live in their own classes.
    static PaymentFooterButton getConfirmPurchaseButton(ConfirmPurchaseWidget widget) {
        return widget.confirmPurchaseButton;
    }

    static View getProgressContainer(ConfirmPurchaseWidget widget) {
        return widget.progressContainer;
    }

    static View getContentContainer(ConfirmPurchaseWidget widget) {
        return widget.contentContainer;
    }

    static void invokeShowPaymentNetworkError(ConfirmPurchaseWidget widget) {
        widget.showPaymentNetworkError();
    }

    static void invokeSelectPaymentMethod(ConfirmPurchaseWidget widget, PaymentMethod paymentMethod) {
        widget.selectPaymentMethod(paymentMethod);
    }

    /**
     * The button turns into a refresh action, and a single placeholder row with no payment method
     * stands in for the list while the fetch failed.
     */
    private void showPaymentNetworkError() {

        contentContainer.setVisibility(VISIBLE);

        confirmPurchaseButton.setText(getContext().getString(R.string.common_refresh), null, R.drawable.icon_refresh);

        bottomSpacing.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.confirm_purchase_widget_bottom_spacing);

        // Keep a single placeholder line item; replace anything else with one
        if (lineItems == null || lineItems.isEmpty() || lineItems.size() > 1 || lineItems.get(0).getPaymentMethod() != null) {

            if (lineItems != null && !lineItems.isEmpty()) {
                lineItems.clear();
                visiblePaymentHolder.removeAllViews();
            }

            ConfirmPurchasePaymentMethodLineItemView lineItem = new ConfirmPurchasePaymentMethodLineItemView(getContext());
            // A null method with the selected flag set is how the placeholder row is bound.
            lineItem.bindData(getContext(), null, true);

            lineItems.add(lineItem);
            visiblePaymentHolder.addView(lineItem);
        }


        visiblePaymentHolder.setVisibility(VISIBLE);
        progressContainer.setVisibility(GONE);
        morePaymentOptions.setVisibility(GONE);
        viewPriceDetails.setVisibility(GONE);
        descriptionTextView.setVisibility(GONE);

        ConstraintLayout.LayoutParams confirmButtonLayoutParams = (ConstraintLayout.LayoutParams) confirmPurchaseButton.getLayoutParams();
        confirmButtonLayoutParams.setMargins(confirmButtonLayoutParams.getMarginStart(), getResources().getDimensionPixelSize(R.dimen.small_margin), confirmButtonLayoutParams.getMarginEnd(), confirmButtonLayoutParams.bottomMargin);
        // Tapping refresh re-runs the payment fetch through onRetryNetworkCallsClicked.
        setOnClickListenerToPerformNetworkCalls(baseActivity);
    }


    /* *****************************************************************************************
      INTERFACES
     ****************************************************************************************/
    public interface OptionalBagClickedListener {
        void onBagClicked();
    }

    /**
     * The host context must implement this when the breakdown link is shown, because buildViews
     * casts getContext() to it.
     */
    public interface ViewPriceBreakdownListener {
        void onViewPriceBreakdownClicked();
    }

    /**
     * Receives the method to charge from completePayment, or from authorizeGooglePay, which passes
     * null if encoding fails.
     */
    public interface ConfirmPurchaseWidgetListener {
        void authorizePayment(PaymentMethod paymentMethod);
    }
}
