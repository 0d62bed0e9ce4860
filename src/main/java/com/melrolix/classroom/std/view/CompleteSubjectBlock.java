/*
 * Calls onCompleted on each BehaviorSubject it is handed as a plain Object, through one shared,
 * stateless instance created when the class initializes.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Block;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subjects.BehaviorSubject;

final class CompleteSubjectBlock implements Block {
  private static final CompleteSubjectBlock instance = new CompleteSubjectBlock();

  private CompleteSubjectBlock() {
  }

  public static Block lambdaFactory$() {
    return instance;
  }

  /**
   * A value that is not a BehaviorSubject throws ClassCastException; a null value throws
   * NullPointerException on the call.
   */
  @LambdaForm$Hidden
  @Override
  public void apply(final Object value) {
    ((BehaviorSubject)value).onCompleted();
  }
}
