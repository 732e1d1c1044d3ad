/*
 * Exposes the JalsaTix MposApi endpoints as static blocking methods. Each method asks a fresh
 * JalsaTixApiClientInterface's MposApi for a prepared call. It gives that call, with the class the
 * response should become, to the inherited execute and returns its typed result. ApiException from
 * execute is not caught anywhere here, so it reaches the caller unchanged. startSession is the
 * only method whose MposApi call takes no sessionToken; every other one passes the caller's
 * sessionToken as the call's first argument.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.mbff.dto.BarcodeLookupMDTO;
import com.veldaro.mbff.dto.CompleteOrderMDTO;
import com.veldaro.mbff.dto.CompletedOrderMDTO;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.MposSessionMDTO;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;
import com.veldaro.mbff.dto.UpdatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagMDTO;
import com.veldaro.mbff.dto.UpdatedShoppingBagMDTO;
import com.veldaro.mbff.invoker.ApiException;

/**
 *
 * Make JalsaTix Network Calls in this class
 */
public class JalsaTixNetworkManager {

    /**
     * Each method builds a new JalsaTixApiClientInterface with accountId as its sessionToken
     * constructor argument. The method's own sessionToken goes into the MposApi call. Nothing is
     * cached between calls.
     */
    public static CompletedOrderMDTO completeOrder(final Context context,String accountId, String sessionToken, CompleteOrderMDTO completeOrderMDTO) throws ApiException {
        JalsaTixApiClientInterface sgaci = new JalsaTixApiClientInterface(context,accountId);
        // Java evaluates the arguments first, so the prepared call exists before execute runs;
        // CompletedOrderMDTO.class tells execute which type to return.
        return sgaci.execute(context, sgaci.getMposApi().completeOrderUsingPOSTCall(sessionToken,completeOrderMDTO, null), CompletedOrderMDTO.class);
    }

    public static PurchaseOrderMDTO createPurchaseOrder(final Context context,String accountId, String sessionToken, CreatePurchaseOrderMDTO createPurchaseOrderMDTO) throws ApiException {
        JalsaTixApiClientInterface sgaci = new JalsaTixApiClientInterface(context,accountId);
        // Returns the same PurchaseOrderMDTO type as updatePurchaseOrder, so a created order and
        // an updated one can be handled alike by the caller.
        return sgaci.execute(context, sgaci.getMposApi().createPurchaseOrderUsingPOSTCall(sessionToken,createPurchaseOrderMDTO, null), PurchaseOrderMDTO.class);
    }

    public static BarcodeLookupMDTO lookUp(final Context context, String accountId, String sessionToken, String barcode, Long storeId, boolean allowOverAgeRestricted) throws ApiException {
        JalsaTixApiClientInterface sgaci = new JalsaTixApiClientInterface(context,accountId);
        // storeId is a boxed Long and goes to the call as given, null included;
        // allowOverAgeRestricted is a primitive and so is always true or false.
        return sgaci.execute(context, sgaci.getMposApi().lookupByBarcodeUsingGETCall(sessionToken,barcode,storeId,allowOverAgeRestricted, null), BarcodeLookupMDTO.class);

    }

    public static MposSessionMDTO startSession(final Context context, String accountId, double latitude, double longitude) throws ApiException {
        JalsaTixApiClientInterface sgaci = new JalsaTixApiClientInterface(context,accountId);

        // accountId reaches only the client constructor; latitude and longitude go to the call
        // unchanged as doubles.
        return sgaci.execute(context, sgaci.getMposApi().startSessionUsingPOSTCall(latitude, longitude, null), MposSessionMDTO.class);
    }

    public static UpdatedShoppingBagMDTO updateBag(final Context context,String accountId, String sessionToken, UpdateShoppingBagMDTO updateShoppingBagMDTO) throws ApiException {
        JalsaTixApiClientInterface sgaci = new JalsaTixApiClientInterface(context,accountId);

        // The bag change travels as an UpdateShoppingBagMDTO and comes back as an
        // UpdatedShoppingBagMDTO.
        return sgaci.execute(context, sgaci.getMposApi().updateShoppingBagUsingPUTCall(sessionToken,updateShoppingBagMDTO, null), UpdatedShoppingBagMDTO.class);
    }

    public static PurchaseOrderMDTO updatePurchaseOrder(final Context context,String accountId, String sessionToken, UpdatePurchaseOrderMDTO updatePurchaseOrderMDTO) throws ApiException {
        JalsaTixApiClientInterface sgaci = new JalsaTixApiClientInterface(context,accountId);

        return sgaci.execute(context, sgaci.getMposApi().updatePurchaseOrderUsingPUTCall(sessionToken,updatePurchaseOrderMDTO, null), PurchaseOrderMDTO.class);

    }

    public static MposSessionMDTO validateSession(final Context context,String accountId, String sessionToken, double latitude, double longitude) throws ApiException {
        JalsaTixApiClientInterface sgaci = new JalsaTixApiClientInterface(context,accountId);


        // Takes the same coordinates as startSession plus the sessionToken, and returns the same
        // MposSessionMDTO type, so both results can be handled with one type.
        return sgaci.execute(context, sgaci.getMposApi().validateSessionUsingPUTCall(sessionToken, latitude, longitude, null), MposSessionMDTO.class);
    }
}
