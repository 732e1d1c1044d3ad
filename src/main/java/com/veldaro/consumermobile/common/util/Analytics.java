/*
 * Turns app events into analytics calls and routes each one to Firebase, Glassbox or both. Public
 * send methods fill a Bundle whose keys come from ARGUMENT_KEYS, either through keyOf or through
 * the constant's name(). They then pass that Bundle with an EventName to sendAnalytics, which
 * sends to Firebase only unless the caller gives a destination list. Each path through
 * sendAnalytics first calls getFireBaseInstance, which tags the instance with the stored user's
 * id. Glassbox events have their null values stripped and are converted to a map, while screen
 * views go straight to Firebase and then to the Melvalor global context.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.soltefen.mobile.Glassbox;
import com.melvalor.android.Melvalor;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.jalsatix.AnalyticsSessionExpiredItem;
import com.veldaro.consumermobile.order.data.OrderInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static helpers, and its only field is the log tag, so there is no shared state and
 * calls can come in any order.
 */
public class Analytics {

  private static final String TAG = "ANALYTICS";

  /**
   * Event identifiers. The string given to each constant, not the constant's name, is what the
   * back ends receive: BUTTON_PRESS is logged as ButtonPress.
   */
  public enum EventName {
    BUTTON_PRESS("ButtonPress"),
    PURCHASE("Purchase"),
    REDEEM_REWARD("REDEEM_REWARD"),
    REDEEM_OFFER("REDEEM_OFFER"),
    NEW_PAYMENT_METHOD("NEW_PAYMENT_METHOD"),
    ELVETRO_CALL_TO_STORE("Elvetro_Help_Call_Store"),
    ELVETRO_NEED_HELP("Elvetro_Receipt_Help"),
    ELVETRO_NOT_AT_STORE("Elvetro_Not_At_Store"),
    ELVETRO_NOT_AT_STORE_CALL("Elvetro_Not_At Store_Call_Store"),
    ELVETRO_NO_LOCATION_SERVICES("Elvetro_No_Location"),
    ELVETRO_NO_LOCATION_SERVICES_CALL("Elvetro_No_Location_Call_Store"),
    ELVETRO_WRONG_STORE("Elvetro_Wrong_Store"),

    MPOS_BARCODE_NOT_FOUND("Barcode_Not_Found"),

    SUBSCRIPTION_TUTORIAL_START("SubzTutorialStart"),
    SUBSCRIPTION_TUTORIAL_DISMISS("SubzTutorialDismiss"),
    SUBSCRIPTION_TUTORIAL_END("SubzTutorialComplete"),

    REWARDS_TUTORIAL_END("RewardsTutorialComplete"),
    REWARDS_TUTORIAL_DISMISS("RewardsTutorialDismiss"),
    REWARDS_TUTORIAL_START("RewardsTutorialStart"),
    OFFER_TUTORIAL_DISMISS("OfferTutorialDismiss"),
    OFFER_TUTORIAL_END("OfferTutorialComplete"),
    OFFER_TUTORIAL_START("OfferTutorialStart"),
    HELP_TUTORIAL_DISMISS("HelpTutorialDismiss"),
    HELP_TUTORIAL_END("HelpTutorialComplete"),
    HELP_TUTORIAL_START("HelpTutorialStart"),
    HOME_TUTORIAL_DISMISS("HomeTutorialDismiss"),
    HOME_TUTORIAL_END("HomeTutorialComplete"),
    HOME_TUTORIAL_START("HomeTutorialStart"),

    ELVETRO_TUTORIAL_START("ElvetroTutorialStart"),
    ELVETRO_TUTORIAL_DISMISS("ElvetroTutorialDismiss"),
    ELVETRO_TUTORIAL_END("ElvetroTutorialComplete"),

