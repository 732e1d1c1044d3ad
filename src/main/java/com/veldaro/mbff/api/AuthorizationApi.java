/*
 * Wraps the authentication endpoints of a remote HTTP service (login with a digest, code and
 * reauthentication, account lookup, sign-up, password reset, verification codes, PIN
 * set/check/validate/update and minimum app version) in typed Java calls over a shared ApiClient.
 * Each endpoint goes through the same chain: the plain method unwraps getData from the
 * WithHttpInfo method. WithHttpInfo and Async both go through a private ValidateBeforeCall step,
 * which runs Jakarta Bean Validation against the constraint annotations on the WithHttpInfo
 * method's parameters. Only if that passes does it build an OkHttp Call with the public Call
 * builder. The built Call is then run synchronously with execute or queued with executeAsync.
 * Every builder reads the current base URL field and uses the client field, so changing either
 * affects only calls built afterwards.
 */
package com.veldaro.mbff.api;

import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.dto.AuthenticationByCodeRequestMDTO;
import com.veldaro.mbff.dto.AuthenticationRequestMDTO;
import com.veldaro.mbff.dto.HaveWeMetResponseMDTO;
import com.veldaro.mbff.dto.JoinTheFamRequestMDTO;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.MobileAppVersionMDTO;
import com.veldaro.mbff.dto.OrderPointLoginMDTO;
import com.veldaro.mbff.dto.PasswordResetMDTO;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;
import com.veldaro.mbff.dto.PinCheckResponseMDTO;
import com.veldaro.mbff.dto.PinRequestMDTO;
import com.veldaro.mbff.dto.ReauthenticationRequestMDTO;
import com.veldaro.mbff.dto.VerificationCodeRequestMDTO;
import com.veldaro.mbff.dto.VerificationCodeResponseMDTO;
import com.veldaro.mbff.invoker.ApiCallback;
import com.veldaro.mbff.invoker.ApiClient;
import com.veldaro.mbff.invoker.ApiException;
import com.veldaro.mbff.invoker.ApiResponse;
import com.veldaro.mbff.invoker.BeanValidationException;
import com.veldaro.mbff.invoker.Configuration;
import com.veldaro.mbff.invoker.Pair;

import jakarta.validation.Validation;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import jakarta.validation.executable.ExecutableValidator;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * Holds no per-request state; each request allocates its own parameter lists and header maps, so
 * one instance serves every endpoint, and it changes only through the three setters.
 */
public class AuthorizationApi {
    /**
     * Passed as the baseUrl argument of every buildCall here. It stays null until setCustomBaseUrl
     * is called, and it is read when each Call is built, not when the instance is created.
     */
    private String localCustomBaseUrl;
    /**
     * Kept only through getHostIndex and setHostIndex.
     */
    private int localHostIndex;
    /**
     * Does all header negotiation, parameter encoding, Call building and execution; every endpoint
     * method dereferences it, so a null client fails at the first request.
     */
    private ApiClient localVarApiClient;

    /**
     * Falls back to the client returned by Configuration.getDefaultApiClient, so instances built
     * this way use whatever that method returns at construction time.
     */
    public AuthorizationApi() {
        this(Configuration.getDefaultApiClient());
    }

