/*
 * Keeps the app's state in Android SharedPreferences, mostly as Gson JSON strings and sometimes as
 * plain primitives, through static get and put pairs that share one key string per value. Three
 * groups of files are used. The "Veldaro" user file holds most keys. The "VeldaroStatic" file and
 * its per-user-id variants hold values such as the device id and user name. One file per session
 * id holds that session's basket, pick list, purchase orders, submit and complete orders and item
 * scans. Most getters parse on every read and fall back to null, a fresh object or a default when
 * the value is missing or malformed, and several also rewrite or remove the bad key. List-based
 * updates for cards, loyalty, orders, statuses and stores read the whole list, change it in memory
 * and write it all back, so each call starts from what is stored at that moment. The clearing
 * methods differ in which of these files they wipe.
 */
package com.veldaro.consumermobile.common.util.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.data.IdentityQuestionsResponse;
import com.veldaro.consumermobile.carwash.data.CarWashPurchaseOrder;
import com.veldaro.consumermobile.carwash.data.CarWashSession;
import com.veldaro.consumermobile.carwash.data.MyWashesPage;
import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.common.data.BasePurchaseOrder;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.GeocodedAddress;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.data.UpdatePurchaseOrderObject;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.EncryptedData;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PinUtil;
import com.veldaro.consumermobile.common.util.dtocomparators.PaymentMethodComparator;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.consumermobile.loyalty.data.Offer;
import com.veldaro.consumermobile.model.FuelRewards;
import com.veldaro.consumermobile.model.IntegrationSdkInAppMessage;
import com.veldaro.consumermobile.model.LocationStorageModel;
import com.veldaro.consumermobile.model.ServerTimeObject;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.UserRewards;
import com.veldaro.consumermobile.model.fuel.FuelPricesList;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;
import com.veldaro.consumermobile.model.order.PumpAndPayOrder;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.consumermobile.pump.data.PumpPurchaseOrder;
import com.veldaro.consumermobile.jalsatix.data.PickList;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixPurchaseOrder;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreAttributes;
import com.veldaro.consumermobile.storefinder.data.StoreFilter;
import com.veldaro.consumermobile.storefinder.data.StoreSearchResults;
import com.veldaro.consumermobile.subscription.data.SubscriptionList;
import com.veldaro.mbff.dto.BarcodeLookupMDTO;
import com.veldaro.mbff.dto.CompleteOrderMDTO;
import com.veldaro.mbff.dto.FuelGradesMDTO;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;
import com.veldaro.mbff.dto.HomePageMDTO;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.LoyaltyTierMDTO;
import com.veldaro.mbff.dto.LoyaltyTierStatusMDTO;
import com.veldaro.mbff.dto.MobileAppVersionMDTO;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;
import com.veldaro.mbff.dto.StoreAttributeMDTO;
import com.veldaro.mbff.dto.StoreMDTO;
import com.veldaro.mbff.dto.StoreSearchMDTO;
import com.veldaro.mbff.dto.SubmitOrderMDTO;
import com.veldaro.mbff.dto.SubscriptionReceiptMDTO;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * The class has only static members and no state apart from TAG, so every method opens the
 * preferences file it needs through the given Context on each call.
 */
public class PreferenceObjectWriter {
    /**
     * Used as the log tag when a stored JSON value fails to parse.
     */
    private static final String TAG = PreferenceObjectWriter.class.getSimpleName();

    /**
     * Key used to sort and de-duplicate cached anywhere orders
     * @param order Order of interest
     * @return Order number from order of interest
     */
    private static String toOrderNumberString(Order order) {
        // The TreeSet in putAnywhereOrder compares these strings, not numbers, so the order is
        // lexicographic. For example, order 100 sorts before order 20, and two orders with the
        // same number compare equal and collapse into one entry.
        return String.valueOf(order.getOrderNumber());
    }

    /**
     * Appends a newly added card to the stored credit card list and records its id as the most
     * recently bought card.
     */
    public static void addCreditCard(Context context, PaymentMethod paymentMethod) {
        List<PaymentMethod> creditCards = getCreditCards(context);
        // Null covers both a missing key and a parse failure, because getCreditCards returns null
        // in both cases.
        if (creditCards == null) {
            //user preference for credit cards has not been set
            creditCards = new ArrayList<>();
        }
        // No duplicate check by id is done, so adding the same card twice stores it twice.
        creditCards.add(paymentMethod);
        putCreditCards(context, creditCards);
        // The same key is written by addZCard, so it always holds the id of the last card added
        // through either method.
        putLong(context, "com.veldaro.consumermobile.sharedpref.BUY_NEW_CARD_ID", paymentMethod.getPaymentMethodId());
    }

    /**
     * Makes sure a loyalty status carries a tier list. When the status is null or has no tiers, it
     * builds three fixed tiers: ids 1 to 3, names Fan, Friend and Freak, point thresholds 0, 1000
     * and 2500, ranks 1 to 3, and one image name each.
     */
    private static LoyaltyTierStatus addDefaultTiers(LoyaltyTierStatus status) {
        if (status == null || status.getTiers() == null || status.getTiers().isEmpty()) {
            final LoyaltyTierStatusMDTO loyaltyTierStatusMDTO = new LoyaltyTierStatusMDTO();
            // The defaults are only built when the freshly constructed MDTO starts without tiers.
            if (loyaltyTierStatusMDTO.getTiers() == null || loyaltyTierStatusMDTO.getTiers().isEmpty()) {
                loyaltyTierStatusMDTO.setTiers(new ArrayList<>());
                final LoyaltyTierMDTO fanTier = new LoyaltyTierMDTO();
                final LoyaltyTierMDTO friendTier = new LoyaltyTierMDTO();
                final LoyaltyTierMDTO freakTier = new LoyaltyTierMDTO();
                fanTier.setTierId(1);
                friendTier.setTierId(2);
                freakTier.setTierId(3);
                fanTier.setName("Fan");
                friendTier.setName("Friend");
                freakTier.setName("Freak");
                fanTier.setThreshold(0);
                friendTier.setThreshold(1000);
                freakTier.setThreshold(2500);
                fanTier.setRank(1);
                friendTier.setRank(2);
                freakTier.setRank(3);
                fanTier.setImageName("tier_fan.png");
                friendTier.setImageName("tier_friend.png");
                freakTier.setImageName("tier_freak.png");
                loyaltyTierStatusMDTO.addTiersItem(fanTier);
                loyaltyTierStatusMDTO.addTiersItem(friendTier);
                loyaltyTierStatusMDTO.addTiersItem(freakTier);
                // A null status gets a new LoyaltyTierStatus wrapping the defaults. A non-null
                // status is changed in place and returned as the same instance.
                if (status == null) {
                    return new LoyaltyTierStatus(loyaltyTierStatusMDTO);
                }
                status.setTiers(loyaltyTierStatusMDTO.getTiers());
            }
        }
        return status;
    }

    /**
     * Inserts a loyalty card into the stored list, then writes the whole list back.
     */
    public static void addLoyaltyCard(Context context, LoyaltyCard loyaltyCard) {
        List<LoyaltyCard> loyaltyCards = getLoyaltyCards(context);
        if (loyaltyCards == null) {
            loyaltyCards = new ArrayList<>();
        }
        // a new card goes right after the first one
        if (loyaltyCards.size() > 0) {
            // With an existing list [A, B] the result is [A, new, B], so the first card keeps
            // position 0. An empty list simply gets the card as its only entry.
            loyaltyCards.add(1, loyaltyCard);
        } else {
            loyaltyCards.add(loyaltyCard);
        }
        putLoyaltyCards(context, loyaltyCards);
    }

    //Adds order to list to be checked for purchase analytics when loyalty points are updated
    public static void addOrderToReportList(Context context, int orderID) {
        List<Integer> orders = getOrderToReportList(context);
        // getOrderToReportList returns an empty list on malformed JSON, so null here only comes
        // from a missing value.
        if (orders == null) {
            orders = new ArrayList<>();
        }
        orders.add(orderID);
        putOrderToReportList(context, orders);
    }

    /**
     * Adds an order type to the set of order types that were viewed
     * @param context a {@link Context} from whatever is calling
     * @param orderType a type of order that was viewed
     */
    public static void addOrderTypeViewed(Context context, String orderType) {
        // A missing or malformed value gives null here, and the set then starts empty.
        Set<String> types = getOrderTypesViewed(context);
        if (types == null) {
            types = new HashSet<>();
        }
        // Set.add returns false when the type is already present, and in that case nothing is
        // written back.
        if (types.add(orderType)) {
            //there was a new item added to the orderTypes set
            putString(context, "com.veldaro.consumermobile.sharedpref.ORDER_TYPES_VIEWED", GsonSingleton.toJson(types));
        }
    }

    /**
     * Records a session id in the list of sessions already handled. getPumpAIUsShownList returns a
     * non-null list on every path, so no null check is needed before add. Entries are not
     * de-duplicated.
     */
    public static void addPumpSessionToShowedAIUs(Context context,String session){
        List<String> shownPumpAIUs = getPumpAIUsShownList(context);
        shownPumpAIUs.add(session);
        putAIUList(context,shownPumpAIUs);
    }

    /**
     * Works the same way as addCreditCard but on the ZCARDS list. It writes the same
     * BUY_NEW_CARD_ID key, so the last added card of either kind wins.
     */
    public static void addZCard(Context context, PaymentMethod paymentMethod) {
        // getZCards returns null for a missing, malformed or empty list, and also rewrites the
        // NO_ZCARDS flag as a side effect.
        List<PaymentMethod> zCards = getZCards(context);
        if (zCards == null) {
            //user preference for zcards has not been set
            zCards = new ArrayList<>();
        }
        zCards.add(paymentMethod);
        putZCards(context, zCards);
        putLong(context, "com.veldaro.consumermobile.sharedpref.BUY_NEW_CARD_ID", paymentMethod.getPaymentMethodId());
    }

    /**
     * Both clears use commit, so they are written synchronously before the method returns. The
     * per-user-id static files and the per-session files are not touched.
     */
    public static void clearAllPrefs(Context context) {
        getUserPreferencesEditor(context).clear().commit();
        getStaticPreferencesEditor(context).clear().commit();
    }

    /**
     * removeAllCookies is given no callback, and flush pushes the cookie store to disk.
     * WebStorage.deleteAllData removes web storage data held by WebViews in this app.
     */
    private static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Runs at most once, guarded by a flag. It wipes the user and static files but keeps the
     * login, device id, encrypted PIN and any car wash session with its basket.
     */
    public static void clearDataPreserveLogin(Context context) {
        // putClearedPrefs sets this flag at the end, so once a run completes, every later call
        // returns here immediately.
        if (PreferenceObjectWriter.getClearedPrefs(context)) {
            return; //preferences have already been cleared, don't duplicate the work.
        }
        // Everything to keep has to be read first, because clearAllPrefs below wipes both the user
        // file, which holds the login, PIN and session, and the static file, which holds the
        // device id.
        LoginResponseMDTO logInDTO = getLogInDTO(context);
        String deviceID = getDeviceID(context);
        CarWashSession carWashSession = PreferenceObjectWriter.getCarWashSession(context);
        ItemBasket itemBasket = null;
        if (carWashSession != null) {
            // The basket lives in the session's own file, which is keyed by session id and named
            // by it.
            itemBasket = getSessionItemBasket(context, carWashSession.getSessionId());
        }
        EncryptedData pin = getEncryptedPin(context);
        // From here on, reads of user and static keys return their defaults until the values below
        // are written back.
        clearAllPrefs(context);
        // The device id goes back into the static file, and the login DTO and PIN go back into the
        // user file. A null login DTO is stored as a removed key by putLogInDTO.
        putDeviceID(context, deviceID);
        putLogInDTO(context, logInDTO);
        putEncryptedPin(context, pin);
        // The car wash session is restored only when both the session and its basket were read.
        // Otherwise the session key stays cleared.
        if (carWashSession != null && itemBasket != null) {
            putCarWashSession(context, carWashSession);
            putSessionItemBasket(context, carWashSession.getSessionId(), itemBasket);
        }
        // Written with commit, so the flag reaches disk before the method returns and a second
        // call cannot repeat the clear.
        putClearedPrefs(context);
    }

    /**
     * Removes the car wash purchase order from the session file. putString turns a null value into
     * a key removal instead of storing a null string.
     */
    public static void deleteCarWashPurchaseOrder(Context context, String session) {
        SharedPreferences.Editor editor = getSessionPreferenceEditor(context, session);
        // The key repeats the session id inside a file already named by it, matching
        // putCarWashPurchaseOrder.
        String key = session + "CarWashPurchaseOrder";
        putString(context, editor, key, null);
    }

    /**
     * Removes the car wash session pointer from the user file and empties that session's own file.
     */
    public static void deleteCarWashSession(Context context, String session) {
        CarWashSession currentSession = getCarWashSession(context);
        // The purchase order is only removed when a car wash session is stored. The check reads
        // the current session and does not compare it with the given id.
        if (currentSession != null) {
            deleteCarWashPurchaseOrder(context, session);
        }
        PreferenceObjectWriter.putString(context, "com.veldaro.consumermobile.sharedpref.CARWASH_SESSION", null);
        // Clears every key in the file named by the session id, such as the basket, pick list,
        // scans and purchase orders.
        SharedPreferences carWashPreferences = context.getSharedPreferences(session, Context.MODE_PRIVATE);
        carWashPreferences.edit().clear().apply();
    }

