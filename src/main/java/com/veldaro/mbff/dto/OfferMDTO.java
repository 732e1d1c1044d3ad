/*
 * Holds one offer record as 18 nullable fields that move between JSON, Android parcels and plain
 * Java objects. Gson maps each field to the key in its SERIALIZED_NAME constant. fromJson and
 * toJson go through the shared Gson from JSON.getGson(), and CustomTypeAdapterFactory gives Gson a
 * null-safe OfferMDTOValidatingAdapter built over the default adapter for this class.
 * validateJsonElement checks a parsed JSON tree against the static openapiRequiredFields set and
 * against the expected shapes of the string and punchCard values. writeToParcel and the Parcel
 * constructor must keep the same field order, because parcel values are read back by position.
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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.HashSet;
import java.util.Objects;

/**
 * Instances are mutable and unsynchronized. Both the fluent and the void setters write fields
 * directly with no checks, so the Jakarta constraints on the getters only matter when a validator
 * is run over the object.
 */
public class OfferMDTO implements Parcelable
{
    /**
     * Each SERIALIZED_NAME constant is the JSON key for the field below it. validateJsonElement
     * and the static sets repeat the same keys as string literals, so renaming a key means
     * changing every copy.
     */
    public static final String SERIALIZED_NAME_OFFER_ID = "offerId";
    @SerializedName(SERIALIZED_NAME_OFFER_ID)
    private Integer offerId;

    public static final String SERIALIZED_NAME_OFFER_NAME = "offerName";
    @SerializedName(SERIALIZED_NAME_OFFER_NAME)
    private String offerName;

    public static final String SERIALIZED_NAME_OFFER_DESCRIPTION = "offerDescription";
    @SerializedName(SERIALIZED_NAME_OFFER_DESCRIPTION)
    private String offerDescription;

    public static final String SERIALIZED_NAME_IMAGE_U_R_L = "imageURL";
    @SerializedName(SERIALIZED_NAME_IMAGE_U_R_L)
    private String imageURL;

    public static final String SERIALIZED_NAME_OFFER_TYPE = "offerType";
    @SerializedName(SERIALIZED_NAME_OFFER_TYPE)
    private String offerType;

    public static final String SERIALIZED_NAME_END_DATE = "endDate";
    @SerializedName(SERIALIZED_NAME_END_DATE)
    private OffsetDateTime endDate;

    public static final String SERIALIZED_NAME_READ_TIME = "readTime";
    @SerializedName(SERIALIZED_NAME_READ_TIME)
    private OffsetDateTime readTime;

    public static final String SERIALIZED_NAME_IS_NEW = "isNew";
    @SerializedName(SERIALIZED_NAME_IS_NEW)
    private Boolean isNew;

    public static final String SERIALIZED_NAME_IS_ACCEPTED = "isAccepted";
    @SerializedName(SERIALIZED_NAME_IS_ACCEPTED)
    private Boolean isAccepted;

    public static final String SERIALIZED_NAME_BALANCE = "balance";
    @SerializedName(SERIALIZED_NAME_BALANCE)
    private Integer balance;

    public static final String SERIALIZED_NAME_PENDING = "pending";
    @SerializedName(SERIALIZED_NAME_PENDING)
    private Boolean pending;

    public static final String SERIALIZED_NAME_TAB_NAME = "tabName";
    @SerializedName(SERIALIZED_NAME_TAB_NAME)
    private String tabName;

    public static final String SERIALIZED_NAME_BALANCE_EXPIRE_DATE = "balanceExpireDate";
    @SerializedName(SERIALIZED_NAME_BALANCE_EXPIRE_DATE)
    private OffsetDateTime balanceExpireDate;

    public static final String SERIALIZED_NAME_ABOUT_TO_EXPIRE_QUANTITY = "aboutToExpireQuantity";
    @SerializedName(SERIALIZED_NAME_ABOUT_TO_EXPIRE_QUANTITY)
    private Integer aboutToExpireQuantity;

    public static final String SERIALIZED_NAME_ABOUT_TO_EXPIRE_DAYS = "aboutToExpireDays";
    @SerializedName(SERIALIZED_NAME_ABOUT_TO_EXPIRE_DAYS)
    private Integer aboutToExpireDays;

    public static final String SERIALIZED_NAME_DISPLAY_DATE = "displayDate";
    @SerializedName(SERIALIZED_NAME_DISPLAY_DATE)
    private OffsetDateTime displayDate;

