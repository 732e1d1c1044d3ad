/*
 * Holds only string constants, with no methods or state. Every string starts with
 * com.veldaro.consumermobile.sharedpref., the same form as the flag keys that
 * FeatureFlagPreferenceObjectWriter passes to SharedPreferences. Each constant is a public static
 * final String set from a literal, so Java inlines the value into every class that reads it, and a
 * changed string reaches only recompiled callers. Several strings differ from their constant
 * names. The string is what names the stored entry, so editing one leaves anything saved under the
 * old text unreachable.
 */
package com.veldaro.consumermobile.common.util.sharedpref;

public class PreferenceKeys {
    /**
     * The string carries an _updated suffix that the constant name lacks, so the key cannot be
     * rebuilt from the name; refer to the constant.
     */
    public static final String USER_DTO         = "com.veldaro.consumermobile.sharedpref.USER_DTO_updated";
    /**
     * The strings logindto and username are lowercase, unlike the constant names. Keys are
     * case-sensitive, so that exact spelling must be kept.
     */
    public static final String LOGIN_DTO = "com.veldaro.consumermobile.sharedpref.logindto";
    public static final String USER_NAME = "com.veldaro.consumermobile.sharedpref.username";
    /**
     * The string spells CREDITCARDS without an underscore; ZCARDS and NO_ZCARDS below follow the
     * same pattern.
     */
    public static final String CREDIT_CARDS = "com.veldaro.consumermobile.sharedpref.CREDITCARDS";

    @Deprecated
    public static final String LOYALTY_CARDS    = "com.veldaro.consumermobile.sharedpref.LOYALTY_CARDS";
    public static final String LOYALTY_CARDS_NEW    = "com.veldaro.consumermobile.sharedpref.LOYALTY_CARDS_NEW";
    public static final String Z_CARDS          = "com.veldaro.consumermobile.sharedpref.ZCARDS";
    public static final String SERVER_TIME      = "com.veldaro.consumermobile.sharedpref.SERVER_TIME";
    public static final String OFFER_MDTO       = "com.veldaro.consumermobile.sharedpref.OFFER_MDTO";
    /**
     * The string ends in INAPPMESSAG, one letter shorter than the word in the constant name, and
     * that exact text is the key.
     */
    public static final String IN_APP_MESSAGE   = "com.veldaro.consumermobile.sharedpref.INAPPMESSAG";
    public static final String PUMP_SESSION     = "com.veldaro.consumermobile.sharedpref.PUMP_SESSION";
    public static final String STORE_PROXIMITY_LAST_CALL_SUCCESS_TIME = "com.veldaro.consumermobile.sharedpref.STORE_PROXIMITY_LAST_CALL_SUCCESS_TIME";

