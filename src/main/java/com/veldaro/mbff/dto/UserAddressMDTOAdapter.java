package com.veldaro.mbff.dto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Validates UserAddressMDTO JSON before handing it to the delegate adapter.
 */
public final class UserAddressMDTOAdapter extends TypeAdapter<UserAddressMDTO> {
  public final TypeAdapter<UserAddressMDTO> delegateAdapter;
  public final TypeAdapter<JsonElement> elementAdapter;

  public UserAddressMDTOAdapter(TypeAdapter<UserAddressMDTO> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
    this.delegateAdapter = delegateAdapter;
    this.elementAdapter = elementAdapter;
  }

  @Override
  public final UserAddressMDTO read(JsonReader in) throws IOException {
    // The whole value is read into a tree first, so validation sees every field before binding.
    JsonElement jsonElement = elementAdapter.read(in);
    UserAddressMDTO.validateJsonElement(jsonElement);
    return delegateAdapter.fromJsonTree(jsonElement);
  }

  @Override
  public final void write(JsonWriter out, UserAddressMDTO value) throws IOException {
    // Writing does no validation.
    JsonObject obj = delegateAdapter.toJsonTree(value).getAsJsonObject();
    elementAdapter.write(out, obj);
  }
}
