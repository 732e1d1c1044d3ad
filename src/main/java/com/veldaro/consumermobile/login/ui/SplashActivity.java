/*
 * Splash screen that first enqueues a force-update check and moves on only through
 * continueStartup. On first run (no stored device ID) it creates a device ID and builds the
 * onboarding carousel. Otherwise it clears the temporary auth token and tries an automated login,
 * which can lead to proceedAfterLogIn. The carousel pages a ViewPager every 4000 ms and pauses
 * while the user is touching the screen. Each page's text view is stacked in one container and
 * shown by its alpha. Public static wrappers expose the private startup, scroll and navigation
 * steps to other classes.
 */
package com.veldaro.consumermobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.work.ExistingWorkPolicy;

import app.login.EmptyWorkObserver;
import app.login.SplashLogInCallback;
import app.login.SplashPageChangeListener;
import login.SplashPageItem;
import app.login.SplashPagerAdapter;
import app.login.SplashWorkObserver;

import com.google.android.material.tabs.TabLayout;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.network.UserGetWorker;
import com.veldaro.consumermobile.account.ui.register.RegisterActivity;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.BarcodeHelper;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.PackageUtil;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.login.network.ForceUpdateWorker;
import com.veldaro.consumermobile.login.utils.LogInHelper;
import com.veldaro.consumermobile.storefinder.network.GetAllOpenStoresWorker;
import com.veldaro.consumermobile.storefinder.network.GetStoreFiltersWorkers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SplashActivity extends BaseActivity {
    private ViewPager splashViewPager;
    private Handler changePageHandler;
    private Runnable changePageRunnable;
    /**
     * Filled in buildContentView; the order of the list is the page order that updateAlphas
     * indexes by position.
     */
    private final List<SplashPageItem> splashItems = new ArrayList<>();
    /**
     * Starts at creation time, so the first automatic page change also waits the full 4000 ms even
     * if the user never touches the screen.
     */
    private long lastTouchedTime = DateUtils.getCurrentTimeMillis();
    private LinearLayout splashButtonContainer;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    public void loadUser() {
        // KEEP leaves any pending request under the same unique name in place instead of queueing
        // a second user fetch.
        enqueueUniqueWorkReauth(UserGetWorker.getTag(), "RewardsAndOffersGetUser", ExistingWorkPolicy.KEEP, UserGetWorker.getOneTimeWorkRequest(baseActivity), new EmptyWorkObserver());
    }

    @Override
    public boolean shouldShowTopBar() {
        return false;
    }

    @Override
    public boolean shouldShowBottomNav() {
        return false;
    }

    @Override
    public boolean shouldHandlePendingIntent() {
        return false;
    }

    @Override
    public boolean shouldTrackSessions() {
        return false;
    }

    @Override
    public boolean shouldShowInAppMessages() {
        return false;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.splash_log_in_button)
            showLogIn();
        else if (id == R.id.splash_sign_up_button) {
            Intent registerIntent = RegisterActivity.newIntent(this, null);
            addPendingIntentToIntent(registerIntent);
            startActivity(registerIntent);
        }
        else
            super.onClick(v);
    }

    public static List<SplashPageItem> getSplashItems(SplashActivity activity) {
        return activity.splashItems;
    }

    public static void continueStartup(SplashActivity activity, Bundle savedInstanceState) {
        activity.showNextActivity(savedInstanceState);
    }

    public static void proceedAfterLogIn(SplashActivity activity) {
        activity.showHomeActivity();
    }

    public static void invokeAutoScroll(SplashActivity activity) {
        activity.autoScrollStep();
    }

    public static void showLogIn(SplashActivity activity) {
        activity.showLogIn();
    }

    /**
     * Forwards only the pending intent's data URI, as a string extra, and returns the same intent
     * so calls can be chained.
     */
    private Intent addPendingIntentToIntent(final Intent logInIntent) {
        if (pendingIntent != null && pendingIntent.getData() != null) {
            logInIntent.putExtra(EXTRA_PENDING_INTENT, pendingIntent.getData().toString());
        }
        return logInIntent;
    }

    private void showLogIn() {
        // The feature flag picks the redesigned or the older login screen; finishing afterwards
        // takes the splash off the back stack.
        boolean loginRegisterFlowChanged = FeatureConfigHelper.Companion.isLoginRegisterRedesignEnabled(baseActivity);

        Intent intent = loginRegisterFlowChanged ? LoginRegisterNewActivity.Companion.newIntent(baseActivity) : new Intent(baseActivity, LogInActivity.class);

        addPendingIntentToIntent(intent);
        startActivity(intent);
        finish();
    }

    private void showHomeActivity() {
        // Store data is prefetched before home opens; store filters are fetched only when none are
        // cached yet.
        enqueueUniqueWorkReauth(GetAllOpenStoresWorker.getTag(), "SplashGetStores", ExistingWorkPolicy.KEEP, GetAllOpenStoresWorker.getOneTimeWorkRequest(baseActivity), null);

        if (PreferenceObjectWriter.getStoreFilterList(baseActivity) == null)
            enqueueUniqueWorkReauth(GetStoreFiltersWorkers.getTag(), "SplashGetStoreFilters", ExistingWorkPolicy.KEEP, GetStoreFiltersWorkers.getOneTimeWorkRequest(baseActivity), null);

        Intent intent = HomeActivity.newIntent(this);

        //clears out any activities existing in the current task before HomeActivity is started
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(addPendingIntentToIntent(intent));

        finish();
    }

    @Override
    public void setLayoutComponents(Bundle savedInstanceState) {
        // Overriding this delays the base layout setup, which runs only from the first-run branch
        // of showNextActivity after the force-update work.
        checkMinAppVersion(savedInstanceState);
    }

    private void checkMinAppVersion(final Bundle savedInstanceState) {
        enqueueUniqueWork(ForceUpdateWorker.getTag(), "SplashActivityForceUpdate",
                ExistingWorkPolicy.KEEP, ForceUpdateWorker.getOneTimeWorkRequest(),
                new SplashWorkObserver(this, savedInstanceState));
    }

    @Override
    public void buildContentView(final View screenContainer, final Bundle savedInstanceState) {
        super.buildContentView(screenContainer, savedInstanceState);

        VeldaroButtonNew splashLogInButton = screenContainer.findViewById(R.id.splash_log_in_button),
                splashSignUpButton = screenContainer.findViewById(R.id.splash_sign_up_button);

        splashViewPager = screenContainer.findViewById(R.id.splash_view_pager);

        splashButtonContainer = screenContainer.findViewById(R.id.splash_button_container);
        ConstraintLayout constraintLayout = screenContainer.findViewById(R.id.splash_text_container);
        TabLayout tabIndicator = screenContainer.findViewById(R.id.splash_page_indicator);

        // Reapplies the bottom margin whenever insets change, after the one call below that uses
        // the insets current at build time.
        ViewCompat.setOnApplyWindowInsetsListener(baseCoordinatorLayout, (view, insets) -> {
            adjustViewsForInsets(insets);
            return insets;
        });

        adjustViewsForInsets(ViewCompat.getRootWindowInsets(getWindow().getDecorView()));

        SplashPageItem offers = new SplashPageItem(getString(R.string.splash_exclusive_offers_title),
                getString(R.string.splash_exclusive_offers_description), R.drawable.splash_offerz );
        SplashPageItem rewards = new SplashPageItem(getString(R.string.splash_get_rewarded_title),
                getString(R.string.splash_get_rewarded_description), R.drawable.splash_msr_loyalty_mock);
        SplashPageItem ordering = new SplashPageItem(getString(R.string.splash_made_to_order_title),
                getString(R.string.splash_made_to_order_description), R.drawable.splash_ordering);
        SplashPageItem pos = new SplashPageItem(getString(R.string.splash_scan_pay_go_title),
                getString(R.string.splash_scan_pay_go_description), R.drawable.splash_pos);

        splashItems.add(offers);
        splashItems.add(rewards);
        splashItems.add(ordering);
        splashItems.add(pos);

        LayoutInflater inflater = LayoutInflater.from(this);

        // Each page gets its own inflated title and description in the same container;
        // attachToRoot is false because addView attaches it.
        for (SplashPageItem splashItem : splashItems) {
            View splashContainer = inflater.inflate(R.layout.activity_splash_text_area, constraintLayout, false);
            splashItem.titleView = splashContainer.findViewById(R.id.splash_title_text);
            splashItem.descriptionView = splashContainer.findViewById(R.id.splash_description_text);
            constraintLayout.addView(splashContainer);
        }

        // Only the first page's text is made opaque here; later page changes go through
        // updateAlphas.
        if (!splashItems.isEmpty()) {
            splashItems.get(0).titleView.setAlpha(1);
            splashItems.get(0).descriptionView.setAlpha(1);
        }

        splashViewPager.setAdapter(new SplashPagerAdapter(this, this));
        tabIndicator.setupWithViewPager(splashViewPager);
        splashViewPager.addOnPageChangeListener(new SplashPageChangeListener(this));
        splashViewPager.setCurrentItem(0);

        splashLogInButton.setOnClickListener(this);
        splashSignUpButton.setOnClickListener(this);

        autoScroll();
    }

    /**
     * Raises the button container above the system bars by setting its bottom margin to the bottom
     * inset, keeping the other margins unchanged.
     */
    private void adjustViewsForInsets(final WindowInsetsCompat insets) {
        Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        ConstraintLayout.LayoutParams buttonContainerParams = (ConstraintLayout.LayoutParams)
                splashButtonContainer.getLayoutParams();
        buttonContainerParams.setMargins(buttonContainerParams.getMarginStart(), buttonContainerParams.topMargin,
                buttonContainerParams.getMarginEnd(), systemBarInsets.bottom);
    }

    @Override
    public int getSoftKeyBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Every touch, of any kind, resets the idle timer before normal dispatch, which holds off
        // auto-scrolling.
        lastTouchedTime = DateUtils.getCurrentTimeMillis();

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The handler and runnable are created once, so onStart and onStop can remove exactly the
     * callback that was posted. The no-argument Handler binds to the calling thread's looper.
     */
    public void autoScroll() {
        if (changePageHandler == null) {
            changePageHandler = new Handler();
        }

        if (changePageRunnable == null) {
            changePageRunnable = this::autoScrollStep;
        }

        changePageHandler.postDelayed(changePageRunnable, 4000);
    }

    /**
     * Both branches repost, so the loop keeps running and only the page change depends on
     * idleness. Example: last touch at 10000, check at 13000; 3000 is not over 4000, so the page
     * stays and the check runs again 4000 ms later.
     */
    private void autoScrollStep() {
        if (DateUtils.getCurrentTimeMillis() - lastTouchedTime > 4000) {
            splashViewPager.setCurrentItem(getNextItem());
            autoScroll();
        } else {
            autoScroll();
        }
    }

    /**
     * Wraps to 0 only when the incremented position is greater than the number of child views the
     * pager holds. With 3 children, current item 2 gives 3 (kept), and current item 3 gives 4,
     * which wraps to 0.
     */
    public int getNextItem() {
        int position = splashViewPager.getCurrentItem() + 1;

        if (position > splashViewPager.getChildCount())
            position = 0;

        return position;
    }

    /**
     * Makes only the entry at position opaque and hides all the others; a position outside the
     * list hides every entry.
     */
    synchronized public void updateAlphas(final int position) {
        int indexCount = 0;
        for (int ind=0; ind < splashItems.size(); ind++) {
            if (indexCount == position) {
                splashItems.get(indexCount).descriptionView.setAlpha(1);
                splashItems.get(indexCount).titleView.setAlpha(1);
            } else {
                splashItems.get(indexCount).descriptionView.setAlpha(0);
                splashItems.get(indexCount).titleView.setAlpha(0);
            }
            indexCount++;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Restarts the idle loop that onStop cancelled, once the carousel has been built.
        if (changePageHandler != null) {
            // Removing the callback first stops a second chain of posts from running beside one
            // that may already be queued.
            changePageHandler.removeCallbacks(changePageRunnable);
            autoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (changePageHandler != null) {
            changePageHandler.removeCallbacks(changePageRunnable);
        }
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment fragment, int buttonClicked, int dialogId, Bundle data) {
        // The force-update dialog sends the user to the Play Store. Every other dialog goes to the
        // base handler.
        if (dialogId == BaseAlertDialogFragment.ID_FORCE_UPDATE)
            PackageUtil.goToPlayStore(this);
        else
            super.dialogButtonClicked(fragment, buttonClicked, dialogId, data);
    }

    private void showNextActivity(Bundle savedInstanceState) {
        // A missing device ID is taken as the first run.
        final String deviceID = PreferenceObjectWriter.getDeviceID(this);

        // The deferred download and the reset of the per-session permission prompt flag happen on
        // both paths.
        BarcodeHelper.startDeferredDownload(baseActivity);
        PreferenceObjectWriter.putBoolean(baseActivity, TutorialPreferenceWriter.PERMISSION_PROMPT_THIS_SESSION, false);

        if (deviceID == null) {
            // A random UUID becomes the stored device ID, so later launches take the automated
            // login branch.
            PreferenceObjectWriter.putDeviceID(this, UUID.randomUUID().toString());

            setTheme(R.style.AppTheme);
            super.setLayoutComponents(savedInstanceState);
        } else {
            PreferenceObjectWriter.putTempAuthToken(baseActivity, "");

            LogInHelper.doAutomatedLogin(baseActivity, new SplashLogInCallback(this));
        }
    }


}
