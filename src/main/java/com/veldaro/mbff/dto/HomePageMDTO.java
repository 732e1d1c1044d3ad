/*
 * Holds one home-page response: loyalty tier, spendable points, delivered content items, offer
 * counts, user name, orders and partial errors. Instances are built with fluent setters that
 * return this, from JSON through the shared Gson in JSON and the nested adapter factory, or from
 * an Android Parcel. validateJsonElement checks a parsed JSON tree against the required-key set
 * filled in the static block, and hands each array element to that element type's own validator.
 * The Parcel constructor must read the eight values in exactly the order writeToParcel writes
 * them.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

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
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HomePageMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_LOYALTY_TIER = "loyaltyTier";

  @SerializedName(SERIALIZED_NAME_LOYALTY_TIER)
  private String loyaltyTier;

  public static final String SERIALIZED_NAME_SPENDABLE_POINTS = "spendablePoints";

  @SerializedName(SERIALIZED_NAME_SPENDABLE_POINTS)
  private Integer spendablePoints;

  public static final String SERIALIZED_NAME_HOME_PAGE_CONTENT = "homePageContent";

  @SerializedName(SERIALIZED_NAME_HOME_PAGE_CONTENT)
  private List<DeliveredContentMDTO> homePageContent;

  public static final String SERIALIZED_NAME_OFFERS_COUNT = "offersCount";

  /*
   * Number of new offers available
   */
  @Deprecated
  @SerializedName(SERIALIZED_NAME_OFFERS_COUNT)
  private Integer offersCount;

  public static final String SERIALIZED_NAME_UNREAD_OFFER_COUNTS = "unreadOfferCounts";

  /*
   * Unread fuel and store offer counts
   */
  @SerializedName(SERIALIZED_NAME_UNREAD_OFFER_COUNTS)
  private Map<String, Integer> unreadOfferCounts;

  public static final String SERIALIZED_NAME_USERNAME = "username";

  /*
   * Name of the user
   */
  @SerializedName(SERIALIZED_NAME_USERNAME)
  private String username;

  public static final String SERIALIZED_NAME_ORDERS = "orders";

  /*
   * The user orders that are displayed in the home page
   */
  @SerializedName(SERIALIZED_NAME_ORDERS)
  private List<OrderMDTO> orders;

  public static final String SERIALIZED_NAME_PARTIAL_ERRORS = "partialErrors";

  @SerializedName(SERIALIZED_NAME_PARTIAL_ERRORS)
  private List<PartialErrorMDTO> partialErrors;

  public HomePageMDTO() {
  }

  /**
   * Rebuilds an instance from a Parcel. The plain String, Integer and Map values are read with a
   * null class loader. Each list is read with its element class's loader so that the custom items
   * inside it can be unparcelled. Reading out of order would hand a value of one type to a cast of
   * another and fail with ClassCastException.
   */
  public HomePageMDTO(Parcel in) {
    loyaltyTier = (String) in.readValue(null);
    spendablePoints = (Integer) in.readValue(null);
    // The cast is unchecked: only the List type is real at runtime, so an element of the wrong
    // type would surface later, when an item is used.
    homePageContent = (List<DeliveredContentMDTO>) in.readValue(DeliveredContentMDTO.class.getClassLoader());
    offersCount = (Integer) in.readValue(null);
    unreadOfferCounts = (Map<String, Integer>) in.readValue(null);
    username = (String) in.readValue(null);
    orders = (List<OrderMDTO>) in.readValue(OrderMDTO.class.getClassLoader());
    partialErrors = (List<PartialErrorMDTO>) in.readValue(PartialErrorMDTO.class.getClassLoader());
  }

  /**
   * Fluent setter that returns this so calls can be chained, e.g. new
   * HomePageMDTO().loyaltyTier("gold").spendablePoints(120).
   */
  public HomePageMDTO loyaltyTier(String loyaltyTier) {
    
    this.loyaltyTier = loyaltyTier;
    return this;
  }

   /**
   * A loyalty tier for the customer
   * @return loyaltyTier
  **/
  @Nonnull
  @NotNull
  public String getLoyaltyTier() {
    // The @Nonnull and @NotNull annotations only declare a contract for validators and tools; this
    // getter still returns null when the field was never set.
    return loyaltyTier;
  }


  public void setLoyaltyTier(String loyaltyTier) {
    this.loyaltyTier = loyaltyTier;
  }


  public HomePageMDTO spendablePoints(Integer spendablePoints) {
    
    this.spendablePoints = spendablePoints;
    return this;
  }

   /**
   * Spendable points in the user&#39;s account
   * @return spendablePoints
  **/
  @Nonnull
  @NotNull
  public Integer getSpendablePoints() {
    return spendablePoints;
  }


  public void setSpendablePoints(Integer spendablePoints) {
    this.spendablePoints = spendablePoints;
  }


  public HomePageMDTO homePageContent(List<DeliveredContentMDTO> homePageContent) {
    
    this.homePageContent = homePageContent;
    return this;
  }

  /**
   * Creates the list on the first call, so the item can be added even when homePageContent was
   * never set. A list passed in earlier is added to directly, so an unmodifiable list there would
   * reject the add.
   */
  public HomePageMDTO addHomePageContentItem(DeliveredContentMDTO homePageContentItem) {
    if (this.homePageContent == null) {
      this.homePageContent = new ArrayList<>();
    }
    this.homePageContent.add(homePageContentItem);
    return this;
  }

   /**
   * Get homePageContent
   * @return homePageContent
  **/
  @Nonnull
  @NotNull
  @Valid
  @Size(max=100000) public List<DeliveredContentMDTO> getHomePageContent() {
    // @Size(max=100000) is enforced only when a Bean Validation engine checks the object; the
    // getter itself imposes no limit.
    return homePageContent;
  }


  public void setHomePageContent(List<DeliveredContentMDTO> homePageContent) {
    this.homePageContent = homePageContent;
  }


  @Deprecated
  public HomePageMDTO offersCount(Integer offersCount) {
    
    this.offersCount = offersCount;
    return this;
  }

   /**
   * Number of new offers available
   * @return offersCount
  **/
  @Deprecated
  @Nonnull
  @NotNull
  public Integer getOffersCount() {
    return offersCount;
  }


  @Deprecated
  public void setOffersCount(Integer offersCount) {
    this.offersCount = offersCount;
  }


  public HomePageMDTO unreadOfferCounts(Map<String, Integer> unreadOfferCounts) {
    
    this.unreadOfferCounts = unreadOfferCounts;
    return this;
  }

  /**
   * Creates a HashMap on the first call. Putting the same key twice keeps only the later count,
   * e.g. put("fuel", 2) then put("fuel", 5) leaves fuel at 5.
   */
  public HomePageMDTO putUnreadOfferCountsItem(String key, Integer unreadOfferCountsItem) {
    if (this.unreadOfferCounts == null) {
      this.unreadOfferCounts = new HashMap<>();
    }
    this.unreadOfferCounts.put(key, unreadOfferCountsItem);
    return this;
  }

   /**
   * Unread fuel and store offer counts
   * @return unreadOfferCounts
  **/
  @Nullable
  public Map<String, Integer> getUnreadOfferCounts() {
    // Unlike the required getters, this one is marked @Nullable, because the map is absent until
    // set or read from input.
    return unreadOfferCounts;
  }


  public void setUnreadOfferCounts(Map<String, Integer> unreadOfferCounts) {
    this.unreadOfferCounts = unreadOfferCounts;
  }


  public HomePageMDTO username(String username) {
    
    this.username = username;
    return this;
  }

   /**
   * Name of the user
   * @return username
  **/
  @Nonnull
  @NotNull
  public String getUsername() {
    return username;
  }


  public void setUsername(String username) {
    this.username = username;
  }


  public HomePageMDTO orders(List<OrderMDTO> orders) {
    
    this.orders = orders;
    return this;
  }

  /**
   * Same lazy creation as the other add methods: the first call makes an ArrayList, and later
   * calls append in call order.
   */
  public HomePageMDTO addOrdersItem(OrderMDTO ordersItem) {
    if (this.orders == null) {
      this.orders = new ArrayList<>();
    }
    this.orders.add(ordersItem);
    return this;
  }

   /**
   * The user orders that are displayed in the home page
   * @return orders
  **/
  @Nullable
  @Valid
  @Size(max=100000) public List<OrderMDTO> getOrders() {
    return orders;
  }


  public void setOrders(List<OrderMDTO> orders) {
    this.orders = orders;
  }


  public HomePageMDTO partialErrors(List<PartialErrorMDTO> partialErrors) {
    
    this.partialErrors = partialErrors;
    return this;
  }

  public HomePageMDTO addPartialErrorsItem(PartialErrorMDTO partialErrorsItem) {
    if (this.partialErrors == null) {
      this.partialErrors = new ArrayList<>();
    }
    this.partialErrors.add(partialErrorsItem);
    return this;
  }

   /**
   * Get partialErrors
   * @return partialErrors
  **/
  @Nullable
  @Valid
  @Size(max=100000) public List<PartialErrorMDTO> getPartialErrors() {
    return partialErrors;
  }


  public void setPartialErrors(List<PartialErrorMDTO> partialErrors) {
    this.partialErrors = partialErrors;
  }


  /**
   * Return true if this HomePageMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means an instance never equals an instance of a subclass, even when
    // all fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HomePageMDTO homePageMDTO = (HomePageMDTO) o;
    // Compares all eight fields with Objects.equals, so two nulls count as equal. Lists are
    // compared element by element, in order.
    return Objects.equals(this.loyaltyTier, homePageMDTO.loyaltyTier) &&
        Objects.equals(this.spendablePoints, homePageMDTO.spendablePoints) &&
        Objects.equals(this.homePageContent, homePageMDTO.homePageContent) &&
        Objects.equals(this.offersCount, homePageMDTO.offersCount) &&
        Objects.equals(this.unreadOfferCounts, homePageMDTO.unreadOfferCounts) &&
        Objects.equals(this.username, homePageMDTO.username) &&
        Objects.equals(this.orders, homePageMDTO.orders) &&
        Objects.equals(this.partialErrors, homePageMDTO.partialErrors);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal objects hash alike; adding a
    // field means updating both methods.
    return Objects.hash(loyaltyTier, spendablePoints, homePageContent, offersCount, unreadOfferCounts, username, orders, partialErrors);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HomePageMDTO {\n");
    sb.append("    loyaltyTier: ").append(toIndentedString(loyaltyTier)).append("\n");
    sb.append("    spendablePoints: ").append(toIndentedString(spendablePoints)).append("\n");
    sb.append("    homePageContent: ").append(toIndentedString(homePageContent)).append("\n");
    sb.append("    offersCount: ").append(toIndentedString(offersCount)).append("\n");
    sb.append("    unreadOfferCounts: ").append(toIndentedString(unreadOfferCounts)).append("\n");
    sb.append("    username: ").append(toIndentedString(username)).append("\n");
    sb.append("    orders: ").append(toIndentedString(orders)).append("\n");
    sb.append("    partialErrors: ").append(toIndentedString(partialErrors)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first of a nested value's text, so multi-line child output
    // nests under its label: "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  public String toJson() {
    // Uses the shared Gson from JSON, so any adapters registered there, such as the nested
    // factory, take part in serialization.
    return JSON.getGson().toJson(this);
  }

  public static HomePageMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, HomePageMDTO.class);
  }

    /**
     * Both sets are public, static and mutable, and they are filled once when the class loads;
     * validateJsonElement reads the required set.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("loyaltyTier");
        openapiFields.add("spendablePoints");
        openapiFields.add("homePageContent");
        openapiFields.add("offersCount");
        openapiFields.add("unreadOfferCounts");
        openapiFields.add("username");
        openapiFields.add("orders");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "partialErrors");
        openapiRequiredFields.add("loyaltyTier");
        openapiRequiredFields.add("spendablePoints");
        openapiRequiredFields.add("homePageContent");
        openapiRequiredFields.add("offersCount");
        openapiRequiredFields.add("username");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to HomePageMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element fails at once, naming every required key, whenever the required set is
        // non-empty.
        if (jsonElement == null) {
            if (!HomePageMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(String.format("The required field(s) %s in HomePageMDTO is not found in the empty JSON string", HomePageMDTO.openapiRequiredFields.toString()));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : HomePageMDTO.openapiRequiredFields) {
            // Only an absent key fails here. A key present with JSON null yields JsonNull, not
            // null, so it passes this check, e.g. {"loyaltyTier": null, ...}, and is caught by the
            // type checks below.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }
          // getAsJsonObject throws IllegalStateException if the element is an array or a primitive
          // rather than an object.
          JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A JSON null for loyaltyTier is not a primitive and fails here; numbers and booleans are
      // primitives, so they pass.
      if (!jsonObj.get("loyaltyTier").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `loyaltyTier` to be a primitive type in the JSON string but got `%s`", jsonObj.get("loyaltyTier").toString()));
      }
      // ensure the json data is an array
      if (!jsonObj.get("homePageContent").isJsonArray()) {
        throw new IllegalArgumentException(String.format("Expected the field `homePageContent` to be an array in the JSON string but got `%s`", jsonObj.get("homePageContent").toString()));
      }
      // validate the required field `homePageContent` (array)
      JsonArray jsonArrayhomePageContent = jsonObj.getAsJsonArray("homePageContent");
      for (int i = 0; i < jsonArrayhomePageContent.size(); i++) {
        // Each content item is checked by DeliveredContentMDTO's own validator, so an error in any
        // element aborts the whole validation.
        DeliveredContentMDTO.validateJsonElement(jsonArrayhomePageContent.get(i));
      };
      
      // As with loyaltyTier, only the JSON kind is checked: "username": 42 is a primitive and
      // passes, while null or an object fails.
      if (!jsonObj.get("username").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `username` to be a primitive type in the JSON string but got `%s`", jsonObj.get("username").toString()));
      }
      // validate the optional field `orders` (array)
      if (jsonObj.get("orders") != null && !jsonObj.get("orders").isJsonNull()) {
          JsonArray jsonArrayorders = jsonObj.getAsJsonArray("orders");
      if (jsonArrayorders != null) {
          // ensure the json data is an array
          if (!jsonObj.get("orders").isJsonArray()) {
            throw new IllegalArgumentException(String.format("Expected the field `orders` to be an array in the JSON string but got `%s`", jsonObj.get("orders").toString()));
          }

          // validate the optional field `orders` (array)
          for (int i = 0; i < jsonArrayorders.size(); i++) {
            OrderMDTO.validateJsonElement(jsonArrayorders.get(i));
          };
      }
      }
      // validate the optional field `partialErrors` (array)
      if (jsonObj.get("partialErrors") != null && !jsonObj.get("partialErrors").isJsonNull()) {
          JsonArray jsonArraypartialErrors = jsonObj.getAsJsonArray("partialErrors");
      if (jsonArraypartialErrors != null) {
          // ensure the json data is an array
          if (!jsonObj.get("partialErrors").isJsonArray()) {
            throw new IllegalArgumentException(String.format("Expected the field `partialErrors` to be an array in the JSON string but got `%s`", jsonObj.get("partialErrors").toString()));
          }

          // validate the optional field `partialErrors` (array)
          for (int i = 0; i < jsonArraypartialErrors.size(); i++) {
            PartialErrorMDTO.validateJsonElement(jsonArraypartialErrors.get(i));
          };
      }
      }
    }

  /**
   * Gson asks this factory about every type. Returning null for unrelated types lets Gson try the
   * next factory. getDelegateAdapter skips this factory when it looks up the reflective adapter,
   * which avoids infinite recursion. nullSafe maps JSON null to a Java null and back without
   * calling the wrapped adapter.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           if (!HomePageMDTO.class.isAssignableFrom(type.getRawType())) {
             return null; // this class only serializes 'HomePageMDTO' and its subtypes
          }
          final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
          final TypeAdapter<HomePageMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(HomePageMDTO.class));

          return (TypeAdapter<T>) new HomePageAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<HomePageMDTO> CREATOR = new CreatorFactory(5);

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // Write order must match the read order in the Parcel constructor; a field added here must be
    // read in the same position there.
    out.writeValue(loyaltyTier);
    out.writeValue(spendablePoints);
    out.writeValue(homePageContent);
    out.writeValue(offersCount);
    out.writeValue(unreadOfferCounts);
    out.writeValue(username);
    out.writeValue(orders);
    out.writeValue(partialErrors);
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors or other special objects are written.
    return 0;
  }
}
