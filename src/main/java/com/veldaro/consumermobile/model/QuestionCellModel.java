/*
 * Parcelable cell for one question, holding its id, display number, title and list of answer
 * strings. The answer list reference is the only field that is not final.
 */
package com.veldaro.consumermobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import java.util.ArrayList;
import java.util.List;

import creators.ModelParcelCreator;

public class QuestionCellModel extends BaseParcelable {

    private final int number;
    private final String title;
    private ArrayList<String> answers;
    private final String questionId;

    public QuestionCellModel(String questionId, int number, String title, List<String> answers) {
        this.number = number;
        this.title = title;
        // The list is cast, not copied. Callers must pass an ArrayList or null, and later changes
        // to that list show through getAnswers.
        this.answers = (ArrayList<String>) answers;
        this.questionId = questionId;
    }

    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public int getNumber() {
        return number;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public String getTitle() {
        return title;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the number, title, answers and question id in this order,
        // so both sides must change together.
        dest.writeInt(this.number);
        dest.writeString(this.title);
        dest.writeList(this.answers);
        dest.writeString(this.getQuestionId());
    }

    public QuestionCellModel(Parcel in) {
        this.number = readInt(in);
        this.title = in.readString();
        this.answers =  in.readArrayList(String.class.getClassLoader());
        this.questionId = in.readString();
    }

    public static final Parcelable.Creator<QuestionCellModel> CREATOR = new ModelParcelCreator(26);
}
