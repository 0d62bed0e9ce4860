/*
 * Underscore Predicate bound to one OEdExamActivity and used while handling an activity result. It
 * casts each element to a BehaviorSubject and asks an activity instance method for the result, so
 * the outcome can depend on that activity's current state.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subjects.BehaviorSubject;

final class OEdExamActivity$$Lambda$5 implements Predicate{
  private final OEdExamActivity arg$1;

  private OEdExamActivity$$Lambda$5(OEdExamActivity oEdExamActivity) {
    this.arg$1 = oEdExamActivity;
  }

  private static Predicate get$Lambda(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$5(oEdExamActivity);
  }

  public static Predicate lambdaFactory$(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$5(oEdExamActivity);
  }

  @Override
  @LambdaForm$Hidden
  public Object apply(Object obj) {
    // A non-BehaviorSubject element makes the cast throw ClassCastException.
    return this.arg$1._lambda$onActivityResult$4((BehaviorSubject)obj);
  }
}
