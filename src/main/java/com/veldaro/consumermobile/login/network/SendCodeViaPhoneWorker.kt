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
 * Worker that sends a login code to the given phone number.
 */
class SendCodeViaPhoneWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    /**
     * Do the work in the background / worker thread of this method.
     * @return the Result of the task
     */
    override fun doWork(): Result {
        val phone = inputData.getString(EXTRA_PHONE)
        // A missing key and an empty value both fail here, so no request is made without a number.
        if (phone.isNullOrEmpty()) {
            return returnResultFailure(createFailureOutputDataBuilder("SendCodeViaPhoneWorker: missing required field phone"))
        }
        try {
            // Whether this call throws ApiException is the only thing that decides the result.
            // Success carries empty output data.
            AuthNetworkManager.sendAuthCodeViaPhone(applicationContext, phone)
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
         * Key for the phone number
         */
        private const val EXTRA_PHONE =
            "com.veldaro.consumermobile.login.network.SendCodeViaPhoneWorker.EXTRA_PHONE"

        /**
         * Serves as both the request tag and the analytics name, so renaming the class changes
         * both.
         */
        val TAG: String = SendCodeViaPhoneWorker::class.java.simpleName

        private fun createInputData(phone: String): Data {
            return Data.Builder().putString(EXTRA_PHONE, phone).build()
        }

        @JvmStatic
        fun getOneTimeWorkRequest(phone: String): OneTimeWorkRequest {
            // create a one time work request for the task.
            return OneTimeWorkRequest.Builder(SendCodeViaPhoneWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(phone))
                .build()
        }
    }
}
