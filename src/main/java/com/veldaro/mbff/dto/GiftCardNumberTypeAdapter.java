package com.veldaro.mbff.dto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Validates GiftCardNumberMDTO JSON before handing it to the delegate adapter.
 */
public final class GiftCardNumberTypeAdapter extends TypeAdapter<GiftCardNumberMDTO> {
  public final TypeAdapter<GiftCardNumberMDTO> delegateAdapter;
  public final TypeAdapter<JsonElement> elementAdapter;

  public GiftCardNumberTypeAdapter(TypeAdapter<GiftCardNumberMDTO> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
    this.delegateAdapter = delegateAdapter;
    this.elementAdapter = elementAdapter;
  }

  @Override
  public final GiftCardNumberMDTO read(JsonReader in) throws IOException {
    // The whole value is read into a tree first, so validation sees every field before binding.
    JsonElement jsonElement = elementAdapter.read(in);
    GiftCardNumberMDTO.validateJsonElement(jsonElement);
    return delegateAdapter.fromJsonTree(jsonElement);
  }

  @Override
  public final void write(JsonWriter out, GiftCardNumberMDTO value) throws IOException {
    // Writing does no validation.
    JsonObject obj = delegateAdapter.toJsonTree(value).getAsJsonObject();
    elementAdapter.write(out, obj);
  }
}
