/*
 * Runs the home screen. It builds the top bar (greeting, loyalty tier icon, reward points and a
 * theme color picked from the user's experience type) and chooses between the location prompt, the
 * push permission screen and the home content fragment. It also routes taps on home grid cells to
 * other screens or to background requests. Requests go through enqueueUniqueWorkReauth with
 * ExistingWorkPolicy.KEEP, and their results return through the static entry points at the end,
 * most of which re-read values that PreferenceObjectWriter holds. Three AtomicBoolean flags track
 * the orders, store-proximity and home-page calls, and performCallsFinished refreshes the fragment
 * on the UI thread only once all three are clear.
 */
package com.veldaro.consumermobile.home.ui;

import collections.AppUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.VeldaroApplication;
import com.veldaro.consumermobile.account.network.UserGetWorker;
import com.veldaro.consumermobile.account.ui.verification.AgeVerificationActivity;
import com.veldaro.consumermobile.carwash.ui.CarWashActivity;
import com.veldaro.consumermobile.common.data.BarcodeLookupObject;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseErrorFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.InstructiveTextHeader;
import com.veldaro.consumermobile.common.ui.view.RewardsWidget;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.BarcodeHelper;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.DeepLinkHandler;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.common.util.SalesforceSdkHelper;
import com.veldaro.consumermobile.common.util.StoreHelper;
import com.veldaro.consumermobile.common.util.TextSpanHelper;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.home.network.GetHomePageWorker;
import com.veldaro.consumermobile.home.network.OrderPointUnlockWorker;
import com.veldaro.consumermobile.home.network.OrdersGetAllWorker;
import com.veldaro.consumermobile.home.ui.cell.InStoreFeaturesCell;
import com.veldaro.consumermobile.login.ui.PushPermissionFragment;
import com.veldaro.consumermobile.loyalty.network.LoyaltyGetInfoWorker;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;
import com.veldaro.consumermobile.model.order.PumpAndPayOrder;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.ui.cell.PendingOrderCell;
import com.veldaro.consumermobile.order.ui.elvetro.ElvetroCheckInDialog;
import com.veldaro.consumermobile.order.ui.elvetro.NoLocationTutorialDialog;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.order.util.ElvetroHelper;
import com.veldaro.consumermobile.pump.network.PumpAndPayGetOrderWorker;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.network.StoreFavoriteWorker;
import com.veldaro.consumermobile.storefinder.network.StoresGetInfoByNumbersWorker;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;
import com.veldaro.mbff.dto.HomePageMDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import callbacks.HomeUiStepRunnable;
import callbacks.UserCallback;
import callbacks.HomeStoreProximityCallback;
import callbacks.CallStoreLinkSpan;
import callbacks.PumpOrderCallback;
import callbacks.OpenStoreCallback;
import callbacks.KioskCodeScanListener;
import callbacks.FavoriteStoreCallback;
import callbacks.KioskUnlockCallback;
import callbacks.OrdersCallback;
import callbacks.LoyaltyCallback;
import callbacks.HomePageCallback;

public class HomeActivity extends BaseActivity implements GridRecyclerViewFragment.GridViewListener {

    /**
     * Key for the registration flag: newIntent writes it and getArgumentsFromBundle reads it, so
     * both sides rely on this one constant.
     */
    private static final String EXTRA_IS_REGISTRATION = "com.veldaro.consumermobile.login.ui.LogInActivity.EXTRA_IS_REGISTRATION";
    /**
     * Tag for the location permission fragment, which showLocationPrompt places in the location
     * container rather than the main container.
     */
    private static final String TAG_FRAGMENT_LOCATION = "com.veldaro.consumermobile.login.ui.LogInActivity.TAG_FRAGMENT_LOCATION";
    /**
     * Tag for the push permission fragment, which showPushFragment places in the main fragment
     * container, replacing the home content there.
     */
    private static final String TAG_FRAGMENT_PUSH = "com.veldaro.consumermobile.login.ui.LogInActivity.TAG_FRAGMENT_PUSH";

    /**
     * Tag given to every replace transaction in showHomeFragment, whether the fragment is newly
     * built or updated in place.
     */
    private final String TAG_FRAGMENT_HOME = "com.veldaro.consumermobile.home.ui.HomeActivity.HomeFragment";
    /**
     * Saved-state key for isActivityVisible: onSaveInstanceState writes it and onCreate reads it
     * back after recreation.
     */
    private final String OUTSTATE_IS_ACTIVITY_VISIBLE = "com.veldaro.consumermobile.home.ui.HomeActivity.OUTSTATE_IS_ACTIVITY_VISIBLE";

    private static final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Request code for the camera permission request; onRequestPermissionsResult re-runs
     * decideNextFragment only for this code and shows home content for any other code.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    /**
     * True between onResume and onPause; onFeatureFlagUpdate restarts the screen only while this
     * is true, so a flag change received in the background does not relaunch it.
     */
    private boolean isActivityVisible;

    /**
     * Read from the intent extra and passed on when onFeatureFlagUpdate relaunches the screen, so
     * the relaunched screen keeps the same registration state.
     */
    private boolean isRegistration = false;
    private RelativeLayout homeTopBarParent;
    private ImageView loyaltyIcon;
    private ImageView topBarErrorIcon;
    private AppCompatImageView experienceIcon;
    private TextView topBarErrorLine1;
    private TextView topBarErrorLine2;
    private ConstraintLayout topBarArea;
    private TextView noLocationCall;
    private LinearLayoutCompat spendablePtzContainer;
    private AppCompatTextView spendablePtzValue;
    private AppCompatTextView spendablePtzTitle;
    private VeldaroButton noLocationTurnOn;
    private ConstraintLayout locationPromptContainer;
    private ConstraintLayout noLocationContainer;
    private RewardsWidget rewardsWidget;
    private InstructiveTextHeader elvetroErrorContainer;
    /**
     * Last non-null user applied by setUser; setUser ignores null, so once set this field is never
     * cleared by the shown code.
     */
    private User user = null;
    /**
     * Orders handed to the home fragment: first the stored anywhere orders from buildContentView,
     * then the stored home screen orders each time performCallsFinished runs.
     */
    private List<? extends OrderInterface> orderList = null;
    /**
     * After recreation this is taken from the fragment manager in buildContentView;
     * showHomeFragment builds a new one whenever it is null or no longer valid.
     */
    private HomeFragment homeFragment;
    /**
     * The features title cell whose favorite text was last tapped; its store number and current
     * favorite state build the favorite request.
     */
    private InStoreFeaturesCell inStoreFeaturesCell;
    /**
     * Store the customer is at, according to the latest proximity result that carried a store
     * number; null when there is none or the store is not stored locally.
     */
    @Nullable
    private Store atStoreObject;
    /**
     * Color resource for both the top bar and the status bar: red by default, orange for truckers,
     * green for EV users, as set in setUser.
     */
    @ColorRes
    private int colorTheme = R.color.veldaro_red;
    /**
     * Home page content read from preferences when the view is built and again after each home
     * page call, whether or not that call succeeded.
     */
    @Nullable
    private HomePageMDTO homePageComponentsDTO;
    private LoyaltyTierStatus loyaltyTierStatus;
    /**
     * The pump order tapped last; onPumpOrderResult uses its session id to look up the refetched
     * copy.
     */
    private PumpAndPayOrder pendingPumpAndPayOrder = null;
    /**
     * The pending order cell tapped last; the call-store action tries this order's store phone
     * before falling back to the first order in orderList.
     */
    private PendingOrderCell pendingOrderCell;
    /**
     * Outstanding-call flags, raised when a call starts and cleared by its result entry point.
     * Example: on pull-to-refresh all three are set; an orders result clears its flag, but the
     * other two are still true, so nothing refreshes until the proximity and home page results
     * have both cleared theirs.
     */
    private final AtomicBoolean ordersCallOut = new AtomicBoolean(false);
    private final AtomicBoolean storeProximityOut = new AtomicBoolean(false);
    private final AtomicBoolean authoredContentOut = new AtomicBoolean(false);

    /**
     * Convenience form that builds the home intent with the registration flag off.
     */
    public static Intent newIntent(Context context) {
        return newIntent(context, false);
    }

