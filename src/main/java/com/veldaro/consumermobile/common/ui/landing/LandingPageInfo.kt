/*
 * Maps a session type and a landing-page condition to the string, drawable and color resource ids
 * that a landing screen shows, and carries both values across a Parcel by their enum names. The
 * instance getters read the two mutable properties each time they are called, so changing either
 * property changes what the next call returns. The companion helpers take a session type directly,
 * so code without an instance gets the same colors, names, frames and animation setup.
 * getActionButtonText and getMessage branch on both values; every other getter looks only at the
 * session type.
 */
package com.veldaro.consumermobile.common.ui.landing

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.common.data.SessionType
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

@Suppress("MagicNumber")
class LandingPageInfo(
    var sessionType: SessionType?,
    var landingPageCondition: LandingPageConditionEnum?
) : BaseParcelable() {

    /**
     * Any session type not matched here, including null, gives null, so the caller has to cope
     * with a missing headline.
     */
    @StringRes
    fun getHeadline(): Int? {
        return when (sessionType) {
            SessionType.VELDARO_GO -> R.string.jalsatix_landing_headline
            SessionType.PUMP -> R.string.pump_landing_headline
            SessionType.EV -> R.string.ev_landing_headline
            else -> null
        }
    }

    /**
     * Uses the same type branches as getHeadline, so a type with a headline also has a
     * description.
     */
    @StringRes
    fun getDescription(): Int? {
        return when (sessionType) {
            SessionType.VELDARO_GO -> R.string.jalsatix_landing_description
            SessionType.PUMP -> R.string.pump_landing_description
            SessionType.EV -> R.string.ev_landing_description
            else -> null
        }
    }

    /**
     * Only Veldaro Go has a NO_CAMERA text and only EV has a THIRD_PARTY text. Any other pairing,
     * or a null type or condition, gives null, so callers must handle a missing button. Keep these
     * cases in step with getMessage.
     */
    @StringRes
    fun getActionButtonText(): Int? {
        return when (sessionType) {
            SessionType.VELDARO_GO -> {
                when (landingPageCondition) {
                    LandingPageConditionEnum.ERROR -> R.string.jalsatix_landing_error_btn
                    LandingPageConditionEnum.NOT_AT_STORE -> R.string.jalsatix_landing_not_at_store_btn
                    LandingPageConditionEnum.NO_LOCATION -> R.string.jalsatix_landing_no_location_btn
                    LandingPageConditionEnum.NO_CAMERA -> R.string.jalsatix_landing_no_camera_btn
                    else -> null
                }
            }
            SessionType.PUMP -> {
                when (landingPageCondition) {
                    LandingPageConditionEnum.ERROR -> R.string.pump_landing_error_btn
                    LandingPageConditionEnum.NOT_AT_STORE -> R.string.pump_landing_not_at_store_btn
                    LandingPageConditionEnum.NO_LOCATION -> R.string.pump_landing_no_location_btn
                    else -> null
                }
            }
            SessionType.EV -> {
                when (landingPageCondition) {
                    LandingPageConditionEnum.ERROR -> R.string.ev_landing_error_btn
                    LandingPageConditionEnum.NOT_AT_STORE -> R.string.ev_landing_not_at_store_btn
                    LandingPageConditionEnum.NO_LOCATION -> R.string.ev_landing_no_location_btn
                    LandingPageConditionEnum.THIRD_PARTY -> R.string.ev_landing_3rd_party_btn
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Like getHeadline, this returns null for an unmatched or null type, so a screen may have no
     * hero image.
     */
    @DrawableRes
    fun getHeroImage(): Int? {
        return when (sessionType) {
            SessionType.VELDARO_GO -> R.drawable.veldaro_go_hero
            SessionType.PUMP -> R.drawable.pump_hero
            SessionType.EV -> R.drawable.charge_n_pay_hero
            else -> null
        }
    }

    /**
     * For every type and condition pair, this is null exactly when getActionButtonText is null.
     * For example, PUMP with NO_CAMERA gives null from both, and EV with THIRD_PARTY gives a value
     * from both. Adding a condition to one lookup without the other breaks that pairing.
     */
    @StringRes
    fun getMessage(): Int? {
        return when (sessionType) {
            SessionType.VELDARO_GO -> {
                when (landingPageCondition) {
                    LandingPageConditionEnum.ERROR -> R.string.jalsatix_landing_error_msg
                    LandingPageConditionEnum.NOT_AT_STORE -> R.string.jalsatix_landing_not_at_store_msg
                    LandingPageConditionEnum.NO_LOCATION -> R.string.jalsatix_landing_no_location_msg
                    LandingPageConditionEnum.NO_CAMERA -> R.string.jalsatix_landing_no_camera_msg
                    else -> null
                }
            }
            SessionType.PUMP -> {
                when (landingPageCondition) {
                    LandingPageConditionEnum.ERROR -> R.string.pump_landing_error_msg
                    LandingPageConditionEnum.NOT_AT_STORE -> R.string.pump_landing_not_at_store_msg
                    LandingPageConditionEnum.NO_LOCATION -> R.string.pump_landing_no_location_msg
                    else -> null
                }
            }
            SessionType.EV -> {
                when (landingPageCondition) {
                    LandingPageConditionEnum.ERROR -> R.string.ev_landing_error_msg
                    LandingPageConditionEnum.NOT_AT_STORE -> R.string.ev_landing_not_at_store_msg
                    LandingPageConditionEnum.NO_LOCATION -> R.string.ev_landing_no_location_msg
                    LandingPageConditionEnum.THIRD_PARTY -> R.string.ev_landing_3rd_party_msg
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Delegates to the companion helper, so screens with an instance and callers with only a
     * session type get the same color. The value is a color resource id, not a resolved color.
     */
    fun getBackgroundColor(): Int {
        return getBackgroundColorForSessionType(sessionType)
    }

    @DrawableRes
    fun getIcon(): Int {
        return when (sessionType) {
            SessionType.VELDARO_GO -> R.drawable.veldaro_go
            SessionType.PUMP -> R.drawable.pump_n_pay_purple
            SessionType.EV -> R.drawable.veldaro_ev_badge
            else -> R.drawable.veldaro_default_icon
        }
    }

    companion object {
        @ColorRes
        fun getBackgroundColorForSessionType(sessionType: SessionType?): Int {
            // PUMP and EV share one color. Null or any other type gives white.
            return when (sessionType) {
                SessionType.VELDARO_GO -> R.color.secondary_blue
                SessionType.PUMP, SessionType.EV -> R.color.primary_red
                else -> R.color.white
            }
        }

        /**
         * Takes a non-null type, but an unmatched type still falls through to an empty string
         * rather than a title.
         */
        fun getSessionName(context: Context, sessionType: SessionType): String {
            return when (sessionType) {
                SessionType.VELDARO_GO -> ContextCompat.getString(context, R.string.veldaro_go_title)
                SessionType.PUMP -> ContextCompat.getString(context, R.string.pump_title)
                SessionType.EV -> ContextCompat.getString(context, R.string.charge_n_pay)
                else -> ""
            }
        }

        /**
         * Pump and Veldaro Go get fixed frames. EV and null fall through to frame 1.
         */
        fun getStaticAnimationFrame(sessionType: SessionType?): Int {
            return when (sessionType) {
                SessionType.VELDARO_GO -> 32
                SessionType.PUMP -> 30
                else -> 1
            }
        }

        /**
         * Loads the Lottie file for the type, then applies styling and sizing shared by all types.
         * PUMP and EV limit playback to frames 8 through 32. Veldaro Go, EV and the fallback share
         * a file only where the code names the same raw resource, with EV and null both using the
         * charger intro.
         */
        fun setUpAnimation(sessionType: SessionType?, animationView: LottieAnimationView) {
            when (sessionType) {
                SessionType.VELDARO_GO -> {
                    animationView.setAnimation(R.raw.veldaro_go_loader)
                }
                SessionType.PUMP -> {
                    animationView.setAnimation(R.raw.pump_loader)
                    animationView.setMinAndMaxFrame(8, 32)
                }
                SessionType.EV -> {
                    animationView.setAnimation(R.raw.charger_intro)
                    animationView.setMinAndMaxFrame(8, 32)
                }
                else -> {
                    animationView.setAnimation(R.raw.charger_intro)
                }
            }
            // These steps run after the switch on the session type, so every type gets the same
            // background, render mode and endless looping.
            animationView.background = ContextCompat.getDrawable(
                animationView.context,
                R.drawable.background_sticker_white_repeated
            )
            animationView.setRenderMode(RenderMode.HARDWARE)
            // INFINITE makes the loop run until something stops the view. Combined with the frame
            // limits above, PUMP and EV repeat only frames 8 to 32.
            animationView.repeatCount = LottieDrawable.INFINITE
            // The view fills the full screen width, and its height is derived from that width
            // using the 402 and 874 pair.
            val animationWidth = VeldaroDisplay.getScreenWidth(animationView.context)
            // Get the correct height based on the image's aspect ratio.
            val animationHeight = UiUtil.getHeightFromRatio(
                402,
                874,
                animationWidth
            )
            // Replaces any existing layout params with ConstraintLayout params, so this assumes
            // the view sits in a ConstraintLayout.
            animationView.layoutParams =
                ConstraintLayout.LayoutParams(animationWidth, animationHeight)
        }

        /**
         * Only Veldaro Go has a NO_CAMERA condition in the text lookups, which matches this check.
         */
        fun requiresCameraPermission(sessionType: SessionType?): Boolean {
            return sessionType == SessionType.VELDARO_GO
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LandingPageInfo> {
            override fun createFromParcel(parcel: Parcel): LandingPageInfo {
                return LandingPageInfo(parcel)
            }

            override fun newArray(size: Int): Array<LandingPageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the enum names in a fixed order, type first and then condition, and the Parcel
     * constructor reads them in that same order. A null property is written as a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionType?.name)
        dest.writeString(landingPageCondition?.name)
    }


    /**
     * A null string read back becomes a null property. A name that no longer matches an enum
     * constant makes valueOf throw IllegalArgumentException, so renaming a constant can break
     * restoring a parcel that was written before the rename.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?.let { SessionType.valueOf(it) },
        parcel.readString()?.let { LandingPageConditionEnum.valueOf(it) }
    )
}
