package com.veldaro.mbff.dto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Validates FeedbackSubjectMDTO JSON before handing it to the delegate adapter.
 */
public final class FeedbackSubjectMdtoAdapter extends TypeAdapter<FeedbackSubjectMDTO> {
  public final TypeAdapter<FeedbackSubjectMDTO> delegateAdapter;
  public final TypeAdapter<JsonElement> elementAdapter;

  public FeedbackSubjectMdtoAdapter(TypeAdapter<FeedbackSubjectMDTO> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
    this.delegateAdapter = delegateAdapter;
    this.elementAdapter = elementAdapter;
  }

  @Override
  public final FeedbackSubjectMDTO read(JsonReader in) throws IOException {
    // The whole value is read into a tree first, so validation sees every field before binding.
    JsonElement jsonElement = elementAdapter.read(in);
    FeedbackSubjectMDTO.validateJsonElement(jsonElement);
    return delegateAdapter.fromJsonTree(jsonElement);
  }

  @Override
  public final void write(JsonWriter out, FeedbackSubjectMDTO value) throws IOException {
    // Writing does no validation.
    JsonObject obj = delegateAdapter.toJsonTree(value).getAsJsonObject();
    elementAdapter.write(out, obj);
  }
}
