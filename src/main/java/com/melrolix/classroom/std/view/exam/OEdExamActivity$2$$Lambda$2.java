/*
 * Stateless RxJava error callback for the submit click. It forwards each Throwable to
 * OEdExamActivity$2's static handler, and the factory always returns one shared instance.
 */
package com.melrolix.classroom.std.view.exam;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdExamActivity$2$$Lambda$2 implements Action1{
  private static final OEdExamActivity$2$$Lambda$2 instance = new OEdExamActivity$2$$Lambda$2();

  private OEdExamActivity$2$$Lambda$2() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object obj) {
    OEdExamActivity$2._lambda$onClick$1((Throwable)obj);
  }
}
