/*
 * Binds a numbered question with one radio button per answer from a QuestionTitleCell, and writes
 * the text of whichever answer is checked back into the cell through setSelectedText.
 * populateRadioItems rebuilds the buttons from scratch on every bind, and bindData attaches the
 * change listener only after that rebuild.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.questions.QuestionTitleCell;

import java.util.List;

public class QuestionsCellViewHolder extends BaseViewHolder {

    @NonNull
    private final TextView number;

    @NonNull
    private final TextView title;

    @NonNull
    private final RadioGroup radioGroup;

    public QuestionsCellViewHolder(View itemView) {
        super(itemView);
        number = itemView.findViewById(R.id.question_number);
        title = itemView.findViewById(R.id.question_title);
        radioGroup = itemView.findViewById(R.id.question_radio_group);
    }


    private void populateRadioItems(BaseActivity activity, List<String> items) {
        // The old listener is detached before clearCheck, because clearing would otherwise fire
        // the previous binding's listener; the buttons are then removed and rebuilt.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = new RadioButton(activity);
            // The ids are the answer indexes 0, 1, 2 and so on; getCheckedRadioButtonId returns
            // one of them and the listener below looks it up.
            radioButton.setId(i);
            radioButton.setText(items.get(i));
            radioButton.setTextColor(ContextCompat.getColor(activity, R.color.primary_dark_gray));
            radioButton.setTypeface(ResourcesCompat.getFont(activity, R.font.roboto_bold), Typeface.NORMAL);

            int padding = (int)activity.getResources().getDimension(R.dimen.radio_button_padding);
            radioButton.setPadding(padding, padding, padding ,padding);

            radioButton.setButtonDrawable(R.drawable.question_radio_button);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, params);
        }
    }
    @Override
    public void bindData(BaseActivity activity, int position, CommonCell commonCell, int columnCount, GridRecyclerViewFragment.GridViewListener listener) {
        // The listener is not passed on; the choice is stored on the cell rather than reported.
        super.bindData(activity, position, commonCell, columnCount, null);

        QuestionTitleCell cell = (QuestionTitleCell)commonCell;
        number.setText(cell.getNumber());
        title.setText(cell.getTitle());

        populateRadioItems(activity, cell.getAnswers());

        // The lookup goes through itemView by the checked id, so the saved text is that button's
        // label; for example, checking id 1 stores the second answer's text.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            int rbId = radioGroup.getCheckedRadioButtonId();
            cell.setSelectedText(((RadioButton)itemView.findViewById(rbId)).getText().toString());
        });
    }
}
