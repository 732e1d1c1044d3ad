package com.veldaro.mbff.dto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Validates PaymentDetailsMDTO JSON before handing it to the delegate adapter.
 */
public final class PaymentDetailsMDTOTypeAdapter extends TypeAdapter<PaymentDetailsMDTO> {
  public final TypeAdapter<PaymentDetailsMDTO> delegateAdapter;
  public final TypeAdapter<JsonElement> elementAdapter;

  public PaymentDetailsMDTOTypeAdapter(TypeAdapter<PaymentDetailsMDTO> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
    this.delegateAdapter = delegateAdapter;
    this.elementAdapter = elementAdapter;
  }

  @Override
  public final PaymentDetailsMDTO read(JsonReader in) throws IOException {
    // The whole value is read into a tree first, so validation sees every field before binding.
    JsonElement jsonElement = elementAdapter.read(in);
    PaymentDetailsMDTO.validateJsonElement(jsonElement);
    return delegateAdapter.fromJsonTree(jsonElement);
  }

  @Override
  public final void write(JsonWriter out, PaymentDetailsMDTO value) throws IOException {
    // Writing does no validation.
    JsonObject obj = delegateAdapter.toJsonTree(value).getAsJsonObject();
    elementAdapter.write(out, obj);
  }
}
