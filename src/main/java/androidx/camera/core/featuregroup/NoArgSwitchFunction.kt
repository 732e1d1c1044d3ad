package androidx.camera.core.featuregroup

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.work.impl.utils.PreferenceUtils
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.veldaro.consumermobile.common.ui.BaseDualPagerActivity
import com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment
import com.veldaro.consumermobile.loyalty.ui.rewards.OfferActivationWorkObserver
import com.ust.sheetzretapp.R

/**
 * Runs one of several no-argument actions on [value], selected by [index].
 */
class NoArgSwitchFunction(value: Any?, index: Int) : Function0<Any?> {
    /**
     * The constructor takes value before index, the reverse of the field order here.
     */
    @JvmField
    val index: Int = index

    @JvmField
    val value: Any? = value

    /**
     * value is cast per branch, so a mismatched type throws ClassCastException. Any other index
     * goes to the else branch.
     */
    override fun invoke(): Any? {
        val v = this.value
        return when(this.index) {
            9 -> {
                (v as PreferenceUtils).lastCancelAllTimeMillis
            }
            11 -> {
                (v as ConfigUpdateListenerRegistration).remove()
                // Returns Unit explicitly, so callers get Unit whatever remove() returns.
                Unit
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
            // Branches 16 to 21 and 23 return a fresh iterator over value, while branch 22 returns
            // value itself.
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
            // Indexes 0 to 8, 10, 12 to 14 and 24 and up called library internals that the real
            // libraries don't have; nothing in the app constructs them.
            else -> {
                throw IllegalArgumentException("Unknown index $index")
            }
        }
    }
}
