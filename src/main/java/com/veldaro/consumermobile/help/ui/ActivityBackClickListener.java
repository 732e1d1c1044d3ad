/*
 * Forwards a view click to the activity's back handling by calling onActivityBackPressed on the
 * GetHelpActivity passed in at construction.
 */
package com.veldaro.consumermobile.help.ui;

import android.view.View;

public final class ActivityBackClickListener implements View.OnClickListener {
    public final GetHelpActivity activity;

    public ActivityBackClickListener(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onActivityBackPressed();
    }
}
