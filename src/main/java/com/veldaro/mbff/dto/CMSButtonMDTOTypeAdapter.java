package com.veldaro.mbff.dto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Validates CMSButtonMDTO JSON before handing it to the delegate adapter. The factory hands the
 * adapters in and returns this one without type arguments, so it is declared raw.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CMSButtonMDTOTypeAdapter extends TypeAdapter {
  public final TypeAdapter delegateAdapter;
  public final TypeAdapter elementAdapter;

  public CMSButtonMDTOTypeAdapter(TypeAdapter delegateAdapter, TypeAdapter elementAdapter) {
    this.delegateAdapter = delegateAdapter;
    this.elementAdapter = elementAdapter;
  }

  @Override
  public final CMSButtonMDTO read(JsonReader in) throws IOException {
    // The whole value is read into a tree first, so validation sees every field before binding.
    JsonElement jsonElement = (JsonElement) elementAdapter.read(in);
    CMSButtonMDTO.validateJsonElement(jsonElement);
    return (CMSButtonMDTO) delegateAdapter.fromJsonTree(jsonElement);
  }

  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    // Writing does no validation.
    JsonObject obj = delegateAdapter.toJsonTree(value).getAsJsonObject();
    elementAdapter.write(out, obj);
  }
}
