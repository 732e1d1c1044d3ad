/*
 * Runs the sign-in screen. One container swaps between a login form, a forgot-password form and a
 * password-reset web page. getArgumentsFromBundle reads the launch extras into email and
 * isRegistration, and applyingTopInsets stores the top system-bar inset, which later sets the
 * container's top margin. buildContentView starts an automated login. Manual logins run as unique
 * background work. The public static methods take the activity and forward to private methods, so
 * code outside the class can show the login form, open the reset page or finish the login. A
 * finished login goes to a deep link or to the home screen.
 */
package com.veldaro.consumermobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;

import app.login.LogInActivityAuthCallback;
import app.login.LogInWorkObserver;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.register.RegisterActivity;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.util.DeepLinkHandler;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.SalesforceSdkHelper;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.login.network.LogInWorker;
import com.veldaro.consumermobile.login.utils.LogInHelper;
import com.veldaro.consumermobile.storefinder.network.GetAllOpenStoresWorker;
import com.veldaro.consumermobile.storefinder.network.GetStoreFiltersWorkers;

/**
 * Implements both listener interfaces. Each fragment field keeps the last instance shown and is
 * reused the next time that screen is requested.
 */
public class LogInActivity extends BaseActivity implements WebViewFragment.WebViewListener,
    LogInFragment.LogInFragmentInterface{

    /**
     * Launch extra keys: newIntent writes them and getArgumentsFromBundle reads them back.
     */
    public static final String EXTRA_EMAIL = "com.veldaro.consumermobile.login.ui.LogInActivity.email";
    public static final String EXTRA_IS_REGISTRATION = "com.veldaro.consumermobile.login.ui.LogInActivity.EXTRA_IS_REGISTRATION";

    /**
     * Tags passed to FragmentTransactionHelper.replace, one per screen the container can hold.
     */
    private static final String TAG_FRAGMENT_FORGOT_PASSWORD = "com.veldaro.consumermobile.login.ui.LogInActivity.ForgotPasswordFragment";
    private static final String TAG_FRAGMENT_LOG_IN = "com.veldaro.consumermobile.login.ui.LogInActivity.LogInFragment";
    private static final String TAG_FRAGMENT_RESET_WEBVIEW = "com.veldaro.consumermobile.login.ui.LogInActivity.TAG_FRAGMENT_RESET_WEBVIEW";

    /**
     * Stays null until showForgotPasswordFragment first runs.
     */
    private ForgotPasswordFragment forgotPasswordFragment;
    private LogInFragment logInFragment;
    private WebViewFragment resetFlowFragment;

    /**
     * Set in buildContentView. Every margin change checks it for null so nothing breaks before
     * then.
     */
    private FrameLayout frameLayout;

    /**
     * Comes from the launch extra. If it is absent, showLogInFragment fills it from the stored
     * user name, and it may still end up null.
     */
    private String email;

    /**
     * Forwarded to HomeActivity.newIntent when the home screen starts.
     */
    private boolean isRegistration = false;
    /**
     * Stays 0 until applyingTopInsets runs, so a form shown earlier gets no top margin.
     */
    private int topBarInset = 0;

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.log_in_fragment_container;
    }

    /**
     * email is overwritten only when its key exists. A missing registration key reads as false,
     * the Bundle.getBoolean default.
     */
    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        if (bundle != null) {
            if(bundle.containsKey(EXTRA_EMAIL)) {
                email = bundle.getString(EXTRA_EMAIL);
            }

            isRegistration = bundle.getBoolean(EXTRA_IS_REGISTRATION);
        }
    }

    @Override
    public int getSoftKeyBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public boolean shouldHandlePendingIntent() {
        return false;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    @Override
    public boolean shouldShowTopBar() {
        return false;
    }

    @Override
    public boolean shouldShowInAppMessages() {
        return false;
    }

    @Override
    public boolean shouldShowBottomNav() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_log_in;
    }

    @Override
    public void buildContentView(View contentView, Bundle savedInstanceState) {
        super.buildContentView(contentView, savedInstanceState);
        // The container is looked up before the automated login starts, so a callback that shows a
        // form already finds frameLayout set.
        frameLayout = contentView.findViewById(getFragmentContainerId());
        LogInHelper.doAutomatedLogin(baseActivity,new LogInActivityAuthCallback(this));
    }

    @Override
    public WindowInsetsCompat applyingTopInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        // Only the top system-bar inset is stored. The insets are returned unconsumed, so other
        // listeners still receive them.
        topBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        return insets;
    }

    @Override
    public void onPrivacyClicked() {
        // ACTION_VIEW hands the address to whatever app handles web links, outside this activity.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/mobile/privacy-policy-notice")));
    }

    @Override
    public void onTermsClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/mobile/terms-and-conditions")));
    }

    /**
     * The overloads chain together, passing null for a missing email or pending-intent package and
     * false for registration.
     */
    public static Intent newIntent(Context packageContext) {
        return newIntent(packageContext, null, null);
    }

    public static Intent newIntent(Context packageContext, String email,
                                   String pendingIntentPackage) {
        return newIntent(packageContext, email, pendingIntentPackage, false);
    }

    public static Intent newIntent(Context packageContext, String email,
                                   String pendingIntentPackage, boolean isRegistration) {
        Intent intent = new Intent(packageContext, LogInActivity.class);
        // Null values are left out, so the receiving side sees a missing key rather than a null
        // extra.
        if (email != null) {
            intent.putExtra(EXTRA_EMAIL, email);
        }
        if(pendingIntentPackage != null) {
            intent.putExtra(EXTRA_PENDING_INTENT, pendingIntentPackage);
        }

        intent.putExtra(EXTRA_IS_REGISTRATION, isRegistration);
        // CLEAR_TASK with NEW_TASK wipes the current task, so this activity becomes its root and
        // back cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private void makeStatusBarTransparent() {
        setStatusBarColor(getWindow(), R.color.transparent);
    }

    /**
     * The work is unique under the name "LogInWorkerLogIn" with KEEP. A second tap while a login
     * is queued or running adds no new work. The observer gets the remember flag and the user name
     * so it can handle the result.
     */
    public void logIn(String userName, String password, boolean shouldRemember) {
        showProgressDialog();
        enqueueUniqueWork(LogInWorker.getTag(), "LogInWorkerLogIn", ExistingWorkPolicy.KEEP,
                LogInWorker.getOneTimeWorkRequest(baseActivity, userName, password),
                new LogInWorkObserver(this, shouldRemember, userName));
    }

    public void closeWebView() {
        // The password field is cleared only if the login fragment is still valid. The form is
        // shown again either way.
        if (isFragmentValid(logInFragment)) {
            logInFragment.clearPassword(true);
        }
        showLogInFragment();
    }

    /**
     * A pending intent string takes priority over a pending Intent. With neither, the home screen
     * starts. If a deep link is handled, only this activity finishes. If not, startHomeScreen
     * runs, and it also finishes the activity.
     */
    private void onLogInComplete() {
        if (pendingIntent == null && pendingIntentString == null) {
            startHomeScreen();
        } else if(pendingIntentString != null){
            boolean deepLinkHandled = DeepLinkHandler.handleDeepLink(baseActivity, pendingIntentString);
            if (!deepLinkHandled) {
                startHomeScreen();
            } else {
                finish();
            }
        } else {
            boolean deepLinkHandled = DeepLinkHandler.handleDeepLink(baseActivity, pendingIntent);
            if (!deepLinkHandled) {
                startHomeScreen();
            } else {
                finish();
            }
        }
    }

    private void showForgotPasswordFragment() {
        // Try to load the fragment
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.log_in_fragment_container);

        if (currentFragment instanceof ForgotPasswordFragment) {
            forgotPasswordFragment = (ForgotPasswordFragment) currentFragment;
        }

        if (forgotPasswordFragment == null) {
            forgotPasswordFragment = ForgotPasswordFragment.newInstance();
        }
        if(frameLayout != null) {
            //reset margins
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)frameLayout.getLayoutParams();
            // The top margin goes to 0 while start, end and bottom stay as they are.
            layoutParams.setMargins(layoutParams.getMarginStart(), 0, layoutParams.getMarginEnd(), layoutParams.bottomMargin);
        }
        FragmentTransactionHelper.replace(baseActivity, fragmentManager,
                R.id.log_in_fragment_container, forgotPasswordFragment, TAG_FRAGMENT_FORGOT_PASSWORD, true);
    }

    /**
     * The first margin change applies the top inset. When another fragment is in the container,
     * the second change below resets the top to 0 before the swap, so the inset margin is kept
     * only while the login form is already showing.
     */
    private void showLogInFragment() {
        BaseFragment currentFragment = getCurrentFragment();

        if(frameLayout != null) {
            //reset margins
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
            layoutParams.setMargins(layoutParams.getMarginStart(), topBarInset, layoutParams.getMarginEnd(), 0);
            // runOnUiThread runs the change at once on the UI thread and posts it from any other
            // thread.
            runOnUiThread(() -> makeStatusBarTransparent());
        }

        if (currentFragment instanceof LogInFragment) {
            logInFragment = (LogInFragment) currentFragment;
        } else {
            if (email == null) {
                email = PreferenceObjectWriter.getUserName(baseActivity);
            }

            // The cached fragment is reused, and its user name is updated only when one is known.
            // A null email leaves the field as it is.
            if (logInFragment == null) {
                logInFragment = LogInFragment.newInstance(email);
            } else if(email != null){
                logInFragment.setUserName(email);
            }
            if(frameLayout != null) {
                //reset margins
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
                // The bottom margin is kept here, unlike the first change above, which forces it
                // to 0.
                layoutParams.setMargins(layoutParams.getMarginStart(), 0, layoutParams.getMarginEnd(), layoutParams.bottomMargin);
            }
            FragmentTransactionHelper.replace(baseActivity, fragmentManager,
                    R.id.log_in_fragment_container, logInFragment, TAG_FRAGMENT_LOG_IN, false);

        }
    }

    /**
     * The argument is passed to ConfigEndpoints.getLogInFlow to build the page address. A web view
     * already in the container is reused instead of being rebuilt.
     */
    private void showResetWebView(String finalUrl) {
        // Try to find the fragment
        BaseFragment currentFragment = getCurrentFragment();

        if (currentFragment instanceof WebViewFragment) {
            resetFlowFragment = (WebViewFragment) currentFragment;
        } else {
            resetFlowFragment = WebViewFragment.newInstance(ConfigEndpoints.getLogInFlow(finalUrl), "veldaroNativeForcePasswordUpdate");
        }
        if(frameLayout != null) {
            //reset margins
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)frameLayout.getLayoutParams();
            // The top inset becomes the top margin and the bottom margin is 32dp converted to
            // pixels, with a black status bar behind the page.
            layoutParams.setMargins(layoutParams.getMarginStart(), topBarInset, layoutParams.getMarginEnd(), UiUtil.convertDpToPx(baseActivity, 32));
            setStatusBarColor(getWindow(), R.color.primary_black);
        }

        FragmentTransactionHelper.replace(baseActivity, fragmentManager,
                R.id.log_in_fragment_container, resetFlowFragment, TAG_FRAGMENT_RESET_WEBVIEW, false);
    }

    private void startHomeScreen() {
        // KEEP leaves a store fetch that is already queued or running as it is, instead of
        // starting a duplicate.
        ExistingWorkPolicy workPolicy = ExistingWorkPolicy.KEEP;

        enqueueUniqueWorkReauth(GetAllOpenStoresWorker.getTag(), "LoginGetStores", workPolicy,
                GetAllOpenStoresWorker.getOneTimeWorkRequest(baseActivity), null);

        // Store filters are fetched only when no cached list exists, while open stores are
        // requested on every call.
        if (PreferenceObjectWriter.getStoreFilterList(baseActivity) == null) {
            enqueueUniqueWorkReauth(GetStoreFiltersWorkers.getTag(), "LoginGetStoreFilters", workPolicy,
                    GetStoreFiltersWorkers.getOneTimeWorkRequest(baseActivity), null);
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(baseActivity);
        if (notificationManagerCompat.areNotificationsEnabled()) {
            // Push is reported to the Salesforce SDK helper only when the system says
            // notifications are enabled for the app.
            SalesforceSdkHelper.notifySalesForceUserEnabledPush();
        }

        // The pending intent's data is carried forward before this activity finishes.
        startActivity(addPendingIntentToIntent(HomeActivity.newIntent(baseActivity, isRegistration)));

        finish();
    }

    /**
     * Static entry points. Each one takes the activity and calls its private counterpart, so code
     * outside the class can drive these steps.
     */
    public static void makeStatusBarTransparent(LogInActivity activity) {
        activity.makeStatusBarTransparent();
    }

    public static void proceedAfterLogIn(LogInActivity activity) {
        activity.onLogInComplete();
    }

    public static void handleUnauthorized(LogInActivity activity) {
        activity.showLogInFragment();
    }

    public static void startPasswordReset(LogInActivity activity, String tempAuthToken) {
        activity.showResetWebView(tempAuthToken);
    }

    private Intent addPendingIntentToIntent(Intent intent) {
        Uri data;
        // Only the URI is copied, as a string. A pending intent without data adds nothing.
        if (pendingIntent != null && (data = pendingIntent.getData()) != null) {
            intent.putExtra(EXTRA_PENDING_INTENT, data.toString());
        }
        return intent;
    }

    @Override
    public void onUrlLoading(String loadingUrl) {}

    @Override
    public void onPageStarted() { }

    @Override
    public void onPageFinished() {
        // Hides the progress dialog once a page has loaded. The other web view callbacks do
        // nothing.
        hideProgressDialog();
    }

    @Override
    public void onPageError() { }

    @Override
    public void onActivityBackPressed() {
        // Back from the reset page returns to the login form. Any other screen gets the default
        // back handling.
        if (getCurrentFragment() instanceof WebViewFragment) {
            showLogInFragment();
        } else {
            super.onActivityBackPressed();
        }
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment baseDialogFragment, int buttonIndex, int dialogId, Bundle bundle) {
        // Only button index 0 acts. Other buttons on these dialogs do nothing here.
        switch (dialogId) {
            case BaseAlertDialogFragment.ID_FORGOT_PASSWORD_SUCCESS:
                if (buttonIndex == 0) {
                    // Puts the activity's email field, not the address typed in the forgot form,
                    // into the login form before going back.
                    logInFragment.setUserName(email);
                    onActivityBackPressed();
                }
                break;
            case BaseAlertDialogFragment.ID_RESET_PASSWORD_ERROR:
                if (buttonIndex == 0) {
                    showLogInFragment();
                }
                break;
            case BaseAlertDialogFragment.ID_LOG_IN_RESET_ERROR:
                if (buttonIndex == 0) {
                    showLogInFragment();
                }
                break;
            default:
                super.dialogButtonClicked(baseDialogFragment, buttonIndex, dialogId, bundle);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Buttons are told apart by view id. Login and send-recovery run only after their
        // fragment's validation passes, and any unknown id goes to the base class.
        if (viewId == R.id.log_in_log_in_button) {
            if (logInFragment.validateInputs(true)) {
                logIn(logInFragment.getUserName(), logInFragment.getPassword(), logInFragment.isRememberMeChecked());
            }
        } else if (viewId == R.id.forgot_password_send_recovery_email_button) {
            if (forgotPasswordFragment.validateInputs(true)) {
                resetPassword(forgotPasswordFragment.getEmailAddress());
            }
        } else if (viewId == R.id.log_in_register_button) {
            // With a pending intent, its data string goes to registration so the link can be
            // resumed afterwards.
            if (pendingIntent == null) {
                startActivity(RegisterActivity.newIntent(this, logInFragment.getUserName()));
            } else {
                //pass the pending intent's data on to registration
                startActivity(RegisterActivity.newIntent(this, logInFragment.getUserName(), pendingIntent.getDataString()));
            }
            logInFragment.setMessageVisibility(View.GONE);
        } else if (viewId == R.id.log_in_forgot_your_password) {
            showForgotPasswordFragment();
        } else if (viewId == R.id.web_view_error_button) {
            showLogInFragment();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onErrorButtonClicked() {
        showLogInFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the login form's message when the activity pauses, so it is not still showing on
        // return.
        if (logInFragment != null) {
            logInFragment.setMessageVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the temporary auth token stored in preferences whenever the activity stops.
        PreferenceObjectWriter.putTempAuthToken(baseActivity, null);
    }

    /**
     * shows the user any errors that might come up during the log in process, when updating a password
     * @param errorMessage the error message to be displayed
     */
    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        String contentText;
        // Messages are matched on exact English text. Any other wording falls to the generic reset
        // error. Dialog ID_LOG_IN_RESET_ERROR, used for reset failures and unknown messages, routes
        // button 0 back to the login form.
        int dialogId = BaseAlertDialogFragment.ID_NONE;
        // errorMessage must not be null, because a switch on a null String throws
        // NullPointerException. Known messages map to localized text, with the reset-failure case
        // also getting the reset-error dialog id.
        switch (errorMessage) {
            case "Password could not be reset":
                contentText = getString(R.string.error_unable_to_reset);
                dialogId = BaseAlertDialogFragment.ID_LOG_IN_RESET_ERROR;
                break;
            case "Invalid passcode":
                contentText = getString(R.string.error_passcode_invalid);
                break;
            case "Password has already been used":
                contentText = getString(R.string.error_password_already_used);
                break;
            case "Password does not meet requirements":
                contentText = getString(R.string.error_password_not_meet_reqs);
                break;
            // This message is shown word for word with ID_NONE, so the dialog has no follow-up
            // routing.
            case "Maximum attempts reached. Please request new code.":

                contentText = errorMessage;
                break;
            default:
                contentText = getString(R.string.error_log_in_reset);
                dialogId = BaseAlertDialogFragment.ID_LOG_IN_RESET_ERROR;
        }

        // Every case except the reset failure and the default keeps ID_NONE, so
        // dialogButtonClicked has no routing for those dialogs.
        BaseAlertDialogFragment errorDialog =
                DialogHelper.getBaseErrorDialogForStatusCode(baseActivity, dialogId, -1, null, contentText,
                        getString(R.string.unknown_change_password_error));
        FragmentTransactionHelper.showDialogFragment(fragmentManager, errorDialog, "LogInShowError");
    }
}
