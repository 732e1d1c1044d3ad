/*
 * Holds one pump-and-pay session as a mutable data object that moves three ways: as JSON through
 * the shared Gson from JSON.getGson(), as an Android Parcel, and as a readable toString dump.
 * Fluent setters return this, so a session can be built in one chain, and the add methods grow the
 * two lists on demand. Gson reaches the class through CustomTypeAdapterFactory.
 * validateJsonElement checks a parsed tree against openapiRequiredFields and passes each list
 * element to the PumpMDTO or ItemMDTO validator. writeToParcel and the Parcel constructor share
 * one fixed field order, so the two must change together.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import lorrirex.PumpDtoParcelCreator;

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
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Every field starts null and nothing here fills defaults, so even the getters marked Nonnull
 * return null until a value is set, parsed or unparcelled.
 */
public class PumpAndPaySessionMDTO implements Parcelable{
  public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
  @SerializedName(SERIALIZED_NAME_SESSION_ID)
  private String sessionId;

  public static final String SERIALIZED_NAME_SESSION_EXPIRATION = "sessionExpiration";
  @SerializedName(SERIALIZED_NAME_SESSION_EXPIRATION)
  private OffsetDateTime sessionExpiration;

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  private Integer storeNumber;

  public static final String SERIALIZED_NAME_PUMP_NUMBER = "pumpNumber";
  @SerializedName(SERIALIZED_NAME_PUMP_NUMBER)
  private Integer pumpNumber;

  public static final String SERIALIZED_NAME_PUMPS = "pumps";
  @SerializedName(SERIALIZED_NAME_PUMPS)
  private List<PumpMDTO> pumps;

  public static final String SERIALIZED_NAME_ACCESS_CODE = "accessCode";
  @SerializedName(SERIALIZED_NAME_ACCESS_CODE)
  private String accessCode;

  public static final String SERIALIZED_NAME_NOTIFICATION_QUEUE_URL = "notificationQueueUrl";
  @SerializedName(SERIALIZED_NAME_NOTIFICATION_QUEUE_URL)
  private String notificationQueueUrl;

  public static final String SERIALIZED_NAME_ITEMS = "items";
  @SerializedName(SERIALIZED_NAME_ITEMS)
  private List<ItemMDTO> items;

  public static final String SERIALIZED_NAME_INVOICE_NUMBER = "invoiceNumber";
  @SerializedName(SERIALIZED_NAME_INVOICE_NUMBER)
  private Long invoiceNumber;

  public static final String SERIALIZED_NAME_UPSALES_AVAILABLE = "upsalesAvailable";
  @SerializedName(SERIALIZED_NAME_UPSALES_AVAILABLE)
  private Boolean upsalesAvailable;

  /**
   * Gson can build instances through this no-argument constructor; the Parcel constructor further
   * down is the other way in.
   */
  public PumpAndPaySessionMDTO() {
  }

  /**
   * Fluent setter: it stores the value and returns this, so calls chain, e.g. new
   * PumpAndPaySessionMDTO().sessionId("s1").pumpNumber(3) yields one object with both fields set.
   */
  public PumpAndPaySessionMDTO sessionId(String sessionId) {
    
    this.sessionId = sessionId;
    return this;
  }

  /**
   * Marked required, but the getter only returns the stored field, which is null on a new instance
   * until sessionId or setSessionId runs.
   */
  @Nonnull
  @NotNull

