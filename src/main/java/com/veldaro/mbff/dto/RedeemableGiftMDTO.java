/*
 * Holds one redeemable gift's voucher, recipient, sender, dates, amount and display details, and
 * moves it between JSON and Android parcels. Fields start null and are filled through the fluent
 * methods, the plain setters, or Gson reflection keyed by the SerializedName annotations.
 * validateJsonElement checks a raw JSON tree against the key sets built in the static block. The
 * nested factory gives Gson an adapter built from its own delegate plus a JsonElement adapter. The
 * Parcel constructor and writeToParcel must handle the thirteen fields in one identical order.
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

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import lorrirex.ParcelCreator;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class RedeemableGiftMDTO implements Parcelable {
    /**
     * Each SERIALIZED_NAME constant is the JSON key of the field below it, but the static block
     * and validateJsonElement repeat the same keys as string literals, so renaming a key means
     * changing those literals as well.
     */
    public static final String SERIALIZED_NAME_VOUCHER_KEY = "voucherKey";

    @SerializedName(SERIALIZED_NAME_VOUCHER_KEY)
    private String voucherKey;

    public static final String SERIALIZED_NAME_RECIPIENT_NAME = "recipientName";

    @SerializedName(SERIALIZED_NAME_RECIPIENT_NAME)
    private String recipientName;

    public static final String SERIALIZED_NAME_RECIPIENT_EMAIL = "recipientEmail";

    @SerializedName(SERIALIZED_NAME_RECIPIENT_EMAIL)
    private String recipientEmail;

    public static final String SERIALIZED_NAME_SENDER_NAME = "senderName";

    @SerializedName(SERIALIZED_NAME_SENDER_NAME)
    private String senderName;

    public static final String SERIALIZED_NAME_DELIVERY_DATE = "deliveryDate";

    @SerializedName(SERIALIZED_NAME_DELIVERY_DATE)
    private LocalDate deliveryDate;

    public static final String SERIALIZED_NAME_EXPIRATION_DATE = "expirationDate";

    @SerializedName(SERIALIZED_NAME_EXPIRATION_DATE)
    private LocalDate expirationDate;

    public static final String SERIALIZED_NAME_DEFAULT_GIFT_CARD_NAME = "defaultGiftCardName";

    @SerializedName(SERIALIZED_NAME_DEFAULT_GIFT_CARD_NAME)
    private String defaultGiftCardName;

    public static final String SERIALIZED_NAME_GIFT_AMOUNT = "giftAmount";

    /**
     * BigDecimal keeps the amount's exact decimal digits and scale, which matters for equals and
     * hashCode below.
     */
    @SerializedName(SERIALIZED_NAME_GIFT_AMOUNT)
    private BigDecimal giftAmount;

    public static final String SERIALIZED_NAME_GIFT_MESSAGE = "giftMessage";

    @SerializedName(SERIALIZED_NAME_GIFT_MESSAGE)
    private String giftMessage;

    public static final String SERIALIZED_NAME_GIFT_ANIMATION_IMAGES = "giftAnimationImages";

    /**
     * Both giftAnimationImages(...) and the setter store the caller's list reference without
     * copying, so later changes through either reference show up in both.
     */
    @SerializedName(SERIALIZED_NAME_GIFT_ANIMATION_IMAGES)
    private List<String> giftAnimationImages;

    public static final String SERIALIZED_NAME_GIFT_TILE_BACKGROUND = "giftTileBackground";

    @SerializedName(SERIALIZED_NAME_GIFT_TILE_BACKGROUND)
    private String giftTileBackground;

    public static final String SERIALIZED_NAME_GIFT_TILE_DESCRIPTION = "giftTileDescription";

    @SerializedName(SERIALIZED_NAME_GIFT_TILE_DESCRIPTION)
    private String giftTileDescription;

    public static final String SERIALIZED_NAME_DARK_TEXT = "darkText";

    /**
     * Boxed so that an absent value stays null; this is the only key in openapiRequiredFields, yet
     * validation only checks that the key is present, not its type.
     */
    @SerializedName(SERIALIZED_NAME_DARK_TEXT)
    private Boolean darkText;

    /**
     * Leaves every field null; callers and Gson fill the fields afterwards, and every getter is
     * marked Nullable for that reason.
     */
    public RedeemableGiftMDTO() {
    }

    /**
     * Fluent setter: it assigns the field and returns this, so calls can chain, e.g. new
     * RedeemableGiftMDTO().voucherKey(k).darkText(true); the other single-field fluent methods
     * below follow the same pattern.
     */
    public RedeemableGiftMDTO voucherKey(String voucherKey) {
        
        this.voucherKey = voucherKey;
        return this;
    }

    /**
     * Get voucherKey
     * @return voucherKey
     */
    @Nullable
    
    public String getVoucherKey() {
        return voucherKey;
    }


    /**
     * Does the same assignment as voucherKey(...) but returns nothing, so it cannot be chained;
     * the other setX methods mirror this.
     */
    public void setVoucherKey(String voucherKey) {
        this.voucherKey = voucherKey;
    }


    public RedeemableGiftMDTO recipientName(String recipientName) {
        
        this.recipientName = recipientName;
        return this;
    }

    /**
     * Get recipientName
     * @return recipientName
     */
    @Nullable
    
    public String getRecipientName() {
        return recipientName;
    }


    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }


    public RedeemableGiftMDTO recipientEmail(String recipientEmail) {
        
        this.recipientEmail = recipientEmail;
        return this;
    }

    /**
     * Get recipientEmail
     * @return recipientEmail
     */
    @Nullable
    
    public String getRecipientEmail() {
        return recipientEmail;
    }


    public void setRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }


    public RedeemableGiftMDTO senderName(String senderName) {
        
        this.senderName = senderName;
        return this;
    }

    /**
     * Get senderName
     * @return senderName
     */
    @Nullable
    
    public String getSenderName() {
        return senderName;
    }


    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }


    public RedeemableGiftMDTO deliveryDate(LocalDate deliveryDate) {
        
        this.deliveryDate = deliveryDate;
        return this;
    }

    /**
     * Get deliveryDate
     * @return deliveryDate
     */
    @Valid
    @Nullable
    
    public LocalDate getDeliveryDate() {
        return deliveryDate;
    }


    public void setDeliveryDate(LocalDate deliveryDate) {
        this.deliveryDate = deliveryDate;
    }


    public RedeemableGiftMDTO expirationDate(LocalDate expirationDate) {
        
        this.expirationDate = expirationDate;
        return this;
    }

    /**
     * Get expirationDate
     * @return expirationDate
     */
    @Valid
    @Nullable
    
    public LocalDate getExpirationDate() {
        return expirationDate;
    }


    public void setExpirationDate(LocalDate expirationDate) {
        this.expirationDate = expirationDate;
    }


    public RedeemableGiftMDTO defaultGiftCardName(String defaultGiftCardName) {
        
        this.defaultGiftCardName = defaultGiftCardName;
        return this;
    }

    /**
     * Get defaultGiftCardName
     * @return defaultGiftCardName
     */
    @Nullable
    
    public String getDefaultGiftCardName() {
        return defaultGiftCardName;
    }


    public void setDefaultGiftCardName(String defaultGiftCardName) {
        this.defaultGiftCardName = defaultGiftCardName;
    }


    public RedeemableGiftMDTO giftAmount(BigDecimal giftAmount) {
        
        this.giftAmount = giftAmount;
        return this;
    }

    /**
     * Get giftAmount
     * @return giftAmount
     */
    @Valid
    @Nullable
    
    public BigDecimal getGiftAmount() {
        return giftAmount;
    }


    public void setGiftAmount(BigDecimal giftAmount) {
        this.giftAmount = giftAmount;
    }


    public RedeemableGiftMDTO giftMessage(String giftMessage) {
        
        this.giftMessage = giftMessage;
        return this;
    }

    /**
     * Get giftMessage
     * @return giftMessage
     */
    @Nullable
    
    public String getGiftMessage() {
        return giftMessage;
    }


    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }


    public RedeemableGiftMDTO giftAnimationImages(List<String> giftAnimationImages) {
        
        this.giftAnimationImages = giftAnimationImages;
        return this;
    }

    /**
     * Creates an ArrayList on first use, so a fresh object can receive items without a prior
     * setter call, e.g. two calls on a new instance give a list of size 2. If a list was already
     * set, the item is appended to that shared caller-owned list, and its add behaviour applies.
     */
    public RedeemableGiftMDTO addGiftAnimationImagesItem(String giftAnimationImagesItem) {
        if (this.giftAnimationImages == null) {
            this.giftAnimationImages = new ArrayList<>();
        }
        this.giftAnimationImages.add(giftAnimationImagesItem);
        return this;
    }

    /**
     * Get giftAnimationImages
     * @return giftAnimationImages
     */
    @Nullable
    
    public List<String> getGiftAnimationImages() {
        return giftAnimationImages;
    }


    public void setGiftAnimationImages(List<String> giftAnimationImages) {
        this.giftAnimationImages = giftAnimationImages;
    }


    public RedeemableGiftMDTO giftTileBackground(String giftTileBackground) {
        
        this.giftTileBackground = giftTileBackground;
        return this;
    }

    /**
     * Get giftTileBackground
     * @return giftTileBackground
     */
    @Nullable
    
    public String getGiftTileBackground() {
        return giftTileBackground;
    }


    public void setGiftTileBackground(String giftTileBackground) {
        this.giftTileBackground = giftTileBackground;
    }


    public RedeemableGiftMDTO giftTileDescription(String giftTileDescription) {
        
        this.giftTileDescription = giftTileDescription;
        return this;
    }

    /**
     * Get giftTileDescription
     * @return giftTileDescription
     */
    @Nullable
    
    public String getGiftTileDescription() {
        return giftTileDescription;
    }


    public void setGiftTileDescription(String giftTileDescription) {
        this.giftTileDescription = giftTileDescription;
    }


    public RedeemableGiftMDTO darkText(Boolean darkText) {
        
        this.darkText = darkText;
        return this;
    }

    /**
     * Get darkText
     * @return darkText
     */
    @Nullable
    
    public Boolean getDarkText() {
        return darkText;
    }


    public void setDarkText(Boolean darkText) {
        this.darkText = darkText;
    }


    /**
     * Two objects are equal only when they have the same runtime class and all thirteen fields
     * match under Objects.equals, with null matching null. A subclass instance therefore never
     * equals a base instance. Lists compare element by element in order, and BigDecimal compares
     * scale too, so 5.0 and 5.00 make two gifts unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RedeemableGiftMDTO redeemableGift = (RedeemableGiftMDTO) o;
        return Objects.equals(this.voucherKey, redeemableGift.voucherKey) &&
                Objects.equals(this.recipientName, redeemableGift.recipientName) &&
                Objects.equals(this.recipientEmail, redeemableGift.recipientEmail) &&
                Objects.equals(this.senderName, redeemableGift.senderName) &&
                Objects.equals(this.deliveryDate, redeemableGift.deliveryDate) &&
                Objects.equals(this.expirationDate, redeemableGift.expirationDate) &&
                Objects.equals(this.defaultGiftCardName, redeemableGift.defaultGiftCardName) &&
                Objects.equals(this.giftAmount, redeemableGift.giftAmount) &&
                Objects.equals(this.giftMessage, redeemableGift.giftMessage) &&
                Objects.equals(this.giftAnimationImages, redeemableGift.giftAnimationImages) &&
                Objects.equals(this.giftTileBackground, redeemableGift.giftTileBackground) &&
                Objects.equals(this.giftTileDescription, redeemableGift.giftTileDescription) &&
                Objects.equals(this.darkText, redeemableGift.darkText);
    }

    /**
     * Hashes the same thirteen fields that equals compares, which keeps equal objects at equal
     * hashes. Changing a field, or a list the object shares, after the object is placed in a
     * HashSet or HashMap key changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(voucherKey, recipientName, recipientEmail, senderName, deliveryDate, expirationDate,
                defaultGiftCardName, giftAmount, giftMessage, giftAnimationImages,
                giftTileBackground, giftTileDescription, darkText);
    }

    /**
     * Builds a multi-line dump with one four-space-indented line per field, passing each value
     * through toIndentedString so that nested multi-line values stay aligned under their label.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RedeemableGiftMDTO {\n");
        sb.append("    voucherKey: ").append(toIndentedString(voucherKey)).append("\n");
        sb.append("    recipientName: ").append(toIndentedString(recipientName)).append("\n");
        sb.append("    recipientEmail: ").append(toIndentedString(recipientEmail)).append("\n");
        sb.append("    senderName: ").append(toIndentedString(senderName)).append("\n");
        sb.append("    deliveryDate: ").append(toIndentedString(deliveryDate)).append("\n");
        sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
        sb.append("    defaultGiftCardName: ").append(toIndentedString(defaultGiftCardName)).append("\n");
        sb.append("    giftAmount: ").append(toIndentedString(giftAmount)).append("\n");
        sb.append("    giftMessage: ").append(toIndentedString(giftMessage)).append("\n");
        sb.append("    giftAnimationImages: ").append(toIndentedString(giftAnimationImages)).append("\n");
        sb.append("    giftTileBackground: ").append(toIndentedString(giftTileBackground)).append("\n");
        sb.append("    giftTileDescription: ").append(toIndentedString(giftTileDescription)).append("\n");
        sb.append("    darkText: ").append(toIndentedString(darkText)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Null becomes the text "null", and every newline in a value's toString gets four spaces after
     * it, e.g. "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }


  /**
   * Lists all thirteen JSON keys in the static block below; these are public mutable sets shared
   * by every caller.
   */
  public static HashSet<String> openapiFields;
  /**
   * Holds the keys that validateJsonElement requires to be present; here only darkText.
   */
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("voucherKey");
    openapiFields.add("recipientName");
    openapiFields.add("recipientEmail");
    openapiFields.add("senderName");
    openapiFields.add("deliveryDate");
    openapiFields.add("expirationDate");
    openapiFields.add("defaultGiftCardName");
    openapiFields.add("giftAmount");
    openapiFields.add("giftMessage");
    openapiFields.add("giftAnimationImages");
    openapiFields.add("giftTileBackground");
    openapiFields.add("giftTileDescription");
    openapiFields.add("darkText");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // Because this set is non-empty, a null element passed to validateJsonElement throws before
    // any other check runs.
    openapiRequiredFields.add("darkText");
  }

 /**
  * Validates the JSON Object and throws an exception if issues found
  *
  * @param jsonElement JSON Object
  * @throws IOException if the JSON Object is invalid with respect to RedeemableGiftMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element is rejected with IllegalArgumentException because darkText is required.
      // Every failure in this method is an IllegalArgumentException, although the signature
      // declares IOException.
      if (jsonElement == null) {
        if (!RedeemableGiftMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in RedeemableGiftMDTO is not found in the empty JSON string", RedeemableGiftMDTO.openapiRequiredFields.toString()));
        }
      }

        // Gson's getAsJsonObject throws IllegalStateException when the element is an array or
        // primitive, so input such as [1] fails here before any field check.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : RedeemableGiftMDTO.openapiRequiredFields) {
        // JsonObject.get returns null only when the key is missing. An explicit JSON null is a
        // JsonNull value, so {"darkText": null} passes this check while {} throws.
        if (jsonObj.get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
      // Each optional field passes when it is absent or JSON null and fails only when it is
      // present as an object or array. For example, voucherKey as {} throws, while 42 or true pass
      // because numbers and booleans are primitives too. deliveryDate, expirationDate, giftAmount
      // and darkText get no type check here.
      if ((jsonObj.get("voucherKey") != null && !jsonObj.get("voucherKey").isJsonNull()) && !jsonObj.get("voucherKey").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `voucherKey` to be a primitive type in the JSON string but got `%s`", jsonObj.get("voucherKey").toString()));
      }
      if ((jsonObj.get("recipientName") != null && !jsonObj.get("recipientName").isJsonNull()) && !jsonObj.get("recipientName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `recipientName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("recipientName").toString()));
      }
      if ((jsonObj.get("recipientEmail") != null && !jsonObj.get("recipientEmail").isJsonNull()) && !jsonObj.get("recipientEmail").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `recipientEmail` to be a primitive type in the JSON string but got `%s`", jsonObj.get("recipientEmail").toString()));
      }
      if ((jsonObj.get("senderName") != null && !jsonObj.get("senderName").isJsonNull()) && !jsonObj.get("senderName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `senderName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("senderName").toString()));
      }
      if ((jsonObj.get("defaultGiftCardName") != null && !jsonObj.get("defaultGiftCardName").isJsonNull()) && !jsonObj.get("defaultGiftCardName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `defaultGiftCardName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("defaultGiftCardName").toString()));
      }
      if ((jsonObj.get("giftMessage") != null && !jsonObj.get("giftMessage").isJsonNull()) && !jsonObj.get("giftMessage").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `giftMessage` to be a primitive type in the JSON string but got `%s`", jsonObj.get("giftMessage").toString()));
      }
      // ensure the json data is an array
      if (jsonObj.get("giftAnimationImages") != null && !jsonObj.get("giftAnimationImages").isJsonNull() && !jsonObj.get("giftAnimationImages").isJsonArray()) {
        // The image list must be a JSON array when present, but its elements are not checked, so
        // [1, {}] passes this check.
        throw new IllegalArgumentException(String.format("Expected the field `giftAnimationImages` to be an array in the JSON string but got `%s`", jsonObj.get("giftAnimationImages").toString()));
      }
      if ((jsonObj.get("giftTileBackground") != null && !jsonObj.get("giftTileBackground").isJsonNull()) && !jsonObj.get("giftTileBackground").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `giftTileBackground` to be a primitive type in the JSON string but got `%s`", jsonObj.get("giftTileBackground").toString()));
      }
      if ((jsonObj.get("giftTileDescription") != null && !jsonObj.get("giftTileDescription").isJsonNull()) && !jsonObj.get("giftTileDescription").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `giftTileDescription` to be a primitive type in the JSON string but got `%s`", jsonObj.get("giftTileDescription").toString()));
      }
  }

  /**
   * Gson consults this factory for each requested type; it only acts for RedeemableGiftMDTO and
   * its subclasses.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       // Returning null tells Gson that this factory does not handle the type, so Gson moves on to
       // its other factories.
       if (!RedeemableGiftMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'RedeemableGiftMDTO' and its subtypes
       }

       // This adapter reads and writes raw JsonElement trees, which RedeemableGiftAdapter receives
       // alongside the reflective delegate.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory when it looks for the next adapter for the class,
       // so the returned adapter does not lead back here and recurse.
       final TypeAdapter<RedeemableGiftMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(RedeemableGiftMDTO.class));

       // nullSafe writes JSON null for a null object and returns null when reading JSON null, so
       // the wrapped adapter only ever sees non-null values.
       return (TypeAdapter<T>) new RedeemableGiftAdapter(thisAdapter, elementAdapter)
           .nullSafe();
    }
  }

 /**
  * Create an instance of RedeemableGiftMDTO given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of RedeemableGiftMDTO
  * @throws IOException if the JSON string is invalid with respect to RedeemableGiftMDTO
  */
  public static RedeemableGiftMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson from JSON.getGson(), so which adapters and date handling apply
    // depends on how that instance is configured; a null or empty input follows Gson's fromJson
    // rules.
    return JSON.getGson().fromJson(jsonString, RedeemableGiftMDTO.class);
  }

 /**
  * Convert an instance of RedeemableGiftMDTO to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    // Serializes with the same shared Gson instance as fromJson, so both directions use one
    // configuration.
    return JSON.getGson().toJson(this);
  }


    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Swapping or adding a
     * field on only one side shifts every later value and causes ClassCastException or wrong data.
     */
    @SuppressWarnings("unchecked")
    public RedeemableGiftMDTO(Parcel in) {
        // A null class loader makes Parcel use its default loader, which is enough for the
        // built-in String, Boolean and List value kinds read this way.
        voucherKey = (String) in.readValue(null);
        recipientName = (String) in.readValue(null);
        recipientEmail = (String) in.readValue(null);
        senderName = (String) in.readValue(null);
        // LocalDate and BigDecimal are written by Parcel.writeValue as Serializable, so they are
        // read back here with their own class's loader.
        deliveryDate = (LocalDate) in.readValue(LocalDate.class.getClassLoader());
        expirationDate = (LocalDate) in.readValue(LocalDate.class.getClassLoader());
        defaultGiftCardName = (String) in.readValue(null);
        giftAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        giftMessage = (String) in.readValue(null);
        giftAnimationImages = (List<String>) in.readValue(null);
        giftTileBackground = (String) in.readValue(null);
        giftTileDescription = (String) in.readValue(null);
        darkText = (Boolean) in.readValue(null);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeValue, which stores a type tag before each value, so null fields
     * round-trip as null. The order here is the contract with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(voucherKey);
        dest.writeValue(recipientName);
        dest.writeValue(recipientEmail);
        dest.writeValue(senderName);
        dest.writeValue(deliveryDate);
        dest.writeValue(expirationDate);
        dest.writeValue(defaultGiftCardName);
        dest.writeValue(giftAmount);
        dest.writeValue(giftMessage);
        dest.writeValue(giftAnimationImages);
        dest.writeValue(giftTileBackground);
        dest.writeValue(giftTileDescription);
        dest.writeValue(darkText);
    }

    /**
     * Android's Parcelable contract looks up a public static field named CREATOR when it rebuilds
     * this object from a parcel.
     */
    public static final Parcelable.Creator<RedeemableGiftMDTO> CREATOR = new ParcelCreator(27);
}
