/*
 * Holds one pump order search result as a data object that extends the receipt model and moves
 * between three forms: JSON through the shared Gson from JSON.getGson(), an Android Parcel, and a
 * readable text dump. validateJsonElement checks a raw JSON tree against the static key sets built
 * at class load, and hands nested parts to the line-item and payment validators.
 * CustomTypeAdapterFactory plugs a dedicated adapter for this type into Gson. Fluent setters
 * assign a field and return this so calls can chain, while plain setters make the same assignment
 * without returning. The Parcel constructor must read values in exactly the order writeToParcel
 * writes them, with the parent's values first.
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
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import lorrirex.PumpDtoParcelCreator;

/**
 * PumpOrderSearchResultMDTO
 */

public class PumpOrderSearchResultMDTO extends ReceiptMDTO implements Parcelable
{
  /**
   * Assigned in a static block below from a shared creator class given an int argument; Android
   * finds this field by its name when it rebuilds instances from a Parcel.
   */
  public static final Parcelable.Creator<PumpOrderSearchResultMDTO> CREATOR;
  public static final String SERIALIZED_NAME_ACCESS_CODE = "accessCode";
  @SerializedName(SERIALIZED_NAME_ACCESS_CODE)
  private String accessCode;

  public static final String SERIALIZED_NAME_CREATION_TIME = "creationTime";
  @SerializedName(SERIALIZED_NAME_CREATION_TIME)
  private OffsetDateTime creationTime;

  public static final String SERIALIZED_NAME_CUSTOMER_FIRST_NAME = "customerFirstName";
  @SerializedName(SERIALIZED_NAME_CUSTOMER_FIRST_NAME)
  private String customerFirstName;

  public static final String SERIALIZED_NAME_CUSTOMER_LAST_NAME = "customerLastName";
  @SerializedName(SERIALIZED_NAME_CUSTOMER_LAST_NAME)
  private String customerLastName;

  public static final String SERIALIZED_NAME_CUSTOMER_PHONE = "customerPhone";
  @SerializedName(SERIALIZED_NAME_CUSTOMER_PHONE)
  private String customerPhone;

  public static final String SERIALIZED_NAME_LINE_ITEMS = "lineItems";
  @SerializedName(SERIALIZED_NAME_LINE_ITEMS)
  private List<PumpLineItemMDTO> lineItems;

  public static final String SERIALIZED_NAME_LOYALTY_LAST_FOUR_DIGITS = "loyaltyLastFourDigits";
  @SerializedName(SERIALIZED_NAME_LOYALTY_LAST_FOUR_DIGITS)
  private String loyaltyLastFourDigits;

  public static final String SERIALIZED_NAME_NOTIFICATION_QUEUE_URL = "notificationQueueUrl";
  @SerializedName(SERIALIZED_NAME_NOTIFICATION_QUEUE_URL)
  private String notificationQueueUrl;

  public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
  @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
  private Long orderNumber;

  public static final String SERIALIZED_NAME_ORDER_STATE = "orderState";
  @SerializedName(SERIALIZED_NAME_ORDER_STATE)
  private String orderState;

  public static final String SERIALIZED_NAME_PAYMENT = "payment";
  @SerializedName(SERIALIZED_NAME_PAYMENT)
  private PumpOrderPaymentInformationMDTO payment;

  public static final String SERIALIZED_NAME_PUMP_NUMBER = "pumpNumber";
  @SerializedName(SERIALIZED_NAME_PUMP_NUMBER)
  private Integer pumpNumber;

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  private Integer storeNumber;

  /**
   * Leaves every field null; Gson, the Parcel constructor or a chain of fluent setters fills them
   * in afterwards.
   */
  public PumpOrderSearchResultMDTO()
  {
  }

  /** Converts the JSON string into an instance of PumpOrderSearchResultMDTO
   * @return An instance of PumpOrderSearchResultMDTO
   */
  public static PumpOrderSearchResultMDTO fromJson(final String jsonString) throws IOException
  {
    // Delegates to the shared Gson instance, so whatever adapters that instance has registered
    // decide how the text is mapped; malformed JSON surfaces as Gson's own exception.
    return JSON.getGson().fromJson(jsonString, PumpOrderSearchResultMDTO.class);
  }