    CARWASH_LOCATION_TUTORIAL_START("CarwashLocationTutorialStart"),
    CARWASH_LOCATION_TUTORIAL_DISMISS("CarwashLocationTutorialDismiss"),
    CARWASH_LOCATION_TUTORIAL_END("CarwashLocationTutorialComplete"),

    CARWASH_TUTORIAL_START("CarwashTutorialStart"),
    CARWASH_TUTORIAL_DISMISS("CarwashTutorialDismiss"),
    CARWASH_TUTORIAL_END("CarwashTutorialComplete"),

    REORDER_TUTORIAL_START("ReorderTutorialStart"),
    REORDER_TUTORIAL_DISMISS("ReorderTutorialDismiss"),
    REORDER_TUTORIAL_END("ReorderTutorialComplete"),

    DELIVERY_TUTORIAL_START("DeliveryTutorialStart"),
    DELIVERY_TUTORIAL_DISMISS("DeliveryTutorialDismiss"),
    DELIVERY_TUTORIAL_END("DeliveryTutorialComplete"),

    JALSATIX_TUTORIAL_START("JalsaTixTutorialStart"),
    JALSATIX_TUTORIAL_DISMISS("JalsaTixTurorialDismiss"),
    JALSATIX_TUTORIAL_END("JalsaTixTutorialComplete"),

    PUMP_NUMBER_TUTORIAL_END("PumpNumberTutorialComplete"),
    PUMP_NUMBER_TUTORIAL_DISMISS("PumpNumberTutorialDismiss"),
    PUMP_NUMBER_TUTORIAL_START("PumpNumberTutorialStart"),

    FUEL_PAYMENT_TUTORIAL_END("FuelPaymentTutorialComplete"),
    FUEL_PAYMENT_TUTORIAL_DISMISS("FuelPaymentTutorialDismiss"),
    FUEL_PAYMENT_TUTORIAL_START("FuelPaymentTutorialStart"),

    FUEL_STUFF_TUTORIAL_END("FuelPaymentTutorialComplete"),
    FUEL_STUFF_TUTORIAL_DISMISS("FuelPaymentTutorialDismiss"),
    FUEL_STUFF_TUTORIAL_START("FuelPaymentTutorialStart"),

    LOCATION_PROMPT_DISMISS("LocationPromptDismiss"),
    LOCATION_PROMPT_END("LocationPromptComplete"),
    LOCATION_PROMPT_START("LocationPromptStart"),

    REFERRAL("Referral"),
    MPOS_LOAD("MPOS_LOAD"),
    FIND_VELDARO_MAIN("FindVeldaroMain"),
    UNLOCK_KIOSK("UnlockKiosk"),
    IMAGE_MISSING("Image_Missing"),

    BARCODE_SCAN_REQUEST_TIME("Scan_Time"),
    BAG_ON_SESSION_EXPIRED("Bag_On_Session_Expired"),
    SESSION_EXPIRATION_WARNING_SHOWN("Session_Expiration_Displayed"),

