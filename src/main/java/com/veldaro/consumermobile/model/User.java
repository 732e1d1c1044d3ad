/*
 * Wraps a server user DTO together with three strings kept outside it (promo code, employee id and
 * VIP code), and offers getters and setters that read or write through to that DTO. When the DTO
 * is null, getters return null, false or an empty list, and setters do nothing. Two builders turn
 * the held state into request DTOs: one updates an existing account, and the other creates a new
 * account from a copy made by a parcel round trip. The Parcelable support writes and reads the
 * four fields in one fixed order, and both sides must keep that order in step.
 */
package com.veldaro.consumermobile.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.mbff.dto.NewUserAccountMDTO;
import com.veldaro.mbff.dto.UpdateUserAccountMDTO;
import com.veldaro.mbff.dto.UserMDTO;

import java.util.ArrayList;
import java.util.List;

public class User extends BaseParcelable{

    /**
     * May be null. Every accessor guards against that, but the two request builders read it
     * without a check, so they need a non-null DTO.
     */
    private UserMDTO userMDTO;
    private String promoCode = null;
    private String employeeId = null;
    private String vipCode = null;

    /**
     * getUserExperienceType picks one of these three from the wrapped flags.
     */
    public enum ExperienceType {
        EV_USER("EV_USER"),
        TRUCKER_USER("TRUCKER_USER"),
        STANDARD_USER("STANDARD_USER");

        private final String value;

        private ExperienceType(String value) {
            this.value = value;
        }

    }

    /**
     * Each shorter constructor delegates to the four-argument one and leaves the strings it omits
     * null.
     */
    public User(UserMDTO dto) {
        this(dto, null, null);
    }

    /**
     * The promo code is the last parameter of the four-argument form, so it is passed after two
     * nulls for employee id and VIP code.
     */
    public User(UserMDTO dto, String promoCode) {
        this(dto, null, null, promoCode);
    }

    public User(UserMDTO dto, String employeeId, String vipCode) {
        this(dto, employeeId, vipCode, null);
    }

    public User(UserMDTO dto, String employeeId, String vipCode, String promoCode) {
        this.userMDTO = dto;
        this.employeeId = employeeId;
        this.vipCode = vipCode;
        this.promoCode = promoCode;
    }

    public boolean getBiometricsEnabled() {
        boolean biometricsEnabled = false;
        // The DTO flag is a nullable Boolean, so it is checked before unboxing; a missing value
        // counts as false.
        if (this.userMDTO != null && this.userMDTO.getBiometricsEnabled() != null) {
            biometricsEnabled = this.userMDTO.getBiometricsEnabled();
        }
        return biometricsEnabled;
    }

    /**
     * Employee id and VIP code come from this wrapper rather than the DTO, and the promo code is
     * not sent with an update.
     */
    public UpdateUserAccountMDTO getNewUpdateUserAccountMDTO() {
        UpdateUserAccountMDTO updateUserAccountMDTO = new UpdateUserAccountMDTO();
        updateUserAccountMDTO.setUserId(this.userMDTO.getUserId());
        updateUserAccountMDTO.setBiometricsEnabled(this.userMDTO.getBiometricsEnabled());
        updateUserAccountMDTO.setEmailAddress(this.userMDTO.getEmailAddress());
        updateUserAccountMDTO.setFirstName(this.userMDTO.getFirstName());
        updateUserAccountMDTO.setLastName(this.userMDTO.getLastName());
        updateUserAccountMDTO.setPhone(this.userMDTO.getPhone());
        updateUserAccountMDTO.setUserAddress(this.userMDTO.getUserAddress());
        updateUserAccountMDTO.setVipCode(this.vipCode);
        updateUserAccountMDTO.setEmployeeId(this.employeeId);
        updateUserAccountMDTO.setFuelReceiptEmailOptOut(this.userMDTO.getFuelReceiptEmailOptOut());
        updateUserAccountMDTO.setTextMessages(this.userMDTO.getTextMessages());
        return updateUserAccountMDTO;
    }

