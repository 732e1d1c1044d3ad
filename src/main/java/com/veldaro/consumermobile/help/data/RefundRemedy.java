/*
 * Holds a refund resolution sent by the server for display: title, message, image name, resolution
 * id, creation time, payment method type, card type and a note. The constructor converts the DTO's
 * nullable id and payment strings into primitives and enums, and every field is final. The object
 * is passed as a Parcelable, writing strings in a fixed order that the Parcel constructor reads
 * back one for one. Nulls for the date and both enums are replaced by placeholder strings on
 * writing.
 */
package com.veldaro.consumermobile.help.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.pay.data.PaymentMethod.CreditCardTypeEnum;
import com.veldaro.consumermobile.pay.data.PaymentMethod.PaymentMethodTypeEnum;
import com.veldaro.mbff.dto.RefundResolutionMDTO;

import java.time.OffsetDateTime;

public class RefundRemedy extends BaseParcelable {
    //region Member variables
    private final String refundTitle;
    private final String refundMessage;
    private final String imageUrl;
    private final long resolutionId;
    private final OffsetDateTime resolutionDate;

    private final PaymentMethodTypeEnum paymentMethodType;
    private final CreditCardTypeEnum creditCardType;
    private final String note;

    //endregion

    //region Constructors
    public RefundRemedy(@NonNull RefundResolutionMDTO refundResolutionMDTO){
        refundTitle = refundResolutionMDTO.getTitle();
        refundMessage = refundResolutionMDTO.getDescription();
        imageUrl = refundResolutionMDTO.getImageName();
        // A missing server id becomes -1, so callers can test for -1 instead of null.
        if (refundResolutionMDTO.getRefundResolutionId() != null) {
            resolutionId = refundResolutionMDTO.getRefundResolutionId();
        } else {
            resolutionId = -1;
        }
        resolutionDate = refundResolutionMDTO.getCreationTime();

        if (refundResolutionMDTO.getPaymentType() != null){
            // valueOf needs the server string to match a constant name exactly, or it throws
            // IllegalArgumentException.
            paymentMethodType = PaymentMethodTypeEnum.valueOf(refundResolutionMDTO.getPaymentType());
            // A card type is only read for credit-card payments; for any other payment type, or
            // none, it stays null.
            if (paymentMethodType.equals(PaymentMethodTypeEnum.CREDIT_CARD)){
                creditCardType = CreditCardTypeEnum.valueOf(refundResolutionMDTO.getCreditCardType());
            } else {
                creditCardType = null;
            }
        } else {
            paymentMethodType = null;
            creditCardType = null;
        }
        note = refundResolutionMDTO.getNote();
    }
    //endregion

    //region Getters

    @Nullable
    public CreditCardTypeEnum getCreditCardType() {
        return creditCardType;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    public String getNote() {
        return note;
    }

    @Nullable
    public PaymentMethodTypeEnum getPaymentMethodType() {
        return paymentMethodType;
    }

    @NonNull
    public String getRefundMessage() {
        return refundMessage;
    }

    @NonNull
    public String getRefundTitle() {
        return refundTitle;
    }

    public long getResolutionId() {
        return resolutionId;
    }
    //endregion

    //region Parcelable
    public static final Parcelable.Creator<RefundRemedy> CREATOR = new Parcelable.Creator<RefundRemedy>() {
        @Override
        public RefundRemedy createFromParcel(Parcel in) {
            return new RefundRemedy(in);
        }

        @Override
        public RefundRemedy[] newArray(int size) {
            return new RefundRemedy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Order written: title, message, image, id, date, card type, note, payment type; the
        // Parcel constructor must read in this same order.
        dest.writeString(refundTitle);
        dest.writeString(refundMessage);
        dest.writeString(imageUrl);
        dest.writeLong(resolutionId);
        if (resolutionDate != null) {
            dest.writeString(resolutionDate.toString());
        } else {
            // A null date is replaced by the current time, so after a round trip the date is never
            // null but may be the time of writing.
            dest.writeString(OffsetDateTime.now().toString());
        }
        if (creditCardType != null) {
            dest.writeString(creditCardType.name());
        } else {
            // An empty string stands for no card type; the reader turns "" back into null. The
            // payment type below uses the same convention.
            dest.writeString("");
        }
        dest.writeString(note);
        if (paymentMethodType != null){
            dest.writeString(paymentMethodType.name());
        } else {
            dest.writeString("");
        }
    }

    public RefundRemedy(Parcel in) {
        refundTitle = in.readString();
        refundMessage = in.readString();
        imageUrl = in.readString();
        resolutionId = in.readLong();
        // Parses the ISO-8601 text written by OffsetDateTime.toString; the writer always supplies
        // a value, so parsing receives no null.
        resolutionDate = OffsetDateTime.parse(in.readString());
        String cardType = in.readString();
        if (cardType != null && !cardType.isEmpty()) {
            creditCardType = CreditCardTypeEnum.valueOf(cardType);
        } else { creditCardType = null; }
        note = in.readString();
        String paymentType = in.readString();
        if (paymentType != null && !paymentType.isEmpty()) {
            paymentMethodType = PaymentMethodTypeEnum.valueOf(paymentType);
        } else { paymentMethodType = null; }
    }
    //endregion
}
