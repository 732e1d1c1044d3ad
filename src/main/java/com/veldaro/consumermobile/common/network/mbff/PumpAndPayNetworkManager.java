/*
 * Wraps the PumpAndPayApi endpoints in static blocking methods. Each method builds a fresh
 * PumpAndPayApiClientInterface with accountId and runs one prepared call through the inherited
 * execute. Every method except getPumpOrders and startSession passes the caller's sessionToken
 * into its call. ApiException is not caught and reaches the caller.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.dto.CompletedPumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.PumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.PumpAndPaySessionMDTO;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;
import com.veldaro.mbff.dto.SubmitOrderMDTO;
import com.veldaro.mbff.dto.UpdatePumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.UpdatedPumpAndPayOrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Make Pump Network Calls in this class
 */

public class PumpAndPayNetworkManager {

    public static PurchaseOrderMDTO createPurchaseOrder(final Context context,String accountId, String sessionToken, CreatePurchaseOrderMDTO createPurchaseOrderMDTO) throws ApiException {
        // The client gets accountId; sessionToken goes only into the call.
        PumpAndPayApiClientInterface papaci = new PumpAndPayApiClientInterface(context,accountId);
        // Returns the same PurchaseOrderMDTO type that JalsaTixNetworkManager.createPurchaseOrder
        // returns, but through the PumpAndPayApi endpoint.
        return papaci.execute(context, papaci.getPumpAndPayApi().createPurchaseOrderUsingPOSTCall(sessionToken, createPurchaseOrderMDTO, null), PurchaseOrderMDTO.class);
    }

    public static PumpAndPayOrderMDTO getPumpOrder(final Context context,String accountId, String sessionToken) throws ApiException {

        PumpAndPayApiClientInterface papaci = new PumpAndPayApiClientInterface(context,accountId);
        // Returns one PumpAndPayOrderMDTO for the given sessionToken; getPumpOrders returns a list
        // of the same type and takes no sessionToken.
        return papaci.execute(context, papaci.getPumpAndPayApi().getOrderDetailsUsingGetCall(sessionToken, null), PumpAndPayOrderMDTO.class);
    }

    public static List<PumpAndPayOrderMDTO> getPumpOrders(final Context context,String accountId) throws ApiException {
        PumpAndPayApiClientInterface papaci = new PumpAndPayApiClientInterface(context,accountId);

        // The TypeToken keeps the PumpAndPayOrderMDTO element type that List.class would lose.
        return papaci.execute(context, papaci.getPumpAndPayApi().getOrderListUsingGetCall(null),new TypeToken<ArrayList<PumpAndPayOrderMDTO>>(){}.getType());
    }

    public static PumpAndPaySessionMDTO startSession(final Context context,String accountId, double latitude, double longitude) throws ApiException {
        PumpAndPayApiClientInterface papaci = new PumpAndPayApiClientInterface(context,accountId);

        // Coordinates go to the call unchanged; the result is a PumpAndPaySessionMDTO, the same
        // type validateSession returns.
        return papaci.execute(context, papaci.getPumpAndPayApi().startSessionUsingPOSTCall(latitude, longitude, null), PumpAndPaySessionMDTO.class);
    }

    public static CompletedPumpAndPayOrderMDTO submitOrder(final Context context,String accountId, String sessionToken, SubmitOrderMDTO submitOrderMDTO) throws ApiException {
        PumpAndPayApiClientInterface papaci = new PumpAndPayApiClientInterface(context,accountId);

        // The SubmitOrderMDTO goes with the sessionToken, and the result is a
        // CompletedPumpAndPayOrderMDTO rather than the order types the other methods use.
        return papaci.execute(context, papaci.getPumpAndPayApi().submitOrderUsingPOSTCall(sessionToken, submitOrderMDTO, null), CompletedPumpAndPayOrderMDTO.class);
    }

    public static UpdatedPumpAndPayOrderMDTO updatePumpOrderWithAIUs(final Context context,String accountId, String sessionToken, UpdatePumpAndPayOrderMDTO updatePumpAndPayOrderMDTO) throws ApiException {
        PumpAndPayApiClientInterface papaci = new PumpAndPayApiClientInterface(context,accountId);

        // Sends the UpdatePumpAndPayOrderMDTO with the sessionToken and returns the
        // UpdatedPumpAndPayOrderMDTO.
        return papaci.execute(context, papaci.getPumpAndPayApi().updatePumpAndPayOrderUsingPUTCall(sessionToken, updatePumpAndPayOrderMDTO, null), UpdatedPumpAndPayOrderMDTO.class);
    }

    public static PumpAndPaySessionMDTO validateSession(final Context context,String accountId, String sessionToken, double latitude, double longitude) throws ApiException {
        PumpAndPayApiClientInterface papaci = new PumpAndPayApiClientInterface(context,accountId);
        // Takes the same coordinates as startSession plus the sessionToken.
        return papaci.execute(context, papaci.getPumpAndPayApi().validateSessionUsingPUTCall(sessionToken, latitude, longitude, null), PumpAndPaySessionMDTO.class);
    }
}
