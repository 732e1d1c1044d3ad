/*
 * Serializes date values through GsonSingleton, with an integer chosen at construction deciding
 * between the OffsetDateTime and LocalDate formatters.
 */
package com.veldaro.consumermobile.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.OffsetDateTime;

public final class GsonSerializer implements JsonSerializer {
    public final int serializerType;

    public GsonSerializer(int serializerType) {
        this.serializerType = serializerType;
    }

    @Override // com.google.gson.JsonSerializer
    public final JsonElement serialize(Object src, Type type, JsonSerializationContext jsonSerializationContext) {
        // 0 formats an OffsetDateTime and every other code formats a LocalDate. A source of the
        // other type fails the cast with ClassCastException.
        switch (this.serializerType) {
            case 0:
                return GsonSingleton.formatOffsetDateTime((OffsetDateTime) src, type, jsonSerializationContext);
            default:
                return GsonSingleton.formatLocalDate((LocalDate) src, type, jsonSerializationContext);
        }
    }
}
