package com.veldaro.consumermobile.help.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.ArrivalHereMDTO;

/**
 * Parcelable creator bound through type to its class. Type 11, for example, yields ArrivalHereMDTO.
 */
public final class CarWashSessionMDTOCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public CarWashSessionMDTOCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 11:
                return new ArrivalHereMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 11:
                return new ArrivalHereMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
