/*
 * Configures Gson for the app and exposes it through static helpers backed by two lazily created
 * instances, one compact and one pretty-printing, built with the same adapters. Payment methods
 * are rebuilt from a nested "paymentMethodMDTO" object chosen by its "paymentType", sessions are
 * dispatched on "sessionType" to a concrete session class, and OffsetDateTime and LocalDate values
 * use fixed text layouts. The deserializers for nested objects turn the sub-tree back into a
 * string and parse it again through the compact instance via fromJson.
 */
package com.veldaro.consumermobile.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.carwash.data.CarWashSession;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.PaymentMethodMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

public class GsonSingleton {
    /**
     * Compact instance, created on the first call to getInstance and reused afterwards; toJson,
     * fromJson and the nested deserializers all use it.
     */
    private static GsonSingleton instance;
    /**
     * Pretty-printing instance, created only when toJsonPrettyPrint is first called.
     */
    private static GsonSingleton prettyPrintInstance;
    private final Gson gson;

    /**
     * builds simple instance of GSON for a project.
     */
    private GsonSingleton(boolean doPrettyPrint) {
        // The flag only adds pretty printing; every adapter is registered the same way in both
        // instances.
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (doPrettyPrint) {
            gsonBuilder.setPrettyPrinting();
        }

        JsonDeserializer<PaymentMethod> paymentMethodJsonDeserializer = GsonSingleton::paymentMethodFromJson;
        JsonDeserializer<BaseSession> deserializeBaseSession = GsonSingleton::baseSessionFromJson;

        JsonSerializer<OffsetDateTime> jsonOffsetDateTimeSerializer = GsonSingleton::formatOffsetDateTime;
        JsonDeserializer<OffsetDateTime> offsetDateTimeDeserializer = GsonSingleton::parseOffsetDateTime;

        JsonSerializer<LocalDate> jsonLocalDateSerializer = GsonSingleton::formatLocalDate;
        JsonDeserializer<LocalDate> localDateDeserializer = GsonSingleton::parseLocalDate;

        // registerTypeAdapter binds to exactly BaseSession and PaymentMethod, so parsing into a
        // concrete session or DTO class goes through Gson's reflection rather than back into these
        // adapters.
        gsonBuilder.registerTypeAdapter(BaseSession.class, deserializeBaseSession);
        // A serializer and a deserializer registered separately for the same type each cover one
        // direction; Gson passes the other direction on to the next registration for that type, so
        // both are used.
        gsonBuilder.registerTypeAdapter(OffsetDateTime.class, jsonOffsetDateTimeSerializer);
        gsonBuilder.registerTypeAdapter(OffsetDateTime.class, offsetDateTimeDeserializer);
        gsonBuilder.registerTypeAdapter(PaymentMethod.class, paymentMethodJsonDeserializer);
        gsonBuilder.registerTypeAdapter(LocalDate.class, jsonLocalDateSerializer);
        gsonBuilder.registerTypeAdapter(LocalDate.class, localDateDeserializer);

        gson = gsonBuilder.create();
    }

    /**
     * Parses with the compact instance; the result type is inferred from the caller, not checked
     * against type, and malformed JSON throws JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Type type) throws JsonSyntaxException {
        return getInstance().getGson().fromJson(json, type);
    }

    private static GsonSingleton getInstance() {
        if (instance == null) {
            instance = new GsonSingleton(false);
        }
        return instance;
    }

    private static GsonSingleton getPrettyPrintInstance() {
        if (prettyPrintInstance == null) {
            prettyPrintInstance = new GsonSingleton(true);
        }
        return prettyPrintInstance;
    }

    /**
     * Cases: paymentType "ZCARD" gives a ZCardMDTO and "CREDIT_CARD" a CreditCardMDTO, and in both
     * the one-time flag is set from "isOneTime"; a missing nested object or any other type yields
     * a PaymentMethod around an empty PaymentMethodMDTO, without setting the flag.
     */
    static PaymentMethod paymentMethodFromJson(JsonElement json, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement paymentMethodMDTO = jsonObject.get("paymentMethodMDTO");
        JsonElement oneTime = jsonObject.get("isOneTime");
        if (paymentMethodMDTO == null
                || paymentMethodMDTO.getAsJsonObject() == null
                || !paymentMethodMDTO.getAsJsonObject().get("paymentType").getAsString().equals("ZCARD")) {
            if (paymentMethodMDTO == null
                    || paymentMethodMDTO.getAsJsonObject() == null
                    || !paymentMethodMDTO.getAsJsonObject().get("paymentType").getAsString().equals("CREDIT_CARD")) {
                return new PaymentMethod(new PaymentMethodMDTO());
            }
            // The nested object is written back to a string and parsed as the concrete DTO class.
            CreditCardMDTO creditCardMDTO = GsonSingleton.fromJson(paymentMethodMDTO.toString(), CreditCardMDTO.class);
            PaymentMethod method = new PaymentMethod(creditCardMDTO);
            method.setOneTime(oneTime.getAsBoolean());
            return method;
        }
        ZCardMDTO zCardMDTO = GsonSingleton.fromJson(paymentMethodMDTO.toString(), ZCardMDTO.class);
        PaymentMethod method = new PaymentMethod(zCardMDTO);
        method.setOneTime(oneTime.getAsBoolean());
        return method;
    }

