/*
 * Decides what the landing screen shows for the JalsaTix feature: a landing condition, or
 * JalsaTixActivity once a session is ready. It does this from permissions, location and any stored
 * session. decideNextStep runs on each location update: it shows a loading state, then checks
 * location services and permission, camera permission and a last known location in that order.
 * With a location it either validates the stored session or starts a new one. Both network calls
 * run as unique WorkManager jobs whose observers in v9 report back through the static accessors,
 * which show a condition, launch the session or start a fresh one. An order passed in the intent
 * is attached to the session just before launch.
 */
package com.veldaro.consumermobile.jalsatix.ui.landing;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.VeldaroApplication;
import com.veldaro.consumermobile.common.data.BarcodeLookupObject;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.landing.BaseLandingActivity;
import com.veldaro.consumermobile.common.ui.landing.LandingCondition;
import com.veldaro.consumermobile.common.ui.landing.LandingPageActivity;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.consumermobile.jalsatix.network.JalsaTixStartSessionWorker;
import com.veldaro.consumermobile.jalsatix.network.JalsaTixValidateSessionWorker;
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity;

import collections.AppUtils;

import v9.JalsaTixSessionStartObserver;
import v9.JalsaTixSessionValidationObserver;

public class JalsaTixLandingActivity extends BaseLandingActivity {

    // Data Keys
    private static final String EXTRA_ENABLED = "com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity.EXTRA_ENABLED";
    /**
     * Key for the BarcodeLookupObject parcel; read back in getArgumentsFromBundle into
     * pendingOrder.
     */
    private static final String EXTRA_ORDER = "com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity.EXTRA_ORDER";

    // Internal Variables
    private JalsaTixSession jalsaTixSession;
    /**
     * Set only when the activity was opened with an order; while null, launchJalsaTix passes the
     * session on unchanged.
     */
    private BarcodeLookupObject pendingOrder = null;

    /**
     * Entry point with no order; delegating with null means neither branch adds an order extra.
     */
    public static Intent newIntent(Context context) {
        return newIntent(context, null);
    }

    /**
     * New intent
     *
     * @param context the context to relate this activity to.
     * @param order   the order to lookup if launched from barcode trouble
     * @return the fully built intent
     */
    public static Intent newIntent(Context context, BarcodeLookupObject order) {

        // When the new-landing flag is on in a debug build, the shared LandingPageActivity opens
        // instead. Only the order number travels, under a different key from EXTRA_ORDER.
        if (VeldaroApplication.NEW_LANDING_ACTIVITY && DebugUtil.isDebug()) {
            Intent intent = LandingPageActivity.newIntent(context, SessionType.VELDARO_GO);
            if (order != null) {
                intent.putExtra("com.veldaro.consumermobile.jalsatix.ui.ScanAndGoActivity.EXTRA_ORDER_ID",
                        order.getOrderNumber());
            }
            return intent;
        }

        // Otherwise the whole order is put in as a parcelable under EXTRA_ORDER.
        Intent intent = new Intent(context, JalsaTixLandingActivity.class);
        if (order != null) {
            intent.putExtra(EXTRA_ORDER, order);
        }
        return intent;
    }

