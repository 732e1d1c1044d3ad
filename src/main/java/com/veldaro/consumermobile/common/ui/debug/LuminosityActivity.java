/*
 * Debug screen that shows the relative luminance of each of seven brand colors, with the label
 * text in black or white chosen from that value. Each label view is paired with one color
 * resource. A shared helper resolves that color, measures it and writes the result into the label.
 */
package com.veldaro.consumermobile.common.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;

public class LuminosityActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, LuminosityActivity.class);
    }

    /**
     * Example: a color with luminance 0.40 gets black text and shows "Luminosity: 0.40", while one
     * at 0.25 or below, such as 0.10, gets white text.
     */
    private void setUpText(VeldaroTextView textView, @ColorRes int resId) {
        // Despite its name, colorRes holds the resolved color value, not a resource id, which is
        // what calculateLuminance needs.
        int colorRes = ContextCompat.getColor(this, resId);
        double luminance = ColorUtils.calculateLuminance(colorRes);

        // The 0.25 cut-off on the 0 to 1 luminance scale is strict, so exactly 0.25 still gets
        // white text.
        if (luminance > 0.25){
            textView.setTextColor(ContextCompat.getColor(this, R.color.primary_black));
        } else {
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        // Rounds to two decimals using the default locale, so some locales print a comma as the
        // separator.
        textView.setText("Luminosity: " + String.format("%.2f", luminance));
    }

    @Override
    public void buildContentView(View parentView, Bundle savedInstanceState) {
        super.buildContentView(parentView, savedInstanceState);
        VeldaroTextView luminosityPastelPurple = parentView.findViewById(R.id.debug_luminosity_pastel_purple);
        VeldaroTextView luminosityPrimaryRed = parentView.findViewById(R.id.debug_luminosity_primary_red);
        VeldaroTextView luminositySecondaryGreen = parentView.findViewById(R.id.debug_luminosity_secondary_green);
        VeldaroTextView luminositySecondaryYellow = parentView.findViewById(R.id.debug_luminosity_secondary_yellow);
        VeldaroTextView luminositySecondaryBlue = parentView.findViewById(R.id.debug_luminosity_secondary_blue);
        VeldaroTextView luminosityError = parentView.findViewById(R.id.debug_luminosity_error);
        VeldaroTextView luminositySecondaryPastelGreen = parentView.findViewById(R.id.debug_luminosity_secondary_pastel_green);

        setUpText(luminosityPastelPurple, R.color.pastel_purple);
        setUpText(luminosityPrimaryRed, R.color.primary_red);
        setUpText(luminositySecondaryGreen, R.color.secondary_green);
        setUpText(luminositySecondaryYellow, R.color.secondary_yellow);
        setUpText(luminositySecondaryBlue, R.color.secondary_blue);
        setUpText(luminosityError, R.color.error);
        setUpText(luminositySecondaryPastelGreen, R.color.secondary_pastel_green);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_debug_luminosity;
    }
}
