// Stand-in for the app's backend services (auth, user, store, home, loyalty, payment, orders, pump, car wash, EV, subscriptions, refunds, help, feedback, payment SDK reports): the in-memory state and one handler per operation.
package backend;

import backend.BackendStandIn.Fail;
import backend.BackendStandIn.Req;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.LongSupplier;
import javax.crypto.Mac;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendStandIn.GSON;

final class Backend {
    private static final long MINUTE = 60_000L;

    final JsonObject seed;
    final Map<String, String> outbox = new ConcurrentHashMap<>();
    final Map<Thread, String> etags = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private long seq = 1000;
    private final String started = now();
    /** The stand-in's clock in milliseconds, which the pumps follow: the system's, unless a host hands in its own. */
    LongSupplier clock = System::currentTimeMillis;

    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, Account> byAddress = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, JsonObject> giftCards = new HashMap<>();
    private final Map<String, JsonObject> vouchers = new HashMap<>();
    private final Map<Long, JsonObject> identityChecks = new HashMap<>();
    private final Map<Long, Claim> claims = new HashMap<>();
    private final Map<Integer, JsonObject> evSessions = new HashMap<>();
    private final Map<String, Integer> kiosks = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> sdkReports = new ArrayList<>();

    Backend(JsonObject seed) {
        this.seed = seed;
        random.nextBytes(key);
    }

    /** A signed-up user and everything the backend keeps for them. */
    static final class Account {
        final int id;
        final JsonObject user;
        String password;
        String pin;
        int wrongPins;
        long pinLockedUntil;
        String mobileToken;
        boolean resetPending;
        int points;
        int lifetimePoints;
        double fuelSavings;
        final List<String> fuelHistory = new ArrayList<>();
        final Map<Long, JsonObject> wallet = new LinkedHashMap<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> pumpOrders = new ArrayList<>();
        final List<Session> pumpAndPay = new ArrayList<>();
        final LinkedHashSet<Integer> favoriteStores = new LinkedHashSet<>();
        final Map<Integer, JsonObject> loyaltyCards = new LinkedHashMap<>();
        final Map<Integer, JsonObject> subscriptions = new HashMap<>();
        final Map<Integer, String> offerActions = new HashMap<>();
        final Set<Integer> readOffers = new LinkedHashSet<>();
        final Set<Integer> promoOffers = new LinkedHashSet<>();
        final Map<Integer, Integer> offerBalance = new HashMap<>();
        final Map<Integer, Integer> punches = new HashMap<>();
        final Map<Integer, Integer> rewardsRedeemed = new TreeMap<>();
        final List<JsonObject> washes = new ArrayList<>();

        Account(int id, JsonObject user) {
            this.id = id;
            this.user = user;
        }
    }

    /** A shopping session (MPOS scan and go, pump and pay, car wash). */
    static final class Session {
        final String id;
        final String kind;
        final int userId;
        final int store;
        final String created = now();
        long expires;
        JsonObject bag;
        JsonObject po;
        JsonObject order;
        JsonObject pumpOrder;
        Integer pump;
        String state = "CREATED";

        Session(String id, String kind, int userId, int store) {
            this.id = id;
            this.kind = kind;
            this.userId = userId;
            this.store = store;
        }
    }

    record Claim(int userId, long orderNumber, double amount) {
    }

    // ---------------------------------------------------------------- routes

    void routes(BackendStandIn s) {
        // sign-in and account
        s.on("GET", "/auth/api/haveWeMet", this::haveWeMet);
        s.on("POST", "/auth/api/joinTheFam", this::joinTheFam);
        s.on("POST", "/auth/api/verification-code", this::verificationCode);
        s.on("POST", "/auth/api/authenticate", this::authenticate);
        s.on("POST", "/auth/api/authenticate-by-code", this::authenticateByCode);
        s.on("POST", "/auth/api/reauthenticate", this::reauthenticate);
        s.on("GET", "/auth/api/authorization-code/email", r -> sendAuthCode(r.q("email")));
        s.on("GET", "/auth/api/authorization-code/phone", r -> sendAuthCode(r.q("phone")));
        s.on("POST", "/auth/api/passwordReset", this::passwordReset);
        s.on("GET", "/auth/api/minAppVersion", r -> seed.get("minAppVersion"));
        s.on("GET", "/auth/api/pin/check", this::checkPin);
        s.on("PUT", "/auth/api/pin/set", this::setPin);
        s.on("POST", "/auth/api/pin/validate", this::validatePin);
        s.on("POST", "/auth/api/pin/update", this::updatePin);
        s.on("POST", "/auth/api/orderPoint", this::orderPoint);
        s.on("PUT", "/user/api/password", this::changePassword);
        s.on("GET", "/user/api/email-availability", this::emailAvailability);
        s.on("POST", "/user/api/users", this::createUser);
        s.on("POST", "/user/api/identity/questions", this::identityQuestions);
        s.on("POST", "/user/api/identity/verify", this::verifyIdentity);
        s.on("GET", "/user/api/users/me", r -> userJson(user(r)));
        s.on("GET", "/user/api/pii", this::accountData);
        s.on("PUT", "/user/api/users/me", this::updateUser);
        s.on("POST", "/user/api/email-validation", this::sendValidationEmail);
        s.on("POST", "/user/api/display-name/validate", this::validateDisplayName);
        // stores and home
        s.on("GET", "/store/api/stores", this::allStores);
        s.on("GET", "/store/api/favorites", r -> user(r).favoriteStores);
        s.on("PUT", "/store/api/favorites/{storeNumber}", r -> favorite(r, true));
        s.on("DELETE", "/store/api/favorites/{storeNumber}", r -> favorite(r, false));
        s.on("GET", "/store/api/fuel-prices", r -> fuelPrices(stores()));
        s.on("GET", "/store/api/stores/by-number", this::storesByNumber);
        s.on("GET", "/store/api/stores/closest", this::closestStores);
        s.on("GET", "/store/api/filters", this::storeFilters);
        s.on("GET", "/store/api/stores/search", this::searchStores);
        s.on("GET", "/home/api/home-page", this::homePage);
        s.on("GET", "/home/api/v2/home-page", this::homePageV2);
        s.on("GET", "/home/api/orders-screen", r -> ordersAlert(user(r)));
        s.on("GET", "/home/api/store-mode-screen", this::storeModeScreen);
        // scan and go (MPOS) and car wash sessions share the basket operations
        s.on("POST", "/mpos/api/session", this::startMpos);
        s.on("PUT", "/mpos/api/session/validate", r -> mposJson(refresh(session(r, r.header("Session-Token"), "MPOS"))));
        s.on("GET", "/mpos/api/session/barcode/{barcode}", this::barcodeLookup);
        s.on("PUT", "/mpos/api/session/shopping-bag", r -> shoppingBag(r, session(r, r.header("Session-Token"), "MPOS")));
        s.on("POST", "/mpos/api/session/purchase-order", r -> createPurchaseOrder(r, session(r, r.header("Session-Token"), "MPOS")));
        s.on("PUT", "/mpos/api/session/purchase-order", r -> updatePurchaseOrder(r, session(r, r.header("Session-Token"), "MPOS")));
        s.on("POST", "/mpos/api/session/complete-order", r -> completeOrder(r, session(r, r.header("Session-Token"), "MPOS")));
        s.on("POST", "/carwash/api/sessions", this::startCarWash);
        s.on("PUT", "/carwash/api/sessions/{sessionId}/shopping-bag", r -> shoppingBag(r, session(r, r.p.get("sessionId"), "CARWASH")));
        s.on("POST", "/carwash/api/sessions/{sessionId}/purchase-order", r -> createPurchaseOrder(r, session(r, r.p.get("sessionId"), "CARWASH")));
        s.on("PUT", "/carwash/api/sessions/{sessionId}/purchase-order", r -> updatePurchaseOrder(r, session(r, r.p.get("sessionId"), "CARWASH")));
        s.on("POST", "/carwash/api/sessions/{sessionId}/complete-order", r -> completeOrder(r, session(r, r.p.get("sessionId"), "CARWASH")));
        s.on("GET", "/carwash/api/wash-codes", this::washCodes);
        // pump and pay, pump orders
        s.on("POST", "/pumpandpay/api/session", this::startPumpAndPay);
        s.on("PUT", "/pumpandpay/api/session/validate", r -> pumpAndPayJson(refresh(session(r, r.header("Session-Token"), "PUMP_AND_PAY"))));
        s.on("POST", "/pumpandpay/api/session/purchase-order", r -> createPurchaseOrder(r, session(r, r.header("Session-Token"), "PUMP_AND_PAY")));
        s.on("PUT", "/pumpandpay/api/session/order", this::updatePumpAndPayOrder);
        s.on("GET", "/pumpandpay/api/session/order", r -> pumpAndPayOrder(session(r, r.header("Session-Token"), "PUMP_AND_PAY")));
        s.on("POST", "/pumpandpay/api/session/submit-order", this::submitPumpAndPayOrder);
        s.on("GET", "/pumpandpay/api/orders", r -> user(r).pumpAndPay.stream().map(this::pumpAndPayOrder).toList());
        s.on("POST", "/pump/api/orders", this::initiatePumpOrder);
        s.on("POST", "/pump/api/orders/oneTimePayment", this::initiatePumpOrder);
        s.on("GET", "/pump/api/orders/{orderNumber}", r -> pumpOrder(user(r), r.pl("orderNumber")));
        s.on("GET", "/pump/api/orders", this::pumpOrders);
        s.on("GET", "/pump/api/stores/{storeNumber}", r -> pumpStore(store(r.pi("storeNumber"))));
        s.on("DELETE", "/pump/queue/{orderNumber}/{key}", this::pumpStatus);
        // orders and receipts
        s.on("GET", "/order/api/orders", this::orders);
        s.on("GET", "/order/api/orders/{orderNumber}", r -> order(user(r), r.pl("orderNumber")));
        s.on("DELETE", "/order/api/orders/{orderId}", this::cancelOrder);
        s.on("GET", "/order/api/orders/{orderNumber}/status", this::orderStatus);
        s.on("PUT", "/order/api/orders/here", this::imHere);
        s.on("PUT", "/order/api/favorites/{orderId}", this::favoriteOrder);
        s.on("DELETE", "/order/api/favorites/{orderId}", this::unfavoriteOrder);
        s.on("GET", "/receipts/api/receipts", this::receipts);
        // wallet: credit cards, gift cards (zcards), gifts and vouchers
        s.on("POST", "/payment/api/credit-cards", this::addCreditCard);
        s.on("GET", "/payment/api/credit-cards", r -> cards(user(r), "CREDIT_CARD"));
        s.on("PUT", "/payment/api/credit-cards/{paymentMethodUid}", r -> updateCreditCard(pinChecked(r)));
        s.on("DELETE", "/payment/api/payment-methods/{paymentMethodId}", r -> removePaymentMethod(pinChecked(r)));
        s.on("PUT", "/payment/api/payment-methods/{paymentMethodId}/default", this::setDefaultPaymentMethod);
        s.on("GET", "/payment/api/zcards", r -> cards(user(r), "ZCARD"));
        s.on("GET", "/payment/api/zcards/unmasked", this::unmaskedZCards);
        s.on("GET", "/payment/api/zcards/numbers", r -> zCardNumbers(pinChecked(r)));
        s.on("PUT", "/payment/api/zcards/{paymentCardId}/funds", r -> addFunds(pinChecked(r), r.pl("paymentCardId")));
        s.on("PUT", "/payment/api/zcards/funds/one-time", r -> addFunds(r, r.obj().get("targetZCardPaymentMethodId").getAsLong()));
        s.on("POST", "/payment/api/zcards/convert", r -> convertZCard(pinChecked(r)));
        s.on("PUT", "/payment/api/zcards/{paymentMethodId}", r -> updateZCard(pinChecked(r)));
        s.on("POST", "/payment/api/zcards/{paymentMethodUid}/transfer", this::transferFunds);
        s.on("POST", "/payment/api/gift-cards/{paymentCardId}/buy", r -> buyGiftCard(pinChecked(r), o("paymentMethodId", r.pl("paymentCardId"))));
        s.on("POST", "/payment/api/gift-cards/buy/one-time", r -> buyGiftCard(r, r.obj()));
        s.on("GET", "/payment/api/gift-cards/{cardNumber}/balance", this::giftCardBalance);
        s.on("POST", "/payment/api/vouchers/buy", this::buyVoucher);
        s.on("POST", "/payment/api/vouchers/buy/one-time", this::buyVoucher);
        s.on("GET", "/payment/api/vouchers/{voucherKey}", this::voucher);
        s.on("POST", "/payment/api/vouchers/convert", this::convertVoucher);
        s.on("POST", "/payment/api/vouchers/transfer", this::transferVoucher);
        s.on("GET", "/payment/api/gifts/content", this::giftContent);
        s.on("GET", "/images/{name}", this::picture);
        s.on("POST", "/payment/api/gifts/{accountId}/purchase", this::purchaseGift);
        s.on("POST", "/payment/api/gifts/purchase/one-time", this::purchaseGift);
        s.on("GET", "/payment/api/gifts/redeemable", this::redeemableGift);
        // loyalty cards, offers, rewards and promo codes
        s.on("POST", "/loyalty/api/{userId}/loyaltyCards", this::createLoyaltyCard);
        s.on("DELETE", "/loyalty/api/{userId}/loyaltyCards/{cardId}", this::deleteLoyaltyCard);
        s.on("PUT", "/loyalty/api/{userId}/loyaltyCards/{cardId}", this::updateLoyaltyCard);
        s.on("GET", "/loyalty/api/all-offers", this::allOffers);
        s.on("GET", "/loyalty/api/{userId}/fuel-offers", r -> fuelOffers(self(r)));
        s.on("GET", "/loyalty/api/offers", this::offers);
        s.on("GET", "/loyalty/api/rewardz", this::rewardz);
        s.on("GET", "/loyalty/api/user/rewards", this::userRewards);
        s.on("POST", "/loyalty/api/{userId}/rewards/extraCentOffFuel", this::extraCentOffFuel);
        s.on("POST", "/loyalty/api/{userId}/rewards/{offerId}", this::purchaseReward);
        s.on("PUT", "/loyalty/api/offers", this::readOffers);
        s.on("PUT", "/loyalty/api/offers/{offerId}", this::updateOffer);
        s.on("POST", "/loyalty/api/promocodes/validate", this::validatePromoCode);
        s.on("POST", "/loyalty/api/promocodes/redeem", this::redeemPromoCode);
        // EV charging
        s.on("GET", "/ev/api/stores/{storeNumber}/chargers", this::chargers);
        s.on("GET", "/ev/api/chargers/{chargerId}/connectors/{connectorId}", this::connectorStatus);
        s.on("POST", "/ev/api/charging-sessions", this::startCharging);
        s.on("POST", "/ev/api/charging-sessions/status", this::chargingStatus);
        // subscriptions
        s.on("GET", "/subscription/api/subscriptions", r -> plans().stream().map(p -> subscription(user(r), p)).toList());
        s.on("POST", "/subscription/api/subscriptions/{subscriptionId}", this::createSubscription);
        s.on("PUT", "/subscription/api/subscriptions/{subscriptionId}", this::updateSubscription);
        s.on("DELETE", "/subscription/api/subscriptions/{subscriptionId}", this::cancelSubscription);
        s.on("PUT", "/subscription/api/subscriptions/{subscriptionId}/undo-cancel", this::undoCancelSubscription);
        // refunds, help and feedback
        s.on("GET", "/refund/api/orders", this::refundableOrders);
        s.on("POST", "/refund/api/request", this::requestRefund);
        s.on("PUT", "/refund/api/resolution", this::acceptResolution);
        s.on("PUT", "/refund/api/escalate", this::escalateRefund);
        s.on("GET", "/content/api/help-page", r -> helpPage());
        s.on("GET", "/feedback/api/subjects", r -> o("subjects", seed.get("feedbackSubjects")));
        s.on("POST", "/feedback/api/feedback", this::sendFeedback);
        // the payment SDK's report host
        for (String path : new String[]{"/v2/click", "/v2/fingerprint", "/v2/mobilereport", "/v2/sdk/sharedpackages"}) {
            s.on("POST", path, this::sdkReport);
        }
    }

    // ---------------------------------------------------------------- sign-in and account

