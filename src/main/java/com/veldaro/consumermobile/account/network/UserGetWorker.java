/*
 * Refreshes the stored user profile. doWork fetches the user and their favorite stores with the
 * auth token, combines them into a User, and compares it with the copy in preferences. When no
 * copy is stored or it differs, doWork sends the loyalty id to Melvalor user attributes and to the
 * SFMC profile id. The fetched user is then always written back to preferences.
 */
package com.veldaro.consumermobile.account.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.melvalor.android.Melvalor;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.veldaro.consumermobile.common.network.mbff.StoreNetworkManager;
import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.mbff.dto.UserMDTO;
import com.veldaro.mbff.invoker.ApiException;

import org.json.JSONException;

import kotlin.Unit;

public class UserGetWorker extends BaseWorker {
    public UserGetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
        return new OneTimeWorkRequest.Builder(UserGetWorker.class)
                .addTag(getTag())
                .build();
    }

    /**
     * A fixed string rather than the class name, so anyone looking this work up by tag must use
     * "UserWorker".
     */
    public static String getTag() {
        return "UserWorker";
    }

    /**
     * Public entry point that only delegates to updateSfmcProfileId; a JSONException goes to the
     * caller.
     */
    public static void setUserAttributes(UserMDTO user, SFMCSdk sfmcSdk) throws JSONException {
        updateSfmcProfileId(user, sfmcSdk);
    }

    private static void updateSfmcProfileId(UserMDTO user, SFMCSdk sfmcSdk) throws JSONException {
        // The loyalty id, turned into a String, becomes the SFMC profile id.
        sfmcSdk.getIdentity().setProfileId(String.valueOf(user.getLoyaltyId()));
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        String authToken = getAuthTokenFromInputData();

        if (authToken == null) {
            return returnResultFailure(createFailureOutputDataBuilder("UserWorker missing Required fields Auth Token and/or UserId were missing"));
        } else {
            try {
                UserMDTO userDTO = UserNetworkManager.getUser(getApplicationContext(), authToken);
                // Favorites are attached before the User is built, so the comparison below is made
                // on a User built from both calls.
                userDTO.setStoreFavorites(StoreNetworkManager.getStoreFavorites(getApplicationContext(), authToken));
                User user = new User(userDTO);
                User userInPref = PreferenceObjectWriter.getUser(getApplicationContext());
                // A first run with nothing stored always pushes the ids; later runs skip the
                // third-party updates when the stored User equals the new one.
                if(userInPref == null || !userInPref.equals(user)){
                    Melvalor melvalor = Melvalor.getInstance();
                    melvalor.setUserAttribute("amsid", String.valueOf(userDTO.getLoyaltyId()));
                    melvalor.setUserAttribute("mcContactKey", String.valueOf(userDTO.getLoyaltyId()));
                    // The lambda cannot throw a checked exception, so JSONException is wrapped in
                    // a RuntimeException; Unit.INSTANCE satisfies the Kotlin function type that
                    // requestSdk expects.
                    SFMCSdk.requestSdk(sfmcSdk -> {
                        try {
                            updateSfmcProfileId(userDTO, sfmcSdk);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        return Unit.INSTANCE;
                    });
                }
                // Written on every successful fetch, even when nothing changed.
                PreferenceObjectWriter.putUser(getApplicationContext(), user);
                // Returns Result.success() directly, with no output data, rather than going
                // through returnResultSuccess.
                return Result.success();
            } catch (ApiException e) {
                // Unlike the other workers, this catch does not log the exception.
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }
    }
}
