/*
 * Holds one order as a mutable bean that Gson maps to and from JSON and Android copies through a
 * Parcel. Fields carry SerializedName keys; fluent methods and setters both assign them, and the
 * add and put helpers create a list or map on first use. validateJsonElement checks a raw JSON
 * tree against openapiRequiredFields and per-key shape rules, passing nested objects and array
 * elements to their own validators. CustomTypeAdapterFactory gives Gson a null-safe
 * OrderMDTOAdapter built on the delegate adapter, while writeToParcel and the Parcel constructor
 * move the same 33 fields in one fixed order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import strings.MessageFormatter;
import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.ParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A new instance has every field null, and nothing in this class fills defaults. Getters marked
 * Nonnull can therefore return null until a setter, a fluent method, Gson or the Parcel
 * constructor assigns the field.
 */
public class OrderMDTO implements Parcelable {

	/**
	 * Gson asks each registered factory for an adapter per type. A factory that returns null lets
	 * Gson go on to its next factory, so this one affects only OrderMDTO and its subclasses.
	 */
	public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			// The check uses isAssignableFrom, so a subclass of OrderMDTO also gets this wrapper.
			// Every other type gets null and is left to the rest of Gson's chain.
			if (!OrderMDTO.class.isAssignableFrom(type.getRawType())) {
				return null;
			}
			// Adapter for the raw JSON tree, passed to OrderMDTOAdapter next to the
			// delegate.
			final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
			// getDelegateAdapter with this factory passed in skips this factory and returns the
			// next adapter Gson would use for OrderMDTO. Without it the wrapper would be handed
			// itself and recurse on every read or write.
			final TypeAdapter<OrderMDTO> thisAdapter
			        = gson.getDelegateAdapter(this, TypeToken.get(OrderMDTO.class));

