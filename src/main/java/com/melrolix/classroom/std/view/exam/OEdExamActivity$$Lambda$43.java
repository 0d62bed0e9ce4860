/*
 * Stateless underscore Function1 used when rebuilding the UI. It casts each element to
 * ExamQuestionDataDTO, passes it to a static OEdExamActivity method, and returns that method's
 * result as the mapped value.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Function1;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdExamActivity$$Lambda$43 implements Function1{
  private static final OEdExamActivity$$Lambda$43 instance = new OEdExamActivity$$Lambda$43();

  private OEdExamActivity$$Lambda$43() {
  }

  public static Function1 lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public Object apply(Object obj) {
    // The mapping result is whatever the static method returns, with no further conversion.
    return OEdExamActivity._lambda$rebuildUI$40((ExamQuestionDataDTO)obj);
  }
}