    /**
     * Binds this instance to the given client; setApiClient can swap it later.
     */
    public AuthorizationApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    private Call authenticateByCodeUsingPOSTValidateBeforeCall(final String digest, final AuthenticationByCodeRequestMDTO authenticationByCodeRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        // The order must match the parameter types passed to getMethod below, because
        // validateParameters pairs values with parameters by position.
        Object[] parameterValues = new Object[] { digest, authenticationByCodeRequest };
        // A new validator factory is built on every call through this method; nothing is cached
        // between requests.
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            // The name and parameter types must match the WithHttpInfo signature exactly. If that
            // method is renamed or its parameters change, this throws NoSuchMethodException, and
            // every sync and async request for the endpoint fails with ApiException.
            Method method = this.getClass().getMethod("authenticateByCodeUsingPOSTWithHttpInfo", String.class, AuthenticationByCodeRequestMDTO.class);
            // Returns one violation per failed constraint; an empty set means every annotated
            // parameter passed.
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            // Any violation stops here, before a Call is built, so nothing is sent over the
            // network.
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                // Reached only when validation found nothing; the caller's callback is handed on
                // to the builder unchanged.
                localVarCall = this.authenticateByCodeUsingPOSTCall(digest, authenticationByCodeRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            // Reflection failures are printed, then rethrown as ApiException carrying only the
            // message text.
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            // A SecurityException from the reflective lookup gets the same treatment as a missing
            // method.
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * Same flow as the code-based variant, aimed at authenticateWithHttpInfo. The same digest
     * rules apply: it must be non-null and 8 to 256 characters long.
     */
    private Call authenticateValidateBeforeCall(final String digest, final AuthenticationRequestMDTO authenticationRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { digest, authenticationRequest };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            // Must stay in step with the authenticateWithHttpInfo signature (String,
            // AuthenticationRequestMDTO).
            Method method = this.getClass().getMethod("authenticateWithHttpInfo", String.class, AuthenticationRequestMDTO.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.authenticateCall(digest, authenticationRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * The target method declares no constraints on its parameter, so validation returns an empty
     * set even for a null request. Here the step only confirms that the method exists before
     * building the Call.
     */
    private Call checkForAccountAndSendVerificationCodeUsingPOSTValidateBeforeCall(final JoinTheFamRequestMDTO joinTheFamRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { joinTheFamRequest };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("checkForAccountAndSendVerificationCodeUsingPOSTWithHttpInfo", JoinTheFamRequestMDTO.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.checkForAccountAndSendVerificationCodeUsingPOSTCall(joinTheFamRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    private Call checkForAccountExistenceUsingGetValidateBeforeCall(final String input, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { input };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("checkForAccountExistenceUsingGetWithHttpInfo", String.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.checkForAccountExistenceUsingGetCall(input, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * With no parameters there is nothing to violate; the empty argument array and empty Class
     * array select the no-argument checkPinWithHttpInfo overload.
     */
    private Call checkPinValidateBeforeCall(final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[0];
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            // The cast to Class<?>[] makes the empty array the varargs array itself, not a single
            // null-typed argument.
            Method method = this.getClass().getMethod("checkPinWithHttpInfo", (Class<?>[])new Class[0]);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.checkPinCall(_callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * Zero-parameter case like checkPin: validation cannot fail, so this only confirms the method
     * exists before building the GET.
     */
    private Call getMinAppVersionUsingGetValidateBeforeCall(final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[0];
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("getMinAppVersionUsingGetWithHttpInfo", (Class<?>[])new Class[0]);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.getMinAppVersionUsingGetCall(_callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * No parameter constraints on orderPointUsingPostWithHttpInfo, so any loginRequest, including
     * null, passes to the builder.
     */
    private Call orderPointUsingPostValidateBeforeCall(final OrderPointLoginMDTO loginRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { loginRequest };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("orderPointUsingPostWithHttpInfo", OrderPointLoginMDTO.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.orderPointUsingPostCall(loginRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * Unconstrained target, so the password-reset body goes straight to the builder once the
     * method lookup succeeds.
     */
    private Call passwordResetUsingPostValidateBeforeCall(final PasswordResetMDTO passwordResetRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { passwordResetRequest };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("passwordResetUsingPostWithHttpInfo", PasswordResetMDTO.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.passwordResetUsingPostCall(passwordResetRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * Reauthentication carries the same digest rules as the other login paths: non-null and 8 to
     * 256 characters. The body itself is not checked.
     */
    private Call reauthenticateValidateBeforeCall(final String digest, final ReauthenticationRequestMDTO reauthenticationRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { digest, reauthenticationRequest };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("reauthenticateWithHttpInfo", String.class, ReauthenticationRequestMDTO.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.reauthenticateCall(digest, reauthenticationRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    private Call sendAuthCodeByEmailUsingGetValidateBeforeCall(final String email, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { email };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("sendAuthCodeByEmailUsingGetWithHttpInfo", String.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.sendAuthCodeByEmailUsingGetCall(email, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * A null phone is rejected; no format or length rule applies to non-null values.
     */
    private Call sendAuthCodeBySmsUsingGetValidateBeforeCall(final String phone, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { phone };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("sendAuthCodeBySmsUsingGetWithHttpInfo", String.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.sendAuthCodeBySmsUsingGetCall(phone, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * setPinWithHttpInfo has no annotations, so only a failed method lookup can stop the call
     * here.
     */
    private Call setPinValidateBeforeCall(final PinRequestMDTO pinRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { pinRequest };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("setPinWithHttpInfo", PinRequestMDTO.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.setPinCall(pinRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * The token must be non-null, with no size bounds; the PIN body is not constrained.
     */
    private Call updatePinValidateBeforeCall(final String pinAuthorizationToken, final PinRequestMDTO pinRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { pinAuthorizationToken, pinRequest };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("updatePinWithHttpInfo", String.class, PinRequestMDTO.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.updatePinCall(pinAuthorizationToken, pinRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * Unconstrained target; validation never rejects the PIN body here.
     */
    private Call validatePinValidateBeforeCall(final PinRequestMDTO pinRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { pinRequest };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("validatePinWithHttpInfo", PinRequestMDTO.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.validatePinCall(pinRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * Unconstrained target; a null verification request reaches the builder.
     */
    private Call verificationCodeUsingPOSTValidateBeforeCall(final VerificationCodeRequestMDTO verificationCodeRequest, final ApiCallback _callback) throws ApiException {
        Call localVarCall;
        Object[] parameterValues = new Object[] { verificationCodeRequest };
        ExecutableValidator executableValidator = Validation.buildDefaultValidatorFactory().getValidator().forExecutables();
        try {
            Method method = this.getClass().getMethod("verificationCodeUsingPOSTWithHttpInfo", VerificationCodeRequestMDTO.class);
            Set violations = executableValidator.validateParameters(this, method, parameterValues);
            if (violations.size() != 0) {
                throw new BeanValidationException(violations);
            }
            else {
                localVarCall = this.verificationCodeUsingPOSTCall(verificationCodeRequest, _callback);
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        catch (SecurityException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        return localVarCall;
    }

    /**
     * Synchronous login: validation, Call building, blocking execute, then the decoded body is
     * returned. Validation and API errors surface as exceptions, not as a null result.
     */
    public LoginResponseMDTO authenticate(final String digest, final AuthenticationRequestMDTO authenticationRequest) throws ApiException {
        return this.authenticateWithHttpInfo(digest, authenticationRequest).getData();
    }

    /**
     * Validation and Call building run on the calling thread, so a bad digest throws here before
     * anything is queued. The returned Call is the same one passed to executeAsync, so the caller
     * can cancel it.
     */
    public Call authenticateAsync(final String digest, final AuthenticationRequestMDTO authenticationRequest, final ApiCallback<LoginResponseMDTO> _callback) throws ApiException {
        final Call call = this.authenticateValidateBeforeCall(digest, authenticationRequest, _callback);
        // The anonymous TypeToken subclass captures LoginResponseMDTO as a runtime Type, so the
        // response is decoded into that class.
        this.localVarApiClient.executeAsync(call, new TypeToken<LoginResponseMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Blocking form of code-based login; returns only the decoded body and drops status and
     * headers.
     */
    public LoginResponseMDTO authenticateByCodeUsingPOST(final String digest, final AuthenticationByCodeRequestMDTO authenticationByCodeRequest) throws ApiException {
        return this.authenticateByCodeUsingPOSTWithHttpInfo(digest, authenticationByCodeRequest).getData();
    }

    /**
     * Same callback object goes both into Call building and into executeAsync.
     */
    public Call authenticateByCodeUsingPOSTAsync(final String digest, final AuthenticationByCodeRequestMDTO authenticationByCodeRequest, final ApiCallback<LoginResponseMDTO> _callback) throws ApiException {
        final Call call = this.authenticateByCodeUsingPOSTValidateBeforeCall(digest, authenticationByCodeRequest, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<LoginResponseMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Builds a POST to /auth/api/authenticate-by-code with a JSON body. The digest travels as a
     * Digest header, and no auth scheme names are requested. This public builder does no
     * validation of its own.
     */
    public Call authenticateByCodeUsingPOSTCall(final String digest, final AuthenticationByCodeRequestMDTO authenticationByCodeRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        // Skipping a null digest means a direct call to this builder sends the request without the
        // header; the validated paths never reach here with null.
        if (digest != null) {
            headerParams.put("Digest", this.localVarApiClient.parameterToString(digest));
        }
        String header;
        // Only application/json is offered, and a null result from the client leaves the Accept
        // header out.
        if ((header = this.localVarApiClient.selectHeaderAccept(new String[] { "application/json" })) != null) {
            headerParams.put("Accept", header);
        }
        if ((header = this.localVarApiClient.selectHeaderContentType(new String[] { "application/json" })) != null) {
            headerParams.put("Content-Type", header);
        }
        // The empty auth-names array asks the client to apply no authentication scheme to this
        // request.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/authenticate-by-code", "POST", queryParams, collectionQueryParams, authenticationByCodeRequest, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    /**
     * These annotations are what the ValidateBeforeCall step reads reflectively. Editing them
     * changes what is rejected on both the sync and async paths.
     */
    public ApiResponse<LoginResponseMDTO> authenticateByCodeUsingPOSTWithHttpInfo(@NotNull @Size(max = 256, min = 8) final String digest, final AuthenticationByCodeRequestMDTO authenticationByCodeRequest) throws ApiException {
        // Passes a null callback because execute blocks and reports the result directly.
        return this.localVarApiClient.execute(this.authenticateByCodeUsingPOSTValidateBeforeCall(digest, authenticationByCodeRequest, null), new TypeToken<LoginResponseMDTO>() {}.getType());
    }

    /**
     * Builds the digest-based POST to /auth/api/authenticate; apart from the path, it builds the
     * request the same way as the code-based builder.
     */
    public Call authenticateCall(final String digest, final AuthenticationRequestMDTO authenticationRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        if (digest != null) {
            headerParams.put("Digest", this.localVarApiClient.parameterToString(digest));
        }
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(new String[] { "application/json" })) != null) {
            headerParams.put("Accept", header);
        }
        if ((header = this.localVarApiClient.selectHeaderContentType(new String[] { "application/json" })) != null) {
            headerParams.put("Content-Type", header);
        }
        // No auth scheme is requested; the Digest header and the body are the only
        // request-specific data sent.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/authenticate", "POST", queryParams, collectionQueryParams, authenticationRequest, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    /**
     * Same digest rule as the other login variants, enforced through
     * authenticateValidateBeforeCall.
     */
    public ApiResponse<LoginResponseMDTO> authenticateWithHttpInfo(@NotNull @Size(max = 256, min = 8) final String digest, final AuthenticationRequestMDTO authenticationRequest) throws ApiException {
        return this.localVarApiClient.execute(this.authenticateValidateBeforeCall(digest, authenticationRequest, null), new TypeToken<LoginResponseMDTO>() {}.getType());
    }

    /**
     * The ApiResponse is discarded; success is signalled only by the absence of an exception.
     */
    public void checkForAccountAndSendVerificationCodeUsingPOST(final JoinTheFamRequestMDTO joinTheFamRequest) throws ApiException {
        this.checkForAccountAndSendVerificationCodeUsingPOSTWithHttpInfo(joinTheFamRequest);
    }

    /**
     * Uses the executeAsync overload without a Type because this endpoint declares no response
     * body to decode.
     */
    public Call checkForAccountAndSendVerificationCodeUsingPOSTAsync(final JoinTheFamRequestMDTO joinTheFamRequest, final ApiCallback<Void> _callback) throws ApiException {
        final Call call = this.checkForAccountAndSendVerificationCodeUsingPOSTValidateBeforeCall(joinTheFamRequest, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    /**
     * Builds a POST to /auth/api/joinTheFam with the request as JSON body and no extra headers
     * beyond Accept and Content-Type.
     */
    public Call checkForAccountAndSendVerificationCodeUsingPOSTCall(final JoinTheFamRequestMDTO joinTheFamRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(new String[] { "application/json" })) != null) {
            headerParams.put("Accept", header);
        }
        if ((header = this.localVarApiClient.selectHeaderContentType(new String[] { "application/json" })) != null) {
            headerParams.put("Content-Type", header);
        }
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/joinTheFam", "POST", queryParams, collectionQueryParams, joinTheFamRequest, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    /**
     * The single-argument execute is given no type to decode into, matching the ApiResponse<Void>
     * result.
     */
    public ApiResponse<Void> checkForAccountAndSendVerificationCodeUsingPOSTWithHttpInfo(final JoinTheFamRequestMDTO joinTheFamRequest) throws ApiException {
        return this.localVarApiClient.execute(this.checkForAccountAndSendVerificationCodeUsingPOSTValidateBeforeCall(joinTheFamRequest, null));
    }

    /**
     * Returns the decoded account-lookup result for the given input.
     */
    public HaveWeMetResponseMDTO checkForAccountExistenceUsingGet(final String input) throws ApiException {
        return this.checkForAccountExistenceUsingGetWithHttpInfo(input).getData();
    }

    public Call checkForAccountExistenceUsingGetAsync(final String input, final ApiCallback<HaveWeMetResponseMDTO> _callback) throws ApiException {
        final Call call = this.checkForAccountExistenceUsingGetValidateBeforeCall(input, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<HaveWeMetResponseMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Builds a GET to /auth/api/haveWeMet that carries input as a query parameter and has no body.
     */
    public Call checkForAccountExistenceUsingGetCall(final String input, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        // parameterToPair returns a list, hence addAll; a null input adds no query parameter at
        // all.
        if (input != null) {
            queryParams.addAll(this.localVarApiClient.parameterToPair("input", input));
        }
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        // An empty content-type list is passed because the GET has no body; the header is set only
        // if the client returns non-null for it.
        final String[] contentTypes = new String[0];
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        // A null body argument matches the GET method.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/haveWeMet", "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    public ApiResponse<HaveWeMetResponseMDTO> checkForAccountExistenceUsingGetWithHttpInfo(@NotNull final String input) throws ApiException {
        return this.localVarApiClient.execute(this.checkForAccountExistenceUsingGetValidateBeforeCall(input, null), new TypeToken<HaveWeMetResponseMDTO>() {}.getType());
    }

    /**
     * Returns the decoded PIN status.
     */
    public PinCheckResponseMDTO checkPin() throws ApiException {
        return this.checkPinWithHttpInfo().getData();
    }

    public Call checkPinAsync(final ApiCallback<PinCheckResponseMDTO> _callback) throws ApiException {
        final Call call = this.checkPinValidateBeforeCall(_callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PinCheckResponseMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Builds an authenticated GET to /auth/api/pin/check with no parameters.
     */
    public Call checkPinCall(final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        final String[] contentTypes = new String[0];
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        // Unlike the login endpoints, this names JWTScheme, so the client applies that
        // authentication scheme to the request.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/pin/check", "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[] { "JWTScheme" }, _callback);
    }

    /**
     * Validation cannot fail for a parameterless method, so errors here come only from the method
     * lookup or the HTTP call.
     */
    public ApiResponse<PinCheckResponseMDTO> checkPinWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(this.checkPinValidateBeforeCall(null), new TypeToken<PinCheckResponseMDTO>() {}.getType());
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    /**
     * Returns null until setCustomBaseUrl has been called.
     */
    public String getCustomBaseUrl() {
        return this.localCustomBaseUrl;
    }

    public int getHostIndex() {
        return this.localHostIndex;
    }

    /**
     * Returns the decoded minimum app version.
     */
    public MobileAppVersionMDTO getMinAppVersionUsingGet() throws ApiException {
        return this.getMinAppVersionUsingGetWithHttpInfo().getData();
    }

    public Call getMinAppVersionUsingGetAsync(final ApiCallback<MobileAppVersionMDTO> _callback) throws ApiException {
        final Call call = this.getMinAppVersionUsingGetValidateBeforeCall(_callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<MobileAppVersionMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Builds an unauthenticated GET to /auth/api/minAppVersion, with no query parameters and no
     * body.
     */
    public Call getMinAppVersionUsingGetCall(final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        final String[] contentTypes = new String[0];
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/minAppVersion", "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    public ApiResponse<MobileAppVersionMDTO> getMinAppVersionUsingGetWithHttpInfo() throws ApiException {
        return this.localVarApiClient.execute(this.getMinAppVersionUsingGetValidateBeforeCall(null), new TypeToken<MobileAppVersionMDTO>() {}.getType());
    }

    /**
     * Sends the order-point login and returns nothing; failures arrive as ApiException.
     */
    public void orderPointUsingPost(final OrderPointLoginMDTO loginRequest) throws ApiException {
        this.orderPointUsingPostWithHttpInfo(loginRequest);
    }

    public Call orderPointUsingPostAsync(final OrderPointLoginMDTO loginRequest, final ApiCallback<Void> _callback) throws ApiException {
        final Call call = this.orderPointUsingPostValidateBeforeCall(loginRequest, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    /**
     * Builds a POST to /auth/api/orderPoint with a JSON body.
     */
    public Call orderPointUsingPostCall(final OrderPointLoginMDTO loginRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        final String[] contentTypes = { "application/json" };
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        // JWTScheme is requested, so this request needs whatever credentials the client holds for
        // that scheme.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/orderPoint", "POST", queryParams, collectionQueryParams, loginRequest, headerParams, cookieParams, formParams, new String[] { "JWTScheme" }, _callback);
    }

    public ApiResponse<Void> orderPointUsingPostWithHttpInfo(final OrderPointLoginMDTO loginRequest) throws ApiException {
        return this.localVarApiClient.execute(this.orderPointUsingPostValidateBeforeCall(loginRequest, null));
    }

    /**
     * Sends the reset request; no response body is decoded.
     */
    public void passwordResetUsingPost(final PasswordResetMDTO passwordResetRequest) throws ApiException {
        this.passwordResetUsingPostWithHttpInfo(passwordResetRequest);
    }

    public Call passwordResetUsingPostAsync(final PasswordResetMDTO passwordResetRequest, final ApiCallback<Void> _callback) throws ApiException {
        final Call call = this.passwordResetUsingPostValidateBeforeCall(passwordResetRequest, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    /**
     * Builds a POST to /auth/api/passwordReset with a JSON body and no auth scheme.
     */
    public Call passwordResetUsingPostCall(final PasswordResetMDTO passwordResetRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        final String[] contentTypes = { "application/json" };
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/passwordReset", "POST", queryParams, collectionQueryParams, passwordResetRequest, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    public ApiResponse<Void> passwordResetUsingPostWithHttpInfo(final PasswordResetMDTO passwordResetRequest) throws ApiException {
        return this.localVarApiClient.execute(this.passwordResetUsingPostValidateBeforeCall(passwordResetRequest, null));
    }

    /**
     * Blocking reauthentication that returns the same response type as the other login calls.
     */
    public LoginResponseMDTO reauthenticate(final String digest, final ReauthenticationRequestMDTO reauthenticationRequest) throws ApiException {
        return this.reauthenticateWithHttpInfo(digest, reauthenticationRequest).getData();
    }

    public Call reauthenticateAsync(final String digest, final ReauthenticationRequestMDTO reauthenticationRequest, final ApiCallback<LoginResponseMDTO> _callback) throws ApiException {
        final Call call = this.reauthenticateValidateBeforeCall(digest, reauthenticationRequest, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<LoginResponseMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Builds the POST to /auth/api/reauthenticate; it sends the Digest header only when the digest
     * is non-null.
     */
    public Call reauthenticateCall(final String digest, final ReauthenticationRequestMDTO reauthenticationRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        if (digest != null) {
            headerParams.put("Digest", this.localVarApiClient.parameterToString(digest));
        }
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(new String[] { "application/json" })) != null) {
            headerParams.put("Accept", header);
        }
        if ((header = this.localVarApiClient.selectHeaderContentType(new String[] { "application/json" })) != null) {
            headerParams.put("Content-Type", header);
        }
        // No auth scheme is requested; the digest header and the body carry the request's data.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/reauthenticate", "POST", queryParams, collectionQueryParams, reauthenticationRequest, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    public ApiResponse<LoginResponseMDTO> reauthenticateWithHttpInfo(@NotNull @Size(max = 256, min = 8) final String digest, final ReauthenticationRequestMDTO reauthenticationRequest) throws ApiException {
        return this.localVarApiClient.execute(this.reauthenticateValidateBeforeCall(digest, reauthenticationRequest, null), new TypeToken<LoginResponseMDTO>() {}.getType());
    }

    /**
     * Requests a code sent to the given email; no response body is decoded.
     */
    public void sendAuthCodeByEmailUsingGet(final String email) throws ApiException {
        this.sendAuthCodeByEmailUsingGetWithHttpInfo(email);
    }

    public Call sendAuthCodeByEmailUsingGetAsync(final String email, final ApiCallback<Void> _callback) throws ApiException {
        final Call call = this.sendAuthCodeByEmailUsingGetValidateBeforeCall(email, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    /**
     * Builds a GET to /auth/api/authorization-code/email with email as a query parameter.
     */
    public Call sendAuthCodeByEmailUsingGetCall(final String email, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        // Encoded through the client, so any escaping of characters in the address is left to the
        // client's encoding.
        if (email != null) {
            queryParams.addAll(this.localVarApiClient.parameterToPair("email", email));
        }
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        final String[] contentTypes = new String[0];
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        // Unauthenticated request with no body.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/authorization-code/email", "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    public ApiResponse<Void> sendAuthCodeByEmailUsingGetWithHttpInfo(@NotNull final String email) throws ApiException {
        return this.localVarApiClient.execute(this.sendAuthCodeByEmailUsingGetValidateBeforeCall(email, null));
    }

    /**
     * Requests a code sent by SMS to the given phone number; no response body is decoded.
     */
    public void sendAuthCodeBySmsUsingGet(final String phone) throws ApiException {
        this.sendAuthCodeBySmsUsingGetWithHttpInfo(phone);
    }

    public Call sendAuthCodeBySmsUsingGetAsync(final String phone, final ApiCallback<Void> _callback) throws ApiException {
        final Call call = this.sendAuthCodeBySmsUsingGetValidateBeforeCall(phone, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    /**
     * Builds a GET to /auth/api/authorization-code/phone with phone as a query parameter; a null
     * phone adds none.
     */
    public Call sendAuthCodeBySmsUsingGetCall(final String phone, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        if (phone != null) {
            queryParams.addAll(this.localVarApiClient.parameterToPair("phone", phone));
        }
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        final String[] contentTypes = new String[0];
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        // Like the email variant, no auth scheme and no body.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/authorization-code/phone", "GET", queryParams, collectionQueryParams, null, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    public ApiResponse<Void> sendAuthCodeBySmsUsingGetWithHttpInfo(@NotNull final String phone) throws ApiException {
        return this.localVarApiClient.execute(this.sendAuthCodeBySmsUsingGetValidateBeforeCall(phone, null));
    }

    /**
     * Affects only Calls built after this point, since each builder reads the field at build time.
     */
    public void setApiClient(final ApiClient localVarApiClient) {
        this.localVarApiClient = localVarApiClient;
    }

    /**
     * Used as baseUrl by every request built afterwards; passing null puts the field back to its
     * initial state.
     */
    public void setCustomBaseUrl(final String localCustomBaseUrl) {
        this.localCustomBaseUrl = localCustomBaseUrl;
    }

    public void setHostIndex(final int localHostIndex) {
        this.localHostIndex = localHostIndex;
    }

    /**
     * Returns the decoded PIN response after setting the PIN.
     */
    public PinAuthenticationResponseMDTO setPin(final PinRequestMDTO pinRequest) throws ApiException {
        return this.setPinWithHttpInfo(pinRequest).getData();
    }

    public Call setPinAsync(final PinRequestMDTO pinRequest, final ApiCallback<PinAuthenticationResponseMDTO> _callback) throws ApiException {
        final Call call = this.setPinValidateBeforeCall(pinRequest, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PinAuthenticationResponseMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Builds the JSON request that sets the PIN.
     */
    public Call setPinCall(final PinRequestMDTO pinRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        final String[] contentTypes = { "application/json" };
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        // The only endpoint here that uses PUT; it also requests JWTScheme authentication.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/pin/set", "PUT", queryParams, collectionQueryParams, pinRequest, headerParams, cookieParams, formParams, new String[] { "JWTScheme" }, _callback);
    }

    public ApiResponse<PinAuthenticationResponseMDTO> setPinWithHttpInfo(final PinRequestMDTO pinRequest) throws ApiException {
        return this.localVarApiClient.execute(this.setPinValidateBeforeCall(pinRequest, null), new TypeToken<PinAuthenticationResponseMDTO>() {}.getType());
    }

    /**
     * Changes the PIN using the given PIN authorization token and returns the decoded response.
     */
    public PinAuthenticationResponseMDTO updatePin(final String pinAuthorizationToken, final PinRequestMDTO pinRequest) throws ApiException {
        return this.updatePinWithHttpInfo(pinAuthorizationToken, pinRequest).getData();
    }

    public Call updatePinAsync(final String pinAuthorizationToken, final PinRequestMDTO pinRequest, final ApiCallback<PinAuthenticationResponseMDTO> _callback) throws ApiException {
        final Call call = this.updatePinValidateBeforeCall(pinAuthorizationToken, pinRequest, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PinAuthenticationResponseMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Builds a POST to /auth/api/pin/update; the token goes in a header, not in the body.
     */
    public Call updatePinCall(final String pinAuthorizationToken, final PinRequestMDTO pinRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        // The header name is used exactly as written. A null token is skipped here, but the
        // validated paths reject null before reaching this point.
        if (pinAuthorizationToken != null) {
            headerParams.put("pinAuthorizationToken", this.localVarApiClient.parameterToString(pinAuthorizationToken));
        }
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(new String[] { "application/json" })) != null) {
            headerParams.put("Accept", header);
        }
        if ((header = this.localVarApiClient.selectHeaderContentType(new String[] { "application/json" })) != null) {
            headerParams.put("Content-Type", header);
        }
        // Empty auth-names array: the pinAuthorizationToken header is the only credential this
        // builder adds.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/pin/update", "POST", queryParams, collectionQueryParams, pinRequest, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    /**
     * Only non-null is enforced for the token; any length passes.
     */
    public ApiResponse<PinAuthenticationResponseMDTO> updatePinWithHttpInfo(@NotNull final String pinAuthorizationToken, final PinRequestMDTO pinRequest) throws ApiException {
        return this.localVarApiClient.execute(this.updatePinValidateBeforeCall(pinAuthorizationToken, pinRequest, null), new TypeToken<PinAuthenticationResponseMDTO>() {}.getType());
    }

    /**
     * Returns the decoded PIN response after the server validates the submitted PIN.
     */
    public PinAuthenticationResponseMDTO validatePin(final PinRequestMDTO pinRequest) throws ApiException {
        return this.validatePinWithHttpInfo(pinRequest).getData();
    }

    public Call validatePinAsync(final PinRequestMDTO pinRequest, final ApiCallback<PinAuthenticationResponseMDTO> _callback) throws ApiException {
        final Call call = this.validatePinValidateBeforeCall(pinRequest, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PinAuthenticationResponseMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Builds a POST to /auth/api/pin/validate with the PIN as a JSON body.
     */
    public Call validatePinCall(final PinRequestMDTO pinRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        final String[] contentTypes = { "application/json" };
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        // Requests JWTScheme authentication, like set and check but unlike update.
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/pin/validate", "POST", queryParams, collectionQueryParams, pinRequest, headerParams, cookieParams, formParams, new String[] { "JWTScheme" }, _callback);
    }

    public ApiResponse<PinAuthenticationResponseMDTO> validatePinWithHttpInfo(final PinRequestMDTO pinRequest) throws ApiException {
        return this.localVarApiClient.execute(this.validatePinValidateBeforeCall(pinRequest, null), new TypeToken<PinAuthenticationResponseMDTO>() {}.getType());
    }

    /**
     * Returns the decoded verification-code response.
     */
    public VerificationCodeResponseMDTO verificationCodeUsingPOST(final VerificationCodeRequestMDTO verificationCodeRequest) throws ApiException {
        return this.verificationCodeUsingPOSTWithHttpInfo(verificationCodeRequest).getData();
    }

    public Call verificationCodeUsingPOSTAsync(final VerificationCodeRequestMDTO verificationCodeRequest, final ApiCallback<VerificationCodeResponseMDTO> _callback) throws ApiException {
        final Call call = this.verificationCodeUsingPOSTValidateBeforeCall(verificationCodeRequest, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<VerificationCodeResponseMDTO>() {}.getType(), _callback);
        return call;
    }

    /**
     * Builds an unauthenticated POST to /auth/api/verification-code with a JSON body.
     */
    public Call verificationCodeUsingPOSTCall(final VerificationCodeRequestMDTO verificationCodeRequest, final ApiCallback _callback) throws ApiException {
        final String baseUrl = this.localCustomBaseUrl;
        final List<Pair> queryParams = new ArrayList<Pair>();
        final List<Pair> collectionQueryParams = new ArrayList<Pair>();
        final HashMap<String, String> headerParams = new HashMap<String, String>();
        final HashMap<String, String> cookieParams = new HashMap<String, String>();
        final HashMap<String, Object> formParams = new HashMap<String, Object>();
        final String[] accepts = { "application/json" };
        String header;
        if ((header = this.localVarApiClient.selectHeaderAccept(accepts)) != null) {
            headerParams.put("Accept", header);
        }
        final String[] contentTypes = { "application/json" };
        if ((header = this.localVarApiClient.selectHeaderContentType(contentTypes)) != null) {
            headerParams.put("Content-Type", header);
        }
        return this.localVarApiClient.buildCall(baseUrl, "/auth/api/verification-code", "POST", queryParams, collectionQueryParams, verificationCodeRequest, headerParams, cookieParams, formParams, new String[0], _callback);
    }

    /**
     * Validation passes any body here, so errors come from the method lookup or the HTTP exchange.
     */
    public ApiResponse<VerificationCodeResponseMDTO> verificationCodeUsingPOSTWithHttpInfo(final VerificationCodeRequestMDTO verificationCodeRequest) throws ApiException {
        return this.localVarApiClient.execute(this.verificationCodeUsingPOSTValidateBeforeCall(verificationCodeRequest, null), new TypeToken<VerificationCodeResponseMDTO>() {}.getType());
    }
}
