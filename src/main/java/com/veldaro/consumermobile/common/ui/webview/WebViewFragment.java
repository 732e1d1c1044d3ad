/*
 * Hosts a WebView that shows a web page inside the app, exposes one Java object to the page's
 * JavaScript, and swaps in a native error view when a main page fails. On view creation it
 * configures the WebView and attaches a WebViewChromeClient and a WebViewPageClient. It then loads
 * the stored url if the saved login token is still valid, or queues a reauthentication job whose
 * ReauthObserver loads the url or logs out. The two clients share state with the fragment through
 * the static accessors at the end of the class. loadSuccess is reset when a page starts, cleared
 * by errors and URL checks, and read when the page finishes, while clearHistory is set by loadUrl
 * and consumed on finish.
 */
package com.veldaro.consumermobile.common.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.ExistingWorkPolicy;

import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.network.ReauthenticateWorker;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.TokenUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.LoginResponseMDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class WebViewFragment extends BaseFragment {
  /**
   * Bundle keys for the page URL and the interface selector. newInstance writes both and
   * getArgumentsFromBundle reads them back.
   */
  private static final String EXTRA_INTERFACE = "com.veldaro.consumermobile.webview.WebViewFragment.EXTRA_INTERFACE";
  private static final String EXTRA_URL = "com.veldaro.consumermobile.webview.WebViewFragment.EXTRA_URL";
  /**
   * Selector values for currentInterface. addJavaScriptInterface maps each one to the Java object
   * it exposes, and every branch registers that object under the JavaScript name
   * WEB_INTERFACE_ORDERING2.
   */
  public static final String WEB_INTERFACE_ACCOUNT_SETTINGS = "veldaroNativeAccountSettings";
  public static final String WEB_INTERFACE_ORDERING2 = "veldaroNativeOrderz";
  public static final String WEB_INTERFACE_PASSWORD_RESET = "veldaroNativeForcePasswordUpdate";
  public static final String WEB_INTERFACE_TWENTY_ONE_PLUS = "veldaroNativeOfferz";

  private static final String WEB_PAGE_TITLE_404 = "Webpage not available";

  private WebViewListener webViewListener;
  protected String url;
  /**
   * Defaults to WEB_INTERFACE_ORDERING2 but is overwritten from the arguments bundle.
   */
  protected String currentInterface = WEB_INTERFACE_ORDERING2;
  protected WebView webView;
  protected ConstraintLayout errorContainer;
  protected VeldaroButton errorButton;
  /**
   * Origin and permission callback of the latest geolocation prompt, stored by
   * WebViewChromeClient.
   */
  private String geoLocationRequestOrigin;
  private GeolocationPermissions.Callback geoLocationCallback;
  /**
   * Set by loadUrl(url, true) and cleared by WebViewPageClient.onPageFinished after it wipes the
   * back history.
   */
  private boolean clearHistory = false;
  /**
   * Outcome of the current page load. WebViewPageClient.onPageStarted sets it true; error
   * callbacks, the title check and handleUrlLoading set it false; onPageFinished reads it to
   * choose between the page and the error view.
   */
  private boolean loadSuccess = true;
  /**
   * Normalized keys (see originOf) of every URL passed to loadUrl. Entries are never removed, and
   * a geolocation prompt is granted only for an origin in this set.
   */
  private final HashSet<String> loadedOrigins = new HashSet<>();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host Context must implement WebViewListener, or this cast throws ClassCastException when
    // the fragment attaches.
    webViewListener = (WebViewListener) context;
  }

  @Override
  public void getArgumentsFromBundle(Bundle bundle) {
    super.getArgumentsFromBundle(bundle);
    url = bundle.getString(EXTRA_URL);
    // newInstance always writes both keys. A bundle missing EXTRA_INTERFACE replaces the field's
    // default with null, and addJavaScriptInterface calls equals on that value.
    currentInterface = bundle.getString(EXTRA_INTERFACE);
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_web_view, container, false);

    webView = view.findViewById(R.id.web_view);
    errorContainer = view.findViewById(R.id.web_view_error_container);
    errorButton = view.findViewById(R.id.web_view_error_button);

    // When getSettings returns null, configuration is skipped but the clients and interface below
    // are still attached.
    WebSettings settings = webView.getSettings();
    if (settings != null) {
      settings.setJavaScriptEnabled(true);
      settings.setGeolocationEnabled(true);
      settings.setAllowFileAccess(true);
      settings.setDatabaseEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setUserAgentString("VeldaroAndroid-WebView");
      settings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
    }
    // Remote debugging of page contents is turned on only when DebugUtil reports a debug build.
    if (DebugUtil.isDebug()) {
      WebView.setWebContentsDebuggingEnabled(true);
    }

    // Both clients hold this fragment and reach its state through the static accessors near the
    // end of this class.
    webView.setWebChromeClient(new WebViewChromeClient(this));
    webView.setWebViewClient(new WebViewPageClient(this));

    // Uses webView and currentInterface, so it must run after webView is assigned above.
    addJavaScriptInterface();

    LoginResponseMDTO logInDTO = PreferenceObjectWriter.getLogInDTO(parentActivity);
    // Loads immediately only when loading on start is allowed and the saved login has a token that
    // has not expired. If the login is absent or its token has expired, a reauthentication job is
    // queued instead. With a valid token but loading disabled, nothing is loaded here.
    if (shouldLoadPageOnStart()
        && logInDTO != null
        && !TokenUtil.isTokenExpired(parentActivity, logInDTO.getAuthorizationToken())
    ) {
      loadUrl(url);
    } else if (logInDTO == null || TokenUtil.isTokenExpired(parentActivity, logInDTO.getAuthorizationToken())) {
      // ExistingWorkPolicy.KEEP keeps any pending or running work with this unique name and drops
      // this request. logInDTO may be null on this path.
      parentActivity.enqueueUniqueWork(
          ReauthenticateWorker.getTag(),
          "BaseReatuhWorker",
          ExistingWorkPolicy.KEEP,
          ReauthenticateWorker.getOneTimeWorkRequest(parentActivity, logInDTO, null, true),
          new ReauthObserver(this)
      );
    }

    // A GlassboxRecordingException from trackView is only logged, so the view is still returned.
    try {
      Glassbox.trackView(webView);
    } catch (GlassboxRecordingException e) {
      Loggable.logException(TAG, e);
    }

    return view;
  }

  /**
   * Hook for subclasses. Returning false stops the initial load but not the reauthentication when
   * the token is absent or expired.
   */
  public boolean shouldLoadPageOnStart() {
    return true;
  }

  @Override
  public String getAnalyticsName() {
    return "WebView";
  }

  public WebView getWebView() {
    return webView;
  }

  public static WebViewFragment newInstance(String url) {
    return newInstance(url, WEB_INTERFACE_ORDERING2);
  }

  /**
   * Packs the URL and interface selector into the arguments. The one-argument overload passes
   * WEB_INTERFACE_ORDERING2.
   */
  public static WebViewFragment newInstance(String url, String webInterface) {
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_URL, url);
    bundle.putString(EXTRA_INTERFACE, webInterface);

    WebViewFragment fragment = new WebViewFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * post queues the reload on the view's UI thread, so callers on other threads can use it.
   */
  public void reload() {
    webView.post(new Runnable() {
      @Override
      public void run() {
        webView.reload();
      }
    });
  }

  /**
   * Keeps the existing back history.
   */
  public void loadUrl(String url) {
    loadUrl(url, false);
  }

  /**
   * The origin is recorded before loading so that a geolocation prompt from this page is granted.
   * Pages the WebView reaches on its own, when handleUrlLoading returns false, are not recorded.
   * The headers map is empty, so no extra headers are sent.
   */
  public void loadUrl(@NonNull String loadUrl, boolean clearHistory) {
    HashMap<String, String> headers = new HashMap<>();
    this.clearHistory = clearHistory;
    String origin = originOf(loadUrl);
    if (origin != null) {
      loadedOrigins.add(origin);
    }

    Loggable.log(Log.VERBOSE, getTag(), "WebView Loading URL: " + loadUrl);
    webView.loadUrl(loadUrl, headers);
  }

  /**
   * Only reloads the page on the UI thread, the same way reload does.
   */
  public void invokeLocationCallback() {
    webView.post(new Runnable() {
      @Override
      public void run() {
        webView.reload();
      }
    });
  }

  public boolean canGoBack() {
    return webView.canGoBack();
  }

  public void goBack() {
    webView.goBack();
  }

  /**
   * An unknown selector registers nothing. WEB_INTERFACE_PASSWORD_RESET gets the same object type
   * as WEB_INTERFACE_ORDERING2.
   */
  public void addJavaScriptInterface() {
    if (currentInterface.equals(WEB_INTERFACE_ORDERING2)) {
      webView.addJavascriptInterface(new WebView2Interface(parentActivity), WEB_INTERFACE_ORDERING2);
    } else if (currentInterface.equals(WEB_INTERFACE_TWENTY_ONE_PLUS)) {
      webView.addJavascriptInterface(new TwentyOnePlusWebViewInterface(parentActivity), WEB_INTERFACE_ORDERING2);
    } else if (currentInterface.equals(WEB_INTERFACE_PASSWORD_RESET)) {
      Loggable.log(Log.VERBOSE, TAG, "Adding WebView: Interface: " + currentInterface);
      webView.addJavascriptInterface(new WebView2Interface(parentActivity), WEB_INTERFACE_ORDERING2);
    } else if (currentInterface.equals(WEB_INTERFACE_ACCOUNT_SETTINGS)) {
      Loggable.log(Log.VERBOSE, TAG, "Adding WebView: Interface: " + currentInterface);
      webView.addJavascriptInterface(new AccountSettingsWebViewInterface(parentActivity), WEB_INTERFACE_ORDERING2);
    }
  }

  public void evaluateJavaScript(String script, @Nullable ValueCallback resultCallback) {
    webView.evaluateJavascript(script, resultCallback);
  }

  /**
   * The button click is forwarded to the host's onErrorButtonClicked.
   */
  private void showError() {
    webView.setVisibility(View.GONE);
    errorContainer.setVisibility(View.VISIBLE);
    errorButton.setOnClickListener(view -> onErrorButtonClick(this, view));
  }

  public static void onErrorButtonClick(WebViewFragment fragment, View view) {
    fragment.webViewListener.onErrorButtonClicked();
  }

  /**
   * Reverses showError. WebViewPageClient calls it when a page finishes successfully.
   */
  private void hideError() {
    webView.setVisibility(View.VISIBLE);
    errorContainer.setVisibility(View.GONE);
  }

  /**
   * Returning true stops the WebView from loading url itself. tel: links open the dialer. Any
   * other URL that is not https, cannot be parsed by java.net.URL, or ends in main/error is
   * blocked and marks the load failed. Only https URLs that pass these checks return false.
   */
  private boolean handleUrlLoading(String url) {
    try {
      Loggable.log(Log.VERBOSE, TAG, "WebView: Handle URL Loading: " + url);
      // A URL containing tel: anywhere is consumed, but the dialer opens only when the URL begins
      // with tel:. loadSuccess is left unchanged on this path.
      if (url.contains("tel:")) {
        if(url.startsWith("tel:")) {
          startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        }

        return true;
      }

      // The scheme comparison ignores case, so HTTPS passes while http is blocked.
      if (!"https".equalsIgnoreCase((new URL(url).getProtocol()))) {
        loadSuccess = false;

        return true;
      }

      if (isErrorUrl(url)) {
        loadSuccess = false;

        return true;
      }

      return false;
    } catch (MalformedURLException e) {
      Loggable.logException(TAG, e);
      loadSuccess = false;

      return true;
    }
  }

  /**
   * Matches only the end of the string, so a query string or trailing slash after main/error does
   * not count as an error URL.
   */
  private boolean isErrorUrl(String pageTitle) {
    return pageTitle.endsWith("main/error");
  }

  /**
   * Builds a lowercase scheme, host and port key. Uri.getPort returns -1 when no port is given, so
   * scheme HTTPS with host A.B and no port gives https, a.b and -1, while the same host with an
   * explicit 443 gives a different key. A value with no scheme or host gives null and is never
   * recorded or matched.
   */
  private static String originOf(String value) {
    if (value == null) {
      return null;
    }
    Uri uri = Uri.parse(value);
    if (uri.getScheme() == null || uri.getHost() == null) {
      return null;
    }
    return uri.getScheme().toLowerCase(Locale.ROOT) + "://"
        + uri.getHost().toLowerCase(Locale.ROOT) + ":" + uri.getPort();
  }

  // Accessors used by the page clients and the reauthentication observer.
  public static boolean isClearHistory(WebViewFragment fragment) {
    // Read by WebViewPageClient in onPageFinished.
    return fragment.clearHistory;
  }

  public static boolean isLoadSuccess(WebViewFragment fragment) {
    return fragment.loadSuccess;
  }

  /**
   * The prompt origin is normalized the same way as loaded URLs, so case differences do not matter
   * but an explicit default port does.
   */
  public static boolean isLoadedOrigin(WebViewFragment fragment, String origin) {
    String key = originOf(origin);
    return key != null && fragment.loadedOrigins.contains(key);
  }

  public static WebViewListener getWebViewListener(WebViewFragment fragment) {
    return fragment.webViewListener;
  }

  public static void resetClearHistory(WebViewFragment fragment) {
    fragment.clearHistory = false;
  }

  public static void setGeoLocationCallback(WebViewFragment fragment, GeolocationPermissions.Callback geoLocationCallback) {
    fragment.geoLocationCallback = geoLocationCallback;
  }

  public static void setGeoLocationRequestOrigin(WebViewFragment fragment, String geoLocationRequestOrigin) {
    fragment.geoLocationRequestOrigin = geoLocationRequestOrigin;
  }

  public static void setLoadSuccess(WebViewFragment fragment, boolean loadSuccess) {
    fragment.loadSuccess = loadSuccess;
  }

  public static boolean handleUrlLoadingFor(WebViewFragment fragment, String url) {
    return fragment.handleUrlLoading(url);
  }

  public static void hideErrorView(WebViewFragment fragment) {
    fragment.hideError();
  }

  public static boolean checkErrorUrl(WebViewFragment fragment, String url) {
    return fragment.isErrorUrl(url);
  }

  public static void showErrorView(WebViewFragment fragment) {
    fragment.showError();
  }

  /**
   * Both log-tag accessors return the fragment's TAG.
   */
  public static String getLogTag(WebViewFragment fragment) {
    return fragment.TAG;
  }

  public static String getRequestLogTag(WebViewFragment fragment) {
    return fragment.TAG;
  }

  /**
   * ReauthObserver uses this to log out through the host activity when reauthentication fails.
   */
  public static BaseActivity getHostActivity(WebViewFragment fragment) {
    return fragment.parentActivity;
  }

  /**
   * Callbacks the host receives for page start, page finish, each resource request URL and the
   * error button click.
   */
  public interface WebViewListener {
    void onPageStarted();
    void onPageError();
    void onPageFinished();
    void onUrlLoading(String url);
    void onErrorButtonClicked();
  }

  /**
   * Source-only lint annotation that limits annotated Strings to the four interface selectors.
   */
  @StringDef({
      WEB_INTERFACE_ACCOUNT_SETTINGS,
      WEB_INTERFACE_ORDERING2,
      WEB_INTERFACE_PASSWORD_RESET,
      WEB_INTERFACE_TWENTY_ONE_PLUS
  })
  @Retention(RetentionPolicy.SOURCE)
  public @interface WEB_INTERFACES {}
}
