/*
 * Makes sure a valid session exists, starting a new one on the server from the device location
 * when needed, and seeds the item-scan cache with the session's pick-list items. doWork reuses a
 * stored session that reports itself valid and returns at once. Otherwise it deletes any stale
 * session, calls startSession with the token and coordinates, and stores the new session and, if
 * present, its pick list. Each pick-list item not yet cached is stored as a BarcodeLookupMDTO
 * keyed by its retail modified item id, in the same cache BarcodeLookupWorker reads, so a later
 * lookup whose barcode equals that id makes no network call.
 */
package com.veldaro.consumermobile.jalsatix.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.network.mbff.JalsaTixNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.PickList;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.mbff.dto.BarcodeLookupMDTO;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.MposSessionMDTO;
import com.veldaro.mbff.dto.PickListCategoryMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class JalsaTixStartSessionWorker extends BaseWorker {
    private static final String EXTRA_LAT = "com.veldaro.consumermobile.workers.JalsaTixStartSessionWorker.EXTRA_LAT";
    private static final String EXTRA_LON = "com.veldaro.consumermobile.workers.JalsaTixStartSessionWorker.EXTRA_LON";

    public JalsaTixStartSessionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static Data createInputData(double lat, double lon) {
        Data.Builder builder = new Data.Builder();
        builder.putDouble(EXTRA_LAT, lat);
        builder.putDouble(EXTRA_LON, lon);
        return builder.build();
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, double lat, double lon) {
        return new OneTimeWorkRequest.Builder(JalsaTixStartSessionWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(lat, lon))
                .build();
    }

    /**
     * One fixed tag is shared by every request of this worker.
     */
    public static String getTag() {
        return "JalsaTixStartSession";
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String token = getAuthTokenFromInputData();
        // Missing coordinates default to 0.0, and that value is still sent to startSession.
        double latitude = getInputData().getDouble(EXTRA_LAT, 0D);
        double longitude = getInputData().getDouble(EXTRA_LON, 0D);
        BaseSession session = PreferenceObjectWriter.getJalsaTixSession(getApplicationContext());

        // A stored session that passes isValid is reused, and the input coordinates are then
        // ignored.
        if (session != null && session.isValid(getApplicationContext())) {
            return returnResultSuccess(null);
        } else {
            if (session != null) {
                // The stale session is removed before the new one is requested, so it stays
                // deleted even if startSession throws.
                PreferenceObjectWriter.deleteJalsaTixSession(getApplicationContext(), session.getSessionId());
            }
            try {
                MposSessionMDTO mposSessionMDTO = JalsaTixNetworkManager.startSession(getApplicationContext(), token, latitude, longitude);
                JalsaTixSession jalsaTixSession = new JalsaTixSession(getApplicationContext(), mposSessionMDTO);
                PreferenceObjectWriter.putJalsaTixSession(getApplicationContext(), jalsaTixSession);
                // The pick list and item seeding run only when the reply has categories.
                if (mposSessionMDTO.getPickListCategories() != null) {
                    PickList pickList = new PickList(mposSessionMDTO);
                    PreferenceObjectWriter.putSessionPickList(getApplicationContext(), mposSessionMDTO.getSessionId(), pickList);
                    for (PickListCategoryMDTO pickListCategoryMDTO : mposSessionMDTO.getPickListCategories()) {
                        for (ItemMDTO itemMDTO : pickListCategoryMDTO.getItems()) {
                            // Items already in the cache are left as they are, so an existing
                            // entry, such as one written by a barcode lookup, is not overwritten.
                            // For example, item id 12345 is checked and stored under the key
                            // "12345".
                            if (PreferenceObjectWriter.getItemScan(getApplicationContext(), mposSessionMDTO.getSessionId(), String.valueOf(itemMDTO.getRetailModifiedItemId())) == null) {
                                // no item scan found in cache, create item from object
                                BarcodeLookupMDTO barcodeLookupMDTO = new BarcodeLookupMDTO();
                                barcodeLookupMDTO.setBarcode(String.valueOf(itemMDTO.getRetailModifiedItemId()));
                                barcodeLookupMDTO.setItem(itemMDTO);
                                // The store number comes from the session reply, since no barcode
                                // lookup was made for these entries.
                                barcodeLookupMDTO.setStoreNumber(mposSessionMDTO.getStoreNumber());
                                PreferenceObjectWriter.putItemScan(getApplicationContext(), mposSessionMDTO.getSessionId(), String.valueOf(itemMDTO.getRetailModifiedItemId()), barcodeLookupMDTO);
                            }
                        }
                    }
                }
                return returnResultSuccess(null);
            } catch (ApiException e) {
                // An ApiException from startSession ends as failure, and no new session is stored.
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }
    }

    @Override
    public String getAnalyticsName() {
        return "JalsaTixStartSessionWorker";
    }
}
