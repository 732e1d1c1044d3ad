/*
 * Debug screen that only inflates the tags layout; it builds no content in code and reads no
 * extras.
 */
package com.veldaro.consumermobile.common.ui.debug;

import android.content.Context;
import android.content.Intent;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public class TagActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, TagActivity.class);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_debug_tags;
    }
}
