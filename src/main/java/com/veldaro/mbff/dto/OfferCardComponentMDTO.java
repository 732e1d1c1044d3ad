/*
 * Holds the data of one offer card (sort order, image, title, description, expiration time,
 * add-to-account button, offer id and accepted flag) and moves it between JSON and Android
 * Parcels. Gson maps each field to the JSON key in the SERIALIZED_NAME constant above it. fromJson
 * and toJson both go through the shared Gson from JSON.getGson(). validateJsonElement checks the
 * shape of raw JSON and hands the nested image and button objects to their own validators.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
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

import collections.AppUtils;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import lorrirex.ParcelCreator;
import app.binding.StringHelpers;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.HashSet;
import java.util.Objects;

/**
 * OfferCardComponentMDTO
 */

public class OfferCardComponentMDTO implements Parcelable {
  
  /**
   * Creator that Android looks up by the name CREATOR when it rebuilds instances of this
   * Parcelable type from a Parcel.
   */
  public static final Parcelable.Creator<OfferCardComponentMDTO> CREATOR = new ParcelCreator(11);
  /**
   * Each SERIALIZED_NAME constant is the JSON key Gson reads and writes for the field below it, so
   * renaming a Java field leaves the wire format unchanged.
   */
  public static final String SERIALIZED_NAME_SORT_ORDER = "sortOrder";
  @SerializedName(SERIALIZED_NAME_SORT_ORDER)
  private Integer sortOrder;

  public static final String SERIALIZED_NAME_OFFER_IMAGE = "offerImage";
  @SerializedName(SERIALIZED_NAME_OFFER_IMAGE)
  private CommonImageComponentMDTO offerImage;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_EXPIRATION_TIME = "expirationTime";
  @SerializedName(SERIALIZED_NAME_EXPIRATION_TIME)
  private OffsetDateTime expirationTime;

  public static final String SERIALIZED_NAME_ADD_TO_ACCOUNT = "addToAccount";
  @SerializedName(SERIALIZED_NAME_ADD_TO_ACCOUNT)
  private CommonButtonComponentMDTO addToAccount;

  public static final String SERIALIZED_NAME_OFFER_ID = "offerId";
  @SerializedName(SERIALIZED_NAME_OFFER_ID)
  private Integer offerId;

  public static final String SERIALIZED_NAME_IS_ACCEPTED = "isAccepted";
  @SerializedName(SERIALIZED_NAME_IS_ACCEPTED)
  private Boolean isAccepted;

  public OfferCardComponentMDTO() {
  }

  /**
   * This fluent setter and the others like it assign the field and return the same instance so
   * calls can be chained, as in new OfferCardComponentMDTO().title(t).offerId(5).
   */
  public OfferCardComponentMDTO addToAccount(CommonButtonComponentMDTO addToAccount) {
    this.addToAccount = addToAccount;
    return this;
  }

  @Nullable
  @Valid
  public CommonButtonComponentMDTO getAddToAccount() {
    return addToAccount;
  }

  public void setAddToAccount(CommonButtonComponentMDTO addToAccount) {
    this.addToAccount = addToAccount;
  }

  public OfferCardComponentMDTO description(String description) {
    this.description = description;
    return this;
  }

  @Nullable
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public OfferCardComponentMDTO expirationTime(OffsetDateTime expirationTime) {
    this.expirationTime = expirationTime;
    return this;
  }

  @Nullable
  @Valid
  public OffsetDateTime getExpirationTime() {
    return expirationTime;
  }

  public void setExpirationTime(OffsetDateTime expirationTime) {
    this.expirationTime = expirationTime;
  }

  public OfferCardComponentMDTO isAccepted(Boolean isAccepted) {
    this.isAccepted = isAccepted;
    return this;
  }

  @Nullable
  public Boolean getIsAccepted() {
    return isAccepted;
  }

