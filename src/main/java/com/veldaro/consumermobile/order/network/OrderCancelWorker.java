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

import java.util.ArrayList;

/**
 * Class for cancelling orders from the list of orders
 */
public class OrderCancelWorker extends BaseWorker {
    private final static String TAG = OrderCancelWorker.class.getSimpleName();

    public static final String EXTRA_ORDER_NUMBER = "com.veldaro.consumermobile.order.network.OrderCancelWorker.EXTRA_ORDER_NUMBER";

    /**
     * Create the constructor for this Worker
     *
     * @param context      the Context of the Worker
     * @param workerParams  the WorkerParameters of the Worker
     */
    public OrderCancelWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Create the input data for the worker
     * @param orderNumber the order number to pass to the worker
     */
    public static Data createInputData(int orderNumber) {
        Data.Builder builder =  new Data.Builder();
        //add OrderNumber to builder
        builder.putInt(EXTRA_ORDER_NUMBER, orderNumber);
        return builder.build();
    }

    /**
     * Build the OneTimeWorkRequest for this worker.
     * @param context the Context to build the worker request for.
     * @param orderNumber the orderNumber to cancel
     * @return OneTimeWorkRequest that can be submitted to WorkManager for Execution.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int orderNumber){
        return new OneTimeWorkRequest.Builder(OrderCancelWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(orderNumber))
                .build();
    }
    public static String getTag(){
        return TAG;
    }

    /**
     * Method to call the Order cancel API and cancel the selected order
     * @return Context.RESULT SUCCESS or FAILURE with extras for the status of the work
     */
    @Override
    @NonNull
    public Result doWork() {
        String authToken =  getAuthTokenFromInputData();
        // A -1 default marks a missing order number, so an order numbered -1 cannot be cancelled.
        int orderNumber = getInputData().getInt(EXTRA_ORDER_NUMBER,-1);

        if(authToken != null && orderNumber != -1) {//make sure all fields are present
            try {
                OrderNetworkManager.cancelOrder(getApplicationContext(),authToken,orderNumber);

                //remove the order from shared preference so it is no longer displayed
                Order anywhereOrder = PreferenceObjectWriter.getAnywhereOrder(getApplicationContext(),orderNumber);
                ArrayList<Order> anywhereOrders = PreferenceObjectWriter.getAnywhereOrders(getApplicationContext());
                if(anywhereOrder != null){
                    // Only the first order with this number is removed. The break also stops the
                    // loop after remove() has shifted the indices.
                    for(int i=0;i<anywhereOrders.size();i++){
                        Order currentOrder = anywhereOrders.get(i);
                        if(currentOrder.getOrderNumber() == orderNumber){
                            anywhereOrders.remove(currentOrder);
                            break;
                        }
                    }
                }
                // The list is written back even when nothing was removed.
                PreferenceObjectWriter.putAnywhereOrders(getApplicationContext(),anywhereOrders);

                // Success carries no output data, so the caller must remember which order it
                // cancelled.
                return ListenableWorker.Result.success();
            } catch (ApiException e) {
                Loggable.logException(TAG,e);
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }


        } else {
            return returnResultFailure(createFailureOutputDataBuilder("OrderCancelWorker: missing Required fields, Auth Token, UserId, OrderNumber were missing"));


        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
