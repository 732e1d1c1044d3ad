package com.veldaro.mbff.dto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Validates RedeemableGiftMDTO JSON before handing it to the delegate adapter.
 */
public final class RedeemableGiftAdapter extends TypeAdapter<RedeemableGiftMDTO> {
  public final TypeAdapter<RedeemableGiftMDTO> delegateAdapter;
  public final TypeAdapter<JsonElement> elementAdapter;

  public RedeemableGiftAdapter(TypeAdapter<RedeemableGiftMDTO> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
    this.delegateAdapter = delegateAdapter;
    this.elementAdapter = elementAdapter;
  }

  @Override
  public final RedeemableGiftMDTO read(JsonReader in) throws IOException {
    // The whole value is read into a tree first, so validation sees every field before binding.
    JsonElement jsonElement = elementAdapter.read(in);
    RedeemableGiftMDTO.validateJsonElement(jsonElement);
    return delegateAdapter.fromJsonTree(jsonElement);
  }

  @Override
  public final void write(JsonWriter out, RedeemableGiftMDTO value) throws IOException {
    // Writing does no validation.
    JsonObject obj = delegateAdapter.toJsonTree(value).getAsJsonObject();
    elementAdapter.write(out, obj);
  }
}
