/*
 * Shows a list of identity-verification questions and turns the user's choices into a request. The
 * verification id is stored in the argument bundle next to the question models and read back
 * through getArgumentsFromBundle. getIdentityVerificationRequestMDTO then goes through the
 * superclass's cells and makes one answer per question-title cell.
 */
package com.veldaro.consumermobile.account.ui.fragment;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.questions.QuestionTitleCell;
import com.veldaro.consumermobile.common.ui.questions.QuestionsFragment;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.model.QuestionCellModel;
import com.veldaro.mbff.dto.IdentityAnswerMDTO;
import com.veldaro.mbff.dto.IdentityVerificationRequestMDTO;

import java.util.ArrayList;

public class IdentityVerificationFragment extends QuestionsFragment {

    private static final String EXTRA_ID = "com.veldaro.consumermobile.ageverification.EXTRA_ID";

    /**
     * Stays -1 until getArgumentsFromBundle runs; after that it holds whatever id was put in the
     * bundle.
     */
    private long verificationId = -1;

    public static IdentityVerificationFragment newInstance(long id, ArrayList<QuestionCellModel> models) {
        // The models are copied into a new ArrayList, so later changes to the caller's list do not
        // reach the bundle.
        Bundle arguments = getBundleWithArgs(new ArrayList<>(models));
        arguments.putLong(EXTRA_ID, id);
        IdentityVerificationFragment fragment = new IdentityVerificationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        // Bundle.getLong returns 0 when the key is missing, so a fragment built without
        // newInstance ends up with id 0 rather than -1.
        verificationId = arguments.getLong(EXTRA_ID);
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    public IdentityVerificationRequestMDTO getIdentityVerificationRequestMDTO() {
        IdentityVerificationRequestMDTO request = new IdentityVerificationRequestMDTO();
        request.setIdentityVerificationId(verificationId);
        ArrayList<IdentityAnswerMDTO> answers = new ArrayList<>();
        // Only cells whose adapter id is QUESTION_TITLE_CELL become answers, and they keep the
        // order of the cells. For example, cells of title, option, title give two answers.
        for (CommonCell cell : cells) {
            if (cell.getAdapterId() == CommonCellConstants.QUESTION_TITLE_CELL) {
                QuestionTitleCell questionCell = (QuestionTitleCell)cell;
                IdentityAnswerMDTO answer = new IdentityAnswerMDTO();
                answer.setQuestionId(questionCell.getQuestionId());
                answer.setAnswerText(questionCell.getSelectedText());
                answers.add(answer);
            }
        }
        request.setAnswers(answers);
        return request;
    }

    @Override
    public int getMaxColSpan() {
        // A span of 1 lays the question cells out in a single column.
        return 1;
    }
}
