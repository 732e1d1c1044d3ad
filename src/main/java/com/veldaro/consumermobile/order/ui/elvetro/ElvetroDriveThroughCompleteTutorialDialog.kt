/*
 * Builds a one-page tutorial from the drive-through-completed title and details strings and hands
 * it to the TutorialDialog base, which asks these overrides for the tag, the viewed-preference
 * key, the analytics names and the cells. The single page has a continue button and no second
 * button. newInstance is the way to create it.
 */
package com.veldaro.consumermobile.order.ui.elvetro

import android.os.Bundle
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell
import com.veldaro.consumermobile.model.ButtonInfo
import kotlin.jvm.JvmStatic

class ElvetroDriveThroughCompleteTutorialDialog : TutorialDialog() {
    /**
     * Each of the three analytics-name overrides returns null, so this dialog supplies no
     * analytics name for start, end or dismiss.
     */
    override fun getStartAnalyticsName(): String?
        = null

    override fun getEndAnalyticsName(): String?
        = null

    override fun getDismissAnalyticsName(): String?
        = null

    override fun getTutorialTag() = "ElvetroDriveThroughCompleteTutorialDialog"
    /**
     * Same key string as ElvetroDriveThroughTutorialDialog uses, so both dialogs share one viewed
     * flag; change both together or they track it separately.
     */
    override fun getPreferenceKeyForViewed() = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ELVETRO_DRIVETHROUGH_DIALOG_VIEWED"

    /**
     * Builds a new list on every call and reads its strings through parentActivity, so that
     * reference must be set before the base asks for the items.
     */
    override fun getTutorialItems(): MutableList<TutorialCell>
        {
            val tutorialList: MutableList<TutorialCell> = arrayListOf()

            // Passes false and 1 where ElvetroDriveThroughTutorialDialog passes true and 3 on each
            // of its three cells.
            tutorialList.add(
                TutorialCell(
                    parentActivity.resources.getString(R.string.elvetro_drive_through_completed_title),
                    parentActivity.resources.getString(R.string.elvetro_drive_through_completed_details),
                    R.drawable.drive_thru_1,
                    ButtonInfo(parentActivity.resources.getString(R.string.common_continue)),
                    null,
                    false,
                    1
                )
            )

            return tutorialList
        }

    companion object {
        @JvmStatic
        fun newInstance() : ElvetroDriveThroughCompleteTutorialDialog {
            // The Bundle stays empty because the dialog takes no parameters and all its content
            // comes from the overrides.
            val args = Bundle()

            val fragment = ElvetroDriveThroughCompleteTutorialDialog()
            fragment.arguments = args

            return fragment
        }
    }
}
