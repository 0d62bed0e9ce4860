/*
 * Underscore Predicate that tests a BehaviorSubject element against one fixed parent index. It
 * delegates to the activity's static child-question lookup and returns that method's result as an
 * Object.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subjects.BehaviorSubject;

final class OEdExamActivity$$Lambda$38 implements Predicate{
  /**
   * Captured once at creation, so each instance serves exactly one parent index.
   */
  private final int arg$1;

  private OEdExamActivity$$Lambda$38(int parentIndex) {
    this.arg$1 = parentIndex;
  }

  private static Predicate get$Lambda(int parentIndex) {
    return new OEdExamActivity$$Lambda$38(parentIndex);
  }

  public static Predicate lambdaFactory$(int parentIndex) {
    return new OEdExamActivity$$Lambda$38(parentIndex);
  }

  @Override
  @LambdaForm$Hidden
  public Object apply(Object obj) {
    return OEdExamActivity._lambda$getChildQuestionDataByParentIndex$35(this.arg$1, (BehaviorSubject)obj);
  }
}