  /**
   * Indents nested multi-line values so they line up under their label in toString; for example
   * "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(final Object element)
  {
    if(element == (null))
    {
      // A null value prints as the literal word null rather than throwing on toString.
      return "null";
    }
    return element.toString().replace("\n", "\n    ");
  }

  /**
   * Both sets are filled once in the last static block; they are public and mutable, so any change
   * made through them alters validation for every later caller.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;
  /**
   * Validate the {@code element} has an expected JsonElement
   *
   * @param element The JSON element
   * @throws IllegalArgumentException if the JSON is invalid with respect to PumpOrderSearchResultMDTO
   */
  public static void validateJsonElement(final JsonElement element) throws IOException
  {
    // A null tree is rejected only while the required set is non-empty, and the static block below
    // always puts entries in it.
    if(element == (null) && !openapiRequiredFields.isEmpty())
    {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in PumpOrderSearchResultMDTO is not found in the empty JSON string"));
    }

    // This loop checks only that each required key is present. A key whose value is JSON null
    // still passes, because get returns a JsonNull object and not Java null. creationTime,
    // orderNumber, pumpNumber and storeNumber get no further check below, so presence is all that
    // is enforced for them.
    for(String requiredField:openapiRequiredFields)
    {
      // getAsJsonObject throws IllegalStateException when the element is an array or a primitive,
      // so non-object input fails here before any field rule is applied.
      if(element.getAsJsonObject().get(requiredField) == (null))
      {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", element.toString()));
      }
    }

    final JsonObject jsonObj= element.getAsJsonObject();
    // accessCode, customerFirstName, customerLastName and orderState are required and were found
    // by the loop above, so get cannot return null here. An explicit JSON null fails, since
    // JsonNull is not a primitive, while numbers and booleans pass as primitives.
    if(!jsonObj.get("accessCode").isJsonPrimitive())
    {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `accessCode` to be a primitive type in the JSON string but got `", jsonObj.get("accessCode").toString(), "`"));
    }
    if(!jsonObj.get("customerFirstName").isJsonPrimitive())
    {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `customerFirstName` to be a primitive type in the JSON string but got `", jsonObj.get("customerFirstName").toString(), "`"));
    }
    if(!jsonObj.get("customerLastName").isJsonPrimitive())
    {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `customerLastName` to be a primitive type in the JSON string but got `", jsonObj.get("customerLastName").toString(), "`"));
    }
    // Optional string fields: an absent key or a JSON null is accepted, and only an object or an
    // array value is rejected. customerPhone, loyaltyLastFourDigits and notificationQueueUrl
    // follow this rule.
    if(jsonObj.get("customerPhone") != null && !jsonObj.get("customerPhone").isJsonNull() && !jsonObj.get("customerPhone").isJsonPrimitive())
    {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `customerPhone` to be a primitive type in the JSON string but got `", jsonObj.get("customerPhone").toString(), "`"));
    }
    // validate the required field `lineItems` (array)
    if(!jsonObj.get("lineItems").isJsonArray())
    {
      // lineItems must be a JSON array; an empty array passes because the loop below then runs
      // zero times.
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `lineItems` to be an array in the JSON string but got `", jsonObj.get("lineItems").toString(), "`"));
    }
    // Each element is validated by PumpLineItemMDTO in index order, so the first bad item stops
    // validation with that validator's exception.
    JsonArray jsonArraylineItems = jsonObj.getAsJsonArray("lineItems");
    for (int i= 0; i < jsonArraylineItems.size(); i++)
    {
      PumpLineItemMDTO.validateJsonElement(jsonArraylineItems.get(i));
    }
    if(jsonObj.get("loyaltyLastFourDigits") != null && !jsonObj.get("loyaltyLastFourDigits").isJsonNull() && !jsonObj.get("loyaltyLastFourDigits").isJsonPrimitive())
    {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `loyaltyLastFourDigits` to be a primitive type in the JSON string but got `", jsonObj.get("loyaltyLastFourDigits").toString(), "`"));
    }
    if(jsonObj.get("notificationQueueUrl") != null && !jsonObj.get("notificationQueueUrl").isJsonNull() && !jsonObj.get("notificationQueueUrl").isJsonPrimitive())
    {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `notificationQueueUrl` to be a primitive type in the JSON string but got `", jsonObj.get("notificationQueueUrl").toString(), "`"));
    }
    // Same primitive check as for the other required strings; after it, the payment object is
    // handed to its own validator.
    if(!jsonObj.get("orderState").isJsonPrimitive())
    {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `orderState` to be a primitive type in the JSON string but got `", jsonObj.get("orderState").toString(), "`"));
    }
    // validate the required field `payment`
    PumpOrderPaymentInformationMDTO.validateJsonElement(jsonObj.get("payment"));
  }

