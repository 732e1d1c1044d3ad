/*
 * Wraps a store attribute DTO and turns each nullable boxed field into a primitive with a fixed
 * fallback: false for flags, 0 for diesel lanes and truck parking spots, and -1 for Elvetro
 * parking spots, EV stalls and EV max power. A null DTO gives every fallback at once. Store loads
 * instances from preferences and reads the mpos, pump, QR code and car wash flags to build its
 * feature set. The DTO is the only state and the only thing written to a Parcel.
 */
package com.veldaro.consumermobile.storefinder.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.StoreAttributeMDTO;

import listeners.StoreParcelCreator;

public class StoreAttributes implements Parcelable {

    private StoreAttributeMDTO
            storeAttributeMDTO;

    public StoreAttributes(StoreAttributeMDTO storeAttributeMDTO) {
        this.storeAttributeMDTO = storeAttributeMDTO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getElvetroParkingSpotCount() {
        // Here -1 separates an unreported count from a real zero, unlike the diesel counts below,
        // which fall back to 0.
        int elvetroParkingSpotCount = -1;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getElvetroParkingSpotCount() != null) {
            elvetroParkingSpotCount = storeAttributeMDTO.getElvetroParkingSpotCount();
        }
        return elvetroParkingSpotCount;
    }

    public int getDieselFuelLanes() {
        int dieselFuelLanes = 0;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getDieselFuelLanes() != null) {
            dieselFuelLanes = storeAttributeMDTO.getDieselFuelLanes();
        }
        return dieselFuelLanes;
    }

    public int getDieselParkingSpotsCount() {
        int dieselParkingSpotsCount = 0;
        // Sourced from the DTO's truck parking spots field; a missing value reads as 0, which
        // looks the same as a store that reports none.
        if (storeAttributeMDTO != null && storeAttributeMDTO.getTruckParkingSpots() != null) {
            dieselParkingSpotsCount = storeAttributeMDTO.getTruckParkingSpots();
        }
        return dieselParkingSpotsCount;
    }

    public int getEvParkingTotalStalls() {
        // -1 when not reported, so callers can tell a missing value from zero; getEvPowerMax
        // follows the same rule.
        int evParkingTotalStalls = -1;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getEvParkingTotalStalls() != null) {
            evParkingTotalStalls = storeAttributeMDTO.getEvParkingTotalStalls();
        }
        return evParkingTotalStalls;
    }

    public int getEvPowerMax() {
        int evPowerMax = -1;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getEvPowerMax() != null) {
            evPowerMax = storeAttributeMDTO.getEvPowerMax();
        }
        return evPowerMax;
    }

    public boolean isAnywhereEnabled() {
        boolean isAnywhereEnabled = false;
        // Unboxing happens only after the null check, so a missing flag yields false instead of a
        // NullPointerException; every boolean getter below follows this pattern.
        if (storeAttributeMDTO != null && storeAttributeMDTO.getAnywhereEnabled() != null) {
            isAnywhereEnabled = storeAttributeMDTO.getAnywhereEnabled();
        }
        return isAnywhereEnabled;
    }

    public boolean isCarwashEnabled() {
        boolean carWashOffered = false;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getCarWashOffered() != null) {
            carWashOffered= storeAttributeMDTO.getCarWashOffered();
        }
        return carWashOffered;
    }

    public boolean isClosedOrClosingSoon() {
        boolean isClosedOrClosingSoon = false;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getClosedOrClosingSoon() != null) {
            isClosedOrClosingSoon = storeAttributeMDTO.getClosedOrClosingSoon();
        }
        return isClosedOrClosingSoon;
    }

    public boolean isElvetroEnabled() {
        boolean elvetroEnabled = false;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getElvetroEnabled() != null) {
            elvetroEnabled = storeAttributeMDTO.getElvetroEnabled();
        }
        return elvetroEnabled;
    }

    public boolean isDisconnected() {
        boolean isDisconnected = false;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getDisconnected() != null) {
            isDisconnected = storeAttributeMDTO.getDisconnected();
        }
        return isDisconnected;
    }

    public boolean isMposCurrentlyEnabled() {
        boolean mposEnabled = false;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getMposEnabled() != null) {
            mposEnabled = storeAttributeMDTO.getMposEnabled();
        }
        return mposEnabled;
    }

    public boolean isPumpCurrentlyEnabled() {
        boolean applePayEnabled = false;
        // Reads the DTO's pump flag, the value Store.isPumpEnabled relies on.
        if (storeAttributeMDTO != null && storeAttributeMDTO.getPumpEnabled() != null) {
            applePayEnabled = storeAttributeMDTO.getPumpEnabled();
        }
        return applePayEnabled;
    }

    public boolean isPumpsClosed() {
        boolean isPumpClosed = false;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getPumpsClosed() != null) {
            isPumpClosed = storeAttributeMDTO.getPumpsClosed();
        }
        return isPumpClosed;
    }

    public boolean isQrCodeEnabled() {
        boolean qrCodeLoginEnabled = false;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getQrCodeLoginCurrentlyEnabled() != null) {
            qrCodeLoginEnabled = storeAttributeMDTO.getQrCodeLoginCurrentlyEnabled();
        }
        return qrCodeLoginEnabled;
    }

    public boolean isTemporarilyClosed() {
        boolean isTemporarilyClosed = false;
        if (storeAttributeMDTO != null && storeAttributeMDTO.getTemporarilyClosed() != null) {
            isTemporarilyClosed= storeAttributeMDTO.getTemporarilyClosed();
        }
        return isTemporarilyClosed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the DTO as one value; the Parcel constructor must read exactly one value, using
        // the DTO's class loader, to match.
        dest.writeValue(storeAttributeMDTO);
    }

    public StoreAttributes(Parcel in) {
        this.storeAttributeMDTO = (StoreAttributeMDTO) in.readValue(StoreAttributeMDTO.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoreAttributes> CREATOR = new StoreParcelCreator(8);
}
