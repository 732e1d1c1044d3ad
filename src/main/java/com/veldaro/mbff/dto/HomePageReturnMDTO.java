/*
 * Wraps four nullable sections of a home response: home screen, in-store mode screen, user, and
 * loyalty tier status, each held in its own DTO type. It follows the same pattern as the other
 * DTOs: fluent setters, Gson conversion through the shared JSON instance and a nested factory, and
 * Parcel round-tripping. validateJsonElement descends only into sections that are present and
 * non-null, passing each one to that type's validator. The Parcel constructor reads the sections
 * in the same order writeToParcel writes them.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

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

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class HomePageReturnMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_USER_M_D_T_O = "userMDTO";

  @SerializedName(SERIALIZED_NAME_USER_M_D_T_O)
  private UserMDTO userMDTO;

  public static final String SERIALIZED_NAME_LOYALTY_TIER_STATUS_M_D_T_O = "loyaltyTierStatusMDTO";

  @SerializedName(SERIALIZED_NAME_LOYALTY_TIER_STATUS_M_D_T_O)
  private LoyaltyTierStatusMDTO loyaltyTierStatusMDTO;

  public static final String SERIALIZED_NAME_HOME_SCREEN = "homeScreen";

  @SerializedName(SERIALIZED_NAME_HOME_SCREEN)
  private HomeScreenMDTO homeScreen;

  public static final String SERIALIZED_NAME_IN_STORE_MODE_SCREEN = "inStoreModeScreen";

  @SerializedName(SERIALIZED_NAME_IN_STORE_MODE_SCREEN)
  private InStoreModeScreenMDTO inStoreModeScreen;

  public HomePageReturnMDTO() {
  }

  /**
   * Reads in the order homeScreen, inStoreModeScreen, userMDTO, loyaltyTierStatusMDTO, which
   * matches writeToParcel but not the field declaration order. Keep it aligned with the write
   * order, not with the fields. Each value uses its class's loader so the nested Parcelable can be
   * rebuilt.
   */
  public HomePageReturnMDTO(Parcel in) {
    homeScreen = (HomeScreenMDTO) in.readValue(HomeScreenMDTO.class.getClassLoader());
    inStoreModeScreen = (InStoreModeScreenMDTO) in.readValue(InStoreModeScreenMDTO.class.getClassLoader());
    userMDTO = (UserMDTO) in.readValue(UserMDTO.class.getClassLoader());
    loyaltyTierStatusMDTO = (LoyaltyTierStatusMDTO) in.readValue(LoyaltyTierStatusMDTO.class.getClassLoader());
  }

  /**
   * Fluent setter that returns this, e.g. new
   * HomePageReturnMDTO().homeScreen(screen).userMDTO(user).
   */
  public HomePageReturnMDTO homeScreen(HomeScreenMDTO homeScreen) {
    
    this.homeScreen = homeScreen;
    return this;
  }

   /**
   * Get homeScreen
   * @return homeScreen
  **/
  @Nullable
  @Valid
  public HomeScreenMDTO getHomeScreen() {
    // May return null whenever the section was absent from the input or never set.
    return homeScreen;
  }


  public void setHomeScreen(HomeScreenMDTO homeScreen) {
    this.homeScreen = homeScreen;
  }


  public HomePageReturnMDTO inStoreModeScreen(InStoreModeScreenMDTO inStoreModeScreen) {
    
    this.inStoreModeScreen = inStoreModeScreen;
    return this;
  }

   /**
   * Get inStoreModeScreen
   * @return inStoreModeScreen
  **/
  @Nullable
  @Valid
  public InStoreModeScreenMDTO getInStoreModeScreen() {
    return inStoreModeScreen;
  }


  public void setInStoreModeScreen(InStoreModeScreenMDTO inStoreModeScreen) {
    this.inStoreModeScreen = inStoreModeScreen;
  }


  public HomePageReturnMDTO userMDTO(UserMDTO userMDTO) {
    
    this.userMDTO = userMDTO;
    return this;
  }

   /**
   * Get userMDTO
   * @return userMDTO
  **/
  @Nullable
  @Valid
  public UserMDTO getUserMDTO() {
    return userMDTO;
  }


  public void setUserMDTO(UserMDTO userMDTO) {
    this.userMDTO = userMDTO;
  }


  public HomePageReturnMDTO loyaltyTierStatusMDTO(LoyaltyTierStatusMDTO loyaltyTierStatusMDTO) {
    
    this.loyaltyTierStatusMDTO = loyaltyTierStatusMDTO;
    return this;
  }

   /**
   * Get loyaltyTierStatusMDTO
   * @return loyaltyTierStatusMDTO
  **/
  @Nullable
  @Valid
  public LoyaltyTierStatusMDTO getLoyaltyTierStatusMDTO() {
    return loyaltyTierStatusMDTO;
  }


  public void setLoyaltyTierStatusMDTO(LoyaltyTierStatusMDTO loyaltyTierStatusMDTO) {
    this.loyaltyTierStatusMDTO = loyaltyTierStatusMDTO;
  }


  /**
   * Return true if this HomePageReturnMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check makes a subclass instance unequal even when all four sections match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HomePageReturnMDTO homePageReturnMDTO = (HomePageReturnMDTO) o;
    // Delegates to each section's own equals through Objects.equals, so two absent sections
    // compare equal.
    return Objects.equals(this.homeScreen, homePageReturnMDTO.homeScreen) &&
        Objects.equals(this.inStoreModeScreen, homePageReturnMDTO.inStoreModeScreen) &&
        Objects.equals(this.userMDTO, homePageReturnMDTO.userMDTO) &&
        Objects.equals(this.loyaltyTierStatusMDTO, homePageReturnMDTO.loyaltyTierStatusMDTO);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, keeping the equals/hashCode contract.
    return Objects.hash(homeScreen, inStoreModeScreen, userMDTO, loyaltyTierStatusMDTO);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with each section on its own labelled line; nested multi-line
    // output is indented by toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class HomePageReturnMDTO {\n");
    sb.append("    homeScreen: ").append(toIndentedString(homeScreen)).append("\n");
    sb.append("    inStoreModeScreen: ").append(toIndentedString(inStoreModeScreen)).append("\n");
    sb.append("    userMDTO: ").append(toIndentedString(userMDTO)).append("\n");
    sb.append("    loyaltyTierStatusMDTO: ").append(toIndentedString(loyaltyTierStatusMDTO)).append("\n");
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
    // Indents every line after the first by four spaces, e.g. "x\ny" becomes "x\n    y", so a
    // nested DTO's output lines up under its label.
    return o.toString().replace("\n", "\n    ");
  }

  public String toJson() {
    // Serializes through the shared Gson, so the registered type adapter factory applies.
    return JSON.getGson().toJson(this);
  }

  public static HomePageReturnMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, HomePageReturnMDTO.class);
  }

    /**
     * Public, static and mutable sets, filled once when the class loads.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("homeScreen");
        openapiFields.add("inStoreModeScreen");
        openapiFields.add("userMDTO");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "loyaltyTierStatusMDTO");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to HomePageReturnMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element fails whenever the required set is non-empty, and the message lists the
        // whole set.
        if (jsonElement == null) {
            if (!HomePageReturnMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(String.format("The required field(s) %s in HomePageReturnMDTO is not found in the empty JSON string", HomePageReturnMDTO.openapiRequiredFields.toString()));
            }
        }

          // getAsJsonObject throws IllegalStateException when the element is, for example, a JSON
          // array instead of an object.
          JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the optional field `homeScreen`
      if (jsonObj.get("homeScreen") != null && !jsonObj.get("homeScreen").isJsonNull()) {
        HomeScreenMDTO.validateJsonElement(jsonObj.get("homeScreen"));
      }
      // validate the optional field `inStoreModeScreen`
      if (jsonObj.get("inStoreModeScreen") != null && !jsonObj.get("inStoreModeScreen").isJsonNull()) {
        InStoreModeScreenMDTO.validateJsonElement(jsonObj.get("inStoreModeScreen"));
      }
      // validate the optional field `userMDTO`
      if (jsonObj.get("userMDTO") != null && !jsonObj.get("userMDTO").isJsonNull()) {
        UserMDTO.validateJsonElement(jsonObj.get("userMDTO"));
      }
      // validate the optional field `loyaltyTierStatusMDTO`
      if (jsonObj.get("loyaltyTierStatusMDTO") != null && !jsonObj.get("loyaltyTierStatusMDTO").isJsonNull()) {
        LoyaltyTierStatusMDTO.validateJsonElement(jsonObj.get("loyaltyTierStatusMDTO"));
      }
    }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           // Returning null for unrelated types lets Gson move on to other factories.
           // getDelegateAdapter fetches the next adapter while skipping this factory, so there is
           // no recursion. nullSafe handles JSON null before the wrapped adapter is reached.
           if (!HomePageReturnMDTO.class.isAssignableFrom(type.getRawType())) {
             return null; // this class only serializes 'HomePageReturnMDTO' and its subtypes
          }
          final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
          final TypeAdapter<HomePageReturnMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(HomePageReturnMDTO.class));

          return (TypeAdapter<T>) new HomePageReturnAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
     * Android calls this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<HomePageReturnMDTO> CREATOR = new CreatorFactory(6);

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // The order here defines the Parcel layout that the Parcel constructor reads back; changing
    // one side requires changing the other.
    out.writeValue(homeScreen);
    out.writeValue(inStoreModeScreen);
    out.writeValue(userMDTO);
    out.writeValue(loyaltyTierStatusMDTO);
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }
}
