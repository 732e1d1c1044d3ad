/*
 * Holds one loyalty tier's image name, name, points threshold, id and rank, and moves it between
 * Gson JSON and Android Parcels. Fluent setters return this so calls can chain, while plain
 * setters and getters give bean access; the getter annotations record size and non-null rules, but
 * no code in this class enforces them. JSON goes through the shared Gson from JSON.getGson(), and
 * validateJsonElement checks a raw element against the static required-field set that the static
 * initializer fills once. Parcel writes and the Parcel constructor must keep the same field order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * LoyaltyTierMDTO
 */
public class LoyaltyTierMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
  @SerializedName(SERIALIZED_NAME_IMAGE_NAME)
  private String imageName;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_THRESHOLD = "threshold";
  @SerializedName(SERIALIZED_NAME_THRESHOLD)
  private Integer threshold;

  public static final String SERIALIZED_NAME_TIER_ID = "tierId";
  @SerializedName(SERIALIZED_NAME_TIER_ID)
  private Integer tierId;

  public static final String SERIALIZED_NAME_RANK = "rank";
  @SerializedName(SERIALIZED_NAME_RANK)
  private Integer rank;

  /**
   * The no-argument constructor leaves every field null, and Gson can build instances through it
   * before filling fields reflectively.
   */
  public LoyaltyTierMDTO() {
  }

  /**
   * Stores the value without checks and returns this, so calls chain, e.g. new
   * LoyaltyTierMDTO().name("Gold").rank(2).
   */
  public LoyaltyTierMDTO imageName(String imageName) {
    
    this.imageName = imageName;
    return this;
  }

   /**
   * Get imageName
   * @return imageName
  **/
  @Nonnull
  @NotNull 
  @Size(min = 1, max = 128)
  public String getImageName() {
    return imageName;
  }


  public void setImageName(String imageName) {
    this.imageName = imageName;
  }


  public LoyaltyTierMDTO name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Nonnull
  @NotNull 
  @Size(min = 1, max = 32)
  public String getName() {
    return name;
  }


  public void setName(String name) {
    this.name = name;
  }


  public LoyaltyTierMDTO rank(Integer rank) {
    
    this.rank = rank;
    return this;
  }

   /**
   * Get rank
   * @return rank
  **/
  @Nonnull
  @NotNull 
  public Integer getRank() {
    return rank;
  }


  public void setRank(Integer rank) {
    this.rank = rank;
  }


  public LoyaltyTierMDTO threshold(Integer threshold) {
    
    this.threshold = threshold;
    return this;
  }

   /**
   * Get threshold
   * @return threshold
  **/
  @Nonnull
  @NotNull 
  public Integer getThreshold() {
    return threshold;
  }


  public void setThreshold(Integer threshold) {
    this.threshold = threshold;
  }


  public LoyaltyTierMDTO tierId(Integer tierId) {
    
    this.tierId = tierId;
    return this;
  }

   /**
   * Get tierId
   * @return tierId
  **/
  @Nonnull
  @NotNull 
  public Integer getTierId() {
    return tierId;
  }


  public void setTierId(Integer tierId) {
    this.tierId = tierId;
  }



  /**
   * Create an instance of LoyaltyTierMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of LoyaltyTierMDTO
   */
  public static LoyaltyTierMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson; text that is not valid JSON surfaces as a Gson
    // JsonSyntaxException, and a JSON null yields null.
    return JSON.getGson().fromJson(jsonString, LoyaltyTierMDTO.class);
  }

  /**
   * Convert an instance of LoyaltyTierMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

    /**
     * Static, mutable sets shared by all callers: openapiFields lists the five JSON keys, and
     * openapiRequiredFields, which validateJsonElement loops over, lists those that must be
     * present.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;


    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Gson offers each factory every type it needs; returning null for unrelated types
            // lets Gson try other factories.
            if (!LoyaltyTierMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'LoyaltyTierMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
            // otherwise use, and asking for it here does not recurse back into create.
            final TypeAdapter<LoyaltyTierMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(LoyaltyTierMDTO.class));

            // nullSafe() writes a null instance as JSON null and reads JSON null as null without
            // calling the wrapped adapter.
            return (TypeAdapter<T>) new LoyaltyTierMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
    * Validates the JSON Element and throws an exception if issues found
    *
    * @param jsonElement JSON Element
    */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
            // For this class all five fields are required, so a null element is rejected here and
            // the message lists the whole required set.
            if (jsonElement == null) {
                if (!LoyaltyTierMDTO.openapiRequiredFields.isEmpty()) { // has required fields
                    throw new IllegalArgumentException(String.format("The required field(s) %s in LoyaltyTierMDTO is not found in the empty JSON string", LoyaltyTierMDTO.openapiRequiredFields.toString()));
                }
            }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : LoyaltyTierMDTO.openapiRequiredFields) {
            // Checks key presence only: get returns null for a missing key, while a key sent as
            // JSON null yields JsonNull and passes; getAsJsonObject throws IllegalStateException
            // when the element is not an object.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }
          JsonObject jsonObj = jsonElement.getAsJsonObject();
          // The two string fields must be JSON primitives, so a JsonNull, object or array value is
          // rejected; numbers and booleans still pass because they are primitives too, and the
          // integer fields are checked only for presence.
          if (!jsonObj.get("imageName").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `imageName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("imageName").toString()));
          }
          if (!jsonObj.get("name").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `name` to be a primitive type in the JSON string but got `%s`", jsonObj.get("name").toString()));
          }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
        // LoyaltyTierMDTO and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LoyaltyTierMDTO loyaltyTierMDTO = (LoyaltyTierMDTO) o;
        return Objects.equals(this.imageName, loyaltyTierMDTO.imageName) &&
        Objects.equals(this.name, loyaltyTierMDTO.name) &&
        Objects.equals(this.threshold, loyaltyTierMDTO.threshold) &&
        Objects.equals(this.tierId, loyaltyTierMDTO.tierId) &&
        Objects.equals(this.rank, loyaltyTierMDTO.rank);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(imageName, name, threshold, tierId, rank);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags each value with its type, so null fields round-trip; this order must
            // match the reads in the Parcel constructor.
            dest.writeValue(imageName);
            dest.writeValue(name);
            dest.writeValue(threshold);
            dest.writeValue(tierId);
            dest.writeValue(rank);
    }

    public static final Creator<LoyaltyTierMDTO> CREATOR = new Creator<LoyaltyTierMDTO>() {
         @Override
         public LoyaltyTierMDTO[] newArray(int size) {
            return new LoyaltyTierMDTO[size];
         }

         @Override
         public LoyaltyTierMDTO createFromParcel(Parcel source) {
            return new LoyaltyTierMDTO(source);
         }
    };

    public LoyaltyTierMDTO(Parcel in) {
        // readValue(null) uses the default class loader, which is enough for String and Integer;
        // swapping two reads would mix up fields or fail a cast.
        this.imageName = (String) in.readValue(null);
        this.name = (String) in.readValue(null);
        this.threshold = (Integer) in.readValue(null);
        this.tierId = (Integer) in.readValue(null);
        this.rank = (Integer) in.readValue(null);
    }

// initialize the openapiFields and openapiRequiredFields
static {
    // openapiFields
    openapiFields = new HashSet<String>();
    openapiFields.add("imageName");
    openapiFields.add("name");
    openapiFields.add("threshold");
    openapiFields.add("tierId");
    openapiFields.add("rank");

    // openapiRequiredFields
    openapiRequiredFields = new HashSet<String>();
    // Every field is required for a tier, so validateJsonElement demands all five keys.
    openapiRequiredFields.add("imageName");
    openapiRequiredFields.add("name");
    openapiRequiredFields.add("threshold");
    openapiRequiredFields.add("tierId");
    openapiRequiredFields.add("rank");
}



  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LoyaltyTierMDTO {\n");
    sb.append("    imageName: ").append(toIndentedString(imageName)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    threshold: ").append(toIndentedString(threshold)).append("\n");
    sb.append("    tierId: ").append(toIndentedString(tierId)).append("\n");
    sb.append("    rank: ").append(toIndentedString(rank)).append("\n");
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
    // Example: the text "a\nb" becomes "a\n    b", so multi-line values stay indented under their
    // field label.
    return o.toString().replace("\n", "\n    ");
  }

}
