/*
 * Shows the currently set payment method and lets the user open a chooser to change it. The view
 * starts in a warning state from init. setPaymentMethod then switches between an add-card prompt
 * when the method is null and the payment widget otherwise, and sets the warning banner and border
 * from the widget's validity text. showAddNew forces the add-card prompt with caller text and a
 * theme. bindContext must be called before taps do anything: it installs the listeners that pass
 * the current method id and the one-time flag to the activity's chooser.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ActivePaymentMethodView extends RelativeLayout {

    private BaseActivity baseActivity;
    private PaymentMethod paymentMethod;
    private ConstraintLayout paymentHolder;
    private RelativeLayout warningLayout;
    private TextView warningTextView;
    private PaymentMethodWidget paymentMethodWidget;
    private VeldaroButton selectCardButton;
    private RelativeLayout root;
    private RelativeLayout infoArea;
    private View midDivider;
    private String instructionalText = null;
    /**
     * Text from the warningText XML attribute; null when the attribute is absent. setPaymentMethod
     * puts it back on the warning label whenever it receives null.
     */
    private String warningText;
    private ImageView warningIcon;
    /**
     * Forwarded to the chooser input. It starts true, but either bindContext overload overwrites
     * it, and the one-argument form sets false.
     */
    private boolean oneTimeAllowed = true;

    public ActivePaymentMethodView(Context context) {
        super(context);
        init(context, null);
    }

    public ActivePaymentMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActivePaymentMethodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ActivePaymentMethodView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Binds with one-time methods disallowed; see the two-argument overload for what binding
     * installs.
     */
    public void bindContext(BaseActivity baseActivity) {
        bindContext(baseActivity, false);
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Starts the chooser from the view's own context. Sends -1 as the current id when no method is
     * set.
     */
    // Entry points for ActivePaymentMethodClickListener, which lives in its own class.
    static void showChooserWithContext(ActivePaymentMethodView view, BaseActivity baseActivity, View clickedView) {
        view.showChooserFromContext(baseActivity, clickedView);
    }

    static void showChooserWithActivity(ActivePaymentMethodView view, BaseActivity baseActivity, View clickedView) {
        view.showChooserFromActivity(baseActivity, clickedView);
    }

    /**
     * Differs from showChooserFromActivity only in the Context handed to showPaymentMethodChooser:
     * here it is the view's own context rather than the activity.
     */
    private void showChooserFromContext(BaseActivity baseActivity, View view) {
        long paymentMethodId = -1;
        if (paymentMethod != null) {
            paymentMethodId = paymentMethod.getPaymentMethodId();
        }
        baseActivity.showPaymentMethodChooser(getContext(), getWalletActivityInput(paymentMethodId));
    }

    private void showChooserFromActivity(BaseActivity baseActivity, View view) {
        long paymentMethodId = -1;
        if (paymentMethod != null) {
            paymentMethodId = paymentMethod.getPaymentMethodId();
        }
        baseActivity.showPaymentMethodChooser(baseActivity, getWalletActivityInput(paymentMethodId));
    }

    /**
     * Builds the chooser request from a fresh mutable list holding only CREDIT_CARD as the allowed
     * type, a fixed 1f, the current id (-1 for none) and the one-time flag.
     */
    private WalletActivity.WalletActivityInput getWalletActivityInput(long currentPaymentMethodId) {
        return new WalletActivity.WalletActivityInput(new ArrayList<>(Collections.singletonList(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)), 1f, currentPaymentMethodId, oneTimeAllowed);
    }

    /**
     * Inflating with this view as root attaches the layout and returns this view, so the lookups
     * below search its new children. The optional warningText attribute seeds the warning label.
     * The banner ends visible whatever the attributes say, until setPaymentMethod or showAddNew
     * changes it.
     */
    public void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.component_active_payment_method_view, this);
        root = view.findViewById(R.id.active_payment_view);
        selectCardButton = root.findViewById(R.id.active_payment_add_card_button);
        paymentMethodWidget = root.findViewById(R.id.active_payment_payment_widget);
        warningLayout = root.findViewById(R.id.active_payment_error_warning_layout);
        paymentHolder = root.findViewById(R.id.active_payment_payment_holder);
        warningTextView = root.findViewById(R.id.active_payment_warning_text);
        infoArea = root.findViewById(R.id.active_payment_info_area);
        midDivider = root.findViewById(R.id.active_payment_mid_divider);
        warningIcon = root.findViewById(R.id.active_payment_expired_card_warning_image);
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            @SuppressLint("CustomViewStyleable") TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ActivePaymentMethodView, 0, 0);

            if (a.hasValue(R.styleable.ActivePaymentMethodView_warningText)) {
                warningText = a.getString(R.styleable.ActivePaymentMethodView_warningText);
                warningTextView.setText(warningText);
            }
            // The TypedArray is pooled, so it is recycled only after every read is done.
            a.recycle();

        }

        warningLayout.setVisibility(VISIBLE);
    }


    /**
     * Inflates the given layout into the info area and appends it to anything already there, so
     * calling this twice leaves both layouts inside. It also reveals the area and its divider.
     */
    public void setInfoAreaLayout(@LayoutRes int layoutId) {
        inflate(getContext(), layoutId, infoArea);
        infoArea.setVisibility(VISIBLE);
        midDivider.setVisibility(VISIBLE);
    }

    /**
     * Two steps decide the look. The first branch picks between the add-card state (null) and the
     * widget state. The validity check then picks the banner and border. Both arms of that check
     * set the root background, so the themed border set for null is always replaced.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
        // Hands the method to the widget first with -1f. The non-null branch sets it again with 1f
        // after switching the view type.
        paymentMethodWidget.setPaymentMethod(paymentMethod, -1f);
        if (paymentMethod == null) {
            warningIcon.setVisibility(VISIBLE);
            warningTextView.setText(warningText);
            warningLayout.setVisibility(VISIBLE);
            warningLayout.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), ColorThemeUtil.getColorForTheme(2))));
            root.setBackgroundResource(ColorThemeUtil.getRoundedBorder20ForTheme(2));
            selectCardButton.setVisibility(VISIBLE);
            selectCardButton.setColorTheme(ColorThemeUtil.getButtonThemeForAppColorTheme(2));
            paymentMethodWidget.setVisibility(INVISIBLE);
        } else {
            selectCardButton.setVisibility(GONE);
            paymentMethodWidget.setVisibility(VISIBLE);
            paymentMethodWidget.setViewType(1);
            paymentMethodWidget.setPaymentMethod(paymentMethod, 1f);
        }
        // Any text other than exactly "Valid" counts as a problem. The banner then shows whatever
        // warningTextView last held, which is warningText for null or earlier text otherwise.
        if (!paymentMethodWidget.validateAndGetText(paymentMethod, -1f).equals("Valid")) {
            warningLayout.setVisibility(VISIBLE);
            root.setBackgroundResource(R.drawable.shape_rounded_rectangle_orange_border_20);
        } else {
            warningLayout.setVisibility(GONE);
            root.setBackgroundResource(R.drawable.shape_rounded_rectangle_20);
        }
    }

    /**
     * Switches to the add-card prompt with the caller's text and theme and hides the warning icon.
     * It does not clear paymentMethod, so a chooser opened afterwards still sends the old method's
     * id.
     */
    public void showAddNew(String instructionalText, int theme) {
        warningLayout.setVisibility(VISIBLE);
        warningLayout.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), ColorThemeUtil.getColorForTheme(theme))));
        root.setBackgroundResource(ColorThemeUtil.getRoundedBorder20ForTheme(theme));
        selectCardButton.setVisibility(VISIBLE);
        paymentMethodWidget.setVisibility(INVISIBLE);
        this.instructionalText = instructionalText;
        warningTextView.setText(instructionalText);
        warningIcon.setVisibility(GONE);
        selectCardButton.setColorTheme(ColorThemeUtil.getButtonThemeForAppColorTheme(theme));
    }

    /**
     * Taps do nothing until this runs. A tap on the whole view opens the chooser through the
     * view's context, and a tap on the select-card button opens it through the activity. Calling
     * it again replaces both listeners.
     */
    public void bindContext(BaseActivity baseActivity, boolean oneTimeAllowed) {
        this.baseActivity = baseActivity;
        this.oneTimeAllowed = oneTimeAllowed;
        this.setOnClickListener(new ActivePaymentMethodClickListener(this, baseActivity));
        selectCardButton.setOnClickListener(new SelectCardButtonClickListener(this, baseActivity));
    }

    private static class ActivePaymentMethodClickListener implements OnClickListener {
        private final ActivePaymentMethodView outer;
        BaseActivity baseActivity;

        ActivePaymentMethodClickListener(ActivePaymentMethodView activePaymentMethodView, BaseActivity baseActivity) {
            this.outer = activePaymentMethodView;
            this.baseActivity = baseActivity;
        }

        @Override
        public void onClick(View view) {
            this.outer.showChooserFromContext(baseActivity, view);
        }
    }

    private static class SelectCardButtonClickListener implements OnClickListener {
        private final ActivePaymentMethodView outer;
        BaseActivity baseActivity;

        SelectCardButtonClickListener(ActivePaymentMethodView activePaymentMethodView, BaseActivity baseActivity) {
            this.outer = activePaymentMethodView;
            this.baseActivity = baseActivity;
        }

        @Override
        public void onClick(View view) {
            this.outer.showChooserFromActivity(baseActivity, view);
        }
    }
}
