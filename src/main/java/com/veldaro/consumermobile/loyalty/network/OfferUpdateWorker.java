/*
 * Sends an accept or decline for one loyalty offer to the server and mirrors the outcome in the
 * offer list cached in preferences. Callers build a request with getOneTimeWorkRequest, which
 * packs the offer id, accept flag and list position into input data. doWork reads them back along
 * with the user id and token from BaseWorker, calls LoyaltyNetworkManager.updateOffer, then edits
 * and rewrites the cache. The position is copied into the output on success and on both failure
 * paths.
 */
package com.veldaro.consumermobile.loyalty.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.Offer;
import com.veldaro.mbff.dto.OfferActionMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.List;

public class OfferUpdateWorker extends BaseWorker {

  private final String TAG =  OfferUpdateWorker.class.getSimpleName();

  public static final String EXTRA_OFFER_ID = "com.veldaro.consumermobile.workers.UpdateOfferWorker.EXTRA_OFFER_ID";
  public static final String EXTRA_ACCEPT = "com.veldaro.consumermobile.workers.UpdateOfferWorker.EXTRA_ACCEPT";
  public static final String EXTRA_POSITION = "com.veldaro.consumermobile.workers.UpdateOfferWorker.EXTRA_POSITION";
  private static final String ACTION_ACCEPT = "ACCEPT";
  private static final String ACTION_READ = "READ";
  private static final String ACTION_DECLINE = "DECLINE";

  public OfferUpdateWorker(
      @NonNull Context context,
      @NonNull WorkerParameters params) {
    super(context, params);
  }

  /**
   * These keys must match the ones doWork reads; a missing offer id or position reads back as -1.
   */
  public static Data createInputData(int offerId, boolean accept, int position){
    Data.Builder builder = new Data.Builder();
    builder.putInt(EXTRA_OFFER_ID, offerId);
    builder.putBoolean(EXTRA_ACCEPT, accept);
    builder.putInt(EXTRA_POSITION, position);
    return builder.build();
  }

  public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int offerId
      , boolean accept, int position) {
    return new OneTimeWorkRequest.Builder(OfferUpdateWorker.class)
        .addTag(getTag(offerId, accept))
        .setInputData(createInputData(offerId, accept,position))
        .build();
  }

  /**
   * One tag per offer and action, so an accept and a decline of the same offer carry different
   * tags; for example id 42 with accept true gives "UpdateOfferWorker42true".
   */
  public static String getTag(int id, boolean accept) {
    return "UpdateOfferWorker" + id + accept;
  }

  @Override
  @NonNull
  public Result doWork() {
    int userId = getUserIdFromInputData();
    String accessToken = getAuthTokenFromInputData();
    int offerId = getInputData().getInt(EXTRA_OFFER_ID, -1);
    // A missing accept flag reads as false, so such input is sent as a decline; accept is not part
    // of the required-field check below.
    boolean accept =  getInputData().getBoolean(EXTRA_ACCEPT,false);
    int position =  getInputData().getInt(EXTRA_POSITION, -1);
    // -1 is the default from the reads above, so here it stands for an absent id.
    if (userId != -1
        && accessToken != null
        && offerId != -1) {

      try {
        OfferActionMDTO action = new OfferActionMDTO();
        if (accept){
          action.setAction(ACTION_ACCEPT);
        }else{
          action.setAction(ACTION_DECLINE);
        }

        // This runs before the cache edit, so an ApiException skips the local change entirely and
        // goes straight to the catch.
        LoyaltyNetworkManager.updateOffer(getApplicationContext(),
            accessToken, offerId,action);

        // Mirror the change in the locally cached offers: accepted offers are flagged, declined ones dropped.
        List<Offer> offers = PreferenceObjectWriter.getOffers(getApplicationContext());
        if(offers != null && offers.size() > 0) {
          for(int i = 0; i < offers.size(); i++) {
            Offer offer = offers.get(i);
            if(offerId == offer.getOfferId()) {
              if(accept) {
                offer.setAccepted(true);
              } else {
                // The break right after the removal keeps the loop from stepping over the shifted
                // element, and only the first matching offer is touched.
                offers.remove(i);
              }
              break;

            }
          }
        }
        // When no offer matched, the same list is written back unchanged.
        PreferenceObjectWriter.putOffers(getApplicationContext(), offers);

        Data.Builder builder = createBaseOutputData();
        builder.putInt(EXTRA_POSITION, position);
        // This event is sent for both accept and decline, after the cache has been saved.
        Analytics.sendRedeemOffer(getApplicationContext(), offerId);

        return returnResultSuccess(builder.build());


      } catch (ApiException e) {
        Loggable.logException(TAG, e);
        Data.Builder builder =  createFailureOutputDataBuilder(e);
        builder.putInt(EXTRA_POSITION, position);
        return returnResultFailure(builder.build());
      }
    }

    Data.Builder builder = createFailureOutputDataBuilder("Update Offer: missing Required fields, Auth Token, UserId, offerid, accept,  data were missing",
        0, null);
    builder.putInt(EXTRA_POSITION, position);
    return returnResultFailure(builder.build());
  }

  @Override
  public String getAnalyticsName() {
    boolean accept = getInputData().getBoolean(EXTRA_ACCEPT,false);
    if (accept){
      return "OfferzAddtoAccount";
    }else{
      return "OfferzDismiss";
    }
  }
}
