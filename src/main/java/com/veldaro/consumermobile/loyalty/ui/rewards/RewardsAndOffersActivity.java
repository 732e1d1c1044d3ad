/*
 * Runs the loyalty screen: a loyalty home page, a rewards pager, and an offers pager with offers,
 * fuel and 21+ sub tabs. It shows cached loyalty, rewards, offers and user data and refreshes them
 * through unique background work requests. Tab changes from bottomItemSelected, setInitialTab and
 * tabSelected all end in showTopAreaForTab, which reshapes the shared toolbar built in
 * buildTopArea. onResume raises four in-flight flags and starts four fetches, and checkAllCalls
 * hides the progress dialog only once all four flags are clear again. Work observers and listeners
 * in separate classes reach the activity's fields through the accessors at the end.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.fragment.app.FragmentManager;

import com.soltefen.mobile.Glassbox;
import com.google.android.gms.pay.Pay;
import com.google.android.gms.pay.PayClient;
import com.google.android.material.tabs.TabLayout;
import collections.AppUtils;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.network.RedeemPromoCodeWorker;
import com.veldaro.consumermobile.account.network.SendValidationEmailWorker;
import com.veldaro.consumermobile.account.network.UserGetWorker;
import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;
import com.veldaro.consumermobile.account.ui.verification.AgeVerificationActivity;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.BaseDualPagerActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter;
import com.veldaro.consumermobile.common.ui.view.BaseTabItem;
import com.veldaro.consumermobile.common.ui.view.DualTabPagerItem;
import com.veldaro.consumermobile.common.ui.view.RewardsWidget;
import com.veldaro.consumermobile.common.ui.view.TextNotificationWidget;
import com.veldaro.consumermobile.common.ui.view.VeldaroViewPager;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.EncryptionHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.home.ui.cell.OfferCardCell;
import com.veldaro.consumermobile.loyalty.data.AvailableReward;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.consumermobile.loyalty.data.Offer;
import com.veldaro.consumermobile.loyalty.network.LoyaltyGetInfoWorker;
import com.veldaro.consumermobile.loyalty.network.LoyaltyRedeemFuelOffer;
import com.veldaro.consumermobile.loyalty.network.OfferUpdateWorker;
import com.veldaro.consumermobile.loyalty.network.OffersGetAllWorker;
import com.veldaro.consumermobile.loyalty.network.OffersMarkAllReadWorker;
import com.veldaro.consumermobile.loyalty.network.RewardConfirmWorker;
import com.veldaro.consumermobile.loyalty.network.RewardsGetAllWorker;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableOffersSelfSizingImageCell;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableRewardsCell;
import com.veldaro.consumermobile.loyalty.ui.cell.MyRewardsSelfSizingImageCell;
import com.veldaro.consumermobile.loyalty.ui.dialog.ConfirmRewardDialog;
import com.veldaro.consumermobile.loyalty.ui.dialog.OffersTutorialDialog;
import com.veldaro.consumermobile.loyalty.ui.dialog.RewardsTutorialDialog;
import com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment;
import com.veldaro.consumermobile.loyalty.ui.fragment.FuelOffersFragment;
import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment;
import com.veldaro.consumermobile.loyalty.ui.fragment.OfferActivationListener;
import com.veldaro.consumermobile.loyalty.ui.fragment.OffersFragmentListener;
import com.veldaro.consumermobile.loyalty.ui.fragment.PurchasedRewardDetailsDialogFragment;
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardActivity;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.UserRewards;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;
import com.veldaro.consumermobile.pay.util.WalletLoyaltyObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hosts the rewards and offers pagers from BaseDualPagerActivity plus a separately swapped-in
 * LoyaltyInfoFragment. It answers callbacks from the grid, web view, fuel and offer fragments, and
 * routes its dialogs' buttons through dialogButtonClicked.
 */
@SuppressWarnings("java:S110")
public class RewardsAndOffersActivity extends BaseDualPagerActivity implements GridRecyclerViewFragment.GridViewListener, WebViewFragment.WebViewListener, FuelOffersFragment.FuelOffersFragmentInterface, GridRecyclerViewFragment.GridViewListenerOnLoad, OfferActivationListener, OffersFragmentListener {
	/**
	 * Starting-tab values shared by setInitialTab, showTopAreaForTab and selectedBottomButton. -1
	 * is not a pager page: it swaps LoyaltyInfoFragment into the fragment container, while 0 and 1
	 * select the rewards and offers pagers.
	 */
	public static final int STARTING_TAB_LOYALTY = -1;
	public static final int STARTING_TAB_OFFERS = 1;
	public static final int STARTING_TAB_REWARDS = 0;
	/**
	 * Sub-tab positions inside the offers pager, matching the order in which getTabItems adds the
	 * offers, fuel and 21+ items. setUpLegacyViewPager badges position 2 directly, so reordering
	 * the tabs must keep these in step.
	 */
	public static final int TOP_TAB_21PLUS_INDEX = 2;
	/**
	 * Tag under which LoyaltyInfoFragment is placed by FragmentTransactionHelper.replace in
	 * setInitialTab.
	 */
	private static final String TAG_FRAGMENT_LOYALTY = "com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity.TAG_FRAGMENT_LOYALTY";
	public static final int TOP_TAB_FUEL_INDEX = 1;
	/**
	 * Request code passed to savePasses in onClick; onActivityResult checks it to pick out the
	 * wallet's result.
	 */
	private static final int ADD_TO_GOOGLE_WALLET_REQUEST_CODE = 991;
	/**
	 * Holds the fuel multiplier between showSpendPointsDialog and the confirm button of its
	 * ID_CONFIRM_FUEL_REWARD dialog.
	 */
	private int pendingMultiplier = 0;

	// state fields ----------------------------

	private RelativeLayout tutorialInfo;
	/**
	 * Toolbar views are bound in buildTopArea and stay null until it runs. refreshButton is
	 * null-checked wherever it is touched, while the other views are used directly.
	 */
	private ConstraintLayout offerSearch;
	private View refreshButton;
	private EditText searchEdit;
	private RewardsWidget rewardsWidget;

	/**
	 * Fragments are created in getTabItems each time the pager items are built. Callbacks check
	 * them with isFragmentValid before use because a pager may have dropped or not yet attached
	 * them.
	 */
	private FuelOffersFragment fuelOffersFragment;
	private RewardsFragment rewardsFragment;
	private AvailableOffersFragment availableOffersFragment;
	/**
	 * Holds the 21+ web view. It is replaced by a web view with no URL when the cached user is
	 * missing or not age-verified.
	 */
	private WebViewFragment twentyOnePlusFragment;
	/**
	 * Created lazily on the first setInitialTab with STARTING_TAB_LOYALTY and then reused. Its
	 * wallet button is updated later through updateGoogleWalletButton.
	 */
	private LoyaltyInfoFragment loyaltyInfoFragment;

	/**
	 * Cached rewards read from preferences in getTabItems and replaced through setRewardDTO. A
	 * null value makes onGridViewRefreshRequested show button progress on the grid.
	 */
	private UserRewards rewardDTO;
	/**
	 * Offers read from preferences in getTabItems, or set through setOffers.
	 * checkMarkAllOffersRead scans this list and tolerates null.
	 */
	private List<Offer> offers = new ArrayList<>();
	private PayClient walletClient;

	/**
	 * Set by outside observers through getShouldShowPointsErrorBanner. The rewards case of
	 * showTopAreaForTab shows the points banner again while it is true.
	 */
	private AtomicBoolean shouldShowPointsErrorBanner = new AtomicBoolean(false);
	/**
	 * Mirrors the allSpent argument of showSpendPointsDialog and is cleared when that dialog is
	 * declined. isAllSpent and shouldDisableFuelRewards expose it.
	 */
	private boolean allSpent = false;
	/**
	 * Grid position of the offer last sent to be added to the card. -1 means none; getter and
	 * setter let observers read and reset it.
	 */
	private int pendingDeletePosition = -1;

