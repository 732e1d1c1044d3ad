/*
 * Handles page titles and geolocation prompts for WebViewFragment and writes the results back
 * through the fragment's static accessors.
 */
package com.veldaro.consumermobile.common.ui.webview;

import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.veldaro.consumermobile.common.util.Loggable;

public final class WebViewChromeClient extends WebChromeClient {
  private final WebViewFragment fragment;

  public WebViewChromeClient(WebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    Loggable.log(Log.VERBOSE, fragment.getTag(), "On Received Title: " + fragment.url);

    // A title containing this text marks the load failed and shows the error view right away.
    if (title.contains("Webpage not available")) {
      WebViewFragment.setLoadSuccess(fragment, false);
      WebViewFragment.showErrorView(fragment);
    }
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    WebViewFragment.setGeoLocationCallback(fragment, callback);
    WebViewFragment.setGeoLocationRequestOrigin(fragment, origin);
    // Grants permission only to origins recorded by loadUrl. Passing allowed as the retain flag
    // makes the WebView remember grants but not denials.
    boolean allowed = WebViewFragment.isLoadedOrigin(fragment, origin);
    callback.invoke(origin, allowed, allowed);
  }
}
