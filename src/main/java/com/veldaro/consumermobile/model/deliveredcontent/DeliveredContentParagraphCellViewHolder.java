/*
 * Binds a DeliveredContentParagraphCell into a row of two TextViews. The body text is parsed as
 * HTML, and the title view is shown or collapsed depending on whether a title exists. Both views
 * are looked up once in the constructor and reused on every bind.
 */
package com.veldaro.consumermobile.model.deliveredcontent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class DeliveredContentParagraphCellViewHolder extends BaseViewHolder
{
    private final TextView paragraphTextView;

    private final TextView paragraphTitleTextView;

    public DeliveredContentParagraphCellViewHolder(@NonNull View itemView)
    {
        super(itemView);

        paragraphTextView = itemView.findViewById(R.id.cell_delivered_content_paragraph_text);
        paragraphTitleTextView = itemView.findViewById(R.id.cell_delivered_content_paragraph_title);
    }

    @Override
    public void bindData(BaseActivity activity, int order, CommonCell cell, int viewWidth, GridRecyclerViewFragment.GridViewListener listener)
    {
        super.bindData(activity, order, cell, viewWidth, listener);

        // Cells of any other type are ignored, leaving the views with whatever a previous bind put
        // in them.
        if (cell instanceof DeliveredContentParagraphCell)
        {
            DeliveredContentParagraphCell castedCell = (DeliveredContentParagraphCell) cell;

            // Compact mode separates block-level HTML elements with single line breaks instead of
            // blank lines.
            paragraphTextView.setText(HtmlCompat.fromHtml(castedCell.getParagraphText(), HtmlCompat.FROM_HTML_MODE_COMPACT));

            // Only null hides the title; an empty string keeps it VISIBLE with no text. Visibility
            // is set in both branches because a holder bound again may still carry GONE from an
            // earlier cell.
            if (castedCell.getParagraphTitle() == null)
            {
                paragraphTitleTextView.setVisibility(View.GONE);
            } else {
                paragraphTitleTextView.setVisibility(View.VISIBLE);
                paragraphTitleTextView.setText(castedCell.getParagraphTitle());
            }
        }
    }
}
