/*
 * Shared, stateless Block used on the activity's destroy path. It casts each element it is applied
 * to into a BehaviorSubject and passes it to a static OEdExamActivity helper.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Block;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subjects.BehaviorSubject;

final class OEdExamActivity$$Lambda$39 implements Block{
  private static final OEdExamActivity$$Lambda$39 instance = new OEdExamActivity$$Lambda$39();

  private OEdExamActivity$$Lambda$39() {
  }

  public static Block lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public void apply(Object obj) {
    // A non-BehaviorSubject element makes the cast throw ClassCastException.
    OEdExamActivity._lambda$onDestroy$36((BehaviorSubject)obj);
  }
}
