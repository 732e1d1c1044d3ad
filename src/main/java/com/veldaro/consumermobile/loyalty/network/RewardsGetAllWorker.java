/*
 * Fetches the user's rewards from the server and caches them in preferences as a UserRewards built
 * from the response. A user id other than -1 and an access token are both required; otherwise the
 * worker fails without a network call. On success no output data is returned, so the result lives
 * only in the cache.
 */
package com.veldaro.consumermobile.loyalty.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.UserRewards;
import com.veldaro.mbff.dto.UserRewardsMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class RewardsGetAllWorker extends BaseWorker {

  private final String TAG =  RewardsGetAllWorker.class.getSimpleName();

  public RewardsGetAllWorker(
      @NonNull Context context,
      @NonNull WorkerParameters params) {
    super(context, params);
  }

  public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
    return new OneTimeWorkRequest.Builder(RewardsGetAllWorker.class)
        .addTag(getTag())
        .build();
  }

  /**
   * The tag is fixed and shared by every request this class builds.
   */
  public static String getTag() {
    return "RewardsListWorker";
  }

  @Override
  @NonNull
  public Result doWork() {
    int userId = getUserIdFromInputData();
    String accessToken = getAuthTokenFromInputData();
    if (userId != -1
        && accessToken != null) {

      try {
        UserRewardsMDTO dto  = LoyaltyNetworkManager.getRewards(getApplicationContext(),
            accessToken);
        // Reached only when getRewards returns, so an ApiException leaves the cached rewards
        // untouched.
        PreferenceObjectWriter.putRewards(getApplicationContext(),
            new UserRewards(dto));
        return returnResultSuccess(null);
      } catch (ApiException e) {
        Loggable.logException(TAG, e);
        // The failure message includes the exception's localized message.
        return returnResultFailure(createFailureOutputDataBuilder("Rewards: failure: " + e.getLocalizedMessage()));
      }
    }

    return returnResultFailure(createFailureOutputDataBuilder("Rewards: missing Required fields, Auth Token and/or UserId were missing"));
  }

  @Override
  public String getAnalyticsName() {
    return null;
  }
}
