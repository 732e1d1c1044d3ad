/*
 * Background job that loads the chargers at a store and caches them as a charge-and-pay session.
 * doWork reads the store number and the token from getAuthTokenFromInputData and calls
 * EVNetworkManager. It converts the response into StoreChargers and uses createMockData to append
 * five fixed chargers after the server's list. The combined list is stored in a
 * ChargeAndPaySession through ChargeAndPayPreferenceObjectWriter. Only the token is checked before
 * the call; getOneTimeWorkRequest accepts a null store number.
 */
package com.veldaro.consumermobile.solbelio.network

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.veldaro.consumermobile.common.network.worker.BaseWorker
import com.veldaro.consumermobile.solbelio.data.ChargeAndPaySession
import com.veldaro.consumermobile.solbelio.data.Charger
import com.veldaro.consumermobile.solbelio.data.ConnectorInfo
import com.veldaro.consumermobile.solbelio.data.ConnectorPlacementEnum
import com.veldaro.consumermobile.solbelio.data.ConnectorStatusEnum
import com.veldaro.consumermobile.solbelio.data.ConnectorType
import com.veldaro.consumermobile.solbelio.data.StoreChargers
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter
import com.veldaro.mbff.invoker.ApiException

class GetStoreChargersWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    /**
     * Copies the server chargers first, in their order, then appends chargers 10 to 14, each with
     * a left NACS connector "A" and a right CCS connector "B". For example, a store returning 3
     * chargers yields a list of 8, and a null list yields only the five fixed ones.
     */
    private fun createMockData(storeChargers: StoreChargers): List<Charger> {
        val mockData = arrayListOf<Charger>()
        // A null chargers list is treated as empty instead of throwing.
        mockData.addAll(storeChargers.chargers ?: listOf())
        // The fixed entries vary the connector states: charger 10 has A available and B
        // unavailable, 11 has A available and B in use, 12 has A unavailable and B in use, and 13
        // and 14 have both in use.
        mockData.add(Charger(10, "fast", listOf(
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.AVAILABLE,
                name = "A",
                type = ConnectorType.NACS,
                placement = ConnectorPlacementEnum.LEFT
            ),
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.UNAVAILABLE,
                name = "B",
                type = ConnectorType.CCS,
                placement = ConnectorPlacementEnum.RIGHT
            )
        )))
        mockData.add(Charger(11, "fast", listOf(
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.AVAILABLE,
                name = "A",
                type = ConnectorType.NACS,
                placement = ConnectorPlacementEnum.LEFT
            ),
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.IN_USE,
                name = "B",
                type = ConnectorType.CCS,
                placement = ConnectorPlacementEnum.RIGHT
            )
        )))
        mockData.add(Charger(12, "fast", listOf(
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.UNAVAILABLE,
                name = "A",
                type = ConnectorType.NACS,
                placement = ConnectorPlacementEnum.LEFT
            ),
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.IN_USE,
                name = "B",
                type = ConnectorType.CCS,
                placement = ConnectorPlacementEnum.RIGHT
            )
        )))
        mockData.add(Charger(13, "fast", listOf(
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.IN_USE,
                name = "A",
                type = ConnectorType.NACS,
                placement = ConnectorPlacementEnum.LEFT
            ),
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.IN_USE,
                name = "B",
                type = ConnectorType.CCS,
                placement = ConnectorPlacementEnum.RIGHT
            )
        )))
        mockData.add(Charger(14, "fast", listOf(
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.IN_USE,
                name = "A",
                type = ConnectorType.NACS,
                placement = ConnectorPlacementEnum.LEFT
            ),
            ConnectorInfo(
                connectorStatus = ConnectorStatusEnum.IN_USE,
                name = "B",
                type = ConnectorType.CCS,
                placement = ConnectorPlacementEnum.RIGHT
            )
        )))
        return mockData
    }

    override fun doWork(): Result {
        val authToken: String? = getAuthTokenFromInputData()
        // A request scheduled with a null store number has no value under this key, so -1 is read
        // and sent to the API unchecked.
        val storeNumber: Int = inputData.getInt(EXTRA_STORE_NUM, -1)
        // Only the token is required; if it is missing, the call is skipped and the job fails with
        // a message naming authToken.
        if (authToken != null) {
            try {
                val storeChargersResult =
                    EVNetworkManager.getChargersByStoreNumber(
                        applicationContext,
                        authToken,
                        storeNumber
                    )

                // The combined list keeps the server's store number, so the cached session reports
                // the real store while holding the server chargers plus the five fixed ones.
                val storeChargers = StoreChargers(storeChargersResult)
                val mockData = createMockData(storeChargers)
                val mockStoreChargers = StoreChargers(storeChargers.storeNumber, mockData)

                val chargeAndPaySession = ChargeAndPaySession(mockStoreChargers, null)
                ChargeAndPayPreferenceObjectWriter.putChargeAndPaySession(
                    applicationContext,
                    chargeAndPaySession
                )

                return returnResultSuccess(null)
            } catch (e: ApiException) {
                return returnResultFailure(createFailureOutputDataBuilder(e))
            }
        }
        return returnResultFailure(
            createFailureOutputDataBuilder("Missing required field authToken")
        )
    }

    override fun getAnalyticsName(): String? {
        return GetStoreChargersWorker::class.simpleName
    }

    companion object {
        const val EXTRA_STORE_NUM = "com.veldaro.consumermobile.home.network.GetChargersWorker.EXTRA_STORE_NUM"
        const val TAG = "GetStoreChargersWorker"

        /**
         * For a null store number, EXTRA_STORE_NUM is left unset rather than written, and doWork
         * then reads it as -1.
         */
        private fun createInputData(storeNumber: Int?): Data {
            val inputDataBuilder = Data.Builder()
            if (storeNumber != null) {
                inputDataBuilder.putInt(EXTRA_STORE_NUM, storeNumber)
            }
            return inputDataBuilder.build()
        }

        /**
         * Tags the request with TAG; the store number, when present, is the only value this
         * builder puts into the input data.
         */
        fun getOneTimeWorkRequest(storeNumber: Int?): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GetStoreChargersWorker::class.java)
                .addTag(TAG)
                .setInputData(createInputData(storeNumber))
                .build()
        }
    }

}
