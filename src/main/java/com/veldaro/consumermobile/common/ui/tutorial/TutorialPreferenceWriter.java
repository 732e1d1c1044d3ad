/*
 * Answers whether various tutorials and prompts have already been seen by reading boolean flags
 * through PreferenceObjectWriter. Each getter reads one fixed key and passes false as the
 * fallback, so a flag that was never stored reads as not seen. The key constants are public so
 * that other code can store the same flags under the same names. Only the home screen flag is
 * scoped to a user id.
 */
package com.veldaro.consumermobile.common.ui.tutorial;

import android.content.Context;

import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public class TutorialPreferenceWriter extends PreferenceObjectWriter {

	/**
	 * Each of these strings is the literal preference key; renaming a constant is harmless, but
	 * editing its string detaches it from values already stored on devices.
	 */
	public static final String CARWASH_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.CARWASH_LOCATION_VIEWED_DTO";
	public static final String ELVETRO_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ELVETRO_TUTORIAL_VIEWED_DTO";
	public static final String DELIVERY_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.DELIVERY_TUTORIAL_VIEWED_DTO";
	public static final String REORDER_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.REORDER_TUTORIAL_VIEWED_DTO";
	public static final String ELVETRO_DRIVETHROUGH_DIALOG_VIEWED = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ELVETRO_DRIVETHROUGH_DIALOG_VIEWED";
	public static final String ONE_TIME_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ONE_TIME_TUTORIAL_VIEWED_DTO";
	public static final String REWARDS_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.REWARDS_TUTORIAL_VIEWED_DTO";
	public static final String JALSATIX_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.JALSATIX_TUTORIAL_VIEWED_DTO";
	public static final String OFFER_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.OFFER_TUTORIAL_VIEWED_DTO";
	/**
	 * The stored key text names a location prompt dialog, so refer to this flag only through this
	 * constant and not by its string.
	 */
	public static final String PERMISSION_PROMPT_THIS_SESSION = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.LOCATION_PROMPT_DIALOG_VIEWED";
	public static final String HOME_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.HOME_TUTORIAL_VIEWED_DTO";
	/**
	 * Separate from PERMISSION_PROMPT_THIS_SESSION, so the one-time location prompt and the
	 * per-session prompt are tracked as two independent flags.
	 */
	public static final String ONE_TIME_LOCATION_PROMPT_DIALOG_VIEWED = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ONE_TIME_LOCATION_PROMPT_DIALOG_VIEWED";
	public static final String HELP_TUTORIAL_VIEWED_DTO = "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.HELP_TUTORIAL_VIEWED_DTO";

	/**
	 * Reads false when nothing has been stored under this key.
	 */
	public static boolean getCarwashTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, CARWASH_TUTORIAL_VIEWED_DTO, false);
	}

	public static boolean getElvetroDriveThroughTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, ELVETRO_DRIVETHROUGH_DIALOG_VIEWED, false);
	}

	public static boolean getElvetroTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, ELVETRO_TUTORIAL_VIEWED_DTO, false);
	}

	public static boolean getHelpTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, HELP_TUTORIAL_VIEWED_DTO, false);
	}

	/**
	 * Reads through the user-id variant, so each user id gets its own seen state; two accounts on
	 * one device can differ.
	 */
	public static boolean getHomeScreenTutorialViewed(Context context, int userId) {
		return PreferenceObjectWriter.getUserIdStaticBoolean(context, userId, HOME_TUTORIAL_VIEWED_DTO, false);
	}

	public static boolean getOfferTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, OFFER_TUTORIAL_VIEWED_DTO, false);
	}

	public static boolean getOneTimeLocationPromptDialogViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, ONE_TIME_LOCATION_PROMPT_DIALOG_VIEWED, false);
	}

	/**
	 * This key is written inline with a different prefix from the constants above, so any code
	 * storing it must repeat the same literal exactly.
	 */
	public static boolean getPumpStuffTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, "com.veldaro.consumermobile.sharedpref.PUMP_STUFF_TUTORIAL_VIEWED_DTO", false);
	}

	/**
	 * Same inline-literal pattern as the pump stuff flag; there is no constant to share with a
	 * writer.
	 */
	public static boolean getPumpTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, "com.veldaro.consumermobile.sharedpref.PUMP_TUTORIAL_VIEWED_DTO", false);
	}

	public static boolean getReorderTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, REORDER_TUTORIAL_VIEWED_DTO, false);
	}

	public static boolean getRewardTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, REWARDS_TUTORIAL_VIEWED_DTO, false);
	}

	public static boolean getJalsaTixTutorialViewed(Context context) {
		return PreferenceObjectWriter.getBoolean(context, JALSATIX_TUTORIAL_VIEWED_DTO, false);
	}

	public static boolean sawPermissionPromptThisAppSession(Context context) {
		return PreferenceObjectWriter.getBoolean(context, PERMISSION_PROMPT_THIS_SESSION, false);
	}
}
