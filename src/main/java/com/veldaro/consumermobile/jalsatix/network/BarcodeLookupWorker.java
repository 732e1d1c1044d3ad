/*
 * Looks up one scanned or entered barcode for a session as a WorkManager one-time job and caches
 * the result per session and barcode. getOneTimeWorkRequest packs the session, barcode, optional
 * order number and item source into the request's input data under the EXTRA_ keys, and doWork
 * reads them back under the same keys. doWork first checks the item-scan cache through
 * PreferenceObjectWriter, and a request that finds a cached entry makes no network call. The
 * lookup result is passed on only through that cache, and a successful run carries no output data.
 */
package com.veldaro.consumermobile.jalsatix.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.network.mbff.JalsaTixNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.BarcodeLookupMDTO;
import com.veldaro.mbff.invoker.ApiException;

import collections.AppUtils;

public class BarcodeLookupWorker extends BaseWorker {
    private static final String EXTRA_SESSION = "com.veldaro.consumermobile.workers.BarcodeLookupWorker.EXTRA_SESSION";
    private static final String EXTRA_BARCODE = "com.veldaro.consumermobile.workers.BarcodeLookupWorker.EXTRA_BARCODE";
    private static final String EXTRA_ORDER_NUMBER = "com.veldaro.consumermobile.workers.BarcodeLookupWorker.EXTRA_ORDER_NUMBER";
    private static final String EXTRA_ITEM_SOURCE = "com.veldaro.consumermobile.workers.BarcodeLookupWorker.EXTRA_ITEM_SOURCE";

    public BarcodeLookupWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * putLong takes a primitive long, so an absent order number is stored as -1 and doWork turns
     * -1 back into null. For example, a null orderNumber is written as -1 and read back as null,
     * while 4021 passes through unchanged.
     */
    private static Data createInputData(String session, String barcode, Long orderNumber, String itemSource) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_BARCODE, barcode);
        builder.putString(EXTRA_SESSION, session);
        builder.putString(EXTRA_ITEM_SOURCE, itemSource);

        if (orderNumber != null) {
            builder.putLong(EXTRA_ORDER_NUMBER, orderNumber);
        } else {
            builder.putLong(EXTRA_ORDER_NUMBER, -1);
        }
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, String session, String barcode, Long orderNumber, String itemSource) {
        return new OneTimeWorkRequest.Builder(BarcodeLookupWorker.class)
                .addTag(getTag(barcode))
                .setInputData(createInputData(session, barcode, orderNumber, itemSource))
                .build();
    }

    /**
     * The tag is built from a fixed prefix and the barcode, so the work for one barcode can be
     * queried by tag apart from the work for other barcodes.
     */
    public static String getTag(String barcode) {
        return AppUtils.concat("BarcodeLookUpWorker", barcode);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String token = getAuthTokenFromInputData();
        String session = getInputData().getString(EXTRA_SESSION);
        String barcode = getInputData().getString(EXTRA_BARCODE);
        // -1 is also the default when the key is missing, so a missing key and a stored -1 both
        // end as null on the next line.
        Long orderNumber = getInputData().getLong(EXTRA_ORDER_NUMBER, -1);
        String itemSource = getInputData().getString(EXTRA_ITEM_SOURCE);
        orderNumber = orderNumber == -1 ? null : orderNumber;

        /*
         * get item scan from cache if it exists
         */
        BarcodeLookupMDTO barcodeLookupResponse = PreferenceObjectWriter.getItemScan(getApplicationContext(), session, barcode);
        if (barcodeLookupResponse != null) {
            // A cache hit ends the job as success with no output data.
            return returnResultSuccess(null);
        } else {
            /*
             * no item scan found in cache, request has not been made yet
             */
            try {
                // The flag is true only when itemSource is exactly the name of ITEM_BARCODE_SCAN;
                // a null or any other source gives false.
                boolean isManualEnteredItem = itemSource != null && itemSource.equals(ItemObject.ItemSource.ITEM_BARCODE_SCAN.name());
                barcodeLookupResponse = JalsaTixNetworkManager.lookUp(getApplicationContext(), token, session, barcode, orderNumber, isManualEnteredItem);

                // The returned item is stamped with the request's source and barcode before
                // caching, so the cached entry records how and under which barcode it was added.
                if (barcodeLookupResponse != null && barcodeLookupResponse.getItem() != null) {
                    barcodeLookupResponse.getItem().setItemSource(itemSource);
                    barcodeLookupResponse.getItem().setBarcode(barcode);
                }
                // putItemScan is reached whenever lookUp returns without throwing, including when
                // the response or its item is null.
                PreferenceObjectWriter.putItemScan(getApplicationContext(), session, barcode, barcodeLookupResponse);
                return returnResultSuccess(null);
            } catch (ApiException e) {
                Loggable.logException(TAG, e);
                // An ApiException is logged and turned into failure output, and nothing is cached,
                // so a later run for this barcode goes to the network again.
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }
    }

    @Override
    public String getAnalyticsName() {
        return "BarcodeLookUpWorker";
    }
}
