/*
 * Shows the account settings screen as a web page inside the app's base activity and handles the
 * native actions that page needs. The launch action stored in the intent extras picks which
 * settings URL the web view fragment opens first. Permission, PIN and work results are passed back
 * to the page through AccountSettingsWebViewInterface. Back presses step through the web view's
 * history before leaving the screen. When the page loads the profile endpoint, the stored user is
 * fetched again.
 */
package com.veldaro.consumermobile.account.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.network.UserGetWorker;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.consumermobile.common.network.NetworkHelper;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.pin.CreatePinFragment;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.ui.view.VeldaroSnackBar;
import com.veldaro.consumermobile.common.ui.webview.AccountSettingsWebViewInterface;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.util.BiometricHelper;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.DownloadHelper;
import com.veldaro.consumermobile.common.util.DownloadNotificationHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.SalesforceSdkHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.more.MoreFragment;

import accountsettings.EmptyWorkTagObserver;
import accountsettings.AccountSettingsWorkObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountSettingsActivity extends BaseActivity implements WebViewFragment.WebViewListener,
        GridRecyclerViewFragment.GridViewListener {

    /**
     * Tag given to the web view fragment when it is placed in the container.
     */
    private static final String TAG_FRAGMENT_ACCOUNT = "com.veldaro.consumermobile.more.AccountSettingsActivity.TAG_FRAGMENT_ACCOUNT";

    /**
     * Intent extra key that carries the launch action's int value, as produced by getAction.
     */
    private static final String EXTRA_LAUNCH_ACTION =
            "com.veldaro.consumermobile.more.MoreActivity.EXTRA_LAUNCH_ACTION";

    /**
     * Tells the AccountSettingsActivity which account settings page to open on load.
     * <p>
     * NONE: no action is performed, normal load
     */
    public enum LaunchAction {
        /**
         * Each int value must equal the constant's position, because getArgumentsFromBundle maps
         * the stored int back with values()[int]; for example SMS_SETTINGS stores 4 and
         * values()[4] is SMS_SETTINGS, so inserting a constant out of order would open the wrong
         * page.
         */
        NONE(0),
        FUEL_EMAIL_OPT_OUT(1),
        TWENTY_ONE_PLUS_SETTINGS(2),
        DRIVER_TYPE_SETTINGS(3),
        SMS_SETTINGS(4),
        PERSONAL_INFO_SETTINGS(5);

        private final int action;

        LaunchAction(int val) {
            action = val;
        }

        /**
         * Passing null throws a NullPointerException, since the field is read directly.
         */
        public static int getAction(LaunchAction action) {
            return action.action;
        }
    }

    /**
     * Stays NONE when no extra is supplied, which leads to the general account settings URL.
     */
    private LaunchAction launchAction = LaunchAction.NONE;

    private WebViewFragment webViewFragment;
    private FrameLayout webViewContainer;
    private long pendingId = -1;

    /**
     * Builds the intent for this screen and stores the launch action as an int, so it can travel
     * in the extras.
     */
    public static Intent newIntent(Context context, LaunchAction launchAction) {
        Intent intent = new Intent(context, AccountSettingsActivity.class);
        intent.putExtra(EXTRA_LAUNCH_ACTION, LaunchAction.getAction(launchAction));

        return intent;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_account_settings;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    @Override
    public String getCustomTopBarTitle() {
        return getString(R.string.more_account_settings);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.account_settings_container;
    }

    @Override
    public int getBottomNavItemToSelect() {
        return R.id.bottom_nav_more;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public boolean shouldKeepTokenUpToDate() {
        return true;
    }

    @Override
    public void buildContentView(View rootView, Bundle bundle) {
        super.buildContentView(rootView, bundle);

        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }

        webViewContainer = rootView.findViewById(R.id.account_settings_container);

        // An existing WebViewFragment in the container is reused so no second page is stacked.
        // Otherwise the URL is chosen from the launch action; NONE and FUEL_EMAIL_OPT_OUT have no
        // branch of their own and both get the general settings URL.
        if (getCurrentFragment() instanceof WebViewFragment) {
            this.webViewFragment = (WebViewFragment) getCurrentFragment();
        } else {
            webViewFragment =
                    WebViewFragment.newInstance(launchAction == LaunchAction.TWENTY_ONE_PLUS_SETTINGS
                                    ? ConfigEndpoints.getAccountSettingsTwentyOnePlusUrl()
                                    : launchAction == LaunchAction.SMS_SETTINGS
                                    ? ConfigEndpoints.getAccountSettingsSMS()
                                    : launchAction == LaunchAction.DRIVER_TYPE_SETTINGS
                                    ? ConfigEndpoints.getAccountSettingsDriverType()
                                    : launchAction == LaunchAction.PERSONAL_INFO_SETTINGS
                                    ? ConfigEndpoints.getAccountSettingsPersonalInfo()
                                    : ConfigEndpoints.getAccountSettingsUrl(),
                            "veldaroNativeAccountSettings");

            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
                    webViewFragment, FragmentTransactionHelper.AnimationType.FADE, TAG_FRAGMENT_ACCOUNT, true);
        }

        // The area above the bottom bar may be absent in this layout, so it is checked before
        // being hidden.
        if (aboveBottomBarArea != null) {
            aboveBottomBarArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);
        if (args.containsKey(EXTRA_LAUNCH_ACTION)) {
            // An int outside 0 to 5 throws ArrayIndexOutOfBoundsException here; for example 5
            // resolves to PERSONAL_INFO_SETTINGS.
            launchAction = LaunchAction.values()[args.getInt(EXTRA_LAUNCH_ACTION)];
        }
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public void onActivityBackPressed() {

        // Back handling depends on which fragment currently fills the container.
        BaseFragment currentFragment = getCurrentFragment();

        // If on the MoreFragment, pops the fragment
        if (currentFragment instanceof MoreFragment) {
            super.onActivityBackPressed();

        } else if (currentFragment instanceof CreatePinFragment) {
            // After the PIN fragment is left, the title and the red colours are set again, because
            // the PIN screen uses its own.
            super.onActivityBackPressed();
            // Change UI back to accounts settings and webview fragment
            setTopBarTitle(getString(R.string.more_account_settings));
            setStatusBarColor(getWindow(), R.color.veldaro_red);
            setTopBarColor(R.color.veldaro_red);

            // check the current fragment for navigate back events
        } else if (currentFragment instanceof WebViewFragment) {
            WebViewFragment fragment = ((WebViewFragment) currentFragment);

            // If the webView can't go back in history yet, pop the fragment
            if (fragment.canGoBack()) {
                fragment.goBack();

            } else {
                // The fragment is popped at once before the base handling runs, so the base
                // activity sees the state after the pop.
                fragmentManager.popBackStackImmediate();
                super.onActivityBackPressed();
            }

            // For all cases not specified above, pop fragment.
        } else {
            super.onActivityBackPressed();
        }
    }

    /**
     * The grid listener callbacks do nothing on this screen.
     */
    @Override
    public void onGridViewItemSelected(Context context, CommonCell cell, int position, int viewId) {}

    @Override
    public void onErrorButtonClicked() {}

    @Override
    public void onGridViewRefreshRequested() {}

    public void downloadAccountData() {
        // On Android Q and later no storage permission is checked. On older versions a missing
        // permission triggers a request, and the download resumes in onPermissionResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startAccountDataDownload();

        } else {
            PermissionUtil.requestWriteExternalStoragePermission(this);
        }
    }

    /**
     * Callback for when a permission request is completed
     *
     * @param permission the permission that was requested
     * @param granted    false if denied
     */
    @Override
    public void onPermissionResult(String permission, boolean granted) {
        // Only the write-storage result is handled here; other permissions go to the base class. A
        // denial shows the failure notification with the permission-denied text in place of a file
        // name.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (granted) {
                startAccountDataDownload();
            } else {
                DownloadNotificationHelper.showDownloadFailedNotification(this,
                        getString(R.string.download_permission_denied));
            }
        } else {
            super.onPermissionResult(permission, granted);
        }
    }

    /**
     * Callback used to listen to results from PinActivity
     *
     * @param result the result passed back from the pin screen
     */
    @Override
    public void onPinActivityResult(PinActivity.PinResult result) {
        super.onPinActivityResult(result);

        // The PIN outcome is reported to the web page either way. On failure the progress dialog
        // is also hidden.
        if (result.resultOk()) {
            AccountSettingsWebViewInterface.setPinUpdated(webViewFragment, true);

        } else {
            AccountSettingsWebViewInterface.setPinUpdated(webViewFragment, false);
            hideProgressDialog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page on every resume, so changes made elsewhere (for example in system
        // security settings) show up. This relies on buildContentView having set webViewFragment
        // first; a null field would throw here.
        webViewFragment.reload();

        SalesforceSdkHelper.notifySalesForceUserEnabledPush();
    }

    @Override
    public void onUrlLoading(String url) {
        // A load of the profile API path means profile data may have changed, so the stored user
        // is refreshed.
        if (url.endsWith("anybff/api/users/profile")) {
            refreshUser();
        }
    }

    /**
     * Passes the application context and the fragment to AccountSettingsWebViewInterface, which
     * handles the mobile account preferences.
     */
    public void setMobileAccountPreferences() {
        AccountSettingsWebViewInterface.setMobileAccountPreferences(webViewFragment, getApplicationContext());
    }

    public void updateBiometrics(boolean enable) {
        // A null user means the user has been logged out, and then nothing changes. When enabling
        // while biometrics are off on the phone, system security settings open and the page
        // reloads, but the user is not saved. Every other case with a user sets the flag and
        // saves.
        User user = PreferenceObjectWriter.getUser(baseActivity);
        // check to make sure the user has not been logged out
        if (user != null && enable) {
            // if the user has turned biometrics off in system settings, bring them there instead
            if (!BiometricHelper.isBiometricsEnabledOnPhone(baseActivity)) {
                Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                startActivity(intent);
                webViewFragment.reload();

            } else {
                user.setBiometricsEnabled(true);
                saveUser(user);
            }

        } else if (user != null && !enable) {
            user.setBiometricsEnabled(false);
            saveUser(user);
        }
    }

    private void saveUser(User user) {
        // The save goes through NetworkHelper, and its work results are observed by
        // AccountSettingsWorkObserver bound to this activity.
        NetworkHelper.saveUser(baseActivity, fragmentManager, user, new AccountSettingsWorkObserver(this));
    }

    /**
     * These static entry points let other classes reach this activity's private download feedback
     * and its web view fragment.
     */
    public static void onDownloadSucceeded(AccountSettingsActivity activity, Uri uri) {
        activity.showDownloadSucceeded(uri);
    }

    public static void onDownloadFailed(AccountSettingsActivity activity, String name) {
        activity.showDownloadFailed(name);
    }

    public static WebViewFragment getWebViewFragment(AccountSettingsActivity activity) {
        return activity.webViewFragment;
    }

    /**
     * Error dialog that has only an OK button, with no second button and no third text.
     */
    public void showNoPhoneDialog() {
        BaseAlertDialogFragment alertDialogFragment =
                BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_ACCOUNT_SETTINGS_NO_PHONE_ERROR,
                        getString(R.string.no_phone_number_title),
                        getString(R.string.no_phone_number_message),
                        getString(R.string.common_ok),
                        null,
                        null,
                        R.drawable.error_default_dialogue,
                        ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);

        FragmentTransactionHelper.showDialogFragment(fragmentManager, alertDialogFragment, "NoPhoneErrorDialog");
    }

    private void startAccountDataDownload() {
        // Sends the stored authorization token to the PII download endpoint. A saved file is
        // turned into a file Uri for the success notification, and a failure reports a name
        // string.
        DownloadHelper.download(
                this,
                PreferenceObjectWriter.getLogInDTO(this).getAuthorizationToken(),
                ConfigEndpoints.getDownloadPiiUrl(),
                // DownloadHelper reports on its own thread; the snack bars join the view tree on the UI thread.
                file -> runOnUiThread(() -> showDownloadSucceeded(Uri.fromFile(file))),
                name -> runOnUiThread(() -> showDownloadFailed(name))
        );
    }

    public void updatePin() {

        // With no stored PIN check, hasPin stays false. The PIN screen's result comes back through
        // onPinActivityResult.
        TimedCheckDTO pinDTO = PreferenceObjectWriter.getPinCheckDTO(baseActivity);
        boolean hasPin = false;

        if (pinDTO != null) {
            hasPin = pinDTO.getPinExists();
        }


        PinActivity.PinActivityInput pinActivityInput = new PinActivity.PinActivityInput(pinDTO, hasPin);
        createPinLauncher.launch(pinActivityInput);
    }

    /**
     * Check if the user has given permissions for push notifications.
     * If they have, show them push notifications settings.
     * Otherwise, if the user has NOT given permission to receive push notification, show them the permission popup.
     */
    public void updatePush() {
        // With permission granted, the push settings open; without it, the permission prompt is
        // shown.
        if (PermissionUtil.checkPushPermission(baseActivity)) {
            PermissionUtil.showPushSettings(baseActivity);
        } else {
            PermissionUtil.requestPushPermission(baseActivity);
        }

        // Runs in both branches, whatever the user then chooses.
        SalesforceSdkHelper.notifySalesForceUserEnabledPush();
    }

    private void showDownloadFailed(String name) {
        // The name is appended directly to the failure text. This snack bar shows for 12000 ms,
        // twice as long as the success one, and a failure notification is also posted.
        VeldaroSnackBar warningSnackbar =
                new VeldaroSnackBar(this, getString(R.string.download_failed) + name, null, 12000L,
                        R.color.pastel_purple, null, true, 30);
        warningSnackbar.show();

        DownloadNotificationHelper.showDownloadFailedNotification(this, name);
    }

    private void showDownloadSucceeded(Uri uri) {
        // The display name is built from the current day when the download succeeds, not from the
        // saved file's name. Locale.US keeps the yyyy-MM-dd date in ASCII digits on every device
        // locale.
        String nameAndDate = "My Veldaro Data (" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                new Date()) + ").xlsx";

        DownloadNotificationHelper.showDownloadSuccessNotification(this, uri, nameAndDate);
        VeldaroSnackBar successSnackBar =
                new VeldaroSnackBar(this, getString(R.string.download_complete) + nameAndDate, null, 6000L, R.color.pastel_purple,
                        null, true, 30);
        successSnackBar.show();
    }

    public void refreshUser() {
        // With KEEP, a new request is dropped while work under the same unique name is still
        // pending, so repeated profile loads do not queue duplicate user fetches.
        OneTimeWorkRequest getPreferenceRequest = UserGetWorker.getOneTimeWorkRequest(baseActivity);

        enqueueUniqueWorkReauth(UserGetWorker.getTag(), "RewardsAndOffersGetUser",
                ExistingWorkPolicy.KEEP, getPreferenceRequest,
                new EmptyWorkTagObserver());
    }

    /**
     * Page load callbacks need no handling on this screen.
     */
    @Override
    public void onPageStarted() {
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public void onPageError() {
    }
}
