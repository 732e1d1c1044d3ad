/*
 * Turns the outcome of the reauthentication work queued by doAutomatedLogin into exactly one
 * LogInInterface callback. On success it rereads preferences, which the worker is expected to have
 * updated. On failure it separates HTTP 401 from every other response code.
 */
package com.veldaro.consumermobile.login.utils;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.LoginResponseMDTO;

import java.net.HttpURLConnection;

public final class ReauthWorkObserver implements BaseActivity.UniqueWorkTagObserver {

    public final LogInHelper.LogInInterface logInInterface;

    /**
     * Used as the Context for the preference reads when the work finishes.
     */
    public final BaseActivity activity;

    public ReauthWorkObserver(BaseActivity activity, LogInHelper.LogInInterface logInInterface){
        this.logInInterface = logInInterface;
        this.activity = activity;
    }

    /**
     * Left empty because doAutomatedLogin already called logInStarted before enqueueing.
     */
    @Override
    public void onWorkStarted() {
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {

        // Success is judged from what is now in preferences, not from workInfo or eTagNotCached.
        LoginResponseMDTO loginResponseMDTO = PreferenceObjectWriter.getLogInDTO(activity);

        if(loginResponseMDTO != null) {
            LogInHelper.auth(activity, loginResponseMDTO, logInInterface);
        }
        else{
            // With no saved login, a stored temporary token means the server asked for a password
            // reset, while an empty one means plain rejection.
            String tempAuthToken = PreferenceObjectWriter.getTempAuthToken(activity);

            if(tempAuthToken.isEmpty()){
                logInInterface.unAuth();
            }else{
                logInInterface.needPasswordReset();
            }
        }
    }

    @Override
    public void onWorkFailed(int responseCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // Only 401 maps to unAuth; any other code, for example 500, goes to unAuthNo401 so callers
        // can tell a rejected session from a failed request.
        if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            logInInterface.unAuth();
        }else{
            logInInterface.unAuthNo401();
        }
    }

}
