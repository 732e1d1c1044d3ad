/*
 * Holds one store's attribute flags and counts and moves them between three forms: JSON through
 * the shared Gson instance, an Android Parcel, and a readable debug string. Every field is a
 * nullable wrapper (Boolean or Integer), so absent data stays null instead of becoming false or 0.
 * Of the twenty fields, only storeNumber is listed in openapiRequiredFields, and
 * validateJsonElement checks for that key before a JSON tree is accepted. The Parcel writer and
 * the Parcel constructor must visit the same fields in the same order, because values are read
 * back by position. The nested factory hands Gson a null-safe adapter for this type and its
 * subclasses.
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
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class StoreAttributeMDTO implements Parcelable {

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  @Nonnull
  private Integer storeNumber;

  public static final String SERIALIZED_NAME_DISCONNECTED = "disconnected";
  @SerializedName(SERIALIZED_NAME_DISCONNECTED)
  @Nullable
  private Boolean disconnected;

  public static final String SERIALIZED_NAME_TEMPORARILY_CLOSED = "temporarilyClosed";
  @SerializedName(SERIALIZED_NAME_TEMPORARILY_CLOSED)
  @Nullable
  private Boolean temporarilyClosed;

  public static final String SERIALIZED_NAME_CLOSED_OR_CLOSING_SOON = "closedOrClosingSoon";
  @SerializedName(SERIALIZED_NAME_CLOSED_OR_CLOSING_SOON)
  @Nullable
  private Boolean closedOrClosingSoon;

  public static final String SERIALIZED_NAME_ANYWHERE_ENABLED = "anywhereEnabled";
  @SerializedName(SERIALIZED_NAME_ANYWHERE_ENABLED)
  @Nullable
  private Boolean anywhereEnabled;

  public static final String SERIALIZED_NAME_ELVETRO_ENABLED = "elvetroEnabled";
  @SerializedName(SERIALIZED_NAME_ELVETRO_ENABLED)
  @Nullable
  private Boolean elvetroEnabled;

  public static final String SERIALIZED_NAME_ELVETRO_OFFERED = "elvetroOffered";
  @SerializedName(SERIALIZED_NAME_ELVETRO_OFFERED)
  @Nullable
  private Boolean elvetroOffered;

  /**
   * Integer-valued fields can hold any int or null. Nothing in this class checks their range or
   * sign.
   */
  public static final String SERIALIZED_NAME_ELVETRO_PARKING_SPOT_COUNT = "elvetroParkingSpotCount";
  @SerializedName(SERIALIZED_NAME_ELVETRO_PARKING_SPOT_COUNT)
  @Nullable
  private Integer elvetroParkingSpotCount;

  public static final String SERIALIZED_NAME_MPOS_ENABLED = "mposEnabled";
  @SerializedName(SERIALIZED_NAME_MPOS_ENABLED)
  @Nullable
  private Boolean mposEnabled;

  public static final String SERIALIZED_NAME_PUMP_ENABLED = "pumpEnabled";
  @SerializedName(SERIALIZED_NAME_PUMP_ENABLED)
  @Nullable
  private Boolean pumpEnabled;

  public static final String SERIALIZED_NAME_PUMPS_CLOSED = "pumpsClosed";
  @SerializedName(SERIALIZED_NAME_PUMPS_CLOSED)
  @Nullable
  private Boolean pumpsClosed;

  public static final String SERIALIZED_NAME_NO_FUEL = "noFuel";
  @SerializedName(SERIALIZED_NAME_NO_FUEL)
  @Nullable
  private Boolean noFuel;

  public static final String SERIALIZED_NAME_QR_CODE_LOGIN_CURRENTLY_ENABLED = "qrCodeLoginCurrentlyEnabled";
  /**
   * This field starts as true, not null, whenever an instance is built with the no-argument
   * constructor. A fresh object and one holding an explicit null are therefore unequal under
   * equals and hashCode.
   */
  @SerializedName(SERIALIZED_NAME_QR_CODE_LOGIN_CURRENTLY_ENABLED)
  @Nullable
  private Boolean qrCodeLoginCurrentlyEnabled = true;

  public static final String SERIALIZED_NAME_CAR_WASH_OFFERED = "carWashOffered";
  @SerializedName(SERIALIZED_NAME_CAR_WASH_OFFERED)
  @Nullable
  private Boolean carWashOffered;

  public static final String SERIALIZED_NAME_DIESEL_FUEL_LANES = "dieselFuelLanes";
  @SerializedName(SERIALIZED_NAME_DIESEL_FUEL_LANES)
  @Nullable
  private Integer dieselFuelLanes;

  public static final String SERIALIZED_NAME_TRUCK_PARKING_SPOTS = "truckParkingSpots";
  @SerializedName(SERIALIZED_NAME_TRUCK_PARKING_SPOTS)
  @Nullable
  private Integer truckParkingSpots;

  public static final String SERIALIZED_NAME_SHOWERS = "showers";
  @SerializedName(SERIALIZED_NAME_SHOWERS)
  @Nullable
  private Boolean showers;

  public static final String SERIALIZED_NAME_EV_POWER_MAX = "evPowerMax";
  @SerializedName(SERIALIZED_NAME_EV_POWER_MAX)
  @Nullable
  private Integer evPowerMax;

  public static final String SERIALIZED_NAME_EV_PARKING_TOTAL_STALLS = "evParkingTotalStalls";
  @SerializedName(SERIALIZED_NAME_EV_PARKING_TOTAL_STALLS)
  @Nullable
  private Integer evParkingTotalStalls;

  public static final String SERIALIZED_NAME_CRYPTO_FLEXA_PAY = "cryptoFlexaPay";
  @SerializedName(SERIALIZED_NAME_CRYPTO_FLEXA_PAY)
  @Nullable
  private Boolean cryptoFlexaPay;

  /**
   * The no-argument form leaves every field null except qrCodeLoginCurrentlyEnabled, which it sets
   * to true. It is the only constructor that does not need a Parcel.
   */
  public StoreAttributeMDTO() {
  }

  /**
   * Fluent setters assign and return this, so calls can be chained. For example, new
   * StoreAttributeMDTO().storeNumber(7).noFuel(false) gives an object with storeNumber 7, noFuel
   * false and every other field at its initial value.
   */
  public StoreAttributeMDTO storeNumber(@Nonnull Integer storeNumber) {
    this.storeNumber = storeNumber;
    return this;
  }

   /**
   * Get storeNumber
   * @return storeNumber
  **/
  @Nonnull
  @NotNull
  public Integer getStoreNumber() {
    return storeNumber;
  }


  /**
   * Plain setters assign without validation, so passing null here gives an object whose JSON form
   * will fail the required-field check in validateJsonElement.
   */
  public void setStoreNumber(@Nonnull Integer storeNumber) {
    this.storeNumber = storeNumber;
  }


  /**
   * Every remaining field follows the same three-method pattern: a fluent setter that returns
   * this, a getter, and a void setter, all touching only that one field.
   */
  public StoreAttributeMDTO disconnected(@Nullable Boolean disconnected) {
    this.disconnected = disconnected;
    return this;
  }

   /**
   * Get disconnected
   * @return disconnected
  **/
  @Nullable
  public Boolean getDisconnected() {
    return disconnected;
  }


  public void setDisconnected(@Nullable Boolean disconnected) {
    this.disconnected = disconnected;
  }


  public StoreAttributeMDTO temporarilyClosed(@Nullable Boolean temporarilyClosed) {
    this.temporarilyClosed = temporarilyClosed;
    return this;
  }

   /**
   * Get temporarilyClosed
   * @return temporarilyClosed
  **/
  @Nullable
  public Boolean getTemporarilyClosed() {
    return temporarilyClosed;
  }


  public void setTemporarilyClosed(@Nullable Boolean temporarilyClosed) {
    this.temporarilyClosed = temporarilyClosed;
  }


  public StoreAttributeMDTO closedOrClosingSoon(@Nullable Boolean closedOrClosingSoon) {
    this.closedOrClosingSoon = closedOrClosingSoon;
    return this;
  }

   /**
   * Get closedOrClosingSoon
   * @return closedOrClosingSoon
  **/
  @Nullable
  public Boolean getClosedOrClosingSoon() {
    return closedOrClosingSoon;
  }


  public void setClosedOrClosingSoon(@Nullable Boolean closedOrClosingSoon) {
    this.closedOrClosingSoon = closedOrClosingSoon;
  }


  public StoreAttributeMDTO anywhereEnabled(@Nullable Boolean anywhereEnabled) {
    this.anywhereEnabled = anywhereEnabled;
    return this;
  }

   /**
   * Get anywhereEnabled
   * @return anywhereEnabled
  **/
  @Nullable
  public Boolean getAnywhereEnabled() {
    return anywhereEnabled;
  }


  public void setAnywhereEnabled(@Nullable Boolean anywhereEnabled) {
    this.anywhereEnabled = anywhereEnabled;
  }


  public StoreAttributeMDTO elvetroEnabled(@Nullable Boolean elvetroEnabled) {
    this.elvetroEnabled = elvetroEnabled;
    return this;
  }

   /**
   * Get elvetroEnabled
   * @return elvetroEnabled
  **/
  @Nullable
  public Boolean getElvetroEnabled() {
    return elvetroEnabled;
  }


  public void setElvetroEnabled(@Nullable Boolean elvetroEnabled) {
    this.elvetroEnabled = elvetroEnabled;
  }


  public StoreAttributeMDTO elvetroOffered(@Nullable Boolean elvetroOffered) {
    this.elvetroOffered = elvetroOffered;
    return this;
  }

   /**
   * Get elvetroOffered
   * @return elvetroOffered
  **/
  @Nullable
  public Boolean getElvetroOffered() {
    return elvetroOffered;
  }


  public void setElvetroOffered(@Nullable Boolean elvetroOffered) {
    this.elvetroOffered = elvetroOffered;
  }


  public StoreAttributeMDTO elvetroParkingSpotCount(@Nullable Integer elvetroParkingSpotCount) {
    this.elvetroParkingSpotCount = elvetroParkingSpotCount;
    return this;
  }

   /**
   * Get elvetroParkingSpotCount
   * @return elvetroParkingSpotCount
  **/
  @Nullable
  public Integer getElvetroParkingSpotCount() {
    return elvetroParkingSpotCount;
  }


  public void setElvetroParkingSpotCount(@Nullable Integer elvetroParkingSpotCount) {
    this.elvetroParkingSpotCount = elvetroParkingSpotCount;
  }


  public StoreAttributeMDTO mposEnabled(@Nullable Boolean mposEnabled) {
    this.mposEnabled = mposEnabled;
    return this;
  }

   /**
   * Get mposEnabled
   * @return mposEnabled
  **/
  @Nullable
  public Boolean getMposEnabled() {
    return mposEnabled;
  }


  public void setMposEnabled(@Nullable Boolean mposEnabled) {
    this.mposEnabled = mposEnabled;
  }


  public StoreAttributeMDTO pumpEnabled(@Nullable Boolean pumpEnabled) {
    this.pumpEnabled = pumpEnabled;
    return this;
  }

   /**
   * Get pumpEnabled
   * @return pumpEnabled
  **/
  @Nullable
  public Boolean getPumpEnabled() {
    return pumpEnabled;
  }


  public void setPumpEnabled(@Nullable Boolean pumpEnabled) {
    this.pumpEnabled = pumpEnabled;
  }


  public StoreAttributeMDTO pumpsClosed(@Nullable Boolean pumpsClosed) {
    this.pumpsClosed = pumpsClosed;
    return this;
  }

   /**
   * Get pumpsClosed
   * @return pumpsClosed
  **/
  @Nullable
  public Boolean getPumpsClosed() {
    return pumpsClosed;
  }


  public void setPumpsClosed(@Nullable Boolean pumpsClosed) {
    this.pumpsClosed = pumpsClosed;
  }


  public StoreAttributeMDTO noFuel(@Nullable Boolean noFuel) {
    this.noFuel = noFuel;
    return this;
  }

   /**
   * Get noFuel
   * @return noFuel
  **/
  @Nullable
  public Boolean getNoFuel() {
    return noFuel;
  }


  public void setNoFuel(@Nullable Boolean noFuel) {
    this.noFuel = noFuel;
  }


  /**
   * Passing null here replaces the initial true. Passing nothing leaves true in place.
   */
  public StoreAttributeMDTO qrCodeLoginCurrentlyEnabled(@Nullable Boolean qrCodeLoginCurrentlyEnabled) {
    this.qrCodeLoginCurrentlyEnabled = qrCodeLoginCurrentlyEnabled;
    return this;
  }

   /**
   * Get qrCodeLoginCurrentlyEnabled
   * @return qrCodeLoginCurrentlyEnabled
  **/
  @Nullable
  public Boolean getQrCodeLoginCurrentlyEnabled() {
    return qrCodeLoginCurrentlyEnabled;
  }


  public void setQrCodeLoginCurrentlyEnabled(@Nullable Boolean qrCodeLoginCurrentlyEnabled) {
    this.qrCodeLoginCurrentlyEnabled = qrCodeLoginCurrentlyEnabled;
  }


  public StoreAttributeMDTO carWashOffered(@Nullable Boolean carWashOffered) {
    this.carWashOffered = carWashOffered;
    return this;
  }

   /**
   * Get carWashOffered
   * @return carWashOffered
  **/
  @Nullable
  public Boolean getCarWashOffered() {
    return carWashOffered;
  }


  public void setCarWashOffered(@Nullable Boolean carWashOffered) {
    this.carWashOffered = carWashOffered;
  }


  public StoreAttributeMDTO dieselFuelLanes(@Nullable Integer dieselFuelLanes) {
    this.dieselFuelLanes = dieselFuelLanes;
    return this;
  }

   /**
   * Get dieselFuelLanes
   * @return dieselFuelLanes
  **/
  @Nullable
  public Integer getDieselFuelLanes() {
    return dieselFuelLanes;
  }


  public void setDieselFuelLanes(@Nullable Integer dieselFuelLanes) {
    this.dieselFuelLanes = dieselFuelLanes;
  }


  public StoreAttributeMDTO truckParkingSpots(@Nullable Integer truckParkingSpots) {
    this.truckParkingSpots = truckParkingSpots;
    return this;
  }

   /**
   * Get truckParkingSpots
   * @return truckParkingSpots
  **/
  @Nullable
  public Integer getTruckParkingSpots() {
    return truckParkingSpots;
  }


  public void setTruckParkingSpots(@Nullable Integer truckParkingSpots) {
    this.truckParkingSpots = truckParkingSpots;
  }


  public StoreAttributeMDTO showers(@Nullable Boolean showers) {
    this.showers = showers;
    return this;
  }

   /**
   * Get showers
   * @return showers
  **/
  @Nullable
  public Boolean getShowers() {
    return showers;
  }


  public void setShowers(@Nullable Boolean showers) {
    this.showers = showers;
  }


  public StoreAttributeMDTO evPowerMax(@Nullable Integer evPowerMax) {
    this.evPowerMax = evPowerMax;
    return this;
  }

   /**
   * Get evPowerMax
   * @return evPowerMax
  **/
  @Nullable
  public Integer getEvPowerMax() {
    return evPowerMax;
  }


  public void setEvPowerMax(@Nullable Integer evPowerMax) {
    this.evPowerMax = evPowerMax;
  }


  public StoreAttributeMDTO evParkingTotalStalls(@Nullable Integer evParkingTotalStalls) {
    this.evParkingTotalStalls = evParkingTotalStalls;
    return this;
  }

   /**
   * Get evParkingTotalStalls
   * @return evParkingTotalStalls
  **/
  @Nullable
  public Integer getEvParkingTotalStalls() {
    return evParkingTotalStalls;
  }


  public void setEvParkingTotalStalls(@Nullable Integer evParkingTotalStalls) {
    this.evParkingTotalStalls = evParkingTotalStalls;
  }


  public StoreAttributeMDTO cryptoFlexaPay(@Nullable Boolean cryptoFlexaPay) {
    this.cryptoFlexaPay = cryptoFlexaPay;
    return this;
  }

   /**
   * Get cryptoFlexaPay
   * @return cryptoFlexaPay
  **/
  @Nullable
  public Boolean getCryptoFlexaPay() {
    return cryptoFlexaPay;
  }


  public void setCryptoFlexaPay(@Nullable Boolean cryptoFlexaPay) {
    this.cryptoFlexaPay = cryptoFlexaPay;
  }


  /**
   * Return true if this StoreAttributeMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    // The identity check returns early, so comparing an object with itself skips the twenty field
    // comparisons.
    if (this == o) {
      return true;
    }
    // The check uses getClass rather than instanceof, so an instance of a subclass is never equal
    // to a plain StoreAttributeMDTO, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StoreAttributeMDTO storeAttribute = (StoreAttributeMDTO) o;
    // Objects.equals treats two nulls as equal and null versus a value as unequal. For example,
    // disconnected null on both sides matches, while null against false does not.
    return Objects.equals(this.storeNumber, storeAttribute.storeNumber) &&
        Objects.equals(this.disconnected, storeAttribute.disconnected) &&
        Objects.equals(this.temporarilyClosed, storeAttribute.temporarilyClosed) &&
        Objects.equals(this.closedOrClosingSoon, storeAttribute.closedOrClosingSoon) &&
        Objects.equals(this.anywhereEnabled, storeAttribute.anywhereEnabled) &&
        Objects.equals(this.elvetroEnabled, storeAttribute.elvetroEnabled) &&
        Objects.equals(this.elvetroOffered, storeAttribute.elvetroOffered) &&
        Objects.equals(this.elvetroParkingSpotCount, storeAttribute.elvetroParkingSpotCount) &&
        Objects.equals(this.mposEnabled, storeAttribute.mposEnabled) &&
        Objects.equals(this.pumpEnabled, storeAttribute.pumpEnabled) &&
        Objects.equals(this.pumpsClosed, storeAttribute.pumpsClosed) &&
        Objects.equals(this.noFuel, storeAttribute.noFuel) &&
        Objects.equals(this.qrCodeLoginCurrentlyEnabled, storeAttribute.qrCodeLoginCurrentlyEnabled) &&
        Objects.equals(this.carWashOffered, storeAttribute.carWashOffered) &&
        Objects.equals(this.dieselFuelLanes, storeAttribute.dieselFuelLanes) &&
        Objects.equals(this.truckParkingSpots, storeAttribute.truckParkingSpots) &&
        Objects.equals(this.showers, storeAttribute.showers) &&
        Objects.equals(this.evPowerMax, storeAttribute.evPowerMax) &&
        Objects.equals(this.evParkingTotalStalls, storeAttribute.evParkingTotalStalls) &&
        Objects.equals(this.cryptoFlexaPay, storeAttribute.cryptoFlexaPay);
  }

  @Override
  public int hashCode() {
    // The hash uses the same twenty fields as equals, so equal objects hash alike. A field added
    // to one method must be added to the other.
    return Objects.hash(storeNumber, disconnected, temporarilyClosed, closedOrClosingSoon, anywhereEnabled, elvetroEnabled, elvetroOffered, elvetroParkingSpotCount, mposEnabled, pumpEnabled, pumpsClosed, noFuel, qrCodeLoginCurrentlyEnabled, carWashOffered, dieselFuelLanes, truckParkingSpots, showers, evPowerMax, evParkingTotalStalls, cryptoFlexaPay);
  }

  @Override
  public String toString() {
    // The output is one "name: value" line per field inside a "class StoreAttributeMDTO { ... }"
    // block. Each value passes through toIndentedString, so null appears as the word null.
    StringBuilder sb = new StringBuilder();
    sb.append("class StoreAttributeMDTO {\n");
    sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
    sb.append("    disconnected: ").append(toIndentedString(disconnected)).append("\n");
    sb.append("    temporarilyClosed: ").append(toIndentedString(temporarilyClosed)).append("\n");
    sb.append("    closedOrClosingSoon: ").append(toIndentedString(closedOrClosingSoon)).append("\n");
    sb.append("    anywhereEnabled: ").append(toIndentedString(anywhereEnabled)).append("\n");
    sb.append("    elvetroEnabled: ").append(toIndentedString(elvetroEnabled)).append("\n");
    sb.append("    elvetroOffered: ").append(toIndentedString(elvetroOffered)).append("\n");
    sb.append("    elvetroParkingSpotCount: ").append(toIndentedString(elvetroParkingSpotCount)).append("\n");
    sb.append("    mposEnabled: ").append(toIndentedString(mposEnabled)).append("\n");
    sb.append("    pumpEnabled: ").append(toIndentedString(pumpEnabled)).append("\n");
    sb.append("    pumpsClosed: ").append(toIndentedString(pumpsClosed)).append("\n");
    sb.append("    noFuel: ").append(toIndentedString(noFuel)).append("\n");
    sb.append("    qrCodeLoginCurrentlyEnabled: ").append(toIndentedString(qrCodeLoginCurrentlyEnabled)).append("\n");
    sb.append("    carWashOffered: ").append(toIndentedString(carWashOffered)).append("\n");
    sb.append("    dieselFuelLanes: ").append(toIndentedString(dieselFuelLanes)).append("\n");
    sb.append("    truckParkingSpots: ").append(toIndentedString(truckParkingSpots)).append("\n");
    sb.append("    showers: ").append(toIndentedString(showers)).append("\n");
    sb.append("    evPowerMax: ").append(toIndentedString(evPowerMax)).append("\n");
    sb.append("    evParkingTotalStalls: ").append(toIndentedString(evParkingTotalStalls)).append("\n");
    sb.append("    cryptoFlexaPay: ").append(toIndentedString(cryptoFlexaPay)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null check is needed because calling toString on a null field would throw a
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // Every newline inside a value gets four spaces after it, which keeps nested output aligned.
    // For example, "a\nb" becomes "a\n    b". A single-line value such as Boolean true is returned
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }


 /**
  * Convert an instance of StoreAttributeMDTO to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    // Serialization goes through the Gson instance held by JSON, so whatever adapters and settings
    // that instance carries decide the output.
    return JSON.getGson().toJson(this);
  }

  /**
   * Convert an JSON string to an instance of StoreAttributeMDTO
   *
   * @param jsonString JSON string
   * @return An instance of StoreAttributeMDTO
   * @throws IOException if the JSON string is invalid with respect to StoreAttributeMDTO
   */
  public static StoreAttributeMDTO fromJson(String jsonString) throws IOException {
    // Parsing uses the same shared Gson instance as toJson, so the two methods read and write with
    // one configuration.
    return JSON.getGson().fromJson(jsonString, StoreAttributeMDTO.class);
  }



  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to StoreAttributeMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // Because openapiRequiredFields always contains storeNumber, a null element always ends in
      // an IllegalArgumentException that names the missing fields.
      if (jsonElement == null) {
        if (!StoreAttributeMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in StoreAttributeMDTO is not found in the empty JSON string", StoreAttributeMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : StoreAttributeMDTO.openapiRequiredFields) {
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        // ensure the json data is an object
        jsonElement.getAsJsonObject();
  }

  /**
   * This factory must be registered with a Gson builder to take effect. Once registered, it
   * applies to StoreAttributeMDTO and to any subclass, because the check below uses
   * isAssignableFrom.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson that this factory does not handle the type, so Gson moves on to
       // the next registered factory.
       if (!StoreAttributeMDTO.class.isAssignableFrom(type.getRawType())) {
         return null;
       }
       // The JsonElement adapter lets the wrapper work on a parsed tree instead of a raw stream.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory and returns the next adapter Gson would have
       // chosen. Asking gson.getAdapter instead would return this factory's own adapter again and
       // recurse without end.
       final TypeAdapter<StoreAttributeMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(StoreAttributeMDTO.class));

       // nullSafe makes a null object be written as JSON null, and makes a JSON null be read back
       // as null, without calling the wrapped adapter. The unchecked cast holds because the
       // earlier check limits T to this class or a subclass.
       return (TypeAdapter<T>) new StoreAttributeJsonAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }



  //Parcelable methods 

  @Override
  public int describeContents() {
    // The value 0 tells Android that the parcel carries no file descriptors. None of the twenty
    // fields holds one.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue records a type tag with each value and accepts null, so null fields survive the
    // round trip. This order is the contract with the Parcel constructor: swapping two lines makes
    // the reader cast values into the wrong fields.
    out.writeValue(storeNumber);
    out.writeValue(disconnected);
    out.writeValue(temporarilyClosed);
    out.writeValue(closedOrClosingSoon);
    out.writeValue(anywhereEnabled);
    out.writeValue(elvetroEnabled);
    out.writeValue(elvetroOffered);
    out.writeValue(elvetroParkingSpotCount);
    out.writeValue(mposEnabled);
    out.writeValue(pumpEnabled);
    out.writeValue(pumpsClosed);
    out.writeValue(noFuel);
    out.writeValue(qrCodeLoginCurrentlyEnabled);
    out.writeValue(carWashOffered);
    out.writeValue(dieselFuelLanes);
    out.writeValue(truckParkingSpots);
    out.writeValue(showers);
    out.writeValue(evPowerMax);
    out.writeValue(evParkingTotalStalls);
    out.writeValue(cryptoFlexaPay);
  }

  /**
   * Android finds this public static field by the name CREATOR when it rebuilds instances from a
   * Parcel.
   */
  public static final Parcelable.Creator<StoreAttributeMDTO> CREATOR
          = new CreatorFactory(12);

  /**
   * Fields are read back in exactly the order writeToParcel wrote them. The null class-loader
   * argument is enough here because only Integer and Boolean values are stored. An order mismatch
   * shows up as a ClassCastException or as values in the wrong fields.
   */
  public StoreAttributeMDTO(Parcel in) {
    // This constructor overwrites every field, including the initial true of
    // qrCodeLoginCurrentlyEnabled, so a null written to the parcel comes back as null.
    storeNumber = (Integer) in.readValue(null);
    disconnected = (Boolean) in.readValue(null);
    temporarilyClosed = (Boolean) in.readValue(null);
    closedOrClosingSoon = (Boolean) in.readValue(null);
    anywhereEnabled = (Boolean) in.readValue(null);
    elvetroEnabled = (Boolean) in.readValue(null);
    elvetroOffered = (Boolean) in.readValue(null);
    elvetroParkingSpotCount = (Integer) in.readValue(null);
    mposEnabled = (Boolean) in.readValue(null);
    pumpEnabled = (Boolean) in.readValue(null);
    pumpsClosed = (Boolean) in.readValue(null);
    noFuel = (Boolean) in.readValue(null);
    qrCodeLoginCurrentlyEnabled = (Boolean) in.readValue(null);
    carWashOffered = (Boolean) in.readValue(null);
    dieselFuelLanes = (Integer) in.readValue(null);
    truckParkingSpots = (Integer) in.readValue(null);
    showers = (Boolean) in.readValue(null);
    evPowerMax = (Integer) in.readValue(null);
    evParkingTotalStalls = (Integer) in.readValue(null);
    cryptoFlexaPay = (Boolean) in.readValue(null);
  }

  /**
   * These are public, mutable static sets filled once by the static block below. Any code that
   * adds to or removes from them changes validation for every caller.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // The twenty key names here match the SERIALIZED_NAME constants one for one, in declaration
    // order.
    openapiFields.add("storeNumber");
    openapiFields.add("disconnected");
    openapiFields.add("temporarilyClosed");
    openapiFields.add("closedOrClosingSoon");
    openapiFields.add("anywhereEnabled");
    openapiFields.add("elvetroEnabled");
    openapiFields.add("elvetroOffered");
    openapiFields.add("elvetroParkingSpotCount");
    openapiFields.add("mposEnabled");
    openapiFields.add("pumpEnabled");
    openapiFields.add("pumpsClosed");
    openapiFields.add("noFuel");
    openapiFields.add("qrCodeLoginCurrentlyEnabled");
    openapiFields.add("carWashOffered");
    openapiFields.add("dieselFuelLanes");
    openapiFields.add("truckParkingSpots");
    openapiFields.add("showers");
    openapiFields.add("evPowerMax");
    openapiFields.add("evParkingTotalStalls");
    openapiFields.add("cryptoFlexaPay");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // validateJsonElement reads this set: its single entry, storeNumber, is the only key whose
    // absence rejects an input, and it is also why a null element always fails.
    openapiRequiredFields.add("storeNumber");
  }

}
