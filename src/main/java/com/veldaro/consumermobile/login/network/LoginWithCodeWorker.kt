/*
 * Logs a user in with a one-time passcode as a background WorkManager job. Callers build the job
 * with getOneTimeWorkRequest, which packs delivery address, address type and passcode into input
 * Data under private keys. doWork reads them back, builds an authentication request with device
 * identifiers and sends it along with an encrypted device id. When a token comes back, the login
 * is saved to preferences, then a pin check is fetched and stored. API and JSON parse errors
 * become failure results.
 */
package com.veldaro.consumermobile.login.network

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.EncryptionHelper
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.GarsatiaUtil
import com.veldaro.consumermobile.common.util.TokenUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.model.TimedCheckDTO
import com.veldaro.mbff.dto.AuthenticationByCodeRequestMDTO
import com.veldaro.mbff.invoker.ApiException

/**
 * Worker that logs the user in with a one-time passcode.
 */
class LoginWithCodeWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {


    /**
     * The input keys are private, so callers can only supply values through getOneTimeWorkRequest,
     * and doWork must read them with these same keys.
     */
    companion object {
        @JvmStatic
        val tag: String
            get() = "LoginWithCodeWorker"

        // region Input

        private const val EXTRA_DELIVERY_ADDRESS =
            "com.veldaro.consumermobile.login.network.LoginWithCodeWorker.EXTRA_DELIVERY_ADDRESS"
        private const val EXTRA_ADDRESS_TYPE =
            "com.veldaro.consumermobile.login.network.LoginWithCodeWorker.EXTRA_ADDRESS_TYPE"
        private const val EXTRA_PASSCODE =
            "com.veldaro.consumermobile.login.network.LoginWithCodeWorker.EXTRA_PASSCODE"

        private fun createInputData(
            deliveryAddress: String,
            addressType: String,
            passcode: String
        ): Data {
            return Data.Builder()
                .putString(EXTRA_DELIVERY_ADDRESS, deliveryAddress)
                .putString(EXTRA_ADDRESS_TYPE, addressType)
                .putString(EXTRA_PASSCODE, passcode)
                .build()
        }

        /**
         * The request is tagged with tag ("LoginWithCodeWorker"), which is not the same string as
         * getAnalyticsName's "LoginWithCode".
         */
        @JvmStatic
        fun getOneTimeWorkRequest(
            deliveryAddress: String,
            addressType: String,
            passcode: String
        ): OneTimeWorkRequest {
            // create a one time work request for the task.
            return OneTimeWorkRequest.Builder(LoginWithCodeWorker::class.java)
                .addTag(tag)
                .setInputData(createInputData(deliveryAddress, addressType, passcode))
                .build()
        }

    }

    override fun getAnalyticsName(): String {
        return "LoginWithCode"
    }

    /**
     * getString returns null for a missing key, and those nulls are copied into the request body
     * as they are.
     */
    override fun doWork(): Result {
        val deliveryAddress = inputData.getString(EXTRA_DELIVERY_ADDRESS)
        val addressType = inputData.getString(EXTRA_ADDRESS_TYPE)
        val passcode = inputData.getString(EXTRA_PASSCODE)
        try {

            val body = AuthenticationByCodeRequestMDTO()
            body.passcode = passcode
            body.deviceId = PreferenceObjectWriter.getDeviceID(applicationContext)
            body.garsatiaDeviceId = GarsatiaUtil.getDeviceId()
            body.deliveryAddress = deliveryAddress
            body.addressType = addressType


            // The preference device id is read twice: plainly into the body, and again after
            // addAndEncrypt for the separate argument to authenticateByCode.
            val encryptedDeviceId = EncryptionHelper.addAndEncrypt(
                PreferenceObjectWriter.getDeviceID(
                    applicationContext
                )
            )

            val loginDTO = AuthNetworkManager.authenticateByCode(
                applicationContext,
                encryptedDeviceId,
                body
            )

            // A null loginDTO and a null token both take the else branch and fail with "Returned
            // token was empty".
            if (loginDTO?.authorizationToken != null) {
                // persist the login
                if (TokenUtil.isForcedPasswordReset(loginDTO.authorizationToken)) {
                    // The token is also kept as the temp auth token only when
                    // TokenUtil.isForcedPasswordReset returns true for it.
                    PreferenceObjectWriter.putTempAuthToken(applicationContext, loginDTO.authorizationToken)
                }
                PreferenceObjectWriter.putLogInDTO(applicationContext, loginDTO)

                // store pin check
                try {
                    // The pin check is a second call that uses the new token. Its ApiException is
                    // caught here, so the login still succeeds but no pin check is stored.
                    val checkPinDTO = AuthNetworkManager.checkPin(applicationContext, loginDTO.authorizationToken)
                    PreferenceObjectWriter.putPinCheckDTO(applicationContext, TimedCheckDTO(checkPinDTO))
                } catch (e: ApiException) {
                    Loggable.logException("LoginWithCodeWorker", e)
                }

                // Success passes null output data, so observers get no login payload from this
                // worker.
                return returnResultSuccess(null)
            } else {
                return returnResultFailure(createFailureOutputDataBuilder("Returned token was empty"))
            }
        } catch (e: ApiException) {
            Loggable.logException("LoginWithCodeWorker", e)
            return returnResultFailure(createFailureOutputDataBuilder(e))
        } catch (e: JsonSyntaxException) {
            // JSON parse errors are reported by their localized message rather than passing the
            // exception object as the ApiException branch does.
            Loggable.logException("LoginWithCodeWorker", e)
            return returnResultFailure(createFailureOutputDataBuilder(e.localizedMessage))
        }
    }

}
