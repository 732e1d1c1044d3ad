/*
 * Wraps a PIN check response together with the time it was obtained, so callers can treat it as
 * fresh for a limited window through isValid. The lock type lives inside the response as a string
 * and is converted to and from LockTypeEnum on each access. The no-argument constructor builds a
 * response that is unlocked, with no PIN existing or required.
 */
package com.veldaro.consumermobile.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.mbff.dto.PinCheckResponseMDTO;

import creators.ModelParcelCreator;

public class TimedCheckDTO extends BaseParcelable {

    public enum LockTypeEnum {
        UNLOCKED("UNLOCKED"),
        TEMPORARY("TEMPORARY"),
        PERMANENT("PERMANENT"),
        NONE("NONE");

        private final String value;

        LockTypeEnum(String text) {
            this.value = text;
        }

        /**
         * Each constant's value equals its name, which lets getLockType turn the stored string
         * back into a constant with valueOf.
         */
        public static String getLockTypeValue(LockTypeEnum enumValue) {
            return enumValue.value;
        }
    }

    private static final long VALID_FOR_MS = 1000 * 60 * 30;  // 30 minutes
    private final long timeRetrieved;
    private final PinCheckResponseMDTO checkDTO;

    public TimedCheckDTO(PinCheckResponseMDTO checkDTO) {
        this.checkDTO = checkDTO;
        this.timeRetrieved = DateUtils.getCurrentTimeMillis();
    }

    public TimedCheckDTO() {
        this.checkDTO = new PinCheckResponseMDTO();
        this.checkDTO.setLockType(LockTypeEnum.getLockTypeValue(LockTypeEnum.UNLOCKED));
        this.checkDTO.setPinExists(false);
        this.checkDTO.setPinRequired(false);
        this.timeRetrieved = DateUtils.getCurrentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LockTypeEnum getLockType() {
        if (checkDTO != null) {
            // Enum.valueOf throws if the stored string is null or matches no constant name
            // exactly; for example, lowercase "unlocked" fails.
            return LockTypeEnum.valueOf(checkDTO.getLockType());
        }
        return LockTypeEnum.NONE;
    }

    public boolean getPinExists() {
        if (checkDTO != null) {
            return checkDTO.getPinExists();
        }
        return false;
    }

    public boolean getPinRequired() {
        if (checkDTO != null) {
            return checkDTO.getPinRequired();
        }
        return false;
    }

    public long getTimeRetrieved() {
        return timeRetrieved;
    }

    public boolean isValid() {
        long currentTime = DateUtils.getCurrentTimeMillis();
        // The comparison is strictly less, so a check exactly 1,800,000 ms old is no longer valid.
        return (currentTime - timeRetrieved) < VALID_FOR_MS;
    }

    public void setLockType(LockTypeEnum lte) {
        if (checkDTO != null) {
            checkDTO.setLockType(LockTypeEnum.getLockTypeValue(lte));
        }
    }

    public void setPinExists(boolean pinExists) {
        if (checkDTO != null) {
            checkDTO.setPinExists(pinExists);
        }
    }

    public void setPinRequired(boolean pinRequired) {
        if (checkDTO != null) {
            checkDTO.setPinRequired(pinRequired);
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The Parcel constructor reads the time and then the response in this order. Carrying the
        // original time keeps the validity window from restarting after parcelling.
        dest.writeLong(this.timeRetrieved);
        dest.writeParcelable(checkDTO, flags);
    }

    public TimedCheckDTO(Parcel in) {
        this.timeRetrieved = in.readLong();
        // From Android 13 (TIRAMISU) the typed readParcelable overload is used, because older
        // versions only have the untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.checkDTO = (PinCheckResponseMDTO) in.readParcelable(PinCheckResponseMDTO.class.getClassLoader(), PinCheckResponseMDTO.class);
        } else {
            this.checkDTO = in.readParcelable(PinCheckResponseMDTO.class.getClassLoader());
        }
    }

    public static final Parcelable.Creator<TimedCheckDTO> CREATOR = new ModelParcelCreator(27);
}