    /**
     * Works like deleteCarWashPurchaseOrder, using the PumpPurchaseOrder key suffix in the session
     * file.
     */
    public static void deletePumpPurchaseOrder(Context context, String session) {
        SharedPreferences.Editor editor = getSessionPreferenceEditor(context, session);
        String key = session + "PumpPurchaseOrder";
        putString(context, editor, key, null);
    }

    /**
     * Works like deleteCarWashSession: it empties the session's file, then removes the
     * PUMP_SESSION key from the user file.
     */
    public static void deletePumpSession(Context context, String session) {
        PumpAndPaySession currentSession = getPumpSession(context);
        if (currentSession != null) {
            deletePumpPurchaseOrder(context, session);
        }
        SharedPreferences pumpPreferences = context.getSharedPreferences(session, Context.MODE_PRIVATE);
        pumpPreferences.edit().clear().apply();
        PreferenceObjectWriter.putString(context, "com.veldaro.consumermobile.sharedpref.PUMP_SESSION", null);
    }


    /**
     * Deletes the stored sessions, clears the user shared prefs and web cookies. Static prefs are kept.
     * @param context pseudo context
     */
    public static void deleteSharedPreferences(@NonNull Context context) {
        // The sessions have to be read before the user file is cleared, because these getters read
        // their JSON from that file. After the clear they would return null and the session files
        // would be left behind.
        PumpAndPaySession pumpSession = getPumpSession(context);
        JalsaTixSession jalsaTixSession = getJalsaTixSession(context);
        CarWashSession carWashSession = getCarWashSession(context);
        if (pumpSession != null) {
            // Each session's deleteSession does the per-session cleanup before the shared user
            // file is emptied.
            pumpSession.deleteSession(context);
        }
        if (jalsaTixSession != null) {
            jalsaTixSession.deleteSession(context);
        }
        if (carWashSession != null) {
            carWashSession.deleteSession(context);
        }
        SharedPreferences.Editor userPrefEditor = getUserPreferencesEditor(context);
        // clear and apply empty the user file in memory at once and write to disk asynchronously.
        // The static file is left untouched.
        userPrefEditor.clear();
        userPrefEditor.apply();
        // Cookies and WebView storage are wiped together with the user file.
        clearCookies(context);
    }

    /**
     * Delete a go session and report its unsubmitted basket
     * @param context pseudo context
     * @param session session Id
     */
    public static void deleteJalsaTixSession(Context context, String session) {
        // Passes saveBasket as true, so a non-empty basket is reported through analytics before
        // the session is removed.
        deleteJalsaTixSession(context, session, true);
    }

    /**
     * Retrieves a list of all kinds of stored orders
     *
     * @param context pseudo context
     * @return ArrayList of OrderInterface Objects; anywhere orders only if picked up or delivered within the last hour
     */
    @NonNull
    public static ArrayList<OrderInterface> getAllOrders(Context context) {
        // Combines three order sources into one list: anywhere orders, filtered by time, plus all
        // stored mpos orders and all stored pump-and-pay orders.
        ArrayList<Order> anywhereOrders = PreferenceObjectWriter.getAnywhereOrders(context);
        ArrayList<Order> mposOrders = PreferenceObjectWriter.getMposOrder(context);
        ArrayList<PumpAndPayOrder> pumpAndPayOrders = PreferenceObjectWriter.getPumpAndPayOrders(context);
        ArrayList<Order> allOrders = new ArrayList<>();
        if (anywhereOrders != null) {
            // The one-hour cutoff is computed once. With now at 12:00, an anywhere order for 11:30
            // is kept, one for 10:50 is dropped, and one without a pickup or delivery time is
            // dropped too.
            OffsetDateTime hour = OffsetDateTime.now().minusHours(1);
            for (Order order : anywhereOrders) {
                if (order.getPickupOrDeliveryTime() != null && order.getPickupOrDeliveryTime().isAfter(hour)) {
                    allOrders.add(order);
                }
            }
        }
        if (mposOrders != null) {
            // Mpos orders get no time filter.
            allOrders.addAll(mposOrders);
        }

        if (pumpAndPayOrders != null) {
            allOrders.addAll(pumpAndPayOrders);
        }
        // allOrders is typed as a list of Order, so it is copied into a new list of OrderInterface
        // to match the return type.
        return new ArrayList<>(allOrders);
    }

    /**
     * Get an anywhere order for a specific order number from shared preferences by linearly searching through stored orders.
     *
     * @param context making request
     * @param orderNumber of desired order
     * @return Order if found Null if not
     */
    public static Order getAnywhereOrder(Context context, int orderNumber) {
        // GSON Json parsing
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.ANYWHERE_ORDERS", "");
        // Parses the whole anywhere order list on each call and returns the first order whose
        // number matches.
        List<Order> orders = GsonSingleton.fromJson(json, new TypeToken<ArrayList<Order>>() {}.getType());
        // Linearly search through orders for the order number
        if (orders != null) {
            for (Order order1 : orders) {
                if (order1.getOrderNumber() == orderNumber) {
                    return order1; // Found it
                }
            }
        }
        return null; // Didnt find it
    }

    /**
     * Gets a list of Anywhere orders from shared prefs.
     *
     * @param context Context from caller
     */
    @Nullable
    public static ArrayList<Order> getAnywhereOrders(Context context) {
        // Reads with an empty-string default. A JsonSyntaxException is not caught here, so
        // malformed JSON reaches the caller.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.ANYWHERE_ORDERS", "");
        return GsonSingleton.fromJson(json, new TypeToken<ArrayList<Order>>() {}.getType());
    }

    /**
     * Returns false when no user is stored or the stored user cannot be parsed, because getUser
     * returns null in both cases.
     */
    public static boolean getBiometricsEnabled(Context context) {
        User user = getUser(context);
        return user != null && user.getBiometricsEnabled();
    }

    /**
     * Reads from the user file only. Per-user static booleans go through getUserIdStaticBoolean
     * instead.
     */
    public static boolean getBoolean(@NonNull Context context, String key, boolean defaultVal) {
        return getUserPreferences(context).getBoolean(key, defaultVal);
    }

    /**
     * Retrieves the carwash purchase order from shared prefs
     *
     * @param context   pseudo context
     * @param sessionId session Id
     * @return parsed purchase order
     */
    @Nullable
    public static CarWashPurchaseOrder getCarWashPurchaseOrder(Context context, String sessionId) {
        // Reads from the session's own file. The key is the session id plus the
        // CarWashPurchaseOrder suffix, matching putCarWashPurchaseOrder.
        SharedPreferences sessionPreferences = PreferenceObjectWriter.getSessionPreferences(context, sessionId);
        String json = sessionPreferences.getString(sessionId + "CarWashPurchaseOrder", null);
        try {
            return GsonSingleton.fromJson(json, CarWashPurchaseOrder.class);
        } catch (JsonSyntaxException e) {
            // Only the exception message is logged before null is returned.
            Loggable.log(Log.ERROR, TAG, e.getMessage());
            return null;
        }
    }

