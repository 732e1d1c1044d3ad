/*
 * Abstract base for the app's screens: it builds a shared frame of top bar, content area, an area
 * above the bottom bar and bottom navigation, then calls overridable hooks so each subclass fills
 * in its own parts. onCreate fixes portrait orientation and the edge-to-edge and secure-window
 * settings, reads the intent, and then calls setLayoutComponents, whose build steps run in a fixed
 * order. onResume and onPause start and stop token refresh, session expiry timers and location
 * updates. Background calls go through WorkManager unique work, optionally preceded by a
 * reauthentication worker and a PIN check. A LiveData observer per observer tag turns finished
 * WorkInfo into UniqueWorkTagObserver callbacks, using state shared in chainedApiMap,
 * workFinishedMap and observerMap.
 */
package com.veldaro.consumermobile.common.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.network.ReauthenticateWorker;
import com.veldaro.consumermobile.account.network.ResetPasswordWorker;
import com.veldaro.consumermobile.checkout.ui.CheckoutActivity;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.network.NetworkManager;
import com.veldaro.consumermobile.common.network.PinCheckServerWorker;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.DatePickerDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.PageLoadingErrorView;
import com.veldaro.consumermobile.common.ui.view.VeldaroBottomNavItem;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.ui.view.TextNotificationWidget;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.DeepLinkHandler;
import com.veldaro.consumermobile.common.util.DesignSystemUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.GpsTracker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.InAppReviewHelper;
import com.veldaro.consumermobile.common.util.SalesforceSdkHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.common.util.PinUtil;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.common.util.ThreadUtil;
import com.veldaro.consumermobile.common.util.TokenUtil;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.dtocomparators.SessionEventComparator;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.error.PinLockErrorActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.model.BitmapDescriptorHolder;
import com.veldaro.consumermobile.model.PendingWorkerModel;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.more.MoreActivity;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.ui.giftcard.BuyGiftCardConfirmationFragment;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardActivity;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.veldaro.consumermobile.jalsatix.ui.dialog.BaseAlertDialogWithDismissListener;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;