    SHOP_ORDER_REMOVED("In_Store_Order_Removed"),
    ONLINE_ORDER_REMOVED("Online_Order_Removed"),
    HOMESCREEN_BUTTON_PRESSED("Homescreen_Button_Pressed"),
    LOCATION("LOCATION"),
    AGE_VERIFY_SUCCESS("Age_Verify_Success"),
    //Home Screen named states in glassbox
    HOMESCREEN_REWARDS_BUTTON_HEADER("RewardzButton_Header_Home"),
    HOMESCREEN_USERNAME_TEXT_HEADER("UserNameText_Header_Home"),
    HOMESCREEN_FIND_A_VELDARO_BUTTON_HEADER("FindAVeldaroButton_Header_Home"),
    HOMESCREEN_USER_THEME_BUTTON_HEADER("UserThemeButton_Header_Home"),
    HOMESCREEN_ORDER_BUTTON_PRIMARY_PROMO("OrderButton_PrimaryPromo_Home"),
    HOMESCREEN_OFFER_POD_PROMO_SLIDER("OfferPod_PromoSlider_Home"),
    HOMESCREEN_ACTION_CARD_MYSTUFF("ActionCard_MyStuff_Home"),
    HOMESCREEN_SPEND_PTS_BUTTON_FUEL("SpendPointsButton_Fuel_Home"),
    HOMESCREEN_VIEW_SAVINGS_LINK_FUEL("ViewSavingsLink_Fuel_Home"),
    HOMESCREEN_ACTIVATE_OFFER_BUTTON_FEATURED("ActivateOfferButton_Featured_Home"),
    HOMESCREEN_VIEW_ALL_OFFERS_LINK_FEATURED("ViewAllOffersLink_Featured_Home"),
    HOMESCREEN_PROMO_CARD_SECONDARY("PromoCard_Secondary_Home"),
    HOMESCREEN_FEATURES_LINK_FOOTER("FeaturesLink_Footer_Home"),
    HOMESCREEN_PICKUP_BUTTON_FOOTER("PickUpButton_Footer_Home"),
    HOMESCREEN_DELIVERY_BUTTON_FOOTER("DeliveryButton_Footer_Home"),

    //store mode named states in glassbox
    STORE_MODE_VIEW_LOYALTY_CARD_LINK_HEADER("ViewLoyaltyCardLink_Header_InStore"),
    STORE_MODE_FEATURE_BUTTON("FeatureButton_InStore"),
    STORE_MODE_SAVE_STORE_BTN_HEADER("SaveStoreButton_Header_InStore"),
    STORE_MODE_VIEW_STORE_DETAILS_HEADER("StoreDetailsLink_Header_InStore"),
    STORE_MODE_REFRESH_HEADER("ManualRefresh_Header_InStore");

    /**
     * Wire name of the event, set once by the constructor.
     */
    private final String eventName;

    EventName(String eventName) {
      this.eventName = eventName;
    }

    /**
     * Static form of getEventName. sendAnalytics uses it to get the same string for both the
     * Firebase and the Glassbox call.
     */
    public static String eventNameOf(EventName event) {
      return event.eventName;
    }

    public String getEventName() {
      return eventName;
    }
  }

  /**
   * Purchase origin passed to sendPurchaseEvent. That method records source.name(), so MPOS is
   * sent as MPOS rather than its key SCAN_AND_GO.
   */
  public enum PURCHASE_ARGUMENT_VALUES {
    PAY_ABOVE("PAY_ABOVE"),
    IN_STORE("IN_STORE"),
    MPOS("SCAN_AND_GO"),
    GIFT_CARD("GIFT_CARD");

    private final String key;

    PURCHASE_ARGUMENT_VALUES(String key) {
      this.key = key;
    }

  }

  /**
   * Bundle parameter keys, spelled two ways by callers. keyOf gives the stored string, such as
   * Store_Number, while name() gives the constant name, such as STORE_NUMBER. The same field
   * therefore appears under different keys depending on which send method built the Bundle.
   */
  public enum ARGUMENT_KEYS {
    LATITUDE("LATITUDE"),
    LONGITUDE("LONGITUDE"),
    VELOCITY("VELOCITY"),
    BUTTON_NAME("BUTTON_NAME"),
    PURCHASE_VALUE("PURCHASE_VALUE"),
    PURCHASE_SOURCE("PURCHASE_SOURCE"),
    REWARD_ID("REWARD_ID"),
    PAY_ID("PAY_ID"),
    OFFER_ID("OFFER_ID"),
    STORE_NUMBER("Store_Number"),
    BARCODE("Barcode"),
    ITEM_ID("Item_Id"),
    ITEM_NAME("Item_Name"),
    SCAN_TIME("Scan_Time"),
    SESSION_START("Session_Start_Timestamp"),
    SESSION_END("Session_End_Timestamp"),
    SESSION_ITEMS("Session_Items"),
    TOTAL_ITEM_QUANTITY("Total_Item_Quantity"),
    ORDER_SUBTOTAL("Order_Subtotal"),
    ORDER_NUMBER("Order_Number"),
    MOBILE_ACTION_URL("Mobile_Action_URL"),
    MOBILE_ACTION_TEXT("Mobile_Action_Text"),
    SCREEN_NAME("Screen_Name"),
    DEV_ONLY("DEV_ONLY"),
    INFO("INFO"),
    STATUS_CODE("STATUS_CODE"),
    MESSAGE("MESSAGE"),
    CAMPAIGN("Campaign"),
    SOURCE("Source"),
    MEDIUM("Medium"),
    POSITION("Position"),
    TITLE("Title"),
    DESTINATION("Destination");

