/*
 * Connects the account-settings web page with AccountSettingsActivity in both directions. The
 * static helpers turn native state into JavaScript calls and send them through
 * executeWebViewJavaScript: the biometrics flag, the push-permission flag and the PIN
 * create/update result. The page-callable methods hand page actions to the activity. Every
 * page-callable method casts baseActivity to AccountSettingsActivity, so this bridge only works
 * when that activity hosts it; any other host raises ClassCastException on the first call.
 */
package com.veldaro.consumermobile.common.ui.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class AccountSettingsWebViewInterface extends BaseWebViewInterface {

    // The single quotes make the JSON text reach the page as one string argument, not as an object
    // literal.
    private static final String SCRIPT_SET_ACCOUNT_PREFERENCES = "setMobileAccountPreferences('%1$s')";
    // These two names are the JSON keys the page receives, so they must match what the page script
    // reads.
    private static final String BIOMETRICS_ENABLED = "isBioMetricsEnabled";
    private static final String PUSH_NOTIFICATIONS_ENABLED = "isPushNotificationsEnabled";
    // %1$b prints the flag as true or false; a successful update becomes
    // pinCreateUpdateStatus(true), which the base then prefixes with javascript:anywhere.
    private static final String SCRIPT_UPDATED_PIN = "pinCreateUpdateStatus(%1$b)";

    public AccountSettingsWebViewInterface(BaseActivity baseActivity) {
        super(baseActivity);
    }

    // The map holds exactly two booleans and Gson turns it into text such as
    // {"isBioMetricsEnabled":true,"isPushNotificationsEnabled":false}; key order follows HashMap,
    // not insertion. Because the template already ends in ")", the base trims its own appended
    // "()" and the call runs as anywhere.setMobileAccountPreferences('{...}').
    public static void setMobileAccountPreferences(WebViewFragment fragment, Context context) {
        Map<String, Boolean> accountPreferences = new HashMap<>();

        accountPreferences.put(BIOMETRICS_ENABLED, PreferenceObjectWriter.getBiometricsEnabled(context));
        accountPreferences.put(PUSH_NOTIFICATIONS_ENABLED, PermissionUtil.checkPushPermission(context));

        final String script = String.format(Locale.getDefault(), SCRIPT_SET_ACCOUNT_PREFERENCES, GsonSingleton.toJson(accountPreferences));
        executeWebViewJavaScript(fragment, script, null);
    }

    public static void setPinUpdated(WebViewFragment fragment, final boolean success){

        final String script = String.format(Locale.getDefault(), SCRIPT_UPDATED_PIN, success);
        executeWebViewJavaScript(fragment, script, null);
    }


    // The page calls this from JavaScript; the cast requires the host to be
    // AccountSettingsActivity.
    @WorkerThread
    @JavascriptInterface
    public void downloadUserData() {
        ((AccountSettingsActivity) baseActivity).downloadAccountData();
    }

    @WorkerThread
    @JavascriptInterface
    public void getMobileAccountPreferences() {
        ((AccountSettingsActivity) baseActivity).setMobileAccountPreferences();
    }

    @UiThread
    @JavascriptInterface
    public void showBioMetrics(boolean isChecked) {
        ((AccountSettingsActivity) baseActivity).updateBiometrics(isChecked);
    }

    @UiThread
    @JavascriptInterface
    public void showCreateUpdatePin() {
        ((AccountSettingsActivity) baseActivity).updatePin();
    }

    @UiThread
    @JavascriptInterface
    public void showPushNotifications(boolean isChecked) {
        ((AccountSettingsActivity) baseActivity).updatePush();
    }

}