    public static final String ELVETRO_ORDER_STATUS_DTO = "com.veldaro.consumermobile.sharedpref.ELVETRO_ORDER_STATUS_DTO";
    public static final String PUMP_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.sharedpref.PUMP_TUTORIAL_VIEWED_DTO";
    /**
     * Although the declaration spans two lines, the value is a single literal and compiles to the
     * same kind of constant as the one-line entries.
     */
    public static final String PUMP_STUFF_TUTORIAL_VIEWED_DTO =
            "com.veldaro.consumermobile.sharedpref.PUMP_STUFF_TUTORIAL_VIEWED_DTO";
    public static final String SUBSCRIPTION_TUTORIAL_VIEWED_DTO =
            "com.veldaro.consumermobile.sharedpref.SUBSCRIPTION_TUTORIAL_VIEWED_DTO";
    public static final String FUEL_PRICE_SYNC_TIME = "com.veldaro.consumermobile.sharedpref.FUEL_PRICE_SYNC_TIME";
    public static final String STORE_LIST = "com.veldaro.consumermobile.sharedpref.STORE_LIST";
    public static final String STORE_ATTRIBUTE_LIST = "com.veldaro.consumermobile.sharedpref.STORE_ATTRIBUTE_LIST";
    public static final String STORE_FILTER_LIST = "com.veldaro.consumermobile.sharedpref.STORE_FILTER_LIST";
    public static final String STORE_SEARCH_RESULTS = "com.veldaro.consumermobile.sharedpref.STORE_SEARCH_RESULTS";
    public static final String CURRENT_LOCATION = "com.veldaro.consumermobile.sharedpref.CURRENT_LOCATION";
    /**
     * The stored text is REWARDS_DTO_NEW, so the constant name and the key differ.
     */
    public static final String REWARDS_DTO = "com.veldaro.consumermobile.sharedpref.REWARDS_DTO_NEW";
    public static final String AIUS_SHOWN_LIST = "com.veldaro.consumermobile.sharedpref.AIUS_SHOWN_LIST";
    /**
     * The key text ends in PREFS_CLEARED8.0, dot included. Any change to that ending gives a
     * different key whose value starts out absent.
     */
    public static final String PREFS_CLEARED = "com.veldaro.consumermobile.sharedpref.PREFS_CLEARED8.0";
    public static final String LEGACY_DATABASE_DELETED = "com.veldaro.consumermobile.sharedpref.LEGACY_DATABASE_DELETED";
    public static final String GEOCODE_PREFIX = "com.veldaro.consumermobile.sharedpref.GEOCODE_PREFIX";
    public static final String PUMP_ORDERS = "com.veldaro.consumermobile.sharedpref.PUMP_ORDERS";
    public static final String CARWASH_SESSION = "com.veldaro.consumermobile.sharedpref.CARWASH_SESSION";
    public static final String PIN_SESSION_START_TIME = "com.veldaro.consumermobile.sharedpref.PIN_SESSION_START_TIME";
    public static final String CRYPTO_OBJECT = "com.veldaro.consumermobile.sharedpref.CRYPTO_OBJECT";
    public static final String ENCRYPTED_PIN = "com.veldaro.consumermobile.sharedpref.ENCRYPTED_PIN";
    public static final String HAS_BEEN_LOGGED_OUT_OF_6_1 = "com.veldaro.consumermobile.sharedpref.HAS_BEEN_LOGGED_OUT_OF_6_1";
    /**
     * The constant name ends in _ID, but its string ends in DEFAULT_PAYMENT_METHOD.
     */
    public static final String DEFAULT_PAYMENT_METHOD_ID = "com.veldaro.consumermobile.sharedpref.DEFAULT_PAYMENT_METHOD";
    public static final String LAST_USED_CREDIT_CARD_ID = "com.veldaro.consumermobile.sharedpref.LAST_USED_CREDIT_CARD_ID";
    public static final String GOOGLE_PAY_USED_LAST = "com.veldaro.consumermobile.sharedpref.GOOGLE_PAY_USED_LAST";
    public static final String LAST_USED_ZCARD_ID = "com.veldaro.consumermobile.sharedpref.LAST_USED_ZCARD_ID";
    public static final String LAST_USED_CARD_ID = "com.veldaro.consumermobile.sharedpref.LAST_USED_CARD_ID";
    public static final String BUY_NEW_CARD_ID = "com.veldaro.consumermobile.sharedpref.BUY_NEW_CARD_ID";
    public static final String TEMP_AUTH_TOKEN_DTO = "com.veldaro.consumermobile.sharedpref.TEMP_AUTH_TOKEN_DTO";
    public static final String REFUNDABLE_ORDERS = "com.veldaro.consumermobile.sharedpref.REFUNDABLE_ORDERS";
    public static final String COMPLETED_VELDARO_GO_ORDER = "com.veldaro.consumermobile.sharedpref.COMPLETED_VELDARO_GO_ORDER";
    public static final String ANYWHERE_ORDERS = "com.veldaro.consumermobile.sharedpref.ANYWHERE_ORDERS";
    public static final String COMPLETED_CARWASH_ORDER = "com.veldaro.consumermobile.sharedpref.COMPLETED_CARWASH_ORDER";
    /**
     * The stored text is PIN_TOKEN_NEW, not PIN_TOKEN.
     */
    public static final String PIN_TOKEN = "com.veldaro.consumermobile.sharedpref.PIN_TOKEN_NEW";
    public static final String ORDERS_TO_SEND_PURCHASE_EVENT = "com.veldaro.consumermobile.sharedpref.ORDERS_TO_SEND_PURCHASE_EVENT";
    public static final String SUBSCRIPTION_RECEIPT_DTO = "com.veldaro.consumermobile.sharedpref.SUBSCRIPTION_RECEIPT_DTO";
    public static final String OFFER = "com.veldaro.consumermobile.sharedpref.OFFER";
    public static final String FUEL_REWARDS = "com.veldaro.consumermobile.sharedpref.FUEL_REWARDS";
    public static final String FUEL_REWARD_SPENT = "com.veldaro.consumermobile.sharedpref.FUEL_REWARD_SPENT";
    public static final String LOYALTY_DTO = "com.veldaro.consumermobile.sharedpref.LOYALTY_DTO";
    public static final String HOME_PAGE = "com.veldaro.consumermobile.sharedpref.HOME_PAGE";
    public static final String MY_WASHES_PAGE = "com.veldaro.consumermobile.sharedpref.MY_WASHES_PAGE";
    public static final String FUEL_GRADE_MDTO = "com.veldaro.consumermobile.sharedpref.FUEL_GRADE_MDTO";
    public static final String SUBSCRIPTION_MDTO = "com.veldaro.consumermobile.sharedpref.SUBSCRIPTION_MDTO";
    public static final String EXTRA_VELDARO_GO_SESSION = "com.veldaro.consumermobile.sharedpref.EXTRA_VELDARO_GO_SESSION";
    public static final String DEVICE_ID = "com.veldaro.consumermobile.sharedpref.DEVICE_ID";
    public static final String APP_MIN_VERSION = "com.veldaro.consumermobile.sharedpref.APP_MIN_VERSION";
    public static final String UNREAD_OFFER_COUNTS = "com.veldaro.consumermobile.sharedpref.UNREAD_OFFER_COUNTS";
    public static final String MPOS_ORDERS = "com.veldaro.consumermobile.sharedpref.MPOS_ORDERS";
    public static final String PUMP_AND_PAY_ORDERS = "com.veldaro.consumermobile.sharedpref.PUMP_AND_PAY_ORDERS";
    public static final String DATE_OF_LAST_REVIEW = "com.veldaro.consumermobile.sharedpref.DATE_OF_LAST_REVIEW";
    public static final String VERIFY_QUESTIONS = "com.veldaro.consumermobile.sharedpref.VERIFY_QUESTIONS";
    public static final String ORDER_TYPES_VIEWED = "com.veldaro.consumermobile.sharedpref.ORDER_TYPES_VIEWED";
    public static final String NO_Z_CARDS = "com.veldaro.consumermobile.sharedpref.NO_ZCARDS";
    public static final String LAST_PUSH_PERMISSION_CHECKED_TIME = "com.veldaro.consumermobile.sharedpref.LAST_PUSH_PERMISSION_CHECKED_TIME";
    public static final String LAST_CAMERA_PERMISSION_CHECKED_TIME = "com.veldaro.consumermobile.sharedpref.LAST_CAMERA_PERMISSION_CHECKED_TIME";
    public static final String LAST_LOCATION_PERMISSION_CHECKED_TIME = "com.veldaro.consumermobile.sharedpref.LAST_LOCATION_PERMISSION_CHECKED_TIME";
    public static final String PIN_CHECK = "com.veldaro.consumermobile.sharedpref.PIN_CHECK";
    public static final String LAST_LOCATION_CARWASH_PERMISSION_CHECKED_TIME = "com.veldaro.consumermobile.sharedpref.LAST_LOCATION_CARWASH_PERMISSION_CHECKED_TIME";
    /**
     * RETREIVAL is spelled the same way in both the names and the strings of this key and the
     * next. The strings must keep that spelling to match entries already stored.
     */
    public static final String GIFT_CARD_RETREIVAL_ERROR = "com.veldaro.consumermobile.sharedpref.GIFT_CARD_RETREIVAL_ERROR";
    public static final String CREDIT_CARD_RETREIVAL_ERROR = "com.veldaro.consumermobile.sharedpref.CREDIT_CARD_RETREIVAL_ERROR";
    /**
     * This string keeps the underscore in Z_CARD_NUMBERS, unlike ZCARDS and NO_ZCARDS, so the
     * three are distinct keys that never overlap.
     */
    public static final String Z_CARD_NUMBERS = "com.veldaro.consumermobile.sharedpref.Z_CARD_NUMBERS";

}
