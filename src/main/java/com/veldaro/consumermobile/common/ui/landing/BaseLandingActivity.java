/*
 * Base screen for a feature landing page that checks location and camera permissions and store
 * proximity before the feature is used, showing each state as a LandingCondition inside a
 * BaseLandingFragment. Subclasses supply decideNextStep and the feature's text, color and image.
 * decideNextStep runs on resume, after any permission result, on a new location while permission
 * is held, and from the retry button. showLandingFragment either updates the existing fragment or
 * builds a new one, in both cases on the UI thread. storeProxIsOut keeps store-proximity requests
 * from overlapping, and saved payment cards are refreshed in the background while the layout is
 * built.
 */
package com.veldaro.consumermobile.common.ui.landing;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ExistingWorkPolicy;

import app.common.listeners.DispatchClickListener;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.interfaces.BaseLandingListener;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.StoreHelper;
import com.veldaro.consumermobile.pay.network.creditcard.CreditCardsGetAllWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardsGetAllWorker;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseLandingActivity extends BaseActivity implements BaseLandingListener {

    /**
     * Bundle key under which a Store parcelable is read into atStoreObject; atStoreNumber is not
     * set from it here.
     */
    private static final String EXTRA_AT_STORE_NUMBER = "com.veldaro.consumermobile.common.BaseLandingActivity.EXTRA_AT_STORE_NUMBER";

    protected LandingCondition currentCondition;

    /**
     * These public static bridges let helper listeners and runnables outside this class reach the
     * private UI methods and the baseActivity field.
     */
    public static void runUpdateLandingFragment(BaseLandingActivity component, LandingCondition condition) {
        component.updateLandingFragmentUi(condition);
    }

    public static void runNewLandingFragment(BaseLandingActivity component, LandingCondition condition) {
        component.newLandingFragmentUi(condition);
    }

    public static BaseActivity getBaseActivityOf(BaseLandingActivity component) {
        return component.baseActivity;
    }

    /**
     * The view is ignored; the check goes through the public getStoreProximity, so its in-flight
     * guard applies.
     */
    public static void runStoreProximityCheck(BaseLandingActivity component, View view) {
        component.onRefreshButtonClicked(view);
    }

    private final String BASE_LANDING_FRAGMENT_TAG = "com.veldaro.consumermobile.common.BaseLandingActivity.SCAN_AND_GO_LANDING_FRAGMENT_TAG";
    /**
     * Null until newLandingFragmentUi builds it or setLayoutComponents recovers an existing one.
     * isFragmentValid on this field decides between updating and rebuilding.
     */
    protected BaseLandingFragment landingFragment;

    protected boolean sessionStarted = false;
    protected boolean errorStartingSession = false;
    /**
     * Set when the find-store screen is launched, so that onStop finishes this activity once it is
     * covered.
     */
    protected boolean finishOnStop = false;

    /**
     * True while a proximity request is out. It is set only after the location permission check
     * passes and is cleared in onResume.
     */
    protected AtomicBoolean storeProxIsOut = new AtomicBoolean(false);
    protected AtomicBoolean storeProximityHasBeenCalled = new AtomicBoolean(false);

    protected List<Location> notInStoreCoordinatesAlreadyChecked = new ArrayList<>();
    protected List<Location> pendingLocations = new ArrayList<>();

    /**
     * Stays null unless the launch bundle carried a Store under EXTRA_AT_STORE_NUMBER.
     */
    @Nullable
    protected Store atStoreObject = null;
    protected int atStoreNumber = -1;

    protected View refreshButton;

    private void onRefreshButtonClicked(View view) {
        getStoreProximity();
    }

    /**
     * Reuses the visible fragment and closes any progress dialog left open, such as the one
     * getStoreProximity shows.
     */
    private void updateLandingFragmentUi(LandingCondition condition) {
        Loggable.log(Log.VERBOSE, TAG, "ScanAndGoLanding : Update Landing Fragment" + condition.getTitleTextViewText());
        landingFragment.updateLandingFragment(condition);
        hideProgressDialog();
    }

    private void newLandingFragmentUi(LandingCondition condition) {
        Loggable.log(Log.VERBOSE, TAG, "ScanAndGoLanding : New Landing Fragment" + condition.getTitleTextViewText());
        // Builds a fresh fragment from the condition plus the subclass's feature title,
        // description, color and hero image.
        landingFragment = BaseLandingFragment.newInstance(
                condition,
                getFeatureTitleText(),
                getFeatureDescriptionText(),
                getFeatureColor(),
                getHeroImage()
        );

        // Replaces whatever currently sits in base_landing_container, under
        // BASE_LANDING_FRAGMENT_TAG.
        FragmentTransactionHelper.replace(
                baseActivity,
                fragmentManager,
                R.id.base_landing_container,
                landingFragment,
                BASE_LANDING_FRAGMENT_TAG,
                false
        );
        hideProgressDialog();
    }

    @Override
    public void beforeBuildLayout() {
        super.beforeBuildLayout();

        // refresh the stored Z-cards and credit cards in the background
        if (loadPaymentMethods()) {
            // With ExistingWorkPolicy.KEEP, WorkManager keeps an unfinished job of the same unique
            // name and drops the new request, so rebuilding the layout does not queue duplicates.
            enqueueUniqueWorkReauth(
                    ZCardsGetAllWorker.getTag(),
                    "BaseLandingGetZCardsWorker",
                    ExistingWorkPolicy.KEEP,
                    ZCardsGetAllWorker.getOneTimeWorkRequest(baseActivity),
                    new NoOpUniqueWorkTagObserver()
            );

            enqueueUniqueWorkReauth(
                    CreditCardsGetAllWorker.getTag(),
                    "BaseLandingGetCreditCardsWorker",
                    ExistingWorkPolicy.KEEP,
                    CreditCardsGetAllWorker.getOneTimeWorkRequest(baseActivity),
                    new NoOpUniqueWorkTagObserver()
            );
        }
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        // containsKey is called directly, so the bundle must be non-null. Without the key,
        // atStoreObject keeps its null default.
        if (bundle.containsKey(EXTRA_AT_STORE_NUMBER)) {
            atStoreObject = bundle.getParcelable(EXTRA_AT_STORE_NUMBER);
        }
    }

    /**
     * Shows the camera-required message and a permission button. The onClick permission branch
     * asks for the camera only once location is granted.
     */
    public LandingCondition getCameraDisabledCondition() {
        LandingCondition condition = new LandingCondition();
        condition.setTopLinearLayoutVisible(true);
        condition.setTitleTextViewVisbile(true);
        condition.setTitleTextViewText(getString(R.string.camera_required_to_use_this_feature));
        condition.setPermissionButtonText(getString(R.string.turn_on_camera));
        condition.setFindAVeldaroButtonVisible(false);
        condition.setRetryButtonVisible(false);
        condition.setLoadingIconVisible(false);
        condition.setLocationIconVisible(false);
        return condition;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_base_landing;
    }

    @Override
    public String getCustomTopBarTitle() {
        return getTopBarTitleText();
    }

    /**
     * The loading and location icons are not set here, so they keep LandingCondition's defaults. A
     * null permission text is passed for the button.
     */
    public LandingCondition getDisplayStoreNotEnabledCondition() {
        LandingCondition condition = new LandingCondition();
        condition.setTopLinearLayoutVisible(true);
        condition.setTitleTextViewVisbile(true);
        condition.setTitleTextViewText(getString(R.string.feature_not_enabled_at_store_message));
        condition.setPermissionButtonText(null);
        condition.setFindAVeldaroButtonVisible(false);
        condition.setRetryButtonVisible(false);
        return condition;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.base_landing_container;
    }

    /**
     * Only the text and the spinner are set; every other flag keeps its default.
     */
    public LandingCondition getLoadingCondition() {
        LandingCondition condition = new LandingCondition();
        condition.setTitleTextViewText(getString(R.string.common_loading_feature));
        condition.setLoadingIconVisible(true);
        return condition;
    }

    public LandingCondition getLocationDisabledCondition() {
        LandingCondition condition = new LandingCondition();
        condition.setTopLinearLayoutVisible(true);
        condition.setTitleTextViewVisbile(true);
        condition.setTitleTextViewText(getString(R.string.location_services_required_to_use_this_feature));
        condition.setPermissionButtonText(getString(R.string.elvetro_enable_location_button_text));
        condition.setFindAVeldaroButtonVisible(false);
        condition.setRetryButtonVisible(false);
        condition.setLoadingIconVisible(false);
        condition.setLocationIconVisible(true);
        return condition;
    }

    /**
     * This is the only condition here that shows the find-store button, which onClick opens.
     */
    public LandingCondition getNotAtStoreCondition() {
        LandingCondition condition = new LandingCondition();
        condition.setTopLinearLayoutVisible(true);
        condition.setTitleTextViewVisbile(true);
        condition.setTitleTextViewText(getString(R.string.not_in_store_title));
        condition.setPermissionButtonText(null);
        condition.setFindAVeldaroButtonVisible(true);
        condition.setRetryButtonVisible(false);
        condition.setLoadingIconVisible(false);
        condition.setLocationIconVisible(false);
        return condition;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_blue;
    }

    /**
     * The public entry point skips while a request is out, so repeated refresh taps do not stack
     * requests. Both overloads lock on this activity; the lock is reentrant, so the nested call
     * does not block.
     */
    public synchronized void getStoreProximity() {
        if (!storeProxIsOut.get()) {
            getStoreProximity(getLastLocation());
        }
    }

    @Override
    public int getTopBarColor() {
        return getFeatureColor();
    }

    /**
     * Subclasses override this to return false and skip the background card refresh in
     * beforeBuildLayout.
     */
    public boolean loadPaymentMethods() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // One button serves both permissions. Location is asked for first, and the camera, with
        // request code 2, only after location is granted.
        if (view.getId() == R.id.fragment_landing_permission_button) {
            if (!PermissionUtil.checkLocationPermission(baseActivity)) {
                PermissionUtil.requestLocationPermission(this);
            } else {
                PermissionUtil.requestPermission(baseActivity, Manifest.permission.CAMERA, 2);
            }
        } else if (view.getId() == R.id.fragment_landing_find_a_veldaro_button) {
            startActivity(FindAVeldaroActivity.newIntent(this));
            finishOnStop = true;
        } else if (view.getId() == R.id.fragment_landing_session_retry_button) {
            // The dialog is hidden as soon as decideNextStep returns, whether or not that method
            // started further work.
            showProgressDialog();
            decideNextStep();
            hideProgressDialog();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onLandingPageChanged(LandingCondition condition) {
        // refreshButton is assigned in setLayoutComponents, so this must not run before that.
        if (condition.isRefreshButtonVisible()) {
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            refreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationPermissionUpdated(boolean isGranted) {
        super.onLocationPermissionUpdated(isGranted);
        // Location is re-enabled only when the landing fragment exists and is valid.
        if (isFragmentValid(landingFragment)) {
            enableLocation();
        }
    }

    @Override
    public void onLocationUpdated(Location location) {
        super.onLocationUpdated(location);
        // don't continue request if location permission are not granted.
        if (location != null && PermissionUtil.checkLocationPermission(baseActivity)) {
            // Skipping a finishing or destroyed activity keeps decideNextStep from updating a
            // screen that is going away.
            if (!isFinishing() && !isDestroyed()) {
                decideNextStep();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result, granted or denied, re-runs decideNextStep so the screen reflects
        // the new state.
        decideNextStep();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag lets a fresh proximity check start on every resume, even if an earlier
        // request is still marked as out.
        storeProxIsOut.set(false);
        decideNextStep();
    }

    @Override
    public void onStop() {
        super.onStop();
        // finishOnStop removes this screen once the find-store activity covers it, so back does
        // not return here.
        if (finishOnStop)
            finish();
    }

    @Override
    public void setLayoutComponents(Bundle savedInstanceState) {
        super.setLayoutComponents(savedInstanceState);
        // Recovering an existing fragment, for example after recreation, lets showLandingFragment
        // update it instead of stacking a second one.
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof BaseLandingFragment) {
            landingFragment = (BaseLandingFragment) fragment;
        }

        // Kept in a field so onLandingPageChanged can show or hide it per condition.
        refreshButton = addTopBarButton(R.drawable.icon_refresh, new DispatchClickListener(this, 4));
        showProgressDialog(false);
    }

    @Override
    public boolean shouldShowBottomNav() {
        return false;
    }

    @Override
    public boolean shouldUseLocation() {
        return true;
    }

    /**
     * Safe to call from any thread, because both paths post through runOnUiThread, which runs at
     * once when already on the UI thread. Selector 0 updates the existing fragment and selector 1
     * builds a new one.
     */
    public void showLandingFragment(final LandingCondition condition) {
        // screen should already be up and visible, change the landing fragment ui
        if (isFragmentValid(landingFragment)) {
            runOnUiThread(new ActivityConditionRunnable(this, condition, 0));
        }
        // screen not yet displayed, build fragment that will show the screen
        else {
            runOnUiThread(new ActivityConditionRunnable(this, condition, 1));
        }
    }

    /**
     * Without location permission, no request is made and storeProxIsOut stays false, so a later
     * call can try again. The flag is set before the asynchronous call, so the public guard turns
     * away calls that arrive while the result is pending.
     */
    private synchronized void getStoreProximity(Location location) {
        showProgressDialog();
        if (PermissionUtil.checkLocationPermission(baseActivity)) {
            storeProxIsOut.set(true);
            StoreHelper.getStoreProximity(baseActivity, location, true, new StoreProximityResultHandler(this, location));
        }
    }

    /**
     * Subclass hook that picks and shows the next condition. It runs many times during one visit:
     * on resume, on permission results, on location updates and on retry.
     */
    public abstract void decideNextStep();

    /**
     * Used for the top bar color and is also passed to each new landing fragment.
     */
    @ColorRes
    public abstract int getFeatureColor();

    public abstract String getFeatureDescriptionText();

    public abstract String getFeatureTitleText();

    @DrawableRes
    public abstract int getHeroImage();

    public abstract String getTopBarTitleText();


}
