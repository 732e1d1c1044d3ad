/*
 * Fetches the home page payload on a background WorkManager thread and caches its pieces in shared
 * preferences for the UI to read. getOneTimeWorkRequest packs an optional location and mpos
 * session id into input data. doWork reads them back and calls
 * HomePageNetworkManager.getHomePageComponentsV2, then wraps each non-null DTO component in its
 * model type and hands it to PreferenceObjectWriter or HomePreferenceObjectWriter. The writes
 * happen one after another with no rollback, so an ApiException partway through leaves the earlier
 * sections already stored while the worker reports failure.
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
import com.veldaro.consumermobile.home.data.BottomAreaSection
import com.veldaro.consumermobile.home.data.HeaderSection
import com.veldaro.consumermobile.home.data.InStoreModeScreen
import com.veldaro.consumermobile.home.data.LoyaltyCardInfo
import com.veldaro.consumermobile.home.data.LoyaltySection
import com.veldaro.consumermobile.home.data.MainPromoSection
import com.veldaro.consumermobile.home.data.MoreStuffSection
import com.veldaro.consumermobile.home.data.OrderAlertSection
import com.veldaro.consumermobile.home.util.HomePreferenceObjectWriter
import com.veldaro.consumermobile.model.User
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus
import com.veldaro.mbff.dto.HomePageReturnMDTO
import com.veldaro.mbff.invoker.ApiException

public class GetHomePageWorkerV2(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    /**
     * Returns failure without touching the network when no auth token is present. Only
     * ApiException is caught, so any other exception escapes doWork to WorkManager.
     */
    override fun doWork(): ListenableWorker.Result {
        val authToken = getAuthTokenFromInputData()
        // -1.0 is the default used when createInputData stored no location; createInputData writes
        // latitude and longitude together or not at all.
        val latitude: Double = inputData.getDouble(EXTRA_LATITUDE, -1.0)
        val longitude: Double = inputData.getDouble(EXTRA_LONGITUDE, -1.0)
        val mposSessionId: String? = inputData.getString(EXTRA_MPOS_SESSION_ID)

        return if (authToken != null) {
            try {
                val returnMdto: HomePageReturnMDTO = latitude.let {
                    // Both coordinates must equal -1.0 for nulls to be sent. A request built with
                    // latitude 12.5 and longitude -1.0 fails this check and passes both values on.
                    if (it == -1.0 && longitude == -1.0) {
                        HomePageNetworkManager.getHomePageComponentsV2(applicationContext, null, null, mposSessionId, authToken)
                    } else {
                        HomePageNetworkManager.getHomePageComponentsV2(applicationContext, latitude, longitude, mposSessionId, authToken)
                    }
                }

                //Updating the loyalty preferences
                returnMdto.loyaltyTierStatusMDTO?.let {
                    val loyaltyTierStatus = LoyaltyTierStatus(it)
                    with(applicationContext) {
                        PreferenceObjectWriter.putLoyalty(this, loyaltyTierStatus)
                    }
                }

                //Updating the home page section components
                returnMdto.homeScreen.headerSectionComponent?.let {
                    // Runs only when the header component is present. A null component writes
                    // nothing, so the header cached earlier stays in preferences rather than being
                    // cleared, and the same holds for each section below.
                    val headerSection = HeaderSection(it)
                    with(applicationContext) {
                        HomePreferenceObjectWriter.putHeaderSection(this, headerSection)
                    }
                }

                returnMdto.homeScreen.orderAlertSectionComponent?.let {
                    val orderAlertSection = OrderAlertSection(it)
                    with(applicationContext) {
                        HomePreferenceObjectWriter.putOrderAlertSection(this, orderAlertSection)
                    }
                }

                returnMdto.homeScreen.mainPromoSectionComponent?.let {
                    val mainPromoSection = MainPromoSection(it)
                    with(applicationContext) {
                        HomePreferenceObjectWriter.putMainPromoSection(this, mainPromoSection)
                    }
                }

                returnMdto.homeScreen.loyaltySectionComponent?.let {
                    val loyaltySection = LoyaltySection(it)
                    with(applicationContext) {
                        HomePreferenceObjectWriter.putLoyaltySection(this, loyaltySection)
                    }
                }

                returnMdto.homeScreen.moreStuffSectionComponent?.let {
                    val moreStuffSection = MoreStuffSection(it)
                    with(applicationContext) {
                        HomePreferenceObjectWriter.putMoreStuffSection(this, moreStuffSection)
                    }
                }

                returnMdto.homeScreen.bottomAreaSectionComponent?.let {
                    val bottomAreaSection = BottomAreaSection(it)
                    with(applicationContext) {
                        HomePreferenceObjectWriter.putBottomAreaSection(this, bottomAreaSection)
                    }
                }

                //Updating the In Store Mode preferences
                returnMdto.inStoreModeScreen?.let {
                    // Loyalty card info is written only when the card component exists, while the
                    // in-store screen itself is written whenever inStoreModeScreen is non-null.
                    // The card stored by an earlier run can therefore remain beside a newly
                    // written screen.
                    if (it.loyaltyCardComponent != null) {
                        val loyaltyInfo = LoyaltyCardInfo(it.loyaltyCardComponent)
                        with(applicationContext) {
                            HomePreferenceObjectWriter.putLoyaltyInfo(this, loyaltyInfo)
                        }
                    }
                    val inStoreModeScreen = InStoreModeScreen(it)
                    with(applicationContext) {
                        HomePreferenceObjectWriter.putInStoreModeSection(this, inStoreModeScreen)
                    }
                }

                // The user is stored twice: first as returned, then again with storeFavorites set
                // if the favorites call yields a non-null value. If getStoreFavorites throws
                // ApiException, the first write has already happened, so the user stays cached
                // without favorites and the worker returns failure.
                returnMdto.userMDTO?.let {
                    val user = User(it)
                    with(applicationContext) { PreferenceObjectWriter.putUser(this, user) }
                    var storeFavorites = StoreNetworkManager.getStoreFavorites(applicationContext, authToken)
                    // Here it is the favorites value, shadowing the user DTO it of the enclosing
                    // let.
                    storeFavorites?.let {
                        user.storeFavorites = it
                        with(applicationContext) { PreferenceObjectWriter.putUser(this, user) }
                    }
                }

                // Success carries no output data; callers get the results through the preferences
                // written above.
                returnResultSuccess(null)
            } catch (e: ApiException) {
                returnResultFailure(createFailureOutputDataBuilder(e))
            }

        } else {
            returnResultFailure(createFailureOutputDataBuilder("Missing required field authToken"))
        }
    }

    override fun getAnalyticsName(): String {
        return GetHomePageWorkerV2::class.java.simpleName
    }

    companion object {
        private val TAG: String = GetHomePageWorkerV2::class.java.simpleName
        const val EXTRA_LATITUDE = "com.veldaro.consumermobile.home.network.GetHomePageWorkerV2.EXTRA_LATITUDE"
        const val EXTRA_LONGITUDE = "com.veldaro.consumermobile.home.network.GetHomePageWorkerV2.EXTRA_LONGITUDE"
        const val EXTRA_MPOS_SESSION_ID = "com.veldaro.consumermobile.home.network.GetHomePageWorkerV2.EXTRA_MPOS_SESSION_ID"

        public fun getTAG() : String { return TAG }

        /**
         * Only present values are put. A null location leaves both coordinate keys absent, so
         * doWork falls back to its -1.0 defaults and sends nulls.
         */
        private fun createInputData(location: Location?, mposSessionId: String?): Data {
            val builder = Data.Builder()
            location?.let {
                builder.putDouble(EXTRA_LATITUDE, location.latitude)
                    .putDouble(EXTRA_LONGITUDE, location.longitude)
            }
            mposSessionId?.let {
                builder.putString(EXTRA_MPOS_SESSION_ID, mposSessionId)
            }
            return builder.build()
        }

        /**
         * The request is tagged with GetHomePageWorker's tag rather than this companion's TAG, so
         * lookups by that tag match this request.
         */
        public fun getOneTimeWorkRequest(location: Location?, mposSessionId: String?): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GetHomePageWorkerV2::class.java)
                .addTag(GetHomePageWorker.getTag())
                .setInputData(createInputData(location, mposSessionId))
                .build()
        }

    }
}
