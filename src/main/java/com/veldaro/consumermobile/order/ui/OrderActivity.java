/*
 * Hosts the web-based ordering flow in one WebViewFragment and passes native events into it.
 * Intent extras choose the first URL in buildContentView, and onNewIntent loads new URLs into the
 * same fragment. Payment choices and Google Pay results go to the page through WebView2Interface,
 * and back presses ask the page about the bag first. Location permission and location updates
 * drive a text notification and a one-shot report of location to the page. isStoreListShowing
 * decides what that notification shows, and UI changes are posted with runOnUiThread.
 */
package com.veldaro.consumermobile.order.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.camera.core.processing.TwoArgSwitchRunnable;

import app.common.listeners.OrderActionRunnable;
import app.common.listeners.DispatchClickListener;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.TextNotificationWidget;
import com.veldaro.consumermobile.common.ui.webview.BaseWebViewInterface;
import com.veldaro.consumermobile.common.ui.webview.WebView2Interface;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.SubmitOrderResponse;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.order.ui.dialog.DeliveryTutorialDialog;
import com.veldaro.consumermobile.order.ui.dialog.ReorderTutorialDialog;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;

import collections.AppUtils;

import org.json.JSONObject;

public class OrderActivity extends BaseActivity implements WebViewFragment.WebViewListener, ReorderTutorialDialog.ReorderTutorialDialogInterface, DeliveryTutorialDialog.DeliveryTutorialDialogInterface {
    /**
     * Tag for the added fragment; buildContentView reuses an existing WebViewFragment, so a
     * recreated Activity does not stack a second one.
     */
    private final String TAG_FRAGMENT_WEB_VIEW = "com.veldaro.consumermobile.order.ui.OrderActivity.TAG_FRAGMENT_WEB_VIEW";
    private static final String EXTRA_STORE_NUMBER = "com.veldaro.consumermobile.order.ui.OrderActivity.EXTRA_STORE_NUMBER";
    private static final String EXTRA_PAGE = "com.veldaro.consumermobile.order.ui.OrderActivity.EXTRA_PAGE";
    private static final String EXTRA_LINK = "com.veldaro.consumermobile.order.ui.OrderActivity.EXTRA_LINK";
    private static final String EXTRA_ORDER_NUMBER = "com.veldaro.consumermobile.order.ui.OrderActivity.EXTRA_ORDER_NUMBER";
    public static final String DEEP_LINK_DELIVERY = "delivery";
    public static final String DEEP_LINK_PICKUP = "pickup";
    private static final String DEEP_LINK_FAVORITES = "favorites";
    private static final String DEEP_LINK_REORDER = "reorder";
    private static final String DEEP_LINK_HISTORY = "history";

    private FrameLayout webViewContainer;
    private WebViewFragment webViewFragment;

    /**
     * Set on the first location update and never cleared here, so the widget refresh and progress
     * hiding in onLocationUpdated run once per Activity instance.
     */
    private boolean ignoreLocationUpdates = false;
    /**
     * Set by launchAppSettings and cleared by onResume, so the permission check on return runs
     * once for each trip to settings.
     */
    private boolean appSettingsLaunched = false;
    private boolean backButtonDisabled = false;
    //Input Variables
    private int storeNumber = -1;
    private String page = null;
    private String link = null;
    /**
     * Kept as a String and used only by getUrlForPage for the favorites, reorder and history URLs.
     */
    private String orderNumber = null;
    /**
     * Changed only by storeSelectionLoaded and storeSelectionUnloaded; a repeated call in the same
     * state posts nothing.
     */
    private boolean isStoreListShowing = false;
    /**
     * One-shot flag: cleared after one location is sent to the page. If the fragment is not valid
     * when an update arrives, it stays set for the next update.
     */
    private boolean reportLocationToWebView = false;


