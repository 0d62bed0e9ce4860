/*
 * Stateless RxJava error callback for the online report. It forwards each Throwable to a static
 * OEdExamActivity handler, and the factory always returns one shared instance.
 */
package com.melrolix.classroom.std.view.exam;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdExamActivity$$Lambda$4 implements Action1{
  private static final OEdExamActivity$$Lambda$4 instance = new OEdExamActivity$$Lambda$4();

  private OEdExamActivity$$Lambda$4() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object obj) {
    OEdExamActivity._lambda$reportOnline$3((Throwable)obj);
  }
}
