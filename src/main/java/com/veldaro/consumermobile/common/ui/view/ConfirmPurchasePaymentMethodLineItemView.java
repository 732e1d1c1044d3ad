/*
 * A payment-method row for a purchase confirmation screen with an icon, a name, a second line and
 * a radio button that shows selection. bindData fills the row from a PaymentMethod, showing the
 * balance for a ZCard or the expiry for a credit card. performValidation checks the bound method
 * against the allowed types and a minimum balance, stores any error text and then calls setError,
 * which unselects and disables an invalid row. The row's selection lives in the selected field and
 * the radio button, and only select, unselect, bindData and setError change it.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.util.List;
import java.util.Locale;

public class ConfirmPurchasePaymentMethodLineItemView extends ConstraintLayout
{
	private AppCompatImageView paymentMethodImageView;
	private TextView paymentMethodTextView;
	private TextView paymentMethodTextViewLine2;
	private View parentView;
	private VeldaroRadioGroup radioGroup;
	private RadioButton paymentSelectedCheckBox;
	private boolean selected = false;
	private PaymentMethod paymentMethod;
	private String validationMessage = null;

	public interface ConfirmPurchasePaymentMethodLineItemListener
	{
		void paymentMethodSelected(PaymentMethod paymentMethod);
	}

	public ConfirmPurchasePaymentMethodLineItemView(Context context)
	{
		super(context);
		// All constructors delegate to init, which must run before any bind or state call because
		// it looks up the child views.
		init(context, null, null);
	}

	public ConfirmPurchasePaymentMethodLineItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs, null);
	}

	public ConfirmPurchasePaymentMethodLineItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context, attrs, null);
	}

	public ConfirmPurchasePaymentMethodLineItemView(Context context, View parentView)
	{
		super(context);
		// Passing a view makes init look up the child views inside that view instead of inflating
		// the layout into this row.
		init(context, null, parentView);
	}

	public void bindData(Context context, PaymentMethod paymentMethod, boolean selected)
	{
		// The selection and method are stored before the null check, so a null method still
		// records the requested selection, which setError then clears.
		this.selected = selected;
		this.paymentMethod = paymentMethod;
		if (paymentMethod != null)
		{
			paymentMethodImageView.setImageDrawable(PaymentMethod.getImageForPaymentMethod(context, paymentMethod));
			paymentMethodTextView.setText(paymentMethod.getCardName(context));

			paymentMethodImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.confirm_purchase_payment_method_icon_width);
			// The icon width is fixed by a dimension resource, and the height comes from the
			// drawable's intrinsic width and height through UiUtil.getHeightFromRatio, so the icon
			// keeps its shape.
			paymentMethodImageView.getLayoutParams().height = UiUtil.getHeightFromRatio(
					paymentMethodImageView.getDrawable().getIntrinsicWidth(),
					paymentMethodImageView.getDrawable().getIntrinsicHeight(),
					getResources().getDimensionPixelSize(R.dimen.confirm_purchase_payment_method_icon_width));

			// The second line shows the balance for a ZCard and the expiry month and year for a
			// credit card, and is hidden for any other type.
			if (paymentMethod.isZCard())
			{
				paymentMethodTextViewLine2.setVisibility(View.VISIBLE);
				paymentMethodTextViewLine2.setText(String.format(
						Locale.getDefault(),
						context.getString(R.string.payment_footer_balance_label),
						NumberFormatUtil.formatCurrency(paymentMethod.getBalance(), false))
				);
			}
			else if (paymentMethod.isCreditCard())
			{
				paymentMethodTextViewLine2.setVisibility(View.VISIBLE);
				paymentMethodTextViewLine2.setText(String.format(
						Locale.getDefault(),
						context.getString(R.string.payment_footer_cc_expiry_label),
						paymentMethod.getExpirationMonth(),
						paymentMethod.getTwoDigitExpirationYear()));
			}
			else
			{
				paymentMethodTextViewLine2.setVisibility(View.GONE);
			}

			paymentSelectedCheckBox.setChecked(selected);
		}
		else
		{
			//Card info does not exist, degrade error to inform user with refresh option
			paymentMethodTextView.setText(R.string.payment_error_please_refresh);
			paymentMethodTextViewLine2.setVisibility(View.GONE);
			paymentMethodImageView.setVisibility(View.GONE);
			// With no method, the row shows a refresh message and becomes unselected and disabled.
			setError(context, true);
		}
	}

	public PaymentMethod getPaymentMethod()
	{
		return paymentMethod;
	}

	public String getValidationMessage()
	{
		return validationMessage;
	}

	public void init(Context context, AttributeSet attrs, View v)
	{
		if (v == null)
		{
			parentView = View.inflate(context, R.layout.component_confirm_purchase_widget_line_item, this);
		}
		else
		{
			parentView = v;
		}

		paymentMethodImageView = parentView.findViewById(R.id.confirm_purchase_widget_line_item_image);
		paymentMethodTextView = parentView.findViewById(R.id.confirm_purchase_widget_line_item_text);
		paymentMethodTextViewLine2 = parentView.findViewById(R.id.confirm_purchase_widget_line_2_item_text);

		radioGroup = parentView.findViewById(R.id.confirm_purchase_widget_line_item_checkbox);
		// The row's single radio button comes from the group's addRadioItem.
		paymentSelectedCheckBox = radioGroup.addRadioItem(null);

		paymentSelectedCheckBox.setFocusable(false);
		// The button can't take focus or clicks itself, so only select, unselect, bindData and
		// setError change its state.
		paymentSelectedCheckBox.setClickable(false);
	}

	@Override
	public boolean isSelected()
	{
		// Returns the row's own selected field rather than the View selection state.
		return selected;
	}

	public boolean isValid()
	{
		return validationMessage == null;
	}

	/**
	 * Needs a non-null bound method, because it reads the type straight away. A type outside
	 * validPaymentMethodTypes is rejected. A ZCard fails when its balance is below minimumBalance,
	 * for example 4.50 against 5, and a credit card fails when it is expired. Other allowed types
	 * pass.
	 */
	public void performValidation(List<PaymentMethod.PaymentMethodTypeEnum> validPaymentMethodTypes, float minimumBalance)
	{
		if (validPaymentMethodTypes.contains(paymentMethod.getPaymentMethodType()))
		{
			if (paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD))
			{
				// The negated form also treats a NaN comparison as insufficient funds.
				if (!(paymentMethod.getBalance().floatValue() >= minimumBalance))
				{
					validationMessage = getContext().getString(R.string.confirm_purchase_insufficient_funds_error);
				}
			}
			else
			{
				if (paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD))
				{
					if (paymentMethod.isExpired())
					{
						validationMessage = getContext().getString(R.string.confirm_purchase_expired_error);
					}
				}
			}
		}
		else
		{
			validationMessage = getContext().getString(R.string.confirm_purchase_invalid_payment_type_error);
		}
		// Applies or clears the error display to match the outcome.
		setError(getContext(), !isValid());
	}

	public void select()
	{
		paymentSelectedCheckBox.setChecked(true);
		selected = true;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// The radio button and both texts follow the row's enabled state. The icon is not changed.
		super.setEnabled(enabled);
		paymentSelectedCheckBox.setEnabled(enabled);
		paymentMethodTextView.setEnabled(enabled);
		paymentMethodTextViewLine2.setEnabled(enabled);
	}

	public void setError(Context context, boolean hasError)
	{
		if (hasError)
		{
			// An invalid row can't stay selected.
			if (selected)
			{
				unselect();
			}
			if (paymentMethod != null && paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD) && paymentMethod.isExpired())
			{
				// For an expired credit card, the expiry line is replaced with the expired
				// wording.
				paymentMethodTextViewLine2.setText(String.format(
						Locale.getDefault(),
						context.getString(R.string.confirm_purchase_expired_text),
						paymentMethod.getExpirationMonth(),
						paymentMethod.getTwoDigitExpirationYear()));
			}
			// The second line stays visible only if it has text, so a row with an error and no
			// detail doesn't show an empty line.
			if (paymentMethodTextViewLine2.getText() != null && !paymentMethodTextViewLine2.getText().toString().isEmpty())
			{
				paymentMethodTextViewLine2.setVisibility(View.VISIBLE);
			}
			else
			{
				paymentMethodTextViewLine2.setVisibility(View.GONE);
			}
			setEnabled(false);
		}
		else
		{
			// When the row is valid, the second line shows only for types that bindData gives a
			// second line to.
			if (paymentMethod != null && (paymentMethod.isZCard() || paymentMethod.isCreditCard()))
			{
				paymentMethodTextViewLine2.setVisibility(View.VISIBLE);
			}
			else
			{
				paymentMethodTextViewLine2.setVisibility(View.GONE);
			}
			setEnabled(true);
		}
	}

	@Deprecated
	@Override
	public void setSelected(boolean selected)
	{
		// Stores only the row's own selection flag. It neither updates the radio button nor calls
		// the View superclass, so select and unselect are the way to change what is shown.
		this.selected = selected;
	}

	public void unselect()
	{
		// Clearing the group unchecks the row's single radio button.
		radioGroup.clearCheck();
		selected = false;
	}
}