  public void setIsAccepted(Boolean isAccepted) {
    this.isAccepted = isAccepted;
  }

  public OfferCardComponentMDTO offerId(Integer offerId) {
    this.offerId = offerId;
    return this;
  }

  @Nullable
  public Integer getOfferId() {
    return offerId;
  }

  public void setOfferId(Integer offerId) {
    this.offerId = offerId;
  }

  public OfferCardComponentMDTO offerImage(CommonImageComponentMDTO offerImage) {
    this.offerImage = offerImage;
    return this;
  }

  @Nullable
  @Valid
  public CommonImageComponentMDTO getOfferImage() {
    return offerImage;
  }

  public void setOfferImage(CommonImageComponentMDTO offerImage) {
    this.offerImage = offerImage;
  }

  public OfferCardComponentMDTO sortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
    return this;
  }

  @Nullable
  public Integer getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
  }

  public OfferCardComponentMDTO title(String title) {
    this.title = title;
    return this;
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain OfferCardComponentMDTO, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OfferCardComponentMDTO offerCardComponentMDTO = (OfferCardComponentMDTO) o;
    // Objects.equals treats two null fields as equal, so two freshly constructed instances compare
    // equal.
    return Objects.equals(this.sortOrder, offerCardComponentMDTO.sortOrder) &&
        Objects.equals(this.offerImage, offerCardComponentMDTO.offerImage) &&
        Objects.equals(this.title, offerCardComponentMDTO.title) &&
        Objects.equals(this.description, offerCardComponentMDTO.description) &&
        Objects.equals(this.expirationTime, offerCardComponentMDTO.expirationTime) &&
        Objects.equals(this.addToAccount, offerCardComponentMDTO.addToAccount) &&
        Objects.equals(this.offerId, offerCardComponentMDTO.offerId) &&
        Objects.equals(this.isAccepted, offerCardComponentMDTO.isAccepted);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal objects always get equal hash
    // codes.
    return Objects.hash(sortOrder, offerImage, title, description, expirationTime, addToAccount, offerId, isAccepted);
  }


  @Override
  public String toString() {
    // Each value goes through toIndentedString, so a nested object's multi-line toString stays
    // indented under its key.
    return StringHelpers.appendTwo(new StringBuilder("class OfferCardComponentMDTO {\n")
            .append("    sortOrder: ").append(toIndentedString(sortOrder)).append("\n")
            .append("    offerImage: ").append(toIndentedString(offerImage)).append("\n")
            .append("    title: ").append(toIndentedString(title)).append("\n")
            .append("    description: ").append(toIndentedString(description)).append("\n")
            .append("    expirationTime: ").append(toIndentedString(expirationTime)).append("\n")
            .append("    addToAccount: ").append(toIndentedString(addToAccount)).append("\n")
            .append("    offerId: ").append(toIndentedString(offerId)).append("\n")
            .append("    isAccepted: "), toIndentedString(isAccepted), "\n}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the literal text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // For example, a value whose toString is the two lines "a" and "b" comes back as "a", a
    // newline, four spaces, then "b"; the first line is left for the caller's own prefix.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * These mutable public sets are filled once in the static block below and hold JSON key names,
   * not Java field names.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Seven keys are added directly; isAccepted is not added to this set here.
    openapiFields.add("sortOrder");
    openapiFields.add("offerImage");
    openapiFields.add("title");
    openapiFields.add("description");
    openapiFields.add("expirationTime");
    openapiFields.add("addToAccount");
    openapiFields.add("offerId");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "isAccepted");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IllegalArgumentException if the JSON Object is invalid with respect to OfferCardComponentMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // With a null element and a non-empty required set, the method throws
      // IllegalArgumentException naming the required keys.
      if (jsonElement == null) {
        if (!OfferCardComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", OfferCardComponentMDTO.openapiRequiredFields.toString(), " in OfferCardComponentMDTO is not found in the empty JSON string"));
        }
      }

        // Gson's getAsJsonObject throws IllegalStateException when the element is an array or a
        // primitive, so non-object input fails at this line.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the optional field `offerImage`
      if (jsonObj.get("offerImage") != null && !jsonObj.get("offerImage").isJsonNull()) {
        CommonImageComponentMDTO.validateJsonElement(jsonObj.get("offerImage"));
      }
      // A given title must be a JSON primitive, so a number or boolean also passes, while an
      // object or array is rejected with its JSON text in the message.
      if ((jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull()) && !jsonObj.get("title").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `title` to be a primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
      }
      // Same rule as for title: any primitive passes, and an object or array is rejected.
      if ((jsonObj.get("description") != null && !jsonObj.get("description").isJsonNull()) && !jsonObj.get("description").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `description` to be a primitive type in the JSON string but got `", jsonObj.get("description").toString(), "`"));
      }
      // validate the optional field `addToAccount`
      if (jsonObj.get("addToAccount") != null && !jsonObj.get("addToAccount").isJsonNull()) {
        CommonButtonComponentMDTO.validateJsonElement(jsonObj.get("addToAccount"));
      }
  }

 /**
  * Create an instance of OfferCardComponentMDTO given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of OfferCardComponentMDTO
  * @throws IOException if the JSON string is invalid with respect to OfferCardComponentMDTO
  */
  public static OfferCardComponentMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson instance, so whatever type adapters it has registered take part
    // in building the object.
    return JSON.getGson().fromJson(jsonString, OfferCardComponentMDTO.class);
  }

 /**
  * Convert an instance of OfferCardComponentMDTO to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    // Serializes with the same shared Gson instance, so the output keys follow the SERIALIZED_NAME
    // constants.
    return JSON.getGson().toJson(this);
  }


  @Override
  public int describeContents() {
    // Zero says the parcelled contents contain no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int i) {
      // A Parcel has no keys, so these eight writeValue calls must stay in the same order as the
      // readValue calls in the Parcel constructor; swapping two would load values into the wrong
      // fields or fail on a cast. writeValue tags each value with its type and accepts null.
      dest.writeValue(sortOrder);
      dest.writeValue(offerImage);
      dest.writeValue(title);
      dest.writeValue(description);
      dest.writeValue(expirationTime);
      dest.writeValue(addToAccount);
      dest.writeValue(offerId);
      dest.writeValue(isAccepted);
  }

  public OfferCardComponentMDTO(Parcel in) {
      // readValue(null) uses the default class loader, which is enough for boxed numbers, booleans
      // and Strings; the nested types pass their own class loader so Android can resolve them.
      sortOrder = (Integer) in.readValue(null);
      offerImage = (CommonImageComponentMDTO) in.readValue(CommonImageComponentMDTO.class.getClassLoader());
      title = (String) in.readValue(null);
      description = (String) in.readValue(null);
      // OffsetDateTime is Serializable, so writeValue stores it in serialized form and readValue
      // restores it.
      expirationTime = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
      addToAccount = (CommonButtonComponentMDTO) in.readValue(CommonButtonComponentMDTO.class.getClassLoader());
      offerId = (Integer) in.readValue(null);
      isAccepted = (Boolean) in.readValue(null);
  }

  /**
   * Gson factory that builds the adapter for this type from the next adapter in line plus a raw
   * JsonElement adapter.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the requested type, so Gson asks
       // its next factory.
       if (!OfferCardComponentMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'OfferCardComponentMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory during the lookup, which stops the factory from
       // finding itself and recursing without end.
       final TypeAdapter<OfferCardComponentMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(OfferCardComponentMDTO.class));

       // nullSafe writes JSON null for a null instance and returns null when reading JSON null,
       // without calling the wrapped adapter; the cast to TypeAdapter<T> is unchecked, hence the
       // suppression on this method.
       return (TypeAdapter<T>) new OfferCardComponentMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

}