	/**
	 * Last title passed to setTopBarTitle, kept even when no web view is showing. tabSelected
	 * applies it when a verified user opens the 21+ tab.
	 */
	private String pendingWebViewTitle = "";
	/**
	 * One in-flight flag per fetch started in onResume (rewards, loyalty, user, offers).
	 * checkAllCalls waits until every one is false, so a flag left true keeps the progress dialog
	 * up.
	 */
	private AtomicBoolean rewardsCallOut = new AtomicBoolean(false);
	private AtomicBoolean loyaltyCallOut = new AtomicBoolean(false);
	private AtomicBoolean userCallOut = new AtomicBoolean(false);
	private AtomicBoolean offersCallOut = new AtomicBoolean(false);

	/**
	 * Set through setOffersLoadError. While true, each point that picks up the available-offers
	 * fragment puts it into its error state with updateOffers(null, true).
	 */
	private boolean offersLoadError = false;
	/**
	 * Result of the wallet availability query. It is read when LoyaltyInfoFragment is first
	 * created, so a later answer has to be pushed to the fragment directly.
	 */
	private boolean walletAvailable = false;

	/**
	 * The final step after fetches finish: with all four flags clear it hides the progress dialog
	 * and stops button spinners. If any fetch is still out, it does nothing.
	 */
	private void checkAllCalls() {
		if (!rewardsCallOut.get() && !loyaltyCallOut.get() && !userCallOut.get() && !offersCallOut.get()) {
			hideProgressDialog();

			// Only recycler-view fragments have button progress to stop. The fuel fragment is
			// stopped separately because it may not be the current fragment.
			BaseFragment baseFragment = getCurrentFragment();
			if (baseFragment instanceof BaseRecyclerViewFragment) {
				BaseRecyclerViewFragment baseRecyclerViewFragment = ((BaseRecyclerViewFragment) baseFragment);
				baseRecyclerViewFragment.stopButtonProgress();
			}
			if (isFragmentValid(fuelOffersFragment)) {
				fuelOffersFragment.stopButtonProgress();
			}
		}
	}

	/**
	 * Sends at most one mark-all-read request per call. It returns on the first offer with isNew
	 * set, so [old, new, new] enqueues one request and an all-old or null list enqueues none.
	 */
	private synchronized void checkMarkAllOffersRead() {
		if (offers != null) {
			for (Offer offer : offers) {
				if (offer.isNew()) {
					markAllOffersRead();
					return;
				}
			}
		}
	}

	/**
	 * Runs from the ID_CONFIRM_REWARD positive button. A bundle without the reward extra is
	 * ignored and no progress dialog is shown.
	 */
	private void confirmReward(Bundle bundle) {
		if (bundle.containsKey("com.veldaro.consumermobile.loyalty.ui.dialog.ConfirmRewardDialog.EXTRA_TIER_REWARD_DTO")) {
			showProgressDialog();

			int pos = bundle.getInt("com.veldaro.consumermobile.loyalty.ui.dialog.ConfirmRewardDialog.EXTRA_POSITION");
			AvailableReward availableReward = bundle.getParcelable("com.veldaro.consumermobile.loyalty.ui.dialog.ConfirmRewardDialog.EXTRA_TIER_REWARD_DTO");
			// The unique work name includes the reward id, so confirming two different rewards can
			// run side by side. A repeat confirm of the same reward is kept as the pending request
			// under KEEP.
			enqueueUniqueWorkReauth(RewardConfirmWorker.getTag(availableReward.getId()) , "ConfirmRewardsDialogObserver" + availableReward.getId(),
					ExistingWorkPolicy.KEEP, RewardConfirmWorker.getOneTimeWorkRequest(baseActivity, availableReward, pos), new RewardPurchaseWorkObserver(this));
		}
	}

	/**
	 * Asks the Pay client whether passes can be saved. Success and failure both end in
	 * walletAvailable plus a wallet button update.
	 */
	private void fetchCanAddPassesToGoogleWallet() {
		walletClient.getPayApiAvailabilityStatus(2).addOnSuccessListener(this::onWalletAvailabilityReceived).addOnFailureListener(this::onWalletAvailabilityFailed);
	}

	/**
	 * Returns the cached spendable points, using 0 when loyalty data is missing or reports -1. For
	 * example, a status with 1200 available points gives 1200, and -1 gives 0.
	 */
	int getCurrentPoints() {
		int currentPoints = 0;
		LoyaltyTierStatus loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(baseActivity);
		if (loyaltyTierStatus != null && loyaltyTierStatus.getAvailablePoints() != -1)
			currentPoints = loyaltyTierStatus.getAvailablePoints();
		return currentPoints;
	}

	/**
	 * Each fetch uses a fixed unique work name with KEEP, so calling it again while a request of
	 * that name is pending keeps the pending one instead of starting another. In WorkManager
	 * terms, KEEP leaves existing unique work in place.
	 */
	private void getLoyalty() {
		enqueueUniqueWorkReauth(LoyaltyGetInfoWorker.getTag(), "RewardsActivityGetLoyalty", ExistingWorkPolicy.KEEP,
				LoyaltyGetInfoWorker.getOneTimeWorkRequest(baseActivity), new LoyaltyFetchWorkObserver(this));
	}

	/**
	 * Sums every list's unread count from preferences and, as a side effect, shows the offer badge
	 * only for a positive total. For example, {"21+": 2, other: 1} gives 3 with the badge visible,
	 * and a null map gives 0 with the badge gone.
	 */
	private int getNewOffersCount(){
		int newOfferCount = 0;
		Map<String, Integer> unreadOfferCountMap = PreferenceObjectWriter.getUnreadOfferCounts(baseActivity);
		if (unreadOfferCountMap != null) {
			for (String listType : unreadOfferCountMap.keySet()) {
				newOfferCount += unreadOfferCountMap.get(listType);
			}
		}
		if (newOfferCount > 0)
			offerBadge.setVisibility(View.VISIBLE);
		else
			offerBadge.setVisibility(View.GONE);
		return newOfferCount;
	}

	private void getOffers() {
		enqueueUniqueWorkReauth(OffersGetAllWorker.getTag(), "RewardsActivityGetOffers", ExistingWorkPolicy.KEEP,
				OffersGetAllWorker.getOneTimeWorkRequest(baseActivity), new OffersWorkObserver(this));
	}

	private void getRewards() {
		enqueueUniqueWorkReauth(RewardsGetAllWorker.getTag(), "RewardsActivityGetRewardsObserver", ExistingWorkPolicy.KEEP,
				RewardsGetAllWorker.getOneTimeWorkRequest(baseActivity), new RewardsFetchWorkObserver(this));
	}

	private void fetchUser() {
		enqueueUniqueWorkReauth(UserGetWorker.getTag(), "RewardsAndOffersGetUser", ExistingWorkPolicy.KEEP,
				UserGetWorker.getOneTimeWorkRequest(baseActivity), new UserFetchWorkObserver(this));
	}

	/**
	 * Debug-only long-click handler from buildContentView. It shows the tier one below the current
	 * tier id and pushes it to the rewards fragment; a current tier id of 3 shows "Tier 2".
	 */
	private boolean onContentViewLongClicked(View view) {
		int tier = getCurrentTier(PreferenceObjectWriter.getLoyalty(baseActivity)) - 1;
		setTopBarTitle("Tier " + tier);
		int spendablePoints = getCurrentPoints();
		rewardsFragment.updateTier(tier, spendablePoints);
		return true;
	}

	/**
	 * Chooses the tutorial by the selected bottom button. On the loyalty page (-1) nothing is
	 * shown.
	 */
	private void onTopAreaTutorialClicked(View v) {
		if (selectedBottomButton == STARTING_TAB_REWARDS) {
			showTutorial(RewardsTutorialDialog.newInstance());
		} else if (selectedBottomButton == STARTING_TAB_OFFERS) {
			showTutorial(OffersTutorialDialog.newInstance());
		}
	}

