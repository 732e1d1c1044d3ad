package com.veldaro.consumermobile.order.network.elvetro;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.OrderNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum;
import com.veldaro.mbff.invoker.ApiException;

/**
 * Sends a elvetro check-in for one order, then records the order locally as ARRIVED so the app
 * can show that state without another request.
 */
public class ElvetroCheckInWorker  extends BaseWorker {
    private static final String EXTRA_ORDER_NUMBER = "com.veldaro.consumermobile.order.network.elvetro.ElvetroCheckInWorker.ORDER_NUMBER";
    private static final String EXTRA_SPOT_NUMBER = "com.veldaro.consumermobile.order.network.elvetro.ElvetroCheckInWorker.EXTRA_SPOT_NUMBER";

    public ElvetroCheckInWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * A null spotNumber leaves the spot key out of the input data, so doWork reads -1 for it and
     * passes that on to checkIn.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, int orderNumber, Integer spotNumber){
        Data data = createInputData(orderNumber, spotNumber);
        return new OneTimeWorkRequest.Builder(ElvetroCheckInWorker.class)
                .setInputData(data)
                .addTag(getTag())
                .build();
    }

    @Override
    public String getAnalyticsName() {
        return "ElvetroCheckIn";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String authToken = getAuthTokenFromInputData();
        // Both keys default to -1 when absent. A -1 order number fails the work, while a -1 spot
        // number is still sent.
        int orderNumber = getInputData().getInt(EXTRA_ORDER_NUMBER, -1);
        int spotNumber = getInputData().getInt(EXTRA_SPOT_NUMBER, -1);
        if( authToken == null || orderNumber == -1){
            return returnResultFailure(createFailureOutputDataBuilder("ElvetroCheckInWorker missing Required fields Auth Token and/or UserId and/or orderNumber were missing"));
        }
        try {
            // Send to MBFF
            OrderNetworkManager.checkIn(getApplicationContext(), authToken, orderNumber, spotNumber);
            // Assuming success, save the order to the device.
            // First, see if it already exists.
            ElvetroOrderStatus elvetroOrderStatus = PreferenceObjectWriter.getElvetroStatus(getApplicationContext(), orderNumber);
            // This local update runs only after checkIn returns without an ApiException. A failed
            // check-in never marks the order ARRIVED.
            if(elvetroOrderStatus != null) {
                // If it does, just mark it as arrived.
                elvetroOrderStatus.setOrderStatus(OrderDetailsStatusEnum.ARRIVED.toString());
            } else {
                // If it does not, build a new arrived status from the stored order.
                Order order = PreferenceObjectWriter.getAnywhereOrder(getApplicationContext(), orderNumber);
                // If there is neither a stored status nor a stored order, elvetroOrderStatus
                // stays null and null is what gets written below.
                if(order != null) {
                    elvetroOrderStatus = new ElvetroOrderStatus(order.getStoreNumber(), order.getOrderNumber(), OrderDetailsStatusEnum.ARRIVED, order.getPickupLocation());
                }
            }
            PreferenceObjectWriter.putElvetroOrderStatus(getApplicationContext(), elvetroOrderStatus);
            return returnResultSuccess(createSuccessOutputData(null));
        } catch (ApiException e) {
            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
    }

    //region - Worker unique input data and request construction
    private static Data createInputData(int orderNumber, Integer spotNumber) {
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putInt(EXTRA_ORDER_NUMBER, orderNumber);
        if(spotNumber != null ) dataBuilder.putInt(EXTRA_SPOT_NUMBER, spotNumber);
        return dataBuilder.build();
    }

    /**
     * Every request built by getOneTimeWorkRequest carries this tag, so all check-in work can be
     * queried or cancelled through it.
     */
    public static String getTag() {
        return "ElvetroCheckInWorker";
    }
    //endregion - Worker unique input data and request construction
}
