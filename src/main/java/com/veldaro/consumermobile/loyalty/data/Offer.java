/*
 * Wraps an OfferMDTO and stamps it with the time it was created, in milliseconds. The public
 * PROMO_TIMEOUT of 15 minutes sits alongside getRetrievedTime for comparing an offer's age. The
 * DTO and the timestamp are parcelled in a fixed order, and the Parcel constructor reads them back
 * in that same order. OfferTypeEnum turns the DTO's type string into a constant, directly or
 * through its Gson adapter, and rejects any unknown string.
 */
package com.veldaro.consumermobile.loyalty.data;

import app.binding.StringHelpers;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.mbff.dto.OfferMDTO;

import java.io.IOException;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import parcelables.LoyaltyParcelCreator;

public class Offer extends BaseParcelable {

    /**
     * Most accessors dereference this without a check, so it is expected non-null; only
     * getExpirationYMD tests it.
     */
    private final OfferMDTO offerMDTO;
    /**
     * Set at construction and restored from the parcel, so an offer keeps its original age when
     * passed between components.
     */
    private long retrievedTime = 0;

    /**
     * 15 * 60 * 1000 = 900000 milliseconds; the field is not final, so it can be reassigned at
     * runtime.
     */
    public static int PROMO_TIMEOUT = 15*60*1000; //15 mins in millis

    public Offer(OfferMDTO offerMDTO){
        this.offerMDTO = offerMDTO;
        this.retrievedTime = DateUtils.getCurrentTimeMillis();
    }

    public Boolean isAccepted(){
        return offerMDTO.getIsAccepted();
    }

    public Boolean isNew() {
        return offerMDTO.getIsNew();
    }

    public Integer getOfferId() {
        return offerMDTO.getOfferId();
    }

    public void setNew(Boolean aBoolean) {
        offerMDTO.setIsNew(aBoolean);
    }

    public void setAccepted(Boolean aBoolean) {
        offerMDTO.setIsAccepted(aBoolean);
    }

    public OfferTypeEnum getOfferType() {
        // fromValue throws IllegalArgumentException for a type string outside the enum, and for
        // null, since no constant's value equals null.
        return OfferTypeEnum.fromValue(offerMDTO.getOfferType());
    }

    public String getOfferName() {
        return offerMDTO.getOfferName();
    }

    public String getOfferDescription() {return offerMDTO.getOfferDescription();}

    public Integer getBalance(){
        return offerMDTO.getBalance();
    }

    public String getExpirationYMD() {
        // Formats the display date in the default locale's short localized style; returns null
        // when the DTO or its date is missing.
        return (offerMDTO != null && offerMDTO.getDisplayDate() != null ? DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(DateUtils.getLocalDateTimeFromOffsetDateTime(offerMDTO.getDisplayDate())) : null);
    }

    public String getImageURL(){
        return offerMDTO.getImageURL();
    }

    public boolean isPunchCard(){
        // A null flag counts as false; isPending does the same.
        if(offerMDTO.getIsPunchCard() != null)
            return offerMDTO.getIsPunchCard();
        return false;
    }

    public Boolean isPending(){
        if(offerMDTO.getPending() != null)
            return offerMDTO.getPending();
        return false;
    }

    public PunchCardOffer getPunchCard(){
        // Builds a new wrapper on every call, so nothing is cached between calls.
        return  new PunchCardOffer(offerMDTO.getPunchCard());
    }

    public long getRetrievedTime(){
        return retrievedTime;
    }

    public Offer(Parcel in) {
        // API 33 and above use the typed readParcelable overload; older releases fall back to the
        // untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            offerMDTO = in.readParcelable(OfferMDTO.class.getClassLoader(), OfferMDTO.class);
        } else {
            offerMDTO = in.readParcelable(OfferMDTO.class.getClassLoader());
        }
        // Must follow the DTO read, matching the order writeToParcel uses.
        retrievedTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // writeParcelable stores the class name before the content, so OfferMDTO must implement
        // Parcelable.
        parcel.writeParcelable(offerMDTO, i);
        parcel.writeLong(retrievedTime);
    }

    public static final Parcelable.Creator<Offer> CREATOR = new LoyaltyParcelCreator(3);


    /**
     * Each constant's string equals its own name and is what the server sends.
     */
    public enum OfferTypeEnum {

        CLUB("CLUB"),
        MOBILE("MOBILE"),
        TRANSACTION("TRANSACTION"),
        EMAIL("EMAIL"),
        BIRTHDAY("BIRTHDAY"),
        EE_DISCOUNT("EE_DISCOUNT"),
        TEMP_REWARD("TEMP_REWARD"),
        FUEL_DISCOUNT("FUEL_DISCOUNT"),
        SPENDABLE_POINTS("SPENDABLE_POINTS"),
        TOTAL_POINTS("TOTAL_POINTS"),
        REWARD("REWARD"),
        SWEEPSTAKES("SWEEPSTAKES"),
        SWEEPSTAKES_CASH("SWEEPSTAKES_CASH");

        private final String value;

        OfferTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @NonNull
        @Override
        public String toString() {
            return String.valueOf(value);
        }

        public static OfferTypeEnum fromValue(String value) {
            for (OfferTypeEnum b : OfferTypeEnum.values()) {
                // The match is exact and case-sensitive, so "club" fails where "CLUB" matches.
                if (b.value.equals(value)) {
                    return b;
                }
            }
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Unexpected value '",value,"'"));
        }

        /**
         * Gson adapter that writes the constant's string and reads it back through fromValue, so
         * an unknown type string makes parsing throw IllegalArgumentException.
         */
        public static class Adapter extends TypeAdapter<OfferTypeEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final OfferTypeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public OfferTypeEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return OfferTypeEnum.fromValue(value);
            }
        }
    }

}
