/*
 * Block applied during question-list building. It casts each ExamParts element and passes it to an
 * instance method of the activity it was created with, so that method can read and change that
 * activity's state.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Block;
import com.melrolix.model.exam.ExamParts;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdExamActivity$$Lambda$40 implements Block{
  /**
   * Holds the activity for the block's whole life, so the block must not outlive the screen.
   */
  private final OEdExamActivity arg$1;

  private OEdExamActivity$$Lambda$40(OEdExamActivity oEdExamActivity) {
    this.arg$1 = oEdExamActivity;
  }

  private static Block get$Lambda(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$40(oEdExamActivity);
  }

  public static Block lambdaFactory$(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$40(oEdExamActivity);
  }

  @Override
  @LambdaForm$Hidden
  public void apply(Object obj) {
    this.arg$1._lambda$buildQuestionDataList$37((ExamParts)obj);
  }
}
