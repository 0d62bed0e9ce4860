/*
 * Holds one answer to an exam question as a string, with hesitate, correct and revised flags and a
 * correctness-details string. It can be built empty, from a raw string, from a stored
 * ExamAnswerDTO, or from a QA answer stored as JSON. Two answers are equal when their strings
 * match, whatever their flags.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.QaQuestionAnswerDTO;
import com.melrolix.model.exam.ExamAnswerDTO;

import org.apache.commons.lang3.BooleanUtils;

public class ExamQuestionAnswer {
    public String correctDetails;
    private String answer;
    private boolean hesitate;
    private boolean correct;
    private boolean isRevised;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isHesitate() {
        return hesitate;
    }

    public void setHesitate(boolean hesitate) {
        this.hesitate = hesitate;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }


    public boolean isRevised() {
        return isRevised;
    }

    public void setRevised(boolean revised) {
        isRevised = revised;
    }

    public ExamQuestionAnswer() {
    }

    public ExamQuestionAnswer(String answer) {
        this.answer = answer;
    }

    public ExamQuestionAnswer(ExamAnswerDTO answer) {
        this.setAnswer(answer.getAnswer());
        // A null hesitate value in the DTO counts as false instead of failing on unboxing.
        this.setHesitate(answer.getHesitate() == null ? false : answer.getHesitate());
        this.setCorrect(BooleanUtils.toBoolean(answer.getCorrect()));
        this.setRevised(BooleanUtils.toBoolean(answer.getReviseStatus()));
        this.correctDetails = answer.getCorrectDetails();
    }

    public ExamQuestionAnswer(QaQuestionAnswerDTO answer) {
        // With no items the answer becomes the empty string, so isEmpty reports it as unanswered;
        // otherwise the whole DTO is kept as JSON text.
        if (answer.getItems().isEmpty()) {
            this.answer = "";
        } else {
            this.answer = JsonUtils.toJson(answer);
        }
    }

    /**
     * True for both null and "" answers, which covers the no-argument constructor and an empty QA
     * answer.
     */
    public boolean isEmpty() {
        return answer == null || answer.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof ExamQuestionAnswer)) return false;
        if (other == this) return true;
        return StringUtils.equals(this.answer, ((ExamQuestionAnswer) other).answer);
    }

    @Override
    public int hashCode() {
        // Null answers hash to 0, and the flags are left out to stay consistent with equals.
        return answer == null ? 0 : answer.hashCode();
    }
}
