/*
 * Resumes a saved login session. Once a login response is accepted, it tags the user ID in crash
 * reporting and two other SDKs, then passes the response to the caller's callback.
 * doAutomatedLogin checks three things in order: a pending temporary token, then a saved login
 * response, then whether its token has expired. An expired token is renewed by a unique background
 * work request. ReauthWorkObserver receives that result and calls back into auth. The Salesforce
 * Marketing Cloud profile attribute is set asynchronously once SFMCSdk is ready, using the user ID
 * with a build-flavour suffix.
 */
package com.veldaro.consumermobile.login.utils;

import app.binding.StringHelpers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;

import com.soltefen.mobile.Glassbox;
import com.melvalor.android.Melvalor;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.veldaro.consumermobile.account.network.ReauthenticateWorker;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.TokenUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.LoginResponseMDTO;

import org.json.JSONException;

/**
 * Helper class with static methods to perform re-usable actions associated to login
 */
public class LogInHelper{

    private static final String TAG = "LogInHelper";

    /**
     * Callbacks for the outcomes of a login attempt. needPasswordReset fires when a temporary
     * token is stored, and logInStarted fires just before background reauthentication is queued.
     * unAuth covers a missing saved login or an HTTP 401, and unAuthNo401 covers reauthentication
     * failing with any other code.
     */
    public interface LogInInterface{
        void unAuth();
        void unAuthNo401();
        void needPasswordReset();
        void auth(LoginResponseMDTO authResponse);
        void logInStarted();
    }

    public static void setMobiWebIdAttribute(String mobiWebID, SFMCSdk sfmcSdk) throws JSONException {
        setProfileAttribute(mobiWebID, sfmcSdk);
    }

    /**
     * IDs are registered before the callback runs, so the SDKs are tagged before the caller
     * reacts; a null interface still performs the registration.
     */
    public static void auth(Context context, LoginResponseMDTO loginResponseMDTO, LogInInterface logInInterface){

        registerIds(loginResponseMDTO.getUserId().toString());

        if(logInInterface != null)
            logInInterface.auth(loginResponseMDTO);
    }

    /**
     * Logs in with the stored credentials. If the stored token has expired, a reauthentication work
     * request is enqueued and its outcome is reported to the given LogInInterface; on an HTTP 401
     * response LogInInterface.unAuth() is called.
     */
    public static void doAutomatedLogin(@NonNull BaseActivity activity, @NonNull LogInInterface logInInterface){

        // isEmpty() is called directly, so the stored value must be non-null; any non-empty
        // temporary token wins over a saved login and ends the attempt with a password reset.
        String tempAuthToken = PreferenceObjectWriter.getTempAuthToken(activity);

        if(!tempAuthToken.isEmpty()){
            logInInterface.needPasswordReset();
            return;
        }

        LoginResponseMDTO loginResponseMDTO = PreferenceObjectWriter.getLogInDTO(activity);

        if(loginResponseMDTO != null) {

            // logInStarted is sent before enqueueing so the caller knows a result will arrive
            // later through ReauthWorkObserver rather than synchronously; the KEEP policy leaves
            // an already-pending work of the same unique name in place instead of starting
            // another.
            if(TokenUtil.isTokenExpired(activity, loginResponseMDTO.getAuthorizationToken())){
                logInInterface.logInStarted();

                activity.enqueueUniqueWork(ReauthenticateWorker.getTag(),"ReauthLogInWatcher", ExistingWorkPolicy.KEEP,
                        ReauthenticateWorker.getOneTimeWorkRequest(activity, loginResponseMDTO, PreferenceObjectWriter.getPinAuthToken(activity)),
                        new ReauthWorkObserver(activity, logInInterface));
            }
            else {
                // A still-valid token completes the login at once, without any logInStarted call.
                auth(activity, loginResponseMDTO, logInInterface);
            }
        }
        else{
            logInInterface.unAuth();
        }
    }


    // Non-production build flavours get a one-letter suffix on the ID
    private static String getMobiWebID(String userID){
        // Worked example: user ID 12345 under the dev flavour gets D appended, while any flavour
        // not listed, production included, adds nothing.
        String buildFlavour = DebugUtil.getBuildFlavor();
        String suffix;
        switch(buildFlavour) {
            case "qatest":
                suffix = "T";
                break;
            case "dev":
                suffix = "D";
                break;
            case "stage":
                suffix = "S";
                break;
            default:
                suffix = "";
                break;
        }
        return StringHelpers.concat2(userID, suffix);
    }


    private static void setProfileAttribute(String mobiWebID, SFMCSdk sfmcSdk) throws JSONException {
        // The parameter holds the raw user ID and the flavour suffix is applied here, so passing
        // an already-suffixed ID would add the suffix a second time.
        sfmcSdk.identity.setProfileAttribute("MobiWebID", getMobiWebID(mobiWebID));
    }

    private static void registerIds(String userID){
        // Register CUID for crash reporting
        FirebaseCrashlytics.getInstance().setUserId(userID);

        // The same raw user ID is sent to every SDK here; only the marketing attribute carries the
        // flavour suffix.
        Glassbox.setUserProperty("CUID", userID);

        Melvalor.getInstance().setUserId(userID);


        Loggable.log(Log.VERBOSE, TAG, "Setting Profile Attribute for SalesForce - MobiWebID: " + LogInHelper.getMobiWebID(userID));
        // The callback may run after this method returns, once the SDK is ready; any exception,
        // the declared JSONException included, is logged and swallowed so login continues.
        SFMCSdk.requestSdk(sfmcSdk -> {
            try {
                LogInHelper.setMobiWebIdAttribute(userID, sfmcSdk);
            } catch (Exception exception) {

                Loggable.logException(TAG, exception);
            }
        });


    }

}
