/*
 * Case states for help cases, with a helper that maps each state to localized display text.
 */
package com.veldaro.consumermobile.help.data;

import android.content.Context;

import com.veldaro.consumermobile.R;

public enum HelpCaseStatus {
    RESOLVED,
    PENDING,
    NONE;

    /**
     * RESOLVED and PENDING map to string resources, and NONE falls through to an empty string. A
     * null status throws NullPointerException at the switch.
     */
    public static String getDisplayText(HelpCaseStatus status, Context context) {
       switch (status) {
		   case RESOLVED:
			   return context.getString(R.string.resolved_case_display_text);

		   case PENDING:
			   return context.getString(R.string.pending_case_display_text);
       }

       return "";
    }
}
