/*
 * RxJava success callback bound to one OEdExamActivity$2 click listener. It forwards the Void
 * emission to that listener's handler, which reloads the activity's data.
 */
package com.melrolix.classroom.std.view.exam;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdExamActivity$2$$Lambda$1 implements Action1{
  private final OEdExamActivity$2 arg$1;

  private OEdExamActivity$2$$Lambda$1(OEdExamActivity$2 listener) {
    this.arg$1 = listener;
  }

  private static Action1 get$Lambda(OEdExamActivity$2 listener) {
    return new OEdExamActivity$2$$Lambda$1(listener);
  }

  public static Action1 lambdaFactory$(OEdExamActivity$2 listener) {
    return new OEdExamActivity$2$$Lambda$1(listener);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object obj) {
    // The value carries no data; only the fact that an emission arrived matters.
    this.arg$1._lambda$onClick$0((Void)obj);
  }
}
