/*
 * Client for a loyalty HTTP service that covers loyalty cards, offers, rewards and promo codes,
 * built on an ApiClient that does the building, sending and decoding. Each endpoint follows a
 * fixed chain. The plain method calls the WithHttpInfo method, which runs the matching private
 * ValidateBeforeCall guard and hands the resulting Call to ApiClient.execute. The Async method
 * runs the same guard and passes the Call to executeAsync with the caller's callback. The public
 * Call method alone assembles the path, headers and body through buildCall, so calling it directly
 * skips the check. The guards read the Jakarta constraints declared on the WithHttpInfo
 * signatures, and every request reads the shared client and custom base URL fields at the moment
 * it is built.
 */
package com.veldaro.mbff.api;

import androidx.savedstate.ApiPathHelper;

import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.dto.AllOffersMDTO;
import com.veldaro.mbff.dto.CreateLoyaltyCardMDTO;
import com.veldaro.mbff.dto.ExtraCentOffFuelMDTO;
import com.veldaro.mbff.dto.FuelOffersResponseMDTO;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.mbff.dto.OfferActionMDTO;
import com.veldaro.mbff.dto.OfferMDTO;
import com.veldaro.mbff.dto.PromoCodeRedemptionMDTO;
import com.veldaro.mbff.dto.PromoCodeValidationRequestMDTO;
import com.veldaro.mbff.dto.PromoCodeValidationResponseMDTO;
import com.veldaro.mbff.dto.ReadOffersResponseMDTO;
import com.veldaro.mbff.dto.RewardzMDTO;
import com.veldaro.mbff.dto.UserRewardsMDTO;
import com.veldaro.mbff.invoker.ApiCallback;
import com.veldaro.mbff.invoker.ApiClient;
import com.veldaro.mbff.invoker.ApiException;
import com.veldaro.mbff.invoker.ApiResponse;
import com.veldaro.mbff.invoker.BeanValidationException;
import com.veldaro.mbff.invoker.Configuration;

import jakarta.validation.Validation;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * The three fields are plain, unsynchronized instance state. Every request method reads them when
 * it runs, so a setter call changes every request built after it on this instance.
 */
public class LoyaltyApi {
    /**
     * Must be non-null before any endpoint method runs, because each Call method and each execute
     * or executeAsync step calls methods on it directly.
     */
    private ApiClient localVarApiClient;
    /**
     * Passed unchanged as the baseUrl argument of every buildCall. It stays null until
     * setCustomBaseUrl is called, and then the choice of host is left to buildCall.
     */
    private String localCustomBaseUrl;
    /**
     * Starts at 0, the int default, and changes only through setHostIndex.
     */
    private int localHostIndex;

    /**
     * Delegates to the one-argument constructor with whatever client
     * Configuration.getDefaultApiClient returns at construction time.
     */
    public LoyaltyApi() {
        this(Configuration.getDefaultApiClient());
    }

