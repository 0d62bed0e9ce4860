/*
 * Block that pairs each ExamAnswerDTO element with one answers Map captured at creation. It passes
 * both to a static OEdExamActivity step of question-list building.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Block;
import com.melrolix.model.exam.ExamAnswerDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;

final class OEdExamActivity$$Lambda$41 implements Block{
  /**
   * The same Map object is handed to every call, so any change the static step makes to it builds
   * up across elements.
   */
  private final Map arg$1;

  private OEdExamActivity$$Lambda$41(Map answers) {
    this.arg$1 = answers;
  }

  private static Block get$Lambda(Map answers) {
    return new OEdExamActivity$$Lambda$41(answers);
  }

  public static Block lambdaFactory$(Map answers) {
    return new OEdExamActivity$$Lambda$41(answers);
  }

  @Override
  @LambdaForm$Hidden
  public void apply(Object obj) {
    OEdExamActivity._lambda$buildQuestionDataList$38(this.arg$1, (ExamAnswerDTO)obj);
  }
}
