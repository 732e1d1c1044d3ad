package com.veldaro.mbff.api;

import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.dto.InitiatePumpOrderMDTO;
import com.veldaro.mbff.dto.PumpOrderInitiatedMDTO;
import com.veldaro.mbff.dto.PumpOrderSearchResultMDTO;
import com.veldaro.mbff.dto.PumpStoreMDTO;
import com.veldaro.mbff.invoker.ApiCallback;
import com.veldaro.mbff.invoker.ApiClient;
import com.veldaro.mbff.invoker.ApiException;
import com.veldaro.mbff.invoker.ApiResponse;
import com.veldaro.mbff.invoker.BeanValidationException;
import com.veldaro.mbff.invoker.Configuration;
import com.veldaro.mbff.invoker.Pair;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import jakarta.validation.Validator;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.executable.ExecutableValidator;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * Client for the pump order and store endpoints. Each operation comes in five forms: the public
 * ...Call method only builds the request, ValidateBeforeCall checks parameter constraints and then
 * builds it, WithHttpInfo runs it synchronously and returns the whole response, the plain method
 * returns just the body, and Async enqueues it with a callback.
 */
public class PumpApi {
    private ApiClient localVarApiClient;
    private int localHostIndex;
    private String localCustomBaseUrl;

    /**
     * Uses the client returned by Configuration.getDefaultApiClient(), so every PumpApi built this
     * way works through that one instance.
     */
    public PumpApi() {
        this(Configuration.getDefaultApiClient());
    }

    public PumpApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Get the API client
     *
     * @return API client
     */
    public ApiClient getApiClient() {
        return localVarApiClient;
    }

    /**
     * Set the API client
     *
     * @param apiClient an instance of API client
     */
    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public int getHostIndex() {
        return localHostIndex;
    }

    public void setHostIndex(int hostIndex) {
        this.localHostIndex = hostIndex;
    }

    public String getCustomBaseUrl() {
        return localCustomBaseUrl;
    }

    /**
     * When non-null, this becomes the base path of every request built after the call. When null,
     * buildCall receives a null basePath.
     */
    public void setCustomBaseUrl(String customBaseUrl) {
        this.localCustomBaseUrl = customBaseUrl;
    }


