/*
 * Fetches the user's receipt list. It builds a receipts client from the context and token,
 * prepares the receipts call, and passes it to the client's execute, whose result is cast to
 * ReceiptListResponseMDTO.
 */
package com.veldaro.consumermobile.common.network.mbff

import android.content.Context
import com.veldaro.mbff.dto.ReceiptListResponseMDTO
import com.veldaro.mbff.invoker.ApiException

object ReceiptNetworkManager {

    /**
     * Get the user's purchase history via a call to the MBFF
     */
    @Throws(ApiException::class)
    fun getPurchaseHistory(context: Context?, authToken: String?): ReceiptListResponseMDTO {
        val raci = ReceiptsApiClientInterface(context, authToken)
        val call = raci.receiptsApi?.getReceiptsCall(null)
        return (raci.execute(
            context,
            call,
            ReceiptListResponseMDTO::class.java ) as ReceiptListResponseMDTO)
    }

}
