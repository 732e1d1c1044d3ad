/*
 * Static entry points for account requests. Each method builds its own UserApiClientInterface,
 * takes an OkHttp Call from the generated UserApi and runs it through execute, mapping the body to
 * the given DTO class where a result is returned. checkEmail, createUser and validateDisplayName
 * construct the interface with a null token; the others pass their token argument. ApiException
 * from execute is always thrown on to the caller.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.mbff.dto.ChangePasswordMDTO;
import com.veldaro.mbff.dto.DisplayNameRequestMDTO;
import com.veldaro.mbff.dto.DisplayNameResponseMDTO;
import com.veldaro.mbff.dto.EmailAvailabilityMDTO;
import com.veldaro.mbff.dto.IdentityQuestionsResponseMDTO;
import com.veldaro.mbff.dto.IdentityVerificationRequestMDTO;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.NewUserAccountMDTO;
import com.veldaro.mbff.dto.UpdateUserAccountMDTO;
import com.veldaro.mbff.dto.UserMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class UserNetworkManager {
  public static void changePassword(final Context context, final ChangePasswordMDTO passwordMDTO,
      final String token) throws ApiException {
    final UserApiClientInterface userInterface = new UserApiClientInterface(context, token);
    // Passes null where other calls give a response type; whatever execute returns is discarded.
    userInterface.execute(context, userInterface.getUserApi().changePasswordUsingPUTCall(passwordMDTO, null), null);
  }

  public static EmailAvailabilityMDTO checkEmail(final Context context, final String email)
      throws ApiException {
    // No token is supplied; the email string goes to the generated call as given, with no format
    // check here.
    final UserApiClientInterface userInterface = new UserApiClientInterface(context, null);
    return userInterface.execute(context, userInterface.getUserApi().checkEmailUsingGetCall(email, null),
        EmailAvailabilityMDTO.class);
  }

  public static LoginResponseMDTO createUser(final Context context, final String email,
                                                    final String hashedPassword, final String nickname,
                                                    final NewUserAccountMDTO newUserAccountMDTO)
      throws ApiException {
    // Created without a token; email, hashedPassword and nickname go as separate arguments beside
    // the NewUserAccountMDTO, and no hashing happens in this method.
    final UserApiClientInterface userInterface = new UserApiClientInterface(context, null);
    return (LoginResponseMDTO) userInterface
        .execute(context, userInterface.getUserApi().createNewUserCall(email, hashedPassword,
            nickname, newUserAccountMDTO, null),
            LoginResponseMDTO.class);
  }

  public static IdentityQuestionsResponseMDTO getIdentityQuestions(final Context context, final String sessionToken,
                                                                   final UserMDTO userMDTO)
          throws ApiException {
    // The interface is built from sessionToken, and the UserMDTO is sent in the request to get the
    // questions back as IdentityQuestionsResponseMDTO.
    final UserApiClientInterface userInterface = new UserApiClientInterface(context, sessionToken);
    return (IdentityQuestionsResponseMDTO) userInterface
            .execute(context, userInterface.getUserApi().getIdentityQuestionsUsingPOSTCall(userMDTO,
                    null),
                    IdentityQuestionsResponseMDTO.class);
  }

  public static UserMDTO getUser(final Context context, final String token) throws ApiException {
    final UserApiClientInterface userInterface = new UserApiClientInterface(context, token);
    // The current user is resolved from the token alone; the generated call takes no user id.
    return userInterface.execute(context, userInterface.getUserApi().getCurrentlyAuthenticatedUserCall(null),
        UserMDTO.class);
  }

  public static void sendValidationEmail(final Context context, final String token) throws ApiException {
    final UserApiClientInterface userInterface = new UserApiClientInterface(context, token);
    // As in changePassword, null replaces the response type and the result is dropped; only
    // success or an ApiException reaches the caller.
    userInterface.execute(context, userInterface.getUserApi().sendValidationEmailUsingPostCall(null), null);
  }

  public static UserMDTO updateUser(final Context context, final String token, final UpdateUserAccountMDTO updateUserAccountMDTO) throws ApiException {
    final UserApiClientInterface userInterface = new UserApiClientInterface(context, token);
    return userInterface.execute(context,
        userInterface.getUserApi().updateUserUsingPutCall(updateUserAccountMDTO, null), UserMDTO.class);
  }

  public static DisplayNameResponseMDTO validateDisplayName(final Context context, final DisplayNameRequestMDTO request) throws ApiException {
    // Built without a token, so the check depends only on the request DTO.
    final UserApiClientInterface userInterface = new UserApiClientInterface(context, null);
    return userInterface.execute(context,
        userInterface.getUserApi().validateDisplayNameUsingPostCall(request, null),
        DisplayNameResponseMDTO.class);
  }

  public static void verifyIdentity(final Context context, final String token,
                                            final IdentityVerificationRequestMDTO userMDTO)
          throws ApiException {
    final UserApiClientInterface userInterface = new UserApiClientInterface(context, token);
    // Uses the two-argument execute, unlike changePassword and sendValidationEmail, which pass
    // null as a third argument; either way nothing is returned to the caller.
    userInterface.execute(context, userInterface.getUserApi().verifyIdentityUsingPOSTCall(userMDTO, null));
  }
}
