/*
 * Runs a debug screen that puts six Veldaro views into their skeleton loading state on build and
 * stops all of them together 5000 ms later through a Handler. Taps then toggle each view on its
 * own: a tap that starts loading also posts a delayed stop on that view and records it in
 * pendingStops. A later tap cancels that stop first, so stops left over from earlier taps cannot
 * end a new cycle early. onPause stops every view directly.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.ui.view.VeldaroSkeletonLoadable
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView

/**
 * Debug screen for the skeleton loading state of each Veldaro view; tapping a view toggles its
 * shimmer.
 */
class ShimmerComponentActivity : BaseActivity(), View.OnClickListener {

    lateinit var button: VeldaroButtonNew
    lateinit var display1: VeldaroTextView
    lateinit var display2: VeldaroTextView
    lateinit var display3: VeldaroTextView
    lateinit var multiline: VeldaroTextView
    lateinit var image: VeldaroImageView
    /**
     * Holds the stop runnable posted by the most recent tap that started loading on each view.
     * Each tap removes the old entry before it can add one, so a view has at most one entry.
     */
    private val pendingStops = mutableMapOf<View, Runnable>()

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        button = contentView.findViewById(R.id.loading_btn)
        display1 = contentView.findViewById(R.id.display1)
        display2 = contentView.findViewById(R.id.display2)
        display3 = contentView.findViewById(R.id.display3)
        multiline = contentView.findViewById(R.id.multiline)
        image = contentView.findViewById(R.id.image)

        button.setOnClickListener(this)
        display1.setOnClickListener(this)
        display2.setOnClickListener(this)
        display3.setOnClickListener(this)
        multiline.setOnClickListener(this)
        image.setOnClickListener(this)

        button.startLoading()
        display1.startLoading()
        display2.startLoading()
        display3.startLoading()
        multiline.startLoading()
        image.startLoading()

        // The bulk stop is not recorded in pendingStops, so a tap cannot cancel it. It stops every
        // view 5000 ms after build, whatever state a tap left the view in.
        Handler().postDelayed({
            button.stopLoading()
            display1.stopLoading()
            display2.stopLoading()
            display3.stopLoading()
            multiline.stopLoading()
            image.stopLoading()
        }, 5000)
    }

    override fun getContentView(): Int {
        return R.layout.activity_debug_shimmer
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, ShimmerComponentActivity::class.java)
    }

    override fun onClick(v: View) {
        // Only these three view types are cast to VeldaroSkeletonLoadable; taps on any other view
        // skip the toggle but still reach super.onClick.
        if (v is VeldaroTextView || v is VeldaroImageView || v is VeldaroButtonNew) {
            val skeletonLoadableView = v as VeldaroSkeletonLoadable
            // Cancel the stop posted by a previous tap before toggling. For example, a tap at 0 s
            // starts loading, a tap at 2 s stops it, and a tap at 3 s starts it again. That third
            // cycle then ends at 8 s rather than at 5 s.
            pendingStops.remove(v)?.let { v.removeCallbacks(it) }
            if (!skeletonLoadableView.getIsLoading()) {
                skeletonLoadableView.startLoading()
                val stop = Runnable {
                    // The runnable drops its own entry before stopping, so the map holds only
                    // stops that have not run yet.
                    pendingStops.remove(v)
                    (v as VeldaroSkeletonLoadable).stopLoading()
                }
                pendingStops[v] = stop
                v.postDelayed(stop, 5000)
            } else {
                // A manual stop leaves no delayed stop queued, because the entry was already
                // removed and its callback cancelled above.
                skeletonLoadableView.stopLoading()
            }
        }
        super.onClick(v)
    }

    override fun onPause() {
        super.onPause()
        // Runnables still posted on views are not removed here. They stay in pendingStops and call
        // stopLoading again when they run.
        button.stopLoading()
        display1.stopLoading()
        display2.stopLoading()
        display3.stopLoading()
        multiline.stopLoading()
        image.stopLoading()
    }
}
