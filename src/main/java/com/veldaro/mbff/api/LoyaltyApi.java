package com.veldaro.mbff.api;

import androidx.savedstate.a;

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
 * Client for the endpoints under /loyalty/api. Each operation has four forms. X blocks and returns
 * the data. XWithHttpInfo blocks, returns the ApiResponse and carries the constraint annotations.
 * XAsync takes a callback and returns the Call. XCall only builds the request. X, XWithHttpInfo
 * and XAsync all validate first through XValidateBeforeCall. Calling the public XCall directly
 * skips Bean Validation.
 */
public class LoyaltyApi {
    /**
     * Read on every call, so after setApiClient new requests use the new client, while a Call
     * already returned stays as it was built.
     */
    private ApiClient localVarApiClient;
    private String localCustomBaseUrl;
    private int localHostIndex;

    /**
     * Uses whatever Configuration.getDefaultApiClient() returns at construction; setApiClient can
     * replace it later.
     */
    public LoyaltyApi() {
        this(Configuration.getDefaultApiClient());
    }

    public LoyaltyApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    private Call createLoyaltyCardUsingPOSTValidateBeforeCall(Integer num, CreateLoyaltyCardMDTO createLoyaltyCardMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            // The constraints are the @NotNull and @Size annotations on the public
            // createLoyaltyCardUsingPOSTWithHttpInfo, found by reflection using its name and exact
            // parameter types. Renaming that method or changing its parameter list does not break
            // compilation. Instead, getMethod throws NoSuchMethodException at runtime, and the
            // caller receives it as an ApiException. Only num is annotated, so a null
            // CreateLoyaltyCardMDTO passes and is sent as a null body.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("createLoyaltyCardUsingPOSTWithHttpInfo", new Class[]{Integer.class, CreateLoyaltyCardMDTO.class}), new Object[]{num, createLoyaltyCardMDTO});
            // An empty violation set is the only path that builds a Call. On any violation nothing
            // is sent, and the caller gets the whole set inside BeanValidationException.
            if (validateParameters.size() == 0) {
                return createLoyaltyCardUsingPOSTCall(num, createLoyaltyCardMDTO, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call deleteLoyaltyCardUsingDELETEValidateBeforeCall(Integer num, Integer num2, final ApiCallback apiCallback) throws ApiException {
        try {
            // Both ids are @NotNull on deleteLoyaltyCardUsingDELETEWithHttpInfo, so a null user or
            // card id fails here and no DELETE is sent.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("deleteLoyaltyCardUsingDELETEWithHttpInfo", new Class[]{Integer.class, Integer.class}), new Object[]{num, num2});
            if (validateParameters.size() == 0) {
                return deleteLoyaltyCardUsingDELETECall(num, num2, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call getAllOffersUsingGETValidateBeforeCall(ApiCallback apiCallback) throws ApiException {
        try {
            // getAllOffersUsingGETWithHttpInfo has no parameters, so the set is always empty
            // unless the method lookup fails.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getAllOffersUsingGETWithHttpInfo", new Class[0]), new Object[0]);
            if (validateParameters.size() == 0) {
                return getAllOffersUsingGETCall(apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call getFuelOffersUsingGETValidateBeforeCall(Integer num, ApiCallback apiCallback) throws ApiException {
        try {
            // Only the @NotNull on num applies; a null user id stops here.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getFuelOffersUsingGETWithHttpInfo", new Class[]{Integer.class}), new Object[]{num});
            if (validateParameters.size() == 0) {
                return getFuelOffersUsingGETCall(num, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call getOffersUsingGETValidateBeforeCall(List<String> list, ApiCallback apiCallback) throws ApiException {
        try {
            // The class array holds List.class because getMethod matches erased types; the @Size
            // bound is checked on the list passed in.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getOffersUsingGETWithHttpInfo", new Class[]{List.class}), new Object[]{list});
            if (validateParameters.size() == 0) {
                return getOffersUsingGETCall(list, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call getVeldaroRewardzPageUsingGETValidateBeforeCall(ApiCallback apiCallback) throws ApiException {
        try {
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getVeldaroRewardzPageUsingGETWithHttpInfo", new Class[0]), new Object[0]);
            if (validateParameters.size() == 0) {
                return getVeldaroRewardzPageUsingGETCall(apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call getUserRewardsUsingGETValidateBeforeCall(ApiCallback apiCallback) throws ApiException {
        try {
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("getUserRewardsUsingGETWithHttpInfo", new Class[0]), new Object[0]);
            if (validateParameters.size() == 0) {
                return getUserRewardsUsingGETCall(apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call purchaseExtraCentOffFuelRewardUsingPOSTValidateBeforeCall(Integer num, ExtraCentOffFuelMDTO extraCentOffFuelMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            // Only num is @NotNull; a null ExtraCentOffFuelMDTO passes and is sent as a null body.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("purchaseExtraCentOffFuelRewardUsingPOSTWithHttpInfo", new Class[]{Integer.class, ExtraCentOffFuelMDTO.class}), new Object[]{num, extraCentOffFuelMDTO});
            if (validateParameters.size() == 0) {
                return purchaseExtraCentOffFuelRewardUsingPOSTCall(num, extraCentOffFuelMDTO, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call purchaseRewardUsingPOSTValidateBeforeCall(Integer num, Integer num2, final ApiCallback apiCallback) throws ApiException {
        try {
            // Both user id and offer id are @NotNull, so either one null blocks the purchase.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("purchaseRewardUsingPOSTWithHttpInfo", new Class[]{Integer.class, Integer.class}), new Object[]{num, num2});
            if (validateParameters.size() == 0) {
                return purchaseRewardUsingPOSTCall(num, num2, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call readOffersUsingPUTValidateBeforeCall(ApiCallback apiCallback) throws ApiException {
        try {
            // No parameters; the set is always empty unless the method lookup fails.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("readOffersUsingPUTWithHttpInfo", new Class[0]), new Object[0]);
            if (validateParameters.size() == 0) {
                return readOffersUsingPUTCall(apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call redeemPromoCodeUsingPOSTValidateBeforeCall(PromoCodeRedemptionMDTO promoCodeRedemptionMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            // The redemption body is @NotNull, so a null request object never reaches buildCall.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("redeemPromoCodeUsingPOSTWithHttpInfo", new Class[]{PromoCodeRedemptionMDTO.class}), new Object[]{promoCodeRedemptionMDTO});
            if (validateParameters.size() == 0) {
                return redeemPromoCodeUsingPOSTCall(promoCodeRedemptionMDTO, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call updateLoyaltyCardUsingPUTValidateBeforeCall(Integer num, Integer num2, LoyaltyCardMDTO loyaltyCardMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            // Only the two ids are @NotNull; a null LoyaltyCardMDTO passes validation.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("updateLoyaltyCardUsingPUTWithHttpInfo", new Class[]{Integer.class, Integer.class, LoyaltyCardMDTO.class}), new Object[]{num, num2, loyaltyCardMDTO});
            if (validateParameters.size() == 0) {
                return updateLoyaltyCardUsingPUTCall(num, num2, loyaltyCardMDTO, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call updateOfferUsingPUTValidateBeforeCall(Integer num, OfferActionMDTO offerActionMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            // Only the offer id is @NotNull; a null OfferActionMDTO passes and is sent as a null
            // body.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("updateOfferUsingPUTWithHttpInfo", new Class[]{Integer.class, OfferActionMDTO.class}), new Object[]{num, offerActionMDTO});
            if (validateParameters.size() == 0) {
                return updateOfferUsingPUTCall(num, offerActionMDTO, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    private Call valdiatePromoCodeUsingPOSTValidateBeforeCall(PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO, final ApiCallback apiCallback) throws ApiException {
        try {
            // The request body is @NotNull; the method name looked up must match the public
            // method's spelling exactly.
            Set validateParameters = Validation.buildDefaultValidatorFactory().getValidator().forExecutables().validateParameters(this, getClass().getMethod("valdiatePromoCodeUsingPOSTWithHttpInfo", new Class[]{PromoCodeValidationRequestMDTO.class}), new Object[]{promoCodeValidationRequestMDTO});
            if (validateParameters.size() == 0) {
                return valdiatePromoCodeUsingPOSTCall(promoCodeValidationRequestMDTO, apiCallback);
            }
            throw new BeanValidationException(validateParameters);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            throw new ApiException(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            throw new ApiException(e3.getMessage());
        }
    }

    /**
     * Blocking form. Validation failures are thrown before any request, and only the response data
     * is returned, without status or headers.
     */
    public LoyaltyCardMDTO createLoyaltyCardUsingPOST(Integer num, CreateLoyaltyCardMDTO createLoyaltyCardMDTO) throws ApiException {
        return createLoyaltyCardUsingPOSTWithHttpInfo(num, createLoyaltyCardMDTO).getData();
    }

    public Call createLoyaltyCardUsingPOSTAsync(Integer num, CreateLoyaltyCardMDTO createLoyaltyCardMDTO, final ApiCallback<LoyaltyCardMDTO> apiCallback) throws ApiException {
        Call call;
        call = createLoyaltyCardUsingPOSTValidateBeforeCall(num, createLoyaltyCardMDTO, apiCallback);
        // The anonymous TypeToken subclass keeps the generic response type at runtime so the body
        // can be deserialized. Validation runs on the calling thread first. A constraint violation
        // is therefore thrown from this method, and the callback is never invoked.
        this.localVarApiClient.executeAsync(call, new TypeToken<LoyaltyCardMDTO>() {
        }.getType(), apiCallback);
        // The returned Call is the same one handed to executeAsync, so calling OkHttp's
        // Call.cancel() on it targets this request.
        return call;
    }

    public Call createLoyaltyCardUsingPOSTCall(Integer num, CreateLoyaltyCardMDTO createLoyaltyCardMDTO, final ApiCallback apiCallback) throws ApiException {
        // A null custom base URL is passed to buildCall unchanged. Every XCall method reads this
        // field when it builds a request, so setCustomBaseUrl affects only requests built
        // afterwards.
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String h = a.h(num, this.localVarApiClient, "/loyalty/api/{userId}/loyaltyCards", "{userId}");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        // The Accept header is added only when selectHeaderAccept returns non-null; otherwise the
        // request carries no Accept entry from here.
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        // Only requests that send a body offer "application/json" as a content type. The header is
        // added only when selectHeaderContentType returns non-null.
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        return this.localVarApiClient.buildCall(str, h, "POST", arrayList, arrayList2, createLoyaltyCardMDTO, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<LoyaltyCardMDTO> createLoyaltyCardUsingPOSTWithHttpInfo(@NotNull Integer num, CreateLoyaltyCardMDTO createLoyaltyCardMDTO) throws ApiException {
        // The blocking path passes a null callback to validation and to request building; the
        // response is read with the same TypeToken type as the async form.
        return this.localVarApiClient.execute(createLoyaltyCardUsingPOSTValidateBeforeCall(num, createLoyaltyCardMDTO, null), new TypeToken<LoyaltyCardMDTO>() {
        }.getType());
    }

    /**
     * Nothing is returned; the ApiResponse<Void> from the HttpInfo form is dropped.
     */
    public void deleteLoyaltyCardUsingDELETE(Integer num, Integer num2) throws ApiException {
        deleteLoyaltyCardUsingDELETEWithHttpInfo(num, num2);
    }

    public Call deleteLoyaltyCardUsingDELETEAsync(Integer num, Integer num2, final ApiCallback<Void> apiCallback) throws ApiException {
        Call call;
        call = deleteLoyaltyCardUsingDELETEValidateBeforeCall(num, num2, apiCallback);
        // No response type is passed, which matches the ApiCallback<Void> parameter; validation
        // still runs first on this thread.
        this.localVarApiClient.executeAsync(call, apiCallback);
        return call;
    }

    public Call deleteLoyaltyCardUsingDELETECall(Integer num, Integer num2, final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String h = a.h(num, this.localVarApiClient, "/loyalty/api/{userId}/loyaltyCards/{cardId}", "{userId}");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        // An empty array is offered because this DELETE passes a null body to buildCall.
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        // The second a.h receives h, the result of the first, together with num2 and "{cardId}".
        // So the path given to buildCall has been through both steps, "{userId}" with num first,
        // then "{cardId}" with num2.
        return this.localVarApiClient.buildCall(str, a.h(num2, this.localVarApiClient, h, "{cardId}"), "DELETE", arrayList, arrayList2, null, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<Void> deleteLoyaltyCardUsingDELETEWithHttpInfo(@NotNull Integer num, @NotNull Integer num2) throws ApiException {
        return this.localVarApiClient.execute(deleteLoyaltyCardUsingDELETEValidateBeforeCall(num, num2, null));
    }

    public AllOffersMDTO getAllOffersUsingGET() throws ApiException {
        return getAllOffersUsingGETWithHttpInfo().getData();
    }

    public Call getAllOffersUsingGETAsync(final ApiCallback<AllOffersMDTO> apiCallback) throws ApiException {
        Call allOffersUsingGETValidateBeforeCall = getAllOffersUsingGETValidateBeforeCall(apiCallback);
        this.localVarApiClient.executeAsync(allOffersUsingGETValidateBeforeCall, new TypeToken<AllOffersMDTO>() {
        }.getType(), apiCallback);
        return allOffersUsingGETValidateBeforeCall;
    }

    public Call getAllOffersUsingGETCall(final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String str2 = str;
        String str3 = "/loyalty/api/all-offers";
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        return this.localVarApiClient.buildCall(str2, str3, "GET", arrayList, arrayList2, null, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<AllOffersMDTO> getAllOffersUsingGETWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(getAllOffersUsingGETValidateBeforeCall(null), new TypeToken<AllOffersMDTO>() {
        }.getType());
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public String getCustomBaseUrl() {
        return this.localCustomBaseUrl;
    }

    public FuelOffersResponseMDTO getFuelOffersUsingGET(Integer num) throws ApiException {
        return getFuelOffersUsingGETWithHttpInfo(num).getData();
    }

    public Call getFuelOffersUsingGETAsync(Integer num, final ApiCallback<FuelOffersResponseMDTO> apiCallback) throws ApiException {
        Call fuelOffersUsingGETValidateBeforeCall = getFuelOffersUsingGETValidateBeforeCall(num, apiCallback);
        this.localVarApiClient.executeAsync(fuelOffersUsingGETValidateBeforeCall, new TypeToken<FuelOffersResponseMDTO>() {
        }.getType(), apiCallback);
        return fuelOffersUsingGETValidateBeforeCall;
    }

    public Call getFuelOffersUsingGETCall(Integer num, final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        // num is paired with "{userId}"; this GET sends no body.
        String h = a.h(num, this.localVarApiClient, "/loyalty/api/{userId}/fuel-offers", "{userId}");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        return this.localVarApiClient.buildCall(str, h, "GET", arrayList, arrayList2, null, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<FuelOffersResponseMDTO> getFuelOffersUsingGETWithHttpInfo(@NotNull Integer num) throws ApiException {
        return this.localVarApiClient.execute(getFuelOffersUsingGETValidateBeforeCall(num, null), new TypeToken<FuelOffersResponseMDTO>() {
        }.getType());
    }

    public int getHostIndex() {
        return this.localHostIndex;
    }

    public List<OfferMDTO> getOffersUsingGET(List<String> list) throws ApiException {
        // The OfferMDTO elements depend on the TypeToken used in getOffersUsingGETWithHttpInfo.
        return getOffersUsingGETWithHttpInfo(list).getData();
    }

    public Call getOffersUsingGETAsync(List<String> list, final ApiCallback<List<OfferMDTO>> apiCallback) throws ApiException {
        Call offersUsingGETValidateBeforeCall = getOffersUsingGETValidateBeforeCall(list, apiCallback);
        // The TypeToken captures List<OfferMDTO>, which List.class cannot express after type
        // erasure.
        this.localVarApiClient.executeAsync(offersUsingGETValidateBeforeCall, new TypeToken<List<OfferMDTO>>() {
        }.getType(), apiCallback);
        return offersUsingGETValidateBeforeCall;
    }

    public Call getOffersUsingGETCall(List<String> list, final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String str2 = str;
        String str3 = "/loyalty/api/offers";
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        // A null list adds no offerTypes pairs, so the request carries no such query values. This
        // is the only method in the class that puts anything into one of the parameter lists; all
        // others hand buildCall empty lists and maps.
        if (list != null) {
            arrayList2.addAll(this.localVarApiClient.parameterToPairs("multi", "offerTypes", list));
        }
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        return this.localVarApiClient.buildCall(str2, str3, "GET", arrayList, arrayList2, null, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<List<OfferMDTO>> getOffersUsingGETWithHttpInfo(@Size(max = 100000) List<String> list) throws ApiException {
        return this.localVarApiClient.execute(getOffersUsingGETValidateBeforeCall(list, null), new TypeToken<List<OfferMDTO>>() {
        }.getType());
    }

    public RewardzMDTO getVeldaroRewardzPageUsingGET() throws ApiException {
        return getVeldaroRewardzPageUsingGETWithHttpInfo().getData();
    }

    public Call getVeldaroRewardzPageUsingGETAsync(final ApiCallback<RewardzMDTO> apiCallback) throws ApiException {
        Call veldaroRewardzPageUsingGETValidateBeforeCall = getVeldaroRewardzPageUsingGETValidateBeforeCall(apiCallback);
        this.localVarApiClient.executeAsync(veldaroRewardzPageUsingGETValidateBeforeCall, new TypeToken<RewardzMDTO>() {
        }.getType(), apiCallback);
        return veldaroRewardzPageUsingGETValidateBeforeCall;
    }

    public Call getVeldaroRewardzPageUsingGETCall(final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String str2 = str;
        String str3 = "/loyalty/api/rewardz";
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        return this.localVarApiClient.buildCall(str2, str3, "GET", arrayList, arrayList2, null, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<RewardzMDTO> getVeldaroRewardzPageUsingGETWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(getVeldaroRewardzPageUsingGETValidateBeforeCall(null), new TypeToken<RewardzMDTO>() {
        }.getType());
    }

    public UserRewardsMDTO getUserRewardsUsingGET() throws ApiException {
        return getUserRewardsUsingGETWithHttpInfo().getData();
    }

    public Call getUserRewardsUsingGETAsync(final ApiCallback<UserRewardsMDTO> apiCallback) throws ApiException {
        Call userRewardsUsingGETValidateBeforeCall = getUserRewardsUsingGETValidateBeforeCall(apiCallback);
        this.localVarApiClient.executeAsync(userRewardsUsingGETValidateBeforeCall, new TypeToken<UserRewardsMDTO>() {
        }.getType(), apiCallback);
        return userRewardsUsingGETValidateBeforeCall;
    }

    public Call getUserRewardsUsingGETCall(final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String str2 = str;
        String str3 = "/loyalty/api/user/rewards";
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        return this.localVarApiClient.buildCall(str2, str3, "GET", arrayList, arrayList2, null, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<UserRewardsMDTO> getUserRewardsUsingGETWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(getUserRewardsUsingGETValidateBeforeCall(null), new TypeToken<UserRewardsMDTO>() {
        }.getType());
    }

    public FuelOffersResponseMDTO purchaseExtraCentOffFuelRewardUsingPOST(Integer num, ExtraCentOffFuelMDTO extraCentOffFuelMDTO) throws ApiException {
        return purchaseExtraCentOffFuelRewardUsingPOSTWithHttpInfo(num, extraCentOffFuelMDTO).getData();
    }

    public Call purchaseExtraCentOffFuelRewardUsingPOSTAsync(Integer num, ExtraCentOffFuelMDTO extraCentOffFuelMDTO, final ApiCallback<FuelOffersResponseMDTO> apiCallback) throws ApiException {
        Call call;
        call = purchaseExtraCentOffFuelRewardUsingPOSTValidateBeforeCall(num, extraCentOffFuelMDTO, apiCallback);
        this.localVarApiClient.executeAsync(call, new TypeToken<FuelOffersResponseMDTO>() {
        }.getType(), apiCallback);
        return call;
    }

    public Call purchaseExtraCentOffFuelRewardUsingPOSTCall(Integer num, ExtraCentOffFuelMDTO extraCentOffFuelMDTO, final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String h = a.h(num, this.localVarApiClient, "/loyalty/api/{userId}/rewards/extraCentOffFuel", "{userId}");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        // extraCentOffFuelMDTO is sent as the JSON body, and it may be null because only num is
        // constrained.
        return this.localVarApiClient.buildCall(str, h, "POST", arrayList, arrayList2, extraCentOffFuelMDTO, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<FuelOffersResponseMDTO> purchaseExtraCentOffFuelRewardUsingPOSTWithHttpInfo(@NotNull Integer num, ExtraCentOffFuelMDTO extraCentOffFuelMDTO) throws ApiException {
        return this.localVarApiClient.execute(purchaseExtraCentOffFuelRewardUsingPOSTValidateBeforeCall(num, extraCentOffFuelMDTO, null), new TypeToken<FuelOffersResponseMDTO>() {
        }.getType());
    }

    /**
     * Nothing is returned; success is the absence of an ApiException.
     */
    public void purchaseRewardUsingPOST(Integer num, Integer num2) throws ApiException {
        purchaseRewardUsingPOSTWithHttpInfo(num, num2);
    }

    public Call purchaseRewardUsingPOSTAsync(Integer num, Integer num2, final ApiCallback<Void> apiCallback) throws ApiException {
        Call call;
        call = purchaseRewardUsingPOSTValidateBeforeCall(num, num2, apiCallback);
        this.localVarApiClient.executeAsync(call, apiCallback);
        return call;
    }

    public Call purchaseRewardUsingPOSTCall(Integer num, Integer num2, final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String h = a.h(num, this.localVarApiClient, "/loyalty/api/{userId}/rewards/{offerId}", "{userId}");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        // As in the card methods, the second a.h takes h together with num2 and "{offerId}". This
        // POST sends a null body, so no content type is offered.
        return this.localVarApiClient.buildCall(str, a.h(num2, this.localVarApiClient, h, "{offerId}"), "POST", arrayList, arrayList2, null, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<Void> purchaseRewardUsingPOSTWithHttpInfo(@NotNull Integer num, @NotNull Integer num2) throws ApiException {
        return this.localVarApiClient.execute(purchaseRewardUsingPOSTValidateBeforeCall(num, num2, null));
    }

    /**
     * Despite the read-style name, this issues a PUT with no body and returns the parsed
     * ReadOffersResponseMDTO.
     */
    public ReadOffersResponseMDTO readOffersUsingPUT() throws ApiException {
        return readOffersUsingPUTWithHttpInfo().getData();
    }

    public Call readOffersUsingPUTAsync(final ApiCallback<ReadOffersResponseMDTO> apiCallback) throws ApiException {
        Call readOffersUsingPUTValidateBeforeCall = readOffersUsingPUTValidateBeforeCall(apiCallback);
        this.localVarApiClient.executeAsync(readOffersUsingPUTValidateBeforeCall, new TypeToken<ReadOffersResponseMDTO>() {
        }.getType(), apiCallback);
        return readOffersUsingPUTValidateBeforeCall;
    }

    public Call readOffersUsingPUTCall(final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String str2 = str;
        // The trailing slash is the only difference from the path in getOffersUsingGETCall. The
        // two are separate literals, and this request is a PUT with no body.
        String str3 = "/loyalty/api/offers/";
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        return this.localVarApiClient.buildCall(str2, str3, "PUT", arrayList, arrayList2, null, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<ReadOffersResponseMDTO> readOffersUsingPUTWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(readOffersUsingPUTValidateBeforeCall(null), new TypeToken<ReadOffersResponseMDTO>() {
        }.getType());
    }

    public List<OfferMDTO> redeemPromoCodeUsingPOST(PromoCodeRedemptionMDTO promoCodeRedemptionMDTO) throws ApiException {
        return redeemPromoCodeUsingPOSTWithHttpInfo(promoCodeRedemptionMDTO).getData();
    }

    public Call redeemPromoCodeUsingPOSTAsync(PromoCodeRedemptionMDTO promoCodeRedemptionMDTO, final ApiCallback<List<OfferMDTO>> apiCallback) throws ApiException {
        Call redeemPromoCodeUsingPOSTValidateBeforeCall = redeemPromoCodeUsingPOSTValidateBeforeCall(promoCodeRedemptionMDTO, apiCallback);
        this.localVarApiClient.executeAsync(redeemPromoCodeUsingPOSTValidateBeforeCall, new TypeToken<List<OfferMDTO>>() {
        }.getType(), apiCallback);
        return redeemPromoCodeUsingPOSTValidateBeforeCall;
    }

    public Call redeemPromoCodeUsingPOSTCall(PromoCodeRedemptionMDTO promoCodeRedemptionMDTO, final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String str2 = str;
        String str3 = "/loyalty/api/promocodes/redeem";
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        // The body is guaranteed non-null only when this runs after validation; direct calls to
        // this method are not checked.
        return this.localVarApiClient.buildCall(str2, str3, "POST", arrayList, arrayList2, promoCodeRedemptionMDTO, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<List<OfferMDTO>> redeemPromoCodeUsingPOSTWithHttpInfo(@NotNull PromoCodeRedemptionMDTO promoCodeRedemptionMDTO) throws ApiException {
        return this.localVarApiClient.execute(redeemPromoCodeUsingPOSTValidateBeforeCall(promoCodeRedemptionMDTO, null), new TypeToken<List<OfferMDTO>>() {
        }.getType());
    }

    /**
     * Affects only requests built after this call.
     */
    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public void setCustomBaseUrl(String str) {
        this.localCustomBaseUrl = str;
    }

    public void setHostIndex(int i) {
        this.localHostIndex = i;
    }

    public void updateLoyaltyCardUsingPUT(Integer num, Integer num2, LoyaltyCardMDTO loyaltyCardMDTO) throws ApiException {
        updateLoyaltyCardUsingPUTWithHttpInfo(num, num2, loyaltyCardMDTO);
    }

    public Call updateLoyaltyCardUsingPUTAsync(Integer num, Integer num2, LoyaltyCardMDTO loyaltyCardMDTO, final ApiCallback<Void> apiCallback) throws ApiException {
        Call call;
        call = updateLoyaltyCardUsingPUTValidateBeforeCall(num, num2, loyaltyCardMDTO, apiCallback);
        this.localVarApiClient.executeAsync(call, apiCallback);
        return call;
    }

    public Call updateLoyaltyCardUsingPUTCall(Integer num, Integer num2, LoyaltyCardMDTO loyaltyCardMDTO, final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String h = a.h(num, this.localVarApiClient, "/loyalty/api/{userId}/loyaltyCards/{cardId}", "{userId}");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        // The path goes through two a.h steps, num with "{userId}" and then num2 with "{cardId}".
        // The unannotated loyaltyCardMDTO is sent as the body even when null.
        return this.localVarApiClient.buildCall(str, a.h(num2, this.localVarApiClient, h, "{cardId}"), "PUT", arrayList, arrayList2, loyaltyCardMDTO, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<Void> updateLoyaltyCardUsingPUTWithHttpInfo(@NotNull Integer num, @NotNull Integer num2, LoyaltyCardMDTO loyaltyCardMDTO) throws ApiException {
        return this.localVarApiClient.execute(updateLoyaltyCardUsingPUTValidateBeforeCall(num, num2, loyaltyCardMDTO, null));
    }

    public void updateOfferUsingPUT(Integer num, OfferActionMDTO offerActionMDTO) throws ApiException {
        updateOfferUsingPUTWithHttpInfo(num, offerActionMDTO);
    }

    public Call updateOfferUsingPUTAsync(Integer num, OfferActionMDTO offerActionMDTO, final ApiCallback<Void> apiCallback) throws ApiException {
        Call call;
        call = updateOfferUsingPUTValidateBeforeCall(num, offerActionMDTO, apiCallback);
        this.localVarApiClient.executeAsync(call, apiCallback);
        return call;
    }

    public Call updateOfferUsingPUTCall(Integer num, OfferActionMDTO offerActionMDTO, final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        // Here num is paired with "{offerId}", not "{userId}". This offer path has no user
        // segment, unlike the one in purchaseRewardUsingPOSTCall.
        String h = a.h(num, this.localVarApiClient, "/loyalty/api/offers/{offerId}", "{offerId}");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        return this.localVarApiClient.buildCall(str, h, "PUT", arrayList, arrayList2, offerActionMDTO, hashMap, hashMap2, hashMap3, new String[]{"JWTScheme"}, apiCallback);
    }

    public ApiResponse<Void> updateOfferUsingPUTWithHttpInfo(@NotNull Integer num, OfferActionMDTO offerActionMDTO) throws ApiException {
        return this.localVarApiClient.execute(updateOfferUsingPUTValidateBeforeCall(num, offerActionMDTO, null));
    }

    public PromoCodeValidationResponseMDTO valdiatePromoCodeUsingPOST(PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO) throws ApiException {
        return valdiatePromoCodeUsingPOSTWithHttpInfo(promoCodeValidationRequestMDTO).getData();
    }

    public Call valdiatePromoCodeUsingPOSTAsync(PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO, final ApiCallback<PromoCodeValidationResponseMDTO> apiCallback) throws ApiException {
        Call valdiatePromoCodeUsingPOSTValidateBeforeCall = valdiatePromoCodeUsingPOSTValidateBeforeCall(promoCodeValidationRequestMDTO, apiCallback);
        this.localVarApiClient.executeAsync(valdiatePromoCodeUsingPOSTValidateBeforeCall, new TypeToken<PromoCodeValidationResponseMDTO>() {
        }.getType(), apiCallback);
        return valdiatePromoCodeUsingPOSTValidateBeforeCall;
    }

    public Call valdiatePromoCodeUsingPOSTCall(PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO, final ApiCallback apiCallback) throws ApiException {
        String str = this.localCustomBaseUrl;
        if (str == null) {
            str = null;
        }
        String str2 = str;
        String str3 = "/loyalty/api/promocodes/validate";
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        String selectHeaderAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (selectHeaderAccept != null) {
            hashMap.put("Accept", selectHeaderAccept);
        }
        String selectHeaderContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        if (selectHeaderContentType != null) {
            hashMap.put("Content-Type", selectHeaderContentType);
        }
        // This is the only request in the class built with an empty auth-name array; every other
        // endpoint passes "JWTScheme". Adding a name here changes which authentications buildCall
        // is asked to apply to promo code validation.
        return this.localVarApiClient.buildCall(str2, str3, "POST", arrayList, arrayList2, promoCodeValidationRequestMDTO, hashMap, hashMap2, hashMap3, new String[0], apiCallback);
    }

    public ApiResponse<PromoCodeValidationResponseMDTO> valdiatePromoCodeUsingPOSTWithHttpInfo(@NotNull PromoCodeValidationRequestMDTO promoCodeValidationRequestMDTO) throws ApiException {
        return this.localVarApiClient.execute(valdiatePromoCodeUsingPOSTValidateBeforeCall(promoCodeValidationRequestMDTO, null), new TypeToken<PromoCodeValidationResponseMDTO>() {
        }.getType());
    }
}
