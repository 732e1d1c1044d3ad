/*
 * Runs as a one-time background job that fetches the in-store mode screen from the home page API,
 * refreshes the cached user's store favorites and saves the screen to home preferences. Callers
 * build the request with getOneTimeWorkRequest, which packs an optional location and session id
 * into the input data; doWork reads them back and treats the -1.0 defaults as no location. An auth
 * token is required, and any ApiException ends the job as a failure carrying the exception
 * message.
 */
package com.veldaro.consumermobile.home.network

import android.content.Context
import android.location.Location
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.veldaro.consumermobile.common.network.mbff.StoreNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.data.InStoreModeScreen
import com.veldaro.consumermobile.home.util.HomePreferenceObjectWriter
import com.veldaro.mbff.invoker.ApiException

/**
 * The worker to retrieve the in-store mode screen and refresh the user's store favorites
 */
class GetStoreModeWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWorker(context, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        val authToken = authTokenFromInputData

        // The -1.0 default is what doWork reads when createInputData was given no location, since
        // it then writes neither key.
        val latitude = inputData.getDouble(EXTRA_LATITUDE, -1.0)
        val longitude = inputData.getDouble(EXTRA_LONGITUDE, -1.0)
        val mposSessionId = inputData.getString(EXTRA_MPOS_SESSION_ID)

        // This is checked before any network call, so a missing token fails without touching the
        // API or preferences.
        if (authToken == null) {
            return returnResultFailure(createFailureOutputDataBuilder("Missing required field authToken"))
        }

        try {
            // Nulls are sent only when both values equal -1.0; for example, latitude -1.0 with
            // longitude 5.0 is sent as given.
            val storeModeScreen = if (latitude == -1.0 && longitude == -1.0) {
                HomePageNetworkManager.getStoreModeScreen(
                    applicationContext,
                    null,
                    null,
                    mposSessionId,
                    authToken
                )
            } else HomePageNetworkManager.getStoreModeScreen(
                applicationContext,
                latitude,
                longitude,
                mposSessionId,
                authToken
            )


            // Favorites are refetched only when a user is cached; if that request throws, the
            // catch below runs and the screen fetched above is not saved.
            val user = PreferenceObjectWriter.getUser(applicationContext)
            if (user != null) {
                user.storeFavorites =
                    StoreNetworkManager.getStoreFavorites(applicationContext, authToken)
                PreferenceObjectWriter.putUser(applicationContext, user)
            }
            HomePreferenceObjectWriter.putInStoreModeSection(
                applicationContext,
                InStoreModeScreen(storeModeScreen)
            )

            // Exceptions other than ApiException are not caught and propagate out of doWork.
            return returnResultSuccess(null)
        } catch (e: ApiException) {
            return returnResultFailure(createFailureOutputDataBuilder(e.message))
        }
    }

    companion object {
        val TAG: String = GetStoreModeWorker::class.java.simpleName
        const val EXTRA_LATITUDE = "com.veldaro.consumermobile.home.network.GetStoreModeWorker.EXTRA_LATITUDE"
        const val EXTRA_LONGITUDE = "com.veldaro.consumermobile.home.network.GetStoreModeWorker.EXTRA_LONGITUDE"
        const val EXTRA_MPOS_SESSION_ID = "com.veldaro.consumermobile.home.network.GetStoreModeWorker.EXTRA_MPOS_SESSION_ID"

        private fun createInputData(location: Location?, mposSessionId: String?): Data {
            val builder = Data.Builder()

            if (location != null) {
                builder.putDouble(
                    EXTRA_LATITUDE,
                    location.latitude
                )
                builder.putDouble(
                    EXTRA_LONGITUDE,
                    location.longitude
                )
            }
            if (mposSessionId != null) builder.putString(
                EXTRA_MPOS_SESSION_ID,
                mposSessionId
            )

            return builder.build()
        }

        /**
         * Tagging with TAG lets callers look up or cancel these requests by the class's simple
         * name.
         */
        fun getOneTimeWorkRequest(location: Location?, mposSessionId: String?): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GetStoreModeWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(location, mposSessionId))
                .build()
        }
    }

    override fun getAnalyticsName(): String {
        return "GetStoreModeWorker"
    }
}
