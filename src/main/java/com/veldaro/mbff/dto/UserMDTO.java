/*
 * Holds one user record as a mutable bean that Gson maps to and from JSON through the
 * @SerializedName keys, and that Android can pass between components in a Parcel.
 * validateJsonElement checks a raw JsonElement on its own. It requires four keys, checks that
 * string fields are JSON primitives and that the favourites field is an array, and hands nested
 * objects to their own MDTO validators. fromJson and toJson delegate to the shared Gson from
 * JSON.getGson(). writeToParcel and the Parcel constructor must visit the nineteen fields in the
 * same order, since values in a Parcel carry no names.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.CollectionHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.ParcelCreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class UserMDTO implements Parcelable
{
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; the creator
     * instance comes from ParcelCreatorFactory.
     */
    public static final Creator<UserMDTO> CREATOR = new ParcelCreatorFactory(18);

    public static final String SERIALIZED_NAME_AGE_VERIFICATION_STATUS = "ageVerificationStatus";
    public static final String SERIALIZED_NAME_BIOMETRICS_ENABLED = "biometricsEnabled";
    public static final String SERIALIZED_NAME_DATE_OF_BIRTH = "dateOfBirth";
    public static final String SERIALIZED_NAME_EMAIL_ADDRESS = "emailAddress";
    public static final String SERIALIZED_NAME_EMAIL_VALIDATED = "emailValidated";
    public static final String SERIALIZED_NAME_EMPLOYEE_STATUS = "employeeStatus";
    public static final String SERIALIZED_NAME_EV_CUSTOMER = "evCustomer";
    public static final String SERIALIZED_NAME_FIRST_NAME = "firstName";
    public static final String SERIALIZED_NAME_FUEL_RECEIPT_EMAIL_OPT_OUT = "fuelReceiptEmailOptOut";
    public static final String SERIALIZED_NAME_LAST_NAME = "lastName";
    public static final String SERIALIZED_NAME_LOYALTY_CARD = "loyaltyCard";
    public static final String SERIALIZED_NAME_LOYALTY_ID = "loyaltyId";
    public static final String SERIALIZED_NAME_PASSWORD = "password";
    public static final String SERIALIZED_NAME_PHONE = "phone";
    public static final String SERIALIZED_NAME_STORE_FAVORITES = "storeFavorites";
    public static final String SERIALIZED_NAME_TEXT_MESSAGES = "textMessages";
    public static final String SERIALIZED_NAME_TRUCK_DIESEL_CUSTOMER = "truckDieselCustomer";
    public static final String SERIALIZED_NAME_USER_ADDRESS = "userAddress";
    public static final String SERIALIZED_NAME_USER_ID = "userId";

    /**
     * Both sets are public, static and mutable, so a change made to them anywhere is seen by every
     * later caller, including validateJsonElement's null check.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;
    static {
        // Eighteen of the nineteen keys are added here; textMessages is not added to openapiFields
        // directly.
        openapiFields = new HashSet<>();
        openapiFields.add("ageVerificationStatus");
        openapiFields.add("dateOfBirth");
        openapiFields.add("emailAddress");
        openapiFields.add("emailValidated");
        openapiFields.add("firstName");
        openapiFields.add("lastName");
        openapiFields.add("loyaltyCard");
        openapiFields.add("loyaltyId");
        openapiFields.add("password");
        openapiFields.add("phone");
        openapiFields.add("biometricsEnabled");
        openapiFields.add("userAddress");
        openapiFields.add("userId");
        openapiFields.add("storeFavorites");
        openapiFields.add("employeeStatus");
        openapiFields.add("truckDieselCustomer");
        openapiFields.add("evCustomer");
        openapiFields.add("fuelReceiptEmailOptOut");

        // openapiRequiredFields is built by CollectionHelper.addAndNewSet from openapiFields and
        // the textMessages key, and then gets the four keys that validateJsonElement also checks
        // by name.
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "textMessages");
        openapiRequiredFields.add("emailAddress");
        openapiRequiredFields.add("firstName");
        openapiRequiredFields.add("lastName");
        openapiRequiredFields.add("userId");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to UserMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
            // A null element is rejected whenever openapiRequiredFields has any entries, and the
            // message names the whole set.
            if (jsonElement == null) {
                if (!UserMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", UserMDTO.openapiRequiredFields.toString(), " in UserMDTO is not found in the empty JSON string"));
                }
            }

        // Gson's getAsJsonObject throws IllegalStateException when the element is a JSON array, a
        // primitive or JSON null rather than an object, so such input never reaches the field
        // checks.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // This loop checks presence only, and its four keys are written out here rather than read
        // from openapiRequiredFields. A key present with JSON null passes, because get returns
        // JsonNull, not null. For the three string keys the isJsonPrimitive checks below then
        // reject it: {"emailAddress":null,...} fails with the primitive-type message. userId gets
        // no type check in this method.
        for (String requiredField : new String[] {"emailAddress", "firstName", "lastName", "userId"}) {
            if (jsonObj.get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field `", requiredField, "` is not found in the JSON string"));
            }
        }
        // Nested objects are checked only when present and not JSON null; the nested validator
        // decides what it accepts and may throw IOException, which is why this method declares it.
        if (jsonObj.get("ageVerificationStatus") != null && !jsonObj.get("ageVerificationStatus").isJsonNull()) {
            AgeVerificationStatusMDTO.validateJsonElement(jsonObj.get("ageVerificationStatus"));
        }
            // Optional string fields accept absence or JSON null, and any object or array is
            // rejected with its JSON text in the message. Numbers and booleans are primitives too,
            // so {"dateOfBirth":5} passes this check.
            if (jsonObj.get("dateOfBirth") != null && !jsonObj.get("dateOfBirth").isJsonNull() && !jsonObj.get("dateOfBirth").isJsonPrimitive()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `dateOfBirth` to be a primitive type in the JSON string but got `", jsonObj.get("dateOfBirth").toString(), "`"));
            }
            // No null guard is needed here because the loop above has already proved that the key
            // exists; an explicit JSON null fails because JsonNull is not a primitive.
            if (!jsonObj.get("emailAddress").isJsonPrimitive()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `emailAddress` to be a primitive type in the JSON string but got `", jsonObj.get("emailAddress").toString(), "`"));
            }
            if (!jsonObj.get("firstName").isJsonPrimitive()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `firstName` to be a primitive type in the JSON string but got `", jsonObj.get("firstName").toString(), "`"));
            }
            if (!jsonObj.get("lastName").isJsonPrimitive()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `lastName` to be a primitive type in the JSON string but got `", jsonObj.get("lastName").toString(), "`"));
            }
        if (jsonObj.get("loyaltyCard") != null && !jsonObj.get("loyaltyCard").isJsonNull()) {
            LoyaltyCardMDTO.validateJsonElement(jsonObj.get("loyaltyCard"));
        }
            // Same optional-primitive rule as dateOfBirth: absent or JSON null passes, and an
            // object or array fails.
            if (jsonObj.get("password") != null && !jsonObj.get("password").isJsonNull() && !jsonObj.get("password").isJsonPrimitive()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `password` to be a primitive type in the JSON string but got `", jsonObj.get("password").toString(), "`"));
            }
            if (jsonObj.get("phone") != null && !jsonObj.get("phone").isJsonNull() && !jsonObj.get("phone").isJsonPrimitive()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `phone` to be a primitive type in the JSON string but got `", jsonObj.get("phone").toString(), "`"));
            }
        if (jsonObj.get("userAddress") != null && !jsonObj.get("userAddress").isJsonNull()) {
            UserAddressMDTO.validateJsonElement(jsonObj.get("userAddress"));
        }
            // Only the container shape is checked, not the elements, so ["a", {}] passes here even
            // though the field is declared as List<Integer>.
            if (jsonObj.get("storeFavorites") != null && !jsonObj.get("storeFavorites").isJsonNull() && !jsonObj.get("storeFavorites").isJsonArray()) {
              throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `storeFavorites` to be an array in the JSON string but got `", jsonObj.get("storeFavorites").toString(), "`"));
            }
        // Checks run in source order and the first failure throws, so a body with several problems
        // reports only the earliest one. The Boolean fields, loyaltyId and userId have no type
        // checks in this method.
        if (jsonObj.get("employeeStatus") != null && !jsonObj.get("employeeStatus").isJsonNull()) {
            EmployeeStatusMDTO.validateJsonElement(jsonObj.get("employeeStatus"));
        }
    }

    /**
     * Gson reads and writes each field under the key named in its annotation. Every field is a
     * boxed or reference type, so a key missing from the JSON leaves the field null rather than
     * false or 0.
     */
    @SerializedName(SERIALIZED_NAME_AGE_VERIFICATION_STATUS)
    private AgeVerificationStatusMDTO ageVerificationStatus;

    @SerializedName(SERIALIZED_NAME_DATE_OF_BIRTH)
    private String dateOfBirth;

    @SerializedName(SERIALIZED_NAME_EMAIL_ADDRESS)
    private String emailAddress;

    @SerializedName(SERIALIZED_NAME_EMAIL_VALIDATED)
    private Boolean emailValidated;

    @SerializedName(SERIALIZED_NAME_FIRST_NAME)
    private String firstName;

    @SerializedName(SERIALIZED_NAME_LAST_NAME)
    private String lastName;

    @SerializedName(SERIALIZED_NAME_LOYALTY_CARD)
    private LoyaltyCardMDTO loyaltyCard;

    @SerializedName(SERIALIZED_NAME_LOYALTY_ID)
    private Long loyaltyId;

    @SerializedName(SERIALIZED_NAME_PASSWORD)
    private String password;

    @SerializedName(SERIALIZED_NAME_PHONE)
    private String phone;

    @SerializedName(SERIALIZED_NAME_BIOMETRICS_ENABLED)
    private Boolean biometricsEnabled;

    @SerializedName(SERIALIZED_NAME_USER_ADDRESS)
    private UserAddressMDTO userAddress;

    @SerializedName(SERIALIZED_NAME_USER_ID)
    private Integer userId;

    /**
     * The list passed to storeFavorites or setStoreFavorites is stored as the same object, so
     * later changes the caller makes to it show through this instance.
     */
    @SerializedName(SERIALIZED_NAME_STORE_FAVORITES)
    private List<Integer> storeFavorites;

    @SerializedName(SERIALIZED_NAME_EMPLOYEE_STATUS)
    private EmployeeStatusMDTO employeeStatus;

    @SerializedName(SERIALIZED_NAME_TRUCK_DIESEL_CUSTOMER)
    private Boolean truckDieselCustomer;

    @SerializedName(SERIALIZED_NAME_EV_CUSTOMER)
    private Boolean evCustomer;

    @SerializedName(SERIALIZED_NAME_FUEL_RECEIPT_EMAIL_OPT_OUT)
    private Boolean fuelReceiptEmailOptOut;

    @SerializedName(SERIALIZED_NAME_TEXT_MESSAGES)
    private Boolean textMessages;

    /**
     * Leaves every field null; the required keys and size rules are not enforced when an instance
     * is constructed.
     */
    public UserMDTO() {
    }

    /**
     * This fluent setter and each like it assigns the field and returns this, so calls chain, e.g.
     * new UserMDTO().userId(7).firstName("A").
     */
    public UserMDTO ageVerificationStatus(AgeVerificationStatusMDTO ageVerificationStatus) {
        this.ageVerificationStatus = ageVerificationStatus;
        return this;
    }

    /**
     * Get ageVerificationStatus
     * @return ageVerificationStatus
     */
    @Nullable
    @Valid
    public AgeVerificationStatusMDTO getAgeVerificationStatus() {
        return ageVerificationStatus;
    }

    public void setAgeVerificationStatus(AgeVerificationStatusMDTO ageVerificationStatus) {
        this.ageVerificationStatus = ageVerificationStatus;
    }

    public UserMDTO biometricsEnabled(Boolean biometricsEnabled) {
        this.biometricsEnabled = biometricsEnabled;
        return this;
    }

    /**
     * Get biometricsEnabled
     * @return biometricsEnabled
     */
    @Nullable
    public Boolean getBiometricsEnabled() {
        return biometricsEnabled;
    }

    public void setBiometricsEnabled(Boolean biometricsEnabled) {
        this.biometricsEnabled = biometricsEnabled;
    }

    public UserMDTO dateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    /**
     * User date of birth
     * @return dateOfBirth
     */
    @Nullable
    @Size(max = 128, min = 8)
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public UserMDTO emailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    /**
     * User email address
     * @return emailAddress
     */
    @NotNull
    @Size(max = 320, min = 6)
    @Nonnull 
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Setters apply no checks, so the not-null and size rules declared on the getters are not
     * enforced on assignment.
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public UserMDTO emailValidated(Boolean emailValidated) {
        this.emailValidated = emailValidated;
        return this;
    }

    /**
     * User email validated
     * @return emailValidated
     */
    @Nullable
    public Boolean getEmailValidated() {
        return emailValidated;
    }

    public void setEmailValidated(Boolean emailValidated) {
        this.emailValidated = emailValidated;
    }

    public UserMDTO employeeStatus(EmployeeStatusMDTO employeeStatus) {
        this.employeeStatus = employeeStatus;
        return this;
    }

    /**
     * Get employeeStatus
     * @return employeeStatus
     */
    @Nullable
    @Valid
    public EmployeeStatusMDTO getEmployeeStatus() {
        return employeeStatus;
    }

    public void setEmployeeStatus(EmployeeStatusMDTO employeeStatus) {
        this.employeeStatus = employeeStatus;
    }

    public UserMDTO evCustomer(Boolean evCustomer) {
        this.evCustomer = evCustomer;
        return this;
    }

    /**
     * Get evCustomer
     * @return evCustomer
     */
    @Nullable
    public Boolean getEvCustomer() {
        return evCustomer;
    }

    public void setEvCustomer(Boolean evCustomer) {
        this.evCustomer = evCustomer;
    }

    public UserMDTO firstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * First name
     * @return firstName
     */
    @NotNull
    @Size(max = 64, min = 1)
    @Nonnull 
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public UserMDTO fuelReceiptEmailOptOut(Boolean fuelReceiptEmailOptOut) {
        this.fuelReceiptEmailOptOut = fuelReceiptEmailOptOut;
        return this;
    }

    /**
     * Get fuelReceiptEmailOptOut
     * @return fuelReceiptEmailOptOut
     */
    @Nullable
    public Boolean getFuelReceiptEmailOptOut() {
        return fuelReceiptEmailOptOut;
    }

    public void setFuelReceiptEmailOptOut(Boolean fuelReceiptEmailOptOut) {
        this.fuelReceiptEmailOptOut = fuelReceiptEmailOptOut;
    }

    public UserMDTO lastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * Last name
     * @return lastName
     */
    @NotNull
    @Size(max = 128, min = 1)
    @Nonnull 
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public UserMDTO loyaltyCard(LoyaltyCardMDTO loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
        return this;
    }

    /**
     * Get loyaltyCard
     * @return loyaltyCard
     */
    @Nullable
    @Valid
    public LoyaltyCardMDTO getLoyaltyCard() {
        return loyaltyCard;
    }

    public void setLoyaltyCard(LoyaltyCardMDTO loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }

    public UserMDTO loyaltyId(Long loyaltyId) {
        this.loyaltyId = loyaltyId;
        return this;
    }

    /**
     * User loyalty Id
     * @return loyaltyId
     */
    @Nullable
    public Long getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(Long loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public UserMDTO password(String password) {
        this.password = password;
        return this;
    }

    /**
     * Password
     * @return password
     */
    @Nullable
    @Size(max = 256, min = 8)
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserMDTO phone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * User phone number
     * @return phone
     */
    @Nullable
    @Size(max = 128, min = 10)
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * textMessages is not part of the presence checks in validateJsonElement, so JSON without this
     * key passes that method.
     */
    public UserMDTO textMessages(Boolean textMessages) {
        this.textMessages = textMessages;
        return this;
    }

    /**
     * User text messages
     * @return textMessages
     */
    @Nullable
    public Boolean getTextMessages() {
        return textMessages;
    }

    public void setTextMessages(Boolean textMessages) {
        this.textMessages = textMessages;
    }

    public UserMDTO truckDieselCustomer(Boolean truckDieselCustomer) {
        this.truckDieselCustomer = truckDieselCustomer;
        return this;
    }

    /**
     * Get truckDieselCustomer
     * @return truckDieselCustomer
     */
    @Nullable
    public Boolean getTruckDieselCustomer() {
        return truckDieselCustomer;
    }

    public void setTruckDieselCustomer(Boolean truckDieselCustomer) {
        this.truckDieselCustomer = truckDieselCustomer;
    }

    public UserMDTO userAddress(UserAddressMDTO userAddress) {
        this.userAddress = userAddress;
        return this;
    }

    /**
     * Get userAddress
     * @return userAddress
     */
    @Nullable
    @Valid
    public UserAddressMDTO getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddressMDTO userAddress) {
        this.userAddress = userAddress;
    }

    public UserMDTO userId(Integer userId) {
        this.userId = userId;
        return this;
    }

    /**
     * User id
     * @return userId
     */
    @NotNull
    @Nonnull
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public UserMDTO storeFavorites(List<Integer> storeFavorites) {
        this.storeFavorites = storeFavorites;
        return this;
    }

    /**
     * An ArrayList is created on first use so that adding works when no list was set. If a list
     * was set, the item goes into that caller-supplied list, and an unmodifiable list there would
     * make add throw UnsupportedOperationException.
     */
    public UserMDTO addStoreFavoritesItem(Integer storeFavoritesItem) {
        if (this.storeFavorites == null) {
            this.storeFavorites = new ArrayList<>();
        }
        this.storeFavorites.add(storeFavoritesItem);
        return this;
    }

    /**
     * Get storeFavorites
     * @return storeFavorites
     */
    @Nullable
    @Size(max = 100000)
    public List<Integer> getStoreFavorites() {
        // Returns the stored list itself, not a copy, so callers can change this object's contents
        // through it.
        return storeFavorites;
    }

    public void setStoreFavorites(List<Integer> storeFavorites) {
        this.storeFavorites = storeFavorites;
    }

    @Override
    public boolean equals(Object o) {
        // Because classes are compared with getClass, an instance never equals an instance of a
        // subclass, even when every field matches. All nineteen fields are compared with
        // Objects.equals, so two nulls count as equal.
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserMDTO userM = (UserMDTO) o;
        return Objects.equals(this.ageVerificationStatus, userM.ageVerificationStatus) &&
                Objects.equals(this.dateOfBirth, userM.dateOfBirth) &&
                Objects.equals(this.emailAddress, userM.emailAddress) &&
                Objects.equals(this.emailValidated, userM.emailValidated) &&
                Objects.equals(this.firstName, userM.firstName) &&
                Objects.equals(this.lastName, userM.lastName) &&
                Objects.equals(this.loyaltyCard, userM.loyaltyCard) &&
                Objects.equals(this.loyaltyId, userM.loyaltyId) &&
                Objects.equals(this.password, userM.password) &&
                Objects.equals(this.phone, userM.phone) &&
                Objects.equals(this.biometricsEnabled, userM.biometricsEnabled) &&
                Objects.equals(this.userAddress, userM.userAddress) &&
                Objects.equals(this.userId, userM.userId) &&
                Objects.equals(this.storeFavorites, userM.storeFavorites) &&
                Objects.equals(this.employeeStatus, userM.employeeStatus) &&
                Objects.equals(this.truckDieselCustomer, userM.truckDieselCustomer) &&
                Objects.equals(this.evCustomer, userM.evCustomer) &&
                Objects.equals(this.fuelReceiptEmailOptOut, userM.fuelReceiptEmailOptOut) &&
            Objects.equals(this.textMessages, userM.textMessages);
    }

    @Override
    public int hashCode() {
        // Hashes the same nineteen fields that equals compares, so equal objects get equal hash
        // codes. Changing a field, or the contents of the favourites list, changes the hash, which
        // loses an instance already stored as a HashMap key.
        return Objects.hash(ageVerificationStatus, dateOfBirth, emailAddress, emailValidated, firstName, lastName, loyaltyCard, loyaltyId, password, phone, biometricsEnabled, userAddress, userId, storeFavorites, employeeStatus, truckDieselCustomer, evCustomer, fuelReceiptEmailOptOut, textMessages);
    }

    @Override
    public String toString() {
        // Each field goes on its own line. Nested values pass through toIndentedString so that
        // their own multi-line output sits indented under the field name. The builder, the last
        // field's text and the closing brace are handed to StringHelpers.appendTwo.
        return StringHelpers.appendTwo(new StringBuilder("class UserMDTO {\n")
                .append("    ageVerificationStatus: ").append(toIndentedString(ageVerificationStatus)).append("\n")
                .append("    dateOfBirth: ").append(toIndentedString(dateOfBirth)).append("\n")
                .append("    emailAddress: ").append(toIndentedString(emailAddress)).append("\n")
                .append("    emailValidated: ").append(toIndentedString(emailValidated)).append("\n")
                .append("    firstName: ").append(toIndentedString(firstName)).append("\n")
                .append("    lastName: ").append(toIndentedString(lastName)).append("\n")
                .append("    loyaltyCard: ").append(toIndentedString(loyaltyCard)).append("\n")
                .append("    loyaltyId: ").append(toIndentedString(loyaltyId)).append("\n")
                .append("    password: ").append(toIndentedString(password)).append("\n")
                .append("    phone: ").append(toIndentedString(phone)).append("\n")
                .append("    biometricsEnabled: ").append(toIndentedString(biometricsEnabled)).append("\n")
                .append("    userAddress: ").append(toIndentedString(userAddress)).append("\n")
                .append("    userId: ").append(toIndentedString(userId)).append("\n")
                .append("    storeFavorites: ").append(toIndentedString(storeFavorites)).append("\n")
                .append("    employeeStatus: ").append(toIndentedString(employeeStatus)).append("\n")
                .append("    truckDieselCustomer: ").append(toIndentedString(truckDieselCustomer)).append("\n")
                .append("    evCustomer: ").append(toIndentedString(evCustomer)).append("\n")
                .append("    fuelReceiptEmailOptOut: ").append(toIndentedString(fuelReceiptEmailOptOut)).append("\n")
                .append("    textMessages: "), toIndentedString(textMessages), "\n}");
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // null becomes the four-character text null.
        if (o == null) {
            return "null";
        }
        // Indents only the lines after the first: "a\nb" becomes "a\n    b", which fits after a
        // label that already carries four spaces.
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Create an instance of UserMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of UserMDTO
     */
    public static UserMDTO fromJson(String jsonString) throws IOException {
        // Delegates to the shared Gson instance; Gson throws JsonSyntaxException on malformed
        // JSON. This method itself does not call validateJsonElement.
        return JSON.getGson().fromJson(jsonString, UserMDTO.class);
    }


    /**
     * Convert an instance of UserMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Serializes with the same shared Gson, so key names follow the @SerializedName values;
        // whether null fields appear in the output depends on how that Gson is configured.
        return JSON.getGson().toJson(this);
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // The write order here must equal the read order in UserMDTO(Parcel). Adding, removing or
      // moving a field on only one side shifts every later value into the wrong field and makes
      // the casts there fail with ClassCastException. writeValue records a type tag with each
      // value, so null fields survive the round trip.
      out.writeValue(ageVerificationStatus);
      out.writeValue(dateOfBirth);
      out.writeValue(emailAddress);
      out.writeValue(emailValidated);
      out.writeValue(firstName);
      out.writeValue(lastName);
      out.writeValue(loyaltyCard);
      out.writeValue(loyaltyId);
      out.writeValue(password);
      out.writeValue(phone);
      out.writeValue(biometricsEnabled);
      out.writeValue(userAddress);
      out.writeValue(userId);
      out.writeValue(storeFavorites);
      out.writeValue(employeeStatus);
      out.writeValue(truckDieselCustomer);
      out.writeValue(evCustomer);
      out.writeValue(fuelReceiptEmailOptOut);
      out.writeValue(textMessages);
  }

  /**
   * Reads the values back in exactly the order writeToParcel wrote them. Reads of nested MDTOs
   * pass that type's class loader so the Parcel can load the stored class; strings, boxed numbers
   * and booleans need no loader, so they pass null.
   */
  public UserMDTO(Parcel in) {
      ageVerificationStatus = (AgeVerificationStatusMDTO) in.readValue(AgeVerificationStatusMDTO.class.getClassLoader());
      dateOfBirth = (String) in.readValue(null);
      emailAddress = (String) in.readValue(null);
      emailValidated = (Boolean) in.readValue(null);
      firstName = (String) in.readValue(null);
      lastName = (String) in.readValue(null);
      loyaltyCard = (LoyaltyCardMDTO) in.readValue(LoyaltyCardMDTO.class.getClassLoader());
      loyaltyId = (Long) in.readValue(null);
      password = (String) in.readValue(null);
      phone = (String) in.readValue(null);
      biometricsEnabled = (Boolean) in.readValue(null);
      userAddress = (UserAddressMDTO) in.readValue(UserAddressMDTO.class.getClassLoader());
      userId = (Integer) in.readValue(null);
      // The list comes back as whatever list type readValue builds, and is then cast unchecked to
      // List<Integer>; element types are not checked here.
      storeFavorites = (List<Integer>) in.readValue(null);
      employeeStatus = (EmployeeStatusMDTO) in.readValue(EmployeeStatusMDTO.class.getClassLoader());
      truckDieselCustomer = (Boolean) in.readValue(null);
      evCustomer = (Boolean) in.readValue(null);
      fuelReceiptEmailOptOut = (Boolean) in.readValue(null);
      textMessages = (Boolean) in.readValue(null);
  }
}
