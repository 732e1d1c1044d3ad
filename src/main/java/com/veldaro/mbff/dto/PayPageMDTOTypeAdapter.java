package com.veldaro.mbff.dto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Validates PayPageMDTO JSON before handing it to the delegate adapter.
 */
public final class PayPageMDTOTypeAdapter extends TypeAdapter<PayPageMDTO> {
  public final TypeAdapter<PayPageMDTO> delegateAdapter;
  public final TypeAdapter<JsonElement> elementAdapter;

  public PayPageMDTOTypeAdapter(TypeAdapter<PayPageMDTO> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
    this.delegateAdapter = delegateAdapter;
    this.elementAdapter = elementAdapter;
  }

  @Override
  public final PayPageMDTO read(JsonReader in) throws IOException {
    // The whole value is read into a tree first, so validation sees every field before binding.
    JsonElement jsonElement = elementAdapter.read(in);
    PayPageMDTO.validateJsonElement(jsonElement);
    return delegateAdapter.fromJsonTree(jsonElement);
  }

  @Override
  public final void write(JsonWriter out, PayPageMDTO value) throws IOException {
    // Writing does no validation.
    JsonObject obj = delegateAdapter.toJsonTree(value).getAsJsonObject();
    elementAdapter.write(out, obj);
  }
}
