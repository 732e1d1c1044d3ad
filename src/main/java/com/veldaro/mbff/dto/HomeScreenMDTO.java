/*
 * Holds the home screen payload in ten optional fields: six section components, a list of footer
 * buttons, a background reference string and two string-keyed maps. It moves that payload between
 * JSON, Android parcels and Java objects. fromJson and toJson both go through the shared Gson
 * returned by JSON.getGson(). validateJsonElement checks a parsed tree key by key and hands each
 * nested object to that component type's own validateJsonElement. writeToParcel and the Parcel
 * constructor carry the ten fields in one fixed order, and the nested CustomTypeAdapterFactory
 * gives Gson a wrapped adapter for this type and its subtypes.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.DtoParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A mutable bean: setters and fluent methods store the given references as they are, and any field
 * left unset stays null, including the list and the two maps.
 */
public class HomeScreenMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_BACKGROUND_REFERENCE = "backgroundReference";
  public static final String SERIALIZED_NAME_BOTTOM_AREA_SECTION_COMPONENT = "bottomAreaSectionComponent";
  public static final String SERIALIZED_NAME_FOOTER_BUTTONS = "footerButtons";
  public static final String SERIALIZED_NAME_HEADER_SECTION_COMPONENT = "headerSectionComponent";
  public static final String SERIALIZED_NAME_LOYALTY_SECTION_COMPONENT = "loyaltySectionComponent";
  public static final String SERIALIZED_NAME_MAIN_PROMO_SECTION_COMPONENT = "mainPromoSectionComponent";
  public static final String SERIALIZED_NAME_MORE_STUFF_SECTION_COMPONENT = "moreStuffSectionComponent";
  public static final String SERIALIZED_NAME_ORDER_ALERT_SECTION_COMPONENT = "orderAlertSectionComponent";
  public static final String SERIALIZED_NAME_PARTIAL_ERRORS_HASH_MAP = "partialErrorsHashMap";
  public static final String SERIALIZED_NAME_UNREAD_OFFER_COUNTS = "unreadOfferCounts";
  /**
   * Android looks up this public static field named CREATOR to rebuild instances from a parcel, so
   * renaming or removing it breaks unparcelling.
   */
  public static final Parcelable.Creator<HomeScreenMDTO> CREATOR = new DtoParcelCreator(7);
  /**
   * JSON keys known to this type, filled once in the static block below; being public and mutable,
   * any addition made to it is seen by every later reader.
   */
  public static HashSet<String> openapiFields;
  /**
   * validateJsonElement reads this set only when it is handed a null element, and throws with
   * these names in the message if the set has entries.
   */
  public static HashSet<String> openapiRequiredFields;
  @SerializedName(SERIALIZED_NAME_HEADER_SECTION_COMPONENT)
  private HeaderSectionComponentMDTO headerSectionComponent;
  @SerializedName(SERIALIZED_NAME_ORDER_ALERT_SECTION_COMPONENT)
  private OrdersAlertSectionComponentMDTO orderAlertSectionComponent;
  @SerializedName(SERIALIZED_NAME_MAIN_PROMO_SECTION_COMPONENT)
  private MainPromoSectionComponentMDTO mainPromoSectionComponent;
  @SerializedName(SERIALIZED_NAME_LOYALTY_SECTION_COMPONENT)
  private LoyaltySectionComponentMDTO loyaltySectionComponent;
  @SerializedName(SERIALIZED_NAME_MORE_STUFF_SECTION_COMPONENT)
  private MoreStuffSectionComponentMDTO moreStuffSectionComponent;
  @SerializedName(SERIALIZED_NAME_BOTTOM_AREA_SECTION_COMPONENT)
  private BottomAreaSectionComponentMDTO bottomAreaSectionComponent;
  /**
   * Starts null rather than empty; addFooterButtonsItem creates the list on first use.
   */
  @SerializedName(SERIALIZED_NAME_FOOTER_BUTTONS)
  private List<CommonButtonComponentMDTO> footerButtons = null;
  @SerializedName(SERIALIZED_NAME_BACKGROUND_REFERENCE)
  private String backgroundReference;
  /**
   * putPartialErrorsHashMapItem creates a HashMap here on first use, and putting an existing key
   * replaces its earlier entry.
   */
  @SerializedName(SERIALIZED_NAME_PARTIAL_ERRORS_HASH_MAP)
  private Map<String, PartialErrorMDTO> partialErrorsHashMap = null;
  /**
   * Values are boxed Integers, so an entry can hold null as well as a count.
   */
  @SerializedName(SERIALIZED_NAME_UNREAD_OFFER_COUNTS)
  private Map<String, Integer> unreadOfferCounts = null;

  // all known JSON field names; the helper adds the last one and supplies the required-field set
  static {
    (openapiFields = new HashSet<>()).add("headerSectionComponent");
    openapiFields.add("orderAlertSectionComponent");
    openapiFields.add("mainPromoSectionComponent");
    openapiFields.add("loyaltySectionComponent");
    openapiFields.add("moreStuffSectionComponent");
    openapiFields.add("bottomAreaSectionComponent");
    openapiFields.add("footerButtons");
    openapiFields.add("backgroundReference");
    openapiFields.add("partialErrorsHashMap");
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "unreadOfferCounts");
  }

  public HomeScreenMDTO() {}

  /**
   * Create an instance of HomeScreenMDTO given a JSON string
   */
  public static HomeScreenMDTO fromJson(String jsonString) throws IOException {
    // Parsing uses whatever adapters the shared Gson instance holds; this method does not call
    // validateJsonElement itself.
    return (HomeScreenMDTO) JSON.getGson().fromJson(jsonString, HomeScreenMDTO.class);
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Each embedded newline gains four spaces, so nested output stays aligned under this object's
    // field labels: "class X {\n    f: 1\n}" becomes "class X {\n        f: 1\n    }".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to HomeScreenMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // A null element makes this throw, naming the required-field set, when that set has entries.
    if (jsonElement == null) {
      if (!HomeScreenMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", HomeScreenMDTO.openapiRequiredFields.toString(), " in HomeScreenMDTO is not found in the empty JSON string"));
      }
    }
    // getAsJsonObject needs the top-level element to be a JSON object; an array or primitive makes
    // Gson throw IllegalStateException before any field is checked.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // validate the optional field `headerSectionComponent`
    if (jsonObj.get(SERIALIZED_NAME_HEADER_SECTION_COMPONENT) != null && !jsonObj.get(SERIALIZED_NAME_HEADER_SECTION_COMPONENT).isJsonNull()) {
      HeaderSectionComponentMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_HEADER_SECTION_COMPONENT));
    }
    // validate the optional field `orderAlertSectionComponent`
    if (jsonObj.get(SERIALIZED_NAME_ORDER_ALERT_SECTION_COMPONENT) != null && !jsonObj.get(SERIALIZED_NAME_ORDER_ALERT_SECTION_COMPONENT).isJsonNull()) {
      OrdersAlertSectionComponentMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_ORDER_ALERT_SECTION_COMPONENT));
    }
    // validate the optional field `mainPromoSectionComponent`
    if (jsonObj.get(SERIALIZED_NAME_MAIN_PROMO_SECTION_COMPONENT) != null && !jsonObj.get(SERIALIZED_NAME_MAIN_PROMO_SECTION_COMPONENT).isJsonNull()) {
      MainPromoSectionComponentMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_MAIN_PROMO_SECTION_COMPONENT));
    }
    // validate the optional field `loyaltySectionComponent`
    if (jsonObj.get(SERIALIZED_NAME_LOYALTY_SECTION_COMPONENT) != null && !jsonObj.get(SERIALIZED_NAME_LOYALTY_SECTION_COMPONENT).isJsonNull()) {
      LoyaltySectionComponentMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_LOYALTY_SECTION_COMPONENT));
    }
    // validate the optional field `moreStuffSectionComponent`
    if (jsonObj.get(SERIALIZED_NAME_MORE_STUFF_SECTION_COMPONENT) != null && !jsonObj.get(SERIALIZED_NAME_MORE_STUFF_SECTION_COMPONENT).isJsonNull()) {
      MoreStuffSectionComponentMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_MORE_STUFF_SECTION_COMPONENT));
    }
    // validate the optional field `bottomAreaSectionComponent`
    if (jsonObj.get(SERIALIZED_NAME_BOTTOM_AREA_SECTION_COMPONENT) != null && !jsonObj.get(SERIALIZED_NAME_BOTTOM_AREA_SECTION_COMPONENT).isJsonNull()) {
      BottomAreaSectionComponentMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_BOTTOM_AREA_SECTION_COMPONENT));
    }
    // A missing or explicit-null footerButtons is accepted; any other value is read as an array
    // before its elements are checked.
    if (jsonObj.get(SERIALIZED_NAME_FOOTER_BUTTONS) != null && !jsonObj.get(SERIALIZED_NAME_FOOTER_BUTTONS).isJsonNull()) {
      JsonArray jsonArrayfooterButtons = jsonObj.getAsJsonArray(SERIALIZED_NAME_FOOTER_BUTTONS);
      if (jsonArrayfooterButtons != null) {
        // ensure the json data is an array
        if (!jsonObj.get(SERIALIZED_NAME_FOOTER_BUTTONS).isJsonArray()) {
          throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `footerButtons` to be an array in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_FOOTER_BUTTONS).toString(), "`"));
        }
        // validate the optional field `footerButtons` (array)
        for (int i = 0; i < jsonArrayfooterButtons.size(); i++) {
          CommonButtonComponentMDTO.validateJsonElement(jsonArrayfooterButtons.get(i));
        }
      }
    }
    // Only the JSON kind is checked: a string, number or boolean passes, while an object or array
    // throws.
    if (jsonObj.get(SERIALIZED_NAME_BACKGROUND_REFERENCE) != null && !jsonObj.get(SERIALIZED_NAME_BACKGROUND_REFERENCE).isJsonNull()) {
      if (!jsonObj.get(SERIALIZED_NAME_BACKGROUND_REFERENCE).isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `backgroundReference` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_BACKGROUND_REFERENCE).toString(), "`"));
      }
    }
  }

  /**
   * Lets callers add buttons without setting a list first; if a list was set earlier through
   * footerButtons or setFooterButtons, the item goes into that same list object.
   */
  public HomeScreenMDTO addFooterButtonsItem(CommonButtonComponentMDTO footerButtonsItem) {
    if (this.footerButtons == null) {
      this.footerButtons = new ArrayList<CommonButtonComponentMDTO>();
    }
    this.footerButtons.add(footerButtonsItem);
    return this;
  }

  /**
   * Fluent form of setBackgroundReference: same assignment, but returns this so calls can be
   * chained; the other fluent methods below follow this pattern.
   */
  public HomeScreenMDTO backgroundReference(String backgroundReference) {
    this.backgroundReference = backgroundReference;
    return this;
  }

  /**
   * Get backgroundReference
   *
   * @return backgroundReference
   **/
  @Nullable
  public String getBackgroundReference() {
    return backgroundReference;
  }

  public void setBackgroundReference(String backgroundReference) {
    this.backgroundReference = backgroundReference;
  }

  public HomeScreenMDTO bottomAreaSectionComponent(BottomAreaSectionComponentMDTO bottomAreaSectionComponent) {
    this.bottomAreaSectionComponent = bottomAreaSectionComponent;
    return this;
  }

  /**
   * Get bottomAreaSectionComponent
   *
   * @return bottomAreaSectionComponent
   **/
  @Nullable
  @Valid
  public BottomAreaSectionComponentMDTO getBottomAreaSectionComponent() {
    return bottomAreaSectionComponent;
  }

  public void setBottomAreaSectionComponent(BottomAreaSectionComponentMDTO bottomAreaSectionComponent) {
    this.bottomAreaSectionComponent = bottomAreaSectionComponent;
  }

  /**
   * Returns 0 because nothing written by writeToParcel is a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never equals a
    // plain HomeScreenMDTO, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HomeScreenMDTO homeScreenMDTO = (HomeScreenMDTO) o;
    // All ten fields take part, with lists and maps compared by their own equals; two objects are
    // equal when each field is null in both or equal in both.
    return Objects.equals(this.headerSectionComponent, homeScreenMDTO.headerSectionComponent) && Objects.equals(this.orderAlertSectionComponent, homeScreenMDTO.orderAlertSectionComponent) && Objects.equals(this.mainPromoSectionComponent, homeScreenMDTO.mainPromoSectionComponent) && Objects.equals(this.loyaltySectionComponent, homeScreenMDTO.loyaltySectionComponent) && Objects.equals(this.moreStuffSectionComponent, homeScreenMDTO.moreStuffSectionComponent) && Objects.equals(this.bottomAreaSectionComponent, homeScreenMDTO.bottomAreaSectionComponent) && Objects.equals(this.footerButtons, homeScreenMDTO.footerButtons) && Objects.equals(this.backgroundReference, homeScreenMDTO.backgroundReference) && Objects.equals(this.partialErrorsHashMap, homeScreenMDTO.partialErrorsHashMap) && Objects.equals(this.unreadOfferCounts, homeScreenMDTO.unreadOfferCounts);
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes through either reference are
   * seen by both.
   */
  public HomeScreenMDTO footerButtons(List<CommonButtonComponentMDTO> footerButtons) {
    this.footerButtons = footerButtons;
    return this;
  }

  /**
   * Get footerButtons
   *
   * @return footerButtons
   **/
  @Nullable
  @Valid
  public List<CommonButtonComponentMDTO> getFooterButtons() {
    return footerButtons;
  }

  public void setFooterButtons(List<CommonButtonComponentMDTO> footerButtons) {
    this.footerButtons = footerButtons;
  }

  public HomeScreenMDTO headerSectionComponent(HeaderSectionComponentMDTO headerSectionComponent) {
    this.headerSectionComponent = headerSectionComponent;
    return this;
  }

  /**
   * Get headerSectionComponent
   *
   * @return headerSectionComponent
   **/
  @Nullable
  @Valid
  public HeaderSectionComponentMDTO getHeaderSectionComponent() {
    return headerSectionComponent;
  }

  public void setHeaderSectionComponent(HeaderSectionComponentMDTO headerSectionComponent) {
    this.headerSectionComponent = headerSectionComponent;
  }

  public HomeScreenMDTO loyaltySectionComponent(LoyaltySectionComponentMDTO loyaltySectionComponent) {
    this.loyaltySectionComponent = loyaltySectionComponent;
    return this;
  }

  /**
   * Get loyaltySectionComponent
   *
   * @return loyaltySectionComponent
   **/
  @Nullable
  @Valid
  public LoyaltySectionComponentMDTO getLoyaltySectionComponent() {
    return loyaltySectionComponent;
  }

  public void setLoyaltySectionComponent(LoyaltySectionComponentMDTO loyaltySectionComponent) {
    this.loyaltySectionComponent = loyaltySectionComponent;
  }

  public HomeScreenMDTO mainPromoSectionComponent(MainPromoSectionComponentMDTO mainPromoSectionComponent) {
    this.mainPromoSectionComponent = mainPromoSectionComponent;
    return this;
  }

  /**
   * Get mainPromoSectionComponent
   *
   * @return mainPromoSectionComponent
   **/
  @Nullable
  @Valid
  public MainPromoSectionComponentMDTO getMainPromoSectionComponent() {
    return mainPromoSectionComponent;
  }

  public void setMainPromoSectionComponent(MainPromoSectionComponentMDTO mainPromoSectionComponent) {
    this.mainPromoSectionComponent = mainPromoSectionComponent;
  }

  public HomeScreenMDTO moreStuffSectionComponent(MoreStuffSectionComponentMDTO moreStuffSectionComponent) {
    this.moreStuffSectionComponent = moreStuffSectionComponent;
    return this;
  }

  /**
   * Get moreStuffSectionComponent
   *
   * @return moreStuffSectionComponent
   **/
  @Nullable
  @Valid
  public MoreStuffSectionComponentMDTO getMoreStuffSectionComponent() {
    return moreStuffSectionComponent;
  }

  public void setMoreStuffSectionComponent(MoreStuffSectionComponentMDTO moreStuffSectionComponent) {
    this.moreStuffSectionComponent = moreStuffSectionComponent;
  }

  public HomeScreenMDTO orderAlertSectionComponent(OrdersAlertSectionComponentMDTO orderAlertSectionComponent) {
    this.orderAlertSectionComponent = orderAlertSectionComponent;
    return this;
  }

  /**
   * Get orderAlertSectionComponent
   *
   * @return orderAlertSectionComponent
   **/
  @Nullable
  @Valid
  public OrdersAlertSectionComponentMDTO getOrderAlertSectionComponent() {
    return orderAlertSectionComponent;
  }

  public void setOrderAlertSectionComponent(OrdersAlertSectionComponentMDTO orderAlertSectionComponent) {
    this.orderAlertSectionComponent = orderAlertSectionComponent;
  }

  /**
   * Stores the caller's map itself, so putPartialErrorsHashMapItem afterwards writes into that
   * same map.
   */
  public HomeScreenMDTO partialErrorsHashMap(Map<String, PartialErrorMDTO> partialErrorsHashMap) {
    this.partialErrorsHashMap = partialErrorsHashMap;
    return this;
  }

  /**
   * Putting the same key twice keeps only the later value, as HashMap.put replaces the entry.
   */
  public HomeScreenMDTO putPartialErrorsHashMapItem(String key, PartialErrorMDTO partialErrorsHashMapItem) {
    if (this.partialErrorsHashMap == null) {
      this.partialErrorsHashMap = new HashMap<String, PartialErrorMDTO>();
    }
    this.partialErrorsHashMap.put(key, partialErrorsHashMapItem);
    return this;
  }

  /**
   * Get partialErrorsHashMap
   *
   * @return partialErrorsHashMap
   **/
  @Nullable
  @Valid
  public Map<String, PartialErrorMDTO> getPartialErrorsHashMap() {
    return partialErrorsHashMap;
  }

  public void setPartialErrorsHashMap(Map<String, PartialErrorMDTO> partialErrorsHashMap) {
    this.partialErrorsHashMap = partialErrorsHashMap;
  }

  /**
   * Same lazy creation as putPartialErrorsHashMapItem; putting "a" with 2 and then "a" with 5
   * leaves {a=5}.
   */
  public HomeScreenMDTO putUnreadOfferCountsItem(String key, Integer unreadOfferCountsItem) {
    if (this.unreadOfferCounts == null) {
      this.unreadOfferCounts = new HashMap<String, Integer>();
    }
    this.unreadOfferCounts.put(key, unreadOfferCountsItem);
    return this;
  }

  /**
   * Get unreadOfferCounts
   *
   * @return unreadOfferCounts
   **/
  @Nullable
  public Map<String, Integer> getUnreadOfferCounts() {
    return unreadOfferCounts;
  }

  public void setUnreadOfferCounts(Map<String, Integer> unreadOfferCounts) {
    this.unreadOfferCounts = unreadOfferCounts;
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so objects that are equal produce equal
    // hash codes.
    return Objects.hash(headerSectionComponent, orderAlertSectionComponent, mainPromoSectionComponent, loyaltySectionComponent, moreStuffSectionComponent, bottomAreaSectionComponent, footerButtons, backgroundReference, partialErrorsHashMap, unreadOfferCounts);
  }

  /**
   * Convert the instance into JSON string
   */
  public String toJson() {
    // Uses the same shared Gson as fromJson, so both directions share one configuration.
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    // Each field passes through toIndentedString, so multi-line nested output stays indented
    // inside this block and null fields print as the word null.
    StringBuilder sb = new StringBuilder();
    sb.append("class HomeScreenMDTO {\n");
    sb.append("    headerSectionComponent: ").append(toIndentedString(headerSectionComponent)).append("\n");
    sb.append("    orderAlertSectionComponent: ").append(toIndentedString(orderAlertSectionComponent)).append("\n");
    sb.append("    mainPromoSectionComponent: ").append(toIndentedString(mainPromoSectionComponent)).append("\n");
    sb.append("    loyaltySectionComponent: ").append(toIndentedString(loyaltySectionComponent)).append("\n");
    sb.append("    moreStuffSectionComponent: ").append(toIndentedString(moreStuffSectionComponent)).append("\n");
    sb.append("    bottomAreaSectionComponent: ").append(toIndentedString(bottomAreaSectionComponent)).append("\n");
    sb.append("    footerButtons: ").append(toIndentedString(footerButtons)).append("\n");
    sb.append("    backgroundReference: ").append(toIndentedString(backgroundReference)).append("\n");
    sb.append("    partialErrorsHashMap: ").append(toIndentedString(partialErrorsHashMap)).append("\n");
    sb.append("    unreadOfferCounts: ").append(toIndentedString(unreadOfferCounts)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public HomeScreenMDTO unreadOfferCounts(Map<String, Integer> unreadOfferCounts) {
    this.unreadOfferCounts = unreadOfferCounts;
    return this;
  }

  @Override
  public void writeToParcel(android.os.Parcel out, int flags) {
    // This write order is the contract with the Parcel constructor; adding, removing or reordering
    // a field on one side without the other makes later reads land in the wrong fields.
    out.writeValue(headerSectionComponent);
    out.writeValue(orderAlertSectionComponent);
    out.writeValue(mainPromoSectionComponent);
    out.writeValue(loyaltySectionComponent);
    out.writeValue(moreStuffSectionComponent);
    out.writeValue(bottomAreaSectionComponent);
    out.writeValue(footerButtons);
    out.writeValue(backgroundReference);
    out.writeValue(partialErrorsHashMap);
    out.writeValue(unreadOfferCounts);
  }

  public HomeScreenMDTO(android.os.Parcel in) {
    // Reads back in exactly the write order, passing each nested type's class loader so the
    // framework can resolve those classes while unmarshalling.
    headerSectionComponent = (HeaderSectionComponentMDTO) in.readValue(HeaderSectionComponentMDTO.class.getClassLoader());
    orderAlertSectionComponent = (OrdersAlertSectionComponentMDTO) in.readValue(OrdersAlertSectionComponentMDTO.class.getClassLoader());
    mainPromoSectionComponent = (MainPromoSectionComponentMDTO) in.readValue(MainPromoSectionComponentMDTO.class.getClassLoader());
    loyaltySectionComponent = (LoyaltySectionComponentMDTO) in.readValue(LoyaltySectionComponentMDTO.class.getClassLoader());
    moreStuffSectionComponent = (MoreStuffSectionComponentMDTO) in.readValue(MoreStuffSectionComponentMDTO.class.getClassLoader());
    bottomAreaSectionComponent = (BottomAreaSectionComponentMDTO) in.readValue(BottomAreaSectionComponentMDTO.class.getClassLoader());
    footerButtons = (List<CommonButtonComponentMDTO>) in.readValue(CommonButtonComponentMDTO.class.getClassLoader());
    // A String needs no application class loader, so null is passed; the Integer-valued map below
    // is read the same way.
    backgroundReference = (String) in.readValue(null);
    partialErrorsHashMap = (Map<String,PartialErrorMDTO>) in.readValue(PartialErrorMDTO.class.getClassLoader());
    unreadOfferCounts = (Map<String,Integer>) in.readValue(null);
  }

  /**
   * Gson asks each registered factory in turn and moves on to the next one when create returns
   * null, so this factory only affects HomeScreenMDTO and its subclasses.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!HomeScreenMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'HomeScreenMDTO' and its subtypes
      }
      // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use, so
      // the wrapper can delegate to it without calling back into itself.
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<HomeScreenMDTO> thisAdapter
              = (TypeAdapter<HomeScreenMDTO>) gson.getDelegateAdapter(this, TypeToken.get(HomeScreenMDTO.class));
      // nullSafe writes JSON null for a null object and reads JSON null as null before the wrapped
      // adapter sees either.
      return (TypeAdapter<T>) new HomeScreenMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}
