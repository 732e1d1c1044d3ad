package com.veldaro.consumermobile.order.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.OrderNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.invoker.ApiException;

public class OrderDeleteFavoriteWorker  extends BaseWorker {

    /**
     * Private because only createInputData writes it. The output returns the position, not the
     * favorite id.
     */
    private static final String EXTRA_FAVORITE_ORDER_ID = "com.veldaro.consumermobile.workers.EXTRA_FAVORITE_ORDER_ID";
    public static final String EXTRA_DELETE_FAVORITE_POSITION = "com.veldaro.consumermobile.workers.EXTRA_DELETE_FAVORITE_POSITION";

    private final static String TAG = OrderDeleteFavoriteWorker.class.getSimpleName();

    /**
     * Create the constructor for this Worker
     *
     * @param context      the Context of the Worker
     * @param workerParams  the WorkerParameters of the Worker
     */
    public OrderDeleteFavoriteWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static Data createInputData( int adapterPosition, int orderFavoriteId) {
        Data.Builder builder = new Data.Builder();
        builder.putInt(EXTRA_DELETE_FAVORITE_POSITION, adapterPosition);
        builder.putInt(EXTRA_FAVORITE_ORDER_ID, orderFavoriteId);
        return builder.build();
    }

    /**
     * Get the One Time work request for the OrderDeleteFavoriteWorker
     *
     * @param context the Context to build the worker request for
     * @param adapterPosition the Position in the ListAdapter that the delete favorite was clicked
     *                        this is returned so the UI can update the item at that position
     * @param orderFavoriteId the favorite id to delete
     * @return the Request to add to work manager
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int adapterPosition, int orderFavoriteId) {
        return new OneTimeWorkRequest.Builder(OrderDeleteFavoriteWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(adapterPosition, orderFavoriteId))
                .build();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Method to call the delete favorite API and remove the given order favorite
     * @return Context.RESULT SUCCESS or FAILURE with extras for the status of the work
     */
    @Override
    @NonNull
    public Result doWork() {
        String authToken =  getAuthTokenFromInputData();
        int orderFavoriteId = getInputData().getInt(EXTRA_FAVORITE_ORDER_ID,-1);
        int deleteFavoritePosition = getInputData().getInt(EXTRA_DELETE_FAVORITE_POSITION,-1);

        // Unlike adding a favorite, deleting one also requires the position. A value of -1 in
        // either field counts as missing.
        if(authToken != null && orderFavoriteId != -1 && deleteFavoritePosition != -1) {//make sure all fields are present

            try {
                 // Cached orders are not updated here, so any favorite id stored on a cached order
                 // stays.
                 OrderNetworkManager.deleteOrderFavorite(getApplicationContext(),authToken, orderFavoriteId);
                Data.Builder builder = createBuilder();
                builder.putInt(EXTRA_DELETE_FAVORITE_POSITION,deleteFavoritePosition);
                return returnResultSuccess(builder.build());
            } catch (ApiException e) {
                Loggable.logException(TAG,e);
                Data.Builder builder = createFailureOutputDataBuilder(e);
                // The position is returned on failure too, so the UI can restore that row.
                builder.putInt(EXTRA_DELETE_FAVORITE_POSITION,deleteFavoritePosition);
                return returnResultFailure(builder.build());
            }
        } else {
            return returnResultFailure(createFailureOutputDataBuilder("DeleteOrderFavoriteWorker: missing Required fields, Auth Token, UserId, orderFavoriteId were missing"));

        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
