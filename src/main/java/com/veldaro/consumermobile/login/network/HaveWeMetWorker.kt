package com.veldaro.consumermobile.login.network

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.mbff.invoker.ApiException

/**
 * Worker that asks the backend whether an account exists for the given user input.
 */
class HaveWeMetWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    /**
     * Do the work in the background / worker thread of this method.
     * @return the Result of the task
     */
    override fun doWork(): Result {
        val userInput = inputData.getString(EXTRA_USER_INPUT)
        // Absent keys read back as null, so both a missing and an empty value fail here before any
        // network call.
        if (userInput.isNullOrEmpty()) {
            return returnResultFailure(createFailureOutputDataBuilder("HaveWeMetWorker: missing required field userInput"))
        }
        try {
            // Only ApiException is caught. Any other exception thrown by this call propagates out
            // of doWork.
            val haveWeMetResponse = AuthNetworkManager.getDoesAccountExist(
                applicationContext,
                userInput
            )
            // The response is passed out as a JSON string because Data holds only primitives and
            // strings. Readers of EXTRA_OUTPUT_RESPONSE must parse it back.
            return returnResultSuccess(
                Data.Builder()
                    .putString(
                        EXTRA_OUTPUT_RESPONSE,
                        GsonSingleton.toJson(haveWeMetResponse)
                    )
                    .build()
            )
        } catch (e: ApiException) {
            Loggable.logException(Companion.TAG, e)
            return returnResultFailure(createFailureOutputDataBuilder(e))
        }
    }

    override fun getAnalyticsName(): String {
        return Companion.TAG
    }

    companion object {

        /**
         * Key for giving the user input like email and phone number
         */
        private const val EXTRA_USER_INPUT =
            "com.veldaro.consumermobile.login.network.HaveWeMetWorker.EXTRA_USER_INPUT"

        /**
         * Public so that observers of the finished work can read the serialized response.
         */
        const val EXTRA_OUTPUT_RESPONSE =
            "com.veldaro.consumermobile.login.network.HaveWeMetWorker.EXTRA_OUTPUT_RESPONSE"

        /**
         * Serves as both the request tag and the analytics name, so renaming the class changes
         * both.
         */
        val TAG: String = HaveWeMetWorker::class.java.simpleName

        private fun createInputData(userInput: String): Data {
            return Data.Builder().putString(EXTRA_USER_INPUT, userInput).build()
        }

        @JvmStatic
        fun getOneTimeWorkRequest(userInput: String): OneTimeWorkRequest {
            // create a one time work request for the task.
            return OneTimeWorkRequest.Builder(HaveWeMetWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(userInput))
                .build()
        }
    }
}
