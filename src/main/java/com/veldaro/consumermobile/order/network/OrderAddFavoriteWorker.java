package com.veldaro.consumermobile.order.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.OrderNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.mbff.invoker.ApiException;

public class OrderAddFavoriteWorker extends BaseWorker {
    private final static String TAG = OrderAddFavoriteWorker.class.getSimpleName();

    private static final String EXTRA_ORDER_ID = "com.veldaro.consumermobile.workers.EXTRA_ORDER_ID";
    /**
     * Public because the UI reads this key from both success and failure output to find the list
     * row that was clicked.
     */
    public static final String EXTRA_ADD_FAVORITE_POSITION = "com.veldaro.consumermobile.workers.EXTRA_ADD_FAVORITE_POSITION";
    public static final String EXTRA_FAVORITE_ID = "com.veldaro.consumermobile.workers.EXTRA_FAVORITE_ID";


    public OrderAddFavoriteWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static Data createInputData(int adapterPosition,long orderId){
       Data.Builder builder = new Data.Builder();
       builder.putInt(EXTRA_ADD_FAVORITE_POSITION,adapterPosition);
       builder.putLong(EXTRA_ORDER_ID,orderId);
       return builder.build();
    }

    /**
     * Get the One Time work request for the OrderAddFavoriteWorker
     * @param context the Context to build the worker request for
     * @param adapterPosition the Position in the ListAdapter that the add favorite was clicked
     *                        this is important for returning the favorite id FOR the position of that id from the UI
     * @param orderId the orderId to make a favorite
     * @return the Request to add to work manager
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int adapterPosition, long orderId){
        return new OneTimeWorkRequest.Builder(OrderAddFavoriteWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(adapterPosition,orderId))
                .build();
    }
    public static String getTag(){
        return TAG;
    }



    /**
     * Method to call the favorite order API and mark the given order as a favorite
     * @return Context.RESULT SUCCESS or FAILURE with extras for the status of the work
     */
    @Override
    @NonNull
    public Result doWork() {
        String authToken =  getAuthTokenFromInputData();
        // A -1 default marks a missing id, so an order id of -1 is also treated as missing.
        long orderId = getInputData().getLong(EXTRA_ORDER_ID,-1);
        // The position is not validated. A missing one passes through to the output as -1.
        int addFavoritePosition = getInputData().getInt(EXTRA_ADD_FAVORITE_POSITION,-1);

        // Only the token and the order id are required. The position is optional.
        if(authToken != null && orderId != -1) {//make sure all fields are present

            try {
                // putInt below unboxes this value, so it must be non-null when the call returns
                // normally.
                Integer favoriteOrderId = OrderNetworkManager.favoriteOrder(getApplicationContext(),authToken,orderId);

                //Add favorite position and favorite id to the output data for the UI
                Data.Builder builder = createBuilder();
                builder.putInt(EXTRA_ADD_FAVORITE_POSITION,addFavoritePosition);
                builder.putInt(EXTRA_FAVORITE_ID,favoriteOrderId);

                //Save the favoriteOrderId to the order in shared prefs so that it can be fetched
                Order anywhereOrder = PreferenceObjectWriter.getAnywhereOrder(getApplicationContext(),(int)orderId);
                // Only an order that is already cached gets the favorite id. A cache miss is not
                // an error.
                if(anywhereOrder != null) {
                    anywhereOrder.setOrderFavoriteId(favoriteOrderId);
                    PreferenceObjectWriter.putAnywhereOrder(getApplicationContext(),anywhereOrder);
                }


               return ListenableWorker.Result.success(builder.build());
            } catch (ApiException e) {
                Loggable.logException(TAG,e);
                Data.Builder builder = createFailureOutputDataBuilder(e);
                // The position is echoed on failure too, so the UI can revert that row.
                builder.putInt(EXTRA_ADD_FAVORITE_POSITION,addFavoritePosition);
                return ListenableWorker.Result.failure(builder.build());
            }


        } else {
                return returnResultFailure(createFailureOutputDataBuilder("AddOrderFavoriteWorker: missing Required fields, Auth Token, UserId, favoriteOrderDTO were missing"));


        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
