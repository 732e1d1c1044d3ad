/*
 * Serves several target types from one Gson deserializer class. The parsing routine in
 * GsonSingleton is chosen by an integer fixed at construction, so each registration needs its own
 * instance with the matching code.
 */
package com.veldaro.consumermobile.common.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class GsonDeserializer implements JsonDeserializer {
    public final int deserializerType;

    public GsonDeserializer(int deserializerType) {
        this.deserializerType = deserializerType;
    }

    @Override // com.google.gson.JsonDeserializer
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // 0 parses a payment method, 1 a base session and 2 an OffsetDateTime. Any other value,
        // negative ones included, falls through to LocalDate parsing.
        switch (this.deserializerType) {
            case 0:
                return GsonSingleton.paymentMethodFromJson(jsonElement, type, jsonDeserializationContext);
            case 1:
                return GsonSingleton.baseSessionFromJson(jsonElement, type, jsonDeserializationContext);
            case 2:
                return GsonSingleton.parseOffsetDateTime(jsonElement, type, jsonDeserializationContext);
            default:
                return GsonSingleton.parseLocalDate(jsonElement, type, jsonDeserializationContext);
        }
    }
}
