/*
 * Wraps a store DTO from the backend and gives null-tolerant accessors for address, coordinates,
 * phone, hours and features, which return null, -1 or false when the DTO or its address is
 * missing. Per-store attributes and fuel prices are cached in fields. They are loaded from shared
 * preferences by store number when the cache is empty or the caller asks to invalidate it. The
 * feature checks behind getInStoreFeatures always force that reload. The distance to the user is
 * computed on demand by calculateMilesFromUser and held until read. Only the DTO is carried
 * through a Parcel; cached attributes, prices and distance are not.
 */
package com.veldaro.consumermobile.storefinder.data;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.InStoreFeatures;
import com.veldaro.consumermobile.common.util.DistanceUtils;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.fuel.FuelPriceHelper;
import com.veldaro.mbff.dto.ElvetroHoursMDTO;
import com.veldaro.mbff.dto.FuelGradesMDTO;
import com.veldaro.mbff.dto.StoreFeatureMDTO;
import com.veldaro.mbff.dto.StoreMDTO;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import listeners.StoreParcelCreator;

public class Store implements Parcelable {

    private int sequence = -1;
    /**
     * Straight-line miles to the user, which stay -1 until calculateMilesFromUser gets a user
     * location and the store has both coordinates.
     */
    private int milesFromUser = -1;

    private final StoreMDTO storeMDTO;
    /**
     * Lazily loaded caches; null means nothing has been loaded yet or preferences held nothing for
     * this store number.
     */
    private FuelGradesMDTO fuelPriceList;
    private StoreAttributes storeAttributes;

    public Store(StoreMDTO storeMDTO) {
        this.storeMDTO = storeMDTO;
    }

