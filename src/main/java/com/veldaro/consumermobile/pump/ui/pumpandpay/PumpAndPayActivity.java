package com.veldaro.consumermobile.pump.ui.pumpandpay;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BasePurchaseOrder;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragmentNew;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.NumberPadFragment;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter;
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.HorizontalListViewMarginItemDecoration;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.consumermobile.pump.data.PumpPurchaseOrder;
import com.veldaro.consumermobile.pump.network.PumpAWSWorker;
import com.veldaro.consumermobile.pump.network.PumpAndPayGetOrderWorker;
import com.veldaro.consumermobile.pump.network.PumpAndPayUpdatePurchaseOrderWorker;
import com.veldaro.consumermobile.pump.ui.adapter.PumpAndPayItemAdapter;
import com.veldaro.consumermobile.pump.ui.dialog.PumpTutorialDialog;
import com.veldaro.consumermobile.pump.ui.tutorial.PumpAndPayFuelPaymentTutorial;
import com.veldaro.consumermobile.pump.ui.tutorial.PumpAndPayStuffTutorial;
import com.veldaro.mbff.dto.PumpMDTO;
import com.veldaro.mbff.dto.SubmitOrderMDTO;

import collections.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pump.pay.AddAiuOrderObserver;
import pump.pay.AwsMessageObserver;
import pump.pay.CreatePurchaseOrderObserver;
import pump.pay.OrderDetailsObserver;
import pump.pay.SessionValidationObserver;
import pump.pay.SubmitOrderObserver;

/**
 * Main activity for the Pump and Pay module.
 * Manages the Pump picker and status flows along with
 * the many side panels that can be opened throughout the process.
 */
