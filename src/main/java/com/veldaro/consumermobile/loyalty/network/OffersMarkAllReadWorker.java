/*
 * Tells the server that all offers were read, then marks every cached offer as read and stores the
 * unread counts the server returns. Only the access token is checked before the call.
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
import com.veldaro.mbff.dto.ReadOffersResponseMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class OffersMarkAllReadWorker extends BaseWorker {

  private final String TAG =  OffersMarkAllReadWorker.class.getSimpleName();

  public OffersMarkAllReadWorker(
      @NonNull Context context,
      @NonNull WorkerParameters params) {
    super(context, params);
  }

  public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
    return new OneTimeWorkRequest.Builder(OffersMarkAllReadWorker.class)
        .addTag(getTag())
        .build();
  }

  /**
   * The tag is fixed, so every request built here shares it.
   */
  public static String getTag() {
    return "MarkAllOffersReadWorker";
  }

  @Override
  @NonNull
  public Result doWork() {
    String accessToken = getAuthTokenFromInputData();
    // Without a token the worker fails without calling the server.
    if (accessToken != null) {
      try {
        ReadOffersResponseMDTO mdto = LoyaltyNetworkManager.readOffers(getApplicationContext(),
            accessToken);
        // Local state changes only after readOffers returns, so an ApiException leaves the cached
        // offers and counts as they were.
        PreferenceObjectWriter.markAllOffersRead(getApplicationContext());
        PreferenceObjectWriter.putUnreadOfferCounts(getApplicationContext(),
            mdto.getUnreadOfferCounts());
        // Returns a plain success with no output data instead of going through
        // returnResultSuccess.
        return Result.success();
      } catch (ApiException e) {
        Loggable.logException(TAG, e);
        return returnResultFailure(createFailureOutputDataBuilder("MarkAllOffersReadWorker: failure: "
            + e.getLocalizedMessage()));
      }
    }

    return returnResultFailure(createFailureOutputDataBuilder("MarkAllOffersReadWorker: missing Required fields, Auth Token, UserId  data were missing"));
  }

  @Override
  public String getAnalyticsName() {
    // This worker has no analytics name.
    return null;
  }
}
