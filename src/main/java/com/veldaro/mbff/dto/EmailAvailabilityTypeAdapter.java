package com.veldaro.mbff.dto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Validates EmailAvailabilityMDTO JSON before handing it to the delegate adapter.
 */
public final class EmailAvailabilityTypeAdapter extends TypeAdapter<EmailAvailabilityMDTO> {
  public final TypeAdapter<EmailAvailabilityMDTO> delegateAdapter;
  public final TypeAdapter<JsonElement> elementAdapter;

  public EmailAvailabilityTypeAdapter(TypeAdapter<EmailAvailabilityMDTO> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
    this.delegateAdapter = delegateAdapter;
    this.elementAdapter = elementAdapter;
  }

  @Override
  public final EmailAvailabilityMDTO read(JsonReader in) throws IOException {
    // The whole value is read into a tree first, so validation sees every field before binding. If
    // validation throws, the delegate is never called.
    JsonElement jsonElement = elementAdapter.read(in);
    EmailAvailabilityMDTO.validateJsonElement(jsonElement);
    return delegateAdapter.fromJsonTree(jsonElement);
  }

  @Override
  public final void write(JsonWriter out, EmailAvailabilityMDTO value) throws IOException {
    // Writing does no validation. A null value becomes JsonNull, and getAsJsonObject then throws
    // IllegalStateException, so null must be handled first.
    if (value == null) {
      out.nullValue();
      return;
    }
    JsonObject obj = delegateAdapter.toJsonTree(value).getAsJsonObject();
    
    elementAdapter.write(out, obj);
  }
}
