/*
 * Loads the send-a-gift theme tiles for the signed-in user in a background WorkManager job and
 * stores them through SendAGiftObjectWriter for later reads. doWork needs an auth token in its
 * input data; without one the job fails with a message and stores nothing. With a token it fetches
 * the tiles from the payment backend, parses the JSON into SendAGiftContentMDTO and saves it
 * wrapped in SendAGiftInfo. If the request or the parsing fails, a single locally built generic
 * tile is saved instead and the job still reports success.
 */
package com.veldaro.consumermobile.pay.network.gift

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.facebook.common.util.UriUtil
import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager
import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.pay.data.SendAGiftInfo
import com.veldaro.consumermobile.pay.util.SendAGiftObjectWriter
import com.veldaro.mbff.dto.GiftThemeTileContentMDTO
import com.veldaro.mbff.dto.SendAGiftContentMDTO
import com.veldaro.mbff.invoker.ApiException
import java.time.ZoneOffset
import java.util.Calendar

class GetAllGiftsWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {
    
    /**
     * Builds the offline gift content: a 30-day delivery window and one generic theme tile whose
     * images point at bundled drawables rather than server assets.
     */
    private fun getDefaultGift(): SendAGiftContentMDTO {
        val mdto = SendAGiftContentMDTO()
        val cal = Calendar.getInstance()
        val MAX_DAYS = 30
        // Calendar adds calendar days in the device's default time zone, so the deadline is the
        // same local clock time 30 days ahead; the days count set below uses the same MAX_DAYS, so
        // the two fields stay in step.
        cal.add(Calendar.DATE, MAX_DAYS)
        mdto.giftMaxDeliveryDate = cal.time.toInstant().atOffset(ZoneOffset.UTC)
        mdto.giftMaxDeliveryDateInDays = MAX_DAYS
    
        val giftThemeTileContents = mutableListOf<GiftThemeTileContentMDTO>()
    
        val genericGift: GiftThemeTileContentMDTO = GiftThemeTileContentMDTO()
        genericGift.backgroundImage = "bgStickerPastelPurple"
        val animationImages: MutableList<String> = mutableListOf()
    
        val gifAnimationPNG1 = UriUtil.getUriForResourceId(R.drawable.gift_generic_animation_1).toString()
        animationImages.add(gifAnimationPNG1)
    
        val gifAnimationPNG2 = UriUtil.getUriForResourceId(R.drawable.gift_generic_animation_2).toString()
        animationImages.add(gifAnimationPNG2)
    
        genericGift.animationImages = animationImages
        genericGift.giftValues = listOf(10,20,30)
        genericGift.description = applicationContext.getString(R.string.send_a_gift_content_description)
        genericGift.sortOrder = 1
    
        val image = UriUtil.getUriForResourceId(R.drawable.gift_generic_tile).toString()
        genericGift.imageName = image
        giftThemeTileContents.add(genericGift)
    
        mdto.giftThemeTileContents = giftThemeTileContents
    
        return mdto
    }
    
    // Fallback used when the gift themes cannot be loaded from the server
    private fun returnDefaultGift(): Result {
        val gifts = SendAGiftInfo(getDefaultGift())
        SendAGiftObjectWriter.setGifts(applicationContext, gifts)
        // Reports success with no output data even on this fallback path, so a caller sees the
        // same result whether server or default gifts were stored.
        return returnResultSuccess(null)
    }
    
    override fun doWork(): Result {
        val authToken = getAuthTokenFromInputData()
    
        if (authToken != null) {
            try {
                val response =
                    PaymentNetworkManager.getSendGiftThemeTiles(applicationContext, authToken)
                
                val dto = GsonSingleton.fromJson(response, SendAGiftContentMDTO::class.java) as SendAGiftContentMDTO
                val gifts = SendAGiftInfo(dto)
                SendAGiftObjectWriter.setGifts(applicationContext, gifts)
                
                return returnResultSuccess(null)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(GetAllGiftsWorker.TAG, e)
                return returnDefaultGift()
            } catch (e: ApiException) {
                Loggable.logException(GetAllGiftsWorker.TAG, e)
                return returnDefaultGift()
            }
        } else {
            val failureDataBuilder = createFailureOutputDataBuilder("Auth token is null")
            return returnResultFailure(failureDataBuilder)
        }
    }
    
    override fun getAnalyticsName(): String {
        return GetAllGiftsWorker.TAG
    }
    
    companion object {
        const val TAG = "GetAllGiftsWorker"
        fun getOneTimeWorkRequest(ctx : Context?): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GetAllGiftsWorker::class.java)
                .addTag(TAG)
                .build()
        }
    }
}
