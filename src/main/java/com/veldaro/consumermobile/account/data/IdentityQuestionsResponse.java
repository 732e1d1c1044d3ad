/*
 * Wraps an identity-questions response DTO so it can travel through a Parcel, and turns its
 * questions into numbered cell models for display. getQuestionCellModels walks the DTO's question
 * list in order, and getIdentityVerificationId reads the id straight off the DTO. Both give an
 * empty or null result when no DTO is held, as after the no-argument constructor.
 */
package com.veldaro.consumermobile.account.data;

import app.ui.listeners.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.model.QuestionCellModel;
import com.veldaro.mbff.dto.IdentityQuestionMDTO;
import com.veldaro.mbff.dto.IdentityQuestionsResponseMDTO;

import java.util.ArrayList;

public class IdentityQuestionsResponse extends BaseParcelable {
    public IdentityQuestionsResponseMDTO mdto;

    /**
     * Android looks up this field by name to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<IdentityQuestionsResponse> CREATOR = new SavedStateCreator(16);

    public IdentityQuestionsResponse(@NonNull IdentityQuestionsResponseMDTO questionsResponseMDTO) {
        this.mdto = questionsResponseMDTO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getIdentityVerificationId(){
        // Stays null when no DTO is held, so callers must handle a missing id.
        Long id = null;
        if(mdto != null){
            id = mdto.getIdentityVerificationId();
        }

        return id;
    }

    public ArrayList<QuestionCellModel> getQuestionCellModels(){
        ArrayList<QuestionCellModel> models = new ArrayList<>();
        // Numbering is 1-based and follows list order, so the third question in the DTO gets
        // number 3.
        int questionNumber = 1;
        // With no DTO the loop is skipped and an empty list is returned.
        if(mdto != null){
            for(IdentityQuestionMDTO question: mdto.getQuestions()){
                QuestionCellModel model = new QuestionCellModel(question.getQuestionId(),
                                                                questionNumber,
                                                                question.getQuestionText(),
                                                                question.getQuestionAnswers());
                models.add(model);
                questionNumber+=1;
            }
        }

        return models;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the DTO is written, so the parcel holds a single value.
        dest.writeValue(this.mdto);
    }

    public IdentityQuestionsResponse() {
    }

}
