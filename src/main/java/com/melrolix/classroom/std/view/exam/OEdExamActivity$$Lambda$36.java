/*
 * Stateless RxJava error callback for the submit-confirm flow. It forwards each Throwable to a
 * static OEdExamActivity handler.
 */
package com.melrolix.classroom.std.view.exam;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdExamActivity$$Lambda$36 implements Action1{
  /**
   * Nothing is captured, so the factory hands out this one shared object on every call.
   */
  private static final OEdExamActivity$$Lambda$36 instance = new OEdExamActivity$$Lambda$36();

  private OEdExamActivity$$Lambda$36() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object obj) {
    OEdExamActivity._lambda$submitConfirm$33((Throwable)obj);
  }
}
