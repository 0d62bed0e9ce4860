/*
 * Underscore Predicate that tests a BehaviorSubject element against one fixed question index. The
 * test itself is delegated to a static OEdExamActivity method, and its result is returned as an
 * Object.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subjects.BehaviorSubject;

final class OEdExamActivity$$Lambda$37 implements Predicate{
  /**
   * Captured once at creation, so each instance matches a single index and a new predicate is
   * needed for each different lookup.
   */
  private final int arg$1;

  private OEdExamActivity$$Lambda$37(int questionIndex) {
    this.arg$1 = questionIndex;
  }

  private static Predicate get$Lambda(int questionIndex) {
    return new OEdExamActivity$$Lambda$37(questionIndex);
  }

  public static Predicate lambdaFactory$(int questionIndex) {
    return new OEdExamActivity$$Lambda$37(questionIndex);
  }

  @Override
  @LambdaForm$Hidden
  public Object apply(Object obj) {
    return OEdExamActivity._lambda$getQuestionDataByIndex2$34(this.arg$1, (BehaviorSubject)obj);
  }
}
