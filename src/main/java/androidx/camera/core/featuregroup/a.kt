package androidx.camera.core.featuregroup

import android.view.View
import androidx.camera.video.internal.workaround.DefaultEncoderProfilesProvider
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.PreferenceUtils
import androidx.work.impl.utils.PruneWorkRunnableKt
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.sessions.ProcessDataManagerImpl
import com.google.firebase.sessions.UuidGenerator
import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase_Impl
import com.garsatia.core.repository.db.AppDatabase_Impl
import com.veldaro.consumermobile.common.ui.BaseDualPagerActivity
import com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment
import com.veldaro.consumermobile.loyalty.ui.rewards.OfferActivationWorkObserver
import com.ust.sheetzretapp.R
import java.util.concurrent.Callable
import kotlin.time.AbstractLongTimeSource
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter

/**
 * Runs one of several no-argument actions on [N], selected by [M].
 */
class a(value: Any?, index: Int) : Function0<Any?> {
    /**
     * The constructor takes value before index, the reverse of the field order here.
     */
    @JvmField
    val M: Int = index

    @JvmField
    val N: Any? = value

    /**
     * N is cast per branch, so a mismatched type throws ClassCastException. Any M outside 0 to 28
     * goes to the else branch.
     */
    override fun invoke(): Any? {
        val v = this.N
        return when(this.M) {
            0 -> {
                GroupableFeature.a(v as GroupableFeature)
            }
            1 -> {
                DefaultEncoderProfilesProvider.a(v as DefaultEncoderProfilesProvider)
            }
            2 -> {
                RoomDatabase.d(v as Runnable)
            }
            3 -> {
                RoomDatabase.b(v as Callable<*>)
            }
            4 -> {
                SharedSQLiteStatement.a(v as SharedSQLiteStatement)
            }
            5 -> {
                AndroidSQLiteDriverConnectionPool.a(v as AndroidSQLiteDriverConnectionPool)
            }
            6 -> {
                SavedStateRegistryController.Companion.a(v as SavedStateRegistryOwner)
            }
            7 -> {
                FrameworkSQLiteOpenHelper.a(v as FrameworkSQLiteOpenHelper)
            }
            8 -> {
                WorkContinuationImpl.a(v as WorkContinuationImpl)
            }
            9 -> {
                (v as PreferenceUtils).lastCancelAllTimeMillis
            }
            10 -> {
                PruneWorkRunnableKt.a(v as WorkDatabase)
            }
            11 -> {
                (v as ConfigUpdateListenerRegistration).remove()
                // Returns Unit explicitly, so callers get Unit whatever remove() returns.
                Unit
            }
            12 -> {
                ProcessDataManagerImpl.c(v as UuidGenerator)
            }
            13 -> {
                BroadcastsDatabase_Impl.g(v as BroadcastsDatabase_Impl)
            }
            14 -> {
                AppDatabase_Impl.g(v as AppDatabase_Impl)
            }
            15 -> {
                // Scrolls the offers list back to the top when it is the visible page.
                val activity: BaseDualPagerActivity = (v as OfferActivationWorkObserver).activity
                // A null fragment fails the is check, so nothing scrolls when no page is shown.
                val currentFragment: Fragment? = activity.currentFragment
                if (currentFragment is AvailableOffersFragment) {
                    // The !! throws NullPointerException if the fragment's view is not created yet
                    // or is already destroyed.
                    val view = currentFragment.view!!.findViewById<View>(R.id.offers_scrollview)
                    // A missing id gives null, which also fails this check instead of throwing.
                    if (view is NestedScrollView) {
                        view.smoothScrollTo(0, 0)
                    }
                }
                // This branch yields null, unlike branch 11, which yields Unit.
                null
            }
            // Branches 16 to 21 and 23 return a fresh iterator over N, while branch 22 returns N
            // itself.
            16 -> {
                (v as DoubleArray).iterator()
            }
            17 -> {
                (v as CharArray).iterator()
            }
            18 -> {
                (v as FloatArray).iterator()
            }
            19 -> {
                (v as BooleanArray).iterator()
            }
            20 -> {
                (v as Array<*>).iterator()
            }
            21 -> {
                (v as Iterable<*>).iterator()
            }
            22 -> {
                v
            }
            // A CharSequence iterator yields one Char per index, so a surrogate pair comes out as
            // two Chars.
            23 -> {
                (v as CharSequence).iterator()
            }
            24 -> {
                AbstractLongTimeSource.a(v as AbstractLongTimeSource)
            }
            25 -> {
                Handshake.a(v as Function0<*>)
            }
            26 -> {
                ConnectPlan.b(v as Handshake)
            }
            27 -> {
                Http2Connection.e(v as Http2Connection)
            }
            28 -> {
                RealWebSocket.a(v as RealWebSocket)
            }
            else -> {
                RealWebSocket.b(v as WebSocketWriter)
            }
        }
    }
}