  public String getSessionId() {
    return sessionId;
  }


  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }


  public PumpAndPaySessionMDTO sessionExpiration(OffsetDateTime sessionExpiration) {
    
    this.sessionExpiration = sessionExpiration;
    return this;
  }

   /**
   * The time of expiration of the session
   * @return sessionExpiration
  **/
  @Nonnull
  @Valid
  @NotNull

  public OffsetDateTime getSessionExpiration() {
    return sessionExpiration;
  }


  public void setSessionExpiration(OffsetDateTime sessionExpiration) {
    this.sessionExpiration = sessionExpiration;
  }


  public PumpAndPaySessionMDTO storeNumber(Integer storeNumber) {
    
    this.storeNumber = storeNumber;
    return this;
  }

   /**
   * The store number
   * @return storeNumber
  **/
  @Nullable

  public Integer getStoreNumber() {
    return storeNumber;
  }


  public void setStoreNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
  }


  public PumpAndPaySessionMDTO pumpNumber(Integer pumpNumber) {
    
    this.pumpNumber = pumpNumber;
    return this;
  }

   /**
   * The pump number
   * @return pumpNumber
  **/
  @Nullable

  public Integer getPumpNumber() {
    return pumpNumber;
  }


  public void setPumpNumber(Integer pumpNumber) {
    this.pumpNumber = pumpNumber;
  }


  /**
   * Stores the caller's list itself, not a copy. Later changes to that list show through this
   * object, and addPumpsItem will append to the caller's list.
   */
  public PumpAndPaySessionMDTO pumps(List<PumpMDTO> pumps) {
    
    this.pumps = pumps;
    return this;
  }

  /**
   * Creates an ArrayList the first time, when pumps is null, and then appends. A list passed in
   * that does not support add makes this throw UnsupportedOperationException.
   */
  public PumpAndPaySessionMDTO addPumpsItem(PumpMDTO pumpsItem) {
    if (this.pumps == null) {
      this.pumps = new ArrayList<>();
    }
    this.pumps.add(pumpsItem);
    return this;
  }

   /**
   * A list of pumps
   * @return pumps
  **/
  @Nullable
  @Valid
      @Size(max=100000)

  public List<PumpMDTO> getPumps() {
    return pumps;
  }


  public void setPumps(List<PumpMDTO> pumps) {
    this.pumps = pumps;
  }


  public PumpAndPaySessionMDTO accessCode(String accessCode) {
    
    this.accessCode = accessCode;
    return this;
  }

  @Nullable

  public String getAccessCode() {
    return accessCode;
  }


  public void setAccessCode(String accessCode) {
    this.accessCode = accessCode;
  }


  public PumpAndPaySessionMDTO notificationQueueUrl(String notificationQueueUrl) {
    
    this.notificationQueueUrl = notificationQueueUrl;
    return this;
  }

   /**
   * The notification queue url
   * @return notificationQueueUrl
  **/
  @Nullable

  public String getNotificationQueueUrl() {
    return notificationQueueUrl;
  }


  public void setNotificationQueueUrl(String notificationQueueUrl) {
    this.notificationQueueUrl = notificationQueueUrl;
  }


  public PumpAndPaySessionMDTO items(List<ItemMDTO> items) {
    
    this.items = items;
    return this;
  }

  /**
   * Same lazy creation as addPumpsItem: the first call on a null items list starts an empty
   * ArrayList, and later calls append in call order.
   */
  public PumpAndPaySessionMDTO addItemsItem(ItemMDTO itemsItem) {
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    this.items.add(itemsItem);
    return this;
  }

   /**
   * A collection of items
   * @return items
  **/
  @Nullable
  @Valid
      @Size(max=100000)

  public List<ItemMDTO> getItems() {
    return items;
  }


  public void setItems(List<ItemMDTO> items) {
    this.items = items;
  }


  public PumpAndPaySessionMDTO invoiceNumber(Long invoiceNumber) {
    
    this.invoiceNumber = invoiceNumber;
    return this;
  }

   /**
   * The invoice number
   * @return invoiceNumber
  **/
  @Nullable

  public Long getInvoiceNumber() {
    return invoiceNumber;
  }


  public void setInvoiceNumber(Long invoiceNumber) {
    this.invoiceNumber = invoiceNumber;
  }


  public PumpAndPaySessionMDTO upsalesAvailable(Boolean upsalesAvailable) {
    
    this.upsalesAvailable = upsalesAvailable;
    return this;
  }

  @Nullable

  public Boolean getUpsalesAvailable() {
    return upsalesAvailable;
  }


  public void setUpsalesAvailable(Boolean upsalesAvailable) {
    this.upsalesAvailable = upsalesAvailable;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares with getClass rather than instanceof, so an instance of a subclass never equals a
    // plain PumpAndPaySessionMDTO, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PumpAndPaySessionMDTO pumpAndPaySessionMDTO = (PumpAndPaySessionMDTO) o;
    // Compares all ten fields with Objects.equals, so two nulls match and the lists match only
    // with equal elements in the same order.
    return Objects.equals(this.sessionId, pumpAndPaySessionMDTO.sessionId) &&
        Objects.equals(this.sessionExpiration, pumpAndPaySessionMDTO.sessionExpiration) &&
        Objects.equals(this.storeNumber, pumpAndPaySessionMDTO.storeNumber) &&
        Objects.equals(this.pumpNumber, pumpAndPaySessionMDTO.pumpNumber) &&
        Objects.equals(this.pumps, pumpAndPaySessionMDTO.pumps) &&
        Objects.equals(this.accessCode, pumpAndPaySessionMDTO.accessCode) &&
        Objects.equals(this.notificationQueueUrl, pumpAndPaySessionMDTO.notificationQueueUrl) &&
        Objects.equals(this.items, pumpAndPaySessionMDTO.items) &&
        Objects.equals(this.invoiceNumber, pumpAndPaySessionMDTO.invoiceNumber) &&
        Objects.equals(this.upsalesAvailable, pumpAndPaySessionMDTO.upsalesAvailable);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal objects share a hash. Because the
    // fields are mutable, changing one after the object is stored in a HashSet or used as a map
    // key leaves it under its old hash.
    return Objects.hash(sessionId, sessionExpiration, storeNumber, pumpNumber, pumps, accessCode, notificationQueueUrl, items, invoiceNumber, upsalesAvailable);
  }

  @Override
  public String toString() {
    // Builds one line per field, each indented four spaces. Nested values go through
    // toIndentedString so that their own inner lines stay indented under the field name.
    StringBuilder sb = new StringBuilder();
    sb.append("class PumpAndPaySessionMDTO {\n");
    sb.append("    sessionId: ").append(toIndentedString(sessionId)).append("\n");
    sb.append("    sessionExpiration: ").append(toIndentedString(sessionExpiration)).append("\n");
    sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
    sb.append("    pumpNumber: ").append(toIndentedString(pumpNumber)).append("\n");
    sb.append("    pumps: ").append(toIndentedString(pumps)).append("\n");
    sb.append("    accessCode: ").append(toIndentedString(accessCode)).append("\n");
    sb.append("    notificationQueueUrl: ").append(toIndentedString(notificationQueueUrl)).append("\n");
    sb.append("    items: ").append(toIndentedString(items)).append("\n");
    sb.append("    invoiceNumber: ").append(toIndentedString(invoiceNumber)).append("\n");
    sb.append("    upsalesAvailable: ").append(toIndentedString(upsalesAvailable)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A missing value prints as the word null instead of throwing on toString.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first, e.g. "a\nb" becomes "a\n    b", which keeps a nested
    // object's dump under its field label.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Create an instance of PumpAndPaySessionMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of PumpAndPaySessionMDTO
   */
  public static PumpAndPaySessionMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson from JSON.getGson(), so any adapter registered there for this
    // class decides how the fields are read.
    return JSON.getGson().fromJson(jsonString, PumpAndPaySessionMDTO.class);
  }

  /**
   * Convert an instance of PumpAndPaySessionMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

    /**
     * Answers only for this class and its subclasses. Returning null for any other type lets Gson
     * go on to the next factory.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           if (!PumpAndPaySessionMDTO.class.isAssignableFrom(type.getRawType())) {
               return null;
           }
           // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
           // choose, so the wrapper can hand work to it without calling itself again.
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           final TypeAdapter<PumpAndPaySessionMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(PumpAndPaySessionMDTO.class));
           // nullSafe makes the returned adapter write JSON null for a null object and return null
           // for a JSON null, before the wrapper is reached.
           return (TypeAdapter<T>) new PumpAndPaySessionMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
         
        }
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to PumpAndPaySessionMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    {
      // openapiRequiredFields holds two keys, so a null element always ends here with
      // IllegalArgumentException.
      if (jsonElement == null) {
        if (!PumpAndPaySessionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format(Locale.ROOT, "The required field(s) %s in PumpAndPaySessionMDTO is not found in the empty JSON string", PumpAndPaySessionMDTO.openapiRequiredFields.toString()));
        }
      }
        // A top-level array or primitive fails here, with Gson's IllegalStateException rather than
        // IllegalArgumentException.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : PumpAndPaySessionMDTO.openapiRequiredFields) {
          // Only key presence is checked here; a key whose value is JSON null still counts as
          // present.
          if (jsonElement.getAsJsonObject().get(requiredField) == null) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
          }
        }
      // The loop above guarantees sessionId is present, so get does not return null. A JSON null
      // value is not a primitive and is rejected, while a string, number or boolean passes.
      if (!jsonObj.get("sessionId").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format(Locale.ROOT, "Expected the field `sessionId` to be a primitive type in the JSON string but got `%s`", jsonObj.get("sessionId").toString()));
      }
        // An absent or null pumps key is accepted. Otherwise each element goes to
        // PumpMDTO.validateJsonElement in index order, and the first failing element throws.
        if (jsonObj.get("pumps") != null && !jsonObj.get("pumps").isJsonNull()) {
          JsonArray jsonArraypumps = jsonObj.getAsJsonArray("pumps");
          if (jsonArraypumps != null) {
            // ensure the json data is an array
            if (!jsonObj.get("pumps").isJsonArray()) {
              throw new IllegalArgumentException(String.format(Locale.ROOT, "Expected the field `pumps` to be an array in the JSON string but got `%s`", jsonObj.get("pumps").toString()));
            }

            // validate the optional field `pumps` (array)
            for (int i = 0; i < jsonArraypumps.size(); i++) {
              PumpMDTO.validateJsonElement(jsonArraypumps.get(i));
            };
          }
        }
      // accessCode and notificationQueueUrl are optional: an absent or null value passes, and an
      // object or array is rejected. sessionExpiration, storeNumber, pumpNumber, invoiceNumber and
      // upsalesAvailable get no type check in this method.
      if ((jsonObj.get("accessCode") != null && !jsonObj.get("accessCode").isJsonNull()) && !jsonObj.get("accessCode").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format(Locale.ROOT, "Expected the field `accessCode` to be a primitive type in the JSON string but got `%s`", jsonObj.get("accessCode").toString()));
      }
      if ((jsonObj.get("notificationQueueUrl") != null && !jsonObj.get("notificationQueueUrl").isJsonNull()) && !jsonObj.get("notificationQueueUrl").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format(Locale.ROOT, "Expected the field `notificationQueueUrl` to be a primitive type in the JSON string but got `%s`", jsonObj.get("notificationQueueUrl").toString()));
      }
        // The items list follows the same rule as pumps, with each element checked by
        // ItemMDTO.validateJsonElement.
        if (jsonObj.get("items") != null && !jsonObj.get("items").isJsonNull()) {
          JsonArray jsonArrayitems = jsonObj.getAsJsonArray("items");
          if (jsonArrayitems != null) {
            // ensure the json data is an array
            if (!jsonObj.get("items").isJsonArray()) {
              throw new IllegalArgumentException(String.format(Locale.ROOT, "Expected the field `items` to be an array in the JSON string but got `%s`", jsonObj.get("items").toString()));
            }

            // validate the optional field `items` (array)
            for (int i = 0; i < jsonArrayitems.size(); i++) {
              ItemMDTO.validateJsonElement(jsonArrayitems.get(i));
            };
          }
        }
    }
  }

  /**
   * Lists the ten JSON keys this class maps, as literals that must stay in step with the
   * SERIALIZED_NAME constants.
   */
  public static HashSet<String> openapiFields;
  /**
   * Keys that validateJsonElement demands. These are only sessionId and sessionExpiration, the two
   * getters marked NotNull.
   */
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("sessionId");
    openapiFields.add("sessionExpiration");
    openapiFields.add("storeNumber");
    openapiFields.add("pumpNumber");
    openapiFields.add("pumps");
    openapiFields.add("accessCode");
    openapiFields.add("notificationQueueUrl");
    openapiFields.add("items");
    openapiFields.add("invoiceNumber");
    openapiFields.add("upsalesAvailable");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("sessionId");
    openapiRequiredFields.add("sessionExpiration");
  }

  /**
   * No file descriptors are written, so the content bitmask is 0.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * writeValue tags each value with its type, so null fields are written too and read back as
   * null. The order of these calls is the contract that the Parcel constructor reads back.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(sessionId);
    // OffsetDateTime has no Parcel type of its own, so writeValue sends it through its
    // Serializable fallback.
    dest.writeValue(sessionExpiration);
    dest.writeValue(storeNumber);
    dest.writeValue(pumpNumber);
    dest.writeValue(pumps);
    dest.writeValue(accessCode);
    dest.writeValue(notificationQueueUrl);
    dest.writeValue(items);
    dest.writeValue(invoiceNumber);
    dest.writeValue(upsalesAvailable);
  }

  /**
   * Android finds the creator through this static field by name, so it must stay public, static
   * and named CREATOR.
   */
  public static final Creator<PumpAndPaySessionMDTO> CREATOR = new PumpDtoParcelCreator(7);

  /**
   * Reads the fields in exactly the order writeToParcel wrote them. A swap would either throw
   * ClassCastException or quietly mix up two fields of the same type, such as storeNumber and
   * pumpNumber.
   */
  public PumpAndPaySessionMDTO(Parcel in) {
    sessionId = (String) in.readValue(null);
    sessionExpiration = (OffsetDateTime) in.readValue((OffsetDateTime.class.getClassLoader()));
    storeNumber = (Integer) in.readValue(null);
    pumpNumber = (Integer) in.readValue(null);
    // The list comes back as a raw List. Its elements are loaded with PumpMDTO's class loader, and
    // this cast does not check their type.
    pumps = (List) in.readValue(PumpMDTO.class.getClassLoader());
    accessCode = (String) in.readValue(null);
    notificationQueueUrl = (String) in.readValue(null);
    // Like pumps, items is read as a raw List, using ItemMDTO's class loader for its elements.
    items = (List) in.readValue(ItemMDTO.class.getClassLoader());
    invoiceNumber = (Long) in.readValue(null);
    upsalesAvailable = (Boolean) in.readValue(null);
  }

}
