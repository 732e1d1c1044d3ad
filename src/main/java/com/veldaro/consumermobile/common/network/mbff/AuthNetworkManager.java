/*
 * Static wrappers for login, PIN and account endpoints. Each method builds a fresh
 * AuthApiClientInterface and asks its AuthorizationApi for a prepared call. It then passes that
 * call to execute, along with the class to read the response as. No state is kept between calls,
 * and ApiException from execute is never caught here, so it reaches the caller. Methods acting for
 * a signed-in user give their token to the client interface constructor; the others pass null.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.mbff.dto.AuthenticationByCodeRequestMDTO;
import com.veldaro.mbff.dto.AuthenticationRequestMDTO;
import com.veldaro.mbff.dto.HaveWeMetResponseMDTO;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.MobileAppVersionMDTO;
import com.veldaro.mbff.dto.OrderPointLoginMDTO;
import com.veldaro.mbff.dto.PasswordResetMDTO;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;
import com.veldaro.mbff.dto.PinCheckResponseMDTO;
import com.veldaro.mbff.dto.PinRequestMDTO;
import com.veldaro.mbff.dto.ReauthenticationRequestMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class AuthNetworkManager {

    // ================================ CONTRACT

    @SuppressWarnings({"unused"})
    public static LoginResponseMDTO authenticate(Context context, String version, AuthenticationRequestMDTO authRequest) throws ApiException {
        // No token is given to the client interface here; the credentials travel only inside
        // authRequest.
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, null);

        // version is forwarded to the call unchanged, and the response is read as
        // LoginResponseMDTO, the same type authenticateByCode and reauthenticate return.
        return apiClientInterface.execute(context, apiClientInterface.getAuthApi().authenticateCall(version, authRequest, null), LoginResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static LoginResponseMDTO authenticateByCode(Context context, String version, AuthenticationByCodeRequestMDTO authRequest) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, null);

        return apiClientInterface.execute(context, apiClientInterface.getAuthApi().authenticateByCodeUsingPOSTCall(version, authRequest, null), LoginResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static PinCheckResponseMDTO checkPin(Context context, String authToken) throws ApiException {
        // The token goes to the client interface constructor, not into the call arguments:
        // checkPinCall receives only the trailing null.
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, authToken);

        return apiClientInterface.execute(context, apiClientInterface.getAuthApi().checkPinCall(null), PinCheckResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static PinAuthenticationResponseMDTO confirmPin(Context context, String authToken, PinRequestMDTO pinRequest) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, authToken);

        // pinRequest is sent to validatePinCall, and the answer is read as
        // PinAuthenticationResponseMDTO, the type setPin and updatePin also return.
        return apiClientInterface.execute(context, apiClientInterface.getAuthApi().validatePinCall(pinRequest, null), PinAuthenticationResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static HaveWeMetResponseMDTO getDoesAccountExist(Context context, String userId) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, null);

        // userId is the only input to the call, and the answer comes back as
        // HaveWeMetResponseMDTO.
        return apiClientInterface.execute(context, apiClientInterface.getAuthApi().checkForAccountExistenceUsingGetCall(userId, null), HaveWeMetResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static MobileAppVersionMDTO getMinAppVersion(Context context) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, null);

        return apiClientInterface.execute(context, apiClientInterface.getAuthApi().getMinAppVersionUsingGetCall(null), MobileAppVersionMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static LoginResponseMDTO reauthenticate(Context context, String authToken, ReauthenticationRequestMDTO reauthRequest) throws ApiException {
        // Unlike checkPin, the client interface gets a null token. authToken is passed instead as
        // the first argument of reauthenticateCall, ahead of reauthRequest.
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, null);

        return apiClientInterface.execute(context, apiClientInterface.getAuthApi().reauthenticateCall(authToken, reauthRequest, null), LoginResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static void resetPassword(Context context, String emailAddress) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, null);

        // The call takes a PasswordResetMDTO body rather than a bare string, so the email address
        // is wrapped in a new one.
        PasswordResetMDTO passwordResetMDTO = new PasswordResetMDTO();
        passwordResetMDTO.setEmailAddress(emailAddress);

        // null is given as the result type and execute's return value is ignored, so the caller
        // learns only success or an ApiException.
        apiClientInterface.execute(context, apiClientInterface.getAuthApi().passwordResetUsingPostCall(passwordResetMDTO, null), null);
    }

    @SuppressWarnings({"unused"})
    public static void sendAuthCodeViaEmail(Context context, String email) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, null);

        // Unlike resetPassword, the email goes straight into the call without a DTO.
        // sendAuthCodeViaPhone follows the same pattern with the SMS call and phoneNumber.
        apiClientInterface.execute(context, apiClientInterface.getAuthApi().sendAuthCodeByEmailUsingGetCall(email, null), null);
    }

    @SuppressWarnings({"unused"})
    public static void sendAuthCodeViaPhone(Context context, String phoneNumber) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, null);

        apiClientInterface.execute(context, apiClientInterface.getAuthApi().sendAuthCodeBySmsUsingGetCall(phoneNumber, null), null);
    }

    @SuppressWarnings({"unused"})
    public static PinAuthenticationResponseMDTO setPin(Context context, String authToken, PinRequestMDTO pinRequest) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, authToken);

        return apiClientInterface.execute(context, apiClientInterface.getAuthApi().setPinCall(pinRequest, null), PinAuthenticationResponseMDTO.class);
    }

    @SuppressWarnings({"unused"})
    public static void unlockKiosk(Context context, OrderPointLoginMDTO orderPointLoginMDTO, String authToken) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, authToken);

        // orderPointLoginMDTO is sent with the caller's token on the client interface; the result
        // type is null and nothing is returned.
        apiClientInterface.execute(context, apiClientInterface.getAuthApi().orderPointUsingPostCall(orderPointLoginMDTO, null), null);
    }

    public static PinAuthenticationResponseMDTO updatePin(Context context, String authToken, String pinId, PinRequestMDTO pinRequest) throws ApiException {
        AuthApiClientInterface apiClientInterface = new AuthApiClientInterface(context, authToken);

        // pinId is passed ahead of the pinRequest body, and the answer is read as
        // PinAuthenticationResponseMDTO.
        return apiClientInterface.execute(context, apiClientInterface.getAuthApi().updatePinCall(pinId, pinRequest, null), PinAuthenticationResponseMDTO.class);
    }
}
