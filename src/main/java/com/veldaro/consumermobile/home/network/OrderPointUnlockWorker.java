package com.veldaro.consumermobile.home.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.dto.OrderPointLoginMDTO;
import com.veldaro.mbff.invoker.ApiException;

/**
 * Sends scanned order point code data to unlockKiosk on a background thread.
 */
public class OrderPointUnlockWorker extends BaseWorker {

    private final String TAG = "OrderPointUnlockWorker";

    /**
     * Create a OneTimeWorkRequest to perform the order point unlock work with the given order point data.
     *
     * @param context         A {@link Context}
     * @param orderPointData  order point barcode data
     * @return A OneTimeWorkRequest to perform the order point unlock work.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String orderPointData) {
        return new OneTimeWorkRequest.Builder(OrderPointUnlockWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(orderPointData))
                .build();
    }

    /**
     * Gets the tag for the OneTimeWorkRequest
     *
     * @return the tag for the OneTimeWorkRequest
     */
    public static String getTag() {
        // This differs from the class name. Anything looking up this work by tag must use this
        // exact string.
        return "UnlockOrderPointWorker";
    }

    /**
     * key used for indicating {@link String} type order point input data
     */
    public static final String EXTRA_ORDER_POINT_BARCODE_DATA = "com.veldaro.consumermobile.workers.UnlockOrderPointWorker.EXTRA_ORDER_POINT";

    /**
     * Instantiates a new OrderPointUnlockWorker.
     *
     * @param context      The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public OrderPointUnlockWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Creates the input data required for this worker.
     *
     * @param orderPointBarcodeData order point barcode data.
     * @return The Data to be used as input data.
     */
    public static Data createInputData(String orderPointBarcodeData) {

        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString(EXTRA_ORDER_POINT_BARCODE_DATA, orderPointBarcodeData);
        return dataBuilder.build();
    }

    /**
     * Method to actually perform the async work. Method is run on background thread.
     *
     * @return the {@link Result} of the work
     */
    @NonNull
    @Override
    public Result doWork() {
        String authToken = getAuthTokenFromInputData();
        String orderPointData = getInputData().getString(EXTRA_ORDER_POINT_BARCODE_DATA);

        // Both values are required. Without either, no network call is made.
        if (authToken == null || orderPointData == null) {
            return returnResultFailure(createFailureOutputDataBuilder("Unlock Kiosk: missing Required fields, Auth Token, data were missing"));
        }

        try {
            OrderPointLoginMDTO request = new OrderPointLoginMDTO();
            request.setQrCodeData(orderPointData);
            // Success means only that no ApiException was thrown. No response value is checked.
            AuthNetworkManager.unlockKiosk(getApplicationContext(), request, authToken);
            return returnResultSuccess(null);
        } catch (ApiException apiException) {
            Loggable.logException(TAG, apiException);
            // The localized message is appended so the failure output carries the server-side
            // reason.
            return returnResultFailure(createFailureOutputDataBuilder("Unlock Kiosk: failure: " + apiException.getLocalizedMessage()));
        }
    }

    /**
     * Gets the a name for this worker for use in Analytics. Generally, this will be something like 'SignUp'.
     *
     * @return the a name for this worker for use in Analytics
     */
    @Override
    public String getAnalyticsName() {
        return null;
    }
}
