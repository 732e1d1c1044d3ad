/*
 * Central table of web and API addresses for the app, kept as constants and static helpers. Most
 * getters return a fixed URL; the rest fill a String.format template or append query parameters,
 * and image paths are resolved against the orders host. The class holds only statics, and the
 * private constructor blocks instances.
 */
package com.veldaro.consumermobile.common.network;

import com.veldaro.consumermobile.jalsatix.data.PickListCategory;
import com.veldaro.mbff.dto.DeliveredContentMDTO;
import com.veldaro.mbff.invoker.ApiClient;

import okhttp3.HttpUrl;

public final class ConfigEndpoints {
    /**
     * Same value ApiClientInterface.getBasePath returns.
     */
    public static final String MBFF_REST_BASE_URL = "https://orderz.shop.example/mbff/v1";
    public static final String TWENTY_ONE_PLUS_OFFERS_SUFFIX = "account/ageRestrictedOffers";
    /**
     * The *_SUFFIX constants are kept apart from the full URLs built by joining them to the orders
     * host.
     */
    public static final String TWENTY_ONE_PLUS_OFFERS = "https://orders.shop.example/" + TWENTY_ONE_PLUS_OFFERS_SUFFIX;
    public static final String ACCOUNT_SETTINGS_SUFFIX = "account/settings";
    public static final String ACCOUNT_SETTINGS_PERSONAL_INFO_SUFFIX = "account/settings/personalInformation";
    public static final String ACCOUNT_SETTINGS_SMS_SUFFIX = "account/settings/preferences/notifications";
    public static final String ACCOUNT_SETTINGS_TWENTY_ONE_PLUS_SUFFIX = "account/settings/preferences/twentyOnePlus";
    public static final String ACCOUNT_SETTINGS_DRIVER_TYPE_SUFFIX = "account/settings/driverType";
    public static final String ACCOUNT_SETTINGS = "https://orders.shop.example/" + ACCOUNT_SETTINGS_SUFFIX;
    public static final String ACCOUNT_SETTINGS_PERSONAL_INFO = "https://orders.shop.example/" + ACCOUNT_SETTINGS_PERSONAL_INFO_SUFFIX;
    public static final String ACCOUNT_SETTINGS_SMS = "https://orders.shop.example/" + ACCOUNT_SETTINGS_SMS_SUFFIX;
    public static final String ACCOUNT_SETTINGS_TWENTY_ONE_PLUS = "https://orders.shop.example/" + ACCOUNT_SETTINGS_TWENTY_ONE_PLUS_SUFFIX;
    public static final String ACCOUNT_SETTINGS_DRIVER_TYPE = "https://orders.shop.example/" + ACCOUNT_SETTINGS_DRIVER_TYPE_SUFFIX;
    /**
     * Relative path: getLogInFlow prefixes the orders host and fills %1$s.
     */
    public static final String LOG_IN_RESET = "auth/codeEntry?fpr=%1$s";
    public static final String TERMS_AND_CONDITIONS_URL = "https://www.shop.example/mobile/terms-and-conditions";
    public static final String PRIVACY_POLICY_URL = "https://www.shop.example/mobile/privacy-policy-notice";
    public static final String FTC_SCAM_URL = "https://reportfraud.ftc.gov/assistant";
    public static final String JOBS_URL = "https://jobs.shop.example";
    public static final String NUTRITION_SUFFIX = "mobile/nutrition";
    public static final String NUTRITION_URL = "https://www.shop.example/" + NUTRITION_SUFFIX;
    public static final String GET_VELDARO_VISA = "https://www.card.bank.example/shop/lp/shopprofile/";
    public static final String COOKIE_SUFFIX = "mobile/cookie-policy-notice";
    public static final String COOKIE_URL = "https://www.shop.example/" + COOKIE_SUFFIX;
    /**
     * ANYWHERE_* values are relative paths; the ANYWHERE_2_* constants join them to the orders
     * host.
     */
    public static final String ANYWHERE_ORDER = "order";
    public static final String ANYWHERE_FAVORITES = "order/favorites";
    public static final String ANYWHERE_HISTORY = "order/history";
    public static final String ANYWHERE_INFORMATION = "order/information";
    public static final String ANYWHERE_ORDER_LINK = "universal/deepLink?link=%1$s";
    /**
     * %1$d requires an integer argument; getOrderAtStore supplies an int.
     */
    public static final String ANYWHERE_ORDER_AT_STORE_NUMBER = "order/time?storeNumber=%1$d";
    private static final String ANYWHERE_ORDER_PICKUP_SUFFIX = "order/deliveryPickupDeepLink?type=pickup";
    private static final String ANYWHERE_ORDER_DELIVERY_SUFFIX = "order/deliveryPickupDeepLink?type=delivery";
    public static final String ANYWHERE_2_ORDER_URL = "https://orders.shop.example/" + ANYWHERE_ORDER;
    public static final String ANYWHERE_2_FAVORITES = "https://orders.shop.example/" + ANYWHERE_FAVORITES;
    public static final String ANYWHERE_2_HISTORY = "https://orders.shop.example/" + ANYWHERE_HISTORY;
    public static final String ANYWHERE_2_INFORMATION = "https://orders.shop.example/" + ANYWHERE_INFORMATION;
    public static final String ANYWHERE_2_LINK = "https://orders.shop.example/" + ANYWHERE_ORDER_LINK;
    public static final String ANYWHERE_2_ORDER_AT_STORE_URL = "https://orders.shop.example/" + ANYWHERE_ORDER_AT_STORE_NUMBER;
    public static final String ANYWHERE_2_PICKUP = "https://orders.shop.example/" + ANYWHERE_ORDER_PICKUP_SUFFIX;
    public static final String ANYWHERE_2_DELIVERY = "https://orders.shop.example/" + ANYWHERE_ORDER_DELIVERY_SUFFIX;
    /**
     * Carries its own leading ?, while STORE_NUMBER_APPEND carries no separator, so
     * appendOrderAndStoreNumber adds ? or & before the store part itself.
     */
    public static final String ORDER_NUMBER_APPEND = "?orderNumber=%1$s";
    public static final String STORE_NUMBER_APPEND = "storeNumber=%1$s";
    private static final String DOWNLOAD_PII_SUFFIX = "mbff/v1/user/api/pii";
    /**
     * Joins the orderz host and DOWNLOAD_PII_SUFFIX with a single slash; only getDownloadPiiUrl
     * uses it, after ApiClient.pointAtBackend.
     */
    private static final String DOWNLOAD_PII_URL = "https://orderz.shop.example" + "/" + DOWNLOAD_PII_SUFFIX;

