/*
 * Stateless Block that completes each BehaviorSubject it is applied to. The factory returns one
 * shared instance.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Block;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subjects.BehaviorSubject;

final class OEdExamActivity$$Lambda$8 implements Block{
  private static final OEdExamActivity$$Lambda$8 instance = new OEdExamActivity$$Lambda$8();

  private OEdExamActivity$$Lambda$8() {
  }

  public static Block lambdaFactory$() {
    return instance;
  }

  /**
   * After onCompleted, the subject emits nothing more, and later subscribers receive only the
   * completion.
   */
  @Override
  @LambdaForm$Hidden
  public void apply(Object obj) {
    ((BehaviorSubject)obj).onCompleted();
  }
}
