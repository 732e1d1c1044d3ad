/*
 * Reacts to the reauthentication job that WebViewFragment queues. If the job fails, it logs the
 * user out through the host activity. If it succeeds, it loads the fragment's stored url. The
 * start of the job is ignored.
 */
package com.veldaro.consumermobile.common.ui.webview;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class ReauthObserver implements BaseActivity.UniqueWorkTagObserver {
  private final WebViewFragment fragment;

  public ReauthObserver(WebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onWorkStarted() {
    // NOOP
  }

  @Override
  public void onWorkFailed(int errorId, ServerResponse serverResponse,
      WorkInfo workInfo) {
    WebViewFragment.getHostActivity(fragment).doLogOut();
  }

  @Override
  public void onWorkSucceeded(WorkInfo workInfo,
      Boolean wasCancelledOrBlocked) {
    fragment.loadUrl(fragment.url);
  }
}
