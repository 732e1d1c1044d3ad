package com.veldaro.consumermobile.login.network

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.mbff.invoker.ApiException

/**
 * Worker that sends a login code to the given email address.
 */
class SendCodeViaEmailWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    /**
     * Do the work in the background / worker thread of this method.
     * @return the Result of the task
     */
    override fun doWork(): Result {
        val email = inputData.getString(EXTRA_EMAIL)
        // A missing key and an empty value both fail here, so no request is made without an
        // address.
        if (email.isNullOrEmpty()) {
            return returnResultFailure(createFailureOutputDataBuilder("SendCodeViaEmailWorker: missing required field email"))
        }
        try {
            // Whether this call throws ApiException is the only thing that decides the result.
            // Success carries empty output data.
            AuthNetworkManager.sendAuthCodeViaEmail(applicationContext, email)
            return returnResultSuccess(Data.Builder().build())
        } catch (e: ApiException) {
            // Any exception other than ApiException is not caught and propagates out of doWork.
            Loggable.logException(Companion.TAG, e)
            return returnResultFailure(createFailureOutputDataBuilder(e))
        }
    }

    override fun getAnalyticsName(): String {
        return Companion.TAG
    }

    companion object {

        /**
         * Key for the email address
         */
        private const val EXTRA_EMAIL =
            "com.veldaro.consumermobile.login.network.SendCodeViaEmailWorker.EXTRA_EMAIL"

        /**
         * Serves as both the request tag and the analytics name, so renaming the class changes
         * both.
         */
        val TAG: String = SendCodeViaEmailWorker::class.java.simpleName

        private fun createInputData(email: String): Data {
            return Data.Builder().putString(EXTRA_EMAIL, email).build()
        }

        @JvmStatic
        fun getOneTimeWorkRequest(email: String): OneTimeWorkRequest {
            // create a one time work request for the task.
            return OneTimeWorkRequest.Builder(SendCodeViaEmailWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(email))
                .build()
        }
    }
}
