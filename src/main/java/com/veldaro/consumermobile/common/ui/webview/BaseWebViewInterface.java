/*
 * Base bridge between a WebView page and the BaseActivity that hosts it. Native-to-page calls all
 * go through executeWebViewJavaScript. It turns a function name or call into a
 * javascript:anywhere.<call> URL and posts it to the WebView's queue, and
 * WebViewFragment.evaluateJavaScript then runs it. Page-to-native calls are the
 * @JavascriptInterface methods. They read stored login data, answer location requests, and drive
 * the activity's title, progress indicator and dialogs, using runOnUiThread for the view work.
 * Subclasses add page-specific methods and share the baseActivity field.
 */
package com.veldaro.consumermobile.common.ui.webview;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragmentNew;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.MobileLocationData;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.mbff.dto.LoginResponseMDTO;

import java.util.Locale;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class BaseWebViewInterface {
    // Every outgoing script is prefixed with this, so each call targets a function on the page's
    // anywhere object.
    protected static final String SCRIPT_PREFACE = "javascript:anywhere.";
    // Appended so that a bare name such as closeBag becomes a call.
    protected static final String SCRIPT_CLOSING = "()";
    protected static final String TAG = "BaseWebViewInterface";
    // An empty argument gives setLocationData(''), which is how the page is told no location is
    // available.
    private static final String SCRIPT_SET_MOBILE_LOCATION_DATA = "setLocationData('%1$s')";
    // The hosting activity, fixed at construction; every bridge method in this class and its
    // subclasses acts through it.
    protected final BaseActivity baseActivity;

    public BaseWebViewInterface(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    // Trace: "closeBag" becomes "javascript:anywhere.closeBag()" and is kept as is.
    // "pinCreateUpdateStatus(true)" first becomes "...pinCreateUpdateStatus(true)()", ends with
    // ")()", and loses its last two characters. The test only looks at the tail, so any script
    // ending in ")" is treated as already called.
    public static void executeWebViewJavaScript(WebViewFragment webViewFragment, String script, ValueCallback<String> valueCallback) {
        // tack on the preface and close the script
        script = SCRIPT_PREFACE + script + SCRIPT_CLOSING;
        // Drop the appended "()" when the script already ends with its own argument list
        if (script.endsWith(")()")) {
            script = script.substring(0, script.length() - 2);
        }

        System.out.println("Calling script : " + script);
        // post a runnable so it executes after all previously posted javascript.
        final String finalScript = script;
        // The lambda needs an effectively final copy because script was reassigned above.
        webViewFragment.getWebView().post(() -> executeWebViewJavaScriptInternal(webViewFragment, finalScript, valueCallback));
    }

    // Entry points for the shared runnable that posts these calls.
    public static void dispatchExecuteWebViewJavaScript(WebViewFragment webViewFragment, String script, ValueCallback<String> valueCallback) {
        // Runs the script exactly as given: no prefix, no closing parentheses and no posting to
        // the WebView queue.
        executeWebViewJavaScriptInternal(webViewFragment, script, valueCallback);
    }

    public static void dispatchWebViewMessage(BaseWebViewInterface webViewInterface, String titleText, String messageText) {
        // Unlike showSuccess, this calls the handler directly, without going through
        // runOnUiThread.
        webViewInterface.showSuccessInternal(titleText, messageText);
    }

    private static void executeWebViewJavaScriptInternal(WebViewFragment webViewFragment, String script, ValueCallback<String> valueCallback) {
        webViewFragment.evaluateJavaScript(script, valueCallback);
    }

    // Three outcomes. A null location and a JsonSyntaxException while serializing
    // MobileLocationData both send the empty argument. Otherwise the page receives the serialized
    // MobileLocationData as a quoted string.
    public static void setLocationData(WebViewFragment webViewFragment, android.location.Location location) {
        if (location == null) {
            executeWebViewJavaScript(webViewFragment, String.format(Locale.getDefault(), SCRIPT_SET_MOBILE_LOCATION_DATA, ""), null);
        } else {
            try {
                String mobileLocationData = GsonSingleton.toJson(new MobileLocationData(location));
                executeWebViewJavaScript(webViewFragment, String.format(Locale.getDefault(), SCRIPT_SET_MOBILE_LOCATION_DATA, mobileLocationData), null);
            } catch (JsonSyntaxException jse) {
                executeWebViewJavaScript(webViewFragment, String.format(Locale.getDefault(), SCRIPT_SET_MOBILE_LOCATION_DATA, ""), null);
            }
        }
    }

    @UiThread
    @JavascriptInterface
    public void authTokenInvalid() {
        baseActivity.doLogOut();
    }

    @WorkerThread
    @JavascriptInterface
    public String getAuthToken() {
        // Looks in a fixed order. The saved login DTO's token wins whenever a DTO exists, even if
        // that token is null. Otherwise a non-empty temporary token is returned. Otherwise the
        // page receives null.
        LoginResponseMDTO loginResponseDTO = PreferenceObjectWriter.getLogInDTO(baseActivity);
        if (loginResponseDTO != null) {
            return loginResponseDTO.getAuthorizationToken();
        }
        String tempAuthToken = PreferenceObjectWriter.getTempAuthToken(baseActivity);
        if (!tempAuthToken.isEmpty()) {
            return tempAuthToken;
        }
        return null;
    }

    @UiThread
    @JavascriptInterface
    public void getLocationData() {
        // Only an OrderActivity host ever gets a result. With services and permission available
        // but no last location yet, or no fragment to answer into, the activity is flagged to
        // report location to the WebView later. With services or permission missing, the page gets
        // the empty setLocationData('') at once. For any other host the call does nothing.
        if (PermissionUtil.isLocationServicesAvailable(baseActivity) &&
                PermissionUtil.checkLocationPermission(baseActivity)) {
            if (baseActivity.getLastLocation() == null) {
                if (baseActivity instanceof OrderActivity) {
                    ((OrderActivity) baseActivity).setReportLocationToWebView(true);
                }
            } else {
                if (baseActivity instanceof OrderActivity) {
                    WebViewFragment webViewFragment = ((OrderActivity) baseActivity).getWebViewFragment();
                    if (webViewFragment != null) {
                        setLocationData(webViewFragment, baseActivity.getLastLocation());
                    } else {
                        ((OrderActivity) baseActivity).setReportLocationToWebView(true);
                    }
                }
            }
        } else {
            if (baseActivity instanceof OrderActivity) {
                WebViewFragment webViewFragment = ((OrderActivity) baseActivity).getWebViewFragment();
                if (webViewFragment != null) {
                    setLocationData(webViewFragment, null);
                }
            }
        }
    }

    @UiThread
    @JavascriptInterface
    public void hideLoadingIndicator() {
        // JavaScript bridge calls arrive on a WebView background thread, so view work is handed to
        // the main thread.
        baseActivity.runOnUiThread(baseActivity::hideProgressDialog);
    }

    @UiThread
    @JavascriptInterface
    public void setPageTitle(String title) {
        baseActivity.runOnUiThread(() -> setPageTitleInternal(title));
    }

    private void setPageTitleInternal(String title) {
        baseActivity.setTopBarTitle(title);
    }

    @UiThread
    @JavascriptInterface
    public void showDialog(boolean isError, String titleText, String messageText) {
        // The dialog fragment is built on the calling thread and only its display is posted to the
        // UI thread. Errors use a fixed status code of 400, with the page's title and message
        // wrapped in a ServerResponse. Non-errors get an informational dialog with a single OK
        // button.
        BaseAlertDialogFragmentNew fragmentNew;
        ServerResponse serverResponse = new ServerResponse(titleText, messageText);
        if (isError) {
            fragmentNew = DialogHelper.getBaseErrorDialogForStatusCodeNew(baseActivity, 400, serverResponse, messageText);
        } else {
            fragmentNew = DialogHelper.getInformationalDialog(-1, -1, titleText, messageText, baseActivity.getString(R.string.common_ok), null);
        }
        baseActivity.runOnUiThread(() -> showDialogInternal(fragmentNew));
    }

    private void showDialogInternal(BaseAlertDialogFragmentNew fragmentNew) {
        // A dialog that arrives after the activity has begun finishing, or has been destroyed, is
        // dropped instead of being committed to its fragment manager.
        if (!(baseActivity.isFinishing() || baseActivity.isDestroyed())) {
            FragmentTransactionHelper.showDialogFragment(baseActivity.getSupportFragmentManager(), fragmentNew, "WebViewDialog");
        }
    }

    @UiThread
    @JavascriptInterface
    public void showLoadingIndicator() {
        baseActivity.runOnUiThread(baseActivity::showProgressDialog);
    }

    @UiThread
    @JavascriptInterface
    public void showSuccess(String titleText, String messageText) {
        baseActivity.runOnUiThread(() -> showSuccessInternal(titleText, messageText));
    }

    private void showSuccessInternal(String titleText, String messageText) {
        // Passes the success title and message to the activity's three-argument
        // hideProgressDialog, with null as the last argument.
        baseActivity.hideProgressDialog(titleText, messageText, null);
    }
}
