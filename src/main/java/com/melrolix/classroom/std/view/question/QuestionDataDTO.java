/*
 * Wraps one question for display: the question DTO, its original and user answers, its flat
 * position, its numbering and, for fill-in questions, the spans its text is split into. The
 * six-argument constructor marks a child question of a composite. getTopLevelQuestionIndex,
 * getQuestionNumber and isSynthetic derive position and label from these fields.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.classroom.std.fill.FillQuesSpan;
import com.melrolix.classroom.std.fill.FillQuesUtils;
import com.melrolix.commons.utils.CollectionUtils;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class QuestionDataDTO {
    public int childQuestionIndex;
    public boolean editing;
    public List<FillQuesSpan> fillQuesSpans;
    public int index;
    public boolean isChildQuestion;
    public QuestionDTO question;
    public int questionIndex;
    public QuestionType questionType;
    public QuestionAnswer originAnswer;
    public QuestionAnswer userAnswer;

    public QuestionDataDTO(QuestionDTO questionDTO, QuestionAnswer questionAnswer, QuestionAnswer questionAnswer2, int i, int i2) {
        // childQuestionIndex stays -1 unless the six-argument constructor sets it.
        this.childQuestionIndex = -1;
        this.fillQuesSpans = new ArrayList();
        this.editing = false;
        this.question = questionDTO;
        this.isChildQuestion = false;
        this.index = i;
        this.questionIndex = i2;
        this.originAnswer = questionAnswer;
        this.userAnswer = questionAnswer2;
        this.questionType = QuestionType.fromString(questionDTO.getType());
        // This runs last because it reads question and userAnswer, which must already be assigned.
        initFillAnswers();
    }

    /**
     * A copy for republishing; the flat index stands for the top-level position too.
     */
    public QuestionDataDTO(QuestionDTO questionDTO, QuestionAnswer questionAnswer, QuestionAnswer questionAnswer2, int i) {
        this(questionDTO, questionAnswer, questionAnswer2, i, i);
    }

    public QuestionDataDTO(QuestionDTO questionDTO, QuestionAnswer questionAnswer, QuestionAnswer questionAnswer2, int i, int i2, int i3) {
        this(questionDTO, questionAnswer, questionAnswer2, i, i2);
        // These are set after delegation; the fill spans built there do not read them.
        this.isChildQuestion = true;
        this.childQuestionIndex = i3;
    }

    public int getTopLevelQuestionIndex() {
        // For a child, the formula assumes its parent sits directly before its first child in the
        // flat order: index 6 with childQuestionIndex 1 gives 6 - 1 - 1 = 4.
        return !this.isChildQuestion ? this.index : (this.index - this.childQuestionIndex) - 1;
    }

    public String getQuestionNumber() {
        // questionIndex 2 gives "3"; as a child with childQuestionIndex 1 it gives "3.2".
        return !this.isChildQuestion ? String.format("%d", new Object[]{Integer.valueOf(this.questionIndex + 1)}) : String.format("%d.%d", new Object[]{Integer.valueOf(this.questionIndex + 1), Integer.valueOf(this.childQuestionIndex + 1)});
    }

    public boolean isSynthetic() {
        boolean z = false;
        if (this.isChildQuestion) {
            return false;
        }
        // The result is true only for a top-level entry whose question has child questions.
        if (CollectionUtils.isEmpty(this.question.getChildQuestions())) {
            z = true;
        }
        return !z;
    }

    private void initFillAnswers() {
        // Only FILL questions get spans, and the user answer is passed along so post-processing
        // can work with it.
        if (QuestionType.fromString(this.question.getType()) == QuestionType.FILL) {
            this.fillQuesSpans = FillQuesUtils.splitFillQuesSpans(this.question.getQuestion());
            FillQuesUtils.postProcessFillQuesSpans(this.fillQuesSpans, this.question, this.userAnswer);
            return;
        }
        this.fillQuesSpans = new ArrayList();
    }
}
