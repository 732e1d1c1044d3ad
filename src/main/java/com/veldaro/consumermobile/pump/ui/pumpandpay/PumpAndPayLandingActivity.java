/*
 * Drives the Pump and Pay landing screen: each decision pass shows a loading state, checks
 * location services, permission and the last known location, then either validates a stored pump
 * session or starts a new one as uniquely named background work. Work results come back through
 * observers in pump.pay, which use the static accessors at the end of the class to get the
 * activity's context and swap the shared currentCondition field. Once a session is ready they call
 * onPumpSessionReady, which opens the pump screen and closes this one. The pump-failed dialog
 * loops back into decideNextStep, and debug builds add a context menu on the top bar title.
 */
package com.veldaro.consumermobile.pump.ui.pumpandpay;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.VeldaroApplication;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.landing.BaseLandingActivity;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.landing.LandingCondition;
import com.veldaro.consumermobile.common.ui.landing.LandingPageActivity;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.consumermobile.pump.network.PumpAndPayStartSessionWorker;
import com.veldaro.consumermobile.pump.network.PumpAndPayValidateSessionWorker;

import collections.AppUtils;

import pump.pay.LandingSessionObserver;
import pump.pay.LandingSessionRetryObserver;

public class PumpAndPayLandingActivity extends BaseLandingActivity {

    /**
     * Reloaded from preferences on every decideNextStep pass; when none is stored it stays null
     * and a new session is started.
     */
    public PumpAndPaySession pumpSession = null;

    /**
     * The generic landing page with the PUMP session type is used only when the
     * NEW_LANDING_ACTIVITY flag is set and the build is a debug build; otherwise this activity is
     * launched.
     */
    public static Intent newIntent(Context context) {
        if (VeldaroApplication.NEW_LANDING_ACTIVITY && DebugUtil.isDebug()) {
            return LandingPageActivity.newIntent(context, SessionType.PUMP);
        }
        return new Intent(context, PumpAndPayLandingActivity.class);
    }

    @Override
    public int getFeatureColor() {
        return R.color.veldaro_red;
    }

    @Override
    public String getFeatureDescriptionText() {
        return getString(R.string.pump_landing_description);
    }

    @Override
    public String getFeatureTitleText() {
        return getString(R.string.pump_landing_title);
    }