    public static final String SERIALIZED_NAME_IS_PUNCH_CARD = "isPunchCard";
    @SerializedName(SERIALIZED_NAME_IS_PUNCH_CARD)
    private Boolean isPunchCard;

    /**
     * Nested structure whose JSON shape is checked by PunchCardMDTO.validateJsonElement and whose
     * equality comes from PunchCardMDTO.equals.
     */
    public static final String SERIALIZED_NAME_PUNCH_CARD = "punchCard";
    @SerializedName(SERIALIZED_NAME_PUNCH_CARD)
    private PunchCardMDTO punchCard;

    /**
     * Leaves every field null. Gson's reflective adapter can build instances through this no-arg
     * constructor before filling fields from JSON.
     */
    public OfferMDTO()
    {
    }

    /**
     * Fluent setter: stores the value, null included, and returns this so calls chain, e.g. new
     * OfferMDTO().offerId(7).balance(0). setAboutToExpireDays writes the same field without
     * returning anything.
     */
    public OfferMDTO aboutToExpireDays(Integer aboutToExpireDays)
    {
        this.aboutToExpireDays = aboutToExpireDays;
        return this;
    }

    public OfferMDTO aboutToExpireQuantity(Integer aboutToExpireQuantity)
    {
        this.aboutToExpireQuantity = aboutToExpireQuantity;
        return this;
    }

    public OfferMDTO balance(Integer balance)
    {
        this.balance = balance;
        return this;
    }

