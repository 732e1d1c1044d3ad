/*
 * Sends a shopping-bag update for one session to the backend in the background and stores the
 * returned bag in that session's saved item basket. getOneTimeWorkRequest packs the session id and
 * the bag, serialized to JSON, into the work input. doWork reads them back, parses the bag and
 * calls JalsaTixNetworkManager.updateBag. It then reads, updates and writes back the ItemBasket
 * held by PreferenceObjectWriter under the same session id. Work must be built through
 * getOneTimeWorkRequest so that the input keys match what doWork reads.
 */
package com.veldaro.consumermobile.jalsatix.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.common.network.mbff.JalsaTixNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.jalsatix.UpdatedShoppingBag;
import com.veldaro.mbff.dto.UpdateShoppingBagMDTO;
import com.veldaro.mbff.dto.UpdatedShoppingBagMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class JalsaTixUpdateShoppingBagWorker extends BaseWorker {
        /**
         * Input-data keys written by createInputData and read back in doWork, so both sides must
         * use these constants.
         */
        private static final String EXTRA_BAG = "com.veldaro.consumermobile.workers.JalsaTixUpdateShoppingBagWorker.EXTRA_BAG";
        private static final String EXTRA_SESSION = "com.veldaro.consumermobile.workers.JalsaTixUpdateShoppingBagWorker.EXTRA_SESSION";


        @Override
        public String getAnalyticsName() {
            return "JalsaTixStartSessionWorker";
        }

        public JalsaTixUpdateShoppingBagWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        /**
         * The bag is stored as a JSON string because WorkManager Data holds only primitives,
         * strings and their arrays; doWork parses it back with the same Gson helper.
         */
        private static Data createInputData(String sessionId, UpdateShoppingBagMDTO bag) {
            Data.Builder builder = new Data.Builder();
            builder.putString(EXTRA_SESSION, sessionId);
            builder.putString(EXTRA_BAG, GsonSingleton.toJson(bag));
            return builder.build();
        }
        public static OneTimeWorkRequest getOneTimeWorkRequest(String sessionId, UpdateShoppingBagMDTO bag) {

            // The tag from getTag() lets callers find or cancel these requests as a group.
            return new OneTimeWorkRequest.Builder(JalsaTixUpdateShoppingBagWorker.class)
                    .addTag(getTag())
                    .setInputData(createInputData(sessionId, bag))
                    .build();

        }
        public static String getTag() {
            return "JalsaTixUpdateShoppingBagWorker";
        }

        @NonNull
        @Override
        public Result doWork() {
            String auth = getAuthTokenFromInputData();
            String shoppingBag = getInputData().getString(EXTRA_BAG);
            String sessionId = getInputData().getString(EXTRA_SESSION);
            // If either input is missing, the work ends as a success with no output and no network
            // call is made.
            if(sessionId == null || shoppingBag == null) {
                return returnResultSuccess(null);
            }
            try {
                UpdateShoppingBagMDTO mdtoShoppingBag = GsonSingleton.fromJson(shoppingBag, UpdateShoppingBagMDTO.class);
                UpdatedShoppingBagMDTO mdtoUpdatedShoppingBag = JalsaTixNetworkManager.updateBag(getApplicationContext(), auth, sessionId, mdtoShoppingBag);
                // The basket is read only after the update succeeds, so a failed call leaves the
                // stored basket untouched.
                ItemBasket basket = PreferenceObjectWriter.getSessionItemBasket(getApplicationContext(), sessionId);
                // The new bag is paired with the basket's current hash, which ties the server
                // response to the basket contents it was computed for.
                basket.setUpdatedShoppingBag(new UpdatedShoppingBag(basket.getBasketHash(), mdtoUpdatedShoppingBag));
                PreferenceObjectWriter.putSessionItemBasket(getApplicationContext(), sessionId, basket);
                return returnResultSuccess(null);
            } catch (JsonSyntaxException jsonSyntaxEx) {
                return returnResultFailure(createFailureOutputDataBuilder(jsonSyntaxEx.getMessage()));
            } catch (ApiException e) {
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }
        }
    }
