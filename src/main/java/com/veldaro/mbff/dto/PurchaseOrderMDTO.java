/*
 * Holds one purchase order (identifiers, store and pickup details, item and combo lists, offers,
 * discounts, taxes and monetary totals) and moves it between JSON, Android Parcels and Bean
 * Validation. JSON goes through the shared Gson from JSON.getGson() in fromJson and toJson, while
 * CustomTypeAdapterFactory hands Gson an adapter built around the default delegate.
 * validateJsonElement checks a raw JSON tree against the static key sets, which the static block
 * fills at class load, and passes nested arrays to each element type's own validateJsonElement.
 * writeToParcel and the Parcel constructor must walk the same 27 fields in the same order.
 * Instances are built either from a Parcel or with the no-arg constructor followed by the fluent
 * methods or setters.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import collections.CollectionHelper;
import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import lorrirex.ParcelCreator;
import app.binding.StringHelpers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PurchaseOrderMDTO implements Parcelable
{
    /**
     * Parcelable creator.
     */
    public static final Creator<PurchaseOrderMDTO> CREATOR;
    public static final String SERIALIZED_NAME_AUTOMATIC_OFFERS = "automaticOffers";
    public static final String SERIALIZED_NAME_COMBOS = "combos";
    public static final String SERIALIZED_NAME_CONFIRMABLE_OFFERS = "confirmableOffers";
    public static final String SERIALIZED_NAME_CONTAINER_DEPOSIT_FEES = "containerDepositFees";
    public static final String SERIALIZED_NAME_DISCOUNT_TOTAL = "discountTotal";
    public static final String SERIALIZED_NAME_DISPLAY_ITEMS = "displayItems";
    public static final String SERIALIZED_NAME_ITEMS = "items";
    public static final String SERIALIZED_NAME_ITEM_TOTAL = "itemTotal";
    public static final String SERIALIZED_NAME_LOYALTY_DISCOUNTS = "loyaltyDiscounts";
    public static final String SERIALIZED_NAME_ORDERING_SYSTEM = "orderingSystem";
    public static final String SERIALIZED_NAME_ORDER_SUMMARY = "orderSummary";
    public static final String SERIALIZED_NAME_PAYMENT_MODE = "paymentMode";
    public static final String SERIALIZED_NAME_PICKUP_LOCATION = "pickupLocation";
    public static final String SERIALIZED_NAME_PURCHASE_ORDER_ID = "purchaseOrderId";
    public static final String SERIALIZED_NAME_PURCHASE_ORDER_TOKEN = "purchaseOrderToken";
    public static final String SERIALIZED_NAME_REDEEMABLE_OFFER_STATUS = "redeemableOfferStatus";
    public static final String SERIALIZED_NAME_SFTK_DONATION_AMOUNT = "sftkDonationAmount";
    public static final String SERIALIZED_NAME_SPECIAL_DISCOUNTS = "specialDiscounts";
    public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
    public static final String SERIALIZED_NAME_SUBORDERS = "suborders";
    public static final String SERIALIZED_NAME_SUBTOTAL = "subtotal";
    public static final String SERIALIZED_NAME_TAXES = "taxes";
    public static final String SERIALIZED_NAME_TAX_TOTAL = "taxTotal";
    public static final String SERIALIZED_NAME_TOTAL = "total";
    public static final String SERIALIZED_NAME_VIRTUAL_DISCOUNT_TOTAL = "virtualDiscountTotal";
    public static final String SERIALIZED_NAME_VIRTUAL_ITEM_TOTAL = "virtualItemTotal";
    public static final String SERIALIZED_NAME_VIRTUAL_SUBTOTAL = "virtualSubtotal";
    /**
     * Every JSON key this model knows, filled once in the static block. The set is public and
     * mutable, so any caller can change what later readers of it see.
     */
    public static HashSet<String> openapiFields;
    /**
     * Keys that validateJsonElement demands be present, with any value including JSON null, in
     * every object it checks.
     */
    public static HashSet<String> openapiRequiredFields;

    /**
     * Runs once at class initialisation, before any static method such as validateJsonElement can
     * run, so both key sets are already filled when validation reads them.
     */
    static
    {
        // Android finds the Parcelable creator through this public static field named CREATOR and
        // uses it to rebuild instances from a Parcel.
        CREATOR = new ParcelCreator(19);
        // The list below adds 26 keys. sftkDonationAmount is the one field key not added here.
        PurchaseOrderMDTO.openapiFields = new HashSet<String>();
        PurchaseOrderMDTO.openapiFields.add("purchaseOrderId");
        PurchaseOrderMDTO.openapiFields.add("storeNumber");
        PurchaseOrderMDTO.openapiFields.add("orderingSystem");
        PurchaseOrderMDTO.openapiFields.add("pickupLocation");
        PurchaseOrderMDTO.openapiFields.add("paymentMode");
        PurchaseOrderMDTO.openapiFields.add("combos");
        PurchaseOrderMDTO.openapiFields.add("suborders");
        PurchaseOrderMDTO.openapiFields.add("items");
        PurchaseOrderMDTO.openapiFields.add("displayItems");
        PurchaseOrderMDTO.openapiFields.add("specialDiscounts");
        PurchaseOrderMDTO.openapiFields.add("loyaltyDiscounts");
        PurchaseOrderMDTO.openapiFields.add("confirmableOffers");
        PurchaseOrderMDTO.openapiFields.add("automaticOffers");
        PurchaseOrderMDTO.openapiFields.add("redeemableOfferStatus");
        PurchaseOrderMDTO.openapiFields.add("containerDepositFees");
        PurchaseOrderMDTO.openapiFields.add("taxes");
        PurchaseOrderMDTO.openapiFields.add("itemTotal");
        PurchaseOrderMDTO.openapiFields.add("discountTotal");
        PurchaseOrderMDTO.openapiFields.add("subtotal");
        PurchaseOrderMDTO.openapiFields.add("virtualItemTotal");
        PurchaseOrderMDTO.openapiFields.add("virtualDiscountTotal");
        PurchaseOrderMDTO.openapiFields.add("virtualSubtotal");
        PurchaseOrderMDTO.openapiFields.add("taxTotal");
        PurchaseOrderMDTO.openapiFields.add("total");
        PurchaseOrderMDTO.openapiFields.add("purchaseOrderToken");
        PurchaseOrderMDTO.openapiFields.add("orderSummary");
        // The required set starts from whatever CollectionHelper.addAndNewSet returns for the
        // field set and the donation key. The seven adds below then run on that set, and because
        // it is a HashSet, adding a key it already holds changes nothing.
        PurchaseOrderMDTO.openapiRequiredFields = CollectionHelper.addAndNewSet(PurchaseOrderMDTO.openapiFields, "sftkDonationAmount");
        // These seven keys are the ones whose later primitive or array checks in
        // validateJsonElement call get() without a null guard. The presence loop has already
        // guaranteed they exist, so those calls never see a missing key.
        PurchaseOrderMDTO.openapiRequiredFields.add("purchaseOrderId");
        PurchaseOrderMDTO.openapiRequiredFields.add("storeNumber");
        PurchaseOrderMDTO.openapiRequiredFields.add("orderingSystem");
        PurchaseOrderMDTO.openapiRequiredFields.add("pickupLocation");
        PurchaseOrderMDTO.openapiRequiredFields.add("paymentMode");
        PurchaseOrderMDTO.openapiRequiredFields.add("items");
        PurchaseOrderMDTO.openapiRequiredFields.add("purchaseOrderToken");
    }

    /**
     * Order identifier kept as a plain string, with no format checked anywhere in this class.
     */
    @SerializedName("purchaseOrderId")
    private String purchaseOrderId;
    /**
     * Boxed Integer so an absent store number stays null instead of defaulting to 0.
     */
    @SerializedName("storeNumber")
    private Integer storeNumber;
    @SerializedName("orderingSystem")
    private String orderingSystem;
    @SerializedName("pickupLocation")
    private String pickupLocation;
    @SerializedName("paymentMode")
    private String paymentMode;
    /**
     * Optional collections such as this one stay null until set or until the first add*Item call
     * creates them.
     */
    @SerializedName("combos")
    private List<PurchaseOrderComboMDTO> combos;
    /**
     * The only keyed collection. Entries come from putSubordersItem, setSuborders or
     * suborders(...), and JSON object keys become map keys.
     */
    @SerializedName("suborders")
    private Map<String, SuborderMDTO> suborders;
    /**
     * Required lines of the order. validateJsonElement insists the key holds an array, though an
     * empty array passes.
     */
    @SerializedName("items")
    private List<PurchaseOrderItemMDTO> items;
    @SerializedName("displayItems")
    private List<ItemMDTO> displayItems;
    @SerializedName("specialDiscounts")
    private List<SpecialDiscountMDTO> specialDiscounts;
    @SerializedName("loyaltyDiscounts")
    private List<LoyaltyDiscountMDTO> loyaltyDiscounts;
    @SerializedName("confirmableOffers")
    private List<RedeemableOfferMDTO> confirmableOffers;
    @SerializedName("automaticOffers")
    private List<RedeemableOfferMDTO> automaticOffers;
    @SerializedName("redeemableOfferStatus")
    private String redeemableOfferStatus;
    /**
     * Money values use BigDecimal, so Gson parses a JSON number such as 0.10 exactly instead of
     * through binary floating point.
     */
    @SerializedName("containerDepositFees")
    private BigDecimal containerDepositFees;
    @SerializedName("taxes")
    private List<TaxTypeAmountMDTO> taxes;
    @SerializedName("itemTotal")
    private BigDecimal itemTotal;
    @SerializedName("discountTotal")
    private BigDecimal discountTotal;
    @SerializedName("subtotal")
    private BigDecimal subtotal;
    @SerializedName("virtualItemTotal")
    private BigDecimal virtualItemTotal;
    @SerializedName("virtualDiscountTotal")
    private BigDecimal virtualDiscountTotal;
    @SerializedName("virtualSubtotal")
    private BigDecimal virtualSubtotal;
    /**
     * Like the other totals, taxTotal is stored as received. No code here recomputes it from taxes
     * or from the other amounts.
     */
    @SerializedName("taxTotal")
    private BigDecimal taxTotal;
    @SerializedName("total")
    private BigDecimal total;
    @SerializedName("purchaseOrderToken")
    private String purchaseOrderToken;
    @SerializedName("orderSummary")
    private List<PriceLineItemMDTO> orderSummary;
    /**
     * Last field in every field-by-field method (Parcel, equals, hashCode, toString), and the one
     * missing from the openapiFields literals.
     */
    @SerializedName("sftkDonationAmount")
    private BigDecimal sftkDonationAmount;

    /**
     * Create a PurchaseOrderMDTO based on JSON string
     * @param jsonString json string to deserialize
     * @return instance of PurchaseOrderMDTO
     */
    public static PurchaseOrderMDTO fromJson(final String jsonString) throws IOException {
        // Parses the whole string with the shared Gson instance. A null string yields null, and
        // malformed JSON makes Gson throw its runtime JsonSyntaxException rather than the declared
        // IOException.
        return JSON.getGson().fromJson(jsonString, PurchaseOrderMDTO.class);
    }

    /**
     * Converts the object to a string, indenting continuation lines by four spaces.
     */
    private String toIndentedString(final Object obj) {
        // Null becomes the literal text "null" instead of throwing, so toString works on a partly
        // filled order.
        if (obj == null)
            return "null";
        // Pushes every continuation line of a nested value in by four spaces. For example, "a\nb"
        // becomes "a\n    b", so nested toString output lines up under its field label.
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     */
    public static void validateJsonElement(final JsonElement jsonElement) throws IOException {
        // A null tree is rejected up front whenever any key is required, and the message lists the
        // whole required set.
        if (jsonElement == null && !PurchaseOrderMDTO.openapiRequiredFields.isEmpty())
            throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", PurchaseOrderMDTO.openapiRequiredFields.toString(), " in PurchaseOrderMDTO is not found in the empty JSON string"));
        // Checks presence only: get() returns null just for a missing key, so a key present with
        // JSON null passes here and is judged by the type checks below.
        for (final String requiredField : PurchaseOrderMDTO.openapiRequiredFields) {
            // Throws on the first missing key in HashSet iteration order. With two keys missing,
            // which one the message names is not fixed.
            if (jsonElement.getAsJsonObject().get(requiredField) == null)
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
        // Everything from here on relies on the element being a JSON object. getAsJsonObject has
        // already been called in the loop above for every required key.
        final JsonObject jsonObj = jsonElement.getAsJsonObject();
        // isJsonPrimitive accepts strings, numbers and booleans, so "purchaseOrderId": 123 passes
        // while an object, an array or JSON null throws.
        if (!jsonObj.get("purchaseOrderId").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `purchaseOrderId` to be a primitive type in the JSON string but got `", jsonObj.get("purchaseOrderId").toString(), "`"));
        }
        // orderingSystem gets the same primitive check, and it cannot be missing because it is in
        // the required set.
        if (!jsonObj.get("orderingSystem").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `orderingSystem` to be a primitive type in the JSON string but got `", jsonObj.get("orderingSystem").toString(), "`"));
        }
        // pickupLocation gets the same check. An explicit JSON null here fails, because JsonNull
        // is not a primitive.
        if (!jsonObj.get("pickupLocation").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `pickupLocation` to be a primitive type in the JSON string but got `", jsonObj.get("pickupLocation").toString(), "`"));
        }
        // paymentMode gets the same primitive check. storeNumber, suborders and the BigDecimal
        // amounts are never type-checked in this method.
        if (!jsonObj.get("paymentMode").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `paymentMode` to be a primitive type in the JSON string but got `", jsonObj.get("paymentMode").toString(), "`"));
        }
        // Optional array pattern: an absent key or an explicit JSON null skips the block entirely,
        // so "combos": null is valid.
        if (jsonObj.get("combos") != null && !jsonObj.get("combos").isJsonNull()) {
            // getAsJsonArray reads the value as an array before the isJsonArray test below runs.
            final JsonArray jsonArraycombos = jsonObj.getAsJsonArray("combos");
            if (jsonArraycombos != null) {
                if (!jsonObj.get("combos").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `combos` to be an array in the JSON string but got `", jsonObj.get("combos").toString(), "`"));
                }
                // Each combo is handed to PurchaseOrderComboMDTO.validateJsonElement in index
                // order, and the first element that throws stops validation of the rest.
                for (int size = jsonArraycombos.size(), i = 0; i < size; ++i) {
                    PurchaseOrderComboMDTO.validateJsonElement(jsonArraycombos.get(i));
                }
            }
        }
        // items is required, so its value is tested directly. JSON null or an object throws, and
        // [] passes with no element checks.
        if (!jsonObj.get("items").isJsonArray()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `items` to be an array in the JSON string but got `", jsonObj.get("items").toString(), "`"));
        }
        // Safe to read as an array because the check just above has rejected anything else.
        final JsonArray jsonArrayitems = jsonObj.getAsJsonArray("items");
        // Each line item goes to PurchaseOrderItemMDTO.validateJsonElement in order, and a failure
        // there propagates unchanged.
        for (int i = 0; i < jsonArrayitems.size(); ++i) {
            PurchaseOrderItemMDTO.validateJsonElement(jsonArrayitems.get(i));
        }
        // displayItems follows the optional array pattern, with ItemMDTO validating each element.
        if (jsonObj.get("displayItems") != null && !jsonObj.get("displayItems").isJsonNull()) {
            final JsonArray jsonArraydisplayItems = jsonObj.getAsJsonArray("displayItems");
            if (jsonArraydisplayItems != null) {
                if (!jsonObj.get("displayItems").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `displayItems` to be an array in the JSON string but got `", jsonObj.get("displayItems").toString(), "`"));
                }
                // Size is read once before looping, and element i is validated by ItemMDTO.
                for (int size = jsonArraydisplayItems.size(), i = 0; i < size; ++i) {
                    ItemMDTO.validateJsonElement(jsonArraydisplayItems.get(i));
                }
            }
        }
        // specialDiscounts follows the optional array pattern, skipped when absent or JSON null.
        if (jsonObj.get("specialDiscounts") != null && !jsonObj.get("specialDiscounts").isJsonNull()) {
            final JsonArray jsonArrayspecialDiscounts = jsonObj.getAsJsonArray("specialDiscounts");
            if (jsonArrayspecialDiscounts != null) {
                if (!jsonObj.get("specialDiscounts").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `specialDiscounts` to be an array in the JSON string but got `", jsonObj.get("specialDiscounts").toString(), "`"));
                }
                // Each special discount is validated by SpecialDiscountMDTO, stopping at the first
                // that throws.
                for (int size = jsonArrayspecialDiscounts.size(), i = 0; i < size; ++i) {
                    SpecialDiscountMDTO.validateJsonElement(jsonArrayspecialDiscounts.get(i));
                }
            }
        }
        // loyaltyDiscounts follows the optional array pattern.
        if (jsonObj.get("loyaltyDiscounts") != null && !jsonObj.get("loyaltyDiscounts").isJsonNull()) {
            final JsonArray jsonArrayloyaltyDiscounts = jsonObj.getAsJsonArray("loyaltyDiscounts");
            if (jsonArrayloyaltyDiscounts != null) {
                if (!jsonObj.get("loyaltyDiscounts").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `loyaltyDiscounts` to be an array in the JSON string but got `", jsonObj.get("loyaltyDiscounts").toString(), "`"));
                }
                // Each loyalty discount goes to LoyaltyDiscountMDTO.validateJsonElement.
                for (int size = jsonArrayloyaltyDiscounts.size(), i = 0; i < size; ++i) {
                    LoyaltyDiscountMDTO.validateJsonElement(jsonArrayloyaltyDiscounts.get(i));
                }
            }
        }
        // confirmableOffers follows the optional array pattern and shares its element validator
        // with automaticOffers.
        if (jsonObj.get("confirmableOffers") != null && !jsonObj.get("confirmableOffers").isJsonNull()) {
            final JsonArray jsonArrayconfirmableOffers = jsonObj.getAsJsonArray("confirmableOffers");
            if (jsonArrayconfirmableOffers != null) {
                if (!jsonObj.get("confirmableOffers").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `confirmableOffers` to be an array in the JSON string but got `", jsonObj.get("confirmableOffers").toString(), "`"));
                }
                // RedeemableOfferMDTO validates every confirmable offer.
                for (int size = jsonArrayconfirmableOffers.size(), i = 0; i < size; ++i) {
                    RedeemableOfferMDTO.validateJsonElement(jsonArrayconfirmableOffers.get(i));
                }
            }
        }
        // automaticOffers follows the optional array pattern.
        if (jsonObj.get("automaticOffers") != null && !jsonObj.get("automaticOffers").isJsonNull()) {
            final JsonArray jsonArrayautomaticOffers = jsonObj.getAsJsonArray("automaticOffers");
            if (jsonArrayautomaticOffers != null) {
                if (!jsonObj.get("automaticOffers").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `automaticOffers` to be an array in the JSON string but got `", jsonObj.get("automaticOffers").toString(), "`"));
                }
                // RedeemableOfferMDTO also validates every automatic offer.
                for (int size = jsonArrayautomaticOffers.size(), i = 0; i < size; ++i) {
                    RedeemableOfferMDTO.validateJsonElement(jsonArrayautomaticOffers.get(i));
                }
            }
        }
        // Optional string: absent, JSON null and any primitive all pass, and only an object or
        // array value such as {} or [] throws.
        if (jsonObj.get("redeemableOfferStatus") != null && !jsonObj.get("redeemableOfferStatus").isJsonNull() && !jsonObj.get("redeemableOfferStatus").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `redeemableOfferStatus` to be a primitive type in the JSON string but got `", jsonObj.get("redeemableOfferStatus").toString(), "`"));
        }
        // taxes follows the optional array pattern. The taxTotal amount beside it is not checked.
        if (jsonObj.get("taxes") != null && !jsonObj.get("taxes").isJsonNull()) {
            final JsonArray jsonArraytaxes = jsonObj.getAsJsonArray("taxes");
            if (jsonArraytaxes != null) {
                if (!jsonObj.get("taxes").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `taxes` to be an array in the JSON string but got `", jsonObj.get("taxes").toString(), "`"));
                }
                // Each tax entry goes to TaxTypeAmountMDTO.validateJsonElement.
                for (int size = jsonArraytaxes.size(), i = 0; i < size; ++i) {
                    TaxTypeAmountMDTO.validateJsonElement(jsonArraytaxes.get(i));
                }
            }
        }
        // purchaseOrderToken is required and primitive, checked last among the string fields. Its
        // presence was guaranteed by the required-key loop.
        if (!jsonObj.get("purchaseOrderToken").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `purchaseOrderToken` to be a primitive type in the JSON string but got `", jsonObj.get("purchaseOrderToken").toString(), "`"));
        }
        // orderSummary follows the optional array pattern and is the last check.
        // sftkDonationAmount is not type-checked here.
        if (jsonObj.get("orderSummary") != null && !jsonObj.get("orderSummary").isJsonNull()) {
            final JsonArray jsonArrayorderSummary = jsonObj.getAsJsonArray("orderSummary");
            if (jsonArrayorderSummary != null) {
                if (!jsonObj.get("orderSummary").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `orderSummary` to be an array in the JSON string but got `", jsonObj.get("orderSummary").toString(), "`"));
                }
                // Each summary line goes to PriceLineItemMDTO.validateJsonElement.
                for (int size = jsonArrayorderSummary.size(), i = 0; i < size; ++i) {
                    PriceLineItemMDTO.validateJsonElement(jsonArrayorderSummary.get(i));
                }
            }
        }
    }

    /**
     * Builder constructor.
     */
    public PurchaseOrderMDTO() {
    }

    /**
     * Parcelable constructor.
     */
    public PurchaseOrderMDTO(final Parcel in) {
        // Reads must follow writeToParcel's order exactly. Swapping two reads shifts every later
        // value and makes the casts fail with ClassCastException.
        this.purchaseOrderId = (String) in.readValue(null);
        // writeValue records a type tag, so a null storeNumber written out reads back as null.
        this.storeNumber = (Integer) in.readValue(null);
        this.orderingSystem = (String) in.readValue(null);
        this.pickupLocation = (String) in.readValue(null);
        this.paymentMode = (String) in.readValue(null);
        // The element class's loader is passed so Parcel can load Parcelable element classes
        // inside the list. The generic cast is unchecked.
        this.combos = (List<PurchaseOrderComboMDTO>) in.readValue(PurchaseOrderComboMDTO.class.getClassLoader());
        // The map is read back with SuborderMDTO's loader so its values can be instantiated.
        this.suborders = (Map<String, SuborderMDTO>) in.readValue(SuborderMDTO.class.getClassLoader());
        this.items = (List<PurchaseOrderItemMDTO>) in.readValue(PurchaseOrderItemMDTO.class.getClassLoader());
        this.displayItems = (List<ItemMDTO>) in.readValue(ItemMDTO.class.getClassLoader());
        this.specialDiscounts = (List<SpecialDiscountMDTO>) in.readValue(SpecialDiscountMDTO.class.getClassLoader());
        this.loyaltyDiscounts = (List<LoyaltyDiscountMDTO>) in.readValue(LoyaltyDiscountMDTO.class.getClassLoader());
        this.confirmableOffers = (List<RedeemableOfferMDTO>) in.readValue(RedeemableOfferMDTO.class.getClassLoader());
        this.automaticOffers = (List<RedeemableOfferMDTO>) in.readValue(RedeemableOfferMDTO.class.getClassLoader());
        this.redeemableOfferStatus = (String) in.readValue(null);
        // BigDecimal is not Parcelable, so it travels through writeValue's Serializable path and
        // comes back as a new equal instance.
        this.containerDepositFees = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.taxes = (List<TaxTypeAmountMDTO>) in.readValue(TaxTypeAmountMDTO.class.getClassLoader());
        this.itemTotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.discountTotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.subtotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.virtualItemTotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.virtualDiscountTotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.virtualSubtotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.taxTotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.total = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.purchaseOrderToken = (String) in.readValue(null);
        this.orderSummary = (List<PriceLineItemMDTO>) in.readValue(PriceLineItemMDTO.class.getClassLoader());
        // The final read pairs with the final write of sftkDonationAmount. A field added to the
        // class needs a matching read and write at the same position.
        this.sftkDonationAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    /**
     * Creates an ArrayList on first use, so adding to a null list never throws. If the caller
     * earlier set an unmodifiable list, add throws UnsupportedOperationException instead.
     */
    public PurchaseOrderMDTO addAutomaticOffersItem(final RedeemableOfferMDTO automaticOffersItem) {
        if (this.automaticOffers == null) {
            this.automaticOffers = new ArrayList<RedeemableOfferMDTO>();
        }
        // Null arguments are accepted and stored as null entries.
        this.automaticOffers.add(automaticOffersItem);
        return this;
    }

    /**
     * Same lazy-create-then-append pattern, returning this for chaining.
     */
    public PurchaseOrderMDTO addCombosItem(final PurchaseOrderComboMDTO combosItem) {
        if (this.combos == null) {
            this.combos = new ArrayList<PurchaseOrderComboMDTO>();
        }
        this.combos.add(combosItem);
        return this;
    }

    /**
     * Confirmable offers get their own list, separate from automaticOffers, even though both hold
     * RedeemableOfferMDTO.
     */
    public PurchaseOrderMDTO addConfirmableOffersItem(final RedeemableOfferMDTO confirmableOffersItem) {
        if (this.confirmableOffers == null) {
            this.confirmableOffers = new ArrayList<RedeemableOfferMDTO>();
        }
        this.confirmableOffers.add(confirmableOffersItem);
        return this;
    }

    /**
     * Lazily creates displayItems and then appends in call order.
     */
    public PurchaseOrderMDTO addDisplayItemsItem(final ItemMDTO displayItemsItem) {
        if (this.displayItems == null) {
            this.displayItems = new ArrayList<ItemMDTO>();
        }
        this.displayItems.add(displayItemsItem);
        return this;
    }

    /**
     * Appends to the required items list, creating it if absent. Calling this once is enough to
     * satisfy getItems' not-null constraint.
     */
    public PurchaseOrderMDTO addItemsItem(final PurchaseOrderItemMDTO itemsItem) {
        if (this.items == null) {
            this.items = new ArrayList<PurchaseOrderItemMDTO>();
        }
        this.items.add(itemsItem);
        return this;
    }

    /**
     * Lazily creates loyaltyDiscounts and then appends.
     */
    public PurchaseOrderMDTO addLoyaltyDiscountsItem(final LoyaltyDiscountMDTO loyaltyDiscountsItem) {
        if (this.loyaltyDiscounts == null) {
            this.loyaltyDiscounts = new ArrayList<LoyaltyDiscountMDTO>();
        }
        this.loyaltyDiscounts.add(loyaltyDiscountsItem);
        return this;
    }

    /**
     * Lazily creates orderSummary and then appends, keeping lines in call order.
     */
    public PurchaseOrderMDTO addOrderSummaryItem(final PriceLineItemMDTO orderSummaryItem) {
        if (this.orderSummary == null) {
            this.orderSummary = new ArrayList<PriceLineItemMDTO>();
        }
        this.orderSummary.add(orderSummaryItem);
        return this;
    }

    /**
     * Lazily creates specialDiscounts and then appends.
     */
    public PurchaseOrderMDTO addSpecialDiscountsItem(final SpecialDiscountMDTO specialDiscountsItem) {
        if (this.specialDiscounts == null) {
            this.specialDiscounts = new ArrayList<SpecialDiscountMDTO>();
        }
        this.specialDiscounts.add(specialDiscountsItem);
        return this;
    }

    /**
     * Lazily creates taxes and then appends. taxTotal is not updated.
     */
    public PurchaseOrderMDTO addTaxesItem(final TaxTypeAmountMDTO taxesItem) {
        if (this.taxes == null) {
            this.taxes = new ArrayList<TaxTypeAmountMDTO>();
        }
        this.taxes.add(taxesItem);
        return this;
    }

    /**
     * Fluent setters store the caller's reference itself, so later changes to that list show up in
     * this order, and null clears the field.
     */
    public PurchaseOrderMDTO automaticOffers(final List<RedeemableOfferMDTO> automaticOffers) {
        this.automaticOffers = automaticOffers;
        return this;
    }

    /**
     * Replaces the whole combos list by reference, unlike addCombosItem, which appends.
     */
    public PurchaseOrderMDTO combos(final List<PurchaseOrderComboMDTO> combos) {
        this.combos = combos;
        return this;
    }

    /**
     * Replaces confirmableOffers by reference.
     */
    public PurchaseOrderMDTO confirmableOffers(final List<RedeemableOfferMDTO> confirmableOffers) {
        this.confirmableOffers = confirmableOffers;
        return this;
    }

    /**
     * Amounts are stored as given. Scale and sign are not normalised.
     */
    public PurchaseOrderMDTO containerDepositFees(final BigDecimal containerDepositFees) {
        this.containerDepositFees = containerDepositFees;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Fluent setter for discountTotal that stores the value as given.
     */
    public PurchaseOrderMDTO discountTotal(final BigDecimal discountTotal) {
        this.discountTotal = discountTotal;
        return this;
    }

    /**
     * Replaces displayItems by reference.
     */
    public PurchaseOrderMDTO displayItems(final List<ItemMDTO> displayItems) {
        this.displayItems = displayItems;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        // The identity shortcut skips the 27 field comparisons.
        if (this == o) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass never equals a PurchaseOrderMDTO,
        // which keeps equals symmetric.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final PurchaseOrderMDTO purchaseOrderMDTO = (PurchaseOrderMDTO) o;
        // Null-safe comparison of all 27 fields. Lists must match element by element in order, and
        // BigDecimal equality includes scale, so total 1.0 and total 1.00 make two orders unequal.
        return Objects.equals(this.purchaseOrderId, purchaseOrderMDTO.purchaseOrderId) && Objects.equals(this.storeNumber, purchaseOrderMDTO.storeNumber) && Objects.equals(this.orderingSystem, purchaseOrderMDTO.orderingSystem) && Objects.equals(this.pickupLocation, purchaseOrderMDTO.pickupLocation) && Objects.equals(this.paymentMode, purchaseOrderMDTO.paymentMode) && Objects.equals(this.combos, purchaseOrderMDTO.combos) && Objects.equals(this.suborders, purchaseOrderMDTO.suborders) && Objects.equals(this.items, purchaseOrderMDTO.items) && Objects.equals(this.displayItems, purchaseOrderMDTO.displayItems) && Objects.equals(this.specialDiscounts, purchaseOrderMDTO.specialDiscounts) && Objects.equals(this.loyaltyDiscounts, purchaseOrderMDTO.loyaltyDiscounts) && Objects.equals(this.confirmableOffers, purchaseOrderMDTO.confirmableOffers) && Objects.equals(this.automaticOffers, purchaseOrderMDTO.automaticOffers) && Objects.equals(this.redeemableOfferStatus, purchaseOrderMDTO.redeemableOfferStatus) && Objects.equals(this.containerDepositFees, purchaseOrderMDTO.containerDepositFees) && Objects.equals(this.taxes, purchaseOrderMDTO.taxes) && Objects.equals(this.itemTotal, purchaseOrderMDTO.itemTotal) && Objects.equals(this.discountTotal, purchaseOrderMDTO.discountTotal) && Objects.equals(this.subtotal, purchaseOrderMDTO.subtotal) && Objects.equals(this.virtualItemTotal, purchaseOrderMDTO.virtualItemTotal) && Objects.equals(this.virtualDiscountTotal, purchaseOrderMDTO.virtualDiscountTotal) && Objects.equals(this.virtualSubtotal, purchaseOrderMDTO.virtualSubtotal) && Objects.equals(this.taxTotal, purchaseOrderMDTO.taxTotal) && Objects.equals(this.total, purchaseOrderMDTO.total) && Objects.equals(this.purchaseOrderToken, purchaseOrderMDTO.purchaseOrderToken) && Objects.equals(this.orderSummary, purchaseOrderMDTO.orderSummary) && Objects.equals(this.sftkDonationAmount, purchaseOrderMDTO.sftkDonationAmount);
    }

    @Nullable
    @Valid
    @Size(max = 100000)
    public List<RedeemableOfferMDTO> getAutomaticOffers() {
        return this.automaticOffers;
    }

    /**
     * combos is optional but capped at 100000 entries, with each combo validated in turn.
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<PurchaseOrderComboMDTO> getCombos() {
        return this.combos;
    }

    /**
     * Same optional cap and cascade for confirmableOffers.
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<RedeemableOfferMDTO> getConfirmableOffers() {
        return this.confirmableOffers;
    }

    @Nullable
    @Valid
    public BigDecimal getContainerDepositFees() {
        return this.containerDepositFees;
    }

    /**
     * Optional amount, which may be null.
     */
    @Nullable
    @Valid
    public BigDecimal getDiscountTotal() {
        return this.discountTotal;
    }

    /**
     * Optional display items, capped at 100000 entries.
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<ItemMDTO> getDisplayItems() {
        return this.displayItems;
    }

    /**
     * Optional amount, returned as stored.
     */
    @Nullable
    @Valid
    public BigDecimal getItemTotal() {
        return this.itemTotal;
    }

    /**
     * The only collection marked not-null. An instance from the no-arg constructor fails
     * validation until items is set or added to.
     */
    @Nonnull
    @Valid
    @NotNull
    @Size(max = 100000)
    public List<PurchaseOrderItemMDTO> getItems() {
        // Returns the live list, so changes made through it change this order.
        return this.items;
    }

    /**
     * Optional list with a cap and cascade.
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<LoyaltyDiscountMDTO> getLoyaltyDiscounts() {
        return this.loyaltyDiscounts;
    }

    /**
     * Optional summary lines, with the same cap.
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<PriceLineItemMDTO> getOrderSummary() {
        return this.orderSummary;
    }

    @Nonnull
    @NotNull
    public String getOrderingSystem() {
        return this.orderingSystem;
    }

    /**
     * Required string, returned as stored.
     */
    @Nonnull
    @NotNull
    public String getPaymentMode() {
        return this.paymentMode;
    }

    /**
     * Required string. No format constraint is declared.
     */
    @Nonnull
    @NotNull
    public String getPickupLocation() {
        return this.pickupLocation;
    }

    /**
     * Required identifier, returned as stored.
     */
    @Nonnull
    @NotNull
    public String getPurchaseOrderId() {
        return this.purchaseOrderId;
    }

    /**
     * Required token, returned as stored.
     */
    @Nonnull
    @NotNull
    public String getPurchaseOrderToken() {
        return this.purchaseOrderToken;
    }

    /**
     * Plain optional string with no constraints, matching the lenient check in
     * validateJsonElement.
     */
    @Nullable
    public String getRedeemableOfferStatus() {
        return this.redeemableOfferStatus;
    }

    /**
     * Optional amount. It is also what toString prints last.
     */
    @Nullable
    @Valid
    public BigDecimal getSftkDonationAmount() {
        return this.sftkDonationAmount;
    }

    /**
     * Optional list with a cap and cascade.
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<SpecialDiscountMDTO> getSpecialDiscounts() {
        return this.specialDiscounts;
    }

    /**
     * Required boxed number, which is still null until set on a new instance.
     */
    @Nonnull
    @NotNull
    public Integer getStoreNumber() {
        return this.storeNumber;
    }

    @Nullable
    @Valid
    public Map<String, SuborderMDTO> getSuborders() {
        return this.suborders;
    }

    /**
     * Optional amount.
     */
    @Nullable
    @Valid
    public BigDecimal getSubtotal() {
        return this.subtotal;
    }

    /**
     * Optional amount, not derived from taxes.
     */
    @Nullable
    @Valid
    public BigDecimal getTaxTotal() {
        return this.taxTotal;
    }

    /**
     * Optional list of tax entries, capped at 100000.
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<TaxTypeAmountMDTO> getTaxes() {
        return this.taxes;
    }

    /**
     * Optional amount, stored as received.
     */
    @Nullable
    @Valid
    public BigDecimal getTotal() {
        return this.total;
    }

    /**
     * Optional amount.
     */
    @Nullable
    @Valid
    public BigDecimal getVirtualDiscountTotal() {
        return this.virtualDiscountTotal;
    }

    /**
     * Optional amount.
     */
    @Nullable
    @Valid
    public BigDecimal getVirtualItemTotal() {
        return this.virtualItemTotal;
    }

    /**
     * Optional amount.
     */
    @Nullable
    @Valid
    public BigDecimal getVirtualSubtotal() {
        return this.virtualSubtotal;
    }

    @Override
    public int hashCode() {
        // Hashes the same 27 fields that equals compares, so equal orders always share a hash.
        // Because collections are hashed by content, changing a list after inserting the order
        // into a HashSet strands it under its old hash.
        return Objects.hash(this.purchaseOrderId, this.storeNumber, this.orderingSystem, this.pickupLocation, this.paymentMode, this.combos, this.suborders, this.items, this.displayItems, this.specialDiscounts, this.loyaltyDiscounts, this.confirmableOffers, this.automaticOffers, this.redeemableOfferStatus, this.containerDepositFees, this.taxes, this.itemTotal, this.discountTotal, this.subtotal, this.virtualItemTotal, this.virtualDiscountTotal, this.virtualSubtotal, this.taxTotal, this.total, this.purchaseOrderToken, this.orderSummary, this.sftkDonationAmount);
    }

    /**
     * Fluent setter that stores the value as given.
     */
    public PurchaseOrderMDTO itemTotal(final BigDecimal itemTotal) {
        this.itemTotal = itemTotal;
        return this;
    }

    /**
     * Replaces the required items list by reference, and null is accepted.
     */
    public PurchaseOrderMDTO items(final List<PurchaseOrderItemMDTO> items) {
        this.items = items;
        return this;
    }

    /**
     * Replaces loyaltyDiscounts by reference.
     */
    public PurchaseOrderMDTO loyaltyDiscounts(final List<LoyaltyDiscountMDTO> loyaltyDiscounts) {
        this.loyaltyDiscounts = loyaltyDiscounts;
        return this;
    }

    /**
     * Replaces orderSummary by reference.
     */
    public PurchaseOrderMDTO orderSummary(final List<PriceLineItemMDTO> orderSummary) {
        this.orderSummary = orderSummary;
        return this;
    }

    /**
     * Stores the string as given. No check against allowed values is made here.
     */
    public PurchaseOrderMDTO orderingSystem(final String orderingSystem) {
        this.orderingSystem = orderingSystem;
        return this;
    }

    /**
     * Stores the string as given.
     */
    public PurchaseOrderMDTO paymentMode(final String paymentMode) {
        this.paymentMode = paymentMode;
        return this;
    }

    /**
     * Stores the string as given.
     */
    public PurchaseOrderMDTO pickupLocation(final String pickupLocation) {
        this.pickupLocation = pickupLocation;
        return this;
    }

    /**
     * Stores the identifier as given.
     */
    public PurchaseOrderMDTO purchaseOrderId(final String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
        return this;
    }

    /**
     * Stores the token as given.
     */
    public PurchaseOrderMDTO purchaseOrderToken(final String purchaseOrderToken) {
        this.purchaseOrderToken = purchaseOrderToken;
        return this;
    }

    /**
     * Creates a HashMap on first use. A repeated key replaces the earlier suborder, and a null key
     * is allowed by HashMap.
     */
    public PurchaseOrderMDTO putSubordersItem(final String key, final SuborderMDTO subordersItem) {
        if (this.suborders == null) {
            this.suborders = new HashMap<String, SuborderMDTO>();
        }
        this.suborders.put(key, subordersItem);
        return this;
    }

    /**
     * Fluent setter for the optional status string.
     */
    public PurchaseOrderMDTO redeemableOfferStatus(final String redeemableOfferStatus) {
        this.redeemableOfferStatus = redeemableOfferStatus;
        return this;
    }

    /**
     * Void setters mirror the fluent ones for bean-style callers. They also store references
     * directly.
     */
    public void setAutomaticOffers(final List<RedeemableOfferMDTO> automaticOffers) {
        this.automaticOffers = automaticOffers;
    }

    /**
     * Same reference assignment as combos(...).
     */
    public void setCombos(final List<PurchaseOrderComboMDTO> combos) {
        this.combos = combos;
    }

    /**
     * Same reference assignment as confirmableOffers(...).
     */
    public void setConfirmableOffers(final List<RedeemableOfferMDTO> confirmableOffers) {
        this.confirmableOffers = confirmableOffers;
    }

    /**
     * Void form of containerDepositFees(...).
     */
    public void setContainerDepositFees(final BigDecimal containerDepositFees) {
        this.containerDepositFees = containerDepositFees;
    }

    /**
     * Void form of discountTotal(...).
     */
    public void setDiscountTotal(final BigDecimal discountTotal) {
        this.discountTotal = discountTotal;
    }

    /**
     * Void form of displayItems(...).
     */
    public void setDisplayItems(final List<ItemMDTO> displayItems) {
        this.displayItems = displayItems;
    }

    /**
     * Void form of itemTotal(...).
     */
    public void setItemTotal(final BigDecimal itemTotal) {
        this.itemTotal = itemTotal;
    }

    /**
     * Void form of items(...). Passing null here undoes any earlier addItemsItem calls.
     */
    public void setItems(final List<PurchaseOrderItemMDTO> items) {
        this.items = items;
    }

    /**
     * Void form of loyaltyDiscounts(...).
     */
    public void setLoyaltyDiscounts(final List<LoyaltyDiscountMDTO> loyaltyDiscounts) {
        this.loyaltyDiscounts = loyaltyDiscounts;
    }

    /**
     * Void form of orderSummary(...).
     */
    public void setOrderSummary(final List<PriceLineItemMDTO> orderSummary) {
        this.orderSummary = orderSummary;
    }

    /**
     * Void form of orderingSystem(...).
     */
    public void setOrderingSystem(final String orderingSystem) {
        this.orderingSystem = orderingSystem;
    }

    /**
     * Void form of paymentMode(...).
     */
    public void setPaymentMode(final String paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * Void form of pickupLocation(...).
     */
    public void setPickupLocation(final String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    /**
     * Void form of purchaseOrderId(...).
     */
    public void setPurchaseOrderId(final String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    /**
     * Void form of purchaseOrderToken(...).
     */
    public void setPurchaseOrderToken(final String purchaseOrderToken) {
        this.purchaseOrderToken = purchaseOrderToken;
    }

    /**
     * Void form of redeemableOfferStatus(...).
     */
    public void setRedeemableOfferStatus(final String redeemableOfferStatus) {
        this.redeemableOfferStatus = redeemableOfferStatus;
    }

    /**
     * Void form of sftkDonationAmount(...).
     */
    public void setSftkDonationAmount(final BigDecimal sftkDonationAmount) {
        this.sftkDonationAmount = sftkDonationAmount;
    }

    /**
     * Void form of specialDiscounts(...).
     */
    public void setSpecialDiscounts(final List<SpecialDiscountMDTO> specialDiscounts) {
        this.specialDiscounts = specialDiscounts;
    }

    /**
     * Void form of storeNumber(...).
     */
    public void setStoreNumber(final Integer storeNumber) {
        this.storeNumber = storeNumber;
    }

    /**
     * Replaces the whole map by reference. A later putSubordersItem then writes into the caller's
     * map.
     */
    public void setSuborders(final Map<String, SuborderMDTO> suborders) {
        this.suborders = suborders;
    }

    /**
     * Void form of subtotal(...).
     */
    public void setSubtotal(final BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    /**
     * Void form of taxTotal(...).
     */
    public void setTaxTotal(final BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
    }

    /**
     * Void form of taxes(...).
     */
    public void setTaxes(final List<TaxTypeAmountMDTO> taxes) {
        this.taxes = taxes;
    }

    /**
     * Void form of total(...).
     */
    public void setTotal(final BigDecimal total) {
        this.total = total;
    }

    /**
     * Void form of virtualDiscountTotal(...).
     */
    public void setVirtualDiscountTotal(final BigDecimal virtualDiscountTotal) {
        this.virtualDiscountTotal = virtualDiscountTotal;
    }

    /**
     * Void form of virtualItemTotal(...).
     */
    public void setVirtualItemTotal(final BigDecimal virtualItemTotal) {
        this.virtualItemTotal = virtualItemTotal;
    }

    /**
     * Void form of virtualSubtotal(...).
     */
    public void setVirtualSubtotal(final BigDecimal virtualSubtotal) {
        this.virtualSubtotal = virtualSubtotal;
    }

    /**
     * Fluent setter for the donation amount.
     */
    public PurchaseOrderMDTO sftkDonationAmount(final BigDecimal sftkDonationAmount) {
        this.sftkDonationAmount = sftkDonationAmount;
        return this;
    }

    /**
     * Replaces specialDiscounts by reference.
     */
    public PurchaseOrderMDTO specialDiscounts(final List<SpecialDiscountMDTO> specialDiscounts) {
        this.specialDiscounts = specialDiscounts;
        return this;
    }

    /**
     * Fluent setter for the boxed store number, and null is accepted.
     */
    public PurchaseOrderMDTO storeNumber(final Integer storeNumber) {
        this.storeNumber = storeNumber;
        return this;
    }

    /**
     * Replaces the suborders map by reference.
     */
    public PurchaseOrderMDTO suborders(final Map<String, SuborderMDTO> suborders) {
        this.suborders = suborders;
        return this;
    }

    /**
     * Fluent setter for subtotal.
     */
    public PurchaseOrderMDTO subtotal(final BigDecimal subtotal) {
        this.subtotal = subtotal;
        return this;
    }

    /**
     * Fluent setter for taxTotal.
     */
    public PurchaseOrderMDTO taxTotal(final BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
        return this;
    }

    /**
     * Replaces taxes by reference.
     */
    public PurchaseOrderMDTO taxes(final List<TaxTypeAmountMDTO> taxes) {
        this.taxes = taxes;
        return this;
    }

    /**
     * Convert the instance into JSON string.
     */
    public String toJson() {
        // Serialises through the shared Gson, so the @SerializedName keys and any adapters
        // registered there decide the output.
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Builds one labelled line per field in declaration order, with each value passed through
        // toIndentedString. The last label's value and the closing brace go to
        // StringHelpers.appendTwo.
        return StringHelpers.appendTwo(new StringBuilder("class PurchaseOrderMDTO {\n    purchaseOrderId: ").append(this.toIndentedString(this.purchaseOrderId)).append("\n    storeNumber: ").append(this.toIndentedString(this.storeNumber)).append("\n    orderingSystem: ").append(this.toIndentedString(this.orderingSystem)).append("\n    pickupLocation: ").append(this.toIndentedString(this.pickupLocation)).append("\n    paymentMode: ").append(this.toIndentedString(this.paymentMode)).append("\n    combos: ").append(this.toIndentedString(this.combos)).append("\n    suborders: ").append(this.toIndentedString(this.suborders)).append("\n    items: ").append(this.toIndentedString(this.items)).append("\n    displayItems: ").append(this.toIndentedString(this.displayItems)).append("\n    specialDiscounts: ").append(this.toIndentedString(this.specialDiscounts)).append("\n    loyaltyDiscounts: ").append(this.toIndentedString(this.loyaltyDiscounts)).append("\n    confirmableOffers: ").append(this.toIndentedString(this.confirmableOffers)).append("\n    automaticOffers: ").append(this.toIndentedString(this.automaticOffers)).append("\n    redeemableOfferStatus: ").append(this.toIndentedString(this.redeemableOfferStatus)).append("\n    containerDepositFees: ").append(this.toIndentedString(this.containerDepositFees)).append("\n    taxes: ").append(this.toIndentedString(this.taxes)).append("\n    itemTotal: ").append(this.toIndentedString(this.itemTotal)).append("\n    discountTotal: ").append(this.toIndentedString(this.discountTotal)).append("\n    subtotal: ").append(this.toIndentedString(this.subtotal)).append("\n    virtualItemTotal: ").append(this.toIndentedString(this.virtualItemTotal)).append("\n    virtualDiscountTotal: ").append(this.toIndentedString(this.virtualDiscountTotal)).append("\n    virtualSubtotal: ").append(this.toIndentedString(this.virtualSubtotal)).append("\n    taxTotal: ").append(this.toIndentedString(this.taxTotal)).append("\n    total: ").append(this.toIndentedString(this.total)).append("\n    purchaseOrderToken: ").append(this.toIndentedString(this.purchaseOrderToken)).append("\n    orderSummary: ").append(this.toIndentedString(this.orderSummary)).append("\n    sftkDonationAmount: "), this.toIndentedString(this.sftkDonationAmount), "\n}");
    }

    /**
     * Fluent setter for total, which no code here checks against the other amounts.
     */
    public PurchaseOrderMDTO total(final BigDecimal total) {
        this.total = total;
        return this;
    }

    /**
     * Fluent setter for virtualDiscountTotal.
     */
    public PurchaseOrderMDTO virtualDiscountTotal(final BigDecimal virtualDiscountTotal) {
        this.virtualDiscountTotal = virtualDiscountTotal;
        return this;
    }

    /**
     * Fluent setter for virtualItemTotal.
     */
    public PurchaseOrderMDTO virtualItemTotal(final BigDecimal virtualItemTotal) {
        this.virtualItemTotal = virtualItemTotal;
        return this;
    }

    /**
     * Fluent setter for virtualSubtotal.
     */
    public PurchaseOrderMDTO virtualSubtotal(final BigDecimal virtualSubtotal) {
        this.virtualSubtotal = virtualSubtotal;
        return this;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // flags is unused. The write order here defines the wire layout that the Parcel
        // constructor reads back field for field.
        out.writeValue(this.purchaseOrderId);
        out.writeValue(this.storeNumber);
        out.writeValue(this.orderingSystem);
        out.writeValue(this.pickupLocation);
        out.writeValue(this.paymentMode);
        // Lists and the map are written through writeValue, which in turn needs their elements to
        // be types Parcel can write, such as Parcelable or Serializable.
        out.writeValue(this.combos);
        out.writeValue(this.suborders);
        out.writeValue(this.items);
        out.writeValue(this.displayItems);
        out.writeValue(this.specialDiscounts);
        out.writeValue(this.loyaltyDiscounts);
        out.writeValue(this.confirmableOffers);
        out.writeValue(this.automaticOffers);
        out.writeValue(this.redeemableOfferStatus);
        out.writeValue(this.containerDepositFees);
        out.writeValue(this.taxes);
        out.writeValue(this.itemTotal);
        out.writeValue(this.discountTotal);
        out.writeValue(this.subtotal);
        out.writeValue(this.virtualItemTotal);
        out.writeValue(this.virtualDiscountTotal);
        out.writeValue(this.virtualSubtotal);
        out.writeValue(this.taxTotal);
        out.writeValue(this.total);
        out.writeValue(this.purchaseOrderToken);
        out.writeValue(this.orderSummary);
        // Must stay the last write to match the constructor's last read.
        out.writeValue(this.sftkDonationAmount);
    }

    /**
     * Plugs into Gson as a factory so that PurchaseOrderMDTO and its subclasses get a custom
     * adapter while every other type keeps Gson's default.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory
    {
        @Override
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public <T> TypeAdapter<T> create(final Gson getGson, final TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type, so Gson moves on to
            // its other factories.
            if (!PurchaseOrderMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            // The JsonElement adapter lets the custom adapter read and write raw JSON trees.
            final TypeAdapter<JsonElement> typeAdapter = getGson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
            // use, so the custom adapter can call it without recursing back here.
            final TypeAdapter<PurchaseOrderMDTO> thisAdapter = getGson.getDelegateAdapter(this, TypeToken.get(PurchaseOrderMDTO.class));
            // nullSafe() wraps the adapter so that JSON null reads as null and a null order writes
            // as JSON null without reaching the custom adapter.
            return (TypeAdapter<T>) new PurchaseOrderMDTOAdapter((TypeAdapter)thisAdapter, (TypeAdapter)typeAdapter).nullSafe();
        }
    }
}