    /**
     * Leaves the previous value as it is when either location is missing, so a failed call after a
     * successful one keeps the old distance.
     */
    public void calculateMilesFromUser(Location userLocation) {
        if (getStoreLocation() != null && userLocation != null) {
            milesFromUser = DistanceUtils.calculateStraightLineMiles(userLocation, getStoreLocation());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses a localized format resource, and the ZIP passes through getZipCode truncation. A
     * missing address piece prints as the text "null" because String.format renders null that way,
     * and the whole result is null when there is no address.
     */
    public String get2LineAddress(Context context) {
        String formattedAddress = null;
        if (storeMDTO != null && storeMDTO.getStoreAddress() != null) {
            formattedAddress = String.format(Locale.getDefault(), context.getString(R.string.store_two_line_address_format), getAddress(), getCity(), getState(), getZipCode());
        }
        return formattedAddress;
    }

    public String getAddress() {
        String storeAddress = null;
        if (storeMDTO != null && storeMDTO.getStoreAddress() != null) {
            storeAddress =  storeMDTO.getStoreAddress().getAddress();
        }
        return storeAddress;
    }

    public String getAddressDescription() {
        String addressDescription = null;
        if (storeMDTO != null && storeMDTO.getStoreAddress() != null) {
            addressDescription = storeMDTO.getStoreAddress().getSpecialDirections();
        }
        return addressDescription;
    }

    public String getAlcoholType() {
        String alcoholType = null;
        if (storeMDTO != null) {
            alcoholType = storeMDTO.getAlcoholType();
        }
        return alcoholType;
    }

    public String getCity() {
        String storeCity = null;
        if (storeMDTO != null && storeMDTO.getStoreAddress() != null) {
            storeCity =  storeMDTO.getStoreAddress().getCity();
        }
        return storeCity;
    }

    public List<ElvetroHoursMDTO> getElvetroHours() {
        List<ElvetroHoursMDTO> elvetroHoursList = null;
        if (storeMDTO != null) {
            elvetroHoursList = storeMDTO.getElvetroHours();
        }
        return elvetroHoursList;
    }

    /**
     * Reads only the cached price list and never loads it, so getFuelPrice or setFuelPriceList
     * must run first or the result is null; a fuelType absent from the grades map also gives null.
     */
    public String getFormattedFuelPriceByType(String fuelType) {
        String fuelPrice = null;
        if (fuelPriceList != null && fuelPriceList.getFuelGrades() != null && fuelPriceList.getFuelGrades().containsKey(fuelType)) {
            fuelPrice = FuelPriceHelper.getFormattedFuelPrice(fuelPriceList.getFuelGrades().get(fuelType));
        }
        return fuelPrice;
    }

    /**
     * Reloads from preferences, keyed by getStoreNumber, when nothing is cached or invalidateCache
     * is true, and otherwise returns the cached list. A store with no number is looked up under
     * -1.
     */
    public FuelGradesMDTO getFuelPrice(Context context, boolean invalidateCache) {
        if (fuelPriceList == null || invalidateCache) {
            fuelPriceList = PreferenceObjectWriter.getFuelPrices(context, getStoreNumber());
        }
        return fuelPriceList;
    }

    /**
     * Fixed, locale-independent pattern: parts A, B, C and D produce "A B, C D".
     */
    public String getFullStoreAddress() {
        String fullAddress = null;
        if (storeMDTO != null && storeMDTO.getStoreAddress() != null) {
            fullAddress =
                    String.format("%1$s %2$s, %3$s %4$s",
                            getAddress(),
                            getCity(),
                            getState(),
                            getZipCode());
        }
        return fullAddress;
    }


    public String getImageUrl() {
        String imageUrl = null;
        if (storeMDTO != null) {
            imageUrl = storeMDTO.getImageUrl();
        }
        return imageUrl;
    }

    /**
     * Each is*Enabled call reloads attributes from preferences, so building this set can read
     * preferences up to four times. Car wash needs both the app-wide flag and the store attribute,
     * and && skips the store read when the flag is off. The result is an empty set, never null,
     * when nothing applies.
     */
    public Set<InStoreFeatures> getInStoreFeatures(Context context) {
        Set<InStoreFeatures> inStoreFeatures = new HashSet<>();
        if (isMposEnabled(context))
            inStoreFeatures.add(InStoreFeatures.VELDARO_GO);
        if (isPumpEnabled(context))
            inStoreFeatures.add(InStoreFeatures.PUMP);
        if (isQRCodeScanningEnabled(context))
            inStoreFeatures.add(InStoreFeatures.KIOSK);
        if (FeatureConfigHelper.Companion.isCarWashEnabled(context) && isStoreAttrCarWashEnabled(context))
            inStoreFeatures.add(InStoreFeatures.CARWASH);
        return inStoreFeatures;
    }

    public Double getLatitude() {
        Double latitude = null;
        if (storeMDTO != null && storeMDTO.getStoreAddress() != null) {
            latitude = storeMDTO.getStoreAddress().getLatitude();
        }
        return latitude;
    }

    public Double getLongitude() {
        Double longitude = null;
        if (storeMDTO != null && storeMDTO.getStoreAddress() != null) {
            longitude = storeMDTO.getStoreAddress().getLongitude();
        }
        return longitude;
    }

    public int getMilesFromUser() {
        return milesFromUser;
    }

    public String getPhone() {
        // Falls back to a fixed literal number when the DTO or its phone is missing, so this never
        // returns null.
        return storeMDTO != null && storeMDTO.getPhone() != null ? storeMDTO.getPhone() : "1-800-555-0199";
    }

    public int getSequence() {
        return sequence;
    }

    public String getState() {
        String state = null;
        if (storeMDTO != null && storeMDTO.getStoreAddress() != null) {
            state =  storeMDTO.getStoreAddress().getStateCode();
        }
        return state;
    }

    public StoreAttributes getStoreAttributes(Context context) {
        return getStoreAttributes(context, false);
    }

    /**
     * Same caching rule as getFuelPrice: a null result from preferences leaves the cache empty, so
     * the next call tries again.
     */
    public StoreAttributes getStoreAttributes(Context context, boolean invalidateCache) {
        if (storeAttributes == null || invalidateCache) {
            storeAttributes = PreferenceObjectWriter.getStoreAttributes(context, getStoreNumber());
        }
        return storeAttributes;
    }

    public List<StoreFeatureMDTO> getStoreFeatures() {
        List<StoreFeatureMDTO> storeFeatureList = null;
        if (storeMDTO != null) {
            storeFeatureList = storeMDTO.getStoreFeatures();
        }
        return storeFeatureList;
    }

    /**
     * Built only when both coordinates exist; otherwise null, which makes calculateMilesFromUser a
     * no-op.
     */
    public Location getStoreLocation() {
        Location storeLocation = null;
        if (storeMDTO != null && getLatitude() != null && getLongitude() != null) {
            storeLocation = MapUtils.getLocationFromStore(this);
        }
        return storeLocation;
    }

    /**
     * Returns -1 when the DTO or its number is missing, and that -1 is then used as the
     * preferences key and the favorites lookup value.
     */
    public int getStoreNumber() {
        int storeNumber = -1;
        if (storeMDTO != null && storeMDTO.getStoreNumber() != null) {
            storeNumber = storeMDTO.getStoreNumber();
        }
        return storeNumber;
    }

    public String getZipCode() {
        String storeZipCode = null;
        if (storeMDTO != null && storeMDTO.getStoreAddress() != null) {
            storeZipCode =  storeMDTO.getStoreAddress().getZipCode();
            // Keep only the five-digit ZIP, dropping any ZIP+4 suffix
            if(storeZipCode != null &&
                    storeZipCode.length() > 5) {
                // For example "12345-6789" becomes "12345"; a value of five characters or fewer is
                // returned unchanged.
                storeZipCode = storeZipCode.substring(0, 5);
            }
        }
        return storeZipCode;
    }

    public boolean hasEv() {
        boolean hasEv = false;
        if (storeMDTO != null && storeMDTO.getStoreFeatures() != null) {
            for (StoreFeatureMDTO storeFeature : storeMDTO.getStoreFeatures()) {
                // Exact, case-sensitive match on "evCharger"; the loop stops at the first hit, and
                // a null feature name is skipped.
                if (storeFeature.getFeatureName() != null && storeFeature.getFeatureName().equals("evCharger")) {
                    hasEv = true;
                    break;
                }
            }
        }
        return hasEv;
    }

    public boolean isElvetroOffered() {
        // A non-null hours list counts as offered even when it is empty.
        return getElvetroHours() != null;
    }

    public boolean isMposEnabled(Context context) {
        boolean isMobileOrderingEnabled = false;
        // Passing true forces a fresh read from preferences on every call and overwrites the
        // cached field, so a value set earlier through setStoreAttributes is replaced by what
        // preferences hold, including null.
        StoreAttributes storeAttributes = getStoreAttributes(context, true);
        if (storeAttributes != null) {
            isMobileOrderingEnabled = storeAttributes.isMposCurrentlyEnabled();
        }
        return isMobileOrderingEnabled;
    }

    public boolean isPumpEnabled(Context context) {
        boolean isPayAtPumpEnabled = false;
        StoreAttributes storeAttributes = getStoreAttributes(context, true);
        if (storeAttributes != null) {
            isPayAtPumpEnabled = storeAttributes.isPumpCurrentlyEnabled();
        }
        return isPayAtPumpEnabled;
    }

    public boolean isQRCodeScanningEnabled(Context context) {
        boolean isCashGuest = false;
        StoreAttributes storeAttributes = getStoreAttributes(context, true);
        if (storeAttributes != null) {
            isCashGuest = storeAttributes.isQrCodeEnabled();
        }
        return isCashGuest;
    }

    public boolean isStoreAttrCarWashEnabled(Context context) {
        boolean isCarwashEnabled = false;
        StoreAttributes storeAttributes = getStoreAttributes(context, true);
        if (storeAttributes != null) {
            isCarwashEnabled = storeAttributes.isCarwashEnabled();
        }
        return isCarwashEnabled;
    }

    public boolean isStoreAttributesSet() {
        // Checks the field only and never triggers a load, unlike getStoreAttributes.
        return this.storeAttributes != null;
    }

    public boolean isStoreFavorite(User user) {
        return isStoreFavorite(getStoreNumber(), user);
    }

    public void setFuelPriceList(FuelGradesMDTO fuelPriceList) {
        this.fuelPriceList = fuelPriceList;
    }

    public void setStoreAttributes(StoreAttributes storeAttributes) {
        this.storeAttributes = storeAttributes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the DTO is written. The Parcel constructor reads back that single value, so a
        // restored Store has null caches and milesFromUser at -1.
        dest.writeValue(storeMDTO);
    }

    public Store(Parcel in) {
        this.storeMDTO = (StoreMDTO) in.readValue(StoreMDTO.class.getClassLoader());
    }

    public static final Parcelable.Creator<Store> CREATOR = new StoreParcelCreator(7);

    public static boolean isStoreFavorite(int storeNumber, User user) {
        // The int is boxed to Integer for contains; a null user or a null favorites collection
        // yields false.
        return user != null && user.getStoreFavorites() != null && user.getStoreFavorites().contains(storeNumber);
    }
}
