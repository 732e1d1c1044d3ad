/*
 * Wraps a LoyaltyCardMDTO, exposed publicly and mutable, for display and parcelling. Getters
 * return -1, N/A, an empty string or false when the DTO or a field is missing. Setters do nothing
 * when there is no DTO.
 */
package com.veldaro.consumermobile.loyalty.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;

import parcelables.LoyaltyParcelCreator;

public class LoyaltyCard extends BaseParcelable {

    public LoyaltyCardMDTO mdto;

    public LoyaltyCard(LoyaltyCardMDTO mdto){
        this.mdto = mdto;
    }

    public int getId(){
        if(mdto != null && mdto.getCardId() != null) {
            return mdto.getCardId();
        }
        return -1;
    }

    public String getCardNumber(){
        if(mdto != null && mdto.getCardNumber() != null) {
            return mdto.getCardNumber();
        }
        return "N/A";
    }

    public String getCardName(){
        if(mdto != null && mdto.getCardName() != null) {
            return mdto.getCardName();
        }
        return "";
    }
    public boolean isPrimary(){
        if(mdto != null && mdto.getPrimary() != null) {
            return mdto.getPrimary();
        }
        return false;
    }

    public void setCardName(String cardName){
        if(mdto != null)
            mdto.setCardName(cardName);
    }

    public void setPrimary(boolean isPrimary){
        if(mdto != null)
            mdto.setPrimary(isPrimary);
    }

    /**
     * Leaves mdto null, so getters return their defaults and setters have no effect until a DTO is
     * assigned.
     */
    public LoyaltyCard(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcelling a null-backed card swaps in an empty LoyaltyCardMDTO on this instance itself,
        // so afterwards the card is no longer null-backed and its setters start to take effect.
        if(mdto == null)
            mdto = new LoyaltyCardMDTO();
        parcel.writeValue(mdto);
    }


    /**
     * Returns the held object itself, so changes made through it change this card.
     */
    public LoyaltyCardMDTO getLoyaltyCardMDTO(){
        return mdto;
    }
    public static final Parcelable.Creator<LoyaltyCard> CREATOR = new LoyaltyParcelCreator(2);

}
