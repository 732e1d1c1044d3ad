/*
 * Holds a gift-card purchase: the amount, an auto-reload flag, balance threshold and reload
 * amount, and a credit card, payment method id or mobile payment. It converts these to and from
 * JSON, text and Android parcels. validateJsonElement rejects a tree that lacks any required key,
 * then runs the nested creditCard and mobilePayment validators. JSON conversion goes through
 * JSON.getGson, with CustomTypeAdapterFactory wrapping BuyGiftCardMDTOAdapter. writeToParcel and
 * the Parcel constructor share one seven-field order.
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
import collections.AppUtils;
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

public class BuyGiftCardMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_AMOUNT = "amount";
    @SerializedName(SERIALIZED_NAME_AMOUNT)
    private BigDecimal amount;

    public static final String SERIALIZED_NAME_AUTO_RELOAD_ENABLED = "autoReloadEnabled";
    @SerializedName(SERIALIZED_NAME_AUTO_RELOAD_ENABLED)
    private Boolean autoReloadEnabled;

    public static final String SERIALIZED_NAME_BALANCE_THRESHOLD = "balanceThreshold";
    @SerializedName(SERIALIZED_NAME_BALANCE_THRESHOLD)
    private BigDecimal balanceThreshold;

    public static final String SERIALIZED_NAME_CREDIT_CARD = "creditCard";
    @SerializedName(SERIALIZED_NAME_CREDIT_CARD)
    private CreditCardMDTO creditCard;

    public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
    @SerializedName(SERIALIZED_NAME_PAYMENT_METHOD_ID)
    private Long paymentMethodId;

    public static final String SERIALIZED_NAME_RELOAD_AMOUNT = "reloadAmount";
    @SerializedName(SERIALIZED_NAME_RELOAD_AMOUNT)
    private BigDecimal reloadAmount;

    public static final String SERIALIZED_NAME_MOBILE_PAYMENT = "mobilePayment";
    @SerializedName(SERIALIZED_NAME_MOBILE_PAYMENT)
    private MobilePaymentMDTO mobilePayment;

    public BuyGiftCardMDTO() {
    }

    /**
     * Fluent setter that assigns and returns this, e.g. new BuyGiftCardMDTO().amount(new
     * BigDecimal("25.00")).paymentMethodId(7L).
     */
    public BuyGiftCardMDTO amount(BigDecimal amount) {
        
        this.amount = amount;
        return this;
    }

     /**
     * Get amount
     * @return amount
    **/
    @Nonnull
    @Valid
    @NotNull
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * The getter is annotated as non-null, but this setter and the fluent one accept null; only
     * validateJsonElement insists on the amount key, and only in JSON.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }


    public BuyGiftCardMDTO autoReloadEnabled(Boolean autoReloadEnabled) {
        
        this.autoReloadEnabled = autoReloadEnabled;
        return this;
    }

     /**
     * Get autoReloadEnabled
     * @return autoReloadEnabled
    **/
    @Nullable
    public Boolean getAutoReloadEnabled() {
        return autoReloadEnabled;
    }

    public void setAutoReloadEnabled(Boolean autoReloadEnabled) {
        this.autoReloadEnabled = autoReloadEnabled;
    }


    public BuyGiftCardMDTO balanceThreshold(BigDecimal balanceThreshold) {
        
        this.balanceThreshold = balanceThreshold;
        return this;
    }

     /**
     * Get balanceThreshold
     * @return balanceThreshold
    **/
    @Nullable
    @Valid
    public BigDecimal getBalanceThreshold() {
        return balanceThreshold;
    }

    public void setBalanceThreshold(BigDecimal balanceThreshold) {
        this.balanceThreshold = balanceThreshold;
    }


    public BuyGiftCardMDTO creditCard(CreditCardMDTO creditCard) {
        
        this.creditCard = creditCard;
        return this;
    }

     /**
     * Get creditCard
     * @return creditCard
    **/
    @Nullable
    @Valid
    public CreditCardMDTO getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardMDTO creditCard) {
        this.creditCard = creditCard;
    }


    public BuyGiftCardMDTO paymentMethodId(Long paymentMethodId) {
        
        this.paymentMethodId = paymentMethodId;
        return this;
    }

     /**
     * Get paymentMethodId
     * @return paymentMethodId
    **/
    @Nullable
    public Long getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }


    public BuyGiftCardMDTO reloadAmount(BigDecimal reloadAmount) {
        
        this.reloadAmount = reloadAmount;
        return this;
    }

     /**
     * Get reloadAmount
     * @return reloadAmount
    **/
    @Nullable
    @Valid
    public BigDecimal getReloadAmount() {
        return reloadAmount;
    }

    public void setReloadAmount(BigDecimal reloadAmount) {
        this.reloadAmount = reloadAmount;
    }


    public BuyGiftCardMDTO mobilePayment(MobilePaymentMDTO mobilePayment) {
        
        this.mobilePayment = mobilePayment;
        return this;
    }

     /**
     * Get mobilePayment
     * @return mobilePayment
    **/
    @Nullable
    @Valid
    public MobilePaymentMDTO getMobilePayment() {
        return mobilePayment;
    }

    public void setMobilePayment(MobilePaymentMDTO mobilePayment) {
        this.mobilePayment = mobilePayment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuyGiftCardMDTO buyGiftCardMDTO = (BuyGiftCardMDTO) o;
        // Compares all seven fields with Objects.equals. Because the BigDecimal fields use
        // BigDecimal.equals, amounts 5.0 and 5.00 make two otherwise identical objects unequal.
        return Objects.equals(this.amount, buyGiftCardMDTO.amount) &&
            Objects.equals(this.autoReloadEnabled, buyGiftCardMDTO.autoReloadEnabled) &&
            Objects.equals(this.balanceThreshold, buyGiftCardMDTO.balanceThreshold) &&
            Objects.equals(this.creditCard, buyGiftCardMDTO.creditCard) &&
            Objects.equals(this.paymentMethodId, buyGiftCardMDTO.paymentMethodId) &&
            Objects.equals(this.reloadAmount, buyGiftCardMDTO.reloadAmount) &&
            Objects.equals(this.mobilePayment, buyGiftCardMDTO.mobilePayment);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, so scale differences in BigDecimal values also
        // change the hash.
        return Objects.hash(amount, autoReloadEnabled, balanceThreshold, creditCard, paymentMethodId, reloadAmount, mobilePayment);
    }

    @Override
    public String toString() {
        // Nested creditCard and mobilePayment text is passed through toIndentedString so their own
        // lines stay indented under this object.
        String sb = "class BuyGiftCardMDTO {\n" +
            "    amount: " + toIndentedString(amount) + "\n" +
            "    autoReloadEnabled: " + toIndentedString(autoReloadEnabled) + "\n" +
            "    balanceThreshold: " + toIndentedString(balanceThreshold) + "\n" +
            "    creditCard: " + toIndentedString(creditCard) + "\n" +
            "    paymentMethodId: " + toIndentedString(paymentMethodId) + "\n" +
            "    reloadAmount: " + toIndentedString(reloadAmount) + "\n" +
            "    mobilePayment: " + toIndentedString(mobilePayment) + "\n" +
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
        // Adds four spaces after every newline, e.g. "a\nb" becomes "a\n    b"; a null value
        // prints as null.
        return o.toString().replace("\n", "\n    ");
    }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  public final static Creator<BuyGiftCardMDTO> CREATOR = new FirstDtoParcelCreator(0);

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("amount");
    openapiFields.add("autoReloadEnabled");
    openapiFields.add("balanceThreshold");
    openapiFields.add("creditCard");
    openapiFields.add("paymentMethodId");
    openapiFields.add("reloadAmount");
    // The six other names are added directly. mobilePayment goes through addAndNewSet, whose
    // returned set becomes openapiRequiredFields, and amount is then added to that set, so the
    // loop in validateJsonElement always checks for amount.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "mobilePayment");
    openapiRequiredFields.add("amount");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException if the JSON Element is invalid with respect to BuyGiftCardMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!BuyGiftCardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", BuyGiftCardMDTO.openapiRequiredFields.toString(),
                  " in BuyGiftCardMDTO is not found in the empty JSON string"));
        }
      }
      // Each required name must exist as a key. An explicit JSON null still counts as present
      // because JsonObject.get returns JsonNull for it, not null. HashSet order is unspecified, so
      // which missing name is reported first can vary. For example, {"autoReloadEnabled":true}
      // throws because amount is absent.
      for (String requiredFieldName : BuyGiftCardMDTO.openapiRequiredFields) {
        if (jsonElement.getAsJsonObject().get(requiredFieldName) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredFieldName, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }

      // Nested objects go to their own classes' validators only when present and non-null; scalar
      // fields such as amount or paymentMethodId are not type-checked here.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate optional field `creditCard`
      if (jsonObj.get("creditCard") != null && !jsonObj.get("creditCard").isJsonNull()) {
        CreditCardMDTO.validateJsonElement(jsonObj.get("creditCard"));
      }
      // validate optional field `mobilePayment`
      if (jsonObj.get("mobilePayment") != null && !jsonObj.get("mobilePayment").isJsonNull()) {
        MobilePaymentMDTO.validateJsonElement(jsonObj.get("mobilePayment"));
      }
  }

    /**
     * Delegates to the shared Gson from JSON.getGson; this method does not call
     * validateJsonElement itself.
     */
    public static BuyGiftCardMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, BuyGiftCardMDTO.class);
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           // Returning null for types that are not BuyGiftCardMDTO or a subclass lets Gson fall
           // through to its other factories.
           if (!BuyGiftCardMDTO.class.isAssignableFrom(type.getRawType())) {
               return null;
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // The delegate is Gson's adapter for this class with this factory skipped, which
           // prevents the factory from finding itself again.
           final TypeAdapter<BuyGiftCardMDTO> thisAdapter
                            = gson.getDelegateAdapter(this, TypeToken.get(BuyGiftCardMDTO.class));

           // nullSafe maps JSON null to a null object and back before BuyGiftCardMDTOAdapter is
           // reached.
           return (TypeAdapter<T>) new BuyGiftCardMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
       }
   }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes seven values in a fixed order that the Parcel constructor mirrors. BigDecimal has
        // no dedicated Parcel type, so writeValue stores it through its Serializable path; nested
        // objects go through writeValue's own type dispatch.
        out.writeValue(amount);
        out.writeValue(autoReloadEnabled);
        out.writeValue(balanceThreshold);
        out.writeValue(creditCard);
        out.writeValue(paymentMethodId);
        out.writeValue(reloadAmount);
        out.writeValue(mobilePayment);
    }

    public BuyGiftCardMDTO(Parcel in) {
        // Reads mirror the write order exactly. BigDecimal and the nested types get a class loader
        // so readValue can rebuild them, while the Boolean and Long reads need none.
        amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        autoReloadEnabled = (Boolean) in.readValue(null);
        balanceThreshold = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        creditCard = (CreditCardMDTO) in.readValue(CreditCardMDTO.class.getClassLoader());
        paymentMethodId = (Long) in.readValue(null);
        reloadAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        mobilePayment = (MobilePaymentMDTO) in.readValue(MobilePaymentMDTO.class.getClassLoader());
    }
}
