/*
 * Adds one page-callable method to the base bridge; the unchecked cast means the host must be a
 * RewardsAndOffersActivity, and all other bridge behaviour is inherited.
 */
package com.veldaro.consumermobile.common.ui.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.WorkerThread;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class TwentyOnePlusWebViewInterface extends BaseWebViewInterface {

    public TwentyOnePlusWebViewInterface(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @WorkerThread
    @JavascriptInterface
    public void openAccountSettingsWebView() {
        ((RewardsAndOffersActivity) baseActivity).openAccountSettingsWebView();
    }
}
