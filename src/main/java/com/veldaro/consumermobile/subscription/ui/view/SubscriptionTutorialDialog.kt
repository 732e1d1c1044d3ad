/*
 * Configures the shared tutorial dialog for subscriptions. It supplies three tutorial pages, a
 * tag, a preference key under which viewing is recorded, and the analytics event names for start,
 * end and dismiss. `newInstance` creates it with an empty arguments bundle.
 */
package com.veldaro.consumermobile.subscription.ui.view

import android.os.Bundle
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell
import com.veldaro.consumermobile.model.ButtonInfo

class SubscriptionTutorialDialog : TutorialDialog() {
    override fun getTutorialTag(): String =
        "SubsTutorial"
    /**
     * getString is resolved each time this is called, so a new list with the current strings is
     * built on every call.
     */
    override fun getTutorialItems(): MutableList<TutorialCell> =
        mutableListOf(
            TutorialCell(
                getString(R.string.subscriptionz_title_tutorial_1),
                getString(R.string.subscriptionz_instructions_text_tutorial_1),
                R.drawable.subz_tutorial_1,
                ButtonInfo(getString(R.string.subscriptionz_button_tutorial_1)),
                null,
                true,
                3
            ),
            TutorialCell(
                getString(R.string.subscriptionz_title_tutorial_2),
                getString(R.string.subscriptionz_instructions_text_tutorial_2),
                R.drawable.subz_tutorial_2,
                ButtonInfo(getString(R.string.subscriptionz_button_tutorial_1)),
                null,
                true,
                3
            ),
            TutorialCell(
                getString(R.string.subscriptionz_title_tutorial_3),
                getString(R.string.subscriptionz_instructions_text_tutorial_3),
                R.drawable.subz_tutorial_3,
                ButtonInfo(getString(R.string.subscriptionz_button_tutorial_3)),
                null,
                true,
                3
            )
        )

    /**
     * The stored viewed flag is kept under this literal, so changing it means a value saved under
     * the old key is no longer read.
     */
    override fun getPreferenceKeyForViewed(): String =
        "com.veldaro.consumermobile.sharedpref.SUBSCRIPTION_TUTORIAL_VIEWED_DTO"

    /**
     * No screen-level analytics name; only the start, end and dismiss events below are named.
     */
    override fun getAnalyticsName(): String? =
        null

    override fun getStartAnalyticsName(): String =
        "SUBSCRIPTION_TUTORIAL_START"

    override fun getEndAnalyticsName(): String =
        "SUBSCRIPTION_TUTORIAL_END"

    override fun getDismissAnalyticsName(): String =
        "SUBSCRIPTION_TUTORIAL_DISMISS"

    companion object {
        fun newInstance() = SubscriptionTutorialDialog().apply {
            // An empty Bundle is set so that arguments is non-null even though no values are
            // passed.
            arguments = Bundle()
        }
    }
}
