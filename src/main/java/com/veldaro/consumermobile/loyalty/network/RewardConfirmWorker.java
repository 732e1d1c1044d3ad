/*
 * Confirms the purchase of one available reward. The reward travels through WorkManager input data
 * as JSON produced by GsonSingleton. doWork parses it back, calls
 * LoyaltyNetworkManager.purchaseReward with the user id, reward id and token, sends an analytics
 * event, and returns the reward JSON and list position as output. Both failure builders are
 * overridden so that every failure output also carries the position.
 */
package com.veldaro.consumermobile.loyalty.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.loyalty.data.AvailableReward;
import com.veldaro.mbff.invoker.ApiException;

public class RewardConfirmWorker extends BaseWorker {

  private final String TAG =  RewardConfirmWorker.class.getSimpleName();

  public static final String EXTRA_REWARD_DTO = "com.veldaro.consumermobile.workers.ConfirmRewardWorker.EXTRA_REWARD_DTO";
  public static final String EXTRA_POSITION = "com.veldaro.consumermobile.workers.ConfirmRewardWorker.EXTRA_POSITION";

  public RewardConfirmWorker(
      @NonNull Context context,
      @NonNull WorkerParameters params) {
    super(context, params);
  }

  /**
   * The reward is stored as a JSON string because Data holds only primitives, strings and arrays
   * of them.
   */
  public static Data createInputData(AvailableReward availableReward,int position){
    Data.Builder builder = new Data.Builder();
    builder.putInt(EXTRA_POSITION, position);
    builder.putString(EXTRA_REWARD_DTO, GsonSingleton.toJson(availableReward));
    return builder.build();
  }

  /**
   * The tag comes from availableReward.getId(), so the reward must be non-null.
   */
  public static OneTimeWorkRequest getOneTimeWorkRequest(Context context,
      AvailableReward availableReward, int position) {
    return new OneTimeWorkRequest.Builder(RewardConfirmWorker.class)
        .addTag(getTag(availableReward.getId()))
        .setInputData(createInputData(availableReward,position))
        .build();
  }

  /**
   * One tag per reward id, for example id 7 gives "ConfirmRewardsWorker7"; the position is not
   * part of it.
   */
  public static String getTag(int id) {
    return "ConfirmRewardsWorker" + id;
  }

  @Override
  public Data.Builder createFailureOutputDataBuilder(ApiException e) {
    // The position is read from input data again here, defaulting to -1, because this builder has
    // no access to doWork's locals.
    Data.Builder builder = super.createFailureOutputDataBuilder(e);
    builder.putInt(EXTRA_POSITION, getInputData().getInt(EXTRA_POSITION, -1));
    return builder;
  }

  @Override
  @NonNull
  public Result doWork() {
    int userId = getUserIdFromInputData();
    String accessToken = getAuthTokenFromInputData();
    int position =  getInputData().getInt(EXTRA_POSITION, -1);
    String jsonReward = getInputData().getString(EXTRA_REWARD_DTO);




    // Parsing happens inside the try, so malformed JSON ends in the JsonSyntaxException branch
    // rather than escaping doWork.
    if (userId != -1
        && accessToken != null
        && jsonReward != null) {

      try {
        AvailableReward availableReward =
            GsonSingleton.fromJson(jsonReward, AvailableReward.class);

        LoyaltyNetworkManager.purchaseReward(getApplicationContext(),
            userId, availableReward.getId(), accessToken);
        Analytics.sendRedeemReward(getApplicationContext(),availableReward.getId());
        // The reward is serialized again from the parsed object rather than passed through as the
        // original string.
        return returnResultSuccess(new Data.Builder()
            .putString(EXTRA_REWARD_DTO, GsonSingleton.toJson(availableReward))
            .putInt(EXTRA_POSITION, position)
            .build());
      } catch (JsonSyntaxException e) {
        Loggable.logException(TAG, e);
        return returnResultFailure(createFailureOutputDataBuilder("Confirm Rewards: failure: " + e.getLocalizedMessage()));
      } catch (ApiException e) {
        Loggable.logException(TAG, e);
        return returnResultFailure(createFailureOutputDataBuilder(e));
      }
    }

    return returnResultFailure(createFailureOutputDataBuilder("Confirm Rewards: missing Required fields, Auth Token, UserId, offerid were missing"));
  }

  @Override
  public String getAnalyticsName() {
    return "RewardPurchaseConfirm";
  }


  @Override
  public Data.Builder createFailureOutputDataBuilder(String e) {
    // Unlike the ApiException overload, this one does not call super: it logs at error level and
    // writes the message under the fail-message key itself, then adds the position.
    Loggable.log(Log.ERROR, TAG, e);
    Data.Builder builder = new Data.Builder().putString("com.veldaro.consumermobile.workers.mpos.BaseWorker.FAILMESSAGE", e);
    builder.putInt(EXTRA_POSITION, getInputData().getInt(EXTRA_POSITION, -1));
    return builder;
  }
}