    public OfferMDTO balanceExpireDate(OffsetDateTime balanceExpireDate)
    {
        this.balanceExpireDate = balanceExpireDate;
        return this;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public OfferMDTO displayDate(OffsetDateTime displayDate)
    {
        this.displayDate = displayDate;
        return this;
    }

    public OfferMDTO endDate(OffsetDateTime endDate)
    {
        this.endDate = endDate;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact getClass comparison means an instance of a subclass never equals an OfferMDTO,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OfferMDTO offerMDTO = (OfferMDTO) o;
        // Compares all 18 fields with Objects.equals, which treats two nulls as equal. The &&
        // chain stops at the first field that differs.
        return Objects.equals(this.offerId, offerMDTO.offerId) &&
                Objects.equals(this.offerName, offerMDTO.offerName) &&
                Objects.equals(this.offerDescription, offerMDTO.offerDescription) &&
                Objects.equals(this.imageURL, offerMDTO.imageURL) &&
                Objects.equals(this.offerType, offerMDTO.offerType) &&
                Objects.equals(this.endDate, offerMDTO.endDate) &&
                Objects.equals(this.readTime, offerMDTO.readTime) &&
                Objects.equals(this.isNew, offerMDTO.isNew) &&
                Objects.equals(this.isAccepted, offerMDTO.isAccepted) &&
                Objects.equals(this.balance, offerMDTO.balance) &&
                Objects.equals(this.pending, offerMDTO.pending) &&
                Objects.equals(this.tabName, offerMDTO.tabName) &&
                Objects.equals(this.balanceExpireDate, offerMDTO.balanceExpireDate) &&
                Objects.equals(this.aboutToExpireQuantity, offerMDTO.aboutToExpireQuantity) &&
                Objects.equals(this.aboutToExpireDays, offerMDTO.aboutToExpireDays) &&
                Objects.equals(this.displayDate, offerMDTO.displayDate) &&
                Objects.equals(this.isPunchCard, offerMDTO.isPunchCard) &&
                Objects.equals(this.punchCard, offerMDTO.punchCard);
    }

    /**
     * Get aboutToExpireDays
     * @return aboutToExpireDays
     */
    @jakarta.annotation.Nullable
    public Integer getAboutToExpireDays()
    {
        return this.aboutToExpireDays;
    }

    /**
     * Get aboutToExpireQuantity
     * @return aboutToExpireQuantity
     */
    @jakarta.annotation.Nullable
    public Integer getAboutToExpireQuantity()
    {
        return this.aboutToExpireQuantity;
    }

    /**
     * Get balance
     * @return balance
     */
    @Nonnull
    @NotNull
    public Integer getBalance()
    {
        // Annotated non-null, but it returns whatever was stored, so a default-constructed
        // instance gives null here until balance is assigned.
        return this.balance;
    }

    /**
     * Get balanceExpireDate
     * @return balanceExpireDate
     */
    @jakarta.annotation.Nullable
    @Valid
    public OffsetDateTime getBalanceExpireDate()
    {
        return this.balanceExpireDate;
    }

    /**
     * Get displayDate
     * @return displayDate
     */
    @jakarta.annotation.Nullable
    @Valid
    public OffsetDateTime getDisplayDate()
    {
        return this.displayDate;
    }

    /**
     * Get endDate
     * @return endDate
     */
    @jakarta.annotation.Nullable
    @Valid
    public OffsetDateTime getEndDate()
    {
        return this.endDate;
    }

    /**
     * Get imageURL
     * @return imageURL
     */
    @Nonnull
    @NotNull
    public String getImageURL()
    {
        return this.imageURL;
    }

    /**
     * Get isAccepted
     * @return isAccepted
     */
    @Nonnull
    @NotNull
    public Boolean getIsAccepted()
    {
        return this.isAccepted;
    }

    /**
     * Get isNew
     * @return isNew
     */
    @Nonnull
    @NotNull
    public Boolean getIsNew()
    {
        return this.isNew;
    }

    /**
     * Get isPunchCard
     * @return isPunchCard
     */
    @jakarta.annotation.Nullable
    public Boolean getIsPunchCard()
    {
        return this.isPunchCard;
    }

    /**
     * Get offerDescription
     * @return offerDescription
     */
    @jakarta.annotation.Nullable
    @Size(max = 1000)
    public String getOfferDescription()
    {
        // The 1000-character limit applies only when a Jakarta validator checks this getter; the
        // setters accept longer text.
        return this.offerDescription;
    }

    /**
     * Get offerId
     * @return offerId
     */
    @Nonnull
    @NotNull
    public Integer getOfferId()
    {
        return this.offerId;
    }

    /**
     * Get offerName
     * @return offerName
     */
    @Nonnull
    @NotNull
    @Size(max = 128, min = 1)
    public String getOfferName()
    {
        // A validator rejects null, an empty string, or more than 128 characters here; the field
        // itself accepts any string.
        return this.offerName;
    }

    /**
     * Get offerType
     * @return offerType
     */
    @Nonnull
    @NotNull
    @Size(max = 32)
    public String getOfferType()
    {
        // A validator limits this to 32 characters and rejects null; nothing in the setters
        // enforces that.
        return this.offerType;
    }

    /**
     * Get pending
     * @return pending
     */
    @jakarta.annotation.Nullable
    public Boolean getPending()
    {
        return this.pending;
    }

    /**
     * Get punchCard
     * @return punchCard
     */
    @jakarta.annotation.Nullable
    @Valid
    public PunchCardMDTO getPunchCard()
    {
        return this.punchCard;
    }

    /**
     * Get readTime
     * @return readTime
     */
    @jakarta.annotation.Nullable
    @Valid
    public OffsetDateTime getReadTime()
    {
        return this.readTime;
    }

    /**
     * Get tabName
     * @return tabName
     */
    @jakarta.annotation.Nullable
    public String getTabName()
    {
        return this.tabName;
    }

    @Override
    public int hashCode() {
        // Hashes the same 18 fields that equals compares, so equal instances always produce equal
        // hash codes.
        int index = 0;
        // The array length of 18 must match the number of assignments below; one more term would
        // throw ArrayIndexOutOfBoundsException.
        Object[] terms = new Object[18];
        terms[index++] = this.offerId;
        terms[index++] = this.offerName;
        terms[index++] = this.offerDescription;
        terms[index++] = this.imageURL;
        terms[index++] = this.offerType;
        terms[index++] = this.endDate;
        terms[index++] = this.readTime;
        terms[index++] = this.isNew;
        terms[index++] = this.isAccepted;
        terms[index++] = this.balance;
        terms[index++] = this.pending;
        terms[index++] = this.tabName;
        terms[index++] = this.balanceExpireDate;
        terms[index++] = this.aboutToExpireQuantity;
        terms[index++] = this.aboutToExpireDays;
        terms[index++] = this.displayDate;
        terms[index++] = this.isPunchCard;
        terms[index++] = this.punchCard;
        // The Object[] is passed as the varargs array itself, so the result equals Arrays.hashCode
        // over the 18 terms in this order, with each null term counted as 0.
        return Objects.hash(terms);
    }

    public OfferMDTO imageURL(String imageURL)
    {
        this.imageURL = imageURL;
        return this;
    }

    public OfferMDTO isAccepted(Boolean isAccepted)
    {
        this.isAccepted = isAccepted;
        return this;
    }

    public OfferMDTO isNew(Boolean isNew)
    {
        this.isNew = isNew;
        return this;
    }

    public OfferMDTO isPunchCard(Boolean isPunchCard)
    {
        this.isPunchCard = isPunchCard;
        return this;
    }

    public OfferMDTO offerDescription(String offerDescription)
    {
        this.offerDescription = offerDescription;
        return this;
    }

    public OfferMDTO offerId(Integer offerId)
    {
        this.offerId = offerId;
        return this;
    }

    public OfferMDTO offerName(String offerName)
    {
        this.offerName = offerName;
        return this;
    }

    public OfferMDTO offerType(String offerType)
    {
        this.offerType = offerType;
        return this;
    }

    public OfferMDTO pending(Boolean pending)
    {
        this.pending = pending;
        return this;
    }

    public OfferMDTO punchCard(PunchCardMDTO punchCard)
    {
        this.punchCard = punchCard;
        return this;
    }

    public OfferMDTO readTime(OffsetDateTime readTime)
    {
        this.readTime = readTime;
        return this;
    }

    /**
     * Bean-style setter with the same effect as the fluent aboutToExpireDays, for callers that
     * expect void setters.
     */
    public void setAboutToExpireDays(Integer aboutToExpireDays)
    {
        this.aboutToExpireDays = aboutToExpireDays;
    }

    public void setAboutToExpireQuantity(Integer aboutToExpireQuantity)
    {
        this.aboutToExpireQuantity = aboutToExpireQuantity;
    }

    public void setBalance(Integer balance)
    {
        this.balance = balance;
    }

    public void setBalanceExpireDate(OffsetDateTime balanceExpireDate)
    {
        this.balanceExpireDate = balanceExpireDate;
    }

    public void setDisplayDate(OffsetDateTime displayDate)
    {
        this.displayDate = displayDate;
    }

    public void setEndDate(OffsetDateTime endDate)
    {
        this.endDate = endDate;
    }

    public void setImageURL(String imageURL)
    {
        this.imageURL = imageURL;
    }

    public void setIsAccepted(Boolean isAccepted)
    {
        this.isAccepted = isAccepted;
    }

    public void setIsNew(Boolean isNew)
    {
        this.isNew = isNew;
    }

    public void setIsPunchCard(Boolean isPunchCard)
    {
        this.isPunchCard = isPunchCard;
    }

    public void setOfferDescription(String offerDescription)
    {
        this.offerDescription = offerDescription;
    }

    public void setOfferId(Integer offerId)
    {
        this.offerId = offerId;
    }

    public void setOfferName(String offerName)
    {
        this.offerName = offerName;
    }

    public void setOfferType(String offerType)
    {
        this.offerType = offerType;
    }

    public void setPending(Boolean pending)
    {
        this.pending = pending;
    }

    public void setPunchCard(PunchCardMDTO punchCard)
    {
        this.punchCard = punchCard;
    }

    public void setReadTime(OffsetDateTime readTime)
    {
        this.readTime = readTime;
    }

    public void setTabName(String tabName)
    {
        this.tabName = tabName;
    }

    public OfferMDTO tabName(String tabName)
    {
        this.tabName = tabName;
        return this;
    }

    public static OfferMDTO fromJson(String jsonString) throws IOException
    {
        // Gson returns null for an empty string and throws its unchecked JsonSyntaxException for
        // malformed JSON, not IOException. Which adapters run depends on what the shared Gson has
        // registered.
        return JSON.getGson().fromJson(jsonString, OfferMDTO.class);
    }

    public String toJson()
    {
        // Whether null fields appear in the output depends on how the shared Gson is configured;
        // by default Gson leaves them out.
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString()
    {
        // Prints one field per line in declaration order. Nested values are passed through
        // toIndentedString so their lines stay inside the block.
        StringBuilder sb = new StringBuilder("class OfferMDTO {\n");
        sb.append("    offerId: ").append(toIndentedString(this.offerId)).append("\n");
        sb.append("    offerName: ").append(toIndentedString(this.offerName)).append("\n");
        sb.append("    offerDescription: ").append(toIndentedString(this.offerDescription)).append("\n");
        sb.append("    imageURL: ").append(toIndentedString(this.imageURL)).append("\n");
        sb.append("    offerType: ").append(toIndentedString(this.offerType)).append("\n");
        sb.append("    endDate: ").append(toIndentedString(this.endDate)).append("\n");
        sb.append("    readTime: ").append(toIndentedString(this.readTime)).append("\n");
        sb.append("    isNew: ").append(toIndentedString(this.isNew)).append("\n");
        sb.append("    isAccepted: ").append(toIndentedString(this.isAccepted)).append("\n");
        sb.append("    balance: ").append(toIndentedString(this.balance)).append("\n");
        sb.append("    pending: ").append(toIndentedString(this.pending)).append("\n");
        sb.append("    tabName: ").append(toIndentedString(this.tabName)).append("\n");
        sb.append("    balanceExpireDate: ").append(toIndentedString(this.balanceExpireDate)).append("\n");
        sb.append("    aboutToExpireQuantity: ").append(toIndentedString(this.aboutToExpireQuantity)).append("\n");
        sb.append("    aboutToExpireDays: ").append(toIndentedString(this.aboutToExpireDays)).append("\n");
        sb.append("    displayDate: ").append(toIndentedString(this.displayDate)).append("\n");
        sb.append("    isPunchCard: ").append(toIndentedString(this.isPunchCard)).append("\n");
        sb.append("    punchCard: ").append(toIndentedString(this.punchCard)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(Object o)
    {
        // Shifts every continuation line four spaces right so a multi-line nested value lines up
        // under its key, e.g. "a\nb" becomes "a\n    b". A null value prints as the text null.
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    /**
     * Registering this factory on a GsonBuilder makes Gson route every OfferMDTO, and any subclass
     * of it, through the validating adapter.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory
    {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
        {
            // Returning null tells Gson that this factory does not handle the type, so Gson tries
            // its next factory.
            if (!OfferMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }

            TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory while looking up the adapter, so it returns
            // the adapter Gson would otherwise use. Without that, the lookup would come back here
            // and recurse.
            TypeAdapter<OfferMDTO> defaultAdapter = (TypeAdapter<OfferMDTO>) gson.getDelegateAdapter(this, TypeToken.get(OfferMDTO.class));
            // nullSafe writes a null object as JSON null and reads JSON null as null without
            // calling the wrapped adapter.
            return (TypeAdapter<T>) new OfferMDTOValidatingAdapter(defaultAdapter, jsonElementTypeAdapter).nullSafe();
        }
    }

    /**
     * Throws IllegalArgumentException naming the first problem found. It checks key presence and
     * value shapes, not value ranges or lengths.
     */
    public static void validateJsonElement(JsonElement element) throws IOException
    {
        // After the static initializer the required set holds seven names, so a null element
        // always fails here.
        if (element == null) {
            if (!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException("The required field(s) " + openapiRequiredFields.toString() + " in OfferMDTO is not found in the empty JSON string");
            }
        }
        // JsonObject.get returns null only for an absent key. A key present with a JSON null value
        // passes this loop, which is caught by the shape checks below. A non-object element makes
        // getAsJsonObject throw IllegalStateException.
        for (String requiredField : openapiRequiredFields) {
            if (element.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + element.toString());
            }
        }
        JsonObject jsonObject = element.getAsJsonObject();
        // offerName, imageURL and offerType are required, so get cannot return null here. JSON
        // null fails isJsonPrimitive and throws, while numbers and booleans pass because they are
        // primitives too. offerId, isNew, isAccepted, balance and the date fields get no type
        // check in this method.
        if (!jsonObject.get("offerName").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `offerName` to be a primitive type in the JSON string but got `" + jsonObject.get("offerName").toString() + "`");
        }
        // Optional strings: an absent key or a JSON null is accepted, and only an object or array
        // value is rejected.
        if ((jsonObject.get("offerDescription") != null && !jsonObject.get("offerDescription").isJsonNull()) &&
        !jsonObject.get("offerDescription").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `offerDescription` to be a primitive type in the JSON string but got `" + jsonObject.get("offerDescription").toString() + "`");
        }
        if (!jsonObject.get("imageURL").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `imageURL` to be a primitive type in the JSON string but got `" + jsonObject.get("imageURL").toString() + "`");
        }
        if (!jsonObject.get("offerType").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `offerType` to be a primitive type in the JSON string but got `" + jsonObject.get("offerType").toString() + "`");
        }
        if ((jsonObject.get("tabName") != null && !jsonObject.get("tabName").isJsonNull()) &&
        !jsonObject.get("tabName").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `tabName` to be a primitive type in the JSON string but got `" + jsonObject.get("tabName").toString() + "`");
        }
        // A non-null punchCard value is checked by PunchCardMDTO's own validator, whose exceptions
        // propagate unchanged.
        if (jsonObject.get("punchCard") != null && !jsonObject.get("punchCard").isJsonNull()) {
            PunchCardMDTO.validateJsonElement(jsonObject.get("punchCard"));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue tags each value with its type, so nulls and boxed values survive the trip.
        // OffsetDateTime is Serializable, so the date fields are written through Java
        // serialization.
        dest.writeValue(offerId);
        dest.writeValue(offerName);
        dest.writeValue(offerDescription);
        dest.writeValue(imageURL);
        dest.writeValue(offerType);
        dest.writeValue(endDate);
        dest.writeValue(readTime);
        dest.writeValue(isNew);
        dest.writeValue(isAccepted);
        dest.writeValue(balance);
        dest.writeValue(pending);
        dest.writeValue(tabName);
        dest.writeValue(balanceExpireDate);
        dest.writeValue(aboutToExpireQuantity);
        dest.writeValue(aboutToExpireDays);
        dest.writeValue(displayDate);
        dest.writeValue(isPunchCard);
        dest.writeValue(punchCard);

    }
    public OfferMDTO(Parcel in) {
        // Reads must happen in exactly the order writeToParcel wrote them, because a Parcel is
        // read positionally. readValue(null) uses the default class loader, which is enough for
        // framework boxed types and String.
        offerId = (Integer) in.readValue(null);
        offerName = (String) in.readValue(null);
        offerDescription = (String) in.readValue(null);
        imageURL = (String) in.readValue(null);
        offerType = (String) in.readValue(null);
        // The date and punchCard reads pass their own class's loader so those types can be
        // resolved when the values are rebuilt.
        endDate = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
        readTime = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
        isNew = (Boolean) in.readValue(null);
        isAccepted = (Boolean) in.readValue(null);
        balance = (Integer) in.readValue(null);
        pending = (Boolean) in.readValue(null);
        tabName = (String) in.readValue(null);
        balanceExpireDate = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
        aboutToExpireQuantity = (Integer) in.readValue(null);
        aboutToExpireDays = (Integer) in.readValue(null);
        displayDate = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
        isPunchCard = (Boolean) in.readValue(null);
        punchCard = (PunchCardMDTO) in.readValue(PunchCardMDTO.class.getClassLoader());

    }
    /**
     * Android locates this creator through the exact field name CREATOR when unparceling. newArray
     * only allocates a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<OfferMDTO> CREATOR = new Parcelable.Creator<OfferMDTO>() {
        @Override
        public OfferMDTO createFromParcel(Parcel in) {
            return new OfferMDTO(in);
        }

        @Override
        public OfferMDTO[] newArray(int size) {
            return new OfferMDTO[size];
        }
    };
    
    /**
     * The 18 JSON keys this class maps, one per field. It is a public, mutable static shared by
     * all callers.
     */
    public static HashSet<String> openapiFields;
    /**
     * The seven keys that validateJsonElement requires; adding a name here makes that key
     * mandatory during validation.
     */
    public static HashSet<String> openapiRequiredFields;

    static {
        // Runs once when the class loads, so both sets are filled before any static method such as
        // validateJsonElement reads them.
        openapiFields = new HashSet<String>();
        openapiFields.add("offerId");
        openapiFields.add("offerName");
        openapiFields.add("offerDescription");
        openapiFields.add("imageURL");
        openapiFields.add("offerType");
        openapiFields.add("endDate");
        openapiFields.add("readTime");
        openapiFields.add("isNew");
        openapiFields.add("isAccepted");
        openapiFields.add("balance");
        openapiFields.add("pending");
        openapiFields.add("tabName");
        openapiFields.add("balanceExpireDate");
        openapiFields.add("aboutToExpireQuantity");
        openapiFields.add("aboutToExpireDays");
        openapiFields.add("displayDate");
        openapiFields.add("isPunchCard");
        openapiFields.add("punchCard");

        openapiRequiredFields = new HashSet<String>();
        openapiRequiredFields.add("offerId");
        openapiRequiredFields.add("offerName");
        openapiRequiredFields.add("imageURL");
        openapiRequiredFields.add("offerType");
        openapiRequiredFields.add("isNew");
        openapiRequiredFields.add("isAccepted");
        openapiRequiredFields.add("balance");
    }

}
