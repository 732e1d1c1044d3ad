/*
 * Mutable wrapper that starts with a fresh identity answer DTO and forwards reads and writes of
 * the question id and answer text to it.
 */
package com.veldaro.consumermobile.model;

import com.veldaro.mbff.dto.IdentityAnswerMDTO;

/**
 * provides a wrapper around {@link IdentityAnswerMDTO} including the question id
 */
public class IdentityAnswer {

    /**
     * Public and reassignable, so outside code can swap or null it directly, with the same effects
     * as setIdentityQuestionsResponse.
     */
    public IdentityAnswerMDTO identityAnswer = new IdentityAnswerMDTO();

    public IdentityAnswer(){}

    public String getAnswerText() {
        if (identityAnswer != null) {
            return identityAnswer.getAnswerText();
        }
        return null;
    }

    /**
     * @return the internal object contained in this wrapper
     */
    public IdentityAnswerMDTO getIdentityAnswerMDTO() {
        return identityAnswer;
    }

    public String getQuestionId() {
        if (identityAnswer != null) {
            return identityAnswer.getQuestionId();
        }
        return null;
    }

    public void setAnswerText(String answerText) {
        if (identityAnswer != null) {
            identityAnswer.setAnswerText(answerText);
        }
    }

    /**
     * Accepts null. After that, both getters return null and both setters do nothing instead of
     * throwing.
     */
    public void setIdentityQuestionsResponse(IdentityAnswerMDTO identityAnswer) {
        this.identityAnswer = identityAnswer;
    }

    public void setQuestionId(String questionId) {
        if (identityAnswer != null) {
            identityAnswer.setQuestionId(questionId);
        }
    }
}
