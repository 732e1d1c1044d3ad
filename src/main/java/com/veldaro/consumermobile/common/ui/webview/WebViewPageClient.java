/*
 * Handles navigation and load events for WebViewFragment. Each navigation is checked by the
 * fragment's handleUrlLoading. A load resets loadSuccess when it starts and error callbacks clear
 * it. When the load finishes, the flag and the error-URL check decide between the page and the
 * error view. Every resource request URL is also reported to the host listener.
 */
package com.veldaro.consumermobile.common.ui.webview;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldaro.consumermobile.common.util.Loggable;

public final class WebViewPageClient extends WebViewClient {
  private final WebViewFragment fragment;

  public WebViewPageClient (WebViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Both overloads share handleUrlLoading, and a true result cancels the WebView's own load.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return WebViewFragment.handleUrlLoadingFor(fragment, url);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    return WebViewFragment.handleUrlLoadingFor(fragment, request.getUrl().toString());
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Loggable.log(Log.VERBOSE, fragment.getTag(), "On Page Started: " + url);
    // Resets the flag before the new page so that a failure from an earlier page does not carry
    // over.
    WebViewFragment.setLoadSuccess(fragment, true);
    WebViewFragment.getWebViewListener(fragment).onPageStarted();

    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    Loggable.log(Log.INFO, WebViewFragment.getLogTag(fragment), "Finished Loading URL: " + url);
    if (WebViewFragment.isLoadSuccess(fragment) && !WebViewFragment.checkErrorUrl(fragment, url)) {
      WebViewFragment.hideErrorView(fragment);
      WebViewFragment.getWebViewListener(fragment).onPageFinished();
    } else {
      WebViewFragment.showErrorView(fragment);
    }

    // Runs after the view is chosen, so the history is wiped even when the page failed. The flag
    // is then reset so later loads keep their history.
    if (WebViewFragment.isClearHistory(fragment)) {
      fragment.webView.clearHistory();
      WebViewFragment.resetClearHistory(fragment);
    }

    super.onPageFinished(view, url);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Marks the load failed, so onPageFinished shows the error view.
    WebViewFragment.setLoadSuccess(fragment, false);
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    // Only main-frame HTTP errors fail the page, so a failing image or script does not show the
    // error view.
    if (request.isForMainFrame()) {
      WebViewFragment.setLoadSuccess(fragment, false);
    }
    super.onReceivedHttpError(view, request, errorResponse);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    // Called for every resource request, not only navigations, and off the UI thread. The listener
    // gets every URL, and returning the superclass result intercepts nothing.
    Loggable.log(Log.VERBOSE, WebViewFragment.getRequestLogTag(fragment), "WebView: ShouldOverride URL Loading: " + request.getUrl().toString());
    WebViewFragment.getWebViewListener(fragment).onUrlLoading(request.getUrl().toString());

    return super.shouldInterceptRequest(view, request);
  }
}
