/*
 * Debug screen that only inflates the fonts layout; all of its content comes from
 * activity_debug_fonts.
 */
package com.veldaro.consumermobile.common.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public class FontsActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, FontsActivity.class);
    }

    @Override
    public void buildContentView(View parentView, Bundle savedInstanceState) {
        // Adds nothing beyond the base class setup, so the screen shows the layout as inflated.
        super.buildContentView(parentView, savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_debug_fonts;
    }
}
