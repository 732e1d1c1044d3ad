/*
 * Holds a user's gift cards and one redeemable gift as a data object that Gson reads and writes
 * and Android passes between components as a Parcelable. Fields are filled through fluent methods
 * or setters, and equals, hashCode and toString all use both fields. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. validateJsonElement checks raw JSON before
 * it is bound, delegating to ZCardMDTO for each card and to RedeemableGiftMDTO for the gift, and
 * CustomTypeAdapterFactory plugs a RedeemableGiftDetailsAdapter into the Gson returned by
 * JSON.getGson(), which fromJson and toJson use.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * RedeemableGiftDetailsMDTO
 */
public class RedeemableGiftDetailsMDTO implements Parcelable
{
    @SerializedName(SERIALIZED_NAME_USER_GIFT_CARDS)
    private List<ZCardMDTO> userGiftCards;

    @SerializedName(SERIALIZED_NAME_REDEEMABLE_GIFT)
    private RedeemableGiftMDTO redeemableGift;

    public static final String SERIALIZED_NAME_USER_GIFT_CARDS = "userGiftCards";

    public static final String SERIALIZED_NAME_REDEEMABLE_GIFT = "redeemableGift";

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RedeemableGiftDetailsMDTO> CREATOR = new CreatorFactory(61);

    public RedeemableGiftDetailsMDTO()
    {
    }

    public RedeemableGiftDetailsMDTO userGiftCards(List<ZCardMDTO> userGiftCards)
    {

        this.userGiftCards = userGiftCards;
        return this;
    }

    /**
     * When no list exists yet, a new ArrayList is created. Otherwise the item is appended to the
     * same list instance given to userGiftCards or setUserGiftCards, so that caller's list also
     * gains the item.
     */
    public RedeemableGiftDetailsMDTO addUserGiftCardsItem(ZCardMDTO userGiftCardsItem)
    {
        if (this.userGiftCards == null)
        {
            this.userGiftCards = new ArrayList<>();
        }
        this.userGiftCards.add(userGiftCardsItem);
        return this;
    }

    /**
     * Get userGiftCards
     *
     * @return userGiftCards
     **/
    @Nullable
    @Valid
    @Size(max = 20)
    public List<ZCardMDTO> getUserGiftCards()
    {
        // @Size(max = 20) is only a Bean Validation constraint, and nothing in this class checks
        // it when items are added or set.
        return userGiftCards;
    }

    public void setUserGiftCards(List<ZCardMDTO> userGiftCards)
    {
        this.userGiftCards = userGiftCards;
    }


    public RedeemableGiftDetailsMDTO redeemableGift(RedeemableGiftMDTO redeemableGift)
    {

        this.redeemableGift = redeemableGift;
        return this;
    }

    /**
     * Get redeemableGift
     *
     * @return redeemableGift
     **/
    @Nullable
    @Valid
    public RedeemableGiftMDTO getRedeemableGift()
    {
        return redeemableGift;
    }

    public void setRedeemableGift(RedeemableGiftMDTO redeemableGift)
    {
        this.redeemableGift = redeemableGift;
    }


