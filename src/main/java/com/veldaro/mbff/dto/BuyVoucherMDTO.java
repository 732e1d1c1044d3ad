/*
 * Holds the request data for buying a voucher (recipient, a start date split into day, month and
 * year, an amount, an optional message and three payment-related fields) and converts it to and
 * from JSON with Gson and to and from an Android Parcel. Fluent setters return this so a request
 * can be built in one chained expression, and plain getters and setters serve bean-style code. The
 * static openapiFields and openapiRequiredFields sets are filled once at class load and read by
 * validateJsonElement, which checks a parsed JSON tree before it is bound. The nested
 * CustomTypeAdapterFactory hooks the class into a Gson instance, and writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

public class BuyVoucherMDTO implements Parcelable
{
  public static final String SERIALIZED_NAME_RECIPIENT_NAME = "recipientName";

  @SerializedName(SERIALIZED_NAME_RECIPIENT_NAME)
  private String recipientName;

  public static final String SERIALIZED_NAME_RECIPIENT_EMAIL_ADDRESS = "recipientEmailAddress";

  @SerializedName(SERIALIZED_NAME_RECIPIENT_EMAIL_ADDRESS)
  private String recipientEmailAddress;

  public static final String SERIALIZED_NAME_START_DAY = "startDay";

  @SerializedName(SERIALIZED_NAME_START_DAY)
  private Integer startDay;

  public static final String SERIALIZED_NAME_START_MONTH = "startMonth";

  @SerializedName(SERIALIZED_NAME_START_MONTH)
  private Integer startMonth;

  public static final String SERIALIZED_NAME_START_YEAR = "startYear";

  @SerializedName(SERIALIZED_NAME_START_YEAR)
  private Integer startYear;

  public static final String SERIALIZED_NAME_VOUCHER_AMOUNT = "voucherAmount";

  @SerializedName(SERIALIZED_NAME_VOUCHER_AMOUNT)
  private BigDecimal voucherAmount;

  public static final String SERIALIZED_NAME_MESSAGE = "message";

  @SerializedName(SERIALIZED_NAME_MESSAGE)
  private String message;

  public static final String SERIALIZED_NAME_SOURCE_PAYMENT_METHOD_ID = "sourcePaymentMethodId";

  @SerializedName(SERIALIZED_NAME_SOURCE_PAYMENT_METHOD_ID)
  private Long sourcePaymentMethodId;

  public static final String SERIALIZED_NAME_CREDIT_CARD = "creditCard";

  @SerializedName(SERIALIZED_NAME_CREDIT_CARD)
  private CreditCardMDTO creditCard;

  public static final String SERIALIZED_NAME_MOBILE_PAYMENT = "mobilePayment";

  @SerializedName(SERIALIZED_NAME_MOBILE_PAYMENT)
  private MobilePaymentMDTO mobilePayment;

  /**
   * Public, mutable and static, so anything added to these sets changes validation for every later
   * call in the process.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static
  {
    (openapiFields = new HashSet<>()).add("recipientName");
    openapiFields.add("recipientEmailAddress");
    openapiFields.add("startDay");
    openapiFields.add("startMonth");
    openapiFields.add("startYear");
    openapiFields.add("voucherAmount");
    openapiFields.add("message");
    openapiFields.add("sourcePaymentMethodId");
    openapiFields.add("creditCard");
    (openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, "mobilePayment")).add("recipientName");
    openapiRequiredFields.add("recipientEmailAddress");
    openapiRequiredFields.add("startDay");
    openapiRequiredFields.add("startMonth");
    openapiRequiredFields.add("startYear");
    openapiRequiredFields.add("voucherAmount");
  }

  /**
   * Leaves every field null; Gson's reflective delegate uses this constructor, and callers then
   * fill fields through the fluent or bean setters.
   */
  public BuyVoucherMDTO()
  {
  }

  /**
   * Stores the value and returns this, so calls chain, e.g. new
   * BuyVoucherMDTO().recipientName(n).startDay(1).startMonth(6).startYear(y).
   */
  public BuyVoucherMDTO recipientName(String recipientName)
  {
    this.recipientName = recipientName;
    return this;
  }

  /**
   * Get recipientName
   * @return recipientName
   */
  @Nonnull @NotNull
  public String getRecipientName()
  {
    // Returns the field as stored; @NotNull only marks it for bean validation, so this is null
    // until a setter or Gson has filled it.
    return recipientName;
  }

  public void setRecipientName(String recipientName)
  {
    this.recipientName=recipientName;
  }

  public BuyVoucherMDTO recipientEmailAddress(String recipientEmailAddress)
  {
    this.recipientEmailAddress = recipientEmailAddress;
    return this;
  }

  /**
   * Get recipientEmailAddress
   * @return recipientEmailAddress
   */
  @Nonnull @NotNull
  public String getRecipientEmailAddress()
  {
    return recipientEmailAddress;
  }

  public void setRecipientEmailAddress(String recipientEmailAddress)
  {
    this.recipientEmailAddress=recipientEmailAddress;
  }

  /**
   * Day, month and year are kept as three separate Integers and stored as given, with no range
   * check in this class.
   */
  public BuyVoucherMDTO startDay(Integer startDay)
  {
    this.startDay = startDay;
    return this;
  }

  /**
   * Get startDay
   * @return startDay
   */
  @Nonnull @NotNull
  public Integer getStartDay()
  {
    return startDay;
  }

  public void setStartDay(Integer startDay)
  {
    this.startDay=startDay;
  }

  public BuyVoucherMDTO startMonth(Integer startMonth)
  {
    this.startMonth = startMonth;
    return this;
  }

  /**
   * Get startMonth
   * @return startMonth
   */
  @Nonnull @NotNull
  public Integer getStartMonth()
  {
    return startMonth;
  }

  public void setStartMonth(Integer startMonth)
  {
    this.startMonth=startMonth;
  }

  public BuyVoucherMDTO startYear(Integer startYear)
  {
    this.startYear = startYear;
    return this;
  }

  /**
   * Get startYear
   * @return startYear
   */
  @Nonnull @NotNull
  public Integer getStartYear()
  {
    return startYear;
  }

  public void setStartYear(Integer startYear)
  {
    this.startYear=startYear;
  }

  /**
   * BigDecimal keeps a decimal amount such as 10.10 exact, without the binary rounding a double
   * would add.
   */
  public BuyVoucherMDTO voucherAmount(BigDecimal voucherAmount)
  {
    this.voucherAmount = voucherAmount;
    return this;
  }

  /**
   * Get voucherAmount
   * @return voucherAmount
   */
  @Nonnull @Valid @NotNull
  public BigDecimal getVoucherAmount()
  {
    return voucherAmount;
  }

  public void setVoucherAmount(BigDecimal voucherAmount)
  {
    this.voucherAmount=voucherAmount;
  }

  /**
   * Optional: validateJsonElement lets this key be absent or JSON null.
   */
  public BuyVoucherMDTO message(String message)
  {
    this.message = message;
    return this;
  }

  /**
   * Get message
   * @return message
   */
  @Nullable
  public String getMessage()
  {
    return message;
  }

  public void setMessage(String message)
  {
    this.message=message;
  }

  public BuyVoucherMDTO sourcePaymentMethodId(Long sourcePaymentMethodId)
  {
    this.sourcePaymentMethodId = sourcePaymentMethodId;
    return this;
  }

  /**
   * Get sourcePaymentMethodId
   * @return sourcePaymentMethodId
   */
  @Nullable
  public Long getSourcePaymentMethodId()
  {
    return sourcePaymentMethodId;
  }

  public void setSourcePaymentMethodId(Long sourcePaymentMethodId)
  {
    this.sourcePaymentMethodId=sourcePaymentMethodId;
  }

  /**
   * Only the reference is stored; the nested object is checked by
   * CreditCardMDTO.validateJsonElement when the JSON carries it.
   */
  public BuyVoucherMDTO creditCard(CreditCardMDTO creditCard)
  {
    this.creditCard = creditCard;
    return this;
  }

  /**
   * Get creditCard
   * @return creditCard
   */
  @Nullable @Valid
  public CreditCardMDTO getCreditCard()
  {
    return creditCard;
  }

  public void setCreditCard(CreditCardMDTO creditCard)
  {
    this.creditCard=creditCard;
  }

  public BuyVoucherMDTO mobilePayment(MobilePaymentMDTO mobilePayment)
  {
    this.mobilePayment = mobilePayment;
    return this;
  }

  /**
   * Get mobilePayment
   * @return mobilePayment
   */
  @Nullable @Valid
  public MobilePaymentMDTO getMobilePayment()
  {
    return mobilePayment;
  }

  public void setMobilePayment(MobilePaymentMDTO mobilePayment)
  {
    this.mobilePayment=mobilePayment;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this==o)
    {
      return true;
    }
    // getClass rather than instanceof, so a subclass instance never equals a BuyVoucherMDTO even
    // when every field matches.
    if (o==null||getClass()!=o.getClass())
    {
      return false;
    }
    BuyVoucherMDTO buyVoucherMDTO=(BuyVoucherMDTO) o;
    // Objects.equals treats two nulls as equal; voucherAmount uses BigDecimal.equals, which also
    // compares scale, so 10.0 and 10.00 make two objects unequal.
    return Objects.equals(this.recipientName, buyVoucherMDTO.recipientName) &&
        Objects.equals(this.recipientEmailAddress, buyVoucherMDTO.recipientEmailAddress) &&
        Objects.equals(this.startDay, buyVoucherMDTO.startDay) &&
        Objects.equals(this.startMonth, buyVoucherMDTO.startMonth) &&
        Objects.equals(this.startYear, buyVoucherMDTO.startYear) &&
        Objects.equals(this.voucherAmount, buyVoucherMDTO.voucherAmount) &&
        Objects.equals(this.message, buyVoucherMDTO.message) &&
        Objects.equals(this.sourcePaymentMethodId, buyVoucherMDTO.sourcePaymentMethodId) &&
        Objects.equals(this.creditCard, buyVoucherMDTO.creditCard) &&
        Objects.equals(this.mobilePayment, buyVoucherMDTO.mobilePayment);
  }

  @Override
  public int hashCode()
  {
    // Hashes exactly the ten fields that equals compares, so equal objects get equal hash codes; a
    // field added to one must be added to the other.
    return Objects.hash(recipientName, recipientEmailAddress, startDay, startMonth, startYear, voucherAmount, message, sourcePaymentMethodId, creditCard, mobilePayment);
  }

  @Override
  public String toString()
  {
    // Each field goes on its own line, indented four spaces inside the class braces.
    StringBuilder sb=new StringBuilder();
    sb.append("class BuyVoucherMDTO {\n");
    sb.append("    recipientName: ").append(toIndentedString(recipientName)).append("\n");
    sb.append("    recipientEmailAddress: ").append(toIndentedString(recipientEmailAddress)).append("\n");
    sb.append("    startDay: ").append(toIndentedString(startDay)).append("\n");
    sb.append("    startMonth: ").append(toIndentedString(startMonth)).append("\n");
    sb.append("    startYear: ").append(toIndentedString(startYear)).append("\n");
    sb.append("    voucherAmount: ").append(toIndentedString(voucherAmount)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    sourcePaymentMethodId: ").append(toIndentedString(sourcePaymentMethodId)).append("\n");
    sb.append("    creditCard: ").append(toIndentedString(creditCard)).append("\n");
    sb.append("    mobilePayment: ").append(toIndentedString(mobilePayment)).append("\n");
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
    // Indents nested multi-line output to match, e.g. a creditCard whose toString is "class X {\n
    // a: 1\n}" prints its inner lines eight spaces deep under the creditCard label.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON element against the required fields and field types of BuyVoucherMDTO.
   *
   * @param element JSON element
   * @throws IOException if the JSON element is invalid with respect to BuyVoucherMDTO
   */
  public static void validateJsonElement(JsonElement element) throws IOException
  {
    // A null element is rejected with IllegalArgumentException, not the declared IOException, and
    // the message lists every required key.
    if (element == null && !openapiRequiredFields.isEmpty())
    {
      throw new IllegalArgumentException(MessageFormatter.concat3("The required field(s) ", openapiRequiredFields.toString(),
          " in BuyVoucherMDTO is not found in the empty JSON string"));
    }
    // A presence test only: get returns null for an absent key, but an explicit JSON null comes
    // back as JsonNull and passes this loop.
    for (String s : openapiRequiredFields)
    {
      if (element.getAsJsonObject().get(s) == null)
      {
        throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", s,
            "` is not found in the JSON string: ", element.toString()));
      }
    }
    // getAsJsonObject throws IllegalStateException when the element is an array or primitive; the
    // date parts and voucherAmount are checked only for presence above, not for type.
    JsonObject jsonObj = element.getAsJsonObject();
    // recipientName is required, so get cannot return null here; a JSON null value fails because
    // JsonNull is not a primitive, while numbers and booleans pass as primitives.
    if (!jsonObj.get("recipientName").isJsonPrimitive())
    {
      throw new IllegalArgumentException(MessageFormatter.concat3("Expected the field `recipientName` to be a primitive type in the JSON string but got `",
          jsonObj.get("recipientName").toString(), "`"));
    }
    if (!jsonObj.get("recipientEmailAddress").isJsonPrimitive())
    {
      throw new IllegalArgumentException(MessageFormatter.concat3("Expected the field `recipientEmailAddress` to be a primitive type in the JSON string but got `",
          jsonObj.get("recipientEmailAddress").toString(), "`"));
    }
    // Optional field: absent or null passes, and only an object or array is rejected.
    if (jsonObj.get("message") != null && !jsonObj.get("message").isJsonNull()
        && !jsonObj.get("message").isJsonPrimitive())
    {
      throw new IllegalArgumentException(MessageFormatter.concat3("Expected the field `message` to be a primitive type in the JSON string but got `",
          jsonObj.get("message").toString(), "`"));
    }
    // Nested objects are validated by their own classes only when present and not null, so an
    // omitted card skips this step.
    if (jsonObj.get("creditCard") != null && !jsonObj.get("creditCard").isJsonNull())
    {
      CreditCardMDTO.validateJsonElement(jsonObj.get("creditCard"));
    }
    if (jsonObj.get("mobilePayment") != null && !jsonObj.get("mobilePayment").isJsonNull())
    {
      MobilePaymentMDTO.validateJsonElement(jsonObj.get("mobilePayment"));
    }
  }

  /**
   * Registered on a Gson builder, it routes BuyVoucherMDTO and its subclasses through
   * BuyVoucherMDTOTypeAdapter.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> token)
    {
      // Returning null tells Gson this factory does not handle the type, so Gson asks the next
      // factory.
      if (!BuyVoucherMDTO.class.isAssignableFrom(token.getRawType()))
      {
        return null;
      }
      // A JsonElement adapter for reading and writing raw trees, handed to the custom adapter
      // alongside the delegate.
      TypeAdapter adapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, giving the adapter Gson would otherwise have used
      // and avoiding an endless loop back into create.
      TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(BuyVoucherMDTO.class));
      // nullSafe maps JSON null to a Java null and back without calling the wrapped adapter.
      return new BuyVoucherMDTOTypeAdapter(delegateAdapter, adapter).nullSafe();
    }
  }

  /**
   * Create an instance of BuyVoucherMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of BuyVoucherMDTO
   * @throws IOException if the JSON string is invalid with respect to BuyVoucherMDTO
   */
  public static BuyVoucherMDTO fromJson(String jsonString) throws IOException
  {
    // Which adapters and validation apply depends on how JSON.getGson() is configured.
    return JSON.getGson().fromJson(jsonString, BuyVoucherMDTO.class);
  }

  /**
   * Convert an instance of BuyVoucherMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson()
  {
    return JSON.getGson().toJson(this);
  }

  /**
   * Android reads this static field by name to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<BuyVoucherMDTO> CREATOR = new CreatorFactory(1);

  @Override
  public int describeContents()
  {
    // 0 because no file descriptors are written into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // writeValue writes a type tag before each value, so null fields survive the trip; the Parcel
    // constructor must read the fields in this same order.
    dest.writeValue(this.recipientName);
    dest.writeValue(this.recipientEmailAddress);
    dest.writeValue(this.startDay);
    dest.writeValue(this.startMonth);
    dest.writeValue(this.startYear);
    dest.writeValue(this.voucherAmount);
    dest.writeValue(this.message);
    dest.writeValue(this.sourcePaymentMethodId);
    dest.writeValue(this.creditCard);
    dest.writeValue(this.mobilePayment);
  }

  public BuyVoucherMDTO(Parcel source)
  {
    // Reads in the order writeToParcel wrote; a mismatch would cast a value to the wrong type. A
    // null loader suffices for String and boxed numbers, while BigDecimal and the nested DTOs are
    // given a class loader for their classes.
    this.recipientName = (String) source.readValue(null);
    this.recipientEmailAddress = (String) source.readValue(null);
    this.startDay = (Integer) source.readValue(null);
    this.startMonth = (Integer) source.readValue(null);
    this.startYear = (Integer) source.readValue(null);
    this.voucherAmount = (BigDecimal) source.readValue(BigDecimal.class.getClassLoader());
    this.message = (String) source.readValue(null);
    this.sourcePaymentMethodId = (Long) source.readValue(null);
    this.creditCard = (CreditCardMDTO) source.readValue(CreditCardMDTO.class.getClassLoader());
    this.mobilePayment = (MobilePaymentMDTO) source.readValue(MobilePaymentMDTO.class.getClassLoader());
  }
}
