/*
 * Turns a deep-link string into an Intent for one of the app's screens and can start it. The
 * string is either a custom-scheme URI or an https universal link. getLaunchIntent parses the
 * string through getUriFromIntentString and pulls an action and an optional sub action out of the
 * URI. It then checks the stored login: for any non-null string without a usable token it returns
 * a login Intent that carries the original string. Otherwise it switches on the action and reads
 * whatever query parameters that screen needs. handleDeepLink wraps this and starts the resulting
 * Intent, while isValidDeepLinkUrl is a separate prefix check on a raw URL.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;
import com.veldaro.consumermobile.account.ui.verification.AgeVerificationActivity;
import com.veldaro.consumermobile.carwash.ui.CarWashActivity;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.landing.LandingPageActivity;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardActivity;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.more.MoreActivity;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.consumermobile.pay.ui.gift.redeem.RedeemAGiftActivity;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftActivity;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.veldaro.consumermobile.receipt.ReceiptListActivity;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;
import com.veldaro.consumermobile.subscription.ui.SubscriptionActivity;
import com.veldaro.mbff.dto.LoginResponseMDTO;

public class DeepLinkHandler {
    private static final String TAG = "DeepLinkHandler";

    /**
     * Action names compared case-sensitively by the switch in getLaunchIntent against the
     * custom-scheme authority or the text after the universal prefix; ACTION_PAY and
     * ACTION_BUY_GIFT lead to the same screen.
     */
    private static final String ACTION_ACCOUNT_SETTINGS = "accountsettings";
    private static final String ACTION_AGE_VERIFICATION = "wellazo";
    private static final String ACTION_BUY_GIFT = "buygift";
    private static final String ACTION_CARWASH = "carwash";
    private static final String ACTION_CHARGE_N_PAY = "chargeandpay";
    private static final String ACTION_CUSTOMER_SERVICE = "customerservice";
    private static final String ACTION_HOME = "home";
    private static final String ACTION_FIND_VELDARO = "findsheetz";
    private static final String ACTION_LOYALTY = "loyalty";
    private static final String ACTION_MORE = "more";
    private static final String ACTION_SUBSCRIPTION = "subz";
    private static final String ACTION_OFFERS = "offers";
    private static final String ACTION_ORDER = "order";
    private static final String ACTION_PAY = "pay";
    private static final String ACTION_PUMP_N_PAY = "pumpandpay";
    private static final String ACTION_RECEIPTS = "receipts";
    private static final String ACTION_REWARDS = "rewards";
    private static final String ACTION_SCAN_GO = "scango";
    private static final String ACTION_SEND_GIFT = "sendgift";
    private static final String ACTION_REDEEM_GIFT_CARD = "voucher";

    /**
     * Values of the page query parameter for the account settings and customer service actions,
     * compared case-sensitively; SUBACTION_SUBSCRIPTION is the exception, matched ignoring case
     * against the path sub action.
     */
    private static final String SUBACTION_ACCOUNT_SETTINGS_PERSONAL_INFO = "personalinfo";
    private static final String SUBACTION_ACCOUNT_SETTINGS_DRIVER_TYPE = "drivertype";
    private static final String SUBACTION_ACCOUNT_SETTINGS_SMS_OPT_OUT = "smsoptin";
    private static final String SUBACTION_ACCOUNT_SETTINGS_EMAIL_OPT_OUT = "emailOptOut";
    private static final String SUBACTION_VALUE_ACCOUNT_SETTINGS_EMAIL_OPT_OUT_FUEL = "fuel";
    private static final String SUBACTION_ACCOUNT_SETTINGS_21_OPT_OUT = "21optin";
    private static final String SUBACTION_CONTACT_US = "contactus";
    private static final String SUBACTION_CANCEL_ORDER = "cancelorder";
    private static final String SUBACTION_ITEMS_INCORRECT = "itemsincorrect";
    private static final String SUBACTION_ITEMS_MISSING = "itemsmissing";
    private static final String SUBACTION_DIDNT_RECEIVE_ORDER = "didntreceive";
    private static final String SUBACTION_REFUNDS = "refunds";
    private static final String SUBACTION_ORDER_HELP = "orderhelp";
    private static final String SUBACTION_QUALITY_ISSUE = "qualityissue";
    private static final String SUBACTION_SUBSCRIPTION = "active";

    /**
     * Query parameter holding the offers tab name; when it is absent, the text after '=' in the
     * sub action is used instead.
     */
    private static final String OFFERS_TAB_NAME = "offerType";

    /**
     * Query parameter names read from the deep-link URI; page is shared by the car wash, account
     * settings, customer service and order actions.
     */
    private static final String ORDER_PAGE = "page";
    private static final String ORDER_NUMBER = "orderNumber";
    private static final String REFUND_CLAIM_ID = "claimId";
    private static final String STORE_NUMBER = "storeNumber";
    private static final String ORDER_LINK = "link";

    private static final String FIND_A_VELDARO_FILTER = "filter";

    /**
     * Short query keys of a voucher link, passed unchanged to the redeem screen, so a missing key
     * arrives there as null.
     */
    private static final String REDEEM_GIFT_CARD_VOUCHER_KEY = "vk";
    private static final String REDEEM_GIFT_CARD_START_TIME = "st";
    private static final String REDEEM_GIFT_CARD_END_TIME = "et";
    private static final String REDEEM_GIFT_CARD_SIGNATURE = "s";

    /**
     * Stripped from https paths, so "/universal/order" leaves the action "order".
     */
    public static final String UNIVERSAL_LINK_PREFIX = "/universal/";

    /**
     * Starts with "veldaro", so isValidDeepLinkUrl accepts it.
     */
    public static final String FAKE_DEEP_LINK_CANCEL_ORDER = "sheetzapp://cancelorder";
    /**
     * Contact-us link without an order number, routed through the customer service action.
     */
    public static final String DEEP_LINK_CONTACT_US = "veldaro://customerservice?page=contactus";
    /**
     * Format string for String.format: %1$s is replaced with the order number, which the customer
     * service action reads back through the orderNumber parameter.
     */
    public static final String DEEP_LINK_CONTACT_US_ORDER_NUMBER = "veldaro://customerservice?page=contactus&orderNumber=%1$s";

    /**
     * Prefix that isValidDeepLinkUrl checks for custom-scheme links; it is matched against the
     * start of the whole URL, not the parsed scheme.
     */
    public static final String DEEP_LINK_NAME_SPACE = "veldaro";

    /**
     * A null string returns null before any login check. When logged in, the result is also null
     * for a URI with no scheme, an action that maps to nothing, or a feature-gated screen that is
     * switched off. When logged out, every non-null string yields the login Intent.
     */
    public static Intent getLaunchIntent(Context context, String deepLinkString) {
        FindAVeldaroActivity.FindFilterEnum filter = null;
        if (deepLinkString == null) {
            return null;
        }

        Intent launchIntent = null;

        // Parsed once; every later query lookup reads this outer URI, including for universal
        // links that wrap another link.
        Uri uriDeepLink = getUriFromIntentString(deepLinkString);

        String scheme = uriDeepLink.getScheme();
        String action = null;
        String subActionBuff = null;
        if (scheme != null && scheme.equals("https")) {
            // Expecting a path such as /universal/action
            // Or /universal/deepLink?link={link whose authority is the action}
            if (uriDeepLink.getPath() != null) {
                action = uriDeepLink.getPath().replace(UNIVERSAL_LINK_PREFIX, "");
                if (action.equals("/universal")) {
                    action = null;
                } else if (action.equals("deepLink")) {
                    String subSubActionBuff = uriDeepLink.getQueryParameter(ORDER_LINK);
                    // If the deepLink has a link parameter, its authority is the action for the code below.
                    if (subSubActionBuff != null) {
                        action = Uri.parse(subSubActionBuff).getAuthority();
                    } else {
                        action = null;
                    }
                }
            }
        } else {
            // Custom scheme: the authority is the action, the path the sub action
            action = uriDeepLink.getAuthority();
            subActionBuff = uriDeepLink.getPath() != null ? uriDeepLink.getPath().replaceAll("/", "") : null;
        }

        // Universal paths with more than one segment reach this:
        // "/universal/offers/offerType=fuel" gives action "offers" and a sub action of the whole
        // path after its leading slash, "universal/offers/offerType=fuel". A path without the
        // universal prefix, such as "/a/b", yields an empty action, which matches no named case.
        if (action != null && action.contains("/")) {
            action = action.substring(0, action.indexOf("/"));
            subActionBuff = uriDeepLink.getPath().substring(uriDeepLink.getPath().indexOf("/") + 1);
        }

        // Login is checked after parsing and before routing. A missing login record, a missing
        // token or an expired token sends the user to login, with the untouched original string
        // stored under the pending-intent extra.
        LoginResponseMDTO loginResponseMDTO = PreferenceObjectWriter.getLogInDTO(context);

        if (loginResponseMDTO == null || loginResponseMDTO.getAuthorizationToken() == null ||
                TokenUtil.isTokenExpired(context, loginResponseMDTO.getAuthorizationToken())) {
            launchIntent = LogInActivity.newIntent(context);
            launchIntent.putExtra("com.veldaro.consumermobile.login.ui.LogInActivity.EXTRA_PENDING_INTENT", deepLinkString);
        } else if (scheme != null && action != null) {
            switch (action) {
                case ACTION_CHARGE_N_PAY:
                    launchIntent = LandingPageActivity.newIntent(context, SessionType.EV);
                    break;
                case ACTION_PUMP_N_PAY:
                    launchIntent = PumpAndPayLandingActivity.newIntent(context);
                    break;
                case ACTION_PAY:
                case ACTION_BUY_GIFT:
                    launchIntent = PayActivity.newIntent(context);
                    break;
                case ACTION_SCAN_GO:
                    launchIntent = JalsaTixLandingActivity.newIntent(context);
                    break;
                case ACTION_HOME:
                    //All deep links with action home will be mapped to home screen
                    launchIntent = HomeActivity.newIntent(context);
                    break;
                case ACTION_AGE_VERIFICATION:
                    launchIntent = AgeVerificationActivity.newIntent(context);
                    break;
                case ACTION_FIND_VELDARO:
                    // The last filter whose name contains the given value wins
                    String filterString = uriDeepLink.getQueryParameter(FIND_A_VELDARO_FILTER);
                    for (FindAVeldaroActivity.FindFilterEnum filterEnum : FindAVeldaroActivity.FindFilterEnum.values()) {
                        // The value is uppercased and tested as a substring of each constant name;
                        // with no filter parameter or no match, filter stays null and the
                        // unfiltered screen opens.
                        if (filterString != null && filterEnum.name()
                                .contains(filterString.toUpperCase())) {
                            filter = filterEnum;
                        }
                    }
                    if (filter != null) {
                        launchIntent = FindAVeldaroActivity.newIntent(context, filter);
                    } else {
                        launchIntent = FindAVeldaroActivity.newIntent(context);
                    }
                    break;
                case ACTION_MORE:
                    launchIntent = MoreActivity.newIntent(context);
                    break;
                case ACTION_RECEIPTS:
                    launchIntent = ReceiptListActivity.newIntent(context);
                    break;
                case ACTION_LOYALTY:
                    launchIntent = LoyaltyCardActivity.newIntent(context);
                    break;
                case ACTION_CARWASH:
                    // With the car wash feature off, the Intent stays null and handleDeepLink
                    // reports the link as not handled; the page parameter, possibly null, is
                    // passed through.
                    if (FeatureConfigHelper.Companion.isCarWashEnabled(context)) {
                        String page = uriDeepLink.getQueryParameter(ORDER_PAGE);
                        launchIntent = CarWashActivity.Companion.newIntent(context, page);
                    }
                    break;
                case ACTION_OFFERS:
                    String offerType =  uriDeepLink.getQueryParameter(OFFERS_TAB_NAME);
                    // Fallback for links with no offerType query:
                    // "universal/offers/offerType=fuel" yields "fuel", the text after the first
                    // '='.
                    if (offerType == null && subActionBuff != null && subActionBuff.contains("=")) {
                        offerType = subActionBuff.substring(subActionBuff.indexOf("=") + 1);
                    }
                    // Tab index 1 selects offers; the rewards action opens the same screen at
                    // index 0 with no offer type.
                    launchIntent = RewardsAndOffersActivity.newIntent(context, 1, offerType);
                    break;
                case ACTION_REWARDS:
                    launchIntent = RewardsAndOffersActivity.newIntent(context, 0, null);
                    break;
                case ACTION_SEND_GIFT:
                    launchIntent = SendAGiftActivity.Companion.newIntent(context);
                    break;
                case ACTION_SUBSCRIPTION:
                    if (FeatureConfigHelper.Companion.isSubscriptionsEnabled(context)) {
                        int launchTab = 0;
                        if (subActionBuff != null) {
                            if (SUBACTION_SUBSCRIPTION.equalsIgnoreCase(subActionBuff)) {
                                launchTab = 1;
                            }
                        }
                        launchIntent = SubscriptionActivity.Companion.newIntent(context, launchTab);

                    }
                    break;
                case ACTION_ACCOUNT_SETTINGS:
                    String page = uriDeepLink.getQueryParameter(ORDER_PAGE);

                    // An unrecognised page matches no case and leaves the Intent null. The fuel
                    // value routes to the more screen's email opt-out rather than to account
                    // settings. A missing page opens account settings through the more screen.
                    if (page != null) {
                        switch (page) {
                            case SUBACTION_ACCOUNT_SETTINGS_PERSONAL_INFO:
                                launchIntent = AccountSettingsActivity.newIntent(context, AccountSettingsActivity.LaunchAction.PERSONAL_INFO_SETTINGS);
                                break;
                            case SUBACTION_ACCOUNT_SETTINGS_DRIVER_TYPE:
                                launchIntent = AccountSettingsActivity.newIntent(context, AccountSettingsActivity.LaunchAction.DRIVER_TYPE_SETTINGS);
                                break;
                            case SUBACTION_ACCOUNT_SETTINGS_SMS_OPT_OUT:
                                launchIntent = AccountSettingsActivity.newIntent(context, AccountSettingsActivity.LaunchAction.SMS_SETTINGS);
                                break;
                            case SUBACTION_VALUE_ACCOUNT_SETTINGS_EMAIL_OPT_OUT_FUEL:
                                launchIntent = MoreActivity.newIntent(context, MoreActivity.LaunchAction.FUEL_EMAIL_OPT_OUT);
                                break;
                            case SUBACTION_ACCOUNT_SETTINGS_21_OPT_OUT:
                                launchIntent = AccountSettingsActivity.newIntent(context, AccountSettingsActivity.LaunchAction.TWENTY_ONE_PLUS_SETTINGS);
                                break;
                        }
                    } else {
                        launchIntent = MoreActivity.newIntent(context, MoreActivity.LaunchAction.ACCOUNT_SETTINGS);
                    }
                    break;
                case ACTION_CUSTOMER_SERVICE:
                    String pageValue = uriDeepLink.getQueryParameter(ORDER_PAGE);
                    String orderNumber = uriDeepLink.getQueryParameter(ORDER_NUMBER);
                    String claimIdString = uriDeepLink.getQueryParameter(REFUND_CLAIM_ID);

                    // Long.parseLong throws NumberFormatException for a missing or non-numeric
                    // claimId, so refundClaimId stays null in both cases.
                    Long refundClaimId = null;
                    try {
                        refundClaimId = Long.parseLong(claimIdString);
                    } catch (NumberFormatException ignore) {
                        // purposefully ignore
                    }

                    // Only contact us receives the claim id, and the refunds and order-help pages
                    // drop the order number. An unknown or missing page opens the general help
                    // screen.
                    if (pageValue != null) {
                        switch (pageValue) {
                            case SUBACTION_CONTACT_US:
                                launchIntent = ContactUsActivity.newIntent(context, orderNumber, refundClaimId);
                                break;
                            case SUBACTION_CANCEL_ORDER:
                                launchIntent = GetHelpActivity.newIntent(context,
                                        GetHelpActivity.LaunchType.CANCEL_ORDER, orderNumber);
                                break;
                            case SUBACTION_ITEMS_INCORRECT:
                                launchIntent = GetHelpActivity.newIntent(context,
                                        GetHelpActivity.LaunchType.ITEMS_INCORRECT, orderNumber);
                                break;
                            case SUBACTION_ITEMS_MISSING:
                                launchIntent = GetHelpActivity.newIntent(context,
                                        GetHelpActivity.LaunchType.ITEMS_MISSING, orderNumber);
                                break;
                            case SUBACTION_DIDNT_RECEIVE_ORDER:
                                launchIntent = GetHelpActivity.newIntent(context,
                                        GetHelpActivity.LaunchType.DIDNT_RECEIVE_ORDER, orderNumber);
                                break;
                            case SUBACTION_REFUNDS:
                                launchIntent = GetHelpActivity.newIntent(context,
                                        GetHelpActivity.LaunchType.REFUNDS);
                                break;
                            case SUBACTION_ORDER_HELP:
                                launchIntent = GetHelpActivity.newIntent(context,
                                        GetHelpActivity.LaunchType.FAQ);
                                break;
                            case SUBACTION_QUALITY_ISSUE:
                                launchIntent = GetHelpActivity.newIntent(context,
                                        GetHelpActivity.LaunchType.QUALITY_ISSUE, orderNumber);
                                break;

                            default:
                                launchIntent = GetHelpActivity.newIntent(context);
                                break;
                        }

                    } else {
                        launchIntent = GetHelpActivity.newIntent(context);
                    }

                    break;
                case ACTION_ORDER:
                    String orderPage = uriDeepLink.getQueryParameter(ORDER_PAGE);

                    if (orderPage != null) {
                        String orderStoreNumberString = uriDeepLink.getQueryParameter(STORE_NUMBER);
                        // -1 is kept when storeNumber is missing or not an integer, since
                        // Integer.parseInt throws NumberFormatException for both.
                        int orderStoreNumber = -1;

                        try {
                            orderStoreNumber = Integer.parseInt(orderStoreNumberString);
                        } catch (NumberFormatException ignore) {
                            // purposefully ignore
                        }
                        launchIntent = OrderActivity.newIntent(context,
                                orderStoreNumber,
                                orderPage,
                                null,
                                uriDeepLink.getQueryParameter(ORDER_NUMBER));
                    } else {
                        // Without a page, the whole original string is handed to the order screen
                        // instead of parsed parameters.
                        launchIntent = OrderActivity.newIntent(context, -1, null, deepLinkString, null);
                    }
                    break;
                case ACTION_REDEEM_GIFT_CARD:
                    launchIntent = RedeemAGiftActivity.newIntent(context,
                            uriDeepLink.getQueryParameter(REDEEM_GIFT_CARD_VOUCHER_KEY),
                            uriDeepLink.getQueryParameter(REDEEM_GIFT_CARD_START_TIME),
                            uriDeepLink.getQueryParameter(REDEEM_GIFT_CARD_END_TIME),
                            uriDeepLink.getQueryParameter(REDEEM_GIFT_CARD_SIGNATURE)
                            );
                    break;
                default:
                    // scheme is non-null here because of the check before the switch. Unknown http
                    // or https links are opened through ACTION_VIEW, while unknown custom-scheme
                    // actions return null.
                    if (scheme.equals("http") || scheme.equals("https")) {
                        launchIntent = new Intent(Intent.ACTION_VIEW, uriDeepLink);
                    }
                    break;
            }
        }
        return launchIntent;
    }

    /**
     * Percent-encodes every "21+" as "21%2B" before parsing, so query decoding yields a literal
     * plus rather than a space; "page=21+" therefore reads back as "21+".
     */
    private static Uri getUriFromIntentString(String intent) {
        if(intent.contains("21+")){
            intent = intent.replace("21+","21%2B");
        }
        return Uri.parse(intent);
    }

    /**
     * getDataString is null when the Intent carries no data URI, and getLaunchIntent returns null
     * for that input.
     */
    public static boolean handleDeepLink(Context context, @NonNull Intent intent) {
        return handleDeepLink(context, intent.getDataString());
    }

    /**
     * Returns true whenever an Intent was built and started, which includes the login redirect for
     * a logged-out user; the data string is logged at verbose level first.
     */
    public static boolean handleDeepLink(Context context, @NonNull String dataString) {
        Loggable.log(Log.VERBOSE, "Received Deep Link: " + TAG, GsonSingleton.toJson(dataString));
        boolean handled = false;
        Intent launchIntent = getLaunchIntent(context, dataString);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
            handled = true;
        }
        return handled;
    }

    public static boolean isValidDeepLinkUrl(Context context, String url) {
        String flavour = DebugUtil.getBuildFlavor();
        if (flavour.equals("prod")) {
            flavour = "";
        }
        if (flavour.equals("qatest")) {
            flavour = "test";
        }

        // Only the start of the string is checked, so anything beginning with "veldaro", whatever
        // follows, or with the flavour's https prefix is accepted.
        return url.startsWith(DEEP_LINK_NAME_SPACE) || url.startsWith("https://www" + flavour);
    }
}