    /**
     * Validation looks up the public WithHttpInfo method by reflection and checks the constraint
     * annotations on its parameters. The annotations on this method and on the other entry points
     * play no part.
     */
    private Call initiatePumpOrderUsingPOSTValidateBeforeCall(InitiatePumpOrderMDTO initiatePumpOrderMDTO, final ApiCallback _callback) throws ApiException {
        try {
            // A new validator factory is built on every request, so nothing is cached between
            // calls.
            Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
            ExecutableValidator executableValidator = validator.forExecutables();
            Object[] parameterValues = { initiatePumpOrderMDTO };
            // The name and parameter types must match initiatePumpOrderUsingPOSTWithHttpInfo
            // exactly. After a rename or a changed signature, every call fails here with an
            // ApiException.
            Method method = this.getClass().getMethod("initiatePumpOrderUsingPOSTWithHttpInfo", InitiatePumpOrderMDTO.class);
            Set<ConstraintViolation<PumpApi>> violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() == 0) {
                return initiatePumpOrderUsingPOSTCall(initiatePumpOrderMDTO, _callback);
            } else {
                // The raw cast drops the PumpApi type argument so the set can be passed to
                // BeanValidationException. Any violation stops the request before it is built.
                throw new BeanValidationException((Set) violations);
            }
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        } catch (SecurityException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        }
    }

    /**
     * Initiate Pump Order
     *
     * @param initiatePumpOrderMDTO the order to initiate
     * @return PumpOrderInitiatedMDTO
     * @throws ApiException If fail to make API call
     */
    public PumpOrderInitiatedMDTO initiatePumpOrderUsingPOST(InitiatePumpOrderMDTO initiatePumpOrderMDTO) throws ApiException {
        // The status code and headers are dropped here. Use the WithHttpInfo form when they are
        // needed.
        ApiResponse<PumpOrderInitiatedMDTO> localVarResp = initiatePumpOrderUsingPOSTWithHttpInfo(initiatePumpOrderMDTO);
        return localVarResp.getData();
    }

    /**
     * Initiate Pump Order (asynchronously)
     *
     * @param initiatePumpOrderMDTO the order to initiate
     * @param _callback             The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call initiatePumpOrderUsingPOSTAsync(InitiatePumpOrderMDTO initiatePumpOrderMDTO, final ApiCallback<PumpOrderInitiatedMDTO> _callback) throws ApiException {
        // Validation runs first, so a constraint violation throws to the caller and nothing is
        // enqueued.
        Call localVarCall = initiatePumpOrderUsingPOSTValidateBeforeCall(initiatePumpOrderMDTO, _callback);
        // An anonymous TypeToken subclass keeps the full generic target type for Gson, which a
        // plain class literal cannot do.
        Type localVarReturnType = new TypeToken<PumpOrderInitiatedMDTO>() {
        }.getType();
        // The call is already enqueued when it is returned. The result reaches only the callback,
        // and the returned Call can be used to cancel it.
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        return localVarCall;
    }


    /**
     * Calling this directly skips the parameter validation in
     * initiatePumpOrderUsingPOSTValidateBeforeCall.
     */
    public Call initiatePumpOrderUsingPOSTCall(InitiatePumpOrderMDTO initiatePumpOrderMDTO, final ApiCallback _callback) throws ApiException {

        // Stays null unless a custom base URL was set on this instance.
        String basePath = null;
        if (localCustomBaseUrl != null) {
            basePath = localCustomBaseUrl;
        }

        // create path and map variables
        String localVarPath = "/pump/api/orders";

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();


        // Accept is added only when selectHeaderAccept returns non-null.
        final String[] localVarAccepts = {
                "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        // JSON content type, because the DTO is sent as the request body.
        final String[] localVarContentTypes = {
                "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        if (localVarContentType != null) localVarHeaderParams.put("Content-Type", localVarContentType);

        // Every endpoint in this class requests the same auth scheme by name.
        String[] localVarAuthNames = new String[]{"JWTScheme"};
        // The DTO is passed unchanged as the request body. Query, cookie and form collections stay
        // empty for this endpoint.
        return localVarApiClient.buildCall(basePath, localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, initiatePumpOrderMDTO, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Initiate Pump Order
     *
     * @param initiatePumpOrderMDTO the order to initiate
     * @return ApiResponse&lt;PumpOrderInitiatedMDTO&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<PumpOrderInitiatedMDTO> initiatePumpOrderUsingPOSTWithHttpInfo(InitiatePumpOrderMDTO initiatePumpOrderMDTO) throws ApiException {
        // The synchronous path builds the call with no callback.
        Call localVarCall = initiatePumpOrderUsingPOSTValidateBeforeCall(initiatePumpOrderMDTO, null);
        Type localVarReturnType = new TypeToken<PumpOrderInitiatedMDTO>() {
        }.getType();
        // Blocks until the response arrives and deserializes the body into PumpOrderInitiatedMDTO.
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Same flow as initiatePumpOrderUsingPOSTValidateBeforeCall, but validation is tied to
     * initiatePumpOrderWithOneTimePaymentUsingPOSTWithHttpInfo.
     */
    private Call initiatePumpOrderWithOneTimePaymentUsingPOSTValidateBeforeCall(InitiatePumpOrderMDTO initiatePumpOrderMDTO, final ApiCallback _callback) throws ApiException {
        try {
            Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
            ExecutableValidator executableValidator = validator.forExecutables();
            Object[] parameterValues = { initiatePumpOrderMDTO };
            // This name must track the WithHttpInfo method below, or every call fails with an
            // ApiException.
            Method method = this.getClass().getMethod("initiatePumpOrderWithOneTimePaymentUsingPOSTWithHttpInfo", InitiatePumpOrderMDTO.class);
            Set<ConstraintViolation<PumpApi>> violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() == 0) {
                return initiatePumpOrderWithOneTimePaymentUsingPOSTCall(initiatePumpOrderMDTO, _callback);
            } else {
                throw new BeanValidationException((Set) violations);
            }
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        } catch (SecurityException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        }
    }

    /**
     * Initiate Pump Order with OneTime Payment
     *
     * @param initiatePumpOrderMDTO the order to initiate
     * @return PumpOrderInitiatedMDTO
     * @throws ApiException If fail to make API call
     */
    public PumpOrderInitiatedMDTO initiatePumpOrderWithOneTimePaymentUsingPOST(InitiatePumpOrderMDTO initiatePumpOrderMDTO) throws ApiException {
        ApiResponse<PumpOrderInitiatedMDTO> localVarResp = initiatePumpOrderWithOneTimePaymentUsingPOSTWithHttpInfo(initiatePumpOrderMDTO);
        return localVarResp.getData();
    }

    /**
     * Initiate Pump Order with OneTime Payment (asynchronously)
     *
     * @param initiatePumpOrderMDTO the order to initiate
     * @param _callback             The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call initiatePumpOrderWithOneTimePaymentUsingPOSTAsync(InitiatePumpOrderMDTO initiatePumpOrderMDTO, final ApiCallback<PumpOrderInitiatedMDTO> _callback) throws ApiException {
        // Any violation throws before the request is enqueued.
        Call localVarCall = initiatePumpOrderWithOneTimePaymentUsingPOSTValidateBeforeCall(initiatePumpOrderMDTO, _callback);
        Type localVarReturnType = new TypeToken<PumpOrderInitiatedMDTO>() {
        }.getType();
        // Already enqueued on return; the result is delivered only through the callback.
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        return localVarCall;
    }


    /**
     * Calling this directly skips validation. It differs from initiatePumpOrderUsingPOSTCall only
     * in the "/oneTimePayment" path suffix.
     */
    public Call initiatePumpOrderWithOneTimePaymentUsingPOSTCall(InitiatePumpOrderMDTO initiatePumpOrderMDTO, final ApiCallback _callback) throws ApiException {

        String basePath = null;
        if (localCustomBaseUrl != null) {
            basePath = localCustomBaseUrl;
        }

        // create path and map variables
        String localVarPath = "/pump/api/orders/oneTimePayment";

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
        return localVarApiClient.buildCall(basePath, localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, initiatePumpOrderMDTO, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Initiate Pump Order with OneTime Payment
     *
     * @param initiatePumpOrderMDTO the order to initiate
     * @return ApiResponse&lt;PumpOrderInitiatedMDTO&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<PumpOrderInitiatedMDTO> initiatePumpOrderWithOneTimePaymentUsingPOSTWithHttpInfo(InitiatePumpOrderMDTO initiatePumpOrderMDTO) throws ApiException {
        // Built without a callback because this call runs synchronously.
        Call localVarCall = initiatePumpOrderWithOneTimePaymentUsingPOSTValidateBeforeCall(initiatePumpOrderMDTO, null);
        Type localVarReturnType = new TypeToken<PumpOrderInitiatedMDTO>() {
        }.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    private Call retrievePumpOrderByOrderNumberUsingGETValidateBeforeCall(Long orderNumber, final ApiCallback _callback) throws ApiException {
        try {
            Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
            ExecutableValidator executableValidator = validator.forExecutables();
            Object[] parameterValues = { orderNumber };
            // The Long.class parameter type must match that method's signature exactly.
            Method method = this.getClass().getMethod("retrievePumpOrderByOrderNumberUsingGETWithHttpInfo", Long.class);
            Set<ConstraintViolation<PumpApi>> violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() == 0) {
                return retrievePumpOrderByOrderNumberUsingGETCall(orderNumber, _callback);
            } else {
                throw new BeanValidationException((Set) violations);
            }
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        } catch (SecurityException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        }
    }

    /**
     * Retrieve Pump Order by Order Number
     *
     * @param orderNumber Identifier for a pump order (required)
     * @return PumpOrderSearchResultMDTO
     * @throws ApiException If fail to make API call
     */
    public PumpOrderSearchResultMDTO retrievePumpOrderByOrderNumberUsingGET(Long orderNumber) throws ApiException {
        ApiResponse<PumpOrderSearchResultMDTO> localVarResp = retrievePumpOrderByOrderNumberUsingGETWithHttpInfo(orderNumber);
        return localVarResp.getData();
    }

    /**
     * Retrieve Pump Order by Order Number (asynchronously)
     *
     * @param orderNumber Identifier for a pump order (required)
     * @param _callback   The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call retrievePumpOrderByOrderNumberUsingGETAsync(Long orderNumber, final ApiCallback<PumpOrderSearchResultMDTO> _callback) throws ApiException {
        // A null orderNumber throws here, before anything is enqueued.
        Call localVarCall = retrievePumpOrderByOrderNumberUsingGETValidateBeforeCall(orderNumber, _callback);
        Type localVarReturnType = new TypeToken<PumpOrderSearchResultMDTO>() {
        }.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        return localVarCall;
    }


    public Call retrievePumpOrderByOrderNumberUsingGETCall(Long orderNumber, final ApiCallback _callback) throws ApiException {

        String basePath = null;
        if (localCustomBaseUrl != null) {
            basePath = localCustomBaseUrl;
        }

        // create path and map variables
        String localVarPath = "/pump/api/orders/{orderNumber}"
                .replace("{" + "orderNumber" + "}", localVarApiClient.escapeString(orderNumber.toString()));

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

        // The list is empty because a GET sends no body. A Content-Type header is added only if
        // selectHeaderContentType returns non-null for the empty list.
        final String[] localVarContentTypes = {

        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        if (localVarContentType != null) localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{"JWTScheme"};
        // The body argument is null for this GET.
        return localVarApiClient.buildCall(basePath, localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, null, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Retrieve Pump Order by Order Number
     *
     * @param orderNumber Identifier for a pump order (required)
     * @return ApiResponse&lt;PumpOrderSearchResultMDTO&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<PumpOrderSearchResultMDTO> retrievePumpOrderByOrderNumberUsingGETWithHttpInfo(@NotNull Long orderNumber) throws ApiException {
        // The @NotNull here is the constraint that the reflective validation reads. Removing it
        // lets null reach orderNumber.toString().
        Call localVarCall = retrievePumpOrderByOrderNumberUsingGETValidateBeforeCall(orderNumber, null);
        Type localVarReturnType = new TypeToken<PumpOrderSearchResultMDTO>() {
        }.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * No constraint is declared on page or size in the WithHttpInfo signature, so either may be
     * null.
     */
    private Call retrievePumpOrdersByUserIdUsingGETValidateBeforeCall(Integer page, Integer size, final ApiCallback _callback) throws ApiException {
        try {
            Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
            ExecutableValidator executableValidator = validator.forExecutables();
            Object[] parameterValues = { page, size };
            // The two Integer.class entries must match the parameter list of
            // retrievePumpOrdersByUserIdUsingGETWithHttpInfo.
            Method method = this.getClass().getMethod("retrievePumpOrdersByUserIdUsingGETWithHttpInfo", Integer.class, Integer.class);
            Set<ConstraintViolation<PumpApi>> violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() == 0) {
                return retrievePumpOrdersByUserIdUsingGETCall(page, size, _callback);
            } else {
                throw new BeanValidationException((Set) violations);
            }
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        } catch (SecurityException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        }
    }

    /**
     * Retrieve Pump Orders by User ID
     *
     * @param page Page number of the requested page (optional)
     * @param size Size of a page (optional)
     * @return List&lt;PumpOrderSearchResultMDTO&gt;
     * @throws ApiException If fail to make API call
     */
    public List<PumpOrderSearchResultMDTO> retrievePumpOrdersByUserIdUsingGET(Integer page, Integer size) throws ApiException {
        // The body is a JSON array deserialized into a List.
        ApiResponse<List<PumpOrderSearchResultMDTO>> localVarResp = retrievePumpOrdersByUserIdUsingGETWithHttpInfo(page, size);
        return localVarResp.getData();
    }

    /**
     * Retrieve Pump Orders by User ID (asynchronously)
     *
     * @param page      Page number of the requested page (optional)
     * @param size      Size of a page (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call retrievePumpOrdersByUserIdUsingGETAsync(Integer page, Integer size, final ApiCallback<List<PumpOrderSearchResultMDTO>> _callback) throws ApiException {
        Call localVarCall = retrievePumpOrdersByUserIdUsingGETValidateBeforeCall(page, size, _callback);
        // The TypeToken keeps the List element type, which erasure would otherwise lose.
        Type localVarReturnType = new TypeToken<List<PumpOrderSearchResultMDTO>>() {
        }.getType();
        // Already enqueued when returned; the list is delivered only to the callback.
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        return localVarCall;
    }


    /**
     * Uses the same path as initiatePumpOrderUsingPOSTCall; only the GET method tells the two
     * requests apart. Calling this directly skips validation.
     */
    public Call retrievePumpOrdersByUserIdUsingGETCall(Integer page, Integer size, final ApiCallback _callback) throws ApiException {

        String basePath = null;
        if (localCustomBaseUrl != null) {
            basePath = localCustomBaseUrl;
        }

        // create path and map variables
        String localVarPath = "/pump/api/orders";

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // A null page or size is left out of the query entirely rather than sent empty. With page
        // 2 and size 20, the pairs are added in the order page, then size.
        if (page != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("page", page));
        if (size != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("size", size));

        final String[] localVarAccepts = {
                "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        // The list is empty because a GET sends no body.
        final String[] localVarContentTypes = {

        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        if (localVarContentType != null) localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{"JWTScheme"};
        // The body argument is null. Paging goes only through the query pairs.
        return localVarApiClient.buildCall(basePath, localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, null, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Retrieve Pump Orders by User ID
     *
     * @param page Page number of the requested page (optional)
     * @param size Size of a page (optional)
     * @return ApiResponse&lt;List&lt;PumpOrderSearchResultMDTO&gt;&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<List<PumpOrderSearchResultMDTO>> retrievePumpOrdersByUserIdUsingGETWithHttpInfo(Integer page, Integer size) throws ApiException {
        // Built without a callback because this call runs synchronously.
        Call localVarCall = retrievePumpOrdersByUserIdUsingGETValidateBeforeCall(page, size, null);
        Type localVarReturnType = new TypeToken<List<PumpOrderSearchResultMDTO>>() {
        }.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    private Call retrieveStorePumpInformationUsingGETValidateBeforeCall(Integer storeNumber, final ApiCallback _callback) throws ApiException {
        try {
            Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
            ExecutableValidator executableValidator = validator.forExecutables();
            Object[] parameterValues = { storeNumber };
            // The name and the Integer.class parameter must match that method exactly.
            Method method = this.getClass().getMethod("retrieveStorePumpInformationUsingGETWithHttpInfo", Integer.class);
            Set<ConstraintViolation<PumpApi>> violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() == 0) {
                return retrieveStorePumpInformationUsingGETCall(storeNumber, _callback);
            } else {
                throw new BeanValidationException((Set) violations);
            }
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        } catch (SecurityException exception) {
            exception.printStackTrace();
            throw new ApiException(exception.getMessage());
        }
    }

    /**
     * Retrieve Store Pump Information
     *
     * @param storeNumber Identifier of the store (required)
     * @return PumpStoreMDTO
     * @throws ApiException If fail to make API call
     */
    public PumpStoreMDTO retrieveStorePumpInformationUsingGET(Integer storeNumber) throws ApiException {
        ApiResponse<PumpStoreMDTO> localVarResp = retrieveStorePumpInformationUsingGETWithHttpInfo(storeNumber);
        return localVarResp.getData();
    }

    /**
     * Retrieve Store Pump Information (asynchronously)
     *
     * @param storeNumber Identifier of the store (required)
     * @param _callback   The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call retrieveStorePumpInformationUsingGETAsync(Integer storeNumber, final ApiCallback<PumpStoreMDTO> _callback) throws ApiException {
        // A null storeNumber throws here, and nothing is enqueued.
        Call localVarCall = retrieveStorePumpInformationUsingGETValidateBeforeCall(storeNumber, _callback);
        Type localVarReturnType = new TypeToken<PumpStoreMDTO>() {
        }.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        return localVarCall;
    }


    public Call retrieveStorePumpInformationUsingGETCall(Integer storeNumber, final ApiCallback _callback) throws ApiException {

        String basePath = null;
        if (localCustomBaseUrl != null) {
            basePath = localCustomBaseUrl;
        }

        // create path and map variables
        String localVarPath = "/pump/api/stores/{storeNumber}"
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

        // The list is empty because a GET sends no body. Content-Type is set only if the selection
        // returns non-null.
        final String[] localVarContentTypes = {

        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        if (localVarContentType != null) localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{"JWTScheme"};
        // The body argument is null for this GET.
        return localVarApiClient.buildCall(basePath, localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, null, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Retrieve Store Pump Information
     *
     * @param storeNumber Identifier of the store (required)
     * @return ApiResponse&lt;PumpStoreMDTO&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<PumpStoreMDTO> retrieveStorePumpInformationUsingGETWithHttpInfo(@NotNull Integer storeNumber) throws ApiException {
        // The @NotNull on storeNumber is the constraint the reflective validation checks.
        Call localVarCall = retrieveStorePumpInformationUsingGETValidateBeforeCall(storeNumber, null);
        Type localVarReturnType = new TypeToken<PumpStoreMDTO>() {
        }.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

}
