/*
 * Holds one question's id, display number, title and answer strings for a list row, plus a
 * selected answer text that starts as null and can be changed later; everything else is fixed at
 * construction.
 */
package com.veldaro.consumermobile.common.ui.questions;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

import java.util.ArrayList;

public class QuestionTitleCell extends CommonCell {

	private final String questionId;
	/**
	 * Stored by reference, so the caller's list and this cell see the same later changes.
	 */
	private final ArrayList<String> answers;
	private final String title;
	private final String number;
	/**
	 * Null means no answer has been chosen yet.
	 */
	private String selectedText = null;

	public QuestionTitleCell(String questionId, String number, String title, ArrayList<String> answers) {

		this.number = number;
		this.title = title;
		this.answers = answers;
		this.questionId = questionId;
	}

	@Override
	public int getAdapterId() {
		return CommonCellConstants.QUESTION_TITLE_CELL;
	}

	/**
	 * Returns the descriptive name for this view for use with analytics.
	 *
	 * @return Name that analytics data to be called under.
	 */
	@Override
	public String getAnalyticsName() {
		return "Questions Title Cell";
	}

	public ArrayList<String> getAnswers() {
		return answers;
	}

	public String getNumber() {
		return number;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getSelectedText() {
		return selectedText;
	}

	public String getTitle() {
		return title;
	}

	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}
}
