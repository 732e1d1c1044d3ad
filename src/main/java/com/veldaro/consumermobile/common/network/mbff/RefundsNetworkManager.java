/*
 * Wraps the RefundApi endpoints in static blocking methods. Each method builds a fresh
 * RefundsApiClientInterface from accountId, takes one prepared call from its RefundApi and runs it
 * through the inherited execute. None of the calls here takes a sessionToken, and ApiException is
 * never caught, so it reaches the caller.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.dto.AcceptRefundResolutionMDTO;
import com.veldaro.mbff.dto.EscalateRefundClaimMDTO;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.dto.ProposedRefundResolutionMDTO;
import com.veldaro.mbff.dto.RefundRequestMDTO;
import com.veldaro.mbff.dto.SuccessScreenMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Make Refunds Network Calls in this class
 */

public class RefundsNetworkManager {

    public static OrderMDTO acceptRefundResolution(final Context context,String accountId, AcceptRefundResolutionMDTO acceptRefundResolutionMDTO) throws ApiException{

        // accountId goes only to the client constructor; the body is the call's only argument
        // besides the trailing null.
        RefundsApiClientInterface raci = new RefundsApiClientInterface(context,accountId);
        // Returns an OrderMDTO, the same type getRefundableOrders returns a list of.
        return raci.execute(context,raci.getRefundApi().acceptResolutionUsingPUTCall(acceptRefundResolutionMDTO,null),OrderMDTO.class);
    }

    public static List<OrderMDTO> getRefundableOrders(final Context context,String accountId) throws ApiException{
        RefundsApiClientInterface raci = new RefundsApiClientInterface(context,accountId);
        // The TypeToken keeps the OrderMDTO element type.
        return raci.execute(context,raci.getRefundApi().getRefundableOrdersUsingGETCall(null),new TypeToken<ArrayList<OrderMDTO>>(){}.getType());

    }

    public static ProposedRefundResolutionMDTO requestRefundResolutions(final Context context,String accountId, RefundRequestMDTO refundRequestMDTO) throws ApiException{

        RefundsApiClientInterface raci = new RefundsApiClientInterface(context,accountId);
        // The RefundRequestMDTO goes in and a ProposedRefundResolutionMDTO comes back.
        return raci.execute(context,raci.getRefundApi().requestRefundUsingPOSTCall(refundRequestMDTO, null),ProposedRefundResolutionMDTO.class);
    }

    public static SuccessScreenMDTO sendEscalatedContactUsForm(final Context context,String accountId, EscalateRefundClaimMDTO escalateRefundClaimMDTO) throws ApiException{

        RefundsApiClientInterface raci = new RefundsApiClientInterface(context,accountId);
        // The EscalateRefundClaimMDTO goes to the call and the result is read as a
        // SuccessScreenMDTO.
        return raci.execute(context,raci.getRefundApi().escalateRefundClaimUsingPUTCall(escalateRefundClaimMDTO,null),SuccessScreenMDTO.class);
    }

}
