/*
 * Holds loyalty status values (available and total points, current and next tier indexes, an
 * optional reevaluation year, a base image URL and a list of tiers) and moves them between Gson
 * JSON and Android Parcels. The tiers list holds LoyaltyTierMDTO objects, and both validation and
 * parceling pass each element to that class. validateJsonElement checks this object's keys and
 * then runs LoyaltyTierMDTO.validateJsonElement on every array item, while the Parcel constructor
 * reads the list with LoyaltyTierMDTO's class loader. reevaluationYear is the one field the static
 * initializer leaves out of the required set.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * LoyaltyTierStatusMDTO
 */
public class LoyaltyTierStatusMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_AVAILABLE_POINTS = "availablePoints";
  @SerializedName(SERIALIZED_NAME_AVAILABLE_POINTS)
  private Integer availablePoints;

  public static final String SERIALIZED_NAME_BASE_IMAGE_U_R_L = "baseImageURL";
  @SerializedName(SERIALIZED_NAME_BASE_IMAGE_U_R_L)
  private String baseImageURL;

  /**
   * currentTierIndex and nextTierIndex are stored as given; no code in this class relates them to
   * positions in tiers.
   */
  public static final String SERIALIZED_NAME_CURRENT_TIER_INDEX = "currentTierIndex";
  @SerializedName(SERIALIZED_NAME_CURRENT_TIER_INDEX)
  private Integer currentTierIndex;

  public static final String SERIALIZED_NAME_NEXT_TIER_INDEX = "nextTierIndex";
  @SerializedName(SERIALIZED_NAME_NEXT_TIER_INDEX)
  private Integer nextTierIndex;

  public static final String SERIALIZED_NAME_REEVALUATION_YEAR = "reevaluationYear";
  @SerializedName(SERIALIZED_NAME_REEVALUATION_YEAR)
  private Integer reevaluationYear;

  public static final String SERIALIZED_NAME_TIERS = "tiers";
  @SerializedName(SERIALIZED_NAME_TIERS)
  private List<LoyaltyTierMDTO> tiers;

  public static final String SERIALIZED_NAME_TOTAL_POINTS = "totalPoints";
  @SerializedName(SERIALIZED_NAME_TOTAL_POINTS)
  private Integer totalPoints;

  public LoyaltyTierStatusMDTO() {
  }

  public LoyaltyTierStatusMDTO availablePoints(Integer availablePoints) {
    
    this.availablePoints = availablePoints;
    return this;
  }

   /**
   * Get availablePoints
   * @return availablePoints
  **/
  @Nonnull
  @NotNull 
  public Integer getAvailablePoints() {
    return availablePoints;
  }


  public void setAvailablePoints(Integer availablePoints) {
    this.availablePoints = availablePoints;
  }


  public LoyaltyTierStatusMDTO baseImageURL(String baseImageURL) {
    
    this.baseImageURL = baseImageURL;
    return this;
  }

   /**
   * Get baseImageURL
   * @return baseImageURL
  **/
  @Nonnull
  @NotNull 
  public String getBaseImageURL() {
    return baseImageURL;
  }


  public void setBaseImageURL(String baseImageURL) {
    this.baseImageURL = baseImageURL;
  }


  public LoyaltyTierStatusMDTO currentTierIndex(Integer currentTierIndex) {
    
    this.currentTierIndex = currentTierIndex;
    return this;
  }

   /**
   * Get currentTierIndex
   * @return currentTierIndex
  **/
  @Nonnull
  @NotNull 
  public Integer getCurrentTierIndex() {
    return currentTierIndex;
  }


  public void setCurrentTierIndex(Integer currentTierIndex) {
    this.currentTierIndex = currentTierIndex;
  }


  public LoyaltyTierStatusMDTO nextTierIndex(Integer nextTierIndex) {
    
    this.nextTierIndex = nextTierIndex;
    return this;
  }

   /**
   * Get nextTierIndex
   * @return nextTierIndex
  **/
  @Nonnull
  @NotNull 
  public Integer getNextTierIndex() {
    return nextTierIndex;
  }


  public void setNextTierIndex(Integer nextTierIndex) {
    this.nextTierIndex = nextTierIndex;
  }


  public LoyaltyTierStatusMDTO reevaluationYear(Integer reevaluationYear) {
    
    this.reevaluationYear = reevaluationYear;
    return this;
  }

   /**
   * Get reevaluationYear
   * @return reevaluationYear
  **/
  @Nullable
  public Integer getReevaluationYear() {
    return reevaluationYear;
  }


  public void setReevaluationYear(Integer reevaluationYear) {
    this.reevaluationYear = reevaluationYear;
  }


  /**
   * Keeps the caller's list reference rather than a copy, so later changes to that list show up
   * here.
   */
  public LoyaltyTierStatusMDTO tiers(List<LoyaltyTierMDTO> tiers) {
    
    this.tiers = tiers;
    return this;
  }

  /**
   * Creates an ArrayList when tiers is null, so chained adds work on a fresh instance; otherwise
   * it appends to whatever list was set, including one passed in by a caller.
   */
  public LoyaltyTierStatusMDTO addTiersItem(LoyaltyTierMDTO tiersItem) {
    if (this.tiers == null) {
      this.tiers = new ArrayList<>();
    }
    this.tiers.add(tiersItem);
    return this;
  }

   /**
   * Get tiers
   * @return tiers
  **/
  @Nonnull
  @NotNull @Valid @Size(max = 100000) 
  public List<LoyaltyTierMDTO> getTiers() {
    return tiers;
  }


  public void setTiers(List<LoyaltyTierMDTO> tiers) {
    this.tiers = tiers;
  }


  public LoyaltyTierStatusMDTO totalPoints(Integer totalPoints) {
    
    this.totalPoints = totalPoints;
    return this;
  }

   /**
   * Get totalPoints
   * @return totalPoints
  **/
  @Nonnull
  @NotNull 
  public Integer getTotalPoints() {
    return totalPoints;
  }


  public void setTotalPoints(Integer totalPoints) {
    this.totalPoints = totalPoints;
  }



  /**
   * Create an instance of LoyaltyTierStatusMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of LoyaltyTierStatusMDTO
   */
  public static LoyaltyTierStatusMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson; a JSON null yields null rather than an instance.
    return JSON.getGson().fromJson(jsonString, LoyaltyTierStatusMDTO.class);
  }

  /**
   * Convert an instance of LoyaltyTierStatusMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

    /**
     * openapiFields lists all seven keys; openapiRequiredFields lists six, leaving out
     * reevaluationYear, and drives the presence loop in validateJsonElement. Both are static,
     * mutable and shared.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;


    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Gson offers each factory every type; returning null for unrelated types lets Gson
            // try other factories.
            if (!LoyaltyTierStatusMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'LoyaltyTierStatusMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so the delegate is Gson's ordinary adapter
            // and create does not recurse.
            final TypeAdapter<LoyaltyTierStatusMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(LoyaltyTierStatusMDTO.class));

            // nullSafe() maps a null instance to JSON null and JSON null back to null without
            // reaching the wrapped adapter.
            return (TypeAdapter<T>) new LoyaltyTierStatusMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
    * Validates the JSON Element and throws an exception if issues found
    *
    * @param jsonElement JSON Element
    */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
            // With six required fields, a null element always throws here, and the message reports
            // the whole required set.
            if (jsonElement == null) {
                if (!LoyaltyTierStatusMDTO.openapiRequiredFields.isEmpty()) { // has required fields
                    throw new IllegalArgumentException(String.format("The required field(s) %s in LoyaltyTierStatusMDTO is not found in the empty JSON string", LoyaltyTierStatusMDTO.openapiRequiredFields.toString()));
                }
            }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : LoyaltyTierStatusMDTO.openapiRequiredFields) {
            // Checks presence only: a missing key gives null and throws, while a key set to JSON
            // null yields JsonNull and passes this loop.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }
          JsonObject jsonObj = jsonElement.getAsJsonObject();
          // baseImageURL must be a JSON primitive, so a JsonNull, object or array value is
          // rejected; the four integer fields are checked only for presence.
          if (!jsonObj.get("baseImageURL").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `baseImageURL` to be a primitive type in the JSON string but got `%s`", jsonObj.get("baseImageURL").toString()));
          }
          // ensure the json data is an array
          if (!jsonObj.get("tiers").isJsonArray()) {
            throw new IllegalArgumentException(String.format("Expected the field `tiers` to be an array in the JSON string but got `%s`", jsonObj.get("tiers").toString()));
          }

          // tiers was just confirmed to be an array, so getAsJsonArray cannot fail here; an empty
          // array passes because the loop body never runs.
          JsonArray jsonArraytiers = jsonObj.getAsJsonArray("tiers");
          // validate the required field `tiers` (array)
          for (int i = 0; i < jsonArraytiers.size(); i++) {
            // Each element goes through the tier checks, so one tier missing any of its five keys
            // fails the whole status, and a non-object element throws from getAsJsonObject.
            LoyaltyTierMDTO.validateJsonElement(jsonArraytiers.get(i));
          };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LoyaltyTierStatusMDTO loyaltyTierStatusMDTO = (LoyaltyTierStatusMDTO) o;
        // tiers is compared with List.equals, element by element using LoyaltyTierMDTO.equals, so
        // two lists holding the same tiers in a different order are not equal.
        return Objects.equals(this.availablePoints, loyaltyTierStatusMDTO.availablePoints) &&
        Objects.equals(this.baseImageURL, loyaltyTierStatusMDTO.baseImageURL) &&
        Objects.equals(this.currentTierIndex, loyaltyTierStatusMDTO.currentTierIndex) &&
        Objects.equals(this.nextTierIndex, loyaltyTierStatusMDTO.nextTierIndex) &&
        Objects.equals(this.reevaluationYear, loyaltyTierStatusMDTO.reevaluationYear) &&
        Objects.equals(this.tiers, loyaltyTierStatusMDTO.tiers) &&
        Objects.equals(this.totalPoints, loyaltyTierStatusMDTO.totalPoints);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same seven fields equals uses; the list's hash depends on each
        // tier's hashCode.
        return Objects.hash(availablePoints, baseImageURL, currentTierIndex, nextTierIndex, reevaluationYear, tiers, totalPoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes defines the Parcel layout, and the constructor below reads
            // back in exactly this order.
            dest.writeValue(availablePoints);
            dest.writeValue(baseImageURL);
            dest.writeValue(currentTierIndex);
            dest.writeValue(nextTierIndex);
            dest.writeValue(reevaluationYear);
            // writeValue writes a List as its size followed by each element through writeValue, so
            // every LoyaltyTierMDTO goes out as a Parcelable through its own writeToParcel.
            dest.writeValue(tiers);
            dest.writeValue(totalPoints);
    }

    public static final Creator<LoyaltyTierStatusMDTO> CREATOR = new Creator<LoyaltyTierStatusMDTO>() {
         @Override
         public LoyaltyTierStatusMDTO[] newArray(int size) {
            return new LoyaltyTierStatusMDTO[size];
         }

         @Override
         public LoyaltyTierStatusMDTO createFromParcel(Parcel source) {
            return new LoyaltyTierStatusMDTO(source);
         }
    };

    @SuppressWarnings("unchecked")
    public LoyaltyTierStatusMDTO(Parcel in) {
        // Reads follow the write order in writeToParcel; any field written as null, such as an
        // unset reevaluationYear, comes back null.
        this.availablePoints = (Integer) in.readValue(null);
        this.baseImageURL = (String) in.readValue(null);
        this.currentTierIndex = (Integer) in.readValue(null);
        this.nextTierIndex = (Integer) in.readValue(null);
        this.reevaluationYear = (Integer) in.readValue(null);
        // The LoyaltyTierMDTO class loader lets readValue find that class's CREATOR for each list
        // element; readValue returns an untyped list, hence the unchecked cast and the
        // @SuppressWarnings on this constructor.
        this.tiers = (List<LoyaltyTierMDTO>) in.readValue(LoyaltyTierMDTO.class.getClassLoader());
        this.totalPoints = (Integer) in.readValue(null);
    }

// initialize the openapiFields and openapiRequiredFields
static {
    // openapiFields
    openapiFields = new HashSet<String>();
    openapiFields.add("availablePoints");
    openapiFields.add("baseImageURL");
    openapiFields.add("currentTierIndex");
    openapiFields.add("nextTierIndex");
    openapiFields.add("reevaluationYear");
    openapiFields.add("tiers");
    openapiFields.add("totalPoints");

    // openapiRequiredFields
    openapiRequiredFields = new HashSet<String>();
    // Same keys as openapiFields except reevaluationYear, which validateJsonElement therefore lets
    // JSON omit.
    openapiRequiredFields.add("availablePoints");
    openapiRequiredFields.add("baseImageURL");
    openapiRequiredFields.add("currentTierIndex");
    openapiRequiredFields.add("nextTierIndex");
    openapiRequiredFields.add("tiers");
    openapiRequiredFields.add("totalPoints");
}



  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LoyaltyTierStatusMDTO {\n");
    sb.append("    availablePoints: ").append(toIndentedString(availablePoints)).append("\n");
    sb.append("    baseImageURL: ").append(toIndentedString(baseImageURL)).append("\n");
    sb.append("    currentTierIndex: ").append(toIndentedString(currentTierIndex)).append("\n");
    sb.append("    nextTierIndex: ").append(toIndentedString(nextTierIndex)).append("\n");
    sb.append("    reevaluationYear: ").append(toIndentedString(reevaluationYear)).append("\n");
    // tiers prints through List.toString, whose elements use LoyaltyTierMDTO.toString;
    // toIndentedString indents their embedded newlines by four spaces.
    sb.append("    tiers: ").append(toIndentedString(tiers)).append("\n");
    sb.append("    totalPoints: ").append(toIndentedString(totalPoints)).append("\n");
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
    // Example: "a\nb" becomes "a\n    b"; a null value prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