    private Object haveWeMet(Req r) {
        String input = need(r.q("input"), "input");
        return o("input", input, "inputType", input.contains("@") ? "EMAIL" : "PHONE",
                "accountHolder", byAddress.containsKey(addressKey(input)));
    }

    /** Makes the account for an address unless it exists, and sends a code to that address. */
    private Object joinTheFam(Req r) {
        String address = need(str(r.obj(), "deliveryAddress"), "deliveryAddress");
        if (!byAddress.containsKey(addressKey(address))) {
            newAccount(address);
        }
        sendCode(address, "Your verification code is ");
        return null;
    }

    private Object verificationCode(Req r) {
        JsonObject b = r.obj();
        String address = need(str(b, "deliveryAddress"), "deliveryAddress");
        useCode(address, str(b, "passcode"));
        return o("jwtToken", issue("verify", addressKey(address), 15 * MINUTE, "backend"));
    }

    private Object authenticate(Req r) {
        JsonObject b = r.obj();
        Account a = byAddress.get(addressKey(need(str(b, "username"), "username")));
        failIf(a == null || a.password == null || !a.password.equals(str(b, "password")), 401, "Invalid username or password");
        return login(a, false);
    }

    private Object authenticateByCode(Req r) {
        JsonObject b = r.obj();
        String address = need(str(b, "deliveryAddress"), "deliveryAddress");
        Account a = account(address);
        useCode(address, str(b, "passcode"));
        boolean reset = a.resetPending;
        a.resetPending = false;
        return login(a, reset);
    }

    private Object reauthenticate(Req r) {
        JsonObject b = r.obj();
        String sub = verify(str(b, "mobileToken"), "mobile");
        Account a = accounts.get(Integer.valueOf(sub));
        failIf(a == null || a.id != b.get("userId").getAsInt() || !str(b, "mobileToken").equals(a.mobileToken), 401, "Mobile token does not match the user");
        return login(a, false);
    }

    private Object sendAuthCode(String address) {
        account(need(address, "address"));
        sendCode(address, "Your sign-in code is ");
        return null;
    }

    /** Sends a code for a password reset; signing in with it gives a forced-reset token. */
    private Object passwordReset(Req r) {
        String email = need(str(r.obj(), "emailAddress"), "emailAddress");
        Account a = byAddress.get(addressKey(email));
        if (a != null) {
            a.resetPending = true;
            sendCode(email, "Your password reset code is ");
        }
        return null;
    }

    /** Wrong PINs in a row that lock the PIN for pinLockMillis ("wait an hour"), and in all that lock it until a call. */
    static final int PIN_TRIES = 3, PIN_TRIES_IN_ALL = 6;
    long pinLockMillis = 60 * MINUTE;

    private Object checkPin(Req r) {
        Account a = user(r);
        return o("pinRequired", a.pin != null, "pinExists", a.pin != null, "lockType", pinLock(a));
    }

    private static String pinLock(Account a) {
        return a.wrongPins >= PIN_TRIES_IN_ALL ? "PERMANENT" : System.currentTimeMillis() < a.pinLockedUntil ? "TEMPORARY" : "UNLOCKED";
    }

    /** Fails with the message whose start PinConfirmWorker reads as the lock type, when the PIN is locked. */
    private static void failIfPinLocked(Account a) {
        failIf(pinLock(a).equals("PERMANENT"), 403, "Oh Veldaro! You are locked out of your PIN. Call customer service to unlock it.");
        failIf(pinLock(a).equals("TEMPORARY"), 403, "Oh Veldaro! You are temporarily locked out of your PIN. Please wait an hour and try again.");
    }

    private Object setPin(Req r) {
        Account a = user(r);
        a.pin = pinOf(r.obj());
        return pinToken(a);
    }

    private Object validatePin(Req r) {
        Account a = user(r);
        failIf(a.pin == null, 404, "No PIN set");
        failIfPinLocked(a);
        if (!a.pin.equals(str(r.obj(), "pinNumber"))) {
            if (++a.wrongPins % PIN_TRIES == 0) {
                a.pinLockedUntil = System.currentTimeMillis() + pinLockMillis;
            }
            failIfPinLocked(a);
            throw new Fail(401, "Wrong PIN");
        }
        a.wrongPins = 0;
        return pinToken(a);
    }

    private Object updatePin(Req r) {
        Account a = accounts.get(Integer.valueOf(verify(r.header("pinAuthorizationToken"), "pin")));
        a.pin = pinOf(r.obj());
        return pinToken(a);
    }

    /** Signs the user in at an order point (kiosk) whose QR code they scanned. */
    private Object orderPoint(Req r) {
        kiosks.put(need(str(r.obj(), "qrCodeData"), "qrCodeData"), user(r).id);
        return null;
    }

    private Object changePassword(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        boolean forced = "clifpr".equals(claim(r.token(), "iss"));
        failIf(!forced && (a.password == null || !a.password.equals(str(b, "currentPassword"))), 401, "Current password is wrong");
        a.password = need(str(b, "newPassword"), "newPassword");
        return null;
    }

    private Object emailAvailability(Req r) {
        String email = need(r.q("email"), "email");
        Account a = byAddress.get(addressKey(email));
        return o("emailAddress", email, "available", a == null || a.password == null);
    }

    /** Registers a user: the address is the body's (or the Email header's), proved by a verification token when one is given; the password is the body's or the Digest header. */
    private Object createUser(Req r) {
        JsonObject b = r.obj();
        JsonObject u = b.has("user") && b.get("user").isJsonObject() ? b.getAsJsonObject("user") : new JsonObject();
        String email = str(u, "emailAddress") != null ? str(u, "emailAddress") : r.header("Email");
        String verified = str(b, "verificationToken") == null ? addressKey(need(email, "Email")) : verify(str(b, "verificationToken"), "verify");
        failIf(!verified.equals(addressKey(need(email, "Email"))) && !verified.equals(addressKey(String.valueOf(str(u, "phone")))), 401, "The verification token is for another address");
        Account a = byAddress.get(addressKey(email));
        if (a == null && str(u, "phone") != null) {
            a = byAddress.get(addressKey(str(u, "phone")));
        }
        if (a == null) {
            a = newAccount(email);
        }
        failIf(a.password != null, 409, "An account already exists for " + email);
        a.password = str(u, "password") != null ? str(u, "password") : need(r.header("Digest"), "Digest");
        a.user.addProperty("emailAddress", email);
        byAddress.put(addressKey(email), a);
        copy(u, a.user, "firstName", "lastName", "dateOfBirth", "phone", "textMessages", "truckDieselCustomer", "evCustomer");
        if (str(a.user, "phone") != null) {
            byAddress.put(addressKey(str(a.user, "phone")), a);
        }
        String promo = str(b, "promotionalCode");
        if (promo != null && !promo.isBlank()) {
            unlockPromo(a, promo);
        }
        return login(a, false);
    }

    /** Questions built from the details the user gave; the answers are kept for verifyIdentity. */
    private Object identityQuestions(Req r) {
        Account a = user(r);
        JsonObject u = r.obj();
        List<JsonObject> questions = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        String dob = str(u, "dateOfBirth");
        if (dob != null && dob.length() >= 4) {
            int year = Integer.parseInt(dob.substring(0, 4));
            questions.add(o("questionId", "birthYear", "questionText", "In which year were you born?",
                    "questionAnswers", List.of(String.valueOf(year - 3), String.valueOf(year), String.valueOf(year + 2), "None of these")));
            answers.add(String.valueOf(year));
        }
        String last = need(str(u, "lastName"), "lastName");
        questions.add(o("questionId", "lastName", "questionText", "Which of these is your last name?",
                "questionAnswers", List.of(last, new StringBuilder(last).reverse().toString(), last + "son", "None of these")));
        answers.add(last);
        long id = ++seq;
        identityChecks.put(id, o("userId", a.id, "answers", answers, "dateOfBirth", dob));
        return o("identityVerificationId", id, "questions", questions, "user", userJson(a),
                "expirationTime", at(System.currentTimeMillis() + 10 * MINUTE));
    }

    private Object verifyIdentity(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        JsonObject check = identityChecks.remove(b.get("identityVerificationId").getAsLong());
        failIf(check == null || check.get("userId").getAsInt() != a.id, 404, "Unknown identity verification");
        Map<String, String> given = new HashMap<>();
        for (JsonElement e : b.getAsJsonArray("answers")) {
            given.put(str(e.getAsJsonObject(), "questionId"), str(e.getAsJsonObject(), "answerText"));
        }
        JsonArray expected = check.getAsJsonArray("answers");
        List<String> ids = check.get("dateOfBirth").isJsonNull() ? List.of("lastName") : List.of("birthYear", "lastName");
        for (int i = 0; i < ids.size(); i++) {
            failIf(!expected.get(i).getAsString().equals(given.get(ids.get(i))), 400, "Identity could not be verified");
        }
        a.user.add("ageVerificationStatus", o("verified", true, "verificationType", "IDENTITY_QUESTIONS"));
        if (!check.get("dateOfBirth").isJsonNull()) {
            a.user.add("dateOfBirth", check.get("dateOfBirth"));
        }
        return null;
    }

    private Object updateUser(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        String employeeId = str(b, "employeeId");
        if (b.has("employeeId")) {
            boolean employee = employeeId != null && !employeeId.isBlank();
            a.user.add("employeeStatus", o("employee", employee, "employeeId", employee ? employeeId : null,
                    "monthlyRetailSpent", 0, "monthlyRetailLimit", 0));
        }
        String vip = str(b, "vipCode");
        if (vip != null && !vip.isBlank()) {
            unlockPromo(a, vip);
        }
        return userJson(a);
    }

    private Object sendValidationEmail(Req r) {
        Account a = user(r);
        String email = need(str(a.user, "emailAddress"), "emailAddress");
        deliver(email, "Confirm your email address for account " + a.id);
        return null;
    }

    private Object validateDisplayName(Req r) {
        JsonObject b = r.obj();
        String pattern = "\\p{L}[\\p{L} '.-]{0,29}";
        boolean ok = String.valueOf(str(b, "firstName")).matches(pattern) && String.valueOf(str(b, "lastName")).matches(pattern);
        return o("status", ok ? "VALID" : "INVALID");
    }

    private Account newAccount(String address) {
        int id = (int) ++seq;
        boolean email = address.contains("@");
        JsonObject user = o("userId", id, "emailAddress", email ? address.trim() : "", "phone", email ? null : address.trim(),
                "firstName", "", "lastName", "", "emailValidated", false, "biometricsEnabled", false,
                "ageVerificationStatus", o("verified", false, "verificationType", "NONE"),
                "employeeStatus", o("employee", false), "textMessages", false, "truckDieselCustomer", false,
                "evCustomer", false, "fuelReceiptEmailOptOut", false);
        Account a = new Account(id, user);
        a.mobileToken = issue("mobile", String.valueOf(id), 365L * 24 * 60 * MINUTE, "backend");
        int cardId = (int) ++seq;
        String number = "7" + digits(15);
        a.loyaltyCards.put(cardId, o("cardId", cardId, "cardNumber", number, "cardName", "Loyalty card", "active", true, "primary", true));
        user.addProperty("loyaltyId", cardId);
        accounts.put(id, a);
        byAddress.put(addressKey(address), a);
        return a;
    }

    private JsonObject userJson(Account a) {
        JsonObject u = a.user.deepCopy();
        u.add("storeFavorites", GSON.toJsonTree(a.favoriteStores));
        a.loyaltyCards.values().stream().filter(c -> c.get("primary").getAsBoolean()).findFirst()
                .ifPresent(c -> u.add("loyaltyCard", c));
        return u;
    }