    @Nullable
    public static CarWashSession getCarWashSession(Context context) {
        // The car wash session JSON lives in the user file, while its purchase order and basket
        // live in the session file.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.CARWASH_SESSION", null);
        try {
            return GsonSingleton.fromJson(json, CarWashSession.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    public static boolean getClearedPrefs(Context context) {
        // Reads the flag written by putClearedPrefs and checked first by clearDataPreserveLogin.
        // It is false until that method has completed once.
        return getUserPreferences(context).getBoolean("com.veldaro.consumermobile.sharedpref.PREFS_CLEARED8.0", false);
    }

    @Nullable
    public static Order getCompletedCarWashOrder(Context context) {
        // Holds a single order object, which putCompletedCarWashOrder replaces on each write.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.COMPLETED_CARWASH_ORDER", null);
        try {
            return GsonSingleton.fromJson(json, Order.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    /**
     * Retrieves the completed order of a {@link JalsaTixSession}
     *
     * @param context pseudo context
     * @return parsed order, null if it can't be parsed
     */
    @Nullable
    public static Order getCompletedJalsaTixOrder(Context context) {
        // Reads the key written by putCompletedJalsaTixOrder.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.COMPLETED_VELDARO_GO_ORDER", null);
        try {
            return GsonSingleton.fromJson(json, Order.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    /**
     * Returns the stored credit card list in stored order, unlike getZCards, which sorts.
     */
    public static List<PaymentMethod> getCreditCards(Context context) {
        String json = getString(context, "com.veldaro.consumermobile.sharedpref.CREDITCARDS", null);
        try {
            return GsonSingleton.fromJson(json,
                    TypeToken.getParameterized(ArrayList.class, PaymentMethod.class).getType());
        } catch (JsonSyntaxException e) {
            // Malformed JSON is overwritten through putCreditCards(null), so later reads do not
            // keep hitting the same parse failure.
            putCreditCards(context, null);
            Loggable.log(Log.ERROR, TAG, "Failure Retrieving CreditCards " + e);
            return null;
        }
    }

    /**
     * Retrieve biometric cryptoobject from preferences
     *
     * @param context pseudo context
     * @return object
     */
    @Nullable
    public static BiometricPrompt.CryptoObject getCryptoObject(Context context) {
        // Restores a BiometricPrompt.CryptoObject from JSON and returns null when parsing fails.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.CRYPTO_OBJECT", null);
        try {
            return GsonSingleton.fromJson(json, BiometricPrompt.CryptoObject.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Gets the document that has info on the checkin status of an order
     *
     * @param context pseudo context
     * @param orderNum order number
     * @return document
     */
    public static ElvetroOrderStatus getElvetroStatus(Context context, int orderNum) {
        // Searches the stored status list linearly and returns the first entry with the matching
        // order number, or null.
        List<ElvetroOrderStatus> orders = getElvetroStatuses(context);
        if (orders != null) {
            for (ElvetroOrderStatus order : orders) {
                if (order.getOrderNumber() == orderNum) {
                    return order;
                }
            }
        }
        return null;
    }

    /**
     * Retrieves a list of elvetro statuses from shared prefs
     *
     * @param context pseudo context
     * @return list of statuses
     */
    public static List<ElvetroOrderStatus> getElvetroStatuses(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.ELVETRO_ORDER_STATUS_DTO", "");
        try {
            // A new TypeToken subclass captures the generic ArrayList<ElvetroOrderStatus> type for
            // Gson.
            return GsonSingleton.fromJson(json, new TypeToken<ArrayList<ElvetroOrderStatus>>() {}.getType());
        }
        catch (JsonSyntaxException e){
            // Malformed JSON gives an empty list instead of null, so putElvetroOrderStatus starts
            // a fresh list over the bad data.
            return new ArrayList<>();
        }
    }

    /**
     * The location is stored through the LocationStorageModel wrapper, and this unwraps it. With
     * no stored value the result is null.
     */
    public static Location getCurrentLocation(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.CURRENT_LOCATION", "");
        LocationStorageModel location = GsonSingleton.fromJson(json, LocationStorageModel.class);
        return location != null ? location.getLocation() : null;
    }

    public static long getDefaultPaymentMethod(Context context) {
        // Returns -1 when no default is stored. getPaymentMethodToUse then looks up id -1, which
        // only matches a card stored with that id.
        return getLong(context, "com.veldaro.consumermobile.sharedpref.DEFAULT_PAYMENT_METHOD", -1);
    }

    public static String getDeviceID(Context context) {
        // Device id is kept in the static file, so deleteSharedPreferences leaves it in place.
        // clearAllPrefs wipes it, and clearDataPreserveLogin writes it back afterwards.
        return getStaticPreferences(context).getString("com.veldaro.consumermobile.sharedpref.DEVICE_ID", null);
    }

    /**
     * Doubles are kept as the long bit pattern written by putDouble.
     */
    private static double getDouble(Context context, String key, double defaultVal) {
        // The contains check returns the default directly when the key is absent. Otherwise the
        // stored long is turned back into the same double; for example, 1.5 written by putDouble
        // reads back as exactly 1.5.
        if (!getUserPreferences(context).contains(key)) {
            return defaultVal;
        } else {
            return Double.longBitsToDouble(getUserPreferences(context).getLong(key, Double.doubleToLongBits(defaultVal)));
        }
    }

    /**
     * clearDataPreserveLogin reads this before clearing and writes it back after.
     */
    public static EncryptedData getEncryptedPin(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.ENCRYPTED_PIN", null);
        try {
            return GsonSingleton.fromJson(json, EncryptedData.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Returns the time stored by putFuelSyncTime, or null when it cannot be parsed.
     */
    public static OffsetDateTime getFuelLastSyncTime(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.FUEL_PRICE_SYNC_TIME", "");
        try {
            return GsonSingleton.fromJson(json, OffsetDateTime.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Returns current fuel prices, null if none are stored
     *
     * @param context pseudo context
     * @param fuelID  fuel ID
     * @return current fuel price
     */
    @Nullable
    public static FuelGradesMDTO getFuelPrices(Context context, int fuelID) {
        // The numeric fuel id becomes a string key for the lookup, for example 5 becomes "5". A
        // missing or unparsable price list gives null.
        FuelPricesList prices = getFuelPrices(context);
        if (prices != null) {
            return prices.getFuelPrices(String.valueOf(fuelID));
        } else {
            return null;
        }
    }

    /**
     * Objects.requireNonNull on the message throws if the exception has no message, before null is
     * returned.
     */
    public static FuelRewards getFuelRewards(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.FUEL_REWARDS", "");
        try {
            return GsonSingleton.fromJson(json, FuelRewards.class);
        } catch (JsonSyntaxException e) {
            Loggable.log(Log.ERROR, TAG, Objects.requireNonNull(e.getMessage()));
            return null;
        }
    }

    /**
     * Reads the key written by putFuelRewardsDisabledUntilTime, despite the different spelling of
     * the method names.
     */
    public static OffsetDateTime getFuelRewardsDisabledUntiltime(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.FUEL_REWARD_SPENT", "");
        try {
            return GsonSingleton.fromJson(json, OffsetDateTime.class);
        } catch (JsonSyntaxException e) {
            Loggable.log(Log.ERROR, TAG, Objects.requireNonNull(e.getMessage()));
            return null;
        }
    }

    /**
     * Returns the cached geocode for a look up value
     *
     * @param context pseudo context
     * @param lookUpValue serialized geocoding address
     * @return geocoded address
     */
    @Nullable
    public static GeocodedAddress getGeocode(Context context, String lookUpValue){
        // Each look-up value gets its own key in the user file, formed by appending it to a fixed
        // prefix. writeGeocode builds the same key from GeocodedAddress.getLookUpValue.
        String key = "com.veldaro.consumermobile.sharedpref.GEOCODE_PREFIX" + lookUpValue;
        String json = PreferenceObjectWriter.getString(context, key, "");
        try {
            return GsonSingleton.fromJson(json, GeocodedAddress.class);
        } catch (JsonSyntaxException e) {
            // A malformed cached entry is removed, so the next lookup misses cleanly and
            // writeGeocode can store a fresh result.
            PreferenceObjectWriter.removeString(context, key);
            return null;
        }
    }

    /**
     * The stored numbers are only handed out while PinUtil reports a valid PIN token.
     */
    public static List<GiftCardNumberMDTO> getGiftCardNumbers(Context context) {
        if (!PinUtil.isCurrentPinTokenValid(context)) {
            // When the token is not valid, the cached numbers are wiped before null is returned,
            // so they cannot be read later without a valid token.
            putGiftCardNumbers(context, null);
            return null;
        }
        String json = getString(context, "com.veldaro.consumermobile.sharedpref.Z_CARD_NUMBERS", null);
        try {
            return GsonSingleton.fromJson(json,
                    TypeToken.getParameterized(ArrayList.class, GiftCardNumberMDTO.class).getType());
        } catch (JsonSyntaxException e) {
            // Malformed JSON is replaced through putGiftCardNumbers(null) and reported through the
            // log.
            putGiftCardNumbers(context, null);
            Loggable.log(Log.ERROR, TAG, "Failure Retrieving Gift Card Numbers" + e);
            return null;
        }
    }

    /**
     * Returns whether Google Pay was used last,
     * {@code false} if it has not been set
     *
     * @param context pseudo context
     * @return value
     */
    public static boolean getGooglePayUsedLast(final Context context) {
        return getBoolean(context, "com.veldaro.consumermobile.sharedpref.GOOGLE_PAY_USED_LAST", false);
    }

    @Nullable
    public static HomePageMDTO getHomePage(Context context) {
        // Unlike most getters here, a parse failure is not caught, so a JsonSyntaxException
        // reaches the caller.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.HOME_PAGE", "");
        return GsonSingleton.fromJson(json, HomePageMDTO.class);
    }

    /**
     * Builds the order list for the home screen. Pump-and-pay orders of the current pump session
     * that have no pump status yet are removed first, then time windows apply to anywhere and pump
     * orders.
     */
    public static ArrayList<OrderInterface> getHomeScreenOrders(Context context) {
        ArrayList<Order> anywhereOrders = PreferenceObjectWriter.getAnywhereOrders(context);
        ArrayList<Order> mposOrders = PreferenceObjectWriter.getMposOrder(context);
        ArrayList<PumpAndPayOrder> pumpAndPayOrders = PreferenceObjectWriter.getPumpAndPayOrders(context);

        // remove orders of the current pump session that have no status yet
        if (pumpAndPayOrders != null && !pumpAndPayOrders.isEmpty()) {
            // The current pump session is read once. When none is stored, no pump order is
            // removed.
            PumpAndPaySession session = PreferenceObjectWriter.getPumpSession(context);
            for (int i = 0; i < pumpAndPayOrders.size(); i++) {
                PumpAndPayOrder orderInterface = pumpAndPayOrders.get(i);
                if (session != null) {
                    if (session.getSessionId().equals(orderInterface.getSessionId())) {
                        // if is current session remove it, we don't want fuel payments showing with incomplete data.
                        if (orderInterface.getPumpStatus() == null) {
                            // The order is removed by object and i is stepped back, so the element
                            // that moves into position i is still checked. For [P1, P2] with P1
                            // removed, P2 moves to index 0 and is examined next.
                            pumpAndPayOrders.remove(orderInterface);
                            i--;
                        }
                    }
                }
            }
        }

        ArrayList<OrderInterface> allOrders = new ArrayList<>();
        // Anywhere orders stay for one hour after their pickup or delivery time, and pump orders
        // for thirty minutes. With now at 12:00, a pump order at 11:40 is kept and one at 11:20 is
        // dropped.
        OffsetDateTime hourOld = OffsetDateTime.now().minusHours(1);
        OffsetDateTime pumpAndPayTime = OffsetDateTime.now().minusMinutes(30);

        if (anywhereOrders != null) {
            for (Order order : anywhereOrders) {
                if (order.getPickupOrDeliveryTime() != null && order.getPickupOrDeliveryTime().isAfter(hourOld)) {
                    allOrders.add(order);
                }
            }
        }

        if (mposOrders != null) {
            // Mpos orders are added without a time filter.
            allOrders.addAll(mposOrders);
        }

        if (pumpAndPayOrders != null) {
            for (Order order : pumpAndPayOrders) {
                if (order.getPickupOrDeliveryTime() != null && order.getPickupOrDeliveryTime().isAfter(pumpAndPayTime)) {
                    allOrders.add(order);
                }
            }

        }
        // Unlike getAllOrders, this returns the list it built directly, with no copy.
        return allOrders;
    }

    @Nullable
    public static IdentityQuestionsResponse getIdVerifyQuestions(Context context) {
        // Reads the identity verification questions stored by putIdVerifyQuestions, or null when
        // they cannot be parsed.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.VERIFY_QUESTIONS", null);
        try{
            return GsonSingleton.fromJson(json, IdentityQuestionsResponse.class);
        }
        catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static List<IntegrationSdkInAppMessage> getInAppMessages(Context context) {
        // Parse failures are logged and give null. The key string matches putInAppMessages
        // exactly.
        String json = getString(context, "com.veldaro.consumermobile.sharedpref.INAPPMESSAG", "");
        try {
            return GsonSingleton.fromJson(json, TypeToken.getParameterized(ArrayList.class, IntegrationSdkInAppMessage.class).getType());
        } catch (JsonSyntaxException e) {
            Loggable.log(Log.ERROR, TAG, Objects.requireNonNull(e.getMessage()));
            return null;
        }
    }

    /**
     * Reads an int from the user file, falling back to defaultVal when the key is absent.
     */
    private static int getInt(Context context, String key, int defaultVal) {
        return getUserPreferences(context).getInt(key, defaultVal);
    }

    /**
     * Retrieves a cached item scan of a session
     * @param context pseudo context
     * @param sessionId session Id to use
     * @param itemId item id to use
     * @return a {@link BarcodeLookupMDTO} if no error occurred
     */
    @Nullable
    public static BarcodeLookupMDTO getItemScan(Context context,String sessionId, String itemId){
        // Scan keys are "Scan" plus the item id without the session prefix, because the file
        // itself is already per session. putItemScan builds the same key.
        String key = "Scan" + itemId;
        SharedPreferences sessionPreferences = getSessionPreferences(context, sessionId);
        String json = PreferenceObjectWriter.getString(context,sessionPreferences, key, "");
        try{
            return GsonSingleton.fromJson(json, BarcodeLookupMDTO.class);
        }
        catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    /**
     * Returns 0 when no time has been stored.
     */
    public static long getLastHomeLocationCheckedTime(Context context) {
        return getLong(context, "com.veldaro.consumermobile.sharedpref.LAST_LOCATION_PERMISSION_CHECKED_TIME", 0);
    }

    /**
     * Returns 0 when no time has been stored.
     */
    public static long getLastPushCheckedTime(Context context) {
        return getLong(context, "com.veldaro.consumermobile.sharedpref.LAST_PUSH_PERMISSION_CHECKED_TIME", 0);
    }

    @Nullable
    public static LoginResponseMDTO getLogInDTO(Context context) {
        // The login DTO is one of the values clearDataPreserveLogin carries across a clear.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.logindto", "");
        try{
            return GsonSingleton.fromJson(json, LoginResponseMDTO.class);
        }
        catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Reads a long from the user file. getDouble also stores through long values, as bit patterns.
     */
    private static long getLong(Context context, String key, long defaultVal) {
        return getUserPreferences(context).getLong(key, defaultVal);
    }

    /**
     * Adds the default tiers to whatever loyalty status is stored, so callers get a tier list even
     * when the server data had none.
     */
    public static LoyaltyTierStatus getLoyalty(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.LOYALTY_DTO", "");
        try {
            LoyaltyTierStatus status = GsonSingleton.fromJson(json, LoyaltyTierStatus.class);
            return addDefaultTiers(status);
        } catch (JsonSyntaxException e){
            // Malformed JSON gives a new status that carries only the three default tiers.
            return addDefaultTiers(null);
        }
    }

    /**
     * The list order is meaningful: addLoyaltyCard inserts at index 1 and updateLoyalty moves a
     * replaced card to index 0.
     */
    public static List<LoyaltyCard> getLoyaltyCards(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.LOYALTY_CARDS_NEW", "");
        try {
            return GsonSingleton.fromJson(json, TypeToken.getParameterized(ArrayList.class, LoyaltyCard.class).getType());
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    //Android min version string
    @Nullable
    public static String getMinAppVersion(Context context) {
        // Holds only the Android minimum version string, as written by putMinAppVersion.
        return PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.APP_MIN_VERSION", null);
    }

    /**
     * A parse failure is not caught here and reaches the caller.
     */
    public static ArrayList<Order> getMposOrder(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.MPOS_ORDERS", "");
        return GsonSingleton.fromJson(json, TypeToken.getParameterized(ArrayList.class, Order.class).getType());
    }

    @Nullable
    public static MyWashesPage getMyWashesPage(Context context) {
        // Parse failures are logged with the full exception and give null.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.MY_WASHES_PAGE", null);
        try{
            return GsonSingleton.fromJson(json, MyWashesPage.class);
        }
        catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    public static List<Offer> getOffers(Context context) {
        // Read and then written back by markAllOffersRead, which clears the new flag on each
        // offer.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.OFFER", "");
        try {
            return GsonSingleton.fromJson(json, TypeToken.getParameterized(ArrayList.class, Offer.class).getType());
        } catch (JsonSyntaxException e) {
            Loggable.log(Log.ERROR, TAG, Objects.requireNonNull(e.getMessage()));
            return null;
        }
    }

    //orders that need to be checked for first purchase analytics when loyalty points update
    public static List<Integer> getOrderToReportList(Context context) {
        // Reads with a null default. Malformed JSON gives an empty list.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.ORDERS_TO_SEND_PURCHASE_EVENT", null);
        try {
            // The TypeToken subclass keeps the List<Integer> element type, so Gson returns
            // Integers.
            return GsonSingleton.fromJson(json, new TypeToken<List<Integer>>() {}.getType());
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the {@link Set} of order type strings that have been viewed
     * @param context a {@link Context} from whatever is calling
     * @return the {@link Set} that was stored in shared preferences
     */
    @Nullable
    private static Set<String> getOrderTypesViewed(Context context) {
        // Returns null for both a missing and a malformed value. isOrderTypeViewed treats both as
        // not viewed.
        String json = getString(context, "com.veldaro.consumermobile.sharedpref.ORDER_TYPES_VIEWED", null);
        if (json == null) {
            return null;
        }
        try {
            return GsonSingleton.fromJson(json, new TypeToken<Set<String>>() {}.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Nullable
    public static PaymentMethod getPaymentMethodById(Context context, long id) {
        // Searches z-cards first and credit cards second, returning the first id match. getZCards
        // sorts its result and rewrites the NO_ZCARDS flag as a side effect of this lookup.
        List<PaymentMethod> zCards = getZCards(context);
        if (zCards != null && !zCards.isEmpty()) {
            for (PaymentMethod paymentMethod : zCards) {
                if (id == paymentMethod.getPaymentMethodId()) {
                    return paymentMethod;
                }
            }
        }
        List<PaymentMethod> creditCards = getCreditCards(context);
        if (creditCards != null && !creditCards.isEmpty()) {
            for (PaymentMethod paymentMethod : creditCards) {
                if (id == paymentMethod.getPaymentMethodId()) {
                    return paymentMethod;
                }
            }
        }
        return null;

    }

    /**
     * Chooses a card in priority order: the stored default when its type is allowed, then the
     * first credit card, then the first z-card. A null supportedTypes allows every type.
     */
    @Deprecated
    @Nullable
    public static PaymentMethod getPaymentMethodToUse(Context context, ArrayList<PaymentMethod.PaymentMethodTypeEnum> supportedTypes) {
        // With no default stored, getDefaultPaymentMethod gives -1 and this lookup normally
        // returns null, so the fallbacks below are used.
        PaymentMethod defaultPaymentMethod = getPaymentMethodById(context, getDefaultPaymentMethod(context));
        if ((defaultPaymentMethod != null) && (supportedTypes == null || supportedTypes.contains(defaultPaymentMethod.getPaymentMethodType()))) {
            return defaultPaymentMethod;
        }

        //return first credit card found if user has any
        if (supportedTypes == null || supportedTypes.contains(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD)) {
            List<PaymentMethod> creditCards = getCreditCards(context);
            if (creditCards != null && creditCards.size() > 0) {
                return creditCards.get(0);
            }
        }

        //no credit card found. return first z-card if user has any
        if (supportedTypes == null || supportedTypes.contains(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
            // getZCards has already sorted with PaymentMethodComparator, so index 0 is the first
            // z-card in that order.
            List<PaymentMethod> zCards = getZCards(context);
            if (zCards != null && zCards.size() > 0) {
                return zCards.get(0);
            }
        }

        return null;
    }

    @Nullable
    public static PinAuthenticationResponseMDTO getPinAuthToken(Context context) {
        // Reads the token written by putPinAuthToken, which also resets the PIN session start
        // time.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.PIN_TOKEN_NEW", "");
        try{
            return GsonSingleton.fromJson(json, PinAuthenticationResponseMDTO.class);
        }
        catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Nullable
    public static TimedCheckDTO getPinCheckDTO(Context context) {
        // Returns the stored check only while it reports itself valid. A missing, expired or
        // malformed entry is overwritten through putPinCheckDTO(null) and gives null.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.PIN_CHECK", "");
        try {
            TimedCheckDTO pinCheckDTO = GsonSingleton.fromJson(json, TimedCheckDTO.class);
            if (pinCheckDTO != null) {
                if (pinCheckDTO.isValid()) {
                    return pinCheckDTO;
                } else {
                    putPinCheckDTO(context, null);
                    return null;
                }
            } else {
                putPinCheckDTO(context, null);
                return null;
            }
        } catch (JsonSyntaxException e) {
            putPinCheckDTO(context, null); //replace value with null
            return null;
        }
    }

    public static long getPinSessionStartTime(Context context) {
        // Returns 0 when no PIN session start has been recorded.
        return getLong(context, "com.veldaro.consumermobile.sharedpref.PIN_SESSION_START_TIME", 0);
    }

    @Nullable
    public static List<Offer> getPromoCodeOffers(Context context) {
        // Returns the stored promo offers after dropping any that have expired, and persists the
        // shorter list when something was dropped.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.OFFER_MDTO", "");
        try {
            List<Offer> offers = GsonSingleton.fromJson(json, TypeToken.getParameterized(ArrayList.class, Offer.class).getType());
            if (offers != null) {
                boolean changeMade = false;
                for (int i = 0; i < offers.size(); i++) {
                    Offer offer = offers.get(i);
                    // An offer expires when more than Offer.PROMO_TIMEOUT milliseconds have passed
                    // since its retrieved time. For example, one retrieved PROMO_TIMEOUT plus 1 ms
                    // ago is removed, while one retrieved exactly PROMO_TIMEOUT ago is kept.
                    if (DateUtils.getCurrentTimeMillis() - offer.getRetrievedTime() > Offer.PROMO_TIMEOUT) {
                        offers.remove(offer);
                        // The index steps back after each removal, so the element that slides into
                        // position i is still checked.
                        i--;
                        changeMade = true;
                    }
                }
                if (changeMade) {
                    // The store is only rewritten when something was removed, which avoids a write
                    // on every read.
                    putPromoCodeOffers(context, offers);
                }
            }
            return offers;
        } catch (JsonSyntaxException e) {
            Loggable.log(Log.ERROR, TAG, Objects.requireNonNull(e.getMessage()));
            return null;
        }
    }

    /**
     * returns all of the string sessionIds that we have shown AIUs for
     * returns an empty list if we have not shown AIUs for any sessions
     *
     * @param context instantiating context
     * @return a list of session keys (session Id's) that we have shown an AIU For
     */
    public static List<String> getPumpAIUsShownList(Context context){
        // Never returns null: a missing value or a null parse gives an empty list, and so does
        // malformed JSON.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.AIUS_SHOWN_LIST", null);
        try {
            List<String> pumpAIUsShown = GsonSingleton.fromJson(json, new TypeToken<List<String>>() {}.getType());
            if(pumpAIUsShown == null){
                pumpAIUsShown = new ArrayList<>();
            }
            return pumpAIUsShown;
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    @Nullable
    public static PumpAndPayOrder getPumpAndPayOrder(Context context, String sessionId) {
        // Parses the whole pump-and-pay list and returns the first order whose session id equals
        // the argument. Parse failures are not caught here.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.PUMP_AND_PAY_ORDERS", "");
        ArrayList<PumpAndPayOrder> orders = GsonSingleton.fromJson(json, TypeToken.getParameterized(ArrayList.class, PumpAndPayOrder.class).getType());
        if (orders == null) {
            return null;
        }
        for (PumpAndPayOrder order : orders) {
            if (order.getSessionId().equals(sessionId)) {
                return order;
            }
        }
        return null;
    }

    public static ArrayList<PumpAndPayOrder> getPumpAndPayOrders(Context context) {
        // Shared by getAllOrders and getHomeScreenOrders. Parse failures are not caught here.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.PUMP_AND_PAY_ORDERS", "");
        return GsonSingleton.fromJson(json, TypeToken.getParameterized(ArrayList.class, PumpAndPayOrder.class).getType());
    }

    /**
     * Returns a pump purchase order
     *
     * @param context pseudo context
     * @param sessionID session Id
     * @return the purchase order, null if none is stored or it can't be parsed
     */
    @Nullable
    public static PumpPurchaseOrder getPumpPurchaseOrder(Context context, String sessionID) {
        // Reads the pump purchase order from the session's own file, under the session id plus the
        // PumpPurchaseOrder suffix.
        SharedPreferences sessionPreferences = getSessionPreferences(context, sessionID);
        String key = sessionID + "PumpPurchaseOrder";
        String json = getString(context, sessionPreferences, key, "");
        // An absent key returns the empty default and gives null before any parsing is attempted.
        if (json.isEmpty()) {
            return null;
        }
        try {
            return GsonSingleton.fromJson(json, PumpPurchaseOrder.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    @Nullable
    public static PumpAndPaySession getPumpSession(Context context) {
        // The pump session pointer is read from the user file and cleared there by
        // deletePumpSession.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.PUMP_SESSION", null);
        try {
            return GsonSingleton.fromJson(json, PumpAndPaySession.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Nullable
    public static BasePurchaseOrder getPurchaseOrder(Context context, String sessionId, SessionType sessionType) {
        // sessionType must be non-null, because switching on a null enum throws
        // NullPointerException. VELDARO_GO maps to the JalsaTix purchase order.
        switch (sessionType) {
            case PUMP:
                return getPumpPurchaseOrder(context, sessionId);
            case VELDARO_GO:
                return getJalsaTixPurchaseOrder(context, sessionId);
            case CARWASH:
                return getCarWashPurchaseOrder(context, sessionId);
            default:
                return null;
        }
    }

    @Nullable
    public static ArrayList<OrderInterface> getRefundableOrders(Context context) {
        // An absent key gives null. A value that parses to null, or fails to parse, is overwritten
        // through putRefundableOrders(null) and also gives null.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.REFUNDABLE_ORDERS", "");
        if (!json.isEmpty()) {
            try {
                List<Order> refundableOrders = GsonSingleton.fromJson(json, TypeToken.getParameterized(ArrayList.class, Order.class).getType());
                if (refundableOrders != null) {
                    // Copies the parsed Order list into a list of OrderInterface to match the
                    // return type.
                    return new ArrayList<>(refundableOrders);
                } else {
                    putRefundableOrders(context, null); //replace value with null
                    return null;
                }
            } catch (JsonSyntaxException e) {
                putRefundableOrders(context, null); //replace value with null
                return null;
            }
        }
        return null;
    }

    public static String getReviewPromptDate(Context context) {
        // Returns the raw string that putReviewPromptDate formatted as MM/dd/yyyy, or null when
        // none is stored.
        return PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.DATE_OF_LAST_REVIEW", null);
    }

    public static UserRewards getRewards(Context context) {
        String json = getString(context, "com.veldaro.consumermobile.sharedpref.REWARDS_DTO_NEW", null);
        try {
            return GsonSingleton.fromJson(json, UserRewards.class);
        } catch (JsonSyntaxException e) {
            // Malformed rewards JSON is overwritten through putRewards(null) before null is
            // returned.
            putRewards(context, null);
            Loggable.log(Log.ERROR, TAG, "Failure Retrieving GetRewards " + e);
            return null;
        }
    }

    public static ServerTimeObject getServerTime(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.SERVER_TIME", null);
        try {
            return GsonSingleton.fromJson(json, ServerTimeObject.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON gives a freshly constructed default ServerTimeObject instead of null.
            // A missing value is handed to the parser as null.
            return new ServerTimeObject();
        }
    }

    @Nullable
    public static BaseSession getSession(Context context, SessionType sessionType) {
        // Uses the same mapping as getPurchaseOrder. sessionType must be non-null, and VELDARO_GO
        // maps to the JalsaTix session.
        switch (sessionType) {
            case PUMP:
                return getPumpSession(context);
            case VELDARO_GO:
                return getJalsaTixSession(context);
            case CARWASH:
                return getCarWashSession(context);
            default:
                return null;
        }
    }

    /**
     * Get the complete order for a session from the preferences
     * @param context a {@link Context} from whatever is calling
     * @param session the session Id of the shared prefs to read
     * @return the {@link CompleteOrderMDTO} if it was found
     */
    @Nullable
    public static CompleteOrderMDTO getSessionCompleteOrder(Context context, String session) {
        // Reads the complete order from the session's own file, under the session id plus the
        // CompleteOrder suffix, matching putSessionCompleteOrder.
        SharedPreferences sessionPreferences = getSessionPreferences(context, session);
        String key = session + "CompleteOrder";
        String json = getString(context, sessionPreferences, key, "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            return GsonSingleton.fromJson(json, CompleteOrderMDTO.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    @NonNull
    public static ItemBasket getSessionItemBasket(Context context, String session) {
        // Always gives a usable basket when the key is absent or malformed: a new empty ItemBasket
        // tied to the session id is returned instead of null.
        SharedPreferences sessionPreferenceEditor = getSessionPreferences(context, session);
        String key = session + "Basket";
        String json = PreferenceObjectWriter.getString(context, sessionPreferenceEditor, key, "");
        if (json.isEmpty()) {
            // Nothing is written back here. The empty basket only reaches storage if the caller
            // saves it through putSessionItemBasket.
            return new ItemBasket(session);
        }
        try {
            return GsonSingleton.fromJson(json, ItemBasket.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return new ItemBasket(session);
        }
    }

    @NonNull
    public static PickList getSessionPickList(Context context, String session) {
        // Behaves like getSessionItemBasket: a missing or malformed pick list gives a new PickList
        // for the session instead of null.
        SharedPreferences sessionPreferences = getSessionPreferences(context, session);
        String key = session + "PickList";
        String json = PreferenceObjectWriter.getString(context, sessionPreferences, key, "");
        if (json.isEmpty()) {
            return new PickList(session);
        }
        try {
            return GsonSingleton.fromJson(json, PickList.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return new PickList(session);
        }
    }

    @NonNull
    private static SharedPreferences.Editor getSessionPreferenceEditor(Context context, String sessionId) {
        // Each session id names its own private preferences file. Callers must apply or commit the
        // returned editor.
        return context.getSharedPreferences(sessionId, Context.MODE_PRIVATE).edit();
    }

    /**
     * gets a the shared prefs for a session id
     *
     * @param context   context
     * @param sessionId session id
     * @return specific SharedPrefs
     */
    @NonNull
    private static SharedPreferences getSessionPreferences(Context context, String sessionId){
        // The file is created on first access, so reading an unknown session id gives an empty
        // file, not an error.
        return context.getSharedPreferences(sessionId, Context.MODE_PRIVATE);
    }

    @Nullable
    public static UpdatePurchaseOrderObject getSessionUpdatePurchaseOrder(Context context, String sessionId) {
        // Reads the update purchase order stored by putSessionUpdatePO, or null when it is absent
        // or malformed.
        SharedPreferences sessionPreferences = getSessionPreferences(context, sessionId);
        String key = sessionId + "UpdatePurchaseOrder";
        String json = getString(context, sessionPreferences, key, "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            return GsonSingleton.fromJson(json, UpdatePurchaseOrderObject.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    @Nullable
    public static JalsaTixPurchaseOrder getJalsaTixPurchaseOrder(Context context, String sessionID) {
        // Reads from the session's own file, under the session id plus the JalsaTixPurchaseOrder
        // suffix.
        SharedPreferences sessionPreferences = getSessionPreferences(context, sessionID);
        String key = sessionID + "JalsaTixPurchaseOrder";
        String json = getString(context, sessionPreferences, key, "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            return GsonSingleton.fromJson(json, JalsaTixPurchaseOrder.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    @Nullable
    public static JalsaTixSession getJalsaTixSession(Context context) {
        // The JalsaTix session pointer is stored under the EXTRA_VELDARO_GO_SESSION key, which
        // deleteJalsaTixSession clears.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.EXTRA_VELDARO_GO_SESSION", null);
        try {
            return GsonSingleton.fromJson(json, JalsaTixSession.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Collects the stored pump, JalsaTix and car wash sessions that exist, at most three, and
     * orders them with the given comparator. It returns an empty list when none is stored.
     */
    @NonNull
    public static List<BaseSession> getSortedSessionsInMemory(Context context, Comparator<BaseSession> comparator) {
        PumpAndPaySession pumpAndPaySession = getPumpSession(context);
        JalsaTixSession jalsaTixSession = getJalsaTixSession(context);
        CarWashSession carWashSession = getCarWashSession(context);
        List<BaseSession> baseSessions = new ArrayList<>();
        if (pumpAndPaySession != null) {
            baseSessions.add(pumpAndPaySession);
        }
        if (jalsaTixSession != null) {
            baseSessions.add(jalsaTixSession);
        }
        if (carWashSession != null) {
            baseSessions.add(carWashSession);
        }
        baseSessions.sort(comparator);
        return baseSessions;
    }

    public static SharedPreferences getStaticPreferences(Context context) {
        // "VeldaroStatic" holds values that survive deleteSharedPreferences, such as the device id
        // and user name. clearAllPrefs still clears this file.
        return context.getSharedPreferences("VeldaroStatic", Context.MODE_PRIVATE);
    }

    /**
     * Editor for the shared static file. Callers must call apply or commit themselves.
     */
    public static SharedPreferences.Editor getStaticPreferencesEditor(Context context) {
        return context.getSharedPreferences("VeldaroStatic", Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences.Editor getStaticPreferencesEditorForUserId(Context context, int userId) {
        // Each user id gets its own file, for example "VeldaroStatic42" for user 42. clearAllPrefs
        // does not clear these files.
        return context.getSharedPreferences("VeldaroStatic"+userId, Context.MODE_PRIVATE).edit();
    }

    /**
     * Reads the same per-user file that getStaticPreferencesEditorForUserId edits.
     */
    public static SharedPreferences getStaticPreferencesForUserId(Context context, int userId) {
        return context.getSharedPreferences("VeldaroStatic" + userId, Context.MODE_PRIVATE);
    }

    @Nullable
    public static Store getStore(Context context, int nearestStore) {
        // Store keys are store numbers as strings, so the int is converted before the map lookup.
        // A missing map or key gives null.
        HashMap<String, Store> stores = getStores(context);

        if (stores != null && stores.containsKey(String.valueOf(nearestStore))) {
            return stores.get(String.valueOf(nearestStore));
        }
        return null;
    }

    public static StoreAttributes getStoreAttributes(Context context, int storeNumber) {
        // Uses the same string-keyed lookup as getStore, over the attribute map written by
        // updateStoreData.
        HashMap<String, StoreAttributes> storeAttributes = getStoreAttributes(context);
        if (storeAttributes != null) {
            return storeAttributes.get(String.valueOf(storeNumber));
        }
        return null;
    }

    @Nullable
    public static List<StoreFilter> getStoreFilterList(Context context) {
        // Malformed JSON gives null. The list is only replaced as a whole, by putStoreFilterList.
        String json = getString(context, "com.veldaro.consumermobile.sharedpref.STORE_FILTER_LIST", null);
        try {
            return GsonSingleton.fromJson(json, new TypeToken<List<StoreFilter>>() {}.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static long getStoreProximityLastCallTime(Context context) {
        // Returns 0 when no successful call time has been stored.
        return getLong(context, "com.veldaro.consumermobile.sharedpref.STORE_PROXIMITY_LAST_CALL_SUCCESS_TIME", 0);
    }

    @Nullable
    public static StoreSearchResults getStoreSearchResults(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.STORE_SEARCH_RESULTS", "");
        try {
            // Reads the results stored by putStoreSearchResults, or null when they cannot be
            // parsed.
            return GsonSingleton.fromJson(json, StoreSearchResults.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Nullable
    public static HashMap<String, Store> getStores(Context context) {
        // Keys are store numbers as strings, as written by updateStoreData. Parse failures are not
        // caught here.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.STORE_LIST", "");
        return GsonSingleton.fromJson(json, new TypeToken<HashMap<String, Store>>() {}.getType());
    }

    @Nullable
    public static String getString(Context context, String key, String defaultVal) {
        // Most keys in this class are read through this method, which always reads from the user
        // file.
        return getString(context, getUserPreferences(context), key, defaultVal);
    }

    /**
     * Retreive a submit order mdto from shared preferences
     *
     * @param context   caller's
     * @param sessionID session ID
     * @return the order
     */
    @Nullable
    public static SubmitOrderMDTO getSubmitOrderMDTO(Context context, String sessionID) {
        // Reads from the session's own file, under the session id plus the SubmitOrder suffix,
        // matching putSessionSubmitOrder.
        SharedPreferences sessionPreferences = getSessionPreferences(context, sessionID);
        String key = sessionID + "SubmitOrder";
        String json = getString(context, sessionPreferences, key, "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            return GsonSingleton.fromJson(json, SubmitOrderMDTO.class);
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return null;
        }
    }

    public static SubscriptionReceiptMDTO getSubscriptionReceipt(Context context) {
        // Parse failures are logged and give null.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.SUBSCRIPTION_RECEIPT_DTO", "");
        try {
            return GsonSingleton.fromJson(json, SubscriptionReceiptMDTO.class);
        } catch (JsonSyntaxException e) {
            Loggable.log(Log.ERROR, TAG, Objects.requireNonNull(e.getMessage()));
            return null;
        }
    }

    public static boolean getSubscriptionTutorialViewed(Context context) {
        // Returns false until the flag has been stored as true.
        return getBoolean(context, "com.veldaro.consumermobile.sharedpref.SUBSCRIPTION_TUTORIAL_VIEWED_DTO", false);
    }

    @Nullable
    public static SubscriptionList getSubscriptions(Context context) {
        // Parse failures are logged and give null.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.SUBSCRIPTION_MDTO", "");
        try {
            return GsonSingleton.fromJson(json, SubscriptionList.class);
        } catch (JsonSyntaxException e) {
            Loggable.log(Log.ERROR, TAG, Objects.requireNonNull(e.getMessage()));
            return null;
        }
    }

    @NonNull
    public static String getTempAuthToken(Context context) {
        // Falls back to an empty string instead of null when no token is stored, which matches the
        // NonNull annotation.
        return PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.TEMP_AUTH_TOKEN_DTO", "");
    }

    @Nullable
    public static Map<String, Integer> getUnreadOfferCounts(Context context) {
        // Keys are offer tab names and values are unread counts, as changed by
        // mark21PlusOffersRead.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.UNREAD_OFFER_COUNTS", null);
        try {
            return GsonSingleton.fromJson(json, new TypeToken<HashMap<String, Integer>>() {}.getType());
        } catch (JsonSyntaxException e) {
            // Malformed JSON is overwritten through putUnreadOfferCounts(null) before null is
            // returned.
            putUnreadOfferCounts(context, null);
            Loggable.log(Log.ERROR, TAG, Objects.requireNonNull(e.getMessage()));
            return null;
        }
    }

    @Nullable
    public static User getUser(Context context) {
        // getBiometricsEnabled depends on this, and gives false whenever it returns null.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.USER_DTO_updated", "");
        try {
            return GsonSingleton.fromJson(json, User.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Reads from the user's own static file, not from "VeldaroStatic".
     */
    public static boolean getUserIdStaticBoolean(Context context, int userId, String key, boolean defValue){
        return getStaticPreferencesForUserId(context, userId).getBoolean(key, defValue);
    }

    public static String getUserName(Context context) {
        // The user name sits in the static file, so deleteSharedPreferences keeps it.
        // clearAllPrefs removes it.
        return getStaticPreferences(context).getString("com.veldaro.consumermobile.sharedpref.username", null);
    }

    public static SharedPreferences getUserPreferences(@NonNull Context context) {
        // "Veldaro" is the user prefs file that most keys here use. Both deleteSharedPreferences
        // and clearAllPrefs clear it.
        return context.getSharedPreferences("Veldaro", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getUserPreferencesEditor(@NonNull Context context) {
        return context.getSharedPreferences("Veldaro", Context.MODE_PRIVATE).edit();
    }

    /**
     * Returns the z-card list sorted by PaymentMethodComparator, or null when it is absent, empty
     * or malformed. Each call also rewrites the NO_ZCARDS flag in the user file.
     */
    public static List<PaymentMethod> getZCards(Context context) {
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.ZCARDS", null);
        try {
            List<PaymentMethod> paymentMethods = GsonSingleton.fromJson(json, TypeToken.getParameterized(ArrayList.class, PaymentMethod.class).getType());

            if (paymentMethods != null && paymentMethods.size() != 0) {
                // The sort only changes this in-memory copy. Stored order changes only when a
                // caller writes the list back, as removeZCard and updateDefaultPaymentMethod do.
                paymentMethods.sort(new PaymentMethodComparator());
                putBoolean(context, "com.veldaro.consumermobile.sharedpref.NO_ZCARDS", false);
                return paymentMethods;
            } else {
                // An empty list is reported as null, the same as a missing one, so callers cannot
                // tell the two apart.
                putBoolean(context, "com.veldaro.consumermobile.sharedpref.NO_ZCARDS", true);
                return null;
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is overwritten through putZCards(null). The NO_ZCARDS flag is left as
            // it was on this path.
            putZCards(context, null);
            Loggable.log(Log.ERROR, TAG, "Failure Retrieving ZCards " + e);
            return null;
        }
    }

    /**
     * Checks whether an order type was already viewed
     * @param context a {@link Context} from whatever is calling
     * @param orderType the order type to look for
     * @return true if the order type is in the viewed set
     */
    public static boolean isOrderTypeViewed(Context context, String orderType) {
        // A missing or malformed set counts as no type viewed.
        Set<String> types = getOrderTypesViewed(context);
        if (types == null) {
            return false;
        } else {
            return types.contains(orderType);
        }
    }

    /**
     * Sets the unread count of the 21-plus tab to zero. The tab's key is the localized string
     * resource, so it must match the name the counts were stored under.
     */
    public static void mark21PlusOffersRead(Context context) {
        Map<String, Integer> countMap = getUnreadOfferCounts(context);
        String tabName = context.getString(R.string.twenty_one_plus_tab_name);
        // The count is only set when the tab already has an entry. The map is written back either
        // way, including when it is null.
        if (countMap != null && countMap.containsKey(tabName)) {
            countMap.put(tabName, 0);
        }
        putUnreadOfferCounts(context, countMap);
    }

    public static void markAllOffersRead(Context context) {
        // Clears the new flag on every stored offer, then writes the list back. A null list is
        // written back as null.
        List<Offer> offers = getOffers(context);
        if (offers != null) {
            for (Offer offer : offers) {
                offer.setNew(false);
            }
        }
        putOffers(context, offers);
    }

    public static void putAIUList(Context context, List<String> aiuShownList){
        // Replaces the whole stored list with the given one.
        putString(context, "com.veldaro.consumermobile.sharedpref.AIUS_SHOWN_LIST", GsonSingleton.toJson(aiuShownList));
    }

    /**
     * Inserts or replaces one anywhere order, keyed by order number. The result is stored sorted
     * by the order number's string form.
     */
    public static void putAnywhereOrder(Context context, Order insertOrder) {
        // get the orders that exist
        Set<Order> previousOrders = new TreeSet<>(Comparator.comparing(PreferenceObjectWriter::toOrderNumberString));
        ArrayList<Order> cachedOrders = getAnywhereOrders(context);
        if (cachedOrders != null) {
            previousOrders.addAll(cachedOrders);
        }
        // TreeSet.add does not replace an element that compares equal, so the old order with this
        // number is removed first. Otherwise the stale copy would stay and the new one would be
        // dropped.
        previousOrders.remove(insertOrder);
        previousOrders.add(insertOrder);
        // The list follows the set's lexicographic order, for example orders 100, 20, 3.
        ArrayList<Order> list = new ArrayList<>(previousOrders);
        putAnywhereOrders(context, list);
    }

    /**
     * Adds a list of Orders to storage with a tag of ANYWHERE_ORDERS
     *
     * @param context       Context of Caller
     * @param anywhereOrders Orders to be cached as Anywhere orders
     */
    public static void putAnywhereOrders(Context context, List<Order> anywhereOrders) {
        // Replaces the whole anywhere list. getAnywhereOrder and getAnywhereOrders read this key.
        String json = GsonSingleton.toJson(anywhereOrders);
        putString(context, "com.veldaro.consumermobile.sharedpref.ANYWHERE_ORDERS", json);
    }

    /**
     * Puts a boolean with the given editor.
     *
     * @param context      context
     * @param editor an object of type SharedPreferences.Editor
     * @param key          key
     * @param value        value
     */
    public static void putBoolean(Context context, SharedPreferences.Editor editor, String key, boolean value) {
        // apply makes the value visible to reads in this process at once and writes it to disk
        // asynchronously.
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * Adds boolean to the static shared prefs of a user id
     *
     * @param context   context
     * @param userId    user id
     * @param key       key
     * @param value     value
     */
    public static void putBooleanInStaticUserPrefs(Context context, int userId, String key, boolean value){
        // Writes into the per-user static file, not the shared static one, so neither clear method
        // here removes it.
        SharedPreferences.Editor preferenceEditor = getStaticPreferencesEditorForUserId(context, userId);
        putBoolean(context, preferenceEditor, key, value);
    }

    /**
     * Saves CarWashPurchaseOrder
     *
     * @param context           context
     * @param carWashPurchaseOrder CarWashPurchaseOrder object
     */
    public static void putCarWashPurchaseOrder(@NonNull Context context, @NonNull CarWashPurchaseOrder carWashPurchaseOrder) {
        // The purchase order's own session id picks both the file and the key prefix, matching
        // getCarWashPurchaseOrder and deleteCarWashPurchaseOrder.
        SharedPreferences.Editor sessionPreferenceEditor = getSessionPreferenceEditor(context, carWashPurchaseOrder.getSession());
        String key = carWashPurchaseOrder.getSession() + "CarWashPurchaseOrder";
        putString(context, sessionPreferenceEditor, key, GsonSingleton.toJson(carWashPurchaseOrder));

    }

    /**
     * Saves CarWashSession
     *
     * @param context           context
     * @param extraCarWashSession session to save
     */
    public static void putCarWashSession(Context context, @NonNull CarWashSession extraCarWashSession) {
        // Only the session pointer goes into the user file. Session data lives in the file named
        // by the session id.
        PreferenceObjectWriter.putString(context, "com.veldaro.consumermobile.sharedpref.CARWASH_SESSION", GsonSingleton.toJson(extraCarWashSession));
    }

    public static void putClearedPrefs(Context context) {
        // Written with commit, so the flag is on disk before clearDataPreserveLogin returns.
        getUserPreferencesEditor(context).putBoolean("com.veldaro.consumermobile.sharedpref.PREFS_CLEARED8.0", true).commit();
    }

    /**
     * Save completed car wash order
     *
     * @param context pseudo context
     * @param order   order
     */
    public static void putCompletedCarWashOrder(Context context, @NonNull Order order) {
        // Overwrites any previously completed car wash order, because only one is kept.
        String json = GsonSingleton.toJson(order);
        putString(context, "com.veldaro.consumermobile.sharedpref.COMPLETED_CARWASH_ORDER", json);
    }

    /**
     * Stores the completed order of a {@link JalsaTixSession}
     *
     * @param context pseudo-context
     * @param order   order object
     */
    public static void putCompletedJalsaTixOrder(Context context, @NonNull Order order) {
        // Overwrites any previously completed JalsaTix order, because only one is kept.
        String json = GsonSingleton.toJson(order);
        putString(context, "com.veldaro.consumermobile.sharedpref.COMPLETED_VELDARO_GO_ORDER", json);
    }

    public static void putCreditCards(Context context, List<PaymentMethod> creditCards) {
        // Also used with null by getCreditCards to overwrite malformed data.
        String json = GsonSingleton.toJson(creditCards);
        putString(context, "com.veldaro.consumermobile.sharedpref.CREDITCARDS", json);
    }

    /**
     * Adds elvetro order to prefs, if it exists replace it.
     *
     * @param context       pseudo context
     * @param elvetroOrder new elvetro document
     */
    public static void putElvetroOrderStatus(@NonNull Context context, @NonNull ElvetroOrderStatus elvetroOrder) {
        // Passes setKeepWarnings as true, so the shown-check-in and location-error flags of an
        // existing entry carry over to the replacement.
        putElvetroOrderStatus(context, elvetroOrder, true);
    }

    /**
     * Writes Elvetro orders to prefs
     *
     * @param context pseudo context
     * @param orders order documents
     */
    public static void putElvetroOrderStatuses(Context context, List<ElvetroOrderStatus> orders) {
        // Replaces the whole status list. putElvetroOrderStatus builds the merged list before
        // calling this.
        String json = GsonSingleton.toJson(orders);
        putString(context, "com.veldaro.consumermobile.sharedpref.ELVETRO_ORDER_STATUS_DTO", json);
    }

    public static void putCurrentLocation(Context context, Location location) {
        // A null location removes the key, so getCurrentLocation then gets the empty default.
        if (location == null) {
            removeString(context, "com.veldaro.consumermobile.sharedpref.CURRENT_LOCATION");
            return;
        }
        // The Location is wrapped in LocationStorageModel before serializing, and
        // getCurrentLocation unwraps the same model.
        String json = GsonSingleton.toJson(new LocationStorageModel(location));
        putString(context, "com.veldaro.consumermobile.sharedpref.CURRENT_LOCATION", json);
    }

    /**
     * Adds the device id to the static shared prefs
     *
     * @param context pseudo context
     * @param deviceID device id
     */
    public static void putDeviceID(Context context, String deviceID) {
        // Writes to the shared static file, which is where getDeviceID reads.
        SharedPreferences.Editor edit = getStaticPreferencesEditor(context);
        edit.putString("com.veldaro.consumermobile.sharedpref.DEVICE_ID", deviceID);
        edit.apply();
    }

    private static void putDouble(Context context, String key, double value) {
        SharedPreferences.Editor edit = getUserPreferencesEditor(context);
        // doubleToRawLongBits keeps the exact bit pattern, and getDouble reverses it with
        // longBitsToDouble.
        edit.putLong(key, Double.doubleToRawLongBits(value));
        edit.apply();
    }

    public static void putEncryptedPin(Context context, EncryptedData encryptedPin) {
        // clearDataPreserveLogin reads this value before a clear and writes it back after.
        String json = GsonSingleton.toJson(encryptedPin);
        putString(context, "com.veldaro.consumermobile.sharedpref.ENCRYPTED_PIN", json);
    }

    public static void putFuelPrices(Context context, FuelPricesList fuelPricesList) {
        String json = GsonSingleton.toJson(fuelPricesList);
        // getFuelPrices(Context) reads this key back.
        putString(context, "com.veldaro.consumermobile.sharedpref.FUEL_GRADE_MDTO", json);
    }

    public static void putFuelRewards(Context context, FuelRewards rewards) {
        String json = GsonSingleton.toJson(rewards);
        putString(context, "com.veldaro.consumermobile.sharedpref.FUEL_REWARDS", json);
    }

    public static void putFuelRewardsDisabledUntilTime(Context context, OffsetDateTime timeStamp) {
        String json = GsonSingleton.toJson(timeStamp);
        // Read back by getFuelRewardsDisabledUntiltime.
        putString(context, "com.veldaro.consumermobile.sharedpref.FUEL_REWARD_SPENT", json);
    }

    public static void putFuelSyncTime(Context context, OffsetDateTime time) {
        String json = GsonSingleton.toJson(time);
        putString(context, "com.veldaro.consumermobile.sharedpref.FUEL_PRICE_SYNC_TIME", json);
    }

    public static void putGiftCardNumbers(Context context, List<GiftCardNumberMDTO> numbers) {
        // getGiftCardNumbers calls this with null both when the PIN token is not valid and when
        // the data is malformed.
        String json = GsonSingleton.toJson(numbers);
        putString(context, "com.veldaro.consumermobile.sharedpref.Z_CARD_NUMBERS", json);
    }

    /**
     * Sets whether Google Pay was used last
     *
     * @param context pseudo context
     * @param value the value
     */
    public static void putGooglePayUsedLast(final Context context, final boolean value) {
        // Stored in the user file, so deleteSharedPreferences resets it to false.
        putBoolean(context, "com.veldaro.consumermobile.sharedpref.GOOGLE_PAY_USED_LAST", value);
    }

    public static void putHomePage(@NonNull Context context, @NonNull HomePageMDTO homePageMDTO) {
        String json = GsonSingleton.toJson(homePageMDTO);
        // getHomePage reads this key back without catching parse errors.
        PreferenceObjectWriter.putString(context, "com.veldaro.consumermobile.sharedpref.HOME_PAGE", json);
    }

    public static void putIdVerifyQuestions(Context context, IdentityQuestionsResponse questions) {
        String json = GsonSingleton.toJson(questions);
        // getIdVerifyQuestions reads this key back.
        putString(context, "com.veldaro.consumermobile.sharedpref.VERIFY_QUESTIONS", json);
    }

    public static void putInAppMessages(Context context, List<IntegrationSdkInAppMessage> inAppMessageList) {
        String json = GsonSingleton.toJson(inAppMessageList);
        // getInAppMessages reads this key back.
        putString(context, "com.veldaro.consumermobile.sharedpref.INAPPMESSAG", json);
    }

    /**
     * Writes an int to the user file with apply.
     */
    private static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = getUserPreferencesEditor(context);
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * Caches an item scan in the prefs of a session
     *
     * @param context pseudo context
     */
    public static void putItemScan(Context context, String sessionId, String scan, BarcodeLookupMDTO jsonScannedItem) {
        // The key is "Scan" plus the scanned code in the session's file, matching the key
        // getItemScan builds from the item id.
        String key = "Scan" + scan;
        SharedPreferences.Editor preferenceEditor = getSessionPreferenceEditor(context, sessionId);
        // Uses commit instead of apply, so the scan is on disk before this method returns.
        preferenceEditor.putString(key, GsonSingleton.toJson(jsonScannedItem)).commit();
    }

    public static void putLastCameraCheckedTime(Context context, long time) {
        // Stored as epoch-style milliseconds supplied by the caller.
        putLong(context, "com.veldaro.consumermobile.sharedpref.LAST_CAMERA_PERMISSION_CHECKED_TIME", time);
    }

    public static void putLastHomeLocationCheckedTime(Context context, long time) {
        putLong(context, "com.veldaro.consumermobile.sharedpref.LAST_LOCATION_PERMISSION_CHECKED_TIME", time);
    }

    public static void putLastPushCheckedTime(Context context, long time) {
        putLong(context, "com.veldaro.consumermobile.sharedpref.LAST_PUSH_PERMISSION_CHECKED_TIME", time);
    }

    public static void putLogInDTO(@NonNull Context context, @Nullable LoginResponseMDTO loginResponseMDTO) {
        // A null DTO removes the key instead of storing serialized null. getLogInDTO then parses
        // the empty default.
        if (loginResponseMDTO != null) {
            String json = GsonSingleton.toJson(loginResponseMDTO);
            putString(context, "com.veldaro.consumermobile.sharedpref.logindto", json);
        } else {
            putString(context, "com.veldaro.consumermobile.sharedpref.logindto", null);
        }
    }

    /**
     * Writes a long to the user file with apply.
     */
    private static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor edit = getUserPreferencesEditor(context);
        edit.putLong(key, value);
        edit.apply();
    }

    public static void putLoyalty(Context context, LoyaltyTierStatus loyaltyDTO) {
        // Also used by updateLoyaltyFromPurchase after it changes the points.
        String json = GsonSingleton.toJson(loyaltyDTO);
        putString(context, "com.veldaro.consumermobile.sharedpref.LOYALTY_DTO", json);
    }

    public static void putLoyaltyCards(Context context, List<LoyaltyCard> loyaltyCards) {
        // The list is stored in the order given, and callers such as updateLoyalty control that
        // order.
        String json = GsonSingleton.toJson(loyaltyCards);
        putString(context, "com.veldaro.consumermobile.sharedpref.LOYALTY_CARDS_NEW", json);
    }

    //Android min version string
    public static void putMinAppVersion(Context context, @NonNull MobileAppVersionMDTO minVersion) {
        // Only the Android field of the version DTO is kept. It is stored as a plain string, not
        // JSON.
        PreferenceObjectWriter.putString(context, "com.veldaro.consumermobile.sharedpref.APP_MIN_VERSION", minVersion.getAndroidMinVersion());
    }

    public static void putMposOrders(Context context, List<Order> mposOrders) {
        // Replaces all stored mpos orders.
        String json = GsonSingleton.toJson(mposOrders);
        putString(context, "com.veldaro.consumermobile.sharedpref.MPOS_ORDERS", json);
    }

    public static void putMyWashesPage(Context context, MyWashesPage washesPage) {
        // getMyWashesPage reads this key back.
        String json = GsonSingleton.toJson(washesPage);
        putString(context, "com.veldaro.consumermobile.sharedpref.MY_WASHES_PAGE", json);
    }

    public static void putOffers(Context context, List<Offer> offers) {
        // Writes the whole offer list, replacing any stored one.
        String json = GsonSingleton.toJson(offers);
        putString(context, "com.veldaro.consumermobile.sharedpref.OFFER", json);
    }

    //orders that need to be checked for first purchase analytics when loyalty points update
    public static void putOrderToReportList(Context context, List<Integer> list) {
        // Replaces the whole list of pending order ids.
        String json = GsonSingleton.toJson(list);
        putString(context, "com.veldaro.consumermobile.sharedpref.ORDERS_TO_SEND_PURCHASE_EVENT", json);
    }

    /**
     * Stores a payment retrieval error flag under the given key.
     *
     * @param context context
     * @param key tag
     * @param value value
     */
    public static void putPaymentRetrievalError(Context context, String key, boolean value) {
        // The caller supplies the key, and the flag lands in the user file.
        putBoolean(context, key, value);
    }

    public static void putPinAuthToken(Context context, PinAuthenticationResponseMDTO authToken) {
        // Serializes the token into the user file.
        String json = GsonSingleton.toJson(authToken);
        putString(context, "com.veldaro.consumermobile.sharedpref.PIN_TOKEN_NEW", json);

        // Make a new session counter everytime we auth
        putPinSessionStartTime(context, DateUtils.getCurrentTimeMillis());
    }

    public static void putPinCheckDTO(Context context, TimedCheckDTO pinCheckDTO) {
        // A null DTO is serialized as given. getPinCheckDTO writes null through here to discard
        // expired or malformed checks.
        String json = GsonSingleton.toJson(pinCheckDTO);
        putString(context, "com.veldaro.consumermobile.sharedpref.PIN_CHECK", json);
    }

    public static void putPinSessionStartTime(Context context, long time) {
        // Written by putPinAuthToken each time a token is stored.
        putLong(context, "com.veldaro.consumermobile.sharedpref.PIN_SESSION_START_TIME", time);
    }

    public static void putPromoCodeOffers(Context context, List<Offer> offers) {
        // getPromoCodeOffers writes back through here after dropping expired offers.
        String json = GsonSingleton.toJson(offers);
        putString(context, "com.veldaro.consumermobile.sharedpref.OFFER_MDTO", json);
    }

    public static void putPumpAndPayOrders(Context context, List<PumpAndPayOrder> pumpAndPayOrders) {
        // Replaces the whole pump-and-pay list that getHomeScreenOrders and getAllOrders read.
        String json = GsonSingleton.toJson(pumpAndPayOrders);
        putString(context, "com.veldaro.consumermobile.sharedpref.PUMP_AND_PAY_ORDERS", json);
    }

    /**
     * Adds the supplied session info to storage
     *
     * @param context          caller context
     * @param pumpPurchaseOrder PumpPurchaseOrder
     */
    public static void putPumpPurchaseOrder(Context context, @NonNull PumpPurchaseOrder pumpPurchaseOrder) {
        // The purchase order's session id picks the file and key prefix, matching
        // getPumpPurchaseOrder.
        SharedPreferences.Editor sessionPreferenceEditor = getSessionPreferenceEditor(context, pumpPurchaseOrder.getSession());
        String key = pumpPurchaseOrder.getSession() + "PumpPurchaseOrder";
        String json = GsonSingleton.toJson(pumpPurchaseOrder);
        putString(context, sessionPreferenceEditor, key, json);
    }

    public static void putPumpSession(Context context, @NonNull PumpAndPaySession extraPumpSession) {
        // Only the session pointer goes into the user file. deletePumpSession removes it.
        String json = GsonSingleton.toJson(extraPumpSession);
        putString(context, "com.veldaro.consumermobile.sharedpref.PUMP_SESSION", json);
    }

    public static void putRefundableOrders(Context context, List<Order> orders) {
        // Called with null by getRefundableOrders to discard bad data.
        String json = GsonSingleton.toJson(orders);
        putString(context, "com.veldaro.consumermobile.sharedpref.REFUNDABLE_ORDERS", json);
    }

    public static void putReviewPromptDate(Context context, Date date) {
        // The date is stored as a MM/dd/yyyy string, not as JSON or a timestamp.
        String dateString = DateUtils.getStringFromDate(date, "MM/dd/yyyy");
        PreferenceObjectWriter.putString(context, "com.veldaro.consumermobile.sharedpref.DATE_OF_LAST_REVIEW", dateString);
    }

    public static void putRewards(Context context, UserRewards rewards) {
        // getRewards calls this with null to overwrite malformed data.
        String json = GsonSingleton.toJson(rewards);
        putString(context, "com.veldaro.consumermobile.sharedpref.REWARDS_DTO_NEW", json);
    }

    public static void putServerTime(Context context, @NonNull ServerTimeObject serverTimeObject) {
        // getServerTime reads this key back and falls back to a default object on parse errors.
        PreferenceObjectWriter.putString(context, "com.veldaro.consumermobile.sharedpref.SERVER_TIME", GsonSingleton.toJson(serverTimeObject));
    }

    /**
     * Local session prefs of the complete order
     *
     * @param context a {@link Context} from whatever is calling
     * @param session the session Id of shared prefs to set
     * @param completeOrderMDTO the complete order
     */
    public static void putSessionCompleteOrder(Context context, String session, CompleteOrderMDTO completeOrderMDTO) {
        // Writes into the session's own file, under the session id plus the CompleteOrder suffix.
        SharedPreferences.Editor sessionPreferenceEditor = getSessionPreferenceEditor(context, session);
        String key = session + "CompleteOrder";
        String json = GsonSingleton.toJson(completeOrderMDTO);
        putString(context, sessionPreferenceEditor, key, json);
    }

    public static void putSessionItemBasket(@NonNull Context context, @NonNull String sessionId, @NonNull ItemBasket itemBasket) {
        // The caller's session id names the file and the key prefix, so it must match the one
        // later passed to getSessionItemBasket.
        SharedPreferences.Editor sessionPreferenceEditor = getSessionPreferenceEditor(context, sessionId);
        String key = sessionId + "Basket";
        String json = GsonSingleton.toJson(itemBasket);
        putString(context, sessionPreferenceEditor, key, json);
    }

    public static void putSessionPickList(@NonNull Context context, @NonNull String sessionId, @NonNull PickList pickList) {
        // Stored beside the basket in the same session file, under the PickList suffix.
        SharedPreferences.Editor sessionPreferenceEditor = getSessionPreferenceEditor(context, sessionId);
        String key = sessionId + "PickList";
        String json = GsonSingleton.toJson(pickList);
        putString(context, sessionPreferenceEditor, key, json);
    }

    public static void putSessionSubmitOrder(Context context, String sessionId, SubmitOrderMDTO submitOrderMDTO) {
        // Read back by getSubmitOrderMDTO, using the same SubmitOrder suffix.
        SharedPreferences.Editor sessionPreferenceEditor = getSessionPreferenceEditor(context, sessionId);
        String key = sessionId + "SubmitOrder";
        String json = GsonSingleton.toJson(submitOrderMDTO);
        putString(context, sessionPreferenceEditor, key, json);
    }

    /**
     * Sets a session purchase order
     *
     * @param context pseudo context
     * @param sessionId session id
     * @param updatePurchaseOrderObject object
     */
    public static void putSessionUpdatePO(Context context, String sessionId, UpdatePurchaseOrderObject updatePurchaseOrderObject) {
        // Read back by getSessionUpdatePurchaseOrder, using the same UpdatePurchaseOrder suffix.
        SharedPreferences.Editor sessionPreferenceEditor = getSessionPreferenceEditor(context, sessionId);
        String key = sessionId + "UpdatePurchaseOrder";
        String json = GsonSingleton.toJson(updatePurchaseOrderObject);
        putString(context, sessionPreferenceEditor, key, json);
    }

    public static void putJalsaTixPurchaseOrder(Context context, @NonNull JalsaTixPurchaseOrder jalsaTixPurchaseOrder) {
        // The purchase order's session id picks the file and key prefix, matching
        // getJalsaTixPurchaseOrder.
        SharedPreferences.Editor sessionPreferenceEditor = getSessionPreferenceEditor(context, jalsaTixPurchaseOrder.getSession());
        String key = jalsaTixPurchaseOrder.getSession() + "JalsaTixPurchaseOrder";
        String json = GsonSingleton.toJson(jalsaTixPurchaseOrder);
        putString(context, sessionPreferenceEditor, key, json);
    }

    public static void putJalsaTixSession(Context context, @NonNull JalsaTixSession extraJalsaTixSession) {
        // deleteJalsaTixSession removes this key.
        String json = GsonSingleton.toJson(extraJalsaTixSession);
        putString(context, "com.veldaro.consumermobile.sharedpref.EXTRA_VELDARO_GO_SESSION", json);
    }

    public static void putStoreAttributes(Context context, HashMap<String, StoreAttributes> attributes) {
        // Replaces the whole attribute map. updateStoreData merges into it before calling this.
        String json = GsonSingleton.toJson(attributes);
        putString(context, "com.veldaro.consumermobile.sharedpref.STORE_ATTRIBUTE_LIST", json);
    }

    public static void putStoreFilterList(Context context, List<StoreFilter> storeFilterList) {
        // Replaces the whole filter list.
        String json = GsonSingleton.toJson(storeFilterList);
        putString(context, "com.veldaro.consumermobile.sharedpref.STORE_FILTER_LIST", json);
    }

    public static void putStoreProximityLastCallTime(Context context, long time) {
        // Stored in the user file. The getter returns 0 when it is absent.
        putLong(context, "com.veldaro.consumermobile.sharedpref.STORE_PROXIMITY_LAST_CALL_SUCCESS_TIME", time);
    }

    public static void putStoreSearchResults(Context context, StoreSearchResults searchResults) {
        // getStoreSearchResults reads this key back.
        String json = GsonSingleton.toJson(searchResults);
        putString(context, "com.veldaro.consumermobile.sharedpref.STORE_SEARCH_RESULTS", json);
    }

    public static void putStores(Context context, HashMap<String, Store> storeMap) {
        // updateStoreData merges new stores into the cached map and writes it back through here.
        String json = GsonSingleton.toJson(storeMap);
        putString(context, "com.veldaro.consumermobile.sharedpref.STORE_LIST", json);
    }

    /**
     * Every string write in this class goes through this method, whatever the target file.
     */
    public static void putString(Context context, SharedPreferences.Editor editor, String key, String value) {
        // A null value removes the key, so readers get their own default instead of a stored
        // string.
        if (value != null) {
            editor.putString(key, value);
        } else {
            //we'd rather remove entirely than save null as the string!
            editor.remove(key);
        }
        // apply makes the change visible to reads in this process at once and writes it to disk
        // asynchronously.
        editor.apply();
    }

    public static void putSubscriptionReceipt(Context context, SubscriptionReceiptMDTO subscriptionReceiptMDTO) {
        // getSubscriptionReceipt reads this key back.
        String json = GsonSingleton.toJson(subscriptionReceiptMDTO);
        putString(context, "com.veldaro.consumermobile.sharedpref.SUBSCRIPTION_RECEIPT_DTO", json);
    }

    public static void putSubscriptions(Context context, SubscriptionList subscriptionList) {
        // getSubscriptions reads this key back.
        String json = GsonSingleton.toJson(subscriptionList);
        putString(context, "com.veldaro.consumermobile.sharedpref.SUBSCRIPTION_MDTO", json);
    }

    public static void putTempAuthToken(Context context, String tempAuthTokenDTO) {
        // The token is stored as a raw string. Passing null removes it, and getTempAuthToken then
        // returns its empty fallback.
        putString(context, "com.veldaro.consumermobile.sharedpref.TEMP_AUTH_TOKEN_DTO", tempAuthTokenDTO);
    }

    public static void putUnreadOfferCounts(Context context, Map<String, Integer> countMap) {
        // Called by mark21PlusOffersRead and, with null, by getUnreadOfferCounts after a parse
        // failure.
        String json = GsonSingleton.toJson(countMap);
        putString(context, "com.veldaro.consumermobile.sharedpref.UNREAD_OFFER_COUNTS", json);
    }

    public static void putUser(Context context, User userDTO) {
        // getUser and getBiometricsEnabled read this key back.
        String json = GsonSingleton.toJson(userDTO);
        putString(context, "com.veldaro.consumermobile.sharedpref.USER_DTO_updated", json);
    }

    /**
     * Adds user name to static storage
     */
    public static void putUserName(Context context, String name) {
        // Writes to the shared static file, which is where getUserName reads.
        SharedPreferences.Editor edit = getStaticPreferencesEditor(context);
        edit.putString("com.veldaro.consumermobile.sharedpref.username", name);
        edit.apply();
    }

    public static void putZCards(Context context, List<PaymentMethod> zcards) {
        // The list is stored in the order given. Callers that start from getZCards write back the
        // sorted order.
        String json = GsonSingleton.toJson(zcards);
        putString(context, "com.veldaro.consumermobile.sharedpref.ZCARDS", json);
    }

    /**
     * Removes only the first card with a matching id, then writes the list back. A null list is
     * written back as null.
     */
    public static void removeCreditCard(Context context, long id) {
        List<PaymentMethod> creditCards = getCreditCards(context);
        if (creditCards != null) {
            for (int i = 0; i < creditCards.size(); i++) {
                if (id == creditCards.get(i).getPaymentMethodId()) {
                    creditCards.remove(i);
                    break;
                }
            }
        }
        putCreditCards(context, creditCards);
    }

    /**
     * Removes only the first loyalty card with a matching id, then writes the list back, even when
     * it is unchanged or null.
     */
    public static void removeLoyaltyCard(Context context, long id) {
        List<LoyaltyCard> loyaltyCards = getLoyaltyCards(context);
        if (loyaltyCards != null) {
            for (int i = 0; i < loyaltyCards.size(); i++) {
                if (id == loyaltyCards.get(i).getId()) {
                    loyaltyCards.remove(i);
                    break;
                }
            }
        }
        putLoyaltyCards(context, loyaltyCards);
    }

    /**
     * Removes a key from the user file only.
     */
    public static void removeString(Context context, String key) {
        SharedPreferences.Editor edit = getUserPreferencesEditor(context);
        edit.remove(key);
        edit.apply();
    }

    /**
     * Removes the first matching z-card. Because getZCards sorted the list, the written list is
     * stored in comparator order.
     */
    public static void removeZCard(Context context, long id) {
        List<PaymentMethod> zCards = getZCards(context);
        if (zCards != null) {
            for (int i = 0; i < zCards.size(); i++) {
                if (id == zCards.get(i).getPaymentMethodId()) {
                    zCards.remove(i);
                    break;
                }
            }
        }
        putZCards(context, zCards);
    }

    /**
     * Stores the new default id, then rewrites the default flags on the stored z-card and credit
     * card lists.
     */
    public static void updateDefaultPaymentMethod(Context context, long paymentMethodId) {
        putLong(context, "com.veldaro.consumermobile.sharedpref.DEFAULT_PAYMENT_METHOD", paymentMethodId);

        // The two booleans record progress across both lists, and the loops stop early based on
        // them.
        boolean needsSaveZCards = false;
        boolean needsSaveCreditCards = false;
        List<PaymentMethod> zCards = getZCards(context);
        if (zCards != null) {
            for (PaymentMethod paymentMethod : zCards) {
                // In the z-card pass, needsSaveZCards becomes true once another card's default
                // flag is cleared, and needsSaveCreditCards becomes true once the matching z-card
                // is flagged. The loop breaks when both have happened.
                if ((paymentMethod.isDefault()) && (!needsSaveZCards) && (paymentMethod.getPaymentMethodId() != paymentMethodId)) {
                    paymentMethod.setDefault(false);
                    needsSaveZCards = true;
                    if (needsSaveCreditCards) {
                        break;
                    }
                }
                if (paymentMethod.getPaymentMethodId() == paymentMethodId) {
                    if (!needsSaveCreditCards) {
                        paymentMethod.setDefault(true);
                        needsSaveCreditCards = true;
                        if (needsSaveZCards) {
                            break;
                        }
                    }
                }
            }

            // The z-card list is written back whenever it exists, sorted by getZCards, whether or
            // not a flag changed.
            putZCards(context, zCards);
        }

        // The credit card pass runs unless both events already happened among the z-cards. For
        // example, with z-cards [Z1 default, Z2] and target C5, Z1 is cleared and needsSaveZCards
        // is set. C5 is then flagged in the credit pass, which breaks because needsSaveZCards is
        // true.
        if (!needsSaveCreditCards || !needsSaveZCards) {
            List<PaymentMethod> creditCards = getCreditCards(context);
            if (creditCards != null) {
                for (PaymentMethod paymentMethod : creditCards) {
                    // In the credit pass, clearing another card's flag sets needsSaveZCards, and
                    // flagging the matching card sets needsSaveCreditCards. Each branch breaks
                    // first when the other flag is already set.
                    if ((paymentMethod.isDefault()) && (paymentMethod.getPaymentMethodId() != paymentMethodId)) {
                        paymentMethod.setDefault(false);
                        if (needsSaveCreditCards) {
                            break;
                        }
                        needsSaveZCards = true;
                    } else if (paymentMethod.getPaymentMethodId() == paymentMethodId) {
                        paymentMethod.setDefault(true);
                        if (needsSaveZCards) {
                            break;
                        }
                        needsSaveCreditCards = true;
                    }
                }

                // The credit card list is written back whenever this pass ran and the list exists.
                putCreditCards(context, creditCards);
            }
        }
    }

    /**
     * Looks up a payment method by id and stores it as the last used one
     *
     * @param context context
     * @param paymentMethodId payment method id
     */
    public static void updateLastUsedPaymentMethod(Context context, long paymentMethodId) {
        // Only ids found among the stored z-cards or credit cards are recorded. An unknown id
        // changes nothing.
        PaymentMethod paymentMethod = getPaymentMethodById(context, paymentMethodId);
        if (paymentMethod != null) {
            updateLastUsedPaymentMethod(context, paymentMethod);
        }
    }

    /**
     * Replaces a stored loyalty card with a matching id and moves it to the front. If the new card
     * is primary, the primary flag is cleared on every stored card first.
     */
    public static void updateLoyalty(Context context, LoyaltyCard loyaltyCard) {
        List<LoyaltyCard> loyaltyCards = getLoyaltyCards(context);
        if (loyaltyCards != null && !loyaltyCards.isEmpty()) {
            for (int i = 0; i < loyaltyCards.size(); i++) {
                LoyaltyCard currentLoyaltyCard = loyaltyCards.get(i);
                // The old cards are unflagged, while the incoming card keeps its own primary flag,
                // so it stays the only primary one.
                if (loyaltyCard.isPrimary()) {
                    currentLoyaltyCard.setPrimary(false);
                }
                // replace with new loyalty card at top
                if (currentLoyaltyCard.getId() == loyaltyCard.getId()) {
                    // After remove(i) and add(0), the earlier items shift right by one, so the
                    // next index still holds the element after the removed one. For [A, B, C] with
                    // B replaced, the list becomes [B', A, C] and index 2 is C.
                    loyaltyCards.remove(i);
                    loyaltyCards.add(0, loyaltyCard);
                }
            }
        }
        // The list is written back even when it was null or empty, in which case the new card is
        // not added.
        putLoyaltyCards(context, loyaltyCards);
    }

    public static void updateLoyaltyFromPurchase(Context context, int availablePoints, int totalPoints) {
        // getLoyalty fills in the default tiers, so those tiers are written back together with the
        // new points.
        LoyaltyTierStatus loyalty = PreferenceObjectWriter.getLoyalty(context);
        if (loyalty != null) {
            loyalty.setTotalPoints(totalPoints);
            loyalty.setAvailablePoints(availablePoints);
        }
        PreferenceObjectWriter.putLoyalty(context, loyalty);
    }

    /**
     * Replaces a stored card with the same id in the list that matches its type, then updates the
     * default when the card is flagged as default.
     */
    public static void updatePaymentMethod(Context context, PaymentMethod paymentMethod) {
        List<PaymentMethod> paymentMethods;
        // The type decides which list is read and which is written. A card of any type other than
        // ZCARD goes to the credit card list.
        if ((paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD))) {
            paymentMethods = getZCards(context);
        } else {
            paymentMethods = getCreditCards(context);
        }
        if (paymentMethods != null) {
            for (int i = 0; i < paymentMethods.size(); i++) {
                if (paymentMethods.get(i).getPaymentMethodId() == paymentMethod.getPaymentMethodId()) {
                    paymentMethods.set(i, paymentMethod);
                    break;
                }
            }
        }

        // The list is written back before updateDefaultPaymentMethod runs, because that method
        // reloads both lists from storage and would otherwise overwrite this change.
        if ((paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD))) {
            putZCards(context, paymentMethods);
        } else {
            putCreditCards(context, paymentMethods);
        }
        if (paymentMethod.isDefault()) {
            updateDefaultPaymentMethod(context, paymentMethod.getPaymentMethodId());
        }
    }

    /**
     * Merges a store search response into the cached store and attribute maps, keyed by store
     * number. Existing entries with the same number are replaced, and other cached entries are
     * kept.
     */
    public static void updateStoreData(@NonNull Context context, @NonNull StoreSearchMDTO response) {
        HashMap<String, Store> cachedStores;
        // Each map is merged only when the response carries it, so a response without stores
        // leaves the cached stores untouched.
        if (response.getStores() != null) {
            cachedStores = PreferenceObjectWriter.getStores(context);
            if (cachedStores == null) {
                cachedStores = new HashMap<>();
            }

            for (StoreMDTO dto : response.getStores().values()) {
                //simply replace to avoid duplicates
                cachedStores.put(String.valueOf(dto.getStoreNumber()), new Store(dto));
            }
            putStores(context, cachedStores);
        }

        if (response.getStoreAttributes() != null) {
            HashMap<String, StoreAttributes> cachedAttributes = getStoreAttributes(context);
            if (cachedAttributes == null) {
                cachedAttributes = new HashMap<>();
            }

            for (StoreAttributeMDTO dto : response.getStoreAttributes().values()) {
                // Attributes use the same string store-number key as stores, so
                // getStoreAttributes(context, n) and getStore(context, n) line up.
                cachedAttributes.put(String.valueOf(dto.getStoreNumber()), new StoreAttributes(dto));
            }
            putStoreAttributes(context, cachedAttributes);
        }
    }

    /**
     * Adds new geocoded address object to storage cache
     * @param context pseudo context
     * @param result result object
     */
    public static void writeGeocode(@NonNull Context context,
                                    @NonNull GeocodedAddress result) {
        // Caches one result per look-up value under the prefix key that getGeocode rebuilds,
        // overwriting any earlier entry for that value.
        String json = GsonSingleton.toJson(result);
        String key = "com.veldaro.consumermobile.sharedpref.GEOCODE_PREFIX" + result.getLookUpValue();
        putString(context, key, json);
    }

    /**
     * Ends a JalsaTix session. When saveBasket is true and the session's basket has items, the
     * unsubmitted basket is reported through analytics first. The session file and the session
     * pointer are then cleared either way.
     */
    public static void deleteJalsaTixSession(Context context, String session, boolean saveBasket) {
        BaseSession currentSession = getJalsaTixSession(context);
        if (currentSession != null) { //session exists
            // The basket is read with the session id passed in, not the stored session's own id.
            ItemBasket basket = getSessionItemBasket(context, session);

            if (basket != null && basket.getSize() > 0) {
                if (saveBasket) {
                    // Both the creation and the expiration time are formatted in UTC with the FULL
                    // localized date-time style.
                    DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.FULL);
                    // The start time is treated as epoch milliseconds.
                    String creationTime = dateTimeFormatter.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(currentSession.getStartTime()), ZoneId.of("Etc/UTC")));
                    String expireTime = dateTimeFormatter.format(currentSession.getExpirationTime().atZoneSameInstant(ZoneId.of("Etc/UTC")));
                    ArrayList unsubmittedItems = new ArrayList<>(basket.getAnalyticsItems());
                    // Reports the creation and expiry times, the unsubmitted items with their
                    // count, the basket total as a float and the store number.
                    Analytics.sendExpiredSession(context, creationTime, expireTime, unsubmittedItems, unsubmittedItems.size(), basket.getTotal().floatValue(), currentSession.getStoreNumber());
                }
            }
        }
        // This runs even when no session is stored, so any data left in that session's file is
        // still removed.
        getSessionPreferenceEditor(context, session).clear().apply();
        // A null value removes the key, so getJalsaTixSession afterwards parses a null value.
        PreferenceObjectWriter.putString(context, "com.veldaro.consumermobile.sharedpref.EXTRA_VELDARO_GO_SESSION", null);
    }

    @Nullable
    public static String getString(Context context, SharedPreferences editor, String key, String defaultVal) {
        return editor.getString(key, defaultVal);
    }

    /**
     * Adds elvetro order to prefs, if it exists replace it.
     *
     * @param context       pseudo context
     * @param elvetroOrder new elvetro document
     * @param setKeepWarnings whether to keep the warning flags of the replaced document
     */
    public static void putElvetroOrderStatus(@NonNull Context context, @NonNull ElvetroOrderStatus elvetroOrder, boolean setKeepWarnings) {
        // Inserts or replaces the status with the same order number. The new entry is appended at
        // the end, so a replaced status moves to the back of the list.
        List<ElvetroOrderStatus> pOrder = getElvetroStatuses(context);
        if (pOrder == null) {
            pOrder = new ArrayList<>();
        }

        for (int i = 0; i < pOrder.size(); i++) {
            ElvetroOrderStatus lOrder = pOrder.get(i);
            // Only the first match is replaced, and the loop breaks right after removing it, so
            // the removal does not disturb the iteration.
            if (lOrder.getOrderNumber() == elvetroOrder.getOrderNumber()) {
                pOrder.remove(lOrder);
                // When set, the shown-check-in and location-permission-error flags are copied from
                // the old entry, so a status refresh does not reset them.
                if (setKeepWarnings) {
                    elvetroOrder.setDidShowCheckIn(lOrder.didShowCheckIn());
                    elvetroOrder.setDidShowLocationPermissionError(lOrder.didShowLocationPermissionError());
                }
                break;
            }
        }
        pOrder.add(elvetroOrder);
        putElvetroOrderStatuses(context, pOrder);
    }

    /**
     * Returns fuel prices list object stored in shared prefs
     *
     * @param context pseudo context
     * @return current prices, null if they can't be parsed
     */
    @Nullable
    public static FuelPricesList getFuelPrices(Context context) {
        // Reads the list written by putFuelPrices under FUEL_GRADE_MDTO and returns null when it
        // cannot be parsed.
        String json = PreferenceObjectWriter.getString(context, "com.veldaro.consumermobile.sharedpref.FUEL_GRADE_MDTO", "");
        try{
            return GsonSingleton.fromJson(json, FuelPricesList.class);
        }
        catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Returns a hashmap of Store attributes
     *
     * @param context pseudo context
     * @return attributes
     */
    public static HashMap<String, StoreAttributes> getStoreAttributes(Context context) {
        // Parse failures are not caught here. getStoreAttributes(context, int) and updateStoreData
        // read this map.
        String json = getString(context, "com.veldaro.consumermobile.sharedpref.STORE_ATTRIBUTE_LIST", "");
        return GsonSingleton.fromJson(json, new TypeToken<HashMap<String, StoreAttributes>>() {}.getType());
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Writes to the user file through the editor-based putBoolean, which applies the change.
        putBoolean(context, getUserPreferencesEditor(context), key, value);
    }

    /**
     * Records the last used card id under a key for its type, ZCARD or any other type as credit
     * card, and also under the shared LAST_USED_CARD_ID key.
     */
    public static void updateLastUsedPaymentMethod(Context context, PaymentMethod paymentMethod) {
        if (paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
            putLong(context, "com.veldaro.consumermobile.sharedpref.LAST_USED_ZCARD_ID", paymentMethod.getPaymentMethodId());
        } else {
            putLong(context, "com.veldaro.consumermobile.sharedpref.LAST_USED_CREDIT_CARD_ID", paymentMethod.getPaymentMethodId());
        }
        putLong(context, "com.veldaro.consumermobile.sharedpref.LAST_USED_CARD_ID", paymentMethod.getPaymentMethodId());
    }

    public static void putString(Context context, String key, String value) {
        // Writes to the user file. A null value removes the key through the editor-based overload.
        putString(context, getUserPreferencesEditor(context), key, value);
    }
}