    private ConfigEndpoints() {
        // make it so this class cannot be instantiated.
    }

    public static String getTwentyOnePlusOffersUrl() {
        return TWENTY_ONE_PLUS_OFFERS;
    }

    public static String getAccountSettingsUrl() {
        return ACCOUNT_SETTINGS;
    }

    public static String getAccountSettingsPersonalInfo() {
        return ACCOUNT_SETTINGS_PERSONAL_INFO;
    }

    public static String getAccountSettingsSMS() {
        return ACCOUNT_SETTINGS_SMS;
    }

    public static String getAccountSettingsTwentyOnePlusUrl() {
        return ACCOUNT_SETTINGS_TWENTY_ONE_PLUS;
    }

    public static String getAccountSettingsDriverType() {
        return ACCOUNT_SETTINGS_DRIVER_TYPE;
    }

    public static String getLogInFlow(String fpr) {
        // The orders host is prepended before formatting, and fpr is inserted as given, without
        // URL encoding.
        return String.format("https://orders.shop.example/" + LOG_IN_RESET, fpr);
    }

    public static String getHistoryUrl20(String orderNumber, String storeNumber) {
        return appendOrderAndStoreNumber(ANYWHERE_2_HISTORY, orderNumber, storeNumber);
    }

    public static String getFavoritesUrl20(String orderNumber, String storeNumber) {
        return appendOrderAndStoreNumber(ANYWHERE_2_FAVORITES, orderNumber, storeNumber);
    }

