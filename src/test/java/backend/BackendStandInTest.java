package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.garsatia.core.util.networking_interceptors.HeaderInterceptor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.api.AuthorizationApi;
import com.veldaro.mbff.api.CarWashApi;
import com.veldaro.mbff.api.ContentStackApi;
import com.veldaro.mbff.api.EvApi;
import com.veldaro.mbff.api.HomePageApi;
import com.veldaro.mbff.api.LoyaltyApi;
import com.veldaro.mbff.api.MposApi;
import com.veldaro.mbff.api.OrderApi;
import com.veldaro.mbff.api.PaymentApi;
import com.veldaro.mbff.api.PumpAndPayApi;
import com.veldaro.mbff.api.PumpApi;
import com.veldaro.mbff.api.ReceiptsApi;
import com.veldaro.mbff.api.RefundApi;
import com.veldaro.mbff.api.StoreApi;
import com.veldaro.mbff.api.SubscriptionApi;
import com.veldaro.mbff.api.UserApi;
import com.veldaro.mbff.api.UserFeedbackApi;
import com.veldaro.mbff.dto.*;
import com.veldaro.mbff.invoker.ApiClient;
import com.veldaro.mbff.invoker.ApiException;
import com.veldaro.mbff.invoker.ApiResponse;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every operation of every API class of the app is sent through its own ...Call builder and
 * ApiClient.execute, at its fixed host, and the backend stand-in answers it because veldaro.backend
 * points there: a 2xx status and a body that parses into the type the app reads it as.
 */
public class BackendStandInTest {
    private static final String EMAIL = "tester@example.org";
    private static final String CARD = "{\"creditCardNumber\":\"4111111111111111\",\"creditCardType\":\"VISA\","
            + "\"creditCardExpirationMonth\":12,\"creditCardExpirationYear\":2099,\"creditCardSecurityCode\":\"123\"}";
    private static final Gson PLAIN = new Gson();
    private static BackendStandIn server;
    private static ApiClient client;
    private static LoginResponseMDTO login;

    @BeforeClass
    public static void joinTheFamThenAuthenticate() throws Exception {
        server = BackendStandIn.start();
        System.setProperty("veldaro.backend", server.url());
        client = new ApiClient();
        AuthorizationApi auth = new AuthorizationApi(client);
        done(auth.checkForAccountAndSendVerificationCodeUsingPOSTCall(dto(JoinTheFamRequestMDTO.class,
                "{\"deliveryAddress\":\"" + EMAIL + "\",\"addressType\":\"EMAIL\"}"), null));
        login = ok(auth.authenticateByCodeUsingPOSTCall("test-digest", dto(AuthenticationByCodeRequestMDTO.class,
                "{\"deliveryAddress\":\"" + EMAIL + "\",\"addressType\":\"EMAIL\",\"passcode\":\"" + server.sentTo(EMAIL) + "\"}"), null),
                LoginResponseMDTO.class);
        client.addDefaultHeader("Authorization", login.getAuthorizationToken());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("veldaro.backend");
        server.stop();
    }

    /** Runs one operation: a 2xx answer whose body parses into type; a null type reads no body. */
    private static <T> T answer(ApiClient c, Call call, Type type) throws ApiException {
        ApiResponse<T> response = c.execute(call, type);
        assertEquals(2, response.getStatusCode() / 100);
        if (type != null) {
            assertNotNull(response.getData());
        }
        return response.getData();
    }

    private static <T> T ok(ApiClient c, Call call, Class<T> type) throws ApiException {
        return answer(c, call, type);
    }

    private static <T> T ok(Call call, Class<T> type) throws ApiException {
        return answer(client, call, type);
    }