    private final String key;

    ARGUMENT_KEYS(String word) {
      this.key = word;
    }

    /**
     * Static form of getKey, used by the methods that build Firebase-bound bundles and by the
     * debug-only senders.
     */
    public static String keyOf(ARGUMENT_KEYS key) {
      return key.key;
    }

    public String getKey() {
      return key;
    }
  }

  /**
   * Routing targets read by the four-argument sendAnalytics. Only FIREBASE and GLASSBOX are
   * checked there, so a list holding just SALESFORCE sends nothing.
   */
  public enum ANALYTICS_DESTINATION {
    GLASSBOX("GLASSBOX"),
    FIREBASE("FIREBASE"),
    SALESFORCE("SALESFORCE");

    private final String key;

    ANALYTICS_DESTINATION(String key) {
      this.key = key;
    }
  }


  /**
   * Default route: wraps the event in a one-element list holding FIREBASE, so each caller of this
   * overload reaches Firebase only.
   */
  @SuppressWarnings("unchecked")
  private static void sendAnalytics(Context context, EventName eventName, @NonNull Bundle args) {
    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.FIREBASE);

    sendAnalytics(context, eventName, args, destinations);
  }

  /**
   * Central dispatcher. In debug builds it logs the event and its Bundle at VERBOSE, then sends to
   * Firebase before Glassbox. That order matters because sendGlassboxEvent removes null entries
   * from this same Bundle, so Firebase still receives them. A null destination list sends nothing
   * but still produces the debug log.
   */
  @SuppressWarnings("unchecked")
  private static void sendAnalytics(Context context, EventName eventName, @NonNull Bundle args, List<ANALYTICS_DESTINATION> destinations) {
    // Fetched before the destinations are checked, so the Firebase user id gets set even for
    // Glassbox-only events.
    FirebaseAnalytics firebaseAnalytics = getFireBaseInstance(context);

    if (DebugUtil.isDebug()) {
      Loggable.log(Log.VERBOSE, TAG, "Sending Analytics: " + EventName.eventNameOf(eventName) + GsonSingleton.toJson(String.valueOf(args)));
    }
    if (destinations != null) {
      if (destinations.contains(ANALYTICS_DESTINATION.FIREBASE)) {
        firebaseAnalytics.logEvent(EventName.eventNameOf(eventName), args);
      }

      if (destinations.contains(ANALYTICS_DESTINATION.GLASSBOX)) {
        sendGlassboxEvent(EventName.eventNameOf(eventName), args);
      }
    }
  }

  /**
   * Gets the Firebase instance for the context. When preferences hold a user with a non-null id,
   * it sets that id, as a string, as the Firebase user id on every call. With no stored user, the
   * instance is returned unchanged.
   */
  @SuppressWarnings("all")
  private static FirebaseAnalytics getFireBaseInstance(Context context) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    User user = PreferenceObjectWriter.getUser(context);
    if (user != null && user.getUserId() != null) {
      firebaseAnalytics.setUserId(String.valueOf(user.getUserId()));
    }

    return firebaseAnalytics;
  }

  /**
   * Uses the fragment's analytics name as the screen tag. The fragment must be non-null, since its
   * method is called directly.
   */
  public static void setCurrentScreen(BaseActivity context, BaseFragment fragment) {
    setCurrentScreen(context, fragment.getAnalyticsName());
  }

  /**
   * Records a screen view without going through sendAnalytics, so there is no debug log and no
   * Glassbox event. It logs Firebase's SCREEN_VIEW with the tag under Screen_Name, then sends a
   * Melvalor action with the same tag.
   */
  @SuppressWarnings("unchecked")
  public static void setCurrentScreen(BaseActivity context, String screenTag) {
    FirebaseAnalytics firebaseAnalytics = getFireBaseInstance(context);

    Bundle params = new Bundle();
    params.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.SCREEN_NAME), screenTag);
    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

    sendScreenActionTrackToEverage(screenTag);

  }

  //send button pressed event to firebase
  public static void sendButtonPress(Context context, String buttonString) {
    // Firebase-only button event, with the label under BUTTON_NAME.
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.BUTTON_NAME), buttonString);

    sendAnalytics(context, Analytics.EventName.BUTTON_PRESS, args);
  }

  /**
   * Same event as the one-argument form, plus position and speed as doubles. All three numbers are
   * stored as given, with no range check.
   */
  public static void sendButtonPress(Context context, String buttonString, double latitude, double longitude, double velocity) {
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.BUTTON_NAME), buttonString);
    args.putDouble(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.LATITUDE), latitude);
    args.putDouble(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.LONGITUDE), longitude);
    args.putDouble(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.VELOCITY), velocity);
    sendAnalytics(context, Analytics.EventName.BUTTON_PRESS, args);
  }

  public static void trackTutorialEvent(String tutorialName) {

  }

  // send home screen event to firebase and glassbox
  public static void sendHomeScreenEvent(Context context, EventName eventName) {
    // Starts from an empty Bundle, so the event carries only its name to both destinations.
    Bundle args = new Bundle();
    sendHomeScreenEvent(context, eventName, args);
  }

  // Send home screen event with additional args to firebase and glassbox
  private static void sendHomeScreenEvent(Context context, EventName eventName, Bundle args) {
    // Shared by both public home screen overloads, so that each sends to Firebase and Glassbox.
    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.FIREBASE);
    destinations.add(ANALYTICS_DESTINATION.GLASSBOX);
    sendAnalytics(context, eventName, args, destinations);
  }

  // Send home screen event with additional args to firebase and glassbox
  public static void sendHomeScreenEvent(Context context, EventName eventName, int position, String title, String destination) {
    // Position is stored as an int under Position. A null title or destination is still put here
    // and reaches Firebase, then sendGlassboxEvent drops it from the Glassbox map.
    Bundle args = new Bundle();
    args.putInt(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.POSITION), position);
    args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.TITLE), title);
    args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.DESTINATION), destination);
    sendHomeScreenEvent(context, eventName, args);
  }

  // Send home screen button press with its action text and url to glassbox
  public static void sendHomeScreenButtonPressed(Context context, String mobileActionUrl, String mobileActionText) {
    // Keys are built with name(), so Glassbox receives MOBILE_ACTION_TEXT and MOBILE_ACTION_URL
    // rather than the Mobile_Action_Text and Mobile_Action_URL strings that keyOf returns.
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.MOBILE_ACTION_TEXT.name(), mobileActionText);
    args.putString(ARGUMENT_KEYS.MOBILE_ACTION_URL.name(), mobileActionUrl);
    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.GLASSBOX);
    sendAnalytics(context, EventName.HOMESCREEN_BUTTON_PRESSED, args, destinations);
  }


  /**
   * Firebase-only purchase event. The Bundle holds the source by its constant name and a purchase
   * value of 1.0.
   */
  @SuppressWarnings("unchecked")
  public static void sendPurchaseEvent(Context context, OrderInterface orderInterface, PURCHASE_ARGUMENT_VALUES source) {
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.PURCHASE_SOURCE), source.name());
    args.putDouble(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.PURCHASE_VALUE), 1.0);

    sendAnalytics(context, Analytics.EventName.PURCHASE, args);
  }

  /**
   * Stores the payment id as a long under PAY_ID and sends it to Firebase only, through the
   * default route.
   */
  @SuppressWarnings("unchecked")
  public static void sendPaymentMethodAdded(Context context, long PayId) {
    Bundle args = new Bundle();
    args.putLong(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.PAY_ID), PayId);

    sendAnalytics(context, Analytics.EventName.NEW_PAYMENT_METHOD, args);
  }

  /**
   * The offer and reward redemption senders each send one int id to Firebase only, under OFFER_ID
   * or REWARD_ID.
   */
  @SuppressWarnings("unchecked")
  public static void sendRedeemOffer(Context context, int offerId) {
    Bundle args = new Bundle();
    args.putInt(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.OFFER_ID), offerId);

    sendAnalytics(context, EventName.REDEEM_OFFER, args);
  }

  @SuppressWarnings("unchecked")
  public static void sendRedeemReward(Context context, int rewardId) {
    Bundle args = new Bundle();
    args.putInt(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.REWARD_ID), rewardId);

    sendAnalytics(context, Analytics.EventName.REDEEM_REWARD, args);
  }

  /**
   * Glassbox sender. Given a Bundle, it deletes each null-valued entry from that Bundle in place,
   * which changes the caller's Bundle, and reports the rest as a map. For example, a Bundle with
   * Title null and Position 2 yields a map holding only Position. Given a null Bundle, it reports
   * the event name as both the name and the value.
   */
  private static void sendGlassboxEvent(String eventName, Bundle params) {
    if (params != null) {
      // iterate over a copy so null entries can be removed safely
      for (String key : new ArrayList<>(params.keySet())) {
        if (params.get(key) == null) {
          params.remove(key);
        }
      }

      Glassbox.reportCustomEvent(eventName, getMapFromBundle(params));
      return;
    }
    Glassbox.reportCustomEvent(eventName, eventName);
  }

  /**
   * Copies each key and value into a new HashMap. A Bundle with no keys gives an empty map, which
   * sendGlassboxEvent still reports.
   */
  private static HashMap<String, Object> getMapFromBundle(Bundle bundle) {
    HashMap<String, Object> objectHashMap = new HashMap<>();
    if (bundle.keySet() != null && bundle.keySet().size() > 0) {
      for (String key : bundle.keySet()) {
        objectHashMap.put(key, bundle.get(key));
      }
    }
    return objectHashMap;
  }

  /**
   * Glassbox-only report of an item without an image. As in the other Glassbox-only senders below,
   * keys come from name(), for example ITEM_ID and STORE_NUMBER.
   */
  public static void sendJalsaTixImageMissing(Context context, String barcode, long itemId, String name, int storeNumber) {
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.BARCODE.name(), barcode);
    args.putLong(ARGUMENT_KEYS.ITEM_ID.name(), itemId);
    args.putString(ARGUMENT_KEYS.ITEM_NAME.name(), name);
    args.putInt(ARGUMENT_KEYS.STORE_NUMBER.name(), storeNumber);

    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.GLASSBOX);

    sendAnalytics(context, EventName.IMAGE_MISSING, args, destinations);
  }

  /**
   * Sends AGE_VERIFY_SUCCESS with an empty Bundle to Firebase only, the same route the
   * three-argument sendAnalytics would choose.
   */
  public static void sendWellaZoSuccess(Context context) {
    Bundle args = new Bundle();

    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.FIREBASE);

    sendAnalytics(context, EventName.AGE_VERIFY_SUCCESS, args, destinations);
  }

  /**
   * Stores scanTime as a long under SCAN_TIME and sends to Glassbox only. The event string is
   * Scan_Time, the same text that keyOf gives for that key.
   */
  public static void sendBarcodeScanTime(Context context, String barcode, long itemId, String name, int storeNumber, long scanTime) {
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.BARCODE.name(), barcode);
    args.putLong(ARGUMENT_KEYS.ITEM_ID.name(), itemId);
    args.putString(ARGUMENT_KEYS.ITEM_NAME.name(), name);
    args.putInt(ARGUMENT_KEYS.STORE_NUMBER.name(), storeNumber);
    args.putLong(ARGUMENT_KEYS.SCAN_TIME.name(), scanTime);

    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.GLASSBOX);

    sendAnalytics(context, EventName.BARCODE_SCAN_REQUEST_TIME, args, destinations);
  }

  /**
   * Glassbox only; the Bundle carries just the store number under STORE_NUMBER.
   */
  public static void sendExpirationWarningDisplayed(Context context, int storeNumber) {
    Bundle args = new Bundle();
    args.putInt(ARGUMENT_KEYS.STORE_NUMBER.name(), storeNumber);
    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.GLASSBOX);
    sendAnalytics(context, EventName.SESSION_EXPIRATION_WARNING_SHOWN, args, destinations);
  }

  /**
   * Turns the item list into one JSON string, so the Glassbox map holds a plain string for
   * SESSION_ITEMS. Session times are kept as the strings given and the subtotal as a float.
   */
  public static void sendExpiredSession(Context context, String sessionStart, String sessionEnd, ArrayList<AnalyticsSessionExpiredItem> sessionItems, int totalQuantity, float subtotal, int storeNumber) {
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.SESSION_START.name(), sessionStart);
    args.putString(ARGUMENT_KEYS.SESSION_END.name(), sessionEnd);
    args.putString(ARGUMENT_KEYS.SESSION_ITEMS.name(), GsonSingleton.toJson(sessionItems));
    args.putInt(ARGUMENT_KEYS.TOTAL_ITEM_QUANTITY.name(), totalQuantity);
    args.putFloat(ARGUMENT_KEYS.ORDER_SUBTOTAL.name(), subtotal);
    args.putInt(ARGUMENT_KEYS.STORE_NUMBER.name(), storeNumber);

    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.GLASSBOX);
    sendAnalytics(context, EventName.BAG_ON_SESSION_EXPIRED, args, destinations);

  }

  /**
   * Same shape as sendOnlineOrderRemoved without the order number, and also Glassbox only.
   */
  public static void sendShopOrderRemoved(Context context, String barcode, int totalQuantity, float subtotal, int storeNumber) {
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.BARCODE.name(), barcode);
    args.putInt(ARGUMENT_KEYS.TOTAL_ITEM_QUANTITY.name(), totalQuantity);
    args.putFloat(ARGUMENT_KEYS.ORDER_SUBTOTAL.name(), subtotal);
    args.putInt(ARGUMENT_KEYS.STORE_NUMBER.name(), storeNumber);

    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.GLASSBOX);

    sendAnalytics(context, EventName.SHOP_ORDER_REMOVED, args, destinations);
  }

  /**
   * Stores the order number as a long beside the barcode, quantity, float subtotal and store
   * number.
   */
  public static void sendOnlineOrderRemoved(Context context, String barcode, long orderNumber, int totalQuantity, float subtotal, int storeNumber) {
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.BARCODE.name(), barcode);
    args.putLong(ARGUMENT_KEYS.ORDER_NUMBER.name(), orderNumber);
    args.putInt(ARGUMENT_KEYS.TOTAL_ITEM_QUANTITY.name(), totalQuantity);
    args.putFloat(ARGUMENT_KEYS.ORDER_SUBTOTAL.name(), subtotal);
    args.putInt(ARGUMENT_KEYS.STORE_NUMBER.name(), storeNumber);

    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.GLASSBOX);

    sendAnalytics(context, EventName.ONLINE_ORDER_REMOVED, args, destinations);
  }

  /**
   * Passes the caller's Bundle straight to both destinations. Glassbox's null removal therefore
   * changes that Bundle after Firebase has used it, so a caller reusing it will not find its null
   * entries.
   */
  public static void sendButtonEventWithMetadata(Context context, EventName eventName, Bundle metadata) {
    List<ANALYTICS_DESTINATION> destinations = new ArrayList<>();
    destinations.add(ANALYTICS_DESTINATION.FIREBASE);
    destinations.add(ANALYTICS_DESTINATION.GLASSBOX);
    sendAnalytics(context, eventName, metadata, destinations);
  }

  /**
   * Firebase only, with the store under the keyOf string Store_Number. The Glassbox-only senders
   * above use STORE_NUMBER instead.
   */
  public static void sendElvetroNoLocationServicesCallStore(Context context, int storeNumber) {
    Bundle args = new Bundle();
    args.putInt(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.STORE_NUMBER), storeNumber);

    sendAnalytics(context, EventName.ELVETRO_NO_LOCATION_SERVICES_CALL, args);
  }

  /**
   * Same Bundle shape as the method above but with the ELVETRO_CALL_TO_STORE event, also Firebase
   * only.
   */
  public static void sendElvetroHelpCall(Context context, int storeNumber) {
    Bundle args = new Bundle();
    args.putInt(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.STORE_NUMBER), storeNumber);

    sendAnalytics(context, EventName.ELVETRO_CALL_TO_STORE, args);
  }

  /**
   * Sends the three referral strings to Firebase only; any of them may be null and is stored as
   * null.
   */
  public static void sendReferralInfo(Context context, String campaign, String medium, String source) {
    Bundle args = new Bundle();
    args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.CAMPAIGN), campaign);
    args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.SOURCE), source);
    args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.MEDIUM), medium);

    sendAnalytics(context, EventName.REFERRAL, args);
  }

  /**
   * Runs only in debug builds and returns without sending otherwise. The event is marked with
   * DEV_ONLY true, and a null location yields an INFO message instead of coordinates.
   */
  @SuppressWarnings("ConstantConditions")
  public static void sendLocationEvent(Context context, Location location) {
    if (DebugUtil.isDebug()) {
      Bundle args = new Bundle();
      args.putBoolean(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.DEV_ONLY), true);
      if (location != null) {
        args.putDouble(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.LATITUDE), location.getLatitude());
        args.putDouble(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.LONGITUDE), location.getLongitude());
      } else {
        args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.INFO), "Location was requested but was null");
      }
      sendAnalytics(context, EventName.LOCATION, args, Collections.singletonList(ANALYTICS_DESTINATION.GLASSBOX));
    }
  }

  /**
   * Debug builds only, like sendLocationEvent, and sent with the same EventName.LOCATION to
   * Glassbox. The status code and message go under their keyOf strings.
   */
  public static void sendNetworkEvent(Context context, int statusCode, String message) {
    if (DebugUtil.isDebug()) {
      Bundle args = new Bundle();
      args.putBoolean(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.DEV_ONLY), true);
      args.putInt(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.STATUS_CODE), statusCode);
      args.putString(ARGUMENT_KEYS.keyOf(ARGUMENT_KEYS.MESSAGE), message);
      sendAnalytics(context, EventName.LOCATION, args, Collections.singletonList(ANALYTICS_DESTINATION.GLASSBOX));
    }
  }

  /**
   * Melvalor's global context can be null, and then the screen tag is not tracked at all.
   */
  public static void sendScreenActionTrackToEverage(String screenTag) {
    // Fetches the context on each call rather than caching it in this class.
    com.melvalor.android.Context context = Melvalor.getInstance().getGlobalContext();
    if (context != null) {
      context.trackAction(screenTag);
    }
  }

}