    /** "Download my data": the signed-in user's account data, as a file to save. */
    private JsonObject accountData(Req r) {
        Account a = user(r);
        r.ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"account-data-" + a.id + ".json\"");
        return o("user", userJson(a), "points", a.points, "lifetimePoints", a.lifetimePoints, "orders", a.orders,
                "pumpOrders", a.pumpOrders, "loyaltyCards", a.loyaltyCards.values(), "subscriptions", a.subscriptions.values());
    }

    private JsonObject login(Account a, boolean forcedReset) {
        return o("userId", a.id, "authorizationToken", issue("auth", String.valueOf(a.id), 60 * MINUTE, forcedReset ? "clifpr" : "backend"),
                "mobileToken", a.mobileToken);
    }

    private JsonObject pinToken(Account a) {
        return o("userId", a.id, "jwtToken", issue("pin", String.valueOf(a.id), 10 * MINUTE, "backend"));
    }

    private static String pinOf(JsonObject b) {
        String pin = String.valueOf(str(b, "pinNumber"));
        failIf(!pin.matches("\\d{4,8}"), 400, "A PIN is 4 to 8 digits");
        return pin;
    }

    private void sendCode(String address, String text) {
        String code = digits(6);
        codes.put(addressKey(address), code);
        deliver(address, code);
        System.out.println("[backend stand-in] to " + address + ": " + text + code);
    }

    private void useCode(String address, String code) {
        String k = addressKey(address);
        failIf(code == null || !code.equals(codes.get(k)), 401, "Wrong or expired code");
        codes.remove(k);
    }

    private void deliver(String address, String message) {
        outbox.put(addressKey(address), message);
    }

    static String addressKey(String address) {
        return address.contains("@") ? address.trim().toLowerCase() : address.replaceAll("\\D", "");
    }

    private Account account(String address) {
        Account a = byAddress.get(addressKey(address));
        failIf(a == null, 404, "No account for " + address);
        return a;
    }

    /** The signed-in user of the request's Authorization token. */
    private Account user(Req r) {
        Account a = accounts.get(Integer.valueOf(verify(r.token(), "auth")));
        failIf(a == null, 401, "Unknown user");
        return a;
    }

    /** The signed-in user, who must be the one the path's {userId} names. */
    private Account self(Req r) {
        Account a = user(r);
        String id = r.p.containsKey("userId") ? r.p.get("userId") : r.p.get("accountId");
        failIf(id != null && !id.equals(String.valueOf(a.id)), 403, "Not this user's account");
        return a;
    }

    // ---- tokens: header.payload.signature, signed with this server's own key

    private String issue(String kind, String subject, long ttlMillis, String issuer) {
        long now = System.currentTimeMillis() / 1000;
        String header = b64(GSON.toJson(o("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8));
        String payload = b64(GSON.toJson(o("iss", issuer, "sub", subject, "kind", kind, "iat", now,
                "exp", now + ttlMillis / 1000, "jti", digits(8))).getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + sign(header + "." + payload);
    }

    /** The subject of a token this server issued for that purpose and that has not expired. */
    private String verify(String token, String kind) {
        failIf(token == null || token.chars().filter(c -> c == '.').count() != 2, 401, "Sign-in required");
        int last = token.lastIndexOf('.');
        if (!sign(token.substring(0, last)).equals(token.substring(last + 1))) {
            String issued; // when the token says it was issued, to tell an earlier server's token from a forged one
            try {
                issued = claim(token, "iat");
            } catch (RuntimeException unreadable) {
                issued = "?";
            }
            failIf(true, 401, "Token not issued by this server (issued at second " + issued + "; this server started " + started + ")");
        }
        JsonObject p = payload(token);
        failIf(!kind.equals(str(p, "kind")) || p.get("exp").getAsLong() < System.currentTimeMillis() / 1000, 401, "Token expired or of the wrong kind");
        return str(p, "sub");
    }

    private static String claim(String token, String name) {
        return token == null || !token.contains(".") ? null : str(payload(token), name);
    }

    private static JsonObject payload(String token) {
        String part = token.substring(token.indexOf('.') + 1, token.lastIndexOf('.'));
        return GSON.fromJson(new String(Base64.getUrlDecoder().decode(part), StandardCharsets.UTF_8), JsonObject.class);
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return b64(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ---------------------------------------------------------------- stores and home

    /** Stores generated around each seeded town, and the miles within which a device counts as at a store. */
    private static final int STORES_PER_TOWN = 34;
    private static final double AT_STORE_MILES = 0.25;
    private List<JsonObject> storeList;

    /**
     * The seeded stores, then STORES_PER_TOWN stores around each seeded one (numbers 200 + 100 * town + i):
     * in its town and zip code, 8 to 18 miles away on a compass of bearings, with the services of the seeded
     * stores in turn (no EV chargers).
     */
    private List<JsonObject> stores() {
        if (storeList == null) {
            List<JsonObject> list = new ArrayList<>();
            JsonArray seeded = seed.getAsJsonArray("stores");
            seeded.forEach(e -> list.add(e.getAsJsonObject()));
            String[] streets = {"Oak St", "Maple Ave", "Cedar Ln", "Pine St", "Elm Rd", "Walnut St", "Chestnut Ave", "Market St", "Church Rd", "Mill Rd", "Hill St"};
            for (int t = 0; t < seeded.size(); t++) {
                JsonObject town = seeded.get(t).getAsJsonObject();
                double lat = town.get("latitude").getAsDouble(), lon = town.get("longitude").getAsDouble();
                for (int i = 0; i < STORES_PER_TOWN; i++) {
                    JsonObject s = seeded.get((t + i) % seeded.size()).getAsJsonObject().deepCopy();
                    int number = 200 + 100 * t + i;
                    double miles = 8 + i % 6 * 2, bearing = Math.toRadians(i * 360.0 / STORES_PER_TOWN);
                    s.addProperty("storeNumber", number);
                    s.addProperty("phone", "555-" + (1000 + number));
                    s.addProperty("address", (10 + 7 * i) + " " + streets[i % streets.length]);
                    s.add("city", town.get("city"));
                    s.add("zipCode", town.get("zipCode"));
                    s.addProperty("latitude", Math.round((lat + miles / 69 * Math.cos(bearing)) * 1e5) / 1e5);
                    s.addProperty("longitude", Math.round((lon + miles / (69 * Math.cos(Math.toRadians(lat))) * Math.sin(bearing)) * 1e5) / 1e5);
                    s.getAsJsonArray("features").remove(new com.google.gson.JsonPrimitive("EV_CHARGING"));
                    s.add("chargers", new JsonArray());
                    list.add(s);
                }
            }
            storeList = list;
        }
        return storeList;
    }

    private JsonObject store(int number) {
        return stores().stream().filter(s -> num(s, "storeNumber") == number).findFirst()
                .orElseThrow(() -> new Fail(404, "No store " + number));
    }

    private static List<String> features(JsonObject s) {
        List<String> list = new ArrayList<>();
        s.getAsJsonArray("features").forEach(e -> list.add(e.getAsString()));
        return list;
    }

    private static String displayName(String constant) {
        StringBuilder b = new StringBuilder();
        for (String w : constant.toLowerCase().split("_")) {
            b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return b.toString();
    }

    private JsonObject storeJson(JsonObject s, Double lat, Double lon) {
        List<JsonObject> feats = new ArrayList<>();
        List<String> names = features(s);
        for (int i = 0; i < names.size(); i++) {
            feats.add(o("featureName", names.get(i), "displayName", displayName(names.get(i)), "index", i));
        }
        return o("storeNumber", s.get("storeNumber"), "phone", s.get("phone"), "alcoholType", s.get("alcoholType"),
                "imageUrl", "store_" + s.get("storeNumber"), "storeFeatures", feats, "attributes", attributes(s),
                "distance", lat == null || lon == null ? null : m(distance(s, lat, lon)),
                "storeAddress", o("address", s.get("address"), "city", s.get("city"), "stateCode", s.get("stateCode"),
                        "zipCode", s.get("zipCode"), "latitude", s.get("latitude"), "longitude", s.get("longitude")));
    }

    private JsonObject attributes(JsonObject s) {
        JsonObject grades = s.getAsJsonObject("fuelGrades");
        return o("storeNumber", s.get("storeNumber"), "disconnected", false, "temporarilyClosed", false,
                "closedOrClosingSoon", false, "anywhereEnabled", true, "elvetroEnabled", true, "elvetroOffered", true,
                "mposEnabled", true, "pumpEnabled", num(s, "pumps") > 0, "pumpsClosed", false, "noFuel", grades.size() == 0,
                "qrCodeLoginCurrentlyEnabled", true, "carWashOffered", s.get("carWash").getAsBoolean(),
                "dieselFuelLanes", grades.has("Truck Diesel") ? 1 : 0, "showers", features(s).contains("SHOWERS"),
                "evParkingTotalStalls", s.getAsJsonArray("chargers").size(), "cryptoFlexaPay", false);
    }

    /** Miles between a store and a point (haversine). */
    private static double distance(JsonObject s, double lat, double lon) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(s.get("latitude").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(s.get("longitude").getAsDouble() - lon);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    private JsonObject fuelGrades(JsonObject s) {
        List<JsonObject> sorted = new ArrayList<>();
        s.getAsJsonObject("fuelGrades").entrySet().forEach(e -> sorted.add(o("description", displayName(e.getKey()), "price", e.getValue())));
        sorted.sort(Comparator.comparingDouble(g -> g.get("price").getAsDouble()));
        return o("sortedFuelGrades", sorted, "fuelGrades", s.get("fuelGrades"));
    }

    private JsonObject fuelPrices(List<JsonObject> stores) {
        JsonObject grades = new JsonObject();
        stores.forEach(s -> grades.add(s.get("storeNumber").getAsString(), fuelGrades(s)));
        return o("lastSynced", started, "storeFuelGrades", grades);
    }

    private JsonObject storeSearch(List<JsonObject> found, boolean fuel, Double lat, Double lon) {
        JsonObject stores = new JsonObject(), attrs = new JsonObject();
        List<Integer> order = new ArrayList<>();
        for (JsonObject s : found) {
            stores.add(s.get("storeNumber").getAsString(), storeJson(s, lat, lon));
            attrs.add(s.get("storeNumber").getAsString(), attributes(s));
            order.add(num(s, "storeNumber"));
        }
        return o("stores", stores, "storeAttributes", attrs, "sortedStoreNumbers", order, "fuelPrices", fuel ? fuelPrices(found) : null);
    }

    private Object allStores(Req r) {
        List<JsonObject> list = stores().stream().map(s -> storeJson(s, null, null)).toList();
        String etag = "\"" + Integer.toHexString(GSON.toJson(list).hashCode()) + "\"";
        etags.put(Thread.currentThread(), etag);
        return etag.equals(r.header("If-None-Match")) ? Integer.valueOf(304) : list;
    }

    private Object favorite(Req r, boolean add) {
        Account a = user(r);
        int n = num(store(r.pi("storeNumber")), "storeNumber");
        if (add) {
            a.favoriteStores.add(n);
        } else if (!a.favoriteStores.remove(n)) {
            throw new Fail(404, "Store " + n + " is not a favorite");
        }
        return o("storeIds", a.favoriteStores, "partialErrors", List.of());
    }

    private Object storesByNumber(Req r) {
        List<String> numbers = r.qs("storeNumbers") == null ? List.of() : r.qs("storeNumbers");
        List<JsonObject> found = stores().stream().filter(s -> numbers.contains(s.get("storeNumber").getAsString())).toList();
        return storeSearch(found, "true".equals(r.q("includeFuelPrices")), null, null);
    }

    private Object closestStores(Req r) {
        double lat = need(r.qd("latitude"), "latitude"), lon = need(r.qd("longitude"), "longitude");
        int size = r.qi("size") == null ? 10 : r.qi("size");
        List<JsonObject> sorted = stores().stream().filter(s -> distance(s, lat, lon) <= AT_STORE_MILES).sorted(Comparator.comparingDouble(s -> distance(s, lat, lon))).limit(size).toList();
        return storeSearch(sorted, true, lat, lon);
    }

    private Object storeFilters(Req r) {
        LinkedHashSet<String> all = new LinkedHashSet<>();
        stores().forEach(s -> all.addAll(features(s)));
        List<JsonObject> filters = new ArrayList<>();
        for (String f : all) {
            filters.add(o("filterName", f, "displayName", displayName(f), "index", filters.size(), "header", false, "hideFilter", false));
        }
        return filters;
    }

    private Object searchStores(Req r) {
        String text = r.q("searchCriteria") == null ? "" : r.q("searchCriteria").trim().toLowerCase();
        Double lat = r.qd("latitude"), lon = r.qd("longitude");
        int page = r.qi("page") == null ? 0 : r.qi("page"), size = r.qi("size") == null ? 20 : r.qi("size");
        // every word of the criteria must appear in the store's number or address
        List<JsonObject> found = new ArrayList<>(stores().stream().filter(s -> java.util.Arrays.stream(text.split("[\\s,]+")).allMatch(
                w -> (s.get("storeNumber") + " " + s.get("address") + " " + s.get("city") + " " + s.get("stateCode") + " " + s.get("zipCode"))
                        .replace("\"", "").toLowerCase().contains(w))).toList());
        if (lat != null && lon != null) {
            found.sort(Comparator.comparingDouble(s -> distance(s, lat, lon)));
        }
        List<JsonObject> pageOf = found.stream().skip((long) page * size).limit(size).toList();
        return storeSearch(pageOf, "true".equals(r.q("includeFuelPrices")), lat, lon);
    }

    private JsonObject closest(Double lat, Double lon, java.util.function.Predicate<JsonObject> ok, Account a) {
        List<JsonObject> candidates = stores().stream().filter(ok).toList();
        failIf(candidates.isEmpty(), 404, "No store offers this");
        if (lat == null || lon == null) {
            return candidates.stream().filter(s -> a.favoriteStores.contains(num(s, "storeNumber"))).findFirst().orElse(candidates.get(0));
        }
        return candidates.stream().min(Comparator.comparingDouble(s -> distance(s, lat, lon))).get();
    }

    private JsonObject tierStatus(Account a) {
        JsonArray tiers = seed.getAsJsonArray("loyaltyTiers");
        int current = 0;
        for (int i = 0; i < tiers.size(); i++) {
            if (a.lifetimePoints >= num(tiers.get(i).getAsJsonObject(), "threshold")) {
                current = i;
            }
        }
        return o("availablePoints", a.points, "totalPoints", a.lifetimePoints, "baseImageURL", "tiers/",
                "currentTierIndex", current, "nextTierIndex", Math.min(current + 1, tiers.size() - 1),
                "tiers", tiers, "reevaluationYear", LocalDate.now().getYear() + 1);
    }

    private String tierName(Account a) {
        JsonObject t = tierStatus(a);
        return str(t.getAsJsonArray("tiers").get(num(t, "currentTierIndex")).getAsJsonObject(), "name");
    }

    private JsonObject actionCard(JsonObject order, int i) {
        String state = str(order, "orderState");
        boolean active = !List.of("COMPLETED", "CANCELLED", "FAILED", "ABANDONED").contains(state);
        return o("sortOrder", i, "title", order.get("orderTitle"), "note", displayName(state), "action", "order/" + order.get("orderNumber"),
                "order", order, "orderType", order.get("orderType"), "activeOrder", active, "quantity", order.getAsJsonArray("items").size(),
                "imageUrl", order.get("orderImage"), "tagComponent", o("text", displayName(state), "color", active ? "#2E7D32" : "#616161"));
    }

    private JsonObject ordersAlert(Account a) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject order : a.orders.subList(0, Math.min(5, a.orders.size()))) {
            cards.add(actionCard(order, cards.size()));
        }
        return o("orderActionCardComponentList", cards);
    }

    private Object homePage(Req r) {
        Account a = user(r);
        List<JsonObject> content = new ArrayList<>();
        for (JsonObject offer : visibleOffers(a)) {
            content.add(o("imageName", offer.get("imageURL"), "description", offer.get("offerName"), "action", "offer/" + offer.get("offerId"),
                    "sortOrder", content.size(), "isFeatured", content.isEmpty(), "buttons", List.of(), "darkText", false));
        }
        return o("loyaltyTier", tierName(a), "spendablePoints", a.points, "homePageContent", content,
                "offersCount", content.size(), "unreadOfferCounts", unreadCounts(a), "username", str(a.user, "firstName"),
                "orders", a.orders.subList(0, Math.min(5, a.orders.size())), "partialErrors", List.of());
    }

    private Object homePageV2(Req r) {
        Account a = user(r);
        List<JsonObject> offerCards = new ArrayList<>();
        for (JsonObject offer : visibleOffers(a)) {
            offerCards.add(o("sortOrder", offerCards.size(), "offerId", offer.get("offerId"), "title", offer.get("offerName"),
                    "description", offer.get("offerDescription"), "offerImage", o("url", offer.get("imageURL")),
                    "isAccepted", "ACCEPT".equals(a.offerActions.get(num(offer, "offerId")))));
        }
        JsonObject fuel = fuelOffers(a);
        JsonObject home = o("headerSectionComponent", o("loyaltyTier", tierName(a), "spendablePoints", a.points, "headerButtons", List.of()),
                "orderAlertSectionComponent", ordersAlert(a),
                "loyaltySectionComponent", o("featuredOffersComponent", o("sortOrder", 0, "offerCardComponentList", offerCards),
                        "fuelSavingsCardComponent", o("sortOrder", 1, "title", "Fuel savings",
                                "note", String.format("$%.2f saved", a.fuelSavings), "convertAllPointsToFuelSavings", fuel.get("convertItAll"))),
                "footerButtons", List.of(), "unreadOfferCounts", unreadCounts(a), "partialErrorsHashMap", new JsonObject());
        // the seed's promo and more stuff sections, each picture's name made its URL at the address the app reached this backend by
        pictures(seed.get("homeSections").deepCopy(), "http://" + r.header("Host") + "/images/", new ArrayList<>())
                .getAsJsonObject().entrySet().forEach(section -> home.add(section.getKey(), section.getValue()));
        Session s = r.q("mposSessionId") == null ? null : sessions.get(r.q("mposSessionId"));
        return o("userMDTO", userJson(a), "loyaltyTierStatusMDTO", tierStatus(a), "homeScreen", home,
                "inStoreModeScreen", s == null || s.userId != a.id ? null : storeMode(a, store(s.store)));
    }

    private Object storeModeScreen(Req r) {
        Account a = user(r);
        Session s = r.q("mposSessionId") == null ? null : sessions.get(r.q("mposSessionId"));
        JsonObject store = s != null && s.userId == a.id ? store(s.store) : closest(r.qd("latitude"), r.qd("longitude"), x -> true, a);
        return storeMode(a, store);
    }

    /** The deep link (DeepLinkHandler's forms) that a store feature's card opens; other features open the store finder. */
    private static final Map<String, String> FEATURE_LINKS = Map.of("PUMP_AND_PAY", "veldaro://pumpandpay",
            "CAR_WASH", "veldaro://carwash?page=buywashes", "EV_CHARGING", "veldaro://chargeandpay", "DIESEL", "veldaro://findsheetz?filter=diesel");

    private JsonObject storeMode(Account a, JsonObject store) {
        JsonObject card = userJson(a).getAsJsonObject("loyaltyCard");
        List<JsonObject> buttons = new ArrayList<>();
        List<String> features = new ArrayList<>(features(store));
        if (num(store, "pumps") > 0) {
            features.add(0, "PUMP_AND_PAY");
        }
        for (String f : features) {
            buttons.add(o("title", displayName(f), "action", FEATURE_LINKS.getOrDefault(f, "veldaro://findsheetz"), "sortOrder", buttons.size()));
        }
        return o("store", storeJson(store, null, null),
                "loyaltyCardComponent", o("loyaltyCardNumber", card == null ? null : card.get("cardNumber"), "loyaltyTier", tierName(a),
                        "loyaltyCard", card, "loyaltyTierStatus", tierStatus(a)),
                "cardComponentList", ordersAlert(a).get("orderActionCardComponentList"),
                "storeFeatures", o("title", "At this store", "commonButtonComponentList", buttons), "partialErrorsHashMap", new JsonObject());
    }

    // ---------------------------------------------------------------- catalogue, baskets and purchase orders

    /** Every sellable item by retailModifiedItemId: menu items, wash packages and wash bundles. */
    private Map<Long, JsonObject> catalogue() {
        Map<Long, JsonObject> items = new HashMap<>();
        seed.getAsJsonArray("menu").forEach(e -> items.put(e.getAsJsonObject().get("retailModifiedItemId").getAsLong(), e.getAsJsonObject()));
        for (String group : new String[]{"washPackages", "washBundles"}) {
            seed.getAsJsonArray(group).forEach(e -> {
                JsonObject w = e.getAsJsonObject();
                items.put(w.get("retailModifiedItemId").getAsLong(), o("retailModifiedItemId", w.get("retailModifiedItemId"),
                        "receiptText", w.get("name"), "description", w.get("name"), "price", w.get("price"), "imageName", "wash_" + w.get("name").getAsString().toLowerCase().replace(' ', '_'),
                        "barcode", null, "washPackageId", w.get("carWashPackageId"), "washCount", w.has("quantity") ? w.get("quantity") : 1));
            });
        }
        return items;
    }

    private JsonObject itemJson(long rmi, double qty, int line, JsonArray condiments, String source) {
        JsonObject c = catalogue().get(rmi);
        failIf(c == null, 404, "Unknown item " + rmi);
        double each = c.get("price").getAsDouble();
        JsonArray conds = new JsonArray();
        if (condiments != null) {
            for (JsonElement e : condiments) {
                JsonObject cond = e.getAsJsonObject();
                JsonObject known = catalogue().get(cond.get("retailModifiedItemId").getAsLong());
                failIf(known == null, 404, "Unknown condiment " + cond.get("retailModifiedItemId"));
                int cq = cond.has("quantity") && !cond.get("quantity").isJsonNull() ? cond.get("quantity").getAsInt() : 1;
                each += known.get("price").getAsDouble() * cq;
                conds.add(o("retailModifiedItemId", known.get("retailModifiedItemId"), "receiptText", known.get("receiptText"),
                        "quantity", cq, "price", known.get("price"), "barcode", known.get("barcode")));
            }
        }
        double total = m(each * qty);
        return o("retailModifiedItemId", rmi, "lineNumber", line, "quantity", qty, "receiptText", c.get("receiptText"),
                "description", c.get("description"), "imageName", c.get("imageName"), "barcode", c.get("barcode"),
                "condiments", conds, "undiscountedPrice", total, "totalPrice", total, "discountAmount", null, "discounts", new JsonObject(),
                "priceUpdated", false, "itemSource", source);
    }

    /** Prices request items (any DTO with retailModifiedItemId, quantity, lineNumber, condiments). */
    private List<JsonObject> price(JsonArray items) {
        List<JsonObject> priced = new ArrayList<>();
        if (items != null) {
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                int line = i.has("lineNumber") && !i.get("lineNumber").isJsonNull() ? i.get("lineNumber").getAsInt() : priced.size() + 1;
                double qty = i.has("quantity") && !i.get("quantity").isJsonNull() ? i.get("quantity").getAsDouble() : 1;
                failIf(qty <= 0, 400, "Quantity must be positive");
                priced.add(itemJson(i.get("retailModifiedItemId").getAsLong(), qty, line,
                        i.has("condiments") && i.get("condiments").isJsonArray() ? i.getAsJsonArray("condiments") : null, str(i, "itemSource")));
            }
        }
        return priced;
    }

    private Session session(Req r, String id, String kind) {
        Account a = user(r);
        Session s = id == null ? null : sessions.get(id);
        failIf(s == null || s.userId != a.id || !s.kind.equals(kind), 404, "No such session");
        failIf(s.expires < System.currentTimeMillis(), 410, "Session expired");
        return s;
    }

    private Session newSession(String kind, Account a, JsonObject store) {
        Session s = new Session(kind.charAt(0) + digits(12), kind, a.id, num(store, "storeNumber"));
        sessions.put(s.id, s);
        return refresh(s);
    }

    private Session refresh(Session s) {
        s.expires = System.currentTimeMillis() + 30 * MINUTE;
        return s;
    }

    private Object shoppingBag(Req r, Session s) {
        JsonObject b = r.obj();
        JsonArray all = new JsonArray();
        if (b.has("items") && b.get("items").isJsonArray()) {
            all.addAll(b.getAsJsonArray("items"));
        }
        if (b.has("storeOrders") && b.get("storeOrders").isJsonArray()) {
            b.getAsJsonArray("storeOrders").forEach(so -> all.addAll(so.getAsJsonObject().getAsJsonArray("items")));
        }
        List<JsonObject> items = price(all);
        JsonObject sources = new JsonObject();
        items.forEach(i -> sources.add(i.get("lineNumber").getAsString(), i.get("itemSource")));
        s.bag = o("storeNumber", s.store, "items", items, "total", m(items.stream().mapToDouble(i -> i.get("totalPrice").getAsDouble()).sum()
                        - bundleDiscounts(s, items).stream().mapToDouble(d -> d.get("amount").getAsDouble()).sum()),
                "suborders", List.of(), "itemSources", sources);
        return s.bag;
    }

    private Object createPurchaseOrder(Req r, Session s) {
        JsonObject b = r.obj();
        JsonArray items = b.has("items") && b.get("items").isJsonArray() && b.getAsJsonArray("items").size() > 0 ? b.getAsJsonArray("items")
                : s.bag == null ? null : s.bag.getAsJsonArray("items");
        failIf(items == null || items.size() == 0, 400, "The purchase order has no items");
        s.po = purchaseOrder(accounts.get(s.userId), s, items, List.of());
        return s.po;
    }

    private Object updatePurchaseOrder(Req r, Session s) {
        JsonObject b = r.obj();
        JsonObject po = samePurchaseOrder(s, b.getAsJsonObject("purchaseOrder"));
        List<Integer> selected = new ArrayList<>();
        if (b.has("selectedOfferIds") && b.get("selectedOfferIds").isJsonArray()) {
            b.getAsJsonArray("selectedOfferIds").forEach(e -> selected.add(e.getAsInt()));
        }
        s.po = purchaseOrder(accounts.get(s.userId), s, po.getAsJsonArray("items"), selected);
        return s.po;
    }

    private JsonObject samePurchaseOrder(Session s, JsonObject po) {
        failIf(s.po == null || po == null || !str(s.po, "purchaseOrderId").equals(str(po, "purchaseOrderId")), 409, "The purchase order is not this session's current one");
        return s.po;
    }

    /** Offers the user can apply to an item: accepted offers, and rewards or punch cards with a balance. */
    private boolean usable(Account a, JsonObject offer) {
        int id = num(offer, "offerId");
        return visibleOffers(a).contains(offer) && offer.has("retailModifiedItemId")
                && (("OFFER".equals(str(offer, "offerType")) && "ACCEPT".equals(a.offerActions.get(id))) || a.offerBalance.getOrDefault(id, 0) > 0);
    }

    private JsonObject purchaseOrder(Account a, Session s, JsonArray requestItems, List<Integer> selected) {
        List<JsonObject> items = price(requestItems);
        List<JsonObject> poItems = new ArrayList<>(), confirmable = new ArrayList<>(), discounts = new ArrayList<>();
        for (JsonObject i : items) {
            poItems.add(o("virtual", false, "lineNumber", i.get("lineNumber"), "retailModifiedItemId", i.get("retailModifiedItemId"),
                    "quantity", (int) Math.ceil(i.get("quantity").getAsDouble()), "price", m(i.get("totalPrice").getAsDouble() / i.get("quantity").getAsDouble()),
                    "totalPrice", i.get("totalPrice"), "receiptText", i.get("receiptText"), "imageName", i.get("imageName"),
                    "barcode", i.get("barcode"), "condiments", i.get("condiments")));
        }
        List<JsonObject> bundles = bundleDiscounts(s, items);
        double discountTotal = bundles.stream().mapToDouble(d -> d.get("amount").getAsDouble()).sum();
        for (JsonObject offer : visibleOffers(a)) {
            JsonObject item = items.stream().filter(i -> offer.has("retailModifiedItemId")
                    && i.get("retailModifiedItemId").getAsLong() == offer.get("retailModifiedItemId").getAsLong()).findFirst().orElse(null);
            if (item == null || !usable(a, offer)) {
                continue;
            }
            int id = num(offer, "offerId");
            double amount = m(Math.min(offer.get("discount").getAsDouble(), item.get("totalPrice").getAsDouble()));
            confirmable.add(o("offerId", id, "offerName", offer.get("offerName"), "imageName", offer.get("imageURL"), "couponId", "C" + id,
                    "confirmable", true, "itemRewards", List.of(o("rewardId", id, "itemLineNumber", item.get("lineNumber"),
                            "retailModifiedItemId", item.get("retailModifiedItemId"), "amount", amount, "qualifiedQuantity", 1)),
                    "redeemableOfferRewards", List.of(o("rewardId", id, "amount", amount, "maxQuantity", 1, "type", "ITEM",
                            "targetRetailModifiedItemId", item.get("retailModifiedItemId")))));
            if (selected.contains(id)) {
                discountTotal += amount;
                discounts.add(o("offerId", id, "couponId", "C" + id, "offerName", offer.get("offerName"), "amount", amount,
                        "receiptText", offer.get("offerName"), "loyaltyDiscountItems", List.of(o("itemLineNumber", item.get("lineNumber"),
                                "amount", amount, "rewardId", id, "retailModifiedItemId", item.get("retailModifiedItemId"), "qualifiedQuantity", 1))));
            }
        }
        double itemTotal = m(items.stream().mapToDouble(i -> i.get("totalPrice").getAsDouble()).sum());
        double subtotal = m(itemTotal - discountTotal);
        double tax = m(subtotal * seed.get("taxRate").getAsDouble());
        double total = m(subtotal + tax);
        String poId = s.po != null ? str(s.po, "purchaseOrderId") : "PO" + ++seq;
        return o("purchaseOrderId", poId, "purchaseOrderToken", digits(16), "storeNumber", s.store, "orderingSystem", s.kind,
                "pickupLocation", "IN_STORE", "paymentMode", "PAY_ONLINE", "items", poItems, "displayItems", items,
                "combos", List.of(), "suborders", new JsonObject(), "specialDiscounts", bundles, "loyaltyDiscounts", discounts,
                "confirmableOffers", confirmable, "automaticOffers", List.of(), "redeemableOfferStatus", confirmable.isEmpty() ? "NONE" : "AVAILABLE",
                "containerDepositFees", 0, "taxes", List.of(o("taxTypeId", 1, "amount", tax)), "itemTotal", itemTotal,
                "discountTotal", m(discountTotal), "subtotal", subtotal, "virtualItemTotal", 0, "virtualDiscountTotal", 0, "virtualSubtotal", 0,
                "taxTotal", tax, "total", total, "sftkDonationAmount", 0, "orderSummary", summary(itemTotal, discountTotal, tax, total));
    }

    /** A car wash basket's bundle savings: each full bundle quantity of a package's item costs the bundle's price. */
    private List<JsonObject> bundleDiscounts(Session s, List<JsonObject> items) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.kind.equals("CARWASH") ? seed.getAsJsonArray("washBundles") : new JsonArray()) {
            JsonObject b = e.getAsJsonObject(), p = seed.getAsJsonArray("washPackages").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(w -> num(w, "carWashPackageId") == num(b, "carWashPackageId")).findFirst().orElseThrow();
            int bundles = (int) (items.stream().filter(i -> i.get("retailModifiedItemId").getAsLong() == p.get("retailModifiedItemId").getAsLong())
                    .mapToDouble(i -> i.get("quantity").getAsDouble()).sum() / num(b, "quantity"));
            if (bundles > 0) {
                found.add(o("specialId", b.get("carWashBundleId"), "receiptText", b.get("name"), "minimumQuantity", b.get("quantity"),
                        "amount", m(bundles * (p.get("price").getAsDouble() * num(b, "quantity") - b.get("price").getAsDouble()))));
            }
        }
        return found;
    }

    private static List<JsonObject> summary(double itemTotal, double discount, double tax, double total) {
        return List.of(o("title", "Item Total", "price", m(itemTotal), "isDiscount", false), o("title", "Savings", "price", m(discount), "isDiscount", true),
                o("title", "Tax", "price", m(tax), "isDiscount", false), o("title", "Total", "price", m(total), "isDiscount", false));
    }

    private Object completeOrder(Req r, Session s) {
        JsonObject b = r.obj();
        Account a = accounts.get(s.userId);
        JsonObject po = samePurchaseOrder(s, b.getAsJsonObject("purchaseOrder"));
        failIf(!str(po, "purchaseOrderToken").equals(str(b.getAsJsonObject("purchaseOrder"), "purchaseOrderToken")), 409, "The purchase order changed; get it again");
        JsonObject pay = charge(a, b.getAsJsonObject("payment"), po.get("total").getAsDouble());
        JsonObject order = placeOrder(a, s.kind, s.store, po, pay, "COMPLETED");
        if (s.kind.equals("CARWASH")) {
            addWashes(a, order);
        }
        sessions.remove(s.id);
        return o("order", order, "loyaltyPoints", loyaltyPoints(a, order));
    }

    /** Books a paid order: points, used offers and punch cards, and the user's order list. */
    private JsonObject placeOrder(Account a, String type, int store, JsonObject po, JsonObject pay, String state) {
        long number = ++seq;
        double total = po.get("total").getAsDouble();
        int points = (int) Math.floor(total * seed.get("pointsPerDollar").getAsInt());
        a.points += points;
        a.lifetimePoints += points;
        for (JsonElement d : po.getAsJsonArray("loyaltyDiscounts")) {
            int id = num(d.getAsJsonObject(), "offerId");
            a.offerBalance.computeIfPresent(id, (k, v) -> v > 1 ? v - 1 : null);
        }
        JsonArray items = po.getAsJsonArray("displayItems");
        for (JsonObject offer : visibleOffers(a)) {
            if ("PUNCH_CARD".equals(str(offer, "offerType"))) {
                int id = num(offer, "offerId");
                for (JsonElement i : items) {
                    if (i.getAsJsonObject().get("retailModifiedItemId").getAsLong() == offer.get("retailModifiedItemId").getAsLong()) {
                        int p = a.punches.merge(id, (int) i.getAsJsonObject().get("quantity").getAsDouble(), Integer::sum);
                        a.offerBalance.merge(id, p / num(offer, "requiredPunches"), Integer::sum);
                        a.punches.put(id, p % num(offer, "requiredPunches"));
                    }
                }
            }
        }
        String title = items.size() == 0 ? displayName(type) : items.get(0).getAsJsonObject().get("receiptText").getAsString()
                + (items.size() > 1 ? " and " + (items.size() - 1) + " more" : "");
        JsonObject order = o("orderNumber", number, "storeNumber", store, "orderType", type, "orderingSystem", type,
                "orderTime", now(), "orderState", state, "orderStatusMessage", displayName(state), "pickupLocation", "IN_STORE",
                "items", items, "orderTotal", total, "undiscountedPrice", po.get("itemTotal"), "savingsTotal", po.get("discountTotal"),
                "containerDepositFees", 0, "paymentDetails", pay, "combinedOrderPayments", List.of(pay), "paymentMode", "PAY_ONLINE",
                "pointsEarned", points, "orderSummary", po.get("orderSummary"), "barcode", "ORD" + number, "isRefundable", total > 0,
                "orderTitle", title, "orderDescription", title, "orderImage", items.size() == 0 ? null : items.get(0).getAsJsonObject().get("imageName"),
                "deferred", false);
        a.orders.add(0, order);
        return order;
    }

    private JsonObject loyaltyPoints(Account a, JsonObject order) {
        return o("spendable", a.points, "yearly", a.lifetimePoints, "message", "You earned " + order.get("pointsEarned") + " points");
    }

    /** Takes a payment (a stored method, a one-time card or a mobile wallet) and returns its PaymentDetailsMDTO. */
    private JsonObject charge(Account a, JsonObject payment, double amount) {
        failIf(payment == null, 400, "A payment is required");
        amount = m(amount);
        if (payment.has("paymentMethodId") && !payment.get("paymentMethodId").isJsonNull()) {
            JsonObject card = method(a, payment.get("paymentMethodId").getAsLong());
            if ("ZCARD".equals(str(card, "paymentType"))) {
                failIf(card.get("balance").getAsDouble() < amount, 402, "Insufficient gift card balance");
                card.addProperty("balance", m(card.get("balance").getAsDouble() - amount));
                return o("paymentMethodId", card.get("id"), "paymentType", "ZCARD", "lastFourDigits", last4(str(card, "zCardNumber")), "amountCharged", amount);
            }
            failIf(expired(card), 402, "The card has expired");
            return o("paymentMethodId", card.get("id"), "paymentType", "CREDIT_CARD", "creditCardType", card.get("creditCardType"),
                    "lastFourDigits", card.get("lastFour"), "amountCharged", amount);
        }
        if (payment.has("creditCard") && payment.get("creditCard").isJsonObject()) {
            JsonObject cc = payment.getAsJsonObject("creditCard");
            String number = checkCard(cc);
            return o("paymentType", "CREDIT_CARD", "creditCardType", cc.get("creditCardType"), "lastFourDigits", last4(number), "amountCharged", amount);
        }
        if (payment.has("mobilePayment") && payment.get("mobilePayment").isJsonObject()) {
            JsonObject mp = payment.getAsJsonObject("mobilePayment");
            need(str(mp, "base64Data"), "base64Data");
            return o("paymentType", need(str(mp, "paymentType"), "paymentType"), "amountCharged", amount);
        }
        throw new Fail(400, "The payment names no payment method");
    }

    /** Checks a card number (Luhn) and expiry; returns the number. */
    private static String checkCard(JsonObject cc) {
        String number = String.valueOf(str(cc, "creditCardNumber")).replaceAll("[ -]", "");
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        failIf(!number.matches("\\d{12,19}") || sum % 10 != 0, 400, "Invalid card number");
        int month = cc.get("creditCardExpirationMonth").getAsInt();
        failIf(month < 1 || month > 12 || expired(cc), 400, "Invalid or past expiry date");
        return number;
    }

    private static boolean expired(JsonObject card) {
        int year = card.get("creditCardExpirationYear").getAsInt();
        year = year < 100 ? 2000 + year : year;
        return LocalDate.of(year, card.get("creditCardExpirationMonth").getAsInt(), 1).plusMonths(1).isBefore(LocalDate.now().plusDays(1));
    }

    // ---------------------------------------------------------------- scan and go, car wash

    private Object startMpos(Req r) {
        Account a = user(r);
        return mposJson(newSession("MPOS", a, closest(r.qd("latitude"), r.qd("longitude"), s -> true, a)));
    }

    private JsonObject mposJson(Session s) {
        Map<String, List<JsonObject>> byCategory = new TreeMap<>();
        int line = 1;
        for (JsonElement e : seed.getAsJsonArray("menu")) {
            JsonObject m = e.getAsJsonObject();
            if (!"Fuel".equals(str(m, "category"))) {
                byCategory.computeIfAbsent(str(m, "category"), k -> new ArrayList<>()).add(itemJson(m.get("retailModifiedItemId").getAsLong(), 1, line++, null, "MPOS_PICKLIST"));
            }
        }
        List<JsonObject> categories = new ArrayList<>();
        byCategory.forEach((name, items) -> categories.add(o("name", name, "image", items.get(0).get("imageName"), "items", items)));
        return o("sessionId", s.id, "storeNumber", s.store, "sessionExpiration", at(s.expires), "pickListCategories", categories);
    }

    private Object barcodeLookup(Req r) {
        Session s = session(r, r.header("Session-Token"), "MPOS");
        String barcode = r.p.get("barcode");
        for (JsonElement e : seed.getAsJsonArray("menu")) {
            JsonObject m = e.getAsJsonObject();
            if (barcode.equals(str(m, "barcode"))) {
                return o("barcode", barcode, "storeNumber", s.store, "item", itemJson(m.get("retailModifiedItemId").getAsLong(), 1, 1, null, "ITEM_BARCODE_SCAN"));
            }
        }
        throw new Fail(404, "No item with barcode " + barcode);
    }

    private Object startCarWash(Req r) {
        Account a = user(r);
        Session s = newSession("CARWASH", a, closest(null, null, st -> st.get("carWash").getAsBoolean(), a));
        List<JsonObject> packages = new ArrayList<>(), details = new ArrayList<>(), bundles = new ArrayList<>();
        List<Long> bundleIds = new ArrayList<>();
        Map<Long, Double> packagePrice = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("washPackages")) {
            JsonObject p = e.getAsJsonObject();
            packagePrice.put(p.get("carWashPackageId").getAsLong(), p.get("price").getAsDouble());
            packages.add(o("carWashPackageId", p.get("carWashPackageId"), "name", p.get("name"), "purchasable", true,
                    "item", itemJson(p.get("retailModifiedItemId").getAsLong(), 1, 1, null, "UNKNOWN"), "carWashDetailIds", p.get("carWashDetailIds"),
                    "carWashBundleId", seed.getAsJsonArray("washBundles").asList().stream().map(JsonElement::getAsJsonObject)
                            .filter(b -> b.get("carWashPackageId").equals(p.get("carWashPackageId"))).map(b -> b.get("carWashBundleId")).findFirst().orElse(null)));
        }
        for (JsonElement e : seed.getAsJsonArray("washBundles")) {
            JsonObject bdl = e.getAsJsonObject();
            double full = packagePrice.get(bdl.get("carWashPackageId").getAsLong()) * num(bdl, "quantity");
            bundleIds.add(bdl.get("carWashBundleId").getAsLong());
            bundles.add(o("carWashBundleId", bdl.get("carWashBundleId"), "name", bdl.get("name"), "bundleDescription", bdl.get("bundleDescription"),
                    "carWashPackageId", bdl.get("carWashPackageId"), "quantity", bdl.get("quantity"), "imageName", "wash_bundle",
                    "undiscountedPrice", m(full), "discountAmount", m(full - bdl.get("price").getAsDouble()), "totalPrice", bdl.get("price")));
        }
        for (JsonElement e : seed.getAsJsonArray("washDetails")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            JsonObject contains = new JsonObject();
            seed.getAsJsonArray("washPackages").forEach(p -> contains.addProperty(p.getAsJsonObject().get("carWashPackageId").getAsString(),
                    p.getAsJsonObject().getAsJsonArray("carWashDetailIds").contains(d.get("carWashDetailId"))));
            d.add("packageContainsDetailMap", contains);
            details.add(d);
        }
        return o("sessionId", s.id, "sessionExpiration", at(s.expires), "storeNumber", s.store, "carWashCount", a.washes.size(),
                "carWashPackages", packages, "carWashDetails", details, "carWashBundles", bundles,
                "carWashBundleCollection", o("name", "Wash bundles", "description", "Save with a multi-pack", "carWashBundleIds", bundleIds));
    }

    private void addWashes(Account a, JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject c = catalogue().get(e.getAsJsonObject().get("retailModifiedItemId").getAsLong());
            if (c.has("washPackageId")) {
                int count = (int) e.getAsJsonObject().get("quantity").getAsDouble() * c.get("washCount").getAsInt();
                for (int i = 0; i < count; i++) {
                    a.washes.add(o("washCode", digits(8), "packageId", c.get("washPackageId"), "expirationDate", LocalDate.now().plusYears(1).toString()));
                }
            }
        }
    }

    private Object washCodes(Req r) {
        Account a = user(r);
        Map<Long, List<JsonObject>> byPackage = new TreeMap<>();
        a.washes.forEach(w -> byPackage.computeIfAbsent(w.get("packageId").getAsLong(), k -> new ArrayList<>()).add(w));
        List<JsonObject> washes = new ArrayList<>();
        byPackage.forEach((id, list) -> {
            JsonObject p = null;
            for (JsonElement e : seed.getAsJsonArray("washPackages")) {
                p = e.getAsJsonObject().get("carWashPackageId").getAsLong() == id ? e.getAsJsonObject() : p;
            }
            List<JsonObject> details = new ArrayList<>();
            for (JsonElement d : seed.getAsJsonArray("washDetails")) {
                if (p.getAsJsonArray("carWashDetailIds").contains(d.getAsJsonObject().get("carWashDetailId"))) {
                    details.add(d.getAsJsonObject());
                }
            }
            Map<String, Integer> byDate = new TreeMap<>();
            list.forEach(w -> byDate.merge(str(w, "expirationDate"), 1, Integer::sum));
            List<JsonObject> expiries = new ArrayList<>();
            byDate.forEach((date, n) -> expiries.add(o("count", n, "expirationDate", date)));
            washes.add(o("count", list.size(), "washCode", list.get(0).get("washCode"), "expirationDetails", expiries, "washDetails", details,
                    "washPackage", o("carWashPackageId", id, "name", p.get("name"), "purchasable", true, "carWashDetailIds", p.get("carWashDetailIds"),
                            "item", itemJson(p.get("retailModifiedItemId").getAsLong(), 1, 1, null, "UNKNOWN"))));
        });
        return o("totalWashCount", a.washes.size(), "washes", washes);
    }

    // ---------------------------------------------------------------- pump and pay, pump orders

    private Object startPumpAndPay(Req r) {
        Account a = user(r);
        return pumpAndPayJson(newSession("PUMP_AND_PAY", a, closest(r.qd("latitude"), r.qd("longitude"), s -> num(s, "pumps") > 0, a)));
    }

    private JsonObject pumpAndPayJson(Session s) {
        return o("sessionId", s.id, "sessionExpiration", at(s.expires), "storeNumber", s.store, "pumpNumber", s.pump,
                "pumps", pumpStore(store(s.store)).get("pumps"), "accessCode", s.pumpOrder == null ? null : s.pumpOrder.get("accessCode"),
                "items", s.po == null ? List.of() : s.po.get("displayItems"), "invoiceNumber", s.order == null ? null : s.order.get("orderNumber"),
                "upsalesAvailable", true);
    }

    /** Pays for the in-store items added to a pump and pay session. */
    private Object updatePumpAndPayOrder(Req r) {
        Session s = session(r, r.header("Session-Token"), "PUMP_AND_PAY");
        Account a = accounts.get(s.userId);
        JsonObject b = r.obj();
        JsonObject po = samePurchaseOrder(s, b.getAsJsonObject("purchaseOrder"));
        s.order = placeOrder(a, "PUMP_AND_PAY", s.store, po, charge(a, b.getAsJsonObject("payment"), po.get("total").getAsDouble()), "COMPLETED");
        s.state = "PAID";
        return o("order", s.order, "aiuOrderFailed", false, "aiuOrderTimeout", false, "loyaltyPoints", loyaltyPoints(a, s.order));
    }

    /** Sends the fuel order to the pump; the access code unlocks it. */
    private Object submitPumpAndPayOrder(Req r) {
        Session s = session(r, r.header("Session-Token"), "PUMP_AND_PAY");
        Account a = accounts.get(s.userId);
        JsonObject b = r.obj();
        failIf(s.pumpOrder != null, 409, "This session's order was already submitted");
        if (s.order == null && b.has("purchaseOrder") && b.get("purchaseOrder").isJsonObject() && s.po != null) {
            JsonObject po = samePurchaseOrder(s, b.getAsJsonObject("purchaseOrder"));
            s.order = placeOrder(a, "PUMP_AND_PAY", s.store, po, charge(a, b.getAsJsonObject("payment"), po.get("total").getAsDouble()), "COMPLETED");
        }
        s.pumpOrder = newPumpOrder(a, s.store, b.get("pumpNumber").getAsInt(), b.getAsJsonObject("payment"));
        s.pump = b.get("pumpNumber").getAsInt();
        s.state = "SUBMITTED";
        a.pumpAndPay.add(0, s);
        return o("order", s.order, "accessCode", s.pumpOrder.get("accessCode"), "aiuOrderFailed", false, "aiuOrderTimeout", false,
                "notificationQueueUrl", queueUrl(r, s.pumpOrder));
    }

    private JsonObject pumpAndPayOrder(Session s) {
        return o("sessionId", s.id, "sessionState", s.state, "creationTime", s.created, "aiuOrderFailed", false,
                "aiuOrderRetrievalFailed", false, "pumpOrder", s.pumpOrder, "order", s.order);
    }

    private Object initiatePumpOrder(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        failIf(r.path.endsWith("oneTimePayment") && !b.getAsJsonObject("payment").has("creditCard"), 400, "A one-time payment needs a credit card");
        JsonObject po = newPumpOrder(a, b.get("storeNumber").getAsInt(), b.get("pumpNumber").getAsInt(), b.getAsJsonObject("payment"));
        return o("accessCode", po.get("accessCode"), "orderNumber", po.get("orderNumber"), "notificationQueueUrl", queueUrl(r, po));
    }

    /** Gives a pump order its status queue on this server, at the host that the app reached it by. */
    private String queueUrl(Req r, JsonObject pumpOrder) {
        long number = pumpOrder.get("orderNumber").getAsLong();
        pumpOrder.addProperty("notificationQueueUrl", "http://" + r.header("Host") + "/pump/queue/" + number + "/" + sign("queue|" + number));
        return str(pumpOrder, "notificationQueueUrl");
    }

    /** When each pump order was placed, on the stand-in's clock, by order number. */
    private final Map<Long, Long> pumpOrderedAt = new HashMap<>();
    /** The customer reaches the pump and types its code this long after the order... */
    private static final long PUMP_AUTHORIZED_AFTER = 20_000L;
    /** ...and the fuel then flows this long: 5 gallons at 10 gallons a minute. */
    private static final long PUMPING_FOR = 30_000L;

    /**
     * The pump's status queue, as SQS's receive-and-delete with a long poll: each DELETE takes the next message, waiting up
     * to 20 s for one (an empty body when none came). The pump moves with time, as the customer at it does: the code is
     * entered (PUMP_AUTHORIZED) PUMP_AUTHORIZED_AFTER the order, the fuel flows (PUMPING) for PUMPING_FOR at 10 gallons a
     * minute of the store's first grade, and the nozzle is hung up (COMPLETED), when the fuel is charged and the order finished.
     */
    private Object pumpStatus(Req r) throws InterruptedException {
        long number = r.pl("orderNumber");
        failIf(!sign("queue|" + number).equals(r.p.get("key")), 404, "No such queue");
        Account a = accounts.values().stream().filter(x -> x.pumpOrders.stream().anyMatch(p -> p.get("orderNumber").getAsLong() == number))
                .findFirst().orElseThrow(() -> new Fail(404, "No pump order " + number));
        JsonObject p = pumpOrder(a, number);
        long pollEnds = System.currentTimeMillis() + 20_000;
        String next;
        while ((next = nextPumpStatus(p, clock.getAsLong() - pumpOrderedAt.get(number))).isEmpty() && System.currentTimeMillis() < pollEnds) {
            wait(100); // lets the stand-in's other requests in meanwhile
        }
        if (next.equals("COMPLETED")) {
            finishPumping(a, p, PUMPING_FOR / 6000.0);
        }
        if (!next.isEmpty() && !next.equals("FAILED")) {
            p.addProperty("orderState", next);
        }
        return next;
    }

    /** The pump's next message, if it is due this long after the order, else an empty one. */
    private static String nextPumpStatus(JsonObject p, long sinceOrder) {
        return switch (str(p, "orderState")) {
            case "CREATED" -> sinceOrder >= PUMP_AUTHORIZED_AFTER ? "PUMP_AUTHORIZED" : "";
            case "PUMP_AUTHORIZED" -> "PUMPING";
            case "PUMPING" -> sinceOrder >= PUMP_AUTHORIZED_AFTER + PUMPING_FOR ? "COMPLETED" : "";
            case "CANCELLED" -> "FAILED";
            default -> "";
        };
    }

    /** Prices the fuel pumped, charges it and finishes the pump's order, which becomes its session's order when it has none. */
    private void finishPumping(Account a, JsonObject p, double gallons) {
        Map.Entry<String, JsonElement> grade = store(num(p, "storeNumber")).getAsJsonObject("fuelGrades").entrySet().iterator().next();
        double cost = m(gallons * grade.getValue().getAsDouble());
        p.add("lineItems", GSON.toJsonTree(List.of(o("lineNumber", 1, "itemId", 5100, "receiptText", displayName(grade.getKey()),
                "quantity", Math.round(gallons * 1000) / 1000.0, "unitPrice", grade.getValue(), "subtotal", cost, "loyaltyDiscountAmount", 0))));
        JsonObject entry = a.orders.stream().filter(o -> o.get("orderNumber").equals(p.get("orderNumber"))).findFirst().orElseThrow();
        JsonObject auth = entry.getAsJsonObject("paymentDetails");
        JsonObject paid = auth.has("paymentMethodId") && !auth.get("paymentMethodId").isJsonNull() ? charge(a, o("paymentMethodId", auth.get("paymentMethodId")), cost) : auth.deepCopy();
        paid.addProperty("amountCharged", cost);
        JsonObject done = placeOrder(a, "PUMP", num(p, "storeNumber"), o("total", cost, "itemTotal", cost, "discountTotal", 0,
                "loyaltyDiscounts", List.of(), "displayItems", List.of(itemJson(5100, cost, 1, null, "FUEL")), "orderSummary", summary(cost, 0, 0, cost)), paid, "COMPLETED");
        a.orders.remove(done);
        done.entrySet().stream().filter(e -> !List.of("orderNumber", "barcode", "orderTitle", "orderDescription").contains(e.getKey()))
                .forEach(e -> entry.add(e.getKey(), e.getValue()));
        a.pumpAndPay.stream().filter(s -> s.pumpOrder == p && s.order == null).forEach(s -> s.order = entry);
    }

    /** Reserves a pump against an authorised payment; the fuel is charged as it is pumped. */
    private JsonObject newPumpOrder(Account a, int storeNumber, int pump, JsonObject payment) {
        JsonObject store = store(storeNumber);
        failIf(pump < 1 || pump > num(store, "pumps"), 400, "Store " + storeNumber + " has no pump " + pump);
        failIf(busyPumps(storeNumber).contains(pump), 409, "Pump " + pump + " is in use");
        JsonObject auth = charge(a, payment, 0);
        long number = ++seq;
        JsonObject card = userJson(a).getAsJsonObject("loyaltyCard");
        JsonObject order = o("orderNumber", number, "accessCode", digits(6), "storeNumber", storeNumber, "pumpNumber", pump,
                "orderState", "CREATED", "creationTime", now(), "customerFirstName", a.user.get("firstName"),
                "customerLastName", a.user.get("lastName"), "customerPhone", a.user.get("phone"), "lineItems", List.of(),
                "loyaltyLastFourDigits", card == null ? null : last4(str(card, "cardNumber")),
                "payment", o("paymentType", auth.get("paymentType"), "invoiceNumber", number, "lastFourDigits", auth.get("lastFourDigits"),
                        "creditCardType", auth.get("creditCardType"), "paymentMethodId", auth.get("paymentMethodId")));
        a.pumpOrders.add(0, order);
        pumpOrderedAt.put(number, clock.getAsLong());
        a.orders.add(0, o("orderNumber", number, "storeNumber", storeNumber, "orderType", "PUMP", "orderingSystem", "PUMP",
                "orderTime", now(), "orderState", "CREATED", "orderStatusMessage", "Pump " + pump + " reserved", "items", List.of(),
                "orderTotal", 0, "paymentDetails", auth, "barcode", order.get("accessCode"), "orderTitle", "Fuel at pump " + pump,
                "orderDescription", "Pump " + pump + " at store " + storeNumber, "isRefundable", false, "pointsEarned", 0));
        return order;
    }

    private List<Integer> busyPumps(int storeNumber) {
        List<Integer> busy = new ArrayList<>();
        accounts.values().forEach(a -> a.pumpOrders.stream().filter(p -> num(p, "storeNumber") == storeNumber
                && isActive(a, p)).forEach(p -> busy.add(num(p, "pumpNumber"))));
        return busy;
    }

    private boolean isActive(Account a, JsonObject pumpOrder) {
        return a.orders.stream().anyMatch(o -> o.get("orderNumber").equals(pumpOrder.get("orderNumber")) && "CREATED".equals(str(o, "orderState")));
    }

    private JsonObject pumpStore(JsonObject store) {
        List<Integer> busy = busyPumps(num(store, "storeNumber"));
        List<JsonObject> pumps = new ArrayList<>();
        for (int i = 1; i <= num(store, "pumps"); i++) {
            pumps.add(o("pumpNumber", i, "available", !busy.contains(i)));
        }
        return o("storeNumber", store.get("storeNumber"), "pumps", pumps);
    }

    private JsonObject pumpOrder(Account a, long number) {
        return a.pumpOrders.stream().filter(p -> p.get("orderNumber").getAsLong() == number).findFirst()
                .orElseThrow(() -> new Fail(404, "No pump order " + number));
    }

    private Object pumpOrders(Req r) {
        Account a = user(r);
        int page = r.qi("page") == null ? 0 : r.qi("page"), size = r.qi("size") == null ? 20 : r.qi("size");
        return a.pumpOrders.stream().skip((long) page * size).limit(size).toList();
    }

    // ---------------------------------------------------------------- orders and receipts

    private JsonObject order(Account a, long number) {
        return a.orders.stream().filter(o -> o.get("orderNumber").getAsLong() == number).findFirst()
                .orElseThrow(() -> new Fail(404, "No order " + number));
    }

    private Object orders(Req r) {
        String type = r.q("orderType");
        return user(r).orders.stream().filter(o -> type == null || type.equals(str(o, "orderType"))).toList();
    }

    private Object cancelOrder(Req r) {
        Account a = user(r);
        JsonObject order = order(a, r.pl("orderId"));
        failIf(!"CREATED".equals(str(order, "orderState")), 409, "Order " + order.get("orderNumber") + " can no longer be cancelled");
        order.addProperty("orderState", "CANCELLED");
        order.addProperty("orderStatusMessage", "Cancelled");
        a.pumpOrders.stream().filter(p -> p.get("orderNumber").equals(order.get("orderNumber"))).forEach(p -> p.addProperty("orderState", "CANCELLED"));
        return null;
    }

    private Object orderStatus(Req r) {
        JsonObject order = order(user(r), r.pl("orderNumber"));
        return o("orderNumber", order.get("orderNumber"), "orderStatus", order.has("elvetroStatus") ? order.get("elvetroStatus") : order.get("orderState"));
    }

    /** The customer has arrived for a curbside pickup, at the given parking spot. */
    private Object imHere(Req r) {
        JsonObject b = r.obj();
        JsonObject order = order(user(r), b.get("orderNumber").getAsLong());
        order.addProperty("elvetroStatus", "ARRIVED");
        if (b.has("spotNumber") && !b.get("spotNumber").isJsonNull()) {
            order.addProperty("pickupLocation", "SPOT " + b.get("spotNumber").getAsInt());
        }
        return null;
    }

    private Object favoriteOrder(Req r) {
        JsonObject order = order(user(r), r.pl("orderId"));
        if (!order.has("favoriteId")) {
            order.addProperty("favoriteId", (int) ++seq);
        }
        return order.get("favoriteId");
    }

    /** The path's orderId is the favorite id that adding the favorite answered, as the app sends it. */
    private Object unfavoriteOrder(Req r) {
        long favoriteId = r.pl("orderId");
        user(r).orders.stream().filter(o -> o.has("favoriteId") && o.get("favoriteId").getAsLong() == favoriteId).findFirst()
                .orElseThrow(() -> new Fail(404, "No favorite " + favoriteId)).remove("favoriteId");
        return null;
    }

    private Object receipts(Req r) {
        return o("orders", user(r).orders.stream().filter(o -> "COMPLETED".equals(str(o, "orderState"))).toList());
    }

    // ---------------------------------------------------------------- wallet

    private JsonObject method(Account a, long id) {
        JsonObject m = a.wallet.get(id);
        failIf(m == null, 404, "No payment method " + id);
        return m;
    }

    private JsonObject method(Account a, String uid) {
        try {
            return method(a, Long.parseLong(uid));
        } catch (NumberFormatException e) {
            throw new Fail(404, "No payment method " + uid);
        }
    }

    private List<JsonObject> cards(Account a, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : a.wallet.values()) {
            if (type.equals(str(c, "paymentType"))) {
                list.add(type.equals("ZCARD") ? masked(c) : c);
                if (type.equals("CREDIT_CARD")) {
                    c.addProperty("expired", expired(c));
                }
            }
        }
        return list;
    }

    private static JsonObject masked(JsonObject zcard) {
        JsonObject c = zcard.deepCopy();
        c.addProperty("zCardNumber", "************" + last4(str(zcard, "zCardNumber")));
        c.remove("pin");
        return c;
    }

    private void addToWallet(Account a, JsonObject method) {
        boolean first = a.wallet.isEmpty();
        method.addProperty("defaultMethod", first);
        a.wallet.put(method.get("id").getAsLong(), method);
    }

    private Object addCreditCard(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        String number = checkCard(b);
        long id = ++seq;
        JsonObject card = o("id", id, "paymentType", "CREDIT_CARD", "name", str(b, "creditCardType") + " " + last4(number),
                "creditCardType", need(str(b, "creditCardType"), "creditCardType"), "lastFour", last4(number),
                "creditCardExpirationMonth", b.get("creditCardExpirationMonth"), "creditCardExpirationYear", b.get("creditCardExpirationYear"),
                "expired", false, "addressDTO", b.get("addressDTO"));
        addToWallet(a, card);
        return card;
    }

    private Object updateCreditCard(Req r) {
        Account a = user(r);
        JsonObject card = method(a, r.p.get("paymentMethodUid"));
        JsonObject b = r.obj();
        JsonObject check = card.deepCopy();
        copy(b, check, "creditCardType", "creditCardExpirationMonth", "creditCardExpirationYear", "addressDTO", "creditCardNumber");
        if (check.has("creditCardNumber")) {
            check.addProperty("lastFour", last4(checkCard(check)));
            check.remove("creditCardNumber");
        } else if (expired(check)) {
            throw new Fail(400, "Invalid or past expiry date");
        }
        check.addProperty("expired", false);
        check.entrySet().forEach(e -> card.add(e.getKey(), e.getValue()));
        if (b.has("defaultMethod") && b.get("defaultMethod").getAsBoolean()) {
            makeDefault(a, card);
        }
        return card;
    }

    private void makeDefault(Account a, JsonObject method) {
        a.wallet.values().forEach(c -> c.addProperty("defaultMethod", c == method));
    }

    private Object removePaymentMethod(Req r) {
        Account a = user(r);
        JsonObject m = a.wallet.remove(method(a, r.p.get("paymentMethodId")).get("id").getAsLong());
        if (m.get("defaultMethod").getAsBoolean() && !a.wallet.isEmpty()) {
            makeDefault(a, a.wallet.values().iterator().next());
        }
        return null;
    }

    private Object setDefaultPaymentMethod(Req r) {
        Account a = user(r);
        makeDefault(a, method(a, r.pl("paymentMethodId")));
        return null;
    }

    /** Full numbers and PINs, for a session that a PIN check (pin/validate) opened. */
    private Object unmaskedZCards(Req r) {
        Account a = user(r);
        failIf(!String.valueOf(a.id).equals(verify(r.header("Session-Token"), "pin")), 401, "PIN check required");
        return a.wallet.values().stream().filter(c -> "ZCARD".equals(str(c, "paymentType"))).toList();
    }

    /** The request, once its Session-Token is the signed-in user's PIN check token (as for unmaskedZCards). */
    private Req pinChecked(Req r) {
        failIf(!String.valueOf(user(r).id).equals(verify(r.header("Session-Token"), "pin")), 401, "PIN check required");
        return r;
    }

    private Object zCardNumbers(Req r) {
        return user(r).wallet.values().stream().filter(c -> "ZCARD".equals(str(c, "paymentType")))
                .map(c -> o("paymentMethodId", c.get("id"), "giftCardNumber", c.get("zCardNumber"))).toList();
    }

    private JsonObject zcard(Account a, long id) {
        JsonObject c = method(a, id);
        failIf(!"ZCARD".equals(str(c, "paymentType")), 400, "Payment method " + id + " is not a gift card");
        return c;
    }

    private JsonObject newZCard(double amount, String name) {
        long id = ++seq;
        String number = "6" + digits(18);
        JsonObject card = o("id", id, "paymentType", "ZCARD", "name", name == null ? "Gift card " + last4(number) : name,
                "zCardNumber", number, "pin", digits(4), "balance", m(amount), "autoReloadEnabled", false);
        giftCards.put(number, card);
        return card;
    }

    private Object addFunds(Req r, long target) {
        Account a = user(r);
        JsonObject b = r.obj();
        JsonObject card = zcard(a, target);
        double amount = positive(b, "amount");
        JsonObject payment = b.deepCopy();
        if (b.has("sourcePaymentMethodId") && !b.get("sourcePaymentMethodId").isJsonNull()) {
            payment.add("paymentMethodId", b.get("sourcePaymentMethodId"));
        }
        charge(a, payment, amount);
        card.addProperty("balance", m(card.get("balance").getAsDouble() + amount));
        return masked(card);
    }

    /** Adds a physical gift card that this backend issued, by its number and PIN, to the wallet. */
    private Object convertZCard(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        JsonObject card = issuedCard(str(b, "cardNumber"), str(b, "cardPin"));
        failIf(accounts.values().stream().anyMatch(x -> x.wallet.containsValue(card)), 409, "This card is already in a wallet");
        if (str(b, "cardName") != null) {
            card.addProperty("name", str(b, "cardName"));
        }
        addToWallet(a, card);
        return masked(card);
    }

    private JsonObject issuedCard(String number, String pin) {
        JsonObject card = number == null ? null : giftCards.get(number.replaceAll("\\D", ""));
        failIf(card == null || !str(card, "pin").equals(pin), 404, "Unknown card number or PIN");
        return card;
    }

    private Object updateZCard(Req r) {
        Account a = user(r);
        JsonObject card = zcard(a, r.pl("paymentMethodId"));
        JsonObject b = r.obj();
        if (b.has("autoReloadEnabled") && b.get("autoReloadEnabled").getAsBoolean()) {
            method(a, b.get("sourceAutoReloadPaymentMethodId").getAsLong());
            positive(b, "reloadAmount");
        }
        copy(b, card, "name", "autoReloadEnabled", "reloadAmount", "balanceThreshold", "sourceAutoReloadPaymentMethodId");
        if (b.has("defaultMethod") && b.get("defaultMethod").getAsBoolean()) {
            makeDefault(a, card);
        }
        return masked(card);
    }

    private Object transferFunds(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        double amount = positive(b, "amount");
        JsonObject source = b.has("sourcePaymentMethodId") && !b.get("sourcePaymentMethodId").isJsonNull()
                ? zcard(a, b.get("sourcePaymentMethodId").getAsLong()) : issuedCard(str(b, "sourceCardNumber"), str(b, "sourceCardPin"));
        JsonObject target = zcard(a, b.get("targetPaymentMethodId").getAsLong());
        failIf(source == target || source.get("balance").getAsDouble() < amount, 400, source == target ? "Source and target are the same card" : "Insufficient balance");
        source.addProperty("balance", m(source.get("balance").getAsDouble() - amount));
        target.addProperty("balance", m(target.get("balance").getAsDouble() + amount));
        return cards(a, "ZCARD");
    }

    private Object buyGiftCard(Req r, JsonObject payment) {
        Account a = user(r);
        JsonObject b = r.obj();
        double amount = positive(b, "amount");
        charge(a, payment, amount);
        JsonObject card = newZCard(amount, null);
        if (b.has("autoReloadEnabled") && b.get("autoReloadEnabled").getAsBoolean()) {
            copy(b, card, "autoReloadEnabled", "reloadAmount", "balanceThreshold");
        }
        addToWallet(a, card);
        return o("giftCard", masked(card), "giftCardNumber", o("paymentMethodId", card.get("id"), "giftCardNumber", card.get("zCardNumber")));
    }

    private Object giftCardBalance(Req r) {
        return issuedCard(r.p.get("cardNumber"), r.header("Card-Pin")).get("balance");
    }

    /** A gift (voucher) is a signed link sent to the recipient; converting it makes a gift card. */
    private JsonObject newVoucher(Account a, String recipientName, String email, LocalDate start, double amount, String message, JsonObject gift) {
        String key = digits(12);
        String startTime = start.toString(), endTime = start.plusYears(1).toString();
        JsonObject v = o("voucherKey", key, "purchaserName", (str(a.user, "firstName") + " " + str(a.user, "lastName")).trim(),
                "voucherAmount", m(amount), "recipientName", recipientName, "recipientEmail", email, "message", message,
                "startTime", startTime, "endTime", endTime, "signature", sign(key + "|" + startTime + "|" + endTime), "gift", gift, "redeemed", false);
        vouchers.put(key, v);
        if (email != null) {
            deliver(email, "gift?voucherKey=" + key + "&startTime=" + startTime + "&endTime=" + endTime + "&signature=" + str(v, "signature"));
        }
        return v;
    }

    private Object buyVoucher(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        double amount = positive(b, "voucherAmount");
        JsonObject payment = b.deepCopy();
        if (b.has("sourcePaymentMethodId") && !b.get("sourcePaymentMethodId").isJsonNull()) {
            payment.add("paymentMethodId", b.get("sourcePaymentMethodId"));
        }
        charge(a, payment, amount);
        newVoucher(a, str(b, "recipientName"), need(str(b, "recipientEmailAddress"), "recipientEmailAddress"),
                LocalDate.of(num(b, "startYear"), num(b, "startMonth"), num(b, "startDay")), amount, str(b, "message"), null);
        return null;
    }

    private JsonObject openVoucher(String key) {
        JsonObject v = key == null ? null : vouchers.get(key);
        failIf(v == null, 404, "Unknown gift");
        failIf(v.get("redeemed").getAsBoolean(), 410, "This gift was already redeemed");
        return v;
    }

    private Object voucher(Req r) {
        JsonObject v = openVoucher(r.p.get("voucherKey"));
        return o("purchaserName", v.get("purchaserName"), "voucherAmount", v.get("voucherAmount"));
    }

    private JsonObject signedVoucher(JsonObject b) {
        JsonObject v = openVoucher(str(b, "voucherKey"));
        failIf(!sign(str(b, "voucherKey") + "|" + str(b, "startTime") + "|" + str(b, "endTime")).equals(str(b, "signature")), 401, "The gift link is not valid");
        failIf(LocalDate.parse(str(v, "startTime")).isAfter(LocalDate.now()), 400, "This gift can be redeemed from " + str(v, "startTime"));
        v.addProperty("redeemed", true);
        return v;
    }

    private Object convertVoucher(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        JsonObject v = signedVoucher(b);
        JsonObject card = newZCard(v.get("voucherAmount").getAsDouble(), str(b, "cardName"));
        addToWallet(a, card);
        return masked(card);
    }

    private Object transferVoucher(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        JsonObject target = zcard(a, b.get("targetPaymentMethodId").getAsLong());
        JsonObject v = signedVoucher(b);
        target.addProperty("balance", m(target.get("balance").getAsDouble() + v.get("voucherAmount").getAsDouble()));
        return masked(target);
    }

    private Object giftContent(Req r) {
        JsonObject themes = seed.getAsJsonObject("giftThemes").deepCopy();
        themes.addProperty("giftMaxDeliveryDate", at(System.currentTimeMillis() + num(themes, "giftMaxDeliveryDateInDays") * 24 * 60 * MINUTE));
        // the app loads a design's picture from its imageName as a URL: picture serves it, at the address the app reached this backend by
        themes.getAsJsonArray("giftThemeTileContents").forEach(t -> t.getAsJsonObject().addProperty("imageName",
                "http://" + r.header("Host") + "/images/" + str(t.getAsJsonObject(), "imageName")));
        return GSON.toJson(themes);
    }

    /** Each picture's colour, by the picture's place in the seed. */
    private static final int[] DESIGN_COLOURS = {0xE4572E, 0x2E86AB, 0x4CAF50, 0x8E44AD, 0xF2A541};

    /** The fields of the seed's home sections that name a picture. */
    private static final Set<String> PICTURE_FIELDS = Set.of("url", "imageUrl");

    /** Collects the pictures that the seeded element names into names; with a base, each name in it is made its URL, base + name. */
    private static JsonElement pictures(JsonElement e, String base, List<String> names) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> pictures(item, base, names));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (PICTURE_FIELDS.contains(f.getKey())) {
                    names.add(f.getValue().getAsString());
                    if (base != null) {
                        f.setValue(new com.google.gson.JsonPrimitive(base + f.getValue().getAsString()));
                    }
                } else {
                    pictures(f.getValue(), base, names);
                }
            }
        }
        return e;
    }

    /** A seeded gift design's or home section's picture, drawn as a PNG: one solid shape in the picture's own colour (3:2, as a card). */
    private Object picture(Req r) throws IOException {
        List<String> names = new ArrayList<>();
        seed.getAsJsonObject("giftThemes").getAsJsonArray("giftThemeTileContents").forEach(d -> names.add(str(d.getAsJsonObject(), "imageName")));
        pictures(seed.get("homeSections"), null, names);
        int i = names.indexOf(r.p.get("name"));
        failIf(i < 0, 404, "No picture " + r.p.get("name"));
        BufferedImage image = new BufferedImage(360, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(DESIGN_COLOURS[i % DESIGN_COLOURS.length]));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Buys a themed gift; the answer is the purchased gift (PurchasedGiftMDTO) with its order and the link that the recipient opens. */
    private Object purchaseGift(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        JsonObject g = b.getAsJsonObject("giftInfo");
        double amount = positive(g, "giftAmount");
        JsonObject pay = charge(a, b.getAsJsonObject("payment"), amount);
        LocalDate start = g.has("startYear") && !g.get("startYear").isJsonNull()
                ? LocalDate.of(num(g, "startYear"), num(g, "startMonth"), num(g, "startDay")) : LocalDate.now();
        JsonObject v = newVoucher(a, str(g, "recipientName"), "EMAIL".equals(str(g, "giftDeliveryType")) ? str(g, "recipientEmail") : null,
                start, amount, str(g, "giftMessage"), g);
        String link = "http://" + r.header("Host") + "/gift?voucherKey=" + str(v, "voucherKey") + "&startTime=" + str(v, "startTime")
                + "&endTime=" + str(v, "endTime") + "&signature=" + str(v, "signature");
        JsonObject po = o("total", m(amount), "itemTotal", m(amount), "discountTotal", 0, "loyaltyDiscounts", new JsonArray(),
                "displayItems", new JsonArray(), "orderSummary", summary(amount, 0, 0, amount));
        return new GsonBuilder().disableHtmlEscaping().create().toJson(o("recipientName", v.get("recipientName"), "recipientEmail", v.get("recipientEmail"), "senderName", v.get("purchaserName"),
                "giftDeliveryType", str(g, "giftDeliveryType"), "giftURL", link, "textMessage", str(g, "giftMessage"), "deliveryDate", v.get("startTime"),
                "order", placeOrder(a, "GIFT", 0, po, pay, "COMPLETED")));
    }

    /** The gift being redeemed, named by its key in Session-Token, with the user's gift cards. */
    private Object redeemableGift(Req r) {
        Account a = user(r);
        JsonObject v = openVoucher(r.header("Session-Token"));
        JsonObject g = v.get("gift").isJsonObject() ? v.getAsJsonObject("gift") : new JsonObject();
        return o("userGiftCards", cards(a, "ZCARD"), "redeemableGift", o("voucherKey", v.get("voucherKey"),
                "recipientName", v.get("recipientName"), "recipientEmail", v.get("recipientEmail"), "senderName", v.get("purchaserName"),
                "deliveryDate", v.get("startTime"), "expirationDate", v.get("endTime"), "defaultGiftCardName", "Gift from " + str(v, "purchaserName"),
                "giftAmount", v.get("voucherAmount"), "giftMessage", v.get("message"), "giftAnimationImages", g.get("giftAnimationImages"),
                "giftTileBackground", g.get("giftTileBackground"), "giftTileDescription", g.get("giftTileDescription"),
                "darkText", g.has("darkText") && g.get("darkText").getAsBoolean()));
    }

    // ---------------------------------------------------------------- loyalty

    private List<JsonObject> visibleOffers(Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            if (!offer.has("promoCode") || a.promoOffers.contains(num(offer, "offerId"))) {
                list.add(offer);
            }
        }
        return list;
    }

    private JsonObject offer(int id) {
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            if (num(e.getAsJsonObject(), "offerId") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, "No offer " + id);
    }

    private JsonObject offerJson(Account a, JsonObject offer) {
        int id = num(offer, "offerId");
        boolean punch = "PUNCH_CARD".equals(str(offer, "offerType"));
        int balance = a.offerBalance.getOrDefault(id, 0);
        return o("offerId", id, "offerName", offer.get("offerName"), "offerDescription", offer.get("offerDescription"),
                "imageURL", offer.get("imageURL"), "offerType", offer.get("offerType"), "tabName", offer.get("tabName"),
                "isNew", !a.readOffers.contains(id), "isAccepted", "ACCEPT".equals(a.offerActions.get(id)), "balance", balance,
                "pending", false, "isPunchCard", punch, "punchCard", punch ? o("currentPunches", a.punches.getOrDefault(id, 0),
                        "requiredPunches", offer.get("requiredPunches"), "balance", balance, "rewardImage", offer.get("imageURL"),
                        "progressMessage", a.punches.getOrDefault(id, 0) + " of " + offer.get("requiredPunches")) : null);
    }

    private JsonObject unreadCounts(Account a) {
        JsonObject counts = new JsonObject();
        for (JsonObject offer : visibleOffers(a)) {
            int unread = a.readOffers.contains(num(offer, "offerId")) ? 0 : 1;
            String tab = str(offer, "tabName");
            counts.addProperty(tab, (counts.has(tab) ? counts.get(tab).getAsInt() : 0) + unread);
        }
        return counts;
    }

    private Object createLoyaltyCard(Req r) {
        Account a = self(r);
        JsonObject b = r.obj();
        String number = need(str(b, "cardNumber"), "cardNumber").replaceAll("\\s", "");
        failIf(!number.matches("\\d{8,19}"), 400, "A loyalty card number is 8 to 19 digits");
        failIf(accounts.values().stream().anyMatch(x -> x.loyaltyCards.values().stream().anyMatch(c -> number.equals(str(c, "cardNumber")))), 409, "This loyalty card is already registered");
        int id = (int) ++seq;
        JsonObject card = o("cardId", id, "cardNumber", number, "cardName", str(b, "cardName"), "active", true, "primary", a.loyaltyCards.isEmpty());
        a.loyaltyCards.put(id, card);
        return card;
    }

    private JsonObject loyaltyCard(Account a, int id) {
        JsonObject c = a.loyaltyCards.get(id);
        failIf(c == null, 404, "No loyalty card " + id);
        return c;
    }

    private Object deleteLoyaltyCard(Req r) {
        Account a = self(r);
        JsonObject c = a.loyaltyCards.remove(loyaltyCard(a, r.pi("cardId")).get("cardId").getAsInt());
        if (c.get("primary").getAsBoolean() && !a.loyaltyCards.isEmpty()) {
            a.loyaltyCards.values().iterator().next().addProperty("primary", true);
        }
        return null;
    }

    private Object updateLoyaltyCard(Req r) {
        Account a = self(r);
        JsonObject c = loyaltyCard(a, r.pi("cardId"));
        JsonObject b = r.obj();
        copy(b, c, "cardName", "active", "pin");
        if (b.has("primary") && b.get("primary").getAsBoolean()) {
            a.loyaltyCards.values().forEach(x -> x.addProperty("primary", x == c));
        }
        return null;
    }

    private Object allOffers(Req r) {
        Account a = user(r);
        List<JsonObject> accepted = new ArrayList<>(), unaccepted = new ArrayList<>();
        visibleOffers(a).forEach(offer -> ("ACCEPT".equals(a.offerActions.get(num(offer, "offerId"))) ? accepted : unaccepted).add(offerJson(a, offer)));
        return o("accepted", accepted, "unaccepted", unaccepted);
    }

    private Object offers(Req r) {
        Account a = user(r);
        List<String> types = r.qs("offerTypes");
        return visibleOffers(a).stream().filter(x -> types == null || types.contains(str(x, "offerType"))).map(x -> offerJson(a, x)).toList();
    }

    /** Points turn into cents off a gallon: each step costs the seed's points for its cents. */
    private JsonObject fuelOffers(Account a) {
        JsonObject rate = seed.getAsJsonObject("centsOffPerPurchase");
        int points = num(rate, "points");
        double cents = rate.get("cents").getAsDouble();
        List<JsonObject> options = new ArrayList<>();
        for (int n = 1; n <= 3 && n * points <= a.points; n++) {
            options.add(o("amount", m(n * cents / 100), "points", n * points, "multiplier", n));
        }
        int all = a.points / points;
        return o("totalFuelSavings", m(a.fuelSavings), "totalAvailablePoints", a.points, "pointsToFuelSavings", options,
                "convertItAll", all == 0 ? null : o("amount", m(all * cents / 100), "points", all * points, "multiplier", all),
                "savingsHistory", a.fuelHistory);
    }

    private Object rewardz(Req r) {
        Account a = user(r);
        return o("loyaltyCards", a.loyaltyCards.values(), "offers", visibleOffers(a).stream().map(x -> offerJson(a, x)).toList(),
                "unreadOfferCounts", unreadCounts(a), "loyaltyTierStatus", tierStatus(a), "fuelOffersResponse", fuelOffers(a), "partialErrors", List.of());
    }

    private Object userRewards(Req r) {
        Account a = user(r);
        int rank = num(tierStatus(a), "currentTierIndex") + 1;
        List<JsonObject> available = new ArrayList<>();
        for (JsonObject offer : visibleOffers(a)) {
            if (offer.has("pointCost") && num(offer, "pointCost") <= a.points) {
                available.add(o("tier", rank, "id", offer.get("offerId"), "name", offer.get("offerName"), "pointCost", offer.get("pointCost"), "image", offer.get("imageURL")));
            }
        }
        List<JsonObject> redeemed = new ArrayList<>();
        a.rewardsRedeemed.forEach((id, count) -> redeemed.add(o("count", count, "id", id, "name", offer(id).get("offerName"),
                "image", offer(id).get("imageURL"), "pointCost", offer(id).get("pointCost"))));
        return o("redeemedRewards", redeemed, "availableRewards", available, "spendablePoints", a.points, "partialErrors", List.of());
    }

    private Object extraCentOffFuel(Req r) {
        Account a = self(r);
        int n = r.obj().get("purchaseNumber").getAsInt();
        JsonObject rate = seed.getAsJsonObject("centsOffPerPurchase");
        int cost = n * num(rate, "points");
        failIf(n < 1 || cost > a.points, 400, "Not enough points");
        a.points -= cost;
        double saved = n * rate.get("cents").getAsDouble() / 100;
        a.fuelSavings += saved;
        a.fuelHistory.add(0, LocalDate.now() + ": " + cost + " points for $" + String.format("%.2f", saved) + " off fuel");
        return fuelOffers(a);
    }

    private Object purchaseReward(Req r) {
        Account a = self(r);
        JsonObject offer = offer(r.pi("offerId"));
        failIf(!offer.has("pointCost"), 400, "This offer cannot be bought with points");
        failIf(num(offer, "pointCost") > a.points, 400, "Not enough points");
        a.points -= num(offer, "pointCost");
        a.rewardsRedeemed.merge(num(offer, "offerId"), 1, Integer::sum);
        a.offerBalance.merge(num(offer, "offerId"), 1, Integer::sum);
        return null;
    }

    private Object readOffers(Req r) {
        Account a = user(r);
        visibleOffers(a).forEach(x -> a.readOffers.add(num(x, "offerId")));
        return o("unreadOfferCounts", unreadCounts(a));
    }

    private Object updateOffer(Req r) {
        Account a = user(r);
        int id = num(offer(r.pi("offerId")), "offerId");
        String action = need(str(r.obj(), "action"), "action");
        switch (action) {
            case "READ" -> a.readOffers.add(id);
            case "ACCEPT", "DECLINE" -> a.offerActions.put(id, action);
            default -> throw new Fail(400, "Unknown action " + action);
        }
        return null;
    }

    private JsonObject promo(String code) {
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            if (code != null && code.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "promoCode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object validatePromoCode(Req r) {
        boolean valid = promo(str(r.obj(), "promoCode")) != null;
        return o("valid", valid, "reason", valid ? null : "Unknown promo code");
    }

    private Object redeemPromoCode(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        failIf(b.has("userId") && b.get("userId").getAsInt() != a.id, 403, "Not this user's account");
        return List.of(offerJson(a, unlockPromo(a, str(b, "promoCode"))));
    }

    private JsonObject unlockPromo(Account a, String code) {
        JsonObject offer = promo(code);
        failIf(offer == null, 400, "Unknown promo code");
        failIf(!a.promoOffers.add(num(offer, "offerId")), 409, "Promo code already redeemed");
        a.offerBalance.merge(num(offer, "offerId"), 1, Integer::sum);
        return offer;
    }

    // ---------------------------------------------------------------- EV charging

    private JsonObject connectorJson(JsonObject charger, JsonObject c) {
        boolean active = evSessions.values().stream().anyMatch(s -> s.get("chargerId").equals(charger.get("chargerId"))
                && s.get("connectorId").equals(c.get("connectorId")));
        JsonObject range = o("id", 1, "startTime", "00:00", "endTime", "23:59", "tariff", o("id", 1, "name", "Standard", "kwhRate", c.get("kwhRate")));
        return o("chargerId", charger.get("chargerId"), "connectorId", c.get("connectorId"), "connectorStatus", active ? "CHARGING" : "AVAILABLE",
                "activeSession", active, "name", c.get("name"), "placement", c.get("placement"), "type", c.get("type"),
                "maxPowerKw", c.get("maxPowerKw"), "kwhRate", c.get("kwhRate"), "pricing", o("currentTariffTimeRange", range, "tariffTimeRanges", List.of(range)));
    }

    private Object chargers(Req r) {
        JsonObject store = store(r.pi("storeNumber"));
        List<JsonObject> chargers = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("chargers")) {
            JsonObject ch = e.getAsJsonObject();
            List<JsonObject> connectors = new ArrayList<>();
            ch.getAsJsonArray("connectors").forEach(c -> connectors.add(connectorJson(ch, c.getAsJsonObject())));
            chargers.add(o("chargerId", ch.get("chargerId"), "chargingSpeed", ch.get("chargingSpeed"), "connectors", connectors));
        }
        return o("storeNumber", store.get("storeNumber"), "chargers", chargers);
    }

    /** The charger and connector seed records whose ids match, as {charger, connector, store}. */
    private JsonObject[] findConnector(Integer storeNumber, Integer chargerId, int connectorId) {
        for (JsonObject s : stores()) {
            for (JsonElement ch : s.getAsJsonArray("chargers")) {
                for (JsonElement c : ch.getAsJsonObject().getAsJsonArray("connectors")) {
                    if ((storeNumber == null || storeNumber == num(s, "storeNumber")) && (chargerId == null || chargerId == num(ch.getAsJsonObject(), "chargerId"))
                            && connectorId == num(c.getAsJsonObject(), "connectorId")) {
                        return new JsonObject[]{ch.getAsJsonObject(), c.getAsJsonObject(), s};
                    }
                }
            }
        }
        throw new Fail(404, "No such connector");
    }

    private Object connectorStatus(Req r) {
        JsonObject[] found = findConnector(null, r.pi("chargerId"), r.pi("connectorId"));
        return connectorJson(found[0], found[1]);
    }

    private Object startCharging(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        JsonObject[] found = findConnector(b.get("storeNumber").getAsInt(), null, b.get("connectorId").getAsInt());
        failIf(connectorJson(found[0], found[1]).get("activeSession").getAsBoolean(), 409, "The connector is in use");
        charge(a, b.getAsJsonObject("payment"), 0);
        int number = (int) ++seq;
        evSessions.put(number, o("orderNumber", number, "userId", a.id, "storeNumber", found[2].get("storeNumber"), "chargerId", found[0].get("chargerId"),
                "connectorId", found[1].get("connectorId"), "start", System.currentTimeMillis(), "kw", found[1].get("maxPowerKw").getAsDouble() / 2,
                "rate", found[1].get("kwhRate")));
        return chargingStatus(evSessions.get(number));
    }

    /** Energy grows with the time since the start at half the connector's power, into a 60 kWh battery. */
    private JsonObject chargingStatus(JsonObject s) {
        double hours = (System.currentTimeMillis() - s.get("start").getAsLong()) / 3_600_000.0;
        double kwh = s.get("kw").getAsDouble() * hours;
        return o("sessionDetails", o("orderNumber", s.get("orderNumber"), "storeNumber", s.get("storeNumber"),
                "cost", m(kwh * s.get("rate").getAsDouble()), "powerConsumed", Math.round(kwh * 1000) / 1000.0,
                "realtimePower", s.get("kw"), "percentageOfCharge", Math.min(100, Math.round(kwh / 60 * 1000) / 10.0)));
    }

    private Object chargingStatus(Req r) {
        Account a = user(r);
        JsonObject s = evSessions.get(r.obj().get("orderNumber").getAsInt());
        failIf(s == null || s.get("userId").getAsInt() != a.id, 404, "No such charging session");
        return chargingStatus(s);
    }

    // ---------------------------------------------------------------- subscriptions

    private List<JsonObject> plans() {
        List<JsonObject> list = new ArrayList<>();
        seed.getAsJsonArray("subscriptionPlans").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonObject plan(int id) {
        return plans().stream().filter(p -> num(p, "subscriptionId") == id).findFirst().orElseThrow(() -> new Fail(404, "No subscription " + id));
    }

    private JsonObject subscription(Account a, JsonObject plan) {
        JsonObject us = a.subscriptions.get(num(plan, "subscriptionId"));
        double price = plan.get("price").getAsDouble(), tax = m(price * seed.get("taxRate").getAsDouble());
        String img = str(plan, "imageName");
        JsonObject s = o("subscriptionId", plan.get("subscriptionId"), "name", plan.get("name"), "description", plan.get("description"),
                "subscriptionGroup", plan.get("subscriptionGroup"), "subscriptionGroupAbbrev", plan.get("subscriptionGroupAbbrev"),
                "subscriptionType", plan.get("subscriptionType"), "price", price, "tax", tax, "total", m(price + tax), "terms", plan.get("terms"),
                "limitNumber", plan.get("limitNumber"), "iconBackgroundColor", plan.get("iconBackgroundColor"), "mainImageName", img,
                "backgroundImageName", img + "_background", "itemImageName", img + "_item", "splashImageName", img + "_splash",
                "available", us == null, "status", us == null ? "AVAILABLE" : us.get("status"));
        if (us != null) {
            OffsetDateTime renew = OffsetDateTime.parse(str(us, "nextRenewalDate"));
            us.entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
            s.addProperty("daysUntilNextRenewalDate", Math.max(0, java.time.Duration.between(OffsetDateTime.now(), renew).toDays()));
            JsonObject card = a.wallet.get(us.get("paymentMethodId").getAsLong());
            if (card != null && card.has("lastFour")) {
                s.add("creditCardLastFourDigits", card.get("lastFour"));
                s.add("creditCardType", card.get("creditCardType"));
                s.addProperty("creditCardExpirationMonth", card.get("creditCardExpirationMonth").getAsString());
                s.add("creditCardExpirationYear", card.get("creditCardExpirationYear"));
            }
        }
        return s;
    }

    private Object createSubscription(Req r) {
        Account a = user(r);
        JsonObject plan = plan(r.pi("subscriptionId"));
        int id = num(plan, "subscriptionId");
        JsonObject current = a.subscriptions.get(id);
        failIf(current != null && !"EXPIRED".equals(str(current, "status")), 409, "Already subscribed");
        long method = r.obj().get("paymentMethodId").getAsLong();
        JsonObject sub = subscription(a, plan);
        JsonObject pay = charge(a, o("paymentMethodId", method), sub.get("total").getAsDouble());
        long userSubId = ++seq;
        String renewal = OffsetDateTime.now(ZoneOffset.UTC).plusMonths(1).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        a.subscriptions.put(id, o("userSubscriptionId", userSubId, "status", "ACTIVE", "paymentMethodId", method,
                "nextRenewalDate", renewal, "lastValidDate", renewal, "balance", plan.get("limitNumber")));
        return o("creationDate", now(), "invoiceNumber", userSubId, "name", plan.get("name"), "price", sub.get("price"),
                "itemTotal", sub.get("price"), "subTotal", sub.get("price"), "tax", sub.get("tax"), "total", sub.get("total"),
                "receiptImageName", plan.get("imageName"), "subscriptionGroup", plan.get("subscriptionGroup"),
                "subscriptionGroupAbbrev", plan.get("subscriptionGroupAbbrev"), "subscriptionId", id, "userSubscriptionId", userSubId,
                "creditCardLastFourDigits", pay.get("lastFourDigits"), "creditCardType", pay.get("creditCardType"));
    }

    private JsonObject userSubscription(Account a, int id) {
        JsonObject us = a.subscriptions.get(num(plan(id), "subscriptionId"));
        failIf(us == null, 404, "Not subscribed to " + id);
        return us;
    }

    private Object updateSubscription(Req r) {
        Account a = user(r);
        JsonObject us = userSubscription(a, r.pi("subscriptionId"));
        us.addProperty("paymentMethodId", method(a, r.obj().get("paymentMethodId").getAsLong()).get("id").getAsLong());
        return subscription(a, plan(r.pi("subscriptionId")));
    }

    private Object cancelSubscription(Req r) {
        JsonObject us = userSubscription(user(r), r.pi("subscriptionId"));
        failIf(!"ACTIVE".equals(str(us, "status")), 409, "The subscription is not active");
        us.addProperty("status", "CANCEL_REQUESTED");
        us.addProperty("cancellationDate", now());
        us.add("lastValidDate", us.get("nextRenewalDate"));
        return null;
    }

    private Object undoCancelSubscription(Req r) {
        Account a = user(r);
        JsonObject us = userSubscription(a, r.pi("subscriptionId"));
        failIf(!"CANCEL_REQUESTED".equals(str(us, "status")) || OffsetDateTime.parse(str(us, "lastValidDate")).isBefore(OffsetDateTime.now()), 409, "The subscription cannot be restored");
        JsonObject b = r.obj();
        if (b.has("paymentMethodId") && !b.get("paymentMethodId").isJsonNull()) {
            us.addProperty("paymentMethodId", method(a, b.get("paymentMethodId").getAsLong()).get("id").getAsLong());
        }
        us.addProperty("status", "ACTIVE");
        us.remove("cancellationDate");
        return subscription(a, plan(r.pi("subscriptionId")));
    }

    // ---------------------------------------------------------------- refunds, help, feedback, SDK reports

    private Object refundableOrders(Req r) {
        return user(r).orders.stream().filter(o -> "COMPLETED".equals(str(o, "orderState")) && o.get("isRefundable").getAsBoolean()
                && !o.has("orderRefundClaim")).toList();
    }

    private Object requestRefund(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        JsonObject order = order(a, b.get("orderNumber").getAsLong());
        failIf(order.has("orderRefundClaim") || !order.get("isRefundable").getAsBoolean(), 409, "This order cannot be refunded again");
        double amount = 0;
        for (JsonElement e : b.getAsJsonArray("refundClaimItems")) {
            JsonObject claimed = e.getAsJsonObject();
            for (JsonElement i : order.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (item.get("lineNumber").getAsInt() == num(claimed, "lineNumber")) {
                    double qty = Math.min(claimed.get("quantity").getAsDouble(), item.get("quantity").getAsDouble());
                    amount += item.get("totalPrice").getAsDouble() * qty / item.get("quantity").getAsDouble();
                }
            }
        }
        failIf(amount <= 0, 400, "No item of the order is claimed");
        amount = m(amount * (1 + seed.get("taxRate").getAsDouble()));
        long claimId = ++seq;
        claims.put(claimId, new Claim(a.id, order.get("orderNumber").getAsLong(), amount));
        JsonObject paid = order.getAsJsonObject("paymentDetails");
        List<JsonObject> options = new ArrayList<>();
        options.add(o("refundResolutionId", ++seq, "refundResolutionType", "ORIGINAL_PAYMENT", "creationTime", now(), "imageName", "refund_payment",
                "title", String.format("$%.2f back to your payment", amount), "description", "Refund to the payment you used",
                "paymentType", paid.get("paymentType"), "creditCardType", paid.get("creditCardType")));
        if (!cards(a, "ZCARD").isEmpty()) {
            options.add(o("refundResolutionId", ++seq, "refundResolutionType", "GIFT_CARD", "creationTime", now(), "imageName", "refund_gift_card",
                    "title", String.format("$%.2f on your gift card", amount), "description", "Refund to your gift card right away", "paymentType", "ZCARD"));
        }
        order.add("orderRefundClaim", o("refundClaimId", claimId, "refundSubject", need(str(b, "subject"), "subject"), "status", "PENDING",
                "creationTime", now(), "description", str(b, "description"), "refundResolutions", options, "escalated", false));
        return o("refundClaimId", claimId, "offersRefunded", false, "escalated", false, "refundResolutions", options);
    }

    private JsonObject claimedOrder(Account a, long claimId) {
        Claim c = claims.get(claimId);
        failIf(c == null || c.userId() != a.id, 404, "No refund claim " + claimId);
        return order(a, c.orderNumber());
    }

    private Object acceptResolution(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        long claimId = b.get("refundClaimId").getAsLong();
        JsonObject order = claimedOrder(a, claimId);
        JsonObject claim = order.getAsJsonObject("orderRefundClaim");
        failIf(!"PENDING".equals(str(claim, "status")), 409, "The claim is already " + str(claim, "status"));
        JsonObject chosen = null;
        for (JsonElement e : claim.getAsJsonArray("refundResolutions")) {
            chosen = e.getAsJsonObject().get("refundResolutionId").getAsLong() == b.get("refundResolutionId").getAsLong() ? e.getAsJsonObject() : chosen;
        }
        failIf(chosen == null, 404, "No such resolution");
        double amount = claims.get(claimId).amount();
        JsonObject paid = order.getAsJsonObject("paymentDetails");
        JsonObject target = "GIFT_CARD".equals(str(chosen, "refundResolutionType")) ? a.wallet.values().stream()
                .filter(c -> "ZCARD".equals(str(c, "paymentType"))).findFirst().orElseThrow(() -> new Fail(400, "No gift card"))
                : "ZCARD".equals(str(paid, "paymentType")) ? a.wallet.get(paid.get("paymentMethodId").getAsLong()) : null;
        if (target != null) {
            target.addProperty("balance", m(target.get("balance").getAsDouble() + amount));
        }
        claim.addProperty("status", "RESOLVED");
        claim.add("refundResolutions", GSON.toJsonTree(List.of(chosen)));
        order.addProperty("isRefundable", false);
        return order;
    }

    private Object escalateRefund(Req r) {
        Account a = user(r);
        JsonObject b = r.obj();
        JsonObject order = order(a, b.get("orderNumber").getAsLong());
        if (b.has("refundClaimId") && !b.get("refundClaimId").isJsonNull()) {
            JsonObject claim = claimedOrder(a, b.get("refundClaimId").getAsLong()).getAsJsonObject("orderRefundClaim");
            claim.addProperty("escalated", true);
            claim.addProperty("status", "ESCALATED");
        }
        String email = need(str(b, "email"), "email");
        deliver(email, "We received your request about order " + order.get("orderNumber") + ": " + need(str(b, "message"), "message"));
        return o("title", "Request sent", "message", "A team member will contact you at " + email,
                "optionalSuccessTitle", "", "optionalSuccessMessage", "", "optionalSuccessButton", o("text", "Done", "action", "close"));
    }

    private JsonObject helpPage() {
        List<JsonObject> cells = new ArrayList<>();
        JsonObject refs = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("helpTopics")) {
            JsonObject t = e.getAsJsonObject();
            String uid = "help-" + cells.size();
            JsonObject content = o("title", t.get("title"), "paragraphText", t.get("paragraphText"), "referenceUID", uid);
            refs.add(uid, content);
            cells.add(o("topicTitle", t.get("topicTitle"), "cmsDeliveredContent", content));
        }
        return o("cmsPageContent", o("title", "Help", "cmsTopicCells", cells, "cmsPageFooter", o("title", "Contact us", "action", "veldaro://customerservice?page=contactus")),
                "cmsDeliveredContentReferences", refs);
    }

    private Object sendFeedback(Req r) {
        JsonObject b = r.obj();
        int subject = b.get("subjectId").getAsInt();
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("feedbackSubjects")) {
            known |= num(e.getAsJsonObject(), "subjectId") == subject;
        }
        String email = need(str(b, "email"), "email");
        failIf(!known || !email.contains("@") || need(str(b, "message"), "message").isBlank(), 400, known ? "An email address and a message are required" : "Unknown subject " + subject);
        feedback.add(b);
        deliver(email, "Thanks for your feedback");
        return null;
    }

    private Object sdkReport(Req r) {
        need(r.header("Authorization"), "Authorization");
        sdkReports.add(o("path", r.path, "query", r.q, "body", r.body));
        return null;
    }

    // ---------------------------------------------------------------- JSON and value helpers

    /** Copies the keys that the source holds with a value. */
    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()) {
                to.add(k, from.get(k));
            }
        }
    }

    /** Answers the request with an error when the condition holds. */
    private static void failIf(boolean condition, int status, String message) {
        if (condition) {
            throw new Fail(status, message);
        }
    }

    /** A JSON object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e : GSON.toJsonTree(v));
        }
        return j;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    private static double positive(JsonObject o, String k) {
        failIf(!o.has(k) || o.get(k).isJsonNull() || o.get(k).getAsDouble() <= 0, 400, k + " must be more than 0");
        return m(o.get(k).getAsDouble());
    }

    private static <T> T need(T v, String name) {
        failIf(v == null || (v instanceof String s && s.isBlank()), 400, name + " is required");
        return v;
    }

    /** Rounds money to cents. */
    static double m(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String last4(String number) {
        return number == null ? null : number.substring(Math.max(0, number.length() - 4));
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    static String now() {
        return at(System.currentTimeMillis());
    }

    static String at(long millis) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(java.time.Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC));
    }
}
