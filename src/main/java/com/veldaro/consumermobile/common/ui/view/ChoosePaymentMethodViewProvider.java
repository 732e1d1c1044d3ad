/*
 * Turns a list of payment method view models into clickable menu cells and adds them to a parent
 * layout. provideChoosePaymentViews builds the cells: one card widget for each model, sorted, or a
 * single add-card placeholder when the list is empty, plus an optional one-time payment cell at
 * the end. providePopulatedChoosePaymentViews inserts those cells at the top of the parent and
 * routes their clicks to a PaymentMethodClickInterface. Each cell carries its
 * PaymentMethodViewModel as its view tag, so click handlers can recover the chosen method from the
 * clicked view.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.dtocomparators.PaymentMethodViewModelComparator;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.ZCardMDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChoosePaymentMethodViewProvider
{
	public interface PaymentMethodClickInterface
	{
		void onCellClicked(View paymentMethodView);
		void onUpdateClicked(View paymentMethodView, VeldaroButton updateButton);
	}

	/**
	 * Builds a PaymentMethod with no real card behind it, wrapping a ZCardMDTO that has a zero
	 * balance and auto-reload and default flags off. Only its display name depends on forUpdate.
	 */
	public static PaymentMethod getOneTimePaymentMethod(Context context, boolean forUpdate)
	{
		// build a placeholder payment method for the one-time payment option
		ZCardMDTO fakePayment = new ZCardMDTO();
		fakePayment.setBalance(new BigDecimal(0));
		fakePayment.setDefaultMethod(false);
		fakePayment.setAutoReloadEnabled(false);
		fakePayment.setzCardNumber("");
		if (forUpdate)
		{
			fakePayment.setName(context.getString(R.string.update_one_time_payment));
		}
		else
		{
			fakePayment.setName(context.getString(R.string.one_time_payment));
		}
		// Id -2 sets this placeholder apart from the -1 add-card placeholder built in
		// provideChoosePaymentViews.
		fakePayment.setId(-2L);

		return new PaymentMethod(fakePayment);
	}

	/**
	 * Inflates the one-time cell from the same layout as the add-card placeholder and tags it with
	 * a view model for the non-update one-time method, so a click handler can read the tag like
	 * any other cell's.
	 */
	private static View getOneTimePaymentView(LayoutInflater inflater, ViewGroup parent)
	{
		View payment = inflater.inflate(R.layout.cell_no_rewards_cards, parent, false);

		TextView name = (TextView) payment.findViewById(R.id.cell_loyalty_number);
		name.setText(parent.getContext().getString(R.string.one_time_payment));

		PaymentMethod oneTimePayment = ChoosePaymentMethodViewProvider.getOneTimePaymentMethod(parent.getContext(), false);
		PaymentMethodViewModel oneTimePaymentViewModel = new PaymentMethodViewModel(oneTimePayment);
		payment.setTag(oneTimePaymentViewModel);

		return payment;
	}

	/**
	 * Returns the cells in display order: either the sorted cards or the lone add-card
	 * placeholder, then the one-time cell if addOneTime is true. A null or empty list produces the
	 * placeholder, so the result always holds at least one view.
	 */
	public static List<View> provideChoosePaymentViews(LayoutInflater inflater, ViewGroup parent, String addPaymentText, boolean addOneTime, List<PaymentMethodViewModel> paymentMethodViewModels)
	{
		List<View> views = new ArrayList<View>();

		// with no payment methods, build a placeholder item for adding a card
		if (paymentMethodViewModels == null || paymentMethodViewModels.size() == 0)
		{
			View addCard = inflater.inflate(R.layout.cell_no_rewards_cards, parent, false);
			TextView name = (TextView) addCard.findViewById(R.id.cell_loyalty_number);
			name.setText(addPaymentText);

			ZCardMDTO fakePayment = new ZCardMDTO();
			fakePayment.setBalance(new BigDecimal(0));
			fakePayment.setDefaultMethod(false);
			fakePayment.setAutoReloadEnabled(false);
			fakePayment.setzCardNumber("XXXX");
			fakePayment.setName(parent.getContext().getString(R.string.new_gift_card_name));
			// The -1 id lets click handlers tell this add-card placeholder apart from real cards
			// and from the -2 one-time placeholder.
			fakePayment.setId(-1L);
			fakePayment.setDefaultMethod(false);

			PaymentMethod fakePaymentMethod = new PaymentMethod(fakePayment);
			PaymentMethodViewModel addCardViewModel = new PaymentMethodViewModel(fakePaymentMethod);
			addCard.setTag(addCardViewModel);
			views.add(addCard);
		}
		else
		{
			// Sort the payment methods into whatever order the comparator specifies.
			paymentMethodViewModels.sort(new PaymentMethodViewModelComparator());

			// add all of the payment methods to the view list.
			for (PaymentMethodViewModel paymentMethodViewModel : paymentMethodViewModels)
			{
				// Each real card goes through providePaymentView, which tags the widget with its
				// view model just as the placeholders are tagged.
				View payment = providePaymentView(parent, paymentMethodViewModel);
				views.add(payment);
			}
		}

		// last, we build a one-time payment amount selection option if we are offering it in this menu.
		if (addOneTime)
		{
			// Added after the cards or placeholder, so the one-time option is always the last
			// cell.
			View oneTimeView = ChoosePaymentMethodViewProvider.getOneTimePaymentView(inflater, parent);
			views.add(oneTimeView);
		}

		return views;
	}

	/**
	 * Wraps one view model in a PaymentMethodWidget, resolving the PaymentMethod through the
	 * parent's context. The returned widget is not yet attached to any parent.
	 */
	public static View providePaymentView(ViewGroup parent, PaymentMethodViewModel paymentMethodViewModel)
	{
		PaymentMethodWidget cellPayment = new PaymentMethodWidget(parent.getContext());
		cellPayment.setViewType(1);

		PaymentMethod paymentMethod = paymentMethodViewModel.getPaymentMethod(parent.getContext());
		cellPayment.setPaymentMethod(paymentMethod, -1.0F);
		// The tag is how a click handler gets from the widget back to its view model.
		cellPayment.setTag(paymentMethodViewModel);

		return cellPayment;
	}

	/**
	 * Builds the cells with provideChoosePaymentViews and adds them to parentView, wiring each
	 * cell's click to clickListener.onCellClicked. The list may be null or empty, which yields the
	 * add-card placeholder.
	 */
	public static void providePopulatedChoosePaymentViews(Context context, ViewGroup parentView, String addPaymentText, boolean addOneTime, List<PaymentMethodViewModel> paymentMethodViewModels, @NonNull PaymentMethodClickInterface clickListener)
	{
		int viewCount = 0;

		LinearLayout.LayoutParams standardViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both margin sets use this one dimension: side margins on every cell, and a top margin on
		// every cell except the first.
		int mediumMargin = context.getResources().getDimensionPixelSize(R.dimen.small_margin);
		standardViewParams.setMargins(mediumMargin, mediumMargin, mediumMargin, 0);

		LinearLayout.LayoutParams additionalViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		additionalViewParams.setMargins(mediumMargin, 0, mediumMargin, 0);

		LayoutInflater inflater = LayoutInflater.from(context);

		// The cells are inflated against parentView so their layout params resolve, but they are
		// attached only by the loop below.
		List<View> paymentMenuViews = provideChoosePaymentViews(inflater, parentView, addPaymentText, addOneTime, paymentMethodViewModels);

		for (View paymentMenuView : paymentMenuViews)
		{
			// the first view has no top margin
			if (viewCount < 1)
			{
				// Passing viewCount as the index puts the cells at the top of parentView, ahead of
				// any children it already has, in list order. For example, with three cards and a
				// one-time cell, the cells take indices 0 to 3 and only index 0 has no top margin.
				parentView.addView(paymentMenuView, viewCount, additionalViewParams);
			}
			else
			{
				parentView.addView(paymentMenuView, viewCount, standardViewParams);
			}

			viewCount++;

			// The lambda passes the captured cell rather than v. Both are the same view, so the
			// listener receives the tagged cell.
			paymentMenuView.setOnClickListener(v -> clickListener.onCellClicked(paymentMenuView));
		}
	}

	// Entry point for ClickDispatcher, which lives in its own class.
	public static void onPaymentMethodClicked(PaymentMethodClickInterface clickListener, View paymentMenuView, View view)
	{
		// The third argument is ignored here. Only the cell view reaches the listener.
		clickListener.onCellClicked(paymentMenuView);
	}
}
