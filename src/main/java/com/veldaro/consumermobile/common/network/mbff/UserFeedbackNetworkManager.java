/*
 * Sends user feedback requests: each method builds a fresh UserFeedbackClientInterface with the
 * caller's token, gets an OkHttp Call from the generated UserFeedbackApi and runs it through
 * execute.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.mbff.dto.FeedbackSubjectsMDTO;
import com.veldaro.mbff.dto.UserFeedbackMDTO;
import com.veldaro.mbff.invoker.ApiException;

import okhttp3.Call;

public class UserFeedbackNetworkManager {
  public static FeedbackSubjectsMDTO getSubjects(final Context context, final String token) throws ApiException {
    final UserFeedbackClientInterface feedbackInterface = new UserFeedbackClientInterface(context, token);
    final Call feedbackSubjectsCall = feedbackInterface.getUserFeedbackApi().getFeedbackSubjectsCall(null);
    // The response body is mapped to FeedbackSubjectsMDTO and returned as is.
    return feedbackInterface.execute(context, feedbackSubjectsCall, FeedbackSubjectsMDTO.class);
  }

  public static void submitForm(final Context context, final String token,
                                final UserFeedbackMDTO userFeedbackMDTO) throws ApiException {
    final UserFeedbackClientInterface feedbackInterface = new UserFeedbackClientInterface(context, token);
    final Call userFeedbackCall = feedbackInterface.getUserFeedbackApi().sendUserFeedbackCall(userFeedbackMDTO,
            null);
    // The two-argument execute is used since no response body is mapped; any ApiException still
    // propagates to the caller.
    feedbackInterface.execute(context, userFeedbackCall);
  }
}
