/*
 * Carries a single flag, whether the subscription tutorial has been viewed, and converts it to and
 * from JSON through Gson and through an Android Parcel. viewed() and setViewed store the value
 * without checks, and validateJsonElement requires the viewed key to be present.
 * CustomTypeAdapterFactory wraps Gson's delegate adapter for this type. writeToParcel and the
 * Parcel constructor handle the one value in the same position.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class SubscriptionTutorialMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_VIEWED = "viewed";
  @SerializedName(SERIALIZED_NAME_VIEWED)
  private Boolean viewed;

  public SubscriptionTutorialMDTO() {  }

  /**
   * Chaining setter that returns this; a null value is stored as is despite the NotNull on the
   * getter.
   */
  public SubscriptionTutorialMDTO viewed(Boolean viewed) {
    this.viewed = viewed;
    return this;
  }

  /**
   * Flag determining if the subscription tutorial has been viewed
   * @return viewed
  **/
  @jakarta.annotation.Nonnull

  @jakarta.validation.constraints.NotNull public Boolean getViewed() {
    return viewed;
  }


  public void setViewed(Boolean viewed) {
    this.viewed = viewed;
  }



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SubscriptionTutorialMDTO subscriptionTutorialMDTO = (SubscriptionTutorialMDTO) o;
    // Equal only for the exact same runtime class and an equal viewed value; a null flag equals
    // only another null.
    return Objects.equals(this.viewed, subscriptionTutorialMDTO.viewed);
  }

  @Override
  public int hashCode() {
    return Objects.hash(viewed);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SubscriptionTutorialMDTO {\n");
    sb.append("    viewed: ").append(toIndentedString(viewed)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // writeValue tags the Boolean with its type, so a null flag survives the trip and readValue
    // returns null for it.
    parcel.writeValue(viewed);
  }

  public static final Parcelable.Creator<SubscriptionTutorialMDTO> CREATOR = new Parcelable.Creator<SubscriptionTutorialMDTO>() {
    @Override
    public SubscriptionTutorialMDTO createFromParcel(Parcel in) {
      return new SubscriptionTutorialMDTO(in);
    }

    @Override
    public SubscriptionTutorialMDTO[] newArray(int size) {
      return new SubscriptionTutorialMDTO[size];
    }
  };

  public SubscriptionTutorialMDTO(Parcel parcel) {

    // The one read must stay in step with the one write in writeToParcel.
    viewed = (Boolean)parcel.readValue(null);
  }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("viewed");
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("viewed");

  }

  /**
   * Checks that the required fields are present in the JSON element.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // With viewed in the required set, a null element always fails here.
    if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
      throw new IllegalArgumentException("The required field(s) " + openapiRequiredFields.toString() + " in SubscriptionTutorialMDTO is not found in the empty JSON string");
    }
    for (String requiredField : openapiRequiredFields) {
      // A viewed key mapped to JSON null counts as present, and the value's type is not checked,
      // so "viewed": "yes" passes.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
      }
    }
    // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
    jsonElement.getAsJsonObject();
  }

  public static SubscriptionTutorialMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, SubscriptionTutorialMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
      @SuppressWarnings("unchecked")
      @Override
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
         // Returning null for unrelated types lets Gson try its other factories.
         if (!SubscriptionTutorialMDTO.class.isAssignableFrom(type.getRawType())) {
            return null;
         }
         final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
         final TypeAdapter<SubscriptionTutorialMDTO> thisAdapter = (TypeAdapter<SubscriptionTutorialMDTO>)gson.getDelegateAdapter(this, TypeToken.get(SubscriptionTutorialMDTO.class));
         // getDelegateAdapter skips this factory to avoid recursion, and nullSafe handles JSON
         // null before the wrapping adapter runs.
         return (TypeAdapter<T>) new SubscriptionTutorialTypeAdapter(thisAdapter, elementAdapter).nullSafe();
      }
   }
}
