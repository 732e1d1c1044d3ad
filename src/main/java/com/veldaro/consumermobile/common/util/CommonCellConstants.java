/*
 * Defines int ids for kinds of list cells, with COMMON_CELL_IDS as a source-only IntDef so lint
 * can check that annotated ints hold one of these values. The ids are plain constants with no
 * runtime registry tying them together. Their values are all distinct but neither contiguous nor
 * in declaration order, so a new id has to be checked against the whole list.
 */
package com.veldaro.consumermobile.common.util;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonCellConstants {
    /**
     * Lint warns when an int outside this list reaches a COMMON_CELL_IDS parameter or return, so a
     * new constant must be added here as well as declared below; SOURCE retention keeps the
     * annotation out of compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOT_IN_COMMON_ADAPTER, SELF_SIZING_IMAGE_CELL, CATEGORY_SIZING_IMAGE_CELL, ITEM_SEARCH_CELL,
    REWARDS_CELL, OTHER_CARD_TITLE_CELL, RECEIPT_TITLE_CELL, RECEIPT_INFO_CELL, MY_REWARD_SIZING_IMAGE_CELL,
            GET_REWARD_SIZING_IMAGE_CELL, HORIZONTAL_RECYCLERVIEW_CELL, EV_CELL,
    TITLE_DESCRIPTION_CELL, AVAILABLE_OFFERS_SIZING_IMAGE_CELL, NO_LOYALTY_CARD_CELL,
    CELL_MORE_TOP_BUTTONS, SIMPLE_LIST_ITEM_CELL, SIMPLE_LIST_TITLE_CELL, MORE_VERSION_CELL,
    MPOS_LOYALTY_CELL,MPOS_CHECKOUT_BUTTON_CELL,MPOS_DISCOUNT_CELL,
            WALLET_ADD_CARD_CELL, WALLET_CELL, FAVORITE_ORDER_CELL,COMMON_MARGIN_CELL, SPINNER_CELL,
    RADIO_GROUP_CELL, CONFIRM_PURCHASE_WIDGET_CELL, ACCOUNT_SETTINGS_CELL, STORE_CELL,
    PAYMENT_METHOD, WALLET_ADD_PAYMENT_CELL, NO_OFFER_CARD_CELL, OFFER_CARD_CELL,
    ACTIVE_ORDER_CELL,PUNCH_CARD_CELL, IMAGE_BUTTON,             ORDER_ACTION_CELL,ORDER_SUMMARY_CELL_V2,
     UNKNOWN_LOCATION_CELL, QUESTION_TITLE_CELL, PHONE_CALL_CELL, INSTRUCTIONS_CELL,
    STORE_FILTER_CELL, GET_REWARDS_TITLE_CELL, FEATURE_ITEM_CELL, NO_POINTS_FEATURE_CELL,
    IN_STORE_FEATURES_TITLE_CELL, ORDER_INFO_CELL, ORDER_LOYALTY_CELL, DIVIDER_CELL, SUBZ_AVAILABLE_CELL, SUBZ_ACTIVE_CELL,
    ORDER_SUBTOTAL_CELL, ORDER_INSTRUCTIONS_CELL, VELDARO_TEXT_FIELD_CELL, ORDER_DISCLAIMER_CELL, PUMP_NUMBER_CELL,
    GET_MY_REWARDS_TITLE_CELL, NO_MY_REWARDS_TITLE_CELL, JAGGED_REWARDS_TITLE_CELL, EMPTY_REWARDS_CELL, GET_MY_OFFERS_TITLE_CELL,
    CELL_LOYALTY_CARD, CELL_DELIVERY_ADDRESS, EMPTY_STORE_SEARCH, COMMON_ITEM_CELL, IN_STORE_FEATURES, VERIFICATION_PROGRESS_CELL,
    ORDER_STORE_BUTTON_CELL, ITEM_COUNT_CELL, ORDER_CELL, ORDER_RECEIPT_INSTRUCTIONS_CELL, CHECKOUT_LOYALTY_ERROR_CELL, CHECKOUT_PRICE_BREAK_DOWN,
    TRUCKER_CELL, CARWASH_PACKAGE_CELL, CARWASH_BUNDLE_CELL, COMPARE_CARWASH_DETAIL_CELL, TOTAL_SAVINGS, GOOGLE_PAY_WALLET_CELL,
    DELIVERED_TITLE_CELL, ORDER_SUMMARY_CELL, ORDER_HELP_STATUS, BLUE_LINK_TEXT_CELL, DELIVERED_TOPIC_CELL,
    TUTORIAL_CELL, EXTENDED_RIPPED_TOP_BAR, IMAGE_CELL, TEXT_VIEW_CELL, RIP_CELL, DELIVERED_PARAGRAPH_CELL, DELIVERED_RELATED_HELP,
    RECEIPT_TYPE_TOTAL_CELL, EMPTY_CUSTOMER_SERVICE_ORDERS, ITEM_COUNT_CELL, LIST_COUNT_CELL, SELECTABLE_ITEM_CELL, ITEM_DISPLAY_CELL,
    LIST_CHECKABLE_ITEM_TEXT, LIST_CHECKABLE_SUB_ITEM_TEXT, BUTTON_CELL_ORDER_CANCEL, BUTTON_CELL_TOGGLE_INSTRUCTIONS,
    BUTTON_CELL_DELIVERED_CONTENT_ACTION, BUTTON_CELL_ORDER_DETAILS_ACTION, LIST_TEXT_ITEM_CELL, VELDARO_SECTION_BAR_CELL })

    public @interface COMMON_CELL_IDS {}

    /**
     * Negative sentinel, below every real id, for a cell that has no entry in this set.
     */
    public static final int NOT_IN_COMMON_ADAPTER = -1;
    /**
     * Ids 1 through 16 run in order; after that, declaration order stops following value, so scan
     * every constant before choosing a new number.
     */
    public static final int SELF_SIZING_IMAGE_CELL = 1;
    public static final int CATEGORY_SIZING_IMAGE_CELL = 2;
    public static final int ITEM_SEARCH_CELL = 3;
    public static final int REWARDS_CELL = 4;
    public static final int OTHER_CARD_TITLE_CELL = 5;
    public static final int RECEIPT_TITLE_CELL = 6;
    public static final int RECEIPT_INFO_CELL = 7;
    public static final int MY_REWARD_SIZING_IMAGE_CELL = 8;
    public static final int GET_REWARD_SIZING_IMAGE_CELL = 9;
    public static final int HORIZONTAL_RECYCLERVIEW_CELL = 10;
    /**
     * Declared among the low ids but valued 86, next to the tutorial and ripped bar ids further
     * down.
     */
    public static final int EV_CELL = 86;
    public static final int TITLE_DESCRIPTION_CELL = 11;
    public static final int AVAILABLE_OFFERS_SIZING_IMAGE_CELL = 12;
    public static final int NO_LOYALTY_CARD_CELL = 13;
    public static final int CELL_MORE_TOP_BUTTONS = 14;
    public static final int SIMPLE_LIST_ITEM_CELL = 15;
    public static final int SIMPLE_LIST_TITLE_CELL = 16;
    public static final int MORE_VERSION_CELL = 18;
    public static final int MPOS_LOYALTY_CELL = 19;
    public static final int MPOS_CHECKOUT_BUTTON_CELL = 20;
    public static final int MPOS_DISCOUNT_CELL = 21;
    /**
     * This block holds values between 22 and 32 in mixed order, with 28 unused.
     */
    public static final int WALLET_ADD_CARD_CELL = 32;
    public static final int WALLET_CELL = 31;
    public static final int FAVORITE_ORDER_CELL = 29;
    public static final int COMMON_MARGIN_CELL = 30;
    public static final int SPINNER_CELL = 27;
    public static final int RADIO_GROUP_CELL = 26;
    public static final int CONFIRM_PURCHASE_WIDGET_CELL = 23;
    public static final int ACCOUNT_SETTINGS_CELL = 24;
    public static final int STORE_CELL = 25;
    public static final int PAYMENT_METHOD = 22;
    /**
     * Values 101 to 109 sit above the rest of the cell ids; this block declares all of them but
     * 104, which appears further down.
     */
    public static final int WALLET_ADD_PAYMENT_CELL = 101;
    public static final int NO_OFFER_CARD_CELL = 103;
    public static final int OFFER_CARD_CELL = 102;
    public static final int ACTIVE_ORDER_CELL = 107;
    public static final int PUNCH_CARD_CELL = 106;
    public static final int IMAGE_BUTTON = 105;
    public static final int ORDER_ACTION_CELL = 109;
    public static final int ORDER_SUMMARY_CELL_V2 = 108;    // ORDER DETAILS SUMMARY V2 CELL
    /**
     * Values 33 to 37 are declared in descending and mixed order.
     */
    public static final int UNKNOWN_LOCATION_CELL = 37;
    public static final int QUESTION_TITLE_CELL = 36;
    public static final int PHONE_CALL_CELL = 35;
    public static final int INSTRUCTIONS_CELL = 33;
    public static final int STORE_FILTER_CELL = 34;
    public static final int GET_REWARDS_TITLE_CELL = 39;
    public static final int FEATURE_ITEM_CELL = 38;
    public static final int NO_POINTS_FEATURE_CELL = 40;
    public static final int IN_STORE_FEATURES_TITLE_CELL = 41;
    public static final int ORDER_INFO_CELL = 42;
    public static final int ORDER_LOYALTY_CELL = 43;
    public static final int DIVIDER_CELL = 44;
    public static final int SUBZ_AVAILABLE_CELL = 45;
    public static final int SUBZ_ACTIVE_CELL = 46;
    public static final int ORDER_SUBTOTAL_CELL = 47;
    public static final int ORDER_INSTRUCTIONS_CELL = 48;
    public static final int VELDARO_TEXT_FIELD_CELL = 49;
    public static final int ORDER_DISCLAIMER_CELL = 50;
    public static final int PUMP_NUMBER_CELL = 51;
    /**
     * The three reward title ids take 52 to 54, but in a different order from their names in the
     * annotation list; only distinct values matter, not order.
     */
    public static final int NO_MY_REWARDS_TITLE_CELL = 52;
    public static final int JAGGED_REWARDS_TITLE_CELL = 53;
    public static final int GET_MY_REWARDS_TITLE_CELL = 54;
    public static final int EMPTY_REWARDS_CELL = 55;
    public static final int GET_MY_OFFERS_TITLE_CELL = 56;
    public static final int CELL_LOYALTY_CARD = 57;
    public static final int CELL_DELIVERY_ADDRESS = 59;
    /**
     * Declared after 59 though valued 58, so the delivery address and store search ids are swapped
     * relative to declaration order.
     */
    public static final int EMPTY_STORE_SEARCH = 58;
    public static final int COMMON_ITEM_CELL = 61;
    public static final int IN_STORE_FEATURES = 63;
    public static final int VERIFICATION_PROGRESS_CELL = 64;
    public static final int ORDER_STORE_BUTTON_CELL = 65;
    public static final int ITEM_COUNT_CELL = 66;
    public static final int LIST_COUNT_CELL = 67;
    public static final int ORDER_CELL = 68;
    public static final int ORDER_RECEIPT_INSTRUCTIONS_CELL = 69;
    public static final int CHECKOUT_LOYALTY_ERROR_CELL = 70;
    public static final int CHECKOUT_PRICE_BREAK_DOWN = 71;
    public static final int TRUCKER_CELL = 72;
    public static final int CARWASH_PACKAGE_CELL = 73;
    public static final int CARWASH_BUNDLE_CELL = 74;
    public static final int COMPARE_CARWASH_DETAIL_CELL = 75;
    public static final int TOTAL_SAVINGS = 76;
    public static final int GOOGLE_PAY_WALLET_CELL = 77;
    /**
     * 78 is skipped between the wallet id 77 and the delivered title id.
     */
    public static final int DELIVERED_TITLE_CELL = 79;
    public static final int BLUE_LINK_TEXT_CELL = 80;
    public static final int DELIVERED_TOPIC_CELL = 81;
    public static final int ORDER_HELP_STATUS = 82;
    public static final int ORDER_SUMMARY_CELL = 83;
    public static final int EXTENDED_RIPPED_TOP_BAR = 84;
    public static final int TUTORIAL_CELL = 85;
    /**
     * Values 93 to 97 are declared in descending and mixed order, and 98 is not used.
     */
    public static final int IMAGE_CELL = 97;
    public static final int TEXT_VIEW_CELL = 96;
    public static final int RIP_CELL = 95;
    public static final int DELIVERED_PARAGRAPH_CELL = 93;
    public static final int DELIVERED_RELATED_HELP = 94;
    public static final int EMPTY_CUSTOMER_SERVICE_ORDERS = 99;
    public static final int RECEIPT_TYPE_TOTAL_CELL = 100;
    /**
     * 104 fills the gap left in the 101 to 109 block above.
     */
    public static final int VELDARO_SECTION_BAR_CELL = 104;
    /**
     * 88 to 92 cover the list and selection cells, and 87 is not used.
     */
    public static final int ITEM_DISPLAY_CELL = 89;
    public static final int SELECTABLE_ITEM_CELL = 88;
    public static final int LIST_CHECKABLE_ITEM_TEXT = 90;
    public static final int LIST_CHECKABLE_SUB_ITEM_TEXT = 91;
    public static final int LIST_TEXT_ITEM_CELL = 92;

    //Order Detail button rendering
    public static final int BUTTON_CELL_ORDER_CANCEL = 1001;
    /**
     * Continues the button range that starts at 1001, one by one, keeping it far above every cell
     * id above; the next button id would be 1005.
     */
    public static final int BUTTON_CELL_TOGGLE_INSTRUCTIONS = 1002;
    public static final int BUTTON_CELL_DELIVERED_CONTENT_ACTION = 1003;
    public static final int BUTTON_CELL_ORDER_DETAILS_ACTION = 1004;
}
