/*
 * Bridge for order and login pages. Static helpers send bag commands, the selected payment method,
 * a wallet-cancelled event and the mobile-pay authorization into the page through
 * executeWebViewJavaScript. Page-callable methods pass order completion, mobile-pay requests,
 * store-selection events and login closing to the host. They check with instanceof first and log
 * an error when the host type does not match. The constructor fills the list of payment types that
 * showNativeWallet hands to the native payment chooser.
 */
package com.veldaro.consumermobile.common.ui.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PayUtil;
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.model.MobilePayStatus;
import com.veldaro.consumermobile.model.SubmitOrderResponse;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class WebView2Interface extends BaseWebViewInterface {

    // Sent to the page in place of any negative native payment method id.
    private static final int WEBVIEW_GPAY_ID = -2;

    // Bare function names; the base appends "()", giving for example
    // javascript:anywhere.closeBag().
    private static final String SCRIPT_IS_BAG_OPEN = "isBagOpen";
    private static final String SCRIPT_CLOSE_BAG = "closeBag";

    // The argument is the Base64 form of the authorization descriptor, quoted so it arrives as a
    // string.
    private static final String SCRIPT_SET_MOBILE_PAY_AUTHORIZATION = "setMobilePayAuthorization('%1$s')";
    // %1$d needs an integral value; a long fits it.
    private static final String SCRIPT_SET_PAYMENT_METHOD = "setPaymentMethodId(%1$d)";
    private static final String SCRIPT_CHANGE_PAYMENT_CANCELLED = "nativeWalletCanceled";

    // Filled once in the constructor with credit card, ZCARD and Google Pay, in that order.
    private ArrayList<PaymentMethod.PaymentMethodTypeEnum> validPaymentTypes = new ArrayList<>();

    public WebView2Interface(BaseActivity baseActivity) {
        super(baseActivity);

        validPaymentTypes.add(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD);
        validPaymentTypes.add(PaymentMethod.PaymentMethodTypeEnum.ZCARD);
        validPaymentTypes.add(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY);
    }

    public static void changePaymentCancelled(WebViewFragment webViewFragment) {
        executeWebViewJavaScript(webViewFragment, SCRIPT_CHANGE_PAYMENT_CANCELLED, null);
    }

    public static void closeBag(WebViewFragment webViewFragment) {
        executeWebViewJavaScript(webViewFragment, SCRIPT_CLOSE_BAG, null);
    }

    // The callback goes to evaluateJavaScript together with the script, so the caller receives
    // whatever the page's isBagOpen() evaluation reports.
    public static void isBagOpen(WebViewFragment webViewFragment, ValueCallback<String> valueCallback) {
        executeWebViewJavaScript(webViewFragment, SCRIPT_IS_BAG_OPEN, valueCallback);
    }

    // If Base64 encoding throws UnsupportedEncodingException, the page still receives the call,
    // with an empty string.
    public static void setMobilePaymentAuthorization(WebViewFragment webViewFragment, String authorizationDescriptor) {
        String base64Authorization;
        try {
            base64Authorization = PayUtil.getBase64String(authorizationDescriptor);
            executeWebViewJavaScript(webViewFragment, String.format(Locale.getDefault(), SCRIPT_SET_MOBILE_PAY_AUTHORIZATION, base64Authorization), null);
        } catch (UnsupportedEncodingException e) {
            executeWebViewJavaScript(webViewFragment, String.format(Locale.getDefault(), SCRIPT_SET_MOBILE_PAY_AUTHORIZATION, ""), null);
        }
    }

    // Examples: id 42 is sent as setPaymentMethodId(42), while -1 or any other negative id is sent
    // as setPaymentMethodId(-2). Locale.US keeps the digits ASCII whatever the device locale.
    public static void setPaymentMethod(WebViewFragment webViewFragment, long paymentMethodId) {
        long nativePaymentMethodId;
        if (paymentMethodId < 0) {
            nativePaymentMethodId = WEBVIEW_GPAY_ID;
        } else {
            nativePaymentMethodId = paymentMethodId;
        }
        executeWebViewJavaScript(webViewFragment, String.format(Locale.US, SCRIPT_SET_PAYMENT_METHOD, nativePaymentMethodId), null);
    }

    @Override
    @UiThread
    @JavascriptInterface
    public void authTokenInvalid() {
        baseActivity.doLogOut();
    }

    @WorkerThread
    @JavascriptInterface
    public void closeWebView() {
        Loggable.log(Log.VERBOSE, TAG, "Close WebView");
        // Only LogInActivity can close this WebView; any other host just logs an error.
        if (baseActivity instanceof LogInActivity) {
            ((LogInActivity) baseActivity).closeWebView();
        } else {
            Loggable.log(Log.ERROR, TAG, "Not LogInActivity activity called closeWebview");
        }
    }

    @WorkerThread
    @JavascriptInterface
    public void finishMobileOrder(String orderJson) {
        Loggable.log(Log.VERBOSE, TAG, "Script finish mobile orderOrder : " + orderJson);
        // The JSON is parsed before the host check. Malformed text makes Gson throw here, and
        // nothing in this method catches it.
        SubmitOrderResponse finishOrderResponse = GsonSingleton.fromJson(orderJson, SubmitOrderResponse.class);

        if (baseActivity instanceof OrderActivity) {
            ((OrderActivity) baseActivity).onOrderFinished(finishOrderResponse);
        } else {
            Loggable.log(Log.ERROR, TAG, "Non WebView activity called finishMobileOrder");
        }
    }

    @UiThread
    @JavascriptInterface
    public void getMobilePayAuthorization(float costOfOrder) {
        if (baseActivity instanceof OrderActivity) {
            ((OrderActivity) baseActivity).getMobilePayAuthorization(costOfOrder);
        } else {
            Loggable.log(Log.ERROR, TAG, "Non WebView activity called getMobilePayAuthorization");
        }
    }

    @UiThread
    @JavascriptInterface
    public String getMobilePayStatus() {
        // Returned to the page synchronously as JSON. Availability is true only when the
        // activity's status equals AVAILABLE; the second flag comes from the saved
        // last-used-Google-Pay preference.
        boolean lastGPaySelected = PreferenceObjectWriter.getGooglePayUsedLast(baseActivity);
        boolean available = GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE.equals(baseActivity.getGooglePayAvailabilityStatus());
        MobilePayStatus mobilePayStatus = new MobilePayStatus(available, lastGPaySelected);
        String mobilePayStatusJson = GsonSingleton.toJson(mobilePayStatus);
        Loggable.log(Log.VERBOSE, TAG, "Bridge: getMobilePayStatus: " + mobilePayStatusJson);
        return mobilePayStatusJson;
    }

    @WorkerThread
    @JavascriptInterface
    public String getGarsatiaId() {
        Loggable.log(Log.VERBOSE, TAG, "WebView: getGarsatiaId");
        // Calls trackFingerprint before returning the device id, so every id request also records
        // a fingerprint.
        GarsatiaUtil.Companion.trackFingerprint();
        return GarsatiaUtil.Companion.getDeviceId();
    }

    @WorkerThread
    @JavascriptInterface
    public void showNativeWallet(float costOfOrder) {
        Loggable.log(Log.VERBOSE, TAG, "Script Show Native Wallet : " + costOfOrder);
        // The active id is always -1 here; the chooser receives the constructor's list and the
        // cost the page supplied.
        long activePaymentId = -1;

        baseActivity.showPaymentMethodChooser(baseActivity, validPaymentTypes, costOfOrder, activePaymentId, false);
    }

    @UiThread
    @JavascriptInterface
    public void storeSelectionLoaded() {
        // Store-selection load and unload events reach only an OrderActivity host.
        if (baseActivity instanceof OrderActivity) {
            ((OrderActivity) baseActivity).storeSelectionLoaded();
        } else {
            Loggable.log(Log.ERROR, TAG, "Non WebView activity called storeSelectionLoaded");
        }
    }

    @UiThread
    @JavascriptInterface
    public void storeSelectionUnloaded() {
        if (baseActivity instanceof OrderActivity) {
            ((OrderActivity) baseActivity).storeSelectionUnloaded();
        } else {
            Loggable.log(Log.ERROR, TAG, "Non WebView activity called storeSelectionUnloaded");
        }
    }
}