    /**
     * Stores the client without any check. A null client is accepted here and only fails once a
     * request method calls into it.
     */
    public LoyaltyApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Guard shared by the blocking and async paths of card creation. It validates first and builds
     * the Call only afterwards, so a Call exists only for arguments that met their constraints.
     * The callback is not used here; it is only passed on to the builder.
     */
    private Call createLoyaltyCardUsingPOSTValidateBeforeCall(Integer userId, CreateLoyaltyCardMDTO createLoyaltyCardMDTO, final ApiCallback apiCallback) throws ApiException {
        // Only NoSuchMethodException and SecurityException from the reflective lookup are caught.
        // A constraint failure, and anything the validator bootstrap throws, leaves this method as
        // thrown.
        try {
            // The constraints are the @NotNull and @Size annotations on the public
            // createLoyaltyCardUsingPOSTWithHttpInfo, found by reflection using its name and exact
            // parameter types. Renaming that method or changing its parameter list does not break
            // compilation. Instead, getMethod throws NoSuchMethodException at runtime, and the
            // caller receives it as an ApiException. Only userId is annotated, so a null
            // CreateLoyaltyCardMDTO passes and is sent as a null body.
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("createLoyaltyCardUsingPOSTWithHttpInfo", new Class[]{Integer.class, CreateLoyaltyCardMDTO.class}), new Object[]{userId, createLoyaltyCardMDTO});
            // An empty set means every constrained parameter passed, and only then is the request
            // assembled.
            if (violations.size() == 0) {
                // The callback reaches buildCall here. On the blocking path it is null, because
                // WithHttpInfo passes null.
                return createLoyaltyCardUsingPOSTCall(userId, createLoyaltyCardMDTO, apiCallback);
            }
            // One or more violations go out together in the exception, and because no Call was
            // built, nothing is sent.
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            // The stack trace is printed to standard error first. The new ApiException carries
            // only the message text, not the original exception as its cause.
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            // getMethod throws SecurityException when a security manager denies the lookup, and
            // that case is reported the same way as a missing method.
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    private Call deleteLoyaltyCardUsingDELETEValidateBeforeCall(Integer userId, Integer cardId, final ApiCallback apiCallback) throws ApiException {
        try {
            // The Class array must list the WithHttpInfo parameter types exactly and in order;
            // here Integer.class twice matches (Integer userId, Integer cardId).
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("deleteLoyaltyCardUsingDELETEWithHttpInfo", new Class[]{Integer.class, Integer.class}), new Object[]{userId, cardId});
            if (violations.size() == 0) {
                return deleteLoyaltyCardUsingDELETECall(userId, cardId, apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * The all-offers request takes no parameters, so the validator has nothing to check and the
     * set is always empty. The only outcomes other than a built Call are the two reflection
     * exceptions.
     */
    private Call getAllOffersUsingGETValidateBeforeCall(ApiCallback apiCallback) throws ApiException {
        try {
            // An empty Class array selects the no-argument getAllOffersUsingGETWithHttpInfo, and
            // the empty Object array supplies its zero arguments.
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getAllOffersUsingGETWithHttpInfo", new Class[0]), new Object[0]);
            if (violations.size() == 0) {
                return getAllOffersUsingGETCall(apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * Guard for the per-user fuel-offers lookup, which cannot build its path without a user id.
     */
    private Call getFuelOffersUsingGETValidateBeforeCall(Integer userId, ApiCallback apiCallback) throws ApiException {
        try {
            // Only the @NotNull on userId applies; a null user id stops here.
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getFuelOffersUsingGETWithHttpInfo", new Class[]{Integer.class}), new Object[]{userId});
            if (violations.size() == 0) {
                return getFuelOffersUsingGETCall(userId, apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * Guard for the filtered offers query. The list is checked by size only, and its String
     * elements carry no constraints of their own.
     */
    private Call getOffersUsingGETValidateBeforeCall(List<String> offerTypes, ApiCallback apiCallback) throws ApiException {
        try {
            // The class array holds List.class because getMethod matches erased types; the @Size
            // bound is checked on the offerTypes list passed in.
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getOffersUsingGETWithHttpInfo", new Class[]{List.class}), new Object[]{offerTypes});
            if (violations.size() == 0) {
                return getOffersUsingGETCall(offerTypes, apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * Same no-argument check as the all-offers guard, here for the rewardz page, so it never
     * reports a violation.
     */
    private Call getVeldaroRewardzPageUsingGETValidateBeforeCall(ApiCallback apiCallback) throws ApiException {
        try {
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getVeldaroRewardzPageUsingGETWithHttpInfo", new Class[0]), new Object[0]);
            if (violations.size() == 0) {
                return getVeldaroRewardzPageUsingGETCall(apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * No-argument guard for the user-rewards request. It reaches getUserRewardsUsingGETCall unless
     * the reflective lookup itself fails.
     */
    private Call getUserRewardsUsingGETValidateBeforeCall(ApiCallback apiCallback) throws ApiException {
        try {
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getUserRewardsUsingGETWithHttpInfo", new Class[0]), new Object[0]);
            if (violations.size() == 0) {
                return getUserRewardsUsingGETCall(apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * Guard for buying the extra-cent-off-fuel reward, which takes a required user id and an
     * optional request body.
     */
    private Call purchaseExtraCentOffFuelRewardUsingPOSTValidateBeforeCall(Integer userId, ExtraCentOffFuelMDTO extraCentOffFuelMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            // Only userId is @NotNull; a null ExtraCentOffFuelMDTO passes and is sent as a null body.
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("purchaseExtraCentOffFuelRewardUsingPOSTWithHttpInfo", new Class[]{Integer.class, ExtraCentOffFuelMDTO.class}), new Object[]{userId, extraCentOffFuelMDTO});
            if (violations.size() == 0) {
                return purchaseExtraCentOffFuelRewardUsingPOSTCall(userId, extraCentOffFuelMDTO, apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    private Call purchaseRewardUsingPOSTValidateBeforeCall(Integer userId, Integer offerId, final ApiCallback apiCallback) throws ApiException {
        try {
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("purchaseRewardUsingPOSTWithHttpInfo", new Class[]{Integer.class, Integer.class}), new Object[]{userId, offerId});
            if (violations.size() == 0) {
                return purchaseRewardUsingPOSTCall(userId, offerId, apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * No-argument guard for the PUT that marks offers read. It passes straight on to
     * readOffersUsingPUTCall unless getMethod fails.
     */
    private Call readOffersUsingPUTValidateBeforeCall(ApiCallback apiCallback) throws ApiException {
        try {
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("readOffersUsingPUTWithHttpInfo", new Class[0]), new Object[0]);
            if (violations.size() == 0) {
                return readOffersUsingPUTCall(apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    private Call redeemPromoCodeUsingPOSTValidateBeforeCall(PromoCodeRedemptionMDTO promoCodeRedemptionMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("redeemPromoCodeUsingPOSTWithHttpInfo", new Class[]{PromoCodeRedemptionMDTO.class}), new Object[]{promoCodeRedemptionMDTO});
            if (violations.size() == 0) {
                return redeemPromoCodeUsingPOSTCall(promoCodeRedemptionMDTO, apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * userId and cardId must be non-null. loyaltyCardMDTO has no constraint, so a null card passes
     * the guard and is later sent as a null body.
     */
    private Call updateLoyaltyCardUsingPUTValidateBeforeCall(Integer userId, Integer cardId, LoyaltyCardMDTO loyaltyCardMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("updateLoyaltyCardUsingPUTWithHttpInfo", new Class[]{Integer.class, Integer.class, LoyaltyCardMDTO.class}), new Object[]{userId, cardId, loyaltyCardMDTO});
            if (violations.size() == 0) {
                return updateLoyaltyCardUsingPUTCall(userId, cardId, loyaltyCardMDTO, apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    private Call updateOfferUsingPUTValidateBeforeCall(Integer offerId, OfferActionMDTO offerActionMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("updateOfferUsingPUTWithHttpInfo", new Class[]{Integer.class, OfferActionMDTO.class}), new Object[]{offerId, offerActionMDTO});
            if (violations.size() == 0) {
                return updateOfferUsingPUTCall(offerId, offerActionMDTO, apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    private Call valdiatePromoCodeUsingPOSTValidateBeforeCall(PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            Set violations = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("valdiatePromoCodeUsingPOSTWithHttpInfo", new Class[]{PromoCodeValidationRequestMDTO.class}), new Object[]{promoCodeValidationRequestMDTO});
            if (violations.size() == 0) {
                return valdiatePromoCodeUsingPOSTCall(promoCodeValidationRequestMDTO, apiCallback);
            }
            throw new BeanValidationException(violations);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * Blocking call that unwraps, through getData, the LoyaltyCardMDTO from the ApiResponse of
     * createLoyaltyCardUsingPOSTWithHttpInfo. Validation and request failures come out of that
     * method as exceptions.
     */
    public LoyaltyCardMDTO createLoyaltyCardUsingPOST(Integer userId, CreateLoyaltyCardMDTO createLoyaltyCardMDTO) throws ApiException {
        return createLoyaltyCardUsingPOSTWithHttpInfo(userId, createLoyaltyCardMDTO).getData();
    }

    /**
     * The guard runs before executeAsync, so constraint failures are thrown synchronously to the
     * caller instead of reaching apiCallback. The returned Call is the same object handed to
     * executeAsync.
     */
    public Call createLoyaltyCardUsingPOSTAsync(Integer userId, CreateLoyaltyCardMDTO createLoyaltyCardMDTO, final ApiCallback<LoyaltyCardMDTO> apiCallback) throws ApiException {
        Call call = createLoyaltyCardUsingPOSTValidateBeforeCall(userId, createLoyaltyCardMDTO, apiCallback);
        // The anonymous TypeToken subclass keeps LoyaltyCardMDTO as the runtime target type used
        // to decode the response for the callback.
        this.localVarApiClient.executeAsync(call, new TypeToken<LoyaltyCardMDTO>() {
        }.getType(), apiCallback);
        return call;
    }

    /**
     * Builds the request without sending it. Because this method is public, callers that use it
     * directly bypass the constraint check in the ValidateBeforeCall guard.
     */
    public Call createLoyaltyCardUsingPOSTCall(Integer userId, CreateLoyaltyCardMDTO createLoyaltyCardMDTO, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        // With userId 42, fillPlaceholder receives 42, the client, this template and the
        // "{userId}" marker, and its result is the path given to buildCall.
        String path = ApiPathHelper.fillPlaceholder(userId, this.localVarApiClient, "/loyalty/api/{userId}/loyaltyCards", "{userId}");
        // buildCall takes all five containers. Here they all stay empty, so only the path, headers
        // and body carry request data.
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        // Only JSON is offered as the Accept type. When selectHeaderAccept returns null, no Accept
        // header is set.
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        // A JSON content type is offered because this POST carries a body. A null result leaves
        // the header out.
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        // Every endpoint in this class passes the same one-element "JWTScheme" array except
        // valdiatePromoCodeUsingPOSTCall, which passes an empty array.
        return this.localVarApiClient.buildCall(baseUrl, path, "POST", queryParams, collectionQueryParams, createLoyaltyCardMDTO, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<LoyaltyCardMDTO> createLoyaltyCardUsingPOSTWithHttpInfo(@NotNull Integer userId, CreateLoyaltyCardMDTO createLoyaltyCardMDTO) throws ApiException {
        return this.localVarApiClient.execute(createLoyaltyCardUsingPOSTValidateBeforeCall(userId, createLoyaltyCardMDTO, null), new TypeToken<LoyaltyCardMDTO>() {
        }.getType());
    }

    /**
     * The ApiResponse is discarded, but the request still runs and its exceptions still propagate.
     */
    public void deleteLoyaltyCardUsingDELETE(Integer userId, Integer cardId) throws ApiException {
        deleteLoyaltyCardUsingDELETEWithHttpInfo(userId, cardId);
    }

    /**
     * No TypeToken is given because this endpoint's callback is typed Void, so no body is decoded.
     */
    public Call deleteLoyaltyCardUsingDELETEAsync(Integer userId, Integer cardId, final ApiCallback<Void> apiCallback) throws ApiException {
        Call call = deleteLoyaltyCardUsingDELETEValidateBeforeCall(userId, cardId, apiCallback);
        this.localVarApiClient.executeAsync(call, apiCallback);
        return call;
    }

    /**
     * Both ids end up in the path, the body is null, and the empty content-type list reflects that
     * no body is sent.
     */
    public Call deleteLoyaltyCardUsingDELETECall(Integer userId, Integer cardId, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        // Only "{userId}" is handled here. The "{cardId}" marker is still in path until the
        // buildCall line handles it.
        String path = ApiPathHelper.fillPlaceholder(userId, this.localVarApiClient, "/loyalty/api/{userId}/loyaltyCards/{cardId}", "{userId}");
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        // For bodyless requests the content-type candidates are an empty array; whenever selection
        // yields null, no Content-Type header is added.
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        // The second fillPlaceholder receives path, the result of the first, together with cardId and
        // "{cardId}". So the path given to buildCall has been through both steps, "{userId}" with
        // userId first, then "{cardId}" with cardId.
        return this.localVarApiClient.buildCall(baseUrl, ApiPathHelper.fillPlaceholder(cardId, this.localVarApiClient, path, "{cardId}"), "DELETE", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<Void> deleteLoyaltyCardUsingDELETEWithHttpInfo(@NotNull Integer userId, @NotNull Integer cardId) throws ApiException {
        return this.localVarApiClient.execute(deleteLoyaltyCardUsingDELETEValidateBeforeCall(userId, cardId, null));
    }

    /**
     * Blocking read of all offers. It returns only the AllOffersMDTO body, taken from the
     * ApiResponse by getData.
     */
    public AllOffersMDTO getAllOffersUsingGET() throws ApiException {
        return getAllOffersUsingGETWithHttpInfo().getData();
    }

    /**
     * Builds through the guard, then hands the Call and the AllOffersMDTO type to executeAsync,
     * and returns the same Call.
     */
    public Call getAllOffersUsingGETAsync(final ApiCallback<AllOffersMDTO> apiCallback) throws ApiException {
        Call call = getAllOffersUsingGETValidateBeforeCall(apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<AllOffersMDTO>() {
        }.getType(), apiCallback);
        return call;
    }

    /**
     * Fixed path with no placeholders or query values, so each request differs only by the base
     * URL the client resolves.
     */
    public Call getAllOffersUsingGETCall(final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        String path = "/loyalty/api/all-offers";
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        // GET with a null body and the shared "JWTScheme" array.
        return this.localVarApiClient.buildCall(baseUrl, path, "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    /**
     * No parameter constraints exist here, so the guard can fail only if this method cannot be
     * found by reflection.
     */
    public ApiResponse<AllOffersMDTO> getAllOffersUsingGETWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(getAllOffersUsingGETValidateBeforeCall(null), new TypeToken<AllOffersMDTO>() {
        }.getType());
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    /**
     * Returns null until setCustomBaseUrl stores a value.
     */
    public String getCustomBaseUrl() {
        return this.localCustomBaseUrl;
    }

    /**
     * Returns the FuelOffersResponseMDTO for one user. A null userId is rejected before anything
     * is built.
     */
    public FuelOffersResponseMDTO getFuelOffersUsingGET(Integer userId) throws ApiException {
        return getFuelOffersUsingGETWithHttpInfo(userId).getData();
    }

    /**
     * A null userId makes the guard throw here, before executeAsync, so apiCallback never hears of
     * it.
     */
    public Call getFuelOffersUsingGETAsync(Integer userId, final ApiCallback<FuelOffersResponseMDTO> apiCallback) throws ApiException {
        Call call = getFuelOffersUsingGETValidateBeforeCall(userId, apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<FuelOffersResponseMDTO>() {
        }.getType(), apiCallback);
        return call;
    }

    /**
     * Builds the fuel-offers GET for one user. The path has a single placeholder and the request
     * sends no query values.
     */
    public Call getFuelOffersUsingGETCall(Integer userId, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        // userId is paired with "{userId}"; this GET sends no body.
        String path = ApiPathHelper.fillPlaceholder(userId, this.localVarApiClient, "/loyalty/api/{userId}/fuel-offers", "{userId}");
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        return this.localVarApiClient.buildCall(baseUrl, path, "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<FuelOffersResponseMDTO> getFuelOffersUsingGETWithHttpInfo(@NotNull Integer userId) throws ApiException {
        return this.localVarApiClient.execute(getFuelOffersUsingGETValidateBeforeCall(userId, null), new TypeToken<FuelOffersResponseMDTO>() {
        }.getType());
    }

    public int getHostIndex() {
        return this.localHostIndex;
    }

    /**
     * Blocking form of the offers query. A null list sends no offerTypes query values at all.
     */
    public List<OfferMDTO> getOffersUsingGET(List<String> offerTypes) throws ApiException {
        // The OfferMDTO elements depend on the TypeToken used in getOffersUsingGETWithHttpInfo.
        return getOffersUsingGETWithHttpInfo(offerTypes).getData();
    }

    /**
     * The TypeToken for List<OfferMDTO> keeps the element type, which List.class alone would lose
     * to erasure.
     */
    public Call getOffersUsingGETAsync(List<String> offerTypes, final ApiCallback<List<OfferMDTO>> apiCallback) throws ApiException {
        Call call = getOffersUsingGETValidateBeforeCall(offerTypes, apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<List<OfferMDTO>>() {
        }.getType(), apiCallback);
        return call;
    }

    /**
     * Builds the offers GET. The filter values go into collectionQueryParams, not into
     * queryParams.
     */
    public Call getOffersUsingGETCall(List<String> offerTypes, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        String path = "/loyalty/api/offers";
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        // A null offerTypes list adds no offerTypes pairs, so the request carries no such query
        // values. This is the only method in the class that puts anything into one of the
        // parameter lists; all others hand buildCall empty lists and maps.
        if (offerTypes != null) {
            // parameterToPairs receives the "multi" format name, the parameter name and the whole
            // list, and addAll appends the pairs it returns in their returned order.
            collectionQueryParams.addAll(this.localVarApiClient.parameterToPairs("multi", "offerTypes", offerTypes));
        }
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        return this.localVarApiClient.buildCall(baseUrl, path, "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<List<OfferMDTO>> getOffersUsingGETWithHttpInfo(@Size(max = 100000) List<String> offerTypes) throws ApiException {
        return this.localVarApiClient.execute(getOffersUsingGETValidateBeforeCall(offerTypes, null), new TypeToken<List<OfferMDTO>>() {
        }.getType());
    }

    /**
     * Blocking fetch of the rewardz page as a RewardzMDTO.
     */
    public RewardzMDTO getVeldaroRewardzPageUsingGET() throws ApiException {
        return getVeldaroRewardzPageUsingGETWithHttpInfo().getData();
    }

    /**
     * The guard has no parameters to reject, so only a reflection failure can throw before
     * executeAsync.
     */
    public Call getVeldaroRewardzPageUsingGETAsync(final ApiCallback<RewardzMDTO> apiCallback) throws ApiException {
        Call call = getVeldaroRewardzPageUsingGETValidateBeforeCall(apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<RewardzMDTO>() {
        }.getType(), apiCallback);
        return call;
    }

    /**
     * Fixed GET path with no body and no query values.
     */
    public Call getVeldaroRewardzPageUsingGETCall(final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        String path = "/loyalty/api/rewardz";
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        return this.localVarApiClient.buildCall(baseUrl, path, "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    /**
     * Decodes the response as RewardzMDTO through the TypeToken.
     */
    public ApiResponse<RewardzMDTO> getVeldaroRewardzPageUsingGETWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(getVeldaroRewardzPageUsingGETValidateBeforeCall(null), new TypeToken<RewardzMDTO>() {
        }.getType());
    }

    /**
     * Blocking fetch of the current rewards as a UserRewardsMDTO. No user id is passed, and the
     * path has none.
     */
    public UserRewardsMDTO getUserRewardsUsingGET() throws ApiException {
        return getUserRewardsUsingGETWithHttpInfo().getData();
    }

    /**
     * Builds through the guard, then hands the Call and the UserRewardsMDTO type to executeAsync.
     */
    public Call getUserRewardsUsingGETAsync(final ApiCallback<UserRewardsMDTO> apiCallback) throws ApiException {
        Call call = getUserRewardsUsingGETValidateBeforeCall(apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<UserRewardsMDTO>() {
        }.getType(), apiCallback);
        return call;
    }

    /**
     * The path carries no user id, unlike the fuel-offer and card paths, so the request is
     * distinguished only by what buildCall adds.
     */
    public Call getUserRewardsUsingGETCall(final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        String path = "/loyalty/api/user/rewards";
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        return this.localVarApiClient.buildCall(baseUrl, path, "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    /**
     * The guard never finds a violation here because the method has no parameters.
     */
    public ApiResponse<UserRewardsMDTO> getUserRewardsUsingGETWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(getUserRewardsUsingGETValidateBeforeCall(null), new TypeToken<UserRewardsMDTO>() {
        }.getType());
    }

    /**
     * The purchase returns the same FuelOffersResponseMDTO type as the fuel-offers lookup.
     */
    public FuelOffersResponseMDTO purchaseExtraCentOffFuelRewardUsingPOST(Integer userId, ExtraCentOffFuelMDTO extraCentOffFuelMDTO) throws ApiException {
        return purchaseExtraCentOffFuelRewardUsingPOSTWithHttpInfo(userId, extraCentOffFuelMDTO).getData();
    }

    /**
     * Validation of userId happens synchronously here. Only the request outcome is delivered to
     * apiCallback.
     */
    public Call purchaseExtraCentOffFuelRewardUsingPOSTAsync(Integer userId, ExtraCentOffFuelMDTO extraCentOffFuelMDTO, final ApiCallback<FuelOffersResponseMDTO> apiCallback) throws ApiException {
        Call call = purchaseExtraCentOffFuelRewardUsingPOSTValidateBeforeCall(userId, extraCentOffFuelMDTO, apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<FuelOffersResponseMDTO>() {
        }.getType(), apiCallback);
        return call;
    }

    /**
     * Builds a POST with the user id in the path and the optional reward DTO as a JSON body.
     */
    public Call purchaseExtraCentOffFuelRewardUsingPOSTCall(Integer userId, ExtraCentOffFuelMDTO extraCentOffFuelMDTO, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        // userId fills the only placeholder in this path.
        String path = ApiPathHelper.fillPlaceholder(userId, this.localVarApiClient, "/loyalty/api/{userId}/rewards/extraCentOffFuel", "{userId}");
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        // JSON is offered as the content type because this POST may carry a body.
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        // extraCentOffFuelMDTO is sent as the JSON body, and it may be null because only userId is
        // constrained.
        return this.localVarApiClient.buildCall(baseUrl, path, "POST", queryParams, collectionQueryParams, extraCentOffFuelMDTO, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    /**
     * Only userId is constrained here, which is why a null extraCentOffFuelMDTO still reaches
     * buildCall.
     */
    public ApiResponse<FuelOffersResponseMDTO> purchaseExtraCentOffFuelRewardUsingPOSTWithHttpInfo(@NotNull Integer userId, ExtraCentOffFuelMDTO extraCentOffFuelMDTO) throws ApiException {
        return this.localVarApiClient.execute(purchaseExtraCentOffFuelRewardUsingPOSTValidateBeforeCall(userId, extraCentOffFuelMDTO, null), new TypeToken<FuelOffersResponseMDTO>() {
        }.getType());
    }

    /**
     * No result is returned, but failures from the request still propagate as ApiException.
     */
    public void purchaseRewardUsingPOST(Integer userId, Integer offerId) throws ApiException {
        purchaseRewardUsingPOSTWithHttpInfo(userId, offerId);
    }

    /**
     * Void callback with no TypeToken, as with the other endpoints that return nothing.
     */
    public Call purchaseRewardUsingPOSTAsync(Integer userId, Integer offerId, final ApiCallback<Void> apiCallback) throws ApiException {
        Call call = purchaseRewardUsingPOSTValidateBeforeCall(userId, offerId, apiCallback);
        this.localVarApiClient.executeAsync(call, apiCallback);
        return call;
    }

    /**
     * POST whose data travels only in the URL. userId and offerId both go into the path, and the
     * body is null.
     */
    public Call purchaseRewardUsingPOSTCall(Integer userId, Integer offerId, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        // As on the card-delete path, only "{userId}" is filled here, and "{offerId}" waits for
        // the buildCall line.
        String path = ApiPathHelper.fillPlaceholder(userId, this.localVarApiClient, "/loyalty/api/{userId}/rewards/{offerId}", "{userId}");
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        // As in the card methods, the second fillPlaceholder takes path together with offerId and "{offerId}".
        // This POST sends a null body, so no content type is offered.
        return this.localVarApiClient.buildCall(baseUrl, ApiPathHelper.fillPlaceholder(offerId, this.localVarApiClient, path, "{offerId}"), "POST", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<Void> purchaseRewardUsingPOSTWithHttpInfo(@NotNull Integer userId, @NotNull Integer offerId) throws ApiException {
        return this.localVarApiClient.execute(purchaseRewardUsingPOSTValidateBeforeCall(userId, offerId, null));
    }

    /**
     * Sends a bodyless PUT and returns the ReadOffersResponseMDTO from the response.
     */
    public ReadOffersResponseMDTO readOffersUsingPUT() throws ApiException {
        return readOffersUsingPUTWithHttpInfo().getData();
    }

    public Call readOffersUsingPUTAsync(final ApiCallback<ReadOffersResponseMDTO> apiCallback) throws ApiException {
        Call call = readOffersUsingPUTValidateBeforeCall(apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<ReadOffersResponseMDTO>() {
        }.getType(), apiCallback);
        return call;
    }

    public Call readOffersUsingPUTCall(final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        // This path ends in a slash, unlike the "/loyalty/api/offers" of the GET, so the two calls
        // send different path strings to buildCall.
        String path = "/loyalty/api/offers/";
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        // PUT with a null body and no content type.
        return this.localVarApiClient.buildCall(baseUrl, path, "PUT", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<ReadOffersResponseMDTO> readOffersUsingPUTWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(readOffersUsingPUTValidateBeforeCall(null), new TypeToken<ReadOffersResponseMDTO>() {
        }.getType());
    }

    /**
     * Redeeming a promo code returns a list of OfferMDTO, decoded through the List<OfferMDTO>
     * TypeToken.
     */
    public List<OfferMDTO> redeemPromoCodeUsingPOST(PromoCodeRedemptionMDTO promoCodeRedemptionMDTO) throws ApiException {
        return redeemPromoCodeUsingPOSTWithHttpInfo(promoCodeRedemptionMDTO).getData();
    }

    /**
     * A null redemption DTO is rejected synchronously here, before executeAsync is reached.
     */
    public Call redeemPromoCodeUsingPOSTAsync(PromoCodeRedemptionMDTO promoCodeRedemptionMDTO, final ApiCallback<List<OfferMDTO>> apiCallback) throws ApiException {
        Call call = redeemPromoCodeUsingPOSTValidateBeforeCall(promoCodeRedemptionMDTO, apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<List<OfferMDTO>>() {
        }.getType(), apiCallback);
        return call;
    }

    /**
     * Builds the redeem POST with the DTO as its JSON body.
     */
    public Call redeemPromoCodeUsingPOSTCall(PromoCodeRedemptionMDTO promoCodeRedemptionMDTO, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        String path = "/loyalty/api/promocodes/redeem";
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        return this.localVarApiClient.buildCall(baseUrl, path, "POST", queryParams, collectionQueryParams, promoCodeRedemptionMDTO, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<List<OfferMDTO>> redeemPromoCodeUsingPOSTWithHttpInfo(@NotNull PromoCodeRedemptionMDTO promoCodeRedemptionMDTO) throws ApiException {
        return this.localVarApiClient.execute(redeemPromoCodeUsingPOSTValidateBeforeCall(promoCodeRedemptionMDTO, null), new TypeToken<List<OfferMDTO>>() {
        }.getType());
    }

    /**
     * Replaces the client for every request built or executed after this point. Calls already
     * built are untouched because only the field changes.
     */
    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Affects only requests built afterwards. Passing null puts the field back to its starting
     * value.
     */
    public void setCustomBaseUrl(String customBaseUrl) {
        this.localCustomBaseUrl = customBaseUrl;
    }

    /**
     * Stores the index with no range check, so any int, including a negative one, is accepted.
     */
    public void setHostIndex(int hostIndex) {
        this.localHostIndex = hostIndex;
    }

    /**
     * Updates a card and discards the Void ApiResponse.
     */
    public void updateLoyaltyCardUsingPUT(Integer userId, Integer cardId, LoyaltyCardMDTO loyaltyCardMDTO) throws ApiException {
        updateLoyaltyCardUsingPUTWithHttpInfo(userId, cardId, loyaltyCardMDTO);
    }

    /**
     * Both ids are checked synchronously before the Call is handed to executeAsync.
     */
    public Call updateLoyaltyCardUsingPUTAsync(Integer userId, Integer cardId, LoyaltyCardMDTO loyaltyCardMDTO, final ApiCallback<Void> apiCallback) throws ApiException {
        Call call = updateLoyaltyCardUsingPUTValidateBeforeCall(userId, cardId, loyaltyCardMDTO, apiCallback);
        this.localVarApiClient.executeAsync(call, apiCallback);
        return call;
    }

    /**
     * PUT with both ids in the path and the card DTO as a JSON body.
     */
    public Call updateLoyaltyCardUsingPUTCall(Integer userId, Integer cardId, LoyaltyCardMDTO loyaltyCardMDTO, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        // With userId 9 and cardId 4, this step handles 9 with "{userId}", and the buildCall line
        // then handles 4 with "{cardId}".
        String path = ApiPathHelper.fillPlaceholder(userId, this.localVarApiClient, "/loyalty/api/{userId}/loyaltyCards/{cardId}", "{userId}");
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        // The path goes through two fillPlaceholder steps, userId with "{userId}" and then cardId with
        // "{cardId}". The unannotated loyaltyCardMDTO is sent as the body even when null.
        return this.localVarApiClient.buildCall(baseUrl, ApiPathHelper.fillPlaceholder(cardId, this.localVarApiClient, path, "{cardId}"), "PUT", queryParams, collectionQueryParams, loyaltyCardMDTO, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    /**
     * loyaltyCardMDTO carries no constraint here, so only the two ids are validated.
     */
    public ApiResponse<Void> updateLoyaltyCardUsingPUTWithHttpInfo(@NotNull Integer userId, @NotNull Integer cardId, LoyaltyCardMDTO loyaltyCardMDTO) throws ApiException {
        return this.localVarApiClient.execute(updateLoyaltyCardUsingPUTValidateBeforeCall(userId, cardId, loyaltyCardMDTO, null));
    }

    /**
     * Sends the offer action and discards the Void ApiResponse.
     */
    public void updateOfferUsingPUT(Integer offerId, OfferActionMDTO offerActionMDTO) throws ApiException {
        updateOfferUsingPUTWithHttpInfo(offerId, offerActionMDTO);
    }

    /**
     * A null offerId throws here, before executeAsync. A null action DTO goes through.
     */
    public Call updateOfferUsingPUTAsync(Integer offerId, OfferActionMDTO offerActionMDTO, final ApiCallback<Void> apiCallback) throws ApiException {
        Call call = updateOfferUsingPUTValidateBeforeCall(offerId, offerActionMDTO, apiCallback);
        this.localVarApiClient.executeAsync(call, apiCallback);
        return call;
    }

    /**
     * PUT with offerId in the path and the action DTO as a JSON body.
     */
    public Call updateOfferUsingPUTCall(Integer offerId, OfferActionMDTO offerActionMDTO, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        // Here offerId is paired with "{offerId}", not "{userId}". This offer path has no user
        // segment, unlike the one in purchaseRewardUsingPOSTCall.
        String path = ApiPathHelper.fillPlaceholder(offerId, this.localVarApiClient, "/loyalty/api/offers/{offerId}", "{offerId}");
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        return this.localVarApiClient.buildCall(baseUrl, path, "PUT", queryParams, collectionQueryParams, offerActionMDTO, headerParams, cookieParams, formParams, new String[]{"JWTScheme"}, apiCallback);
    }

    /**
     * Only offerId is constrained.
     */
    public ApiResponse<Void> updateOfferUsingPUTWithHttpInfo(@NotNull Integer offerId, OfferActionMDTO offerActionMDTO) throws ApiException {
        return this.localVarApiClient.execute(updateOfferUsingPUTValidateBeforeCall(offerId, offerActionMDTO, null));
    }

    /**
     * Sends a promo-code validation request and returns the PromoCodeValidationResponseMDTO body.
     */
    public PromoCodeValidationResponseMDTO valdiatePromoCodeUsingPOST(PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO) throws ApiException {
        return valdiatePromoCodeUsingPOSTWithHttpInfo(promoCodeValidationRequestMDTO).getData();
    }

    /**
     * A null request DTO throws synchronously here rather than reaching apiCallback.
     */
    public Call valdiatePromoCodeUsingPOSTAsync(PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO, final ApiCallback<PromoCodeValidationResponseMDTO> apiCallback) throws ApiException {
        Call call = valdiatePromoCodeUsingPOSTValidateBeforeCall(promoCodeValidationRequestMDTO, apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PromoCodeValidationResponseMDTO>() {
        }.getType(), apiCallback);
        return call;
    }

    /**
     * Builds the validation POST with the request DTO as its JSON body.
     */
    public Call valdiatePromoCodeUsingPOSTCall(PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO, final ApiCallback apiCallback) throws ApiException {
        String baseUrl = this.localCustomBaseUrl;
        String path = "/loyalty/api/promocodes/validate";
        ArrayList queryParams = new ArrayList();
        ArrayList collectionQueryParams = new ArrayList();
        HashMap headerParams = new HashMap();
        HashMap cookieParams = new HashMap();
        HashMap formParams = new HashMap();
        String accept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (accept != null) {
            headerParams.put("Accept", accept);
        }
        String contentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (contentType != null) {
            headerParams.put("Content-Type", contentType);
        }
        // This is the only endpoint here that passes an empty String array in place of
        // {"JWTScheme"}, so buildCall receives no scheme name for this request.
        return this.localVarApiClient.buildCall(baseUrl, path, "POST", queryParams, collectionQueryParams, promoCodeValidationRequestMDTO, headerParams, cookieParams, formParams, new String[0], apiCallback);
    }

    public ApiResponse<PromoCodeValidationResponseMDTO> valdiatePromoCodeUsingPOSTWithHttpInfo(@NotNull PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO) throws ApiException {
        return this.localVarApiClient.execute(valdiatePromoCodeUsingPOSTValidateBeforeCall(promoCodeValidationRequestMDTO, null), new TypeToken<PromoCodeValidationResponseMDTO>() {
        }.getType());
    }
}