    @Override
    public void getArgumentsFromBundle(Bundle savedInstanceState) {
        super.getArgumentsFromBundle(savedInstanceState);
        // containsKey is called directly on the bundle, so it must be non-null here; a bundle
        // without the key leaves pendingOrder null.
        if (savedInstanceState.containsKey(EXTRA_ORDER)) {
            pendingOrder = savedInstanceState.getParcelable(EXTRA_ORDER);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("DEBUG");

        // Both items are matched by exact title in onContextItemSelected, so the strings in the
        // two methods must stay identical.
        DebugUtil.addMenuItemForTitle(v, menu, "Start Session - 497");
        DebugUtil.addMenuItemForTitle(v, menu, "Start Session - 33");
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Each debug item starts a session at a fixed location from MapUtils, bypassing the
        // permission and location checks in decideNextStep. The method returns true even for
        // unmatched items, marking every selection as handled.
        if (AppUtils.hasTitle(item, "Start Session - 497")) {
            startSessionAtLocation(MapUtils.getStore497Location());
        }

        if (AppUtils.hasTitle(item, "Start Session - 33")) {
            startSessionAtLocation(MapUtils.getStore33Location());
        }

        return true;
    }

    @Override
    public void buildContentView(View parentView, Bundle savedInstanceState) {
        super.buildContentView(parentView, savedInstanceState);
        // The debug menu is attached to the top bar title only in debug builds, so release builds
        // have no context menu there.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }
    }

    @Override
    public void decideNextStep() {

        // Loading is shown first so the screen has a state while the checks below or the queued
        // work are pending.
        currentCondition = getLoadingCondition();
        showLandingFragment(currentCondition);

        // Check for a session, override this each time we come back to this activity.
        jalsaTixSession = PreferenceObjectWriter.getJalsaTixSession(baseActivity);
        // getLastLocation may return null; that case is handled only after both permission checks
        // pass.
        Location lastLocation = getLastLocation();

        // Order matters: missing location services or permission wins over missing camera
        // permission, and both win over an unknown location. For example, no camera permission and
        // no location gives the camera-disabled condition.
        if (PermissionUtil.isLocationServicesAvailable(baseActivity) && PermissionUtil.checkLocationPermission(baseActivity)) {

            if (PermissionUtil.checkCameraPermission(baseActivity)) {

                if (lastLocation == null) {
                    currentCondition = getNotAtStoreCondition();
                    showLandingFragment(currentCondition);
                } else {

                    // A stored session that still reports valid is checked with the server; a
                    // missing or invalid one goes straight to starting a new session.
                    if (jalsaTixSession != null && jalsaTixSession.isValid(baseActivity)) {
                        checkSession(lastLocation, jalsaTixSession);
                    } else {
                        startSessionAtLocation(lastLocation);
                    }
                }

            } else {
                currentCondition = getCameraDisabledCondition();
                showLandingFragment(currentCondition);
            }

        } else {
            currentCondition = getLocationDisabledCondition();
            showLandingFragment(currentCondition);
        }
    }

    @Override
    public LandingCondition getNotAtStoreCondition() {
        LandingCondition condition = new LandingCondition();
        condition.setTopLinearLayoutVisible(true);
        condition.setTitleTextViewVisbile(true);
        condition.setTitleTextViewText(getString(R.string.not_in_store_title));
        // No permission button here; the only action offered is finding a store.
        condition.setPermissionButtonText(null);
        condition.setFindAVeldaroButtonVisible(true);
        condition.setRetryButtonVisible(false);
        return condition;
    }

    /**
     * Like the not-at-store condition, but it shows the caller's message and offers retry instead
     * of the find-a-Veldaro button.
     */
    public LandingCondition getSessionFailureCondition(String message) {

        LandingCondition condition = new LandingCondition();
        condition.setTopLinearLayoutVisible(true);
        condition.setTitleTextViewVisbile(true);
        condition.setTitleTextViewText(message);
        condition.setPermissionButtonText(null);
        condition.setFindAVeldaroButtonVisible(false);
        condition.setRetryButtonVisible(true);
        return condition;

    }

    @Override
    public void onLocationUpdated(Location lastLocation) {
        // Each location update reruns the full decision from the loading state, so checkSession or
        // startSessionAtLocation can be called many times.
        decideNextStep();
    }

    @Override
    public String getTopBarTitleText() {
        return getString(R.string.scan_and_go_title);
    }

    @Override
    public int getHeroImage() {
        return R.drawable.landing_shzgo;
    }

    @Override
    public int getFeatureColor() {
        return R.color.veldaro_blue;
    }

    @Override
    public String getFeatureTitleText() {
        return getString(R.string.scan_pay_go);
    }

    @Override
    public String getFeatureDescriptionText() {
        return getString(R.string.scan_pay_go_description);
    }

    /**
     * ************************************************************************************************
     * <p>
     * Private Methods
     * <p>
     * **************************************************************************************************
     */

    /**
     * Get the current veldaro go session status and determine if it's valid.
     *
     * @param lastLocation the last location of the customers phone
     * @param session      the pending session used to validate.
     */
    private void checkSession(Location lastLocation, JalsaTixSession session) {

        // The request carries the current coordinates with the stored session id.
        OneTimeWorkRequest oneTimeWorkRequest = JalsaTixValidateSessionWorker.getOneTimeWorkRequest(baseActivity,
                lastLocation.getLatitude(),
                lastLocation.getLongitude(),
                session.getSessionId());

        String workTag = JalsaTixValidateSessionWorker.getTag();

        // Enqueued as unique work named JalsaTixValidateSession with KEEP. In WorkManager that
        // policy leaves an already pending job of that name in place and drops the new one. The
        // observer gets this activity so it can call back through the static accessors.
        enqueueUniqueWorkReauth(
                workTag,
                "JalsaTixValidateSession",
                ExistingWorkPolicy.KEEP,
                oneTimeWorkRequest,
                new JalsaTixSessionValidationObserver(this));
    }

    /**
     * Starts a new session.
     *
     * @param lastLocation the last location of the phone or device.
     */
    private void startSessionAtLocation(@NonNull Location lastLocation) {

        OneTimeWorkRequest oneTimeWorkRequest = JalsaTixStartSessionWorker.getOneTimeWorkRequest(baseActivity,
                lastLocation.getLatitude(),
                lastLocation.getLongitude());

        String workTag = JalsaTixStartSessionWorker.getTag();

        // Same pattern as checkSession, but under its own unique name, so a start and a validate
        // are tracked separately.
        enqueueUniqueWorkReauth(
                workTag,
                "JalsaTixStartSession",
                ExistingWorkPolicy.KEEP,
                oneTimeWorkRequest,
                new JalsaTixSessionStartObserver(this));
    }

    /**
     * Launches veldaro go by creating an intent and moving up the stack.
     *
     * @param session the current veldaro go session if there is one.
     */
    private void launchJalsaTix(JalsaTixSession session) {

        // session must be non-null whenever an order is pending, since it is dereferenced here.
        if (pendingOrder != null) {
            session.setPendingOrder(pendingOrder);
        }

        startActivity(JalsaTixActivity.newIntent(baseActivity, session));
        // finish removes the landing screen, so going back from JalsaTixActivity does not return
        // here.
        finish();
    }

    // Accessors for the session observers in v9, which run once the start or validate call ends.
    public static void showCondition(JalsaTixLandingActivity activity, LandingCondition condition) {
        // Stores the condition as well as showing it, keeping currentCondition in step with what
        // is on screen.
        activity.currentCondition = condition;
        activity.showLandingFragment(condition);
    }

    public static void onSessionReady(JalsaTixLandingActivity activity, JalsaTixSession session) {
        activity.launchJalsaTix(session);
    }

    /**
     * A stored session that did not validate is replaced by a new one at the last location.
     * Without a location there is no store to start at.
     */
    public static void startNewSession(JalsaTixLandingActivity activity) {
        Location lastLocation = activity.getLastLocation();
        if (lastLocation == null) {
            showCondition(activity, activity.getNotAtStoreCondition());
        } else {
            activity.startSessionAtLocation(lastLocation);
        }
    }
}
