/*
 * Wraps a captured confirmation string as an RxJava Action0. When the action runs, it passes that
 * string unchanged to OEdExamActivity's static submit-confirm handler.
 */
package com.melrolix.classroom.std.view.exam;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class OEdExamActivity$$Lambda$34 implements Action0{
  /**
   * Fixed at construction, so every run of one instance passes the same text.
   */
  private final String confirmText;

  private OEdExamActivity$$Lambda$34(String confirmText) {
    this.confirmText = confirmText;
  }

  private static Action0 get$Lambda(String confirmText) {
    return new OEdExamActivity$$Lambda$34(confirmText);
  }

  public static Action0 lambdaFactory$(String confirmText) {
    return new OEdExamActivity$$Lambda$34(confirmText);
  }

  @Override
  @LambdaForm$Hidden
  public void call() {
    OEdExamActivity._lambda$submitConfirm$31(confirmText);
  }
}