import java.net.HttpURLConnection;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener,
        BaseFragment.BaseFragmentListener,
        BaseAlertDialogFragment.BaseAlertDialogInterface,
        NetworkManager.GenericNetworkCallback,
        DatePickerDialogFragment.DatePickerListener,
        GpsTracker.GPSTrackerListener,
        BaseAlertDialogWithDismissListener.AlertDialogDismissListener {
    /**
     * Minimum gap of 30 000 ms between the moment refreshToken built its runnable and a resume
     * that schedules the refresh again; resumes inside the gap do not post it.
     */
    private final static int AUTO_REFRESH_RATE_LIMIT = 30 * 1000;
    /**
     * A token with less than 180 000 ms (three minutes) left is refreshed at once; otherwise the
     * refresh is posted that long before expiry.
     */
    private final static int TOKEN_AUTO_REFRESH_THRESHOLD = 3 * 60 * 1000;
    protected static final String TAG_FRAGMENT_ADD_Z_CARD = "com.veldaro.consumermobile.common.activity.BaseActivity.TAG_FRAGMENT_ADD_Z_CARD";
    protected static final String TAG_FRAGMENT_BUY_NEW_CONFIRMATION = "com.veldaro.consumermobile.pay.BaseActivity.TAG_FRAGMENT_BUY_NEW_CONFIRMATION";
    protected static final String TAG_FRAGMENT_BUY_NEW_AUTO_RELOAD = "com.veldaro.consumermobile.pay.BaseActivity.TAG_FRAGMENT_BUY_NEW_AUTO_RELOAD";
    public static final String EXTRA_PENDING_INTENT = "com.veldaro.consumermobile.login.ui.LogInActivity.EXTRA_PENDING_INTENT";
    public final static int REQUEST_CODE_PUSH = 11;
    /**
     * Request code whose results onActivityResult treats as Google Pay payment data.
     */
    public final static int REQUEST_CODE_GOOGLE_PAY = 12;
    /**
     * Continuations built by enqueueUniqueWorkReauthInternal, keyed by unique work name, so a 401
     * failure can enqueue the same reauth-then-work chain again; entries are removed once that
     * work succeeds or fails.
     */
    private HashMap<String, WorkContinuation> chainedApiMap;
    /**
     * Log tag taken from the runtime subclass name, so each screen logs under its own class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    private final String TAG_LOCATION_PERMISSION = "com.veldaro.consumermobile.common.TAG_LOCATION_PERMISSION";
    protected int colorTheme = 0;
    /**
     * Updated only when refreshToken first builds its runnable; onResume compares the current time
     * against it.
     */
    private long lastTokenRefreshTime = DateUtils.getCurrentTimeMillis();
    /**
     * Address kept by resetPassword and read back through getPendingEmailAddress by the
     * reset-password observer.
     */
    private String pendingEmailAddress;
    /**
     * Stays -1 until aboveBottomAreaLayoutChanged records a measured height after a layout pass.
     */
    protected int bottomAreaDrawnHeight = -1;
    /**
     * Bitmap descriptors keyed by string and sized in setUpCache; addBitmapToMemoryCache never
     * replaces an existing key.
     */
    private LruCache<String, BitmapDescriptorHolder> memoryCache;
    protected AppBarLayout appBarLayout;
    protected CoordinatorLayout baseCoordinatorLayout;
    protected RelativeLayout activityView;
    public LinearLayout aboveBottomBarArea;
    public LinearLayoutCompat aboveBottomButtonContainer;
    protected VeldaroButtonNew aboveBottomPrimaryButton;
    protected VeldaroButtonNew aboveBottomSecondaryButton;
    protected View aboveBottomButtonSpacing;
    protected ConstraintLayout bottomNavigationMenu;
    protected ImageView aboveBottomAreaJaggedBorder;
    protected View dimmedOverlay;
    protected Toolbar topArea;
    protected LinearLayoutCompat topAreaIconContainer;
    protected TextView topBarTitle;
    protected RelativeLayout tutorialButton;
    public ConfirmPurchaseWidget confirmPurchaseWidget;
    protected TextNotificationWidget textNotification;
    /**
     * Created lazily in startSessionTracker; the valid-session branch of showExpirationDialog
     * relies on it already existing.
     */
    private Handler sessionTimeoutHandler = null;
    private Runnable sessionTimeoutRunnable = null;
    protected View contentView;
    protected View aboveBottomView = null;
    private VeldaroBottomNavItem homeItem;
    private VeldaroBottomNavItem orderItem;
    private VeldaroBottomNavItem payItem;
    private VeldaroBottomNavItem moreItem;
    public ImageView rewardsFab;
    public TextView offerBadge;
    /**
     * Both are built lazily by refreshToken; onPause removes the pending runnable and onResume may
     * post it again.
     */
    private Handler tokenRefreshHandler;
    private Runnable tokenRefreshRunnable;
    /**
     * False until the first onResume, which only arms it, so the permission comparison runs from
     * the second resume on.
     */
    private boolean shouldCheckLocationPermission;
    protected boolean isLocationPermission;
    protected boolean isLocationEnabled;
    protected GpsTracker gpsTracker;
    protected FirebaseAnalytics firebaseAnalytics;
    public LoaderComponent progressOverlay;
    public FragmentManager fragmentManager;
    public BaseActivity baseActivity;
    /**
     * LiveData last observed for each observer tag; observeUniqueWorkByTag uses it to detach old
     * observers before observing again. The list records which tags have been seen.
     */
    protected HashMap<String, LiveData<List<WorkInfo>>> observerMap = new HashMap<>();
    protected List<String> observers = new ArrayList<>();
    private long boughtCardPaymentMethodId = -1;
    protected CheckPinInterface checkPinInterface;
    protected PageLoadingErrorView pageLoadingErrorView;
    protected PaymentMethod pendingPaymentMethod;
    //if a worker is needed before doing the real work
    protected PendingWorkerModel pendingWorkerModel = null;
    private Handler progressDialogHandler;
    private Runnable progressDialogRunnable;
    protected long lastTouchedTime = DateUtils.getCurrentTimeMillis();
    /**
     * Per unique work name, the finished state recorded for each work UUID; reset by
     * observeUniqueWorkByTag and cleared once handleMultipleWorkers finishes the chain.
     */
    private final HashMap<String, HashMap<UUID, WorkInfo.State>> workFinishedMap = new HashMap<>();
    /**
     * Reset to false after onPinActivityResult runs the deferred work.
     */
    protected boolean pinExpired = false;
    /**
     * Set by any showProgressDialog call; the hide methods do nothing until it is true.
     */
    protected boolean progressHasBeenShown = false;
    /**
     * pendingIntent keeps the launching intent when its data URI passes the deep-link check in
     * onCreate; pendingIntentString comes from the EXTRA_PENDING_INTENT extra.
     */
    protected Intent pendingIntent = null;
    protected String pendingIntentString = null;
    /**
     * Permission last passed to launchPermissionActivity, needed because the single-permission
     * result callback receives only the granted flag.
     */
    protected String pendingPermission = null;
    /**
     * These launchers are registered in field initializers, so registration happens during
     * construction, before the activity reaches STARTED as the Activity Result API requires.
     */
    public ActivityResultLauncher<PinActivity.PinActivityInput> createPinLauncher = registerForActivityResult(new PinActivity.PinActivityContract(), this::onPinActivityResult);
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResultReceived);
    private final ActivityResultLauncher<String[]> requestMultiplePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onMultiplePermissionResults);
    protected ActivityResultLauncher<WalletActivity.WalletActivityInput> walletLauncher = registerForWalletResult();
    protected ActivityResultLauncher<GiftCardActivity.GiftCardActivityInput> giftCardActivityLauncher = registerForActivityResult(new GiftCardActivity.GiftCardActivityContract(), this::onGiftCardActivityResult);
    protected boolean isKeyboardVisible = false;
    protected boolean isToolBarHidden = false;
    /**
     * NOT_INITIALIZED until a Google Pay status arrives; getGooglePayAvailabilityStatus returns
     * the current value.
     */
    protected GooglePayHelper.GooglePayAvailabilityStatus googlePayAvailabilityStatus = GooglePayHelper.GooglePayAvailabilityStatus.NOT_INITIALIZED;
    /**
     * Registered at most once in beforeBuildLayout when needsFeatureFlagUpdates is true; the
     * registration is removed and cleared in onDestroy.
     */
    protected ConfigUpdateListener configUpdateListener = null;
    private ConfigUpdateListenerRegistration configUpdateListenerRegistration = null;

    /**
     * Public so subclasses can register a further wallet launcher; it carries the same
     * registration-timing rule as the field initializers that call it.
     */
    public ActivityResultLauncher<WalletActivity.WalletActivityInput> registerForWalletResult() {
        return registerForActivityResult(new WalletActivity.WalletResultContract(), this::onWalletResult);
    }

    /**
     * A non-null method refreshes a visible confirm-purchase widget, sets auto reload to 0 and 0
     * on the gift-card confirmation screen for one-time methods, and then reaches
     * newPaymentMethodSelected; null means nothing was chosen and goes to noPaymentMethodSelected.
     */
    private void onWalletResult(PaymentMethod paymentMethod) {
        if (paymentMethod != null) {
            if (confirmPurchaseWidget != null && confirmPurchaseWidget.getVisibility() == View.VISIBLE) {
                confirmPurchaseWidget.updatePaymentMethod(baseActivity, paymentMethod);
            }
            BaseFragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof BuyGiftCardConfirmationFragment && paymentMethod.isOneTime()) {
                ((BuyGiftCardConfirmationFragment) currentFragment).updateAutoReload(0, 0);
            }
            newPaymentMethodSelected(paymentMethod);
        } else {
            noPaymentMethodSelected();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced, matching the lint suppression on this method.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Back presses go through BackPressCallback, registered with this activity as lifecycle
        // owner.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
        Window window = getWindow();
        // Edge-to-edge lets content draw behind the system bars; insets listeners set up later in
        // buildTopArea, buildBottomNav and buildAboveBottomArea pad the views instead.
        if (shouldEnableEdgeToEdge()) {
            EdgeToEdge.enable(this);
            // setNavigationBarContrastEnforced exists only from API 29, hence the version check;
            // the scrim hook decides whether the system keeps a contrast scrim behind the
            // navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setNavigationBarContrastEnforced(shouldShowButtomNavigationScrim());
            }
            WindowCompat.setDecorFitsSystemWindows(window, false);

        }
        // FLAG_SECURE blocks screenshots and display on non-secure screens, and is set only when
        // the subclass asks through isSecure and the build is production.
        if (isSecure() && DebugUtil.isProduction()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // baseActivity and fragmentManager are set before any hook runs, because later steps and
        // subclasses use them in place of this.
        baseActivity = this;
        fragmentManager = getSupportFragmentManager();
        chainedApiMap = new HashMap<>();
        shouldCheckLocationPermission = false;
        // Only a data URI accepted by DeepLinkHandler keeps the launching intent as pendingIntent.
        if (getIntent().getData() != null && DeepLinkHandler.isValidDeepLinkUrl(baseActivity, getIntent().getData().toString())) {
            pendingIntent = getIntent();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            getArgumentsFromBundle(bundle);
        }
        initAnalytics();
        // The bitmap cache is created before the layout build hooks run, so they can already add
        // to it.
        setUpCache();
        if (shouldInitializeGooglePay()) {
            if (FeatureConfigHelper.Companion.isGooglePayEnabled(this)) {
                initGooglePay();
            }
        }
        // Saves the window brightness in a static UiUtil field so it can be restored after a
        // screen changes it.
        UiUtil.previousScreenBrightness = getWindow().getAttributes().screenBrightness;
        // beforeBuildLayout runs ahead of setLayoutComponents, so the GpsTracker and remote-config
        // listener exist when build hooks and the later onResume use them.
        beforeBuildLayout();
        setLayoutComponents(savedInstanceState);

    }

    /**
     * Creates the location tracker and, for screens that opt in, registers a remote-config update
     * listener; the null check keeps a second call from registering twice.
     */
    public void beforeBuildLayout() {
        gpsTracker = new GpsTracker(this, this);
        if (needsFeatureFlagUpdates()) {
            FirebaseRemoteConfig firebaseRemoteConfig = FeatureConfigHelper.Companion.getRemoteConfigInstance();
            if (configUpdateListener == null) {
                configUpdateListener = new RemoteConfigUpdateListener(this, firebaseRemoteConfig);
                configUpdateListenerRegistration = firebaseRemoteConfig.addOnConfigUpdateListener(configUpdateListener);
            }
        }
    }


    /**
     * Adds a white-tinted icon button to the top bar.
     */
    public View addTopBarButton(@DrawableRes int drawableId, View.OnClickListener listener) {
        return addTopBarButton(drawableId, listener, true);
    }

    /**
     * Builds a container with a centered square icon of the tutorial icon size, tinted white or
     * primary black, and hands it to addTopBarButtonView; the returned container carries the click
     * listener. topAreaIconContainer is assigned in buildTopArea, so this works only after
     * setLayoutComponents has built the top area.
     */
    public View addTopBarButton(@DrawableRes int drawableId, View.OnClickListener listener, boolean whiteColor) {
        RelativeLayout viewContainer = new RelativeLayout(baseActivity);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.tutorial_icon_size), getResources().getDimensionPixelSize(R.dimen.tutorial_icon_size));
        ImageView icon = new ImageView(baseActivity);
        icon.setImageDrawable(ContextCompat.getDrawable(baseActivity, drawableId));
        if (whiteColor) {
            icon.setColorFilter(ContextCompat.getColor(baseActivity, R.color.white));
        } else {
            icon.setColorFilter(ContextCompat.getColor(baseActivity, R.color.primary_black));
        }
        icon.setLayoutParams(iconLayoutParams);
        // The CENTER_IN_PARENT rule is added to the same params object already set on the icon, so
        // it still takes effect.
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        viewContainer.addView(icon);
        viewContainer.setOnClickListener(listener);
        addTopBarButtonView(viewContainer);
        return viewContainer;
    }

    /**
     * Default placement leaves only an end margin of the component spacing dimension.
     */
    public void addTopBarButtonView(View view) {
        int defaultMargin = getResources().getDimensionPixelSize(R.dimen.component_spacing);
        addTopBarButtonView(view, 0, 0, defaultMargin, 0);
    }

    public void addTopBarButtonView(View view, int startMargin, int topMargin, int endMargin, int bottomMargin) {
        // Height is fixed to the top-bar button container dimension while width wraps the content,
        // and centered gravity aligns the view in the icon row.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.top_bar_button_container_height));
        layoutParams.setMargins(startMargin, topMargin, endMargin, bottomMargin);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        topAreaIconContainer.addView(view);
    }

    /**
     * Hook called once from buildAboveBottomArea with the two buttons found there; the base
     * version leaves them as laid out.
     */
    public void buildBottomButtons(VeldaroButtonNew primaryButton, VeldaroButtonNew secondaryButton) {

    }

    /**
     * Reached through onClick for the primary and secondary buttons; both handlers are empty here.
     */
    public void bottomPrimaryButtonClicked(View view) {

    }

    public void bottomSecondaryButtonClicked(View view) {

    }
    /**
     * Layout resource inflated into the area above the bottom bar, or -1 for none.
     */
    public int getAboveBottomView() {
        return -1;
    }

    /**
     * When false, buildBottomNav hides the navigation, rewards button and badge, and onResume
     * skips selection and badge updates.
     */
    public boolean shouldShowBottomNav() {
        return true;
    }

    /**
     * With an empty back stack the activity finishes with no exit animation; otherwise the top
     * fragment is popped synchronously, so getCurrentFragment already returns the new top when the
     * title is reset.
     */
    public void onActivityBackPressed() {
        if (fragmentManager.getBackStackEntryCount() < 1) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            fragmentManager.popBackStackImmediate();
            setTitleFromFragment(getCurrentFragment());
        }
    }

    /**
     * Casts whatever sits in the getFragmentContainerId container to BaseFragment, so that
     * container must hold only BaseFragment subclasses.
     */
    public BaseFragment getCurrentFragment() {
        return (BaseFragment) fragmentManager.findFragmentById(getFragmentContainerId());
    }

    /**
     * Pairs the granted flag with the permission stored by launchPermissionActivity.
     */
    private void onPermissionResultReceived(Boolean result) {
        onPermissionResult(pendingPermission, result);
    }

    /**
     * Same as the full overload with pendingForPinCheck false.
     */
    @MainThread
    public void enqueueUniqueWorkReauth(String workTag, String observerTag, ExistingWorkPolicy policy, OneTimeWorkRequest workRequest, @Nullable UniqueWorkTagObserver callback) {
        enqueueUniqueWorkReauth(workTag, observerTag, policy, workRequest, false, callback);
    }

    /**
     * With pendingForPinCheck the PIN is checked first in forced mode, and PinCheckCallback
     * receives everything needed to enqueue later; otherwise the reauth-then-work chain is
     * enqueued on the UI thread. runOnUiThread runs the action immediately when already on the UI
     * thread.
     */
    @MainThread
    public void enqueueUniqueWorkReauth(String workTag, String observerTag, ExistingWorkPolicy policy, OneTimeWorkRequest workRequest, boolean pendingForPinCheck, @Nullable UniqueWorkTagObserver callback) {
        if (pendingForPinCheck) {
            checkPin(true, new PinCheckCallback(policy, workRequest, callback, this, workTag, observerTag));
        } else {
            runOnUiThread(() -> enqueueUniqueWorkReauthInternal(workTag, policy, workRequest, callback, observerTag));
        }
    }

    /**
     * Enqueues reauthentication followed by every request in the list, in list order, under one
     * unique name.
     */
    @MainThread
    public void enqueueUniqueContinuationWorkReauth(String workTag, String observerTag, ExistingWorkPolicy policy, @Nullable UniqueWorkTagObserver callback, List<OneTimeWorkRequest> workRequest) {
        runOnUiThread(() -> enqueueUniqueContinuationWorkReauthInternal(workTag, policy, workRequest, callback, observerTag));
    }

    /**
     * Enqueues a single request without a reauthentication step.
     */
    @MainThread
    public void enqueueUniqueWork(String workTag, String observerTag, ExistingWorkPolicy policy, OneTimeWorkRequest workRequest, @Nullable UniqueWorkTagObserver callback) {
        runOnUiThread(() -> enqueueUniqueWorkInternal(workTag, policy, workRequest, callback, observerTag));
    }

    private void enqueueUniqueContinuationWorkReauthInternal(String workTag, ExistingWorkPolicy policy, List<OneTimeWorkRequest> workRequest, UniqueWorkTagObserver callback, String observerTag) {
        LoginResponseMDTO logInDTO = PreferenceObjectWriter.getLogInDTO(this);
        PinAuthenticationResponseMDTO pinAuthenticationResponseMDTO = PreferenceObjectWriter.getPinAuthToken(this);
        // The reauthentication worker heads the chain, built from the stored login and PIN tokens,
        // and each later request waits for the one before it.
        WorkContinuation workContinuation = WorkManager.getInstance(this).beginUniqueWork(workTag, policy, ReauthenticateWorker.getOneTimeWorkRequest(this, logInDTO, pinAuthenticationResponseMDTO));
        for (OneTimeWorkRequest workReq : workRequest) {
            workContinuation = workContinuation.then(workReq);
        }
        // Unlike the single-request reauth path, this chain is not stored in chainedApiMap, so
        // handleWorkInfoFailure has no continuation to enqueue again for it after a 401.
        workContinuation.enqueue();
        // Without a callback the work runs unobserved.
        if (callback != null) {
            observeUniqueWorkByTag(workTag, observerTag, callback);
        }
    }

    private void enqueueUniqueWorkInternal(String workTag, ExistingWorkPolicy policy, OneTimeWorkRequest workRequest, UniqueWorkTagObserver callback, String observerTag) {
        // The existing-work policy decides what happens when work under the same unique name is
        // already queued; KEEP, for example, leaves the earlier work in place.
        WorkManager.getInstance(this).beginUniqueWork(workTag, policy, workRequest).enqueue();
        if (callback != null) {
            observeUniqueWorkByTag(workTag, observerTag, callback);
        }
    }

    private void enqueueUniqueWorkReauthInternal(String workTag, ExistingWorkPolicy policy, OneTimeWorkRequest workRequest, UniqueWorkTagObserver callback, String observerTag) {
        LoginResponseMDTO logInDTO = PreferenceObjectWriter.getLogInDTO(this);
        PinAuthenticationResponseMDTO pinAuthenticationResponseMDTO = PreferenceObjectWriter.getPinAuthToken(this);
        WorkContinuation workContinuation = WorkManager.getInstance(this).beginUniqueWork(workTag, policy, ReauthenticateWorker.getOneTimeWorkRequest(baseActivity, logInDTO, pinAuthenticationResponseMDTO)).then(workRequest);
        // Stored before enqueue so that a 401 handled in handleWorkInfoFailure can enqueue the
        // same chain again.
        chainedApiMap.put(workTag, workContinuation);
        workContinuation.enqueue();
        if (callback != null) {
            observeUniqueWorkByTag(workTag, observerTag, callback);
        }
    }

    /**
     * Keeps at most one LiveData observer per observerTag. A second call with the same observerTag
     * detaches the earlier observer and attaches the new callback, so the result reaches the
     * callback with the values of the latest call. workFinishedMap for the tag is reset on every
     * call, so any progress tracked so far is discarded.
     */
    @SuppressLint("UseSparseArrays")
    public void observeUniqueWorkByTag(@NonNull String workTag, @NonNull String observerTag, @NonNull UniqueWorkTagObserver callback) {
        LiveData<List<WorkInfo>> workInfos = WorkManager.getInstance(this).getWorkInfosForUniqueWorkLiveData(workTag);
        workFinishedMap.put(workTag, new HashMap<>());
        UniqueWorkInfoObserver workInfoOberser = new UniqueWorkInfoObserver(this, observerTag, workTag, callback);
        if (!observers.contains(observerTag)) {
            observers.add(observerTag);
            Loggable.log(Log.VERBOSE, TAG, "Adding observer: " + observerTag);
        } else {
            // removeObservers detaches every observer this activity placed on the earlier LiveData
            // for the tag.
            observerMap.get(observerTag).removeObservers(baseActivity);
        }
        observerMap.put(observerTag, workInfos);
        // With the activity as lifecycle owner, delivery stops when it is destroyed and the latest
        // value arrives again when it becomes active.
        workInfos.observe(baseActivity, workInfoOberser);
    }

    /**
     * Merges results from a chain of several work requests into one callback. With one tracked
     * request, its finished state is delivered directly. With several, the reauthentication step's
     * own success is ignored, and success is delivered only once every tracked UUID is SUCCEEDED.
     * FAILED or CANCELLED on any request finishes the tag at once. A tag with no map entry is
     * ignored.
     */
    // Accessors for the work observers, which live in their own classes.
    static String getPendingEmailAddress(BaseActivity activity) {
        // Returns the address last passed to resetPassword, or null before any call.
        return activity.pendingEmailAddress;
    }

    /**
     * Hands out the live map, so writes made by the observers are seen by handleMultipleWorkers.
     */
    static HashMap<String, HashMap<UUID, WorkInfo.State>> getWorkFinishedMap(BaseActivity activity) {
        return activity.workFinishedMap;
    }

    static void handleMultipleWorkersFor(BaseActivity activity, String workTag, WorkInfo workInfo, UniqueWorkTagObserver callback) {
        activity.handleMultipleWorkers(workTag, workInfo, callback);
    }

    private void handleMultipleWorkers(String workTag, WorkInfo workInfo, UniqueWorkTagObserver callback) {
        HashMap<UUID, WorkInfo.State> uuidMap = workFinishedMap.get(workTag);
        WorkInfo.State state = workInfo.getState();
        // Unfinished states and tags with no map entry fall through without a callback.
        if (uuidMap != null && state.isFinished()) {
            switch (state) {
                case SUCCEEDED:
                    Collection<WorkInfo.State> values = uuidMap.values();
                    int mapSize = uuidMap.size();
                    // One tracked request means there is no chain to wait for.
                    if (mapSize == 1) {
                        handleWorkInfo(workTag, workInfo, callback);
                    } else {
                        //specifically for the continuation for re-auth scenario which means that the other worker info is succeeded but unique work loop shouldn't be killed
                        if (!workInfo.getTags().contains(ReauthenticateWorker.getTag())) {
                            // Example: three tracked UUIDs with two SUCCEEDED and one RUNNING give
                            // a frequency of 2, so nothing is delivered until the third succeeds
                            // and the count reaches 3.
                            if (Collections.frequency(values, WorkInfo.State.SUCCEEDED) == mapSize) {
                                handleWorkInfo(workTag, workInfo, callback);
                                // With the entry removed, later events for this tag are ignored
                                // until observeUniqueWorkByTag is called again.
                                workFinishedMap.remove(workTag);
                            }
                        }
                    }
                    break;
                case FAILED:
                case CANCELLED:
                    // Any failed or cancelled request ends tracking for the tag; handleWorkInfo
                    // itself calls back only for SUCCEEDED and FAILED.
                    handleWorkInfo(workTag, workInfo, callback);
                    workFinishedMap.remove(workTag);
                    break;
            }
        }
    }

    /**
     * Turns a finished WorkInfo into a callback: success passes the network flag from the output
     * data, failure goes through handleWorkInfoFailure, and both drop the stored continuation for
     * the tag. A null WorkInfo is only logged.
     */
    private void handleWorkInfo(String workTag, @Nullable WorkInfo workInfo, UniqueWorkTagObserver callback) {
        if (workInfo != null) {
            WorkInfo.State state = workInfo.getState();
            if (state.isFinished()) {
                switch (state) {
                    case SUCCEEDED:
                        Data data = workInfo.getOutputData();
                        // The flag is read only when its key is present; when absent, true is
                        // passed.
                        if (data.getKeyValueMap().containsKey("com.veldaro.consumermobile.workers.mpos.BaseWorker.EXTRA_SUCCESS_FROM_NETWORK")) {
                            Boolean wasETag = data.getBoolean("com.veldaro.consumermobile.workers.mpos.BaseWorker.EXTRA_SUCCESS_FROM_NETWORK", true);
                            Loggable.log(Log.VERBOSE, TAG, "WorkerTag: " + workTag + "response from network (e-tag only): " + wasETag);
                            callback.onWorkSucceeded(workInfo, wasETag);
                        } else {
                            callback.onWorkSucceeded(workInfo, true);
                        }
                        chainedApiMap.remove(workTag);
                        break;
                    case FAILED:
                        handleWorkInfoFailure(workInfo, workTag, callback);
                        // Removed only after handleWorkInfoFailure, which first looks the
                        // continuation up to run it again after a 401.
                        chainedApiMap.remove(workTag);
                        break;
                    case RUNNING:
                        callback.onWorkStarted();
                        break;
                }
            }
        } else {
            Loggable.log(Log.ERROR, TAG, "Work Observer failed to find worker");
        }
    }

    //default error handler for failed workers
    private void handleWorkInfoFailure(WorkInfo workInfo, String workTag, UniqueWorkTagObserver callback) {
        // Builds a non-null ServerResponse for the callback: failMessage parsed as JSON or, when
        // parsing fails or yields null, a generic error title with the raw message. The status
        // code is -1 when the worker wrote none.
        Data data = workInfo.getOutputData();
        String failMessage = data.getString("com.veldaro.consumermobile.workers.mpos.BaseWorker.FAILMESSAGE");
        ServerResponse errorResponse = null;
        int statusCode = data.getInt("com.veldaro.consumermobile.workers.mpos.BaseWorker.EXTRA_STATUS_CODE", -1);
        try {
            errorResponse = GsonSingleton.fromJson(failMessage, ServerResponse.class);
        } catch (JsonSyntaxException e) {
            Loggable.log(Log.ERROR, TAG, Objects.requireNonNull(e.getMessage()));
        }
        if (errorResponse == null) {
            errorResponse = new ServerResponse(getString(R.string.common_error), failMessage);
        }
        // Only HTTP 401 gets special handling: the reauthentication worker's SHOULD_LOGOUT flag
        // picks between logging out and running the stored chain again. The callback hears of the
        // failure in every case, including after logout.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            boolean shouldLogout = data.getBoolean("com.veldaro.consumermobile.account.network.ReauthenticateWorker.SHOULD_LOGOUT", false);
            if (shouldLogout) {
                doLogOut();
            } else {
                //retry the failed work behind a fresh reauthentication
                WorkContinuation continuation = chainedApiMap.get(workTag);
                if (continuation != null) {
                    continuation.enqueue();
                }
            }
        }
        callback.onWorkFailed(statusCode, errorResponse, workInfo);
    }

    @Override
    public void onProviderEnabled() {
        // Called when a location provider is turned on; restarts updates for screens that use
        // location.
        if (shouldUseLocation()) {
            enableLocation();
        }
    }

    @Override
    public void onLocationUpdated(Location location) {
    }

    public void enableLocation() {
        // Updates start only with location permission; each result of startLocationUpdates maps to
        // a state or a prompt, and every prompt is gated by shouldPromptForLocationPermission,
        // which is false by default.
        if (gpsTracker.hasLocationPermissions(this)) {
            GpsTracker.LocationRequirements locationRequirements = gpsTracker.startLocationUpdates(this);
            switch (locationRequirements) {
                case LOCATION_UPDATES_STARTED:
                    // Updates may start while canGetLocation is still false; then the settings
                    // alert is offered instead of marking location enabled.
                    if (gpsTracker.canGetLocation()) {
                        isLocationEnabled = true;
                    } else {
                        if (shouldPromptForLocationPermission()) {
                            showSettingsAlert();
                        }
                    }
                    break;
                case LOCATION_PERMISSIONS_NEEDED:
                    if (shouldPromptForLocationPermission()) {
                        PermissionUtil.requestLocationPermission(this);
                    }
                    break;
                case LOCATION_PROVIDER_NEEDED:
                    if (shouldPromptForLocationPermission()) {
                        showSettingsAlert();
                    }
                    break;
            }
        } else if (shouldPromptForLocationPermission()) {
            PermissionUtil.requestLocationPermission(this);
        }
    }

    public void setTopBarColor(@ColorRes int colorRes) {
        // Nothing happens before topArea is found in setLayoutComponents. Light title text is
        // paired with light status-bar icons, that is setAppearanceLightStatusBars(false), and
        // dark text with dark icons, so both stay readable on the chosen color.
        if (topArea != null) {
            topArea.setBackgroundColor(ContextCompat.getColor(baseActivity, colorRes));
            if (topBarTitle != null) {
                if (DesignSystemUtil.INSTANCE.requiresLightText(baseActivity,colorRes)) {
                    topBarTitle.setTextColor(ContextCompat.getColor(baseActivity, R.color.white));
                    WindowInsetsControllerCompat insetsControllerCompat = WindowCompat.getInsetsController(getWindow(),baseCoordinatorLayout);
                    insetsControllerCompat.setAppearanceLightStatusBars(false);
                } else {
                    topBarTitle.setTextColor(ContextCompat.getColor(baseActivity, R.color.primary_black));
                    WindowInsetsControllerCompat insetsControllerCompat = WindowCompat.getInsetsController(getWindow(),baseCoordinatorLayout);
                    insetsControllerCompat.setAppearanceLightStatusBars(true);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Stops GPS for location screens and caches the fine-location grant, so onResume can
        // detect a change made while the activity was stopped, for example in system settings.
        super.onStop();
        isLocationEnabled = false;
        if (shouldUseLocation()) {
            if (gpsTracker != null) {
                gpsTracker.stopUsingGps();
            }
        }
        isLocationPermission = PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    @Override
    protected void onDestroy() {
        // Removing the remote-config registration ends update callbacks for this destroyed
        // activity.
        if (configUpdateListenerRegistration != null) {
            configUpdateListenerRegistration.remove();
            configUpdateListenerRegistration = null;
        }
        super.onDestroy();
    }

    public void initAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Posts the token-refresh runnable after time milliseconds on a handler created lazily for the
     * calling thread's looper. The runnable is built once and reused, and lastTokenRefreshTime is
     * set only then. It enqueues ReauthenticateWorker as unique work with KEEP, so a
     * reauthentication already queued under that name is left in place, and TokenRefreshObserver
     * receives the result.
     */
    public void refreshToken(long time) {
        Loggable.log(Log.VERBOSE, TAG, "Token Expiry: refreshing token ");
        if (tokenRefreshHandler == null) {
            tokenRefreshHandler = new Handler();
        }
        if (tokenRefreshRunnable == null) {
            lastTokenRefreshTime = DateUtils.getCurrentTimeMillis();
            tokenRefreshRunnable = () -> {
                LoginResponseMDTO logInDTO = PreferenceObjectWriter.getLogInDTO(baseActivity);
                PinAuthenticationResponseMDTO pinAuthenticationResponseMDTO = PreferenceObjectWriter.getPinAuthToken(baseActivity);
                enqueueUniqueWork(ReauthenticateWorker.getTag(), "BaseReatuhWorker", ExistingWorkPolicy.KEEP, ReauthenticateWorker.getOneTimeWorkRequest(baseActivity, logInDTO, pinAuthenticationResponseMDTO, true), new TokenRefreshObserver(this));
            };
        }
        tokenRefreshHandler.postDelayed(tokenRefreshRunnable, time);
    }


    @Override
    public void onPause() {
        // Cancels the pending token refresh and session timeout and stops GPS; onResume schedules
        // each of them again.
        super.onPause();
        if (shouldKeepTokenUpToDate()) {
            if (tokenRefreshHandler != null) {
                tokenRefreshHandler.removeCallbacks(tokenRefreshRunnable);
            }
        }
        if (shouldTrackSessions()) {
            if (sessionTimeoutHandler != null) {
                sessionTimeoutHandler.removeCallbacks(sessionTimeoutRunnable);
            }
        }
        if (shouldUseLocation()) {
            gpsTracker.stopUsingGps();
        }
    }

    /**
     * A denial for which the system would not show a rationale, such as after the user chose not
     * to be asked again, sends the user to the app settings screen. Granted results are ignored
     * here.
     */
    public void onPermissionResult(String permission, boolean isGranted) {
        if (!isGranted) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                launchAppSettings();
            }
        }
    }

    public void launchAppSettings() {
        PermissionUtil.launchAppSettings(baseActivity);
    }

    /**
     * pendingPermission is not set, because the multiple-permission result is already keyed by
     * permission name.
     */
    public void launchMultiplePermissionActivity(String[] permissionsArray) {
        requestMultiplePermissionLauncher.launch(permissionsArray);
    }

    public void launchPermissionActivity(String permission) {
        pendingPermission = permission;
        requestPermissionLauncher.launch(permission);
    }

    /**
     * Each entry goes through the same single-permission handling.
     */
    public void onMultiplePermissionResults(Map<String, Boolean> resultMap) {
        for (Map.Entry<String, Boolean> entry : resultMap.entrySet()) {
            onPermissionResult(entry.getKey(), entry.getValue());
        }
    }

    /**
     * A successful PIN entry enqueues the work deferred in pendingWorkerModel behind
     * reauthentication and clears the model; any other result drops the deferred work without
     * running it.
     */
    public void onPinActivityResult(PinActivity.PinResult pinResult) {
        if (pinResult.resultOk()) {
            if (pendingWorkerModel != null) {
                enqueueUniqueWorkReauth(pendingWorkerModel.getWorkerTag(),
                        pendingWorkerModel.getObserverTag(),
                        pendingWorkerModel.getExistingWorkPolicy(),
                        pendingWorkerModel.getOneTimeWorkRequest(),
                        pendingWorkerModel.getUniqueWorkTagObserver());
                pinExpired = false;
                pendingWorkerModel = null;
            }
        } else {
            pendingWorkerModel = null;
        }
    }

    public void onGiftCardActivityResult(GiftCardActivity.GiftCardActivityResult result) {

    }

    @Override
    public void onDateSet(int day, int month, int year) {
        //intentional no op
    }

    /**
     * Both setTitle overrides write to the custom title TextView instead of the toolbar's own
     * title, which buildTopArea hides.
     */
    @Override
    public void setTitle(CharSequence title) {
        setTopBarTitle(title.toString());
    }

    @Override
    public void setTitle(@StringRes int title) {
        setTopBarTitle(title);
    }

    @Override
    public void onDateSet(int viewId, DatePicker view, String monthDigit, String monthName, int year) {
        View targetView = findViewById(viewId);
        if (targetView instanceof TextView) {
            ((TextView) targetView).setText(String.format(Locale.US, "%s/%s/%d", monthDigit, monthName, year));
        } else if (targetView instanceof VeldaroEditText) {
            ((VeldaroEditText) targetView).setText(String.format(Locale.US, "%s/%s/%d", monthDigit, monthName, year));
        }
        TextView nextTextView = (TextView) targetView.focusSearch(View.FOCUS_DOWN);
        if (nextTextView != null) {
            nextTextView.requestFocus();
            SoftInputManager.openKeyboard(this, nextTextView);
        }
    }

    @Override
    public void onDateCancelClicked(int viewId, DialogInterface dialog) {
        View targetView = findViewById(viewId);
        targetView.clearFocus();
    }

    /**
     * The first holder stored for a key wins; a later holder under the same key is dropped.
     */
    public void addBitmapToMemoryCache(String key, BitmapDescriptorHolder holder) {
        if (getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, holder);
        }
    }

    public void setUpCache() {
        // Example: a 256 MB heap limit is 262144 KB, and one eighth of it passes 32768 as the
        // cache size; how entries are measured against it depends on BitmapDescriptorCache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        memoryCache = new BitmapDescriptorCache(cacheSize);
    }

    public BitmapDescriptorHolder getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * Called from onCreate only when the intent has extras; reads the pending-intent extra when
     * present.
     */
    public void getArgumentsFromBundle(Bundle bundle) {
        if (bundle.containsKey(EXTRA_PENDING_INTENT)) {
            pendingIntentString = bundle.getString(EXTRA_PENDING_INTENT);
        }
    }

    public void showTextNotification(String message, @ColorRes int backgroundColorResId, int displayTime) {
        // Passes a null listener, so any earlier click listener on the notification stays.
        showTextNotification(message, backgroundColorResId, displayTime, null);
    }

    /**
     * A null listener leaves any earlier click listener in place. The notification stands below the
     * app bar in their CoordinatorLayout, and the bar is drawn above it.
     */
    public void showTextNotification(String message, @ColorRes int backgroundColorResId, int displayTime, View.OnClickListener listener) {
        textNotification.setText(message, displayTime);
        textNotification.setBackgroundColor(ContextCompat.getColor(baseActivity, backgroundColorResId));
        textNotification.setVisibility(View.VISIBLE);
        textNotification.requestLayout();
        textNotification.invalidate();
        topArea.bringToFront();
        if (listener != null) {
            textNotification.setOnClickListener(listener);
        }
    }

    public void hideTextNotification() {
        textNotification.setVisibility(View.GONE);
    }

    private Runnable getSessionTimeoutRunnable(@NonNull BaseSession session) {
        // The runnable captures this session, so the timeout shows the dialog for the session
        // chosen when the timer was set.
        return () -> onSessionTimeout(session);
    }

    public void showExpirationDialog(BaseSession session) {
        // Picks the almost-expired or expired dialog. An open almost-expired dialog is dismissed
        // and replaced; an open expired dialog, with no warning dialog open, makes the call return
        // without showing another. A valid session whose warning has not been shown gets the
        // warning, and the timeout is posted again MINUTES_UNTIL_ALMOST_EXPIRED minutes later;
        // otherwise the expired dialog is shown. Either dialog is made non-cancelable.
        BaseAlertDialogFragment dialog;
        String tag;
        DialogFragment openedDialog = (BaseAlertDialogFragment) fragmentManager.findFragmentByTag("com.veldaro.consumermobile.common.TAG_SESSION_ALMOST_EXPIRED_DIALOG");
        if (openedDialog != null) {
            openedDialog.dismiss();
        } else if ((BaseAlertDialogFragment) fragmentManager.findFragmentByTag("com.veldaro.consumermobile.common.TAG_SESSION_EXPIRED_DIALOG") != null) {
            return;
        }
        if (session.isValid(baseActivity) && !session.isAlmostExpiredDialogShown()) {
            dialog = session.getSessionAlmostExpiredDialog(baseActivity);
            tag = "com.veldaro.consumermobile.common.TAG_SESSION_ALMOST_EXPIRED_DIALOG";
            // This branch needs sessionTimeoutHandler from startSessionTracker; invalid sessions
            // reach this method from startSessionTracker and take the other branch.
            sessionTimeoutHandler.removeCallbacks(sessionTimeoutRunnable);
            // Example: a value of 5 would give 5 × 60 × 1000 = 300000 ms; the long literal keeps
            // the product in long arithmetic.
            sessionTimeoutHandler.postDelayed(sessionTimeoutRunnable, BaseSession.MINUTES_UNTIL_ALMOST_EXPIRED * 60 * 1000L);
        } else {
            dialog = session.getSessionExpirationDialog(baseActivity);
            tag = "com.veldaro.consumermobile.common.TAG_SESSION_EXPIRED_DIALOG";
        }
        // The session may return no dialog, and then nothing is shown.
        if (dialog != null) {
            FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, tag);
            dialog.setCancelable(false);
        }
    }

    /**
     * Reads the stored sessions in sorted order. Invalid ones are deleted unless they need
     * revalidation. An expiry dialog is shown only for a VELDARO_GO session that expired less than
     * 12 hours ago. The first valid session after sorting gets a timer for its next event. Returns
     * true only when a timer was posted.
     */
    public boolean startSessionTracker() {
        List<BaseSession> sessions = PreferenceObjectWriter.getSortedSessionsInMemory(baseActivity, new SessionEventComparator(baseActivity));
        List<BaseSession> validSessions = new ArrayList<>();
        if (sessions.size() > 0) {
            for (BaseSession session : sessions) {
                if (session.isValid(baseActivity)) {
                    validSessions.add(session);
                } else {
                    if (session.getSessionType().equals(SessionType.VELDARO_GO)) {
                        if (session.expiredLessThan12HoursAgo()) {
                            showExpirationDialog(session);
                        }
                    }
                    // Sessions flagged for revalidation are kept even when invalid, so they are
                    // read again on the next call.
                    if (!session.isSessionNeedsRevalidated()) {
                        session.deleteSession(baseActivity);
                    }
                }
            }
            if (validSessions.size() > 0) {
                // The valid subset is sorted again with the same comparator, so the first element
                // is the one the comparator places first.
                validSessions.sort(new SessionEventComparator(baseActivity));
                BaseSession session = validSessions.get(0);
                // The handler is created on first use; on later calls the previous timer is
                // cancelled, so only one timeout is pending.
                if (sessionTimeoutHandler == null) {
                    sessionTimeoutHandler = new Handler();
                } else {
                    sessionTimeoutHandler.removeCallbacks(sessionTimeoutRunnable);
                }
                // The runnable is rebuilt on every call so it captures the current first session,
                // and is posted with a delay taken from that session.
                sessionTimeoutRunnable = getSessionTimeoutRunnable(session);
                sessionTimeoutHandler.removeCallbacks(sessionTimeoutRunnable);
                sessionTimeoutHandler.postDelayed(sessionTimeoutRunnable, session.getMillisTilNextEvent(baseActivity));
                return true;
            }

        }
        return false;
    }

    private void onSessionTimeout(BaseSession session) {
        showExpirationDialog(session);
    }

    public int getFragmentContainerId() {
        // -1 means no fragment container; performFrameLayoutAdjustment then does nothing.
        return -1;
    }

    public int getBottomNavItemToSelect() {
        // -1 skips bottom navigation selection in buildBottomNav and onResume.
        return -1;
    }

    public void showProgressDialog(boolean shouldShow, @ColorRes int backgroundColorResId, @ColorRes int spinnerColorResId, @ColorRes int textColorResId) {
        // Marks that a progress overlay was requested, even when none is shown, so the hide
        // methods act. Only an overlay that is not yet visible is shown; the keyboard is hidden
        // first, and off the UI thread the show is posted with runOnUiThread.
        progressHasBeenShown = true;
        if (progressOverlay != null && progressOverlay.getVisibility() != View.VISIBLE) {
            SoftInputManager.hideKeyboard(baseActivity, progressOverlay);
            if (ThreadUtil.isRunningOnUiThread()) {
                progressOverlay.show(shouldShow, backgroundColorResId, spinnerColorResId, textColorResId);
            } else {
                runOnUiThread(() -> showProgressOverlay(shouldShow, backgroundColorResId, spinnerColorResId, textColorResId));
            }
        }
    }

    public void showProgressDialog(boolean shouldShow) {
        // Uses the screen's top bar color as background.
        showProgressDialog(shouldShow, getTopBarColor());
    }

    public void showProgressDialog(@ColorRes int backgroundColorRes) {
        showProgressDialog(true, backgroundColorRes);
    }

    public void showProgressDialog(boolean shouldShow, @ColorRes int backgroundColorRes) {
        // The spinner uses the white loader color and the text takes the background color
        // resource.
        showProgressDialog(shouldShow, backgroundColorRes, R.color.white_loader, backgroundColorRes);
    }

    private void showProgressOverlay(boolean shouldShow, @ColorRes int backgroundColorResId, @ColorRes int SpinnerResId, @ColorRes int textColorResId) {
        progressOverlay.show(shouldShow, backgroundColorResId, SpinnerResId, textColorResId);
    }

    public void showProgressDialog() {
        showProgressDialog(getTopBarColor());
    }

    public void showWebViewProgressDialog() {
        // Web view screens use the standard overlay.
        showProgressDialog();
    }

    public void hideProgressDialog(String networkTag, String observerTag, LoaderComponent.LoaderClosingInterface closingInterface) {
        // alwaysClose defaults to false here.
        hideProgressDialog(networkTag, observerTag, false, closingInterface);
    }

    public void hideProgressDialog(String networkTag, String observerTag, boolean alwaysClose, LoaderComponent.LoaderClosingInterface closingInterface) {
        // Closing is handed to LoaderComponent.showSuccess with the network and observer tags;
        // skipped when no overlay was ever requested.
        if (progressHasBeenShown) {
            if (progressOverlay != null) {
                progressOverlay.showSuccess(networkTag, observerTag, alwaysClose, closingInterface);
            }
        }
    }

    public void hideProgressDialog() {
        // Removes any pending delayed progress runnable, then hides the overlay at once, moving to
        // the UI thread when needed.
        if (progressDialogHandler != null) {
            progressDialogHandler.removeCallbacks(progressDialogRunnable);
        }
        if (progressHasBeenShown && progressOverlay != null) {
            if (progressOverlay.getVisibility() != View.GONE) {
                if (ThreadUtil.isRunningOnUiThread()) {
                    progressOverlay.setVisibility(View.GONE);
                } else {
                    runOnUiThread(this::hideProgressOverlay);
                }
            }
        }
    }

    private void hideProgressOverlay() {
        progressOverlay.setVisibility(View.GONE);
    }

    /**
     * Layout resource inflated as the content view inside the content area; each subclass supplies
     * it.
     */
    public abstract int getContentView();

    @Override
    public void onAlertDialogAttached(int alertDialogId) {

    }

    @Override
    public void onAlertDialogDismissed(int alertDialogId) {

    }

    @Override
    public void unauthorized() {
        // A NetworkManager unauthorized callback logs the user out.
        doLogOut();
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void dialogButtonClicked(BaseDialogFragment dialog, int buttonClicked, int dialogId, Bundle extras) {
        // Routes dialog button presses by dialog id. The location-settings positive button
        // requests location permission; the call dialog's positive button dials the number from
        // its extras, finishing this activity when shouldFinishWhenMakingCall says so. For the
        // numeric ids, button value 0 calls the positive handler named in the branch, and where a
        // negative handler exists any other value calls it.
        if (dialogId == BaseAlertDialogFragment.ID_LOCATION_SETTINGS) {
            if (buttonClicked == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                PermissionUtil.requestLocationPermission(baseActivity);
            }
        } else if (dialogId == BaseAlertDialogFragment.ID_CALL) {
            if (buttonClicked == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                PhoneUtil.makeCall(baseActivity, extras.getString("com.veldaro.consumermobile.view.MakeCallDialogFragment.EXTRA_PHONE"), shouldFinishWhenMakingCall());
            }
        } else if (dialogId == 49) {
            if (buttonClicked == 0) {
                jalsaTixAlmostExpirationDialogPositiveButtonPressed();
            }
        } else if (dialogId == 51) {
            if (buttonClicked == 0) {
                jalsaTixExpirationDialogPositiveButtonPressed();
            } else {
                jalsaTixExpirationDialogNegativeButtonPressed();
            }
        } else if (dialogId == 52) {
            if (buttonClicked == 0) {
                pumpExpirationDialogPositiveButtonPressed();
            } else {
                pumpExpirationDialogNegativeButtonPressed();
            }
        } else if (dialogId == 53) {
            if (buttonClicked == 0) {
                pumpAlmostExpirationDialogPositiveButtonPressed();
            }
        }
    }

    public void jalsaTixAlmostExpirationDialogPositiveButtonPressed() {
        // Reads the stored session, reports the warning to analytics with its store number, or -1
        // when none is stored, and extends the session only when one exists.
        BaseSession session = PreferenceObjectWriter.getJalsaTixSession(baseActivity);
        int storeNumber = -1;
        if (session != null) {
            storeNumber = session.getStoreNumber();
        }
        Analytics.sendExpirationWarningDisplayed(baseActivity, storeNumber);
        if (session != null) {
            extendSession(session);
        }
    }

    public void pumpAlmostExpirationDialogPositiveButtonPressed() {
        // Same steps as the handler above, using the pump session.
        BaseSession session = PreferenceObjectWriter.getPumpSession(baseActivity);
        int storeNumber = -1;
        if (session != null) {
            storeNumber = session.getStoreNumber();
        }
        Analytics.sendExpirationWarningDisplayed(baseActivity, storeNumber);
        if (session != null) {
            extendSession(session);
        }
    }

    public void jalsaTixExpirationDialogPositiveButtonPressed() {
        startActivity(JalsaTixLandingActivity.newIntent(baseActivity));
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so the landing screen starts without them.
        finishAffinity();
    }

    public void pumpExpirationDialogPositiveButtonPressed() {
        // Unlike the handler above, this leaves the current activity open.
        startActivity(PumpAndPayLandingActivity.newIntent(baseActivity));
    }

    public void pumpExpirationDialogNegativeButtonPressed() {
        // getCallingActivity is non-null only when this activity was started for a result; home
        // opens only when the caller is the pump activity. CLEAR_TOP with SINGLE_TOP reuses an
        // existing home activity and removes those above it.
        if (getCallingActivity() != null) {
            if (getCallingActivity().getClassName().equals(PumpAndPayActivity.class.getCanonicalName())) {
                Intent intent = HomeActivity.newIntent(baseActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    public void jalsaTixExpirationDialogNegativeButtonPressed() {
        // Same rule, with the checkout activity as the caller.
        if (getCallingActivity() != null) {
            if (getCallingActivity().getClassName().equals(CheckoutActivity.class.getCanonicalName())) {
                Intent intent = HomeActivity.newIntent(baseActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    public void doLogOut() {
        // All shared preferences are deleted before the login screen starts; this activity itself
        // is not finished here.
        PreferenceObjectWriter.deleteSharedPreferences(baseActivity);
        startActivity(LogInActivity.newIntent(baseActivity));
    }

    public void showError(String error) {

    }

    public void checkPin(CheckPinInterface checkPinInterface) {
        checkPin(false, checkPinInterface);
    }

    public void checkPin(boolean pinForced, CheckPinInterface checkPinInterface) {
        // The interface is stored for later use. A valid PIN token reports currentPinValid.
        // Otherwise the cached check decides: unlocked with the PIN required or forced launches
        // the PIN screen; unlocked and not required reports pinNotRequired; any other lock type
        // opens the lock error screen and finishes. With no cached check, PinCheckServerWorker
        // asks the server behind reauthentication and CheckPinObserver handles the answer.
        this.checkPinInterface = checkPinInterface;
        if (PinUtil.isCurrentPinTokenValid(baseActivity)) {
            checkPinInterface.currentPinValid();
        } else {
            TimedCheckDTO pinCheckDTO = PreferenceObjectWriter.getPinCheckDTO(baseActivity);
            if (pinCheckDTO != null) {
                if (pinCheckDTO.getLockType().equals(TimedCheckDTO.LockTypeEnum.UNLOCKED)) {
                    if (pinCheckDTO.getPinRequired() || pinForced) {
                        createPinLauncher.launch(new PinActivity.PinActivityInput(pinCheckDTO, false));
                        checkPinInterface.pinActivityStarted(false);
                        // The keyboard is hidden through contentView, so this path needs
                        // setLayoutComponents to have run.
                        SoftInputManager.hideKeyboard(baseActivity, contentView);
                    } else {
                        checkPinInterface.pinNotRequired();
                    }
                } else {
                    startActivity(PinLockErrorActivity.newIntent(baseActivity, pinCheckDTO.getLockType()));
                    finish();
                }
            } else {
                // KEEP leaves an earlier PIN-check request under the same name in place rather
                // than starting another.
                enqueueUniqueWorkReauth(PinCheckServerWorker.getTag(), "BaseCheckPin", ExistingWorkPolicy.KEEP, PinCheckServerWorker.getOneTimeWorkRequest(baseActivity), new CheckPinObserver(this, checkPinInterface, pinForced));
            }
        }
    }

    /**
     * override to keep tokens updated before expiry
     */
    public boolean shouldKeepTokenUpToDate() {
        return false;
    }

    public boolean shouldHandlePendingIntent() {
        return true;
    }

    public void extendSession(@NonNull BaseSession session) {
        // SessionExtendObserver receives the extension result.
        extendSession(session, new SessionExtendObserver(this, session));
    }

    public void extendSession(@NonNull BaseSession session, UniqueWorkTagObserver observer) {
        // The session is extended in place only when this activity was started for a result by the
        // session's own checkout activity and a location fix exists, passing its latitude and
        // longitude; every other case opens the session's landing activity.
        if (getCallingActivity() != null && getCallingActivity().getClassName().equals(session.getSessionCheckoutActivityCanonicalName())) {
            Location loc = gpsTracker.getLocation(baseActivity);
            if (loc != null) {
                double startLat = loc.getLatitude();
                double startLong = loc.getLongitude();
                session.extendSession(baseActivity, startLat, startLong, observer);
            } else {
                session.startLandingActivity(baseActivity);
            }
        } else {
            session.startLandingActivity(baseActivity);
        }
    }

    public boolean shouldFinishWhenMakingCall() {
        return false;
    }

    public void resetPassword(String emailAddress) {
        // Shows the overlay, keeps the address for the observer and enqueues ResetPasswordWorker
        // with KEEP, so a reset already queued under that name is kept rather than replaced.
        showProgressDialog();
        pendingEmailAddress = emailAddress;
        enqueueUniqueWork(ResetPasswordWorker.getTag(), "ResetPasswordWatcher", ExistingWorkPolicy.KEEP, ResetPasswordWorker.getOneTimeWorkRequest(baseActivity, emailAddress), new ResetPasswordWorkObserver(this, emailAddress));
    }

    public boolean shouldPromptForLocationPermission() {
        // False by default, so enableLocation neither prompts nor opens settings unless a subclass
        // opts in.
        return false;
    }

    public boolean shouldEnableEdgeToEdge(){
        // Read separately in onCreate, setLayoutComponents and several build steps that each set
        // up insets or padding, so an override has to return the same value on every call.
        return true;
    }

    public boolean shouldShowButtomNavigationScrim(){
        // Passed to setNavigationBarContrastEnforced in onCreate.
        return false;
    }

    public boolean shouldUseLocation() {
        // When true, location updates follow onResume, onPause and onStop.
        return false;
    }

    public void setLayoutComponents(Bundle savedInstanceState) {
        // Inflates the shared frame, finds its views, then runs the build steps in order: top
        // area, bottom navigation, above-bottom area, content. The above-bottom view and content
        // view are inflated detached, passed to their hooks and only then attached. Two global
        // layout listeners then recompute frame padding and keyboard visibility on every layout
        // pass of activityView's tree.
        setContentView(R.layout.activity_base);
        baseCoordinatorLayout = findViewById(R.id.base_coordinator_layout);
        activityView = findViewById(R.id.content_area);
        bottomNavigationMenu = findViewById(R.id.bottom_appbar);
        progressOverlay = findViewById(R.id.progress_overlay);
        dimmedOverlay = findViewById(R.id.dimmed_overlay);
        topArea = findViewById(R.id.top_area);
        appBarLayout = findViewById(R.id.app_bar_layout);
        aboveBottomBarArea = findViewById(R.id.above_bottom_nav_bar);
        aboveBottomAreaJaggedBorder = findViewById(R.id.above_bottom_nav_jagged_border);
        textNotification = findViewById(R.id.text_notification);
        // The confirm-purchase widget is looked up inside the above-bottom area.
        confirmPurchaseWidget = aboveBottomBarArea.findViewById(R.id.confirm_purchase_widget_2);
        rewardsFab = findViewById(R.id.rewards_fab);
        offerBadge = findViewById(R.id.offer_badge);
        pageLoadingErrorView = findViewById(R.id.page_loading_error);
        rewardsFab.setOnClickListener(this);
        offerBadge.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(baseActivity);
        // With attachToRoot false, activityView only supplies layout params; the view is added at
        // the end of this method.
        contentView = inflater.inflate(getContentView(), activityView, false);
        // Without edge-to-edge the coordinator layout fits system windows itself; with it, only
        // the navigation-bar icon appearance is set here and listeners handle insets.
        if (!shouldEnableEdgeToEdge()) {
            baseCoordinatorLayout.setFitsSystemWindows(true);
        }else {
            WindowCompat.getInsetsController(getWindow(),getWindow().getDecorView()).setAppearanceLightNavigationBars(shouldBottomNavButtonsBeBlack());
        }
        if (getAboveBottomView() != -1) {
            aboveBottomView = inflater.inflate(getAboveBottomView(), aboveBottomBarArea, false);
        }
        // The jagged border image is scaled to the full screen width.
        UiUtil.scaleImageViewToWidth(aboveBottomAreaJaggedBorder, VeldaroDisplay.getScreenWidth(this));
        // The toolbar becomes the support action bar before buildTopArea reads
        // getSupportActionBar.
        setSupportActionBar(topArea);
        buildTopArea(inflater);
        buildBottomNav();
        buildAboveBottomArea(aboveBottomView, savedInstanceState);
        buildContentView(contentView, savedInstanceState);
        if(aboveBottomView != null) {
            aboveBottomBarArea.addView(aboveBottomView);
        }
        if (shouldShowBottomAreaRip()) {
            aboveBottomAreaJaggedBorder.setVisibility(View.VISIBLE);
        } else {
            aboveBottomAreaJaggedBorder.setVisibility(View.GONE);
        }
        activityView.addView(contentView);
        activityView.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustFrameLayoutPadding);
        activityView.getViewTreeObserver().addOnGlobalLayoutListener(this::monitorKeyboardVisibility);
    }

    /**
     * Override to pad the fragment container above the bottom areas.
     */
    public boolean shouldAdjustFrameLayoutPaddingBasedOnBottomArea() {
        return false;
    }

    public void adjustBottomBarAreaInsets(@Nullable WindowInsetsCompat insets) {
        // Null insets leave everything unchanged. Example: a system-bar bottom inset of 48 px and
        // a spacing dimension of 16 px give the widget a 64 px bottom margin and the spacer a 64
        // px height, while the overlay receives the raw 48 px.
        if (insets != null) {
            Insets navBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) confirmPurchaseWidget.getLayoutParams();
            params.bottomMargin = navBarInsets.bottom + getResources().getDimensionPixelSize(R.dimen.bottom_area_bottom_spacing);
            ViewGroup.LayoutParams buttonSpacingParams = aboveBottomButtonSpacing.getLayoutParams();
            buttonSpacingParams.height = navBarInsets.bottom + getResources().getDimensionPixelSize(R.dimen.bottom_area_bottom_spacing);
            progressOverlay.setBottomSpacingForEdgeToEdge(navBarInsets.bottom);
        }
    }

    public void adjustFrameLayoutPadding() {
        // Runs on every global layout pass; only screens that opt in are adjusted.
        if (shouldAdjustFrameLayoutPaddingBasedOnBottomArea()) {
            performFrameLayoutAdjustment();
        }
    }

    /**
     * Will adjust the padding at the bottom of the frame layout.  This does not move the frame layout
     * rather, keeps it the same size but adjusts the padding so the views render within the correct boundaries
     */
    public void performFrameLayoutAdjustment() {
        if (getFragmentContainerId() != -1) {
            int bottomPadding = calculateBottomFrameLayoutPadding();
            FrameLayout frameLayout = activityView.findViewById(getFragmentContainerId());
            // A container id not found under activityView is skipped.
            if (frameLayout != null) {
                Loggable.log(Log.VERBOSE, TAG, "Adjusting padding to: " + bottomPadding);
                frameLayout.setPadding(frameLayout.getPaddingLeft(), frameLayout.getPaddingTop(), frameLayout.getPaddingRight(), bottomPadding);
                frameLayout.invalidate();
            }
        }
    }

    public int calculateBottomFrameLayoutPadding() {
        // With edge-to-edge the navigation height is left out, since insets listeners handle that
        // space; otherwise a visible navigation counts. Example: navigation 150 px and a visible
        // above-bottom area of 200 px give 350; with the area gone, 150.
        int bottomNavHeight = 0;
        if (!shouldEnableEdgeToEdge()) {
            if (bottomNavigationMenu != null && bottomNavigationMenu.getVisibility() == View.VISIBLE) {
                bottomNavHeight = bottomNavigationMenu.getHeight();
            }
        }
        if (aboveBottomBarArea != null && aboveBottomBarArea.getVisibility() == View.VISIBLE) {
            return aboveBottomBarArea.getHeight() + bottomNavHeight;
        } else {
            return bottomNavHeight;
        }
    }

    /**
     * Sets up the area above the bottom navigation and its buttons.
     */
    public void buildAboveBottomArea(View aboveBottomView, Bundle savedInstanceState) {
        // Without bottom navigation the area's margins are cleared so it sits at the bottom edge.
        if (!shouldShowBottomNav()) {
            CoordinatorLayout.LayoutParams bottomNavParams = ((CoordinatorLayout.LayoutParams) aboveBottomBarArea.getLayoutParams());
            bottomNavParams.setMargins(0, 0, 0, 0);
        }
        aboveBottomButtonSpacing = aboveBottomBarArea.findViewById(R.id.bottom_button_spacing);
        aboveBottomButtonContainer = aboveBottomBarArea.findViewById(R.id.above_bottom_button_container);
        aboveBottomPrimaryButton = aboveBottomButtonContainer.findViewById(R.id.above_bottom_primary_button);
        aboveBottomSecondaryButton = aboveBottomButtonContainer.findViewById(R.id.above_bottom_secondary_button);
        // Each layout pass of the area records its drawn height in bottomAreaDrawnHeight.
        aboveBottomBarArea.getViewTreeObserver().addOnGlobalLayoutListener(this::aboveBottomAreaLayoutChanged);
        aboveBottomPrimaryButton.setOnClickListener(this);
        aboveBottomSecondaryButton.setOnClickListener(this);
        buildBottomButtons(aboveBottomPrimaryButton, aboveBottomSecondaryButton);
        // With bottom navigation, buildBottomNav puts its own insets listener on the navigation,
        // so the area listens only when edge-to-edge runs without it.
        if (shouldEnableEdgeToEdge() && !shouldShowBottomNav()) {
            ViewCompat.setOnApplyWindowInsetsListener(aboveBottomBarArea, (view, insets) -> {
                adjustBottomBarAreaInsets(insets);
                return insets;
            });
        }
        // Applies the current insets at once; getRootWindowInsets returns null before the decor
        // view is attached, and that null is ignored.
        adjustBottomBarAreaInsets(ViewCompat.getRootWindowInsets(getWindow().getDecorView()));
    }

    public boolean shouldShowBottomAreaRip() {
        return false;
    }

    public boolean shouldBottomNavButtonsBeBlack(){
        return false;
    }

    public int getSoftKeyBackgroundColor(){
        // This and the status-bar color are applied to the system bars only when edge-to-edge is
        // off.
        return R.color.bottom_nav_background;
    }

    public int getStatusBarBackgroundColor(){
        return R.color.bottom_nav_background;
    }

    public void buildContentView(View contentView, Bundle savedInstanceState) {

    }

    public void buildBottomNav() {
        // With bottom navigation, wires the four items to onClick, applies the subclass's
        // selection and updates the offers badge. Without it, content margins are cleared and the
        // navigation, rewards button and badge hidden.
        if (shouldShowBottomNav()) {
            if (shouldEnableEdgeToEdge()) {
                // Insets for the navigation are handled by WindowInsetsLayoutListener.
                ViewCompat.setOnApplyWindowInsetsListener(bottomNavigationMenu, new WindowInsetsLayoutListener(this));
            }
            homeItem = bottomNavigationMenu.findViewById(R.id.bottom_nav_home);
            orderItem = bottomNavigationMenu.findViewById(R.id.bottom_nav_order);
            payItem = bottomNavigationMenu.findViewById(R.id.bottom_nav_pay);
            moreItem = bottomNavigationMenu.findViewById(R.id.bottom_nav_more);
            homeItem.setOnClickListener(this);
            orderItem.setOnClickListener(this);
            payItem.setOnClickListener(this);
            moreItem.setOnClickListener(this);
            if (getBottomNavItemToSelect() != -1) {
                selectBottomNavigationBarItem(getBottomNavItemToSelect());
            }
            setOffersBadge();
            if (shouldExtendBottomNavToCoverFab()) {
                Drawable drawable = ContextCompat.getDrawable(baseActivity, R.drawable.icon_footer_msr);
                // Example: a footer drawable 210 px tall makes the navigation 210 px high and
                // gives the content a 210 px bottom margin, so content ends above it.
                bottomNavigationMenu.getLayoutParams().height = drawable.getIntrinsicHeight();
                ViewGroup.MarginLayoutParams layoutParams = ((CoordinatorLayout.LayoutParams) activityView.getLayoutParams());
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, drawable.getIntrinsicHeight());
            }
        } else {
            CoordinatorLayout.LayoutParams activityParams = ((CoordinatorLayout.LayoutParams) activityView.getLayoutParams());
            activityParams.setMargins(0, 0, 0, 0);
            bottomNavigationMenu.setVisibility(View.GONE);
            rewardsFab.setVisibility(View.GONE);
            offerBadge.setVisibility(View.GONE);
        }
    }

    public boolean shouldShowTutorialButton() {
        return false;
    }

    /**
     * Top margin for the text notification: below the top bar when it is shown.
     */
    public int calculateTextNotificationTopMargin(){
        if(shouldShowTopBar()) {
            return VeldaroDisplay.getActionBarHeight(baseActivity);
        }else{
            return 0;
        }
    }

    public void buildTopArea(LayoutInflater inflater) {
        // Hides the toolbar's built-in title because the title lives in its own TextView, shows or
        // hides the app bar, then applies insets, the optional expanded height and hide-on-scroll
        // before finding the icon row, title and tutorial button. addTopBarButtonView adds to the
        // icon row found here.
        ActionBar toolBar = getSupportActionBar();
        if (toolBar != null) {
            toolBar.setDisplayShowTitleEnabled(false);
        }
        if(!shouldShowTopBar()){
            appBarLayout.setVisibility(View.GONE);
        }else{
            appBarLayout.setVisibility(View.VISIBLE);
        }
        applyTopInsets();
        if (shouldExpandTopBar()) {
            topArea.getLayoutParams().height = getExpandedTopBarHeight();
        }
        if (shouldHideTopBarOnScroll()) {
            AppBarLayout.LayoutParams params = ((AppBarLayout.LayoutParams) topArea.getLayoutParams());
            // SCROLL with ENTER_ALWAYS makes the bar scroll away with the content and come back on
            // any downward scroll; onAppBarOffsetChanged reports each switch.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // For hide-on-scroll screens navigation-bar contrast is enforced, replacing the
                // value set from shouldShowButtomNavigationScrim in onCreate.
                getWindow().setNavigationBarContrastEnforced(true);
            }
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        }
        topAreaIconContainer = findViewById(R.id.top_bar_icon_container);
        topBarTitle = findViewById(R.id.common_veldaro_header_title);
        if (topBarTitle != null) {
            // The title comes from getCustomTopBarTitle, which is empty by default.
            setTopBarTitle(getCustomTopBarTitle());
        }
        tutorialButton = findViewById(R.id.top_bar_tutorial_button);
        if (tutorialButton != null) {
            if (shouldShowTutorialButton()) {
                tutorialButton.setVisibility(View.VISIBLE);
                tutorialButton.setOnClickListener(this);
            } else {
                tutorialButton.setVisibility(View.GONE);
            }
        }
        // -1 means no bar color, so the layout's color is kept.
        if (getTopBarColor() != -1) {
            setTopBarColor(getTopBarColor());
        }
    }

    public void applyTopInsets() {
        // Edge-to-edge pads the app bar through applyingTopInsets; otherwise the window draws the
        // system bars in the colors from the two color hooks.
        if (shouldEnableEdgeToEdge()) {
            ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, this::applyingTopInsets);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setStatusBarColor(window, getStatusBarBackgroundColor());
            window.setNavigationBarColor(ContextCompat.getColor(baseActivity, getSoftKeyBackgroundColor()));
        }
    }

    public WindowInsetsCompat applyingTopInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
        // Example: a 168 px action bar and a 72 px top inset give 240 px heights for the app bar
        // and toolbar, a 72 px top margin for the title and icons, and a 240 px top margin for the
        // notification. The icon row's parent must provide ConstraintLayout params for the cast.
        // Insets are returned unconsumed.
        Insets systemBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        appBarLayout.getLayoutParams().height = VeldaroDisplay.getActionBarHeight(baseActivity) + systemBarInsets.top;
        if (topArea != null) {
            topArea.getLayoutParams().height = VeldaroDisplay.getActionBarHeight(baseActivity) + systemBarInsets.top;
        }
        if (topBarTitle != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topBarTitle.getLayoutParams();
            marginLayoutParams.setMargins(marginLayoutParams.getMarginStart(), systemBarInsets.top, marginLayoutParams.getMarginEnd(), marginLayoutParams.bottomMargin);
        }
        if (topAreaIconContainer != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) topAreaIconContainer.getLayoutParams();
            marginLayoutParams.setMargins(marginLayoutParams.getMarginStart(), systemBarInsets.top, marginLayoutParams.getMarginEnd(), marginLayoutParams.bottomMargin);
        }
        if (textNotification != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textNotification.getLayoutParams();
            marginLayoutParams.setMargins(marginLayoutParams.getMarginStart(), VeldaroDisplay.getActionBarHeight(baseActivity) + systemBarInsets.top, marginLayoutParams.getMarginEnd(), marginLayoutParams.bottomMargin);
        }
        return windowInsetsCompat;
    }

    public boolean shouldShowTopBar() {
        return true;
    }

    public void setStatusBarColor(Window window,@ColorRes int colorRes){
        window.setStatusBarColor(ContextCompat.getColor(baseActivity, colorRes));
    }

    @ColorRes
    public int getTopBarColor() {
        return -1;
    }

    public String getCustomTopBarTitle() {
        return "";
    }

    public boolean shouldExtendBottomNavToCoverFab() {
        return false;
    }

    public boolean shouldExpandTopBar() {
        return false;

    }

    public boolean shouldHideTopBarOnScroll() {
        return false;

    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // isToolBarHidden flips only on a change, so the hook fires once per switch. Example: a
        // scroll range of 168 with an offset of -168 marks the bar hidden; an offset such as -100
        // marks it shown.
        int maxVerticalOffset = appBarLayout.getTotalScrollRange();
        if (Math.abs(verticalOffset) >= maxVerticalOffset) {
            if (!isToolBarHidden) {
                isToolBarHidden = true;
                toolBarVisibilityChangedByScroll(isToolBarHidden);
            }
        } else {
            if (isToolBarHidden) {
                isToolBarHidden = false;
                toolBarVisibilityChangedByScroll(isToolBarHidden);
            }
        }
    }

    /**
     * The value passed is isToolBarHidden, so true means the bar has scrolled out of view.
     */
    public void toolBarVisibilityChangedByScroll(boolean isToolBarVisible) {

    }

    public int getExpandedTopBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.top_area_expanded_height);
    }

    public boolean shouldInitializeGooglePay() {
        // Checked in onCreate together with the Google Pay feature flag before initGooglePay.
        return false;
    }

    public boolean needsFeatureFlagUpdates() {
        // Only screens returning true register the remote-config listener.
        return false;
    }

    public boolean isSecure() {
        // Takes effect in onCreate only for production builds.
        return false;
    }

    public boolean shouldShowInAppMessages() {
        // Read on each resume to set whether in-app messages may show.
        return true;
    }

    public boolean shouldTrackSessions() {
        // When true, session timers start in onResume and are cancelled in onPause.
        return true;
    }

    public boolean hasOpenedDialogs() {
        // True when any fragment added to the manager is a DialogFragment, whether or not its
        // dialog is currently showing.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof DialogFragment) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called from onWalletResult with the chosen method; empty here.
     */
    public void newPaymentMethodSelected(PaymentMethod paymentMethod) {
    }

    public void noPaymentMethodSelected() {
    }

    /**
     * Records the drawn height of the area above the bottom bar.
     */
    public void aboveBottomAreaLayoutChanged() {
        bottomAreaDrawnHeight = aboveBottomBarArea.getHeight();
    }

    public void showPaymentMethodChooser(Context context, WalletActivity.WalletActivityInput walletActivityInput) {
        // The result of the wallet screen reaches onWalletResult.
        walletLauncher.launch(walletActivityInput);
    }

    public void showPaymentMethodChooser(Context context, ArrayList<PaymentMethod.PaymentMethodTypeEnum> paymentMethodTypes, float amountInDollarsToPrefill, long paymentMethodId, boolean showOneTimeNonGooglePay) {
        showPaymentMethodChooser(context, new WalletActivity.WalletActivityInput(paymentMethodTypes, amountInDollarsToPrefill, paymentMethodId, showOneTimeNonGooglePay));
    }

    public void showConfirmPurchaseWidget() {
        // The widget sits inside the above-bottom area, so the area is made visible too; hiding
        // the widget leaves the area as it is.
        aboveBottomBarArea.setVisibility(View.VISIBLE);
        confirmPurchaseWidget.setVisibility(View.VISIBLE);
    }

    public void hideConfirmPurchaseWidget() {
        confirmPurchaseWidget.setVisibility(View.GONE);

    }

    public void initGooglePay() {
        // GooglePayStatusListener receives the availability result for this activity.
        GooglePayHelper.Companion.possiblyShowGooglePayButton(baseActivity, new GooglePayStatusListener(this));
    }

    public void googlePayStatusChanged(GooglePayHelper.GooglePayAvailabilityStatus status) {
        //override and implement if needed outside of confirm purchase widget
    }

    public GooglePayHelper.GooglePayAvailabilityStatus getGooglePayAvailabilityStatus() {
        return googlePayAvailabilityStatus;
    }

    public void googlePayResultOK(PaymentData paymentData) {
        // Payment data from a successful Google Pay result goes to the widget for authorization.
        confirmPurchaseWidget.authorizeGooglePay(paymentData);
    }

    public void showDimmedOverlay() {
        if (dimmedOverlay != null) {
            dimmedOverlay.setVisibility(View.VISIBLE);
        }
    }

    public void hideDimmedOverlay() {
        if (dimmedOverlay != null && dimmedOverlay.getVisibility() == View.VISIBLE) {
            dimmedOverlay.setVisibility(View.GONE);
        }
    }

    public void showAboveBottomView(boolean animated) {
        // Animated showing needs both the above-bottom view and the border; the unanimated path
        // shows the view only when the border exists as well.
        if (animated) {
            if (aboveBottomView != null && aboveBottomAreaJaggedBorder != null) {
                AnimationHelper.expand(aboveBottomView);
                if (aboveBottomAreaJaggedBorder != null) {
                    aboveBottomAreaJaggedBorder.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (aboveBottomView != null) {
                if (aboveBottomAreaJaggedBorder != null) {
                    aboveBottomAreaJaggedBorder.setVisibility(View.VISIBLE);
                    aboveBottomView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void hideAboveBottomView(boolean animated) {
        // Animated hiding collapses only a visible view.
        if (animated) {
            if (aboveBottomView != null && aboveBottomView.getVisibility() == View.VISIBLE) {
                AnimationHelper.collapse(aboveBottomView);
                if (aboveBottomAreaJaggedBorder != null) {
                    aboveBottomAreaJaggedBorder.setVisibility(View.GONE);
                }
            }
        } else {
            if (aboveBottomView != null) {
                if (aboveBottomAreaJaggedBorder != null) {
                    aboveBottomAreaJaggedBorder.setVisibility(View.GONE);
                    aboveBottomView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onFeatureFlagUpdate() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the Google Pay request code is handled here; a cancel or error hides the overlay
        // and informs the confirm-purchase widget when it exists. Other codes go to the
        // superclass.
        if (requestCode == REQUEST_CODE_GOOGLE_PAY) {
            if (resultCode == RESULT_OK && data != null) {
                // RESULT_OK with null data matches none of the branches and does nothing.
                googlePayResultOK(PaymentData.getFromIntent(data));
            } else if (resultCode == RESULT_CANCELED) {
                hideProgressDialog();
                if (confirmPurchaseWidget != null) {
                    confirmPurchaseWidget.googlePayCancelled();
                }
            } else if (resultCode == AutoResolveHelper.RESULT_ERROR) {
                hideProgressDialog();
                if (confirmPurchaseWidget != null) {
                    confirmPurchaseWidget.googlePayError(AutoResolveHelper.getStatusFromIntent(data));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event dispatched to the activity updates lastTouchedTime, including events
        // that child views consume.
        lastTouchedTime = DateUtils.getCurrentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    public void onLocationPermissionUpdated(boolean hasLocationPermissions) {
        // Called from onResume when the fine-location grant differs from the cached value.
        isLocationPermission = hasLocationPermissions;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume work runs in order: in-app message setting, location, bottom navigation
        // selection, token refresh scheduling, permission change detection, offers badge, session
        // tracker.
        SalesforceSdkHelper.INSTANCE.setShowInAppMessage(shouldShowInAppMessages());
        if (shouldUseLocation()) {
            enableLocation();
        }
        if (shouldShowBottomNav()) {
            if (getBottomNavItemToSelect() != -1) {
                selectBottomNavigationBarItem(getBottomNavItemToSelect());
            }
        }
        if (shouldKeepTokenUpToDate()) {
            // A null runnable always passes this check; otherwise scheduling is skipped when less
            // than 30 s have passed since the runnable was built.
            if (tokenRefreshRunnable == null || DateUtils.getCurrentTimeMillis() - lastTokenRefreshTime > AUTO_REFRESH_RATE_LIMIT) {
                long tokenEndMillis = -1000;
                LoginResponseMDTO logInDTO = PreferenceObjectWriter.getLogInDTO(baseActivity);
                if (logInDTO != null) {
                    tokenEndMillis = TokenUtil.getTimeUntilExpired(baseActivity, logInDTO.getAuthorizationToken());
                }
                Loggable.log(Log.VERBOSE, TAG, "Token Expiry: token will expire in " + tokenEndMillis);
                // -1 from TokenUtil skips scheduling.
                if (tokenEndMillis != -1) {
                    // Example: 600000 ms left gives a delay of 600000 − 180000 = 420000 ms; 120000
                    // ms left is under the threshold, so the refresh runs immediately.
                    if (tokenEndMillis < TOKEN_AUTO_REFRESH_THRESHOLD) {
                        refreshToken(0);
                    } else {
                        refreshToken(tokenEndMillis - TOKEN_AUTO_REFRESH_THRESHOLD);
                    }
                }
            }
        }
        // The first resume follows onCreate, so it only arms the check; later resumes compare with
        // the value cached in onStop.
        if (shouldCheckLocationPermission) {
            boolean locationPermission = PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (isLocationPermission != locationPermission) {
                onLocationPermissionUpdated(locationPermission);
            }
        } else {
            shouldCheckLocationPermission = true;
        }
        if (shouldShowBottomNav()) {
            setOffersBadge();
        }
        if (shouldTrackSessions()) {
            startSessionTracker();
        }
    }

    public void setOffersBadge() {
        // Sums the unread counts across all keys. Example: counts 2 and 3 show a badge of 5; a
        // total of 0 or a missing map hides it.
        Map<String, Integer> offerCountList = PreferenceObjectWriter.getUnreadOfferCounts(this);
        int offerCount = 0;
        if (offerCountList == null) {
            offerBadge.setVisibility(View.GONE);
            return;
        }
        for (String k : offerCountList.keySet()) {
            offerCount += offerCountList.get(k);
        }
        if (offerCount > 0) {
            offerBadge.setText(String.valueOf(offerCount));
            offerBadge.setVisibility(View.VISIBLE);
        } else {
            offerBadge.setVisibility(View.GONE);
        }
    }

    public boolean isKeyboardVisible() {
        return isKeyboardVisible;
    }

    public void monitorKeyboardVisibility() {
        // Treats the keyboard as visible when the part of the root view below the visible frame
        // exceeds 15% of its height. Example: a 2000 px root with a visible bottom of 1400 leaves
        // 600 px, above 300, so visible; a bottom of 1900 leaves 100, so hidden.
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        boolean isNowKeyboardVisible = keypadHeight > screenHeight * 0.15;
        if (isNowKeyboardVisible) {
            if (!isKeyboardVisible) {
                isKeyboardVisible = true;
            }
        } else {
            if (isKeyboardVisible) {
                isKeyboardVisible = false;
            }
        }
    }

    public void requestReview() {
        // Asks only when InAppReviewHelper allows it; the three outcomes go to the private
        // handlers below.
        if (InAppReviewHelper.Companion.canRequestReview(this)) {
            InAppReviewHelper.Companion.requestReview(this, this::onReviewComplete, this::onReviewCancelled, this::onReviewFailed);
        }
    }

    /**
     * Completion and cancellation store the prompt date. Failure leaves the stored date unchanged.
     */
    // Entry points for ActivityResultCallbacks and UniqueWorkRunnable, which live in their own
    // classes.
    static void handlePermissionResult(BaseActivity activity, Boolean result) {
        activity.onPermissionResultReceived(result);
    }

    /**
     * Forwards a wallet result to onWalletResult.
     */
    static void handlePaymentMethodResult(BaseActivity activity, PaymentMethod paymentMethod) {
        activity.onWalletResult(paymentMethod);
    }

    /**
     * Forwards review outcomes to the matching private handlers.
     */
    static void handleTaskComplete(BaseActivity activity, Task<?> task) {
        activity.onReviewComplete(task);
    }

    static void handleTaskCanceled(BaseActivity activity) {
        activity.onReviewCancelled();
    }

    static void handleTaskFailure(BaseActivity activity, Exception exception) {
        activity.onReviewFailed(exception);
    }

    /**
     * Enqueues without reauthentication, on the calling thread.
     */
    static void scheduleUniqueWork(ExistingWorkPolicy policy, OneTimeWorkRequest workRequest, UniqueWorkTagObserver callback, BaseActivity activity, String workTag, String observerTag) {
        activity.enqueueUniqueWorkInternal(workTag, policy, workRequest, callback, observerTag);
    }

    /**
     * Enqueues behind reauthentication and records the chain for a 401 retry.
     */
    static void scheduleObservedUniqueWork(ExistingWorkPolicy policy, OneTimeWorkRequest workRequest, UniqueWorkTagObserver callback, BaseActivity activity, String workTag, String observerTag) {
        activity.enqueueUniqueWorkReauthInternal(workTag, policy, workRequest, callback, observerTag);
    }

    /**
     * Stores the current instant as the review prompt date; debug builds also show a toast.
     */
    private void onReviewComplete(@Nullable Task<?> task) {
        PreferenceObjectWriter.putReviewPromptDate(this, Date.from(Instant.now()));
        Loggable.log(Log.VERBOSE, "In-App Review", "Complete");
        if (DebugUtil.isDebug()) {
            Toast.makeText(this, "Review Complete: No UI in dev/test", Toast.LENGTH_LONG).show();
        }
    }

    private void onReviewCancelled() {
        // Records the prompt date the same way completion does.
        PreferenceObjectWriter.putReviewPromptDate(this, Date.from(Instant.now()));
        Loggable.log(Log.VERBOSE, "In-App Review", "Cancel");
        if (DebugUtil.isDebug()) {
            Toast.makeText(this, "Review Cancelled: No UI in dev/test", Toast.LENGTH_LONG).show();
        }
    }

    private void onReviewFailed(@NonNull Exception exception) {
        // Only logs; no prompt date is stored.
        Loggable.log(Log.ERROR, "In-App Review", "Failed - " + exception.getMessage());
        if (DebugUtil.isDebug()) {
            Toast.makeText(this, "Review Failed: No UI in dev/test", Toast.LENGTH_LONG).show();
        }
    }


    public void showTutorial(TutorialDialog tutorialDialog) {
        // The dialog is shown under its own tutorial tag.
        FragmentTransactionHelper.showDialogFragment(fragmentManager, tutorialDialog, tutorialDialog.getTutorialTag());
    }

    public Location getLastLocation() {
        // Null when no tracker has been created.
        if (gpsTracker != null) {
            return gpsTracker.getLocation(this);
        } else {
            return null;
        }
    }

    public void startActivityFromMainThread(Intent intent, boolean shouldFinish) {
        // The start is posted to the main looper while finish runs right away on the calling
        // thread, so this activity can finish before the new one starts.
        new Handler(Looper.getMainLooper()).post(() -> startActivity(intent));
        if (shouldFinish) {
            finish();
        }
    }

    /**
     * ID_LOCATION_SETTINGS is handled in dialogButtonClicked, where the positive button requests
     * location permission. The dialog is built on the calling thread and shown on the UI thread.
     */
    public void showSettingsAlert() {
        BaseAlertDialogFragment alertDialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_LOCATION_SETTINGS, getString(R.string.gps_permissions_prompt_title), getString(R.string.gps_permissions_prompt_message), getString(R.string.gps_permissions_prompt_positive_button), getString(R.string.gps_permissions_prompt_negative_button), null);
        runOnUiThread(() -> showSettingsAlertDialog(alertDialog));
    }

    private void showSettingsAlertDialog(BaseAlertDialogFragment alertDialog) {
        FragmentTransactionHelper.showDialogFragment(fragmentManager, alertDialog, TAG_LOCATION_PERMISSION);
    }

    @Override
    public void onProviderDisabled() {
        // Losing the provider offers the settings alert regardless of
        // shouldPromptForLocationPermission, and marks location disabled.
        showSettingsAlert();
        isLocationEnabled = false;
    }

    public void sendBottomNavAnalytics(int button) {
        // Maps the clicked id to an event name, with "BottomNav" for any other id, and adds
        // latitude, longitude and speed when a location is available. A tracker is created with
        // the no-argument constructor if none exists yet.
        String name = "BottomNav";
        if (button == R.id.bottom_nav_home) {
            name = "BottomNavHome";
        } else if (button == R.id.bottom_nav_more) {
            name = "BottomNavMore";
        } else if (button == R.id.bottom_nav_pay) {
            name = "BottomNavPay";
        } else if (button == R.id.bottom_nav_order) {
            name = "BottomNavOrders";
        } else if (button == R.id.bottom_nav_rewards) {
            name = "BottomNavRewards";
        }
        if (gpsTracker == null) {
            gpsTracker = new GpsTracker();
        }
        Location location = gpsTracker.getLocation(baseActivity);
        if (location != null) {
            Analytics.sendButtonPress(baseActivity, name, location.getLatitude(), location.getLongitude(), location.getSpeed());
        } else {
            Analytics.sendButtonPress(baseActivity, name);
        }
    }

    public void selectBottomNavigationBarItem(int navigationItemId) {
        // The rewards button image is reset first, so only the rewards id shows its pressed image;
        // other ids call select on their own item, and an unknown id only resets the image.
        rewardsFab.setImageResource(R.drawable.msr_nav_default);
        if (navigationItemId == R.id.bottom_nav_home) {
            homeItem.select();
        } else if (navigationItemId == R.id.bottom_nav_order) {
            orderItem.select();
        } else if (navigationItemId == R.id.bottom_nav_rewards) {
            rewardsFab.setImageResource(R.drawable.msr_nav_pressed);
        } else if (navigationItemId == R.id.bottom_nav_pay) {
            payItem.select();
        } else if (navigationItemId == R.id.bottom_nav_more) {
            moreItem.select();
        }
    }

    public boolean isFragmentValid(BaseFragment fragment) {
        // A fragment counts as valid only while added and neither detached nor being removed.
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving();
    }

    @Override
    public void onButtonClicked(View clickView) {
        // Button clicks reported by fragments go through the same handler as the activity's own
        // views.
        onClick(clickView);
    }

    @Override
    public void onClick(View v) {
        // Navigation targets start only when the current screen is not already of that type,
        // without a transition animation, and send analytics only when they navigate. The
        // rewards-nav id has no action here, and the pin-help view opens a call dialog.
        int viewId = v.getId();
        if (viewId == R.id.above_bottom_primary_button) {
            bottomPrimaryButtonClicked(v);
        } else if (viewId == R.id.above_bottom_secondary_button) {
            bottomSecondaryButtonClicked(v);
        } else if (viewId == R.id.rewards_fab) {
            if (!(baseActivity instanceof RewardsAndOffersActivity)) {
                startActivity(RewardsAndOffersActivity.newIntent(baseActivity, -1, null));
                overridePendingTransition(0, 0);
                sendBottomNavAnalytics(viewId);
            }
        } else if (viewId == R.id.bottom_nav_home) {
            if (!(baseActivity instanceof HomeActivity)) {
                startActivity(HomeActivity.newIntent(baseActivity));
                overridePendingTransition(0, 0);
                sendBottomNavAnalytics(viewId);
            }
        } else if (viewId == R.id.bottom_nav_order) {
            if (!(baseActivity instanceof OrderActivity)) {
                startActivity(OrderActivity.newIntent(baseActivity));
                overridePendingTransition(0, 0);
                sendBottomNavAnalytics(viewId);
            }
        } else if (viewId == R.id.bottom_nav_rewards) {
        } else if (viewId == R.id.bottom_nav_pay) {
            if (!(baseActivity instanceof PayActivity)) {
                startActivity(PayActivity.newIntent(baseActivity));
                overridePendingTransition(0, 0);
                sendBottomNavAnalytics(viewId);
            }
        } else if (viewId == R.id.bottom_nav_more) {
            if (!(baseActivity instanceof MoreActivity)) {
                startActivity(MoreActivity.newIntent(baseActivity));
                overridePendingTransition(0, 0);
                sendBottomNavAnalytics(viewId);
            }
        } else if (viewId == R.id.base_error_action_button) {
            // The error view's action button behaves like back.
            onActivityBackPressed();
        } else if (viewId == R.id.pin_help_text) {
            PhoneUtil.showCallDialog(baseActivity, "1-800-555-0100", getString(R.string.register_call_customer_service_title), getString(R.string.pin_help_dialog_message));
        } else if (viewId == R.id.base_error_retry_button) {
            Loggable.log(Log.WARN, TAG, "Base Activity 1061 TODO needs completed");
        } else {
            Loggable.log(Log.WARN, TAG, "Click not handled in base activity");
        }
    }

    public void setTitleFromFragment(BaseFragment fragment) {
        // -1 from getTitle or getTitleColor leaves that part unchanged, and a null fragment
        // changes nothing.
        if (fragment != null) {
            if (fragment.getTitle() != -1) {
                if (topBarTitle != null) {
                    setTopBarTitle(fragment.getTitle());
                }
            }
            if (fragment.getTitleColor() != -1) {
                setTopBarColor(fragment.getTitleColor());
            }
        }

    }

    public void setTopBarTitle(String title) {
        // Does nothing before the title view is found in buildTopArea.
        if (topBarTitle != null) {
            topBarTitle.setText(title);
        }
    }

    public void setTopBarTitle(@StringRes int titleRes) {
        setTopBarTitle(getString(titleRes));
    }

    /**
     * Callbacks for the work observers. From handleWorkInfo, the Boolean on success is true unless
     * the worker's output sets the network flag otherwise, and from handleWorkInfoFailure the
     * failure response is never null.
     */
    public interface UniqueWorkTagObserver {
        void onWorkSucceeded(WorkInfo workInfo, @Nullable Boolean eTagNotCached);

        void onWorkFailed(int statusCode, @NonNull ServerResponse failMessage, WorkInfo workInfo);

        void onWorkStarted();
    }

    /**
     * Results of checkPin: pinNotRequired and currentPinValid mean the caller may go ahead, and
     * pinActivityStarted means the PIN screen was launched, with overSession false when checkPin
     * calls it.
     */
    public interface CheckPinInterface {
        void pinNotRequired();

        void currentPinValid();

        void pinActivityStarted(boolean overSession);

        void failedToRetrieveCheck(int responseCode, ServerResponse serverResponse);
    }
}
