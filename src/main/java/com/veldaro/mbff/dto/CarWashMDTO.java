/*
 * Describes a car wash made of a count, a wash code, lists of expiration details and wash details,
 * and one package and one bundle, and converts it to and from Gson JSON, Android Parcels and
 * indented text. validateJsonElement checks the JSON kind of the wash code and hands each nested
 * object, and each array entry, to the validateJsonElement of its own type. Every entry of
 * washDetails is therefore held to CarWashDetailMDTO's stricter checks. The Parcel constructor
 * must read fields in the order writeToParcel writes them, passing the nested types' class
 * loaders. CustomTypeAdapterFactory wraps Gson's default adapter for this class.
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
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Car wash information.
 */
public class CarWashMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_COUNT = "count";
    @SerializedName(SERIALIZED_NAME_COUNT)
    private Integer count;

    public static final String SERIALIZED_NAME_WASH_CODE = "washCode";
    @SerializedName(SERIALIZED_NAME_WASH_CODE)
    private String washCode;

    public static final String SERIALIZED_NAME_EXPIRATION_DETAILS = "expirationDetails";
    @SerializedName(SERIALIZED_NAME_EXPIRATION_DETAILS)
    private List<WashExpirationDetailsMDTO> expirationDetails;

    public static final String SERIALIZED_NAME_WASH_PACKAGE = "washPackage";
    @SerializedName(SERIALIZED_NAME_WASH_PACKAGE)
    private CarWashPackageMDTO washPackage;

    public static final String SERIALIZED_NAME_WASH_BUNDLE = "washBundle";
    @SerializedName(SERIALIZED_NAME_WASH_BUNDLE)
    private CarWashBundleMDTO washBundle;

    public static final String SERIALIZED_NAME_WASH_DETAILS = "washDetails";
    @SerializedName(SERIALIZED_NAME_WASH_DETAILS)
    private List<CarWashDetailMDTO> washDetails;

    public CarWashMDTO() {
    }

    /**
     * Fluent setter that assigns and returns this, so the builder-style calls for all six fields
     * can be chained.
     */
    public CarWashMDTO count(Integer count) {
        
        this.count = count;
        return this;
    }

     /**
      * Get count
      * @return count
     **/
    @Nullable
    public Integer getCount() {
        return count;
    }


    public void setCount(Integer count) {
        this.count = count;
    }


    public CarWashMDTO washCode(String washCode) {
        
        this.washCode = washCode;
        return this;
    }

     /**
      * Get washCode
      * @return washCode
     **/
    @Nullable
    public String getWashCode() {
        return washCode;
    }


    public void setWashCode(String washCode) {
        this.washCode = washCode;
    }


    public CarWashMDTO expirationDetails(List<WashExpirationDetailsMDTO> expirationDetails) {
        
        this.expirationDetails = expirationDetails;
        return this;
    }

    public CarWashMDTO addExpirationDetailsItem(WashExpirationDetailsMDTO expirationDetailsItem) {
        // Creates an ArrayList on first use, so an item can be added when no list was set;
        // duplicates and null items are kept, since ArrayList.add accepts both.
        if (this.expirationDetails == null) {
            this.expirationDetails = new ArrayList<>();
        }
        this.expirationDetails.add(expirationDetailsItem);
        return this;
    }

     /**
      * Get expirationDetails
      * @return expirationDetails
     **/
    @Valid
    @Size(max = 100000)
    @Nullable
    public List<WashExpirationDetailsMDTO> getExpirationDetails() {
        // @Size(max = 100000) and @Valid take effect only when a Bean Validation validator runs on
        // this object; returning the list checks nothing.
        return expirationDetails;
    }


    public void setExpirationDetails(List<WashExpirationDetailsMDTO> expirationDetails) {
        this.expirationDetails = expirationDetails;
    }


    public CarWashMDTO washPackage(CarWashPackageMDTO washPackage) {
        
        this.washPackage = washPackage;
        return this;
    }

     /**
      * Get washPackage
      * @return washPackage
     **/
    @Valid
    @Nullable
    public CarWashPackageMDTO getWashPackage() {
        return washPackage;
    }


    public void setWashPackage(CarWashPackageMDTO washPackage) {
        this.washPackage = washPackage;
    }


    public CarWashMDTO washBundle(CarWashBundleMDTO washBundle) {
        
        this.washBundle = washBundle;
        return this;
    }

     /**
      * Get washBundle
      * @return washBundle
     **/
    @Valid
    @Nullable
    public CarWashBundleMDTO getWashBundle() {
        return washBundle;
    }


    public void setWashBundle(CarWashBundleMDTO washBundle) {
        this.washBundle = washBundle;
    }


    public CarWashMDTO washDetails(List<CarWashDetailMDTO> washDetails) {
        
        this.washDetails = washDetails;
        return this;
    }

    public CarWashMDTO addWashDetailsItem(CarWashDetailMDTO washDetailsItem) {
        // Same lazy creation as for expirationDetails: items are appended in call order, and that
        // order matters to equals.
        if (this.washDetails == null) {
            this.washDetails = new ArrayList<>();
        }
        this.washDetails.add(washDetailsItem);
        return this;
    }

     /**
      * Get washDetails
      * @return washDetails
     **/
    @Valid
    @Size(max = 100000)
    @Nullable
    public List<CarWashDetailMDTO> getWashDetails() {
        // Returns the live list, so additions made through it change this object's equals and
        // hashCode.
        return washDetails;
    }


    public void setWashDetails(List<CarWashDetailMDTO> washDetails) {
        this.washDetails = washDetails;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass must match exactly, so subclass instances never compare equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CarWashMDTO carWashMDTO = (CarWashMDTO) o;
        // Lists compare element by element in order, so the same details in another order make two
        // objects unequal; nested objects use their own equals.
        return Objects.equals(this.count, carWashMDTO.count) &&
                Objects.equals(this.washCode, carWashMDTO.washCode) &&
                Objects.equals(this.expirationDetails, carWashMDTO.expirationDetails) &&
                Objects.equals(this.washPackage, carWashMDTO.washPackage) &&
                Objects.equals(this.washBundle, carWashMDTO.washBundle) &&
                Objects.equals(this.washDetails, carWashMDTO.washDetails);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects always share a hash
        // code.
        return Objects.hash(count, washCode, expirationDetails, washPackage, washBundle, washDetails);
    }

    @Override
    public String toString() {
        return StringHelpers.appendAndToString(new StringBuilder("class CarWashMDTO {\n    count: ").append(toIndentedString(count))
                .append("\n    washCode: ").append(toIndentedString(washCode)).append("\n    expirationDetails: ")
                .append(toIndentedString(expirationDetails)).append("\n    washPackage: ")
                .append(toIndentedString(washPackage)).append("\n    washBundle: ").append(toIndentedString(washBundle))
                .append("\n    washDetails: "), toIndentedString(washDetails), "\n}");
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Nested values whose toString spans several lines are shifted right by four more spaces
        // for each level of nesting.
        return o.toString().replace("\n", "\n    ");
    }

    public String toJson() {
        // Nested package, bundle and detail objects are serialized by the same Gson instance.
        return JSON.getGson().toJson(this);
    }

    public static CarWashMDTO fromJson(String jsonString) throws IOException {
        // Returns null for null or empty input, as Gson.fromJson does.
        return JSON.getGson().fromJson(jsonString, CarWashMDTO.class);
    }

    /**
     * Public mutable sets; validateJsonElement here reads openapiRequiredFields only when the
     * element is null.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("count");
        openapiFields.add("washCode");
        openapiFields.add("expirationDetails");
        openapiFields.add("washPackage");
        openapiFields.add("washBundle");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "washDetails");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Object is invalid with respect to CarWashMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element throws when any key is required; the message prints the whole required
        // set.
        if (jsonElement == null) {
            if (!CarWashMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concatBuilder("The required field(s) ", CarWashMDTO.openapiRequiredFields.toString(), " in CarWashMDTO is not found in the empty JSON string"));
            }
        }
          JsonObject jsonObj = jsonElement.getAsJsonObject();
        // An absent or JSON-null washCode is allowed; any other non-primitive value, for example
        // {"washCode":{}}, throws.
        if ((jsonObj.get("washCode") != null && !jsonObj.get("washCode").isJsonNull()) && !jsonObj.get("washCode").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concatBuilder("Expected the field `washCode` to be a primitive type in the JSON string but got `", jsonObj.get("washCode").toString(), "`"));
        }
        // validate the optional field `expirationDetails` (array)
        if (jsonObj.get("expirationDetails") != null && !jsonObj.get("expirationDetails").isJsonNull()) {
            JsonArray jsonArrayexpirationDetails = jsonObj.getAsJsonArray("expirationDetails");
            if (jsonArrayexpirationDetails != null) {
                // ensure the json data is an array
                if (!jsonObj.get("expirationDetails").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concatBuilder("Expected the field `expirationDetails` to be an array in the JSON string but got `", jsonObj.get("expirationDetails").toString(), "`"));
                }

                // validate the optional field `expirationDetails` (array)
                for (int i = 0; i < jsonArrayexpirationDetails.size(); i++) {
                    // Each entry is checked as a WashExpirationDetailsMDTO, so the first invalid
                    // entry stops validation with that type's exception.
                    WashExpirationDetailsMDTO.validateJsonElement(jsonArrayexpirationDetails.get(i));
                };
            }
        }
        // validate the optional field `washPackage`
        if (jsonObj.get("washPackage") != null && !jsonObj.get("washPackage").isJsonNull()) {
            // The nested object is validated by its own type; a JSON null is skipped just like an
            // absent key.
            CarWashPackageMDTO.validateJsonElement(jsonObj.get("washPackage"));
        }
        // validate the optional field `washBundle`
        if (jsonObj.get("washBundle") != null && !jsonObj.get("washBundle").isJsonNull()) {
            // Same rule as washPackage: only a present, non-null value is passed to
            // CarWashBundleMDTO's checks.
            CarWashBundleMDTO.validateJsonElement(jsonObj.get("washBundle"));
        }
        // validate the optional field `washDetails` (array)
        if (jsonObj.get("washDetails") != null && !jsonObj.get("washDetails").isJsonNull()) {
            JsonArray jsonArraywashDetails = jsonObj.getAsJsonArray("washDetails");
            if (jsonArraywashDetails != null) {
                // ensure the json data is an array
                if (!jsonObj.get("washDetails").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concatBuilder("Expected the field `washDetails` to be an array in the JSON string but got `", jsonObj.get("washDetails").toString(), "`"));
                }

                // validate the optional field `washDetails` (array)
                for (int i = 0; i < jsonArraywashDetails.size(); i++) {
                    // Runs CarWashDetailMDTO's checks on each entry, so every wash detail must
                    // carry that type's required keys, including carWashDetailId, name,
                    // description and imageName.
                    CarWashDetailMDTO.validateJsonElement(jsonArraywashDetails.get(i));
                };
            }
        }
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           // Returns null for unrelated types so Gson asks its other factories; subclasses are
           // accepted too.
           if (!CarWashMDTO.class.isAssignableFrom(type.getRawType())) {
             return null;
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // The delegate is the adapter Gson would pick without this factory, which avoids the
           // wrapper calling itself.
           final TypeAdapter<CarWashMDTO> thisAdapter
                        = gson.getDelegateAdapter(CustomTypeAdapterFactory.this, TypeToken.get(CarWashMDTO.class));

           // nullSafe handles JSON null and null objects before CarWashMDTOTypeAdapter sees them.
           return (TypeAdapter<T>) new CarWashMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the six fields in a fixed order that the Parcel constructor must mirror exactly;
        // the type tags from writeValue let nulls round-trip.
        out.writeValue(count);
        out.writeValue(washCode);
        out.writeValue(expirationDetails);
        out.writeValue(washPackage);
        out.writeValue(washBundle);
        out.writeValue(washDetails);
    }

    @SuppressWarnings("unchecked")
    public CarWashMDTO(Parcel in) {
        count = (Integer) in.readValue(null);
        washCode = (String) in.readValue(null);
        // Each nested type's class loader is passed so readValue can find the Parcelable classes
        // inside these lists and fields; the list casts are unchecked, hence the suppression.
        expirationDetails = (List<WashExpirationDetailsMDTO>) in.readValue(WashExpirationDetailsMDTO.class.getClassLoader());
        washPackage = (CarWashPackageMDTO) in.readValue(CarWashPackageMDTO.class.getClassLoader());
        washBundle = (CarWashBundleMDTO) in.readValue(CarWashBundleMDTO.class.getClassLoader());
        washDetails = (List<CarWashDetailMDTO>) in.readValue(CarWashDetailMDTO.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild CarWashMDTO objects
     * from a Parcel.
     */
    public static final Parcelable.Creator<CarWashMDTO> CREATOR = new FirstDtoParcelCreator(10);

}
