/*
 * Parcelable wrapper around a proposed refund resolution DTO, which is the only state it holds and
 * parcels. Its getters read the claim id and flags from the DTO, turn each refund resolution into
 * a RefundRemedy, and build the request that accepts one chosen resolution for this claim.
 */
package com.veldaro.consumermobile.help.data;

import app.ui.listeners.SavedStateCreator;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.mbff.dto.AcceptRefundResolutionMDTO;
import com.veldaro.mbff.dto.ProposedRefundResolutionMDTO;
import com.veldaro.mbff.dto.RefundResolutionMDTO;

import java.util.ArrayList;

public class ProposedRefunds extends BaseParcelable {
    public static final Parcelable.Creator<ProposedRefunds> CREATOR = new SavedStateCreator(11);

    private final ProposedRefundResolutionMDTO proposedRefundResolutionMDTO;

    public ProposedRefunds(ProposedRefundResolutionMDTO proposedRefundResolutionMDTO) {
        this.proposedRefundResolutionMDTO = proposedRefundResolutionMDTO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getRefundClaimId() {
        return proposedRefundResolutionMDTO.getRefundClaimId();
    }

    /**
     * Boolean.TRUE.equals turns a null flag into false.
     */
    public boolean isOffersRefunded() {
        return Boolean.TRUE.equals(proposedRefundResolutionMDTO.getOffersRefunded());
    }

    public boolean isEscalated() {
        return Boolean.TRUE.equals(proposedRefundResolutionMDTO.getEscalated());
    }

    /**
     * Builds a new list on every call, so changes to it do not affect the DTO. It is empty when
     * the DTO or its resolution list is null.
     */
    public ArrayList<RefundRemedy> getProposedRefundRemedies() {
        ArrayList<RefundRemedy> remedyList = new ArrayList<>();
        if (proposedRefundResolutionMDTO != null && proposedRefundResolutionMDTO.getRefundResolutions() != null) {
            for (RefundResolutionMDTO refundResolutionMDTO : proposedRefundResolutionMDTO.getRefundResolutions()) {
                remedyList.add(new RefundRemedy(refundResolutionMDTO));
            }
        }

        return remedyList;
    }

    /**
     * Pairs this claim's id with the chosen resolution id. For example, claim 42 with resolution 7
     * gives a request carrying 42 and 7.
     */
    public AcceptRefundResolutionMDTO getAcceptRefundResolutionMDTO(long refundResolutionId) {
        AcceptRefundResolutionMDTO acceptRefundResolutionMDTO = new AcceptRefundResolutionMDTO();
        acceptRefundResolutionMDTO.setRefundClaimId(proposedRefundResolutionMDTO.getRefundClaimId());
        acceptRefundResolutionMDTO.setRefundResolutionId(refundResolutionId);

        return acceptRefundResolutionMDTO;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(this.proposedRefundResolutionMDTO, flags);
    }

    /**
     * Reads back the single DTO written by writeToParcel, using the typed readParcelable overload
     * from TIRAMISU on.
     */
    public ProposedRefunds(Parcel in) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.proposedRefundResolutionMDTO = in.readParcelable(ProposedRefundResolutionMDTO.class.getClassLoader(), ProposedRefundResolutionMDTO.class);
        } else {
            this.proposedRefundResolutionMDTO = in.readParcelable(ProposedRefundResolutionMDTO.class.getClassLoader());
        }
    }
}