    /**
     * Each short overload passes -1 for no store and null for page, link and order number to the
     * full overload.
     */
    public static Intent newIntent(Context context) {
        return newIntent(context, -1, null);
    }
    public static Intent newIntent(Context context, int storeNumber) {
        return newIntent(context, storeNumber, null);
    }
    public static Intent newIntent(Context context, int storeNumber, String page) {
        return newIntent(context, storeNumber, page, null, null);
    }
    public static Intent newIntent(Context context, int storeNumber, String page, String link, String orderNumber) {
        Intent intent = new Intent(context, OrderActivity.class);
        // The store number is put even when it is -1, so every Intent built here overwrites
        // storeNumber in getArgumentsFromBundle.
        intent.putExtra(EXTRA_STORE_NUMBER, storeNumber);
        // Page, link and order number are put only when non-null, so the presence of their keys
        // later means a value was given.
        if(page != null) intent.putExtra(EXTRA_PAGE, page);
        if(link != null) intent.putExtra(EXTRA_LINK, link);
        if(orderNumber != null) intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        // When a link or page is passed, start the Activity in a new task.
        if(intent.getExtras() != null && (intent.getExtras().containsKey(EXTRA_LINK) || intent.getExtras().containsKey(EXTRA_PAGE))) {
            // getExtras is never null here because the store number is always put; only the page
            // or link key adds NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Added to every Intent, whatever the extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    // Inherited Implementation
    @Override
    public void buildContentView(View rootView, Bundle savedInstanceState) {
        super.buildContentView(rootView, savedInstanceState);
        webViewContainer = rootView.findViewById(R.id.activity_fragment_holder);
        // On recreation the fragment manager still holds the WebViewFragment, so it is taken back
        // instead of a new one being added.
        if(getCurrentFragment() instanceof WebViewFragment) {
            webViewFragment = (WebViewFragment) getCurrentFragment();
        } else {
            // Priority is page, then store number, then link, else the default order URL. For
            // example, page "history" with store 12 gives the history URL and ignores any link.
            String url = ConfigEndpoints.getOrderUrl20();
            if(page != null) {
                url = getUrlForPage(page);
            } else if(storeNumber != -1) {
                url = ConfigEndpoints.getOrderAtStore(storeNumber);
            } else if(link != null) {
                url = ConfigEndpoints.getOrderLink(link);
            }
            webViewFragment = WebViewFragment.newInstance(url, "veldaroNativeOrderz");
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), webViewFragment, FragmentTransactionHelper.AnimationType.FADE,
                    TAG_FRAGMENT_WEB_VIEW, true);
        }

        // Do not show a notification in this Activity for Ordering.
        confirmPurchaseWidget = null;

        // attach a contextual menu on the topbar title for access to debug actions
        if(DebugUtil.isDebug()){
            registerForContextMenu(topBarTitle);
        }
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundleFromIntentExtras) {
        super.getArgumentsFromBundle(bundleFromIntentExtras);
        // Fields change only for keys present in the bundle. onNewIntent clears page and link
        // first, so a bundle without them leaves them unset.
        if(bundleFromIntentExtras.containsKey(EXTRA_STORE_NUMBER)) {
            // For Intents from newIntent this key is always present, so a call without a store
            // sets storeNumber back to -1.
            storeNumber = bundleFromIntentExtras.getInt(EXTRA_STORE_NUMBER);
        }
        if(bundleFromIntentExtras.containsKey(EXTRA_PAGE)) {
            page = bundleFromIntentExtras.getString(EXTRA_PAGE);
        }
        if(bundleFromIntentExtras.containsKey(EXTRA_LINK)) {
            link = bundleFromIntentExtras.getString(EXTRA_LINK);
        }
        if(bundleFromIntentExtras.containsKey(EXTRA_ORDER_NUMBER)) {
            orderNumber = bundleFromIntentExtras.getString(EXTRA_ORDER_NUMBER);
        }
    }

    @Override
    public int getBottomNavItemToSelect() {
        return R.id.bottom_nav_order;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_with_one_fragment;
    }

    @Override
    public String getCustomTopBarTitle() {
        return getString(R.string.online_ordering_default_title);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.activity_fragment_holder;
    }

    public void getMobilePayAuthorization(float amount) {
        GooglePayHelper.Companion companion = GooglePayHelper.Companion;
        // The amount becomes a string with String.valueOf, e.g. 12.5f gives "12.5" and 10f gives
        // "10.0". When no request is built, nothing happens and no progress dialog is shown.
        JSONObject paymentDataRequest = companion.getPaymentDataRequest(String.valueOf(amount), false);
        if(paymentDataRequest != null) {
            PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequest.toString());
            baseActivity.showProgressDialog();
            // 12 is the request code given to AutoResolveHelper; the Google Pay result comes back
            // to the activity-result callback under that code.
            AutoResolveHelper.resolveTask(companion.createPaymentsClient(baseActivity).loadPaymentData(request), baseActivity, 12);
        }
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    @Override
    public boolean shouldInitializeGooglePay() {
        return true;
    }

    @Override
    public void googlePayResultOK(PaymentData paymentData) {
        // Hands the Google Pay result to the page as JSON.
        WebView2Interface.setMobilePaymentAuthorization(webViewFragment, paymentData.toJson());
    }

