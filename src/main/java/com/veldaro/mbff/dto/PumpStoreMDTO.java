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
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class PumpStoreMDTO implements Parcelable
{
  public static final Parcelable.Creator<PumpStoreMDTO> CREATOR = new CreatorFactory(14);

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null lets Gson try the next registered factory for any type that is not
       // PumpStoreMDTO or a subclass of it.
       if (!PumpStoreMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'PumpStoreMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the wrapper gets Gson's default reflective
       // adapter instead of building itself again without end.
       final TypeAdapter<PumpStoreMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(PumpStoreMDTO.class));

       // nullSafe turns a JSON null into a null object and a null object into JSON null without
       // reaching the wrapped adapter.
       return (TypeAdapter<T>) new PumpStoreTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of PumpStoreMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of PumpStoreMDTO
   * @throws IOException if the JSON string is invalid with respect to PumpStoreMDTO
   */
  public static PumpStoreMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PumpStoreMDTO.class);
  }

  /**
   * Convert an instance of PumpStoreMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static final String SERIALIZED_NAME_PUMPS = "pumps";
  @SerializedName(SERIALIZED_NAME_PUMPS)
  private List<PumpMDTO> pumps;

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  private Integer storeNumber;

  public PumpStoreMDTO() {
  }

  public PumpStoreMDTO pumps(List<PumpMDTO> pumps) {

    // Keeps the caller's list itself, so later addPumpsItem calls append to that same list.
    this.pumps = pumps;
    return this;
  }

  public PumpStoreMDTO addPumpsItem(PumpMDTO pumpsItem) {
    // The list is created only on the first add. getPumps returns null until then or until a list
    // is set.
    if (this.pumps == null) {
      this.pumps = new ArrayList<>();
    }
    this.pumps.add(pumpsItem);
    return this;
  }

   /**
   * Get pumps
   * @return pumps
  **/
  @Nonnull
@Valid
@NotNull   @Size(max=100000)  public List<PumpMDTO> getPumps() {
    return pumps;
  }


  public void setPumps(List<PumpMDTO> pumps) {
    this.pumps = pumps;
  }


  public PumpStoreMDTO storeNumber(Integer storeNumber) {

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


  public void setStoreNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
  }


  /**
   * Return true if this PumpStoreMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance is never equal to a PumpStoreMDTO, which
    // keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PumpStoreMDTO pumpStore = (PumpStoreMDTO) o;
    return Objects.equals(this.pumps, pumpStore.pumps) &&
        Objects.equals(this.storeNumber, pumpStore.storeNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(pumps, storeNumber);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PumpStoreMDTO {\n");
    sb.append("    pumps: ").append(toIndentedString(pumps)).append("\n");
    sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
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
    // Indents every line after the first. For example, "a\nb" becomes "a\n    b", so nested
    // objects line up under their field name.
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<>();
    openapiFields.add("pumps");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "storeNumber");
    // Both keys are added explicitly. Adding a key the HashSet already holds leaves it unchanged.
    openapiRequiredFields.add("pumps");
    openapiRequiredFields.add("storeNumber");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException if the JSON Element is invalid with respect to PumpStoreMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // Two keys are always added to the required set above, so a null element always throws
        // here.
        if (!PumpStoreMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", PumpStoreMDTO.openapiRequiredFields.toString(), " in PumpStoreMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : PumpStoreMDTO.openapiRequiredFields) {
        // JsonObject.get returns null only for an absent key, so a key present with JSON null
        // passes this check. getAsJsonObject throws IllegalStateException if the element is not an
        // object.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // ensure the required field `pumps` is an array
      if (!jsonObj.get("pumps").isJsonArray()) {
        // A pumps value of JSON null also fails isJsonArray and is rejected here.
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `pumps` to be an array in the JSON string but got `", jsonObj.get("pumps").toString(), "`"));
      }

      JsonArray jsonArraypumps = jsonObj.getAsJsonArray("pumps");
      // validate the required field `pumps` (array)
      for (int i = 0; i < jsonArraypumps.size(); i++) {
        // Elements are checked in order, and the first invalid pump stops validation. An empty
        // array passes.
        PumpMDTO.validateJsonElement(jsonArraypumps.get(i));
      }
  }

  /**
   * Write instance of Parcelable to send to other processes
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Parcel constructor reads these in this same order. Reordering one side without the other
    // puts values into the wrong fields.
    out.writeValue(pumps);
    out.writeValue(storeNumber);
  }

  /**
   * Create an instance of PumpStoreMDTO when deserializing from Parcel
   */
  public PumpStoreMDTO(Parcel in) {
    super();
    // PumpMDTO's class loader is needed to rebuild the list elements. storeNumber is a boxed
    // Integer and needs none.
    pumps = (List)in.readValue((PumpMDTO.class.getClassLoader()));
    storeNumber = (Integer)in.readValue(null);
  }

  /**
   * Describe the parcelable's kinds of special objects
   */
  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }
}
