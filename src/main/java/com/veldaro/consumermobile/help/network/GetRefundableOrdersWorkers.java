/*
 * Fetches the orders a user may request refunds for and stores them in preferences as
 * display-ready Order objects. doWork requires a user id and an auth token from input data,
 * converts each OrderMDTO into an Order and writes the list through PreferenceObjectWriter. Every
 * exit path writes that preference: a list on success, and null on a failed call or missing input.
 */
package com.veldaro.consumermobile.help.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.RefundsNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker which loads the refundable orders through the MBFF Refund API
 *
 * @see BaseWorker
 */
public class GetRefundableOrdersWorkers extends BaseWorker {

    /**
     * base constructor
     *
     * @param context     the context
     * @param workerParams the parameters
     */
    public GetRefundableOrdersWorkers(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }


    /**
     * Gets the OneTimeWorkRequest for GetRefundableOrdersWorkers
     *
     * @return THe OneTimeWorkRequest for GetRefundableOrdersWorkers
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context applicationContext) {
        return new OneTimeWorkRequest.Builder(GetRefundableOrdersWorkers.class)
                .addTag(getTag())
                .build();
    }

    public static String getTag() {
        return "GetRefundableOrdersWorkers";
    }

    /**
     * Gets the analytics Name
     *
     * @return the analyticsName
     */
    @Override
    public String getAnalyticsName() {
        return getTag();
    }

    @NonNull
    @Override
    public Result doWork() {

        final int userId = getUserIdFromInputData();
        final String authToken = getAuthTokenFromInputData();
        // -1 is the value treated as no user id. The id gates the call but is not sent, since only
        // the token is passed to getRefundableOrders.
        if (userId != -1 && authToken != null) {

            try {
                final List<OrderMDTO> orders = RefundsNetworkManager.getRefundableOrders(getApplicationContext(), authToken);
                ArrayList<Order> displayableOrders = new ArrayList<>();
                // A null response counts as no orders. For example, null from the service stores
                // an empty list rather than null, and the work succeeds.
                if (orders != null) {
                    for (OrderMDTO order : orders) {
                        displayableOrders.add(new Order(order));
                    }
                }
                PreferenceObjectWriter.putRefundableOrders(getApplicationContext(), displayableOrders);
                return returnResultSuccess(null);
            } catch (ApiException e) {
                // Null is written instead of a list, so a failed call can be told apart from a
                // successful empty result.
                PreferenceObjectWriter.putRefundableOrders(getApplicationContext(), null);

                return returnResultFailure(createFailureOutputDataBuilder(e.getMessage()));
            }
        } else {
            PreferenceObjectWriter.putRefundableOrders(getApplicationContext(), null);

            return returnResultFailure(createFailureOutputDataBuilder("GetRefundableOrdersWorker missing Required fields Auth Token and/or UserId were missing"));
        }
    }
}
