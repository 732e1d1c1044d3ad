package com.veldaro.consumermobile.order.ui.elvetro

import android.os.Bundle
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell
import com.veldaro.consumermobile.model.ButtonInfo
import kotlin.jvm.JvmStatic

class ElvetroDriveThroughTutorialDialog : TutorialDialog() {
    override val startAnalyticsName: String?
        get() = null

    override val endAnalyticsName: String?
        get() = null

    override val dismissAnalyticsName: String?
        get() = null

    override val tutorialTag = "ElvetroDriveThroughTutorialDialog"
    /**
     * Same key string as ElvetroDriveThroughCompleteTutorialDialog uses; both dialogs read this
     * exact key.
     */
    override val preferenceKeyForViewed = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ELVETRO_DRIVETHROUGH_DIALOG_VIEWED"

    /**
     * A new list is built on every read, and each string is resolved through parentActivity's
     * resources at that moment.
     */
    override val tutorialItems: MutableList<TutorialCell>
        get() {
            val tutorialList: MutableList<TutorialCell> = arrayListOf()
            // Every cell passes 3 as the trailing argument, the number of cells in this list;
            // update all three if a page is added or removed.
            tutorialList.add(
                TutorialCell(
                    header = parentActivity.resources.getString(R.string.elvetro_drive_through_title_tutorial_1),
                    body = parentActivity.resources.getString(R.string.elvetro_drive_through_instructions_text_tutorial_1),
                    image = R.drawable.drive_thru_1,
                    primaryButton = ButtonInfo(parentActivity.resources.getString(R.string.veldaro_go_button_tutorial_next)),
                    secondaryButton = ButtonInfo(parentActivity.resources.getString(R.string.common_skip)),
                    isPaged = true,
                    3
                )
            )

            tutorialList.add(
                TutorialCell(
                    header = parentActivity.resources.getString(R.string.elvetro_drive_through_title_tutorial_2),
                    body = parentActivity.resources.getString(R.string.elvetro_drive_through_instructions_text_tutorial_2),
                    image = R.drawable.drive_thru_2,
                    primaryButton = ButtonInfo(parentActivity.resources.getString(R.string.veldaro_go_button_tutorial_next)),
                    secondaryButton = ButtonInfo(parentActivity.resources.getString(R.string.common_skip)),
                    isPaged = true,
                    3
                )
            )

            // The last page swaps Next for Continue and drops Skip, since there is no later page
            // to skip to.
            tutorialList.add(
                TutorialCell(
                    header = parentActivity.resources.getString(R.string.elvetro_drive_through_title_tutorial_3),
                    body = parentActivity.resources.getString(R.string.elvetro_drive_through_instructions_text_tutorial_3),
                    image = R.drawable.drive_thru_3,
                    primaryButton = ButtonInfo(parentActivity.resources.getString(R.string.common_continue)),
                    secondaryButton = null,
                    isPaged = true,
                    3
                )
            )

            return tutorialList
        }

    companion object {
        @JvmStatic
        fun newInstance() : ElvetroDriveThroughTutorialDialog {
            val args = Bundle()

            val fragment = ElvetroDriveThroughTutorialDialog()
            // An empty Bundle still leaves the fragment with non-null arguments.
            fragment.arguments = args

            return fragment
        }
    }
}
