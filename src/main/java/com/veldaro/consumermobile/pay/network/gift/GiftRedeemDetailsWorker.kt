/*
 * Fetches the details of one gift by its id in a background WorkManager job and saves what the
 * redeem flow needs into local storage. getOneTimeWorkRequest puts the id into input data under a
 * private key through createInputData, and doWork reads it together with the auth token; both are
 * required. A successful response is stored as RedeemedGiftInfo, and the user's gift cards
 * returned with it replace the saved payment-method list. Missing inputs, an empty response, an
 * API error or a JSON parse error each end the job as a failure with a message.
 */
package com.veldaro.consumermobile.pay.network.gift

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.pay.data.PaymentMethod
import com.veldaro.consumermobile.pay.data.RedeemedGiftInfo
import com.veldaro.consumermobile.pay.util.SendAGiftObjectWriter
import com.veldaro.mbff.invoker.ApiException

class GiftRedeemDetailsWorker(context: Context, workerParams: WorkerParameters) :
        BaseWorker(context, workerParams) {
    
    private val TAG = "GiftRedeemDetailsWorker"
    
    
    override fun doWork(): Result {
        val authToken = authTokenFromInputData
        val giftId: String? = inputData.getString(EXTRA_VOUCHER_KEY)
        if (authToken != null && giftId != null) {
            return try {
                val gift = PaymentNetworkManager.getGiftDetails(applicationContext, authToken, giftId)
                // A response without redeemableGift is treated the same as no response at all, and
                // nothing is written to storage.
                if(gift == null || gift.redeemableGift == null) {
                    return returnResultFailure(createFailureOutputDataBuilder("Null data returned from server"))
                } else {
                    val redeemedGift = RedeemedGiftInfo(gift)
                    var paymentMethods = gift.userGiftCards
                    var userPaymentMethods = arrayListOf<PaymentMethod>()
                    var defaultPaymentMethod:PaymentMethod? = null
                    // When the server sends no card list, the stored cards and the default method
                    // are left untouched; an empty list still overwrites the stored cards with an
                    // empty one and leaves the default unchanged.
                    if(paymentMethods != null) {
                        paymentMethods.forEach {
                            val pm = PaymentMethod(it)
                            userPaymentMethods.add(pm)
                            // If several cards are flagged as default, the last one wins; for
                            // example, A(default), B, C(default) saves C's id.
                            if(it.defaultMethod)
                                defaultPaymentMethod = pm
                        }
                        defaultPaymentMethod?.let {
                            PreferenceObjectWriter.updateDefaultPaymentMethod(applicationContext, it.getPaymentMethodId())
                        }
                        PreferenceObjectWriter.putZCards(applicationContext, userPaymentMethods)
                    }
                    SendAGiftObjectWriter.setRedeemedGiftInfo(applicationContext, redeemedGift)
                    ListenableWorker.Result.success()
                }
            } catch (e: ApiException) {
                Loggable.logException(TAG, e)
                // The ApiException itself goes to the failure builder, while the parse error below
                // passes only its localized message.
                return returnResultFailure(createFailureOutputDataBuilder(e))
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
                return returnResultFailure(createFailureOutputDataBuilder(e.localizedMessage))
            }
        } else {
            return returnResultFailure(createFailureOutputDataBuilder("RedeemAGiftValueWorker: missing Required fields, vk"))
        }
    }
    
    override fun getAnalyticsName(): String? {
        return null
    }
    
    
    companion object {
        private const val EXTRA_VOUCHER_KEY = "com.veldaro.consumermobile.pay.gift.GiftRedeemDetailsWorker.EXTRA_VOUCHER_KEY"
        
        const val EXTRA_OUTPUT_REDEEMED_VALUE = "com.veldaro.consumermobile.pay.gift.GiftRedeemDetailsWorker.EXTRA_OUTPUT_REDEEMED_VALUE"
        const val EXTRA_OUTPUT_REDEEMED_NAME = "com.veldaro.consumermobile.pay.gift.GiftRedeemDetailsWorker.EXTRA_OUTPUT_REDEEMED_NAME"
        
        /**
         * The work request tag differs from the TAG string used in logs, so this work must be
         * looked up by getTag().
         */
        fun getTag(): String {
            return "RedeemAGiftValueWorker"
        }
        
        /**
         * A null vk is stored as-is and is later read back as null, which makes doWork fail with
         * the missing-fields message.
         */
        fun createInputData(vk: String?): Data {
            val builder = Data.Builder()
            builder.putString(EXTRA_VOUCHER_KEY, vk)
            return builder.build()
        }
        
        fun getOneTimeWorkRequest(context: Context?, vk: String?): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GiftRedeemDetailsWorker::class.java)
                    .addTag(
                            getTag()
                    )
                    .setInputData(
                            createInputData(
                                    vk
                            )
                    )
                    .build()
        }
    }
}
