/*
 * Three-page car-wash tutorial built on TutorialDialog. It supplies the pages, a tag, start, end
 * and dismiss analytics names, and the preference key for the viewed flag. Page text and images
 * come from resources through parentActivity, so getTutorialItems needs an attached activity.
 */
package com.veldaro.consumermobile.carwash.ui

import android.os.Bundle
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell
import com.veldaro.consumermobile.model.ButtonInfo

class CarWashTutorialDialog : TutorialDialog() {
    /**
     * Builds a new list on each call. The first two pages offer a next button and a skip button.
     */
    override fun getTutorialItems(): MutableList<TutorialCell> = mutableListOf<TutorialCell>().apply {
        this.add(
            TutorialCell(
                parentActivity.resources.getString(R.string.carwash_title_tutorial_1),
                parentActivity.resources.getString(R.string.carwash_text_tutorial_1),
                R.drawable.wash_tutorial_and_1,
                ButtonInfo(parentActivity.resources.getString(R.string.veldaro_go_button_tutorial_next)),
                ButtonInfo(parentActivity.resources.getString(R.string.common_skip)),
                true,
                3
            )
        )
        this.add(
            TutorialCell(
                parentActivity.resources.getString(R.string.carwash_title_tutorial_2),
                parentActivity.resources.getString(R.string.carwash_text_tutorial_2),
                R.drawable.wash_tutorial_and_2,
                ButtonInfo(parentActivity.resources.getString(R.string.veldaro_go_button_tutorial_next)),
                ButtonInfo(parentActivity.resources.getString(R.string.common_skip)),
                true,
                3
            )
        )
        // The last page has only a continue button; its second button is null, so it offers no
        // skip.
        this.add(
            TutorialCell(
                parentActivity.resources.getString(R.string.carwash_title_tutorial_3),
                parentActivity.resources.getString(R.string.carwash_text_tutorial_3),
                R.drawable.wash_tutorial_and_3,
                ButtonInfo(parentActivity.resources.getString(R.string.common_continue)),
                null,
                true,
                3
            )
        )
    }

    override fun getTutorialTag() = "CarWashTutorialDialog"

    override fun getDismissAnalyticsName() = "CARWASH_TUTORIAL_DISMISS"
    override fun getStartAnalyticsName() = "CARWASH_TUTORIAL_START"
    override fun getEndAnalyticsName() = "CARWASH_TUTORIAL_END"

    /**
     * The key is a fixed literal, so any edit yields a different key from the one stored before.
     */
    override fun getPreferenceKeyForViewed(): String {
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.CARWASH_LOCATION_VIEWED_DTO"
    }

    companion object {

        /**
         * Passes an empty arguments bundle, since the dialog takes no parameters.
         */
        fun newInstance(): CarWashTutorialDialog {
            val args = Bundle()
            val fragment = CarWashTutorialDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
