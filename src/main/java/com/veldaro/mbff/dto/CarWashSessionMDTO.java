/*
 * Holds one car wash session as exchanged in JSON. It carries a session id and expiration, an
 * optional store number and wash count, an optional banner and bundle collection, and three
 * optional lists of bundles, packages and details. fromJson and toJson hand the whole object to
 * the Gson instance from JSON.getGson(). validateJsonElement checks a raw JSON tree against the
 * key sets built in the static block and passes nested values to each nested type's own
 * validateJsonElement. The same nine fields also travel through an Android Parcel, and
 * writeToParcel and the Parcel constructor must handle them in one matching order.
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

import app.binding.StringHelpers;
import collections.AppUtils;
import lorrirex.FirstDtoParcelCreator;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class CarWashSessionMDTO implements Parcelable
{
  /**
   * JSON key for sessionId. The static block and validateJsonElement spell the same key as a
   * literal, so changing the key means editing all three places.
   */
  public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
  @SerializedName(SERIALIZED_NAME_SESSION_ID)
  private String sessionId;

  public static final String SERIALIZED_NAME_SESSION_EXPIRATION = "sessionExpiration";
  @SerializedName(SERIALIZED_NAME_SESSION_EXPIRATION)
  private OffsetDateTime sessionExpiration;

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  private Integer storeNumber;

  public static final String SERIALIZED_NAME_CAR_WASH_COUNT = "carWashCount";
  @SerializedName(SERIALIZED_NAME_CAR_WASH_COUNT)
  private Integer carWashCount;

  public static final String SERIALIZED_NAME_FEATURED_CAR_WASH_BANNER = "featuredCarWashBanner";
  @SerializedName(SERIALIZED_NAME_FEATURED_CAR_WASH_BANNER)
  private DeliveredContentMDTO featuredCarWashBanner;

  public static final String SERIALIZED_NAME_CAR_WASH_BUNDLE_COLLECTION = "carWashBundleCollection";
  @SerializedName(SERIALIZED_NAME_CAR_WASH_BUNDLE_COLLECTION)
  private CarWashBundleCollectionMDTO carWashBundleCollection;

  public static final String SERIALIZED_NAME_CAR_WASH_BUNDLES = "carWashBundles";
  @SerializedName(SERIALIZED_NAME_CAR_WASH_BUNDLES)
  private List<CarWashBundleMDTO> carWashBundles;

  public static final String SERIALIZED_NAME_CAR_WASH_PACKAGES = "carWashPackages";
  @SerializedName(SERIALIZED_NAME_CAR_WASH_PACKAGES)
  private List<CarWashPackageMDTO> carWashPackages;

  public static final String SERIALIZED_NAME_CAR_WASH_DETAILS = "carWashDetails";
  @SerializedName(SERIALIZED_NAME_CAR_WASH_DETAILS)
  private List<CarWashDetailMDTO> carWashDetails;

  public CarWashSessionMDTO() {
  }

  /**
   * Sets the field and returns this so calls can chain, for example new
   * CarWashSessionMDTO().sessionId(id).storeNumber(5). Every fluent setter below follows the same
   * pattern.
   */
  public CarWashSessionMDTO sessionId(String sessionId) {
    
    this.sessionId = sessionId;
    return this;
  }

   /**
   * Get sessionId
   * @return sessionId
  **/
  @jakarta.annotation.Nonnull
  @NotNull 
  public String getSessionId() {
    // Marked @NotNull for bean validation, yet the no-arg constructor leaves the field null. It
    // stays null until a setter, JSON parsing or a Parcel fills it.
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }


  public CarWashSessionMDTO sessionExpiration(OffsetDateTime sessionExpiration) {
    
    this.sessionExpiration = sessionExpiration;
    return this;
  }

   /**
   * Get sessionExpiration
   * @return sessionExpiration
  **/
  @jakarta.annotation.Nonnull
  @NotNull @Valid 
  public OffsetDateTime getSessionExpiration() {
    return sessionExpiration;
  }

  public void setSessionExpiration(OffsetDateTime sessionExpiration) {
    this.sessionExpiration = sessionExpiration;
  }


  public CarWashSessionMDTO storeNumber(Integer storeNumber) {
    
    this.storeNumber = storeNumber;
    return this;
  }

   /**
   * Get storeNumber
   * @return storeNumber
  **/
  @jakarta.annotation.Nullable
  public Integer getStoreNumber() {
    // Boxed Integer, so a store number missing from the data stays null rather than becoming 0.
    return storeNumber;
  }

  public void setStoreNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
  }


  public CarWashSessionMDTO carWashCount(Integer carWashCount) {
    
    this.carWashCount = carWashCount;
    return this;
  }

   /**
   * Get carWashCount
   * @return carWashCount
  **/
  @jakarta.annotation.Nullable
  public Integer getCarWashCount() {
    return carWashCount;
  }

  public void setCarWashCount(Integer carWashCount) {
    this.carWashCount = carWashCount;
  }


  public CarWashSessionMDTO featuredCarWashBanner(DeliveredContentMDTO featuredCarWashBanner) {
    
    this.featuredCarWashBanner = featuredCarWashBanner;
    return this;
  }

   /**
   * Get featuredCarWashBanner
   * @return featuredCarWashBanner
  **/
  @jakarta.annotation.Nullable
  @Valid
  public DeliveredContentMDTO getFeaturedCarWashBanner() {
    return featuredCarWashBanner;
  }

  public void setFeaturedCarWashBanner(DeliveredContentMDTO featuredCarWashBanner) {
    this.featuredCarWashBanner = featuredCarWashBanner;
  }


  public CarWashSessionMDTO carWashBundleCollection(CarWashBundleCollectionMDTO carWashBundleCollection) {
    
    this.carWashBundleCollection = carWashBundleCollection;
    return this;
  }

   /**
   * Get carWashBundleCollection
   * @return carWashBundleCollection
  **/
  @jakarta.annotation.Nullable
  @Valid
  public CarWashBundleCollectionMDTO getCarWashBundleCollection() {
    return carWashBundleCollection;
  }

  public void setCarWashBundleCollection(CarWashBundleCollectionMDTO carWashBundleCollection) {
    this.carWashBundleCollection = carWashBundleCollection;
  }


  public CarWashSessionMDTO carWashBundles(List<CarWashBundleMDTO> carWashBundles) {
    
    this.carWashBundles = carWashBundles;
    return this;
  }

  /**
   * Creates the list lazily on the first add, so callers need not initialise it. If a list was
   * already supplied through carWashBundles or setCarWashBundles, the item is appended to that
   * same list object, which must then accept additions.
   */
  public CarWashSessionMDTO addCarWashBundlesItem(CarWashBundleMDTO carWashBundlesItem) {
    if (this.carWashBundles == null) {
      this.carWashBundles = new ArrayList<>();
    }
    this.carWashBundles.add(carWashBundlesItem);
    return this;
  }

   /**
   * Get carWashBundles
   * @return carWashBundles
  **/
  @jakarta.annotation.Nullable
  @Valid
  @Size(max = 100000) 
  public List<CarWashBundleMDTO> getCarWashBundles() {
    // Returns the field itself, not a copy, so changes made through the returned list change this
    // object. The @Size limit applies only when bean validation is run.
    return carWashBundles;
  }

  public void setCarWashBundles(List<CarWashBundleMDTO> carWashBundles) {
    this.carWashBundles = carWashBundles;
  }


  public CarWashSessionMDTO carWashPackages(List<CarWashPackageMDTO> carWashPackages) {
    
    this.carWashPackages = carWashPackages;
    return this;
  }

  /**
   * Same lazy creation as addCarWashBundlesItem: a null list becomes a new ArrayList before the
   * item is added.
   */
  public CarWashSessionMDTO addCarWashPackagesItem(CarWashPackageMDTO carWashPackagesItem) {
    if (this.carWashPackages == null) {
      this.carWashPackages = new ArrayList<>();
    }
    this.carWashPackages.add(carWashPackagesItem);
    return this;
  }

   /**
   * Get carWashPackages
   * @return carWashPackages
  **/
  @jakarta.annotation.Nullable
  @Valid
  @Size(max = 100000) 
  public List<CarWashPackageMDTO> getCarWashPackages() {
    return carWashPackages;
  }

  public void setCarWashPackages(List<CarWashPackageMDTO> carWashPackages) {
    this.carWashPackages = carWashPackages;
  }


  public CarWashSessionMDTO carWashDetails(List<CarWashDetailMDTO> carWashDetails) {
    
    this.carWashDetails = carWashDetails;
    return this;
  }

  /**
   * Same lazy creation as the other add methods, so repeated calls keep appending to one list.
   */
  public CarWashSessionMDTO addCarWashDetailsItem(CarWashDetailMDTO carWashDetailsItem) {
    if (this.carWashDetails == null) {
      this.carWashDetails = new ArrayList<>();
    }
    this.carWashDetails.add(carWashDetailsItem);
    return this;
  }

   /**
   * Get carWashDetails
   * @return carWashDetails
  **/
  @jakarta.annotation.Nullable
  @Valid
  @Size(max = 100000) 
  public List<CarWashDetailMDTO> getCarWashDetails() {
    return carWashDetails;
  }

  public void setCarWashDetails(List<CarWashDetailMDTO> carWashDetails) {
    this.carWashDetails = carWashDetails;
  }


  /**
   * Return true if this CarWashSessionMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    // Compares all nine fields with Objects.equals, so two nulls count as equal and lists compare
    // element by element in order. Using getClass() rather than instanceof means an instance of a
    // subclass never equals a plain instance.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CarWashSessionMDTO carWashSession = (CarWashSessionMDTO) o;
    return Objects.equals(this.sessionId, carWashSession.sessionId) &&
        Objects.equals(this.sessionExpiration, carWashSession.sessionExpiration) &&
        Objects.equals(this.storeNumber, carWashSession.storeNumber) &&
        Objects.equals(this.carWashCount, carWashSession.carWashCount) &&
        Objects.equals(this.featuredCarWashBanner, carWashSession.featuredCarWashBanner) &&
        Objects.equals(this.carWashBundleCollection, carWashSession.carWashBundleCollection) &&
        Objects.equals(this.carWashBundles, carWashSession.carWashBundles) &&
        Objects.equals(this.carWashPackages, carWashSession.carWashPackages) &&
        Objects.equals(this.carWashDetails, carWashSession.carWashDetails);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal objects get equal hashes. Because
    // the lists are included, changing a list after the object is used as a HashSet element or
    // HashMap key changes its hash.
    return Objects.hash(sessionId, sessionExpiration, storeNumber, carWashCount, featuredCarWashBanner, carWashBundleCollection, carWashBundles, carWashPackages, carWashDetails);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line. Nested multi-line values are shifted right
    // by toIndentedString: a banner whose toString has two lines gets its second line indented
    // four extra spaces.
    StringBuilder sb = new StringBuilder();
    sb.append("class CarWashSessionMDTO {\n");
    sb.append("    sessionId: ").append(toIndentedString(sessionId)).append("\n");
    sb.append("    sessionExpiration: ").append(toIndentedString(sessionExpiration)).append("\n");
    sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
    sb.append("    carWashCount: ").append(toIndentedString(carWashCount)).append("\n");
    sb.append("    featuredCarWashBanner: ").append(toIndentedString(featuredCarWashBanner)).append("\n");
    sb.append("    carWashBundleCollection: ").append(toIndentedString(carWashBundleCollection)).append("\n");
    sb.append("    carWashBundles: ").append(toIndentedString(carWashBundles)).append("\n");
    sb.append("    carWashPackages: ").append(toIndentedString(carWashPackages)).append("\n");
    sb.append("    carWashDetails: ").append(toIndentedString(carWashDetails)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text null instead of failing on toString.
    if (o == null) {
      return "null";
    }
    // Only line breaks gain the extra indent, because the first line already follows its label on
    // the same line.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Public static sets, filled once in the static block below. validateJsonElement reads
   * openapiRequiredFields on every call.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("sessionId");
    openapiFields.add("sessionExpiration");
    openapiFields.add("storeNumber");
    openapiFields.add("carWashCount");
    openapiFields.add("featuredCarWashBanner");
    openapiFields.add("carWashBundleCollection");
    openapiFields.add("carWashBundles");
    openapiFields.add("carWashPackages");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "carWashDetails");
    // sessionId and sessionExpiration go into the required set. These match the two getters marked
    // @NotNull.
    openapiRequiredFields.add("sessionId");
    openapiRequiredFields.add("sessionExpiration");
  }


  /**
   * Checks a parsed JSON tree. Every key in openapiRequiredFields must be present, sessionId must
   * be a JSON primitive, and each nested object or list element that is present and not JSON null
   * goes to its own type's validateJsonElement. Problems are reported by throwing
   * IllegalArgumentException with the key and the offending JSON in the message. Nothing is
   * returned or modified.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // With required keys defined, a null element is refused before any field is looked at, and
        // the message lists the required keys.
        if (!CarWashSessionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", CarWashSessionMDTO.openapiRequiredFields.toString(), " in CarWashSessionMDTO is not found in the empty JSON string"));
        }
      }

      // A key counts as missing only when get returns null, so a key present with an explicit JSON
      // null passes this loop. getAsJsonObject throws if the element is not a JSON object.
      for (String requiredField : CarWashSessionMDTO.openapiRequiredFields) {
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // get returns non-null here because the loop above required sessionId. A string, number or
      // boolean passes as a primitive, while an object, an array or JSON null is refused.
      if (!jsonObj.get("sessionId").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `sessionId` to be a primitive type in the JSON string but got `", jsonObj.get("sessionId").toString(), "`"));
      }

      // validate the optional field `featuredCarWashBanner`
      if (jsonObj.get("featuredCarWashBanner") != null && !jsonObj.get("featuredCarWashBanner").isJsonNull()) {
        // An absent key or an explicit JSON null skips the nested check; otherwise the banner's
        // own rules apply.
        DeliveredContentMDTO.validateJsonElement(jsonObj.get("featuredCarWashBanner"));
      }
      // validate the optional field `carWashBundleCollection`
      if (jsonObj.get("carWashBundleCollection") != null && !jsonObj.get("carWashBundleCollection").isJsonNull()) {
        CarWashBundleCollectionMDTO.validateJsonElement(jsonObj.get("carWashBundleCollection"));
      }
      // validate the optional field `carWashBundles` (array)
      if (jsonObj.get("carWashBundles") != null && !jsonObj.get("carWashBundles").isJsonNull()) {
        JsonArray jsonArraycarWashBundles = jsonObj.getAsJsonArray("carWashBundles");
        if (jsonArraycarWashBundles != null) {
            // ensure the json data is an array
            if (!jsonObj.get("carWashBundles").isJsonArray()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `carWashBundles` to be an array in the JSON string but got `", jsonObj.get("carWashBundles").toString(), "`"));
            }

            // validate the optional field `carWashBundles` (array)
            for (int i = 0; i < jsonArraycarWashBundles.size(); i++) {
              CarWashBundleMDTO.validateJsonElement(jsonArraycarWashBundles.get(i));
            };
        }
      }
      // validate the optional field `carWashPackages` (array)
      if (jsonObj.get("carWashPackages") != null && !jsonObj.get("carWashPackages").isJsonNull()) {
        JsonArray jsonArraycarWashPackages = jsonObj.getAsJsonArray("carWashPackages");
        if (jsonArraycarWashPackages != null) {
            // ensure the json data is an array
            if (!jsonObj.get("carWashPackages").isJsonArray()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `carWashPackages` to be an array in the JSON string but got `", jsonObj.get("carWashPackages").toString(), "`"));
            }

            // validate the optional field `carWashPackages` (array)
            for (int i = 0; i < jsonArraycarWashPackages.size(); i++) {
              CarWashPackageMDTO.validateJsonElement(jsonArraycarWashPackages.get(i));
            };
        }
      }
      // validate the optional field `carWashDetails` (array)
      if (jsonObj.get("carWashDetails") != null && !jsonObj.get("carWashDetails").isJsonNull()) {
        JsonArray jsonArraycarWashDetails = jsonObj.getAsJsonArray("carWashDetails");
        if (jsonArraycarWashDetails != null) {
            // ensure the json data is an array
            if (!jsonObj.get("carWashDetails").isJsonArray()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `carWashDetails` to be an array in the JSON string but got `", jsonObj.get("carWashDetails").toString(), "`"));
            }

            // validate the optional field `carWashDetails` (array)
            for (int i = 0; i < jsonArraycarWashDetails.size(); i++) {
              CarWashDetailMDTO.validateJsonElement(jsonArraycarWashDetails.get(i));
            };
        }
      }
  }

  /**
   * Create an instance of CarWashSessionMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of CarWashSessionMDTO
   * @throws IOException if the JSON string is invalid with respect to CarWashSessionMDTO
   */
  public static CarWashSessionMDTO fromJson(String jsonString) throws IOException {
    // Parsing follows the settings and registered adapters of the shared Gson from JSON.getGson().
    return JSON.getGson().fromJson(jsonString, CarWashSessionMDTO.class);
  }

  /**
   * Convert an instance of CarWashSessionMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    // Uses the same shared Gson as fromJson, so output key names come from the @SerializedName
    // annotations.
    return JSON.getGson().toJson(this);
  }

    /**
     * Parcelable Code
     */

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields survive the round trip. A
        // Parcel is read back in sequence with no keys, so these nine writes must stay in exactly
        // the order the Parcel constructor reads them.
        dest.writeValue(this.sessionId);
        dest.writeValue(this.sessionExpiration);
        dest.writeValue(this.storeNumber);
        dest.writeValue(this.carWashCount);
        dest.writeValue(this.featuredCarWashBanner);
        dest.writeValue(this.carWashBundleCollection);
        dest.writeValue(this.carWashBundles);
        dest.writeValue(this.carWashPackages);
        dest.writeValue(this.carWashDetails);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel, so it must
     * stay public, static and named exactly this.
     */
    public static final Parcelable.Creator<CarWashSessionMDTO> CREATOR = new FirstDtoParcelCreator(12);

    public CarWashSessionMDTO(Parcel in) {

        // readValue(null) is enough for String and Integer, which Parcel handles as built-in
        // types. The reads below pass a class loader so that custom and Serializable values can be
        // instantiated.
        this.sessionId = (String) in.readValue(null);
        this.sessionExpiration = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
        this.storeNumber = (Integer) in.readValue(null);
        this.carWashCount = (Integer) in.readValue(null);
        this.featuredCarWashBanner = (DeliveredContentMDTO) in.readValue(DeliveredContentMDTO.class.getClassLoader());
        this.carWashBundleCollection = (CarWashBundleCollectionMDTO) in.readValue(CarWashBundleCollectionMDTO.class.getClassLoader());
        // The list casts are unchecked, because readValue gives back a list without element type
        // information. The element types depend on writeToParcel having written matching values.
        this.carWashBundles = (List<CarWashBundleMDTO>) in.readValue(CarWashBundleMDTO.class.getClassLoader());
        this.carWashPackages = (List<CarWashPackageMDTO>) in.readValue(CarWashPackageMDTO.class.getClassLoader());
        this.carWashDetails = (List<CarWashDetailMDTO>) in.readValue(CarWashDetailMDTO.class.getClassLoader());

    }

    /**
     * Gson calls create for each type it needs an adapter for. Returning null for any type not
     * assignable to this class lets Gson try its other factories.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type){
            if(!CarWashSessionMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            // getDelegateAdapter skips this factory, so thisAdapter is the adapter Gson would
            // otherwise use. Wrapping it therefore does not loop back into create.
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            final TypeAdapter<CarWashSessionMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(CarWashSessionMDTO.class));

            // nullSafe writes JSON null for a null object and returns null on reading a JSON null,
            // so CarWashSessionAdapter never sees either case.
            return (TypeAdapter<T>) new CarWashSessionAdapter(thisAdapter, elementAdapter).nullSafe();        }
    }
}
