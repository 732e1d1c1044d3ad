/*
 * Builds one text row per store feature item and splits the rows between two column layouts.
 */
package com.veldaro.consumermobile.storefinder.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.storefinder.data.StoreFeatureItem;

import java.util.List;

public class ViewUtil {

    /**
     * Adds each feature item to either the left column or right column, alternating between them:
     * items at even positions go into the left column, items at odd positions into the right column.
     */
    public static void addFeaturesToColumns(Context context, List<StoreFeatureItem> featureItems, LinearLayoutCompat leftColumn, LinearLayoutCompat rightColumn) {
        // Position counter for the alternation. With five items the left column gets items 0, 2
        // and 4 and the right gets 1 and 3, so the left column holds the extra item when the count
        // is odd.
        int i = 0;
        for (StoreFeatureItem featureItem : featureItems) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.feature_height), 2.1319519E09F);
            // Top margin only, which spaces each row from the one above it in its column.
            layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.component_spacing), 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_gray));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(featureItem.getTextForFeature());
            textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.component_spacing));
            // An icon value of -1 means no icon. Any other value is used as a drawable resource id
            // on the start side, which is the right side in right-to-left layouts.
            if (featureItem.getIcon() != -1){
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(featureItem.getIcon(), 0, 0, 0);
            }
            if (i % 2 == 0) {
                leftColumn.addView(textView);
            } else {
                rightColumn.addView(textView);
            }
            i++;
        }
    }
}
