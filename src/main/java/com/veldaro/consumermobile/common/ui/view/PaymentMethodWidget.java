/*
 * A ConstraintLayout cell that shows a payment method's image, its name in line1 and a status or
 * detail line in line2, styled by view type (footer, in-line selection, wallet, receipt) and by
 * selection state. Each full setPaymentMethod call stores the method, amount and selection flag,
 * then validateAndGetText decides whether the method can cover the amount. Valid methods go
 * through textValid, which picks default, credit card or ZCARD detail text, and invalid ones go
 * through textNotValid plus the error text. setSelected and the no-argument setPaymentMethod
 * replay the stored state, so a method must be bound first for anything to render.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.soltefen.mobile.Glassbox;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.TextSpanHelper;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class PaymentMethodWidget extends ConstraintLayout {

    public static final String TAG = "com.veldaro.consumermobile.view.PaymentMethodWidget";

    /**
     * View type constants; constructors that take no type leave viewType at its default 0, which
     * is VIEW_TYPE_FOOTER.
     */
    public static final int VIEW_TYPE_FOOTER = 0;
    public static final int VIEW_TYPE_IN_LINE_SELECTION = 1;
    public static final int VIEW_TYPE_WALLET = 2;
    public static final int VIEW_TYPE_RECEIPT = 3;

    @IntDef({VIEW_TYPE_FOOTER, VIEW_TYPE_IN_LINE_SELECTION, VIEW_TYPE_WALLET, VIEW_TYPE_RECEIPT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PAYMENT_WIDGET_VIEW_TYPE{}

    /**
     * TEXT_VALIDATED works as a marker compared with equals in setPaymentMethod and
     * handleLine2Text; it is never written into line2.
     */
    public static final String TEXT_VALIDATED = "Valid";
    public static final String TEXT_EXPIRED = "Expired - Update Now";
    public static final String TEXT_INSUFFICIENT_FUNDS = "Insufficient Funds";

    private PaymentMethod paymentMethod;
    /**
     * Amount to be paid, compared against a ZCARD balance; it stays -1 until a method is bound, so
     * any non-null balance passes that check.
     */
    private float value = -1;

    private ImageView paymentMethodImage;
    private ConstraintLayout paymentLineItems;
    private TextView line1;
    private TextView line2;
    private ConstraintLayout paymentCell;
    private View dividerLine;

    private boolean selected = false;
    private int viewType;

    public PaymentMethodWidget(Context context) {
        super(context);
        init(null, null);
    }

    public PaymentMethodWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, null);
    }

    public PaymentMethodWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, null);
    }

    /**
     * Binds to views inside an already inflated layout, so init looks up children in inflatedView
     * instead of inflating into this widget.
     */
    public PaymentMethodWidget(Context context, View inflatedView) {
        super(context);
        init(null, inflatedView);
    }

    public PaymentMethodWidget(Context context, View inflatedView, int viewType) {
        super(context);
        this.viewType = viewType;
        init(null, inflatedView);
    }

    /**
     * Looks up every child view once; all later styling methods assume these lookups found views,
     * or they will throw on first use.
     */
    private void init(AttributeSet attrs, View styledView) {
        View v;
        if(styledView == null) {
            v = View.inflate(getContext(), R.layout.cell_payment_method, this);
        } else {
            v = styledView;
        }

        paymentCell = v.findViewById(R.id.payment_cell);
        paymentLineItems = v.findViewById(R.id.cell_card_line_items);
        dividerLine = v.findViewById(R.id.cell_payment_divider);
        paymentMethodImage = v.findViewById(R.id.cell_card_image);
        line1 = v.findViewById(R.id.cell_card_line_1);
        line2 = v.findViewById(R.id.cell_card_line_2);

        // line1 holds the card name, so it is always marked sensitive for Glassbox, while line2 is
        // decided per method in handleLine2Text.
        Glassbox.setViewAsSensitive(line1);
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Styled text wins; with no styled text, the regular text is shown unless it equals
     * TEXT_VALIDATED, in which case line2 keeps its previous text and visibility. regularText must
     * not be null when styledText is null, since equals is called on it.
     */
    private void handleLine2Text(SpannableStringBuilder styledText, String regularText) {
        if (styledText != null) {
            line2.setVisibility(VISIBLE);
            line2.setText(styledText);
        } else if (!regularText.equals(TEXT_VALIDATED)) {
            line2.setVisibility(VISIBLE);
            line2.setText(regularText);
        }

        // Re-evaluated on every call because the same widget can be rebound from a credit card to
        // another type.
        if (paymentMethod != null && paymentMethod.isCreditCard()) {
            Glassbox.setViewAsSensitive(line2);
        } else {
            Glassbox.disableViewSensitivity(line2);
        }
    }

    // Invalid Payment Methods Handling
    private void textNotValid() {
        // Invalid methods always get orange line2 text; the background then depends on selection.
        line2.setTextColor(ContextCompat.getColor(getContext(), R.color.error_orange));
        if(selected) {
            paymentNotValidSelected();
        } else {
            paymentNotValidDeselected();
        }
    }

    private void paymentNotValidDeselected() {
        // Wallet cells get no background or line1 change when deselected and invalid, so they keep
        // whatever styling they had before.
        if(viewType != VIEW_TYPE_WALLET) {
            paymentCell.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_rounded_rectangle_10));
            if(viewType == VIEW_TYPE_FOOTER) {
                paymentCell.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.primary_dark_gray)));
                line1.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            } else {
                paymentCell.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.white)));
                line1.setTextColor(ContextCompat.getColor(getContext(),R.color.primary_dark_gray));
            }
        }
    }

    private void paymentNotValidSelected() {
        // Wallet cells show selection by a green name rather than a border.
        if(viewType == VIEW_TYPE_WALLET) {
            line1.setTextColor(ContextCompat.getColor(getContext(),R.color.veldaro_green));
        } else {
            paymentCell.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_rounded_rectangle_orange_border_10));
            // The tint is cleared so the orange border drawable shows its own colours rather than
            // the tint from the deselected state.
            paymentCell.setBackgroundTintList(null);
        }
    }

    // Payment methods that have text under the cards
    private void textValid(String text) {
        if(viewType == VIEW_TYPE_FOOTER) {
            line2.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        } else {
            line2.setTextColor(ContextCompat.getColor(getContext(),R.color.primary_dark_gray));
        }

        // Order matters: Google Pay hides line2 even when it is the default, and the default check
        // comes before the type checks, so a default credit card or ZCARD is rendered by
        // paymentDefault.
        if(paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)) {
            line2.setVisibility(GONE);
        } else if(paymentMethod.isDefault()) {
            paymentDefault(paymentMethod, text);
        } else if(paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
            paymentCreditCard(paymentMethod);
        } else if (paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
            paymentZcard(paymentMethod);
        } else {
            Loggable.log(Log.WARN, TAG, "Payment method selected but type not set");
        }

        // Despite its name, paymentTextNotValidSelected applies the green selected styling used
        // for valid methods.
        if(selected) {
            paymentTextNotValidSelected();
        } else {
            paymentTextValidDeselected();
        }
    }

    /**
     * Builds line2 for the default method. Example: a footer ZCARD gives the default label, a
     * space and the balance, and the label part is coloured green; in wallet or in-line views
     * defaultText starts empty, so the result trims down to the balance alone and no span is made.
     */
    private void paymentDefault(PaymentMethod paymentMethod, String text) {
        String defaultText = "";

        if(viewType == VIEW_TYPE_FOOTER || viewType == VIEW_TYPE_RECEIPT) {
            defaultText = getContext().getString(R.string.default_text);
        }

        if(paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
            defaultText = String.format(Locale.getDefault(), "%1$s %2$s", defaultText, paymentMethod.getFormattedBalance()).trim();
        } else if(paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
            // For credit cards the expiry label replaces defaultText entirely, so the default
            // label only survives if the expiry string itself contains it.
            defaultText = String.format(Locale.getDefault(), getContext().getString(R.string.payment_footer_cc_expiry_label), paymentMethod.getExpirationMonth(), paymentMethod.getTwoDigitExpirationYear()).trim();
        }

        SpannableStringBuilder defaultSpan = null;

        // The green span covers the first defaultLength characters, which assumes the default
        // label sits at the start of the text.
        if(defaultText.contains(getContext().getString(R.string.default_text))) {
            defaultSpan = new SpannableStringBuilder(defaultText);
            int defaultLength = getContext().getString(R.string.default_text).length();
            defaultSpan.setSpan(TextSpanHelper.getForegroundColorSpan(getContext(), R.color.veldaro_green), 0, defaultLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        handleLine2Text(defaultSpan, defaultText);
    }

    private void paymentCreditCard(PaymentMethod paymentMethod) {
        // With either expiry part missing, line2 is not touched and keeps its earlier text and
        // visibility.
        if(paymentMethod.getExpirationMonth() != null && paymentMethod.getExpirationYear() != null) {
            String regularString = String.format(Locale.getDefault(), getContext().getString(R.string.payment_footer_cc_expiry_label), paymentMethod.getExpirationMonth(),paymentMethod.getTwoDigitExpirationYear());
            // A builder with no spans, so the expiry text shows in line2's current colour.
            SpannableStringBuilder creditCardBuilder = new SpannableStringBuilder(regularString);
            handleLine2Text(creditCardBuilder, regularString);
        }
    }

    private void paymentZcard(PaymentMethod paymentMethod) {
        if(viewType != VIEW_TYPE_RECEIPT) {
            handleLine2Text(null, paymentMethod.getFormattedBalance());
        } else {
            line2.setVisibility(GONE);
        }
    }

    private void paymentTextNotValidSelected() {
        if(viewType == VIEW_TYPE_WALLET) {
            line1.setTextColor(ContextCompat.getColor(getContext(),R.color.veldaro_green));
            line2.setTextColor(ContextCompat.getColor(getContext(),R.color.veldaro_green));
        } else {
            paymentCell.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_rounded_rectangle_green_border_10));
            paymentCell.setBackgroundTintList(null);
        }
    }

    private void paymentTextValidDeselected() {
        // Deselected valid cells always get the rounded background; footer cells use a dark tint
        // with white text, and others use a white tint with gray text.
        paymentCell.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_rounded_rectangle_10));
        if(viewType == VIEW_TYPE_FOOTER) {
            paymentCell.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.primary_dark_gray)));
            line1.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            line2.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        } else {
            paymentCell.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.white)));
            line1.setTextColor(ContextCompat.getColor(getContext(),R.color.primary_dark_gray));
            line2.setTextColor(ContextCompat.getColor(getContext(),R.color.secondary_medium_gray));
        }
    }

    /**
     * Re-renders from the stored method, amount and selection, for example after setViewType or
     * setSelected.
     */
    public void setPaymentMethod() {
        setPaymentMethod(paymentMethod, value, selected);
    }

    public void setPaymentMethod(PaymentMethod paymentMethod, float value) {
        setPaymentMethod(paymentMethod, value, false);
    }

    /**
     * Stores the flag and re-renders at once, so selection styling follows the stored method and
     * amount.
     */
    @Override
    public void setSelected(boolean isSelected) {
        selected = isSelected;
        setPaymentMethod();
    }

    /**
     * Main binding path; the state is stored before rendering so the private styling methods and
     * later re-renders read the same values.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod, float value, boolean isSelected) {
        selected = isSelected;
        this.paymentMethod = paymentMethod;
        this.value = value;
        // Footer cells force white text and shrink the card image to the small card dimensions on
        // every bind.
        if(viewType == VIEW_TYPE_FOOTER) {
            line1.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            line2.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            paymentMethodImage.getLayoutParams().width = getContext().getResources().getDimensionPixelSize(R.dimen.small_card_width);
            paymentMethodImage.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.small_card_height);
        }

        // A null method only logs, so the image and name from any earlier binding stay on screen.
        if(paymentMethod != null) {
            paymentMethodImage.setImageDrawable(PaymentMethod.getImageForPaymentMethod(getContext(), paymentMethod));
            line1.setText(paymentMethod.getCardName(getContext()));

            // Receipts never show line2 and skip validation, so they get no valid or invalid
            // styling.
            if(viewType == VIEW_TYPE_RECEIPT) {
                line2.setVisibility(GONE);
            } else {
                // Example: a ZCARD with balance 5.00 and value 12.5 returns
                // TEXT_INSUFFICIENT_FUNDS, so line2 turns orange and shows that text.
                String validationText = validateAndGetText(paymentMethod, value);
                if(validationText.equals(TEXT_VALIDATED)) {
                    textValid(validationText);
                } else {
                    textNotValid();
                    handleLine2Text(null, validationText);
                }
            }
        } else {
            Loggable.log(Log.WARN, TAG, "Payment method is unavailable");
        }
    }

    /**
     * Credit cards are checked only for expiry and ZCARDs only for balance against value; any
     * other non-null type is valid. A null method keeps the generic invalid text.
     */
    public String validateAndGetText(PaymentMethod paymentMethod, float value) {
        String text = "Invalid Payment Method";

        if (paymentMethod != null){
            if(paymentMethod.isCreditCard()) {
                if (paymentMethod.isExpired()) {
                    text = TEXT_EXPIRED;
                } else {
                    text = TEXT_VALIDATED;
                }
            } else if(paymentMethod.isZCard()) {
                if (paymentMethod.getBalance() == null) {
                    text = "Invalid Payment Method";
                } else if (Float.parseFloat(paymentMethod.getBalance().toString()) < value) {
                    text = TEXT_INSUFFICIENT_FUNDS;
                } else {
                    text = TEXT_VALIDATED;
                }
            } else {
                text = TEXT_VALIDATED;
            }
        }
        return text;
    }

    /**
     * Only stores the type without re-rendering; call setPaymentMethod() afterwards for the new
     * styling to apply.
     */
    @Deprecated
    public void setViewType(int typeId) {
        viewType = typeId;
    }

}
