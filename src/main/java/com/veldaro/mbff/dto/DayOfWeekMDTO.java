package com.veldaro.mbff.dto;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A day of the week, as the server spells it.
 */
@JsonAdapter(DayOfWeekMDTO.Adapter.class)
public enum DayOfWeekMDTO {
  MONDAY("MONDAY"),
  TUESDAY("TUESDAY"),
  WEDNESDAY("WEDNESDAY"),
  THURSDAY("THURSDAY"),
  FRIDAY("FRIDAY"),
  SATURDAY("SATURDAY"),
  SUNDAY("SUNDAY");

  private final String value;

  DayOfWeekMDTO(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static DayOfWeekMDTO fromValue(String value) {
    for (DayOfWeekMDTO b : DayOfWeekMDTO.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<DayOfWeekMDTO> {
    @Override
    public void write(final JsonWriter jsonWriter, final DayOfWeekMDTO enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public DayOfWeekMDTO read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return DayOfWeekMDTO.fromValue(value);
    }
  }

  /**
   * Throws IllegalArgumentException unless the element names one of the days.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    String value = jsonElement.getAsString();
    DayOfWeekMDTO.fromValue(value);
  }
}