    /**
     * Builds the query on the given base URL. Order number alone gives base?orderNumber=123; both
     * give base?orderNumber=123&storeNumber=45; store alone gives base?storeNumber=45; null or
     * empty for both returns the base unchanged. Values are inserted without encoding.
     */
    private static String appendOrderAndStoreNumber(
            String queryParam, String orderNumber, String storeNumber) {
        String queryParams = queryParam;
        if (orderNumber != null && !orderNumber.isEmpty()) {
            String orderNumberParam = String.format(ORDER_NUMBER_APPEND, orderNumber);
            queryParams = queryParams + orderNumberParam;
            if (storeNumber != null && !storeNumber.isEmpty()) {
                queryParams = queryParams + "&" +
                        String.format(STORE_NUMBER_APPEND, storeNumber);
            }
        } else if (storeNumber != null && !storeNumber.isEmpty()) {
            queryParams = queryParams + "?" +
                    String.format(STORE_NUMBER_APPEND, storeNumber);
        }
        return queryParams;
    }

    public static String getInformationUrl20() {
        return ANYWHERE_2_INFORMATION;
    }

    public static String getOrderUrl20() {
        return ANYWHERE_2_ORDER_URL;
    }

    public static String getOrderLink(String payload) {
        // payload goes into the link query parameter exactly as given, so any encoding is the
        // caller's job.
        String retVal = String.format(ANYWHERE_2_LINK, payload);
        return retVal;
    }

    public static String getOrderAtStore(int storeNumber) {
        // Example: storeNumber 512 yields the order/time path with storeNumber=512.
        return String.format(ANYWHERE_2_ORDER_AT_STORE_URL, storeNumber);
    }

    public static String getLinkToOrderPickup() {
        return ANYWHERE_2_PICKUP;
    }

    public static String getLinkToOrderDelivery() {
        return ANYWHERE_2_DELIVERY;
    }

    public static String getDownloadPiiUrl() {
        // The constant is parsed with HttpUrl.get, handed to ApiClient.pointAtBackend, and the
        // returned URL is converted back to text.
        return ApiClient.pointAtBackend(HttpUrl.get(DOWNLOAD_PII_URL)).toString();
    }

    /**
     * Resolves an image reference to a full URL. Addresses on the www host and on the orders host
     * are returned unchanged; otherwise one leading slash is dropped and the orders host is
     * prepended, so /img/a.png and img/a.png both become the orders host followed by img/a.png. A
     * null input yields the orders host followed by the text null.
     */
    public static String getAnywhereImageUrl(String imageAnywhereUrl) {
        if (imageAnywhereUrl != null && imageAnywhereUrl.startsWith("https://www.shop.example")) {
            return imageAnywhereUrl;
        }
        // The slash is stripped before the orders-host check and the final concatenation, since
        // the host constant already ends in a slash.
        if (imageAnywhereUrl != null && imageAnywhereUrl.startsWith("/")) {
            imageAnywhereUrl = imageAnywhereUrl.substring(1);
        }
        if (imageAnywhereUrl != null && imageAnywhereUrl.startsWith("https://orders.shop.example/")) {
            return imageAnywhereUrl;
        }
        return "https://orders.shop.example/" + imageAnywhereUrl;
    }

    /**
     * Both overloads only extract the image field and delegate; a null argument object throws
     * NullPointerException.
     */
    public static String getUrlForObject(DeliveredContentMDTO cartItemObject) {
        return getAnywhereImageUrl(cartItemObject.getImageName());
    }

    public static String getUrlForObject(PickListCategory category) {
        return getAnywhereImageUrl(category.getUrl());
    }
}