  /**
   * The fluent setters assign and return this, so a result can be built in one expression such as
   * new PumpOrderSearchResultMDTO().orderNumber(5L).pumpNumber(3).
   */
  public PumpOrderSearchResultMDTO accessCode(String accessCode)
  {
    this.accessCode= accessCode;
    return this;
  }

  /**
   * Creates the list on first use, so items can be added to an object built with the no-arg
   * constructor. When lineItems was set from an outside list, items are added to that same list
   * object.
   */
  public PumpOrderSearchResultMDTO addLineItemsItem(PumpLineItemMDTO lineItemsItem)
  {
    if(this.lineItems == null)
    {
      this.lineItems= new ArrayList<>();
    }
    this.lineItems.add(lineItemsItem);
    return this;
  }

  public PumpOrderSearchResultMDTO creationTime(OffsetDateTime creationTime)
  {
    this.creationTime= creationTime;
    return this;
  }

  public PumpOrderSearchResultMDTO customerFirstName(String customerFirstName)
  {
    this.customerFirstName= customerFirstName;
    return this;
  }

  public PumpOrderSearchResultMDTO customerLastName(String customerLastName)
  {
    this.customerLastName= customerLastName;
    return this;
  }

  public PumpOrderSearchResultMDTO customerPhone(String customerPhone)
  {
    this.customerPhone= customerPhone;
    return this;
  }

  /** Describe the kinds of special objects contained in this Parcelable instance's marshaled representation.
   * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
   */
  @Override
  public int describeContents()
  {
    // Returns 0 because no field holds a file descriptor.
    return 0;
  }

