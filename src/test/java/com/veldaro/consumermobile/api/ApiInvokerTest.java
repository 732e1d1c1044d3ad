package com.veldaro.consumermobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.mbff.api.AuthorizationApi;
import com.veldaro.mbff.api.LoyaltyApi;
import com.veldaro.mbff.dto.DayOfWeekMDTO;
import com.veldaro.mbff.dto.ElvetroHoursMDTO;
import com.veldaro.mbff.dto.MobileAppVersionMDTO;
import com.veldaro.mbff.dto.OfferMDTO;
import com.veldaro.mbff.dto.PasswordResetMDTO;
import com.veldaro.mbff.dto.RedeemableGiftMDTO;
import com.veldaro.mbff.invoker.ApiClient;
import com.veldaro.mbff.invoker.ApiException;
import com.veldaro.mbff.invoker.JSON;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.Request;
import org.junit.BeforeClass;
import org.junit.Test;

/** The mbff client's JSON rules and how it turns the backend's answers into results or ApiException. */
public class ApiInvokerTest {
    private static final String OFFER = "{\"offerId\":5,\"offerName\":\"Two for one\",\"imageURL\":\"a.png\",\"offerType\":\"DEAL\","
            + "\"isNew\":true,\"isAccepted\":false,\"balance\":2";

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        // Tests with and without Robolectric each hold a stand-in: the app is pointed at this one.
        System.setProperty("veldaro.backend", AppHost.backend().url());
    }

    @Test
    public void datesTravelAsIsoStringsAndNullsStayNull() {
        OfferMDTO offer = JSON.deserialize(OFFER + ",\"endDate\":\"2024-05-01T10:15:30+0000\","
                + "\"readTime\":\"2024-05-01T12:15:30.250+02:00\",\"displayDate\":null}", OfferMDTO.class);
        assertEquals(OffsetDateTime.of(2024, 5, 1, 10, 15, 30, 0, ZoneOffset.UTC), offer.getEndDate());
        assertEquals(OffsetDateTime.of(2024, 5, 1, 12, 15, 30, 250_000_000, ZoneOffset.ofHours(2)), offer.getReadTime());
        assertNull(offer.getDisplayDate());
        JsonObject back = JsonParser.parseString(JSON.serialize(offer)).getAsJsonObject();
        assertEquals("2024-05-01T10:15:30Z", back.get("endDate").getAsString());
        assertEquals(offer, JSON.deserialize(back.toString(), OfferMDTO.class));

        RedeemableGiftMDTO gift = new RedeemableGiftMDTO();
        gift.setDeliveryDate(LocalDate.of(2025, 2, 28));
        assertTrue(JSON.serialize(gift).contains("\"deliveryDate\":\"2025-02-28\""));
    }

    @Test
    public void requiredFieldsAndEnumValuesAreChecked() {
        assertThrows(IllegalArgumentException.class, () -> JSON.deserialize("{\"offerId\":5}", OfferMDTO.class));
        assertThrows(IllegalArgumentException.class, () -> JSON.deserialize(OFFER + ",\"offerName\":null}", OfferMDTO.class));
        ElvetroHoursMDTO hours = JSON.deserialize("{\"dayOfWeek\":\"FRIDAY\",\"availableHours\":[]}", ElvetroHoursMDTO.class);
        assertEquals(DayOfWeekMDTO.FRIDAY, hours.getDayOfWeek());
        assertThrows(IllegalArgumentException.class, () -> JSON.deserialize("{\"dayOfWeek\":\"FUNDAY\",\"availableHours\":[]}", ElvetroHoursMDTO.class));
        assertEquals("plain text", JSON.deserialize("plain text", String.class));
    }

    @Test
    public void collectionQueryAndHeadersAreBuiltAsTheServerReadsThem() throws Exception {
        ApiClient client = new ApiClient().addDefaultHeader("Authorization", "t1").addDefaultHeader("Accept", "text/plain");
        Request request = new LoyaltyApi(client).getOffersUsingGETCall(Arrays.asList("A B", "C&D"), null).request();
        assertEquals("offerTypes=A%20B&offerTypes=C%26D", request.url().encodedQuery());
        assertEquals("t1", request.header("Authorization"));
        assertEquals("application/json", request.header("Accept"));
        client.addDefaultHeader("Authorization", null);
        assertNull(new LoyaltyApi(client).getOffersUsingGETCall(Collections.emptyList(), null).request().header("Authorization"));
    }

    @Test
    public void webLinksJoinTheirQueryAndImagePaths() {
        String history = ConfigEndpoints.ANYWHERE_2_HISTORY;
        assertEquals(history + "?orderNumber=12&storeNumber=34", ConfigEndpoints.getHistoryUrl20("12", "34"));
        assertEquals(history + "?storeNumber=34", ConfigEndpoints.getHistoryUrl20("", "34"));
        assertEquals(history + "?orderNumber=12", ConfigEndpoints.getHistoryUrl20("12", null));
        assertEquals(history, ConfigEndpoints.getHistoryUrl20(null, ""));
        assertEquals("https://orders.shop.example/order/time?storeNumber=77", ConfigEndpoints.getOrderAtStore(77));
        assertEquals("https://orders.shop.example/img/a.png", ConfigEndpoints.getAnywhereImageUrl("/img/a.png"));
        assertEquals("https://orders.shop.example/img/a.png", ConfigEndpoints.getAnywhereImageUrl("https://orders.shop.example/img/a.png"));
        assertEquals("https://www.shop.example/b.png", ConfigEndpoints.getAnywhereImageUrl("https://www.shop.example/b.png"));
    }

    @Test
    public void errorAnswersBecomeApiExceptionWithCodeAndBody() throws Exception {
        ApiClient client = new ApiClient();
        AuthorizationApi api = new AuthorizationApi(client);
        ApiException unauthorized = assertThrows(ApiException.class, () -> client.execute(api.checkPinCall(null), Object.class));
        assertEquals(401, unauthorized.getCode());
        assertTrue(unauthorized.getResponseBody(), unauthorized.getResponseBody().contains("\"message\""));

        ApiException unknown = assertThrows(ApiException.class, () -> client.execute(
                client.buildCall(null, "/no/such/operation", "GET", null, null, null, Collections.emptyMap(), null, null, null, null), null));
        assertEquals(404, unknown.getCode());

        assertTrue(client.execute(api.getMinAppVersionUsingGetCall(null), MobileAppVersionMDTO.class).getData() instanceof MobileAppVersionMDTO);
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        String backend = System.getProperty("veldaro.backend");
        System.setProperty("veldaro.backend", "http://127.0.0.1:" + closed);
        try {
            ApiException unreachable = assertThrows(ApiException.class, () -> client.execute(api.getMinAppVersionUsingGetCall(null), MobileAppVersionMDTO.class));
            assertEquals(0, unreachable.getCode());
            assertTrue(unreachable.getCause() instanceof IOException);
        } finally {
            System.setProperty("veldaro.backend", backend);
        }

        PasswordResetMDTO reset = new PasswordResetMDTO();
        reset.setEmailAddress("nobody-yet@example.org");
        assertNull(client.execute(api.passwordResetUsingPostCall(reset, null), String.class).getData());
    }
}
