/*
 * Block that carries the state of one question-list building step. It passes that state to an
 * activity instance method once for each ExamQuestionDetail it is applied to.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Block;
import com.melrolix.model.exam.ExamQuestionDetail;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.Map;

final class OEdExamActivity$$Lambda$42 implements Block{
  /**
   * The activity whose instance method receives the call.
   */
  private final OEdExamActivity arg$1;
  /**
   * The questions list, passed unchanged to every call, so the activity method sees any additions
   * made by earlier elements.
   */
  private final List arg$2;
  /**
   * The temporary data map, shared across calls in the same way as the list.
   */
  private final Map arg$3;
  /**
   * The answer entry for the question being processed, fixed for this block's lifetime.
   */
  private final ExamQuestionAnswer arg$4;
  private final String arg$5;
  /**
   * The index captured with the question, the same for every element this block handles.
   */
  private final int arg$6;

  private OEdExamActivity$$Lambda$42(OEdExamActivity oEdExamActivity, List questions, Map tempDataList, ExamQuestionAnswer currentQuestion, String questionId, int index) {
    this.arg$1 = oEdExamActivity;
    this.arg$2 = questions;
    this.arg$3 = tempDataList;
    this.arg$4 = currentQuestion;
    this.arg$5 = questionId;
    this.arg$6 = index;
  }

  private static Block get$Lambda(OEdExamActivity oEdExamActivity, List questions, Map tempDataList, ExamQuestionAnswer currentQuestion, String questionId, int index) {
    return new OEdExamActivity$$Lambda$42(oEdExamActivity, questions, tempDataList, currentQuestion, questionId, index);
  }

  public static Block lambdaFactory$(OEdExamActivity oEdExamActivity, List questions, Map tempDataList, ExamQuestionAnswer currentQuestion, String questionId, int index) {
    return new OEdExamActivity$$Lambda$42(oEdExamActivity, questions, tempDataList, currentQuestion, questionId, index);
  }

  @Override
  @LambdaForm$Hidden
  public void apply(Object obj) {
    // Arguments are forwarded in the exact captured order, with the element last. Reordering the
    // fields or the constructor parameters would pass the wrong values.
    this.arg$1._lambda$buildQuestionDataList$39(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (ExamQuestionDetail)obj);
  }
}
