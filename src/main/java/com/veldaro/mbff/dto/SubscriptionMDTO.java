/*
 * Holds one subscription record as 35 nullable boxed fields, and carries it between JSON (through
 * Gson) and Android Parcels. An instance is built in one of three ways: by the no-arg constructor
 * followed by fluent or plain setters, by fromJson through the shared Gson instance, or by the
 * Parcel constructor, which must read values in exactly the order writeToParcel writes them.
 * validateJsonElement checks a raw JSON tree against the static set of required keys and against
 * the JSON shape each field expects. CustomTypeAdapterFactory hooks SubscriptionMDTOTypeAdapter
 * into Gson for this type. equals, hashCode and toString all walk the same full field list.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;
import lorrirex.CreatorFactory;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Implements Parcelable so an instance can be flattened into an Android Parcel and rebuilt from
 * one. The writeToParcel method, the Parcel constructor and the CREATOR field together make that
 * round trip work.
 */
public class SubscriptionMDTO implements Parcelable {

    public static final String SERIALIZED_NAME_AVAILABLE = "available";
    public static final String SERIALIZED_NAME_BACKGROUND_IMAGE_NAME = "backgroundImageName";
    public static final String SERIALIZED_NAME_BALANCE = "balance";
    public static final String SERIALIZED_NAME_CANCELLATION_DATE = "cancellationDate";
    public static final String SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH = "creditCardExpirationMonth";
    public static final String SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR = "creditCardExpirationYear";
    public static final String SERIALIZED_NAME_CREDIT_CARD_LAST_FOUR_DIGITS = "creditCardLastFourDigits";
    public static final String SERIALIZED_NAME_CREDIT_CARD_TYPE = "creditCardType";
    public static final String SERIALIZED_NAME_DAYS_UNTIL_EXPIRATION_DATE = "daysUntilExpirationDate";
    public static final String SERIALIZED_NAME_DAYS_UNTIL_NEXT_RENEWAL_DATE = "daysUntilNextRenewalDate";
    public static final String SERIALIZED_NAME_DESCRIPTION = "description";
    public static final String SERIALIZED_NAME_DISCOUNT_NUM_PERIODS = "discountNumPeriods";
    public static final String SERIALIZED_NAME_DISCOUNT_PRICE = "discountPrice";
    public static final String SERIALIZED_NAME_DISCOUNT_TEXT = "discountText";
    public static final String SERIALIZED_NAME_EXPIRATION_DATE = "expirationDate";
    public static final String SERIALIZED_NAME_ICON_BACKGROUND_COLOR = "iconBackgroundColor";
    public static final String SERIALIZED_NAME_ITEM_IMAGE_NAME = "itemImageName";
    public static final String SERIALIZED_NAME_LAST_VALID_DATE = "lastValidDate";
    public static final String SERIALIZED_NAME_LIMIT_NUMBER = "limitNumber";
    public static final String SERIALIZED_NAME_MAIN_IMAGE_NAME = "mainImageName";
    public static final String SERIALIZED_NAME_NAME = "name";
    public static final String SERIALIZED_NAME_NEXT_RENEWAL_DATE = "nextRenewalDate";
    public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
    public static final String SERIALIZED_NAME_PRICE = "price";
    public static final String SERIALIZED_NAME_SPLASH_IMAGE_NAME = "splashImageName";
    public static final String SERIALIZED_NAME_STATUS = "status";
    public static final String SERIALIZED_NAME_SUBSCRIPTION_GROUP = "subscriptionGroup";
    public static final String SERIALIZED_NAME_SUBSCRIPTION_GROUP_ABBREV = "subscriptionGroupAbbrev";
    public static final String SERIALIZED_NAME_SUBSCRIPTION_ID = "subscriptionId";
    public static final String SERIALIZED_NAME_SUBSCRIPTION_TYPE = "subscriptionType";
    public static final String SERIALIZED_NAME_TAX = "tax";
    public static final String SERIALIZED_NAME_TERMS = "terms";
    public static final String SERIALIZED_NAME_TOTAL = "total";
    public static final String SERIALIZED_NAME_USER_SUBSCRIPTION_ID = "userSubscriptionId";
    public static final String SERIALIZED_NAME_WARNING_MESSAGE = "warningMessage";

