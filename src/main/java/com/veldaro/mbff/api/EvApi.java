package com.veldaro.mbff.api;

import com.veldaro.mbff.dto.ChargingStatusRequestMDTO;
import com.veldaro.mbff.dto.StartChargingRequestMDTO;
import com.veldaro.mbff.invoker.ApiCallback;
import com.veldaro.mbff.invoker.ApiClient;
import com.veldaro.mbff.invoker.ApiException;
import com.veldaro.mbff.invoker.Configuration;
import com.veldaro.mbff.invoker.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for EV charging under /ev/api. Each operation is a ...Call builder: it assembles the
 * request, and the caller runs it through ApiClient.execute.
 */
public class EvApi {
    private ApiClient localVarApiClient;

    /**
     * Uses the client that Configuration supplies as its default.
     */
    public EvApi() {
        this(Configuration.getDefaultApiClient());
    }

    public EvApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return localVarApiClient;
    }

    /**
     * Gets the chargers of a store.
     */
    public Call getChargersByStoreNumberCall(Integer storeNumber, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/ev/api/stores/{storeNumber}/chargers"
                .replace("{" + "storeNumber" + "}", localVarApiClient.escapeString(storeNumber.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
                "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        if (localVarContentType != null) localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{"JWTScheme"};
        // A null base URL makes the ApiClient use its own base path.
        return localVarApiClient.buildCall(null, localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, null, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Gets the status of a charging session.
     */
    public Call getChargingSessionStatusCall(ChargingStatusRequestMDTO chargingStatusRequestMDTO, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/ev/api/charging-sessions/status";

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
                "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        if (localVarContentType != null) localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{"JWTScheme"};
        // A null base URL makes the ApiClient use its own base path.
        return localVarApiClient.buildCall(null, localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, chargingStatusRequestMDTO, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Gets the status of one connector of a charger.
     */
    public Call getConnectorStatusCall(Integer chargerId, Integer connectorId, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/ev/api/chargers/{chargerId}/connectors/{connectorId}"
                .replace("{" + "chargerId" + "}", localVarApiClient.escapeString(chargerId.toString()))
                .replace("{" + "connectorId" + "}", localVarApiClient.escapeString(connectorId.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
                "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        if (localVarContentType != null) localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{"JWTScheme"};
        // A null base URL makes the ApiClient use its own base path.
        return localVarApiClient.buildCall(null, localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, null, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Starts a charging session.
     */
    public Call startChargingSessionCall(StartChargingRequestMDTO startChargingRequestMDTO, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/ev/api/charging-sessions";

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
                "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        if (localVarContentType != null) localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{"JWTScheme"};
        // A null base URL makes the ApiClient use its own base path.
        return localVarApiClient.buildCall(null, localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, startChargingRequestMDTO, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
}
