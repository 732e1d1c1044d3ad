/*
 * Full-screen host for a single WebViewFragment that loads a URL passed in intent extras. The
 * newIntent overloads and addIntentExtras write the URL and the bottom-nav item to select.
 * getArgumentsFromBundle reads them back, and buildContentView creates the fragment from that url.
 * A progress dialog is shown when the content is built and hidden when the fragment reports
 * onPageFinished. Back presses step through the web history before leaving the activity.
 */
package com.veldaro.consumermobile.common.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class WebViewActivity extends BaseActivity implements WebViewFragment.WebViewListener {

    // Extra and tag keys carry a fully qualified prefix so they cannot clash with other
    // activities' keys.
    private static final String EXTRA_URL = "com.veldaro.consumermobile.webview.WebViewActivity.EXTRA_URL";
    private static final String EXTRA_BUTTON_TO_SELECT = "com.veldaro.consumermobile.webview.WebViewActivity.EXTRA_BUTTON_TO_SELECT";
    private static final String TAG_WEB_VIEW_FRAGMENT = "com.veldaro.consumermobile.webview.WebViewActivity.TAG_WEB_VIEW_FRAGMENT";

    /////////////
    // MEMBERS //
    /////////////
    private String url;
    // Used when no button extra is present, so the More tab stays selected by default.
    private int bottomItemToSelect = R.id.bottom_nav_more;
    private WebViewFragment webViewFragment;

    ///////////////
    // ACCESSORS //
    ///////////////
    @Override
    public int getBottomNavItemToSelect() {
        return bottomItemToSelect;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    ///////////////////////////
    // LIFE CYCLE OVERRIDDEN //
    ///////////////////////////
    @Override
    public void buildContentView(View view, Bundle savedInstanceState) {
        super.buildContentView(view, savedInstanceState);

        // Stays visible until onPageFinished hides it.
        showProgressDialog();

        // url comes from getArgumentsFromBundle; it is null if the intent carried no EXTRA_URL.
        webViewFragment = WebViewFragment.newInstance(url);
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, R.id.web_view_container, webViewFragment, TAG_WEB_VIEW_FRAGMENT, false);
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        url = arguments.getString(EXTRA_URL);
        // newIntent always writes this extra, so the default applies only to intents built some
        // other way.
        if (arguments.containsKey(EXTRA_BUTTON_TO_SELECT)) {
            bottomItemToSelect = arguments.getInt(EXTRA_BUTTON_TO_SELECT);
        }
    }

    @Override
    public boolean shouldShowTopBar() {
        return false;
    }

    @Override
    public void onActivityBackPressed() {
        // Back first walks back through the page's own history; only with no history left does it
        // fall through to normal activity back handling.
        if (webViewFragment.canGoBack()) {
            webViewFragment.goBack();
        } else {
            super.onActivityBackPressed();
        }
    }

    /////////////////////////////////
    // WebViewFragment.WebViewListener IMPLEMENTATION //
    /////////////////////////////////
    @Override
    public void onErrorButtonClicked() {
        // The error screen's retry button reloads the current page.
        webViewFragment.reload();
    }

    @Override
    public void onPageError() { }

    // Hides the dialog shown in buildContentView once the page finishes loading.
    @Override
    public void onPageFinished() {
        hideProgressDialog();
    }

    @Override
    public void onPageStarted() { }

    @Override
    public void onUrlLoading(String url) { }

    //////////////////
    // STATIC UTILS //
    //////////////////

    public static Intent addIntentExtras(Intent intent, String url, int buttonToSelect) {
        // Returns the same intent it was given, so callers can chain it or pass in an intent they
        // built elsewhere.
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_BUTTON_TO_SELECT, buttonToSelect);
        return intent;
    }
    public static Intent newIntent(Context context, String url) {
        // Uses the More tab as the bottom-nav item to select.
        return newIntent(context, url, R.id.bottom_nav_more);
    }
    public static Intent newIntent(Context context, String url, int bottomNavItem) {
        return addIntentExtras(new Intent(context, WebViewActivity.class), url, bottomNavItem);
    }
}