  /**
   * Indicate whether some other object is "equal to" this one.
   */
  @Override
  public boolean equals(Object o)
  {
    // Same reference is equal at once, which skips the field comparisons.
    if(this == (o)){
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class, which keeps equals symmetric.
    if(o == (null) || getClass() != o.getClass())
    {
      return false;

    }
    PumpOrderSearchResultMDTO pumpOrderSearchResult = (PumpOrderSearchResultMDTO) o;
    // Compares all thirteen own fields with null-safe Objects.equals and then defers to
    // ReceiptMDTO.equals, so the parent's state must match as well. The lineItems comparison
    // follows List.equals, which is order-sensitive.
    return Objects.equals(this.accessCode, pumpOrderSearchResult.accessCode) &&
           Objects.equals(this.creationTime, pumpOrderSearchResult.creationTime) &&
           Objects.equals(this.customerFirstName, pumpOrderSearchResult.customerFirstName) &&
           Objects.equals(this.customerLastName, pumpOrderSearchResult.customerLastName) &&
           Objects.equals(this.customerPhone, pumpOrderSearchResult.customerPhone) &&
           Objects.equals(this.lineItems, pumpOrderSearchResult.lineItems) &&
           Objects.equals(this.loyaltyLastFourDigits, pumpOrderSearchResult.loyaltyLastFourDigits) &&
           Objects.equals(this.notificationQueueUrl, pumpOrderSearchResult.notificationQueueUrl) &&
           Objects.equals(this.orderNumber, pumpOrderSearchResult.orderNumber) &&
           Objects.equals(this.orderState, pumpOrderSearchResult.orderState) &&
           Objects.equals(this.payment, pumpOrderSearchResult.payment) &&
           Objects.equals(this.pumpNumber, pumpOrderSearchResult.pumpNumber) &&
           Objects.equals(this.storeNumber, pumpOrderSearchResult.storeNumber) &&
           super.equals(o);
  }

  /**
   * Get accessCode
   * @return accessCode
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public String getAccessCode()
  {
    // The Nonnull and NotNull annotations are not checked by the getters: they return the field as
    // stored, so a freshly constructed object returns null here.
    return accessCode;
  }

  /**
   * Get creationTime
   * @return creationTime
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.Valid
  @jakarta.validation.constraints.NotNull
  public OffsetDateTime getCreationTime()
  {
    return creationTime;
  }

  /**
   * Get customerFirstName
   * @return customerFirstName
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public String getCustomerFirstName()
  {
    return customerFirstName;
  }

  /**
   * Get customerLastName
   * @return customerLastName
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public String getCustomerLastName()
  {
    return customerLastName;
  }

  /**
   * Get customerPhone
   * @return customerPhone
  **/
  @jakarta.annotation.Nullable
  public String getCustomerPhone()
  {
    return customerPhone;
  }

  /**
   * Get lineItems
   * @return lineItems
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.Valid
  @jakarta.validation.constraints.NotNull
  @jakarta.validation.constraints.Size(max=100000)
  public List<PumpLineItemMDTO> getLineItems()
  {
    // Returns the stored list itself, so a caller who edits it changes this object. The Size limit
    // is only enforced by an external validator that reads the annotations.
    return lineItems;
  }

  /**
   * Get loyaltyLastFourDigits
   * @return loyaltyLastFourDigits
  **/
  @jakarta.annotation.Nullable
  public String getLoyaltyLastFourDigits()
  {
    return loyaltyLastFourDigits;
  }

  /**
   * Get notificationQueueUrl
   * @return notificationQueueUrl
  **/
  @jakarta.annotation.Nullable
  public String getNotificationQueueUrl()
  {
    return notificationQueueUrl;
  }

  /**
   * Get orderNumber
   * @return orderNumber
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public Long getOrderNumber()
  {
    return orderNumber;
  }

  /**
   * Get orderState
   * @return orderState
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public String getOrderState()
  {
    return orderState;
  }

  /**
   * Get payment
   * @return payment
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.Valid
  @jakarta.validation.constraints.NotNull
  public PumpOrderPaymentInformationMDTO getPayment()
  {
    return payment;
  }

  /**
   * Get pumpNumber
   * @return pumpNumber
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public Integer getPumpNumber()
  {
    return pumpNumber;
  }

  /**
   * Get storeNumber
   * @return storeNumber
  **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public Integer getStoreNumber()
  {
    return storeNumber;
  }

  /**
   * Generate a hash code for this object.
   */
  @Override
  public int hashCode()
  {
    // Hashes the same thirteen fields that equals compares, plus super.hashCode(), so objects that
    // are equal always produce equal hashes.
    return Objects.hash(accessCode,
                        creationTime,
                        customerFirstName,
                        customerLastName,
                        customerPhone,
                        lineItems,
                        loyaltyLastFourDigits,
                        notificationQueueUrl,
                        orderNumber,
                        orderState,
                        payment,
                        pumpNumber,
                        storeNumber,
                        super.hashCode());
  }

  /**
   * Stores the caller's list reference without copying it; later edits through either reference
   * are visible to both.
   */
  public PumpOrderSearchResultMDTO lineItems(List<PumpLineItemMDTO> lineItems)
  {
    this.lineItems= lineItems;
    return this;
  }

  public PumpOrderSearchResultMDTO loyaltyLastFourDigits(String loyaltyLastFourDigits)
  {
    this.loyaltyLastFourDigits= loyaltyLastFourDigits;
    return this;
  }

  public PumpOrderSearchResultMDTO notificationQueueUrl(String notificationQueueUrl)
  {
    this.notificationQueueUrl= notificationQueueUrl;
    return this;
  }

  public PumpOrderSearchResultMDTO orderNumber(Long orderNumber)
  {
    this.orderNumber= orderNumber;
    return this;
  }

  public PumpOrderSearchResultMDTO orderState(String orderState)
  {
    this.orderState= orderState;
    return this;
  }

  public PumpOrderSearchResultMDTO payment(PumpOrderPaymentInformationMDTO payment)
  {
    this.payment= payment;
    return this;
  }

  public PumpOrderSearchResultMDTO pumpNumber(Integer pumpNumber)
  {
    this.pumpNumber= pumpNumber;
    return this;
  }

  /**
   * The plain setters perform the same single assignment as the fluent ones and do no validation,
   * so null is accepted for the required fields too.
   */
  public void setAccessCode(String accessCode)
  {
    this.accessCode= accessCode;
  }

  public void setCreationTime(OffsetDateTime creationTime)
  {
    this.creationTime= creationTime;
  }

  public void setCustomerFirstName(String customerFirstName)
  {
    this.customerFirstName= customerFirstName;
  }

  public void setCustomerLastName(String customerLastName)
  {
    this.customerLastName= customerLastName;
  }

  public void setCustomerPhone(String customerPhone)
  {
    this.customerPhone= customerPhone;
  }

  public void setLineItems(List<PumpLineItemMDTO> lineItems)
  {
    this.lineItems= lineItems;
  }

  public void setLoyaltyLastFourDigits(String loyaltyLastFourDigits)
  {
    this.loyaltyLastFourDigits= loyaltyLastFourDigits;
  }

  public void setNotificationQueueUrl(String notificationQueueUrl)
  {
    this.notificationQueueUrl= notificationQueueUrl;
  }

  public void setOrderNumber(Long orderNumber)
  {
    this.orderNumber= orderNumber;
  }

  public void setOrderState(String orderState)
  {
    this.orderState= orderState;
  }

  public void setPayment(PumpOrderPaymentInformationMDTO payment)
  {
    this.payment= payment;
  }

  public void setPumpNumber(Integer pumpNumber)
  {
    this.pumpNumber= pumpNumber;
  }

  public void setStoreNumber(Integer storeNumber)
  {
    this.storeNumber= storeNumber;
  }

  public PumpOrderSearchResultMDTO storeNumber(Integer storeNumber)
  {
    this.storeNumber= storeNumber;
    return this;
  }

  /**
   * Convert an instance of PumpOrderSearchResultMDTO to an JSON string
   *
   * @return JSON string
   */
  @Override
  public String toJson()
  {
    // Overrides the parent's toJson and serializes through the shared Gson, so the output carries
    // both the parent's fields and this class's fields, following the registered adapters.
    return JSON.getGson().toJson(this);
  }

  /**
   * Convert the instance into a readable string representation.
   *
   * @return string representation of the object
   */
  @Override
  public String toString()
  {
    // Builds a multi-line dump; the toString of each nested object is passed through
    // toIndentedString so its inner lines stay indented under their label.
    final StringBuilder sb= new StringBuilder("class PumpOrderSearchResultMDTO ").append("{\n");
    // The parent's text comes first and unlabelled, with the same indentation applied to it.
    sb.append("    ").append(this.toIndentedString(super.toString())).append("\n");
    sb.append("    accessCode: ").append(this.toIndentedString(accessCode)).append("\n");
    sb.append("    creationTime: ").append(this.toIndentedString(creationTime)).append("\n");
    sb.append("    customerFirstName: ").append(this.toIndentedString(customerFirstName)).append("\n");
    sb.append("    customerLastName: ").append(this.toIndentedString(customerLastName)).append("\n");
    sb.append("    customerPhone: ").append(this.toIndentedString(customerPhone)).append("\n");
    sb.append("    lineItems: ").append(this.toIndentedString(lineItems)).append("\n");
    sb.append("    loyaltyLastFourDigits: ").append(this.toIndentedString(loyaltyLastFourDigits)).append("\n");
    sb.append("    notificationQueueUrl: ").append(this.toIndentedString(notificationQueueUrl)).append("\n");
    sb.append("    orderNumber: ").append(this.toIndentedString(orderNumber)).append("\n");
    sb.append("    orderState: ").append(this.toIndentedString(orderState)).append("\n");
    sb.append("    payment: ").append(this.toIndentedString(payment)).append("\n");
    sb.append("    pumpNumber: ").append(this.toIndentedString(pumpNumber)).append("\n");
    sb.append("    storeNumber: ").append(this.toIndentedString(storeNumber)).append("\n}");
    return sb.toString();
  }

  /** Instructs the Parcel instance to write this object's attributes within it.
   * @param parcel The Parcel in which the object should be written.
   * @param flags Parcelable write flags
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The parent writes its values first; the Parcel constructor calls super(in) before reading,
    // so the two sides stay aligned. Adding, removing or reordering any write here requires the
    // same change in the read sequence.
    super.writeToParcel(parcel, flags);
    parcel.writeValue(this.accessCode);
    // writeValue tags every value with its type, so null fields are written too and read back as
    // null.
    parcel.writeValue(this.creationTime);
    parcel.writeValue(this.customerFirstName);
    parcel.writeValue(this.customerLastName);
    parcel.writeValue(this.customerPhone);
    // The list is written as a List through writeValue, and each element is written by its own
    // writeValue call.
    parcel.writeValue(this.lineItems);
    parcel.writeValue(this.loyaltyLastFourDigits);
    parcel.writeValue(this.notificationQueueUrl);
    parcel.writeValue(this.orderNumber);
    parcel.writeValue(this.orderState);
    parcel.writeValue(this.payment);
    parcel.writeValue(this.pumpNumber);
    parcel.writeValue(this.storeNumber);
  }

  /** Class used internally at runtime to create instances of PumpOrderSearchResultMDTO from Parcels. */
  static {
    // The int passed to the shared creator is not interpreted in this class; the pairing of that
    // value with this class lives in the creator.
    CREATOR= new PumpDtoParcelCreator(13);
  }

  /**
   * Creates a new custom type adapter for the Gson instance.
   */
  public static class CustomTypeAdapterFactory implements com.google.gson.TypeAdapterFactory
  {
    /**
     * The casts to TypeAdapter<T> are unchecked, but create only reaches them when T is this class
     * or a subclass of it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
      // Returning null tells Gson this factory does not handle the type, so Gson moves on to the
      // next registered factory.
      if(!PumpOrderSearchResultMDTO.class.isAssignableFrom(type.getRawType()))
      {
        return (null);
      }
      // The JsonElement adapter lets the custom adapter read and write raw JSON trees.
      TypeAdapter<JsonElement> adapter= gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory when it looks for an adapter, so the delegate is
      // Gson's next adapter for this class and the custom adapter can call it without recursing
      // into itself.
      TypeAdapter<T> delegateAdapter= (TypeAdapter<T>) gson.getDelegateAdapter(this, TypeToken.get(PumpOrderSearchResultMDTO.class));
      // nullSafe wraps the adapter so that a JSON null reads as a Java null and a null object
      // writes as JSON null, without the inner adapter seeing either case.
      return (TypeAdapter<T>) new PumpOrderSearchResultTypeAdapter(delegateAdapter, adapter).nullSafe();
    }
  }

  /** Instantiates an instance of PumpOrderSearchResultMDTO to be retrieved from the Parcel. */
  public PumpOrderSearchResultMDTO(Parcel in)
  {
    // Reads the parent's values first, matching the write order in writeToParcel; every later read
    // depends on that alignment.
    super(in);
    // Strings, Longs and Integers are built-in parcel types, so they are read with a null class
    // loader.
    this.accessCode= (String) in.readValue(null);
    // creationTime is read back in the same slot where writeToParcel wrote it, and the class
    // loader of OffsetDateTime is supplied for rebuilding it.
    this.creationTime= (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
    this.customerFirstName= (String) in.readValue(null);
    this.customerLastName= (String) in.readValue(null);
    this.customerPhone= (String) in.readValue(null);
    // The class loader of PumpLineItemMDTO is passed so the list's elements can be rebuilt. The
    // raw cast is not checked against the element type at runtime.
    this.lineItems= (List<PumpLineItemMDTO>) in.readValue(PumpLineItemMDTO.class.getClassLoader());
    this.loyaltyLastFourDigits= (String) in.readValue(null);
    this.notificationQueueUrl= (String) in.readValue(null);
    this.orderNumber= (Long) in.readValue(null);
    this.orderState= (String) in.readValue(null);
    // The class loader of the payment type is passed so the nested object is rebuilt as that type.
    this.payment= (PumpOrderPaymentInformationMDTO) in.readValue(PumpOrderPaymentInformationMDTO.class.getClassLoader());
    this.pumpNumber= (Integer) in.readValue(null);
    this.storeNumber= (Integer) in.readValue(null);
  }

  static {
    // itemTotal, savings, subTotal, tax and total are listed as known keys although no field in
    // this class carries those names; the remaining entries match this class's own serialized
    // names.
    openapiFields= new HashSet<String>();
    openapiFields.add("itemTotal");
    openapiFields.add("savings");
    openapiFields.add("subTotal");
    openapiFields.add("tax");
    openapiFields.add("total");
    openapiFields.add("accessCode");
    openapiFields.add("creationTime");
    openapiFields.add("customerFirstName");
    openapiFields.add("customerLastName");
    openapiFields.add("customerPhone");
    openapiFields.add("lineItems");
    openapiFields.add("loyaltyLastFourDigits");
    openapiFields.add("notificationQueueUrl");
    openapiFields.add("orderNumber");
    openapiFields.add("orderState");
    openapiFields.add("payment");
    openapiFields.add("pumpNumber");
    // a set of required properties/fields (JSON key names)
    openapiRequiredFields= AppUtils.addAndNewSet(openapiFields, "storeNumber");
    // Names are added to the required set one by one; HashSet ignores a name that is already
    // present, so storeNumber appearing both here and in the call above leaves one entry.
    // customerPhone, loyaltyLastFourDigits and notificationQueueUrl are never added, which is what
    // lets validateJsonElement treat them as optional.
    openapiRequiredFields.add("accessCode");
    openapiRequiredFields.add("creationTime");
    openapiRequiredFields.add("customerFirstName");
    openapiRequiredFields.add("customerLastName");
    openapiRequiredFields.add("lineItems");
    openapiRequiredFields.add("orderNumber");
    openapiRequiredFields.add("orderState");
    openapiRequiredFields.add("payment");
    openapiRequiredFields.add("pumpNumber");
    openapiRequiredFields.add("storeNumber");
  }
}