    /**
     * Compares sessionType with each enum constant's toString: PUMP gives PumpAndPaySession,
     * VELDARO_GO gives JalsaTixSession and CARWASH gives CarWashSession. The whole object, not
     * only the type field, is reparsed as that class.
     */
    static BaseSession baseSessionFromJson(JsonElement json, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
        JsonElement jsonObject = json.getAsJsonObject();
        JsonObject sessionObject = jsonObject.getAsJsonObject();
        if (sessionObject != null && sessionObject.has("sessionType")) {
            String sessionType = sessionObject.get("sessionType").getAsString();
            if (sessionType.equals(SessionType.PUMP.toString())) {
                return GsonSingleton.fromJson(jsonObject.toString(), PumpAndPaySession.class);
            } else if (sessionType.equals(SessionType.VELDARO_GO.toString())) {
                return GsonSingleton.fromJson(jsonObject.toString(), JalsaTixSession.class);
            } else if (sessionType.equals(SessionType.CARWASH.toString())) {
                return GsonSingleton.fromJson(jsonObject.toString(), CarWashSession.class);
            }

        }
        // A missing sessionType, or one that matches none of the three cases, returns null, so
        // callers receive a null session.
        return null;
    }

    /**
     * The pattern has no locale, so day and month names follow the device's default locale; the
     * offset is written as a sign and four digits, such as -0500.
     */
    static JsonElement formatOffsetDateTime(OffsetDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss Z");
        return new JsonPrimitive(formatter.format(src));
    }

    static OffsetDateTime parseOffsetDateTime(JsonElement json, Type typeOfSrc,
                                                      JsonDeserializationContext context) throws JsonParseException {
        // Tries four layouts in order: weekday first with a numeric offset, then ISO without
        // fractions and an X offset, then ISO with milliseconds and a zone id, then the first
        // layout with English day and month names, as the server sends them. Returns null if
        // none match or the element has no string form.
        try {
            return OffsetDateTime.parse(json.getAsString(), DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss Z"));

        } catch (UnsupportedOperationException | DateTimeParseException pe) {
            try {
                return OffsetDateTime.parse(json.getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX"));

            } catch (UnsupportedOperationException | DateTimeParseException pe1) {
                try {
                    return OffsetDateTime.parse(json.getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSVV"));

                } catch (UnsupportedOperationException | DateTimeParseException pe2) {
                    try {
                        return OffsetDateTime.parse(json.getAsString(), DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH));

                    } catch (UnsupportedOperationException | DateTimeParseException pe3) {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Writes a two-digit month, two-digit day and four-digit year separated by slashes, the same
     * layout parseLocalDate reads.
     */
    static JsonElement formatLocalDate(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        return new JsonPrimitive(formatter.format(src));
    }

    /**
     * Only an element with no string form returns null here.
     */
    static LocalDate parseLocalDate(JsonElement json, Type typeOfSrc,
                                            JsonDeserializationContext context) throws JsonParseException {
        try {
            return LocalDate.parse(json.getAsString(), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        } catch (UnsupportedOperationException pe) {
            return null;
        }
    }

    /**
     * Compact JSON on one line, from the shared instance.
     */
    public static String toJson(Object tThing) {
        return getInstance().getGson().toJson(tThing);
    }

    /**
     * Same adapters as toJson, with indented output.
     */
    public static String toJsonPrettyPrint(Object tThing) {
        return getPrettyPrintInstance().getGson().toJson(tThing);
    }

    public Gson getGson() {
        return gson;
    }
}
