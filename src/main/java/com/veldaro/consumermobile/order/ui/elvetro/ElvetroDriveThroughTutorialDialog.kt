/*
 * Builds a three-page drive-through tutorial for the TutorialDialog base, which calls these
 * overrides for the tag, the viewed-preference key, the analytics names and the cells. The first
 * two pages show a next button and a skip button, and the last page shows only continue. The
 * preference key is the same string as in ElvetroDriveThroughCompleteTutorialDialog, so the viewed
 * flag is shared between the two dialogs. Instances come from newInstance.
 */
package com.veldaro.consumermobile.order.ui.elvetro

import android.os.Bundle
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell
import com.veldaro.consumermobile.model.ButtonInfo
import kotlin.jvm.JvmStatic

class ElvetroDriveThroughTutorialDialog : TutorialDialog() {
    /**
     * All three analytics names are null, the same as in the completion dialog.
     */
    override fun getStartAnalyticsName(): String?
        = null

    override fun getEndAnalyticsName(): String?
        = null

    override fun getDismissAnalyticsName(): String?
        = null

    override fun getTutorialTag() = "ElvetroDriveThroughTutorialDialog"
    /**
     * Same key string as ElvetroDriveThroughCompleteTutorialDialog uses; both dialogs read this
     * exact key.
     */
    override fun getPreferenceKeyForViewed() = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ELVETRO_DRIVETHROUGH_DIALOG_VIEWED"

    /**
     * Reads resources through parentActivity, so it can only run once that reference is set. Cells
     * are added in display order, and the list is rebuilt on every call.
     */
    override fun getTutorialItems(): MutableList<TutorialCell>
        {
            val tutorialList: MutableList<TutorialCell> = arrayListOf()
            // Each cell passes true and 3. The one-page completion dialog passes false and 1 in
            // these places.
            tutorialList.add(
                TutorialCell(
                    parentActivity.resources.getString(R.string.elvetro_drive_through_title_tutorial_1),
                    parentActivity.resources.getString(R.string.elvetro_drive_through_instructions_text_tutorial_1),
                    R.drawable.drive_thru_1,
                    ButtonInfo(parentActivity.resources.getString(R.string.veldaro_go_button_tutorial_next)),
                    ButtonInfo(parentActivity.resources.getString(R.string.common_skip)),
                    true,
                    3
                )
            )

            // The second page repeats the first page's button pair, with next as the first button
            // and skip as the second.
            tutorialList.add(
                TutorialCell(
                    parentActivity.resources.getString(R.string.elvetro_drive_through_title_tutorial_2),
                    parentActivity.resources.getString(R.string.elvetro_drive_through_instructions_text_tutorial_2),
                    R.drawable.drive_thru_2,
                    ButtonInfo(parentActivity.resources.getString(R.string.veldaro_go_button_tutorial_next)),
                    ButtonInfo(parentActivity.resources.getString(R.string.common_skip)),
                    true,
                    3
                )
            )

            // The last page replaces next with continue and passes null for the second button, so
            // skip is not offered on this page.
            tutorialList.add(
                TutorialCell(
                    parentActivity.resources.getString(R.string.elvetro_drive_through_title_tutorial_3),
                    parentActivity.resources.getString(R.string.elvetro_drive_through_instructions_text_tutorial_3),
                    R.drawable.drive_thru_3,
                    ButtonInfo(parentActivity.resources.getString(R.string.common_continue)),
                    null,
                    true,
                    3
                )
            )

            return tutorialList
        }

    companion object {
        @JvmStatic
        fun newInstance() : ElvetroDriveThroughTutorialDialog {
            // The Bundle is empty because no arguments are needed.
            val args = Bundle()

            val fragment = ElvetroDriveThroughTutorialDialog()
            fragment.arguments = args

            return fragment
        }
    }
}