			// nullSafe makes a JSON null read back as a null OrderMDTO and a null OrderMDTO write
			// as JSON null, so OrderMDTOAdapter itself does not see nulls.
			return (TypeAdapter<T>) new OrderMDTOAdapter(thisAdapter, elementAdapter)
			         .nullSafe();
		}
	}
  
  /**
   * Each SERIALIZED_NAME constant is the JSON key Gson binds to the field under it through
   * SerializedName. validateJsonElement and the openapiFields block spell the same keys as
   * literals, so renaming a key means changing all three places.
   */
  public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
  /**
   * orderNumber is one of the keys openapiRequiredFields gains explicitly, so validateJsonElement
   * rejects JSON without it. Its value type is not checked there.
   */
  @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
  private Long orderNumber;

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  private Integer storeNumber;

  public static final String SERIALIZED_NAME_ORDER_TYPE = "orderType";
  @SerializedName(SERIALIZED_NAME_ORDER_TYPE)
  private String orderType;

  public static final String SERIALIZED_NAME_ORDERING_SYSTEM = "orderingSystem";
  @SerializedName(SERIALIZED_NAME_ORDERING_SYSTEM)
  private String orderingSystem;

  public static final String SERIALIZED_NAME_ORDER_TIME = "orderTime";
  /**
   * OffsetDateTime.equals compares the local time and the offset, not just the instant. 10:00Z and
   * 11:00+01:00 name the same moment, but two orders holding them are unequal.
   */
  @SerializedName(SERIALIZED_NAME_ORDER_TIME)
  private OffsetDateTime orderTime;

  public static final String SERIALIZED_NAME_ORDER_STATE = "orderState";
  @SerializedName(SERIALIZED_NAME_ORDER_STATE)
  private String orderState;

  public static final String SERIALIZED_NAME_ORDER_STATUS_MESSAGE = "orderStatusMessage";
  @SerializedName(SERIALIZED_NAME_ORDER_STATUS_MESSAGE)
  private String orderStatusMessage;

  public static final String SERIALIZED_NAME_ELVETRO_STATUS = "elvetroStatus";
  @SerializedName(SERIALIZED_NAME_ELVETRO_STATUS)
  private String elvetroStatus;

  public static final String SERIALIZED_NAME_PICKUP_STATUS = "pickupStatus";
  @SerializedName(SERIALIZED_NAME_PICKUP_STATUS)
  private String pickupStatus;

  public static final String SERIALIZED_NAME_BARCODE = "barcode";
  /**
   * The Size(max = 16) rule sits on getBarcode, not on this field or its setters, so only a Bean
   * Validation run reads it.
   */
  @SerializedName(SERIALIZED_NAME_BARCODE)
  private String barcode;

  public static final String SERIALIZED_NAME_DEFERRED = "deferred";
  @SerializedName(SERIALIZED_NAME_DEFERRED)
  private Boolean deferred;

  public static final String SERIALIZED_NAME_DELIVERY_ADDRESS = "deliveryAddress";
  @SerializedName(SERIALIZED_NAME_DELIVERY_ADDRESS)
  private AddressMDTO deliveryAddress;

  public static final String SERIALIZED_NAME_DELIVERY_PARTNER = "deliveryPartner";
  @SerializedName(SERIALIZED_NAME_DELIVERY_PARTNER)
  private String deliveryPartner;

  public static final String SERIALIZED_NAME_DELIVERY_TIME = "deliveryTime";
  @SerializedName(SERIALIZED_NAME_DELIVERY_TIME)
  private OffsetDateTime deliveryTime;

  public static final String SERIALIZED_NAME_PICKUP_TIME = "pickupTime";
  @SerializedName(SERIALIZED_NAME_PICKUP_TIME)
  private OffsetDateTime pickupTime;

  public static final String SERIALIZED_NAME_PICKUP_LOCATION = "pickupLocation";
  @SerializedName(SERIALIZED_NAME_PICKUP_LOCATION)
  private String pickupLocation;

  public static final String SERIALIZED_NAME_PAYMENT_DETAILS = "paymentDetails";
  @SerializedName(SERIALIZED_NAME_PAYMENT_DETAILS)
  private PaymentDetailsMDTO paymentDetails;

  public static final String SERIALIZED_NAME_PAYMENT_MODE = "paymentMode";
  @SerializedName(SERIALIZED_NAME_PAYMENT_MODE)
  private String paymentMode;

  public static final String SERIALIZED_NAME_FAVORITE_ID = "favoriteId";
  @SerializedName(SERIALIZED_NAME_FAVORITE_ID)
  private Integer favoriteId;

  public static final String SERIALIZED_NAME_POINTS_EARNED = "pointsEarned";
  @SerializedName(SERIALIZED_NAME_POINTS_EARNED)
  private Integer pointsEarned;

  public static final String SERIALIZED_NAME_SAVINGS_TOTAL = "savingsTotal";
  /**
   * BigDecimal.equals also compares scale. 1.5 and 1.50 make two otherwise identical orders
   * unequal and usually give them different hash codes; the same holds for the three amounts
   * below.
   */
  @SerializedName(SERIALIZED_NAME_SAVINGS_TOTAL)
  private BigDecimal savingsTotal;

  public static final String SERIALIZED_NAME_CONTAINER_DEPOSIT_FEES = "containerDepositFees";
  @SerializedName(SERIALIZED_NAME_CONTAINER_DEPOSIT_FEES)
  private BigDecimal containerDepositFees;

  public static final String SERIALIZED_NAME_UNDISCOUNTED_PRICE = "undiscountedPrice";
  @SerializedName(SERIALIZED_NAME_UNDISCOUNTED_PRICE)
  private BigDecimal undiscountedPrice;

  public static final String SERIALIZED_NAME_ORDER_TOTAL = "orderTotal";
  @SerializedName(SERIALIZED_NAME_ORDER_TOTAL)
  private BigDecimal orderTotal;

  public static final String SERIALIZED_NAME_ITEMS = "items";
  /**
   * A null list and an empty list are different states here. equals treats them as unequal, and
   * toString prints null for one and [] for the other.
   */
  @SerializedName(SERIALIZED_NAME_ITEMS)
  private List<ItemMDTO> items;

  public static final String SERIALIZED_NAME_SUBORDERS = "suborders";
  /**
   * Keys are free-form strings. putSubordersItem lazily creates a HashMap, and the Parcel
   * constructor reads the map back as a raw Map.
   */
  @SerializedName(SERIALIZED_NAME_SUBORDERS)
  private Map<String, SuborderMDTO> suborders;

  public static final String SERIALIZED_NAME_ORDER_SUMMARY = "orderSummary";
  @SerializedName(SERIALIZED_NAME_ORDER_SUMMARY)
  private List<PriceLineItemMDTO> orderSummary;

  public static final String SERIALIZED_NAME_ORDER_REFUND_CLAIM = "orderRefundClaim";
  @SerializedName(SERIALIZED_NAME_ORDER_REFUND_CLAIM)
  private OrderRefundClaimMDTO orderRefundClaim;

  public static final String SERIALIZED_NAME_ORDER_DESCRIPTION = "orderDescription";
  @SerializedName(SERIALIZED_NAME_ORDER_DESCRIPTION)
  private String orderDescription;

  public static final String SERIALIZED_NAME_ORDER_TITLE = "orderTitle";
  @SerializedName(SERIALIZED_NAME_ORDER_TITLE)
  private String orderTitle;

  public static final String SERIALIZED_NAME_ORDER_IMAGE = "orderImage";
  @SerializedName(SERIALIZED_NAME_ORDER_IMAGE)
  private String orderImage;

  public static final String SERIALIZED_NAME_COMBINED_ORDER_PAYMENTS = "combinedOrderPayments";
  /**
   * At most four payments are allowed by the Size annotation on the getter. Neither
   * addCombinedOrderPaymentsItem nor validateJsonElement counts them.
   */
  @SerializedName(SERIALIZED_NAME_COMBINED_ORDER_PAYMENTS)
  private List<PaymentDetailsMDTO> combinedOrderPayments;

  public static final String SERIALIZED_NAME_IS_REFUNDABLE = "isRefundable";
  /**
   * This key is missing from the openapiFields additions. It reaches openapiRequiredFields only
   * through the addAndNewSet call in the static block.
   */
  @SerializedName(SERIALIZED_NAME_IS_REFUNDABLE)
  private Boolean isRefundable;

  /**
   * Leaves every field null. The add and put helpers rely on that null to decide when to create
   * their list or map.
   */
  public OrderMDTO() {
  }

  /**
   * Each fluent method assigns exactly as its setter does but returns this, so calls chain, for
   * example new OrderMDTO().orderNumber(42L).orderType("x").
   */
  public OrderMDTO orderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
    return this;
  }

   /**
   * Get orderNumber
   * @return orderNumber
  **/
  @Nonnull
  @NotNull
  public Long getOrderNumber() {
    // Nonnull and NotNull here are annotations only. The getter returns whatever the field holds,
    // including null on a fresh instance, unless a validator or tool enforces them.
    return orderNumber;
  }

  public void setOrderNumber(Long orderNumber) {
    // No null or range check is made. Any Long, including null or a negative number, is stored as
    // given.
    this.orderNumber = orderNumber;
  }


  public OrderMDTO storeNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
    return this;
  }

   /**
   * Get storeNumber
   * @return storeNumber
  **/
  @Nullable
  public Integer getStoreNumber() {
    return storeNumber;
  }

  public void setStoreNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
  }


  public OrderMDTO orderType(String orderType) {
    this.orderType = orderType;
    return this;
  }

   /**
   * Get orderType
   * @return orderType
  **/
  @Nonnull
  @NotNull
  public String getOrderType() {
    // validateJsonElement requires the orderType key and requires its value to be a JSON
    // primitive. This getter does no check of its own.
    return orderType;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }


  public OrderMDTO orderingSystem(String orderingSystem) {
    this.orderingSystem = orderingSystem;
    return this;
  }

   /**
   * Get orderingSystem
   * @return orderingSystem
  **/
  @Nullable
  public String getOrderingSystem() {
    return orderingSystem;
  }

  public void setOrderingSystem(String orderingSystem) {
    this.orderingSystem = orderingSystem;
  }


  public OrderMDTO orderTime(OffsetDateTime orderTime) {
    this.orderTime = orderTime;
    return this;
  }

   /**
   * Get orderTime
   * @return orderTime
  **/
  @Nonnull
  @Valid
  @NotNull
  public OffsetDateTime getOrderTime() {
    // orderTime is a required key in validateJsonElement, but only its presence is checked there,
    // not its format.
    return orderTime;
  }

  public void setOrderTime(OffsetDateTime orderTime) {
    this.orderTime = orderTime;
  }


  public OrderMDTO orderState(String orderState) {
    this.orderState = orderState;
    return this;
  }

   /**
   * Get orderState
   * @return orderState
  **/
  @Nonnull
  @NotNull
  public String getOrderState() {
    // Like orderType, orderState must be present and a JSON primitive for validateJsonElement to
    // pass.
    return orderState;
  }

  public void setOrderState(String orderState) {
    this.orderState = orderState;
  }


  public OrderMDTO orderStatusMessage(String orderStatusMessage) {
    this.orderStatusMessage = orderStatusMessage;
    return this;
  }

   /**
   * Get orderStatusMessage
   * @return orderStatusMessage
  **/
  @Nullable
  public String getOrderStatusMessage() {
    return orderStatusMessage;
  }

  public void setOrderStatusMessage(String orderStatusMessage) {
    this.orderStatusMessage = orderStatusMessage;
  }


  public OrderMDTO elvetroStatus(String elvetroStatus) {
    this.elvetroStatus = elvetroStatus;
    return this;
  }

   /**
   * Get elvetroStatus
   * @return elvetroStatus
  **/
  @Nullable
  public String getElvetroStatus() {
    return elvetroStatus;
  }

  public void setElvetroStatus(String elvetroStatus) {
    this.elvetroStatus = elvetroStatus;
  }


  public OrderMDTO pickupStatus(String pickupStatus) {
    this.pickupStatus = pickupStatus;
    return this;
  }

   /**
   * Get pickupStatus
   * @return pickupStatus
  **/
  @Nullable
  public String getPickupStatus() {
    return pickupStatus;
  }

  public void setPickupStatus(String pickupStatus) {
    this.pickupStatus = pickupStatus;
  }


  public OrderMDTO barcode(String barcode) {
    this.barcode = barcode;
    return this;
  }

   /**
   * Get barcode
   * @return barcode
  **/
  @Nullable
  @Size(max = 16) 
  public String getBarcode() {
    // A 17-character barcode is still stored by barcode and setBarcode, and validateJsonElement
    // checks only that it is primitive. Only a Bean Validation run reading the Size(max = 16) rule
    // rejects it.
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }


  public OrderMDTO deferred(Boolean deferred) {
    this.deferred = deferred;
    return this;
  }

   /**
   * Get deferred
   * @return deferred
  **/
  @Nullable
  public Boolean getDeferred() {
    // The Boolean has three states: null means no value was supplied, which is distinct from
    // false.
    return deferred;
  }

  public void setDeferred(Boolean deferred) {
    this.deferred = deferred;
  }


  public OrderMDTO deliveryAddress(AddressMDTO deliveryAddress) {
    this.deliveryAddress = deliveryAddress;
    return this;
  }

   /**
   * Get deliveryAddress
   * @return deliveryAddress
  **/
  @Nullable
  @Valid
  public AddressMDTO getDeliveryAddress() {
    // Returns the stored nested object itself. Changes made through it alter this order and its
    // equals and hashCode results.
    return deliveryAddress;
  }

  public void setDeliveryAddress(AddressMDTO deliveryAddress) {
    this.deliveryAddress = deliveryAddress;
  }


  public OrderMDTO deliveryPartner(String deliveryPartner) {
    this.deliveryPartner = deliveryPartner;
    return this;
  }

   /**
   * Get deliveryPartner
   * @return deliveryPartner
  **/
  @Nullable
  public String getDeliveryPartner() {
    return deliveryPartner;
  }

  public void setDeliveryPartner(String deliveryPartner) {
    this.deliveryPartner = deliveryPartner;
  }


  public OrderMDTO deliveryTime(OffsetDateTime deliveryTime) {
    this.deliveryTime = deliveryTime;
    return this;
  }

   /**
   * Get deliveryTime
   * @return deliveryTime
  **/
  @Nullable
  @Valid
  public OffsetDateTime getDeliveryTime() {
    return deliveryTime;
  }

  public void setDeliveryTime(OffsetDateTime deliveryTime) {
    this.deliveryTime = deliveryTime;
  }


  public OrderMDTO pickupTime(OffsetDateTime pickupTime) {
    this.pickupTime = pickupTime;
    return this;
  }

   /**
   * Get pickupTime
   * @return pickupTime
  **/
  @Nullable
  @Valid
  public OffsetDateTime getPickupTime() {
    return pickupTime;
  }

  public void setPickupTime(OffsetDateTime pickupTime) {
    this.pickupTime = pickupTime;
  }


  public OrderMDTO pickupLocation(String pickupLocation) {
    this.pickupLocation = pickupLocation;
    return this;
  }

   /**
   * Get pickupLocation
   * @return pickupLocation
  **/
  @Nullable
  public String getPickupLocation() {
    return pickupLocation;
  }

  public void setPickupLocation(String pickupLocation) {
    this.pickupLocation = pickupLocation;
  }


  public OrderMDTO paymentDetails(PaymentDetailsMDTO paymentDetails) {
    this.paymentDetails = paymentDetails;
    return this;
  }

   /**
   * Get paymentDetails
   * @return paymentDetails
  **/
  @Nullable
  @Valid
  public PaymentDetailsMDTO getPaymentDetails() {
    return paymentDetails;
  }

  public void setPaymentDetails(PaymentDetailsMDTO paymentDetails) {
    this.paymentDetails = paymentDetails;
  }


  public OrderMDTO paymentMode(String paymentMode) {
    this.paymentMode = paymentMode;
    return this;
  }

   /**
   * Get paymentMode
   * @return paymentMode
  **/
  @Nullable
  public String getPaymentMode() {
    return paymentMode;
  }

  public void setPaymentMode(String paymentMode) {
    this.paymentMode = paymentMode;
  }


  public OrderMDTO favoriteId(Integer favoriteId) {
    this.favoriteId = favoriteId;
    return this;
  }

   /**
   * Get favoriteId
   * @return favoriteId
  **/
  @Nullable
  public Integer getFavoriteId() {
    return favoriteId;
  }

  public void setFavoriteId(Integer favoriteId) {
    this.favoriteId = favoriteId;
  }


  public OrderMDTO pointsEarned(Integer pointsEarned) {
    this.pointsEarned = pointsEarned;
    return this;
  }

   /**
   * Get pointsEarned
   * @return pointsEarned
  **/
  @Nullable
  public Integer getPointsEarned() {
    return pointsEarned;
  }

  public void setPointsEarned(Integer pointsEarned) {
    this.pointsEarned = pointsEarned;
  }


  public OrderMDTO savingsTotal(BigDecimal savingsTotal) {
    this.savingsTotal = savingsTotal;
    return this;
  }

   /**
   * Get savingsTotal
   * @return savingsTotal
  **/
  @Nullable
  @Valid
  public BigDecimal getSavingsTotal() {
    // The BigDecimal is returned as stored, with its scale. Callers comparing amounts should use
    // compareTo if 1.5 and 1.50 must count as the same.
    return savingsTotal;
  }

  public void setSavingsTotal(BigDecimal savingsTotal) {
    this.savingsTotal = savingsTotal;
  }


  public OrderMDTO containerDepositFees(BigDecimal containerDepositFees) {
    this.containerDepositFees = containerDepositFees;
    return this;
  }

   /**
   * Get containerDepositFees
   * @return containerDepositFees
  **/
  @Nullable
  @Valid
  public BigDecimal getContainerDepositFees() {
    return containerDepositFees;
  }

  public void setContainerDepositFees(BigDecimal containerDepositFees) {
    this.containerDepositFees = containerDepositFees;
  }


  public OrderMDTO undiscountedPrice(BigDecimal undiscountedPrice) {
    this.undiscountedPrice = undiscountedPrice;
    return this;
  }

   /**
   * Get undiscountedPrice
   * @return undiscountedPrice
  **/
  @Nullable
  @Valid
  public BigDecimal getUndiscountedPrice() {
    return undiscountedPrice;
  }

  public void setUndiscountedPrice(BigDecimal undiscountedPrice) {
    this.undiscountedPrice = undiscountedPrice;
  }


  public OrderMDTO orderTotal(BigDecimal orderTotal) {
    this.orderTotal = orderTotal;
    return this;
  }

   /**
   * Get orderTotal
   * @return orderTotal
  **/
  @Nullable
  @Valid
  public BigDecimal getOrderTotal() {
    return orderTotal;
  }

  public void setOrderTotal(BigDecimal orderTotal) {
    this.orderTotal = orderTotal;
  }


  public OrderMDTO items(List<ItemMDTO> items) {
    this.items = items;
    return this;
  }

  /**
   * Creates an ArrayList on first use only when items is null. After that, add goes to whatever
   * list is stored, so a list passed in that does not support add, such as one from List.of,
   * throws UnsupportedOperationException here.
   */
  public OrderMDTO addItemsItem(ItemMDTO itemsItem) {
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    // If the list came from items() or setItems, this add changes the caller's list object too.
    // ArrayList accepts a null element, so null items can enter.
    this.items.add(itemsItem);
    return this;
  }

   /**
   * Get items
   * @return items
  **/
  @Nullable
  @Valid
  @Size(max = 100000) 
  public List<ItemMDTO> getItems() {
    // Returns the stored list, not a copy, so callers can change this order's items through it.
    return items;
  }

  public void setItems(List<ItemMDTO> items) {
    // Stores the caller's reference. Later changes to that list show up in this order, in equals
    // and in the Parcel output.
    this.items = items;
  }


  public OrderMDTO suborders(Map<String, SuborderMDTO> suborders) {
    this.suborders = suborders;
    return this;
  }

  /**
   * Creates a HashMap on first use only when suborders is null. Otherwise it writes into the
   * stored map, which may be the caller's own object.
   */
  public OrderMDTO putSubordersItem(String key, SuborderMDTO suborderMDTO) {
    if (this.suborders == null) {
      this.suborders = new HashMap<>();
    }
    // HashMap.put replaces an existing entry. putSubordersItem("a", x) then putSubordersItem("a",
    // y) leaves one entry mapping a to y.
    this.suborders.put(key, suborderMDTO);
    return this;
  }

   /**
   * Get suborders
   * @return suborders
  **/
  @Nullable
  @Valid
  public Map<String, SuborderMDTO> getSuborders() {
    // Returns the stored map itself. Edits through it change this order directly.
    return suborders;
  }

  public void setSuborders(Map<String, SuborderMDTO> suborders) {
    this.suborders = suborders;
  }


  public OrderMDTO orderSummary(List<PriceLineItemMDTO> orderSummary) {
    this.orderSummary = orderSummary;
    return this;
  }

  /**
   * Same lazy pattern as addItemsItem: an ArrayList is created only when orderSummary is null, and
   * later adds go to the stored list.
   */
  public OrderMDTO addOrderSummaryItem(PriceLineItemMDTO orderSummaryItem) {
    if (this.orderSummary == null) {
      this.orderSummary = new ArrayList<>();
    }
    this.orderSummary.add(orderSummaryItem);
    return this;
  }

   /**
   * Get orderSummary
   * @return orderSummary
  **/
  @Nullable
  @Valid
  @Size(max = 100000) 
  public List<PriceLineItemMDTO> getOrderSummary() {
    // The Size(max = 100000) limit is an annotation only. Neither the add helper nor
    // validateJsonElement counts entries.
    return orderSummary;
  }

  public void setOrderSummary(List<PriceLineItemMDTO> orderSummary) {
    this.orderSummary = orderSummary;
  }


  public OrderMDTO orderRefundClaim(OrderRefundClaimMDTO orderRefundClaim) {
    this.orderRefundClaim = orderRefundClaim;
    return this;
  }

   /**
   * Get orderRefundClaim
   * @return orderRefundClaim
  **/
  @Nullable
  @Valid
  public OrderRefundClaimMDTO getOrderRefundClaim() {
    return orderRefundClaim;
  }

  public void setOrderRefundClaim(OrderRefundClaimMDTO orderRefundClaim) {
    this.orderRefundClaim = orderRefundClaim;
  }


  public OrderMDTO orderDescription(String orderDescription) {
    this.orderDescription = orderDescription;
    return this;
  }

   /**
   * Get orderDescription
   * @return orderDescription
  **/
  @Nullable
  public String getOrderDescription() {
    return orderDescription;
  }

  public void setOrderDescription(String orderDescription) {
    this.orderDescription = orderDescription;
  }


  public OrderMDTO orderTitle(String orderTitle) {
    this.orderTitle = orderTitle;
    return this;
  }

   /**
   * Get orderTitle
   * @return orderTitle
  **/
  @Nullable
  public String getOrderTitle() {
    return orderTitle;
  }

  public void setOrderTitle(String orderTitle) {
    this.orderTitle = orderTitle;
  }


  public OrderMDTO orderImage(String orderImage) {
    this.orderImage = orderImage;
    return this;
  }

   /**
   * Get orderImage
   * @return orderImage
  **/
  @Nullable
  public String getOrderImage() {
    return orderImage;
  }

  public void setOrderImage(String orderImage) {
    this.orderImage = orderImage;
  }


  public OrderMDTO combinedOrderPayments(List<PaymentDetailsMDTO> combinedOrderPayments) {
    this.combinedOrderPayments = combinedOrderPayments;
    return this;
  }

  /**
   * Adds without any count check. A fifth payment is accepted here even though the getter's Size
   * annotation allows four.
   */
  public OrderMDTO addCombinedOrderPaymentsItem(PaymentDetailsMDTO combinedOrderPaymentsItem) {
    if (this.combinedOrderPayments == null) {
      this.combinedOrderPayments = new ArrayList<>();
    }
    this.combinedOrderPayments.add(combinedOrderPaymentsItem);
    return this;
  }

   /**
   * Get combinedOrderPayments
   * @return combinedOrderPayments
  **/
  @Nullable
  @Valid
  @Size(max = 4) 
  public List<PaymentDetailsMDTO> getCombinedOrderPayments() {
    // Returns the live list, so the size limit can also be exceeded through this reference.
    return combinedOrderPayments;
  }

  public void setCombinedOrderPayments(List<PaymentDetailsMDTO> combinedOrderPayments) {
    this.combinedOrderPayments = combinedOrderPayments;
  }


  public OrderMDTO isRefundable(Boolean isRefundable) {
    this.isRefundable = isRefundable;
    return this;
  }

   /**
   * Get isRefundable
   * @return isRefundable
  **/
  @Nullable
  public Boolean getIsRefundable() {
    // The getter name keeps the field's is prefix. Gson still uses the key isRefundable, because
    // the field's SerializedName is what it reads.
    return isRefundable;
  }

  public void setIsRefundable(Boolean isRefundable) {
    this.isRefundable = isRefundable;
  }


  /**
   * Value equality over all 33 fields, matching the field list hashCode uses.
   */
  @Override
  public boolean equals(Object o) {
    // The same reference is equal without comparing fields.
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof makes a subclass instance unequal to a plain
    // OrderMDTO. That keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderMDTO orderMDTO = (OrderMDTO) o;
    // Objects.equals treats two nulls as equal and null against a value as unequal. Lists compare
    // element by element in order, maps by entries, and nested DTOs through their own equals.
    return Objects.equals(this.orderNumber, orderMDTO.orderNumber) &&
        Objects.equals(this.storeNumber, orderMDTO.storeNumber) &&
        Objects.equals(this.orderType, orderMDTO.orderType) &&
        Objects.equals(this.orderingSystem, orderMDTO.orderingSystem) &&
        Objects.equals(this.orderTime, orderMDTO.orderTime) &&
        Objects.equals(this.orderState, orderMDTO.orderState) &&
        Objects.equals(this.orderStatusMessage, orderMDTO.orderStatusMessage) &&
        Objects.equals(this.elvetroStatus, orderMDTO.elvetroStatus) &&
        Objects.equals(this.pickupStatus, orderMDTO.pickupStatus) &&
        Objects.equals(this.barcode, orderMDTO.barcode) &&
        Objects.equals(this.deferred, orderMDTO.deferred) &&
        Objects.equals(this.deliveryAddress, orderMDTO.deliveryAddress) &&
        Objects.equals(this.deliveryPartner, orderMDTO.deliveryPartner) &&
        Objects.equals(this.deliveryTime, orderMDTO.deliveryTime) &&
        Objects.equals(this.pickupTime, orderMDTO.pickupTime) &&
        Objects.equals(this.pickupLocation, orderMDTO.pickupLocation) &&
        Objects.equals(this.paymentDetails, orderMDTO.paymentDetails) &&
        Objects.equals(this.paymentMode, orderMDTO.paymentMode) &&
        Objects.equals(this.favoriteId, orderMDTO.favoriteId) &&
        Objects.equals(this.pointsEarned, orderMDTO.pointsEarned) &&
        Objects.equals(this.savingsTotal, orderMDTO.savingsTotal) &&
        Objects.equals(this.containerDepositFees, orderMDTO.containerDepositFees) &&
        Objects.equals(this.undiscountedPrice, orderMDTO.undiscountedPrice) &&
        Objects.equals(this.orderTotal, orderMDTO.orderTotal) &&
        Objects.equals(this.items, orderMDTO.items) &&
        Objects.equals(this.suborders, orderMDTO.suborders) &&
        Objects.equals(this.orderSummary, orderMDTO.orderSummary) &&
        Objects.equals(this.orderRefundClaim, orderMDTO.orderRefundClaim) &&
        Objects.equals(this.orderDescription, orderMDTO.orderDescription) &&
        Objects.equals(this.orderTitle, orderMDTO.orderTitle) &&
        Objects.equals(this.orderImage, orderMDTO.orderImage) &&
        Objects.equals(this.combinedOrderPayments, orderMDTO.combinedOrderPayments) &&
        Objects.equals(this.isRefundable, orderMDTO.isRefundable);
  }

  /**
   * Hashes the same fields equals compares, so equal orders get equal hashes. Changing any field
   * after the order is put in a HashSet or used as a HashMap key makes it unfindable there.
   */
  @Override
  public int hashCode() {
    // Objects.hash boxes the fields into an array and folds their hash codes. Null fields
    // contribute 0, and a BigDecimal's hash depends on its scale.
    return Objects.hash(orderNumber, storeNumber, orderType, orderingSystem, orderTime, orderState, orderStatusMessage, elvetroStatus, pickupStatus, barcode, deferred, deliveryAddress, deliveryPartner, deliveryTime, pickupTime, pickupLocation, paymentDetails, paymentMode, favoriteId, pointsEarned, savingsTotal, containerDepositFees, undiscountedPrice, orderTotal, items, suborders, orderSummary, orderRefundClaim, orderDescription, orderTitle, orderImage, combinedOrderPayments, isRefundable);
  }

  /**
   * Builds a multi-line dump with one field per line, which makes nested values readable in logs.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Opens the block with the class name; each following line starts with four spaces and a field
    // key.
    sb.append("class OrderMDTO {\n");
    sb.append("    orderNumber: ").append(toIndentedString(orderNumber)).append("\n");
    sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
    sb.append("    orderType: ").append(toIndentedString(orderType)).append("\n");
    sb.append("    orderingSystem: ").append(toIndentedString(orderingSystem)).append("\n");
    sb.append("    orderTime: ").append(toIndentedString(orderTime)).append("\n");
    sb.append("    orderState: ").append(toIndentedString(orderState)).append("\n");
    sb.append("    orderStatusMessage: ").append(toIndentedString(orderStatusMessage)).append("\n");
    sb.append("    elvetroStatus: ").append(toIndentedString(elvetroStatus)).append("\n");
    sb.append("    pickupStatus: ").append(toIndentedString(pickupStatus)).append("\n");
    sb.append("    barcode: ").append(toIndentedString(barcode)).append("\n");
    sb.append("    deferred: ").append(toIndentedString(deferred)).append("\n");
    sb.append("    deliveryAddress: ").append(toIndentedString(deliveryAddress)).append("\n");
    sb.append("    deliveryPartner: ").append(toIndentedString(deliveryPartner)).append("\n");
    sb.append("    deliveryTime: ").append(toIndentedString(deliveryTime)).append("\n");
    sb.append("    pickupTime: ").append(toIndentedString(pickupTime)).append("\n");
    sb.append("    pickupLocation: ").append(toIndentedString(pickupLocation)).append("\n");
    sb.append("    paymentDetails: ").append(toIndentedString(paymentDetails)).append("\n");
    sb.append("    paymentMode: ").append(toIndentedString(paymentMode)).append("\n");
    sb.append("    favoriteId: ").append(toIndentedString(favoriteId)).append("\n");
    sb.append("    pointsEarned: ").append(toIndentedString(pointsEarned)).append("\n");
    sb.append("    savingsTotal: ").append(toIndentedString(savingsTotal)).append("\n");
    sb.append("    containerDepositFees: ").append(toIndentedString(containerDepositFees)).append("\n");
    sb.append("    undiscountedPrice: ").append(toIndentedString(undiscountedPrice)).append("\n");
    sb.append("    orderTotal: ").append(toIndentedString(orderTotal)).append("\n");
    // Collections and nested DTOs pass through toIndentedString, so any line breaks in their own
    // toString output are indented to sit under this field.
    sb.append("    items: ").append(toIndentedString(items)).append("\n");
    sb.append("    suborders: ").append(toIndentedString(suborders)).append("\n");
    sb.append("    orderSummary: ").append(toIndentedString(orderSummary)).append("\n");
    sb.append("    orderRefundClaim: ").append(toIndentedString(orderRefundClaim)).append("\n");
    sb.append("    orderDescription: ").append(toIndentedString(orderDescription)).append("\n");
    sb.append("    orderTitle: ").append(toIndentedString(orderTitle)).append("\n");
    sb.append("    orderImage: ").append(toIndentedString(orderImage)).append("\n");
    sb.append("    combinedOrderPayments: ").append(toIndentedString(combinedOrderPayments)).append("\n");
    sb.append("    isRefundable: ").append(toIndentedString(isRefundable)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null turns into the text null rather than throwing, since o.toString would fail on a null
    // reference.
    if (o == null) {
      return "null";
    }
    // Each line break gains four spaces after it. The text a, line break, b becomes a, line break,
    // four spaces, b, so nested blocks sit one level deeper while the first line stays in place.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Public, static and mutable, so these sets are shared by every instance. A change made anywhere
   * alters what validateJsonElement demands for all later calls.
   */
  public static HashSet<String> openapiFields;
  /**
   * validateJsonElement reads this set both for the null-input error and for the per-key presence
   * loop.
   */
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Thirty-two keys go into openapiFields, one for each field except isRefundable. That key is
    // supplied only in the addAndNewSet call below.
    openapiFields.add("orderNumber");
    openapiFields.add("storeNumber");
    openapiFields.add("orderType");
    openapiFields.add("orderingSystem");
    openapiFields.add("orderTime");
    openapiFields.add("orderState");
    openapiFields.add("orderStatusMessage");
    openapiFields.add("elvetroStatus");
    openapiFields.add("pickupStatus");
    openapiFields.add("barcode");
    openapiFields.add("deferred");
    openapiFields.add("deliveryAddress");
    openapiFields.add("deliveryPartner");
    openapiFields.add("deliveryTime");
    openapiFields.add("pickupTime");
    openapiFields.add("pickupLocation");
    openapiFields.add("paymentDetails");
    openapiFields.add("paymentMode");
    openapiFields.add("favoriteId");
    openapiFields.add("pointsEarned");
    openapiFields.add("savingsTotal");
    openapiFields.add("containerDepositFees");
    openapiFields.add("undiscountedPrice");
    openapiFields.add("orderTotal");
    openapiFields.add("items");
    openapiFields.add("suborders");
    openapiFields.add("orderSummary");
    openapiFields.add("orderRefundClaim");
    openapiFields.add("orderDescription");
    openapiFields.add("orderTitle");
    openapiFields.add("orderImage");
    openapiFields.add("combinedOrderPayments");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields,"isRefundable");
    // Every key in openapiRequiredFields becomes mandatory in validateJsonElement. HashSet.add
    // ignores a key that is already present, so repeating one here changes nothing.
    openapiRequiredFields.add("orderNumber");
    openapiRequiredFields.add("orderType");
    openapiRequiredFields.add("orderTime");
    openapiRequiredFields.add("orderState");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to OrderMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null input is rejected when any required field exists, with an IllegalArgumentException.
      // That exception is unchecked, so callers catching only the declared IOException will not
      // catch it.
      if (jsonElement == null) {
        if (!OrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          // The message prints the whole required set, whose order follows HashSet iteration
          // rather than declaration order.
          throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", OrderMDTO.openapiRequiredFields.toString(), " in OrderMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : OrderMDTO.openapiRequiredFields) {
        // JsonObject.get returns null only for an absent key. A key present with JSON null yields
        // JsonNull and passes this check. getAsJsonObject throws IllegalStateException when the
        // input is an array or primitive rather than an object.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // Reached only after every required key was found, so the unguarded get calls on required
        // keys below cannot return null.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // No absence guard is needed because orderType is in openapiRequiredFields. A value of JSON
      // null still fails here, since JsonNull is not primitive. Numbers and booleans count as
      // primitive, so "orderType": 5 passes.
      if (!jsonObj.get("orderType").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `orderType` to be a primitive type in the JSON string but got `", jsonObj.get("orderType").toString(), "`"));
      }
      // Pattern for optional string keys: an absent key or JSON null is skipped, a primitive
      // passes, and an object or array throws naming the key and its raw value.
      if ((jsonObj.get("orderingSystem") != null && !jsonObj.get("orderingSystem").isJsonNull()) && !jsonObj.get("orderingSystem").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `orderingSystem` to be a primitive type in the JSON string but got `", jsonObj.get("orderingSystem").toString(), "`"));
      }
      // Same rule as orderType. It relies on orderState having been confirmed present by the
      // required-field loop above.
      if (!jsonObj.get("orderState").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `orderState` to be a primitive type in the JSON string but got `", jsonObj.get("orderState").toString(), "`"));
      }
      if ((jsonObj.get("orderStatusMessage") != null && !jsonObj.get("orderStatusMessage").isJsonNull()) && !jsonObj.get("orderStatusMessage").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `orderStatusMessage` to be a primitive type in the JSON string but got `", jsonObj.get("orderStatusMessage").toString(), "`"));
      }
      if ((jsonObj.get("elvetroStatus") != null && !jsonObj.get("elvetroStatus").isJsonNull()) && !jsonObj.get("elvetroStatus").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `elvetroStatus` to be a primitive type in the JSON string but got `", jsonObj.get("elvetroStatus").toString(), "`"));
      }
      if ((jsonObj.get("pickupStatus") != null && !jsonObj.get("pickupStatus").isJsonNull()) && !jsonObj.get("pickupStatus").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `pickupStatus` to be a primitive type in the JSON string but got `", jsonObj.get("pickupStatus").toString(), "`"));
      }
      // Only the JSON kind is checked. A barcode longer than the getter's 16-character Size limit
      // passes this validator.
      if ((jsonObj.get("barcode") != null && !jsonObj.get("barcode").isJsonNull()) && !jsonObj.get("barcode").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `barcode` to be a primitive type in the JSON string but got `", jsonObj.get("barcode").toString(), "`"));
      }
      // validate the optional field `deliveryAddress`
      if (jsonObj.get("deliveryAddress") != null && !jsonObj.get("deliveryAddress").isJsonNull()) {
        // The nested validator throws its own errors. The first problem found inside the address
        // ends the whole validation.
        AddressMDTO.validateJsonElement(jsonObj.get("deliveryAddress"));
      }
      if ((jsonObj.get("deliveryPartner") != null && !jsonObj.get("deliveryPartner").isJsonNull()) && !jsonObj.get("deliveryPartner").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `deliveryPartner` to be a primitive type in the JSON string but got `", jsonObj.get("deliveryPartner").toString(), "`"));
      }
      if ((jsonObj.get("pickupLocation") != null && !jsonObj.get("pickupLocation").isJsonNull()) && !jsonObj.get("pickupLocation").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `pickupLocation` to be a primitive type in the JSON string but got `", jsonObj.get("pickupLocation").toString(), "`"));
      }
      // validate the optional field `paymentDetails`
      if (jsonObj.get("paymentDetails") != null && !jsonObj.get("paymentDetails").isJsonNull()) {
        // Only a present, non-null paymentDetails is validated. Number, boolean, time and map keys
        // such as storeNumber, orderTime, savingsTotal and suborders get no check in this method.
        PaymentDetailsMDTO.validateJsonElement(jsonObj.get("paymentDetails"));
      }
      if ((jsonObj.get("paymentMode") != null && !jsonObj.get("paymentMode").isJsonNull()) && !jsonObj.get("paymentMode").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `paymentMode` to be a primitive type in the JSON string but got `", jsonObj.get("paymentMode").toString(), "`"));
      }
      // ensure the optional json data is an array if present
      if (jsonObj.get("items") != null && !jsonObj.get("items").isJsonNull()) {
        // getAsJsonArray looks up the same key again and returns it as a JsonArray for the
        // per-element loop below.
        JsonArray jsonArrayitems = jsonObj.getAsJsonArray("items");
        if (jsonArrayitems != null) {
          // ensure the json data is an array
          if (!jsonObj.get("items").isJsonArray()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `items` to be an array in the JSON string but got `", jsonObj.get("items").toString(), "`"));
          }

          // validate the optional field `items` (array)
          for (int i = 0; i < jsonArrayitems.size(); i++) {
            // Elements are validated in index order. The first invalid element throws and the
            // remaining elements are not examined; an empty array passes.
            ItemMDTO.validateJsonElement(jsonArrayitems.get(i));
          };
        }
      }
      // ensure the optional json data is an array if present
      if (jsonObj.get("orderSummary") != null && !jsonObj.get("orderSummary").isJsonNull()) {
        // orderSummary follows the same array pattern as items, with each element passed to
        // PriceLineItemMDTO's validator.
        JsonArray jsonArrayorderSummary = jsonObj.getAsJsonArray("orderSummary");
        if (jsonArrayorderSummary != null) {
          // ensure the json data is an array
          if (!jsonObj.get("orderSummary").isJsonArray()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `orderSummary` to be an array in the JSON string but got `", jsonObj.get("orderSummary").toString(), "`"));
          }

          // validate the optional field `orderSummary` (array)
          for (int i = 0; i < jsonArrayorderSummary.size(); i++) {
            PriceLineItemMDTO.validateJsonElement(jsonArrayorderSummary.get(i));
          };
        }
      }
      // validate the optional field `orderRefundClaim`
      if (jsonObj.get("orderRefundClaim") != null && !jsonObj.get("orderRefundClaim").isJsonNull()) {
        // A refund claim object is checked only when present and not JSON null.
        OrderRefundClaimMDTO.validateJsonElement(jsonObj.get("orderRefundClaim"));
      }
      if ((jsonObj.get("orderDescription") != null && !jsonObj.get("orderDescription").isJsonNull()) && !jsonObj.get("orderDescription").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `orderDescription` to be a primitive type in the JSON string but got `", jsonObj.get("orderDescription").toString(), "`"));
      }
      if ((jsonObj.get("orderTitle") != null && !jsonObj.get("orderTitle").isJsonNull()) && !jsonObj.get("orderTitle").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `orderTitle` to be a primitive type in the JSON string but got `", jsonObj.get("orderTitle").toString(), "`"));
      }
      if ((jsonObj.get("orderImage") != null && !jsonObj.get("orderImage").isJsonNull()) && !jsonObj.get("orderImage").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `orderImage` to be a primitive type in the JSON string but got `", jsonObj.get("orderImage").toString(), "`"));
      }
      // ensure the optional json data is an array if present
      if (jsonObj.get("combinedOrderPayments") != null && !jsonObj.get("combinedOrderPayments").isJsonNull()) {
        // Same array pattern. The element count is not compared with the four-payment limit
        // declared on the getter.
        JsonArray jsonArraycombinedOrderPayments = jsonObj.getAsJsonArray("combinedOrderPayments");
        if (jsonArraycombinedOrderPayments != null) {
          // ensure the json data is an array
          if (!jsonObj.get("combinedOrderPayments").isJsonArray()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `combinedOrderPayments` to be an array in the JSON string but got `", jsonObj.get("combinedOrderPayments").toString(), "`"));
          }

          // validate the optional field `combinedOrderPayments` (array)
          for (int i = 0; i < jsonArraycombinedOrderPayments.size(); i++) {
            // Each payment element reuses the validator applied to the single paymentDetails field
            // above.
            PaymentDetailsMDTO.validateJsonElement(jsonArraycombinedOrderPayments.get(i));
          };
        }
      }
  }

	/**
	 * Parses with the Gson instance JSON.getGson() returns. Gson's fromJson(String) yields null
	 * for a null or empty string and reports malformed JSON with unchecked exceptions, not the
	 * declared IOException.
	 */
	public static OrderMDTO fromJson(String jsonString) throws IOException {
		return JSON.getGson().fromJson(jsonString, OrderMDTO.class);
	}

	/**
	 * Serializes through the same shared Gson, so the keys written are the SerializedName values.
	 */
	public String toJson() {
		return JSON.getGson().toJson(this);
	}

  @Override
  public int describeContents() {
    // Returning 0 tells Android the parcel holds no file descriptors or other special objects.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Write order is the wire format. The Parcel constructor reads the same 33 values in this
    // exact sequence, so adding, removing or reordering a field must be mirrored there. writeValue
    // tags each value's type, which lets nulls round-trip as null.
    out.writeValue(orderNumber);
    out.writeValue(storeNumber);
    out.writeValue(orderType);
    out.writeValue(orderingSystem);
    out.writeValue(orderTime);
    out.writeValue(orderState);
    out.writeValue(orderStatusMessage);
    out.writeValue(elvetroStatus);
    out.writeValue(pickupStatus);
    out.writeValue(barcode);
    out.writeValue(deferred);
    out.writeValue(deliveryAddress);
    out.writeValue(deliveryPartner);
    out.writeValue(deliveryTime);
    out.writeValue(pickupTime);
    out.writeValue(pickupLocation);
    out.writeValue(paymentDetails);
    out.writeValue(paymentMode);
    out.writeValue(favoriteId);
    out.writeValue(pointsEarned);
    out.writeValue(savingsTotal);
    out.writeValue(containerDepositFees);
    out.writeValue(undiscountedPrice);
    out.writeValue(orderTotal);
    // writeValue writes a List element by element, so each ItemMDTO must be a type Parcel can
    // write, or writing throws at runtime.
    out.writeValue(items);
    out.writeValue(suborders);
    out.writeValue(orderSummary);
    out.writeValue(orderRefundClaim);
    out.writeValue(orderDescription);
    out.writeValue(orderTitle);
    out.writeValue(orderImage);
    out.writeValue(combinedOrderPayments);
    out.writeValue(isRefundable);
  }

  /**
   * Rebuilds an order by reading values positionally. Each readValue consumes the next value
   * writeToParcel wrote, so one mismatch shifts every later field.
   */
  public OrderMDTO(Parcel in) {
    // A null class loader is enough for strings and boxed numbers and booleans. Custom types below
    // pass their own class loader so Parcel can resolve their classes.
    orderNumber = (Long) in.readValue(null);
    storeNumber = (Integer) in.readValue(null);
    orderType = (String) in.readValue(null);
    orderingSystem = (String) in.readValue(null);
    // The class loader is used to resolve the stored class when the value was written as
    // Serializable or Parcelable.
    orderTime = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
    orderState = (String) in.readValue(null);
    orderStatusMessage = (String) in.readValue(null);
    elvetroStatus = (String) in.readValue(null);
    pickupStatus = (String) in.readValue(null);
    barcode = (String) in.readValue(null);
    deferred = (Boolean) in.readValue(null);
    deliveryAddress = (AddressMDTO) in.readValue(AddressMDTO.class.getClassLoader());
    deliveryPartner = (String) in.readValue(null);
    deliveryTime = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
    pickupTime = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
    pickupLocation = (String) in.readValue(null);
    paymentDetails = (PaymentDetailsMDTO) in.readValue(PaymentDetailsMDTO.class.getClassLoader());
    paymentMode = (String) in.readValue(null);
    favoriteId = (Integer) in.readValue(null);
    pointsEarned = (Integer) in.readValue(null);
    savingsTotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    containerDepositFees = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    undiscountedPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    orderTotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    // readValue returns a plain list whose element types are not checked by this raw cast. An
    // unexpected element type only fails later, as a ClassCastException when it is read.
    items = (List) in.readValue(ItemMDTO.class.getClassLoader());
    // The map comes back as a raw Map. Its values are resolved through SuborderMDTO's class loader
    // and are not type-checked by the cast.
    suborders = (Map) in.readValue(SuborderMDTO.class.getClassLoader());
    orderSummary = (List) in.readValue(PriceLineItemMDTO.class.getClassLoader());
    orderRefundClaim = (OrderRefundClaimMDTO) in.readValue(OrderRefundClaimMDTO.class.getClassLoader());
    orderDescription = (String) in.readValue(null);
    orderTitle = (String) in.readValue(null);
    orderImage = (String) in.readValue(null);
    combinedOrderPayments = (List) in.readValue(PaymentDetailsMDTO.class.getClassLoader());
    // This last read pairs with the last write of isRefundable. Any extra or missing read before
    // it leaves this field holding another field's value or failing the cast.
    isRefundable = (Boolean) in.readValue(null);
  }
  
  /**
   * Android's unparceling looks up this public static CREATOR field by name to rebuild instances.
   * The object here comes from ParcelCreator.
   */
  public static final Parcelable.Creator<OrderMDTO> CREATOR =
    new ParcelCreator(13);
}