public class PumpAndPayActivity extends BaseActivity implements NumberPadFragment.NumberPadFragmentInterface,
		PumpAndPayPumpPickerFragment.PumpAndPayPumpPickerFragmentInterface,
		PumpAndPayPumpingFragment.PumpAndPayPumpingFragmentInterface, TutorialDialog.TutorialDialogListener,
		ConfirmPurchaseWidget.OptionalBagClickedListener, ConfirmPurchaseWidget.ViewPriceBreakdownListener {

	private PumpAndPayItemAdapter pumpAndPayItemAdapter = null;

	private PumpAndPayPumpPickerFragment pumpAndPayPumpPickerFragment;
	private PumpAndPayPumpingFragment pumpAndPayPumpingFragment;
	private ConstraintLayout itemSelectContainer;
	private View itemSelectContainerRip;
	private VeldaroButton itemSelectSkip;
	private RecyclerView itemRecyclerView;
	private View overlay;

	private List<ItemObject> aiuItems = new ArrayList<>();
	private PumpMDTO selectedPump = null;
	private PumpAndPaySession pumpAndPaySession;

	@Override
	public boolean shouldShowTutorialButton() {
		return true;
	}

	@Override
	public boolean shouldInitializeGooglePay() {
		return true;
	}

	/**
	 * Returns the XML defined View to be use with in the Activity.
	 *
	 * @return The int id referencing the Activate layout.
	 */
	@Override
	public int getContentView() {
		return R.layout.activity_pump_and_pay;
	}

	@Override
	public String getCustomTopBarTitle() {
		return getString(R.string.pump_title);
	}

	@Override
	public int getTopBarColor() {
		return R.color.veldaro_red;
	}

	@Override
	public int getStatusBarBackgroundColor() {
		return R.color.veldaro_red;
	}

	@Override
	public void beforeBuildLayout() {
		super.beforeBuildLayout();
		// show the tutorial if it's never been seen before
		if (!TutorialPreferenceWriter.getPumpTutorialViewed(baseActivity)) {
			showPumpTutorial();
		}
	}

	/**
	 * Initializes required Views in the Activity.
	 *
	 * @param activityBaseView The base parent view of the activity to be included with the BaseActivity.
	 *                         Passing in this view includes all of the base activity layout elements.
	 */
	@Override
	public void buildContentView(@NonNull View activityBaseView, @Nullable Bundle savedInstanceState) {
		super.buildContentView(activityBaseView, savedInstanceState);
		itemSelectContainer = activityBaseView.findViewById(R.id.pump_and_pay_item_select_container);
		itemSelectContainerRip = activityBaseView.findViewById(R.id.pump_and_pay_item_container_rip);
		itemSelectSkip = activityBaseView.findViewById(R.id.pump_and_pay_item_select_skip);
		itemRecyclerView = activityBaseView.findViewById(R.id.pump_and_pay_item_recycler_view);
		overlay = activityBaseView.findViewById(R.id.pump_and_pay_overlay);
		pumpAndPaySession = PreferenceObjectWriter.getPumpSession(baseActivity);
		BaseFragment fragment = getCurrentFragment();
		// A stored session with an access code means a pump was already committed, so the pumping
		// screen is resumed instead of the picker.
		if (pumpAndPaySession != null && pumpAndPaySession.getAccessCode() != null) {
			selectedPump = pumpAndPaySession.getPumpByNumber(pumpAndPaySession.getPumpNumber());
			// After recreation the fragment manager already holds the fragment. Reusing it avoids
			// stacking a second copy.
			if (fragment instanceof PumpAndPayPumpingFragment) {
				pumpAndPayPumpingFragment = (PumpAndPayPumpingFragment) fragment;
			} else {
				pumpAndPayPumpingFragment = PumpAndPayPumpingFragment.newInstance(
						pumpAndPaySession.getQueueUrl() == null, pumpAndPaySession.isAccessCodeEntered());
				FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
						pumpAndPayPumpingFragment, "Pumping", false);
			}

			// The access code was entered in an earlier run, so the status jumps straight to
			// pumping without waiting for a queue message.
			if (pumpAndPaySession.isAccessCodeEntered()) {
				pumpAndPayPumpingFragment.updatePumpStatus("PUMPING");
			}

			// Resumes polling the status queue for a session that already has one.
			if (pumpAndPaySession.getQueueUrl() != null) {
				getAWSMessage(pumpAndPaySession.getQueueUrl());
			}
		} else {
			if (fragment instanceof PumpAndPayPumpPickerFragment) {
				pumpAndPayPumpPickerFragment = (PumpAndPayPumpPickerFragment) fragment;
			} else {
				Integer pumpNumber = null;
				// A pump number of -1 marks none chosen. The picker then gets null and starts
				// empty, otherwise it is prefilled with the saved pump.
				if (pumpAndPaySession != null
						&&
						pumpAndPaySession.getPumpNumber() != -1) {
					pumpNumber = pumpAndPaySession.getPumpNumber();
				}
				pumpAndPayPumpPickerFragment = PumpAndPayPumpPickerFragment.newInstance(pumpNumber);
				FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
						pumpAndPayPumpPickerFragment, "PumpPicker", false);
			}
		}
		// Debug builds attach a context menu to the title for forcing pumping states by hand.
		if (DebugUtil.isDebug()) {
			registerForContextMenu(topBarTitle);
		}

	}

	@Override
	public void extendSession(@NonNull BaseSession baseSession) {
		// Only pump sessions are extended here, with location. Other session types use the base
		// behaviour.
		if (baseSession.getSessionType().equals(SessionType.PUMP)) {
			// The location may be null. The extension is then sent with 0.0, 0.0 instead of
			// failing.
			Location location = gpsTracker.getLocation(baseActivity);
			double latitude = 0.0;
			double longitude = 0.0;
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
			baseSession.extendSession(baseActivity, latitude, longitude, new SessionValidationObserver(this));
		} else {
			super.extendSession(baseSession);
		}
	}

	/**
	 * Gets the resource ID of the parent container where fragments are added.
	 * Fragment transactions replace will add fragment views to this container.
	 *
	 * @return The ID of the parent containing view where we place Fragments in the Activity
	 */
	@Override
	public int getFragmentContainerId() {
		return R.id.pump_and_pay_fragment_container;
	}

	/**
	 * Closes the app when the pump session expiration dialog is declined.
	 */
	@Override
	public void pumpExpirationDialogNegativeButtonPressed() {
		// finishAffinity closes every activity of this task, not just this one.
		finishAffinity();
	}

	/**
	 * Opens the landing screen and closes this flow when the pump session expiration dialog is accepted.
	 */
	@Override
	public void pumpExpirationDialogPositiveButtonPressed() {
		startActivity(PumpAndPayLandingActivity.newIntent(baseActivity));
		finishAffinity();
	}

	@Override
	public void onViewPriceBreakdownClicked() {
		showTutorial(PumpAndPayFuelPaymentTutorial.newInstance());
	}

	/**
	 * Shows the pump tutorial when the top bar tutorial button is clicked.
	 *
	 * @param view Clicked view to be passed on with the super class.
	 */
	@Override
	public void onClick(View view) {
		// if the tutorial button is clicked, show the pump tutorial
		if (view.getId() == R.id.top_bar_tutorial_button) {
			showPumpTutorial();
		} else {
			super.onClick(view);
		}
	}

	/**
	 * Closes the open panel, or the activity when the pumping screen is shown without one.
	 */
	@Override
	public void onActivityBackPressed() {
		// On the pumping screen back only closes an open purchase widget, returning to the item
		// panel. Otherwise it finishes the activity. On other screens the widget closes first,
		// then the item panel, then the default back action runs.
		if (getCurrentFragment() instanceof PumpAndPayPumpingFragment) {
			if (confirmPurchaseWidget.getVisibility() == View.VISIBLE) {
				hideConfirmPurchaseWidget();
				showItemSelectContainer();
			} else {
				finish();
			}
		} else if (confirmPurchaseWidget.getVisibility() == View.VISIBLE) {
			hideConfirmPurchaseWidget();
			overlay.setVisibility(View.GONE);
		} else if (itemSelectContainer.getVisibility() == View.VISIBLE) {
			hideItemSelectContainer();
		} else if (getCurrentFragment() instanceof PumpAndPayPumpingFragment) {
			finish();
		} else {
			super.onActivityBackPressed();
		}
	}

	@Override
	public void showConfirmPurchaseWidget() {
		super.showConfirmPurchaseWidget();
		hideItemSelectContainer();
		overlay.setVisibility(View.VISIBLE);

		BasePurchaseOrder pumpPurchaseOrder = PreferenceObjectWriter.getPumpPurchaseOrder(baseActivity,
				pumpAndPaySession.getSessionId());
		BaseFragment currentFragment = getCurrentFragment();
		String moreInfoText = getString(R.string.pump_payment_more_info_text);
		// The picker screen offers credit card and Google Pay. The pumping screen below also
		// offers ZCARD.
		if (currentFragment instanceof PumpAndPayPumpPickerFragment) {
			confirmPurchaseWidget.bindData(baseActivity, new ArrayList<>(Arrays.asList(PaymentMethod
							.PaymentMethodTypeEnum.CREDIT_CARD,
					PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)),
					googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE), -11.11f,
					true, moreInfoText, true, getString(R.string.pay_get_pumpin), null,
					pumpPurchaseOrder, true, this::onPumpPickerPaymentSelected);
		} else {
			// The amount stays 0 when there is no stored order or its total text does not parse as
			// a float. For example, a total of 12.5 is read as "12.5" and becomes 12.5f.
			float amount = 0.00f;

			if (pumpPurchaseOrder != null) {
				String total = String.valueOf(pumpPurchaseOrder.getTotal());
				try {
					amount = Float.parseFloat(total);
				} catch (NumberFormatException e) {
					Loggable.log(Log.ERROR, TAG, "Error parsing purchase order total: " + e.getMessage());
				}
			}
			confirmPurchaseWidget.bindData(baseActivity, new ArrayList<>(Arrays.asList(PaymentMethod
							.PaymentMethodTypeEnum.CREDIT_CARD,
					PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY, PaymentMethod.PaymentMethodTypeEnum.ZCARD)),
					googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE), amount,
					true, moreInfoText, true, getString(R.string.pay_get_pumpin), null,
					pumpPurchaseOrder, true, this::onPaymentSelected);
		}

		if (isFragmentValid(pumpAndPayPumpPickerFragment)) {
			pumpAndPayPumpPickerFragment.setOverlayVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideConfirmPurchaseWidget() {
		super.hideConfirmPurchaseWidget();
		if (isFragmentValid(pumpAndPayPumpPickerFragment)) {
			pumpAndPayPumpPickerFragment.setOverlayVisibility(View.GONE);
		}
		this.overlay.setVisibility(View.GONE);
	}

	/**
	 * Hides the confirm purchase widget and the item select container when the pump picker fragment
	 * is touched.
	 */
	@Override
	public void pickerFragmentTouched() {
		hideConfirmPurchaseWidget();
		hideItemSelectContainer();
	}

	/**
	 * Validate the pump number currently entered.
	 *
	 * @param pump The pump number entered via the number pad.
	 */
	@Override
	public void numberPadContinueClicked(int pump) {
		PumpMDTO match = pumpAndPaySession.getPumpByNumber(pump);

		// A null availability counts as unavailable. A missing pump and a null availability both
		// show the "does not exist" text; only an explicit false shows "in use".
		if (match == null || match.getAvailable() == null || !match.getAvailable()) {
			if (match == null && isFragmentValid(pumpAndPayPumpPickerFragment)) {
				pumpAndPayPumpPickerFragment.showValidationError(getString(
						R.string.pump_pay_pump_dne_validation_error));
			} else if (match != null && Boolean.FALSE.equals(match.getAvailable())
					&& isFragmentValid(pumpAndPayPumpPickerFragment)) {
				pumpAndPayPumpPickerFragment.showValidationError(getString(R.string.pump_pay_pump_in_use_validation_error));
			} else if (isFragmentValid(pumpAndPayPumpPickerFragment)) {
				pumpAndPayPumpPickerFragment.showValidationError(getString(
						R.string.pump_pay_pump_dne_validation_error));
			}
		} else {
			// The pump number is saved with the session before the widget opens, so a rebuilt
			// picker is prefilled with it.
			selectedPump = match;
			pumpAndPaySession.setPumpNumber(pump);
			PreferenceObjectWriter.putPumpSession(baseActivity, pumpAndPaySession);
			showConfirmPurchaseWidget();
		}
	}

	//region Context Menu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("DEBUG");
		DebugUtil.addMenuItemForTitle(v, menu, "Show Active");
		DebugUtil.addMenuItemForTitle(v, menu, "Show Error");
		DebugUtil.addMenuItemForTitle(v, menu, "Hide Error");
		DebugUtil.addMenuItemForTitle(v, menu, "Show AWS Error");
		DebugUtil.addMenuItemForTitle(v, menu, "Show Receipt Error");
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item) {
		// Debug menu entries act only while the pumping fragment is valid; on the picker screen
		// they do nothing.
		if (AppUtils.hasTitle(item, "Show Active") && isFragmentValid(pumpAndPayPumpingFragment)) {
			pumpAndPayPumpingFragment.updatePumpStatus("PUMPING");
		}
		if (AppUtils.hasTitle(item, "Show Error") && isFragmentValid(pumpAndPayPumpingFragment)) {
			pumpAndPayPumpingFragment.showPumpAuthError();
		}
		if (AppUtils.hasTitle(item, "Hide Error") && isFragmentValid(pumpAndPayPumpingFragment)) {
			pumpAndPayPumpingFragment.hidePumpAuthError();
		}
		if (AppUtils.hasTitle(item, "Show AWS Error") && isFragmentValid(pumpAndPayPumpingFragment)) {
			pumpAndPayPumpingFragment.updatePumpStatus("FAILED");
		}
		if (AppUtils.hasTitle(item, "Show Receipt Error") && isFragmentValid(pumpAndPayPumpingFragment)) {
			pumpAndPayPumpingFragment.showReceiptError();
		}
		return true;
	}
	//endregion

	@Override
	public void onBagClicked() {
		hideConfirmPurchaseWidget();
		showItemSelectContainer();
		this.overlay.setVisibility(View.VISIBLE);
	}

	/**
	 * Submits the order once a payment method is picked on the pump picker screen.
	 *
	 * @param paymentMethod The selected payment method.
	 */
	private void onPumpPickerPaymentSelected(PaymentMethod paymentMethod) {
		submitOrder();
	}

	/**
	 * Submits the order once a payment method is picked on the pumping screen.
	 *
	 * @param paymentMethod The selected payment method.
	 */
	private void onPaymentSelected(PaymentMethod paymentMethod) {
		submitOrder();
	}

	/**
	 * Builds the submit order for the pump session and saves it, then completes a new purchase order
	 * or updates the stored one.
	 */
	private void submitOrder() {
		// The progress dialog opened here is not hidden in this method; that is left to the flow
		// the observers drive.
		showProgressDialog();
		BasePurchaseOrder purchaseOrder =
				PreferenceObjectWriter.getPumpPurchaseOrder(baseActivity, pumpAndPaySession.getSessionId());
		SubmitOrderMDTO submitOrderMDTO = new SubmitOrderMDTO();
		submitOrderMDTO.setPayment(confirmPurchaseWidget.getOrderPaymentMDTO());
		submitOrderMDTO.setStoreNumber(pumpAndPaySession.getStoreNumber());
		// selectedPump is assigned in numberPadContinueClicked, or from the stored session when a
		// pumping session is resumed.
		submitOrderMDTO.setPumpNumber(selectedPump.getPumpNumber());

		// With no stored purchase order a new one is built and completed. Otherwise the stored one
		// is sent through the update worker.
		if (purchaseOrder == null) {
			PumpPurchaseOrder pumpPurchaseOrder = new PumpPurchaseOrder(baseActivity, pumpAndPaySession.getSessionId()
					, null);
			submitOrderMDTO.setPurchaseOrder(pumpPurchaseOrder.getPurchaseOrderMDTO());
			// The submit order is stored under the session id before the request starts. The
			// update worker is handed only that id.
			PreferenceObjectWriter.putSessionSubmitOrder(baseActivity, pumpAndPaySession.getSessionId(),
					submitOrderMDTO);
			pumpPurchaseOrder.completePurchaseOrder(baseActivity, pumpAndPaySession.getSessionId(),
					new SubmitOrderObserver(this));
		} else {
			submitOrderMDTO.setPurchaseOrder(purchaseOrder.getPurchaseOrderMDTO());
			PreferenceObjectWriter.putSessionSubmitOrder(baseActivity, pumpAndPaySession.getSessionId(),
					submitOrderMDTO);
			// KEEP here means a repeated submit while an update is still queued or running is
			// dropped rather than queued twice.
			enqueueUniqueWorkReauth(PumpAndPayUpdatePurchaseOrderWorker.getTag(),
					"UpdatePOWorker", ExistingWorkPolicy.KEEP,
					PumpAndPayUpdatePurchaseOrderWorker.getOneTimeWorkRequest(baseActivity,
							pumpAndPaySession.getSessionId()), false, new AddAiuOrderObserver(this));

		}
	}

	public void getAWSMessage(String queueUrl) {
		setTitle(R.string.pump_status_title);
		// The work name is fixed, and KEEP drops a new request while one with that name is still
		// pending. Calling this again on each message therefore never stacks parallel polls.
		enqueueUniqueWorkReauth(PumpAWSWorker.getTag(), "PumpStatusWorker" + PumpAWSWorker.getTag(),
				ExistingWorkPolicy.KEEP, PumpAWSWorker.getOneTimeWorkRequest(baseActivity, queueUrl),
				new AwsMessageObserver(this, queueUrl));
	}

	/**
	 * Handles a pump status message received from the AWS queue.
	 */
	private void receivedMessage(String message, String queueUrl) {
		// Drives the status polling loop. EMPTY and the in-progress statuses enqueue the next
		// poll; COMPLETED, FAILED, CONNECTION_ERROR and URL_NULL do not, so polling stops there.
		// Any other message is ignored and also ends polling.
		switch (message) {
			case "EMPTY":
				// If the message is empty, queue it again to try again.
				getAWSMessage(queueUrl);
				break;
			case "PUMP_AUTHORIZED":
			case "PUMPING":
			case "WAITING_SUMMARY":
			case "CAPTURE_RESPONSE_QUEUED":
				if (isFragmentValid(pumpAndPayPumpingFragment)) {
					pumpAndPayPumpingFragment.updatePumpStatus("PUMPING");
				}
				// Persisted so that when the activity is rebuilt, buildContentView sees the access
				// code as entered and shows the pumping status right away.
				pumpAndPaySession.setAccessCodeEntered(true);
				pumpAndPaySession.saveSession(baseActivity);
				getAWSMessage(queueUrl);
				// If AIUs were not shown yet for this pump session, show them now
				if (!PreferenceObjectWriter.getPumpAIUsShownList(baseActivity).contains(pumpAndPaySession.getSessionId())) {
					showItemSelectContainer();
					PreferenceObjectWriter.addPumpSessionToShowedAIUs(baseActivity, pumpAndPaySession.getSessionId());
				}
				break;
			case "COMPLETED":
				getPumpOrder();
				break;
			case "FAILED":
				// Clear the pump number, hide the purchase widget and show an error dialog that lets the user
				// start over.
				if (isFragmentValid(pumpAndPayPumpPickerFragment)) {
					pumpAndPayPumpPickerFragment.clearPumpNumber();
				}
				hideConfirmPurchaseWidget();
				// dialogButtonClicked checks this id to run the start-over path.
				BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_PUMP_PAY_AWS_FAILED,
						getString(R.string.pumping_error_large_message),
						getString(R.string.pumping_error_small_message),
						getString(R.string.start_over),
						null, null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
				// Not cancelable, so the dialog can only be left through its start-over button.
				dialog.setCancelable(false);
				FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "PumpAWSFailed");
				hideProgressDialog();
				break;
			case "CONNECTION_ERROR":
				if (isFragmentValid(pumpAndPayPumpingFragment)) {
					pumpAndPayPumpingFragment.updatePumpStatus("CONNECTION_ERROR");
				}
				break;
			case "URL_NULL":
				if (isFragmentValid(pumpAndPayPumpingFragment)) {
					pumpAndPayPumpingFragment.showQueueUrlNull();
				}
				break;
		}
	}


	/**
	 * Get the pump order with submitOrder data included.
	 */
	public void getPumpOrder() {
		enqueueUniqueWorkReauth(PumpAndPayGetOrderWorker.getTag(), "PumpAndPayGetOrderWorkerWatcher",
				ExistingWorkPolicy.KEEP, PumpAndPayGetOrderWorker.getOneTimeWorkRequest(baseActivity,
						pumpAndPaySession
								.getSessionId()), new OrderDetailsObserver(this));
	}

	/**
	 * Show items that are available to purchase during pumping.
	 */
	private void showItemSelectContainer() {
		if (pumpAndPaySession.getAvailableItems() != null && !pumpAndPaySession.getAvailableItems().isEmpty()) {
			// The adapter and its item decoration are created only once. Adding the decoration on
			// every show would stack the margins.
			if (pumpAndPayItemAdapter == null) {
				pumpAndPayItemAdapter = new PumpAndPayItemAdapter(pumpAndPaySession.getAvailableItems(),
						this::updateItemSelectSkipButton);
				itemRecyclerView.setAdapter(pumpAndPayItemAdapter);
				itemRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL
						, false));
				itemRecyclerView.addItemDecoration(new HorizontalListViewMarginItemDecoration(baseActivity,
						R.dimen.component_spacing, R.dimen.component_spacing));
			}
			itemSelectContainerRip.setVisibility(View.VISIBLE);
			itemSelectContainer.setVisibility(View.VISIBLE);
			overlay.setVisibility(View.VISIBLE);
			itemSelectSkip.setOnClickListener(this::onItemSelectSkipClicked);
		} else {
			hideItemSelectContainer();
			hideProgressDialog();
			if (isFragmentValid(pumpAndPayPumpingFragment)) {

				if (isFragmentValid(pumpAndPayPumpPickerFragment)) {
					pumpAndPayPumpPickerFragment.setOverlayVisibility(View.GONE);
				}
				pumpAndPayPumpingFragment.startGif();
			}
		}
	}


	/**
	 * Hide the item select container from the user.
	 * Allow for the overlay to be hidden as well.
	 */
	private void hideItemSelectContainer() {
		hideItemSelectContainer(true);
	}

	/**
	 * Hide the item select container from the user.
	 * Allow for the overlay to be hidden as well.
	 *
	 * @param hideOverlay If false skip hiding the overlay on view.
	 */
	private void hideItemSelectContainer(boolean hideOverlay) {
		itemSelectContainerRip.setVisibility(View.GONE);
		itemSelectContainer.setVisibility(View.GONE);
		if (hideOverlay) {
			overlay.setVisibility(View.GONE);
		}
	}

	private void showPumpTutorial() {
		PumpTutorialDialog fragment = PumpTutorialDialog.newInstance();
		showTutorial(fragment);
		// Hides any progress dialog still shown so the tutorial is not covered by it.
		hideProgressDialog();
	}


	private void showStuffTutorial(String itemId, int itemPrice) {
		PumpAndPayStuffTutorial fragment = PumpAndPayStuffTutorial.newInstance(itemId, itemPrice);
		showTutorial(fragment);
	}

	// region AIUItem

	/**
	 * Stores the selected AIU items and updates the skip button's text and stroke color.
	 *
	 * @param items List of selected AIU items.
	 */
	private void updateItemSelectSkipButton(List<ItemObject> items) {
		// Keeps the adapter's latest selection for onItemSelectSkipClicked. The button reads Skip
		// when it is empty and Continue otherwise.
		aiuItems = items;
		if (items == null || items.isEmpty()) {
			itemSelectSkip.setText(getString(R.string.common_skip));
			itemSelectSkip.setStrokeColor(R.color.white);
		} else {
			itemSelectSkip.setText(getString(R.string.common_continue));
			itemSelectSkip.setStrokeColor(R.color.veldaro_green);
		}
	}

	/**
	 * Creates a purchase order with the selected AIU items, or hides the item select container
	 * when no item is selected.
	 *
	 * @param view The clicked skip button.
	 */
	private void onItemSelectSkipClicked(View view) {
		// Skip with nothing selected closes the panel and starts the pumping animation. With a
		// selection it instead creates a purchase order for those items.
		if (aiuItems == null || aiuItems.isEmpty()) {
			hideItemSelectContainer();
			hideProgressDialog();
			overlay.setVisibility(View.GONE);

			if (isFragmentValid(pumpAndPayPumpingFragment)) {
				if (isFragmentValid(pumpAndPayPumpPickerFragment)) {
					pumpAndPayPumpPickerFragment.setOverlayVisibility(View.GONE);
				}
				pumpAndPayPumpingFragment.startGif();
			}

		} else {
			showProgressDialog();
			// The selection is copied, so later changes to the adapter's list don't alter the
			// order being created.
			ArrayList<ItemObject> list = new ArrayList<>(this.aiuItems);
			this.pumpAndPaySession.createPurchaseOrder(baseActivity, list, false,
					new CreatePurchaseOrderObserver(this));
		}
	}
	//endregion

	//region PumpPicker Interface

	@Override
	public void showTutorialDialog(TutorialDialog tutorialDialog) {
		showTutorial(tutorialDialog);
	}

	@Override
	public void showDialog(String title, String mainText, String dismissText) {
		BaseAlertDialogFragmentNew informationalDialog = DialogHelper.getInformationalDialog(-1, -1, title
				, mainText, dismissText, null);
		FragmentTransactionHelper.showDialogFragment(fragmentManager, informationalDialog, "PumpAndPayGenericDialog");
	}

	//endregion

	//region Pumping Interface
	@Override
	public void receiptReturnHomeClicked() {
		startActivity(HomeActivity.newIntent(baseActivity));
		finish();
	}

	@Override
	public void receiptRetryClicked() {
		showProgressDialog();
		getPumpOrder();
	}

	@Override
	public void awsErrorButtonClicked() {
		// With an order on the session the details screen opens. Without one only the receipt
		// error is shown.
		if (pumpAndPaySession.getOrder() != null) {
			Intent intent = OrderDetailsActivity.newIntent(baseActivity, pumpAndPaySession.getSessionId(), OrderTypeEnum
					.PUMP_AND_PAY.toString());
			startActivity(intent);
		} else {
			if (isFragmentValid(pumpAndPayPumpingFragment)) {
				pumpAndPayPumpingFragment.showReceiptError();
			}
		}
	}

	@Override
	public void startOver() {
		startActivity(PumpAndPayLandingActivity.newIntent(baseActivity));
	}
	//endregion

	//region Dialog Interface
	@Override
	public void dialogButtonClicked(BaseDialogFragment dialogFragment, int buttonClicked, int dialogId, Bundle args) {
		// Start-over from the pump failure dialog. It deletes the stored session so the next
		// launch of this activity opens the pump picker instead of resuming pumping.
		if (dialogId == BaseAlertDialogFragment.ID_PUMP_PAY_AWS_FAILED) {
			startActivity(PumpAndPayLandingActivity.newIntent(baseActivity));
			PreferenceObjectWriter.deletePumpSession(baseActivity,pumpAndPaySession.getSessionId());
			this.finish();
		} else {
			super.dialogButtonClicked(dialogFragment, buttonClicked, dialogId, args);
		}
	}

	//endregion

	//region Tutorial Interface
	@Override
	public void tutorialDialogDismissed() {
		// Do nothing on tutorial dismiss
	}
	//endregion

	/**
	 * Returns a new instance of Intent to start this activity.
	 *
	 * @param context Context from the Activity or Fragment that is asking for an Intent.
	 * @return A new instance of Intent for the PumpAndPayActivity.
	 */
	public static Intent newIntent(Context context) {
		return new Intent(context, PumpAndPayActivity.class);
	}

	// Static entry points for the observers and listeners in pump.pay, which sit in another
	// package and reach this activity's private state through them.
	public static PumpAndPaySession getCurrentPumpSession(PumpAndPayActivity activity) { return activity.pumpAndPaySession; }
	public static void setCurrentPumpSession(PumpAndPayActivity activity, PumpAndPaySession session) { activity.pumpAndPaySession = session; }
	public static PumpAndPayPumpingFragment getPumpingFragment(PumpAndPayActivity activity) { return activity.pumpAndPayPumpingFragment; }
	public static void setPumpingFragment(PumpAndPayActivity activity, PumpAndPayPumpingFragment fragment) { activity.pumpAndPayPumpingFragment = fragment; }
	public static FragmentManager getPumpingFragmentManager(PumpAndPayActivity activity) { return activity.fragmentManager; }
	public static FragmentManager getCreatePoErrorDialogHost(PumpAndPayActivity activity) { return activity.fragmentManager; }
	public static FragmentManager getAddAiuErrorDialogHost(PumpAndPayActivity activity) { return activity.fragmentManager; }
	public static FragmentManager getSubmitOrderErrorDialogHost(PumpAndPayActivity activity) { return activity.fragmentManager; }
	public static BaseActivity getPumpingFragmentReplaceContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getCreatePoErrorContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getAddAiuErrorContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getAddAiuSessionContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getSuccessLineOneContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getSuccessLineTwoContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getSubmitOrderErrorContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getSubmitOrderSessionContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getDeleteSessionContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getOrderDetailsContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getOrderPreferenceContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getSessionCheckContext(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static String getAwsLogger(PumpAndPayActivity activity) { return activity.TAG; }
	public static PumpAndPaySession getOrderSummary(PumpAndPayActivity activity) { return activity.pumpAndPaySession; }
	public static BaseActivity getPurchasedItemsKey(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static BaseActivity getPurchasedCountKey(PumpAndPayActivity activity) { return activity.baseActivity; }
	public static void showPurchaseConfirmation(PumpAndPayActivity activity, String itemName, int itemCount) { activity.showStuffTutorial(itemName, itemCount); }
	public static void onViewClick(PumpAndPayActivity activity, View view) { activity.onClick(view); }
	public static ConfirmPurchaseWidget getPaymentWidget(PumpAndPayActivity activity) { return activity.confirmPurchaseWidget; }
	public static LoaderComponent getVisaSuccessView(PumpAndPayActivity activity) { return activity.progressOverlay; }
	public static void handleAwsResult(PumpAndPayActivity activity, String message, String queueUrl) { activity.receivedMessage(message, queueUrl); }
	public static void handleAuthorizePayment(PumpAndPayActivity activity, PaymentMethod paymentMethod) { activity.onPumpPickerPaymentSelected(paymentMethod); }
	public static void processAuthorizePayment(PumpAndPayActivity activity, PaymentMethod paymentMethod) { activity.onPaymentSelected(paymentMethod); }
	public static void handleItemListChanged(PumpAndPayActivity activity, List<ItemObject> items) { activity.updateItemSelectSkipButton(items); }

	/**
	 * The purchase-order worker stores the new order in the saved session, so the session held
	 * here is reloaded from preferences.
	 */
	public static void onPurchaseOrderCreated(PumpAndPayActivity activity) {
		activity.pumpAndPaySession = PreferenceObjectWriter.getPumpSession(activity.baseActivity);
	}
}
