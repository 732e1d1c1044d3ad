/*
 * Carries a button's colour, sort order, action, label text and text colour, and converts it to
 * and from JSON, text and Android parcels. Parsing and writing go through the shared Gson from
 * JSON.getGson, into which CustomTypeAdapterFactory installs a null-safe
 * ButtonComponentMDTOTypeAdapter. validateJsonElement checks the shape of a parsed tree
 * separately. writeToParcel and the Parcel constructor handle the five fields in one fixed order,
 * so a field added to one must be added to the other at the same position.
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

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class ButtonComponentMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_COLOR = "color";
    @SerializedName(SERIALIZED_NAME_COLOR)
    private String color;

    public static final String SERIALIZED_NAME_SORT_ORDER = "sortOrder";
    @SerializedName(SERIALIZED_NAME_SORT_ORDER)
    private Integer sortOrder;

    public static final String SERIALIZED_NAME_ACTION = "action";
    @SerializedName(SERIALIZED_NAME_ACTION)
    private String action;

    public static final String SERIALIZED_NAME_TEXT = "text";
    @SerializedName(SERIALIZED_NAME_TEXT)
    private String text;

    public static final String SERIALIZED_NAME_BUTTON_TEXT_COLOR = "buttonTextColor";
    @SerializedName(SERIALIZED_NAME_BUTTON_TEXT_COLOR)
    private String buttonTextColor;

    public ButtonComponentMDTO() {
    }

    /**
     * Fluent setters like this one assign and return this, so a button can be built in one chain,
     * e.g. new ButtonComponentMDTO().text("OK").sortOrder(1).color("red").
     */
    public ButtonComponentMDTO color(String color) {
        
        this.color = color;
        return this;
    }

     /**
     * Get color
     * @return color
    **/
    @Nullable
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }


    /**
     * sortOrder is a boxed Integer, so null means no order was given; equals, hashCode and
     * toString all handle that null as its own value.
     */
    public ButtonComponentMDTO sortOrder(Integer sortOrder) {
        
        this.sortOrder = sortOrder;
        return this;
    }

     /**
     * Get sortOrder
     * @return sortOrder
    **/
    @Nullable
    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }


    public ButtonComponentMDTO action(String action) {
        
        this.action = action;
        return this;
    }

     /**
     * Get action
     * @return action
    **/
    @Nullable
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public ButtonComponentMDTO text(String text) {
        
        this.text = text;
        return this;
    }

     /**
     * Get text
     * @return text
    **/
    @Nullable
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public ButtonComponentMDTO buttonTextColor(String buttonTextColor) {
        
        this.buttonTextColor = buttonTextColor;
        return this;
    }

     /**
     * Get buttonTextColor
     * @return buttonTextColor
    **/
    @Nullable
    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a ButtonComponentMDTO
        // even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ButtonComponentMDTO buttonComponentMDTO = (ButtonComponentMDTO) o;
        // All five fields are compared with Objects.equals, which treats two nulls as equal, so
        // two freshly constructed buttons are equal.
        return Objects.equals(this.color, buttonComponentMDTO.color) &&
            Objects.equals(this.sortOrder, buttonComponentMDTO.sortOrder) &&
            Objects.equals(this.action, buttonComponentMDTO.action) &&
            Objects.equals(this.text, buttonComponentMDTO.text) &&
            Objects.equals(this.buttonTextColor, buttonComponentMDTO.buttonTextColor);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five fields that equals compares, keeping the hashes of equal objects
        // identical.
        return Objects.hash(color, sortOrder, action, text, buttonTextColor);
    }

    @Override
    public String toString() {
        // Each field goes on its own indented line, and a null field prints as the word null.
        String sb = "class ButtonComponentMDTO {\n" +
            "    color: " + toIndentedString(color) + "\n" +
            "    sortOrder: " + toIndentedString(sortOrder) + "\n" +
            "    action: " + toIndentedString(action) + "\n" +
            "    text: " + toIndentedString(text) + "\n" +
            "    buttonTextColor: " + toIndentedString(buttonTextColor) + "\n" +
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
        // Shifts every line after the first right by four spaces, e.g. "x\ny" becomes "x\n    y",
        // so multi-line values stay inside the braces.
        return o.toString().replace("\n", "\n    ");
    }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  public final static Creator<ButtonComponentMDTO> CREATOR = new SavedStateCreator(29);

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("color");
    openapiFields.add("sortOrder");
    openapiFields.add("action");
    openapiFields.add("text");
    // color, sortOrder, action and text are added directly; buttonTextColor is passed to
    // addAndNewSet, and its returned set becomes openapiRequiredFields.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "buttonTextColor");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException if the JSON Element is invalid with respect to ButtonComponentMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!ButtonComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", ButtonComponentMDTO.openapiRequiredFields.toString(),
                  " in ButtonComponentMDTO is not found in the empty JSON string"));
        }
      }

      // The required set is used above only for the null case; this method never checks that
      // fields are present, only the shape of the ones that are.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A key that is absent or explicit JSON null passes; a value that is an object or array
      // throws. For {"color":{}} the message quotes the offending value {}.
      if ((jsonObj.get("color") != null && !jsonObj.get("color").isJsonNull()) && !jsonObj.get("color").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `color` to be a primitive type in the JSON string but got `", jsonObj.get("color").toString(), "`"));
      }
      // The same primitive check repeats for action, text and buttonTextColor; sortOrder is not
      // checked in this method.
      if ((jsonObj.get("action") != null && !jsonObj.get("action").isJsonNull()) && !jsonObj.get("action").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `action` to be a primitive type in the JSON string but got `", jsonObj.get("action").toString(), "`"));
      }
      if ((jsonObj.get("text") != null && !jsonObj.get("text").isJsonNull()) && !jsonObj.get("text").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `text` to be a primitive type in the JSON string but got `", jsonObj.get("text").toString(), "`"));
      }
      if ((jsonObj.get("buttonTextColor") != null && !jsonObj.get("buttonTextColor").isJsonNull()) && !jsonObj.get("buttonTextColor").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `buttonTextColor` to be a primitive type in the JSON string but got `", jsonObj.get("buttonTextColor").toString(), "`"));
      }
  }

    /**
     * Delegates to the shared Gson from JSON.getGson, so parse errors come from Gson; this method
     * does not call validateJsonElement itself.
     */
    public static ButtonComponentMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ButtonComponentMDTO.class);
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           // Handles ButtonComponentMDTO and its subclasses; for any other type it returns null so
           // Gson tries its remaining factories.
           if (!ButtonComponentMDTO.class.isAssignableFrom(type.getRawType())) {
               return null;
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // The delegate is Gson's adapter for this class with this factory skipped, which keeps
           // the factory from handing back itself recursively.
           final TypeAdapter<ButtonComponentMDTO> thisAdapter
                            = gson.getDelegateAdapter(this, TypeToken.get(ButtonComponentMDTO.class));

           // nullSafe turns JSON null into a null object and a null object into JSON null before
           // the wrapped adapter runs.
           return (TypeAdapter<T>) new ButtonComponentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
       }
   }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the wire format: color, sortOrder, action, text, buttonTextColor. The
        // Parcel constructor reads in exactly this order, and a mismatch would assign values to
        // the wrong fields or fail the casts.
        out.writeValue(color);
        out.writeValue(sortOrder);
        out.writeValue(action);
        out.writeValue(text);
        out.writeValue(buttonTextColor);
    }

    public ButtonComponentMDTO(Parcel in) {
        // A null class loader is enough because String and Integer are built-in Parcel value
        // types; each read must follow the write order in writeToParcel.
        color = (String) in.readValue(null);
        sortOrder = (Integer) in.readValue(null);
        action = (String) in.readValue(null);
        text = (String) in.readValue(null);
        buttonTextColor = (String) in.readValue(null);
    }
}
