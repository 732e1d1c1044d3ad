/*
 * Builds a list of question rows from question models passed in the fragment arguments.
 * getBundleWithArgs stores the models under a private key, getArgumentsFromBundle reads them back
 * into questions, and getCells turns them into a progress cell, one title cell per question and a
 * bottom margin cell. Swipe-to-refresh is switched off.
 */
package com.veldaro.consumermobile.common.ui.questions;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.VerificationProgressCell;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.model.QuestionCellModel;

import java.util.ArrayList;
import java.util.List;

public abstract class QuestionsFragment extends GridRecyclerViewFragment {

	private static final String EXTRA_QUESTIONS = "com.veldaro.consumermobile.common.picker.questions.EXTRA_QUESTIONS";

	public static Bundle getBundleWithArgs(ArrayList<QuestionCellModel> questions) {
		Bundle result = new Bundle();
		result.putParcelableArrayList(EXTRA_QUESTIONS, questions);
		return result;
	}

	/**
	 * Returns the descriptive name for this view for use with analytics.
	 *
	 * @return Name that analytics data to be called under.
	 */
	@Override
	public String getAnalyticsName() {
		return "QuestionsFragment";
	}

	/**
	 * Null until getArgumentsFromBundle runs; getCells treats null and empty the same way.
	 */
	protected ArrayList<QuestionCellModel> questions;

	@Override
	public List<CommonCell> getCells() {
		ArrayList<CommonCell> cells = new ArrayList<>();
		// With no questions, the refresh UI is shown and an empty list is returned.
		if (questions == null || questions.isEmpty()) {
			showRefresh();
			return cells;
		}
		cells.add(new VerificationProgressCell());
		for (QuestionCellModel question : questions) {
			// The numeric number becomes text, e.g. 3 turns into "3"; two questions give four
			// cells in all.
			cells.add(new QuestionTitleCell(question.getQuestionId(), String.valueOf(question.getNumber()),question.getTitle(), question.getAnswers()));
		}

		cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.age_verification_bottom_spacing)));
		return cells;
	}

	@Override
	public void getArgumentsFromBundle(Bundle arguments) {

		super.getArgumentsFromBundle(arguments);

		// Populate the members from the arguments.
		this.questions = arguments.getParcelableArrayList(EXTRA_QUESTIONS);
	}

	@Override
	public boolean shouldSwipeToRefresh() {
		return false;
	}

}