    /**
     * Works on a copy so that forcing the id to 0 and biometrics off for a new account leaves the
     * wrapped DTO unchanged. A null DTO copies to null and makes getUser() return null here.
     */
    public NewUserAccountMDTO getNewUserMDTO() {
        NewUserAccountMDTO newUserAccountMDTO = new NewUserAccountMDTO();
        newUserAccountMDTO.setUser(copyUserMDTO(this.userMDTO));
        newUserAccountMDTO.getUser().setUserId(0);
        newUserAccountMDTO.getUser().setBiometricsEnabled(false);
        newUserAccountMDTO.setPromotionalCode(promoCode);
        return newUserAccountMDTO;
    }

    /**
     * Deep-copies the DTO by writing it into a parcel and reading it back.
     */
    private static UserMDTO copyUserMDTO(UserMDTO dto) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(dto);
            // Rewinds to the start; without this the read would begin after the written data.
            parcel.setDataPosition(0);
            return (UserMDTO) parcel.readValue(UserMDTO.class.getClassLoader());
        } finally {
            // Returns the parcel to its pool even when the read throws.
            parcel.recycle();
        }
    }

    public String getPromoCode() {
        return promoCode;
    }

    /**
     * When the DTO has no list, the new empty list is not attached to it, so items added to the
     * returned list are not stored; use setStoreFavorites to store them.
     */
    public List<Integer> getStoreFavorites() {
        List<Integer> storeFavsList = new ArrayList<>();
        if (this.userMDTO != null && this.userMDTO.getStoreFavorites() != null) {
            storeFavsList = this.userMDTO.getStoreFavorites();
        }
        return storeFavsList;
    }

    /**
     * The address getters below return null when either the DTO or its address object is missing.
     */
    public String getUserAddressLine1() {
        String line1 = null;
        if (this.userMDTO != null && this.userMDTO.getUserAddress() != null) {
            line1 = this.userMDTO.getUserAddress().getAddress();
        }
        return line1;
    }

    public String getUserAddressCity() {
        String userAddressCity = null;
        if (this.userMDTO != null && userMDTO.getUserAddress() != null) {
            userAddressCity = this.userMDTO.getUserAddress().getCity();
        }
        return userAddressCity;
    }

    public String getUserAddressState() {
        String userAddressState = null;
        if (this.userMDTO != null && userMDTO.getUserAddress() != null) {
            userAddressState =  this.userMDTO.getUserAddress().getStateCode();
        }
        return userAddressState;
    }

    public String getUserAddressZip() {
        String userAddressZip = null;
        if (this.userMDTO != null && userMDTO.getUserAddress() != null) {
            userAddressZip =  this.userMDTO.getUserAddress().getZipCode();
        }
        return userAddressZip;
    }

    public ExperienceType getUserExperienceType(Context context) {
        // The trucker check comes first, so a user flagged both trucker and EV gets TRUCKER_USER;
        // a user with neither, or EV with the feature off, gets STANDARD_USER.
        return isTrucker() ? ExperienceType.TRUCKER_USER :
                isEV(context) ? ExperienceType.EV_USER : ExperienceType.STANDARD_USER;
    }

    public Integer getUserId() {
        // Boxed so a missing DTO can yield null instead of a fake id.
        return this.userMDTO != null ? this.userMDTO.getUserId() : null;
    }

    public UserMDTO getUserMDTO() {
        return this.userMDTO;
    }

    public boolean isAgeVerified() {
        boolean isAgeVerified = false;
        if (userMDTO != null && userMDTO.getAgeVerificationStatus() != null) {
            isAgeVerified = userMDTO.getAgeVerificationStatus().getVerified();
        }
        return isAgeVerified;
    }

    public boolean isEmployee() {
        boolean isEmployee = false;
        if (this.userMDTO != null && this.userMDTO.getEmployeeStatus() != null) {
            isEmployee = this.userMDTO.getEmployeeStatus().getEmployee();
        }
        return isEmployee;
    }

    public boolean isTrucker() {
        boolean truckDieselCustomer = false;
        if (this.userMDTO != null && this.userMDTO.getTruckDieselCustomer() != null) {
            truckDieselCustomer = this.userMDTO.getTruckDieselCustomer();
        }
        return truckDieselCustomer;
    }

    public boolean isEV(Context context) {
        boolean isEV = false;
        // The feature flag is checked first; while it is off the result is false whatever the DTO
        // holds.
        if (FeatureConfigHelper.Companion.isEVExperienceEnabled(context) && this.userMDTO != null && this.userMDTO.getEvCustomer() != null) {
            isEV = this.userMDTO.getEvCustomer();
        }
        return isEV;
    }

    public String getDateOfBirth() {
        return (this.userMDTO != null) ? this.userMDTO.getDateOfBirth() : null;
    }

    public String getEmailAddress() {
        return (this.userMDTO != null) ? this.userMDTO.getEmailAddress() : null;
    }

    public String getFirstName() {
        return (this.userMDTO != null) ? this.userMDTO.getFirstName() : null;
    }

    public String getLastName() {
        return (this.userMDTO != null) ? this.userMDTO.getLastName() : null;
    }

    public LoyaltyCardMDTO getLoyaltyCard() {
        return (this.userMDTO != null) ? this.userMDTO.getLoyaltyCard() : null;
    }

    public String getPhone() {
        return (this.userMDTO != null) ? this.userMDTO.getPhone() : null;
    }

    /**
     * These setters do nothing when no DTO is wrapped, so the value is dropped without an error.
     */
    public void setBiometricsEnabled(boolean useBiometrics) {
        if (this.userMDTO != null) {
            this.userMDTO.setBiometricsEnabled(useBiometrics);
        }
    }
    public void setDateOfBirth(String dateOfBirth) {
        if (this.userMDTO != null) {
            this.userMDTO.setDateOfBirth(dateOfBirth);
        }
    }

    public void setEV(boolean EV) {
        if (this.userMDTO != null) {
            userMDTO.setEvCustomer(EV);
        }
    }

    public void setFirstName(String firstName) {
        if (this.userMDTO != null) {
            this.userMDTO.setFirstName(firstName);
        }
    }

    public void setLastName(String lastName) {
        if(this.userMDTO != null) {
            this.userMDTO.setLastName(lastName);
        }
    }

    public void setLoyaltyCard(LoyaltyCardMDTO card) {
        if (this.userMDTO != null) {
            this.userMDTO.setLoyaltyCard(card);
        }
    }

    public void setPhone(String phone) {
        if (this.userMDTO != null) {
            this.userMDTO.setPhone(phone);
        }
    }

    public void setStoreFavorites(List<Integer> storeFavs) {
        if (this.userMDTO != null) {
            this.userMDTO.setStoreFavorites(storeFavs);
        }
    }

    public void setTrucker(boolean isTrucker) {
        if (this.userMDTO != null) {
            this.userMDTO.setTruckDieselCustomer(isTrucker);
        }
    }

    public void setUserAddressLine1(String address) {
        // Also does nothing when the DTO has no address object; none is created, so the value is
        // lost.
        if (this.userMDTO != null && this.userMDTO.getUserAddress() != null) {
            this.userMDTO.getUserAddress().setAddress(address);
        }
    }

    public void setUserAddressCity(String city) {
        if (this.userMDTO != null && this.userMDTO.getUserAddress() != null) {
            this.userMDTO.getUserAddress().setCity(city);
        }
    }

    public void setUserAddressFirstName(String address) {
        if (this.userMDTO != null && this.userMDTO.getUserAddress() != null) {
            // Sets the first name on the address record, not on the account.
            this.userMDTO.getUserAddress().setFirstName(address);
        }
    }

    public void setUserAddressLastName(String city) {
        if (this.userMDTO != null && this.userMDTO.getUserAddress() != null) {
            // Sets the last name on the address record, not on the account.
            this.userMDTO.getUserAddress().setLastName(city);
        }
    }

    public void setUserAddressState(String state) {
        if (this.userMDTO != null && this.userMDTO.getUserAddress() != null) {
            this.userMDTO.getUserAddress().setStateCode(state);
        }
    }

    public void setUserAddressZip(String zip) {
        if (this.userMDTO != null && this.userMDTO.getUserAddress() != null) {
            this.userMDTO.getUserAddress().setZipCode(zip);
        }
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor below.
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public User(Parcel source) {
        // Reads in exactly the order writeToParcel writes; changing either side alone would put
        // each string into the wrong field.
        this.userMDTO = (UserMDTO) source.readValue(UserMDTO.class.getClassLoader());
        this.promoCode = source.readString();
        this.employeeId = source.readString();
        this.vipCode = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also accepts null, so a wrapper without a DTO survives the round trip with a
        // null DTO.
        dest.writeValue(this.userMDTO);
        dest.writeString(this.promoCode);
        dest.writeString(this.employeeId);
        dest.writeString(this.vipCode);
    }
}
