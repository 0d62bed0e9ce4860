/*
 * Holds one answer string with correct, hesitate and revised flags and optional correct details.
 * It can be built directly, from a TestAnswerDTO, or from a QaQuestionAnswerDTO serialized to
 * JSON. Both isEmpty and equals look only at the answer string, so two instances with different
 * flags still compare equal.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.QaQuestionAnswerDTO;
import com.melrolix.model.TestAnswerDTO;

import org.apache.commons.lang3.BooleanUtils;

public class QuestionAnswer {
    private String answer;
    public String correctDetails;
    public String originAnswer;
    private boolean correct;
    private boolean hesitate;
    private boolean isRevised;

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String str) {
        this.answer = str;
    }

    public boolean isHesitate() {
        return this.hesitate;
    }

    public void setHesitate(boolean z) {
        this.hesitate = z;
    }

    public boolean isCorrect() {
        return this.correct;
    }

    public void setCorrect(boolean z) {
        this.correct = z;
    }

    public boolean isRevised() {
        return this.isRevised;
    }

    public void setRevised(boolean z) {
        this.isRevised = z;
    }

    public QuestionAnswer() {
    }

    public QuestionAnswer(String str) {
        this.answer = str;
    }

    /**
     * An answer with its correct details as changed elsewhere; originAnswer is the answer it
     * replaced.
     */
    public QuestionAnswer(String answer, String originAnswer, String correctDetails) {
        this.answer = answer;
        this.originAnswer = originAnswer;
        this.correctDetails = correctDetails;
    }

    /**
     * The answer and correct details are copied from the test DTO; a null hesitate becomes false,
     * and correct and revised go through BooleanUtils.toBoolean.
     */
    public QuestionAnswer(TestAnswerDTO testAnswerDTO) {
        setAnswer(testAnswerDTO.getAnswer());
        boolean z = true;
        setHesitate(testAnswerDTO.getHesitate() != null && testAnswerDTO.getHesitate().booleanValue());
        setCorrect(BooleanUtils.toBoolean(testAnswerDTO.getCorrect()));
        // z starts true and drops to false only when the revise status does not convert to true,
        // so revised ends up equal to that conversion.
        if (!BooleanUtils.toBoolean(testAnswerDTO.getReviseStatus())) {
            z = false;
        }
        setRevised(z);
        this.correctDetails = testAnswerDTO.getCorrectDetails();
    }

    public QuestionAnswer(QaQuestionAnswerDTO qaQuestionAnswerDTO) {
        // With no items the answer is the empty string, so isEmpty reports true; otherwise the
        // whole DTO, not just its items, is stored as JSON.
        if (qaQuestionAnswerDTO.getItems().isEmpty()) {
            this.answer = "";
        } else {
            this.answer = JsonUtils.toJson(qaQuestionAnswerDTO);
        }
    }

    public boolean isEmpty() {
        // A whitespace-only answer counts as non-empty.
        return this.answer == null || this.answer.isEmpty();
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof QuestionAnswer)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Only the answer string decides equality; flags, correct details and originAnswer are
        // ignored.
        if (StringUtils.equals(this.answer, ((QuestionAnswer) obj).answer)) {
            z = true;
        }
        return z;
    }
}