    @Override
    public void launchAppSettings() {
        super.launchAppSettings();
        // Recorded after super so onResume knows to recheck the location permission.
        appSettingsLaunched = true;
    }

    @Override
    public void newPaymentMethodSelected(PaymentMethod paymentMethod) {
        super.newPaymentMethodSelected(paymentMethod);
        // A null payment method is sent to the page as a cancelled change, as
        // noPaymentMethodSelected does.
        if(paymentMethod != null) WebView2Interface.setPaymentMethod(webViewFragment, paymentMethod.getPaymentMethodId());
        else WebView2Interface.changePaymentCancelled(webViewFragment);
    }

    @Override
    public void noPaymentMethodSelected() {
        super.noPaymentMethodSelected();
        WebView2Interface.changePaymentCancelled(webViewFragment);
    }

    @Override
    public void onActivityBackPressed() {
        BaseFragment fragment = getCurrentFragment();
        if(backButtonDisabled) {
            // Do nothing while the back button is disabled.
            return;
        } else if(fragment instanceof WebViewFragment) {
            WebViewFragment webViewFragment = (WebViewFragment) fragment;
            // The page answers asynchronously with a string, so all of the back handling runs
            // inside this callback once the page replies.
            WebView2Interface.isBagOpen(webViewFragment, (isBagOpen)-> {
                        // Only the exact string "true" counts as open. Order: close the bag, else
                        // go back in web history, else pop the fragment back stack and do the
                        // default back press.
                        if (isBagOpen.equals("true")) {
                            WebView2Interface.closeBag(webViewFragment);
                        } else if (webViewFragment.canGoBack()) {
                            webViewFragment.goBack();
                        } else {
                            fragmentManager.popBackStackImmediate();
                            super.onActivityBackPressed();
                        }

            });
        } else {
            super.onActivityBackPressed();
        }

    }

    //region context menu callbacks for modifying webview behavior
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Titles match the items added in onCreateContextMenu. Both checks run separately, and
        // true is returned for every item, so the selection is always consumed.
        if (AppUtils.hasTitle(item, "Clear Pin Token") ) {
            // Writes a start time of 0L as the pin session start.
            PreferenceObjectWriter.putPinSessionStartTime(baseActivity, 0L);
        }
        if (AppUtils.hasTitle(item, "Reset Tutorial") ) {
            // Writes false under the fixed tutorial preference key string.
            PreferenceObjectWriter.putBoolean(baseActivity, "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.REORDER_TUTORIAL_VIEWED_DTO", false);
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // This menu exists only in debug builds, because the title view is registered only when
        // DebugUtil.isDebug() is true.
        menu.setHeaderTitle("DEBUG");
        DebugUtil.addMenuItemForTitle(v,menu,"Clear Pin Token");
        DebugUtil.addMenuItemForTitle(v,menu, "Reset Tutorial");
    }
    //endregion context menu callbacks for modifying webview behavior

    @Override
    public void onErrorButtonClicked() {
        // After a page error, reloads the default order URL instead of the page that failed.
        webViewFragment.loadUrl(ConfigEndpoints.getOrderUrl20(), true);
    }

