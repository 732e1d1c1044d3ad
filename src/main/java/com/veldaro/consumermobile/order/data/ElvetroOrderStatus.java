/*
 * Parcelable record of one order's check-in state: store and order numbers, status, pickup
 * location and two shown-once flags. The status is held as a string and turned back into
 * OrderDetailsStatusEnum on each getOrderStatus call, so whatever setOrderStatus stores must match
 * a constant name. Values survive saves through writeToParcel and the Parcel constructor, which
 * must stay in step.
 */
package com.veldaro.consumermobile.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.ui.listeners.SavedStateCreator;

import com.veldaro.consumermobile.common.data.BaseParcelable;

/**
 * Elvetro check-in state kept across saves. The "did show" flags record whether the check-in
 * prompt and the location-permission error were already shown, so they can be shown only once.
 */
public class ElvetroOrderStatus extends BaseParcelable {
    /**
     * Stored as the enum's name string rather than the enum itself; getOrderStatus converts it
     * back on every read.
     */
    private String elvetroOrderStatus;
    private int storeNumber;
    private int orderNumber;
    /**
     * Both flags start false in the value constructors and are restored only by the Parcel
     * constructor.
     */
    private boolean didShowCheckIn = false;
    private boolean didShowLocationPermissionError = false;
    private OrderInterface.PickupLocationEnum pickupLocation;

    // Shared creator; the argument selects which type it builds
    public static Parcelable.Creator<ElvetroOrderStatus> CREATOR = new SavedStateCreator(14);

    public ElvetroOrderStatus(int storeNumber, int orderNumber) {
        // A new record defaults to PENDING with pickup location NONE, and both flags stay false.
        this(storeNumber, orderNumber, OrderDetailsStatusEnum.PENDING, OrderInterface.PickupLocationEnum.NONE);
    }

    @Override
    public int describeContents() {
        // Zero tells the Parcelable contract that writeToParcel writes no file descriptors.
        return 0;
    }

    public boolean didShowCheckIn() {
        return didShowCheckIn;
    }

    public boolean didShowLocationPermissionError() {
        return didShowLocationPermissionError;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public OrderDetailsStatusEnum getOrderStatus() {
        // valueOf throws IllegalArgumentException unless the stored string is exactly a constant
        // name, so "PENDING" works and "pending" fails. It throws NullPointerException if the
        // string is null.
        return OrderDetailsStatusEnum.valueOf(elvetroOrderStatus);
    }

    public OrderInterface.PickupLocationEnum getPickupLocation() {
        return pickupLocation;
    }

    public int getStoreNumber() {
        return storeNumber;
    }

    public void setDidShowCheckIn(boolean getCheckedIn) {
        this.didShowCheckIn = getCheckedIn;
    }

    public void setDidShowLocationPermissionError(boolean didShowLocationPermissionError) {
        this.didShowLocationPermissionError = didShowLocationPermissionError;
    }

    /**
     * The raw string is stored unchecked, so a value that is not an OrderDetailsStatusEnum name
     * only shows up later, when getOrderStatus throws.
     */
    public void setOrderStatus(@NonNull String orderStatus) {
        this.elvetroOrderStatus = orderStatus;
    }

    public void setPickupLocation(OrderInterface.PickupLocationEnum pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    /**
     * Write order is status, store, order, check-in flag, permission-error flag, pickup location. The Parcel
     * constructor must read in this same order, or the fields shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(elvetroOrderStatus);
        dest.writeInt(storeNumber);
        dest.writeInt(orderNumber);
        writeBoolean(dest, didShowCheckIn);
        writeBoolean(dest, didShowLocationPermissionError);
        // Written as Serializable, which every Java enum supports; the Parcel constructor casts
        // the result back to PickupLocationEnum.
        dest.writeSerializable(pickupLocation);
    }

    public ElvetroOrderStatus(int storeNumber, int orderNumber, OrderDetailsStatusEnum status, OrderInterface.PickupLocationEnum pickupLocation) {
        // status must be non-null because getValue is called on it. The stored text equals the
        // constant name, which is what getOrderStatus needs to read it back.
        this.elvetroOrderStatus = status.getValue();
        this.storeNumber = storeNumber;
        this.orderNumber = orderNumber;
        this.pickupLocation = pickupLocation;
    }

    public ElvetroOrderStatus(Parcel source) {
        this.elvetroOrderStatus = source.readString();
        this.storeNumber = source.readInt();
        this.orderNumber = source.readInt();
        this.didShowCheckIn = readBoolean(source);
        this.didShowLocationPermissionError = readBoolean(source);
        this.pickupLocation = (OrderInterface.PickupLocationEnum) source.readSerializable();
    }
}