    @Override
    public int getHeroImage() {
        return R.drawable.landing_pump_pay;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public String getTopBarTitleText() {
        return getString(R.string.pump_title);
    }

    @Override
    public void buildContentView(View view, Bundle savedInstanceState) {
        super.buildContentView(view, savedInstanceState);
        // Debug builds only: long-pressing the top bar title opens the menu built in
        // onCreateContextMenu.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }
    }


    /**
     * Builds a condition showing the given title with a retry button, the find button hidden and
     * the permission button text set to null.
     */
    public LandingCondition getSessionFailureCondition(String failureTitle) {
        LandingCondition condition = new LandingCondition();
        condition.setTopLinearLayoutVisible(true);
        condition.setTitleTextViewVisbile(true);
        condition.setTitleTextViewText(failureTitle);
        condition.setPermissionButtonText(null);
        condition.setFindAVeldaroButtonVisible(false);
        condition.setRetryButtonVisible(true);
        return condition;
    }

    /**
     * Each outcome replaces currentCondition and shows it. Services off or permission missing
     * gives the location-disabled state, and a null last location gives the not-at-store state.
     * With a location, a stored session that is valid or flagged for revalidation is checked
     * remotely; anything else, including no stored session, starts a new one. The loading state
     * goes up first so the screen has content while the work runs.
     */
    @Override
    public void decideNextStep(){
        // show loading
        currentCondition = getLoadingCondition();
        showLandingFragment(currentCondition);
        // get location
        Location location = getLastLocation();

        // Read before the permission check, so the field is refreshed even when location turns out
        // to be unavailable.
        pumpSession = PreferenceObjectWriter.getPumpSession(baseActivity);
        // check location services and permissions
        if(PermissionUtil.isLocationServicesAvailable(baseActivity) && PermissionUtil.checkLocationPermission(baseActivity)){
            if(location == null){
                currentCondition = getNotAtStoreCondition();
                showLandingFragment(currentCondition);
            } else {
                if(pumpSession != null && pumpSession.isValid(baseActivity)) {
                    checkSession(location, pumpSession);
                } else if(pumpSession != null && pumpSession.isSessionNeedsRevalidated()){
                    checkSession(location, pumpSession);
                } else {
                    startSessionAtLocation(location);
                }
            }
        } else {
            currentCondition = getLocationDisabledCondition();
            showLandingFragment(currentCondition);
        }
    }

    /**
     * Only the pump-failed dialog is handled here; any button other than positive closes the
     * activity.
     */
    @Override
    public void dialogButtonClicked(final BaseDialogFragment dialog, final int buttonId, final int dialogId, Bundle data){
        // The pump-failed dialog: its positive button retries
        if(dialogId == BaseAlertDialogFragment.ID_PUMP_FAILED){
            if(buttonId == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                decideNextStep();
            } else {
                finish();
            }
        }
        // The base handler runs for every dialog, including the pump-failed one after it retries
        // or finishes.
        super.dialogButtonClicked(dialog, buttonId, dialogId, data);
    }

    /**
     * Uses the KEEP policy, which in WorkManager leaves unfinished work already queued under the
     * same unique name in place; the result is reported to LandingSessionObserver.
     */
    private void startSessionAtLocation(Location location){
        enqueueUniqueWorkReauth(PumpAndPayStartSessionWorker.getTag(), "PumpAndPayStartSession",
                ExistingWorkPolicy.KEEP, PumpAndPayStartSessionWorker.getOneTimeWorkRequest(
                        baseActivity, location.getLatitude(), location.getLongitude()),
                new LandingSessionObserver(this));
    }

    /**
     * Same pattern as startSessionAtLocation, but it also sends the stored session id with the
     * coordinates and reports to LandingSessionRetryObserver.
     */
    private void checkSession(Location location, PumpAndPaySession pumpSession) {
        enqueueUniqueWorkReauth(PumpAndPayValidateSessionWorker.getTag(), "PumpAndPayValidateSession",
                ExistingWorkPolicy.KEEP, PumpAndPayValidateSessionWorker.getOneTimeWorkRequest(
                        baseActivity, location.getLatitude(), location.getLongitude(), pumpSession.getSessionId()),
                new LandingSessionRetryObserver(this));
    }

    /**
     * Finishing after the start means back navigation from the pump screen does not return to this
     * landing page.
     */
    private void launchPumpPay() {
        startActivity(PumpAndPayActivity.newIntent(baseActivity));
        finish();
    }

    /**
     * The Load Picker item opens the pump screen without finishing this activity or checking any
     * session. Returns true for every item, marking it handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(AppUtils.hasTitle(item, "Load Picker")) {
            startActivity(PumpAndPayActivity.newIntent(baseActivity));
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu has a DEBUG header and the single Load Picker item added by DebugUtil for the
        // long-pressed view.
        menu.setHeaderTitle("DEBUG");
        DebugUtil.addMenuItemForTitle(v, menu,"Load Picker");
    }

    // Static entry points for the session observers in pump.pay. The start and the retry
    // observer each set the landing condition shown next and read it back.
    public static BaseActivity getStartSessionErrorContext(PumpAndPayLandingActivity activity) { return activity.baseActivity; }
    public static BaseActivity getStartSessionPrefContext(PumpAndPayLandingActivity activity) { return activity.baseActivity; }
    public static BaseActivity getRetrySessionErrorContext(PumpAndPayLandingActivity activity) { return activity.baseActivity; }
    public static BaseActivity getRetrySessionPrefContext(PumpAndPayLandingActivity activity) { return activity.baseActivity; }
    public static void setStartSessionFailureCondition(PumpAndPayLandingActivity activity, LandingCondition condition) { activity.currentCondition = condition; }
    public static LandingCondition getStartSessionFailureCondition(PumpAndPayLandingActivity activity) { return activity.currentCondition; }
    public static void setStartSessionNotAtStoreCondition(PumpAndPayLandingActivity activity, LandingCondition condition) { activity.currentCondition = condition; }
    public static LandingCondition getStartSessionNotAtStoreCondition(PumpAndPayLandingActivity activity) { return activity.currentCondition; }
    public static void setRetrySessionFailureCondition(PumpAndPayLandingActivity activity, LandingCondition condition) { activity.currentCondition = condition; }
    public static LandingCondition getRetrySessionFailureCondition(PumpAndPayLandingActivity activity) { return activity.currentCondition; }
    public static void setRetrySessionNotAtStoreCondition(PumpAndPayLandingActivity activity, LandingCondition condition) { activity.currentCondition = condition; }
    public static LandingCondition getRetrySessionNotAtStoreCondition(PumpAndPayLandingActivity activity) { return activity.currentCondition; }
    /**
     * The observers call this once a session is ready, handing off to launchPumpPay.
     */
    public static void onPumpSessionReady(PumpAndPayLandingActivity activity) { activity.launchPumpPay(); }
}