    /**
     * Return true if this RedeemableGiftDetails object is equal to o.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain RedeemableGiftDetailsMDTO, even with equal fields.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        RedeemableGiftDetailsMDTO redeemableGiftDetails = (RedeemableGiftDetailsMDTO) o;
        // Objects.equals treats two null fields as equal, and list equality compares cards element
        // by element in order, so [A, B] and [B, A] differ.
        return Objects.equals(this.userGiftCards, redeemableGiftDetails.userGiftCards) &&
                Objects.equals(this.redeemableGift, redeemableGiftDetails.redeemableGift);
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal objects give equal hash codes.
        return Objects.hash(userGiftCards, redeemableGift);
    }


    @Override
    public String toString()
    {

        String sb = "class RedeemableGiftDetailsMDTO {\n" +
                "    userGiftCards: " + toIndentedString(userGiftCards) + "\n" +
                "    redeemableGift: " + toIndentedString(redeemableGift) + "\n" +
                "}";
        return sb;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o)
    {
        if (o == null)
        {
            return "null";
        }
        // Indents nested output under its label: for example "class ZCardMDTO {\n    id: 1\n}"
        // becomes "class ZCardMDTO {\n        id: 1\n    }".
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The Parcel constructor reads values back in write order, so a new field must be added at
        // the same position in both places.
        out.writeValue(userGiftCards);
        out.writeValue(redeemableGift);
    }

    public RedeemableGiftDetailsMDTO(Parcel in)
    {
        // The class loader passed here lets the Parcel resolve the card and gift classes when it
        // unmarshals them.
        userGiftCards = (List<ZCardMDTO>) in.readValue(ZCardMDTO.class.getClassLoader());
        redeemableGift = (RedeemableGiftMDTO) in.readValue(RedeemableGiftMDTO.class.getClassLoader());
    }


    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static
    {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("userGiftCards");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "redeemableGift");

    }


    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException
    {
        // A null element throws here only when the required set is non-empty.
        if (jsonElement == null)
        {
            if (!RedeemableGiftDetailsMDTO.openapiRequiredFields.isEmpty())
            { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.appendThree("The required field(s) ", RedeemableGiftDetailsMDTO.openapiRequiredFields.toString(), " in RedeemableGiftDetailsMDTO is not found in the empty JSON string"));
            }
        }

        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Absent keys and explicit JSON null are both skipped, so the card list stays optional.
        if ((jsonObj.get("userGiftCards") != null && !jsonObj.get("userGiftCards").isJsonNull()))
        {
            JsonArray jsonArrayuserGiftCards = jsonObj.getAsJsonArray("userGiftCards");
            if (jsonArrayuserGiftCards != null)
            {
                // ensure the json data is an array
                if (!jsonObj.get("userGiftCards").isJsonArray())
                {
                    throw new IllegalArgumentException(MessageFormatter.appendThree("Expected the field `userGiftCards` to be an array in the JSON string but got `", jsonObj.get("userGiftCards").toString(), "`"));
                }

                // validate the optional field `userGiftCards` (array)
                for (int i = 0; i < jsonArrayuserGiftCards.size(); i++)
                {
                    // Each card is validated recursively, and the first invalid card stops
                    // validation by throwing.
                    ZCardMDTO.validateJsonElement(jsonArrayuserGiftCards.get(i));
                }
            }
        }
        // validate the optional field `redeemableGift`
        if (jsonObj.get("redeemableGift") != null && !jsonObj.get("redeemableGift").isJsonNull())
        {
            RedeemableGiftMDTO.validateJsonElement(jsonObj.get("redeemableGift"));
        }
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory
    {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {
            // Returning null tells Gson to try other factories for types outside this class
            // hierarchy.
            if (!RedeemableGiftDetailsMDTO.class.isAssignableFrom(type.getRawType()))
            {
                return null; // this class only serializes 'RedeemableGiftDetails' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and returns Gson's next adapter for the class,
            // so the custom adapter can defer to it without recursing into itself.
            final TypeAdapter<RedeemableGiftDetailsMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(RedeemableGiftDetailsMDTO.class));

            // nullSafe makes the adapter read JSON null as null and write a null object as JSON
            // null without calling the wrapped adapter.
            return (TypeAdapter<T>) new RedeemableGiftDetailsAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
     * Create an instance of RedeemableGiftDetails given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of RedeemableGiftDetails
     */
    public static RedeemableGiftDetailsMDTO fromJson(String jsonString) throws IOException
    {
        // Parsing goes through the shared Gson from JSON, so the registered factory and its
        // adapter take part.
        return JSON.getGson().fromJson(jsonString, RedeemableGiftDetailsMDTO.class);
    }

    /**
     * Convert an instance of RedeemableGiftDetails to an JSON string
     *
     * @return JSON string
     */
    public String toJson()
    {
        // Serialization also goes through the shared Gson, so output uses the same adapters that
        // fromJson uses when reading.
        return JSON.getGson().toJson(this);
    }
}
