/*
 * Shows a single-page tutorial dialog asking the user to share location, with a share button and a
 * close button. getTutorialItems builds that page. The top button dismisses the dialog and then
 * walks the permission steps: it asks for foreground location first, and only once that is granted
 * asks for background access. The bottom button only dismisses. Each resume stores the current
 * time as the last home location check, and the overrides supply the tag, viewed preference key
 * and analytics event names.
 */
package com.veldaro.consumermobile.home.ui

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.common.util.PermissionUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.model.ButtonInfo
import java.util.Locale

class LocationPromptDialog : TutorialDialog() {
    override fun getTutorialTag(): String {
        return "LocationPromptDialog"
    }

    override fun getTutorialItems(): List<TutorialCell> {
        val tutorialCellList: MutableList<TutorialCell> = ArrayList()
        val title = parentActivity.resources.getString(R.string.register_location_title)
        // Joins the description and the two instruction strings with a blank line between each, so
        // A, B and C become A, blank line, B, blank line, C.
        val description =
            String.format(
                Locale.getDefault(),
                "%s\n\n%s\n\n%s",
                parentActivity.getString(R.string.register_location_description),
                parentActivity.getString(R.string.register_location_instructions_1),
                parentActivity.getString(R.string.register_location_instructions_2)
            )
        val topButton =
            ButtonInfo(parentActivity.getString(R.string.share_my_location), null, VeldaroButton.COLOR_THEME_RED, R.color.primary_dark_gray)
        val bottomButton =
            ButtonInfo(parentActivity.resources.getString(R.string.common_close))
        // The list holds exactly one cell, so the dialog has one page.
        tutorialCellList.add(
            TutorialCell(
                title,
                description,
                R.drawable.location_dialog_hero,
                topButton,
                bottomButton,
                false,
                1
            )
        )
        return tutorialCellList
    }

    override fun getTopButtonActionAtIndex(viewPager: RecyclerView, position: Int) {
        // Dismissal comes first, so the dialog closes whichever branch runs, including when every
        // permission is already granted.
        dismiss()
        if (!PermissionUtil.checkLocationPermission(parentActivity)) {
            PermissionUtil.requestLocationPermission(parentActivity)
        } else {
            //we have location permission but not background location, so request it or launch settings
            if (!PermissionUtil.checkBackgroundLocationPermission(parentActivity)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //android 10
                    //sdk 29 and up should request "allow all the time" permissions
                    //but older sdks should launch to settings
                    PermissionUtil.requestBackgroundLocationPermission(parentActivity)
                } else PermissionUtil.launchAppSettings(
                    parentActivity
                )
            }
        }
        // The end event is tracked on every top-button press, whether or not a permission request
        // was made.
        Analytics.trackTutorialEvent(getEndAnalyticsName())
    }

    public override fun getPreferenceKeyForViewed(): String {
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.LOCATION_PROMPT_DIALOG_VIEWED"
    }

    public override fun getBottomButtonActionAtIndex(viewPager: RecyclerView, position: Int) {
        dismiss()
    }

    public override fun getStartAnalyticsName(): String {
        return "LOCATION_PROMPT_START"
    }

    public override fun getDismissAnalyticsName(): String {
        return "LOCATION_PROMPT_DISMISS"
    }

    public override fun getEndAnalyticsName(): String {
        return "LOCATION_PROMPT_END"
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first showing, so the stored time marks the
        // latest display.
        PreferenceObjectWriter.putLastHomeLocationCheckedTime(parentActivity, DateUtils.getCurrentTimeMillis())
    }

    companion object {
        /**
         * A helper function to create a new [LocationPromptDialog] for you.
         *
         * @return a new [LocationPromptDialog]
         */
        val instance: LocationPromptDialog
            get() {
                // Each access of instance builds a new dialog with an empty argument bundle.
                val args = Bundle()
                val fragment = LocationPromptDialog()
                fragment.arguments = args
                return fragment
            }
    }
}
