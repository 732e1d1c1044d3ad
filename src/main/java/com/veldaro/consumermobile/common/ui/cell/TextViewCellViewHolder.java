/*
 * Binds a TextViewCell to a single text view. It resolves the cell's colour and font resource ids
 * through the context, applies the size in scaled pixels and sets the text. It then sets the left
 * and right margins to the cell margin and the top and bottom margins to the vertical spacing.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class TextViewCellViewHolder extends BaseViewHolder {

    private AppCompatTextView textView;

    public TextViewCellViewHolder(@NonNull View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(R.id.cell_text_view_text_view);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, cell, spanCount, listener);
        TextViewCell textViewCell = (TextViewCell)cell;
        // getColor and getFont throw if the resource id does not exist, so the cell must carry
        // valid colour and font ids.
        this.textView.setTextColor(ContextCompat.getColor(context, textViewCell.getFontColor()));
        this.textView.setTypeface(ResourcesCompat.getFont(context, textViewCell.getFont()));
        // The size value is used directly as an sp count, so a value of 14 gives 14sp text.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewCell.getFontSize());
        this.textView.setText(textViewCell.getText());
        // The cast assumes the text view's parent in the cell layout is a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)textView.getLayoutParams();
        params.setMargins(textViewCell.getMargin(), textViewCell.getVerticalSpacing(), textViewCell.getMargin(), textViewCell.getVerticalSpacing());
    }
}
