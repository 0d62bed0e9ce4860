/*
 * Underscore Predicate that tests FlSchoolClassDTO elements against one exam session captured at
 * creation. The decision is made by a static OEdExamActivity method, and its result is returned as
 * an Object.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.exam.ExamSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdExamActivity$$Lambda$47 implements Predicate{
  /**
   * The same session is compared with every element, so one predicate instance serves one session
   * only.
   */
  private final ExamSessionDTO arg$1;

  private OEdExamActivity$$Lambda$47(ExamSessionDTO session) {
    this.arg$1 = session;
  }

  private static Predicate get$Lambda(ExamSessionDTO session) {
    return new OEdExamActivity$$Lambda$47(session);
  }

  public static Predicate lambdaFactory$(ExamSessionDTO session) {
    return new OEdExamActivity$$Lambda$47(session);
  }

  @Override
  @LambdaForm$Hidden
  public Object apply(Object obj) {
    return OEdExamActivity._lambda$null$7(this.arg$1, (FlSchoolClassDTO)obj);
  }
}