    /**
     * Used for normal starts and for the self-restart in onFeatureFlagUpdate. With the redesign
     * flag on, the intent targets HomeActivityV2 instead, yet it still gets the same extra.
     */
    public static Intent newIntent(Context context, boolean isRegistration) {
        Intent intent;
        if (FeatureConfigHelper.Companion.isHomeRedesignEnabled(context)) {
            intent = HomeActivityV2.Companion.newIntent(context, isRegistration);
        } else {
            intent = new Intent(context, HomeActivity.class);
        }
        intent.addFlags(0);
        intent.putExtra(EXTRA_IS_REGISTRATION, isRegistration);
        return intent;
    }

    /**
     * Takes effect only for a font scale above 1.5: at 2.0 the bar is rearranged, while at 1.3
     * this method changes nothing. The rewards widget is rebuilt and placed under the title across
     * the bar's full width, and the loyalty icon and title margins are rescaled.
     */
    private void changeTopBarForLargerFont() {
        Configuration configConfig = getResources().getConfiguration();
        if (configConfig.fontScale > 1.5)  {
            // The visibility is copied before the old widget is removed, so the new widget keeps
            // whatever setUser decided (hidden for trucker and EV users).
            int previousVisibility = rewardsWidget.getVisibility();
            topBarArea.removeView(rewardsWidget);

            rewardsWidget = new RewardsWidget(baseActivity, false, false);
            // The new widget reuses the layout id, because the ConstraintSet connections below
            // refer to it by that id.
            rewardsWidget.setId(R.id.home_topbar_rewards_widget);
            rewardsWidget.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            ((ConstraintLayout.LayoutParams)rewardsWidget.getLayoutParams()).setMargins(
                    getResources().getDimensionPixelSize(R.dimen.home_top_bar_rewards_widget_margin_start),0, 0,0);
            rewardsWidget.hideBadge();
            rewardsWidget.setVisibility(previousVisibility);
            topBarArea.addView(rewardsWidget);
            // Re-applies the stored loyalty so the rebuilt widget shows the current point count.
            setLoyalty(PreferenceObjectWriter.getLoyalty(baseActivity));

            // The constraints are cloned from the live layout and edited, and then applyTo writes
            // them back. The title loses its bottom and end links, and the widget is chained below
            // it from start to end of the bar.
            ConstraintSet set = new ConstraintSet();
            set.clone(topBarArea);
            set.clear(R.id.home_top_bar_title, ConstraintSet.BOTTOM);
            set.clear(R.id.home_top_bar_title, ConstraintSet.END);
            set.clear(R.id.home_topbar_loyalty_imageview, ConstraintSet.TOP);
            set.connect(R.id.home_top_bar_title, ConstraintSet.BOTTOM, R.id.home_topbar_rewards_widget, ConstraintSet.TOP);
            set.connect(R.id.home_topbar_rewards_widget, ConstraintSet.START, R.id.home_topbar_constraint_layout, ConstraintSet.START);
            set.connect(R.id.home_topbar_rewards_widget, ConstraintSet.END, R.id.home_topbar_constraint_layout, ConstraintSet.END);
            set.connect(R.id.home_topbar_rewards_widget, ConstraintSet.TOP, R.id.home_top_bar_title, ConstraintSet.BOTTOM);
            set.connect(R.id.home_topbar_rewards_widget, ConstraintSet.BOTTOM, R.id.home_topbar_constraint_layout, ConstraintSet.BOTTOM);
            // The factor grows with the font scale: at 2.0 it is 1.6, so an icon dimension of 24
            // px becomes 38 px (38.4 truncated by the int cast).
            float scaleFactor = .8f * configConfig.fontScale;
            loyaltyIcon.getLayoutParams().height = (int)(getResources().getDimensionPixelSize(R.dimen.home_top_bar_loyalty_icon_height) * scaleFactor);
            loyaltyIcon.getLayoutParams().width = (int)(getResources().getDimensionPixelSize(R.dimen.home_top_bar_loyalty_icon_width) * scaleFactor);
            set.applyTo(topBarArea);

            // The icon's params are cast to RelativeLayout params, so the icon must stay inside a
            // RelativeLayout parent in the layout or this cast throws.
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) loyaltyIcon.getLayoutParams();
            iconLayoutParams.setMargins(
                    iconLayoutParams.leftMargin,
                    getResources().getDimensionPixelSize(R.dimen.spacing_small),
                    iconLayoutParams.rightMargin,
                    iconLayoutParams.bottomMargin);
            loyaltyIcon.setLayoutParams(iconLayoutParams);

            // The title takes the icon's top and bottom margins so the two line up vertically,
            // with scaled start and end margins on the sides.
            ConstraintLayout.LayoutParams textLayoutParams = (ConstraintLayout.LayoutParams)topBarTitle.getLayoutParams();
            textLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.home_top_bar_margin_start_scaled),
                    iconLayoutParams.topMargin,
                    getResources().getDimensionPixelSize(R.dimen.spacing_small),
                    iconLayoutParams.bottomMargin);
            topBarTitle.getLayoutParams().width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            topBarTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_small),0, 0,0);
            topBarTitle.setLayoutParams(textLayoutParams);
        }
    }

    /**
     * for unlocking kiosk
     */
    private void enqueueUnlockKioskCall(String qrCode) {
        // The spinner shown here is hidden by onKioskUnlockResult, or by onWorkError when the
        // request fails at the worker level.
        showProgressDialog();
        // With KEEP, a second scan while an unlock for the same unique name is still pending does
        // not start another request.
        enqueueUniqueWorkReauth(OrderPointUnlockWorker.getTag(),
                "UnlockKioskActivityOrderPointObserver",
                ExistingWorkPolicy.KEEP,
                OrderPointUnlockWorker.getOneTimeWorkRequest(baseActivity, qrCode),
                new KioskUnlockCallback(this));
    }

    /**
     * Unlike getOrders, this does not raise its flag; only onGridViewRefreshRequested raises
     * authoredContentOut, so only a refresh makes showHomeFragment wait for this result.
     */
    private void getHomePage() {
        enqueueUniqueWorkReauth(GetHomePageWorker.getTag(),
                "HomeGetContent",
                ExistingWorkPolicy.KEEP,
                GetHomePageWorker.getOneTimeWorkRequest(),
                new HomePageCallback(this));
    }

    /**
     * Loyalty has no outstanding-call flag, so its result never delays or triggers the fragment
     * refresh; onLoyaltyLoaded only redraws the top bar.
     */
    private void getLoyalty() {
        enqueueUniqueWorkReauth(LoyaltyGetInfoWorker.getTag(),
                "HomeActivityGetLoyalty",
                ExistingWorkPolicy.KEEP,
                LoyaltyGetInfoWorker.getOneTimeWorkRequest(baseActivity),
                new LoyaltyCallback(this));
    }

    /**
     * The flag is raised before enqueueing, so performCallsFinished cannot run the refresh with
     * stale orders while this call is out.
     */
    private void getOrders() {
        ordersCallOut.set(true);
        enqueueUniqueWorkReauth(OrdersGetAllWorker.getTag(),
                "HomeActivityGetOrders",
                ExistingWorkPolicy.KEEP,
                OrdersGetAllWorker.getOneTimeWorkRequest(this),
                new OrdersCallback(this));
    }

    /**
     * Results return through HomeStoreProximityCallback to onStoreProximityResult. Resume and
     * pull-to-refresh pass true for isRefreshEnabled; plain location updates pass false.
     */
    private void getStoreProximity(Location location, boolean isRefreshEnabled) {
        StoreHelper.getStoreProximity(baseActivity, location, isRefreshEnabled, new HomeStoreProximityCallback(this));
    }

    /**
     * The result reaches onUserLoaded, which re-reads the stored user and re-themes the top bar.
     */
    private void fetchUser() {
        enqueueUniqueWorkReauth(UserGetWorker.getTag(),
                "HomeActivityGetUser",
                ExistingWorkPolicy.KEEP,
                UserGetWorker.getOneTimeWorkRequest(baseActivity),
                new UserCallback(this));
    }

    /**
     * The container field is set only by showLocationPrompt, so it is looked up lazily here, and
     * the null check covers a layout without that view.
     */
    private void hideLocationPrompt() {
        if (locationPromptContainer == null) {
            locationPromptContainer = findViewById(R.id.home_location_container);
        }
        if (locationPromptContainer != null) {
            locationPromptContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the top bar from its error state. The rewards widget stays hidden for trucker and EV
     * users, who see spendable points instead. Loyalty is applied again last, because setLoyalty
     * skips the icon while the error lines are visible, and those lines are hidden just above.
     */
    private void hideTopBarError() {
        loyaltyIcon.setVisibility(View.VISIBLE);
        topBarErrorIcon.setVisibility(View.GONE);
        topBarTitle.setVisibility(View.VISIBLE);
        topBarErrorLine2.setVisibility(View.GONE);
        topBarErrorLine1.setVisibility(View.GONE);
        if (user != null && (user.isTrucker() || user.isEV(this))) {
            rewardsWidget.setVisibility(View.GONE);
        }
        else {
            rewardsWidget.setVisibility(View.VISIBLE);
        }
        setLoyalty(PreferenceObjectWriter.getLoyalty(baseActivity));
    }

    /**
     * Dismisses the progress dialog and picks the first screen to show.
     */
    private void invokeHideProgressAndDecide() {
        hideProgressDialog();
        decideNextFragment();
    }

    /**
     * Also called from onLoaderClosed and from the Visa success completion.
     */
    private void invokeHideProgressOverlay() {
        progressOverlay.setVisibility(View.GONE);
    }

    private void invokeShowVisaSuccess() {
        // The overlay uses the current theme color, and its completion callback hides the overlay
        // again.
        progressOverlay.showVisaSuccess(getTopBarColor(), () -> {
            invokeHideProgressOverlay();
        });
    }

    /**
     * Step 3 of runUiStep, posted from the debug menu; runUiStep also routes any step value other
     * than 0, 1 and 2 here.
     */
    private void invokeShowOptionalSuccess() {
        progressOverlay.showSuccess("Something",
                null, "A new Title", "A new message", true,
                null);
        progressOverlay.showButtons(getString(R.string.done), null, 300,
                null, null);
    }

    @Override
    public void buildContentView(View theRootView, Bundle savedInstanceState) {
        super.buildContentView(theRootView, savedInstanceState);
        setBottomAreaVisibility(View.GONE);
        // On a fresh start the startup step is posted to the main looper, so it runs once the
        // content view is attached. After recreation the fragment manager has already restored
        // the home fragment, so it is reused instead of built again.
        if (savedInstanceState == null) {
            // Step 1 goes through runUiStep to invokeHideProgressAndDecide, which hides the
            // progress dialog and runs decideNextFragment.
            new Handler().post(new HomeUiStepRunnable(this, 1));
        } else {
            Fragment frag = fragmentManager.findFragmentById(R.id.home_fragment_container);
            if (frag instanceof HomeFragment) {
                homeFragment = (HomeFragment) frag;
            }
        }

        // The user, loyalty and home page fetches start on every build, including after
        // recreation; orders and proximity are requested from onResume instead.
        fetchUser();
        getLoyalty();
        getHomePage();

        // These lookups must run before setUser and setLoyalty below, which write straight into
        // these views.
        loyaltyIcon = theRootView.findViewById(R.id.home_topbar_loyalty_imageview);
        topBarTitle = theRootView.findViewById(R.id.home_top_bar_title);
        spendablePtzContainer = theRootView.findViewById(R.id.spendable_container);
        spendablePtzValue = theRootView.findViewById(R.id.spendable_value);
        spendablePtzTitle = theRootView.findViewById(R.id.spendable_title);
        rewardsWidget = theRootView.findViewById(R.id.home_topbar_rewards_widget);
        elvetroErrorContainer = theRootView.findViewById(R.id.home_top_bar_error);
        homeTopBarParent = theRootView.findViewById(R.id.home_top_bar_parent);
        topBarArea = theRootView.findViewById(R.id.home_topbar_constraint_layout);
        noLocationContainer = theRootView.findViewById(R.id.home_no_location_constraint_container);
        noLocationCall = theRootView.findViewById(R.id.home_no_location_call);
        noLocationTurnOn = theRootView.findViewById(R.id.home_no_location_button);
        topBarErrorLine1 = theRootView.findViewById(R.id.home_top_bar_error_line_1);
        topBarErrorLine2 = theRootView.findViewById(R.id.home_top_bar_error_line_2);
        topBarErrorIcon = theRootView.findViewById(R.id.home_top_bar_error_icon);
        experienceIcon = theRootView.findViewById(R.id.home_account_icon);

        // The badge is hidden on the layout's widget here; changeTopBarForLargerFont hides it
        // again on the widget it rebuilds.
        rewardsWidget.hideBadge();
        noLocationTurnOn.setOnClickListener(this);
        // The call-store link text gets a span bound to this activity; the phone number it finally
        // dials is chosen in onClick.
        TextSpanHelper.setCallStoreBlueText(noLocationCall, new CallStoreLinkSpan(this));

        // The screen starts from values saved by earlier loads, and the fetches enqueued above
        // replace them when their results arrive.
        homePageComponentsDTO = PreferenceObjectWriter.getHomePage(baseActivity);
        orderList = PreferenceObjectWriter.getAnywhereOrders(baseActivity);
        // setUser runs before setLoyalty because setLoyalty reads the user's experience type to
        // choose between the lightning and the loyalty icons.
        setUser(PreferenceObjectWriter.getUser(baseActivity));
        setLoyalty(PreferenceObjectWriter.getLoyalty(baseActivity));

        // colorTheme has already been updated by setUser, so the first paint uses the user's theme
        // color.
        topBarArea.setBackgroundColor(ContextCompat.getColor(baseActivity, getTopBarColor()));

        // Runs after the stored values are applied; when it rebuilds the widget, it applies the
        // stored loyalty to the new one itself.
        changeTopBarForLargerFont();
        // The debug context menu is attached to the title only in debug builds; long-pressing it
        // opens onCreateContextMenu's items.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }
    }

    @Override
    public int calculateBottomFrameLayoutPadding() {
        // The home layout handles its own bottom spacing, so the base class gets no extra padding.
        return 0;
    }

    /**
     * Handler method that decides what permission screen to display, or if none should be displayed we show the home fragment
     */
    public void decideNextFragment() {
        // The location branch shows the prompt and still places the home content; the push branch
        // replaces the main container with the push screen, so the content appears only after that
        // screen is handled.
        if (PermissionUtil.canPromptLocationPermissionOnHomeScreen(baseActivity)) {
            showLocationFragment();
            showHomeFragment(true);
        }
        else if (PermissionUtil.canPromptPushPermissionOnHomeScreen(baseActivity)) {
            showPushFragment();
        }
        else {
            showHomeFragment(true);
        }
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment dialogFrag, int buttonId, int requestCode, Bundle bundle) {
        // For the pump order error dialog, the positive button opens pump and pay, the negative
        // button reloads orders, and any other button does nothing.
        if (requestCode == BaseAlertDialogFragment.ID_PUMP_FAILED) {
            if (buttonId == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                startActivity(PumpAndPayLandingActivity.newIntent(baseActivity));
            } else if (buttonId == BaseAlertDialogFragment.BUTTON_NEGATIVE) {
                getOrders();
            }

        }
        else {
            super.dialogButtonClicked(dialogFrag, buttonId, requestCode, bundle);
        }
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        // A missing extra reads as false, the Bundle default for getBoolean.
        super.getArgumentsFromBundle(arguments);
        isRegistration = arguments.getBoolean(EXTRA_IS_REGISTRATION);
    }

    @Override
    public int getBottomNavItemToSelect() {
        return R.id.menu_nav_bar_home;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.home_fragment_container;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        // The status bar and top bar share colorTheme, so both follow the theme chosen in setUser.
        return colorTheme;
    }

    @Override
    public int getTopBarColor() {
        return colorTheme;
    }

    @Override
    public boolean needsFeatureFlagUpdates() {
        // Opting in is what makes the base class call onFeatureFlagUpdate.
        return true;
    }

    @Override
    public void onActivityBackPressed() {
        // Back on an error fragment pops it and shows the top bar and the view above the bottom
        // bar again; any other fragment gets the base back handling.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseErrorFragment) {
            fragmentManager.popBackStack();
            topBarArea.setVisibility(View.VISIBLE);
            aboveBottomView.setVisibility(View.VISIBLE);
        } else {
            super.onActivityBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_top_bar_error) {
            // The banner's spinner is stopped again by onOrdersResult, whether the reload succeeds
            // or fails.
            elvetroErrorContainer.showProgress();
            getOrders();
        } else if (id == R.id.home_no_location_call) {
            // These values are used when neither the tapped order nor the first order yields a
            // stored store phone; storeNumber then stays -1 and is sent to analytics as -1.
            String phoneNumberFormatted = "1-800-555-0100", phoneNumber = "1-800-555-0100";
            int storeNumber = -1;

            // first check if they tapped on a specific call from the Order Pending cell
            if (pendingOrderCell != null && pendingOrderCell.getOrder() != null
                    && pendingOrderCell.getOrder().getStoreNumber() != -1) {
                Store tempStore = PreferenceObjectWriter.getStore(baseActivity, pendingOrderCell.getOrder().getStoreNumber());
                if (tempStore != null && tempStore.getPhone() != null) {
                    phoneNumber = tempStore.getPhone();
                    phoneNumberFormatted = tempStore.getPhone();
                    storeNumber = tempStore.getStoreNumber();
                }

            // if the pending order cell is null, then show the first record if the order list is not empty
            } else if (orderList != null && orderList.size() > 0) {
                // This branch also runs when a cell was tapped but its order had no store number,
                // as long as orderList is not empty.
                Store tempStore = PreferenceObjectWriter.getStore(baseActivity, orderList.get(0).getStoreNumber());
                if (tempStore != null && tempStore.getPhone() != null) {
                    phoneNumber = tempStore.getPhone();
                    phoneNumberFormatted = tempStore.getPhone();
                    storeNumber = tempStore.getStoreNumber();
                }
            }
            // The same stored phone string is used both to dial and in the message, since no
            // separate formatted number exists.
            PhoneUtil.showCallDialog(baseActivity,
                    phoneNumber, getString(R.string.elvetro_no_location_call_title),
                    String.format(Locale.getDefault(), getString(R.string.elvetro_no_location_call_message), phoneNumberFormatted));
            Analytics.sendElvetroNoLocationServicesCallStore(baseActivity, storeNumber);
        } else if (id == R.id.home_no_location_button) {
            // Ask for location directly from the no-location banner button.
            PermissionUtil.requestLocationPermission(baseActivity);
        } else if (id == R.id.home_location_accept_button) {
            // Above API 29 this opens the app's settings page; on API 29 it asks for background
            // location; on older versions it asks for location.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                navigateToAppSettings();
            }
            else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                PermissionUtil.requestBackgroundLocationPermission(baseActivity);
            }
            else {
                PermissionUtil.requestLocationPermission(baseActivity);
            }
            // The prompt is hidden whichever branch ran; the permission result then goes to
            // onRequestPermissionsResult, which shows home content.
            hideLocationPrompt();
        } else if (id == R.id.home_location_skip_button) {
            hideLocationPrompt();
            showHomeFragment(true);
        } else if (id == R.id.home_camera_permission_accept_button) {
            // The result returns with REQUEST_CAMERA_PERMISSION, which makes
            // onRequestPermissionsResult re-run decideNextFragment.
            PermissionUtil.requestPermission(baseActivity, Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);
        } else if (id == R.id.home_camera_permission_decline_button) {
            // The decline time is stored, then home content is shown in place of the camera
            // screen.
            PreferenceObjectWriter.putLastCameraCheckedTime(baseActivity, DateUtils.getCurrentTimeMillis());
            showHomeFragment(true);
        } else if (id == R.id.home_push_permission_accept_button) {
            PermissionUtil.requestPushPermission(baseActivity);
        } else if (id == R.id.home_push_permission_decline_button) {
            // The decline time is stored, then home content replaces the push screen in the main
            // container.
            PreferenceObjectWriter.putLastPushCheckedTime(baseActivity, DateUtils.getCurrentTimeMillis());
            showHomeFragment(true);
        } else {
            super.onClick(view);
        }
    }

    /**
     * Handler for our debug menu items
     */
    @Override
    @SuppressLint("MissingPermission")
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The trucker and EV toggles flip the user held in memory and re-run setUser, so the theme
        // color, top bar and fragment flags all follow.
        if (AppUtils.hasTitle(item, "Toggle Trucker")) {
            if (user != null) {
                user.setTrucker(!user.isTrucker());
                setUser(user);
            }
        } else if (AppUtils.hasTitle(item, "Toggle EV")) {
            if (user != null) {
                user.setEV(!user.isEV(this));
                setUser(user);
            }
        } else if(AppUtils.hasTitle(item,"SF SDK State")) {
            SalesforceSdkHelper.handleSdkState(this);
        } else if (AppUtils.hasTitle(item, "Show Visa Success")) {
            // The spinner appears at once, and step 2 runs after 1000 ms to show the Visa success
            // overlay; the optional success below uses step 3 after 2000 ms.
            showProgressDialog();
            Handler handler = new Handler();
            handler.postDelayed(new HomeUiStepRunnable(this, 2), 1000);
        } else if (AppUtils.hasTitle(item, "Show Optional Success")) {
            showProgressDialog();
            Handler handler = new Handler();
            handler.postDelayed(new HomeUiStepRunnable(this, 3), 2000);
        } else if (AppUtils.hasTitle(item, "Trigger In-App Review")) {
            requestReview();
        } else if (AppUtils.hasTitle(item, "Trigger Location Dialog")) {
            // Shows the same location dialog that showLocationFragment uses once a location check
            // time has been stored.
            FragmentTransactionHelper.showDialogFragment(
                    getSupportFragmentManager(),
                    LocationPromptDialog.Companion.getInstance(),
                    "TAG_LOCATION_DIALOG"
            );
        } else if (AppUtils.hasTitle(item, "Trigger Location Prompt")) {
            showLocationPrompt();
        } else if (AppUtils.hasTitle(item, "Age Verify")) {
            startActivity(AgeVerificationActivity.newIntent(baseActivity));
        } else {
            return true;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the visibility flag saved by onSaveInstanceState so a feature flag update after
        // recreation knows whether to restart.
        if (savedInstanceState != null) {
            isActivityVisible = savedInstanceState.getBoolean(OUTSTATE_IS_ACTIVITY_VISIBLE);
        }

        if (pendingIntent != null ||pendingIntentString != null) {
            // The pending intent's data string takes precedence over the string form; if the
            // chosen one is null, no deep link runs.
            String intentUrlString = pendingIntent != null ? pendingIntent.getDataString() : pendingIntentString;
            if (intentUrlString != null) {
                DeepLinkHandler.handleDeepLink(baseActivity, intentUrlString);
            }
        }
    }

    /**
     * Add items to the debug menu
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Every item is added through DebugUtil for the long-pressed view, and
        // onContextItemSelected matches the same titles by text.
        menu.setHeaderTitle("DEBUG");
        DebugUtil.addMenuItemForTitle(v, menu, "Toggle Trucker");
        DebugUtil.addMenuItemForTitle(v, menu, "Toggle EV");
        DebugUtil.addMenuItemForTitle(v, menu, "SF SDK State");
        DebugUtil.addMenuItemForTitle(v, menu, "Show Visa Success");
        DebugUtil.addMenuItemForTitle(v, menu, "Show Optional Success");
        DebugUtil.addMenuItemForTitle(v, menu, "Trigger In-App Review");
        DebugUtil.addMenuItemForTitle(v, menu, "Trigger Location Dialog");
        DebugUtil.addMenuItemForTitle(v, menu, "Trigger Location Prompt");
        DebugUtil.addMenuItemForTitle(v, menu, "Age Verify");
    }

    @Override
    public void onFeatureFlagUpdate() {
        super.onFeatureFlagUpdate();
        if (isActivityVisible) {
            finish();
            Intent homeIntent = HomeActivity.newIntent(getApplicationContext(), isRegistration);
            startActivity(homeIntent);
        }
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell cell, int position, int textClickedId) {
        // homeFragment must be set before any grid tap arrives. Adapter-id branches are tested
        // before the instanceof branches, so a cell matching an earlier id never reaches a later
        // branch.
        homeFragment.stopButtonProgress();
        if (cell.getAdapterId() == CommonCellConstants.TRUCKER_CELL) {
            if (textClickedId == R.id.home_truckers_card_stand_alone_id) {
                startActivity(RewardsAndOffersActivity.newIntent(baseActivity, RewardsAndOffersActivity.STARTING_TAB_REWARDS, null));
            } else if (textClickedId == R.id.home_truckers_card_stand_alone_add) {
                // Both the add and the find actions open the store finder filtered to truck
                // diesel.
                startActivity(FindAVeldaroActivity.newIntent(baseActivity, FindAVeldaroActivity.FindFilterEnum.TRUCK_DIESEL));
            } else if (textClickedId == R.id.home_truckers_card_stand_alone_find) {
                startActivity(FindAVeldaroActivity.newIntent(baseActivity, FindAVeldaroActivity.FindFilterEnum.TRUCK_DIESEL));
            }
        } else if (cell.getAdapterId() == CommonCellConstants.EV_CELL) {
            if (textClickedId == R.id.home_ev_card_stand_alone_add) {
                startActivity(RewardsAndOffersActivity.newIntent(baseActivity, RewardsAndOffersActivity.STARTING_TAB_REWARDS, null));
            } else if (textClickedId == R.id.home_ev_card_stand_alone_find) {
                startActivity(FindAVeldaroActivity.newIntent(baseActivity, FindAVeldaroActivity.FindFilterEnum.EV_CHARGER));
            }
        } else if (cell instanceof PendingOrderCell) {
            // Kept so that a later call-store tap uses this order's store phone.
            pendingOrderCell = (PendingOrderCell) cell;
            OrderInterface theOInterface = pendingOrderCell.getOrder();

            if (textClickedId == R.id.order_status_barcode) {
                BarcodeLookupObject orderBarcodeLookup = new BarcodeLookupObject(theOInterface.getOrderNumberBarcode(), theOInterface.getOrderNumber());
                startActivity(JalsaTixLandingActivity.newIntent(baseActivity, orderBarcodeLookup));
            } else if (textClickedId == R.id.order_pending_elvetro_text_container) {
                // Elvetro needs location permission; without it only the tutorial is shown.
                if (PermissionUtil.checkLocationPermission(baseActivity)) {
                    handleElvetro(theOInterface.getOrderNumber());
                }
                else {
                    showTutorial(NoLocationTutorialDialog.newInstance());
                }
            } else if (theOInterface.getOrderType().equals(OrderTypeEnum.PUMP)) {
                pendingPumpAndPayOrder = (PumpAndPayOrder)theOInterface;
                enqueueUniqueWorkReauth(PumpAndPayGetOrderWorker.getTag(),
                        "HomePumpOrderWorker",
                        ExistingWorkPolicy.KEEP,
                        PumpAndPayGetOrderWorker.getOneTimeWorkRequest(baseActivity, pendingPumpAndPayOrder.getSessionId()),
                        new PumpOrderCallback(this, context));
            } else {
                // If the store is already stored, the details open at once; otherwise the store is
                // fetched behind a spinner and onOrderStoreLoaded opens the details.
                if (PreferenceObjectWriter.getStore(baseActivity, theOInterface.getStoreNumber()) != null) {
                    showOrderDetails(theOInterface,
                            PreferenceObjectWriter.getStore(baseActivity, theOInterface.getStoreNumber()),
                            PreferenceObjectWriter.getElvetroStatus(baseActivity, theOInterface.getOrderNumber()));
                } else {
                    showProgressDialog();

                    enqueueUniqueWorkReauth(StoresGetInfoByNumbersWorker.getTag(),
                            "HomeActivityGetOpenStore",
                            ExistingWorkPolicy.KEEP,
                            StoresGetInfoByNumbersWorker.getOneTimeWorkRequest(this, theOInterface.getStoreNumber()),
                            new OpenStoreCallback(this, theOInterface));
                }
            }
        } else if (cell instanceof SelfSizingImageCell) {
            SelfSizingImageCell imageCell = (SelfSizingImageCell)cell;
            // Image cells carry their own action URL, which goes through the shared deep link
            // handler.
            DeepLinkHandler.handleDeepLink(baseActivity, imageCell.getActionUrl());
        } else if (cell.getAdapterId() == CommonCellConstants.IN_STORE_FEATURES_TITLE_CELL || cell.getAdapterId() == CommonCellConstants.IN_STORE_FEATURES) {
            if (textClickedId == R.id.cell_in_store_scan) {
                startActivity(JalsaTixLandingActivity.newIntent(context));
            } else if (textClickedId == R.id.cell_in_store_kiosk) {
                // Scans a QR code only; onKioskCodeScanned is the entry point that turns a scanned
                // code into the unlock request.
                BarcodeHelper.launchBarcodeScanner(baseActivity, Barcode.FORMAT_QR_CODE, new KioskCodeScanListener(this));
            } else if (textClickedId == R.id.cell_in_store_pump) {
               startActivity(PumpAndPayLandingActivity.newIntent(baseActivity));
            } else if (textClickedId == R.id.cell_in_store_carwash) {
                startActivity(CarWashActivity.Companion.newIntent(baseActivity));
            } else if (cell.getAdapterId() == CommonCellConstants.IN_STORE_FEATURES_TITLE_CELL) {
                if (textClickedId == R.id.home_in_store_favorite_text) {
                    inStoreFeaturesCell = (InStoreFeaturesCell)cell;
                    // first show a spinner
                    showProgressDialog();
                    enqueueUniqueWorkReauth(StoreFavoriteWorker.getTag(),
                            "StoreWorkersFavorite",
                            ExistingWorkPolicy.KEEP,
                            StoreFavoriteWorker.getOneTimeWorkRequest(baseActivity, inStoreFeaturesCell.getStoreNumber(), !inStoreFeaturesCell.isFavorite()),
                            new FavoriteStoreCallback(this));
                }
            }
        }
    }

    @Override
    public void onGridViewRefreshRequested() {
        // All three flags are raised before any call starts, so an early result cannot run the
        // refresh while the others are still out.
        ordersCallOut.set(true);
        storeProximityOut.set(true);
        authoredContentOut.set(true);

        fetchUser();
        getOrders();
        getLoyalty();
        // Proximity is requested with whatever last location the base class holds, with refresh
        // enabled.
        getStoreProximity(getLastLocation(), true);
        getHomePage();
    }

    /**
     * Override from Base Activity
     */
    @Override
    public void onLocationUpdated(Location location) {
        super.onLocationUpdated(location);
        // A null update is ignored; otherwise proximity runs with refresh disabled, unlike on
        // resume and pull-to-refresh.
        if (location != null) {
            getStoreProximity(location, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so onFeatureFlagUpdate does not relaunch a screen the user has left.
        isActivityVisible = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code other than the camera one shows home content, including the location
        // and push permission results.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            decideNextFragment();
        } else {
            showHomeFragment(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a permission screen is still showing but the permission is now granted, for example
        // after a change in system settings, home content replaces it.
        isActivityVisible = true;
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof PushPermissionFragment && PermissionUtil.checkPushPermission(baseActivity)) {
            showHomeFragment(true);
        }
        else if (currentFragment instanceof LocationPermissionFragment && PermissionUtil.checkPermission(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showHomeFragment(true);
        }
        // Orders and loyalty are fetched again on every resume.
        getOrders();
        getLoyalty();
        // With no last location but with permission, nothing is requested here, and
        // onLocationUpdated starts proximity once a fix arrives.
        if (getLastLocation() != null) {
            getStoreProximity(getLastLocation(), true);
        } else if (!PermissionUtil.checkLocationPermission(baseActivity)) {
            // well, there's no location services to worry about, they've denied it
            storeProximityOut.set(false);
            performCallsFinished();
        }

        SalesforceSdkHelper.enableGeofencingIfPermitted(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before super so it is part of the saved state.
        outState.putBoolean(OUTSTATE_IS_ACTIVITY_VISIBLE, isActivityVisible);
        super.onSaveInstanceState(outState);
    }

    /**
     * Applies the visibility to the area above the bottom bar, unless it would show it while the no-location container is visible
     */
    public void setBottomAreaVisibility(int visibility) {
        // Nothing changes while noLocationContainer is unbound. Once it is bound, the request goes
        // through unless it would show the area while the no-location container is visible.
        if (noLocationContainer != null && (noLocationContainer.getVisibility() != View.VISIBLE || visibility != View.VISIBLE)) {
            aboveBottomBarArea.setVisibility(visibility);
        }
    }

    @Override
    public boolean shouldEnableEdgeToEdge() {
        return false;
    }

    @Override
    public boolean shouldShowTopBar() {
        return false;
    }

    @Override
    public boolean shouldUseLocation() {
        return true;
    }

    private void showHomeFragment(boolean animateContentChange) {
        // Does nothing while a refresh waits for the home page result; onHomePageResult clears the
        // flag and then goes through performCallsFinished.
        if (!authoredContentOut.get()) {
            setBottomAreaVisibility(View.VISIBLE);

            // Both flags stay false without a user, so the fragment is built without the trucker
            // and EV cards.
            boolean isTrucker = false;
            boolean isEV = false;
            if (user != null) {
                isTrucker = user.isTrucker();
                isEV = user.isEV(this);
            }

            // the fragment is null or the View has been destroyed (perhaps in previous navigation)
            if (homeFragment == null) {
                // The first build passes a copy of the orders, or null when no orders have been
                // loaded.
                if (orderList == null) {
                    homeFragment = HomeFragment.newInstance(this, homePageComponentsDTO, null, isTrucker, isEV);
                } else {
                    homeFragment = HomeFragment.newInstance(this, homePageComponentsDTO, new ArrayList<>(orderList), isTrucker, isEV);
                }
            } else if (isFragmentValid(homeFragment)) {
                boolean isFavoriteStore = false;
                if (atStoreObject != null && user != null) {
                    isFavoriteStore = atStoreObject.isStoreFavorite(user);
                }
                homeFragment.updateHomeContent(homePageComponentsDTO, orderList, atStoreObject, isFavoriteStore, animateContentChange);
            } else {
                if (orderList == null) {
                    homeFragment = HomeFragment.newInstance(this, homePageComponentsDTO, null, isTrucker, isEV);
                } else {
                    homeFragment = HomeFragment.newInstance(this, homePageComponentsDTO, new ArrayList<>(orderList), isTrucker, isEV);
                }
            }
            performFrameLayoutAdjustment();
            // The replace runs in all three cases, including the in-place update, but it is
            // skipped once the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                FragmentTransactionHelper.replace(baseActivity,
                        fragmentManager,
                        R.id.home_fragment_container,
                        homeFragment,
                        FragmentTransactionHelper.AnimationType.FADE,
                        TAG_FRAGMENT_HOME, false, true);
                ((VeldaroApplication) getApplication()).showPendingInAppMessage();
            }
        }
    }

    /**
     * Show location prompt container and insert the
     * fragment that has the access and decline button
     */
    private void showLocationPrompt() {
        // The fragment goes into the location container, which is then made visible; the field is
        // assigned here so hideLocationPrompt can hide it later.
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, R.id.home_location_container, LocationPermissionFragment.newInstance(), TAG_FRAGMENT_LOCATION, false);
        locationPromptContainer = findViewById(R.id.home_location_container);
        locationPromptContainer.setVisibility(View.VISIBLE);
    }

    private void showOrderDetails(OrderInterface orderInterface,
                                  Store pickupStore,
                                  @Nullable ElvetroOrderStatus tempStatus) {

        // Opens the order details screen for the given order.
        Intent showDetails = OrderDetailsActivity.newIntent(this, orderInterface, false);
        startActivity(showDetails);
    }

    public void showLocationFragment() {
        // A stored check time of 0 gets the inline prompt, and any other value gets the dialog;
        // either way the area above the bottom bar is hidden.
        if (PreferenceObjectWriter.getLastHomeLocationCheckedTime(this) == 0) {
            showLocationPrompt();
        } else {
            FragmentTransactionHelper.showDialogFragment(
                    getSupportFragmentManager(),
                    LocationPromptDialog.Companion.getInstance(),
                    "TAG_LOCATION_DIALOG"
            );
        }
        aboveBottomBarArea.setVisibility(View.GONE);
    }

    public void showPushFragment() {
        // The push fragment replaces the main container, so the home content is gone until a push
        // choice calls showHomeFragment.
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), PushPermissionFragment.newInstance(), TAG_FRAGMENT_PUSH, false);
        aboveBottomBarArea.setVisibility(View.GONE);
    }

    private void showTopBarError() {
        loyaltyIcon.setVisibility(View.GONE);
        topBarErrorIcon.setVisibility(View.VISIBLE);
        topBarTitle.setVisibility(View.GONE);
        topBarErrorLine2.setVisibility(View.VISIBLE);
        topBarErrorLine1.setVisibility(View.VISIBLE);
        rewardsWidget.setVisibility(View.GONE);
    }

    private void navigateToAppSettings() {
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's system settings page in a new task.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(settingsIntent);
    }

    /**
     * Handler for when we have all values that we can display to the user yet
     */
    private synchronized void performCallsFinished() {
        // Synchronized so that the check of all three flags and the read of the orders happen
        // together for each result. With a null or invalid fragment nothing happens, even when
        // every flag is clear.
        if (!ordersCallOut.get() && !storeProximityOut.get() && !authoredContentOut.get()) {
            if (homeFragment != null && isFragmentValid(homeFragment)) {
                orderList = PreferenceObjectWriter.getHomeScreenOrders(baseActivity);
                // Step 0 runs runCallsFinishedUi on the UI thread, because results can arrive off
                // it.
                runOnUiThread(new HomeUiStepRunnable(this, 0));
            }
        }
    }

    private void provideStoreDto(Store store) {
        // Acts only when the home fragment is the current fragment; the local variable shadows the
        // homeFragment field.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) currentFragment;
            boolean isFavoriteStore = false;
            // Both callers pass atStoreObject, so the favorite check and updateHomeStore refer to
            // the same store.
            if (store != null && user != null) {
                isFavoriteStore = store.isStoreFavorite(user);
            }
            homeFragment.updateHomeStore(atStoreObject, isFavoriteStore);
            homeFragment.updateFavorite(isFavoriteStore);
        }
    }

    private void runCallsFinishedUi() {
        // Safe only because performCallsFinished posts this step after checking that homeFragment
        // is non-null and valid.
        homeFragment.stopButtonProgress();
        BaseFragment currentFragment = getCurrentFragment();
        // only show the home page content if permission fragments aren't showing
        // if the permission fragments are showing, the callback for the permission dialog should
        // just show the content
        if (!(currentFragment instanceof LocationPermissionFragment) && !(currentFragment instanceof PushPermissionFragment)) {
            // The content change is animated only when there is home page content; for example, a
            // null DTO or an empty content list gives showHomeFragment(false).
            if (homePageComponentsDTO != null && !homePageComponentsDTO.getHomePageContent().isEmpty()) {
                showHomeFragment(true);
            }
            else {
                showHomeFragment(false);
            }
        }
        // Elvetro checks run after the content is shown, then the top bar leaves its error state.
        handleElvetro();
        hideTopBarError();
    }

    private void setLoyalty(LoyaltyTierStatus loyaltyTierStatus) {
        Drawable loyaltyDrawable;
        // A null status leaves the icon, widget and point text unchanged.
        if (loyaltyTierStatus != null) {
            int currentTierIndex = 0;
            // Tier -1 is treated as 0. In both icon sets, tier 1 picks red, tier 2 picks gold, and
            // any other tier stays white.
            if (loyaltyTierStatus.getCurrentTierIndex() != -1) {
                currentTierIndex = loyaltyTierStatus.getCurrentTierIndex();
            }
            // The lightning icons depend on the experience type reported by the user, so setUser
            // must have run first; with no user the loyalty icons are used.
            if (user != null && user.getUserExperienceType(baseActivity).equals(User.ExperienceType.EV_USER)) {
                loyaltyDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.ic_lightning_white_end);
                if (currentTierIndex == 1) {
                    loyaltyDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.ic_lightning_red_end);
                } else if (currentTierIndex == 2) {
                    loyaltyDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.ic_lightning_gold_end);
                }
            } else {
                loyaltyDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.ic_loyalty_fill_white_end);
                if (currentTierIndex == 1) {
                    loyaltyDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.ic_loyalty_fill_red_end);
                } else if (currentTierIndex == 2) {
                    loyaltyDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.ic_loyalty_fill_gold_end);
                }
            }


            // While the error lines show, the icon is not replaced; hideTopBarError calls this
            // again after hiding them.
            if (topBarErrorLine1.getVisibility() != View.VISIBLE) {
                loyaltyIcon.setImageDrawable(loyaltyDrawable);
            }
            int rewardPoints = 0;
            // Points of -1 show as 0. Otherwise the same count goes to the rewards widget and,
            // through NumberFormatUtil, to the spendable value text.
            if (loyaltyTierStatus.getAvailablePoints() != -1) {
                rewardPoints = loyaltyTierStatus.getAvailablePoints();
            }
            rewardsWidget.setRewardsPoints(rewardPoints);
            spendablePtzValue.setText(NumberFormatUtil.formatNumberWithCommas(rewardPoints));
        }
    }

    private void setStatusBarLight() {
        Window window = getWindow();
        // API 30 and up set the light status bar appearance through the insets controller; older
        // versions use the system UI visibility flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Applies the user's experience theme to the top bar and keeps the user
     */
    private void setUser(User user) {
        String userName = null;
        if (user != null) {
            userName = user.getFirstName();

            // Each call first resets the text colors, hides spendable points and restores the
            // title padding, so the branch below starts from the default state.
            @ColorInt int defaultTextColor = ContextCompat.getColor(this, R.color.veldaro_white);
            topBarTitle.setTextColor(defaultTextColor);
            spendablePtzTitle.setTextColor(defaultTextColor);
            spendablePtzValue.setTextColor(defaultTextColor);
            spendablePtzContainer.setVisibility(View.GONE);
            topBarTitle.setPadding(0,0,0,getResources().getDimensionPixelSize(R.dimen.toolbar_spacing));
            // The old color is kept so the change can be animated from it.
            int oldColor = colorTheme;

            // The trucker check wins over EV: a user flagged as both gets the orange theme.
            if (user.isTrucker()) {
                colorTheme = R.color.veldaro_orange;
                rewardsWidget.setVisibility(View.GONE);
                spendablePtzContainer.setVisibility(View.VISIBLE);
                topBarTitle.setPadding(0,0,0,0);
                experienceIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_person_circle_fill));
                experienceIcon.setVisibility(View.VISIBLE);
                experienceIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.veldaro_white)));
            } else if (user.isEV(this)) {
                colorTheme = R.color.veldaro_green_2;
                @ColorInt int darkTextColor = ContextCompat.getColor(this, R.color.veldaro_color_primary_text);
                topBarTitle.setTextColor(darkTextColor);
                topBarTitle.setPadding(0,0,0,0);
                rewardsWidget.setVisibility(View.GONE);
                spendablePtzContainer.setVisibility(View.VISIBLE);
                spendablePtzTitle.setTextColor(darkTextColor);
                spendablePtzValue.setTextColor(darkTextColor);
                experienceIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ev_charger));
                experienceIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.veldaro_color_primary_text)));
                experienceIcon.setVisibility(View.VISIBLE);
                // Only the green theme needs dark status bar icons.
                setStatusBarLight();
            } else {
                colorTheme = R.color.veldaro_red;
                rewardsWidget.setVisibility(View.VISIBLE);
                experienceIcon.setVisibility(View.GONE);
            }

            // The fragment's trucker and EV flags follow the user, so the debug toggles take
            // effect at once.
            if (isFragmentValid((homeFragment))) {
                homeFragment.updateTrucker(user.isTrucker());
                homeFragment.updateEV(user.isEV(this));
            }
            // The status bar recolor and the animation run only when the theme changes; for
            // example, reloading a standard user keeps red and skips both.
            if (colorTheme != oldColor) {
                setStatusBarColor(getWindow(), colorTheme);
                AnimationHelper.animateColorChange(baseActivity, oldColor, colorTheme, topBarArea);
            }

            // The field is assigned last, after the views and fragment reflect the user.
            this.user = user;
        }

        // The greeting is set only for a non-empty first name; otherwise the previous title stays.
        if (userName != null && !userName.isEmpty()) {
            setTopBarTitle(String.format(Locale.getDefault(), getString(R.string.home_top_bar_name), userName));
        }
    }

    /**
     * Utility method to indicate the elvetro check in dialog
     */
    private void showCheckInTutorial(ArrayList<ElvetroOrderStatus> orderStatuses) {
        // The dialog is shown if any order has not shown check-in yet. For example, with two
        // orders where one has already shown it, the dialog lists both and both are then marked.
        boolean needsToShowCheckIn = false;
        for (ElvetroOrderStatus status : orderStatuses) {
            if (!status.didShowCheckIn()) {
                needsToShowCheckIn = true;
            }
        }

        if (needsToShowCheckIn) {
            // Only reached from handleElvetro with a non-empty at-store list, which is built only
            // when atStoreObject is non-null.
            showTutorial(ElvetroCheckInDialog.newInstance(atStoreObject.getStoreNumber(), orderStatuses));
            // Each status is marked and saved after the dialog, so the same orders do not bring it
            // up again.
            for (ElvetroOrderStatus orderStatus : orderStatuses) {
                orderStatus.setDidShowCheckIn(true);
                PreferenceObjectWriter.putElvetroOrderStatus(baseActivity, orderStatus, false);
            }
        }
    }

    /**
     * Checks elvetro orders without a specific order to check in
     */
    private synchronized void handleElvetro() {
        handleElvetro(-1);
    }

    /**
     * Checks elvetro orders and shows the check-in or the missing location prompt as needed.
     * An order number other than -1 starts the check-in for that order.
     */
    private synchronized void handleElvetro(final int orderNumberToCheckin) {
        // Orders are read from preferences rather than from orderList, so the check uses the
        // stored anywhere orders.
        ArrayList<Order> checkForPaymentAsWellOrders = PreferenceObjectWriter.getAnywhereOrders(baseActivity);

        // check for elvetro to check in too
        ArrayList<ElvetroOrderStatus> checkForLocationsOrders = ElvetroHelper.getElvetroOrdersReadyToCheck(baseActivity, checkForPaymentAsWellOrders);
        ArrayList<ElvetroOrderStatus> elvetroToCheckIn = new ArrayList<>();

        // Away from a store the at-store list stays empty, so only the location tutorial can
        // appear below.
        if (atStoreObject != null) {
            elvetroToCheckIn = ElvetroHelper.getElvetroOrdersReadyToCheckAtStore(baseActivity, checkForPaymentAsWellOrders, atStoreObject.getStoreNumber());
        }

        if (orderNumberToCheckin != -1) { //specific order number passed in, need to move to the landing

            // The store number is -1 when no store is known.
            int storeNumber = atStoreObject != null ? atStoreObject.getStoreNumber() : -1;
            // With more than one order ready at this store, a dialog lets the customer pick; with
            // zero or one, the tapped order opens in details with auto check-in.
            if (elvetroToCheckIn.size() > 1) {
                showTutorial(ElvetroCheckInDialog.newInstance(storeNumber, elvetroToCheckIn));
            } else {
                startActivity(OrderDetailsActivity.newIntent(baseActivity,
                        PreferenceObjectWriter.getAnywhereOrder(baseActivity, orderNumberToCheckin),
                        OrderDetailsActivity.OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN, false));
            }
        } else {
            // The location tutorial comes first: while any elvetro order is waiting on location
            // and permission is missing, the check-in dialog is not shown in this pass.
            if (!checkForLocationsOrders.isEmpty() && !PermissionUtil.checkLocationPermission(baseActivity)) {
                // The tutorial is shown once if any of these orders has not shown it yet; every
                // order is then flagged and saved.
                boolean needsToShowLocationServicesTutorial = false;

                for (ElvetroOrderStatus status : checkForLocationsOrders) {
                    if (!status.didShowLocationPermissionError()) {
                        needsToShowLocationServicesTutorial = true;
                    }
                }
                if (needsToShowLocationServicesTutorial) {
                    showTutorial(NoLocationTutorialDialog.newInstance());

                    // set the flag so we don't ask again.
                    for (ElvetroOrderStatus status : checkForLocationsOrders) {
                        status.setDidShowLocationPermissionError(true);
                        PreferenceObjectWriter.putElvetroOrderStatus(baseActivity, status, false);
                    }
                }
            } else if (elvetroToCheckIn.size() > 0) {
                //noinspection ConstantConditions
                showCheckInTutorial(elvetroToCheckIn);
            }
        }
    }

    // region Entry points for the observers and callbacks in the callbacks package and for the
    // shared dispatchers, which act on this activity's state from outside the class.

    /**
     * Runs a UI step posted from this activity: 0 updates the screen once the calls are finished,
     * 1 is the startup decision, 2 and 3 show the debug success overlays.
     */
    public static void runUiStep(HomeActivity activity, int step) {
        // Any step value other than 0, 1 and 2 falls to the optional success overlay.
        switch (step) {
            case 0:
                activity.runCallsFinishedUi();
                break;
            case 1:
                activity.invokeHideProgressAndDecide();
                break;
            case 2:
                activity.invokeShowVisaSuccess();
                break;
            default:
                activity.invokeShowOptionalSuccess();
                break;
        }
    }

    /**
     * Click target of DispatchClickListener kind 26; it is handled like any other click here.
     */
    public static void dispatchButtonClick(HomeActivity activity, View view) {
        activity.onClick(view);
    }

    /**
     * Loader closing callback of CallbackDispatcher: the progress overlay goes away.
     */
    public static void onLoaderClosed(HomeActivity activity) {
        activity.invokeHideProgressOverlay();
    }

    /**
     * The home page call ended. The worker stores the content on success; after a failure the
     * stored content from an earlier load is shown.
     */
    public static void onHomePageResult(HomeActivity activity) {
        // The stored content is read on success and failure alike. Clearing the flag is also what
        // lets showHomeFragment act again after a refresh.
        activity.homePageComponentsDTO = PreferenceObjectWriter.getHomePage(activity.baseActivity);
        activity.authoredContentOut.set(false);
        activity.performCallsFinished();
    }

    /**
     * Redraws the top bar from stored loyalty; this result has no outstanding-call flag.
     */
    public static void onLoyaltyLoaded(HomeActivity activity) {
        activity.setLoyalty(PreferenceObjectWriter.getLoyalty(activity.baseActivity));
    }

    /**
     * A null stored user leaves the top bar unchanged, because setUser ignores null.
     */
    public static void onUserLoaded(HomeActivity activity) {
        activity.setUser(PreferenceObjectWriter.getUser(activity.baseActivity));
    }

    /**
     * The orders call ended. A failure shows the top bar error, whose tap asks for the orders
     * again; a success lets the screen update once the other calls are done too.
     */
    public static void onOrdersResult(HomeActivity activity, boolean succeeded) {
        // The flag is cleared even on failure, so a later proximity or home page result can still
        // run the refresh with the stored orders.
        activity.ordersCallOut.set(false);
        activity.elvetroErrorContainer.hideProgress();
        if (succeeded) {
            activity.performCallsFinished();
        } else {
            activity.showTopBarError();
        }
    }

    /**
     * The store proximity check ended. storeNumber is the store the customer is at, or -1 for
     * none; null keeps the store found before, as when no check could be made.
     */
    public static void onStoreProximityResult(HomeActivity activity, @Nullable Integer storeNumber) {
        if (storeNumber != null) {
            // For example, store number 42 sets atStoreObject to the stored store 42, or null if
            // that store is not stored; -1 sets it to null.
            activity.atStoreObject = storeNumber != -1 ? PreferenceObjectWriter.getStore(activity.baseActivity, storeNumber) : null;
            activity.provideStoreDto(activity.atStoreObject);
        }
        activity.storeProximityOut.set(false);
        activity.performCallsFinished();
    }

    public static void onKioskCodeScanned(HomeActivity activity, String qrCode) {
        activity.enqueueUnlockKioskCall(qrCode);
    }

    public static void onKioskUnlockResult(HomeActivity activity, boolean succeeded) {
        // Either outcome gets a dialog under its own tag, and the spinner from
        // enqueueUnlockKioskCall is hidden afterwards.
        BaseAlertDialogFragment dialog;
        if (succeeded) {
            dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_UNLOCK_KIOSK_SUCCESS,
                    activity.getString(R.string.unlock_kiosk_success_title),
                    activity.getString(R.string.unlock_kiosk_success_message),
                    activity.getString(R.string.unlock_kiosk_success_positive_button_text),
                    null, null);
        } else {
            dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_BASE_ERROR,
                    activity.getString(R.string.common_error),
                    activity.getString(R.string.unlock_kiosk_error),
                    activity.getString(R.string.common_ok),
                    null, null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
        }
        FragmentTransactionHelper.showDialogFragment(activity.getSupportFragmentManager(), dialog,
                succeeded ? "UnlockKioskSuccess" : "UnlockKioskError");
        activity.hideProgressDialog();
    }

    /**
     * The pending pump order was fetched again: its details open. If it could not be loaded, the
     * dialog offers Pump & Pay or reloading the orders (request code ID_PUMP_FAILED).
     */
    public static void onPumpOrderResult(HomeActivity activity, Context context, boolean succeeded) {
        PumpAndPayOrder order = null;
        // No order is looked up when the fetch failed or no pump order was recorded, and the
        // lookup itself can return null; each of these cases shows the error dialog.
        if (succeeded && activity.pendingPumpAndPayOrder != null) {
            order = PreferenceObjectWriter.getPumpAndPayOrder(context, activity.pendingPumpAndPayOrder.getSessionId());
        }
        if (order != null) {
            activity.showOrderDetails(order, PreferenceObjectWriter.getStore(context, order.getStoreNumber()), null);
        } else {
            FragmentTransactionHelper.showDialogFragment(activity.getSupportFragmentManager(),
                    BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_PUMP_FAILED,
                            context.getString(R.string.common_error),
                            context.getString(R.string.home_pump_order_error),
                            context.getString(R.string.home_pump_order_open),
                            null,
                            context.getString(R.string.common_refresh)),
                    "HomePumpOrderError");
        }
    }

    /**
     * The store of a pending order was fetched; the order details open with it.
     */
    public static void onOrderStoreLoaded(HomeActivity activity, OrderInterface order) {
        // The spinner shown before the store fetch is hidden, and details open with the store read
        // from preferences.
        activity.hideProgressDialog();
        activity.showOrderDetails(order,
                PreferenceObjectWriter.getStore(activity.baseActivity, order.getStoreNumber()),
                PreferenceObjectWriter.getElvetroStatus(activity.baseActivity, order.getOrderNumber()));
    }

    /**
     * Shared error path: the spinner is hidden, and an error dialog built from the status code and
     * server response is shown under the caller's tag.
     */
    public static void onWorkError(HomeActivity activity, int statusCode, ServerResponse serverResponse, String defaultMessage, String tag) {
        activity.hideProgressDialog();
        FragmentTransactionHelper.showDialogFragment(activity.getSupportFragmentManager(),
                DialogHelper.getBaseErrorDialogForStatusCode(activity.baseActivity, statusCode, serverResponse, defaultMessage),
                tag);
    }

    /**
     * The in-store favorite was saved: the user is read again, so the store shows its new state.
     */
    public static void onFavoriteSaved(HomeActivity activity) {
        // The user is read again because favorite state comes from the user, through
        // isStoreFavorite, before the store view is updated.
        activity.hideProgressDialog();
        activity.setUser(PreferenceObjectWriter.getUser(activity.baseActivity));
        activity.provideStoreDto(activity.atStoreObject);
    }
    // endregion
}
