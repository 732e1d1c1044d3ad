/*
 * Holds one tariff's pricing values as a mutable data object that moves between JSON, through the
 * shared Gson instance, and Android parcels. Values come in through setters, the same-named
 * chainable methods, fromJson, or the Parcel constructor. They go out through getters, toJson and
 * writeToParcel. validateJsonElement checks a raw JSON tree against the key sets built in the
 * static block, and the nested factory gives Gson a custom adapter for this type. writeToParcel
 * and the Parcel constructor must handle all eleven fields in the same order, because a parcel
 * carries no field names.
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

import collections.CollectionHelper;
import lorrirex.DtoCreators;
import app.binding.StringHelpers;

import jakarta.validation.Valid;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

/**
 * TariffMDTO
 */
public class TariffMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName("id")
  private Integer id;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName("name")
  private String name;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName("description")
  private String description;

  public static final String SERIALIZED_NAME_FIXED_PRICE = "fixedPrice";
  /**
   * BigDecimal keeps the exact decimal written in the JSON, so an amount such as 0.10 is not
   * turned into the nearest binary fraction as a double would be.
   */
  @SerializedName("fixedPrice")
  private BigDecimal fixedPrice;

  public static final String SERIALIZED_NAME_MIN_FEE = "minFee";
  @SerializedName("minFee")
  private BigDecimal minFee;

  public static final String SERIALIZED_NAME_TRANSACTION_FEE = "transactionFee";
  @SerializedName("transactionFee")
  private BigDecimal transactionFee;

  public static final String SERIALIZED_NAME_MAX_CHARGE_TIME_IN_MINUTES = "maxChargeTimeInMinutes";
  @SerializedName("maxChargeTimeInMinutes")
  private Integer maxChargeTimeInMinutes;

  public static final String SERIALIZED_NAME_OVERTIME_PENALTY = "overtimePenalty";
  @SerializedName("overtimePenalty")
  private BigDecimal overtimePenalty;

  public static final String SERIALIZED_NAME_IDLE_PENALTY = "idlePenalty";
  @SerializedName("idlePenalty")
  private BigDecimal idlePenalty;

  public static final String SERIALIZED_NAME_REMOTE_START_TRANSACTION_FEE = "remoteStartTransactionFee";
  @SerializedName("remoteStartTransactionFee")
  private BigDecimal remoteStartTransactionFee;

  public static final String SERIALIZED_NAME_KWH_RATE = "kwhRate";
  @SerializedName("kwhRate")
  private BigDecimal kwhRate;

  /**
   * Leaves every field null. Callers then fill it through setters or the chainable methods.
   */
  public TariffMDTO() {
  }

  /**
   * Chainable setter: it stores the value and returns this, so calls can be strung together, e.g.
   * new TariffMDTO().name(n).kwhRate(r).description(d). The matching setDescription stores the
   * same field but returns nothing.
   */
  public TariffMDTO description(String description) {
    this.description = description;
    return this;
  }

  public TariffMDTO fixedPrice(BigDecimal fixedPrice) {
    this.fixedPrice = fixedPrice;
    return this;
  }

  /**
   * Get description
   *
   * @return description
   **/
  @jakarta.annotation.Nullable
  public String getDescription() {
    return description;
  }

  /**
   * Get fixedPrice
   *
   * @return fixedPrice
   **/
  @Valid
  @jakarta.annotation.Nullable
  public BigDecimal getFixedPrice() {
    return fixedPrice;
  }

  /**
   * Get id
   *
   * @return id
   **/
  @jakarta.annotation.Nullable
  public Integer getId() {
    return id;
  }

  /**
   * Get idlePenalty
   *
   * @return idlePenalty
   **/
  @Valid
  @jakarta.annotation.Nullable
  public BigDecimal getIdlePenalty() {
    return idlePenalty;
  }

  /**
   * Get kwhRate
   *
   * @return kwhRate
   **/
  @Valid
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public BigDecimal getKwhRate() {
    // The NotNull annotations only take effect when a Bean Validation run checks this object. The
    // field can still be null here, for example straight after the no-argument constructor when
    // kwhRate(...) or setKwhRate was never called.
    return kwhRate;
  }

  /**
   * Get maxChargeTimeInMinutes
   *
   * @return maxChargeTimeInMinutes
   **/
  @jakarta.annotation.Nullable
  public Integer getMaxChargeTimeInMinutes() {
    return maxChargeTimeInMinutes;
  }

  /**
   * Get minFee
   *
   * @return minFee
   **/
  @Valid
  @jakarta.annotation.Nullable
  public BigDecimal getMinFee() {
    return minFee;
  }

  /**
   * Get name
   *
   * @return name
   **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public String getName() {
    // Like kwhRate, name is declared required, yet this getter returns whatever was stored, null
    // included.
    return name;
  }

  /**
   * Get overtimePenalty
   *
   * @return overtimePenalty
   **/
  @Valid
  @jakarta.annotation.Nullable
  public BigDecimal getOvertimePenalty() {
    return overtimePenalty;
  }

  /**
   * Get remoteStartTransactionFee
   *
   * @return remoteStartTransactionFee
   **/
  @Valid
  @jakarta.annotation.Nullable
  public BigDecimal getRemoteStartTransactionFee() {
    return remoteStartTransactionFee;
  }

  /**
   * Get transactionFee
   *
   * @return transactionFee
   **/
  @Valid
  @jakarta.annotation.Nullable
  public BigDecimal getTransactionFee() {
    return transactionFee;
  }

  public TariffMDTO id(Integer id) {
    this.id = id;
    return this;
  }

  public TariffMDTO idlePenalty(BigDecimal idlePenalty) {
    this.idlePenalty = idlePenalty;
    return this;
  }

  public TariffMDTO kwhRate(BigDecimal kwhRate) {
    this.kwhRate = kwhRate;
    return this;
  }

  public TariffMDTO maxChargeTimeInMinutes(Integer maxChargeTimeInMinutes) {
    this.maxChargeTimeInMinutes = maxChargeTimeInMinutes;
    return this;
  }

  public TariffMDTO minFee(BigDecimal minFee) {
    this.minFee = minFee;
    return this;
  }

  public TariffMDTO name(String name) {
    this.name = name;
    return this;
  }

  public TariffMDTO overtimePenalty(BigDecimal overtimePenalty) {
    this.overtimePenalty = overtimePenalty;
    return this;
  }

  public TariffMDTO remoteStartTransactionFee(BigDecimal remoteStartTransactionFee) {
    this.remoteStartTransactionFee = remoteStartTransactionFee;
    return this;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFixedPrice(BigDecimal fixedPrice) {
    this.fixedPrice = fixedPrice;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setIdlePenalty(BigDecimal idlePenalty) {
    this.idlePenalty = idlePenalty;
  }

  public void setKwhRate(BigDecimal kwhRate) {
    this.kwhRate = kwhRate;
  }

  public void setMaxChargeTimeInMinutes(Integer maxChargeTimeInMinutes) {
    this.maxChargeTimeInMinutes = maxChargeTimeInMinutes;
  }

  public void setMinFee(BigDecimal minFee) {
    this.minFee = minFee;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOvertimePenalty(BigDecimal overtimePenalty) {
    this.overtimePenalty = overtimePenalty;
  }

  public void setRemoteStartTransactionFee(BigDecimal remoteStartTransactionFee) {
    this.remoteStartTransactionFee = remoteStartTransactionFee;
  }

  public void setTransactionFee(BigDecimal transactionFee) {
    this.transactionFee = transactionFee;
  }

  public TariffMDTO transactionFee(BigDecimal transactionFee) {
    this.transactionFee = transactionFee;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass(), not using instanceof, means a subclass instance never equals a plain
    // TariffMDTO even with identical fields. This keeps equals symmetric in both directions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TariffMDTO tariffMDTO = (TariffMDTO) o;
    // Compares all eleven fields with Objects.equals, which treats two nulls as equal.
    // BigDecimal.equals also compares scale, so a fixedPrice of 1.0 against 1.00 makes the two
    // tariffs unequal.
    return Objects.equals(this.id, tariffMDTO.id) &&
        Objects.equals(this.name, tariffMDTO.name) &&
        Objects.equals(this.description, tariffMDTO.description) &&
        Objects.equals(this.fixedPrice, tariffMDTO.fixedPrice) &&
        Objects.equals(this.minFee, tariffMDTO.minFee) &&
        Objects.equals(this.transactionFee, tariffMDTO.transactionFee) &&
        Objects.equals(this.maxChargeTimeInMinutes, tariffMDTO.maxChargeTimeInMinutes) &&
        Objects.equals(this.overtimePenalty, tariffMDTO.overtimePenalty) &&
        Objects.equals(this.idlePenalty, tariffMDTO.idlePenalty) &&
        Objects.equals(this.remoteStartTransactionFee, tariffMDTO.remoteStartTransactionFee) &&
        Objects.equals(this.kwhRate, tariffMDTO.kwhRate);
  }

  @Override
  public int hashCode() {
    // Hashes the same eleven fields that equals compares, so equal objects get equal hashes. The
    // hash changes whenever a setter changes a field, so an instance should not be changed while
    // it sits in a HashSet or is a HashMap key.
    return Objects.hash(id, name, description, fixedPrice, minFee, transactionFee, maxChargeTimeInMinutes, overtimePenalty, idlePenalty, remoteStartTransactionFee, kwhRate);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one indented "key: value" line per field, each value passed
    // through toIndentedString. StringHelpers.appendAndBuild receives the builder so far, the
    // kwhRate text and the closing brace.
    return StringHelpers.appendAndBuild(new StringBuilder("class TariffMDTO {\n    id: ").append(toIndentedString(id))
        .append("\n    name: ").append(toIndentedString(name)).append("\n    description: ")
        .append(toIndentedString(description)).append("\n    fixedPrice: ").append(toIndentedString(fixedPrice))
        .append("\n    minFee: ").append(toIndentedString(minFee)).append("\n    transactionFee: ")
        .append(toIndentedString(transactionFee)).append("\n    maxChargeTimeInMinutes: ")
        .append(toIndentedString(maxChargeTimeInMinutes)).append("\n    overtimePenalty: ")
        .append(toIndentedString(overtimePenalty)).append("\n    idlePenalty: ")
        .append(toIndentedString(idlePenalty)).append("\n    remoteStartTransactionFee: ")
        .append(toIndentedString(remoteStartTransactionFee)).append("\n    kwhRate: "),
        toIndentedString(kwhRate), "\n}");
  }

  /**
   * Null turns into the text "null". For any other value, every newline gets four spaces after it,
   * so a nested object's own multi-line toString stays indented under its key. For example, "a\nb"
   * becomes "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Create an instance of TariffMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of TariffMDTO
   * @throws IOException if the JSON string is invalid with respect to TariffMDTO
   */
  public static TariffMDTO fromJson(String jsonString) throws IOException {
    // Parses with the Gson instance held by JSON, so the outcome depends on the adapters
    // registered on that instance. A JSON null or empty input gives null instead of an object.
    return JSON.getGson().fromJson(jsonString, TariffMDTO.class);
  }

  /**
   * Public, mutable static sets of JSON key names. openapiRequiredFields is the set that
   * validateJsonElement walks. Both are filled once by the static block below, when the class
   * loads.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("id");
    openapiFields.add("name");
    openapiFields.add("description");
    openapiFields.add("fixedPrice");
    openapiFields.add("minFee");
    openapiFields.add("transactionFee");
    openapiFields.add("maxChargeTimeInMinutes");
    openapiFields.add("overtimePenalty");
    openapiFields.add("idlePenalty");
    openapiFields.add("remoteStartTransactionFee");
       openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "kwhRate");
    // a set of required properties/fields (JSON key names)
    openapiRequiredFields.add("name");
    // HashSet.add ignores a key that is already there, so this leaves at most one "kwhRate" entry
    // in the required set.
    openapiRequiredFields.add("kwhRate");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to TariffMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
          // A null element is rejected with IllegalArgumentException whenever any key is required.
          // After the static block, "name" is always in the required set, so that condition holds.
          if (jsonElement == null) {
        if (!TariffMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", TariffMDTO.openapiRequiredFields.toString(), " in TariffMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : TariffMDTO.openapiRequiredFields) {
        // Only presence is tested: a key whose value is JSON null still passes, because get
        // returns JsonNull rather than null. getAsJsonObject throws IllegalStateException when the
        // element is an array or a primitive instead of an object.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // "name" has already passed the presence loop, so the get calls below it cannot return
        // null.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A JSON primitive is a string, number or boolean, so "name": 5 passes. An object, an array,
      // or an explicit "name": null fails, because JsonNull is not a primitive.
      if (!jsonObj.get("name").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get("name").toString(), "`"));
      }
      // description is optional: a missing key or a JSON null is accepted, and only a present,
      // non-null value must be primitive. No other field's type is checked in this method.
      if ((jsonObj.get("description") != null && !jsonObj.get("description").isJsonNull()) && !jsonObj.get("description").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `description` to be a primitive type in the JSON string but got `", jsonObj.get("description").toString(), "`"));
      }
  }

  /**
   * Gson type adapter factory for TariffMDTO
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       // Returning null tells Gson that this factory does not handle the requested type, so Gson
       // moves on to its next factory.
       if (!TariffMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'TariffMDTO' and its subtypes
       }
       // elementAdapter reads and writes raw JSON trees. thisAdapter is the adapter Gson would
       // have picked if this factory were skipped. getDelegateAdapter passes over this factory, so
       // the lookup does not return this factory's own adapter and loop forever.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<TariffMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(TariffMDTO.class));

       // nullSafe writes JSON null for a null TariffMDTO, and returns null when reading a JSON
       // null, without calling the wrapped adapter. The unchecked cast to TypeAdapter<T> relies on
       // the check above, which limited T to TariffMDTO or a subtype.
       return (TypeAdapter<T>) new TariffMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Convert an instance of TariffMDTO to a JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    // Serializes with the same shared Gson instance that fromJson uses, so both directions go
    // through the same registered adapters.
    return JSON.getGson().toJson(this);
  }

  /**
   * Android finds this public static field by the name CREATOR when it rebuilds a TariffMDTO from
   * a parcel, for example when a nested value is read back.
   */
  public final static Parcelable.Creator<TariffMDTO> CREATOR = new DtoCreators(29);

  @Override
   public void writeToParcel(Parcel dest, int flags) {
       // writeValue stores a type tag before each value, so null fields make the trip as nulls.
       // The Parcel constructor must read in exactly this order; for example, swapping the
       // fixedPrice and minFee lines here alone would swap those two amounts on the receiving
       // side.
       dest.writeValue(id);
       dest.writeValue(name);
       dest.writeValue(description);
       dest.writeValue(fixedPrice);
       dest.writeValue(minFee);
       dest.writeValue(transactionFee);
       dest.writeValue(maxChargeTimeInMinutes);
       dest.writeValue(overtimePenalty);
       dest.writeValue(idlePenalty);
       dest.writeValue(remoteStartTransactionFee);
       dest.writeValue(kwhRate);
  }

  @Override
  public int describeContents() {
     // Zero declares that the parcelled data contains no file descriptors.
     return 0;
  }

  public TariffMDTO(Parcel in) {
       // Reads the values in the order writeToParcel wrote them. Integer and String are platform
       // types, so no class loader is needed. BigDecimal is not Parcelable, so writeValue stored
       // it as a Serializable, and its class loader is passed to read it back.
       this.id = (Integer)in.readValue(null);
       this.name = (String)in.readValue(null);
       this.description = (String)in.readValue(null);
       this.fixedPrice = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
       this.minFee = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
       this.transactionFee = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
       this.maxChargeTimeInMinutes = (Integer)in.readValue(null);
       this.overtimePenalty = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
       this.idlePenalty = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
       this.remoteStartTransactionFee = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
       this.kwhRate = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
   }

}