    private static <T> List<T> all(Call call, Class<T> type) throws ApiException {
        return answer(client, call, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private static void done(ApiClient c, Call call) throws ApiException {
        answer(c, call, null);
    }

    private static void done(Call call) throws ApiException {
        answer(client, call, null);
    }

    /** A request DTO with the given fields (plain Gson: a request need not hold what an answer must). */
    private static <T> T dto(Class<T> type, String json) {
        return PLAIN.fromJson(json, type);
    }

    private static ApiClient clientWith(String token) {
        ApiClient c = new ApiClient();
        if (token != null) {
            c.addDefaultHeader("Authorization", token);
        }
        return c;
    }

    private static long addCard() throws ApiException {
        return ok(new PaymentApi(client).addCreditCardUsingPOSTCall(dto(AddCreditCardMDTO.class, CARD), null), CreditCardMDTO.class).getId();
    }

    private static String pay(long method) {
        return "{\"paymentMethodId\":" + method + "}";
    }

    /** Buys quantity of an item in store (scan and go) and returns the order. */
    private static OrderMDTO buyInStore(long card, int item, int quantity) throws ApiException {
        MposApi mpos = new MposApi(client);
        String session = ok(mpos.startSessionUsingPOSTCall(39.9, -75.3, null), MposSessionMDTO.class).getSessionId();
        PurchaseOrderMDTO po = ok(mpos.createPurchaseOrderUsingPOSTCall(session, dto(CreatePurchaseOrderMDTO.class,
                "{\"items\":[{\"retailModifiedItemId\":" + item + ",\"lineNumber\":1,\"quantity\":" + quantity + ",\"virtual\":false}]}"), null),
                PurchaseOrderMDTO.class);
        CompleteOrderMDTO complete = dto(CompleteOrderMDTO.class, "{\"payment\":" + pay(card) + "}");
        complete.setPurchaseOrder(po);
        return ok(mpos.completeOrderUsingPOSTCall(session, complete, null), CompletedOrderMDTO.class).getOrder();
    }

    @Test
    public void anAccountIsMadeAndSignedInEachWay() throws Exception {
        String email = "new@example.org";
        ApiClient anonymous = clientWith(null);
        AuthorizationApi auth = new AuthorizationApi(anonymous);
        UserApi users = new UserApi(anonymous);
        done(anonymous, auth.checkForAccountAndSendVerificationCodeUsingPOSTCall(dto(JoinTheFamRequestMDTO.class,
                "{\"deliveryAddress\":\"" + email + "\",\"addressType\":\"EMAIL\"}"), null));
        assertTrue(ok(anonymous, users.checkEmailUsingGetCall(email, null), EmailAvailabilityMDTO.class).getAvailable());
        String verified = ok(anonymous, auth.verificationCodeUsingPOSTCall(dto(VerificationCodeRequestMDTO.class,
                "{\"deliveryAddress\":\"" + email + "\",\"addressType\":\"EMAIL\",\"passcode\":\"" + server.sentTo(email) + "\"}"), null),
                VerificationCodeResponseMDTO.class).getJwtToken();
        LoginResponseMDTO made = ok(anonymous, users.createNewUserCall(email, "secret-1", "Newbie",
                dto(NewUserAccountMDTO.class, "{\"verificationToken\":\"" + verified + "\",\"user\":{\"firstName\":\"Ann\"}}"), null),
                LoginResponseMDTO.class);
        AuthenticationRequestMDTO byPassword = dto(AuthenticationRequestMDTO.class, "{\"username\":\"" + email + "\",\"password\":\"secret-1\"}");
        assertEquals(made.getUserId(), ok(anonymous, auth.authenticateCall("test-digest", byPassword, null), LoginResponseMDTO.class).getUserId());
        assertEquals(made.getUserId(), ok(anonymous, auth.reauthenticateCall("test-digest", dto(ReauthenticationRequestMDTO.class,
                "{\"userId\":" + made.getUserId() + ",\"mobileToken\":\"" + made.getMobileToken() + "\"}"), null), LoginResponseMDTO.class).getUserId());

        // a password reset signs in by code with a token that may set a new password without the old one
        done(anonymous, auth.passwordResetUsingPostCall(dto(PasswordResetMDTO.class, "{\"emailAddress\":\"" + email + "\"}"), null));
        String reset = ok(anonymous, auth.authenticateByCodeUsingPOSTCall("test-digest", dto(AuthenticationByCodeRequestMDTO.class,
                "{\"deliveryAddress\":\"" + email + "\",\"addressType\":\"EMAIL\",\"passcode\":\"" + server.sentTo(email) + "\"}"), null),
                LoginResponseMDTO.class).getAuthorizationToken();
        ApiClient resetting = clientWith(reset);
        done(resetting, new UserApi(resetting).changePasswordUsingPUTCall(dto(ChangePasswordMDTO.class, "{\"newPassword\":\"secret-2\"}"), null));
        byPassword.setPassword("secret-2");
        ok(anonymous, auth.authenticateCall("test-digest", byPassword, null), LoginResponseMDTO.class);
    }

    @Test
    public void theSignedInUserGetsCodesPinsAndHisAccount() throws Exception {
        AuthorizationApi auth = new AuthorizationApi(client);
        assertTrue(ok(auth.checkForAccountExistenceUsingGetCall(EMAIL, null), HaveWeMetResponseMDTO.class).getAccountHolder());
        assertNotNull(ok(auth.getMinAppVersionUsingGetCall(null), MobileAppVersionMDTO.class).getAndroidMinVersion());
        done(auth.sendAuthCodeByEmailUsingGetCall(EMAIL, null));
        assertNotNull(server.sentTo(EMAIL));
        String phone = "+1 555 010 0199";
        done(auth.checkForAccountAndSendVerificationCodeUsingPOSTCall(dto(JoinTheFamRequestMDTO.class,
                "{\"deliveryAddress\":\"" + phone + "\",\"addressType\":\"PHONE\"}"), null));
        done(auth.sendAuthCodeBySmsUsingGetCall(phone, null));
        done(auth.orderPointUsingPostCall(dto(OrderPointLoginMDTO.class, "{\"qrCodeData\":\"kiosk-7\"}"), null));
        ok(auth.setPinCall(dto(PinRequestMDTO.class, "{\"pinNumber\":\"1234\"}"), null), PinAuthenticationResponseMDTO.class);
        assertTrue(ok(auth.checkPinCall(null), PinCheckResponseMDTO.class).getPinExists());
        String pinToken = ok(auth.validatePinCall(dto(PinRequestMDTO.class, "{\"pinNumber\":\"1234\"}"), null),
                PinAuthenticationResponseMDTO.class).getJwtToken();
        ok(auth.updatePinCall(pinToken, dto(PinRequestMDTO.class, "{\"pinNumber\":\"5678\"}"), null), PinAuthenticationResponseMDTO.class);
        ok(auth.validatePinCall(dto(PinRequestMDTO.class, "{\"pinNumber\":\"5678\"}"), null), PinAuthenticationResponseMDTO.class);

        UserApi users = new UserApi(client);
        UserMDTO me = ok(users.getCurrentlyAuthenticatedUserCall(null), UserMDTO.class);
        assertEquals(login.getUserId(), me.getUserId());
        assertEquals(EMAIL, me.getEmailAddress());
        done(users.sendValidationEmailUsingPostCall(null));
        assertTrue(ok(users.updateUserUsingPutCall(dto(UpdateUserAccountMDTO.class, "{\"employeeId\":\"E77\"}"), null), UserMDTO.class)
                .getEmployeeStatus().getEmployee());
        ok(users.validateDisplayNameUsingPostCall(dto(DisplayNameRequestMDTO.class, "{\"firstName\":\"Ann\",\"lastName\":\"Lee\"}"), null),
                DisplayNameResponseMDTO.class);
        Long check = ok(users.getIdentityQuestionsUsingPOSTCall(dto(UserMDTO.class, "{\"lastName\":\"Lee\",\"dateOfBirth\":\"1990-05-01\"}"), null),
                IdentityQuestionsResponseMDTO.class).getIdentityVerificationId();
        done(users.verifyIdentityUsingPOSTCall(dto(IdentityVerificationRequestMDTO.class, "{\"identityVerificationId\":" + check
                + ",\"answers\":[{\"questionId\":\"birthYear\",\"answerText\":\"1990\"},{\"questionId\":\"lastName\",\"answerText\":\"Lee\"}]}"), null));
        assertTrue(ok(users.getCurrentlyAuthenticatedUserCall(null), UserMDTO.class).getAgeVerificationStatus().getVerified());
    }

    @Test
    public void storesAndHomeScreens() throws Exception {
        StoreApi stores = new StoreApi(client);
        assertTrue(ok(stores.addStoreFavoriteUsingPUTCall(101, null), StoreFavoritesMDTO.class).getStoreIds().contains(101));
        assertEquals(List.of(101), all(stores.getStoreFavoritesUsingGETCall(null), Integer.class));
        ok(stores.removeStoreFavoriteUsingDELETECall(101, null), StoreFavoritesMDTO.class);
        ApiResponse<List<StoreMDTO>> all = client.execute(stores.getAllStoresUsingGETCall(null, null), TypeToken.getParameterized(ArrayList.class, StoreMDTO.class).getType());
        assertEquals(3 + 3 * 34, all.getData().size()); // the seeded stores and those made around their towns
        String etag = all.getHeaders().get("etag").get(0);
        assertEquals(304, assertThrows(ApiException.class, () -> client.execute(stores.getAllStoresUsingGETCall(etag, null))).getCode());
        ok(stores.getFuelPricesUsingGETCall(null), FuelPricesMDTO.class);
        assertEquals(2, ok(stores.getStoresByStoreNumbersUsingGETCall(true, true, null, null, null, List.of(101, 102), null),
                StoreSearchMDTO.class).getStores().size());
        assertEquals(List.of(101), ok(stores.getClosestStoreUsingGETCall(-75.33, 39.93, 2, null), StoreSearchMDTO.class).getSortedStoreNumbers());
        assertTrue(ok(stores.getClosestStoreUsingGETCall(-75.3, 39.9, 2, null), StoreSearchMDTO.class).getStores().isEmpty()); // 2.6 miles off
        assertFalse(all(stores.getStoreSearchFiltersUsingGETCall(null), StoreFilterMDTO.class).isEmpty());
        assertEquals(5, ok(stores.searchForStoresUsingGETCall(false, false, 3, 10, null, null, null, "Media", null),
                StoreSearchMDTO.class).getStores().size()); // 35 stores in Media, 10 a page
        assertEquals(List.of(302), ok(stores.searchForStoresUsingGETCall(false, false, 0, 10, null, null, null, "302", null),
                StoreSearchMDTO.class).getSortedStoreNumbers());

        HomePageApi home = new HomePageApi(client);
        assertNotNull(ok(home.getHomePageUsingGETCall(null), HomePageMDTO.class).getLoyaltyTier());
        ok(home.getHomePageReturnUsingGETCall(39.9, -75.3, null, null), HomePageReturnMDTO.class);
        ok(home.getOrdersScreenUsingGETCall(39.9, -75.3, null), OrdersAlertSectionComponentMDTO.class);
        ok(home.getStoreModeScreenUsingGETCall(39.9, -75.3, null, null), InStoreModeScreenMDTO.class);
    }

    @Test
    public void wrongPinsLockThePinForAnHourThenUntilACall() throws Exception {
        String email = "locked@example.org";
        AuthorizationApi anonymous = new AuthorizationApi(clientWith(null));
        done(anonymous.checkForAccountAndSendVerificationCodeUsingPOSTCall(dto(JoinTheFamRequestMDTO.class,
                "{\"deliveryAddress\":\"" + email + "\",\"addressType\":\"EMAIL\"}"), null));
        ApiClient c = clientWith(ok(anonymous.authenticateByCodeUsingPOSTCall("test-digest", dto(AuthenticationByCodeRequestMDTO.class,
                "{\"deliveryAddress\":\"" + email + "\",\"addressType\":\"EMAIL\",\"passcode\":\"" + server.sentTo(email) + "\"}"), null),
                LoginResponseMDTO.class).getAuthorizationToken());
        AuthorizationApi auth = new AuthorizationApi(c);
        ok(c, auth.setPinCall(dto(PinRequestMDTO.class, "{\"pinNumber\":\"1234\"}"), null), PinAuthenticationResponseMDTO.class);
        server.backend.pinLockMillis = 1000; // stands in for the hour
        try {
            List<String> answers = new ArrayList<>();
            for (String pin : new String[] {"1111", "2222", "3333", "1234", "wait", "4444", "5555", "6666", "1234"}) {
                if (pin.equals("wait")) {
                    Thread.sleep(1100);
                    continue;
                }
                ApiException e = assertThrows(ApiException.class, () -> c.execute(auth.validatePinCall(dto(PinRequestMDTO.class, "{\"pinNumber\":\"" + pin + "\"}"), null)));
                answers.add(e.getCode() + " " + ok(c, auth.checkPinCall(null), PinCheckResponseMDTO.class).getLockType());
            }
            assertEquals(List.of("401 UNLOCKED", "401 UNLOCKED", "403 TEMPORARY", "403 TEMPORARY", "401 UNLOCKED", "401 UNLOCKED",
                    "403 PERMANENT", "403 PERMANENT"), answers);
        } finally {
            server.backend.pinLockMillis = 60 * 60_000L;
        }
    }

    @Test
    public void anOrderPlacedInStoreShowsInOrdersReceiptsAndRefunds() throws Exception {
        long card = addCard();
        MposApi mpos = new MposApi(client);
        String session = ok(mpos.startSessionUsingPOSTCall(39.9, -75.3, null), MposSessionMDTO.class).getSessionId();
        ok(mpos.validateSessionUsingPUTCall(session, 39.9, -75.3, null), MposSessionMDTO.class);
        ok(mpos.lookupByBarcodeUsingGETCall(session, "0001000050010", 101L, false, null), BarcodeLookupMDTO.class);
        ok(mpos.updateShoppingBagUsingPUTCall(session, dto(UpdateShoppingBagMDTO.class,
                "{\"items\":[{\"retailModifiedItemId\":5001,\"lineNumber\":1,\"quantity\":2}]}"), null), UpdatedShoppingBagMDTO.class);
        PurchaseOrderMDTO po = ok(mpos.createPurchaseOrderUsingPOSTCall(session, dto(CreatePurchaseOrderMDTO.class, "{}"), null), PurchaseOrderMDTO.class);
        UpdatePurchaseOrderMDTO update = dto(UpdatePurchaseOrderMDTO.class, "{\"selectedOfferIds\":[]}");
        update.setPurchaseOrder(po);
        CompleteOrderMDTO complete = dto(CompleteOrderMDTO.class, "{\"payment\":" + pay(card) + "}");
        complete.setPurchaseOrder(ok(mpos.updatePurchaseOrderUsingPUTCall(session, update, null), PurchaseOrderMDTO.class));
        OrderMDTO placed = ok(mpos.completeOrderUsingPOSTCall(session, complete, null), CompletedOrderMDTO.class).getOrder();

        OrderApi orders = new OrderApi(client);
        long number = placed.getOrderNumber();
        assertEquals(placed.getOrderNumber(), all(orders.getOrdersUsingGETCall("MPOS", null), OrderMDTO.class).get(0).getOrderNumber());
        ok(orders.getOrderByOrderNumberUsingGETCall(String.valueOf(number), 101L, null), OrderMDTO.class);
        done(orders.elvetroHereUsingPutCall(dto(ElvetroHereMDTO.class, "{\"orderNumber\":" + number + ",\"spotNumber\":4}"), null));
        assertEquals("ARRIVED", ok(orders.getElvetroOrderStatusUsingGetCall(number, null), OrderStatusMDTO.class).getOrderStatus());
        done(orders.deleteOrderFavoriteUsingDELETECall(ok(orders.addOrderFavoriteUsingPUTCall(number, null), Integer.class), null));
        assertFalse(ok(new ReceiptsApi(client).getReceiptsCall(null), ReceiptListResponseMDTO.class).getOrders().isEmpty());

        RefundApi refunds = new RefundApi(client);
        assertFalse(all(refunds.getRefundableOrdersUsingGETCall(null), OrderMDTO.class).isEmpty());
        ProposedRefundResolutionMDTO proposed = ok(refunds.requestRefundUsingPOSTCall(dto(RefundRequestMDTO.class, "{\"orderNumber\":" + number
                + ",\"storeNumber\":101,\"subject\":\"Cold coffee\",\"refundClaimItems\":[{\"lineNumber\":1,\"quantity\":1}]}"), null),
                ProposedRefundResolutionMDTO.class);
        ok(refunds.acceptResolutionUsingPUTCall(dto(AcceptRefundResolutionMDTO.class, "{\"refundClaimId\":" + proposed.getRefundClaimId()
                + ",\"refundResolutionId\":" + proposed.getRefundResolutions().get(0).getRefundResolutionId() + "}"), null), OrderMDTO.class);
        ok(refunds.escalateRefundClaimUsingPUTCall(dto(EscalateRefundClaimMDTO.class, "{\"orderNumber\":" + number
                + ",\"email\":\"" + EMAIL + "\",\"message\":\"Still cold\"}"), null), SuccessScreenMDTO.class);
    }

    @Test
    public void aCarWashBoughtGivesAWashCode() throws Exception {
        long card = addCard();
        CarWashApi wash = new CarWashApi(client);
        String session = ok(wash.startSessionUsingPOSTCall(null), CarWashSessionMDTO.class).getSessionId();
        ok(wash.updateShoppingBagUsingPUTCall(session, dto(UpdateShoppingBagMDTO.class,
                "{\"items\":[{\"retailModifiedItemId\":6001,\"lineNumber\":1,\"quantity\":1}]}"), null), UpdatedShoppingBagMDTO.class);
        PurchaseOrderMDTO po = ok(wash.createPurchaseOrderUsingPOSTCall(session, dto(CreatePurchaseOrderMDTO.class, "{}"), null), PurchaseOrderMDTO.class);
        UpdatePurchaseOrderMDTO update = dto(UpdatePurchaseOrderMDTO.class, "{\"selectedOfferIds\":[]}");
        update.setPurchaseOrder(po);
        CompleteOrderMDTO complete = dto(CompleteOrderMDTO.class, "{\"payment\":" + pay(card) + "}");
        complete.setPurchaseOrder(ok(wash.updatePurchaseOrderUsingPUTCall(session, update, null), PurchaseOrderMDTO.class));
        ok(wash.completeOrderUsingPOSTCall(session, complete, null), CompletedOrderMDTO.class);
        assertEquals(1, (int) ok(wash.getWashCodesUsingGETCall(null), MyWashesPageMDTO.class).getTotalWashCount());
    }

    @Test
    public void fuelIsBoughtAtThePumpWithPumpAndPayAndForAnEv() throws Exception {
        long card = addCard();
        PumpAndPayApi pp = new PumpAndPayApi(client);
        String session = ok(pp.startSessionUsingPOSTCall(39.9, -75.3, null), PumpAndPaySessionMDTO.class).getSessionId();
        ok(pp.validateSessionUsingPUTCall(session, 39.9, -75.3, null), PumpAndPaySessionMDTO.class);
        PurchaseOrderMDTO po = ok(pp.createPurchaseOrderUsingPOSTCall(session, dto(CreatePurchaseOrderMDTO.class,
                "{\"items\":[{\"retailModifiedItemId\":5005,\"lineNumber\":1,\"quantity\":1,\"virtual\":false}]}"), null), PurchaseOrderMDTO.class);
        UpdatePumpAndPayOrderMDTO paid = dto(UpdatePumpAndPayOrderMDTO.class, "{\"payment\":" + pay(card) + "}");
        paid.setPurchaseOrder(po);
        ok(pp.updatePumpAndPayOrderUsingPUTCall(session, paid, null), UpdatedPumpAndPayOrderMDTO.class);
        assertNotNull(ok(pp.submitOrderUsingPOSTCall(session, dto(SubmitOrderMDTO.class, "{\"pumpNumber\":3,\"payment\":" + pay(card) + "}"), null),
                CompletedPumpAndPayOrderMDTO.class).getAccessCode());
        assertEquals("SUBMITTED", ok(pp.getOrderDetailsUsingGetCall(session, null), PumpAndPayOrderMDTO.class).getSessionState());
        assertEquals(1, all(pp.getOrderListUsingGetCall(null), PumpAndPayOrderMDTO.class).size());

        PumpApi pump = new PumpApi(client);
        long reserved = ok(pump.initiatePumpOrderUsingPOSTCall(dto(InitiatePumpOrderMDTO.class,
                "{\"storeNumber\":103,\"pumpNumber\":1,\"payment\":" + pay(card) + "}"), null), PumpOrderInitiatedMDTO.class).getOrderNumber();
        ok(pump.initiatePumpOrderWithOneTimePaymentUsingPOSTCall(dto(InitiatePumpOrderMDTO.class,
                "{\"storeNumber\":103,\"pumpNumber\":2,\"payment\":{\"creditCard\":" + CARD + "}}"), null), PumpOrderInitiatedMDTO.class);
        ok(pump.retrievePumpOrderByOrderNumberUsingGETCall(reserved, null), PumpOrderSearchResultMDTO.class);
        assertEquals(3, all(pump.retrievePumpOrdersByUserIdUsingGETCall(0, 10, null), PumpOrderSearchResultMDTO.class).size());
        assertFalse(ok(pump.retrieveStorePumpInformationUsingGETCall(103, null), PumpStoreMDTO.class).getPumps().get(0).getAvailable());
        done(new OrderApi(client).cancelOrderUsingDELETECall(reserved, null));
        assertTrue(ok(pump.retrieveStorePumpInformationUsingGETCall(103, null), PumpStoreMDTO.class).getPumps().get(0).getAvailable());

        EvApi ev = new EvApi(client);
        assertEquals(1, ok(ev.getChargersByStoreNumberCall(101, null), StoreChargersMDTO.class).getChargers().size());
        ok(ev.getConnectorStatusCall(1, 1, null), ConnectorMDTO.class);
        Integer charging = ok(ev.startChargingSessionCall(dto(StartChargingRequestMDTO.class,
                "{\"storeNumber\":101,\"connectorId\":1,\"payment\":" + pay(card) + "}"), null), ChargingSessionStatusMDTO.class)
                .getSessionDetails().getOrderNumber();
        ok(ev.getChargingSessionStatusCall(dto(ChargingStatusRequestMDTO.class, "{\"orderNumber\":" + charging + "}"), null), ChargingSessionStatusMDTO.class);
    }

    @Test
    public void theWalletHoldsCardsGiftCardsAndGifts() throws Exception {
        PaymentApi payment = new PaymentApi(client);
        long card = addCard();
        List<CreditCardMDTO> cards = all(payment.getCreditCardsUsingGETCall(null), CreditCardMDTO.class);
        assertEquals("1111", cards.get(cards.size() - 1).getLastFour());
        // a PIN check guards the stored cards' use and change
        String pinToken = ok(new AuthorizationApi(client).setPinCall(dto(PinRequestMDTO.class, "{\"pinNumber\":\"2468\"}"), null),
                PinAuthenticationResponseMDTO.class).getJwtToken();
        ok(payment.updateCreditCardUsingPUTCall(pinToken, dto(UpdateCreditCardMDTO.class,
                "{\"id\":" + card + ",\"creditCardExpirationMonth\":1,\"creditCardExpirationYear\":2098}"), null), CreditCardMDTO.class);
        done(payment.setDefaultPaymentMethodUsingPutCall(String.valueOf(login.getUserId()), card, null));

        // gift cards: bought with a stored card or a one-time card, topped up, moved between, renamed
        ZCardMDTO gift = ok(payment.buyGiftCardUsingPOSTCall(pinToken, dto(BuyGiftCardMDTO.class, "{\"amount\":50,\"paymentMethodId\":" + card + "}"), null),
                GiftCardWithNumberMDTO.class).getGiftCard();
        ZCardMDTO other = ok(payment.buyGiftCardOneTimeUsingPOSTCall(dto(BuyGiftCardMDTO.class, "{\"amount\":20,\"creditCard\":" + CARD + "}"), null),
                GiftCardWithNumberMDTO.class).getGiftCard();
        ok(payment.zCardAddFundsUsingPUTCall(pinToken, dto(ZCardAddFundsMDTO.class,
                "{\"amount\":10,\"sourcePaymentMethodId\":" + card + ",\"targetZCardPaymentMethodId\":" + gift.getId() + "}"), null), ZCardMDTO.class);
        ok(payment.zCardAddFundsOneTimeUsingPUTCall(dto(ZCardAddFundsMDTO.class,
                "{\"amount\":5,\"targetZCardPaymentMethodId\":" + gift.getId() + ",\"creditCard\":" + CARD + "}"), null), ZCardMDTO.class);
        all(payment.transferFundsUsingPOSTCall(String.valueOf(other.getId()), dto(ZCardTransferFundsMDTO.class,
                "{\"amount\":5,\"sourcePaymentMethodId\":" + other.getId() + ",\"targetPaymentMethodId\":" + gift.getId() + "}"), null), ZCardMDTO.class);
        ok(payment.updateGiftCardUsingPutCall(pinToken, dto(UpdateGiftCardMDTO.class, "{\"id\":" + gift.getId() + ",\"name\":\"Mine\"}"), null), ZCardMDTO.class);
        assertEquals(2, all(payment.getZCardsUsingGETCall(null), ZCardMDTO.class).size());
        assertEquals(2, all(payment.getZCardNumbersUsingGETCall(pinToken, null), GiftCardNumberMDTO.class).size());

        // a card taken out of the wallet comes back by its number and PIN, which a PIN check shows
        ZCardMDTO full = all(payment.getUnmaskedZCardsUsingGETCall(pinToken, null), ZCardMDTO.class).stream()
                .filter(z -> z.getId().equals(other.getId())).findFirst().get();
        GiftCardDetailsMDTO details = dto(GiftCardDetailsMDTO.class, "{\"cardNumber\":\"" + full.getzCardNumber() + "\",\"cardPin\":\"" + full.getPin() + "\"}");
        assertEquals(0, new BigDecimal("15").compareTo(ok(payment.getGiftCardBalanceUsingGETCall(full.getzCardNumber(), details, null), BigDecimal.class)));
        done(payment.removePaymentMethodUsingDELETECall(pinToken, other.getId(), null));
        ok(payment.convertZCardUsingPOSTCall(pinToken, dto(ConvertCardMDTO.class, "{\"cardNumber\":\""
                + full.getzCardNumber() + "\",\"cardPin\":\"" + full.getPin() + "\",\"cardName\":\"Back\"}"), null), ZCardMDTO.class);

        // gifts: a voucher e-mailed to a friend is opened, then turned into a gift card or added to one
        String today = ",\"startYear\":" + LocalDate.now().getYear() + ",\"startMonth\":" + LocalDate.now().getMonthValue()
                + ",\"startDay\":" + LocalDate.now().getDayOfMonth();
        done(payment.buyVoucherUsingPOSTCall(dto(BuyVoucherMDTO.class, "{\"voucherAmount\":10,\"recipientEmailAddress\":\"a@example.org\""
                + today + ",\"sourcePaymentMethodId\":" + card + "}"), null));
        done(payment.buyVoucherOneTimeUsingPOSTCall(dto(BuyVoucherMDTO.class, "{\"voucherAmount\":10,\"recipientEmailAddress\":\"b@example.org\""
                + today + ",\"creditCard\":" + CARD + "}"), null));
        String first = server.sentTo("a@example.org");
        ok(payment.getVoucherUsingGETCall(voucherKey(first), null), VoucherMDTO.class);
        ok(payment.convertVoucherUsingPOSTCall(dto(ConvertVoucherMDTO.class, "{" + voucher(first) + ",\"cardName\":\"From A\"}"), null), ZCardMDTO.class);
        ok(payment.transferVoucherUsingPOSTCall(dto(TransferVoucherMDTO.class, "{" + voucher(server.sentTo("b@example.org"))
                + ",\"targetPaymentMethodId\":" + gift.getId() + "}"), null), ZCardMDTO.class);
        ok(payment.getSendAGiftContentUsingGETCall(null), String.class);
        String giftInfo = "\"giftInfo\":{\"giftAmount\":25,\"recipientName\":\"Bo\",\"giftDeliveryType\":\"EMAIL\",\"recipientEmail\":\"bo@example.org\"}";
        String link = ok(payment.purchaseGiftUsingPOSTCall(String.valueOf(login.getUserId()), dto(PurchaseGiftMDTO.class,
                "{" + giftInfo + ",\"payment\":" + pay(card) + "}"), null), String.class);
        ok(payment.purchaseGiftOnetimePaymentUsingPOSTCall(dto(PurchaseGiftMDTO.class, "{" + giftInfo + ",\"payment\":{\"creditCard\":" + CARD + "}}"), null),
                String.class);
        ok(payment.getRedeemableGiftDetailsCall(voucherKey(link), null), RedeemableGiftDetailsMDTO.class);
    }

    /** The fields of a gift link (voucherKey, startTime, endTime, signature) as JSON members. */
    private static String voucher(String link) {
        StringBuilder json = new StringBuilder();
        for (String pair : link.substring(link.indexOf('?') + 1).split("&")) {
            json.append(json.length() == 0 ? "" : ",").append('"').append(pair.replace("=", "\":\"")).append('"');
        }
        return json.toString();
    }

    private static String voucherKey(String link) {
        return link.substring(link.indexOf("voucherKey=") + "voucherKey=".length(), link.indexOf('&'));
    }

    @Test
    public void pointsEarnedBuyRewardsAndOffersArePicked() throws Exception {
        buyInStore(addCard(), 5003, 8);
        LoyaltyApi loyalty = new LoyaltyApi(client);
        int me = login.getUserId();
        Integer loyaltyCard = ok(loyalty.createLoyaltyCardUsingPOSTCall(me, dto(CreateLoyaltyCardMDTO.class,
                "{\"cardNumber\":\"12345678901\",\"cardName\":\"Old card\"}"), null), LoyaltyCardMDTO.class).getCardId();
        done(loyalty.updateLoyaltyCardUsingPUTCall(me, loyaltyCard, dto(LoyaltyCardMDTO.class, "{\"cardName\":\"Renamed\"}"), null));
        done(loyalty.deleteLoyaltyCardUsingDELETECall(me, loyaltyCard, null));
        ok(loyalty.getFuelOffersUsingGETCall(me, null), FuelOffersResponseMDTO.class);
        ok(loyalty.purchaseExtraCentOffFuelRewardUsingPOSTCall(me, dto(ExtraCentOffFuelMDTO.class, "{\"purchaseNumber\":1}"), null),
                FuelOffersResponseMDTO.class);
        done(loyalty.purchaseRewardUsingPOSTCall(me, 1, null));
        assertEquals(1, (int) ok(loyalty.getUserRewardsUsingGETCall(null), UserRewardsMDTO.class).getRedeemedRewards().get(0).getCount());
        ok(loyalty.getVeldaroRewardzPageUsingGETCall(null), RewardzMDTO.class);
        done(loyalty.updateOfferUsingPUTCall(2, dto(OfferActionMDTO.class, "{\"action\":\"ACCEPT\"}"), null));
        assertFalse(ok(loyalty.getAllOffersUsingGETCall(null), AllOffersMDTO.class).getAccepted().isEmpty());
        assertEquals(1, all(loyalty.getOffersUsingGETCall(List.of("OFFER"), null), OfferMDTO.class).size());
        ok(loyalty.readOffersUsingPUTCall(null), ReadOffersResponseMDTO.class);
        assertTrue(ok(loyalty.valdiatePromoCodeUsingPOSTCall(dto(PromoCodeValidationRequestMDTO.class, "{\"promoCode\":\"WELCOME\"}"), null),
                PromoCodeValidationResponseMDTO.class).getValid());
        assertEquals(1, all(loyalty.redeemPromoCodeUsingPOSTCall(dto(PromoCodeRedemptionMDTO.class,
                "{\"userId\":" + me + ",\"promoCode\":\"WELCOME\"}"), null), OfferMDTO.class).size());
    }

    @Test
    public void aSubscriptionIsTakenMovedCancelledAndKept() throws Exception {
        long card = addCard();
        SubscriptionApi subs = new SubscriptionApi(client);
        assertEquals(2, all(subs.findAllSubscriptionsForUserUsingGETCall(null), SubscriptionMDTO.class).size());
        assertEquals(10.69, ok(subs.createSubscriptionUsingPOSTCall(1, dto(CreateSubscriptionMDTO.class, pay(card)), null), SubscriptionReceiptMDTO.class).getTotal(), 0.001);
        ok(subs.updateSubscriptionUsingPUTCall(1, dto(UpdateSubscriptionMDTO.class, pay(addCard())), null), SubscriptionMDTO.class);
        done(subs.cancelSubscriptionUsingDELETECall(1, null));
        assertEquals("ACTIVE", ok(subs.undoCancelRequestUsingPUTCall(1, dto(UndoCancelSubscriptionMDTO.class, "{}"), null), SubscriptionMDTO.class).getStatus());
    }

    @Test
    public void helpAndFeedback() throws Exception {
        assertNotNull(ok(new ContentStackApi(client).getHelpPageUsingGETCall(null), HelpPageMDTO.class).getCmsPageContent());
        UserFeedbackApi feedback = new UserFeedbackApi(client);
        assertFalse(ok(feedback.getFeedbackSubjectsCall(null), FeedbackSubjectsMDTO.class).getSubjects().isEmpty());
        done(feedback.sendUserFeedbackCall(dto(UserFeedbackMDTO.class, "{\"subjectId\":1,\"email\":\"" + EMAIL + "\",\"message\":\"Nice\"}"), null));
    }

    @Test
    public void thePaymentSdkReportsReachTheStandIn() throws Exception {
        OkHttpClient sdk = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        Request report = new Request.Builder().url("https://live.garsatia.click/v2/click").header("Authorization", "publishable_key_test")
                .post(RequestBody.create("{\"events\":[]}", okhttp3.MediaType.get("application/json"))).build();
        try (Response response = sdk.newCall(report).execute()) {
            assertEquals(204, response.code());
        }
    }
}