	/**
	 * Submits the promo code on the keyboard's done action. Returning false leaves the default
	 * handling of the action in place.
	 */
	private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			onPromoSearch();
		}
		return false;
	}

	/**
	 * Refetches only the offers, behind the progress dialog.
	 */
	private void onTopAreaRefreshClicked(View v) {
		showProgressDialog();
		getOffers();
	}

	/**
	 * The status compares against 0 (see its comment). Any other value disables the wallet button,
	 * the same as the failure path.
	 */
	private void onWalletAvailabilityReceived(Integer availabilityStatus){
		// 0 means the wallet can save passes on this device
		if (availabilityStatus == 0){
			walletAvailable = true;
			if (isFragmentValid(loyaltyInfoFragment)) {
				loyaltyInfoFragment.updateGoogleWalletButton(true);
			}
		} else {
			walletAvailable = false;
			if (isFragmentValid(loyaltyInfoFragment)) {
				loyaltyInfoFragment.updateGoogleWalletButton(false);
			}
		}
	}

	private void onWalletAvailabilityFailed(Exception e) {
		walletAvailable = false;
		if (isFragmentValid(loyaltyInfoFragment)) {
			loyaltyInfoFragment.updateGoogleWalletButton(false);
		}
	}

	/**
	 * Tab listener for the offers sub tab. It re-enables refresh, re-binds availableOffersFragment
	 * to the current fragment, and re-applies an error state from a failed load.
	 */
	private void onTabFragmentSelected(BaseFragment selectedFragment) {
		if(refreshButton != null){
			refreshButton.setVisibility(View.VISIBLE);
			refreshButton.setEnabled(true);
		}

		setAvailableOffersFragment();
		if (offersLoadError && availableOffersFragment != null) {
			availableOffersFragment.updateOffers(null, true);
		}
		if (isFragmentValid(availableOffersFragment)) {
			availableOffersFragment.setOfferActivationListener(this);
		}
	}

	/**
	 * Retry from the points error banner runs the full grid refresh: rewards, loyalty and offers.
	 */
	private void onPointsErrorRetryClicked(View v) {
		onGridViewRefreshRequested();
	}

	private void markAllOffersRead() {
		enqueueUniqueWorkReauth(OffersMarkAllReadWorker.getTag(), "MarkAllWatcher", ExistingWorkPolicy.KEEP,
				OffersMarkAllReadWorker.getOneTimeWorkRequest(baseActivity), new OffersBadgeWorkObserver(this));
	}

	/**
	 * Builds the launch intent. The starting tab uses the STARTING_TAB values and is stored by
	 * addArgumentsToIntent from the base class.
	 */
	public static Intent newIntent(Context context, int startingTab, String tabTitle) {
		Intent intent = new Intent(context, RewardsAndOffersActivity.class);
		RewardsAndOffersActivity.addArgumentsToIntent(intent, startingTab, tabTitle);
		return intent;
	}

	/**
	 * An empty code does nothing. Otherwise the device id is sent both as stored and after
	 * EncryptionHelper's addAndEncrypt, along with the code.
	 */
	private void onPromoSearch() {
		String promoCode = searchEdit.getText().toString();
		if (!promoCode.isEmpty()) {
			String deviceid = PreferenceObjectWriter.getDeviceID(getApplicationContext());
			String encDeviceId = EncryptionHelper.Companion.addAndEncrypt(deviceid);
			showProgressDialog();
			enqueueUniqueWorkReauth(RedeemPromoCodeWorker.getTag(), "RedeemPromoCodeWorker", ExistingWorkPolicy.KEEP,
					RedeemPromoCodeWorker.getOneTimeWorkRequest(baseActivity, promoCode, encDeviceId, deviceid), new PromoRedeemWorkObserver(this));
		}
	}

	/**
	 * Records the multiplier again before enqueuing, so pendingMultiplier holds the value of the
	 * last purchase sent.
	 */
	private void purchaseFuelReward(int multiplier) {
		pendingMultiplier = multiplier;

		showProgressDialog();
		enqueueUniqueWorkReauth(LoyaltyRedeemFuelOffer.getTag(), "RedeemFuel", ExistingWorkPolicy.KEEP,
				LoyaltyRedeemFuelOffer.getOneTimeWorkRequest(baseActivity, pendingMultiplier), new FuelRewardsPurchaseWorkObserver(this));
	}

	/**
	 * Re-reads the current pager fragment. availableOffersFragment only changes when the current
	 * page is an AvailableOffersFragment, and a load error is re-applied to it.
	 */
	private void setAvailableOffersFragment() {
		BaseFragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof AvailableOffersFragment) {
			availableOffersFragment = (AvailableOffersFragment) currentFragment;

			if(offersLoadError) {
				availableOffersFragment.updateOffers(null, true);
			}
		}
	}

	/**
	 * The banner uses DONT_HIDE_TIME and has a retry action, so it stays until hidden.
	 * showTopAreaForTab hides it on every tab change and shows it again on the rewards tab while
	 * the flag holds.
	 */
	private void showRewardsPointError() {
		textNotification.setStyle(TextNotificationWidget.WARNING);
		showTextNotification(getString(R.string.unable_to_load_pts_error), R.color.error_orange, TextNotificationWidget.DONT_HIDE_TIME,
				this::onPointsErrorRetryClicked);
	}

	/**
	 * Retry refetches the user; close returns to the rewards tab (see dialogButtonClicked).
	 */
	private void showStatusError() {
		// The dialog is created with a retry positive button, no middle button and a close
		// negative button. dialogButtonClicked maps those to fetchUser and a switch to bottom tab
		// 0.
		BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_REWARDS_AND_OFFER_21_STATUS,
				baseActivity.getString(R.string.common_error),
				getString(R.string.age_verified_status_error),
				baseActivity.getString(R.string.common_retry),
				null,
				getString(R.string.common_close),
				R.drawable.error_default_dialogue,
				ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
		FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "AgeVerificationStatusErrorDialog");
	}

	/**
	 * Reconfigures the shared toolbar for one of the three STARTING_TAB values. Any other index
	 * only hides the text notification.
	 */
	private void showTopAreaForTab(int index) {
		hideTextNotification();

		switch (index) {
			case STARTING_TAB_LOYALTY:
				tutorialInfo.setVisibility(View.GONE);
				topTabLayout.setVisibility(View.GONE);
				rewardsWidget.setVisibility(View.GONE);
				offerSearch.setVisibility(View.GONE);
				if(refreshButton != null){
					refreshButton.setVisibility(View.GONE);
					refreshButton.setEnabled(false);
				}

				// Setting the app bar height to 0 collapses it on the loyalty page. The rewards
				// and offers cases must restore WRAP_CONTENT, or the bar stays hidden after
				// leaving loyalty.
				appBarLayout.getLayoutParams().height = 0;
				unselectAllBottomButtons();

				setStatusBarColor(getWindow(), getStatusBarBackgroundColor());

				break;

			case STARTING_TAB_REWARDS: // rewards
				tutorialInfo.setVisibility(View.VISIBLE);
				topBarTitle.setText(getCustomTopBarTitle());
				topBarTitle.setVisibility(View.VISIBLE);
				rewardsWidget.setVisibility(View.VISIBLE);
				rewardsWidget.hideBadge();
				offerSearch.setVisibility(View.GONE);
				if(refreshButton != null){
					refreshButton.setVisibility(View.GONE);
					refreshButton.setEnabled(false);
				}

				// set height back to wrap-content
				appBarLayout.setVisibility(View.VISIBLE);
				appBarLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

				// The rewards and offers pages use the rewards colour, while loyalty uses
				// getStatusBarBackgroundColor, which may switch to the employee colour.
				setStatusBarColor(getWindow(), R.color.rewards_top_bar_background);

				// Update the errors on load
				if (shouldShowPointsErrorBanner.get()) {
					showRewardsPointError();
				}

				break;
			// offers
			case STARTING_TAB_OFFERS:
				tutorialInfo.setVisibility(View.VISIBLE);
				topBarTitle.setText(getCustomTopBarTitle());
				topBarTitle.setVisibility(View.VISIBLE);
				// Opening the offers page marks all offers read if any cached offer is new, then
				// clears the notification on bottom button 1.
				checkMarkAllOffersRead();
				rewardsWidget.setVisibility(View.GONE);
				offerSearch.setVisibility(View.VISIBLE);
				if(refreshButton != null){
					refreshButton.setVisibility(View.VISIBLE);
					refreshButton.setEnabled(true);
				}

				// set height back to wrap-content
				appBarLayout.setVisibility(View.VISIBLE);
				appBarLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

				setStatusBarColor(getWindow(), R.color.rewards_top_bar_background);

				hideNotificationAtButton(1);
				break;
		}
	}

	/**
	 * Result callback of wellaZoLauncher. On success a current, valid web view loads the 21+
	 * offers URL and the 21+ offers are marked read; on failure the screen falls back to bottom
	 * tab 0.
	 */
	public void wellaZoResult(boolean success) {
		if (success) {
			BaseFragment currentFragment = getCurrentFragment();
			if (currentFragment instanceof WebViewFragment) {
				if (isFragmentValid(currentFragment)) {
					((WebViewFragment) getCurrentFragment()).loadUrl(ConfigEndpoints.getTwentyOnePlusOffersUrl());

					PreferenceObjectWriter.mark21PlusOffersRead(baseActivity);
				}
			}
		} else {
			changeCurrentButtonTab(0);
		}
	}
	@Override
	public WindowInsetsCompat applyingTopInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
		Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		if(topBarTitle != null) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)topBarTitle.getLayoutParams();
			params.setMargins(params.getMarginStart(), systemBars.top, params.getMarginEnd(),
					params.bottomMargin);
		}
		if(topAreaIconContainer != null) {
			ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams)topAreaIconContainer.getLayoutParams();
			params2.setMargins(params2.getMarginStart(), systemBars.top, params2.getMarginEnd(),
					params2.bottomMargin);
		}
		if(textNotification != null) {
			ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams)textNotification.getLayoutParams();
			params3.setMargins(params3.getMarginStart(), VeldaroDisplay.getActionBarHeight(baseActivity) + systemBars.top, params3.getMarginEnd(), params3.bottomMargin);
		}
		return insets;
	}

	@Override
	public void beforeBuildLayout() {
		super.beforeBuildLayout();
		walletClient = Pay.getClient(baseActivity);
		fetchCanAddPassesToGoogleWallet();
	}

	@Override
	public void bottomItemSelected(int tabIndex) {
		super.bottomItemSelected(tabIndex);
		showTopAreaForTab(tabIndex);

		int newOffersCount = getNewOffersCount();
		if (newOffersCount > 0 && tabIndex != STARTING_TAB_OFFERS){
			showNotificationAtButton(1, String.format(Locale.getDefault(),
					getString(R.string.new_offers_text), newOffersCount));
		}
	}

	@Override
	public void buildContentView(View view, Bundle savedInstanceState) {
		super.buildContentView(view, savedInstanceState);
		LoyaltyTierStatus loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(baseActivity);

		if (loyaltyTierStatus != null && loyaltyTierStatus.getAvailablePoints() != -1) {
			rewardsWidget.setRewardsPoints(loyaltyTierStatus.getAvailablePoints());
		} else {
			rewardsWidget.setRewardsPoints(0);
		}

		if (DebugUtil.isDebug()) {
			rewardsWidget.setOnLongClickListener(this::onContentViewLongClicked);
			registerForContextMenu(topBarTitle);
		}
	}

	@Override
	public void buildTopArea(LayoutInflater inflater) {
		super.buildTopArea(inflater);
		// set height back to wrap-content
		topArea.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

		topArea.removeAllViews();
		View child = inflater.inflate(R.layout.toolbar_rewards, topArea, false);
		topBarTitle = (TextView) child.findViewById(R.id.common_veldaro_header_title);
		rewardsWidget = (RewardsWidget) child.findViewById(R.id.rewards_toolbar_rewards_widget);
		offerSearch = (ConstraintLayout) child.findViewById(R.id.offer_search);
		searchEdit = (EditText) child.findViewById(R.id.rewards_search_edit);
		tutorialInfo = (RelativeLayout) child.findViewById(R.id.rewards_tutorial_button_container);
		refreshButton = child.findViewById(R.id.rewards_refresh_button_container);
		rewardsWidget.hideBadge();
		offerSearch.setVisibility(View.GONE);
		Glassbox.disableViewSensitivity(searchEdit);

		tutorialInfo.setOnClickListener(this::onTopAreaTutorialClicked);

		searchEdit.setOnEditorActionListener(this::onSearchEditorAction);

		refreshButton.setOnClickListener(this::onTopAreaRefreshClicked);

		topArea.addView(child);
	}

	@Override
	public int calculateTextNotificationTopMargin() {
		int notificationHeight = super.calculateTextNotificationTopMargin();
		int rewardsToolbarHeight = getResources().getDimensionPixelSize(R.dimen.spendable_points_height);
		return notificationHeight + rewardsToolbarHeight;
	}

	/**
	 * ID_CONFIRM_FUEL_REWARD is the spend-points dialog from showSpendPointsDialog,
	 * ID_REWARDS_AND_OFFER_21_STATUS the status error from showStatusError, and ID_CONFIRM_REWARD
	 * carries the confirm-reward bundle. Any other dialog goes to the base class.
	 */
	@Override
	public void dialogButtonClicked(BaseDialogFragment dialog, int buttonIndex, int dialogId, Bundle bundle) {
		if (dialogId == BaseAlertDialogFragment.ID_CONFIRM_FUEL_REWARD) {
			if (buttonIndex == BaseAlertDialogFragment.BUTTON_POSITIVE) {
				showProgressDialog();
				purchaseFuelReward(pendingMultiplier);
			} else if (buttonIndex == BaseAlertDialogFragment.BUTTON_NEGATIVE) {
				// Declining the spend dialog clears allSpent, so shouldDisableFuelRewards reports
				// false afterwards.
				allSpent = false;
			}
		} else if (dialogId == BaseAlertDialogFragment.ID_REWARDS_AND_OFFER_21_STATUS) {
			if (buttonIndex == BaseAlertDialogFragment.BUTTON_POSITIVE) {
				showProgressDialog();
				fetchUser();
			} else if (buttonIndex == BaseAlertDialogFragment.BUTTON_NEGATIVE) {
				changeCurrentButtonTab(0);
			}
		} else if (dialogId == BaseAlertDialogFragment.ID_CONFIRM_REWARD) {
			if (buttonIndex == BaseAlertDialogFragment.BUTTON_POSITIVE) {
				confirmReward(bundle);
			}
		} else {
			super.dialogButtonClicked(dialog, buttonIndex, dialogId, bundle);
		}
	}

	@Override
	public int getBottomNavItemToSelect() {
		return R.id.bottom_nav_rewards;
	}

	@Override
	public int getColorTheme() {
		return 0;
	}

	/**
	 * Turns the tier index into the tier id of that entry. With index 1 and tiers with ids 10 and
	 * 20 it returns 20; a null status, index -1 or an out-of-range index gives 0, and the last is
	 * logged.
	 */
	public int getCurrentTier(LoyaltyTierStatus loyaltyTierStatus) {
		if (loyaltyTierStatus == null || loyaltyTierStatus.getCurrentTierIndex() == -1)
			return 0;

		int currentTierId;
		int currentTier = loyaltyTierStatus.getCurrentTierIndex();
		try {
			currentTierId = loyaltyTierStatus.getTiers().get(currentTier).getTierId();
		} catch (IndexOutOfBoundsException e) {
			Loggable.logException(TAG, e);
			return 0;
		}
		return currentTierId;
	}

	@Override
	public String getCustomTopBarTitle() {
		return getString(R.string.loyalty_offer_title);
	}

	@Override
	public int getStatusBarBackgroundColor() {
		if (PreferenceObjectWriter.getUser(baseActivity) != null && PreferenceObjectWriter.getUser(baseActivity).getUserMDTO().getEmployeeStatus() != null && PreferenceObjectWriter.getUser(baseActivity).getUserMDTO().getEmployeeStatus().getEmployee()) {
			return R.color.veldaro_blue;
		} else	{
			return R.color.rewards_top_bar_background;
		}
	}

	@Override
	@NonNull
	public List<DualTabPagerItem> getTabItems() {
		List<DualTabPagerItem> legacyItems = new ArrayList<>();
		List<BaseTabItem> rewardsTabItems = new ArrayList<>();
		List<BaseTabItem> offersTabItems = new ArrayList<>();
		rewardDTO = PreferenceObjectWriter.getRewards(baseActivity);
		LoyaltyTierStatus loyaltyTierMDTO = PreferenceObjectWriter.getLoyalty(baseActivity);
		offers = PreferenceObjectWriter.getOffers(baseActivity);

		int currentTier = getCurrentTier(loyaltyTierMDTO);
		int spendablePoints = getCurrentPoints();

		ArrayList<AvailableReward> availableRewards = null;
		ArrayList purchasedRewards = null;
		if (rewardDTO != null) {
			// clone object to local memory if possible
			if (rewardDTO.getAvailableRewards() != null) {
				// The reward lists are copied into new ArrayLists before being handed to
				// RewardsFragment.newInstance.
				availableRewards = new ArrayList<>(rewardDTO.getAvailableRewards());
			}
			if (rewardDTO.getPurchasedRewards() != null) {
				purchasedRewards = new ArrayList<>(rewardDTO.getPurchasedRewards());
			}
		}

		rewardsFragment = RewardsFragment.newInstance(purchasedRewards, availableRewards, currentTier, spendablePoints, true);
		// With no cached offers, the offers fragment starts with a null list and the error flag
		// set.
		if (offers != null) {
			availableOffersFragment = AvailableOffersFragment.newInstance(offers, false);
		} else {
			availableOffersFragment = AvailableOffersFragment.newInstance(null, true);
		}
		if (availableOffersFragment != null) {
			availableOffersFragment.setOfferActivationListener(this);
		}
		twentyOnePlusFragment = WebViewFragment.newInstance(ConfigEndpoints.getTwentyOnePlusOffersUrl(), "veldaroNativeOfferz");
		fuelOffersFragment = FuelOffersFragment.newInstance(PreferenceObjectWriter.getFuelRewards(baseActivity));

		rewardsTabItems.add(new BaseTabItem(getString(R.string.rewardz_title), rewardsFragment, ContextCompat.getDrawable(baseActivity, R.drawable.icon_rewards_legacy), null));
		// Only the offers and fuel sub tabs and the 21+ tab get selection listeners; the rewards
		// sub tab passes null.
		offersTabItems.add(new BaseTabItem(getString(R.string.offers_top_tab), availableOffersFragment, ContextCompat.getDrawable(baseActivity, R.drawable.icon_offers_legacy), this::onTabFragmentSelected));
		offersTabItems.add(new BaseTabItem(getString(R.string.fuel_tab_name), fuelOffersFragment, null, new RewardsTabShowListener(this)));

		// Show no offers page until the user is age-verified
		User user = PreferenceObjectWriter.getUser(baseActivity);
		if (user == null || !user.isAgeVerified()) {
			twentyOnePlusFragment = WebViewFragment.newInstance(null);
		}
		offersTabItems.add(new BaseTabItem(getString(R.string.twenty_one_plus_tab_name), twentyOnePlusFragment, ContextCompat.getDrawable(baseActivity, R.drawable.icon_offers_legacy), new RewardsTabHideListener(this)));

		DualTabPagerItem rewardsDualTabPagerItem = new DualTabPagerItem(getString(R.string.rewardz_title), rewardsTabItems, ContextCompat.getDrawable(baseActivity, R.drawable.icon_rewards_legacy));
		DualTabPagerItem offersDualTabPagerItem = new DualTabPagerItem(getString(R.string.offers), offersTabItems, ContextCompat.getDrawable(baseActivity, R.drawable.icon_offers_legacy));

		legacyItems.add(rewardsDualTabPagerItem);
		legacyItems.add(offersDualTabPagerItem);

		return legacyItems;
	}

	@Override
	public void getTheCard() {
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.card.example/partner/lp/profile/"));
		startActivity(myIntent);
	}

	@Override
	public int getTopBarColor() {
		return R.color.rewards_top_bar_background;
	}

	@Override
	public void onActivityBackPressed() {
		if (getCurrentFragment() instanceof LoyaltyInfoFragment) {
			finish();
		} else {
			if (backStackItems.size() == 0) {
				setInitialTab(STARTING_TAB_LOYALTY, null);
			} else {
				super.onActivityBackPressed();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Only a wallet error result with data is handled here, by logging the error message
		// extra; all other results go only to the base class.
		super.onActivityResult(requestCode, resultCode, data);
		// result code 2 reports an error from the wallet API
		if (requestCode == ADD_TO_GOOGLE_WALLET_REQUEST_CODE && resultCode == 2 && data != null) {
			String errorDetails = data.getStringExtra("extra_api_error_message");
			Log.w("LOYALTYWALLETADDPASS", "Error saving pass to Google Wallet: " + errorDetails);
		}
	}

	@Override
	public void onClick(View v) {
		// The wallet pass uses the primary loyalty card, or the first card when none is flagged;
		// if several are flagged, the last one wins. The user id, names, card number and cached
		// points go into WalletLoyaltyObject, and its map is serialized as JSON for savePasses.
		if (v.getId() == R.id.add_to_google_wallet_button) {
			List<LoyaltyCard> cards = PreferenceObjectWriter.getLoyaltyCards(baseActivity);
			LoyaltyCard primaryCard = cards.get(0);
			for ( LoyaltyCard card :
					cards) {
				if (card.isPrimary()){
					primaryCard = card;
				}
			}
			User user = PreferenceObjectWriter.getUser(baseActivity);
			String fullName = user.getFirstName() + user.getLastName();
			WalletLoyaltyObject walletLoyaltyObject = new WalletLoyaltyObject(String.valueOf(user.getUserId()), fullName, primaryCard.getCardNumber(), String.valueOf(getCurrentPoints()));
			String jsonObjectString = GsonSingleton.toJson(walletLoyaltyObject.toMap(getApplicationContext()));
			walletClient.savePasses(jsonObjectString, baseActivity, ADD_TO_GOOGLE_WALLET_REQUEST_CODE);
		} else 	if (v.getId() == R.id.rewards_fab) {
			// fab button clicked, show fragment
			if (selectedBottomButton != STARTING_TAB_LOYALTY) {
				if (!backStackItems.isEmpty()) {
					backStackItems.clear();
				}
				setInitialTab(STARTING_TAB_LOYALTY, null);
				int newOffersCount = getNewOffersCount();
				if (newOffersCount > 0) {
					showNotificationAtButton(1, String.format(Locale.getDefault(),
							getString(R.string.new_offers_text), newOffersCount));
				}
			}

			return;
		} else 	if (v.getId() == R.id.fragment_recyclerview_refresh_button) {
			// The empty-list refresh button on the grid resets the screen to the rewards page.
			setInitialTab(STARTING_TAB_REWARDS, null);

			return;
		} else if (v.getId() == R.id.loyalty_tier_refresh_button) {
			getLoyalty();
		} else if (v.getId() == R.id.add_card_text) {
			startActivity(LoyaltyCardActivity.newIntent(baseActivity));
		} else 	if (v.getId() == R.id.send_email_veldaro_button) {
			sendVerifyEmail();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item) {
		// Debug menu actions from onCreateContextMenu that force empty or error states on the
		// current fragment. SimulateSpendAll disables fuel rewards for one minute from now and
		// redraws the fuel fragment if it is showing.
		BaseFragment currentFragment = getCurrentFragment();
		if (AppUtils.hasTitle(item, "Empty List - Normal")) {
			if (currentFragment instanceof AvailableOffersFragment) {
				AvailableOffersFragment availableOffersFragment = (AvailableOffersFragment) currentFragment;
				availableOffersFragment.updateOffers(null, false);
			}
		} else if (AppUtils.hasTitle(item, "Empty List - Error")) {
			if (currentFragment instanceof AvailableOffersFragment) {
				AvailableOffersFragment availableOffersFragment = (AvailableOffersFragment) currentFragment;
				availableOffersFragment.updateOffers(null, true);
			}
			if (currentFragment instanceof RewardsFragment) {
				RewardsFragment rewardsFragment = (RewardsFragment) currentFragment;
				int points = getCurrentPoints();
				rewardsFragment.updateRewards(null, points, null, false);
			}
		} else if (AppUtils.hasTitle(item, "SimulateSpendAll - 1 min")) {
			PreferenceObjectWriter.putFuelRewardsDisabledUntilTime(baseActivity, OffsetDateTime.now().plusMinutes(1));
			if (currentFragment instanceof FuelOffersFragment) {
				FuelOffersFragment fuelRewardsFragment = (FuelOffersFragment) currentFragment;
				fuelRewardsFragment.updateDisplay();
			}
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("DEBUG");
		DebugUtil.addMenuItemForTitle(v, menu, "Empty List - Normal");
		DebugUtil.addMenuItemForTitle(v, menu, "Empty List - Error");
		DebugUtil.addMenuItemForTitle(v, menu, "SimulateSpendAll - 1 min");
	}

	@Override
	public void onErrorButtonClicked() {
		fetchUser();
	}

	@Override
	public void onGridViewInitialLayout() {
		if(selectedBottomButton == STARTING_TAB_REWARDS) {
			if (!TutorialPreferenceWriter.getRewardTutorialViewed(baseActivity)) {
				showTutorial(RewardsTutorialDialog.newInstance());
			}
		}
	}

	@Override
	public void onGridViewItemSelected(Context context, CommonCell converter, int position, int id) {
		if (id == R.id.cell_get_rewards_point_value) {

			if (converter instanceof AvailableRewardsCell) {
				AvailableRewardsCell cell = (AvailableRewardsCell) converter;

				LoyaltyTierStatus loyaltyTierStatus = PreferenceObjectWriter.getLoyalty(baseActivity);
				// A reward is offered only if cached points cover its cost. With 500 points and a
				// cost of 750, the cell is just redrawn through itemUpdated. When points suffice,
				// the dialog's bundle later comes back through dialogButtonClicked to
				// confirmReward.
				if (loyaltyTierStatus != null && loyaltyTierStatus.getAvailablePoints() >= cell.getAvailableReward().getPointCost()) {
					BaseDialogFragment dialog = ConfirmRewardDialog.newInstance(cell.getAvailableReward(), position);
					FragmentTransactionHelper.showDialogFragment(getSupportFragmentManager(), dialog, dialog.TAG);
					return;
				} else {
					rewardsFragment.itemUpdated(position);
				}
			}
			if (converter instanceof MyRewardsSelfSizingImageCell) {
				MyRewardsSelfSizingImageCell cell = (MyRewardsSelfSizingImageCell) converter;
				PurchasedRewardDetailsDialogFragment prd = PurchasedRewardDetailsDialogFragment.newInstance(cell.getPurchasedRewardDTO());
				FragmentTransactionHelper.showDialogFragment(fragmentManager, prd, "RewardsDialogDetail");
			}
		} else if (id == R.id.cell_available_offers_add_to_card_button) {
			// Adding an offer to the card records the position, shows a loader on that cell, and
			// enqueues OfferUpdateWorker with true. The offer id in the unique name coalesces
			// repeat taps on one offer while other offers proceed.
			pendingDeletePosition = position;
			AvailableOffersSelfSizingImageCell cell = (AvailableOffersSelfSizingImageCell) converter;

			BaseFragment currentFragment = getCurrentFragment();
			if (currentFragment instanceof AvailableOffersFragment) {
				AvailableOffersFragment fragment = (AvailableOffersFragment) currentFragment;
				if (isFragmentValid(fragment)) {
					fragment.showLoaderAtPosition(position);
				}
			}

			baseActivity.showProgressDialog();
			enqueueUniqueWorkReauth(OfferUpdateWorker.getTag(cell.getOffer().getOfferId(), true), "AddOffersWatcher" + cell.getOffer().getOfferId(), ExistingWorkPolicy.KEEP,
					OfferUpdateWorker.getOneTimeWorkRequest(baseActivity, cell.getOffer().getOfferId(), true, position), new OfferUpdateWorkObserver(this, cell));

		} else if (id == R.id.offer_card_remove_btn) {
			OfferCardCell cell = (OfferCardCell) converter;

			baseActivity.showProgressDialog();
			// Removing an offer card passes false to OfferUpdateWorker, under its own unique name
			// keyed by offer id.
			enqueueUniqueWorkReauth(OfferUpdateWorker.getTag(cell.getOfferCardInfo().getOfferId(), false), "OffersWatcher" + cell.getOfferCardInfo().getOfferId(), ExistingWorkPolicy.KEEP,
					OfferUpdateWorker.getOneTimeWorkRequest(baseActivity, cell.getOfferCardInfo().getOfferId(), false, position), new RemoveOfferWorkObserver(this, cell.getOfferCardInfo().getOfferId()));
		} else if (id == R.id.offer_card_action_btn) {
			BaseFragment currentFragment = getCurrentFragment();
			if (currentFragment instanceof AvailableOffersFragment) {
				AvailableOffersFragment availableOffersFragment = (AvailableOffersFragment) currentFragment;
				if (isFragmentValid(availableOffersFragment)) {
					availableOffersFragment.handleOfferActivation(position);
				}
			}
		} else if (id == R.id.cell_container) {
			// The whole-cell tap opens details only for a purchased-reward cell that carries a
			// reward.
			if (converter instanceof MyRewardsSelfSizingImageCell) {
				// If this is a purchased reward cell and it has a reward then open the details dialog
				MyRewardsSelfSizingImageCell cell = (MyRewardsSelfSizingImageCell) converter;
				if (cell.getPurchasedRewardDTO() != null) {
					PurchasedRewardDetailsDialogFragment prd = PurchasedRewardDetailsDialogFragment.newInstance(cell.getPurchasedRewardDTO());
					FragmentTransactionHelper.showDialogFragment(fragmentManager, prd, "RewardsDialogDetail");
				}
			}
		}
	}

	@Override
	public void onGridViewRefreshRequested() {
		BaseFragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof GridRecyclerViewFragment) {
			GridRecyclerViewFragment fragment = (GridRecyclerViewFragment) currentFragment;
			if (rewardDTO == null) {
				fragment.startButtonProgress();
			}
		}
		//Rewards call
		enqueueUniqueWorkReauth(RewardsGetAllWorker.getTag(), "RewardsActivityGetRewardsObserver", ExistingWorkPolicy.KEEP,
				RewardsGetAllWorker.getOneTimeWorkRequest(baseActivity), null);
		//Loyalty Call
		getLoyalty();
		//Offers fetch
		getOffers();
	}

	@Override
	public void onOfferActivationRequested(@NonNull Offer offer, int position) {
		baseActivity.showProgressDialog();

		BaseFragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof AvailableOffersFragment) {
			AvailableOffersFragment availableOffersFragment = (AvailableOffersFragment) currentFragment;
			if (isFragmentValid(availableOffersFragment)) {
				availableOffersFragment.showLoaderAtPosition(position);
			}
		}

		enqueueUniqueWorkReauth(OfferUpdateWorker.getTag(offer.getOfferId(), true), "ActivateOffersWatcher" + offer.getOfferId(), ExistingWorkPolicy.KEEP,
				OfferUpdateWorker.getOneTimeWorkRequest(baseActivity, offer.getOfferId(), true, position), new OfferActivationWorkObserver(this, offer));
	}

	@Override
	public void onOffersFragmentInitialLayout() {
		if (selectedBottomButton == STARTING_TAB_OFFERS && !TutorialPreferenceWriter.getOfferTutorialViewed(baseActivity)) {
			showTutorial(OffersTutorialDialog.newInstance());
		}
	}

	@Override
	public void onPageError() {

	}

	@Override
	public void onPageFinished() {
		hideProgressDialog();
	}

	@Override
	public void onPageStarted() {
		BaseFragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof WebViewFragment) {
			showProgressDialog();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		hideProgressDialog();
	}

	@Override
	public void onResume() {
		super.onResume();

		rewardsCallOut.set(true);
		loyaltyCallOut.set(true);
		userCallOut.set(true);
		offersCallOut.set(true);

		if (isFragmentValid(availableOffersFragment)) {
			availableOffersFragment.setOfferActivationListener(this);
		}

		showProgressDialog();
		fetchUser();
		getLoyalty();
		getOffers();
		getRewards();
	}

	@Override
	public void onUrlLoading(String url) {

	}

	/**
	 * Opens account settings at the 21+ settings entry.
	 */
	public void openAccountSettingsWebView() {
		Intent intent = AccountSettingsActivity.newIntent(baseActivity, AccountSettingsActivity.LaunchAction.TWENTY_ONE_PLUS_SETTINGS);
		startActivity(intent);
	}

	@Override
	public void refreshFuel() {
		onGridViewRefreshRequested();
	}

	public void sendVerifyEmail() {
		showProgressDialog();
		enqueueUniqueWorkReauth(SendValidationEmailWorker.getTag(), "SendValidationEmailWatcher", ExistingWorkPolicy.KEEP,
				SendValidationEmailWorker.getOneTimeWorkRequest(baseActivity), new VerifyEmailWorkObserver(this));
	}

	@Override
	public void setInitialTab(int startingTab, String title) {
		if (startingTab == STARTING_TAB_LOYALTY) {
			// Do lazy init in case we don't need it
			if (loyaltyInfoFragment == null) {
				List<LoyaltyCard> loyaltyCards = PreferenceObjectWriter.getLoyaltyCards(this.baseActivity);
				ArrayList<LoyaltyCard> loyaltyCardsList = null;

				if (loyaltyCards != null) {
					loyaltyCardsList = new ArrayList<>(loyaltyCards);
				}

				loyaltyInfoFragment = LoyaltyInfoFragment.newInstance(baseActivity, loyaltyCardsList, PreferenceObjectWriter.getLoyalty(baseActivity), walletAvailable);
			}

			fragmentContainer.setVisibility(View.VISIBLE);
			FragmentTransactionHelper.replace(this.baseActivity, fragmentManager, getFragmentContainerId(), loyaltyInfoFragment,
					TAG_FRAGMENT_LOYALTY, false);

			unselectAllBottomButtons();
			showTopAreaForTab(startingTab);
		} else {
			fragmentContainer.setVisibility(View.GONE);
			super.setInitialTab(startingTab, title);
			showTopAreaForTab(startingTab);
		}
	}

	@Override
	public void setTopBarTitle(String title) {
		BaseFragment currentFragment = getCurrentFragment();
		pendingWebViewTitle = title;

		if (currentFragment instanceof WebViewFragment) {
			if (topBarTitle != null)
				topBarTitle.setText(title);
		}
	}

	@Override
	public void setUpLegacyViewPager(int tabStartPosition, int subTabStartPosition) {
		super.setUpLegacyViewPager(tabStartPosition, subTabStartPosition);

		Map<String, Integer> unreadOfferCountMap = PreferenceObjectWriter.getUnreadOfferCounts(baseActivity);
		if (unreadOfferCountMap != null) {
			Integer count21Plus = unreadOfferCountMap.get("21+");
			if (count21Plus != null) {
				int unreadOfferCount21Plus = (int) count21Plus;
				if (unreadOfferCount21Plus > 0) {
					showTopTabImageBadge(2, true);
				}
			}
		}
	}

	@Override
	public boolean shouldEnableEdgeToEdge() {
		return true;
	}

	@Override
	public boolean shouldKeepTokenUpToDate() {
		return true;
	}

	@Override
	public boolean shouldShowTutorialButton() {
		return true;
	}

	@Override
	public void showSpendPointsDialog(int availablePoints, String centsPerPoint, int multiplier, boolean allSpent) {
		this.allSpent = allSpent;
		pendingMultiplier = multiplier;

		BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_CONFIRM_FUEL_REWARD,
				getString(R.string.confirm_fuel_title),
				String.format(Locale.getDefault(), getString(R.string.confirm_fuel_message), availablePoints, NumberFormatUtil.getCentsFormattedAsCurrency(baseActivity, centsPerPoint)),
				getString(R.string.confirm_fuel_positive),
				null,
				getString(R.string.register_no_thanks),
				R.drawable.fuel_offerz_dialog_header);

		FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "SpendPointsWarning");
	}

	@Override
	public void showTutorial(TutorialDialog dialogFragment) {
		try {
			FragmentTransactionHelper.showDialogFragment(fragmentManager, dialogFragment, dialogFragment.getTutorialTag());
		} catch (IllegalStateException e) {
			Loggable.logException(TAG, e);
		}
	}

	@Override
	public void showWebViewProgressDialog() {
		BaseFragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof WebViewFragment) {
			super.showWebViewProgressDialog();
		}
	}

	@Override
	public void tabSelected(TabLayout.Tab tab, int tabLevel, int position) {
		super.tabSelected(tab, tabLevel, position);
		// tab level 1 is the sub tab row
		if (tabLevel == 1 && tab != null && tab.getText() != null && tab.getText().equals(getString(R.string.twenty_one_plus_tab_name))) {
			if(refreshButton != null) {
				refreshButton.setVisibility(View.GONE);
				refreshButton.setEnabled(false);
			}

			// Render using cached User
			User user = PreferenceObjectWriter.getUser(baseActivity);
			if (user != null && user.isAgeVerified()) {
				PreferenceObjectWriter.mark21PlusOffersRead(baseActivity);
				topBarTitle.setText(pendingWebViewTitle);
			} else {
				// Go fetch user if not already verified
				showProgressDialog();
				fetchUser();
			}
		} else if (tabLevel == 1 && tab != null && tab.getText() != null && tab.getText().equals(getString(R.string.fuel_tab_name))) {
			if(refreshButton != null) {
				refreshButton.setVisibility(View.VISIBLE);
				refreshButton.setEnabled(true);
			}
			topBarTitle.setText(getCustomTopBarTitle());

			showProgressDialog();
			getLoyalty();
			getOffers();
			setAvailableOffersFragment();
			if (isFragmentValid(availableOffersFragment)) {
				availableOffersFragment.setOfferActivationListener(this);
			}
		} else if (tabLevel == 1 && tab != null && tab.getText() != null && tab.getText().equals(getString(R.string.offers_top_tab))) {
			if(refreshButton != null) {
				refreshButton.setVisibility(View.VISIBLE);
				refreshButton.setEnabled(true);
			}
			topBarTitle.setText(getCustomTopBarTitle());

			showProgressDialog();
			getOffers();
			setAvailableOffersFragment();
			if (offersLoadError && availableOffersFragment != null) {
				availableOffersFragment.updateOffers(null, true);
			}
			if (isFragmentValid(availableOffersFragment)) {
				availableOffersFragment.setOfferActivationListener(this);
			}
		}
		showTopTabImageBadge(tab.getPosition(), false);
	}

	@Override
	public void updateOffers() {
		showProgressDialog();
		getOffers();
		setAvailableOffersFragment();
		if (isFragmentValid(availableOffersFragment)) {
			availableOffersFragment.setOfferActivationListener(this);
		}
	}

	/**
	 * Registered as a field initializer because AndroidX requires result launchers to be
	 * registered before the activity is started; its result goes to wellaZoResult.
	 */
	protected ActivityResultLauncher<Void> wellaZoLauncher = registerForActivityResult(new AgeVerificationActivity.WellaZoContract(), this::wellaZoResult);

	// Accessors for the work observers and listeners of this package, which live in classes of
	// their own and reach the activity's state through these.
	static boolean isAllSpent(RewardsAndOffersActivity activity) { return activity.allSpent; }
	static BaseActivity getBaseActivityForOffers(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForGrid(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForStatus(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForTier(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForRefresh(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForReward(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForSpend(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForTop(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForTabs(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForWallet(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForDialogs(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static BaseActivity getBaseActivityForLoyalty(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	static FragmentManager getFragmentManagerForDialogs(RewardsAndOffersActivity activity) { return activity.fragmentManager; }
	static FragmentManager getFragmentManagerForRewards(RewardsAndOffersActivity activity) { return activity.fragmentManager; }
	static FragmentManager getFragmentManagerForTabs(RewardsAndOffersActivity activity) { return activity.fragmentManager; }
	static AtomicBoolean getOffersCallOut(RewardsAndOffersActivity activity) { return activity.offersCallOut; }
	static void setOffersLoadError(RewardsAndOffersActivity activity, boolean error) { activity.offersLoadError = error; }
	static void runSetAvailableOffersFragment(RewardsAndOffersActivity activity) { activity.setAvailableOffersFragment(); }
	static AvailableOffersFragment getAvailableOffersFragment(RewardsAndOffersActivity activity) { return activity.availableOffersFragment; }
	static void runCheckAllCalls(RewardsAndOffersActivity activity) { activity.checkAllCalls(); }
	static void runGetOffers(RewardsAndOffersActivity activity) { activity.getOffers(); }
	static List<Offer> getOffers(RewardsAndOffersActivity activity) { return activity.offers; }
	static void setOffers(RewardsAndOffersActivity activity, List<Offer> offers) { activity.offers = offers; }
	static int getNewOffersCountForActivity(RewardsAndOffersActivity activity) { return activity.getNewOffersCount(); }
	static int getSelectedBottomButtonIndex(RewardsAndOffersActivity activity) { return activity.selectedBottomButton; }
	public static FuelOffersFragment getFuelOffersFragment(RewardsAndOffersActivity activity) { return activity.fuelOffersFragment; }
	static UserRewards getRewardDTO(RewardsAndOffersActivity activity) { return activity.rewardDTO; }
	public static RewardsFragment getRewardsFragment(RewardsAndOffersActivity activity) { return activity.rewardsFragment; }
	static int getCurrentPointsForActivity(RewardsAndOffersActivity activity) { return activity.getCurrentPoints(); }
	static String getActivityTag(RewardsAndOffersActivity activity) { return activity.TAG; }

	/**
	 * Instance accessors for observers in this package. Note that getCurrentPointsForActivity()
	 * with no argument returns the loyalty in-flight flag, not a point count.
	 */
	AtomicBoolean getCurrentPointsForActivity() { return loyaltyCallOut; }
	AtomicBoolean getShouldShowPointsErrorBanner() { return shouldShowPointsErrorBanner; }
	AtomicBoolean getRewardsCallOut() { return rewardsCallOut; }
	AtomicBoolean getUserCallOut() { return userCallOut; }
	BaseActivity getBaseActivityForMarkRead() { return baseActivity; }
	BaseActivity getBaseActivityForCards() { return baseActivity; }
	BaseActivity getBaseActivityForLoyaltyCard() { return baseActivity; }
	BaseActivity getBaseActivityForOfferCard() { return baseActivity; }
	BaseActivity getBaseActivityForUser() { return baseActivity; }
	BaseActivity getBaseActivityForRedeem() { return baseActivity; }
	BaseActivity getBaseActivityForAccount() { return baseActivity; }
	BaseActivity getBaseActivityForActivation() { return baseActivity; }
	BaseActivity getBaseActivityForWebView() { return baseActivity; }
	FragmentManager getFragmentManagerForPurchase() { return fragmentManager; }
	FragmentManager getFragmentManagerForWebView() { return fragmentManager; }
	FragmentManager getFragmentManagerForTutorial() { return fragmentManager; }
	LoyaltyInfoFragment getLoyaltyInfoFragment() { return loyaltyInfoFragment; }
	RewardsWidget getRewardsWidget() { return rewardsWidget; }
	UserRewards getRewardDTO() { return rewardDTO; }
	void setRewardDTO(UserRewards rewardDTO) { this.rewardDTO = rewardDTO; }
	RewardsFragment getRewardsFragment() { return rewardsFragment; }
	WebViewFragment getTwentyOnePlusFragment() { return twentyOnePlusFragment; }
	View getRefreshButton() { return refreshButton; }
	int getPendingDeletePosition() { return pendingDeletePosition; }
	void setPendingDeletePosition(int pendingDeletePosition) { this.pendingDeletePosition = pendingDeletePosition; }
	List<DualTabPagerItem> getTabItemList() { return tabItems; }
	int getSelectedBottomButton() { return selectedBottomButton; }
	int getSelectedBottomButtonForGrid() { return selectedBottomButton; }
	VeldaroViewPager getViewPager() { return viewPager; }
	/**
	 * Let outside observers run the private completion, offers-fragment refresh and error-display
	 * steps on this activity.
	 */
	void runCheckAllCalls() { checkAllCalls(); }
	void runSetAvailableOffersFragment() { setAvailableOffersFragment(); }
	void runShowRewardsPointError() { showRewardsPointError(); }
	void runShowStatusError() { showStatusError(); }

	// Accessors for the shared dispatchers of the common ui package.
	public static boolean onContentViewLongClicked(RewardsAndOffersActivity activity, View view) { return activity.onContentViewLongClicked(view); }
	public static boolean onSearchEditorAction(RewardsAndOffersActivity activity, TextView v, int actionId, KeyEvent event) { return activity.onSearchEditorAction(v, actionId, event); }
	public static BaseActivity getFuelRewardsContext(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	public static BaseActivity getLoyaltyContext(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	public static BaseActivity getRewardsTimeContext(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	public static BaseActivity getSnackBarParent(RewardsAndOffersActivity activity) { return activity.baseActivity; }
	public static RewardsWidget getRewardsWidget(RewardsAndOffersActivity activity) { return activity.rewardsWidget; }
	/**
	 * Returns the same allSpent value that showSpendPointsDialog sets and a declined spend dialog
	 * clears.
	 */
	public static boolean shouldDisableFuelRewards(RewardsAndOffersActivity activity) { return activity.allSpent; }
	public static void onTopAreaRefreshClicked(RewardsAndOffersActivity activity, View view) { activity.onTopAreaRefreshClicked(view); }
	public static void onTopAreaTutorialClicked(RewardsAndOffersActivity activity, View view) { activity.onTopAreaTutorialClicked(view); }
	public static void onPointsErrorRetryClicked(RewardsAndOffersActivity activity, View view) { activity.onPointsErrorRetryClicked(view); }
	public static void onWalletAvailabilityFailed(RewardsAndOffersActivity activity, Exception e) { activity.onWalletAvailabilityFailed(e); }
	public static void onWalletAvailabilityReceived(RewardsAndOffersActivity activity, Integer availabilityStatus) { activity.onWalletAvailabilityReceived(availabilityStatus); }
	public static void onTabFragmentSelected(RewardsAndOffersActivity activity, BaseFragment fragment) { activity.onTabFragmentSelected(fragment); }
}
