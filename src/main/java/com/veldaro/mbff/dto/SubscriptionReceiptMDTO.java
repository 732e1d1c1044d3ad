/*
 * Holds one subscription receipt as a data object built on ReceiptMDTO, and moves it between JSON
 * through Gson and between Android components through Parcel. Each of the eleven fields has a
 * chaining setter that returns this, a plain setter, and a getter whose Jakarta annotations record
 * whether the value is required and its length bounds. Nothing in this class enforces those
 * annotations. validateJsonElement checks a parsed JSON tree against openapiRequiredFields and a
 * few type rules, and CustomTypeAdapterFactory plugs a wrapping adapter for this type into Gson.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, each after
 * the superclass's own data.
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

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.HashSet;
import java.util.Objects;

public class SubscriptionReceiptMDTO extends ReceiptMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_CREATION_DATE = "creationDate";
  @SerializedName(SERIALIZED_NAME_CREATION_DATE)
  private OffsetDateTime creationDate;

  public static final String SERIALIZED_NAME_CREDIT_CARD_LAST_FOUR_DIGITS = "creditCardLastFourDigits";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_LAST_FOUR_DIGITS)
  private String creditCardLastFourDigits;

  public static final String SERIALIZED_NAME_CREDIT_CARD_TYPE = "creditCardType";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_TYPE)
  private String creditCardType;

  public static final String SERIALIZED_NAME_INVOICE_NUMBER = "invoiceNumber";
  @SerializedName(SERIALIZED_NAME_INVOICE_NUMBER)
  private Long invoiceNumber;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_PRICE = "price";
  @SerializedName(SERIALIZED_NAME_PRICE)
  private Double price;

  public static final String SERIALIZED_NAME_RECEIPT_IMAGE_NAME = "receiptImageName";
  @SerializedName(SERIALIZED_NAME_RECEIPT_IMAGE_NAME)
  private String receiptImageName;

  public static final String SERIALIZED_NAME_SUBSCRIPTION_GROUP = "subscriptionGroup";
  @SerializedName(SERIALIZED_NAME_SUBSCRIPTION_GROUP)
  private String subscriptionGroup;

  public static final String SERIALIZED_NAME_SUBSCRIPTION_GROUP_ABBREV = "subscriptionGroupAbbrev";
  @SerializedName(SERIALIZED_NAME_SUBSCRIPTION_GROUP_ABBREV)
  private String subscriptionGroupAbbrev;

  public static final String SERIALIZED_NAME_SUBSCRIPTION_ID = "subscriptionId";
  @SerializedName(SERIALIZED_NAME_SUBSCRIPTION_ID)
  private Integer subscriptionId;

  public static final String SERIALIZED_NAME_USER_SUBSCRIPTION_ID = "userSubscriptionId";
  @SerializedName(SERIALIZED_NAME_USER_SUBSCRIPTION_ID)
  private Long userSubscriptionId;

  public SubscriptionReceiptMDTO() {  }

  /**
   * Chaining setter: returns this, so calls can be strung together, as in new
   * SubscriptionReceiptMDTO().creationDate(d).invoiceNumber(7L). The value is stored exactly as
   * given, null included. The NotNull on the getter matters only if a bean validator is run on the
   * object.
   */
  public SubscriptionReceiptMDTO creationDate(OffsetDateTime creationDate) {
    this.creationDate = creationDate;
    return this;
  }

  /**
   * The date the subscription receipt was created
   * @return creationDate
  **/
  @jakarta.annotation.Nonnull

  @jakarta.validation.constraints.NotNull @jakarta.validation.Valid public OffsetDateTime getCreationDate() {
    return creationDate;
  }


  public void setCreationDate(OffsetDateTime creationDate) {
    this.creationDate = creationDate;
  }


  public SubscriptionReceiptMDTO creditCardLastFourDigits(String creditCardLastFourDigits) {
    this.creditCardLastFourDigits = creditCardLastFourDigits;
    return this;
  }

  /**
   * The last four digits of the credit card used in the purchase
   * @return creditCardLastFourDigits
  **/
  @jakarta.annotation.Nullable
  @jakarta.validation.constraints.Size(max=4) public String getCreditCardLastFourDigits() {
    return creditCardLastFourDigits;
  }


  public void setCreditCardLastFourDigits(String creditCardLastFourDigits) {
    this.creditCardLastFourDigits = creditCardLastFourDigits;
  }


  public SubscriptionReceiptMDTO creditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
    return this;
  }

  /**
   * The type of credit card used for the purchase
   * @return creditCardType
  **/
  @jakarta.annotation.Nullable

  public String getCreditCardType() {
    return creditCardType;
  }


  public void setCreditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
  }


  public SubscriptionReceiptMDTO invoiceNumber(Long invoiceNumber) {
    this.invoiceNumber = invoiceNumber;
    return this;
  }

  /**
   * The invoice number associated with the subscription payment
   * @return invoiceNumber
  **/
  @jakarta.annotation.Nonnull

  @jakarta.validation.constraints.NotNull public Long getInvoiceNumber() {
    return invoiceNumber;
  }


  public void setInvoiceNumber(Long invoiceNumber) {
    this.invoiceNumber = invoiceNumber;
  }


  /**
   * The Size(min=1,max=32) on getName is validation metadata; both name() and setName accept a
   * string of any length, or null.
   */
  public SubscriptionReceiptMDTO name(String name) {
    this.name = name;
    return this;
  }

  /**
   * The subscription name
   * @return name
  **/
  @jakarta.annotation.Nonnull

  @jakarta.validation.constraints.Size(min=1,max=32) @jakarta.validation.constraints.NotNull public String getName() {
    return name;
  }


  public void setName(String name) {
    this.name = name;
  }


  /**
   * price is optional, so null is a legal stored value here and in JSON.
   */
  public SubscriptionReceiptMDTO price(Double price) {
    this.price = price;
    return this;
  }

  /**
   * The subscription price
   * @return price
  **/
  @jakarta.annotation.Nullable

  public Double getPrice() {
    return price;
  }


  public void setPrice(Double price) {
    this.price = price;
  }


  public SubscriptionReceiptMDTO receiptImageName(String receiptImageName) {
    this.receiptImageName = receiptImageName;
    return this;
  }

  /**
   * The name of the receipt image for the subscription
   * @return receiptImageName
  **/
  @jakarta.annotation.Nonnull

  @jakarta.validation.constraints.Size(min=1,max=256) @jakarta.validation.constraints.NotNull public String getReceiptImageName() {
    return receiptImageName;
  }


  public void setReceiptImageName(String receiptImageName) {
    this.receiptImageName = receiptImageName;
  }


  public SubscriptionReceiptMDTO subscriptionGroup(String subscriptionGroup) {
    this.subscriptionGroup = subscriptionGroup;
    return this;
  }

  /**
   * The subscription group name for the subscription
   * @return subscriptionGroup
  **/
  @jakarta.annotation.Nonnull

  @jakarta.validation.constraints.Size(min=1,max=32) @jakarta.validation.constraints.NotNull public String getSubscriptionGroup() {
    return subscriptionGroup;
  }


  public void setSubscriptionGroup(String subscriptionGroup) {
    this.subscriptionGroup = subscriptionGroup;
  }


  public SubscriptionReceiptMDTO subscriptionGroupAbbrev(String subscriptionGroupAbbrev) {
    this.subscriptionGroupAbbrev = subscriptionGroupAbbrev;
    return this;
  }

  /**
   * The subscription group abbreviated name for the subscription
   * @return subscriptionGroupAbbrev
  **/
  @jakarta.annotation.Nonnull

  @jakarta.validation.constraints.Size(min=1,max=16) @jakarta.validation.constraints.NotNull public String getSubscriptionGroupAbbrev() {
    return subscriptionGroupAbbrev;
  }


  public void setSubscriptionGroupAbbrev(String subscriptionGroupAbbrev) {
    this.subscriptionGroupAbbrev = subscriptionGroupAbbrev;
  }


  public SubscriptionReceiptMDTO subscriptionId(Integer subscriptionId) {
    this.subscriptionId = subscriptionId;
    return this;
  }

  /**
   * The id for the subscription
   * @return subscriptionId
  **/
  @jakarta.annotation.Nonnull

  @jakarta.validation.constraints.NotNull public Integer getSubscriptionId() {
    return subscriptionId;
  }


  public void setSubscriptionId(Integer subscriptionId) {
    this.subscriptionId = subscriptionId;
  }


  public SubscriptionReceiptMDTO userSubscriptionId(Long userSubscriptionId) {
    this.userSubscriptionId = userSubscriptionId;
    return this;
  }

  /**
   * The user subscription id
   * @return userSubscriptionId
  **/
  @jakarta.annotation.Nonnull

  @jakarta.validation.constraints.NotNull public Long getUserSubscriptionId() {
    return userSubscriptionId;
  }


  public void setUserSubscriptionId(Long userSubscriptionId) {
    this.userSubscriptionId = userSubscriptionId;
  }



  /**
   * Two receipts are equal only if all three hold: they have exactly the same runtime class, all
   * eleven fields here match under Objects.equals (two nulls match), and ReceiptMDTO.equals also
   * agrees. price compares with Double.equals, so 0.0 and -0.0 are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SubscriptionReceiptMDTO subscriptionReceiptMDTO = (SubscriptionReceiptMDTO) o;
    return Objects.equals(this.creationDate, subscriptionReceiptMDTO.creationDate) &&
        Objects.equals(this.creditCardLastFourDigits, subscriptionReceiptMDTO.creditCardLastFourDigits) &&
        Objects.equals(this.creditCardType, subscriptionReceiptMDTO.creditCardType) &&
        Objects.equals(this.invoiceNumber, subscriptionReceiptMDTO.invoiceNumber) &&
        Objects.equals(this.name, subscriptionReceiptMDTO.name) &&
        Objects.equals(this.price, subscriptionReceiptMDTO.price) &&
        Objects.equals(this.receiptImageName, subscriptionReceiptMDTO.receiptImageName) &&
        Objects.equals(this.subscriptionGroup, subscriptionReceiptMDTO.subscriptionGroup) &&
        Objects.equals(this.subscriptionGroupAbbrev, subscriptionReceiptMDTO.subscriptionGroupAbbrev) &&
        Objects.equals(this.subscriptionId, subscriptionReceiptMDTO.subscriptionId) &&
        Objects.equals(this.userSubscriptionId, subscriptionReceiptMDTO.userSubscriptionId) &&
        super.equals(o);
  }

  /**
   * Hashes the same eleven fields plus super.hashCode(), so objects that equals treats as equal
   * also get the same hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(creationDate, creditCardLastFourDigits, creditCardType, invoiceNumber, name, price, receiptImageName, subscriptionGroup, subscriptionGroupAbbrev, subscriptionId, userSubscriptionId, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SubscriptionReceiptMDTO {\n");
    // The superclass's toString output goes first, re-indented so that its inner lines sit inside
    // this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
    sb.append("    creditCardLastFourDigits: ").append(toIndentedString(creditCardLastFourDigits)).append("\n");
    sb.append("    creditCardType: ").append(toIndentedString(creditCardType)).append("\n");
    sb.append("    invoiceNumber: ").append(toIndentedString(invoiceNumber)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    price: ").append(toIndentedString(price)).append("\n");
    sb.append("    receiptImageName: ").append(toIndentedString(receiptImageName)).append("\n");
    sb.append("    subscriptionGroup: ").append(toIndentedString(subscriptionGroup)).append("\n");
    sb.append("    subscriptionGroupAbbrev: ").append(toIndentedString(subscriptionGroupAbbrev)).append("\n");
    sb.append("    subscriptionId: ").append(toIndentedString(subscriptionId)).append("\n");
    sb.append("    userSubscriptionId: ").append(toIndentedString(userSubscriptionId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Example: "a\nb" becomes "a\n    b", so a nested multi-line value lines up under its label.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Parcel reads are positional. The superclass writes its part first, and the Parcel
    // constructor calls super(parcel) first to match. Any change in order or count on one side
    // loads values into the wrong fields on the other.
    super.writeToParcel(parcel, flags);
    // writeValue stores a type tag with each value, so null fields survive the round trip and
    // readValue rebuilds the same boxed type.
    parcel.writeValue(creationDate);
    parcel.writeValue(creditCardLastFourDigits);
    parcel.writeValue(creditCardType);
    parcel.writeValue(invoiceNumber);
    parcel.writeValue(name);
    parcel.writeValue(price);
    parcel.writeValue(receiptImageName);
    parcel.writeValue(subscriptionGroup);
    parcel.writeValue(subscriptionGroupAbbrev);
    parcel.writeValue(subscriptionId);
    parcel.writeValue(userSubscriptionId);
  }

  /**
   * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
   * createFromParcel hands the parcel to the Parcel constructor below.
   */
  public static final Parcelable.Creator<SubscriptionReceiptMDTO> CREATOR = new Parcelable.Creator<SubscriptionReceiptMDTO>() {
    @Override
    public SubscriptionReceiptMDTO createFromParcel(Parcel in) {
      return new SubscriptionReceiptMDTO(in);
    }

    @Override
    public SubscriptionReceiptMDTO[] newArray(int size) {
      return new SubscriptionReceiptMDTO[size];
    }
  };

  public SubscriptionReceiptMDTO(Parcel parcel) {
    super(parcel);


    // Reads follow writeToParcel field by field: creationDate first, userSubscriptionId last. The
    // casts throw ClassCastException if the two lists ever drift apart.
    creationDate = (OffsetDateTime)parcel.readValue(OffsetDateTime.class.getClassLoader());
    creditCardLastFourDigits = (String)parcel.readValue(null);
    creditCardType = (String)parcel.readValue(null);
    invoiceNumber = (Long)parcel.readValue(null);
    name = (String)parcel.readValue(null);
    price = (Double)parcel.readValue(null);
    receiptImageName = (String)parcel.readValue(null);
    subscriptionGroup = (String)parcel.readValue(null);
    subscriptionGroupAbbrev = (String)parcel.readValue(null);
    subscriptionId = (Integer)parcel.readValue(null);
    userSubscriptionId = (Long)parcel.readValue(null);
  }


  /**
   * openapiFields lists every JSON key this type knows; openapiRequiredFields lists the keys that
   * validateJsonElement insists on. Both are public static sets shared by every caller.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<String>();
    // These first five keys are not fields of this class. With the eleven keys added below, the
    // set holds sixteen names.
    openapiFields.add("itemTotal");
    openapiFields.add("savings");
    openapiFields.add("subTotal");
    openapiFields.add("tax");
    openapiFields.add("total");
    openapiFields.add("creationDate");
    openapiFields.add("creditCardLastFourDigits");
    openapiFields.add("creditCardType");
    openapiFields.add("invoiceNumber");
    openapiFields.add("name");
    openapiFields.add("price");
    openapiFields.add("receiptImageName");
    openapiFields.add("subscriptionGroup");
    openapiFields.add("subscriptionGroupAbbrev");
    openapiFields.add("subscriptionId");
    openapiFields.add("userSubscriptionId");
    // The eight required keys match the getters marked Nonnull. creditCardLastFourDigits,
    // creditCardType and price are the optional ones.
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("creationDate");
    openapiRequiredFields.add("invoiceNumber");
    openapiRequiredFields.add("name");
    openapiRequiredFields.add("receiptImageName");
    openapiRequiredFields.add("subscriptionGroup");
    openapiRequiredFields.add("subscriptionGroupAbbrev");
    openapiRequiredFields.add("subscriptionId");
    openapiRequiredFields.add("userSubscriptionId");

  }

  /**
   * Checks that the required fields are present and that the string fields hold primitive values.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // A null element fails at once, with a message listing every required key, whenever the
    // required set is non-empty; with the eight keys above, a null input throws here.
    if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
      throw new IllegalArgumentException("The required field(s) " + openapiRequiredFields.toString() + " in SubscriptionReceiptMDTO is not found in the empty JSON string");
    }
    for (String requiredField : openapiRequiredFields) {
      // This is a presence check only. A key mapped to JSON null passes, because get returns a
      // JsonNull rather than null. getAsJsonObject throws IllegalStateException when the element
      // is not a JSON object.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // An optional string key may be absent or null; otherwise its value must be a primitive. JSON
    // numbers and booleans are primitives too, so {"creditCardType": 5} passes this check.
    if (jsonObj.get("creditCardLastFourDigits") != null && !jsonObj.get("creditCardLastFourDigits").isJsonNull() && !jsonObj.get("creditCardLastFourDigits").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `creditCardLastFourDigits` to be a primitive type in the JSON string but got `" + jsonObj.get("creditCardLastFourDigits").toString() + "`");
    }
    if (jsonObj.get("creditCardType") != null && !jsonObj.get("creditCardType").isJsonNull() && !jsonObj.get("creditCardType").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `creditCardType` to be a primitive type in the JSON string but got `" + jsonObj.get("creditCardType").toString() + "`");
    }
    // The loop above has already proved that these required keys exist, so there is no null check.
    // A JSON null, array or object here fails, because JsonNull is not a primitive. creationDate,
    // invoiceNumber, price and the two ids get no type check in this method.
    if (!jsonObj.get("name").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `name` to be a primitive type in the JSON string but got `" + jsonObj.get("name").toString() + "`");
    }
    if (!jsonObj.get("receiptImageName").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `receiptImageName` to be a primitive type in the JSON string but got `" + jsonObj.get("receiptImageName").toString() + "`");
    }
    if (!jsonObj.get("subscriptionGroup").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `subscriptionGroup` to be a primitive type in the JSON string but got `" + jsonObj.get("subscriptionGroup").toString() + "`");
    }
    if (!jsonObj.get("subscriptionGroupAbbrev").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `subscriptionGroupAbbrev` to be a primitive type in the JSON string but got `" + jsonObj.get("subscriptionGroupAbbrev").toString() + "`");
    }
  }

  /**
   * Parses through the Gson instance returned by JSON.getGson(), so any adapter registered there
   * for this type takes part. Malformed input surfaces as a Gson JsonSyntaxException.
   */
  public static SubscriptionReceiptMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, SubscriptionReceiptMDTO.class);
  }

  @Override
  public String toJson() {
    // Serializes through the same shared Gson, so the keys come from the SERIALIZED_NAME_
    // constants.
    return JSON.getGson().toJson(this);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
      @SuppressWarnings("unchecked")
      @Override
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
         // Returning null tells Gson that this factory does not handle the type, and Gson moves on
         // to other factories. Subclasses of this class also pass this test.
         if (!SubscriptionReceiptMDTO.class.isAssignableFrom(type.getRawType())) {
            return null;
         }
         final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
         // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use.
         // Calling gson.getAdapter here would hand back this factory's own adapter and recurse.
         final TypeAdapter<SubscriptionReceiptMDTO> thisAdapter = (TypeAdapter<SubscriptionReceiptMDTO>)gson.getDelegateAdapter(this, TypeToken.get(SubscriptionReceiptMDTO.class));
         // nullSafe reads JSON null as null and writes a null object as JSON null without calling
         // the wrapping adapter.
         return (TypeAdapter<T>) new SubscriptionReceiptMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
      }
   }
}
