/*
 * Holds a section's bottom image on top of the fields inherited from CommonSectionMDTO, and moves
 * it between JSON, text and Android parcels. JSON goes through the shared Gson from JSON.getGson,
 * and CustomTypeAdapterFactory plugs a per-class adapter into that Gson. validateJsonElement
 * checks a parsed tree on its own, separate from parsing. writeToParcel and the Parcel constructor
 * both handle the parent's state first and bottomAreaImage last, so the two must stay in step.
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

import app.binding.StringHelpers;
import app.ui.listeners.SavedStateCreator;
import collections.AppUtils;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class BottomAreaSectionComponentMDTO extends CommonSectionMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_BOTTOM_AREA_IMAGE = "bottomAreaImage";
    @SerializedName(SERIALIZED_NAME_BOTTOM_AREA_IMAGE)
    private CommonImageComponentMDTO bottomAreaImage;

    public BottomAreaSectionComponentMDTO() {
    }

    /**
     * Fluent setter that assigns the image and returns this so calls can be chained, e.g. new
     * BottomAreaSectionComponentMDTO().bottomAreaImage(img).
     */
    public BottomAreaSectionComponentMDTO bottomAreaImage(CommonImageComponentMDTO bottomAreaImage) {
        
        this.bottomAreaImage = bottomAreaImage;
        return this;
    }

     /**
     * Get bottomAreaImage
     * @return bottomAreaImage
    **/
    @Nullable
    @Valid
    public CommonImageComponentMDTO getBottomAreaImage() {
        return bottomAreaImage;
    }

    public void setBottomAreaImage(CommonImageComponentMDTO bottomAreaImage) {
        this.bottomAreaImage = bottomAreaImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain one;
        // the inherited fields are compared through super.equals below.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BottomAreaSectionComponentMDTO bottomAreaSectionComponentMDTO = (BottomAreaSectionComponentMDTO) o;
        return Objects.equals(this.bottomAreaImage, bottomAreaSectionComponentMDTO.bottomAreaImage) &&
            super.equals(o);
    }

    @Override
    public int hashCode() {
        // Mixes the parent's hash in, matching equals, which also defers to super.equals, so equal
        // objects get equal hashes.
        return Objects.hash(bottomAreaImage, super.hashCode());
    }

    @Override
    public String toString() {
        String sb = "class BottomAreaSectionComponentMDTO {\n" +
            "    " + toIndentedString(super.toString()) + "\n" +
            "    bottomAreaImage: " + toIndentedString(bottomAreaImage) + "\n" +
            "}";
        return sb;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so nested text lines up under its
        // field name, e.g. "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  public final static Creator<BottomAreaSectionComponentMDTO> CREATOR = new SavedStateCreator(28);

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("backgroundReference");
    openapiFields.add("errorKey");
    openapiFields.add("sortOrder");
    // bottomAreaImage is passed to addAndNewSet instead of being added to openapiFields; the
    // returned set becomes openapiRequiredFields, which validateJsonElement consults only when the
    // element is null.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "bottomAreaImage");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException if the JSON Element is invalid with respect to BottomAreaSectionComponentMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!BottomAreaSectionComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", BottomAreaSectionComponentMDTO.openapiRequiredFields.toString(),
                  " in BottomAreaSectionComponentMDTO is not found in the empty JSON string"));
        }
      }

      // Only bottomAreaImage is inspected here; inherited fields and unknown keys are not checked.
      // A present, non-null value goes to CommonImageComponentMDTO's own validator, so a bad
      // nested image surfaces as that validator's exception.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate optional field `bottomAreaImage`
      if (jsonObj.get("bottomAreaImage") != null && !jsonObj.get("bottomAreaImage").isJsonNull()) {
        CommonImageComponentMDTO.validateJsonElement(jsonObj.get("bottomAreaImage"));
      }
  }

    public static BottomAreaSectionComponentMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, BottomAreaSectionComponentMDTO.class);
    }

    @Override
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           // Returning null tells Gson this factory does not handle the type, so Gson moves on to
           // its other factories.
           if (!BottomAreaSectionComponentMDTO.class.isAssignableFrom(type.getRawType())) {
               return null;
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // getDelegateAdapter skips this factory and yields the adapter Gson would otherwise
           // use; calling getAdapter here would find this factory again.
           final TypeAdapter<BottomAreaSectionComponentMDTO> thisAdapter
                            = gson.getDelegateAdapter(this, TypeToken.get(BottomAreaSectionComponentMDTO.class));

           // nullSafe makes the wrapper write JSON null for a null object and return null on JSON
           // null, before BottomAreaSectionComponentAdapter is reached.
           return (TypeAdapter<T>) new BottomAreaSectionComponentAdapter(thisAdapter, elementAdapter).nullSafe();
       }
   }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(bottomAreaImage);
    }

    public BottomAreaSectionComponentMDTO(Parcel in) {
        super(in);
        // readValue is given CommonImageComponentMDTO's class loader so it can rebuild the nested
        // image type; this read must come after super(in) to match the write order.
        bottomAreaImage = (CommonImageComponentMDTO) in.readValue(CommonImageComponentMDTO.class.getClassLoader());
    }
}
