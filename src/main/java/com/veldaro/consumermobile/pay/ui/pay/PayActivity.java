/*
 * Shows the user's stored Z cards in a pager and runs the flows around them: adding or buying gift
 * cards, reloading a balance through the confirm-purchase widget, and gating card fetches behind a
 * pin check. Cached lists are read from preferences before layout, and buildContentView starts a
 * pin check. A successful pin result enqueues two fetch workers, each marked by an in-flight flag.
 * Once both flags are cleared, onAllCardsRetrieved chooses between the no-card message, the buy
 * flow and the pager. A reload slide goes through reloadZCard and performReload to the add-funds
 * worker, and showUpdatedBalance then animates the new balance. The static accessors at the end
 * let separate observer and callback classes reach this activity's private state and methods.
 */
package com.veldaro.consumermobile.pay.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.register.AddPhysicalCardFragment;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.fragment.HorizontalRecyclerViewPagerFragment;
import com.veldaro.consumermobile.common.ui.pin.CreatePinFragment;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.TextNotificationWidget;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.PayUtil;
import com.veldaro.consumermobile.common.util.PinUtil;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.network.creditcard.CreditCardsGetAllWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardAddFundsWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardsUnmaskedGetAllWorker;
import com.veldaro.consumermobile.pay.ui.cell.AddPaymentMethodCell;
import com.veldaro.consumermobile.pay.ui.cell.ZCardCell;
import com.veldaro.consumermobile.pay.ui.dialog.AddPaymentMethodChooserDialog;
import com.veldaro.consumermobile.pay.ui.giftcard.BuyGiftCardConfirmationFragment;
import com.veldaro.consumermobile.pay.ui.giftcard.EditGiftCardFragment;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardActivity;
import com.veldaro.consumermobile.pay.ui.wallet.PayZCardPagerFragment;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayActivity extends BaseActivity implements
		PayReloadCardFragment.TabLayoutSelected,
		GridRecyclerViewFragment.GridViewListener,
		HorizontalRecyclerViewPagerFragment.OnPageChanged {
	/**
	 * Both extras are written only by newIntent and read back in getArgumentsFromBundle.
	 */
	private static final String EXTRA_PAYMENT_METHOD_ID = "com.veldaro.consumermobile.pay.ui.pay.PayActivity.EXTRA_PAYMENT_METHOD_ID";
	private static final String EXTRA_BUY_NEW = "com.veldaro.consumermobile.pay.ui.pay.PayActivity.EXTRA_BUY_NEW";
	private static final String TAG_FRAGMENT_MAIN = "com.veldaro.consumermobile.pay.ui.pay.PayActivity.TAG_FRAGMENT_MAIN";
	private static final String TAG_FRAGMENT_SET_UP_AUTO_RELOAD = "com.veldaro.consumermobile.pay.ui.pay.PayActivity.TAG_FRAGMENT_SET_UP_AUTO_RELOAD";
	/**
	 * Public so other screens can start this activity with it set; showNoCardMessage then shows
	 * the check-failed text once.
	 */
	public static final String EXTRA_PIN_CHECK_FAILED = "com.veldaro.consumermobile.pay.ui.pay.PayActivity.EXTRA_PIN_CHECK_FAILED";

	/**
	 * Passed to the pager so it opens on this card; it stays 0 when the extra is absent, because
	 * newIntent leaves the extra out for -1.
	 */
	private long zCardIdToSelect;
	/**
	 * Index into zCards of the last tapped card cell; hideConfirmPurchaseWidget uses it to clear
	 * that cell's quick-add choice.
	 */
	protected int pendingPosition;
	/**
	 * One-shot setting: disableFinishIfPinCancel turns it off before a pin check, and
	 * onPinActivityResult reads it and turns it back on.
	 */
	private boolean shouldFinishIfPinCancel = true;
	private VeldaroButton addExistingCardButton;
	private VeldaroButton buyNewCardButton;
	private VeldaroButton noCardsRetry;
	/**
	 * Has no initializer; onAllCardsRetrieved and viewPagerShown treat null the same as an empty
	 * list.
	 */
	private List<PaymentMethod> zCards;
	private List<PaymentMethod> creditCards = new ArrayList<>();
	private List<GiftCardNumberMDTO> giftCardNumbers = new ArrayList<>();
	private TextView noCardsLargeText;
	private TextView noCardsSmallText;
	/**
	 * Amount from the last reload tab; invokeTabLayoutReload reads it when the widget is slid.
	 */
	private int reloadValue = 25;
	private float pendingCardBalance = 0f;
	/**
	 * Set through setPendingWorkInfo after add funds; showUpdatedBalance reads the new balance
	 * from its output data.
	 */
	private WorkInfo pendingWorkInfo = null;
	private FrameLayout fragmentContainer;
	private ConstraintLayout payParent;
	private ConstraintLayout noCardHolder;
	/**
	 * Created lazily, at most once per activity instance, then reused and fed new lists.
	 */
	private PayZCardPagerFragment payZCardPagerFragment;

	/**
	 * When true, the next back press restarts the activity onto the pager, and the flag is
	 * cleared.
	 */
	private boolean backPressGoesToViewPager = false;

	/**
	 * -1 means no card to select; showViewPager passes it on, and newIntent then leaves the id
	 * extra out.
	 */
	private long pendingPayIdToGoTo = -1;
	/**
	 * Taken from EXTRA_BUY_NEW; it selects the "more" bottom-nav item and makes the first card
	 * result open the buy flow.
	 */
	private boolean showBuyNew = false;
	/**
	 * Set by the retry paths so the next card result calls forceUpdateList with gift card numbers
	 * instead of updateList.
	 */
	private boolean pendingRetry = false;
	private boolean pinCheckFailed = false;

	/**
	 * Makes sure the refresh and add top-bar buttons are added only on the first card result.
	 */
	private final AtomicBoolean topBarButtonsAdded = new AtomicBoolean(false);
	/**
	 * The two in-flight flags are set together before the fetch workers are enqueued;
	 * checkAllCardsRetrieved continues only once both are false.
	 */
	private final AtomicBoolean getCreditCardsOut = new AtomicBoolean(false);
	private final AtomicBoolean getZCardsIsOut = new AtomicBoolean(false);
	/**
	 * The error flags are read by showNoCardMessage and by the warning banner in
	 * onAllCardsRetrieved.
	 */
	private final AtomicBoolean zCardsError = new AtomicBoolean(false);
	private final AtomicBoolean creditCardError = new AtomicBoolean(false);
	private View topBarRefresh;
	private View topBarAdd;


	public static Intent newIntent(Context context) {
		// Default entry: no card preselected and no buy flow.
		return newIntent(context, -1, false);
	}

	public static Intent newIntent(Context context, long paymentMethodId, boolean buyNew) {
		Intent intent = new Intent(context, PayActivity.class);
		// The -1 sentinel is left out of the intent, so getArgumentsFromBundle keeps the field's
		// default.
		if (paymentMethodId != -1)
			intent.putExtra(EXTRA_PAYMENT_METHOD_ID, paymentMethodId);
		if (buyNew) {
			intent.putExtra(EXTRA_BUY_NEW, buyNew);
		}
		// No animation, so the restart done by showViewPager does not show a transition.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	@Override
	public void beforeBuildLayout() {
		super.beforeBuildLayout();
		// The same theme value is passed to the add-payment chooser dialog.
		this.colorTheme = 1;

		// Cached lists fill the fields before any fetch runs; when enqueueGetCardWorkers skips
		// fetching, these are what gets rendered.
		handleIncomingCreditCards(PreferenceObjectWriter.getCreditCards(baseActivity));
		handleIncomingGiftCardNumbers(PreferenceObjectWriter.getGiftCardNumbers(baseActivity));
		handleIncomingZCards(PreferenceObjectWriter.getZCards(baseActivity));
	}

	/**
	 * Stores the given list reference itself; observers reach this and its two siblings through
	 * the invoke accessors.
	 */
	private void handleIncomingZCards(List<PaymentMethod> zCards) {
		if (this.zCards != zCards)
			this.zCards = zCards;
	}

	private void handleIncomingGiftCardNumbers(List<GiftCardNumberMDTO> giftCardNumbers) {
		if (this.giftCardNumbers != giftCardNumbers)
			this.giftCardNumbers = giftCardNumbers;
	}

	private void handleIncomingCreditCards(List<PaymentMethod> creditCards) {
		if (this.creditCards != creditCards)
			this.creditCards = creditCards;
	}

	@Override
	public int getTopBarColor() {
		return R.color.pay_green;
	}

	@Override
	public boolean shouldInitializeGooglePay() {
		return true;
	}

	@Override
	public void buildContentView(View v, Bundle savedInstanceState) {
		// Progress stays up until showNoCardMessage, onAllCardsRetrieved or a cancelled pin result
		// hides it.
		showProgressDialog(false);
		super.buildContentView(v, savedInstanceState);

		this.fragmentContainer = v.findViewById(R.id.pay_fragment_holder);
		this.payParent = v.findViewById(R.id.pay_parent);
		this.noCardHolder = v.findViewById(R.id.pay_no_card_holder);
		this.addExistingCardButton = v.findViewById(R.id.pay_add_existing_card_button);
		this.buyNewCardButton = v.findViewById(R.id.pay_new_gift_card_button);
		this.noCardsLargeText = v.findViewById(R.id.pay_large_text);
		this.noCardsSmallText = v.findViewById(R.id.pay_small_text);
		this.noCardsRetry = v.findViewById(R.id.pay_retry_button);

		this.addExistingCardButton.setOnClickListener(this);
		this.buyNewCardButton.setOnClickListener(this);
		this.noCardsRetry.setOnClickListener(this);

		// Starts the pin flow; a successful result in onPinActivityResult leads on to the card
		// fetch.
		doCheckPin();
	}

	@Override
	public void getArgumentsFromBundle(Bundle extras) {
		super.getArgumentsFromBundle(extras);

		// Each extra is read only when present, so field defaults stay for missing ones.
		if (extras.containsKey(EXTRA_PAYMENT_METHOD_ID))
			zCardIdToSelect = extras.getLong(EXTRA_PAYMENT_METHOD_ID);
		if (extras.containsKey(EXTRA_BUY_NEW))
			showBuyNew = extras.getBoolean(EXTRA_BUY_NEW);
		if (extras.containsKey(EXTRA_PIN_CHECK_FAILED))
			pinCheckFailed = extras.getBoolean(EXTRA_PIN_CHECK_FAILED);
	}

	@Override
	public String getCustomTopBarTitle() {
		return getString(R.string.pay_title);
	}

	@Override
	public int getContentView() {
		return R.layout.activity_pay;
	}

	@Override
	public int getBottomNavItemToSelect() {
		// The buy-new entry highlights the "more" tab instead of pay.
		if (showBuyNew) {
			return R.id.bottom_nav_more;
		}
		return R.id.bottom_nav_pay;
	}

	@Override
	public int getFragmentContainerId() {
		return R.id.pay_fragment_holder;
	}

	/**
	 * Shows the empty state, choosing in order: a failed pin check, then a z-card fetch error,
	 * then no cards at all. With both pinCheckFailed and zCardsError set, the first call shows the
	 * check-failed text and clears the flag, and the next call shows the no-connection text. Each
	 * branch hides the banner, and progress is always hidden, even when the holder is null.
	 */
	private void showNoCardMessage() {
		if (pinCheckFailed) {
			if (noCardHolder != null) {
				noCardHolder.setVisibility(View.VISIBLE);
				noCardsLargeText.setText(R.string.check_failed_large_text);
				noCardsSmallText.setText(R.string.check_failed_small_text);
				noCardsRetry.setVisibility(View.VISIBLE);
				buyNewCardButton.setVisibility(View.GONE);
				addExistingCardButton.setVisibility(View.GONE);
				hideTextNotification();
				// Cleared so that a retry shows the other states.
				pinCheckFailed = false;
			}
		} else if (zCardsError.get()) {
			if (noCardHolder != null) {
				noCardHolder.setVisibility(View.VISIBLE);
				noCardsSmallText.setText(getString(R.string.common_oh_veldaro));
				noCardsLargeText.setText(R.string.pay_no_connect);
				noCardsRetry.setVisibility(View.VISIBLE);
				buyNewCardButton.setVisibility(View.GONE);
				addExistingCardButton.setVisibility(View.GONE);
				hideTextNotification();
			}
		} else {
			if (noCardHolder != null) {
				noCardHolder.setVisibility(View.VISIBLE);
				noCardsLargeText.setText(getString(R.string.no_gift_cards));
				noCardsSmallText.setText(R.string.pay_no_cards_small_text);
				noCardsRetry.setVisibility(View.GONE);
				buyNewCardButton.setVisibility(View.VISIBLE);
				addExistingCardButton.setVisibility(View.VISIBLE);
				hideTextNotification();
			}
		}
		hideProgressDialog();
	}

	@Override
	public boolean needsFeatureFlagUpdates() {
		return true;
	}

	@Override
	public void onFeatureFlagUpdate() {
		super.onFeatureFlagUpdate();
		// Rebuilds the confirm widget so its options follow the updated feature flags.
		confirmPurchaseWidget.refreshWidget();
	}

	/**
	 * Handles the end of a fetch round, and is also called directly when no fetch runs. The flags
	 * are cleared first so a later round starts from a clean state.
	 */
	private void onAllCardsRetrieved(boolean zCardError, boolean creditCardError) {
		getCreditCardsOut.set(false);
		getZCardsIsOut.set(false);
		hideProgressDialog();

		// A null or empty list hides the pager container and shows the empty state.
		if (zCards == null || zCards.size() == 0) {
			if (fragmentContainer != null)
				fragmentContainer.setVisibility(View.GONE);
			showNoCardMessage();
		} else {
			// The buy flow opens only once: the flag is cleared, so later results show the pager.
			if (showBuyNew) {
				showProgressDialog();
				fragmentContainer.setVisibility(View.VISIBLE);
				giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(
						false,
						null,
						null,
						PayUtil.getPaymentsSize(zCards, creditCards),
						false));
				showBuyNew = false;
			} else {
				// On the first result the pager is created and added to the back stack; later
				// results only update its list.
				if (payZCardPagerFragment == null) {
					payZCardPagerFragment = PayZCardPagerFragment.newInstance(this, zCardIdToSelect, zCards, giftCardNumbers);
					if (!showBuyNew)
						FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), payZCardPagerFragment, TAG_FRAGMENT_MAIN, true);
				}
				if (fragmentContainer != null)
					fragmentContainer.setVisibility(View.VISIBLE);
				if (noCardHolder != null)
					noCardHolder.setVisibility(View.GONE);
				// Retry paths refresh the gift card numbers as well as the cards.
				if (pendingRetry) {
					payZCardPagerFragment.forceUpdateList(zCards, giftCardNumbers);
				} else {
					payZCardPagerFragment.updateList(zCards);
				}
				// Cards are present but the z-card fetch failed, so the cached cards stay on
				// screen with a warning banner.
				if (zCardsError.get()) {
					textNotification.setStyle(TextNotificationWidget.WARNING);
					showTextNotification(
							getString(R.string.error_loading_payments),
							R.color.error_orange,
							-1,
							new IndexedClickListener(this, 2));
				} else {
					hideTextNotification();
				}

				// An open edit screen gets the refreshed card and its number entry.
				if (getCurrentFragment() instanceof EditGiftCardFragment) {
					((EditGiftCardFragment) getCurrentFragment()).updateCard(pendingPaymentMethod,
							PayUtil.getGiftCardNumberDTO(pendingPaymentMethod, giftCardNumbers));
				}
			}
		}
		// Both buttons are added here, so they do not exist until the first card result.
		if (!topBarButtonsAdded.get()) {
			topBarRefresh = addTopBarButton(R.drawable.icon_refresh, new IndexedClickListener(this, 1));
			topBarAdd = addTopBarButton(R.drawable.icon_plus, new IndexedClickListener(this, 0));
			topBarButtonsAdded.set(true);
		}
	}

	/**
	 * The chooser's positive answer comes back through dialogButtonClicked.
	 */
	private void showAddCardChooser() {
		BaseDialogFragment addPaymentMethodChooserDialog =
				AddPaymentMethodChooserDialog.newInstance(
						false,
						true,
						false,
						colorTheme);
		FragmentTransactionHelper.showDialogFragment(fragmentManager, addPaymentMethodChooserDialog, "AddPaymentChooser");
	}

	@Override
	public void onPageChanged(int oldPage, int newPage) {
		// Swiping cards dismisses the widget, which also clears the quick-add choice.
		hideConfirmPurchaseWidget();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The first GiftCardActivityInput flag is true for the add-existing path and false for
		// buy-new.
		if (id == R.id.pay_add_existing_card_button) {
			giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(
					true,
					null,
					null,
					PayUtil.getPaymentsSize(zCards, creditCards),
					false));
			hideTextNotification();
		} else if (id == R.id.pay_new_gift_card_button) {
			giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(
					false,
					null,
					null,
					PayUtil.getPaymentsSize(zCards, creditCards),
					false));
			hideTextNotification();
		} else if (id == R.id.pay_retry_button) {
			showProgressDialog();
			// A valid pin token fetches at once; otherwise the pin check runs first, with
			// pendingRetry set so the result forces a full list update.
			if (PinUtil.isCurrentPinTokenValid(baseActivity)) {
				enqueueGetCardWorkers();
			} else {
				pendingRetry = true;
				doCheckPin();
			}
		} else {
			super.onClick(v);
		}
	}

	/**
	 * The null checks cover the time before onAllCardsRetrieved first adds the buttons.
	 */
	private void showPayTopBar() {
		if (topBarAdd != null)
			topBarAdd.setVisibility(View.VISIBLE);
		if (topBarRefresh != null)
			topBarRefresh.setVisibility(View.VISIBLE);
	}

	@Override
	public void onGridViewItemSelected(Context context, CommonCell cell, int position, int viewId) {
		if (cell instanceof ZCardCell) {
			ZCardCell zCardCell = (ZCardCell) cell;
			pendingPosition = position;
			pendingPaymentMethod = zCards.get(position);

			// The refresh icon both starts a pin check and enqueues the fetch at once; the retry
			// button only starts the pin check.
			if (viewId == R.id.pay_main_refresh_holder) {
				pendingRetry = true;
				showProgressDialog();
				doCheckPin();
				refresh();
			} else if (viewId == R.id.pay_main_check_retry) {
				pendingRetry = true;
				showProgressDialog();
				doCheckPin();
			} else if (viewId == R.id.pay_main_card_details_button) {
				giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(
						false,
						zCardCell.getPaymentMethod(),
						PayUtil.getGiftCardNumberDTO(zCardCell.getPaymentMethod(), giftCardNumbers),
						PayUtil.getPaymentsSize(zCards, creditCards),
						false));
			} else if (viewId == R.id.pay_main_amount_buttons) {
				// Preset amount buttons go straight to the confirm widget, and "other amount"
				// opens the reload setup screen.
				quickPayClicked(zCardCell.getReloadAmountClicked(), zCardCell.getPaymentMethod());
			} else if (viewId == R.id.pay_main_other_amount) {
				showReloadSetUpFlow(zCardCell.getPaymentMethod());
			}
		} else if (cell instanceof AddPaymentMethodCell) {
			int action = ((AddPaymentMethodCell) cell).getAction();
			// Adding a Z card opens the same flow as the add-existing-card button, buying one the
			// same as buy-new.
			if (action == AddPaymentMethodChooserDialog.CLICK_ADD_ZCARD) {
				giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(
						true,
						null,
						null,
						PayUtil.getPaymentsSize(zCards, creditCards),
						false));
			} else if (action == AddPaymentMethodChooserDialog.CLICK_BUY_ZCARD) {
				giftCardActivityLauncher.launch(new GiftCardActivity.GiftCardActivityInput(
						false,
						null,
						null,
						PayUtil.getPaymentsSize(zCards, creditCards),
						false));
			}
		}
	}

	@Override
	public void dialogButtonClicked(BaseDialogFragment fragment, int whichButton, int resultCode, Bundle data) {
		// The add-payment chooser's positive button replays the chosen type through
		// onGridViewItemSelected with a throwaway cell. Position and view id of -1 are not read on
		// the AddPaymentMethodCell branch.
		if (resultCode == BaseAlertDialogFragment.ID_CHOOSE_PAYMENT_METHOD) {
			if (whichButton == BaseAlertDialogFragment.BUTTON_POSITIVE) {
				AddPaymentMethodCell temp = new AddPaymentMethodCell(null, -1,
						data.getInt("com.veldaro.consumermobile.pay.AddPaymentMethodChooser.EXTRA_PAYMENT_TYPE_CLICKED"));
				onGridViewItemSelected(baseActivity, temp, -1, -1);
			}
		} else {
			super.dialogButtonClicked(fragment, whichButton, resultCode, data);
		}
	}

	/**
	 * Puts the reload setup screen on the back stack and records the card, so tab reloads through
	 * invokeTabLayoutReload target it.
	 */
	private void showReloadSetUpFlow(PaymentMethod paymentMethod) {
		FragmentTransactionHelper.replace(baseActivity, fragmentManager,
				R.id.pay_fragment_holder,
				PayReloadCardFragment.newInstance(paymentMethod),
				TAG_FRAGMENT_SET_UP_AUTO_RELOAD, true);
		pendingPaymentMethod = paymentMethod;
	}

	@Override
	public void onGridViewRefreshRequested() {
		refresh();
	}

	@Override
	public void onActivityBackPressed() {
		// The checks run in order, so a pending restart onto the pager comes before the fragment
		// on top. On the pager, the first back press closes an open widget, and the second goes
		// home and finishes.
		Fragment fragment = fragmentManager.findFragmentById(R.id.pay_fragment_holder);
		if (backPressGoesToViewPager) {
			showViewPager();
			backPressGoesToViewPager = false;
		} else if (fragment instanceof PayZCardPagerFragment) {
			if (this.confirmPurchaseWidget.getVisibility()==View.VISIBLE) {
				hideConfirmPurchaseWidget();
			} else {
				startActivity(HomeActivity.newIntent(baseActivity));
				finish();
			}
		} else if (fragment instanceof PayReloadCardFragment) {
			hideConfirmPurchaseWidget();
			super.onActivityBackPressed();
		} else if (fragment instanceof CreatePinFragment) {
			// Back from pin creation replaces the screen with the pager rather than popping it.
			viewPagerShown();
		} else if (fragment instanceof AddPhysicalCardFragment) {
			hideRegisterAddCard();
		} else {
			super.onActivityBackPressed();
		}

		// Whatever path ran, the pay top-bar buttons come back whenever the pager ends up on top.
		if (fragmentManager.findFragmentById(getFragmentContainerId()) instanceof PayZCardPagerFragment) {
			showPayTopBar();
		}
	}

	@Override
	public void onTabLayoutSelected(int amount) {
		// The amount is kept for the slide. The widget is hidden, rebound and shown, offering
		// credit card and Google Pay, with Google Pay enabled only when its status is AVAILABLE.
		// The slide reloads pendingPaymentMethod as not one-time.
		this.reloadValue = amount;
		confirmPurchaseWidget.setVisibility(View.GONE);
		confirmPurchaseWidget.bindData(
				baseActivity,
				new ArrayList<>(Arrays.asList(
						PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD,
						PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY
				)),
				this.googlePayAvailabilityStatus.equals(
						GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE
				),
				amount,
				false,
				true,
				getString(R.string.slide_to_reload_funds),
				selectedPayment -> invokeTabLayoutReload(this, selectedPayment));
		showConfirmPurchaseWidget();
	}

	/**
	 * Like onTabLayoutSelected, but the slide reloads the given card with the amount captured here
	 * and isOneTime true.
	 */
	public void quickPayClicked(int amount, PaymentMethod method) {
		String buttonText = getString(R.string.slide_to_reload_funds);
		confirmPurchaseWidget.setVisibility(View.GONE);
		confirmPurchaseWidget.bindData(
				baseActivity,
				new ArrayList<>(List.of(
						PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD,
						PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY
				)),
				this.googlePayAvailabilityStatus.equals(
						GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE
				),
				amount,
				false,
				true,
				buttonText,
				selectedPayment ->
						reloadZCard(method.getPaymentMethodId(),
								amount,
								true));
		showConfirmPurchaseWidget();
	}

	@Override
	public void hideConfirmPurchaseWidget() {
		// Clears the quick-add choice on the card at pendingPosition before the base class hides
		// the widget.
		Fragment fragmentById = fragmentManager.findFragmentById(getFragmentContainerId());
		if (fragmentById instanceof PayZCardPagerFragment)
			((PayZCardPagerFragment)fragmentById).clearQuickAdd(pendingPosition);
		super.hideConfirmPurchaseWidget();
	}

	@Override
	public void showConfirmPurchaseWidget() {
		super.showConfirmPurchaseWidget();
		// The title is set again each time the widget is shown.
		setTitle(getString(R.string.pay_title));
	}

	/**
	 * With the reload setup screen on top, its input is checked first and an error dialog is shown
	 * if it is invalid. Quick pay from the pager reloads straight away.
	 */
	private void reloadZCard(long id, int amount, boolean isOneTime) {
		BaseFragment fragment = getCurrentFragment();
		if (fragment instanceof PayReloadCardFragment) {
			PayReloadCardFragment reloadFragment = (PayReloadCardFragment) fragment;
			if (isFragmentValid(reloadFragment)) {
				if (reloadFragment.isValid()) {
					performReload(id, amount, isOneTime);
				} else {
					BaseAlertDialogFragment alertDialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_BASE_ERROR,
							getString(R.string.common_error),
							reloadFragment.getErrorMessage(),
							getString(R.string.common_ok),
							null,
							null,
							R.drawable.error_default_dialogue, 2);
					FragmentTransactionHelper.showDialogFragment(fragmentManager, alertDialog, "ReloadAmountWrong");
				}
			}
		} else {
			performReload(id, amount, isOneTime);
		}
	}

	private void performReload(long id, int amount, boolean isOneTime) {
		// pendingPaymentMethod is reloaded from preferences by id, so showUpdatedBalance animates
		// from that copy's balance.
		pendingPaymentMethod = PreferenceObjectWriter.getPaymentMethodById(baseActivity, id);
		showProgressDialog();
		if (payZCardPagerFragment != null)
			payZCardPagerFragment.setPayIdToSelect(id);
		// The recurring flag comes from the widget's own one-time setting, while isOneTime is
		// passed to the request separately.
		boolean recurring = !confirmPurchaseWidget.isOneTime();
		enqueueUniqueWorkReauth(
				ZCardAddFundsWorker.getTag(),
				"PayActivityAddFundsWorker",
				ExistingWorkPolicy.KEEP,
				ZCardAddFundsWorker.getOneTimeWorkRequest(baseActivity,
						confirmPurchaseWidget.getOrderPaymentMDTO(),
						id,
						amount,
						isOneTime),
				recurring,
				new PayLoaderCallback(this));
	}

	/**
	 * Restores the pay background, pops the add-card screen and brings the pager back.
	 */
	public void hideRegisterAddCard() {
		payParent.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.pay_green));
		super.onActivityBackPressed();
		viewPagerShown();
	}

	/**
	 * Read and then reset to true at the start, so by default a cancelled or failed pin result
	 * finishes the activity.
	 */
	@Override
	public void onPinActivityResult(PinActivity.PinResult result) {
		boolean finishOnCancel = shouldFinishIfPinCancel;
		shouldFinishIfPinCancel = true;
		if (result.resultOk()) {
			// On success, the fragment on top decides what resumes: a purchase confirmation
			// proceeds, add physical card retries its add, and anything else fetches cards.
			BaseFragment baseFragment = getCurrentFragment();
			if (baseFragment instanceof BuyGiftCardConfirmationFragment) {
				confirmPurchaseWidget.proceed();
			} else if (baseFragment instanceof AddPhysicalCardFragment) {
				((AddPhysicalCardFragment) baseFragment).callOnAddClick();
			} else {
				enqueueGetCardWorkers();
			}
		} else {
			if (finishOnCancel) {
				finish();
			} else {
				// When finishing is turned off, only the progress shown by the retry is removed.
				hideProgressDialog();
			}
		}
	}

	public void doCheckPin() {
		// PayPinCheckCallback receives the outcome of the pin check.
		checkPin(new PayPinCheckCallback(this));
	}

	private void refresh() {
		showProgressDialog();
		enqueueGetCardWorkers();
	}

	/**
	 * Reached through invokeCheckAllCardsRetrieved; only a call that finds both flags false goes
	 * on to render.
	 */
	private void checkAllCardsRetrieved() {
		if (!getCreditCardsOut.get() && !getZCardsIsOut.get()) {
			onAllCardsRetrieved(zCardsError.get(), creditCardError.get());
		}
	}

	private void enqueueGetCardWorkers() {
		// Fetches only when the stored pin check says a pin is required; otherwise the cached
		// lists render at once with no errors.
		TimedCheckDTO dto = PreferenceObjectWriter.getPinCheckDTO(baseActivity);
		if (dto != null && dto.getPinRequired()) {
			// Both flags are set before either worker is enqueued, so the first worker to finish
			// cannot trigger rendering early.
			getZCardsIsOut.set(true);
			getCreditCardsOut.set(true);
			enqueueUniqueWorkReauth(ZCardsUnmaskedGetAllWorker.getTag(),
					"PayActivityGetZCardsWorker",
					ExistingWorkPolicy.KEEP,
					ZCardsUnmaskedGetAllWorker.getOneTimeWorkRequest(baseActivity),
					true,
					new GiftCardWorkObserver(this));
			enqueueUniqueWorkReauth(CreditCardsGetAllWorker.getTag(),
					"PayActivityGetCreditCardsWorker",
					ExistingWorkPolicy.KEEP,
					CreditCardsGetAllWorker.getOneTimeWorkRequest(baseActivity),
					new CreditCardWorkObserver(this));
		} else {
			onAllCardsRetrieved(false, false);
		}

	}

	private void showViewPager() {
		// Restarts this activity and finishes the current one, so the lists are read again from
		// preferences. If pendingPayIdToGoTo is 42, the new instance's zCardIdToSelect is 42.
		startActivity(PayActivity.newIntent(baseActivity,
				this.pendingPayIdToGoTo,
				false));
		finish();
	}

	/**
	 * Brings the pager back without adding to the back stack, then restores the bars, background
	 * and full screen brightness. With no cards, only the empty-state holder is made visible.
	 */
	private void viewPagerShown() {
		if (!(getCurrentFragment() instanceof PayZCardPagerFragment)) {
			if (payZCardPagerFragment == null)
				payZCardPagerFragment = PayZCardPagerFragment.newInstance(this, zCardIdToSelect, zCards, giftCardNumbers);
			FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), payZCardPagerFragment, TAG_FRAGMENT_MAIN, false);
		}
		if (aboveBottomBarArea != null)
			aboveBottomBarArea.setVisibility(View.VISIBLE);
		if (topBarAdd != null)
			topBarAdd.setVisibility(View.VISIBLE);
		if (topBarRefresh != null)
			topBarRefresh.setVisibility(View.VISIBLE);

		payParent.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.pay_green));
		UiUtil.setScreenBrightness(baseActivity, 1.0f);

		if (zCards == null || zCards.size() <= 0) {
			noCardHolder.setVisibility(View.VISIBLE);
		} else {
			fragmentContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onGiftCardActivityResult(GiftCardActivity.GiftCardActivityResult result) {
		// A removed card restarts the screen, and an updated card is patched into the pager in
		// place. Any other success restarts the screen on the returned card and asks for a review.
		// A cancelled result only hides progress.
		if (result.resultOk()) {
			if (result.action().equals("GIFT_CARD_REMOVED")) {
				showViewPager();
			} else if (result.action().equals("GIFT_CARD_UPDATED")) {
				if (payZCardPagerFragment != null)
					payZCardPagerFragment.paymentMethodUpdated(result.paymentMethod());
			} else {
				pendingPayIdToGoTo = result.paymentMethod().getPaymentMethodId();
				showViewPager();
				requestReview();
			}
		} else {
			hideProgressDialog();
		}
	}

	// Accessors for the observers, callbacks and listeners that work on this activity.
	public static BaseActivity getBaseActivityForAddFunds(PayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getBaseActivityForDialog(PayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getBaseActivityForGiftCard(PayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getBaseActivityForNavigation(PayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getBaseActivityForPin(PayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getBaseActivityForReload(PayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getBaseActivityForSetup(PayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getBaseActivityForWorkers(PayActivity activity) { return activity.baseActivity; }
	public static FragmentManager getActivityFragmentManager(PayActivity activity) { return activity.fragmentManager; }
	public static FragmentManager getActivityFragmentManagerForDialog(PayActivity activity) { return activity.fragmentManager; }
	public static FragmentManager getActivityFragmentManagerForReplace(PayActivity activity) { return activity.fragmentManager; }
	public static ConfirmPurchaseWidget getConfirmPurchaseWidget(PayActivity activity) { return activity.confirmPurchaseWidget; }
	public static LoaderComponent getProgressOverlay(PayActivity activity) { return activity.progressOverlay; }
	public static ConstraintLayout getPayContentView(PayActivity activity) { return activity.payParent; }
	public static FrameLayout getFragmentContainer(PayActivity activity) { return activity.fragmentContainer; }
	public static ConstraintLayout getNoCardHolder(PayActivity activity) { return activity.noCardHolder; }
	public static PayZCardPagerFragment getPayZCardPagerFragment(PayActivity activity) { return activity.payZCardPagerFragment; }
	public static void setPayZCardPagerFragment(PayActivity activity, PayZCardPagerFragment fragment) { activity.payZCardPagerFragment = fragment; }
	public static long getZCardIdToSelect(PayActivity activity) { return activity.zCardIdToSelect; }
	public static List<PaymentMethod> getZCardFilter(PayActivity activity) { return activity.zCards; }
	public static List<GiftCardNumberMDTO> getGiftCardNumbers(PayActivity activity) { return activity.giftCardNumbers; }
	public static AtomicBoolean getCreditCardsOut(PayActivity activity) { return activity.getCreditCardsOut; }
	public static AtomicBoolean getZCardsIsOut(PayActivity activity) { return activity.getZCardsIsOut; }
	public static AtomicBoolean getCreditCardError(PayActivity activity) { return activity.creditCardError; }
	public static AtomicBoolean getZCardsError(PayActivity activity) { return activity.zCardsError; }
	public static void setPendingWorkInfo(PayActivity activity, WorkInfo workInfo) { activity.pendingWorkInfo = workInfo; }
	public static void disableFinishIfPinCancel(PayActivity activity) { activity.shouldFinishIfPinCancel = false; }
	public static void invokeCheckAllCardsRetrieved(PayActivity activity) { activity.checkAllCardsRetrieved(); }
	public static void invokeEnqueueGetCardWorkers(PayActivity activity) { activity.enqueueGetCardWorkers(); }
	public static void invokeShowNoCardMessage(PayActivity activity) { activity.showNoCardMessage(); }
	public static void invokeHandleIncomingZCards(PayActivity activity, List<PaymentMethod> zCards) { activity.handleIncomingZCards(zCards); }
	public static void invokeHandleIncomingCreditCards(PayActivity activity, List<PaymentMethod> creditCards) { activity.handleIncomingCreditCards(creditCards); }
	public static void invokeHandleIncomingGiftCardNumbers(PayActivity activity, List<GiftCardNumberMDTO> giftCardNumbers) { activity.handleIncomingGiftCardNumbers(giftCardNumbers); }
	public static void invokeAddCardChooser(PayActivity activity, View view) { activity.showAddCardChooser(); }
	public static void invokeRefresh(PayActivity activity, View view) { activity.refresh(); }

	/**
	 * The banner retry: shows progress and fetches the card lists again.
	 */
	public static void invokeEnqueueCardWorkers(PayActivity activity, View view) {
		activity.showProgressDialog();
		activity.enqueueGetCardWorkers();
	}

	/**
	 * The reload slide of the confirm widget, with the amount from the last tab selected.
	 */
	public static void invokeTabLayoutReload(PayActivity activity, PaymentMethod selectedPayment) {
		// Uses the card recorded by showReloadSetUpFlow and the amount from the last tab, as not
		// one-time.
		activity.reloadZCard(activity.pendingPaymentMethod.getPaymentMethodId(), activity.reloadValue, false);
	}

	/**
	 * Runs after the add-funds success: the pager animates the reloaded card from its old
	 * balance to the new one that the worker returned.
	 */
	public static void showUpdatedBalance(PayActivity activity) {
		if (activity.payZCardPagerFragment != null) {
			// The new balance defaults to the old one, so if the worker gives no amount, a balance
			// of 10.0 animates from 10.0 to 10.0.
			float oldBalance = activity.pendingPaymentMethod.getBalance().floatValue();
			float newBalance = activity.pendingWorkInfo.getOutputData().getFloat(ZCardAddFundsWorker.EXTRA_OUTPUT_AMOUNT, oldBalance);
			activity.payZCardPagerFragment.balanceUpdated(activity.pendingPaymentMethod, oldBalance, newBalance);
		}
	}
}
