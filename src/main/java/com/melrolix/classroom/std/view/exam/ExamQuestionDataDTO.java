/*
 * Bundles one exam question with its stored and user answers, its type and its place in the exam,
 * for top-level and child questions alike. Building one parses the type and, for fill-in-the-blank
 * questions, splits the question text into blank spans matched against the user answer. Its
 * helpers turn the stored positions into a parent index, a display number such as "2.3", and
 * whether the question has children.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.classroom.std.fill.FillQuesSpan;
import com.melrolix.classroom.std.fill.FillQuesUtils;
import com.melrolix.commons.utils.CollectionUtils;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionDataDTO {

    public ExamQuestionAnswer userAnswer;
    public ExamQuestionAnswer originAnswer;
    public QuestionDTO question;
    public QuestionType questionType;

    public boolean isChildQuestion;
    public int index;
    // 大题中的第几个子题
    public int childQuestionIndex = -1;
    public int questionIndex;
    public String questionPartsTitle = "";
    /**
     * -1 marks a question not yet assigned to a part.
     */
    public int questionPartIndex = -1;

    // 填空题的
    public List<FillQuesSpan> fillQuesSpans = new ArrayList<>();
    public boolean editing = false;

    /**
     * Sets isChildQuestion to false; the child constructor runs this first and overrides it
     * afterwards, so initFillAnswers runs before the child fields are set.
     */
    public ExamQuestionDataDTO(QuestionDTO question, ExamQuestionAnswer originAnswer, ExamQuestionAnswer userAnswer, int index, int questionIndex) {
        this.question = question;
        this.isChildQuestion = false;
        this.index = index;
        this.questionIndex = questionIndex;
        this.originAnswer = originAnswer;
        this.userAnswer = userAnswer;
        this.questionType = QuestionType.fromString(question.getType());
        initFillAnswers();
    }

    public ExamQuestionDataDTO(QuestionDTO question, ExamQuestionAnswer originAnswer, ExamQuestionAnswer userAnswer, int index, int questionIndex, int childQuestionIndex) {
        this(question, originAnswer, userAnswer, index, questionIndex);
        this.isChildQuestion = true;
        this.childQuestionIndex = childQuestionIndex;
    }

    private void initFillAnswers() {
        QuestionType quesType = QuestionType.fromString(question.getType());
        // Only fill questions get spans; every other type gets a fresh empty list.
        if (quesType == QuestionType.FILL) {
            fillQuesSpans = FillQuesUtils.splitFillQuesSpans(question.getQuestion());
            FillQuesUtils.postProcessFillQuesSpans(fillQuesSpans, question, userAnswer);
        } else {
            fillQuesSpans = new ArrayList<>();
        }
    }

    public int getTopLevelQuestionIndex() {
        if (!isChildQuestion) {
            return index;
        } else {
            // Subtracts the child position plus one from the flat index: index 7 with
            // childQuestionIndex 2 gives 4, the entry just before the first child.
            return index - childQuestionIndex - 1;
        }
    }

    public String getQuestionNumber() {
        if (!isChildQuestion) {
            return String.format("%d", questionIndex + 1);
        } else {
            // Both indexes are zero-based, so questionIndex 1 with childQuestionIndex 2 is shown
            // as "2.3".
            return String.format("%d.%d", questionIndex + 1, childQuestionIndex + 1);
        }
    }

    public boolean isSynthetic() {
        // A top-level question counts only when its child list is non-empty.
        return !isChildQuestion && !CollectionUtils.isEmpty(question.getChildQuestions());
    }
}
