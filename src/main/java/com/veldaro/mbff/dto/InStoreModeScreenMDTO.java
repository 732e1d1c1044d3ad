/*
 * Groups several nested DTOs into one payload: a store, a loyalty card component, a list of action
 * cards, a bottom image, a background reference string, a features section and a map of partial
 * errors keyed by string. Instances are built with setters, fluent methods or the lazy add and put
 * helpers, converted to and from JSON by the shared Gson, and written to and read from an Android
 * Parcel in a fixed field order. validateJsonElement walks a raw JsonElement, skipping absent or
 * JSON-null fields and passing each nested object or array element to its own type's validator.
 * CustomTypeAdapterFactory wires the class into Gson through InStoreModeScreenMdtoAdapter.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.LoyaltyDtoParcelCreator;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InStoreModeScreenMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_STORE = "store";
  @SerializedName(SERIALIZED_NAME_STORE)
  private StoreMDTO store;

  public static final String SERIALIZED_NAME_LOYALTY_CARD_COMPONENT = "loyaltyCardComponent";
  @SerializedName(SERIALIZED_NAME_LOYALTY_CARD_COMPONENT)
  private LoyaltyCardComponentMDTO loyaltyCardComponent;

  public static final String SERIALIZED_NAME_CARD_COMPONENT_LIST = "cardComponentList";
  @SerializedName(SERIALIZED_NAME_CARD_COMPONENT_LIST)
  private List<ActionCardComponentMDTO> cardComponentList;

  public static final String SERIALIZED_NAME_BOTTOM_AREA_IMAGE = "bottomAreaImage";
  @SerializedName(SERIALIZED_NAME_BOTTOM_AREA_IMAGE)
  private CommonImageComponentMDTO bottomAreaImage;

  public static final String SERIALIZED_NAME_BACKGROUND_REFERENCE = "backgroundReference";
  @SerializedName(SERIALIZED_NAME_BACKGROUND_REFERENCE)
  private String backgroundReference;

  public static final String SERIALIZED_NAME_STORE_FEATURES = "storeFeatures";
  @SerializedName(SERIALIZED_NAME_STORE_FEATURES)
  private PopularFeaturesSectionMDTO storeFeatures;

  public static final String SERIALIZED_NAME_PARTIAL_ERRORS_HASH_MAP = "partialErrorsHashMap";
  /**
   * Keys are free-form strings; Gson reads the JSON object under this key into a map whose values
   * are PartialErrorMDTO instances.
   */
  @SerializedName(SERIALIZED_NAME_PARTIAL_ERRORS_HASH_MAP)
  private Map<String, PartialErrorMDTO> partialErrorsHashMap;

  public InStoreModeScreenMDTO() {
  }

  /**
   * Create an instance of InStoreModeScreenMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of InStoreModeScreenMDTO
   */
  public static InStoreModeScreenMDTO fromJson(String jsonString) throws IOException {
    // Uses the shared Gson, so adapters registered on it apply; the JSON text null gives null and
    // malformed input makes Gson throw.
    return JSON.getGson().fromJson(jsonString, InStoreModeScreenMDTO.class);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so nested objects' multi-line output lines
    // up under their field; null prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // Throws only when the required set is non-empty; its contents come from
        // AppUtils.addAndNewSet in the static block.
        if (!InStoreModeScreenMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", InStoreModeScreenMDTO.openapiRequiredFields.toString(), " in InStoreModeScreenMDTO is not found in the empty JSON string"));
        }
      }

        // getAsJsonObject throws IllegalStateException if the element is not a JSON object, so a
        // top-level array or primitive fails here.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the optional field `store`
      if (jsonObj.get("store") != null && !jsonObj.get("store").isJsonNull()) {
        // Absent keys and JSON null are both skipped, so {"store": null} passes; any other value
        // must satisfy StoreMDTO's own rules.
        StoreMDTO.validateJsonElement(jsonObj.get("store"));
      }
      // validate the optional field `loyaltyCardComponent`
      if (jsonObj.get("loyaltyCardComponent") != null && !jsonObj.get("loyaltyCardComponent").isJsonNull()) {
        // Same optional-object rule, delegated to LoyaltyCardComponentMDTO's validator.
        LoyaltyCardComponentMDTO.validateJsonElement(jsonObj.get("loyaltyCardComponent"));
      }
      // Absent or JSON-null lists are skipped; otherwise the array's elements are validated one by
      // one, and an empty array passes with no calls.
      if (jsonObj.get("cardComponentList") != null && !jsonObj.get("cardComponentList").isJsonNull()) {
        JsonArray jsonArraycardComponentList = jsonObj.getAsJsonArray("cardComponentList");
        if (jsonArraycardComponentList != null) {
          // ensure the json data is an array
          if (!jsonObj.get("cardComponentList").isJsonArray()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `cardComponentList` to be an array in the JSON string but got `", jsonObj.get("cardComponentList").toString(), "`"));
          }

          // validate the optional field `cardComponentList` (array)
          for (int i = 0; i < jsonArraycardComponentList.size(); i++) {
            // The first invalid card stops validation with the exception its validator throws.
            ActionCardComponentMDTO.validateJsonElement(jsonArraycardComponentList.get(i));
          }
        }
      }
      // validate the optional field `bottomAreaImage`
      if (jsonObj.get("bottomAreaImage") != null && !jsonObj.get("bottomAreaImage").isJsonNull()) {
        // The nested image object is checked by CommonImageComponentMDTO; absent or null is
        // allowed.
        CommonImageComponentMDTO.validateJsonElement(jsonObj.get("bottomAreaImage"));
      }
      // backgroundReference may be absent or null; otherwise a string, number or boolean passes,
      // while an object or array such as {"backgroundReference":{}} throws.
      if ((jsonObj.get("backgroundReference") != null && !jsonObj.get("backgroundReference").isJsonNull()) && !jsonObj.get("backgroundReference").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `backgroundReference` to be a primitive type in the JSON string but got `", jsonObj.get("backgroundReference").toString(), "`"));
      }
      // validate the optional field `storeFeatures`
      if (jsonObj.get("storeFeatures") != null && !jsonObj.get("storeFeatures").isJsonNull()) {
        // Same optional-object pattern, delegated to PopularFeaturesSectionMDTO.
        PopularFeaturesSectionMDTO.validateJsonElement(jsonObj.get("storeFeatures"));
      }
  }

  /**
   * Creates the list on first use; a list supplied earlier through cardComponentList or
   * setCardComponentList is added to directly, so it must accept add.
   */
  public InStoreModeScreenMDTO addCardComponentListItem(ActionCardComponentMDTO cardComponentListItem) {
    if (this.cardComponentList == null) {
      this.cardComponentList = new ArrayList<>();
    }
    this.cardComponentList.add(cardComponentListItem);
    return this;
  }


  /**
   * Fluent setters return this so calls chain, e.g. new
   * InStoreModeScreenMDTO().store(s).backgroundReference("r").
   */
  public InStoreModeScreenMDTO backgroundReference(String backgroundReference) {
    this.backgroundReference = backgroundReference;
    return this;
  }


  public InStoreModeScreenMDTO bottomAreaImage(CommonImageComponentMDTO bottomAreaImage) {
    this.bottomAreaImage = bottomAreaImage;
    return this;
  }


  /**
   * Stores the caller's list itself, not a copy, so later edits on either side are shared.
   */
  public InStoreModeScreenMDTO cardComponentList(List<ActionCardComponentMDTO> cardComponentList) {
    this.cardComponentList = cardComponentList;
    return this;
  }


  /**
   * Get backgroundReference
   * @return backgroundReference
  */
  @Nullable
  public String getBackgroundReference() {
    // Getters return fields unchanged and nothing here assigns defaults, so any of them may be
    // null when the key was missing or null.
    return backgroundReference;
  }


  /**
   * Get bottomAreaImage
   * @return bottomAreaImage
  */
  @Nullable
  @Valid
  public CommonImageComponentMDTO getBottomAreaImage() {
    // @Valid asks a Bean Validation run to cascade into the nested object; the getter itself
    // checks nothing.
    return bottomAreaImage;
  }


  /**
   * Get cardComponentList
   * @return cardComponentList
  */
  @Nullable
  @Valid
  public List<ActionCardComponentMDTO> getCardComponentList() {
    // Returns the live list, so changes made through it alter this object; with @Valid a validator
    // checks each element in turn.
    return cardComponentList;
  }


  /**
   * Get loyaltyCardComponent
   * @return loyaltyCardComponent
  */
  @Nullable
  @Valid
  public LoyaltyCardComponentMDTO getLoyaltyCardComponent() {
    return loyaltyCardComponent;
  }

  /**
   * Get partialErrorsHashMap
   * @return partialErrorsHashMap
  */
  @Nullable
  @Valid
  public Map<String, PartialErrorMDTO> getPartialErrorsHashMap() {
    // Returns the live map reference, so callers putting into it change this object's state.
    return partialErrorsHashMap;
  }


  /**
   * Get store
   * @return store
  */
  @Nullable
  @Valid
  public StoreMDTO getStore() {
    return store;
  }


  /**
   * Get storeFeatures
   * @return storeFeatures
  */
  @Nullable
  @Valid
  public PopularFeaturesSectionMDTO getStoreFeatures() {
    return storeFeatures;
  }


  public InStoreModeScreenMDTO loyaltyCardComponent(LoyaltyCardComponentMDTO loyaltyCardComponent) {
    this.loyaltyCardComponent = loyaltyCardComponent;
    return this;
  }


  /**
   * Keeps the caller's map reference instead of copying it.
   */
  public InStoreModeScreenMDTO partialErrorsHashMap(Map<String, PartialErrorMDTO> partialErrorsHashMap) {
    this.partialErrorsHashMap = partialErrorsHashMap;
    return this;
  }


  /**
   * Creates a HashMap on first use; putting an existing key replaces its value, and a HashMap
   * accepts a null key. A map supplied through partialErrorsHashMap or setPartialErrorsHashMap
   * must accept put.
   */
  public InStoreModeScreenMDTO putPartialErrorsHashMapItem(String key, PartialErrorMDTO partialErrorsHashMapItem) {
    if (this.partialErrorsHashMap == null) {
      this.partialErrorsHashMap = new HashMap<>();
    }
    this.partialErrorsHashMap.put(key, partialErrorsHashMapItem);
    return this;
  }


  public void setBackgroundReference(String backgroundReference) {
    this.backgroundReference = backgroundReference;
  }


  public void setBottomAreaImage(CommonImageComponentMDTO bottomAreaImage) {
    this.bottomAreaImage = bottomAreaImage;
  }


  public void setCardComponentList(List<ActionCardComponentMDTO> cardComponentList) {
    this.cardComponentList = cardComponentList;
  }


  public void setLoyaltyCardComponent(LoyaltyCardComponentMDTO loyaltyCardComponent) {
    this.loyaltyCardComponent = loyaltyCardComponent;
  }

  public void setPartialErrorsHashMap(Map<String,PartialErrorMDTO> partialErrorsHashMap) {
    this.partialErrorsHashMap = partialErrorsHashMap;
  }


  public void setStore(StoreMDTO store) {
    this.store = store;
  }


  public void setStoreFeatures(PopularFeaturesSectionMDTO storeFeatures) {
    this.storeFeatures = storeFeatures;
  }


  public InStoreModeScreenMDTO store(StoreMDTO store) {
    this.store = store;
    return this;
  }


  public InStoreModeScreenMDTO storeFeatures(PopularFeaturesSectionMDTO storeFeatures) {
    this.storeFeatures = storeFeatures;
    return this;
  }

  /**
   * Convert an instance of InStoreModeScreenMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison keeps equals symmetric: a subclass instance never equals a plain one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InStoreModeScreenMDTO inStoreModeScreenMDTO = (InStoreModeScreenMDTO) o;
    // All seven fields must match; lists compare in order, maps compare by key-value pairs
    // regardless of order, and two null fields match.
    return Objects.equals(this.store, inStoreModeScreenMDTO.store) &&
        Objects.equals(this.loyaltyCardComponent, inStoreModeScreenMDTO.loyaltyCardComponent) &&
        Objects.equals(this.cardComponentList, inStoreModeScreenMDTO.cardComponentList) &&
        Objects.equals(this.bottomAreaImage, inStoreModeScreenMDTO.bottomAreaImage) &&
        Objects.equals(this.backgroundReference, inStoreModeScreenMDTO.backgroundReference) &&
        Objects.equals(this.storeFeatures, inStoreModeScreenMDTO.storeFeatures) &&
        Objects.equals(this.partialErrorsHashMap, inStoreModeScreenMDTO.partialErrorsHashMap);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields equals compares, keeping equal objects' hash codes equal.
    return Objects.hash(store, loyaltyCardComponent, cardComponentList, bottomAreaImage, backgroundReference, storeFeatures, partialErrorsHashMap);
  }

  @Override
  public String toString() {
    return StringHelpers.appendTwo(
        new StringBuilder("class InStoreModeScreenMDTO {\n    store: ").append(toIndentedString(store))
            .append("\n    loyaltyCardComponent: ").append(toIndentedString(loyaltyCardComponent))
            .append("\n    cardComponentList: ").append(toIndentedString(cardComponentList))
            .append("\n    bottomAreaImage: ").append(toIndentedString(bottomAreaImage))
            .append("\n    backgroundReference: ").append(toIndentedString(backgroundReference))
            .append("\n    storeFeatures: ").append(toIndentedString(storeFeatures))
            .append("\n    partialErrorsHashMap: "),
        toIndentedString(partialErrorsHashMap),
        "\n}");
  }

  /**
   * Public and mutable, so edits to these sets change what validateJsonElement requires for every
   * caller.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // These six keys are listed directly; the required set below is built from this set by
    // AppUtils.addAndNewSet.
    openapiFields.add("store");
    openapiFields.add("loyaltyCardComponent");
    openapiFields.add("cardComponentList");
    openapiFields.add("bottomAreaImage");
    openapiFields.add("backgroundReference");
    openapiFields.add("storeFeatures");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "partialErrorsHashMap");
  }

  @Override
  public int describeContents() {
    // Zero flags that no file descriptors or other special objects are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Seven values are written in a fixed order that the Parcel constructor reads back exactly; a
    // new field must take the same position on both sides.
    out.writeValue(store);
    out.writeValue(loyaltyCardComponent);
    out.writeValue(cardComponentList);
    out.writeValue(bottomAreaImage);
    out.writeValue(backgroundReference);
    out.writeValue(storeFeatures);
    out.writeValue(partialErrorsHashMap);
  }

  /**
   * Android finds this public static CREATOR field by name when rebuilding an instance from a
   * parcel.
   */
  public static final Parcelable.Creator<InStoreModeScreenMDTO> CREATOR = new LoyaltyDtoParcelCreator(14);

  public InStoreModeScreenMDTO(Parcel in){
    // Each nested DTO is read with its own class's loader so the parcelled object can be resolved;
    // the null loader is enough for the String.
    this.store = (StoreMDTO) in.readValue(StoreMDTO.class.getClassLoader());
    this.loyaltyCardComponent = (LoyaltyCardComponentMDTO) in.readValue(LoyaltyCardComponentMDTO.class.getClassLoader());
    // The casts to List and Map are unchecked, so element and value types are not verified on
    // reading; a mismatch would surface later as a ClassCastException on use.
    this.cardComponentList = (List<ActionCardComponentMDTO>) in.readValue(ActionCardComponentMDTO.class.getClassLoader());
    this.bottomAreaImage = (CommonImageComponentMDTO) in.readValue(CommonImageComponentMDTO.class.getClassLoader());
    this.backgroundReference = (String) in.readValue(null);
    this.storeFeatures = (PopularFeaturesSectionMDTO) in.readValue(PopularFeaturesSectionMDTO.class.getClassLoader());
    this.partialErrorsHashMap = (Map<String,PartialErrorMDTO>) in.readValue(PartialErrorMDTO.class.getClassLoader());
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null lets Gson fall through to other factories for every unrelated type.
       if (!InStoreModeScreenMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'InStoreModeScreenMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's default one and
       // create is not re-entered.
       final TypeAdapter<InStoreModeScreenMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(InStoreModeScreenMDTO.class));

       // nullSafe answers JSON null and null objects itself, so the inner adapter only sees real
       // values.
       return (TypeAdapter<T>) new InStoreModeScreenMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

}
