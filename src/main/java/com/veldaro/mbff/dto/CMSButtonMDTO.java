/*
 * Holds a button's action and text strings and converts them to and from JSON with Gson and to and
 * from an Android Parcel, following the same pattern as BuyVoucherMDTO: fluent and bean setters,
 * field-wise equality, a static validateJsonElement for checking a tree before binding, a nested
 * TypeAdapterFactory, and matching parcel write and read order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class CMSButtonMDTO implements Parcelable
{
  public static final String SERIALIZED_NAME_ACTION = "action";

  @SerializedName(SERIALIZED_NAME_ACTION)
  private String action;

  public static final String SERIALIZED_NAME_TEXT = "text";

  @SerializedName(SERIALIZED_NAME_TEXT)
  private String text;

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static
  {
    (openapiFields = new HashSet<>()).add("action");
    // The required set is whatever CollectionHelper.addAndCreateSet returns for openapiFields and
    // "text"; in this class it is read only by the null-element check in validateJsonElement.
    openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, "text");
  }

  public CMSButtonMDTO()
  {
  }

  public CMSButtonMDTO action(String action)
  {
    // Stores the value and returns this so setters chain, e.g. new
    // CMSButtonMDTO().action(a).text(t).
    this.action = action;
    return this;
  }

  /**
   * Get action
   * @return action
   */
  @Nullable
  public String getAction()
  {
    return action;
  }

  public void setAction(String action)
  {
    this.action=action;
  }

  public CMSButtonMDTO text(String text)
  {
    this.text = text;
    return this;
  }

  /**
   * Get text
   * @return text
   */
  @Nullable
  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text=text;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this==o)
    {
      return true;
    }
    // getClass rather than instanceof, so subclass instances never compare equal to this class.
    if (o==null||getClass()!=o.getClass())
    {
      return false;
    }
    CMSButtonMDTO cMSButtonMDTO=(CMSButtonMDTO) o;
    return Objects.equals(this.action, cMSButtonMDTO.action) &&
        Objects.equals(this.text, cMSButtonMDTO.text);
  }

  @Override
  public int hashCode()
  {
    // Hashes the same two fields that equals compares, with nulls allowed.
    return Objects.hash(action, text);
  }

  @Override
  public String toString()
  {
    StringBuilder sb=new StringBuilder();
    sb.append("class CMSButtonMDTO {\n");
    sb.append("    action: ").append(toIndentedString(action)).append("\n");
    sb.append("    text: ").append(toIndentedString(text)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o)
  {
    if (o==null)
    {
      return "null";
    }
    // Nested multi-line output gets four extra spaces after each line break; a plain string such
    // as "OK" is returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the field types of the JSON element against CMSButtonMDTO.
   *
   * @param element JSON element
   * @throws IOException if the JSON element is invalid with respect to CMSButtonMDTO
   */
  public static void validateJsonElement(JsonElement element) throws IOException
  {
    // The only use of the required set: unlike BuyVoucherMDTO there is no per-key presence loop,
    // so an empty object {} passes validation.
    if (element == null && !openapiRequiredFields.isEmpty())
    {
      throw new IllegalArgumentException(MessageFormatter.concat3("The required field(s) ", openapiRequiredFields.toString(),
          " in CMSButtonMDTO is not found in the empty JSON string"));
    }
    // getAsJsonObject throws IllegalStateException if the element is an array or primitive.
    JsonObject jsonObj = element.getAsJsonObject();
    // Both fields are optional: absent or JSON null passes, a number or boolean passes as a
    // primitive, and only an object or array is rejected.
    if (jsonObj.get("action") != null && !jsonObj.get("action").isJsonNull()
        && !jsonObj.get("action").isJsonPrimitive())
    {
      throw new IllegalArgumentException(MessageFormatter.concat3("Expected the field `action` to be a primitive type in the JSON string but got `",
          jsonObj.get("action").toString(), "`"));
    }
    if (jsonObj.get("text") != null && !jsonObj.get("text").isJsonNull()
        && !jsonObj.get("text").isJsonPrimitive())
    {
      throw new IllegalArgumentException(MessageFormatter.concat3("Expected the field `text` to be a primitive type in the JSON string but got `",
          jsonObj.get("text").toString(), "`"));
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> token)
    {
      // Returning null lets Gson fall through to the next factory for any other type.
      if (!CMSButtonMDTO.class.isAssignableFrom(token.getRawType()))
      {
        return null;
      }
      TypeAdapter adapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the delegate is Gson's usual adapter and create
      // is not re-entered.
      TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(CMSButtonMDTO.class));
      // nullSafe handles JSON null itself before the custom adapter sees any input.
      return new CMSButtonMDTOTypeAdapter(delegateAdapter, adapter).nullSafe();
    }
  }

  /**
   * Create an instance of CMSButtonMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of CMSButtonMDTO
   * @throws IOException if the JSON string is invalid with respect to CMSButtonMDTO
   */
  public static CMSButtonMDTO fromJson(String jsonString) throws IOException
  {
    return JSON.getGson().fromJson(jsonString, CMSButtonMDTO.class);
  }

  /**
   * Convert an instance of CMSButtonMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson()
  {
    return JSON.getGson().toJson(this);
  }

  /**
   * Android reads this static field by name to recreate instances from a Parcel.
   */
  public static final Parcelable.Creator<CMSButtonMDTO> CREATOR = new CreatorFactory(2);

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Write order must match the reads in the Parcel constructor; writeValue tags each value, so
    // nulls survive.
    dest.writeValue(this.action);
    dest.writeValue(this.text);
  }

  public CMSButtonMDTO(Parcel source)
  {
    // Reads action then text, the order writeToParcel wrote them; a null loader suffices for
    // String values.
    this.action = (String) source.readValue(null);
    this.text = (String) source.readValue(null);
  }
}
