package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garsatia.core.util.networking_interceptors.HeaderInterceptor;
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
 * Each API class of the app sends a request through its own ...Call builder and ApiClient.execute,
 * at its fixed host, and the backend stand-in answers it because veldaro.backend points there.
 */
public class BackendStandInTest {
    private static final String EMAIL = "tester@example.org";
    private static BackendStandIn server;
    private static ApiClient client;
    private static LoginResponseMDTO login;

    @BeforeClass
    public static void joinTheFamThenAuthenticate() throws Exception {
        server = BackendStandIn.start();
        System.setProperty("veldaro.backend", server.url());
        client = new ApiClient();
        AuthorizationApi auth = new AuthorizationApi(client);
        JoinTheFamRequestMDTO join = new JoinTheFamRequestMDTO();
        join.setDeliveryAddress(EMAIL);
        join.setAddressType("EMAIL");
        client.execute(auth.checkForAccountAndSendVerificationCodeUsingPOSTCall(join, null));
        AuthenticationByCodeRequestMDTO byCode = new AuthenticationByCodeRequestMDTO();
        byCode.setDeliveryAddress(EMAIL);
        byCode.setAddressType("EMAIL");
        byCode.setPasscode(server.sentTo(EMAIL));
        login = run(auth.authenticateByCodeUsingPOSTCall("test-digest", byCode, null), LoginResponseMDTO.class);
        client.addDefaultHeader("Authorization", login.getAuthorizationToken());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("veldaro.backend");
        server.stop();
    }

    private static <T> T run(Call call, Class<T> type) throws ApiException {
        return client.<T>execute(call, type).getData();
    }

    private static <T> List<T> list(Call call, Class<T> type) throws ApiException {
        return client.<List<T>>execute(call, TypeToken.getParameterized(ArrayList.class, type).getType()).getData();
    }

    @Test
    public void theAccountMadeByJoinTheFamIsSignedIn() throws Exception {
        assertTrue(run(new AuthorizationApi(client).checkForAccountExistenceUsingGetCall(EMAIL, null), HaveWeMetResponseMDTO.class)
                .getAccountHolder());
        UserMDTO me = run(new UserApi(client).getCurrentlyAuthenticatedUserCall(null), UserMDTO.class);
        assertEquals(login.getUserId(), me.getUserId());
        assertEquals(EMAIL, me.getEmailAddress());
    }

    @Test
    public void aCardAddedShowsInTheWalletAndAnOrderPlacedShowsInTheOrders() throws Exception {
        PaymentApi payment = new PaymentApi(client);
        AddCreditCardMDTO card = new AddCreditCardMDTO();
        card.setCreditCardNumber("4111111111111111");
        card.setCreditCardType("VISA");
        card.setCreditCardExpirationMonth(12);
        card.setCreditCardExpirationYear(2099);
        card.setCreditCardSecurityCode("123");
        card.setAddressDTO(new UserAddressMDTO());
        CreditCardMDTO added = run(payment.addCreditCardUsingPOSTCall(card, null), CreditCardMDTO.class);
        List<CreditCardMDTO> wallet = list(payment.getCreditCardsUsingGETCall(null), CreditCardMDTO.class);
        assertEquals("1111", wallet.get(wallet.size() - 1).getLastFour());

        MposApi mpos = new MposApi(client);
        String session = run(mpos.startSessionUsingPOSTCall(39.9, -75.3, null), MposSessionMDTO.class).getSessionId();
        PurchaseOrderItemMDTO item = new PurchaseOrderItemMDTO();
        item.setRetailModifiedItemId(5001L);
        item.setLineNumber(1);
        item.setQuantity(2);
        item.setVirtual(false);
        CreatePurchaseOrderMDTO create = new CreatePurchaseOrderMDTO();
        create.setItems(List.of(item));
        CompleteOrderMDTO complete = new CompleteOrderMDTO();
        complete.setPurchaseOrder(run(mpos.createPurchaseOrderUsingPOSTCall(session, create, null), PurchaseOrderMDTO.class));
        OrderPaymentMDTO pay = new OrderPaymentMDTO();
        pay.setPaymentMethodId(added.getId());
        complete.setPayment(pay);
        OrderMDTO placed = run(mpos.completeOrderUsingPOSTCall(session, complete, null), CompletedOrderMDTO.class).getOrder();
        List<OrderMDTO> orders = list(new OrderApi(client).getOrdersUsingGETCall("MPOS", null), OrderMDTO.class);
        assertEquals(placed.getOrderNumber(), orders.get(0).getOrderNumber());
        assertFalse(run(new ReceiptsApi(client).getReceiptsCall(null), ReceiptListResponseMDTO.class).getOrders().isEmpty());
        assertFalse(list(new RefundApi(client).getRefundableOrdersUsingGETCall(null), OrderMDTO.class).isEmpty());
    }

    @Test
    public void everyOtherApiClassGetsItsAnswer() throws Exception {
        assertNotNull(run(new AuthorizationApi(client).getMinAppVersionUsingGetCall(null), MobileAppVersionMDTO.class).getAndroidMinVersion());
        assertEquals(2, run(new StoreApi(client).getClosestStoreUsingGETCall(-75.3, 39.9, 2, null), StoreSearchMDTO.class).getStores().size());
        assertNotNull(run(new HomePageApi(client).getHomePageUsingGETCall(null), HomePageMDTO.class).getLoyaltyTier());
        assertNotNull(run(new LoyaltyApi(client).getAllOffersUsingGETCall(null), AllOffersMDTO.class).getUnaccepted());
        assertEquals(8, run(new PumpApi(client).retrieveStorePumpInformationUsingGETCall(101, null), PumpStoreMDTO.class).getPumps().size());
        assertNotNull(run(new PumpAndPayApi(client).startSessionUsingPOSTCall(39.9, -75.3, null), PumpAndPaySessionMDTO.class).getSessionId());
        assertEquals(3, run(new CarWashApi(client).startSessionUsingPOSTCall(null), CarWashSessionMDTO.class).getCarWashPackages().size());
        assertEquals(1, run(new EvApi(client).getChargersByStoreNumberCall(101, null), StoreChargersMDTO.class).getChargers().size());
        assertEquals(2, list(new SubscriptionApi(client).findAllSubscriptionsForUserUsingGETCall(null), SubscriptionMDTO.class).size());
        assertNotNull(run(new ContentStackApi(client).getHelpPageUsingGETCall(null), HelpPageMDTO.class).getCmsPageContent());
        assertFalse(run(new UserFeedbackApi(client).getFeedbackSubjectsCall(null), FeedbackSubjectsMDTO.class).getSubjects().isEmpty());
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
