package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class ChangePasswordMDTO implements Parcelable {
    
    public static final Parcelable.Creator<ChangePasswordMDTO> CREATOR = new FirstDtoParcelCreator(14);
    
    /**** <editor-fold desc="class variables"> ****/

    @SerializedName(SERIALIZED_NAME_CURRENT_PASSWORD)
    private String currentPassword;

    @SerializedName(SERIALIZED_NAME_NEW_PASSWORD)
    private String newPassword;

    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="public static final String SERIALIZED_NAME_*"> ****/

    public static final String SERIALIZED_NAME_CURRENT_PASSWORD = "currentPassword";

    public static final String SERIALIZED_NAME_NEW_PASSWORD = "newPassword";

    /**** </editor-fold> ****/
    
    
    
    /**** <editor-fold desc="class variables"> ****/

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;
    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="constructors for various configurations"> ****/

    public ChangePasswordMDTO(Parcel in) {
        // Fields must be read in the order writeToParcel writes them: currentPassword, then
        // newPassword. A null field written by writeValue reads back as null.
        currentPassword = (String)in.readValue(null);
        newPassword = (String)in.readValue(null);
    }

    public ChangePasswordMDTO() {
    }

    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="private static staticBlock"> ****/ 

    static {
        // initialize the openapiFields and openapiRequiredFields
        openapiFields = new HashSet<>();
        openapiFields.add("currentPassword");

        // The explicit adds below make both password fields required whatever set the helper
        // returns. The loop in validateJsonElement and the get() calls that follow it depend on
        // that.
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "newPassword");
        openapiRequiredFields.add("currentPassword");
        openapiRequiredFields.add("newPassword");

    }
    /**** </editor-fold> ****/
    
    
    
    /**** <editor-fold desc="public ChangePasswordMDTO methods"> ****/

    /**
     * Create an instance of ChangePasswordMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of ChangePasswordMDTO
     */
    public static ChangePasswordMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ChangePasswordMDTO.class);
    }

    /**
     * Convert an instance of ChangePasswordMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }


    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to ChangePasswordMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                // The static block always adds entries to openapiRequiredFields, so a null element
                // always throws here and never reaches the loop below.
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in ChangePasswordMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : ChangePasswordMDTO.openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // get cannot return null here because the required-field loop above has already thrown for
        // a missing key. An explicit JSON null is not a primitive and throws. Numbers and booleans
        // are primitives and pass. The minimum length of 8 declared on the getters is not checked
        // here.
        if (!jsonObj.get("currentPassword").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `currentPassword` to be a primitive type in the JSON string but got `", jsonObj.get("currentPassword").toString(), "`"));
        }
        if (!jsonObj.get("newPassword").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `newPassword` to be a primitive type in the JSON string but got `", jsonObj.get("newPassword").toString(), "`"));
        }
    }

    public ChangePasswordMDTO currentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals this class, even with equal
        // fields.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        ChangePasswordMDTO changePasswordMDTO = (ChangePasswordMDTO) o;
        return 
            Objects.equals(this.currentPassword, changePasswordMDTO.currentPassword) &&
            Objects.equals(this.newPassword, changePasswordMDTO.newPassword);
    }

    /**
     * Current password
     *
     * @return currentPassword
     **/
    @Nonnull
    @NotNull
    @Size(min = 8)
    public String getCurrentPassword() {
        return currentPassword;
    }

    /**
     * New password
     *
     * @return newPassword
     **/
    @Nonnull
    @NotNull
    @Size(min = 8)
    public String getNewPassword() {
        return newPassword;
    }


    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal objects hash alike.
        return Objects.hash(currentPassword, newPassword);
    }

    public ChangePasswordMDTO newPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    // passwords are masked
    @Override
    public String toString() {
        // The text never depends on field values, so a set password, an empty one and a null one
        // all print the same single asterisk.
        return "class ChangePasswordMDTO {\n    currentPassword: *\n    newPassword: *\n}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(currentPassword);
        dest.writeValue(newPassword);
    }
    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="private ChangePasswordMDTO methods"> ****/
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="public static class CustomTypeAdapterFactory"> ****/
    /**
     * A TypeAdapterFactory for ChangePasswordMDTO
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!ChangePasswordMDTO.class.isAssignableFrom(type.getRawType())) {
                // Returning null lets Gson ask the next registered factory for any unrelated type.
                return null; // this class only serializes 'ChangePasswordMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's next one for
            // the type and does not call back into create.
            final TypeAdapter<ChangePasswordMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(ChangePasswordMDTO.class));

            // nullSafe maps JSON null to a Java null, and back, without calling the wrapped
            // adapter.
            return (TypeAdapter<T>) new ChangePasswordMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }
    /**** </editor-fold> ****/
}
