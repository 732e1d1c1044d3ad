/*
 * Debug screen that shows a layout of text fields and puts one of them into its error state so the
 * error styling can be checked by eye; getContentView names the layout, and buildContentView works
 * on its root view.
 */
package com.veldaro.consumermobile.common.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField;

public class TextFieldActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_debug_text_fields;
    }

    /**
     * Builds an explicit intent for this activity; callers start it with the returned intent.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, TextFieldActivity.class);
    }

    @Override
    public void buildContentView(View rootView, Bundle savedInstanceState) {
        super.buildContentView(rootView, savedInstanceState);

        // The id must exist in the layout named above, or findViewById returns null and the next
        // line throws.
        VeldaroTextField textField = rootView.findViewById(R.id.veldaro_text_field_error);
        textField.setError("Some Error Message");
    }

}