    /**
     * Every field uses a boxed type with no initial value, so it is null after the no-arg
     * constructor and stays null when the JSON leaves its key out. Readers must therefore treat
     * null as "not sent" rather than as false or zero.
     */
    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_AVAILABLE)
    private Boolean available;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_BACKGROUND_IMAGE_NAME)
    private String backgroundImageName;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_BALANCE)
    private Integer balance;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_CANCELLATION_DATE)
    private OffsetDateTime cancellationDate;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH)
    private String creditCardExpirationMonth;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR)
    private Integer creditCardExpirationYear;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_CREDIT_CARD_LAST_FOUR_DIGITS)
    private String creditCardLastFourDigits;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_CREDIT_CARD_TYPE)
    private String creditCardType;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_DAYS_UNTIL_EXPIRATION_DATE)
    private Integer daysUntilExpirationDate;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_DAYS_UNTIL_NEXT_RENEWAL_DATE)
    private Integer daysUntilNextRenewalDate;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_DESCRIPTION)
    private String description;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_DISCOUNT_NUM_PERIODS)
    private Integer discountNumPeriods;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_DISCOUNT_PRICE)
    private Double discountPrice;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_DISCOUNT_TEXT)
    private String discountText;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_EXPIRATION_DATE)
    private OffsetDateTime expirationDate;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_ICON_BACKGROUND_COLOR)
    private String iconBackgroundColor;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_ITEM_IMAGE_NAME)
    private String itemImageName;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_LAST_VALID_DATE)
    private OffsetDateTime lastValidDate;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_LIMIT_NUMBER)
    private Integer limitNumber;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_MAIN_IMAGE_NAME)
    private String mainImageName;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_NEXT_RENEWAL_DATE)
    private OffsetDateTime nextRenewalDate;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_PAYMENT_METHOD_ID)
    private Long paymentMethodId;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_PRICE)
    private Double price;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_SPLASH_IMAGE_NAME)
    private String splashImageName;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_STATUS)
    private String status;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_SUBSCRIPTION_GROUP)
    private String subscriptionGroup;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_SUBSCRIPTION_GROUP_ABBREV)
    private String subscriptionGroupAbbrev;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_SUBSCRIPTION_ID)
    private Integer subscriptionId;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_SUBSCRIPTION_TYPE)
    private String subscriptionType;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_TAX)
    private Double tax;

    /**
     * The explicit null matches the other fields. addTermsItem creates the list lazily on its
     * first call, so a freshly built object has no list until something is added.
     */
    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_TERMS)
    private List<String> terms = null;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_TOTAL)
    private Double total;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_USER_SUBSCRIPTION_ID)
    private Long userSubscriptionId;

    @com.google.gson.annotations.SerializedName(SERIALIZED_NAME_WARNING_MESSAGE)
    private String warningMessage;

    /**
     * Leaves every field null. Gson can build instances through this constructor before it fills
     * in the fields it finds in the JSON.
     */
    public SubscriptionMDTO() {
    }

    public static SubscriptionMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, SubscriptionMDTO.class);
    }

    /**
     * Convert an instance of SubscriptionMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Serializes through the same shared Gson instance as fromJson. Whether null fields appear
        // as JSON nulls or are left out depends on how that instance is configured.
        return JSON.getGson().toJson(this);
    }

    /**
     * This is the fluent form of setAvailable: it does the same assignment but returns this so
     * calls can chain, e.g. new SubscriptionMDTO().name("Gold").subscriptionId(7). Like every
     * setter here it checks nothing, so the constraints declared on the getters are not enforced
     * at assignment time.
     */
    public SubscriptionMDTO available(Boolean available) {
        this.available = available;
        return this;
    }

    /**
     * A missing key or a JSON null gives null here, not false. Callers that branch on this value
     * must handle all three states.
     */
    @Nullable
    public Boolean getAvailable() {
        return this.available;
    }


    public void setAvailable(Boolean available) {
        this.available = available;
    }


    public SubscriptionMDTO backgroundImageName(String backgroundImageName) {
        this.backgroundImageName = backgroundImageName;
        return this;
    }

    /**
     * Get backgroundImageName
     *
     * @return backgroundImageName
     **/

    @Nonnull
    @NotNull
    @Size(min = 1, max = 256)
    public String getBackgroundImageName() {
        // The @NotNull and @Size(min = 1, max = 256) annotations are Bean Validation rules,
        // applied only when a validator runs on this object. The field itself can still hold null
        // or an empty string; after new SubscriptionMDTO() this getter returns null despite
        // @Nonnull.
        return this.backgroundImageName;
    }


    public void setBackgroundImageName(String backgroundImageName) {
        this.backgroundImageName = backgroundImageName;
    }


    public SubscriptionMDTO balance(Integer balance) {
        this.balance = balance;
        return this;
    }

    @Nullable
    public Integer getBalance() {
        return this.balance;
    }


    public void setBalance(Integer balance) {
        this.balance = balance;
    }


    public SubscriptionMDTO cancellationDate(OffsetDateTime cancellationDate) {
        this.cancellationDate = cancellationDate;
        return this;
    }

    /**
     * Get cancellationDate
     *
     * @return cancellationDate
     **/

    @Nullable
    @Valid
    public OffsetDateTime getCancellationDate() {
        // @Valid asks a Bean Validation run to cascade into the returned value. @Nullable allows
        // the date to be absent, for example when the JSON carried no cancellation.
        return this.cancellationDate;
    }


    public void setCancellationDate(OffsetDateTime cancellationDate) {
        this.cancellationDate = cancellationDate;
    }


    public SubscriptionMDTO creditCardExpirationMonth(String creditCardExpirationMonth) {
        this.creditCardExpirationMonth = creditCardExpirationMonth;
        return this;
    }

    /**
     * Get creditCardExpirationMonth
     *
     * @return creditCardExpirationMonth
     **/

    @Nullable
    @Size(max = 2)
    public String getCreditCardExpirationMonth() {
        // @Size(max = 2) counts characters: "12" passes and "123" fails. Bean Validation treats
        // null as valid for @Size, so an absent month passes too. The value is kept as a String,
        // so "7" and "07" are both stored exactly as given.
        return this.creditCardExpirationMonth;
    }


    public void setCreditCardExpirationMonth(String creditCardExpirationMonth) {
        this.creditCardExpirationMonth = creditCardExpirationMonth;
    }


    public SubscriptionMDTO creditCardExpirationYear(Integer creditCardExpirationYear) {
        this.creditCardExpirationYear = creditCardExpirationYear;
        return this;
    }

    /**
     * Get creditCardExpirationYear
     *
     * @return creditCardExpirationYear
     **/

    @Nullable
    public Integer getCreditCardExpirationYear() {
        // The year is an Integer with no range constraint. Unlike the two-character month above,
        // nothing limits its size or number of digits.
        return this.creditCardExpirationYear;
    }


    public void setCreditCardExpirationYear(Integer creditCardExpirationYear) {
        this.creditCardExpirationYear = creditCardExpirationYear;
    }


    public SubscriptionMDTO creditCardLastFourDigits(String creditCardLastFourDigits) {
        this.creditCardLastFourDigits = creditCardLastFourDigits;
        return this;
    }

    /**
     * Get creditCardLastFourDigits
     *
     * @return creditCardLastFourDigits
     **/

    @Nullable
    @Size(max = 4)
    public String getCreditCardLastFourDigits() {
        // @Size(max = 4) allows "1234" and rejects "12345". Shorter values and null also pass,
        // because nothing requires exactly four characters.
        return this.creditCardLastFourDigits;
    }


    public void setCreditCardLastFourDigits(String creditCardLastFourDigits) {
        this.creditCardLastFourDigits = creditCardLastFourDigits;
    }


    public SubscriptionMDTO creditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
        return this;
    }

    /**
     * Get creditCardType
     *
     * @return creditCardType
     **/

    @Nullable
    public String getCreditCardType() {
        return this.creditCardType;
    }


    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }


    public SubscriptionMDTO daysUntilExpirationDate(Integer daysUntilExpirationDate) {
        this.daysUntilExpirationDate = daysUntilExpirationDate;
        return this;
    }

    /**
     * Get daysUntilExpirationDate
     *
     * @return daysUntilExpirationDate
     **/

    @Nullable
    public Integer getDaysUntilExpirationDate() {
        // The value is stored exactly as received. Nothing in this class derives it from
        // expirationDate or keeps the two in step.
        return this.daysUntilExpirationDate;
    }


    public void setDaysUntilExpirationDate(Integer daysUntilExpirationDate) {
        this.daysUntilExpirationDate = daysUntilExpirationDate;
    }


    public SubscriptionMDTO daysUntilNextRenewalDate(Integer daysUntilNextRenewalDate) {
        this.daysUntilNextRenewalDate = daysUntilNextRenewalDate;
        return this;
    }

    /**
     * Get daysUntilNextRenewalDate
     *
     * @return daysUntilNextRenewalDate
     **/

    @Nullable
    public Integer getDaysUntilNextRenewalDate() {
        // This is stored as given, like daysUntilExpirationDate. No code here recomputes it from
        // nextRenewalDate.
        return this.daysUntilNextRenewalDate;
    }


    public void setDaysUntilNextRenewalDate(Integer daysUntilNextRenewalDate) {
        this.daysUntilNextRenewalDate = daysUntilNextRenewalDate;
    }


    public SubscriptionMDTO description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Get description
     *
     * @return description
     **/

    @Nonnull
    @NotNull
    @Size(min = 1, max = 256)
    public String getDescription() {
        // Must be 1 to 256 characters when validated. An empty string "" fails the min = 1 rule,
        // and null fails @NotNull.
        return this.description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public SubscriptionMDTO discountNumPeriods(Integer discountNumPeriods) {
        this.discountNumPeriods = discountNumPeriods;
        return this;
    }

    /**
     * Get discountNumPeriods
     *
     * @return discountNumPeriods
     **/

    @Nullable
    public Integer getDiscountNumPeriods() {
        return this.discountNumPeriods;
    }


    public void setDiscountNumPeriods(Integer discountNumPeriods) {
        this.discountNumPeriods = discountNumPeriods;
    }


    public SubscriptionMDTO discountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
        return this;
    }

    /**
     * Get discountPrice
     *
     * @return discountPrice
     **/

    @Nullable
    public Double getDiscountPrice() {
        // discountPrice, discountNumPeriods and price are independent fields. No code here applies
        // the discount or compares it with price.
        return this.discountPrice;
    }


    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }


    public SubscriptionMDTO discountText(String discountText) {
        this.discountText = discountText;
        return this;
    }

    /**
     * Get discountText
     *
     * @return discountText
     **/

    @Nullable
    public String getDiscountText() {
        return this.discountText;
    }


    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }


    public SubscriptionMDTO expirationDate(OffsetDateTime expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    /**
     * Get expirationDate
     *
     * @return expirationDate
     **/

    @Nullable
    @Valid
    public OffsetDateTime getExpirationDate() {
        return this.expirationDate;
    }


    public void setExpirationDate(OffsetDateTime expirationDate) {
        this.expirationDate = expirationDate;
    }


    public SubscriptionMDTO iconBackgroundColor(String iconBackgroundColor) {
        this.iconBackgroundColor = iconBackgroundColor;
        return this;
    }

    /**
     * Get iconBackgroundColor
     *
     * @return iconBackgroundColor
     **/

    @Nonnull
    @NotNull
    @Size(min = 6, max = 6)
    @Pattern(regexp = "[A-Fa-f0-9]{6}")
    public String getIconBackgroundColor() {
        // When validated, the value must be exactly six characters, each 0-9, a-f or A-F. For
        // example, "1A2b3C" passes, "1A2b3" fails the size rule, and "1A2b3G" fails the pattern
        // because G is not a hexadecimal digit.
        return this.iconBackgroundColor;
    }


    public void setIconBackgroundColor(String iconBackgroundColor) {
        this.iconBackgroundColor = iconBackgroundColor;
    }


    public SubscriptionMDTO itemImageName(String itemImageName) {
        this.itemImageName = itemImageName;
        return this;
    }

    /**
     * Get itemImageName
     *
     * @return itemImageName
     **/

    @Nonnull
    @NotNull
    @Size(min = 1, max = 256)
    public String getItemImageName() {
        // Same 1 to 256 character rule as the other required image-name getters. A 257-character
        // name fails validation but is still stored by the setter.
        return this.itemImageName;
    }


    public void setItemImageName(String itemImageName) {
        this.itemImageName = itemImageName;
    }


    public SubscriptionMDTO lastValidDate(OffsetDateTime lastValidDate) {
        this.lastValidDate = lastValidDate;
        return this;
    }

    /**
     * Get lastValidDate
     *
     * @return lastValidDate
     **/

    @Nullable
    @Valid
    public OffsetDateTime getLastValidDate() {
        return this.lastValidDate;
    }


    public void setLastValidDate(OffsetDateTime lastValidDate) {
        this.lastValidDate = lastValidDate;
    }


    public SubscriptionMDTO limitNumber(Integer limitNumber) {
        this.limitNumber = limitNumber;
        return this;
    }

    /**
     * Get limitNumber
     *
     * @return limitNumber
     **/

    @Nullable
    public Integer getLimitNumber() {
        return this.limitNumber;
    }


    public void setLimitNumber(Integer limitNumber) {
        this.limitNumber = limitNumber;
    }


    public SubscriptionMDTO mainImageName(String mainImageName) {
        this.mainImageName = mainImageName;
        return this;
    }

    /**
     * Get mainImageName
     *
     * @return mainImageName
     **/

    @Nonnull
    @NotNull
    @Size(min = 1, max = 256)
    public String getMainImageName() {
        // Required like the other image names. validateJsonElement also demands that its JSON
        // value be a primitive.
        return this.mainImageName;
    }


    public void setMainImageName(String mainImageName) {
        this.mainImageName = mainImageName;
    }


    public SubscriptionMDTO name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Get name
     *
     * @return name
     **/

    @Nonnull
    @NotNull
    @Size(min = 1, max = 32)
    public String getName() {
        // The limit is 32 characters, tighter than the 256 used for description. A 33-character
        // name is stored but fails a Bean Validation run.
        return this.name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public SubscriptionMDTO nextRenewalDate(OffsetDateTime nextRenewalDate) {
        this.nextRenewalDate = nextRenewalDate;
        return this;
    }

    /**
     * Get nextRenewalDate
     *
     * @return nextRenewalDate
     **/

    @Nullable
    @Valid
    public OffsetDateTime getNextRenewalDate() {
        return this.nextRenewalDate;
    }


    public void setNextRenewalDate(OffsetDateTime nextRenewalDate) {
        this.nextRenewalDate = nextRenewalDate;
    }


    public SubscriptionMDTO paymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
        return this;
    }

    /**
     * Get paymentMethodId
     *
     * @return paymentMethodId
     **/

    @Nullable
    public Long getPaymentMethodId() {
        // paymentMethodId is a Long while subscriptionId is an Integer. Parcel writeValue tags
        // each value with its boxed type, so each reads back as the same type it was written as.
        return this.paymentMethodId;
    }


    public void setPaymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }


    public SubscriptionMDTO price(Double price) {
        this.price = price;
        return this;
    }

    /**
     * Get price
     *
     * @return price
     **/

    @Nullable
    public Double getPrice() {
        // price, tax and total are stored separately. Nothing here computes total from price and
        // tax, so they can disagree if the source sends inconsistent numbers.
        return this.price;
    }


    public void setPrice(Double price) {
        this.price = price;
    }


    public SubscriptionMDTO splashImageName(String splashImageName) {
        this.splashImageName = splashImageName;
        return this;
    }

    /**
     * Get splashImageName
     *
     * @return splashImageName
     **/

    @Nonnull
    @NotNull
    @Size(min = 1, max = 256)
    public String getSplashImageName() {
        // Shares the 1 to 256 character rule with the other required image-name fields.
        return this.splashImageName;
    }


    public void setSplashImageName(String splashImageName) {
        this.splashImageName = splashImageName;
    }


    public SubscriptionMDTO status(String status) {
        this.status = status;
        return this;
    }

    /**
     * Get status
     *
     * @return status
     **/

    @Nullable
    public String getStatus() {
        return this.status;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public SubscriptionMDTO subscriptionGroup(String subscriptionGroup) {
        this.subscriptionGroup = subscriptionGroup;
        return this;
    }

    /**
     * Get subscriptionGroup
     *
     * @return subscriptionGroup
     **/

    @Nonnull
    @NotNull
    @Size(min = 1, max = 32)
    public String getSubscriptionGroup() {
        // subscriptionGroup allows up to 32 characters, and its abbreviated form below allows up
        // to 16.
        return this.subscriptionGroup;
    }


    public void setSubscriptionGroup(String subscriptionGroup) {
        this.subscriptionGroup = subscriptionGroup;
    }


    public SubscriptionMDTO subscriptionGroupAbbrev(String subscriptionGroupAbbrev) {
        this.subscriptionGroupAbbrev = subscriptionGroupAbbrev;
        return this;
    }

    /**
     * Get subscriptionGroupAbbrev
     *
     * @return subscriptionGroupAbbrev
     **/

    @Nonnull
    @NotNull
    @Size(min = 1, max = 16)
    public String getSubscriptionGroupAbbrev() {
        // The abbreviation must be 1 to 16 characters when validated. Nothing checks that it
        // relates to subscriptionGroup.
        return this.subscriptionGroupAbbrev;
    }


    public void setSubscriptionGroupAbbrev(String subscriptionGroupAbbrev) {
        this.subscriptionGroupAbbrev = subscriptionGroupAbbrev;
    }


    public SubscriptionMDTO subscriptionId(Integer subscriptionId) {
        this.subscriptionId = subscriptionId;
        return this;
    }

    /**
     * Get subscriptionId
     *
     * @return subscriptionId
     **/

    @Nonnull
    @NotNull
    public Integer getSubscriptionId() {
        // This is the only required field with no @Size, since it is a number. validateJsonElement
        // checks that the key is present but does not check its JSON type.
        return this.subscriptionId;
    }


    public void setSubscriptionId(Integer subscriptionId) {
        this.subscriptionId = subscriptionId;
    }


    public SubscriptionMDTO subscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
        return this;
    }

    /**
     * Get subscriptionType
     *
     * @return subscriptionType
     **/

    @Nonnull
    @NotNull
    @Size(min = 1, max = 16)
    public String getSubscriptionType() {
        // Must be 1 to 16 characters when validated. Its content is not restricted to any fixed
        // set of values here.
        return this.subscriptionType;
    }


    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }


    public SubscriptionMDTO tax(Double tax) {
        this.tax = tax;
        return this;
    }

    /**
     * Get tax
     *
     * @return tax
     **/

    @Nullable
    public Double getTax() {
        // The tax value is stored as a Double exactly as received. It is not rounded or checked
        // against price.
        return this.tax;
    }


    public void setTax(Double tax) {
        this.tax = tax;
    }


    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through here. addTermsItem also appends into that same list, and it throws if the list
     * passed in cannot be modified, such as one from List.of.
     */
    public SubscriptionMDTO terms(List<String> terms) {
        this.terms = terms;
        return this;
    }

    public SubscriptionMDTO addTermsItem(String termsItem) {
        // The first add on a null list creates an ArrayList. For example,
        // addTermsItem("a").addTermsItem("b") leaves ["a", "b"]. Duplicates and null items are
        // kept in insertion order.
        if (this.terms == null) {
            this.terms = new ArrayList<>();
        }
        this.terms.add(termsItem);
        return this;
    }

    /**
     * Get terms
     *
     * @return terms
     **/

    @Nullable
    @Size(max = 100000)
    public List<String> getTerms() {
        // @Size(max = 100000) limits the number of list elements, not the length of each string.
        // The returned list is the live field, so changes made through it alter this object.
        return this.terms;
    }


    public void setTerms(List<String> terms) {
        this.terms = terms;
    }


    public SubscriptionMDTO total(Double total) {
        this.total = total;
        return this;
    }

    /**
     * Get total
     *
     * @return total
     **/

    @Nullable
    public Double getTotal() {
        return this.total;
    }


    public void setTotal(Double total) {
        this.total = total;
    }


    public SubscriptionMDTO userSubscriptionId(Long userSubscriptionId) {
        this.userSubscriptionId = userSubscriptionId;
        return this;
    }

    /**
     * Get userSubscriptionId
     *
     * @return userSubscriptionId
     **/

    @Nullable
    public Long getUserSubscriptionId() {
        return this.userSubscriptionId;
    }


    public void setUserSubscriptionId(Long userSubscriptionId) {
        this.userSubscriptionId = userSubscriptionId;
    }


    public SubscriptionMDTO warningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
        return this;
    }

    /**
     * Get warningMessage
     *
     * @return warningMessage
     **/

    @Nullable
    @Size(max = 256)
    public String getWarningMessage() {
        // Up to 256 characters when validated. null passes, and validateJsonElement checks only
        // the value's JSON shape, not its length.
        return this.warningMessage;
    }


    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }


    /**
     * Android finds this public static CREATOR field by name when rebuilding a SubscriptionMDTO
     * from a Parcel. It is supplied by a CreatorFactory built with a fixed argument.
     */
    public static final Parcelable.Creator<SubscriptionMDTO> CREATOR = new CreatorFactory(55);

    /**
     * Writes all 35 fields in declaration order with writeValue, which tags each value with its
     * type, so null fields round-trip as null. The Parcel constructor reads positionally, so a new
     * field must be added at the same position in both methods, or every later field shifts and
     * fails its cast.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(available);
        out.writeValue(backgroundImageName);
        out.writeValue(balance);
        // OffsetDateTime is not a Parcel primitive. writeValue therefore stores it through Java
        // serialization, which OffsetDateTime supports, and the Parcel constructor passes a class
        // loader when reading it back.
        out.writeValue(cancellationDate);
        out.writeValue(creditCardExpirationMonth);
        out.writeValue(creditCardExpirationYear);
        out.writeValue(creditCardLastFourDigits);
        out.writeValue(creditCardType);
        out.writeValue(daysUntilExpirationDate);
        out.writeValue(daysUntilNextRenewalDate);
        out.writeValue(description);
        out.writeValue(discountNumPeriods);
        out.writeValue(discountPrice);
        out.writeValue(discountText);
        out.writeValue(expirationDate);
        out.writeValue(iconBackgroundColor);
        out.writeValue(itemImageName);
        out.writeValue(lastValidDate);
        out.writeValue(limitNumber);
        out.writeValue(mainImageName);
        out.writeValue(name);
        out.writeValue(nextRenewalDate);
        out.writeValue(paymentMethodId);
        out.writeValue(price);
        out.writeValue(splashImageName);
        out.writeValue(status);
        out.writeValue(subscriptionGroup);
        out.writeValue(subscriptionGroupAbbrev);
        out.writeValue(subscriptionId);
        out.writeValue(subscriptionType);
        out.writeValue(tax);
        // A List goes through writeValue's list path, which writes each element with its own type
        // tag. A list of Strings therefore comes back as a list of Strings.
        out.writeValue(terms);
        out.writeValue(total);
        out.writeValue(userSubscriptionId);
        out.writeValue(warningMessage);
    }

    /**
     * Returns 0 because no field holds a file descriptor or any other special object that the
     * Parcelable contract asks to be flagged.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel read for read, in the same order. Each cast must match the type
     * written at that position; a shifted or mismatched order shows up as a ClassCastException or
     * as wrong values.
     */
    public SubscriptionMDTO(Parcel in) {
        // A null class loader is enough for Booleans, numbers and Strings, because Parcel decodes
        // them from their type tags without loading any class.
        this.available = (Boolean) in.readValue(null);
        this.backgroundImageName = (String) in.readValue(null);
        this.balance = (Integer) in.readValue(null);
        // The three date fields pass OffsetDateTime's class loader, which readValue uses to
        // deserialize the Serializable value written by writeToParcel.
        this.cancellationDate = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
        this.creditCardExpirationMonth = (String) in.readValue(null);
        this.creditCardExpirationYear = (Integer) in.readValue(null);
        this.creditCardLastFourDigits = (String) in.readValue(null);
        this.creditCardType = (String) in.readValue(null);
        this.daysUntilExpirationDate = (Integer) in.readValue(null);
        this.daysUntilNextRenewalDate = (Integer) in.readValue(null);
        this.description = (String) in.readValue(null);
        this.discountNumPeriods = (Integer) in.readValue(null);
        this.discountPrice = (Double) in.readValue(null);
        this.discountText = (String) in.readValue(null);
        this.expirationDate = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
        this.iconBackgroundColor = (String) in.readValue(null);
        this.itemImageName = (String) in.readValue(null);
        this.lastValidDate = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
        this.limitNumber = (Integer) in.readValue(null);
        this.mainImageName = (String) in.readValue(null);
        this.name = (String) in.readValue(null);
        this.nextRenewalDate = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
        this.paymentMethodId = (Long) in.readValue(null);
        this.price = (Double) in.readValue(null);
        this.splashImageName = (String) in.readValue(null);
        this.status = (String) in.readValue(null);
        this.subscriptionGroup = (String) in.readValue(null);
        this.subscriptionGroupAbbrev = (String) in.readValue(null);
        this.subscriptionId = (Integer) in.readValue(null);
        this.subscriptionType = (String) in.readValue(null);
        this.tax = (Double) in.readValue(null);
        // The raw List cast is unchecked. It yields whatever list readValue rebuilt from the
        // elements that writeToParcel stored.
        this.terms = (List) in.readValue(null);
        this.total = (Double) in.readValue(null);
        this.userSubscriptionId = (Long) in.readValue(null);
        this.warningMessage = (String) in.readValue(null);
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object obj) {
        // A null field prints as the text "null" rather than throwing, so toString works on a
        // partly filled object.
        if (obj == null) {
            return "null";
        }
        // Indents nested multi-line values so they line up inside the block built by toString. For
        // example, "a\nb" becomes "a\n    b", which keeps the second line under the four-space
        // field indent.
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Two objects are equal only when all 35 fields match. This field set is the same one hashCode
     * uses, which keeps the two methods consistent.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: skips the 35 field comparisons when both references point at the same
        // object.
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a plain SubscriptionMDTO. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubscriptionMDTO subscriptionMDTO = (SubscriptionMDTO) o;
        // Objects.equals treats two nulls as equal. Double fields compare through Double.equals,
        // so NaN equals NaN and 0.0 differs from -0.0. terms compares list elements in order, and
        // a null list differs from an empty one.
        return Objects.equals(this.available, subscriptionMDTO.available) &&
                Objects.equals(this.backgroundImageName, subscriptionMDTO.backgroundImageName) &&
                Objects.equals(this.balance, subscriptionMDTO.balance) &&
                Objects.equals(this.cancellationDate, subscriptionMDTO.cancellationDate) &&
                Objects.equals(this.creditCardExpirationMonth, subscriptionMDTO.creditCardExpirationMonth) &&
                Objects.equals(this.creditCardExpirationYear, subscriptionMDTO.creditCardExpirationYear) &&
                Objects.equals(this.creditCardLastFourDigits, subscriptionMDTO.creditCardLastFourDigits) &&
                Objects.equals(this.creditCardType, subscriptionMDTO.creditCardType) &&
                Objects.equals(this.daysUntilExpirationDate, subscriptionMDTO.daysUntilExpirationDate) &&
                Objects.equals(this.daysUntilNextRenewalDate, subscriptionMDTO.daysUntilNextRenewalDate) &&
                Objects.equals(this.description, subscriptionMDTO.description) &&
                Objects.equals(this.discountNumPeriods, subscriptionMDTO.discountNumPeriods) &&
                Objects.equals(this.discountPrice, subscriptionMDTO.discountPrice) &&
                Objects.equals(this.discountText, subscriptionMDTO.discountText) &&
                Objects.equals(this.expirationDate, subscriptionMDTO.expirationDate) &&
                Objects.equals(this.iconBackgroundColor, subscriptionMDTO.iconBackgroundColor) &&
                Objects.equals(this.itemImageName, subscriptionMDTO.itemImageName) &&
                Objects.equals(this.lastValidDate, subscriptionMDTO.lastValidDate) &&
                Objects.equals(this.limitNumber, subscriptionMDTO.limitNumber) &&
                Objects.equals(this.mainImageName, subscriptionMDTO.mainImageName) &&
                Objects.equals(this.name, subscriptionMDTO.name) &&
                Objects.equals(this.nextRenewalDate, subscriptionMDTO.nextRenewalDate) &&
                Objects.equals(this.paymentMethodId, subscriptionMDTO.paymentMethodId) &&
                Objects.equals(this.price, subscriptionMDTO.price) &&
                Objects.equals(this.splashImageName, subscriptionMDTO.splashImageName) &&
                Objects.equals(this.status, subscriptionMDTO.status) &&
                Objects.equals(this.subscriptionGroup, subscriptionMDTO.subscriptionGroup) &&
                Objects.equals(this.subscriptionGroupAbbrev, subscriptionMDTO.subscriptionGroupAbbrev) &&
                Objects.equals(this.subscriptionId, subscriptionMDTO.subscriptionId) &&
                Objects.equals(this.subscriptionType, subscriptionMDTO.subscriptionType) &&
                Objects.equals(this.tax, subscriptionMDTO.tax) &&
                Objects.equals(this.terms, subscriptionMDTO.terms) &&
                Objects.equals(this.total, subscriptionMDTO.total) &&
                Objects.equals(this.userSubscriptionId, subscriptionMDTO.userSubscriptionId) &&
                Objects.equals(this.warningMessage, subscriptionMDTO.warningMessage);
    }

    /**
     * Hashes the same 35 fields equals compares. Because every field is mutable, changing one
     * after the object is placed in a HashSet or used as a HashMap key leaves it under the wrong
     * hash bucket.
     */
    @Override
    public int hashCode() {
        // Objects.hash builds an array of all values and combines them in this fixed order. Null
        // fields contribute 0, so an object with every field null still hashes without error.
        return Objects.hash(available, backgroundImageName, balance, cancellationDate, creditCardExpirationMonth, creditCardExpirationYear, creditCardLastFourDigits, creditCardType, daysUntilExpirationDate, daysUntilNextRenewalDate, description, discountNumPeriods, discountPrice, discountText, expirationDate, iconBackgroundColor, itemImageName, lastValidDate, limitNumber, mainImageName, name, nextRenewalDate, paymentMethodId, price, splashImageName, status, subscriptionGroup, subscriptionGroupAbbrev, subscriptionId, subscriptionType, tax, terms, total, userSubscriptionId, warningMessage);
    }

    @Override
    public String toString() {
        // Builds one line per field in declaration order. For example, an object with only name
        // set prints "class SubscriptionMDTO {", then "    available: null", and so on, down to
        // "}". Every field is printed, including the card-related ones.
        StringBuilder sb = new StringBuilder();
        sb.append("class SubscriptionMDTO {\n");
        sb.append("    available: ").append(toIndentedString(available)).append("\n");
        sb.append("    backgroundImageName: ").append(toIndentedString(backgroundImageName)).append("\n");
        sb.append("    balance: ").append(toIndentedString(balance)).append("\n");
        sb.append("    cancellationDate: ").append(toIndentedString(cancellationDate)).append("\n");
        sb.append("    creditCardExpirationMonth: ").append(toIndentedString(creditCardExpirationMonth)).append("\n");
        sb.append("    creditCardExpirationYear: ").append(toIndentedString(creditCardExpirationYear)).append("\n");
        sb.append("    creditCardLastFourDigits: ").append(toIndentedString(creditCardLastFourDigits)).append("\n");
        sb.append("    creditCardType: ").append(toIndentedString(creditCardType)).append("\n");
        sb.append("    daysUntilExpirationDate: ").append(toIndentedString(daysUntilExpirationDate)).append("\n");
        sb.append("    daysUntilNextRenewalDate: ").append(toIndentedString(daysUntilNextRenewalDate)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    discountNumPeriods: ").append(toIndentedString(discountNumPeriods)).append("\n");
        sb.append("    discountPrice: ").append(toIndentedString(discountPrice)).append("\n");
        sb.append("    discountText: ").append(toIndentedString(discountText)).append("\n");
        sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
        sb.append("    iconBackgroundColor: ").append(toIndentedString(iconBackgroundColor)).append("\n");
        sb.append("    itemImageName: ").append(toIndentedString(itemImageName)).append("\n");
        sb.append("    lastValidDate: ").append(toIndentedString(lastValidDate)).append("\n");
        sb.append("    limitNumber: ").append(toIndentedString(limitNumber)).append("\n");
        sb.append("    mainImageName: ").append(toIndentedString(mainImageName)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    nextRenewalDate: ").append(toIndentedString(nextRenewalDate)).append("\n");
        sb.append("    paymentMethodId: ").append(toIndentedString(paymentMethodId)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    splashImageName: ").append(toIndentedString(splashImageName)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    subscriptionGroup: ").append(toIndentedString(subscriptionGroup)).append("\n");
        sb.append("    subscriptionGroupAbbrev: ").append(toIndentedString(subscriptionGroupAbbrev)).append("\n");
        sb.append("    subscriptionId: ").append(toIndentedString(subscriptionId)).append("\n");
        sb.append("    subscriptionType: ").append(toIndentedString(subscriptionType)).append("\n");
        sb.append("    tax: ").append(toIndentedString(tax)).append("\n");
        // The list prints through List.toString, e.g. [a, b]. Any newline inside an element is
        // indented by toIndentedString like other multi-line values.
        sb.append("    terms: ").append(toIndentedString(terms)).append("\n");
        sb.append("    total: ").append(toIndentedString(total)).append("\n");
        sb.append("    userSubscriptionId: ").append(toIndentedString(userSubscriptionId)).append("\n");
        sb.append("    warningMessage: ").append(toIndentedString(warningMessage)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Public, mutable static sets filled once in the static initializer below. This set lists all
     * 35 JSON keys and repeats the SERIALIZED_NAME values as literals.
     */
    public static HashSet<String> openapiFields;
    /**
     * Holds the 11 keys that validateJsonElement insists on. HashSet iteration order is not
     * defined, so when several required keys are missing, which one is reported first is not
     * fixed.
     */
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("available");
        openapiFields.add("backgroundImageName");
        openapiFields.add("balance");
        openapiFields.add("cancellationDate");
        openapiFields.add("creditCardExpirationMonth");
        openapiFields.add("creditCardExpirationYear");
        openapiFields.add("creditCardLastFourDigits");
        openapiFields.add("creditCardType");
        openapiFields.add("daysUntilExpirationDate");
        openapiFields.add("daysUntilNextRenewalDate");
        openapiFields.add("description");
        openapiFields.add("discountNumPeriods");
        openapiFields.add("discountPrice");
        openapiFields.add("discountText");
        openapiFields.add("expirationDate");
        openapiFields.add("iconBackgroundColor");
        openapiFields.add("itemImageName");
        openapiFields.add("lastValidDate");
        openapiFields.add("limitNumber");
        openapiFields.add("mainImageName");
        openapiFields.add("name");
        openapiFields.add("nextRenewalDate");
        openapiFields.add("paymentMethodId");
        openapiFields.add("price");
        openapiFields.add("splashImageName");
        openapiFields.add("status");
        openapiFields.add("subscriptionGroup");
        openapiFields.add("subscriptionGroupAbbrev");
        openapiFields.add("subscriptionId");
        openapiFields.add("subscriptionType");
        openapiFields.add("tax");
        openapiFields.add("terms");
        openapiFields.add("total");
        openapiFields.add("userSubscriptionId");
        openapiFields.add("warningMessage");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = new HashSet<String>();
        // These 11 keys are exactly the fields whose getters carry @NotNull. A key added to one
        // place must also be added to the other, or JSON validation and bean validation will
        // disagree.
        openapiRequiredFields.add("backgroundImageName");
        openapiRequiredFields.add("description");
        openapiRequiredFields.add("iconBackgroundColor");
        openapiRequiredFields.add("itemImageName");
        openapiRequiredFields.add("mainImageName");
        openapiRequiredFields.add("name");
        openapiRequiredFields.add("splashImageName");
        openapiRequiredFields.add("subscriptionGroup");
        openapiRequiredFields.add("subscriptionGroupAbbrev");
        openapiRequiredFields.add("subscriptionId");
        openapiRequiredFields.add("subscriptionType");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to SubscriptionMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // The required set always holds 11 keys, so a null element always throws here with the
        // full set in the message.
        if (jsonElement == null) {
            if (!SubscriptionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException("The required field(s) " + SubscriptionMDTO.openapiRequiredFields.toString() + " in SubscriptionMDTO is not found in the empty JSON string");
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : SubscriptionMDTO.openapiRequiredFields) {
            // This is a presence test only: a key sent as JSON null passes, because get returns a
            // JsonNull rather than Java null. getAsJsonObject throws IllegalStateException when
            // the element is not an object, for example a JSON array.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
            }
        }
        // Once the loop has passed, every required key is known to be present. That is why the
        // required-field checks below can call get without a null guard.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A required string field must be a JSON primitive. "abc" passes, but so do numbers and
        // booleans, which are primitives too. A JSON null, object or array fails; for example,
        // "backgroundImageName": null throws here.
        if (!jsonObj.get("backgroundImageName").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `backgroundImageName` to be a primitive type in the JSON string but got `" + jsonObj.get("backgroundImageName").toString() + "`");
        }

        // Optional fields are checked only when the key is present and not JSON null. A missing
        // key or an explicit null passes, while "creditCardExpirationMonth": [1] throws. The
        // two-character size limit is not checked here.
        if ((jsonObj.get("creditCardExpirationMonth") != null && !jsonObj.get("creditCardExpirationMonth").isJsonNull()) && !jsonObj.get("creditCardExpirationMonth").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `creditCardExpirationMonth` to be a primitive type in the JSON string but got `" + jsonObj.get("creditCardExpirationMonth").toString() + "`");
        }

        // Only the JSON shape is checked. "12345" passes here even though it breaks the @Size(max
        // = 4) rule on the getter.
        if ((jsonObj.get("creditCardLastFourDigits") != null && !jsonObj.get("creditCardLastFourDigits").isJsonNull()) && !jsonObj.get("creditCardLastFourDigits").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `creditCardLastFourDigits` to be a primitive type in the JSON string but got `" + jsonObj.get("creditCardLastFourDigits").toString() + "`");
        }

        // Same optional-field pattern: an absent key or a JSON null passes, and an object or array
        // throws.
        if ((jsonObj.get("creditCardType") != null && !jsonObj.get("creditCardType").isJsonNull()) && !jsonObj.get("creditCardType").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `creditCardType` to be a primitive type in the JSON string but got `" + jsonObj.get("creditCardType").toString() + "`");
        }

        // Required-field shape check. A present but null description throws here, even though it
        // passed the presence loop above.
        if (!jsonObj.get("description").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `description` to be a primitive type in the JSON string but got `" + jsonObj.get("description").toString() + "`");
        }

        // An optional discount text passes when it is missing or null. Its relation to the
        // discount numbers is not checked.
        if ((jsonObj.get("discountText") != null && !jsonObj.get("discountText").isJsonNull()) && !jsonObj.get("discountText").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `discountText` to be a primitive type in the JSON string but got `" + jsonObj.get("discountText").toString() + "`");
        }

        // Only the JSON shape is tested. "zz" passes here even though it fails the six-hex-digit
        // pattern declared on the getter.
        if (!jsonObj.get("iconBackgroundColor").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `iconBackgroundColor` to be a primitive type in the JSON string but got `" + jsonObj.get("iconBackgroundColor").toString() + "`");
        }

        // Required image name. Its length limits are left to Bean Validation, not to this method.
        if (!jsonObj.get("itemImageName").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `itemImageName` to be a primitive type in the JSON string but got `" + jsonObj.get("itemImageName").toString() + "`");
        }

        // Same required-primitive rule as the other image names.
        if (!jsonObj.get("mainImageName").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `mainImageName` to be a primitive type in the JSON string but got `" + jsonObj.get("mainImageName").toString() + "`");
        }

        // A numeric name such as 42 passes this check, because JSON numbers are primitives too.
        if (!jsonObj.get("name").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `name` to be a primitive type in the JSON string but got `" + jsonObj.get("name").toString() + "`");
        }

        // Required-primitive check for the splash image name.
        if (!jsonObj.get("splashImageName").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `splashImageName` to be a primitive type in the JSON string but got `" + jsonObj.get("splashImageName").toString() + "`");
        }

        // Optional status string. Its value is not compared against any fixed list.
        if ((jsonObj.get("status") != null && !jsonObj.get("status").isJsonNull()) && !jsonObj.get("status").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `status` to be a primitive type in the JSON string but got `" + jsonObj.get("status").toString() + "`");
        }

        // Required-primitive check. The 32-character limit is not tested here.
        if (!jsonObj.get("subscriptionGroup").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `subscriptionGroup` to be a primitive type in the JSON string but got `" + jsonObj.get("subscriptionGroup").toString() + "`");
        }

        // Required-primitive check for the abbreviation. The 16-character limit is left to Bean
        // Validation.
        if (!jsonObj.get("subscriptionGroupAbbrev").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `subscriptionGroupAbbrev` to be a primitive type in the JSON string but got `" + jsonObj.get("subscriptionGroupAbbrev").toString() + "`");
        }

        // Required-primitive check for the type string.
        if (!jsonObj.get("subscriptionType").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `subscriptionType` to be a primitive type in the JSON string but got `" + jsonObj.get("subscriptionType").toString() + "`");
        }

        // ensure the json data is an array
        if ((jsonObj.get("terms") != null && !jsonObj.get("terms").isJsonNull()) && !jsonObj.get("terms").isJsonArray()) {
            // Only the container is checked: elements are not inspected, so ["a", 1, {}] passes.
            // The 100000-element limit is left to Bean Validation.
            throw new IllegalArgumentException("Expected the field `terms` to be an array in the JSON string but got `" + jsonObj.get("terms").toString() + "`");
        }

        // This is the last check. The numeric, boolean and date fields, and the required
        // subscriptionId, get no type test in this method; a wrong type in those fields only
        // surfaces when Gson converts the value.
        if ((jsonObj.get("warningMessage") != null && !jsonObj.get("warningMessage").isJsonNull()) && !jsonObj.get("warningMessage").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `warningMessage` to be a primitive type in the JSON string but got `" + jsonObj.get("warningMessage").toString() + "`");
        }
    }

    /**
     * A Gson TypeAdapterFactory that serves SubscriptionMDTO and its subclasses. It wraps the
     * adapter Gson would otherwise use inside SubscriptionMDTOTypeAdapter.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the requested type, so Gson
            // asks the next factory. isAssignableFrom lets subclasses of SubscriptionMDTO through
            // as well.
            if (!SubscriptionMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            }

            // The elementAdapter reads and writes raw JsonElement trees, which lets the wrapping
            // adapter see JSON as a tree rather than as a token stream.
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
            // choose for SubscriptionMDTO. Asking gson.getAdapter instead would return this same
            // factory's adapter and recurse without end.
            final TypeAdapter<SubscriptionMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(SubscriptionMDTO.class));

            // nullSafe makes a JSON null read as a null object and a null object write as JSON
            // null, without reaching the wrapped adapter. The cast to TypeAdapter<T> is unchecked,
            // which the annotation on create suppresses.
            return (TypeAdapter<T>) new SubscriptionMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }
}