    @Override
    public void onLocationUpdated(Location location) {
        super.onLocationUpdated(location);
        // First location update only
        if(!ignoreLocationUpdates) {
            ignoreLocationUpdates = true;
            updateLocationNotificationWidget();
            hideProgressDialog();
        }

        // Sends at most one location per grant or setter call, and only into a valid fragment.
        if(reportLocationToWebView && isFragmentValid(webViewFragment)) {
            reportLocationToWebView = false;
            BaseWebViewInterface.setLocationData(webViewFragment, location);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared before reading the new extras so a page or link from an earlier Intent is not
        // loaded again. orderNumber is not cleared and keeps its last value when the new Intent
        // has none.
        page = null;
        link = null;
        getArgumentsFromBundle(intent.getExtras());
        // Load any relevant data sent along in the new Intent
        if(storeNumber != -1) {
            // Unlike buildContentView, a store URL and a page or link URL can both load. With
            // store 12 and page "pickup", the store URL loads first and the pickup URL right after
            // it.
            webViewFragment.loadUrl(ConfigEndpoints.getOrderAtStore(storeNumber));
        }
        String url = null;
        if(page != null) {
            url = getUrlForPage(page);
        } else if(link != null) {
            url = ConfigEndpoints.getOrderLink(link);
        }

        if(url != null) {
            webViewFragment.loadUrl(url);
        }

    }

    public void onOrderFinished(SubmitOrderResponse body) {
        // launchOrderDetails is wrapped as the loader's closing callback, so order details open
        // only when the loader closes.
        LoaderComponent.LoaderClosingInterface closingCallback = ()-> launchOrderDetails(body);
        runOnUiThread(new TwoArgSwitchRunnable(OrderActivity.this, body, closingCallback, 8));
    }

    @Override
    public void onPageError() {
        Loggable.log(Log.ERROR, TAG, "Uncaught Webview Page Error - Ordering");
    }

    @Override
    public void onPageFinished() {
        // Together with onPageStarted, ties the progress dialog to each page load.
        hideProgressDialog();
    }

    @Override
    public void onPageStarted() {
        showProgressDialog();
    }

    @Override
    public void onPermissionResult(String permission, boolean granted) {
        // Only fine location gets special handling; every other permission result, and a denied
        // fine location, goes to the base class.
        if(permission.equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            if(granted) {
                reportLocationToWebView = true;
                enableLocation();
                // Shown while waiting for a fix. onLocationUpdated hides it only on the first
                // update of the Activity.
                showProgressDialog();
            } else {
                // Baseline behavior
                super.onPermissionResult(permission, granted);
            }
        } else {
            super.onPermissionResult(permission, granted);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning from the app settings, enable location if the
        // permission has been granted there.
        if(appSettingsLaunched) {
            // Cleared first so that later resumes that do not follow a trip to settings skip this
            // check.
            appSettingsLaunched = false;
            if(PermissionUtil.checkLocationPermission(baseActivity)) {
                enableLocation();
                // It can take some time to get the location data, so we show a progress
                // Until we get it.
                showProgressDialog();
            }
        }
    }

    /**
     * Left empty: no URL is intercepted here.
     */
    @Override
    public void onUrlLoading(String url) {
    }

    /**
     * Lets other code ask for the next location update to be sent to the page once.
     */
    public void setReportLocationToWebView(boolean reportLocationToWebView) {
        this.reportLocationToWebView = reportLocationToWebView;
    }

    @Override
    public boolean shouldKeepTokenUpToDate() {
        return true;
    }

    public void storeSelectionLoaded() {
        // Only a change from hidden to showing posts a runnable; repeated loaded calls post
        // nothing.
        if(!isStoreListShowing) {
            isStoreListShowing = true;
            runOnUiThread(new OrderActionRunnable(OrderActivity.this, 3));
        }
    }

    public void storeSelectionUnloaded() {
        // Only a change from showing to hidden posts a runnable.
        if(isStoreListShowing) {
            isStoreListShowing = false;
            runOnUiThread(new OrderActionRunnable(OrderActivity.this, 0));
        }
    }

    // Implementation-Specific Methods
    private String getUrlForPage(String page) {
        // The default appends the page name to the base order URL, so an unknown page "deals"
        // becomes the base URL plus "deals". Named pages replace it below.
        String result = ConfigEndpoints.getOrderUrl20() + page;
        switch(page) {
            // Delivery and pickup map to fixed deep-link addresses that differ only in the type
            // parameter.
            case DEEP_LINK_DELIVERY:
                result = "https://orders.shop.example/order/deliveryPickupDeepLink?type=delivery";
                break;
            case DEEP_LINK_PICKUP:
                result = "https://orders.shop.example/order/deliveryPickupDeepLink?type=pickup";
                break;
            // Favorites and reorder share one URL built from orderNumber and the store number.
            // With no store this passes "-1", and orderNumber may be null.
            case DEEP_LINK_FAVORITES:
            case DEEP_LINK_REORDER:
                result = ConfigEndpoints.getFavoritesUrl20(orderNumber, String.valueOf(storeNumber));
                break;
            case DEEP_LINK_HISTORY:
                result = ConfigEndpoints.getHistoryUrl20(orderNumber, String.valueOf(storeNumber));
                break;
            default:
                break;
        }
        return result;
    }

    private void launchOrderDetails(SubmitOrderResponse body) {
        // The order number is a string for the details Intent and is cast to int for the report
        // list.
        Intent intent = OrderDetailsActivity.newIntent(baseActivity, String.valueOf(body.getOrderNumber()), OrderTypeEnum.ANYWHERE.name());
        // The order is added to the report list before the details Activity starts.
        PreferenceObjectWriter.addOrderToReportList(baseActivity, (int) body.getOrderNumber());
        startActivityFromMainThread(intent, true);
    }


    /**
     * Shows the order complete state, using the VISA success animation for VISA orders.
     *
     * @param response -- SubmitOrderResponse
     */
    public void completeOrder(SubmitOrderResponse response, LoaderComponent.LoaderClosingInterface lci) {
        // Both branches take the same closing callback, so the next step after the loader is the
        // same for VISA and other orders.
        if(response.isVisa()) {
            progressOverlay.showVisaSuccess(getTopBarColor(), lci);
        } else {
            hideProgressDialog(getString(R.string.anywhere_order_complete_title), getString(R.string.anywhere_order_complete_message), true, lci);
        }
    }

    private void showReorderTutorialPrompt() {
        // The reorder tutorial shows until it is marked viewed; after that the delivery tutorial
        // shows.
        if(!TutorialPreferenceWriter.getReorderTutorialViewed(baseActivity)) {
            showTutorial(ReorderTutorialDialog.newInstance());
        } else {
            showTutorial(DeliveryTutorialDialog.newInstance());
        }
    }

    @Override
    public void reorderTutorialBottomButtonPressed(TutorialDialog dialog) {
        // Loads the information page and then dismisses the dialog that called it.
        webViewFragment.loadUrl(ConfigEndpoints.getInformationUrl20(), true);
        dialog.dismiss();
    }

    @Override
    public void deliveryTutorialBottomButtonPressed(TutorialDialog dialog) {
        // Loads the default order URL and then dismisses the dialog that called it.
        webViewFragment.loadUrl(ConfigEndpoints.getOrderUrl20(), true);
        dialog.dismiss();
    }

    /**
     * Convenience method to get the mainFragment of type {@link WebViewFragment}
     * @return {@link #webViewFragment}
     */
    public WebViewFragment getWebViewFragment() {
        // Returns null after logging when no fragment is set yet, so callers must check for null.
        if (webViewFragment != null) return webViewFragment;
        Loggable.log(Log.ERROR, TAG, "WebView is null");
        return null;
    }

    // Entry points used by app.common.listeners.OrderActionRunnable and DispatchClickListener
    public static void onStoreSelectionLoaded(OrderActivity activity) { activity.handleStoreSelectionLoaded(); }
    /**
     * Static entry points for the listener classes; each forwards to a private instance method of
     * the given Activity.
     */
    public static void onStoreSelectionUnloaded(OrderActivity activity) { activity.handleStoreSelectionUnloaded(); }
    public static void hideLocationNotificationWidget(OrderActivity activity) { activity.hideTextNotification(); }
    public static void dismissLocationNotificationWidget(OrderActivity activity) { activity.dismissTextNotification(); }
    public static void showReorderTutorial(OrderActivity activity) { activity.showReorderTutorialPrompt(); }
    /**
     * The view is passed on but not used by requestLocationPermission.
     */
    public static void onLocationNotificationClicked(OrderActivity activity, View view) { activity.requestLocationPermission(view); }

    /**
     * The loaded and unloaded handlers both just recompute the widget from the current
     * isStoreListShowing.
     */
    private void handleStoreSelectionLoaded() {
        updateLocationNotificationWidget();
    }

    private void handleStoreSelectionUnloaded() {
        updateLocationNotificationWidget();
    }

    private void requestLocationPermission(View view) {
        PermissionUtil.requestLocationPermission(baseActivity);
    }
    @Override
    public void hideTextNotification() {
        // Both hideTextNotification and dismissTextNotification only set the widget to GONE.
        textNotification.setVisibility(View.GONE);
    }

    private void dismissTextNotification() {
        textNotification.setVisibility(View.GONE);
    }

    private synchronized void showReorderTutorialDialog() {
        runOnUiThread(new OrderActionRunnable(OrderActivity.this, 4));
    }

    private void updateLocationNotificationWidget() {
        // Has three outcomes. With the store list showing and no permission, it shows a clickable
        // warning asking for location. With the store list showing and permission granted, it
        // triggers the fragment's location callback and posts a runnable. With no store list, it
        // only posts a different runnable.
        if(isStoreListShowing) {
            if(!PermissionUtil.checkLocationPermission(baseActivity)) {
                textNotification.setStyle(TextNotificationWidget.WARNING);
                textNotification.setVisibility(View.VISIBLE);
                textNotification.setText(getResources().getString(R.string.enable_location_to_see_stores_near_you), -1);
                textNotification.setOnClickListener(new DispatchClickListener(this, 0));

            } else {
                if (isFragmentValid(webViewFragment)) {
                    // Skipped when the fragment is not valid, but the runnable below is still
                    // posted.
                    webViewFragment.invokeLocationCallback();
                }
                runOnUiThread(new OrderActionRunnable(OrderActivity.this, 1));
            }
        } else {
            runOnUiThread(new OrderActionRunnable(OrderActivity.this, 2));
        }
    }

}
